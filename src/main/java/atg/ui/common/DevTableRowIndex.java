package atg.ui.common;

/**
 * The number of a table row, shown in a table's row number column. It is its own type so that
 * the number is not mistaken for a property value; it displays as the plain number.
 */
public class DevTableRowIndex
{
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/common/DevTableRowIndex.java#3 $$Change: 1174377 $";

  /** The number shown, counted from 1 */
  int mIndex;

  public DevTableRowIndex(int pIndex)
  {
    mIndex = pIndex;
  }

  public String toString()
  {
    return Integer.toString(mIndex);
  }
}
