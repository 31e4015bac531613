// Stand-in for the outside common base of the dynamic bean and property descriptors: name,
// display name, description, flags and named attributes, kept serializable so descriptors can
// be sent to a remote client.
package atg.beans;

import java.beans.FeatureDescriptor;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;

/** Name, texts, flags and attributes of a bean or property. */
public abstract class DynamicFeatureDescriptor implements Serializable {
  String mName;
  String mDisplayName;
  String mShortDescription;
  boolean mExpert;
  boolean mHidden;
  boolean mPreferred;
  Hashtable<String, Object> mAttributes = new Hashtable<>();

  protected DynamicFeatureDescriptor(String pName) {
    mName = pName;
  }

  /** Copies name, texts, flags and the serializable attributes of a java.beans descriptor. */
  protected DynamicFeatureDescriptor(FeatureDescriptor pDescriptor) {
    mName = pDescriptor.getName();
    mDisplayName = pDescriptor.getDisplayName();
    mShortDescription = pDescriptor.getShortDescription();
    mExpert = pDescriptor.isExpert();
    mHidden = pDescriptor.isHidden();
    mPreferred = pDescriptor.isPreferred();
    for (Enumeration<String> e = pDescriptor.attributeNames(); e.hasMoreElements();) {
      String key = e.nextElement();
      Object value = pDescriptor.getValue(key);
      if (value instanceof Serializable) mAttributes.put(key, value);
    }
  }

  public String getName() { return mName; }

  /** The display name, or the name when none was set. */
  public String getDisplayName() { return mDisplayName != null ? mDisplayName : mName; }

  public void setDisplayName(String pDisplayName) { mDisplayName = pDisplayName; }

  /** The short description, or the display name when none was set. */
  public String getShortDescription() {
    return mShortDescription != null ? mShortDescription : getDisplayName();
  }

  public void setShortDescription(String pText) { mShortDescription = pText; }

  public boolean isExpert() { return mExpert; }

  public boolean isHidden() { return mHidden; }

  public boolean isPreferred() { return mPreferred; }

  /** The named attribute, or null. */
  public Object getValue(String pAttributeName) {
    return pAttributeName == null ? null : mAttributes.get(pAttributeName);
  }

  /** Sets the named attribute; a null value removes it. */
  public void setValue(String pAttributeName, Object pValue) {
    if (pValue == null) mAttributes.remove(pAttributeName);
    else mAttributes.put(pAttributeName, pValue);
  }

  public String toString() {
    return getClass().getName() + "[" + mName + "]";
  }
}
