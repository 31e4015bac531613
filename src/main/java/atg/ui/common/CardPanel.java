/*
 * Stacks child components in a CardLayout and remembers the name of the card being shown, so
 * callers can switch cards by name and read the current one back. Adding components records the
 * first card's name, and setSelectedCard replaces that name afterward.
 */
package atg.ui.common;

import java.awt.CardLayout;
import java.awt.Component;

import javax.swing.JPanel;

/**
 * Card panel
 *
 */
public class CardPanel
  extends JPanel
{
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/common/CardPanel.java#3 $$Change: 1174377 $";


  //--------------------------------------
  // Members
  //--------------------------------------
  CardLayout mLayout;


  //--------------------------------------
  // Members
  //--------------------------------------
  String mCardName;


  
  //--------------------------------------
  // Constructor
  //--------------------------------------
  /**
   * Constructor
   */
  public CardPanel()
  {
    super();

    mLayout = new CardLayout();
    setLayout(mLayout);
  }


  
  //--------------------------------------
  // Constructor
  //--------------------------------------
  /**
   * Constructor
   */
  public CardPanel(int pHGap, int pVGap)
  {
    super();

    mLayout = new CardLayout(pHGap, pVGap);
    setLayout(mLayout);
  }


  
  //--------------------------------------
  // Add implementation
  //--------------------------------------
  protected void addImpl (Component pComp, Object pConstraints, int pIndex)
  {
    // The layout registers the component under its constraint name first. CardLayout shows its
    // first card until told otherwise, so only the first name added is kept as the selected card.
    super.addImpl(pComp, pConstraints, pIndex);
    if (mCardName == null)
    {
      mCardName = (String)pConstraints;
    }
  }

  
  //--------------------------------------
  // (Content) Name
  //--------------------------------------
  public void setSelectedCard(String pCard)
  {
    mCardName = pCard;
    // getSelectedCard returns whatever name was last passed here, whether or not a card carries
    // that name.
    mLayout.show(this, mCardName);
  }


  public String getSelectedCard()
  {
    return mCardName;
  }
}
