/*
 * Shows a dialog in which the user picks a component and, optionally, a dotted property path under
 * it, and returns the choice as a ConfigurationProperty. The static getProperty overloads all
 * build the picker, lay it out, preselect a default path and show it, then read the result. When
 * the component selector reports a selection, the property tree is rebuilt around that single
 * component, and expanding a node loads its children lazily. Selecting a tree node writes a
 * "component.prop.sub" string into the text field. Validation and the returned value are both
 * parsed back from that field, split at its first '.'.
 */
package atg.ui.component;

import atg.beans.DynamicPropertyDescriptor;
import atg.core.util.StringUtils;
import atg.nucleus.ConfigurationConstant;
import atg.nucleus.ConfigurationProperty;
import atg.nucleus.ConfigurationRef;
import atg.nucleus.ConfigurationRefProperty;
import atg.ui.common.DevApp;
import atg.ui.common.DevErrorDialog;
import atg.ui.common.DevLabel;
import atg.ui.common.DevSecurityDialog;
import atg.ui.common.DevTree;
import atg.ui.common.PopupAdapter;
import atg.ui.common.UIUtilities;
import atg.ui.common.model.DynamicParamTreeNode;
import atg.ui.common.model.ProjectModel;
import atg.ui.common.model.PropertyDynamicBeanTreeNode;
import atg.ui.common.model.PropertyFilter;
import atg.ui.common.model.PropertyTypeFilter;
import atg.ui.common.model.TreeModelUtils;
import atg.ui.component.event.ComponentSelectionEvent;
import atg.ui.component.model.ComponentDynamicBeanTreeNode;
import atg.ui.component.model.ComponentFilter;
import atg.ui.component.model.ComponentPropertiesTreeModel;
import atg.ui.component.model.ComponentTreeObject;
import atg.ui.component.model.ComponentTypeFilter;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
  * Dialog for choosing a DAS component's property.
  * It uses the {@link ComponentPropertiesTreeModel}
  * to represent the component property hierarchy.
  *
  *
**/
public class ComponentPropertyPicker extends ComponentPicker 
{

//-----------------------------------
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.2/Java/atg/ui/component/ComponentPropertyPicker.java#3 $$Change: 1174377 $";

//-----------------------------------
  static final String PICKER_TITLE = DevApp.getResourceString("componentPropertyPickerTitle");

//-----------------------------------
  static final String PROPERTIES_TEXT = DevApp.getResourceString("componentPropertyPickerProperties");

//-----------------------------------
  static final Dimension MIN_SIZE = 
    DevApp.getResourceSize("pickerPropertyListMinSize");

//-----------------------------------
  protected DevTree mPropertyTree;

//-----------------------------------
  protected ComponentFilter mComponentFilter;

//-----------------------------------
  protected PropertyFilter mPropFilter;
  
//-----------------------------------
  protected JPanel mPropertyPanel;

//-----------------------------------
  protected Class mPropertyType = null;

//-----------------------------------
  // The help document's URL
  private String mHelpURL = "componentPropertyPickerHelpURL";


//----------------------------------------
 /**
  * Construct a ComponentPropertyPicker.
  **/  
  public ComponentPropertyPicker(Frame pFrame, 
                                 ProjectModel pModel,
                                 ComponentFilter pCompFilter,
                                 PropertyFilter pPropFilter) 
  {
    // The superclass is set up first; mModel, used for the tree model below, is an inherited
    // field.
    super(pFrame, pModel);
    mComponentFilter = pCompFilter;
    mPropFilter = pPropFilter;

    // This starting model has no component under its root; updateComponentProperties replaces it
    // each time a component is selected.
    mPropertyTree = new DevTree(new ComponentPropertiesTreeModel(mModel, pPropFilter));
    mPropertyTree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
    mPropertyTree.setRootVisible(false);
    mPropertyTree.setShowsRootHandles(true);
    mPropertyTree.setEditable(false);
    // Properties are loaded lazily: expanding a node asks the model to populate it, so the cast
    // assumes every expandable node in this tree is a DynamicParamTreeNode.
    mPropertyTree.addTreeExpansionListener(new TreeExpansionListener()
      {
        public void treeExpanded(TreeExpansionEvent tev)
        {
          DynamicParamTreeNode dptn =
            (DynamicParamTreeNode) tev.getPath().getLastPathComponent();
          ((ComponentPropertiesTreeModel) mPropertyTree.getModel()).populateNode(dptn);
        }
        public void treeCollapsed(TreeExpansionEvent tev)
        {}
      });

    // Every selection change rebuilds the text field and status line through propertyNodeSelected,
    // including the selections made by setupDefaults and updateComponentProperties.
    mPropertyTree.addTreeSelectionListener(new TreeSelectionListener()
      {

        public void valueChanged(TreeSelectionEvent e)
        {
          propertyNodeSelected();          
        }
             
      });

    // No popup menu actions are offered, and the default action on a node is the picker's OK
    // action, so that gesture confirms the dialog.
    mPropertyTree.addPopupAdapter(new PopupAdapter()
      {
        public Action[] getActions(Object obj)
        {
          return null;
        }

        public Action getDefaultAction(Object obj)
        {
          return getOkAction();
        }
      });

    // The panel's minimum, preferred and maximum sizes are all pinned to the same configured
    // resource size.
    mPropertyPanel = new JPanel();
    mPropertyPanel.setLayout(new BorderLayout(0, 4));
    mPropertyPanel.setBorder(BorderFactory.createEmptyBorder(10, 5, 10, 5));
    
    mPropertyPanel.setMinimumSize(MIN_SIZE);
    mPropertyPanel.setPreferredSize(MIN_SIZE);
    mPropertyPanel.setMaximumSize(MIN_SIZE);

    mPropertyPanel.add(new JScrollPane(mPropertyTree), BorderLayout.CENTER);

    JLabel label = new DevLabel(PROPERTIES_TEXT);
    mPropertyPanel.add(label, BorderLayout.NORTH);
  }
  

// ---------------------------------------
  protected void createComponentField() 
  {
    // createPicker later passes this field and its label resource key to createTextField, so the
    // field must exist before createPicker runs.
    mComponentField = new ComponentPropertyField();
    mComponentFieldLabelId = "componentPropertyPickerFieldLabel";
  }


//-----------------------------------
  public void setHelpURL(String pHelpURL)
  {
    // The value is a help resource key, not a link; it is read when createPicker builds the button
    // panel, so it has to be set before then.
    mHelpURL = pHelpURL;
  }//setHelpURL()


//-----------------------------------
  public String getHelpURL()
  {
    return mHelpURL;
  }//getHelpURL()


// ---------------------------------------
 /**
  * Creates the content of the picker
  **/
  public void createPicker() 
  {
    // The filter's toString is appended to the title so the user sees what kind of property is
    // being asked for.
    if (mPropFilter == null)
      setTitle(PICKER_TITLE);
    else
      setTitle(PICKER_TITLE + ' ' + mPropFilter); // add filter name
    // Grid layout: row 0 holds the view buttons across both columns, and row 1 has the selector in
    // column 0 and the property tree in column 1. Rows 2 to 4 hold the text field, the buttons and
    // the status text, each across both columns.
    createViewButtons(0,0,2,1);
    createSelector(0,1,1,1);
    createPropertyTree(1,1,1,1);
    createTextField(0,2,2,1, mComponentField, mComponentFieldLabelId);
    createButtonPanel(0,3,2,1, mHelpURL);
    addComponent(0, 4, 2, 1, mStatusText);
  }//createPicker()


// ---------------------------------------
  protected void setupDefaults(String pDefaultPath)
  {
    // The path is split at its first '.': "/atg/Foo.bar.baz" gives name "/atg/Foo" and props
    // "bar.baz", while a path with no dot selects only the component. A null or empty path changes
    // nothing, not even the field.
    if (pDefaultPath == null)
      return;
    String name = null;
    String props = null;
    if (pDefaultPath.length() > 0) {
      int idx = pDefaultPath.indexOf('.');
      if (idx >= 0) {
        name = pDefaultPath.substring(0, idx);
        props = pDefaultPath.substring(idx + 1);
      }
      else
        name = pDefaultPath;      
    }
    if (name == null)
      return;
    mCompSelector.makeComponentVisible(name);
    mCompSelector.selectComponent(name);

    if (props != null) {
      ComponentPropertiesTreeModel cptm = 
        (ComponentPropertiesTreeModel) mPropertyTree.getModel();
      // The lookup key uses only the last segment of the component path, so "/atg/Foo" with
      // "bar.baz" searches for "Foo.bar.baz" in whatever model the tree holds after the component
      // was selected.
      int idx = name.lastIndexOf('/');
      String compName;
      if (idx >= 0) {
        compName = name.substring(idx + 1);
      } else {
        compName = name;
      }
      DynamicParamTreeNode propNode = cptm.findAndPopulateNode(compName + '.' + props);
      // If no node matches, the tree selection is left alone, but the field still receives the
      // full default path below.
      if (propNode != null) {
        TreePath path = new TreePath(cptm.getPathToRoot(propNode));
        mPropertyTree.makeVisible(path);
        mPropertyTree.setSelectionPath(path);
        mPropertyTree.scrollPathToVisible(path);
      }
    }

    // This runs last because setSelectionPath above fires propertyNodeSelected, which rewrites the
    // field from the tree; setting it here restores the caller's exact text.
    setComponentFieldText(pDefaultPath);
  }



// ---------------------------------------
  public void createPropertyTree(int x, int y, int w, int h) 
  { 
    // Full weights and BOTH fill let the property panel take the extra space in its grid cell.
    GridBagConstraints gbc = UIUtilities.createGridBagConstraints(x, y, w, h);
    gbc.weightx = 1.0;
    gbc.weighty = 1.0;    
    gbc.fill = GridBagConstraints.BOTH;
    gbc.insets = new Insets(0,0,0,0);
    getContentPane().add(mPropertyPanel, gbc);
  }//createPropertyTree()
  

// ---------------------------------------
  public void componentSelected(ComponentSelectionEvent e) 
  {
    // The superclass handles the selection first; then the property tree is rebuilt for the newly
    // chosen component.
    super.componentSelected(e);
    updateComponentProperties(e);
  }//componentSelected()



// ---------------------------------------
  void propertyNodeSelected()
  {
    // With no selection, for example after the model is replaced, only the status is cleared and
    // the field keeps its text.
    TreePath selPath = mPropertyTree.getSelectionPath();

    if (selPath == null) {
      mStatusText.setText(""); // XXX could do better
      return;
    }

    // Index 0 is the hidden root and is skipped. The component node adds its pathname, and each
    // deeper property node adds '.' and its name: [root, /atg/Foo, bar, baz] gives
    // "/atg/Foo.bar.baz".
    Object[] path = selPath.getPath();
    String propertyName = "";
    boolean isProperty = false;
    for (int i = 1; i < path.length; ++i) {
      if (i > 1) {
        propertyName += '.';
        isProperty = true;
      }
      if (path[i] instanceof ComponentDynamicBeanTreeNode) {
        propertyName += ((ComponentDynamicBeanTreeNode)path[i]).getComponentTreeObject().getPathname();        
      }
      else if (path[i] instanceof PropertyDynamicBeanTreeNode) {
        propertyName += ((PropertyDynamicBeanTreeNode)path[i]).getDynamicPropertyDescriptor().getName();
      }
    }

    setComponentFieldText(propertyName);
    
    // The selected node's user object decides the status line and mPropertyType: a property
    // descriptor gives the property's type, and a component gives its class.
    DefaultMutableTreeNode propNode = 
      (DefaultMutableTreeNode) path[path.length - 1];

    Object userObj = propNode.getUserObject();
    if (userObj instanceof DynamicPropertyDescriptor) {
      mPropertyType = ((DynamicPropertyDescriptor) userObj).getPropertyType();
      mStatusText.setProperty((DynamicPropertyDescriptor) userObj);
    } else if (userObj instanceof ComponentTreeObject) {
      mPropertyType = ((ComponentTreeObject) userObj).getComponentClass();
      mStatusText.setComponent((ComponentTreeObject) userObj);
      // XXX add more info
    } else {
      mStatusText.setText(""); // XXX could do better
    }
  }


// ---------------------------------------
  public void updateComponentProperties(ComponentSelectionEvent e)
  {
    // A fresh model is always built; with no component, the tree is simply emptied.
    ComponentPropertiesTreeModel cptm = 
      new ComponentPropertiesTreeModel(mModel, mPropFilter);
    ComponentTreeObject comp = e.getComponent();
    if (comp != null) {
       // The developer's expert preference is copied into the model and then into the component
       // node, so both agree on it.
       cptm.setExpert(DevApp.getDeveloperPreferences().isExpert()); 
       mPropertyTree.setModel(cptm);
      // Create a child node that will handle this component and its
      // properties, and add it under the model's root.
      DynamicParamTreeNode root = (DynamicParamTreeNode) cptm.getRoot();
      DynamicParamTreeNode child = new ComponentDynamicBeanTreeNode
        (mModel, comp);

      child.setExpert(cptm.isExpert());
      
      root.add(child);
      // root.add bypasses the model's events, so nodeStructureChanged is needed for the tree to
      // show the new child.
      cptm.nodeStructureChanged(root);

      // Expand the root node only - one level down.
      mPropertyTree.expandRow(0);
      mPropertyTree.setSelectionInterval(0,0);
    }    
    else {
       mPropertyTree.setModel(cptm);
    }
  }
 


//-----------------------------------  
  public ComponentTreeObject getSelectedComponent()
  {
    // The component path is the field text before the first '.'. It is resolved through the
    // project's component client, and an empty field returns null.
    String name = getComponentFieldText();
    if (name.length() > 0) {
      int idx = name.indexOf('.');
      if (idx >= 0)
        name = name.substring(0, idx);
      try {
        return mModel.getComponentClient().getComponent(name);
      } 
      catch (atg.security.SecurityException se) {
        // A security failure shows a dialog and yields null instead of propagating.
        DevSecurityDialog.showSecurityDialog(this, se);
        return null;
      }
    }
    return null;
  }

           
//-----------------------------------  
  public String getSelectedProperties()
  {
    // Returns the field text after the first '.', so "/atg/Foo.bar.baz" gives "bar.baz" and
    // "/atg/Foo." gives an empty string; text with no dot, or an empty field, gives null.
    String name = getComponentFieldText();
    if (name.length() > 0) {
      int idx = name.indexOf('.');
      if (idx >= 0) {
        return name.substring(idx+1);
      }
    }
    return null;
  }


// ---------------------------------------
  public DynamicParamTreeNode findPropertyNode(String propNames) 
  {
    // The names exclude the component itself: the search starts from the root's first child, the
    // single component node that updateComponentProperties added, and follows "bar", then "baz".
    String[] props = StringUtils.splitStringAtCharacter(propNames, '.');
    TreeNode root = (TreeNode) mPropertyTree.getModel().getRoot();
    // A root without a component child, as after selecting no component, finds nothing.
    if (root.getChildCount() < 1 || root.getChildAt(0) == null) {
      return null;
    }
    // Get first node - should be component
    TreeNode node = TreeModelUtils.findNode(root.getChildAt(0), props);
    if (node != null) {        
      return (DynamicParamTreeNode) node;
    }
    return null;
  }


// ---------------------------------------
  public ConfigurationProperty getSelectedConfigurationProperty() 
  {
    // Cancelled returns null, and an unresolved component returns a constant holding null.
    // Otherwise the result is a reference to the component's pathname, or a property reference
    // with the split names, such as ["bar","baz"], when properties follow the dot.
    if (isOk()) {
      ComponentTreeObject comp = getSelectedComponent();
      if (comp == null) {
        return new ConfigurationConstant(null);
      }
      String propNames = getSelectedProperties();
      if (propNames == null) {
        return new ConfigurationRef(comp.getPathname());
      }
      return new ConfigurationRefProperty
        (comp.getPathname(), StringUtils.splitStringAtCharacter(propNames, '.'));
    } 
    return null;
  }


//-----------------------------------  
  public boolean validatePicker()
  {    
    // The component check comes first; only after it passes are the filters applied.
    if (!validateComponent())
      return false;

    ComponentTreeObject comp = getSelectedComponent();
    String props = getSelectedProperties();
    // With no property part, only the component filter applies; with one, only the property filter
    // applies.
    if (null == props) {
      if (null != mComponentFilter &&
          !mComponentFilter.acceptComponent(comp)) {
        Object args[] = new Object[2];
        args[0] = comp.getName();
        args[1] = mComponentFilter.toString();
        DevErrorDialog.showErrorDialog(this, 
                                       "componentPickerCompNotAcceptedError", 
                                       args, "componentPickerError");
        return false;       
      }
    }
    else {
      // The property filter is checked only when the path resolves to a node in the current tree,
      // and the cast assumes such a node holds a property descriptor.
      DynamicParamTreeNode propNode = findPropertyNode(props);
      if (null != propNode) {
        DynamicPropertyDescriptor dpd =
          (DynamicPropertyDescriptor)propNode.getUserObject();
        if (null != mPropFilter &&
            !mPropFilter.acceptProperty(dpd)) {
          Object args[] = new Object[2];
          args[0] = dpd.getDisplayName();
          args[1] = mPropFilter.toString();
          DevErrorDialog.showErrorDialog(this, 
                                         "componentPropertyPickerPropNotAcceptedError", 
                                         args, "componentPickerError");          
          return false;          
        }
      }
    }
    return true;
  }



//-----------------------------------  
  // Display and return a property picker and return the result.
  public static ConfigurationProperty getProperty(Frame pParent,
                                              String pLabel,
                                              ProjectModel pModel,
                                              ComponentFilter pCompFilter,
                                              PropertyFilter pPropFilter) 
  {
    // Every overload forwards to the seven-argument version with null for the values it lacks.
    return getProperty(pParent, pLabel, pModel, pCompFilter, pPropFilter, 
                       (String)null, (String)null);
  }


//-----------------------------------  
  // Display and return a property picker and return the result.
  public static ConfigurationProperty getProperty(Frame pParent,
                                              String pLabel,
                                              ProjectModel pModel,
                                              Class pClass,
                                              ConfigurationProperty pDefaultProp) 
  {
    // The same class drives both filters. A default is taken only when pDefaultProp is a
    // ConfigurationRef (or subtype), and its toString becomes the path that setupDefaults parses.
    ComponentTypeFilter compFilter = new ComponentTypeFilter(pClass);
    PropertyTypeFilter propFilter = new PropertyTypeFilter(pClass);

    String defaultPath = null;
    if (pDefaultProp instanceof ConfigurationRef) {
      defaultPath = pDefaultProp.toString();
    }
    return getProperty(pParent, pLabel, pModel, compFilter, propFilter, 
                       defaultPath, (String)null);
  }


//-----------------------------------
  public static ConfigurationProperty getProperty(Frame pParent,
                                              String pLabel,
                                              ProjectModel pModel,
                                              ComponentFilter pCompFilter,
                                              PropertyFilter pPropFilter,
                                              String pDefaultPath) 
  {
    return getProperty(pParent, pLabel, pModel, pCompFilter, pPropFilter,
                       pDefaultPath, (String)null);
  }


//-----------------------------------  
  public static ConfigurationProperty getProperty(Frame pParent,
                                              String pLabel,
                                              ProjectModel pModel,
                                              ComponentFilter pCompFilter,
                                              PropertyFilter pPropFilter,
                                              String pDefaultPath,
                                              String pHelpURL) 
  {
    // Order matters: the help key before createPicker, which builds the button panel, and
    // createPicker before setupDefaults, which selects in the built widgets. pLabel then overrides
    // the title set by createPicker, and the result is read after show.
    ComponentPropertyPicker picker = 
      new ComponentPropertyPicker(pParent, pModel, pCompFilter, pPropFilter);
    picker.setHelpURL(pHelpURL);
    picker.createPicker();     
    picker.setupDefaults(pDefaultPath);
    if (pLabel != null)
      picker.setTitle(pLabel);
    picker.pack();
    UIUtilities.positionDialog(picker);
    picker.show();
    return picker.getSelectedConfigurationProperty();
  }
  
}//class ComponentPropertyPicker
