/*
 * Closed set of four cache event kinds, each built with a description and a distinct ordinal from
 * 0 to 3; the private constructor allows no other instances.
 */
package atg.ui.j2edit.model;

import java.io.ObjectStreamException;

public class J2eeArchiveCacheEventType extends atg.core.util.Enum
{
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/j2edit/model/J2eeArchiveCacheEventType.java#3 $$Change: 1174377 $";

  public static final J2eeArchiveCacheEventType ADDED = new J2eeArchiveCacheEventType ("Added", 0);
  public static final J2eeArchiveCacheEventType REMOVED = new J2eeArchiveCacheEventType ("Removed", 1);
  public static final J2eeArchiveCacheEventType UPDATED = new J2eeArchiveCacheEventType ("Updated", 2);
  public static final J2eeArchiveCacheEventType FINISHED = new J2eeArchiveCacheEventType ("Finished", 3);
  
  private J2eeArchiveCacheEventType (String pDesc, int pOrdinal)
  {
    super(pDesc, pOrdinal);
  }
  
  /**
   * Deserialization is resolved by the base Enum's readResolve.
   */
  protected Object readResolve() throws ObjectStreamException {
    return super.readResolve();
  }
  
}
