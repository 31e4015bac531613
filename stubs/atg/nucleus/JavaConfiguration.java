// Stand-in for the server framework's JavaConfiguration: a component defined by a Java class
// alone, with no editable configuration.
package atg.nucleus;

/**
 * A configuration given by a class only. The properties-file configuration path of this stand-in
 * describes every component by a file, so no finder returns one; callers still test for it.
 */
public class JavaConfiguration extends Configuration {
  Class mServiceClass;

  JavaConfiguration(String pPath, Class pServiceClass) {
    super(pPath);
    mServiceClass = pServiceClass;
  }

  public Class getServiceClass() {
    return mServiceClass;
  }
}
