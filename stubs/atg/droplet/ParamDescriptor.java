// Stand-in for atg.droplet.ParamDescriptor: the description of one parameter a droplet (or a
// page) takes: name, description, class, whether it is optional or local, and the parameters
// it makes available while it is rendered.
package atg.droplet;

import java.beans.FeatureDescriptor;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

/**
 * Describes a droplet parameter. Being a FeatureDescriptor it also carries named values. It is
 * serializable with its name, description and serializable values, for bean info sent from the
 * server.
 */
public class ParamDescriptor extends FeatureDescriptor implements Serializable {
  private Class mParamClass;
  private boolean mOptional;
  private boolean mLocal;
  private ParamDescriptor[] mRenderParamDescriptors;

  public ParamDescriptor() {
  }

  public ParamDescriptor(String pName, String pDescription, Class pParamClass) {
    this(pName, pDescription, pParamClass, false, false, null);
  }

  /**
   * @param pOptional true if the parameter need not be given
   * @param pLocal true if the parameter is only seen inside the droplet
   * @param pRenderParamDescriptors the parameters set while this (output) parameter is rendered
   */
  public ParamDescriptor(String pName, String pDescription, Class pParamClass,
                         boolean pOptional, boolean pLocal,
                         ParamDescriptor[] pRenderParamDescriptors) {
    setName(pName);
    setShortDescription(pDescription);
    mParamClass = pParamClass;
    mOptional = pOptional;
    mLocal = pLocal;
    mRenderParamDescriptors = pRenderParamDescriptors;
  }

  public Class getParamClass() {
    return mParamClass;
  }

  public void setParamClass(Class pParamClass) {
    mParamClass = pParamClass;
  }

  public boolean isOptional() {
    return mOptional;
  }

  public void setOptional(boolean pOptional) {
    mOptional = pOptional;
  }

  public boolean isLocal() {
    return mLocal;
  }

  public void setLocal(boolean pLocal) {
    mLocal = pLocal;
  }

  /** The parameters set while this parameter is rendered, or null. */
  public ParamDescriptor[] getRenderParamDescriptors() {
    return mRenderParamDescriptors;
  }

  private void writeObject(ObjectOutputStream pOut) throws IOException {
    pOut.defaultWriteObject();
    pOut.writeObject(getName());
    pOut.writeObject(getShortDescription());
    Map<String, Object> values = new HashMap<String, Object>();
    for (Enumeration<String> e = attributeNames(); e.hasMoreElements(); ) {
      String key = e.nextElement();
      Object value = getValue(key);
      if (value instanceof Serializable)
        values.put(key, value);
    }
    pOut.writeObject(values);
  }

  private void readObject(ObjectInputStream pIn) throws IOException, ClassNotFoundException {
    pIn.defaultReadObject();
    setName((String) pIn.readObject());
    setShortDescription((String) pIn.readObject());
    Map<String, Object> values = (Map<String, Object>) pIn.readObject();
    for (Map.Entry<String, Object> e : values.entrySet())
      setValue(e.getKey(), e.getValue());
  }
}
