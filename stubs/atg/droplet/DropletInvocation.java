// Stand-in for atg.droplet.DropletInvocation: the description of a droplet call (its parameters
// and the page text that invokes it) that the droplet wizards fill in.
package atg.droplet;

import java.beans.PropertyChangeListener;

/**
 * A droplet invocation being put together: named parameters (plain or output), the droplet's
 * declared parameters, change listeners told of each parameter change (the property name is the
 * parameter name), and the page text of the invocation.
 */
public interface DropletInvocation {
  /** Sets (or replaces) the named parameter. */
  public void putParameter(String pName, Parameter pValue);

  public void removeParameter(String pName);

  /** The named parameter, or null. */
  public Parameter getParameter(String pName);

  /** The parameters the droplet declares, or null. */
  public ParamDescriptor[] getParamDescriptors();

  public void addPropertyChangeListener(PropertyChangeListener pListener);

  public void removePropertyChangeListener(PropertyChangeListener pListener);

  /** The page text of this invocation. */
  public String getInvocationText();

  /**
   * The value of one parameter of an invocation: text for a plain parameter, or the page content
   * of an output parameter (oparam).
   */
  public static class Parameter {
    private String mValue;
    private boolean mOutput;

    /** A plain (not output) parameter. */
    public Parameter(String pValue) {
      this(pValue, false);
    }

    public Parameter(String pValue, boolean pOutput) {
      mValue = pValue;
      mOutput = pOutput;
    }

    public String getValue() {
      return mValue;
    }

    /** True for an output parameter. */
    public boolean isOutput() {
      return mOutput;
    }

    public boolean equals(Object pOther) {
      if (!(pOther instanceof Parameter))
        return false;
      Parameter p = (Parameter) pOther;
      return mOutput == p.mOutput && (mValue == null ? p.mValue == null : mValue.equals(p.mValue));
    }

    public int hashCode() {
      return (mValue == null ? 0 : mValue.hashCode()) + (mOutput ? 1 : 0);
    }

    public String toString() {
      return mValue;
    }
  }
}
