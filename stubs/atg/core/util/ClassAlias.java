// Stand-in for the outside class alias: a serializable reference to a class by name, resolved
// again (lazily) on the side that reads it, plus the source-style class name codec.
package atg.core.util;

import java.io.Serializable;

/** A class held by its encoded name so that it survives serialization. */
public class ClassAlias implements Serializable {

  private final String mClassName;
  private transient Class mClass;

  public ClassAlias(Class pClass) {
    mClass = pClass;
    mClassName = encodeClassName(pClass);
  }

  /** The class, resolved from its name if needed; null when it cannot be loaded here. */
  public Class getAliasedClass() {
    if (mClass == null && mClassName != null) {
      try {
        mClass = decodeClassName(mClassName);
      } catch (ClassNotFoundException exc) {
        return null;
      }
    }
    return mClass;
  }

  /** Source-style name: "int", "java.lang.String", "java.lang.String[][]"; null for null. */
  public static String encodeClassName(Class pClass) {
    return pClass == null ? null : pClass.getTypeName();
  }

  /** Inverse of encodeClassName; also accepts JVM array names such as "[Ljava.lang.String;". */
  public static Class decodeClassName(String pName) throws ClassNotFoundException {
    if (pName == null) throw new ClassNotFoundException("null");
    String name = pName.trim();
    int dims = 0;
    while (name.endsWith("[]")) {
      name = name.substring(0, name.length() - 2).trim();
      dims++;
    }
    Class c = primitive(name);
    if (c == null) c = load(name);
    if (dims > 0) c = java.lang.reflect.Array.newInstance(c, new int[dims]).getClass();
    return c;
  }

  static Class primitive(String pName) {
    switch (pName) {
      case "boolean": return boolean.class;
      case "byte": return byte.class;
      case "char": return char.class;
      case "short": return short.class;
      case "int": return int.class;
      case "long": return long.class;
      case "float": return float.class;
      case "double": return double.class;
      case "void": return void.class;
      default: return null;
    }
  }

  static Class load(String pName) throws ClassNotFoundException {
    ClassLoader cl = Thread.currentThread().getContextClassLoader();
    try {
      if (cl != null) return Class.forName(pName, false, cl);
    } catch (ClassNotFoundException exc) {
      // fall through to this class's loader
    }
    return Class.forName(pName, false, ClassAlias.class.getClassLoader());
  }
}
