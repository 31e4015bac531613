package atg.ui.j2edit.model;

//------------------------------------------------------------------------------------------------------------------------
/**
 * Callback interface for listeners of updates to the CachingJ2eeArchiveDirectoryAgent's J2eeAppInfo cache.
 */
//------------------------------------------------------------------------------------------------------------------------
public interface ArchiveDirectoryAgentListener 
{
  /**
   * Listeners are told through a J2eeArchiveCacheEvent whenever the cached archive directory info
   * changes.
   */
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.2/Java/atg/ui/j2edit/model/ArchiveDirectoryAgentListener.java#3 $$Change: 1174377 $";
  //--------------------------------------------------------------------------------------------------------------------

////////////////////////////////////////////
// Public interface
////////////////////////////////////////////

    /** Receive updated archive directory info **/
    public void archiveDirectoryUpdated(J2eeArchiveCacheEvent pEvent);

} // class ArchiveDirectoryAgentListener
