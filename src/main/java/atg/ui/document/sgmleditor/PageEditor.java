package atg.ui.document.sgmleditor;

import atg.ui.common.DevApp;
import atg.ui.common.DevButton;
import atg.ui.common.DevLabel;
import atg.ui.common.UIUtilities;
import atg.ui.common.model.DynamoValue;
import atg.ui.common.model.ProjectModel;
import atg.ui.common.model.PropertyDynamicBeanTreeNode;
import atg.ui.component.ComponentPicker;
import atg.ui.component.model.ComponentFilter;
import atg.ui.component.model.ComponentTreeObject;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTree;
import javax.swing.border.EmptyBorder;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

/**
 * This class is a GUI pane whose job it is to set up initial values for
 * and edits to existing values of parameters on the current page.
 **/

public class PageEditor
  extends ElementEditorImpl
  implements ActionListener, TreeSelectionListener
{
  //-------------------------------------
  // member variables
  //-------------------------------------
  private PageParamComponent mPageParamComponent;

  /**
   * Each tree has its own Insert button, and both share one label that reads Replace when the
   * current element is already a value element.
   */
  private JButton mInsertParamButton;
  private JButton mDeclareParamButton;
  private JButton mInsertBeanButton;
  private JButton mImportBeanButton;

  private JTree mParamTree;
  private JTree mBeanTree;

  /**
   * Set only by setPageEditorFrame, and true only for a DspJspEditorFrame. It decides whether
   * Declare is shown and where inserted text goes.
   */
  private boolean mIsJspDocument;

  //-------------------------------------
  // string constants
  //-------------------------------------
  public static final String mParamSpecifier = "param:";
  /**
   * Prefixes joined to the dotted path of the selected node to form the inserted DynamoValue, for
   * example "bean:" plus "Profile.name".
   */
  public static final String mBeanSpecifier = "bean:";

  //-------------------------------------
  // statics
  //-------------------------------------
  public static final String smTitle =
    DevApp.getResourceString("pageValueEditorTitle");
  public static final String smInsert =
    DevApp.getResourceString("pageValueEditorInsert");
  public static final String smReplace =
    DevApp.getResourceString("pageValueEditorReplace");
  public static final String smDeclare =
    DevApp.getResourceString("pageValueEditorDeclare");
  public static final String smImport =
    DevApp.getResourceString("pageValueEditorImport");
  public static final String smUndoText =
    DevApp.getResourceString("pageValueEditorUndoText");
  public static final String smImportBean =
    DevApp.getResourceString("pageValueEditorImportBeanTitle");

  public static final String CLASS_VERSION =
    "$Id: //product/DAS/version/11.2/Java/atg/ui/document/sgmleditor/PageEditor.java#3 $$Change: 1174377 $";

  /**
   * Constructs a new <code>PageEditor</code>
   **/
  public PageEditor() {
    super();

    // init must run before setPageEditorFrame, which hides mDeclareParamButton and would fail if
    // the button were still null.
    init();
  }

  /**
   * Initialize the GUI
   **/
  private void init()
  {
    setBorder(new EmptyBorder(5, 5, 5, 5));

    setLayout(new BorderLayout());

    // Passing true makes the param tree editable at first. setScope turns editing off again once
    // it installs a model.
    mPageParamComponent = new PageParamComponent(true);
    add(mPageParamComponent, BorderLayout.CENTER);
    //insert title
    DevLabel label = new DevLabel(smTitle);
    label.setFont("defaultFont", Font.BOLD);
    label.setOpaque(true);
    add(label, BorderLayout.NORTH);

    //listen for tree selection changes
    mParamTree = mPageParamComponent.getParamTree();
    // Both trees report to this editor so the Insert buttons can be enabled only while their tree
    // has a selection.
    mParamTree.addTreeSelectionListener(this);
    mBeanTree = mPageParamComponent.getBeanTree();
    mBeanTree.addTreeSelectionListener(this);

    //add the param panel buttons
    mInsertParamButton = new DevButton(smInsert, 2);
    mInsertParamButton.addActionListener(this);

    mDeclareParamButton = new DevButton(smDeclare, 2);
    mDeclareParamButton.addActionListener(this);

    JPanel panel = new JPanel();
    panel.setLayout(new BoxLayout(panel, BoxLayout.X_AXIS));
    panel.add(mInsertParamButton);
    panel.add(mDeclareParamButton);
    panel.setBorder(new EmptyBorder(4, 4, 4, 4));

    // PageParamComponent provides no controls of its own, so the buttons are added below each tree
    // panel here.
    mPageParamComponent.getParamPanel().add(panel, BorderLayout.SOUTH);

    //add the bean panel buttons
    mInsertBeanButton = new DevButton(smInsert, 2);
    mInsertBeanButton.addActionListener(this);

    mImportBeanButton = new DevButton(smImport, 2);
    mImportBeanButton.addActionListener(this);

    panel = new JPanel();
    panel.setLayout(new BoxLayout(panel, BoxLayout.X_AXIS));
    panel.add(mInsertBeanButton);
    panel.add(mImportBeanButton);
    panel.setBorder(new EmptyBorder(4, 4, 4, 4));

    mPageParamComponent.getBeanPanel().add(panel, BorderLayout.SOUTH);
  }

  public void frameClosing()
  {
    // Removes this editor from the trees it was registered with. After this the editor must not be
    // used, because mPageParamComponent is null.
    mParamTree.removeTreeSelectionListener(this);
    mBeanTree.removeTreeSelectionListener(this);
    mPageParamComponent = null;
  }

  public boolean isJspDocument()
  {
    return mIsJspDocument;
  }

  /**
   * Sets the DynamoPageEditorFrame to work with this object.
   **/
  public void setPageEditorFrame(DynamoPageEditorFrame pef) {

    // The JSP frame hides Declare and never shows it again, even if a non-JSP frame is set later.
    if (pef != null && pef instanceof DspJspEditorFrame)
    {
      mIsJspDocument = true;
      mDeclareParamButton.setVisible(false);
    }
    else
    {
      mIsJspDocument = false;
    }

    // The JSP flag and button state are set before the superclass takes the frame.
    super.setPageEditorFrame(pef);
  }


  /**
   * Hook called when the Element for this view changes.
   *
   * @param elem This the element to use.
   * @param resetDocumentScope whether the document has changed; passed on
   * to the parameter component when resetting its scope.
   **/
  public void setElement(ProjectModel projModel,
                         SGMLElement elem,
                         boolean resetDocumentScope)
  {
    super.setElement(projModel, elem, resetDocumentScope);

    // The scope comes from the element, and the element's document is assumed to be a
    // DynamoPageDocument, since the cast throws otherwise. The trees must be rebuilt before the
    // button states are recomputed.
    mPageParamComponent.setScope(projModel,
                                 new ScopeEnumeration(elem),
                                 ((DynamoPageDocument)elem.getDocument()),
                                 resetDocumentScope);

    updateInsertButtonStates();
  }

  /**
   * Update the buttons to taking into consider whether elements
   * are currently selected in the trees.
   * Also change the label on the Insert button if we're editing an
   * existing value
   **/
  private void updateInsertButtonStates()
  {
    DynamoPageEditorFrame pef = getPageEditorFrame();
    // Needs a page editor frame to be set first, or this line throws a NullPointerException.
    String buttonText = pef.isInValueElement(getElement())
                          ? smReplace
                          : smInsert;

    mInsertBeanButton.setText(buttonText);
    mInsertParamButton.setText(buttonText);

    // Relayout follows the label change, because Insert and Replace may differ in width.
    validate();

    mInsertParamButton.setEnabled(mPageParamComponent.getParamTree().getSelectionCount() > 0);
    mInsertBeanButton.setEnabled(mPageParamComponent.getBeanTree().getSelectionCount() > 0);
  }

  /**
   * Insert a new value, built from the selected path of the given tree and
   * prefixed with the given specifier, into the document.
   **/
  private void insert(JTree tree, String specifier)
  {
    // Runs only from a button that is enabled while the tree has a selection. A null selection
    // path would throw here.
    Object[] path = tree.getSelectionPath().getPath();
    String propertyName = "";

    //convert the path to a dynamo value
    for (int i=1 ; i < path.length ; i++)
    {
      if (propertyName.length() > 0)
        propertyName += ".";
      if (path[i] instanceof PropertyDynamicBeanTreeNode)
      {
        PropertyDynamicBeanTreeNode prop = (PropertyDynamicBeanTreeNode)path[i];
        propertyName += prop.getDynamicPropertyDescriptor().getName();
      }
      else
        propertyName += path[i];
    }

    //now, insert the value, replacing any existing value, into the document at the
    //current position.
    DynamoPageEditorFrame pef = getPageEditorFrame();
    DynamoValue v = new DynamoValue(specifier + propertyName);
    pef.insertValueElement(getElement(),
                           new DynamoValue(specifier + propertyName),
                           smUndoText);

    pef.setFocusOnEditor();
  }

  /**
   * Always update the insert enable states
   **/
  public void valueChanged(TreeSelectionEvent tse)
  {
    updateInsertButtonStates();
  }

  private void insertText(String text, String undoDescription)
  {
    DynamoPageEditorFrame pef = getPageEditorFrame();
    int insertPos;

    // In JSP documents the text goes at the tag insert position. A newline is added after the text
    // at offset 0 and before it anywhere else, so the new tag stays on its own line.
    if ( isJspDocument() )
    {
      insertPos = ((DspJspDocument)pef.getDocument()).getTagInsertPosition();

      if (insertPos == 0)
        text = text + "\n";
      else
        text = "\n" + text;
    }
    else
    {
      // In other documents the text goes at the start of the root SGML element.
      insertPos = pef.getDocument().getRootSGMLElement().getStartOffset();
    }

    pef.insertTextAt(text, undoDescription, insertPos);

  }

  //==============
  // public methods
  //==============

  public void actionPerformed(ActionEvent ae)
  {
    Object source = ae.getSource();
    if (source == mInsertBeanButton)
    {
      insert(mBeanTree, mBeanSpecifier);
    }
    else if (source == mDeclareParamButton)
    {
      //set up a dynadialog to get a parameter with a definition

      String res = DeclareParamComponent.getNewPageParam(UIUtilities.getFrameAncestor(this),
                                                  getProjectModel());
      // A null result means the dialog was cancelled, so nothing is inserted.
      if (null != res)
        insertText(res, smUndoText);
    }
    else if (source == mInsertParamButton)
    {
      insert(mParamTree, mParamSpecifier);
    }
    else if (source == mImportBeanButton)
    {
      // This filter accepts every component, so any component can be imported.
      ComponentFilter docFilter = new ComponentFilter()
      {
        public boolean acceptComponent(ComponentTreeObject cto)
        {
          return true;
        }
      };

      //let the user pick the component to import
      ComponentTreeObject cto =
        ComponentPicker.getComponent(UIUtilities.getFrameAncestor(this),
                                     smImportBean,
                                     getProjectModel(),
                                     docFilter);
      if (null != cto)
      {
        String tag = "<importbean bean=\"" +
                     cto.getPathname() +
                     "\">";

        // Non-JSP documents get a trailing newline here. For JSP documents, insertText adds the
        // newline itself.
        if ( isJspDocument() )
          insertText(tag,
                     (smInsert + tag));
        else
          insertText(tag + "\n",
                     (smInsert + tag));
      }
    }
  }
}
