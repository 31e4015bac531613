package atg.ui.document.sgmleditor;

import atg.ui.common.DevApp;
import atg.ui.common.model.ProjectModel;

import java.awt.GridBagLayout;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JPanel;

//-------------------------------------------
//-------------------------------------------
/**
 * An extension of JPanel that provides some defaults for managing
 * the different Element Editor panels
 * <p>
 */

public abstract class ElementEditorImpl extends JPanel
  implements ElementEditor {

  //------------------------------------
  /** Class version string */
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.2/Java/atg/ui/document/sgmleditor/ElementEditorImpl.java#3 $$Change: 1174377 $";

  // member variables
  SGMLElement mElement;
  
  private DynamoPageEditorFrame mPageEditorFrame;

  /**
   * Simple adapter to track the activation/deactivation of
   * the display.  When the display is closed, the editor
   * releases its claim to the current element via frameClosing.
   */
  private WindowAdapter mWindowAdapter = new WindowAdapter() {
      public void windowActivated(WindowEvent we) {

      }
      
      // Closing the window releases the element and frame references.
      public void windowClosing(WindowEvent e) {
        frameClosing();
      }
    };

  /** Default constructor.  Makes sure that layout is GridBagLayout. */
  public ElementEditorImpl() {
    // The false argument turns off double buffering for this panel.
    super(new GridBagLayout(), false);
  }

  /**
   * After this call, getElement and getPageEditorFrame return null and the window adapter is gone.
   */
  public void frameClosing() {
    mElement = null;
    mWindowAdapter = null;
    mPageEditorFrame = null;
  }

  /**
   * The base class only stores the element; the model and the changed flag are not used here.
   */
  public void setElement(ProjectModel model, SGMLElement pElem,
			    boolean pDocumentChanged) {
    mElement = pElem;
  }

  public ProjectModel getProjectModel() {
    return DevApp.getGlobalApp().getProjectModel();
  }

  public SGMLElement getElement() {
    return mElement;
  }

  public DynamoPageEditorFrame getPageEditorFrame() {
    return mPageEditorFrame;
  }

  public void setPageEditorFrame(DynamoPageEditorFrame pef) {
    // Detaches the adapter from the old frame. The new frame is stored but the adapter is not
    // added to it here.
    if (null != mPageEditorFrame) {
      mPageEditorFrame.removeWindowListener(mWindowAdapter);
    }
    mPageEditorFrame = pef;
  }
}
