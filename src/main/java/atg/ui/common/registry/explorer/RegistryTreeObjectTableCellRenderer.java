package atg.ui.common.registry.explorer;

import atg.service.registry.RegistryTreeObject;
import atg.ui.common.DevApp;
import atg.ui.common.StencilIcons;
import atg.ui.common.UIUtilities;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;

import javax.swing.Icon;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * This class is used to render cells of a JTable displaying a list of RegistryTreeObjects.
 */

public class RegistryTreeObjectTableCellRenderer extends DefaultTableCellRenderer {
  // -------------------------------------
  // ------------ Constants --------------
  // -------------------------------------

  /** Class version string */
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/common/registry/explorer/RegistryTreeObjectTableCellRenderer.java#3 $$Change: 1174377 $";

  // -------------------------------------
  // --------------- Variables -----------
  // -------------------------------------
  // Default text colors used.
  public static final Color NORMAL_TEXT_COLOR = DevApp
      .getResourceColor("normalCellForeground");

  /**
   * Both colors are read from resources once when the class loads and are shared by all renderers.
   */
  public static final Color FOREIGN_TEXT_COLOR = DevApp.getResourceColor("foreignTextColor");

  // -------------------------------------
  // -------- Overriden Methods ----------
  // -------------------------------------

  /**
   * Adds icon for RegistryTreeObject and modifies display text based on the state of the object.
   */
  public Component getTableCellRendererComponent(JTable pTable, Object pValue,
      boolean pIsSelected, boolean pHasFocus, int pRow, int pColumn) {
    super.getTableCellRendererComponent(pTable, pValue, pIsSelected, pHasFocus, pRow, pColumn);

    // Every cell value must be a RegistryTreeObject; any other value throws ClassCastException.
    RegistryTreeObject item = (RegistryTreeObject) pValue;

    setText(getDisplayText(item, pTable, pRow, pColumn));
    setIcon(getItemIcon(item));
    setToolTipText(item.getDescription());

    // Selected cells keep the selection foreground from the superclass; only unselected foreign
    // items are recolored.
    if (!pIsSelected) {
      setForeground(item.isForeign() ? FOREIGN_TEXT_COLOR : NORMAL_TEXT_COLOR);
    }

    return this;
  }

  // -----------------------

  public Dimension getPreferredSize() {
    Dimension d = super.getPreferredSize();

    if (d != null) {
      Dimension iconSize = getMaximumIconSize();

      // Icon space is added here; with the default size of 0 by 0 the preferred size is left
      // unchanged.
      int width = d.width + iconSize.width;
      int height = Math.max(d.height, iconSize.height);
      d = new Dimension(width, height);
    }

    return d;
  }

  public void setToolTipText(String pText) {
    // Avoid showing empty tooltips.
    if ((pText != null) && (pText.trim().length() == 0)) pText = null;

    super.setToolTipText(pText);
  }

  // -------------------------------------
  // ----- Overrideable utility API ------
  // -------------------------------------

  /**
   * @return Dimension representing maximum possible icon size
   */
  protected Dimension getMaximumIconSize() {
    return new Dimension(0, 0);
  }

  /**
   * Returns the icon used for this class of objects.
   */
  protected Icon getIconForObject(RegistryTreeObject pObject) {
    return null;
  }

  /**
   * Returns the icon that should be used to display the given object.
   */
  protected Icon getItemIcon(RegistryTreeObject pObject) {
    Icon normalIcon = getIconForObject(pObject);
    // An added item shows the plus icon even when it is also checked out.
    if (pObject.isAdded()) {
      return StencilIcons.createPlusSignIcon(normalIcon, this);
    } else if (pObject.isCheckedOut()) {
      return StencilIcons.createCheckedIcon(normalIcon, this);
    }

    return normalIcon;
  }

  // --------------------------------------

  /**
   * Returns the display string used for the JTable cell.
   */
  private String getDisplayText(RegistryTreeObject pObject, JTable pTable, int pRow, int pColumn) {
    String text = pObject.getDisplayName();

    Object hyperlinkRow = pTable
        .getClientProperty("SingleClickSelectedRow");

    Object hyperlinkCol = pTable
        .getClientProperty("SingleClickSelectedCol");

    // The table must set both client properties to Integers; the single-click cell is drawn as a
    // hyperlink only when both match this row and column.
    if ((hyperlinkRow instanceof Integer) && (hyperlinkCol instanceof Integer)
        && (((Integer) hyperlinkRow).intValue() == pRow)
        && (((Integer) hyperlinkCol).intValue() == pColumn)) {
      text = UIUtilities.createHyperlinkText(text, getFont());
    }

    return text;
  }

  // ---------------------------------------------------------------------------
}
