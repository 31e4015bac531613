// Stand-in for the server framework's PropertyEditors: the registry of the property editors used
// to read configuration text, and the editors for strings, files, classes, Properties and Object.
package atg.nucleus;

import java.beans.PropertyEditor;
import java.beans.PropertyEditorManager;
import java.beans.PropertyEditorSupport;
import java.io.File;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.StringTokenizer;

/**
 * Finds the property editor of a type: one registered here (for any thread), else the JDK's
 * PropertyEditorManager (primitives, wrappers, enums...).
 */
public class PropertyEditors {
  static Hashtable<Class, Class> sEditors = new Hashtable<Class, Class>();

  /** Registers the editors of this class. */
  public static void registerEditors() {
    registerEditor(String.class, StringPropertyEditor.class);
    registerEditor(File.class, FilePropertyEditor.class);
    registerEditor(Class.class, ClassPropertyEditor.class);
    registerEditor(Properties.class, PropertiesPropertyEditor.class);
    registerEditor(Object.class, ObjectPropertyEditor.class);
  }

  /** Registers pEditorClass for pType; a null editor class removes the registration. */
  public static void registerEditor(Class pType, Class pEditorClass) {
    if (pEditorClass == null)
      sEditors.remove(pType);
    else
      sEditors.put(pType, pEditorClass);
  }

  /** A new editor for pType, or null if it has none. */
  public static PropertyEditor getPropertyEditor(Class pType) {
    Class editorClass = sEditors.get(pType);
    if (editorClass != null) {
      try {
        return (PropertyEditor) editorClass.getDeclaredConstructor().newInstance();
      }
      catch (ReflectiveOperationException exc) {
        return null;
      }
    }
    return PropertyEditorManager.findEditor(pType);
  }

  /** Edits a String as itself. */
  public static class StringPropertyEditor extends PropertyEditorSupport {
    public void setAsText(String pText) {
      setValue(pText);
    }
  }

  /** Edits a File by its path; empty text is null. */
  public static class FilePropertyEditor extends PropertyEditorSupport {
    public void setAsText(String pText) {
      setValue((pText == null || pText.trim().length() == 0) ? null : new File(pText.trim()));
    }

    public String getAsText() {
      return (getValue() == null) ? "" : ((File) getValue()).getPath();
    }
  }

  /** Edits a Class by its name, loaded through Nucleus's class loader. */
  public static class ClassPropertyEditor extends PropertyEditorSupport {
    public void setAsText(String pText) {
      if (pText == null || pText.trim().length() == 0) {
        setValue(null);
        return;
      }
      try {
        setValue(Class.forName(pText.trim(), false, Nucleus.getClassLoader()));
      }
      catch (ClassNotFoundException | LinkageError exc) {
        throw new IllegalArgumentException("No class " + pText);
      }
    }

    public String getAsText() {
      return (getValue() == null) ? "" : ((Class) getValue()).getName();
    }
  }

  /** Edits Properties as "key=value" pairs separated by commas. */
  public static class PropertiesPropertyEditor extends PropertyEditorSupport {
    public void setAsText(String pText) {
      Properties props = new Properties();
      for (StringTokenizer st = new StringTokenizer((pText != null) ? pText : "", ","); st.hasMoreTokens();) {
        String item = st.nextToken();
        int eq = item.indexOf('=');
        if (eq > 0)
          props.setProperty(item.substring(0, eq).trim(), item.substring(eq + 1).trim());
      }
      setValue(props);
    }

    public String getAsText() {
      Properties props = (Properties) getValue();
      if (props == null)
        return "";
      StringBuilder sb = new StringBuilder();
      for (Enumeration e = props.propertyNames(); e.hasMoreElements();) {
        String key = (String) e.nextElement();
        sb.append(sb.length() > 0 ? "," : "").append(key).append('=').append(props.getProperty(key));
      }
      return sb.toString();
    }
  }

  /** Edits an Object-typed property as text: the value set from text is the String. */
  public static class ObjectPropertyEditor extends PropertyEditorSupport {
    public void setAsText(String pText) {
      setValue(pText);
    }

    public String getAsText() {
      return (getValue() == null) ? "" : getValue().toString();
    }
  }
}
