package atg.ui.common.propeditor;

/**
 * <code>LinkablePropertyTableModel</code> is a <code>PropertyTableModel</code>
 * whose columns may allow links to be displayed inside them.
 */
public interface LinkablePropertyTableModel extends PropertyTableModel {
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/common/propeditor/LinkablePropertyTableModel.java#3 $$Change: 1174377 $";

  /**
   * Returns true if links may be displayed in the given column
   */
  public boolean isLinkableColumn(int pColumn);
}
