package atg.ui.document.sgmleditor;

import atg.beans.DynamicBeanInfo;
import atg.core.util.ArraySorter;
import atg.core.util.SortOrder;
import atg.core.util.VectorSorter;
import atg.droplet.ClassObjectTypeInfo;
import atg.droplet.DynamicParamDescriptor;
import atg.droplet.ObjectTypeInfo;
import atg.droplet.ParamDescriptor;
import atg.droplet.ParamDescriptorResolver;
import atg.ui.common.DevApp;
import atg.ui.common.DevTabbedPane;
import atg.ui.common.DevTree;
import atg.ui.common.UIUtilities;
import atg.ui.common.model.DynamicParamTreeNode;
import atg.ui.common.model.ParamDynamicBeanTreeNode;
import atg.ui.common.model.ProjectModel;
import atg.ui.component.model.ComponentDynamicBeanTreeNode;
import atg.ui.component.model.ComponentPropertiesTreeModel;
import atg.ui.component.model.ComponentTreeObject;

import java.awt.BorderLayout;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Stack;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.ToolTipManager;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.tree.TreeSelectionModel;

/**
 * A <CODE>PageParamComponent</CODE> is a tabbed pane that has sheets for declaring
 * parameters or inserting values from bound parameters or imported beans.
 * Note that the controls for adding to the param and bean panels are not provided
 * by the <code>PageParamComponent</code>.
 **/

public class PageParamComponent
  extends DevTabbedPane
  implements TreeExpansionListener
{
  //-------------------------------------
  // statics
  //-------------------------------------
  public static final String smParamTabTitle =
    DevApp.getResourceString("pageParamCompParams");
  public static final String smBeanTabTitle =
    DevApp.getResourceString("pageParamCompBeans");

  public static final String CLASS_VERSION =
    "$Id: //product/DAS/version/11.2/Java/atg/ui/document/sgmleditor/PageParamComponent.java#3 $$Change: 1174377 $";

  // this selects which tab to show, scope parameters, or imported beans
  public static final int PARAM_VIEW = 0;
  /**
   * These are tab indices that match the order in which the panels are added.
   * COMPONENT_PROPERTIES_VIEW has no tab, so it must not reach setSelectedIndex.
   */
  public static final int IMPORTED_BEAN_VIEW = 1;
  public static final int COMPONENT_PROPERTIES_VIEW = 2;


  // <member-variables>

  private int mTabbedPaneToShow = PageParamComponent.PARAM_VIEW;
  private DevTree mParamTree;
  private DevTree mBeanTree;
  private DevTree[] mForest;
  private ComponentPropertiesTreeModel mParamTreeModel;
  private ComponentPropertiesTreeModel mBeanTreeModel;

  private JScrollPane mParamScroller;
  private JScrollPane mBeanScroller;

  private JPanel mParamPanel;
  private JPanel mBeanPanel;

  private DynamoPageDocument mPageDoc;
  private ProjectModel mProjectModel;

  // </member-variables>

  //################################
  // constructors
  //################################

  /**
   * Constructs a new PageParamComponent with the supplied
   * editable flag and initialized to PARAM_VIEW
   **/

  public PageParamComponent(boolean editable)
  {
    this(editable, PARAM_VIEW);
  }

  /**
   * Constructs a new PageParamComponent with the supplied editable
   * flag
   **/

  public PageParamComponent(boolean editable, int mode)
  {
    super();
    initialize(editable, mode);
  }

  public PageParamComponent(boolean editable,
                            int mode,
                            ProjectModel projModel,
                            Enumeration paramScopes)
  {
    // Passes a null document, so the bean tree stays empty until setScope is called with a
    // document.
    this(editable, mode, projModel, paramScopes, null);
  }

  public PageParamComponent(boolean editable,
                            int mode,
                            ProjectModel projModel, 
                            Enumeration paramScopes,
                            DynamoPageDocument doc)
  {
    super();

    // The document is stored before initialize and setScope run, so the bean tree can be built
    // from its imported beans.
    mPageDoc = doc;
    initialize(editable, mode);

    setScope(projModel, paramScopes, doc, true);
  }

  private void initialize(boolean editable, int mode)
  {
    // <parameter-panel>

    mParamPanel = new JPanel();
    mParamPanel.setLayout(new BorderLayout());

    // Only IMPORTED_BEAN_VIEW changes the layout, by adding borders. Other modes never preselect a
    // tab, because mTabbedPaneToShow starts as PARAM_VIEW.
    if (PageParamComponent.IMPORTED_BEAN_VIEW == mode)
      mParamPanel.setBorder(UIUtilities.createGeneralPaneBorder());

    mParamTree = new DevTree();
    mParamTree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
    mParamTree.setEditable(editable);
    mParamTree.setRootVisible(false);
    mParamTree.setShowsRootHandles(true);
    mParamPanel.add(new JScrollPane(mParamTree), BorderLayout.CENTER);
    mParamTree.addTreeExpansionListener(this);

    // The tree must be registered with the ToolTipManager for its node tooltips to appear.
    ToolTipManager.sharedInstance().registerComponent(mParamTree);


    add(smParamTabTitle, mParamPanel);

    // </parameter-panel>

    // <bean-panel>

    mBeanPanel = new JPanel();
    mBeanPanel.setLayout(new BorderLayout());

    if (PageParamComponent.IMPORTED_BEAN_VIEW == mode)
      mBeanPanel.setBorder(UIUtilities.createGeneralPaneBorder());

    mBeanTree = new DevTree();
    mBeanTree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);

    mBeanTree.setRootVisible(false);
    mBeanTree.setShowsRootHandles(true);
    mBeanPanel.add(new JScrollPane(mBeanTree), BorderLayout.CENTER);
    mBeanTree.addTreeExpansionListener(this);

    ToolTipManager.sharedInstance().registerComponent(mBeanTree);


    add(smBeanTabTitle, mBeanPanel);

    // </bean-panel>

    setSelectedIndex(mTabbedPaneToShow);
    // Keeps mTabbedPaneToShow in step with the tab the user selects.
    addChangeListener(new ChangeListener()
    {
      public void stateChanged(ChangeEvent ce)
      {
        mTabbedPaneToShow = getSelectedIndex();
      }
    });

    // The array order must match the tab order, so that getSelectedTree can index it by the
    // selected tab.
    mForest = new DevTree[] { mParamTree, mBeanTree };
  }

  //################################
  // public methods
  //################################

  /**
   * get the selected tabbed panel
   **/
  public int getTabbedPaneToShow()
  {
    return mTabbedPaneToShow;
  }

  public JTree getSelectedTree()
  {
    return mForest[getSelectedIndex()];
  }

  /**
   * Implements <code>TreeExpansionListener</code>.<p>
   * Whenever a node in the tree is expanded, the tree's model is asked to
   * populate it with children based on its <code>DynamoBeanInfo</code>.
   * 
   * @param tev the <code>TreeExpansionEvent</CODE> object which indicates the current
   * node that has been expanded.
   **/
  
  public void treeExpanded(TreeExpansionEvent tev)
  {
    UIUtilities.startBusyOperation(this);
    try
    {
      // Every node in both trees is expected to be a DynamicParamTreeNode, and every tree model a
      // ComponentPropertiesTreeModel. Children are loaded lazily, on each expansion.
      DynamicParamTreeNode dptn = (DynamicParamTreeNode)tev.getPath().getLastPathComponent();
      JTree tree = (JTree)tev.getSource();
      ((ComponentPropertiesTreeModel)tree.getModel()).populateNode(dptn);
    }
    finally
    {
      UIUtilities.endBusyOperation(this);
    }
  }

  public void treeCollapsed(TreeExpansionEvent tev) {}
  
  /**
   * <p>Reset/set document scope. Reconstructs the in-scope parameter and bean property
   * trees. No bean property nodes are actually populated.
   * </p>
   * @param paramScopes all parameters and imported beans in scope for the current location as well as the current location
   **/
  
  public void setScope(ProjectModel projModel, 
                       Enumeration paramScopes,
                       DynamoPageDocument doc,
                       boolean documentChanged)
  {
    mPageDoc = doc;
    mProjectModel = projModel;

    //if there isn't a param treeModel
    if (null == mParamTreeModel)
    {

      //then we need to create from scratch
      mParamTreeModel = createParamTreeModel(paramScopes);
      mParamTree.setModel(mParamTreeModel);
      mParamTree.setEditable(false);
    }

    //otherwise, update only the new params
    else
    {
      updateParamTree(paramScopes);
    }
    

    //if there isn't a bean treeModel
    if (null == mBeanTreeModel)
    {
      //then we need to create from scratch
      mBeanTreeModel = createBeanTreeModel();
      mBeanTree.setModel(mBeanTreeModel);
      mBeanTree.setEditable(false);
    }

    //otherwise, update only any new beans
    else
    {
      updateBeanTree();
    }
  }

  class ScopedParamDescriptorResolver
  {
    DynamoPageDocument.ParameterScope mDocElement;
    ParamDescriptor mParamDescriptor;

    ScopedParamDescriptorResolver(DynamoPageDocument.ParameterScope el, ParamDescriptor pd)
    {
      mDocElement = el;
      mParamDescriptor = pd;
    }

    public DynamoPageDocument.ParameterScope getDocElement() {
      return mDocElement;
    };

    public ParamDescriptor getParamDescriptor() {
      return mParamDescriptor;
    };
  }

  //=========
  // This method extracts all the unique parameters from the scope
  // elements supplied.
  //=========

  Hashtable getScopedParameters(Enumeration scopedElements)
  {
    Hashtable result = new Hashtable();

    while (scopedElements.hasMoreElements())
    {
      Object element = scopedElements.nextElement();

      if (element instanceof DynamoPageDocument.ParameterScope)
      {
        DynamoPageDocument.ParameterScope ps =
          (DynamoPageDocument.ParameterScope)element;

        ParamDescriptor[] params = ps.getScopeParameters();

        if (null != params)
        {
          for (int i=0 ; i < params.length ; i++)
          {
            String name = params[i].getName();

            // The first scope to declare a name wins, so the order of the enumeration decides
            // which declaration is shown.
            if (!result.containsKey(name))
              result.put(name, new ScopedParamDescriptorResolver(ps, params[i]));
          }
        }
      }
    }

    return result;
  }

  //=========
  // This method adds the specified paramdescriptor to the model with the
  // oti from the element. It does not care at this time if the oti is primitive
  // or not.
  //=========

  void addTreeElement(DynamicParamTreeNode root,
                      DynamoPageDocument.ParameterScope element,
                      ParamDescriptor pd)
  {
    ObjectTypeInfo oti = null;
    String name = pd.getName();

    //if it's a dynamic pd, then we get the oti for the parameter that we're specializing
    if (pd instanceof DynamicParamDescriptor)
    {
      // A dynamic descriptor may return a null oti, and then no node is added. A static parameter
      // falls back to String when nothing is found.
      oti = ((DynamicParamDescriptor)pd).getParamInfo((ParamDescriptorResolver)element);
    }

    //otherwise, it's a static parameter, so we can resolve the oti from the parameter descriptor resolver.
    //if this returns null, then fall back to a String oti
    else
    {
      oti = ((ParamDescriptorResolver)element).getParamInfo(name);
      if (null == oti)
        oti = new ClassObjectTypeInfo(String.class);
    }

    //now add the dynamic bean to the tree, deferring populate..
    if (null != oti)
    {
      DynamicBeanInfo dbi = oti.getBeanInfo();
      // A parameter whose type has no bean info is left out of the tree.
      if (null != dbi)
      {
        ParamDescriptor newPd = new ParamDescriptor(pd.getName(),
                                                    pd.getShortDescription(),
                                                    oti.getClassInfo(),
                                                    pd.isOptional(),
                                                    pd.isLocal(),
                                                    pd.getRenderParamDescriptors());

        ParamDynamicBeanTreeNode pdbtn = new ParamDynamicBeanTreeNode(newPd, dbi);
        root.add(pdbtn);
      }
    }
  }

  //=========
  // Populate a parameter tree model for this particular set
  // of elements. First, settle on the unique parameters, then
  // create template params for them from the oti
  //=========

  public void populateParamTreeModel(DynamicParamTreeNode root, Enumeration scopedElements)
  {
    Hashtable params = getScopedParameters(scopedElements);
    String[] paramNames = new String[params.size()];

    Enumeration keys = params.keys();
    int i=0;
    while (keys.hasMoreElements())
    {
      paramNames[i++] = (String)keys.nextElement();
    }

    ArraySorter.sort(paramNames, new SortOrder() {
      public int order(Object a, Object b) {
        // Sorting ignores case, while getNodePosByName and insertChild compare with case. A
        // mixed-case name can therefore end the early stop in getNodePosByName too soon.
        return a.toString().toUpperCase().compareTo(b.toString().toUpperCase());
      }
    } );

    for (i=0 ; i < paramNames.length ; i++)
    {
      ScopedParamDescriptorResolver spdr =
        (ScopedParamDescriptorResolver)params.get(paramNames[i]);

      addTreeElement(root, spdr.getDocElement(), spdr.getParamDescriptor());
    }
  }

  /**
   * Create a new param tree for this page. Traverses all the
   * elements currently in scope and builds up a list
   **/

  ComponentPropertiesTreeModel createParamTreeModel(Enumeration paramScopes)
  {
    ComponentPropertiesTreeModel model = new ComponentPropertiesTreeModel(mProjectModel);

    if (null != paramScopes)
    {
      populateParamTreeModel((DynamicParamTreeNode)model.getRoot(), paramScopes);
    }
    model.setExpert(DevApp.getDeveloperPreferences().isExpert());
    return model;
  }

  //-------------------------------------------------------------------------
  /**
   * Gets the position of the object represented by <code>name</code> within <code>parent</code> if present.<p>
   *
   * @param parent the parent node of which's children are searched
   * @param name the name of the object being searched for
   *
   * @return the index of the child. -1 if not a child of <code>parent</code>
   **/

  int getNodePosByName(DynamicParamTreeNode parent, String name)
  {
    int res = -1;
    // The search stops early on the first larger name, which assumes the children are in ascending
    // order by toString.
    if (parent.getAllowsChildren())
    {
      for (int i = 0; i < parent.getChildCount(); i++)
      {
        DynamicParamTreeNode child = (DynamicParamTreeNode)parent.getChildAt(i);
        int compare = child.toString().compareTo(name);
        if (0 == compare)
        {
          res = i;
          break;
        }
        else if (compare > 0)
        {
          res = -1;
          break;
        }
      }
    }
    return res;
  }

  //-------------------------------------------------------------------------
  /**
   * inserts <code>newChild</code> into <code>parent</code> based on
   * alphanumeric order
   **/

  void insertChild(ComponentPropertiesTreeModel model,
                   DynamicParamTreeNode parent, 
                   DynamicParamTreeNode newChild)
  {
    String childText = newChild.toString();
    int insertPos = parent.getChildCount();
    for (int i = 0; i < parent.getChildCount(); i++)
    {
      DynamicParamTreeNode child = (DynamicParamTreeNode)parent.getChildAt(i);
      if (child.toString().compareTo(childText) > 0)
      {
        insertPos = i;
        break;
      }
    }

    //mark the parent as populated before inserting the child
    parent.setPopulated(true);
    model.insertNodeInto(newChild, parent, insertPos);
  }

  //-------------------------------------------------------------------------
  /**
   * this method does the following:
   * <ol>
   * <li>removes children in <code>oldParent</code> that are not in
   * <code>newParent</code>
   * <li>adds to <code>oldParent</code> children that are in <code>newParent</code>
   * but not <code>oldParent</code>
   * <li>leaves children in both <code>newParent</code> and <code>oldParent</code>
   * untouched, unless their bean info differs, in which case the oldParent
   * child is replaced in the model by the newParent child
   * <li>reorders (re-adds) all the new children into
   * <code>oldparent</code> so that they are ordered correctly
   * </ol>
   **/

  void merge(ComponentPropertiesTreeModel model,
             DynamicParamTreeNode oldParent, 
             DynamicParamTreeNode newParent)
  {
    Enumeration children = oldParent.children();
    Stack childStack = new Stack();
    // The old children are copied onto a stack first, because removing nodes while walking the
    // live enumeration would disturb it. Popping visits them from last to first.
    while (children.hasMoreElements())
    {
      childStack.push(children.nextElement());
    }

    //check all children of oldParent against newParent to see
    //if they should stay or get eliminated

    while (!childStack.empty())
    {
      DynamicParamTreeNode child = (DynamicParamTreeNode)childStack.pop();
      int pos = getNodePosByName(newParent, child.toString());

      //if the child isn't in the new parent, then remove it
      if (-1 == pos)
      {
        model.removeNodeFromParent(child);
      }

      //otherwise, the child is present, but it may have been replaced
      else
      {
        DynamicParamTreeNode newChild = (DynamicParamTreeNode)newParent.getChildAt(pos);
        //if the bean info changed, replace the old child with the new one.
        //Otherwise keep the old (possibly already populated) node and drop
        //the new one so it isn't added again below.
        if (newChild.getDynamicBeanInfo() != child.getDynamicBeanInfo())
        { 
          int oldChildIndex = oldParent.getIndex(child);
          model.removeNodeFromParent(child);
          model.insertNodeInto(newChild, oldParent, oldChildIndex);
        }
        else
          newParent.remove(newChild);
      }
    }

    // now re-insert all remaining new children one by one in order, so they get placed
    // correctly inside the old parent
    while (0 < newParent.getChildCount())
    {
      DynamicParamTreeNode dptn =
        (DynamicParamTreeNode)newParent.getChildAt(0);

      newParent.remove(0);
      insertChild(model, oldParent, dptn);
    }
  }

  /**
   * Update the param tree to reflect the scope
   *
   * @param paramScopes 
   *        the list of all scopes in scope
   *        <code>null</code> means no parameters
   **/

  void updateParamTree(Enumeration paramScopes)
  {
    ComponentPropertiesTreeModel model = (ComponentPropertiesTreeModel)mParamTree.getModel();
    DynamicParamTreeNode root = (DynamicParamTreeNode)model.getRoot();
    // A fresh model is built only to supply the new children to merge, and is then discarded.
    merge(model, root, (DynamicParamTreeNode)createParamTreeModel(paramScopes).getRoot());
  }

  /**
   * Update the bean tree
   **/

  void updateBeanTree()
  {
    ComponentPropertiesTreeModel model = (ComponentPropertiesTreeModel)mBeanTree.getModel();
    DynamicParamTreeNode root = (DynamicParamTreeNode)model.getRoot();
    merge(model, root, (DynamicParamTreeNode)createBeanTreeModel().getRoot());
  }

  //=========
  // Creates a model for the bean tree, populated with the document's
  // imported beans
  //=========

  ComponentPropertiesTreeModel createBeanTreeModel()
  {
    ComponentPropertiesTreeModel model = new ComponentPropertiesTreeModel(mProjectModel);
    model.setExpert(DevApp.getDeveloperPreferences().isExpert());
    populateBeanTreeModel((DynamicParamTreeNode)model.getRoot());
    return model;
  }

  /**
   * Populate the bean tree model with all the beans imported by the document
   **/

  public void populateBeanTreeModel(DynamicParamTreeNode root)
  {
    // With no document there are no beans to show, so the tree is left empty.
    if (null == mPageDoc)
      return;

    Hashtable beans = mPageDoc.getImportedBeans();
    if (null != beans)
    {
      Enumeration e = beans.elements();
      Vector v = new Vector();
      while (e.hasMoreElements())
      {
        //add another imported bean
        v.addElement(new ComponentDynamicBeanTreeNode(mProjectModel, (ComponentTreeObject)(e.nextElement())));
      }

      // Sorting by toString keeps the order that merge and insertChild rely on.
      VectorSorter.sort(v, VectorSorter.alpha());

      for (int i=0 ; i < v.size() ; i++)
      {
        //add another imported bean
        root.add((ComponentDynamicBeanTreeNode)v.elementAt(i));
      }
    }
  }

  /**
   * Return the tree that show the scope params
   **/

  public DevTree getParamTree()
  {
    return mParamTree;
  }

  /**
   * Return the tree that shows the imported beans
   **/

  public DevTree getBeanTree()
  {
    return mBeanTree;
  }

  /**
   * Return the panel with the tree for the parameters
   **/

  public JPanel getParamPanel()
  {
    return mParamPanel;
  }

  /**
   * Return the panel with the tree for the beans
   **/

  public JPanel getBeanPanel()
  {
    return mBeanPanel;
  }
}
