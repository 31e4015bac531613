package atg.ui.common;

/**
 * User and tool customizable options, where possible.
 *
 */
public interface CommonConstants {

  public final static String CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/common/CommonConstants.java#3 $$Change: 1174377 $";

  /**
   * Interface constants are inlined, so changing this requires recompiling its users.
   */
  public static final int PROPERTY_DEPTH = 1;

}
