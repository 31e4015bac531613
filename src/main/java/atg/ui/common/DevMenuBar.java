package atg.ui.common;

import java.awt.Component;
import java.awt.Font;

import javax.swing.JMenuBar;
import javax.swing.MenuElement;

/**
 * Menu bar whose font, and the font of every nested menu element, comes from FontRefreshSupport.
 */
public class DevMenuBar
  extends JMenuBar
{
  //---------------------------------------------------------------------------
  public static String CLASS_VERSION =
        "$Id: //product/DAS/version/11.2/Java/atg/ui/common/DevMenuBar.java#3 $$Change: 1174377 $";
  //---------------------------------------------------------------------------

  FontRefreshSupport mSupport;


  /**
   * Constructor.
   */
  public DevMenuBar()
  {
    // The JMenuBar constructor calls updateUI, which creates mSupport before setFont is called
    // here.
    super();
    setFont( "defaultFont" );
  }

  /** use the style and size of the default swing menu font */
  public void setFont(Font pFont)
  {
    super.setFont( mSupport.setFont( pFont ) );
  }

  /**
   * registered font name, not an actual font name.                      <br>
   * see the FontManager Class for supported font names.
   *
   * @param pRegisteredFontName registered font name
   */
  public void setFont(String pRegisteredFontName)
  {
      super.setFont( mSupport.setFont( pRegisteredFontName ) );
  }

  /**
   * registered font name, not an actual font name.                      <br>
   * see the FontManager Class for supported font names.              <br>
   * The font style is one of the java.awt.Font style constants.
   *
   * @param pRegisteredFontName registered font name
   * @param pStyle font style
   */
  public void setFont(String pRegisteredFontName, int pStyle )
  {
      super.setFont( mSupport.setFont( pRegisteredFontName, pStyle ) );
  }

  /** Add or Remove this instance from the font refresh broadcaster */
  public void updateUI()
  {
    // Created lazily because updateUI is called from the superclass constructor, before field
    // initializers would run.
    if ( this.mSupport == null )
      this.mSupport = new FontRefreshSupport(this);

    super.setFont( mSupport.getFont() );
    // Pushes the bar's font down through all menus and items before the look and feel is
    // refreshed.
    setElementsFont( getSubElements() );
    super.updateUI();
  }

  /**
   * Recursive walk that gives each component in the menu tree the bar's current font. An empty
   * array ends the recursion.
   */
  public void setElementsFont( MenuElement[] pElements )
  {
    Component comp;
    MenuElement[] elements;

    for (int index=0; index< pElements.length; index++)
    {
      comp = pElements[index].getComponent();
      comp.setFont( getFont() );

      elements = pElements[index].getSubElements();
      setElementsFont(elements);
    }
  }

}
