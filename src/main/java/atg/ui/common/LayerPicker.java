package atg.ui.common;

/**
 * Supplies a chosen layer.
 */
public interface LayerPicker {

/**
 * As an interface field this is implicitly public static final.
 */
static public String CLASS_VERSION =
  "$Id: //product/DAS/version/11.2/Java/atg/ui/common/LayerPicker.java#3 $$Change: 1174377 $"; //$NON-NLS-1$

  //---------------------------------------------------------------------------
  /**
   * Gets the layer.
   * @return the layer info
   */
  public LayerInfo getLayer();

}
