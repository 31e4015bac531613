// Stand-in for the outside registry of locale-aware property editors: editor classes by value
// type (dates by default), created for the default locale, with the server framework's
// PropertyEditors as the fallback for types it does not hold.
package atg.beans;

import atg.nucleus.PropertyEditors;
import java.beans.PropertyEditor;
import java.lang.reflect.Method;
import java.sql.Timestamp;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/** Locale-aware property editor look-up. */
public class LocalePropertyEditorManager {

  static final Map<Class, Class> sEditors = new HashMap<>();
  static {
    sEditors.put(Date.class, LocalePropertyEditors.LocaleDatePropertyEditor.class);
    sEditors.put(java.sql.Date.class, LocalePropertyEditors.LocaleSQLDatePropertyEditor.class);
    sEditors.put(Timestamp.class, LocalePropertyEditors.LocaleTimestampDatePropertyEditor.class);
  }

  /** Registers pEditorClass for pType; a null class removes the locale editor of pType. */
  public static synchronized void registerEditor(Class pType, Class pEditorClass) {
    if (pEditorClass == null) sEditors.remove(pType);
    else sEditors.put(pType, pEditorClass);
  }

  /**
   * A new editor for pType in the default locale: the registered locale editor, else the
   * framework's editor for the type, else null.
   */
  public static PropertyEditor getUIPropertyEditor(Class pType) {
    Class editorClass;
    synchronized (LocalePropertyEditorManager.class) {
      editorClass = sEditors.get(pType);
    }
    if (editorClass != null) return instantiate(editorClass);
    return PropertyEditors.getPropertyEditor(pType);
  }

  /**
   * Makes an editor of pEditorClass and, if it has a public setLocale(Locale), gives it the
   * default locale. Null if the class cannot be instantiated.
   */
  static PropertyEditor instantiate(Class pEditorClass) {
    try {
      PropertyEditor pe = (PropertyEditor) pEditorClass.getDeclaredConstructor().newInstance();
      try {
        Method m = pEditorClass.getMethod("setLocale", Locale.class);
        m.invoke(pe, Locale.getDefault());
      } catch (NoSuchMethodException exc) {
        // not locale-aware
      }
      return pe;
    } catch (ReflectiveOperationException | ClassCastException exc) {
      return null;
    }
  }
}
