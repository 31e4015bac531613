/*
 * Paints every cell of the ACL table. ACLRowValue markers become category rows with the principal
 * type's title and icon on the category background. Other ACLRowValue rows show the principal
 * name, with selection colours in the title column. ACLCellState values show a display name in the
 * title column and, in right columns, an icon and tool tip built from the direct and derived right
 * states. One label paints all cells, so it is reset at the start of each call, and its fonts pass
 * through FontRefreshSupport.
 */
package atg.ui.security.acl;

import atg.security.AccessRight;
import atg.ui.common.DevResourceBundle;
import atg.ui.common.DevTable;
import atg.ui.common.FontRefreshSupport;
import atg.ui.common.UIUtilities;
import atg.ui.userdirectory.picker.UserDirectoryPicker;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.text.MessageFormat;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public class SecurityTableCellRenderer
  extends    DefaultTableCellRenderer
{

  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.2/Java/atg/ui/security/acl/SecurityTableCellRenderer.java#3 $$Change: 1174377 $";

  private static final DevResourceBundle BUNDLE = DevResourceBundle.getBundle
    ("atg.ui.security.acl.ACLResources");

  /**
   * Columns: 0 holds the principal type icon, 1 holds the title, and access rights start at 2.
   */
  static final int TITLE_COLUMN = 1;

  static final int TITLE_ICON_COLUMN = 0;

  static final int FIRST_RIGHT_COLUMN = 2;

  /**
   * Background color of the category (marker) rows of the table.
   **/
  static Color sCategoryColor =
    UIUtilities.parseEncodedColor(BUNDLE.getString("categoryRowColor"));


  /**
   * Tool tip text for the <b>allow</b>, <b>deny</b> and <b>not set</b>
   * states of an access right, indexed by the right state.
   */
  static String[] sTipKeys = new String[] {
    BUNDLE.getString("allowTipText"),
    BUNDLE.getString("denyTipText"),
    BUNDLE.getString("notSetTipText")
  };

  /**
   * Tool tip text for the derived <b>allow</b>, <b>deny</b> and
   * <b>not set</b> states, indexed by the derived right state.
   */
  static String[] sDerivedTipKeys = new String[] {
    BUNDLE.getString("derivedAllowTipText"),
    BUNDLE.getString("derivedDenyTipText"),
    BUNDLE.getString("derivedNotSetTipText")
  };

  /**
   * The default icon used to represent an access right category.
   */
  public static Icon sDefaultCategoryIcon = UIUtilities.loadImageIcon(BUNDLE.getString("defaultCategoryIcon"));

  /**
   * The state icons, indexed by derived state * 3 + direct state, covering
   * the 9 combinations of derived and direct access right states.
   */
  static ImageIcon [] sStateIcons = new ImageIcon[] {
    UIUtilities.loadImageIcon(BUNDLE.getString("aAIcon")),
    UIUtilities.loadImageIcon(BUNDLE.getString("aDIcon")),
    UIUtilities.loadImageIcon(BUNDLE.getString("aNIcon")),
    UIUtilities.loadImageIcon(BUNDLE.getString("dAIcon")),
    UIUtilities.loadImageIcon(BUNDLE.getString("dDIcon")),
    UIUtilities.loadImageIcon(BUNDLE.getString("dNIcon")),
    UIUtilities.loadImageIcon(BUNDLE.getString("aAIcon")),
    UIUtilities.loadImageIcon(BUNDLE.getString("dDIcon")),
    UIUtilities.loadImageIcon(BUNDLE.getString("nNIcon")),
  };

  /**
   * Used to refresh our font if the look and feel changes.
   */
  FontRefreshSupport mSupport;

  /**
   * mSupport already exists at this point: the JLabel superclass constructor calls updateUI, which
   * creates it, and because the field has no initializer it is not reset to null afterwards.
   */
  public SecurityTableCellRenderer () {
    setFont("defaultFont");
  }

  public Component getTableCellRendererComponent (
    JTable pTable,
    Object pValue,
    boolean pIsSelected,
    boolean pHasFocus,
    int pRow,
    int pColumn
    )
  {
    DevTable devTable = null;

    // Reset...
    setText(null);
    setToolTipText(null);
    setIcon(null);

    // The category colour is the default, so values that are not from a DevTable, and values of
    // unknown type, render as blank category-coloured cells.
    setBackground(sCategoryColor);
    setForeground(Color.black);

    // Tables other than DevTable get the blank, reset label.
    if (pTable == null || !(pTable instanceof DevTable)) {
      return  this;
    }

    devTable = (DevTable)pTable;

    if (pValue != null && pValue instanceof ACLRowValue) {
      ACLRowValue value = (ACLRowValue)pValue;

      // Check to see if value is a category aka marker
      if (value.isMarker()) {
        setBackground(sCategoryColor);

        // On a marker row only the title and icon columns get content; the other columns stay
        // blank on the category colour.
        if (pColumn == TITLE_COLUMN) {
          setText(getCategoryTypeTitle(value));
        } else if (pColumn == TITLE_ICON_COLUMN) {
          setIcon(getTitleIcon(value));
        }
      } else {
        setBackground(Color.white);

        if (pColumn == TITLE_COLUMN) {
          // Only the title column follows the table's selection colours. The other cells of a
          // principal row stay white and blank.
          setBackground(pIsSelected ?
                        pTable.getSelectionBackground() :
                        pTable.getBackground());
          setForeground(pIsSelected ?
                        Color.white :
                        Color.black);
          setText(value.getPrincipal());
        }
      }
    } else if (pValue != null && pValue instanceof ACLCellState) {
      ACLCellState cellVal = (ACLCellState)pValue;

      // Marker cell states render blank on the category background.
      if (!cellVal.isMarker()) {
        setBackground(Color.white);

        if (pColumn == TITLE_COLUMN) {
          setText(cellVal.getDisplayName());
        } else if (pColumn >= FIRST_RIGHT_COLUMN) {
          // Right columns get both a tool tip and an icon that combine the direct and the derived
          // state.
          setToolTipText(getStateToolTipText(cellVal));
          setIcon(getAccessRightIcon(cellVal));
        }
      }
    }

    return  this;
  }

  //-------------------------------------
  private Icon getTitleIcon (ACLRowValue pValue) {
    return UserDirectoryPicker.getPrincipalIcon(pValue.getPrincipalPersona().
                                                getPrincipalType());
  }

  private String getCategoryTypeTitle (ACLRowValue pValue) {
    // The category title is the principal type's name as returned by UserDirectoryPicker.
    String text = UserDirectoryPicker.getPrincipalType(
      pValue.
      getPrincipalPersona().getPrincipalType());
    return text;
  }

  /**
   * Returns null for a null right. A bundle entry keyed by the right's name takes priority, and
   * any exception from that lookup, such as a missing key, leaves the right's own display name.
   */
  public static String getAccessRightDisplayName (AccessRight pRight) {
    if (pRight == null) {
      return  null;
    }
    String displayName = pRight.getDisplayName();
    // First try getting the string from our bundle by the right's name
    try {
      displayName = BUNDLE.getString(pRight.getName());
    } catch (Exception e) {
    }
    return  displayName;
  }

  private Icon getAccessRightIcon (ACLCellState pState) {
    int d =     pState.getDerivedRightState();
    int c =     pState.getRightState();
    // The icon index is derived * 3 + direct, with each state 0 for allow, 1 for deny and 2 for
    // not set. For example, derived deny (1) with direct not set (2) gives index 5. Both states
    // must be in 0 to 2 to stay inside the nine-entry table.
    return      sStateIcons[d * 3 + c];
  }

  private String getStateToolTipText (ACLCellState pCellState) {
    StringBuffer  sb = new StringBuffer();
    String msg;

    AccessRight right = pCellState.getAccessRight();

    // The direct-state text is a MessageFormat pattern filled with the right's display name as
    // argument 0. It is followed by a space and the derived-state text, which takes no arguments.
    msg = MessageFormat.format(sTipKeys[pCellState.getRightState()],
                               right.getDisplayName());
    sb.append(msg);
    sb.append(" ");

    sb.append(sDerivedTipKeys[pCellState.getDerivedRightState()]);

    return  sb.toString();
  }

  public void setFont (Font pFont) {
    // Each setFont overload goes through mSupport, so that a registered font survives
    // look-and-feel changes.
    super.setFont(mSupport.setFont(pFont));
  }

  public void setFont (String pRegisteredFontName) {
    super.setFont(mSupport.setFont(pRegisteredFontName));
  }

  public void setFont (String pRegisteredFontName, int pStyle) {
    super.setFont(mSupport.setFont(pRegisteredFontName, pStyle));
  }

  public void updateUI () {
    // The support object is created before super.updateUI runs, so any setFont call made while the
    // UI is being installed can use it.
    if (mSupport == null) {
      mSupport = new FontRefreshSupport(this);
    }
    // The tracked font is reapplied before the superclass refreshes the UI.
    super.setFont(mSupport.getFont());
    super.updateUI();
  }

}
