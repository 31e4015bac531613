// Stand-in for the outside SQL repository adapter: the descriptor of a date or time property,
// with the kind of SQL value it holds.
package atg.adapter.gsa;

import atg.repository.RepositoryItemDescriptor;
import atg.repository.RepositoryPropertyDescriptor;

/** A date property; its data type tells a date (1) from a date and time (2). */
public class DatePropertyDescriptor extends RepositoryPropertyDescriptor {
  int mDataType;

  public DatePropertyDescriptor(String pName, RepositoryItemDescriptor pItemDescriptor,
                                int pDataType) {
    super(pName, pItemDescriptor);
    mDataType = pDataType;
  }

  public int getDataType() {
    return mDataType;
  }
}
