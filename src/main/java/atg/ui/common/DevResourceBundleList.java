package atg.ui.common;

import java.util.MissingResourceException;
import java.util.Vector;

/**
 * DevResourceBundleList keeps a list of ATG resource bundles.
 * Whenever you request a String of a particular key, the resource bundle list will
 * iterate through the bundles and find that particular key.  If it is found, the
 * first such String will be found and returned.  Bundles added later will not over-ride
 * the ones kept earlier by default.  If this is desired, use insertBundle instead.
 */
public class DevResourceBundleList {

  /** Class version string. */
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/common/DevResourceBundleList.java#3 $$Change: 1174377 $";

  private Vector mBundles;

  /**
   * Default constructor for the class.  Note that you should use either
   * addBundle or insertBundle to make this bundle list useful.
   * @see #addBundle
   * @see #insertBundle
   */
  public DevResourceBundleList() {
    mBundles = new Vector();
  }

  /**
   * Use this constructor whenever your list has only one bundle in it
   * at creation.
   * @see #addBundle
   */
  public DevResourceBundleList(String pName) {
    this();
    addBundle(pName);
  }

  /**
   * Use this constructor whenever your list has only one bundle in it
   * at creation.
   * @see #addBundle
   */
  public DevResourceBundleList(DevResourceBundle pBundle) {
    this();
    addBundle(pBundle);
  }

  /**
   * Add this bundle to the end of the list.
   * @param pName is the name of the bundle to add.
   * @see DevResourceBundle#getBundle
   */
  public DevResourceBundle addBundle( String pName ){
    DevResourceBundle bundle = DevResourceBundle.getBundle(pName);
    // getBundle either returns a bundle or throws, so this check never skips the add.
    if( bundle != null ){
      addBundle(bundle);
    }
    return(bundle);
  }

  /**
   * Add the bundle at the front of the list.
   * @param pName is the name of the bundle to add.
   * @see DevResourceBundle#getBundle
   */
  public DevResourceBundle insertBundle( String pName ){
    DevResourceBundle bundle = DevResourceBundle.getBundle(pName);
    if( bundle != null ){
      insertBundle(bundle);
    }
    return(bundle);
  }

  /**
   * Simply add the bundle to the end, giving it the lowest priority
   * in this list.
   */
  public void addBundle(DevResourceBundle pBundle) {
    mBundles.addElement(pBundle);
  }

  /**
   * Simply add the bundle to the list with the highest priority, so that
   * its resources over-ride those of the bundles already held.
   */
  public void insertBundle(DevResourceBundle pBundle) {
    // Index 0 is searched first, so this bundle overrides those already held.
    mBundles.insertElementAt(pBundle, 0);
  }

  /**
   * Look up the key in each bundle in turn.
   *
   * @param pKey the resource key to look up
   * @return the first String found for the key, or null if no bundle has it
   */
  public String getString( String pKey ){
    // Bundles are searched in list order; a missing key moves on to the next one.
    for( int i = 0; i < mBundles.size(); i++ ){
      try {
      return( ( (DevResourceBundle)mBundles.elementAt(i) ).getString(pKey) );
      } catch( MissingResourceException e ){
        // not in this bundle; try the next one
      }
    }
    // Returns null, not an exception, when no bundle has the key or the list is empty.
    return(null);
  }

  /**
   * Get the list of bundles for more complex operations.
   */
  public Vector getBundles() {
    // Returns the live list; changes made to it alter lookup order.
    return(mBundles);
  }
}
