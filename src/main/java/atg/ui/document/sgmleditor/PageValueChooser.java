package atg.ui.document.sgmleditor;

import atg.beans.DynamicPropertyDescriptor;
import atg.droplet.ParamDescriptor;
import atg.ui.common.DevApp;
import atg.ui.common.DevErrorDialog;
import atg.ui.common.DevTextField;
import atg.ui.common.DevTree;
import atg.ui.common.UIUtilities;
import atg.ui.common.model.DynamicParamTreeNode;
import atg.ui.common.model.DynamoValue;
import atg.ui.common.model.ProjectModel;
import atg.ui.common.model.PropertyDynamicBeanTreeNode;
import atg.ui.common.model.PropertyFilter;
import atg.ui.common.model.PropertyTypeFilter;
import atg.ui.component.ComponentPropertyPicker;
import atg.ui.component.model.ComponentFilter;
import atg.ui.component.model.ComponentPropertiesTreeModel;
import atg.ui.component.model.ComponentTreeObject;
import atg.ui.component.model.ComponentTypeFilter;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.util.Enumeration;

import javax.swing.JPanel;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

/**
 * This is a dialog used to pick a parameter value that will be
 * used for an attribute, param, or output param.  The dialog
 * is used in a mode where a component/property navigator is used
 * for the value of the parameter.
 *
 */
public class PageValueChooser extends ComponentPropertyPicker {

    static final String PICKER_TITLE = DevApp.getResourceString("pageValueChooserTitle");
    static final String PROPERTIES_TEXT = DevApp.getResourceString("pageValueChooserProperties");
    
    /**
    * Constant describing the version of this class as a String.
    **/
    public static String CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/document/sgmleditor/PageValueChooser.java#3 $$Change: 1174377 $";

    //---------------------------------------
    /** 
     * The PageParamComponent is a tabbed pane that displays the page and
     * local page parameters as well as the available components referenced
     * in the page. 
     **/ 

    PageParamComponent mPageParamComponent;

    //---------------------------------------
    /**
     * The DynamicPropertyDescriptor for the descriptor selected in the 
     * property tree.
     **/

    DynamicPropertyDescriptor mDynamicPropertyDescriptor = null;

    //---------------------------------------
    /**
     * A constant for the help system.
     **/

    String mHelpURL = "pageValueChooserHelpURL";

    //-------------------------------------
    /**
     * Creates a new PageValueChooser with the following filtering criteria:
     * @param pFrame The Frame in which this picker will be centered.
     * @param pModel The ProjectModel used in the picker.
     * @param pCompFilter A ComponentFilter specifying what components to display.
     * @param pPropFilter A PropertyFilter used to for "ok" validation.
     * @param pScopes An Enumeration of elements which are scopes for locating
     * parameters (usually page and parent page).
     * @param doc The DynamoPageDocument this picker is being used for.
     **/

    public PageValueChooser( Frame pFrame, 
                             ProjectModel pModel,
                             ComponentFilter pCompFilter,
                             PropertyFilter pPropFilter,
                             Enumeration pScopes,
                             DynamoPageDocument doc) {

        // The superclass builds the component selector, property panel and status text that
        // createPicker later lays out, so it must run before the param panel is built.
        super(pFrame, pModel, pCompFilter, pPropFilter);

        // Built here rather than in createPicker because the selection listeners and scope must
        // exist before setupDefaults runs.
        mPageParamComponent = new PageParamComponent(false, 
                                                     1,
                                                     pModel, null);
        // Each tree reports its selection under its own prefix, so the text field always shows
        // which tab the value came from.
        mPageParamComponent.getParamTree().addTreeSelectionListener
            (new TreeSelectionListener() {
                public void valueChanged(TreeSelectionEvent e) {
                    paramSelected(mPageParamComponent.getParamTree(), "param:");
                }
            });

        mPageParamComponent.getBeanTree().addTreeSelectionListener
            (new TreeSelectionListener() {
                public void valueChanged(TreeSelectionEvent e) {
                    paramSelected(mPageParamComponent.getBeanTree(), "bean:");
                }
            });

        // Fills the param and bean trees from the scopes; setupDefaults later reads their child
        // counts to decide which tabs to disable.
        mPageParamComponent.setScope(pModel, pScopes, doc, true);

    }

    //-------------------------------------
    /**
     * Creates a new PageValueChooser with the following filtering criteria:
     * @param pFrame The Frame in which this picker will be centered.
     * @param pModel The ProjectModel used in the picker.
     * @param pCompFilter A ComponentFilter specifying what components to display.
     * @param pPropFilter A PropertyFilter used to for "ok" validation.
     * @param pScopes An Enumeration of elements which are scopes for locating
     * parameters (usually page and parent page).
     * @param pDoc The DynamoPageDocument this picker is being used for.
     * @param pHelpURL The URL used by the help system to call up context
     * sensitive help.
     **/

    public PageValueChooser( Frame pFrame, 
                             ProjectModel pModel,
                             ComponentFilter pCompFilter,
                             PropertyFilter pPropFilter,
                             Enumeration pScopes,
                             DynamoPageDocument pDoc,
                             String pHelpURL) {

        // Delegating keeps one construction path; the help URL is only overwritten afterwards, so
        // the default key holds until then.
        this(pFrame, pModel, pCompFilter, pPropFilter, pScopes, pDoc);
        mHelpURL = pHelpURL;

    }

    //-------------------------------------
    /**
     * Creates mComponentField.
     **/

    protected void createComponentField() {
        mComponentField = new DevTextField();
    }

    //-------------------------------------
    /**
     * Creates a new modal JDialog which allows the user to pick 
     * a component/property expression.
     **/

    public void createPicker() {
        // With a property filter the title also names the filter, so the user sees what type the
        // OK check will demand.
        if ( mPropFilter == null )
            setTitle( PICKER_TITLE );
        else
            setTitle( PICKER_TITLE + ' ' + mPropFilter );
                
        // Construct the components panel.  It has the
        // component tree on the center, and the property tree
        // on the east.
        //
        JPanel compPanel = new JPanel(new BorderLayout());
        // The components tab is appended to the tabbed pane after the param and bean tabs, which
        // is why it has index 2 in setupDefaults.
        compPanel.add(mViewButtonPanel, BorderLayout.NORTH);
        compPanel.add(mCompSelector, BorderLayout.CENTER);
        compPanel.add(mPropertyPanel, BorderLayout.EAST);
        mPageParamComponent.add(DevApp.getResourceString("pageValueChooserAllComponentsLabel"),
                                compPanel);

        // Add the tabbed pane in the first row of the dialog.
        // 
        addComponent(0, 0, 1, 1, mPageParamComponent);

        // Constuct the text field on the second row, to
        // display the expression.
        //
        createTextField(0, 1, 1, 1, mComponentField, 
                        "pageValueChooserFieldLabel");

        // Create the OK/Cancel panel on the third row.
        //
        createButtonPanel(0, 2, 1, 1, mHelpURL );

        // Construct the status text area on the 4th row.
        //        
        addComponent(0, 3, 1, 1, mStatusText);
    }

    //-------------------------------------
    /**
     * Figures out which tree to show and selects the item in the tree which
     * represents the setting of the current attribute.
     * Tab indices: 0 is the param tree, 1 the bean tree, 2 the components.
     * @param pDefaultPath The default value for this attribute.
     **/

    protected void setupDefaults(String pDefaultPath) {
        // A null default is treated as an empty value so DynamoValue always has a string to parse.
        if ( null == pDefaultPath )
            pDefaultPath = "";

        // The parsed type picks the tab: 0 opens the param tree, 1 the bean tree or the components
        // tab, 2 only sets the text; any other type just chooses a tab.
        DynamoValue dv = new DynamoValue(pDefaultPath);
        switch (dv.getType()) {
        case 0:
            mPageParamComponent.setSelectedIndex(0);
            setupParamDefaults(dv, mPageParamComponent.getParamTree());
            break;

        case 1:
            // A value starting with "/" is an absolute component path, e.g. "/atg/Foo.bar" opens
            // tab 2 and selects it through the superclass; anything else is looked up in the bean
            // tree.
            if (dv.getValue().startsWith("/")) {
                // An absolute component path is shown in the components tab.
                mPageParamComponent.setSelectedIndex(2);
                super.setupDefaults(dv.getValueAndProperties());
            } else {
                mPageParamComponent.setSelectedIndex(1);
                setupParamDefaults(dv, mPageParamComponent.getBeanTree());
            }
            break;

        case 2:
            // Only the text is set here; the fall-through still has to choose and enable tabs.
            mComponentField.setText(dv.getValue());
            // We want to fall through to default.
        default:

            // Try to determine the default tab.  If the
            // param tree is empty, then that tab is disabled.  If the bean
            // tree is empty, then that tab is disabled.  Otherwise the
            // pane the user was last viewing is preferred.
            //
            int panetoshow = mPageParamComponent.getTabbedPaneToShow();
            // Records whether the param tab was actually chosen, so the bean and component checks
            // below know whether to take over.
            boolean paramEnabled = false;
            DevTree paramTree = mPageParamComponent.getParamTree();
            TreeModel model = paramTree.getModel();
            Object root = model.getRoot();
            int child = model.getChildCount(root);
            // An empty or rootless param tree disables tab 0 so the user cannot land on a blank
            // tab.
            if (null == root || 0 >= child) {
                mPageParamComponent.setEnabledAt(0, 
                                                 false);
            }
            else {
                if (panetoshow == 0) {
                    mPageParamComponent.setSelectedIndex(0);
                    paramEnabled = true;
                }
            }

            boolean beanEnabled = false;
            DevTree beanTree = mPageParamComponent.getBeanTree();
            model = beanTree.getModel();
            root = model.getRoot();
            child = model.getChildCount(root);
            if (null == root || 0 >= child) {
                mPageParamComponent.setEnabledAt(1, 
                                                 false);
            }
            else {
                // The bean tab is chosen when it was the last one viewed, or when the param tab
                // was wanted but could not be used.
                if ( (panetoshow == 0 && !paramEnabled) ||
                     panetoshow == 1) {
                    mPageParamComponent.setSelectedIndex(1);
                    beanEnabled = true;
                }
            }

            // The components tab is the last resort: it is shown when neither earlier preference
            // could be met, or when it was the last one viewed.
            if ( ((panetoshow == 0 && !paramEnabled) || panetoshow == 1) && !beanEnabled ||
                 panetoshow == 2) {
                mPageParamComponent.setSelectedIndex(2);
            }
            break;
        }

    }

    //-------------------------------------
    /**
     * Set the default selection in a param tree 
     * 
     * @param dv the value to set
     * @param tree the tree in which to find the property.
     */

    protected void setupParamDefaults(DynamoValue dv, JTree tree) {
        // The cast holds only while both page trees use ComponentPropertiesTreeModel; another
        // model class would throw here.
        ComponentPropertiesTreeModel cptm = 
            (ComponentPropertiesTreeModel)tree.getModel();
        DynamicParamTreeNode propNode = 
            cptm.findAndPopulateNode(dv.getValueAndProperties() );
        // When the path is not found, no tree selection is made, but the field still shows the
        // value so the user does not lose it.
        if ( propNode != null ) {
            TreePath path = new TreePath(cptm.getPathToRoot(propNode));
            tree.makeVisible(path);
            tree.setSelectionPath(path);
            tree.scrollPathToVisible(path);
        }
        // Set after the selection because selecting fires paramSelected, which would otherwise
        // replace the text with the rebuilt path.
        mComponentField.setText(dv.toString());
    }

    //-------------------------------------
    /**
     * Handles the selection of a param or bean.  Sets the new
     * text in the component field.
     * @param tree A JTree corresponding to the currently active Tab.
     * @param prefix The final text field text will be prefixed by 
     * this string (e.g. param: or bean:)
     **/

    protected void paramSelected(JTree tree, String prefix) {
        // Clearing a selection also fires this listener; an empty selection leaves the field and
        // type untouched.
        TreePath treePath = tree.getSelectionPath(); 
        if (treePath == null) 
            return;
        Object[] path = treePath.getPath();

        String propertyName = prefix;

        // Index 0 is the root, so it is skipped; later nodes are joined by dots, e.g. root, "foo",
        // "bar" with "param:" gives "param:foo.bar".
        for (int i=1; i < path.length; i++) {
            if (i > 1)
                propertyName += ".";
            if (path[i] instanceof PropertyDynamicBeanTreeNode)
                propertyName += ((PropertyDynamicBeanTreeNode)path[i]).
                    getDynamicPropertyDescriptor().getName();
            else
                propertyName += path[i];
        }
        // Type and descriptor are reset first so a node with no known type does not keep the
        // previous selection's values.
        mPropertyType = Object.class;
        mDynamicPropertyDescriptor = null;
        DefaultMutableTreeNode propNode = 
            (DefaultMutableTreeNode) path[path.length-1];
        Object userObj = propNode.getUserObject();
        if (userObj instanceof DynamicPropertyDescriptor) {
            mDynamicPropertyDescriptor = (DynamicPropertyDescriptor) userObj;
            mPropertyType = mDynamicPropertyDescriptor.getPropertyType();
            mStatusText.setProperty((DynamicPropertyDescriptor) userObj);
        } else if (userObj instanceof ComponentTreeObject) {
            mPropertyType = ((ComponentTreeObject)userObj).getComponentClass(); 
            mStatusText.setComponent(
                (ComponentTreeObject) userObj);
        } else if (userObj instanceof ParamDescriptor) {
            // A param with no declared class is treated as a String.
            mPropertyType = ((ParamDescriptor)userObj).getParamClass();
            if (mPropertyType == null)
                mPropertyType = String.class;
            mStatusText.setParameter((ParamDescriptor) userObj);
        } else {
            mStatusText.setText("");
        }
        mComponentField.setText(propertyName);
    }

    //-------------------------------------
    /** 
     * Pulls out the path stored in mComponentField.  Strips a
     * "bean:" or "property:" prefix; returns an empty string if
     * neither prefix is present.
     **/

    protected String getComponentFieldText() {
        String text = mComponentField.getText();
        // The prefix length is cut off, 5 for "bean:" and 9 for "property:", and the rest trimmed;
        // text with neither prefix gives an empty path.
        if (text.startsWith("bean:"))
            return text.substring(5).trim();
        if (text.startsWith("property:"))
            return text.substring(9).trim();
        return "";
    }

    //-------------------------------------
    /** 
     * Allows the contents of the text field to be set.
     * Sets the "bean:" prefix automatically.
     * @param text Text to be put into mComponentField.
     **/

    protected void setComponentFieldText(String text) {
        // Always prefixed with "bean:" so the text reads back through getComponentFieldText.
        mComponentField.setText("bean:" + text);
    }

    //-------------------------------------
    /** 
     * Generates a DynamoValue from the contents of the text field.
     **/

    public DynamoValue getSelectedDynamoValue(){
        DynamoValue dv = new DynamoValue(mComponentField.getText());
        // Once the user has typed in the field, the type and descriptor from the last tree
        // selection may not match the text, so they are left off.
        if ( !mComponentFieldDirty) {
            if ( mPropertyType != null )
                dv.setValueClass(mPropertyType);
            if ( mDynamicPropertyDescriptor != null )            
                dv.setDynamicPropertyDescriptor(mDynamicPropertyDescriptor);
        }
        return dv;
    }

    //-------------------------------------
    /**
     * @return false (after showing an error dialog) if a property filter
     * is set up and rejects the selected property type; true otherwise.
     **/

    public boolean validatePicker() {
        // The filter is checked only against the type known from a tree selection; typed text
        // bypasses this check.
        if ( mPropFilter != null && mPropertyType != null &&
             !mComponentFieldDirty ) {
            // A throwaway descriptor carries just the type, since the filter works on property
            // descriptors.
            DynamicPropertyDescriptor dpd = new DynamicPropertyDescriptor();
            dpd.setPropertyType( mPropertyType );
            if ( !mPropFilter.acceptProperty(dpd) ) {
                Object[] args = {mComponentField.getText(), 
                                 mPropFilter.toString()};
                DevErrorDialog.showErrorDialog(this, 
                                               "componentPropertyPickerPropNotAcceptedError", 
                                               args,
                                               "componentPickerError");
                // Returning false keeps the dialog open so the user can pick again.
                return false;
            }  
        }
        return true;
    }

    //-------------------------
    // Static routines for displaying the dialog.


    /**
     * Static routine for creating and showing this dialog, without
     * component or property filters.
     * The scope is generated from the given element.
     *
     * @param parent The window which is used as the location parameter for the 
     * centering of the picker's dialog.
     *
     * @param pLabel The title of the dialog
     * @param projModel The Project Model for this scope
     * @param elem The SGML Element where this pageValue is being chosen 
     * @param pDefaultPath is the initial value to select.
     *
     * @return The chosen DynamoValue, or null if the
     * dialog was canceled.
     **/

    public static DynamoValue getPageValue(Frame parent,
                                           String pLabel, 
                                           ProjectModel projModel,
                                           SGMLElement elem, 
                                           String pDefaultPath) {
        // Passing null filters means every component and property type is shown and accepted.
        return getPageValue(parent,
                            pLabel, 
                            projModel,
                            null, 
                            null,
                            new ScopeEnumeration(elem),
                            (DynamoPageDocument) elem.getDocument(),
                            pDefaultPath
                            );

    }

    //-------------------------------------

    /**
     * Static routine for creating and showing this dialog, using
     * a particular type for filtering.  
     * The scope is generated from the given element.
     *
     * @param parent The window which is used as the location parameter for the 
     * centering of the picker's dialog.
     *
     * @param pLabel The title of the dialog
     * @param projModel The Project Model for this scope
     * @param elem The SGML Element where this pageValue is being chosen 
     * @param pClass specifies the type of the parameter (e.g. the tagHandler
     * requires a specific type here).  Since we are in a scope where this
     * value can be defined, we presume the person wants an exact match.  This
     * creates a ComponentTypeFilter and a PropertyTypeFilter on this value to
     * enforce this requirement.
     * @param pDefaultPath is the initial value to select.
     *
     * @return The chosen DynamoValue, or null if the
     * dialog was canceled.
     **/

    public static DynamoValue getPageValue(Frame parent,
                                           String pLabel, 
                                           ProjectModel projModel,
                                           SGMLElement elem, 
                                           Class pClass,
                                           String pDefaultPath) {
        // The same class builds both filters, so components and properties must match that type
        // exactly.
        if ( pClass != null)
            return getPageValue(parent,
                                pLabel, 
                                projModel,
                                new ComponentTypeFilter(pClass), 
                                new PropertyTypeFilter(pClass),
                                new ScopeEnumeration(elem),
                                (DynamoPageDocument) elem.getDocument(),
                                pDefaultPath
                                );
        else
            return getPageValue(parent,
                                pLabel, 
                                projModel,
                                null, 
                                null,
                                new ScopeEnumeration(elem),
                                (DynamoPageDocument) elem.getDocument(),
                                pDefaultPath
                                );
    }


    //-------------------------------------

    /**
     * Static routine for creating and showing this dialog.
     * The scope is generated from the given element.
     *
     * @param parent The window which is used as the location parameter for the 
     * centering of the picker's dialog.
     *
     * @param pLabel The title of the dialog
     * @param projModel The Project Model for this scope
     * @param pCompFilter A ComponentFilter specifying what components to display.
     * @param pPropFilter A PropertyFilter used to for "ok" validation.
     * @param elem The SGML Element where this pageValue is being chosen 
     * @param pDefaultPath is the initial value to select.
     *
     * @return The chosen DynamoValue, or null if the
     * dialog was canceled.
     **/

    public static DynamoValue getPageValue(Frame parent,
                                           String pLabel, 
                                           ProjectModel projModel,
                                           ComponentFilter pCompFilter,
                                           PropertyFilter pPropFilter,
                                           SGMLElement elem,
                                           String pDefaultPath) { 

        return getPageValue(parent,
                            pLabel, 
                            projModel,
                            pCompFilter, 
                            pPropFilter,
                            new ScopeEnumeration(elem),
                            (DynamoPageDocument) elem.getDocument(),
                            pDefaultPath
                            );

    }

    //-------------------------------------

    /**
     * Static routine for creating and showing this dialog.
     * The scope is generated from the given ParameterScope.
     *
     * @param parent The window which is used as the location parameter for the 
     * centering of the picker's dialog.
     *
     * @param pLabel The title of the dialog
     * @param projModel The Project Model for this scope
     * @param pCompFilter A ComponentFilter specifying what components to display.
     * @param pPropFilter A PropertyFilter used to for "ok" validation.
     * @param scope the ParameterScope specifying the parent scope for parameters
     * which can be selected.
     * @param elem The SGML Element where this pageValue is being chosen 
     * @param pDefaultPath is the initial value to select.
     *
     * @return The chosen DynamoValue, or null if the
     * dialog was canceled.
     **/

    public static DynamoValue getPageValue(Frame parent,
                                           String pLabel, 
                                           ProjectModel projModel,
                                           ComponentFilter pCompFilter,
                                           PropertyFilter pPropFilter,
                                           DynamoPageDocument.ParameterScope scope,
                                           SGMLElement elem,
                                           String pDefaultPath) {
        // Here the scopes come from the given ParameterScope rather than the element, while the
        // document still comes from the element.
        return getPageValue(parent,
                            pLabel, 
                            projModel,
                            pCompFilter, 
                            pPropFilter,
                            new ScopeEnumeration(scope),
                            (DynamoPageDocument) elem.getDocument(),
                            pDefaultPath
                            );

    }

    //-------------------------------------

    /**
     * Static routine for creating and showing a PageValueChooser dialog.
     * NULL can be passed in for the filters; null
     * means there is no filtering for that argument.
     *
     * @param parent The window which is used as the location parameter for the 
     * centering of the picker's dialog.
     *
     * @param pLabel The title of the dialog
     * @param projModel The Project Model for this scope
     * @param pCompFilter A ComponentFilter specifying what components to display.
     * @param pPropFilter A PropertyFilter used to for "ok" validation.
     * @param scopes An Enumeration of ParameterScope objects specifying the
     * scopes (e.g. local page and outer page scopes) to display in the 
     * page scope display.
     * @param doc The source document for the parameter selection.
     * @param pDefaultPath is the initial value to select.
     * @param pHelpURL The URL used by the help system.
     *
     * @return The chosen DynamoValue, or null if the
     * dialog was canceled.
     **/

    static DynamoValue getPageValue(Frame parent,
                                    String pLabel, 
                                    ProjectModel projModel,
                                    ComponentFilter pCompFilter,
                                    PropertyFilter pPropFilter,
                                    Enumeration scopes,
                                    DynamoPageDocument doc,
                                    String pDefaultPath,
                                    String pHelpURL) {


        PageValueChooser picker = new PageValueChooser(parent,
                                                       projModel,
                                                       pCompFilter, 
                                                       pPropFilter,
                                                       scopes,
                                                       doc,
                                                       pHelpURL);
        return runPicker(picker, pDefaultPath, pLabel );
    }

    //-------------------------------------

    /**
     * Static routine for creating and showing a PageValueChooser dialog.
     * NULL can be passed in for the filters; null
     * means there is no filtering for that argument.
     *
     * @param parent The window which is used as the location parameter for the 
     * centering of the picker's dialog.
     *
     * @param pLabel The title of the dialog
     * @param projModel The Project Model for this scope
     * @param pCompFilter A ComponentFilter specifying what components to display.
     * @param pPropFilter A PropertyFilter used to for "ok" validation.
     * @param scopes An Enumeration of ParameterScope objects specifying the
     * scopes (e.g. local page and outer page scopes) to display in the 
     * page scope display.
     * @param doc The source document for the parameter selection.
     * @param pDefaultPath is the initial value to select.
     *
     * @return The chosen DynamoValue, or null if the
     * dialog was canceled.
     **/

    static DynamoValue getPageValue(Frame parent,
                                    String pLabel, 
                                    ProjectModel projModel,
                                    ComponentFilter pCompFilter,
                                    PropertyFilter pPropFilter,
                                    Enumeration scopes,
                                    DynamoPageDocument doc, 
                                    String pDefaultPath ) {


        PageValueChooser picker = new PageValueChooser(parent,
                                                       projModel,
                                                       pCompFilter, 
                                                       pPropFilter,
                                                       scopes,
                                                       doc);
        return runPicker(picker, pDefaultPath, pLabel );
    }

    //-------------------------------------
    // Private routine.
   private static DynamoValue runPicker(PageValueChooser picker,   
                                         String pDefaultPath,
                                        String pLabel ) {
        // The dialog must be laid out before setupDefaults, which selects tabs and tree paths in
        // it.
        picker.createPicker();
        picker.setupDefaults(pDefaultPath);
       // A given label replaces the default title.
       if( null != pLabel)  {
           // A given label replaces the title set in createPicker, which includes the filter.
           picker.setTitle(pLabel) ;
       }
        picker.pack();
        UIUtilities.positionDialog(picker);
        // The dialog is modal, so this returns only after the user closes it, and isOk then tells
        // OK from Cancel.
        picker.show();
        if ( picker.isOk() ) 
            return picker.getSelectedDynamoValue();
        else
            return null;
    }
    
}
