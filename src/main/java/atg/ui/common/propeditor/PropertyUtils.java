/*
 * Converts property values to and from the text shown in table cells. With a property editor,
 * conversion goes through its setValue and getAsText or setAsText and getValue; without one,
 * arrays are handled element by element with the UI editor for their component type, joined or
 * split on ',' or ';'. When parsing fails, blank text for a non-primitive type gives null; other
 * failures show a warning dialog and end in IllegalArgumentException.
 */
package atg.ui.common.propeditor;

import atg.beans.LocalePropertyEditorManager;
import atg.core.util.ClassAlias;
import atg.core.util.StringUtils;
import atg.core.util.TwoDigitYearException;
import atg.ui.common.DevApp;
import atg.ui.common.DevOptionPane;

import java.beans.PropertyEditor;
import java.lang.reflect.Array;
import java.text.MessageFormat;
import java.util.Date;

public class PropertyUtils {
  public static String
    CLASS_VERSION =
      "$Id: //product/DAS/version/11.2/Java/atg/ui/common/propeditor/PropertyUtils.java#3 $$Change: 1174377 $";

  /**
   * Returns null if the editor throws; with no editor, the result is null unless pType is an array
   * type, pValue is non-null and an editor exists for the component type. The given editor is left
   * holding pValue.
   */
  public static String convertToString (Object pValue, PropertyEditor pPropEditor, Class pType) {
    String s = null;
    if (pPropEditor != null) {
      try {
        pPropEditor.setValue(pValue);
        s = pPropEditor.getAsText();
      } catch (Exception e) {
        return null;
      }
    } else if (pType != null && pType.isArray() && pValue != null) {
      Class componentType = pType.getComponentType();
      PropertyEditor pe = LocalePropertyEditorManager.getUIPropertyEditor(componentType);
      if (pe != null) {
        StringBuffer sb = new StringBuffer();
        // Date elements are always separated by ';'. Other elements switch from ',' to ';' once an
        // element contains a comma, for all separators including those before it; for example
        // ["a,b","c"] gives "a,b;c".
        boolean commaSeen = Date.class.isAssignableFrom(componentType);
        for (int i=0; i<Array.getLength(pValue); i++) {
          if (i>0) sb.append(commaSeen ? ';' : ',');
          String elementString = null;
          try {
            pe.setValue(Array.get(pValue, i));
            elementString = pe.getAsText();
          } catch (Exception e){
            return null;
          }
          // A null text for any single element makes the whole result null.
          if (elementString == null) return null;
          if (!commaSeen && elementString.indexOf(',')>=0) {
            commaSeen=true;
            for (int j=0; j<sb.length(); j++) if (sb.charAt(j)==',') sb.setCharAt(j, ';');
          }
          sb.append(elementString);
        }
        s = sb.toString();
      }
    }
    return s;
  }
  /**
   * Returns the parsed value, or null for blank text on a non-primitive type.
   */
  public static Object convertFromString (String pValue, PropertyEditor pPropEditor, Class pType)
    throws IllegalArgumentException
  {
    try {
      if (pPropEditor != null) {
        Object value = null;
        try {
          pPropEditor.setAsText(pValue);
          value = pPropEditor.getValue();
        } catch (TwoDigitYearException exc) {
          throw exc;
        } catch (Exception e) {
          throw new IllegalArgumentException();
        }
        // A null result is an error only for primitive types, which cannot hold null.
        if (value == null && pType.isPrimitive())
          throw new IllegalArgumentException();
        return value;
      } else if (pType.isArray()) {
        Class componentType = pType.getComponentType();
        PropertyEditor pe = LocalePropertyEditorManager.getUIPropertyEditor(componentType);
        if (pe != null) {
          // Semicolons are the separator if the text has any, and always for Date elements,
          // matching convertToString; for example "a,b;c" splits into "a,b" and "c".
          boolean useSemis = pValue.indexOf(';')>=0;
          if (Date.class.isAssignableFrom(componentType))
            useSemis = true;

          // Text that is empty once whitespace is removed gives a zero-length array rather than
          // one empty element.
          String values[] =
            (StringUtils.removeWhiteSpace(pValue).length()>0) ?
            StringUtils.splitStringAtCharacter (pValue, useSemis ? ';' : ',')
            : new String[0];

          Object ret = Array.newInstance (componentType, values.length);
          for (int i=0; i<values.length; i++) {
            Object arrval = null;
            try {
              pe.setAsText (values[i].trim());
              arrval = pe.getValue();
            } catch (TwoDigitYearException exc) {
              throw exc;
            } catch (Exception e) {
              throw new IllegalArgumentException();
            }
            // Elements the editor parses to null keep the array's default, which is null, or zero
            // for primitive component types.
            if (arrval != null) Array.set (ret, i, arrval);
          }
          return ret;
        }
      }
    } catch (IllegalArgumentException e) {
      // Blank or null text on a non-primitive type counts as no value and returns null with no
      // dialog.
      if ((pValue == null || pValue.trim().length()==0) &&
          !pType.isPrimitive())
        return null;
      else {
        if (e instanceof TwoDigitYearException) {
          DevOptionPane.showConfirmDialog(DevApp.getMainFrame(), e.toString (),
                                 DevApp.getResourceString ("componentEditorInvalidValueTitle"),
                                 DevOptionPane.DEFAULT_OPTION, DevOptionPane.WARNING_MESSAGE);

        } else {
          String message =
            MessageFormat.format(DevApp.getResourceString("componentEditorInvalidValueText"),
                                 new Object[] { ClassAlias.encodeClassName(pType) });
          DevOptionPane.showConfirmDialog(DevApp.getMainFrame(), message,
                                 DevApp.getResourceString ("componentEditorInvalidValueTitle"),
                                 DevOptionPane.DEFAULT_OPTION, DevOptionPane.WARNING_MESSAGE);
        }
      }
    }
    // Reached after a warning dialog, and also with no dialog when there is no editor and the type
    // is not an array or has no element editor.
    throw new IllegalArgumentException();
  }
}
