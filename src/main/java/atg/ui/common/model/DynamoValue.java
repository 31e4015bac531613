/*
 * Models a reference to a value that is either a named parameter, a bean path or a literal
 * constant, with an optional dotted property path, and renders it in several text forms. The
 * constructors set the kind from a prefixed string such as "param:", "bean:" or "property:", from
 * a key word, or from a descriptor object, and split the remaining text at its first dot into
 * value and properties. toString writes the colon form back, and the asValueOf and asDspValueOf
 * methods build markup tags. The value class and the dynamic property descriptor are only stored
 * and returned here.
 */
package atg.ui.common.model;

import atg.beans.DynamicPropertyDescriptor;
import atg.droplet.ParamDescriptor;
import atg.ui.component.model.ComponentTreeObject;

public class DynamoValue {
    public static final String smValueOf = "<valueof ";
    public static final String smBeanEq = "bean=";
    public static final String smParamEq = "param=";
    public static final String smParam = "param";
    public static final String smBean = "bean";
    public static final String smEndTag = "></valueof>";
    public static final String smParamColon = "param:";
    public static final String smBeanColon = "bean:";
    public static final String smPropertyColon = "property:";
    public static final String smQuote = "\"";
    public static final String CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/common/model/DynamoValue.java#3 $$Change: 1174377 $";
    public static final int PARAMETER = 0;
    public static final int BEAN = 1;
    public static final int CONSTANT = 2;
    
    /**
     * Holds PARAMETER, BEAN or CONSTANT; setType accepts any int, and an unknown type falls to
     * each switch's default branch.
     */
    int mType;
    String mValue;
    String mProperties;
    /**
     * Stays Object.class unless a constructor or setValueClass supplies a class.
     */
    Class mValueClass = Object.class;
    DynamicPropertyDescriptor mDynamicPropertyDescriptor = null;
    
    /**
     * desc must not be null, since startsWith is called on it directly.
     */
    public DynamoValue(String desc) {
	// "param:foo.bar" becomes PARAMETER with value "foo" and properties "bar".
	if (desc.startsWith(smParamColon)) {
	    setType(PARAMETER);
	    setValueAndProperties(desc.substring(smParamColon.length()));
	} else if (desc.startsWith(smPropertyColon)) {
	    // The "property:" prefix is read as a bean, so toString writes it back with "bean:".
	    setType(BEAN);
	    setValueAndProperties(desc.substring(smPropertyColon.length()));
	} else if (desc.startsWith(smBeanColon)) {
	    setType(BEAN);
	    setValueAndProperties(desc.substring(smBeanColon.length()));
	} else {
	    // A constant keeps the whole string unsplit, so "1.5" stays value "1.5" with null
	    // properties.
	    setType(CONSTANT);
	    setValue(desc);
	}
    }
    
    public DynamoValue(ParamDescriptor paramDesc) {
	setType(PARAMETER);
	setValue(paramDesc.getName());
	setValueClass(paramDesc.getParamClass());
    }
    
    public DynamoValue(ComponentTreeObject comp) {
	setType(BEAN);
	setValue(comp.getPathname());
	setValueClass(comp.getComponentClass());
    }

    /**
     * properties is stored as given and is not split at dots.
     */
    public DynamoValue(int type, String value, String properties) {
	setType(type);
	setValue(value);
	setProperties(properties);
    }
    
    public DynamoValue(int type, String value) {
	setType(type);
	setValueAndProperties(value);
    }
    
    public DynamoValue(String key, String value) {
	// The key is compared ignoring case; a null key or any other word gives CONSTANT.
	if (key != null && key.equalsIgnoreCase(smParam))
	    setType(PARAMETER);
	else if (key != null && key.equalsIgnoreCase(smBean))
	    setType(BEAN);
	else
	    setType(CONSTANT);
	// Unlike the single-string constructor, constants are split here too, so ("value", "1.5")
	// gives value "1" and properties "5".
	setValueAndProperties(value);
    }
    
    public void setType(int pType) {
	mType = pType;
    }
    
    public int getType() {
	return mType;
    }
    
    public void setValue(String pValue) {
	mValue = pValue;
    }
    
    public String getValue() {
	return mValue;
    }
    
    /**
     * Value "user" with properties "name" gives "user.name".
     */
    public String getValueAndProperties() {
	if (mProperties == null)
	    return mValue;
	else
	    return mValue + '.' + mProperties;	
    }
    
    public void setValueAndProperties(String s) {
	// Splits at the first dot only, so "a.b.c" gives value "a" and properties "b.c"; a null s
	// throws here.
	int idx = s.indexOf(".");
	// Text starting with "${" is kept whole even when it contains dots.
	if (idx < 0 || s.startsWith("${")) {
	    mValue = s;
	    mProperties = null;
	} else {
	    mValue = s.substring(0, idx);
	    mProperties = s.substring(idx + 1);
	}
    }
    
    public void setValueClass(Class pValueClass) {
	mValueClass = pValueClass;
    }
    
    public Class getValueClass() {
	return mValueClass;
    }
    
    public void setDynamicPropertyDescriptor(DynamicPropertyDescriptor pDynamicPropertyDescriptor) {
	mDynamicPropertyDescriptor = pDynamicPropertyDescriptor;
    }
    
    public DynamicPropertyDescriptor getDynamicPropertyDescriptor() {
	return mDynamicPropertyDescriptor;
    }
    
    public void setProperties(String pProperties) {
	mProperties = pProperties;
    }
    
    public String getProperties() {
	return mProperties;
    }
    
    @Override
    public boolean equals(Object obj) {
	if (obj instanceof DynamoValue) {
	    DynamoValue dynValue = (DynamoValue) obj;
	    if (dynValue.mType == mType) {
		// When both values are null, the objects are equal without comparing properties.
		if (dynValue.mValue == null) {
		    return mValue == null;
		} else if (dynValue.mValue.equals(mValue)) {
		    if (dynValue.mProperties == null)
			return mProperties == null;
		    else
			return dynValue.mProperties.equals(mProperties);
		}
	    }
	}
	return false;
    }
    
    /**
     * Returns an empty string for constants, so a prefix built from it adds nothing.
     */
    public String getColonTag() {
	switch (mType) {
	case PARAMETER:
	    return smParamColon;
	case BEAN:
	    return smBeanColon;
	default:
	    return "";
	}
    }
    
    public String getTypeAsString() {
	switch (mType) {
	case PARAMETER:
	    return smParam;
	case BEAN:
	    return smBean;
	default:
	    return "";
	}
    }
    
    @Override
    public String toString() {
	switch (mType) {
	case PARAMETER:
	    // Type PARAMETER, value "foo" and properties "bar" give "param:foo.bar".
	    return smParamColon + mValue + (mProperties != null ? "." + mProperties : "");
	case BEAN:
	    return smBeanColon + mValue + (mProperties != null ? "." + mProperties : "");
	default:
	    return mValue;
	}
    }
    
    /** Return the <valueof ...> element as a string
     */
    public String asValueOfElement() {
        switch (getType()) {
            case PARAMETER:
                // For the same value this yields param="foo.bar"; a constant returns its raw value
                // with no quoting.
                return smParamEq + smQuote + getValueAndProperties() + smQuote;
            case BEAN:
                return smBeanEq + smQuote + getValueAndProperties() + smQuote;
            case CONSTANT:
                return getValue();
            default:
                return null;
        }
    }
    
    /** Return the <valueof ...></valueof> tag as a string
     */
    public String asValueOfTag() {
        switch (getType()) {
            case PARAMETER:
                // Builds <valueof param="foo.bar"></valueof>; a constant gets no tag.
                return smValueOf + asValueOfElement() + smEndTag;
            case BEAN:
                return smValueOf + asValueOfElement() + smEndTag;
            case CONSTANT:
                return asValueOfElement();
            default:
                return null;
        }
    }

    /** Return the <dsp:valueof ...> tag as a string
     */
    public String asDspValueOfTag() {
        switch (getType()) {
            case PARAMETER:
                // Uses single quotes and a self-closing tag: <dsp:valueof param='foo.bar'/>.
                return "<dsp:valueof param='" + getValueAndProperties() + "'/>";
            case BEAN:
                return "<dsp:valueof bean='" + getValueAndProperties() + "'/>";
            case CONSTANT:
                return getValue();
            default:
                return null;
        }
    }

    /**
     * Get the jsp tag key for this value.
     * The key is param, bean, or value depending on the type of this value.
     */ 
    public String getJspParamTagKey() {
      // Gives "value" for constants and null for an unknown type.
      switch (getType()) {
        case PARAMETER:
            return "param";
        case BEAN:
            return "bean";
        case CONSTANT:
            return "value";
        default:
            return null;
    }
  }
}
