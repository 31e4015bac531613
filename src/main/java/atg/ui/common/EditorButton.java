/*
 * A small fixed-width Swing button that shows a link label, a dot label or a delete icon according
 * to its action string, and fires its click as soon as it is pressed rather than on release. Fonts
 * pass through a FontRefreshSupport helper created in updateUI. JButton's construction runs
 * updateUI before this class's constructor bodies, so init and every setFont overload find the
 * helper already in place.
 */
package atg.ui.common;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/* <ATGEN>
<BEANINFO GENERATE="true" TYPE="EXCLUDE"></BEANINFO> 
</ATGEN> */


public 
class EditorButton
  extends javax.swing.JButton
{
  //-------------------------------------
  public static String CLASS_VERSION =
  "$Id: //product/DAS/version/11.2/Java/atg/ui/common/EditorButton.java#3 $$Change: 1174377 $";

  
  /**
   * Action strings; the one-argument constructor tests them by reference, so callers pass these
   * constants.
   */
  public static String LINK="...";
  public static String DOT="@";
  public static String DELETE="X";

  /**
   * Labels and icon are looked up once, when the class is loaded.
   */
  static final String LINK_LABEL=DevApp.getResourceString("linkButtonLabel");
  static final String DOT_LABEL=DevApp.getResourceString("dotButtonLabel");
  static final Icon DELETE_ICON=DevApp.getResourceIcon("deleteButtonIcon");

  //-------------------------------------
  // Properties
  //-------------------------------------
  String mAction;
  FontRefreshSupport mSupport;

  //---------------------------------------------------------------------
  // constructor EditorButton
  //---------------------------------------------------------------------
  public EditorButton()
  {
    // With no arguments, the button is a dot button.
    this(DOT);
  }

  //---------------------------------------------------------------------
  // constructor EditorButton
  //---------------------------------------------------------------------
  public EditorButton(String pAction, ImageIcon pIcon)
  {
    // Icon variant: the action string is stored but does not change the appearance.
    super(pIcon);
    mAction=pAction;
    init();
  }

  //---------------------------------------------------------------------
  // constructor EditorButton
  //---------------------------------------------------------------------
  public EditorButton(String pAction)
  {
    mAction=pAction;

    // Reference comparison: LINK gets the link label, DELETE gets the delete icon, and anything
    // else, DOT included, gets the dot label.
    if (mAction==LINK)
      setText(LINK_LABEL);
    else
    if (mAction==DELETE)
      setIcon(DELETE_ICON);
    else
      setText(DOT_LABEL);
    init();
  }

  //---------------------------------------------------------------------
  // method: init
  //---------------------------------------------------------------------
  private void init() {
    //
    // Don't paint the focus.
    //
    setFocusPainted(false);

    //
    // Reset the keyboard actions.
    //
    resetKeyboardActions();

    // Resolved through mSupport by registered font name.
    setFont("defaultFont");

    // Tight margins, slightly larger at the bottom, to fit the 20-pixel size.
    setMargin(new Insets(1,1,4,1));


    getModel().addChangeListener(
      //---------------------------------------------------------------------
    // inner class: click as soon as the button is pressed
      //---------------------------------------------------------------------
      new ChangeListener() {
        public void stateChanged(ChangeEvent pChangeEvent) {
          // Clicking on press: as soon as the model reports pressed, doClick fires the action
          // without waiting for release.
          if(getModel().isPressed()) {
            doClick();
          }
        } // End method: stateChanged
      } // End inner class
      ); // End stateChangeListener installation
  } // End method: init


  //---------------------------------------------------------------------
  // Property: actionType
  //---------------------------------------------------------------------
  public String getActionType()
  {
    return mAction;
  }

  //-------------------------------------
  public void setActionType( String pAction )
  {
    // Changes only the stored action; the text or icon chosen at construction stays.
    mAction = pAction;
  }

  //---------------------------------------------------------------------
  // Method: getMinimumSize
  //---------------------------------------------------------------------
  public Dimension getMinimumSize()
  {
    // Minimum and preferred size are fixed at 20 by 20; the maximum lets layouts stretch the
    // height to 9999 but never the width.
    return new Dimension(20, 20);
  }

  //---------------------------------------------------------------------
  // Method: getPreferredSize
  //---------------------------------------------------------------------
  public Dimension getPreferredSize()
  {
    return getMinimumSize();
  }

  //---------------------------------------------------------------------
  // Method: getMaximumSize
  //---------------------------------------------------------------------
  public Dimension getMaximumSize()
  {
    return new Dimension(20,9999);
  }

  //---------------------------------------------------------------------
  // Method: setFont
  //---------------------------------------------------------------------
  public void setFont(Font pFont) {
    // Each overload lets mSupport resolve the font before the superclass applies it.
    super.setFont(mSupport.setFont(pFont));
  }

  //---------------------------------------------------------------------
  // Method: setFont
  //---------------------------------------------------------------------
  public void setFont(String pRegisteredFontName) {
    super.setFont(mSupport.setFont(pRegisteredFontName));
  }
  
  //---------------------------------------------------------------------
  // Method: setFont
  //---------------------------------------------------------------------
  public void setFont(String pRegisteredFontName, int pStyle) {
    super.setFont(mSupport.setFont(pRegisteredFontName, pStyle));
  }

  //---------------------------------------------------------------------
  // Method: updateUI
  //---------------------------------------------------------------------
  public void updateUI() {
    // Runs during JButton construction and again on look-and-feel changes. The helper is made only
    // once, and its current font is reapplied before the UI delegate is reinstalled.
    if(mSupport == null) {
      mSupport = new FontRefreshSupport(this);
    }

    super.setFont(mSupport.getFont());

    super.updateUI();
  }
}
