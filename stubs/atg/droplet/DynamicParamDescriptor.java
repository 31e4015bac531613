// Stand-in for atg.droplet.DynamicParamDescriptor: a parameter whose type follows from another
// parameter of the same invocation (for example the element of an array parameter).
package atg.droplet;

/**
 * A parameter whose type is that of another parameter, or that of the elements of another
 * (array) parameter, as resolved in the scope the invocation is in.
 */
public class DynamicParamDescriptor extends ParamDescriptor {
  private String mBaseParamName;
  private boolean mElementType;

  /**
   * @param pBaseParamName the parameter the type comes from
   * @param pElementType true if the type is the element type of that parameter's array type
   */
  public DynamicParamDescriptor(String pName, String pDescription, Class pParamClass,
                                boolean pOptional, boolean pLocal,
                                ParamDescriptor[] pRenderParamDescriptors,
                                String pBaseParamName, boolean pElementType) {
    super(pName, pDescription, pParamClass, pOptional, pLocal, pRenderParamDescriptors);
    mBaseParamName = pBaseParamName;
    mElementType = pElementType;
  }

  /** The type of this parameter in the given scope, or null if it cannot be told. */
  public ObjectTypeInfo getParamInfo(ParamDescriptorResolver pResolver) {
    ObjectTypeInfo base = pResolver.getParamInfo(mBaseParamName);
    if (base == null || !mElementType)
      return base;
    Class c = base.getClassInfo();
    return c != null && c.isArray() ? new ClassObjectTypeInfo(c.getComponentType()) : null;
  }
}
