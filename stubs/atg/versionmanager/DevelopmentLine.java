// Stand-in for the outside version manager: a named line of development.
package atg.versionmanager;

/** A line of development, known by its name. */
public class DevelopmentLine {
  String mName;

  public DevelopmentLine(String pName) {
    mName = pName;
  }

  public String getName() {
    return mName;
  }

  public String toString() {
    return mName;
  }
}
