/*
 * Picks a dialog-based detail editor for a property by asking a list of managers in order and
 * taking the first non-null editor. Each nested manager checks the property descriptor or its
 * PropertyEditor and, when it applies, returns an anonymous PropertyDetailEditor. editDetails
 * copies the current value into that editor's fields and opens a dialog that calls the Handler on
 * close. getEditResult then builds the new value from those fields, so it must run after
 * editDetails. The default order is custom editor, array, list or set, map, password, then
 * serializable bean.
 */
package atg.ui.common.propeditor;

import atg.beans.DynamicBeanInfo;
import atg.beans.DynamicBeanState;
import atg.beans.DynamicPropertyDescriptor;
import atg.security.PasswordHasher;
import atg.security.PasswordHasherConfigurer;
import atg.ui.common.UIUtilities;
import atg.ui.common.model.PropertyFilter;
import atg.ui.common.model.StandardPropertyFilter;
import atg.xml.XMLFile;

import java.awt.Component;
import java.beans.IntrospectionException;
import java.beans.PropertyEditor;
import java.io.Serializable;
import java.lang.reflect.Array;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public abstract class PropertyDetailEditorManager {
    // CLASS VARIABLES
    //---------------------------------------

    public static String CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/common/propeditor/PropertyDetailEditorManager.java#3 $$Change: 1174377 $";

    /**
     * Order matters because findEditor stops at the first match: a property whose PropertyEditor
     * supports a custom editor opens that editor even if its type is an array, list or map.
     * Arrays.asList yields a fixed-size list, so entries can be replaced but not added or removed.
     */
    static List sDefaultManagers = Arrays.asList(new PropertyDetailEditorManager[] {
            new BeanPropertyDetailEditorManager(),
            new ArrayDetailEditorManager(),
            new CollectionDetailEditorManager(),
            new MapDetailEditorManager(),
            new PasswordDetailEditorManager(),
            new DynamicBeanDetailEditorManager()
        });

    /*==========================================================================
     * MEMBERS
     *--------------------------------------------------------------------------*/

    public abstract PropertyDetailEditor createEditor(DynamicPropertyDescriptor pDescriptor, PropertyEditor pPropertyEditor);


    /*==========================================================================
     * STATIC MEMBERS
     *--------------------------------------------------------------------------*/

    public static PropertyDetailEditor findEditor(Collection pManagers, DynamicPropertyDescriptor pDescriptor, PropertyEditor pPropertyEditor) {
        // Each element must be a PropertyDetailEditorManager or the cast throws; an empty
        // collection, or one where no manager applies, gives null.
        for (Iterator i = pManagers.iterator(); i.hasNext(); ) {
            PropertyDetailEditorManager pdem = (PropertyDetailEditorManager)i.next();
            PropertyDetailEditor pde = pdem.createEditor(pDescriptor, pPropertyEditor);
            if (pde != null)
                return pde;
        }
        return null;
    }

    /**
     * Returns the shared list itself, so a set on it changes the default for every caller.
     */
    public static List defaultManagers() {
        return sDefaultManagers;
    }


    /*==========================================================================
     * NESTED CLASSES
     *--------------------------------------------------------------------------*/

    public static class BeanPropertyDetailEditorManager extends PropertyDetailEditorManager {
        public PropertyDetailEditor createEditor(final DynamicPropertyDescriptor pDescriptor, final PropertyEditor pPropertyEditor) {
            // Applies only when there is an editor and it offers a custom editor component; the
            // edit then happens in that PropertyEditor instance itself.
            if ((pPropertyEditor != null)&&pPropertyEditor.supportsCustomEditor()) {
                return new PropertyDetailEditor() {
                    public void editDetails(Component pDialogParent, Object pObject, PropertyTableConfiguration pTableConfig, Handler pOnClose) {
                        if (pObject != null)
                            pPropertyEditor.setValue(pObject);
                        else {
                            // With no current value, an instance from the property type's
                            // no-argument constructor seeds the editor; if that fails, the editor
                            // keeps whatever value it had.
                            try {
                                pPropertyEditor.setValue(pDescriptor.getPropertyType().newInstance());
                            } catch (Throwable t) {
                                // do nothing...
                            }
                        }
                        PropertyEditorDialog dialog = new PropertyEditorDialog(pDialogParent, pPropertyEditor, pDescriptor.getDisplayName(), pOnClose);
                        UIUtilities.positionDialog(dialog);
                        dialog.show();
                    }
                    public Object getEditResult() {
                        // The result is whatever value the PropertyEditor holds after the dialog.
                        return pPropertyEditor.getValue();
                    }
                };
            }
            return null;
        }
    }

    public static class ArrayDetailEditorManager extends PropertyDetailEditorManager {
        public PropertyDetailEditor createEditor(final DynamicPropertyDescriptor pDescriptor, PropertyEditor pPropertyEditor) {
            Class type = pDescriptor.getPropertyType();
            // Chosen purely because the declared property type is an array.
            if (type.isArray()) {
                return new PropertyDetailEditor() {
                    ArrayList contents;
                    public void editDetails(Component pDialogParent, Object pObject, PropertyTableConfiguration pTableConfig, Handler pOnClose) {
                        // Any failure here is printed and swallowed, so no dialog opens and the
                        // handler is not called.
                        try {
                        contents = new ArrayList();
                        // contents is a fresh list on each call; a null array gives an empty list.
                        if (pObject != null) {
                                // Add array objects to list.
                                int len = Array.getLength(pObject);
                                contents.ensureCapacity(len);
                                for (int i = 0;i < len;i++) {
                                    contents.add(i, Array.get(pObject, i));
                                }
                            }
                            // The dialog is given contents, and getEditResult later reads
                            // contents.
                            PropertyEditor pe = new PropertyTable.InteractiveCollectionEditor(pDescriptor, pTableConfig);
                            pe.setValue(contents);
                            PropertyEditorDialog dialog = new PropertyEditorDialog(pDialogParent, pe, pDescriptor.getDisplayName(), pOnClose);
                            UIUtilities.positionDialog(dialog);
                            dialog.show();
                        } catch (Throwable t) {
                            t.printStackTrace();
                        }
                    }

                    // Builds a new array of the component type from contents with nulls dropped,
                    // removing them from contents too. Example: contents [a, null, b] becomes the
                    // two-element array [a, b].
                    public Object getEditResult() {
                        // Eliminate null values.
                        for (Iterator iter = contents.iterator();iter.hasNext();) {
                            if (iter.next() == null)
                                iter.remove();
                        }
                        // Create new array of array property type with displayed count.
                        int len = contents.size();
                        // The length is taken after null removal, so every slot gets an element.
                        Object array = Array.newInstance(pDescriptor.getComponentPropertyType(), len);
                        // Iterate through the list assigning non-null values into array.
                        int index = 0;
                        for (Iterator i = contents.iterator();i.hasNext();index++) {
                            Object value = i.next();
                            if (value != null)
                                Array.set(array, index, value);
                        }
                        // Return new value from array.
                        return array;
                    }
                };
            }
            return null;
        }
    }

    public static class CollectionDetailEditorManager extends PropertyDetailEditorManager {
        public PropertyDetailEditor createEditor(final DynamicPropertyDescriptor pDescriptor, PropertyEditor pPropertyEditor) {
            Class type = pDescriptor.getPropertyType();
            // Matches declared types that are List or Set or a subtype; other Collection types are
            // left to later managers.
            if (List.class.isAssignableFrom(type) || Set.class.isAssignableFrom(type)) {
                return new PropertyDetailEditor() {
                    ArrayList contents;
                    Collection value;
                    boolean changesApplied = false;
                    public void editDetails(Component pDialogParent, Object pObject, PropertyTableConfiguration pTableConfig, Handler pOnClose) {
                        // value keeps the original collection and contents is the working copy
                        // given to the dialog, so the original itself is never handed to the
                        // dialog.
                        value = (Collection)pObject;
                        contents = (value != null) ? new ArrayList(value) : new ArrayList();
                        PropertyEditor pe = new PropertyTable.InteractiveCollectionEditor(pDescriptor, pTableConfig);
                        pe.setValue(contents);
                        PropertyEditorDialog dialog = new PropertyEditorDialog(pDialogParent, pe, pDescriptor.getDisplayName(), pOnClose);
                        UIUtilities.positionDialog(dialog);
                        dialog.show();
                    }
                    // Builds a new collection: ArrayList for List property types, HashSet
                    // otherwise, with null elements dropped. Example: a Set property with contents
                    // [x, null, x] yields a HashSet holding just x; empty or null contents yield
                    // an empty collection rather than null.
                    public Object getEditResult() {
                        if (!changesApplied) {
                            if ((contents == null)||(contents.size() == 0)) {
                                if (List.class.isAssignableFrom(pDescriptor.getPropertyType()))
                                    value = new ArrayList();
                                else
                                    value = new HashSet();
                            } else {
                                // Eliminate null values.
                                for (Iterator iter = contents.iterator();iter.hasNext();) {
                                    if (iter.next() == null)
                                        iter.remove();
                                }

                                if (List.class.isAssignableFrom(pDescriptor.getPropertyType()))
                                    value = new ArrayList(contents);
                                else
                                    value = new HashSet(contents);
                            }
                        }

                        return value;
                    }
                };
            }
            return null;
        }
    }

    public static class MapDetailEditorManager extends PropertyDetailEditorManager {
        public PropertyDetailEditor createEditor(final DynamicPropertyDescriptor pDescriptor, PropertyEditor pPropertyEditor) {
            Class type = pDescriptor.getPropertyType();
            // Any Map subtype matches; the result is a HashMap or null whatever the declared type.
            if (Map.class.isAssignableFrom(type)) {
                return new PropertyDetailEditor() {
                    HashMap contents;
                    Map value;
                    public void editDetails(Component pDialogParent, Object pObject, PropertyTableConfiguration pTableConfig, Handler pOnClose) {
                        value = (Map)pObject;
                        // Edits go into a HashMap copy; the original map is kept only to tell a
                        // missing value from an emptied one.
                        contents = (value != null) ? new HashMap(value) : new HashMap();
                        PropertyEditor pe = new PropertyTable.InteractiveMapEditor(pDescriptor, pTableConfig);
                        pe.setValue(contents);
                        PropertyEditorDialog dialog = new PropertyEditorDialog(pDialogParent, pe, pDescriptor.getDisplayName(), pOnClose);
                        UIUtilities.positionDialog(dialog);
                        dialog.show();
                    }
                    public Object getEditResult() {
                        // Null only when there was no map to begin with and none was added.
                        // Example: a null map left empty stays null, but an existing map cleared
                        // to empty returns an empty HashMap.
                        return ((value == null)&&contents.isEmpty()) ? null : contents;
                    }
                };
            }
            return null;
        }
    }

    public static class PasswordDetailEditorManager extends PropertyDetailEditorManager {
        /**
         * Static, so shared by all instances of this manager: each getPasswordHasher call
         * overwrites it, null included, and editDetails passes whatever value is current when the
         * dialog opens.
         */
        private static PasswordHasherConfigurer mPasswordHahserConfigurer = null;

        public PropertyDetailEditor createEditor(final DynamicPropertyDescriptor pDescriptor, PropertyEditor pPropertyEditor) {
            // The manager applies only when the descriptor yields a hasher; otherwise later
            // managers in the list get their turn.
            PasswordHasher hasher = getPasswordHasher(pDescriptor);
            if (hasher != null) {
                return new PropertyDetailEditor() {
                    PasswordPropertyDialog dialog;
                    public void editDetails(Component pDialogParent, Object pObject, PropertyTableConfiguration pTableConfig, Handler pOnClose) {
                        // Nothing from pObject reaches the dialog, so the password is entered
                        // fresh.
                        dialog = new PasswordPropertyDialog(pDialogParent, hasher, pDescriptor.getDisplayName(), pOnClose, mPasswordHahserConfigurer);
                        UIUtilities.positionDialog(dialog);
                        dialog.show();
                    }
                    public Object getEditResult() {
                        // Needs editDetails to have run, since that is where the dialog is
                        // created.
                        return dialog.getEncryptedPassword();
                    }
                };
            }
            return null;
        }

        private PasswordHasher getPasswordHasher(DynamicPropertyDescriptor pDescriptor) {
            // lets check and see if a PasswordHasherConfigurer is set.
            // passwordHasherConfigurer is set on property descriptor Object using naming convension
           mPasswordHahserConfigurer = (PasswordHasherConfigurer)pDescriptor.getValue("passwordHasherConfigurer");

           if( mPasswordHahserConfigurer !=null ) {
               PasswordHasher hasher = mPasswordHahserConfigurer.getPasswordHasher();
               if( hasher !=null ) return hasher;
           }

            // The class is loaded through this class's class loader and built with its no-argument
            // constructor. Load, instantiation or access failures are printed and yield null, so
            // the property falls through to later managers.
            String hasherClassName = (String)pDescriptor.getValue("passwordHasherClass");
            if (hasherClassName != null) {
                try {
                    return (PasswordHasher)getClass().getClassLoader().loadClass(hasherClassName).newInstance();
                } catch (ClassNotFoundException exc) {
                    exc.printStackTrace();
                    return null;
                } catch (InstantiationException exc) {
                    exc.printStackTrace();
                    return null;
                } catch (IllegalAccessException exc) {
                    exc.printStackTrace();
                    return null;
                }
            }
            return null;
        }
    }

    public static class DynamicBeanDetailEditorManager extends PropertyDetailEditorManager {
        public PropertyDetailEditor createEditor(final DynamicPropertyDescriptor pDescriptor, PropertyEditor pPropertyEditor) {
            // Applies to Serializable property types, other than Number and XMLFile types, whose
            // bean info has at least one property that StandardPropertyFilter accepts.
            if (Serializable.class.isAssignableFrom(pDescriptor.getPropertyType()) &&
                    hasEditableProperties(pDescriptor) &&
                    !Number.class.isAssignableFrom(pDescriptor.getPropertyType()) &&
                    !XMLFile.class.isAssignableFrom(pDescriptor.getPropertyType())) {
                return new PropertyDetailEditor() {
                    Object value;
                    DynamicBeanState state;
                    boolean changesApplied = false;
                    public void editDetails(Component pDialogParent, Object pObject, PropertyTableConfiguration pTableConfig, Handler pOnClose) {
                        try {
                            if (pObject != null) {
                                value = pObject;
                            } else {
                                // create a new instance.
                                try {
                                    Class propType = pDescriptor.getPropertyType();
                                    // Timestamp has no no-argument constructor, so it is seeded
                                    // with the current time instead of going through newInstance.
                                    if (propType.getName().equals("java.sql.Timestamp"))
                                        value = new Timestamp(System.currentTimeMillis());
                                    else
                                        value = propType.newInstance();
                                } catch (Throwable t) {
                                    // If no instance can be made, the handler is called with
                                    // pCanceled false and no dialog opens, leaving value null.
                                    pOnClose.editDone(false);
                                    return;
                                }
                            }
                            if (value != null) {
                                // The dialog edits a DynamicBeanState wrapper rather than value
                                // itself; the edits reach value only when getEditResult applies
                                // them.
                                state = new DynamicBeanState(value);
                                PropertyEditor pe = new PropertyTable.InteractiveDynamicBeanEditor(pTableConfig);
                                pe.setValue(state);
                                PropertyEditorDialog dialog = new PropertyEditorDialog(pDialogParent, pe, pDescriptor.getDisplayName(), pOnClose);
                                UIUtilities.positionDialog(dialog);
                                dialog.show();
                            }
                        } catch (Throwable t) {
                            t.printStackTrace();
                        }
                    }

                    // Applies the wrapper's changes to value at most once, so repeated calls
                    // return the same object without reapplying. A failure while applying is
                    // printed, and value is still returned.
                    public Object getEditResult() {
                        if (!changesApplied) {
                            try {
                                state.applyChanges(value);
                            } catch (Throwable t) {
                                t.printStackTrace();
                            }
                            changesApplied = true;
                        }
                        return value;
                    }
                };
            }
            return null;
        }

        /**
         * True when the property type's bean info lists any property that StandardPropertyFilter
         * accepts; missing bean info or an introspection failure counts as none.
         */
        private boolean hasEditableProperties(DynamicPropertyDescriptor pDescriptor) {
            try {
                DynamicBeanInfo dbi = pDescriptor.getPropertyBeanInfo();
                if (dbi == null)
                    return false;
                PropertyFilter filter = new StandardPropertyFilter();
                DynamicPropertyDescriptor[] descriptors = dbi.getPropertyDescriptors();
                for (int i = 0;i < descriptors.length;i++) {
                    if (filter.acceptProperty(descriptors[i]))
                        return true;
                }
                return false;
            } catch (IntrospectionException exc) {
                return false;
            }
        }
    }

}
