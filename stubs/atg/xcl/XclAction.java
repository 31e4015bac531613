// Stand-in for the outside UI template package: an action handler that calls a method of a named
// object of its context, e.g. the dialog's ok().
package atg.xcl;

import java.lang.reflect.Method;

/**
 * Calls the public method named by property "method" on the context element named by property
 * "target". The target is looked up each time the action runs, so a caller may put it into the
 * context after the template is built (as the dialogs put themselves under "dialog").
 */
public class XclAction implements XclObject {
  XclContext mContext;
  String mTarget;
  String mMethod;

  public void setContext(XclContext pContext) {
    mContext = pContext;
  }

  public void setTarget(String pTarget) {
    mTarget = pTarget;
  }

  public void setMethod(String pMethod) {
    mMethod = pMethod;
  }

  /**
   * Calls the method with pArgument if that is not null and the method has a public form of one
   * parameter that takes it; else the form without parameters; returns the method's result.
   */
  public Object doAction(Object pArgument) {
    Object target = mContext.getElement(mTarget);
    if (target == null)
      throw new XclException("No element " + mTarget + " for action method " + mMethod);
    Method one = null;
    Method none = null;
    for (Method method : target.getClass().getMethods()) {
      Class[] types = method.getParameterTypes();
      if (!method.getName().equals(mMethod))
        continue;
      if (types.length == 0)
        none = method;
      else if (types.length == 1 && (pArgument == null ? !types[0].isPrimitive()
                                                       : types[0].isInstance(pArgument)))
        one = method;
    }
    if (one != null && (pArgument != null || none == null))
      return ContextBuilder.invoke(one, target, pArgument);
    if (none == null)
      throw new XclException("No method " + mMethod + " in " + target.getClass().getName());
    return ContextBuilder.invoke(none, target);
  }
}
