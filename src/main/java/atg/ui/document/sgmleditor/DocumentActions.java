package atg.ui.document.sgmleditor;

import atg.ui.common.DevActionSet;

/**
 * Interface for document actions.  Defines the action 
 * collection for DocumentActions.
 */
public interface DocumentActions {
  
  /**
   * Fields in an interface are implicitly public, static and final, so this version string is a
   * constant shared by every implementation.
   */
  static final String CLASS_VERSION = 
        "$Id: //product/DAS/version/11.2/Java/atg/ui/document/sgmleditor/DocumentActions.java#3 $$Change: 1174377 $";
  
  /**
   * Create action set for the frame menu bar.
   *
   * @param frame Dynamo page editor frame.
   * @return A <code>DevActionSet</code> object.
   */
  public DevActionSet createFrameActionSet(DynamoPageEditorFrame frame);

  /**
   * Create tool bar action set for the toolbars.
   *
   * @param frame Dynamo page editor frame.
   * @return A <code>DevActionSet</code> object.
   */
  public DevActionSet createToolbarActionSet(DynamoPageEditorFrame frame);

  /**
   * Create popup action set for the popups.
   *
   * @param frame Dynamo page editor frame.
   * @return A <code>DevActionSet</code> object.
   */
  public DevActionSet createPopupActionSet(DynamoPageEditorFrame frame);  
  
}
