package atg.ui.common;

import java.awt.Font;
import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

//------------------------------------------------------------------------------
/**
 * Button used by the image editor.
**/
//------------------------------------------------------------------------------

public class ImageEditorButton extends JButton {

static public String CLASS_VERSION = 
  "$Id: //product/DAS/version/11.2/Java/atg/ui/common/ImageEditorButton.java#3 $$Change: 1174377 $"; //$NON-NLS-1$

  // button action constants
  static public String IMAGE_UPLOAD = "Upload Image"; //$NON-NLS-1$

  // resource constants
  /** "Upload Image:" button label. */
  static final String IMAGE_UPLOAD_LABEL =
    DevApp.getResourceString("imageUploadButtonLabel"); //$NON-NLS-1$

  String mAction;

  //--------------------------------------------------------------------------
  /**
   * Convenience constructor that calls the main constructor.
   */
  public ImageEditorButton() {
    this (IMAGE_UPLOAD);
  }

  //--------------------------------------------------------------------------
  /**
   * Main constructor method.
   */
  public ImageEditorButton(String pAction) {
    mAction = pAction;

    // This compares references, so only the IMAGE_UPLOAD constant, as passed by the default
    // constructor, or an interned equal string gets the label. Any other action leaves the button
    // without text.
    if (pAction == IMAGE_UPLOAD)
      setText (IMAGE_UPLOAD_LABEL);

    // init's setFont(String) uses mSupport, which updateUI has already created while the JButton
    // constructor ran.
    init ();
  }

  //--------------------------------------------------------------------------
  private void init() {
    // take out the crazy border so keyboard stuff works right, resetting the
    // keyboard actions after the border clears will ensure that the keyboard
    // stuff associated with the border is removed as well.
    setFocusPainted (false);
    resetKeyboardActions ();
    setFont("defaultFont");
    setMargin (new Insets (1,1,4,1));

    // click as soon as the button model reports a press.
    getModel().addChangeListener (new ChangeListener () {
      public void stateChanged (ChangeEvent e) {
        // The button acts on mouse press instead of waiting for release.
        if (getModel().isPressed())
          doClick ();
      }
    });
  }

  //--------------------------------------------------------------------------
  /**
   * Returns the action associated with this button.
   */
  public String getActionType () {
    return mAction;
  }

  //--------------------------------------------------------------------------
  /**
   * Sets the action associated with this button.
   */
  public void setActionType (String pAction) {
    mAction = pAction;
  }
  
   //--------------------------------------------------------------------------
  FontRefreshSupport mSupport;

  public void setFont(Font pFont)
  {
    super.setFont(mSupport.setFont(pFont));
  }

  public void setFont(String pRegisteredFontName)
  {
    super.setFont(mSupport.setFont(pRegisteredFontName));
  }

  public void setFont(String pRegisteredFontName, int pStyle)
  {
    super.setFont(mSupport.setFont(pRegisteredFontName, pStyle));
  }

  /**
   * This method must be overridden when you want to add UI update processing.
   * You should always call super.updateUI() first before you do anything else.
   */
  public void updateUI()
  {
    // updateUI first runs from the superclass constructor, before this class's field initializers.
    // mSupport must keep no initializer, or it would be reset to null afterwards. It is built
    // before super.updateUI(), which can call the overridden setFont(Font).
    if (null == mSupport)
    {
      mSupport = new FontRefreshSupport(this);
    }
    super.setFont(mSupport.getFont());
    super.updateUI();
  }
}
