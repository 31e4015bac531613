/*
 * Edits a property-table cell holding a ConfigurationProperty by switching between a
 * constant-value editor and a link editor, each shown as a card of a CardLayout.
 * getTableCellEditorComponent builds a new constant editor on each call, and setEditedValue then
 * picks the delegate from the value's type and shows the matching card. Both delegates report back
 * through the CellEditorListener methods, and fireEditingStopped turns the delegate's result into
 * this editor's value, wrapping constants back into ConfigurationConstant. The link button opens a
 * picker, and the nested detail editor managers adapt array, ServiceMap and plain detail editors
 * to configuration values.
 */
package atg.ui.common.propeditor;

import atg.beans.DynamicPropertyDescriptor;
import atg.beans.LocalePropertyEditorManager;
import atg.nucleus.ConfigurationConstant;
import atg.nucleus.ConfigurationProperty;
import atg.nucleus.ConfigurationRef;
import atg.nucleus.ConfigurationRefArray;
import atg.nucleus.ConfigurationRefMap;
import atg.nucleus.PropertyEditors;
import atg.nucleus.ServiceMap;
import atg.ui.common.EditorButton;
import atg.ui.common.LinkPicker;
import atg.ui.common.UIUtilities;
import atg.ui.common.model.ProjectModel;
import atg.ui.component.ComponentEditor;
import atg.ui.component.ComponentPicker;
import atg.ui.component.model.ComponentTreeObject;
import atg.ui.component.model.ComponentTypeFilter;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyEditor;
import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Dictionary;
import java.util.Enumeration;
import java.util.EventObject;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;

import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.table.TableModel;

/**
 * A CellEditor that provides either a property editor from the PropertyEditorManager or a link editor
 */
@SuppressWarnings("serial")
public class ConfigCellEditor extends DetailCellEditor implements CellEditorListener
{	
	public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.2/Java/atg/ui/common/propeditor/ConfigCellEditor.java#3 $$Change: 1174377 $";

	/**
	 * Flips mCardPanel between the LINK card, which is mLinkCellEditor, and the VALUE card, which
	 * is mValuePanel holding the current constant editor.
	 */
	CardLayout		 		mCardLayout;
	JPanel			 		mCardPanel;
	JPanel			 		mValuePanel;
	ProjectModel	 		mModel;
	ComponentEditor	 		mComponentEditor;
	EditorButton     	 	mLinkButton;
	/**
	 * Chooses the picker used by linkButtonPressed: LinkPicker when true, ComponentPicker yielding
	 * a plain ConfigurationRef when false; getTableCellEditorComponent overwrites it from the
	 * table column on each call.
	 */
	boolean			 		mAllowLinkedProperties = true;
	boolean			 		mLiveValueEditor = false;
	
	/**
	 * Receives start and stop calls; it is mConstantCellEditor, mLinkCellEditor or null, and
	 * fireEditingStopped compares it by identity to decide whose result to read.
	 */
	PropertyCellEditor 		mDelegateCellEditor;
	
	// the editor we use for constant values
	PropertyCellEditor 		mConstantCellEditor;
	
	// the editor we use for links to other components
	LinkCellEditor	 		mLinkCellEditor;

	/**
	 * Card names for mCardLayout; each must match the name the card was added under in
	 * buildComponents.
	 */
	public final static String LINK = "link";
	public final static String VALUE = "value";

	public ConfigCellEditor() 
	{
		this (null, null);
	}

	public ConfigCellEditor(ProjectModel pModel) 
	{
		this (pModel, null);
	}

	public ConfigCellEditor(ProjectModel pModel,
						 ComponentEditor pComponentEditor) 
	{
		mModel = pModel;
		mComponentEditor = pComponentEditor;
		
		ArrayList detailEditorManagers = new ArrayList();
		// The array and ServiceMap managers go ahead of the default managers, and each default
		// manager is wrapped so that it sees and returns ConfigurationConstant values.
		detailEditorManagers.add(new RefArrayDetailEditorManager());
		detailEditorManagers.add(new RefMapDetailEditorManager());
		Iterator i = PropertyDetailEditorManager.defaultManagers().iterator();
		while (i.hasNext()) {
			detailEditorManagers.add(new ConstantDetailEditorManager(
								(PropertyDetailEditorManager)i.next()));
		}		
		setDetailEditorManagers(detailEditorManagers);
		
		// make the link cell editor
		mLinkCellEditor = new LinkCellEditor(mModel, mComponentEditor);
		// Listening here routes a finished link edit through editingStopped into
		// fireEditingStopped, which copies the link value into this editor.
		mLinkCellEditor.addCellEditorListener(this);
		// Must follow the creation of mLinkCellEditor, since that editor is added as the LINK
		// card.
		buildComponents();
	}

	private void buildComponents() 
	{
		mCardLayout = new CardLayout();
		mCardPanel = new JPanel();
		mCardPanel.setLayout(mCardLayout);
		mValuePanel = new JPanel(new BorderLayout());
		mCardPanel.add(mLinkCellEditor, LINK);
		mCardPanel.add(mValuePanel, VALUE);
		add(mCardPanel, BorderLayout.CENTER);
		
		mLinkButton = new EditorButton(EditorButton.LINK);
		// The picked value is committed at once; if the picker returns nothing, setValue is
		// skipped but fireEditingStopped still runs and commits the current delegate's value.
		mLinkButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				linkButtonPressed();
				fireEditingStopped();
			}	
		});
	}
	
	/**
	 * Normally true.  If false then only config refs will be generated
	 */
	public void setAllowLinkedProperties(boolean pAllowLinkedProperties) {
		mAllowLinkedProperties = pAllowLinkedProperties;
	}
	
	public boolean getAllowLinkedProperties() {
		return mAllowLinkedProperties;
	}
	
	public void setModel(ProjectModel pModel) {
		mModel = pModel;
	}
	
	/**
	 * Indicates that the cell editor should determine, dynamically, what property editor to use.
	 */
	public void setLiveValueEditor(boolean pLiveValueEditor) {
		mLiveValueEditor = pLiveValueEditor;
	}
	
	public boolean isLiveValueEditor() {
		return mLiveValueEditor;
	}

	public void linkButtonPressed()
	{
		// The busy state is ended in finally, so it is cleared even when a picker throws.
		UIUtilities.startBusyOperation(this);
		ConfigurationProperty cp = null;
		try {
			if (mAllowLinkedProperties) {
				cp = LinkPicker.getProperty(UIUtilities.getFrameAncestor(this), 
										 null, 
										 mModel,
										 getType(),
										 getCellConfigProperty());			
			} else {
				ComponentTypeFilter filter = new ComponentTypeFilter(getType());
				String oldCompName = null;
				// Only a current ConfigurationRef preselects a component in the picker; any other
				// cell value opens it with no selection.
				if (getCellConfigProperty() instanceof ConfigurationRef) {
					oldCompName = ((ConfigurationRef)getCellConfigProperty()).getRefName();
				}
				ComponentTreeObject comp = 
						ComponentPicker.getComponent(UIUtilities.getFrameAncestor(this),
												 null,
												 mModel,
												 filter,
												 oldCompName);
				if (comp != null) {
					cp = new ConfigurationRef(comp.getPathname());
				}
			}
		} finally {
			UIUtilities.endBusyOperation(this);
		}
		if (cp != null) {
			setValue(cp);
		}
	}
	
	/**
	 * Stores the value in the superclass first, then routes it to the delegate that suits its
	 * type.
	 */
	public void setValue(Object value) 
	{
		super.setValue(value);
		setEditedValue(value);
	}

	protected void setEditedValue(Object value)
	{
		// Null and constants go to the constant editor with the unwrapped value, while refs, ref
		// arrays and ref maps go to the link editor as they are; when mConstantCellEditor is still
		// null the delegate stays null and the card is left unchanged.
		if (value == null || value instanceof ConfigurationConstant) {	
			Object constValue = null;
			if (value != null) {
				constValue = ((ConfigurationConstant)value).getConstantValue();
			}
			mDelegateCellEditor = mConstantCellEditor;
			if (mDelegateCellEditor != null) {
				mDelegateCellEditor.getTableCellEditorComponent(
										getPropertyTable(),
										constValue,
										true,
										getRow(),
										getColumn());
				mCardLayout.show(mCardPanel, VALUE);
			}
		} else {
			mDelegateCellEditor = mLinkCellEditor;
			if (mDelegateCellEditor != null) {
				mDelegateCellEditor.getTableCellEditorComponent(
										getPropertyTable(),
										value,
										true,
										getRow(),
										getColumn());
				mCardLayout.show(mCardPanel, LINK);
			}
		}
	}
	
	protected ConfigurationProperty getCellConfigProperty() 
	{
		// Assumes the stored cell value is a ConfigurationProperty or null; any other type fails
		// this cast.
		return (ConfigurationProperty)getCellEditorValue();
	}
	
	/** 
	 * Building the return component is where the behavior of the editor
	 * changes substantially, depending on the property that's selected.
	 */
	public Component getTableCellEditorComponent(JTable table,
												 Object value,
												 boolean isSelected,
												 int row,
												 int column) 
	{
		// reset the delegate cell editors on every invocation
		mConstantCellEditor = null;
		mDelegateCellEditor = null;
		
		super.getTableCellEditorComponent(table, value, isSelected, row, column);

		PropertyEditor pe = getPropertyEditor();
		// A property editor with tags gets a choice editor; otherwise an ObjectCellEditor with no
		// detail managers of its own, leaving detail editing to the wrapped managers set on this
		// editor.
		if (pe != null && pe.getTags() != null) {
			// choice editor...
			mConstantCellEditor = new TagCellEditor();		
		} else {
			ObjectCellEditor oce = new ObjectCellEditor();
			// override the manager list so it's empty
			oce.setDetailEditorManagers(Collections.EMPTY_LIST);		
			mConstantCellEditor = oce;
		} 
		// Its stop is heard by editingStopped, so the entered value is wrapped into a
		// ConfigurationConstant in fireEditingStopped.
		mConstantCellEditor.addCellEditorListener(this);

		// Removes the constant editor from the previous call so that only the new one sits in the
		// VALUE card.
		mValuePanel.removeAll();
		mValuePanel.add(mConstantCellEditor, BorderLayout.CENTER);
		
		// Must come after mConstantCellEditor is built, otherwise a null or constant value leaves
		// no delegate.
		setEditedValue(value);
		
		TableModel model = table.getModel();
		// In a linkable column the link button is always shown; elsewhere it is shown only when
		// there is no property editor or only the generic object editor and the type is not an
		// array, so a String[] property never gets the button.
		if (model instanceof LinkablePropertyTableModel 
		 && ((LinkablePropertyTableModel)model).isLinkableColumn(column)) {
			mLinkButton.setVisible(true);
			setAllowLinkedProperties(true);
			setLiveValueEditor(false);
		} else {
			setAllowLinkedProperties(false);
			setLiveValueEditor(true);
			if (isLiveValueEditor()) {
				mLinkButton.setVisible((pe == null || pe instanceof PropertyEditors.ObjectPropertyEditor) && !getType().isArray());
			}
		}
		if (mLinkButton.isVisible()) {
			// A new wrapper panel is built on each call, placing this editor in the center and the
			// link button to the east.
			JPanel linkPanel = new JPanel(new BorderLayout());
			linkPanel.add(this, BorderLayout.CENTER);
			linkPanel.add(mLinkButton, BorderLayout.EAST);
			return linkPanel;
		}
		return this;
	}
	
	/**
	 *	Override to watch for the stopping for the constant cell editor
	 */
	protected void fireEditingStopped() 
	{
		// Examples: an old constant holding null with new value "" or a zero-length array is left
		// unchanged; the same old constant with new value "abc" becomes a ConfigurationConstant
		// holding "abc"; an old ConfigurationRef is always replaced. The superclass is notified in
		// every case.
		if (mDelegateCellEditor == mConstantCellEditor) {
			Object oldValue = getCellEditorValue();
			Object newValue = mConstantCellEditor.getCellEditorValue();
			if (!(oldValue instanceof ConfigurationConstant) || ((ConfigurationConstant)oldValue).getConstantValue() != null
				|| newValue == null || (!newValue.equals("") && (!newValue.getClass().isArray() || Array.getLength(newValue) != 0))) {
				// a null constant is not replaced by an empty string or empty array
				setValue(new ConfigurationConstant(newValue));
			}
		} else if (mDelegateCellEditor == mLinkCellEditor) {
			setValue(mLinkCellEditor.getCellEditorValue());
		}
		super.fireEditingStopped();
	}	
	
	public boolean startCellEditing(EventObject pEvent)
	{
		// With no delegate yet, editing is allowed to start and stop without checks.
		if (mDelegateCellEditor != null) {
			return mDelegateCellEditor.startCellEditing(pEvent);
		}
		return true;
	}

	public boolean stopCellEditing() 
	{
		if (mDelegateCellEditor != null) {
			return mDelegateCellEditor.stopCellEditing();
		}
		return true;
	}

	// From the CellEditorListener interface
	public void editingStopped(ChangeEvent e) 
	{	
		// Both delegates report here, so the stop passes through the override that copies the
		// delegate's value before this editor's own listeners are told.
		fireEditingStopped();
	}

	public void editingCanceled(ChangeEvent e) 
	{	
		fireEditingCanceled();
	}

	// Property Detail Editor Managers
	
	public class ConstantDetailEditorManager
		extends PropertyDetailEditorManager
	{
		PropertyDetailEditorManager mManager;
		
		public ConstantDetailEditorManager(PropertyDetailEditorManager pManager) {
			mManager = pManager;
		}
		
		/**
		 * The wrapped editor sees the constant's inner value, or null for any non-constant value
		 * such as a ref, and its result is wrapped back into a ConfigurationConstant; null is
		 * returned when the wrapped manager has no editor.
		 */
		public PropertyDetailEditor createEditor(DynamicPropertyDescriptor pDescriptor, PropertyEditor propertyEditor) {
			final PropertyDetailEditor pde = mManager.createEditor(pDescriptor, propertyEditor);
			if (pde != null) {
				return new PropertyDetailEditor() {
					public void editDetails(Component pDialogParent, Object pValue, PropertyTableConfiguration pTableConfig, PropertyDetailEditor.Handler pOnClose) {
						if (pValue instanceof ConfigurationConstant) {
							pde.editDetails(pDialogParent, ((ConfigurationConstant)pValue).getConstantValue(), pTableConfig, pOnClose);
						} else {
							pde.editDetails(pDialogParent, null, pTableConfig, pOnClose);
						}
					}
					public Object getEditResult() {
						return new ConfigurationConstant(pde.getEditResult());
					}
				};
			}
			return null;
		}
	}

	public class RefArrayDetailEditorManager
		extends PropertyDetailEditorManager
	{
		public PropertyDetailEditor createEditor(final DynamicPropertyDescriptor pDescriptor, PropertyEditor propertyEditor) {
			final Class type = pDescriptor.getPropertyType();
			// Handles only arrays of non-primitive, non-array elements whose UI editor is null or
			// the generic object editor, so arrays of types with their own editors fall through to
			// later managers.
			if (type.isArray()) {
				Class componentType = type.getComponentType();
				if (componentType.isPrimitive()
				|| componentType.isArray()) {
					return null;
				}			
				PropertyEditor editor = LocalePropertyEditorManager.getUIPropertyEditor(componentType);
				if (editor == null || editor instanceof PropertyEditors.ObjectPropertyEditor) {			
					return new PropertyDetailEditor() {
						ArrayList contents;
						public void editDetails(Component pDialogParent, Object pObject, PropertyTableConfiguration pTableConfig, PropertyDetailEditor.Handler pOnClose) 
						{
							try {
								if (pObject instanceof ConfigurationRefArray) {
									// A mutable copy is needed because the collection editor edits
									// this list in place and getEditResult reads the same list;
									// getEditResult therefore needs editDetails to have run first.
									contents = new ArrayList(Arrays.asList(((ConfigurationRefArray)pObject).getAsConfigurationRefs()));
								} else {
									contents = new ArrayList();
								}
								
								PropertyEditor pe = new PropertyTable.InteractiveCollectionEditor(pDescriptor, new ConfigTableConfiguration(mModel, mComponentEditor));
								pe.setValue(contents);

								PropertyEditorDialog dialog = new PropertyEditorDialog (pDialogParent, pe, pDescriptor.getDisplayName(), pOnClose);
								UIUtilities.positionDialog(dialog);
								dialog.show();
							} catch (Throwable t) {
								t.printStackTrace();
							}
						}
						
						public Object getEditResult() 
						{
							// make sure the contents is full of ConfigurationRefs
							Iterator i = contents.iterator();
							while (i.hasNext()) {
								if (!(i.next() instanceof ConfigurationRef)) {
									i.remove();
								}
							}						
							if (contents.size() > 0) {
								ConfigurationRef [] refs = new ConfigurationRef[contents.size()];
								contents.toArray(refs);
								return ConfigurationRefArray.createFromConfigurationRefs(type.getComponentType(), refs);
							} else {
								return ConfigurationConstant.NULL;
							}
						}					
					};
				} else {
					return null;
				}
			} else {
				return null;  		
			}
		}	
	}
	
	// ConfigRefMap Editor
	
	public class RefMapDetailEditorManager
		extends PropertyDetailEditorManager
	{
		public PropertyDetailEditor createEditor(final DynamicPropertyDescriptor pDescriptor, PropertyEditor propertyEditor) {
			// Matches only the exact ServiceMap type, not subclasses or other map types.
			if (pDescriptor.getPropertyType() == ServiceMap.class) {
				return new PropertyDetailEditor() {
					HashMap contents;
					public void editDetails(Component pDialogParent, Object pObject, PropertyTableConfiguration pTableConfig, PropertyDetailEditor.Handler pOnClose) 
					{
						try {
							contents = new HashMap();
							if (pObject instanceof ConfigurationRefMap) {
								Dictionary dict = ((ConfigurationRefMap)pObject).getRefMap();
								Enumeration keys = dict.keys();
								while (keys.hasMoreElements()) {
									Object key = keys.nextElement();
									// The ref map stores component names as strings, so each one
									// is wrapped as a ConfigurationRef for the map editor.
									contents.put(key, new ConfigurationRef((String)dict.get(key)));
								}
							} 
							
							// The dialog edits the entries as a plain Map of Object values under
							// the property's own name and display name.
							DynamicPropertyDescriptor mapDesc = new DynamicPropertyDescriptor(pDescriptor.getName());
							mapDesc.setDisplayName(pDescriptor.getDisplayName());
							mapDesc.setPropertyType(Map.class);
							mapDesc.setComponentPropertyType(Object.class);
							
							PropertyEditor pe = new PropertyTable.InteractiveMapEditor(mapDesc, new ConfigTableConfiguration(mModel, mComponentEditor));
	
							pe.setValue(contents);
	
							PropertyEditorDialog dialog = new PropertyEditorDialog (pDialogParent, pe, mapDesc.getDisplayName(), pOnClose);
							UIUtilities.positionDialog(dialog);
							dialog.show();
						} catch (Throwable t) {
							t.printStackTrace();
						}
					}
					
					public Object getEditResult() 
					{
						Dictionary dict = new Hashtable();			
						// make sure the contents is full of ConfigurationRefs
						Iterator i = contents.entrySet().iterator();
						while (i.hasNext()) {
							Map.Entry entry = (Map.Entry)i.next();
							// Entries whose value is not a ConfigurationRef are dropped; the rest
							// keep only their ref names, and an empty result becomes
							// ConfigurationConstant.NULL instead of an empty map.
							if (entry.getValue() instanceof ConfigurationRef) {
								dict.put(entry.getKey(), ((ConfigurationRef)entry.getValue()).getRefName());
							}
						}						
						if (dict.size() > 0) {
							return new ConfigurationRefMap(dict);
						} 
						return ConfigurationConstant.NULL;
					}					
				};
			}
			return null;  		
		}	
	}
}
