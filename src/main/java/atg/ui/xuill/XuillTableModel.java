package atg.ui.xuill;

import atg.ui.common.DefaultSortableTableModel;

import java.util.Vector;

/**
 *  An Table Model class which can be configured from XML layouts.
 */
public class XuillTableModel extends DefaultSortableTableModel {
  public static String CLASS_VERSION =
      "$Id: //product/DAS/version/11.2/Java/atg/ui/xuill/XuillTableModel.java#3 $$Change: 1174377 $";

  /**
   * Set the column identifiers for this model.  <code>v</code> 
   * is the vector of object identifiers for each column in the model.  This
   * method passes the values on to <code>setColumnIdentifiers</code> and so 
   * can be used by XML layouts.
   */
  public void setModelColumnIdentifiers(Vector v) {
    setColumnIdentifiers(v);
  }
}
