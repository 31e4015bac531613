package atg.ui.common;

import java.awt.Font;
import java.io.IOException;
import java.net.URL;

import javax.swing.JEditorPane;

/**
 * Subclass of JEditorPane supporting refreshing fonts.
 */
public class DevEditorPane
    extends JEditorPane {

  /**
   * Version id.
   */
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/common/DevEditorPane.java#3 $$Change: 1174377 $";

  /**
   * Support for refreshing fonts..
   */
  FontRefreshSupport mSupport;


  /**
   * Creates a new <code>DevEditorPane</code>.  This is a constructor similar to
   * the default one except that it needs to set the font.
   */
  public DevEditorPane () {
    // updateUI runs during super(), which creates mSupport; setFont depends on that.
    super();
    setFont("defaultFont");
  }

  /**
   * Creates a <code>DevEditorPane</code> based on a specified URL for input.
   *
   * @param pURL     URL of the document
   * @exception IOException if the URL is null or cannot be accessed
   */
  public DevEditorPane(final String pURL)
      throws IOException {
    // The string is loaded as a URL; a failure to load it throws IOException from this
    // constructor.
    super(pURL);
    setFont("defaultFont");
  }

  /**
   * Creates a <code>DevEditorPane</code> based on a specified URL for input.
   *
   * @param pInitialPage the starting location for the editor.
   * @exception IOException if the URL is null or cannot be accessed
   */
  public DevEditorPane(final URL pInitialPage)
      throws IOException {

    super(pInitialPage);
    setFont("defaultFont");
  }

  /**
   * Creates a <code>DevEditorPane</code> that has been initialized
   * to the given text.  This is a convenience constructor that calls the
   * <code>setContentType</code> and <code>setText</code> methods.
   *
   * @param pType  mime type of the given text
   * @param pText  the text to initialize with; assumed to be of
   *  the given type
   */
  public DevEditorPane(final String pType, final String pText) {

    // The content type and text are set before the default font is applied.
    super(pType, pText);
    setFont("defaultFont");
  }


  /**
   * Overridden to support refreshing fonts.
   *
   * @param pFont font
   */
  public void setFont (Font pFont) {
    // mSupport records the requested font so it can be reapplied when the Look and Feel changes.
    super.setFont (mSupport.setFont(pFont));
  }

  /**
   * Overridden to support refreshing fonts.
   *
   * @param pRegisteredFontName registered font name
   */
  public void setFont (String pRegisteredFontName) {
    super.setFont (mSupport.setFont(pRegisteredFontName));
  }

  /**
   * Overridden to support refreshing fonts.
   *
   * @param pRegisteredFontName registered font name
   * @param pStyle       font style
   */
  public void setFont (String pRegisteredFontName, int pStyle) {
    super.setFont (mSupport.setFont(pRegisteredFontName, pStyle));
  }

  /**
   * Use this to set font when Look&Feel is no longer in effect in UI.
   */
  public void updateUI () {
    // Be certain the mSupport is instantiated..
    if (mSupport == null) {
      // Created lazily because the JEditorPane constructor calls updateUI before this class's
      // fields are initialised.
      mSupport = new FontRefreshSupport(this);
    }

    // Set LAF font to default font from support..
    super.setFont (mSupport.getFont());

    // Do the super updateUI..
    super.updateUI ();
  }
} // ** end of public class DevEditorPane **
