/*
 * A panel that lists components either as one tree or grouped by module and category, switching
 * between the two with a card layout. setView records the active view, publishes the change as a
 * "view" property, and carries the previous selection over into the new view before re-firing a
 * selection event. The radio buttons from createViewButtonGroup switch views and are kept in sync
 * through that property. Listener, popup and selection-mode settings go to both views, while
 * editing and display options reach only the tree.
 */
package atg.ui.component;

import atg.ui.common.DevApp;
import atg.ui.common.DevLabel;
import atg.ui.common.DevRadioButton;
import atg.ui.common.PopupAdapter;
import atg.ui.common.UIUtilities;
import atg.ui.common.model.ProjectModel;
import atg.ui.component.event.ComponentSelectionEvent;
import atg.ui.component.event.ComponentSelectionListener;
import atg.ui.component.model.ComponentFilter;
import atg.ui.component.model.ComponentTreeObject;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
  * Panel that displays available components, either by module
  * or as a tree.
  *
  *
**/
public class ComponentSelectorPanel extends JPanel {

//-----------------------------------
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.2/Java/atg/ui/component/ComponentSelectorPanel.java#3 $$Change: 1174377 $";

//-----------------------------------
  public static final String TREE_VIEW = "byTree";
  /**
   * These names also serve as the CardLayout card names; the tree card is added with the literal
   * "byTree", which equals TREE_VIEW.
   */
  public static final String MODULE_VIEW = "byModule";

//-----------------------------------
  static final String LIST_TEXT = 
    DevApp.getResourceString("componentListText");     

//-----------------------------------
  static final String TREE_TEXT = 
    DevApp.getResourceString("componentTreeText");     

//-----------------------------------
  static final String MODULE_VIEW_TEXT = 
    DevApp.getResourceString("componentModuleViewText");     

//-----------------------------------
  static final String TREE_VIEW_TEXT = 
    DevApp.getResourceString("componentTreeViewText");     

//-----------------------------------
  static final String VIEW_LABEL_TEXT = 
    DevApp.getResourceString("componentViewLabelText");     

//-----------------------------------
  ProjectModel mProjectModel;

//-----------------------------------
  ComponentTree mComponentTree;

//-----------------------------------
  ModuleComponentsPanel mModuleComponentsPanel;

//-----------------------------------
  CardLayout mCardLayout;

//-----------------------------------
  String mCurrentView;

//-----------------------------------
  PropertyChangeSupport mChangeSupport = 
    new PropertyChangeSupport(this);


  /**
   * A null view type falls back to the module view in the main constructor.
   */
  public ComponentSelectorPanel(ProjectModel pProjectModel, String pViewType) { 
    this(pProjectModel, null, pViewType);
  }

    /**
     * Uses no component filter and starts in the module view.
     */
    public ComponentSelectorPanel (ProjectModel pProjectModel) {
    this(pProjectModel, null, MODULE_VIEW);
  }

  /**
   * Starts in the module view, passing the filter to both views.
   */
  public ComponentSelectorPanel(ProjectModel pProjectModel, ComponentFilter pFilter) {
    this(pProjectModel, pFilter, MODULE_VIEW);
  }


  public ComponentSelectorPanel(ProjectModel pProjectModel, ComponentFilter pFilter, 
                                String pViewType) { 
    // JPanel(false) turns off double buffering for this panel.
    super(false);

    mProjectModel = pProjectModel;

    if (pViewType == null)
      pViewType = MODULE_VIEW;

    // Both cards must exist before setView runs. mCurrentView is still null here, so the first
    // setView never returns early and finds no old selection to restore.
    mCardLayout = new CardLayout();
    setLayout(mCardLayout);
    JPanel panel = new JPanel(new BorderLayout(0, 4));
    mComponentTree = new ComponentTree(pProjectModel, pFilter);
    panel.add(UIUtilities.createScrollPane(mComponentTree), BorderLayout.CENTER);
    panel.add(new DevLabel(TREE_TEXT), BorderLayout.NORTH);
    add(panel, "byTree");    
    mModuleComponentsPanel = new ModuleComponentsPanel(pProjectModel, pFilter); 
    add(mModuleComponentsPanel, MODULE_VIEW);
    setView(pViewType);
  }


  /**
   * A separate PropertyChangeSupport is used, so these listeners hear only this panel's "view"
   * changes and not JPanel's own bound properties.
   */
  public void addPropertyChangeListener2(PropertyChangeListener listener) 
  {
    mChangeSupport.addPropertyChangeListener(listener);
  }


  public void removePropertyChangeListener2(PropertyChangeListener listener) 
  {
    mChangeSupport.removePropertyChangeListener(listener);
  }

  
  
  /**
   * viewName must not be null, since equals is called on it; choosing the current view does
   * nothing and fires nothing.
   */
  public void setView(String viewName)
  {
    if (viewName.equals(mCurrentView))
      return;
        // restore the selection when the view changes
    ComponentTreeObject oldComp = getSelectedComponentTreeObject(); 
    String oldName = mCurrentView;
    mCurrentView = viewName;
    mCardLayout.show(this, viewName);
    // Fired before the selection is restored, so the radio buttons update first.
    mChangeSupport.firePropertyChange("view", oldName, mCurrentView);
        
    // The old component is revealed and selected in the tree under a busy indicator; finally ends
    // the indicator even if the lookup throws.
    if(mCurrentView.equals(TREE_VIEW)) {                   
       if(oldComp != null) {
          UIUtilities.startBusyOperation(this);
          try {
            mComponentTree.makeComponentVisible(oldComp.getPathname());
            mComponentTree.selectComponent(oldComp.getPathname());            
          }finally {
            UIUtilities.endBusyOperation(this);
          }  
       }  
       // The view's current selection, which may be null, is announced so that selection listeners
       // follow the switch.
       ComponentTreeObject comp = getSelectedComponentTreeObject();
       mComponentTree.fireComponentSelected(new ComponentSelectionEvent(this,comp));          
     }
    else if(mCurrentView.equals(MODULE_VIEW))  {
       if(oldComp != null) { 
         UIUtilities.startBusyOperation(this);
         try {
            // A module is selected only if the component has one, and the component itself only if
            // it also has a category. A component with a module but no category leaves only the
            // module selected.
            if(oldComp.getModuleName() != null) {
             mModuleComponentsPanel.selectModule(oldComp.getModuleName());
             if(oldComp.getFunctionalCategoryName() != null) {
                // Must expand cat. correctly 
                mModuleComponentsPanel.selectCategory(oldComp.getFunctionalCategoryName());    
                mModuleComponentsPanel.selectComponent(oldComp.getPathname());                  
             }
           } 
         } finally {
            UIUtilities.endBusyOperation(this);
         }  
       }
       ComponentTreeObject comp = getSelectedComponentTreeObject();
       mModuleComponentsPanel.fireComponentSelected(new ComponentSelectionEvent(this,comp));
     }
     
  }
        


//-----------------------------------
  public String getView()
  {
    return mCurrentView;
  }

  
//-----------------------------------
  public ComponentTreeObject getSelectedComponentTreeObject()
  {
    // Queries whichever view is active. A view name other than the two constants returns null
    // here, and null from the plural version when no view is set yet, otherwise an empty array.
    if (mCurrentView == null) {
      return null;
    }
    if (mCurrentView.equals(TREE_VIEW)) {
      return mComponentTree.getSelectedComponentTreeObject();
    }
    else if (mCurrentView.equals(MODULE_VIEW)) {
      return mModuleComponentsPanel.getSelectedComponentTreeObject();
    }
    return null;
  }
  
 

//-----------------------------------
  public ComponentTreeObject[] getSelectedComponentTreeObjects()
  {
    if (mCurrentView == null) {
      return null;
    }
    if (mCurrentView.equals(TREE_VIEW)) {
      return mComponentTree.getSelectedComponentTreeObjects();
    }
    else if (mCurrentView.equals(MODULE_VIEW)) {
      return mModuleComponentsPanel.getSelectedComponentTreeObjects();
    }
    return new ComponentTreeObject[0];
  }
 

//-----------------------------------
  public void addPopupAdapter(PopupAdapter pAdapter)
  {
    // Registered on both views so the popup works whichever one is showing.
    mComponentTree.addPopupAdapter(pAdapter);
    mModuleComponentsPanel.addPopupAdapter(pAdapter);
  }


//-----------------------------------
  public JLabel createViewLabel()
  {
    return new DevLabel(VIEW_LABEL_TEXT);
  }


//-----------------------------------
  public ButtonGroup createViewButtonGroup()
  {
    // Requires mCurrentView to be set, which the constructors ensure. Each call adds another
    // "view" listener that keeps this pair of buttons in sync when the view changes in code, for
    // example through selectModule.
    ButtonGroup radioGroup = new ButtonGroup();

    final DevRadioButton moduleViewRadio =
      new DevRadioButton(MODULE_VIEW_TEXT, mCurrentView.equals(MODULE_VIEW),
			 1);
    moduleViewRadio.addActionListener(new ComponentViewListener(MODULE_VIEW));
    radioGroup.add(moduleViewRadio);
    final DevRadioButton treeViewRadio =
      new DevRadioButton(TREE_VIEW_TEXT, mCurrentView.equals(TREE_VIEW), 
			 1);
    treeViewRadio.addActionListener(new ComponentViewListener(TREE_VIEW));
    radioGroup.add(treeViewRadio);
    addPropertyChangeListener2(new PropertyChangeListener() {
        public void propertyChange(PropertyChangeEvent e) {
          if (e.getPropertyName().equals("view")){
            moduleViewRadio.setSelected(e.getNewValue().equals(
                                                               MODULE_VIEW));
            treeViewRadio.setSelected(e.getNewValue().equals(TREE_VIEW));
          }
        }
      });
    return radioGroup;
  }
  
 
//-----------------------------------
  public void setEditable(boolean flag)
  {
    // Editing, active status and the component editor only reach the tree view.
    mComponentTree.setEditable(flag);
  }
 

//-----------------------------------
  public void setAllowsMultipleSelection(boolean flag)
  {
    mComponentTree.setAllowsMultipleSelection(flag);
    mModuleComponentsPanel.setAllowsMultipleSelection(flag);
  }


//-----------------------------------
  public void setShowActiveStatus(boolean pShowActiveStatus)
  {
    mComponentTree.setShowActiveStatus(pShowActiveStatus);
  }


//-----------------------------------
  public void setComponentEditor(ComponentEditor editor)
  {
    mComponentTree.setComponentEditor(editor);
  }


//-----------------------------------
  public void clearSelection()
  {
    mComponentTree.clearSelection();
    mModuleComponentsPanel.clearSelection();
  }
  

//-----------------------------------
  public void selectComponent(String pathname)
  {
      // Selects in the tree without switching views.
      mComponentTree.selectComponent(pathname);
  }


//-----------------------------------
  public void selectFindComponent(String pathname)
  {
   UIUtilities.startBusyOperation(this);
    mComponentTree.makeComponentVisible(pathname);
    mComponentTree.selectComponent(pathname);
    UIUtilities.endBusyOperation(this);
  }

 

//-----------------------------------
  public void selectModule(String module)
  {
    // Switching first lets setView restore the previous selection; the requested module is then
    // selected over it.
    setView(MODULE_VIEW);
    mModuleComponentsPanel.selectModule(module);
  }


//-----------------------------------
  public void selectCategory(String category)
  {
    setView(MODULE_VIEW);
    mModuleComponentsPanel.selectCategory(category);
  }

  
//-----------------------------------
  public void makeComponentVisible(String pathname)
  {
    // Switches to the tree view, since only the tree can reveal a pathname.
    setView(TREE_VIEW);
    mComponentTree.makeComponentVisible(pathname);
  }


//-----------------------------------
  public void addComponentSelectionListener(ComponentSelectionListener l)
  {
    // Registered on both views so the listener hears from whichever one is active.
    mComponentTree.addComponentSelectionListener(l);
    mModuleComponentsPanel.addComponentSelectionListener(l);
  }

  
//-----------------------------------
  public void removeComponentSelectionListener(ComponentSelectionListener l)
  {
    mComponentTree.removeComponentSelectionListener(l);
    mModuleComponentsPanel.removeComponentSelectionListener(l);
  }

  
//-----------------------------------
  // Switches to the given view when its radio button is chosen
  class ComponentViewListener implements ActionListener 
  {
    String mViewType;

    public ComponentViewListener(String viewType)
    {
      mViewType = viewType;
    }
    
    /**
     * setView returns early for the current view, so clicking the already chosen button does
     * nothing.
     */
    public void actionPerformed(ActionEvent evt)
    {
      setView(mViewType);
    }
    
  }

  
 }
