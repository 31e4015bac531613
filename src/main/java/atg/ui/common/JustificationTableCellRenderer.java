package atg.ui.common;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.table.TableCellRenderer;

/**
 * A label table cell renderer whose justification can be altered.
 */
public class JustificationTableCellRenderer
  extends JLabel
  implements TableCellRenderer {

  static public String CLASS_VERSION =
    "$Id: //product/DAS/version/11.2/Java/atg/ui/common/JustificationTableCellRenderer.java#3 $$Change: 1174377 $"; //$NON-NLS-1$

  /** 
   * A "blank" border to use that matches the size of a default one
   */
  protected static Border sNoFocusBorder = new EmptyBorder(1, 1, 1, 1);

  /** 
   * The foreground color to use when this is not selected from a table
   */
  protected Color mUnselectedForeground;
  /** 
   * The background color to use when this is not selected from a table
   */
  protected Color mUnselectedBackground;
  /** 
   * The justification to use when rendering the component
   */
  protected String mJustify;

  /** 
   * Constant used to indicate left justification
   */
  public static final String LEFT_JUSTIFY = "left"; //$NON-NLS-1$

  /** 
   * Constant used to indicate right justification
   */
  public static final String RIGHT_JUSTIFY = "right"; //$NON-NLS-1$

  /** 
   * Constant used to indicate center justification
   */
  public static final String CENTER_JUSTIFY = "center"; //$NON-NLS-1$

  //---------------------------------------------------------------------------
  /**
   * Calls main constructor with default justification of LEFT_JUSTIFY.
   */
  public JustificationTableCellRenderer() {
    this(LEFT_JUSTIFY);
  }

  //---------------------------------------------------------------------------
  /**
   * Creates a label cell renderer with desired justification.
   *
   * @param pJustify desired justification
   */
  public JustificationTableCellRenderer(String pJustify) {
    // mJustify must be non-null, since doJustification calls equalsIgnoreCase on it. The match
    // ignores case, so "RIGHT" works too, and any unknown string falls back to left.
    mJustify = pJustify;
    // must be opaque so that the background is drawn in.
    setOpaque(true);
    // we want a border like a JLabels, not a DefaultTableCellRenderer.
    setBorder(sNoFocusBorder);
    // need to configure the horizontal alignment according to the desired
    // justification.
    doJustification();
  }

  //---------------------------------------------------------------------------
  /**
   * Returns a component (label) to render contents of the cell.
   * This component is <em>NOT</em> thread safe.  This method
   * should only be called from the AWT thread.
   *
   * @param pTable the <code>JTable</code> that is asking the
   *        renderer to draw
   * @param pValue the value of the cell to be rendered.  It is
			up to the specific renderer to interpret
			and draw the value.  For example, if
			<code>value</code>
			is the string "true", it could be rendered as a
			string or it could be rendered as a check
			box that is checked.  <code>null</code> is a
			valid value
   * @param pIsSelected true if the cell is to be rendered with the
			selection highlighted; otherwise false
   * @param pHasFocus true if the cell has focus
   * @param pRow     the row index of the cell being drawn.  When
			drawing the header, the value of
			<code>row</code> is -1
   * @param pColumn  the column index of the cell being drawn
   *
   * @see javax.swing.table.DefaultTableCellRenderer
   *
   * @see javax.swing.JTable#setDefaultRenderer(Class, TableCellRenderer)
   */
  public Component getTableCellRendererComponent(JTable pTable,
                                                 Object pValue,
                                                 boolean pIsSelected,
                                                 boolean pHasFocus,
                                                 int pRow,
                                                 int pColumn) {
    // determine the cell colors.
    if (pIsSelected) {
      setForeground(pTable.getSelectionForeground());
      setBackground(pTable.getSelectionBackground());
    } else {
      // These protected colors have no setter here. Null means the table's own colors are used.
      setForeground((mUnselectedForeground != null) 
			  ? mUnselectedForeground 
			  : pTable.getForeground());
      setBackground((mUnselectedBackground != null) 
			  ? mUnselectedBackground 
			  : pTable.getBackground());
    }

    // since this is a JLabel we need to explicitly set the font from
    // the table.
    setFont(pTable.getFont());

    // mostly this just sets the border if this cell has the focus.  Also
    // sets the foreground and background colors if this cell is editable.
    if (pHasFocus) {
      // The focus border has the same one-pixel size as sNoFocusBorder. On an editable cell the
      // focus colors override the selection colors set above.
      setBorder(UIManager.getBorder("Table.focusCellHighlightBorder")); //$NON-NLS-1$
      if (pTable.isCellEditable(pRow, pColumn)) {
        setForeground(UIManager.getColor("Table.focusCellForeground")); //$NON-NLS-1$
        setBackground(UIManager.getColor("Table.focusCellBackground")); //$NON-NLS-1$
      }
    }
    else {
      // sNoFocusBorder is static and shared by every instance of this renderer.
      setBorder(sNoFocusBorder);
    }

    // JComponents are opaque by default but we do not want to this component
    // to be opaque in the situation where it's not selected because we don't
    // want to "paint" over what's below us (like a zebra striped table for
    // example).
    Color back = getBackground();
    // The cell is transparent only when its background equals an opaque table's background,
    // because the table has already painted that colour. For example, an unselected cell with no
    // custom background is transparent, while a selected one is opaque. This overrides the
    // setOpaque(true) made in the constructor.
    boolean colorMatch = (back != null) && back.equals(pTable.getBackground()) && pTable.isOpaque();
    setOpaque(!colorMatch);

    // since this is a JLabel this sets the "string" we're going to draw.
    // if no value is it set to blank.
    setText((pValue == null) ? "" : pValue.toString()); //$NON-NLS-1$

    // The same instance is returned for every cell. JTable paints it at once, so nothing may
    // depend on state left from a previous cell.
    return this;
  }

  //---------------------------------------------------------------------------
  /**
   * Sets this components horizontal alignment according to
   * <code>mJustify</code>.
   */
  protected void doJustification() {
    if (mJustify.equalsIgnoreCase(RIGHT_JUSTIFY))
      setHorizontalAlignment(JLabel.RIGHT);
    else if(mJustify.equalsIgnoreCase(CENTER_JUSTIFY))
      setHorizontalAlignment(JLabel.CENTER);
    else // LEFT_JUSTIFY
      setHorizontalAlignment(JLabel.LEFT);
  }

  //---------------------------------------------------------------------------
  /**
   * Sets a new justification for this renderer.
   *
   * @param pJustify one of LEFT_JUSTIFY|RIGHT_JUSTIFY|CENTER_JUSTIFY
   */
  public void setJustify(String pJustify) {
    mJustify = pJustify;
    // The new alignment shows on the table's next repaint.
    doJustification();
  }
  
}
