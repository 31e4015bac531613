package atg.ui.common;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

/**
 * Class representing a preferences object
 *
 */

public abstract class Preferences {
  //-------------------------------------
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.2/Java/atg/ui/common/Preferences.java#3 $$Change: 1174377 $";

  //-------------------------------------
  /** Properties object for storing property values */
  private Properties mProperties;

  /** Filename to save properties to */
  private String mFilename;

  /** True if properties need saving */
  private boolean mDirty;

  /** Object for generating PropertyChange events */
  private PropertyChangeSupport mChangeSupport;

  //-------------------------------------
  /**
   * Constructs an empty instance of the Preferences object
   * @param pFilename the name of the properties file
   */
  public Preferences(String pFilename) {
    // Starts empty and without defaults; getDefaults() is consulted only by load(), so getters
    // return null, 0 or false until load() has run.
    mProperties = new Properties();
    mDirty = false;
    mFilename = pFilename;
    mChangeSupport = new PropertyChangeSupport(this);
  }

  /**
   * Adds a PropertyChangeListener
   * @param pListener The PropertyChangeListener to add
   */
  public void addPropertyChangeListener(PropertyChangeListener pListener) {
    mChangeSupport.addPropertyChangeListener(pListener);
  }

  /**
   * Adds a PropertyChangeListener for a specified property
   * @param pProperty The property to listen for
   * @param pListener The PropertyChangeListener to add
   */
  public void addPropertyChangeListener(String pProperty,
                                        PropertyChangeListener pListener) {
    mChangeSupport.addPropertyChangeListener(pProperty, pListener);
  }

  /**
   * Removes a PropertyChangeLister
   * @param pListener The PropertyChangeListener to remove
   */
  public void removePropertyChangeListener(PropertyChangeListener pListener) {
    mChangeSupport.removePropertyChangeListener(pListener);
  }

  /**
   * Removes a PropertyChangeListener for a specified property
   * @param pProperty The property to not listen for
   * @param pListener The PropertyChangeListener to remove
   */
  public void removePropertyChangeListener(String pProperty,
                                           PropertyChangeListener pListener) {
    mChangeSupport.removePropertyChangeListener(pProperty, pListener);
  }

  /**
   * Fires a PropertyChange event to all of the registered PropertyChange
   * listeners.
   * @param name The name of the property that changed.
   * @param oldValue The old value of the property.
   * @param newValue The new value of the property.
   */
  protected void firePropertyChange(String name,
                                   Object oldValue, Object newValue){
    mChangeSupport.firePropertyChange(name, oldValue, newValue);
  }

  //-------------------------------------
  /**
   * Gets the Properties object from the Preferences class
   * @return the Properties object for this Preferences object
   */
  protected Properties getProperties() {
    return mProperties;
  }

  /**
   * Get a generic property value from the properties
   * @param key the name of the property to retrieve
   */
  protected String getProperty(String key) {
    return mProperties.getProperty(key);
  }

  /**
   * Set a generic property on the properites
   * @param key the name of the property to set
   * @param value the value to set the property to
   */
  protected Object putProperty(String key, Object value) {
    // get() ignores the defaults table, so setting a key to the same value as its default still
    // counts as a change and marks the object dirty.
    Object oldValue = mProperties.get(key);
    // Only a real change marks the object dirty, so repeated identical puts never trigger a file
    // write.
    if (oldValue == null || ! (oldValue.equals(value))) {
      mProperties.put(key, value);
      mDirty = true;
    }
    return oldValue;
  }

  /**
   * Get an integer property
   * @param key the name of the property to retrieve
   */
  protected int getIntProperty(String key) {
    int intValue;
    try {
      // A missing key gives null, so parseInt throws and the result is 0, the same as for a
      // non-numeric value.
      intValue = Integer.parseInt(mProperties.getProperty(key));
    }
    catch (Exception exc) {
      intValue = 0;
    }
    return intValue;
  }

  /**
   * Gets a boolean property.
   * @param key the key of the property to get
   */
  protected boolean getBooleanProperty(String key) {
    // Anything other than a case-insensitive "true", including a missing key, reads as false.
    return "true".equalsIgnoreCase(mProperties.getProperty(key));
  }

  /**
   * Gets a boolean property.  Returns the passed in default if the
   * property is unspecified.
   * @param key the key of the property to get
   * @param defaultValue the default value to use if the property is not specified
   */
  protected boolean getBooleanProperty(String key, boolean defaultValue) {
    String value;
    if ((value = mProperties.getProperty(key)) != null) {
      return value.equalsIgnoreCase("true");
    }
    return defaultValue;
  }

  /**
   * Set an integer property
   * @param key the name of the property to set
   * @param value the int value to set the property to
   * @return the old value of the property, if set (null otherwise)
   */
  protected Object putProperty(String key, int value) {
    Object oldValue = putProperty(key, Integer.toString(value));
    // Old values are stored as strings, so they are converted back to match the int overload; a
    // non-numeric old string makes the Integer constructor throw NumberFormatException.
    if (oldValue instanceof String)
      oldValue = new Integer((String) oldValue);
    return oldValue;
  }

  /**
   * Set a boolean property
   * @param key the name of the property to set
   * @param value the boolean value to set the property to
   */
  protected Object putProperty(String key, boolean value) {
    // Old value "TRUE" converts to Boolean.TRUE; any other string converts to false.
    Object oldValue = putProperty(key, value ? "true" : "false");
    if (oldValue instanceof String)
      oldValue = new Boolean((String) oldValue);
    return oldValue;
  }

  /**
   * Loads the properties file.  If it cannot be read, the defaults
   * are used and saved.
   */
  public void load() {
    try {
      InputStream in = new FileInputStream(mFilename);
      // Defaults become the fallback table, so keys missing from the file still resolve through
      // getProperty; only keys read from the file live in the new table itself.
      mProperties = new Properties(getDefaults());
      try {
        mProperties.load(in);
      } finally {
        in.close();
      }
    } catch (IOException exc) {
      // On any read failure the defaults object itself becomes the live table, and marking dirty
      // forces save() to write it out as the new file.
      mProperties = getDefaults();
      mDirty = true;
      save();
    }
  }

  /**
   * Stores the properties file if the properties have changed.
   */
  public void save() {
    // Nothing is written unless a put changed a value or load() fell back to the defaults.
    if (mDirty) {
      File file = null;
      try {
        // getParentFile() returns null for a bare file name, so directories are created only
        // when the name includes one.
        file = new File(mFilename).getParentFile();
        if (file != null)
          file.mkdirs();
      }
      catch (SecurityException se) { }
      try {
        OutputStream out = new FileOutputStream(mFilename);
        try {
          mProperties.store(out, mFilename);
        } finally {
          out.close();
        }
        // Dirty is cleared only after a successful write, so a failed save is retried on the next
        // call.
        mDirty = false;
      } catch (IOException exc ) {
      }
    }
  }

  /**
   * Must return a fresh table; load() may install it directly as the live properties and put
   * values into it.
   */
  public abstract Properties getDefaults();
}
