// Stand-in for atg.sgmlparser.AttributeName: the name of a tag attribute as written in the page.
package atg.sgmlparser;

/**
 * The name of a tag attribute, as written (a back-quoted name keeps its back quotes).
 */
public class AttributeName {
  private String mName;

  public AttributeName(String pName) {
    mName = pName;
  }

  public String getName() {
    return mName;
  }

  /** True if the name holds a back-quoted (Java expression) part. */
  public boolean hasBackquote() {
    return mName.indexOf('`') >= 0;
  }

  public String toString() {
    return mName;
  }
}
