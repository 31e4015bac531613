/*
 * Immutable notification about one cached archive or application, carrying its application name,
 * its staging directory and an event type from J2eeArchiveCacheEventType. The source object is
 * held by EventObject, and all three fields are fixed in the constructor with no setters.
 */
package atg.ui.j2edit.model;

import java.util.EventObject;

/**
 * Encapsulates the information that represents a J2ee archive or application part.
 */
public class J2eeArchiveCacheEvent extends EventObject
{
  //-------------------------------------
  // member variables
  //-------------------------------------
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/j2edit/model/J2eeArchiveCacheEvent.java#3 $$Change: 1174377 $";

  private String mStagingDirectory;
  private String mApplicationName;
  private J2eeArchiveCacheEventType mEventType;
  
  //-------------------------------------
  // constructors
  //-------------------------------------
 
  public J2eeArchiveCacheEvent (Object pSource,
                                String pAppName,
                                String pStagingDirectory,
                                J2eeArchiveCacheEventType pEventType)
  {
    // EventObject rejects a null source with IllegalArgumentException, so pSource must not be
    // null; the other three values may be null.
    super (pSource);
    mStagingDirectory = pStagingDirectory;
    mApplicationName = pAppName;
    mEventType = pEventType;
  }
  
  //-------------------------------------
  public String toString ()
  {
    // Each part comes from the getters, so a null field prints as "null".
    return new String ("J2eeArchiveCacheEventType() source: " + getSource() + 
                       " application name: " + getApplicationName() + 
                       " staging directory: " + getStagingDirectory () + 
                       " event type: " + getType());
  }

  //-------------------------------------
  /**
   * @return Returns the stagingDirectory.
   */
  public String getStagingDirectory ()
  {
    return mStagingDirectory;
  }

  //-------------------------------------
  /**
   * @return Returns the applicationName.
   */
  public String getApplicationName ()
  {
    return mApplicationName;
  }

  //-------------------------------------
  /**
   * @return Returns the type.
   */
  public J2eeArchiveCacheEventType getType ()
  {
    return mEventType;
  }
}
