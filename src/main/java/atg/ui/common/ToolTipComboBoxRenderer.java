/*
 * Renders combo box rows with the list's colours and font, and whenever a row is drawn as
 * selected, sets the list's tooltip to that value's text; tooltips it creates use the renderer's
 * font.
 */
package atg.ui.common;

import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JList;
import javax.swing.JToolTip;
import javax.swing.plaf.basic.BasicComboBoxRenderer;

/**
 * The ToolTipComboBoxRenderer displays a tooltip with the currently
 * selected value of the list.
 */
public class ToolTipComboBoxRenderer
  extends BasicComboBoxRenderer
{
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.2/Java/atg/ui/common/ToolTipComboBoxRenderer.java#3 $$Change: 1174377 $";

  //-------------------------------------
  // methods
  //-------------------------------------

  /**
   * Return the renderer for the combo box
   */
  public Component getListCellRendererComponent (JList pList,
                                                 Object pValue,
                                                 int    pIndex,
                                                 boolean pIsSelected,
                                                 boolean pCellHasFocus)
  {
    if (pIsSelected) {
      // The list keeps this tooltip text until another selected row is rendered, and a null value
      // leaves it unchanged.
      if (pList != null && pValue != null)
        pList.setToolTipText(pValue.toString());

      setBackground(pList.getSelectionBackground());
      setForeground(pList.getSelectionForeground());
    } else {
      setBackground(pList.getBackground());
      setForeground(pList.getForeground());
    }

    setFont(pList.getFont());

    // Icon values are shown as an icon, any other value as its toString text, and null as an empty
    // string.
    if (pValue instanceof Icon)
      setIcon((Icon)pValue);
    else
      setText((pValue == null) ? "" : pValue.toString());

    return this;
  }

  /**
   * Factory for the creation of tooltips.
   */
  public JToolTip createToolTip ()
  {
    // Matching the font keeps the tooltip text in the same font as the row.
    DevToolTip tooltip = new DevToolTip();
    
    tooltip.setFont(getFont());

    return tooltip;
  }

} // end of class
