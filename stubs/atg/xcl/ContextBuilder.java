// Stand-in for the outside UI template package: the engine that builds a template's elements into
// a context, handed to every builder.
package atg.xcl;

import java.awt.Component;
import java.awt.Container;
import java.beans.PropertyEditor;
import java.beans.PropertyEditorManager;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

/**
 * Builds the elements of one template into one context, following the rules in {@link Xcl}.
 */
public class ContextBuilder {
  static final ObjectBuilder DEFAULT_BUILDER = new DefaultObjectBuilder();
  static final Map<Class, Class> WRAPPERS = Map.of(
    boolean.class, Boolean.class, byte.class, Byte.class, char.class, Character.class,
    short.class, Short.class, int.class, Integer.class, long.class, Long.class,
    float.class, Float.class, double.class, Double.class);

  XclContext mContext;
  XclTemplate mTemplate;
  /** Ids of the elements being built whose object does not exist yet. */
  Set<String> mBuilding = new HashSet<>();
  boolean mAllBuilt;

  ContextBuilder(XclContext pContext, XclTemplate pTemplate) {
    mContext = pContext;
    mTemplate = pTemplate;
  }

  /** The context being built. */
  public XclContext getContext() {
    return mContext;
  }

  /** Returns the resource string for pKey; throws XclException if there is none. */
  String getResourceString(String pKey) {
    String text = mContext.getResourceString(pKey);
    if (text == null)
      throw new XclException("No resource string " + pKey + " for " + mTemplate);
    return text;
  }

  /** Builds every top-level element once. */
  void buildAll() {
    if (mAllBuilt)
      return;
    mAllBuilt = true;
    for (Element element : mTemplate.mTop)
      build(element);
  }

  /** Builds the element with id pName, if the template has one. */
  void buildNamed(String pName) {
    Element element = mTemplate.mNamed.get(pName);
    if (element != null)
      build(element);
  }

  /** Returns the object of an object element, building it unless it is a reference or built. */
  Object build(Element pElement) {
    if (pElement.hasAttribute("ref"))
      return lookup(pElement.getAttribute("ref"));
    String id = pElement.getAttribute("id");
    if (id.length() == 0)
      return make(pElement, null);
    if (mContext.mElements.containsKey(id))
      return mContext.mElements.get(id);
    if (!mBuilding.add(id))
      throw new XclException("Element " + id + " of " + mTemplate + " refers to itself");
    try {
      return make(pElement, id);
    } finally {
      mBuilding.remove(id);
    }
  }

  /** Returns the named object; throws XclException if the name is unknown. */
  Object lookup(String pName) {
    Object value = mContext.getElement(pName);
    if (value == null && !mContext.mElements.containsKey(pName))
      throw new XclException("No element " + pName + " in " + mTemplate + " or its context");
    return value;
  }

  Object make(Element pElement, String pId) {
    String builderName = pElement.getAttribute("builder");
    Object builder = (builderName.length() == 0) ? DEFAULT_BUILDER : instantiate(builderName);
    if (builder instanceof FunctionBuilder && !(builder instanceof ObjectBuilder))
      return applyFunction((FunctionBuilder) builder, pElement, pId);
    if (!(builder instanceof ObjectBuilder))
      throw new XclException(builderName + " is neither an ObjectBuilder nor a FunctionBuilder");

    ObjectBuilder objectBuilder = (ObjectBuilder) builder;
    Object object = objectBuilder.buildObject(this, pElement);
    if (pId != null)
      mContext.putElement(pId, object);
    if (object instanceof XclObject)
      ((XclObject) object).setContext(mContext);

    String containerName = pElement.getAttribute("container");
    ContainerBuilder container = null;
    if (containerName.length() > 0)
      container = (ContainerBuilder) instantiate(containerName);
    else if (builder instanceof ContainerBuilder)
      container = (ContainerBuilder) builder;
    if (container != null)
      container.configureContainer(this, object, pElement);

    PropertyBuilder properties =
      (builder instanceof PropertyBuilder) ? (PropertyBuilder) builder : null;
    for (Element child : children(pElement)) {
      if (child.getTagName().equals("property"))
        assign(object, child, properties);
      else
        add(container, object, build(child), child);
    }
    return object;
  }

  /** A function element: its properties set the function, its other children are arguments. */
  Object applyFunction(FunctionBuilder pBuilder, Element pElement, String pId) {
    Function function = pBuilder.buildFunction(this, pElement);
    List<XclValue> arguments = new ArrayList<>();
    for (Element child : children(pElement)) {
      if (child.getTagName().equals("property"))
        assign(function, child, null);
      else
        arguments.add(new XclValue(build(child), child));
    }
    Object result = function.apply(this, arguments.toArray(new XclValue[0]), pElement);
    if (pId != null)
      mContext.putElement(pId, result);
    return result;
  }

  void add(ContainerBuilder pContainer, Object pParent, Object pChild, Element pChildElement) {
    if (pContainer != null)
      pContainer.addToContainer(this, pParent, pChild, pChildElement);
    else if (pParent instanceof Container && pChild instanceof Component)
      ((Container) pParent).add((Component) pChild);
    else if (pParent instanceof Collection)
      ((Collection) pParent).add(pChild);
    else
      throw new XclException("No container builder to add " + describe(pChild) + " to "
                             + describe(pParent) + " in " + mTemplate);
  }

  /** Carries out a property element on pObject. */
  void assign(Object pObject, Element pProperty, PropertyBuilder pDefault) {
    String builderName = pProperty.getAttribute("builder");
    PropertyBuilder builder =
      (builderName.length() == 0) ? pDefault : (PropertyBuilder) instantiate(builderName);
    if (pProperty.hasAttribute("name")) {
      assign(pObject, pProperty.getAttribute("name"), propertyValue(pProperty), pProperty, builder);
      return;
    }
    NamedNodeMap attributes = pProperty.getAttributes();
    for (int i = 0; i < attributes.getLength(); i++) {
      Attr attribute = (Attr) attributes.item(i);
      if (!attribute.getName().equals("builder"))
        assign(pObject, attribute.getName(), attribute.getValue(), pProperty, builder);
    }
  }

  void assign(Object pObject, String pName, Object pValue, Element pProperty,
              PropertyBuilder pBuilder) {
    if (pBuilder != null)
      pBuilder.assignProperty(this, pObject, pName, pValue, pProperty);
    else
      setProperty(pObject, pName, pValue);
  }

  Object propertyValue(Element pProperty) {
    if (pProperty.hasAttribute("value"))
      return pProperty.getAttribute("value");
    if (pProperty.hasAttribute("ref"))
      return lookup(pProperty.getAttribute("ref"));
    if (pProperty.hasAttribute("resource"))
      return getResourceString(pProperty.getAttribute("resource"));
    List<Element> values = children(pProperty);
    if (values.size() != 1)
      throw new XclException("Property " + pProperty.getAttribute("name") + " in " + mTemplate
                             + " needs a value, ref or resource attribute or one element");
    return build(values.get(0));
  }

  /**
   * Calls pObject's public one-parameter setter for pName: a String value is converted to the
   * parameter type (see {@link #convert}), any other value must fit it.
   */
  void setProperty(Object pObject, String pName, Object pValue) {
    if (pObject == null)
      throw new XclException("Property " + pName + " set on no object in " + mTemplate);
    String setterName = "set" + Character.toUpperCase(pName.charAt(0)) + pName.substring(1);
    List<Method> setters = new ArrayList<>();
    for (Method method : pObject.getClass().getMethods()) {
      if (method.getName().equals(setterName) && method.getParameterTypes().length == 1)
        setters.add(method);
    }
    if (setters.isEmpty())
      throw new XclException("No property " + pName + " in " + pObject.getClass().getName());
    if (pValue instanceof String) {
      for (Method setter : setters) {
        if (setter.getParameterTypes()[0].isAssignableFrom(String.class)) {
          invoke(setter, pObject, pValue);
          return;
        }
      }
      for (Method setter : setters) {
        Object value;
        try {
          value = convert((String) pValue, setter.getParameterTypes()[0]);
        } catch (XclException exc) {
          continue;
        }
        invoke(setter, pObject, value);
        return;
      }
    } else {
      for (Method setter : setters) {
        if (fits(setter.getParameterTypes()[0], pValue)) {
          invoke(setter, pObject, pValue);
          return;
        }
      }
    }
    throw new XclException("Cannot set property " + pName + " of "
                           + pObject.getClass().getName() + " to " + describe(pValue));
  }

  static boolean fits(Class pType, Object pValue) {
    if (pValue == null)
      return !pType.isPrimitive();
    if (!pType.isPrimitive())
      return pType.isInstance(pValue);
    return WRAPPERS.get(pType).isInstance(pValue);
  }

  /**
   * Converts pText to pType: a String as it is, one character to a char, else through the type's
   * property editor, else through its constructor taking a String.
   */
  static Object convert(String pText, Class pType) {
    if (pType.isAssignableFrom(String.class))
      return pText;
    if (pType == char.class || pType == Character.class) {
      if (pText.length() != 1)
        throw new XclException("\"" + pText + "\" is not one character");
      return pText.charAt(0);
    }
    PropertyEditor editor = PropertyEditorManager.findEditor(pType);
    try {
      if (editor != null) {
        editor.setAsText(pText);
        return editor.getValue();
      }
      return pType.getConstructor(String.class).newInstance(pText);
    } catch (RuntimeException | ReflectiveOperationException exc) {
      throw new XclException("Cannot make a " + pType.getName() + " from \"" + pText + "\"", exc);
    }
  }

  /** Makes an instance of the named class by its constructor without parameters. */
  Object instantiate(String pClassName) {
    Class type = mContext.loadClass(pClassName);
    try {
      Constructor constructor = type.getDeclaredConstructor();
      constructor.trySetAccessible();
      return constructor.newInstance();
    } catch (InvocationTargetException exc) {
      throw new XclException("Cannot make " + pClassName, exc.getCause());
    } catch (ReflectiveOperationException exc) {
      throw new XclException("Cannot make " + pClassName, exc);
    }
  }

  /** Calls pMethod, also when its class is not public; a failure inside it is wrapped. */
  static Object invoke(Method pMethod, Object pTarget, Object... pArguments) {
    try {
      if (!pMethod.canAccess(pTarget))
        pMethod.trySetAccessible();
      return pMethod.invoke(pTarget, pArguments);
    } catch (InvocationTargetException exc) {
      throw new XclException(pMethod.getDeclaringClass().getName() + "." + pMethod.getName()
                             + " failed", exc.getCause());
    } catch (IllegalAccessException exc) {
      throw new XclException(exc);
    }
  }

  static String describe(Object pObject) {
    return (pObject == null) ? "null" : "a " + pObject.getClass().getName();
  }

  /** The child elements of pParent, in document order. */
  static List<Element> children(Element pParent) {
    List<Element> children = new ArrayList<>();
    for (Node node = pParent.getFirstChild(); node != null; node = node.getNextSibling()) {
      if (node.getNodeType() == Node.ELEMENT_NODE)
        children.add((Element) node);
    }
    return children;
  }
}
