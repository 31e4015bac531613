// Stand-in for atg.droplet.ParamDescriptorResolver: what resolves the types of the params and
// beans visible at a place in a page.
package atg.droplet;

/**
 * Resolves the type of a parameter or bean name in a scope (a page element or an invocation).
 * Each method returns null when the name is unknown.
 */
public interface ParamDescriptorResolver {
  /** The type of the named parameter. */
  public ObjectTypeInfo getParamInfo(String pName);

  /** The type named by a parameter type name. */
  public ObjectTypeInfo getParamInfoFromType(String pType);

  /** The type of the named bean (component). */
  public ObjectTypeInfo getBeanInfo(String pName);

  /** The type named by a bean class name. */
  public ObjectTypeInfo getBeanInfoFromType(String pType);
}
