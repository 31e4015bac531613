/*
 * Mutable pair of a sort name and a direction flag, where true means ascending and false
 * descending, as the ASCENDING and DESCENDING constants state. Both values can be changed after
 * construction.
 */
package atg.ui.common;

public class SortOrderElement {

  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.2/Java/atg/ui/common/SortOrderElement.java#3 $$Change: 1174377 $";


	public static final boolean ASCENDING = true;
	public static final boolean DESCENDING = false;

	String strSortName;
	boolean bSortOrder;

	public SortOrderElement(String strItem, boolean bOrder) {
		strSortName = strItem;
		bSortOrder = bOrder;
	}

	public String getName() {
		return strSortName;
	}

	public boolean getOrder() {
		return bSortOrder;
	}

	public void setName( String pstrText ) {
		strSortName = pstrText;
	}

	public void setOrder( boolean pOrder ) {
		bSortOrder = pOrder;
	}

}
