package atg.ui.common;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.EventListener;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.Action;
import javax.swing.JSeparator;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

/**
 * Provides enhanced functionality for managing tree.  If no tree model
 * is given, the tree shows a single node with the "treeEmptyText"
 * resource text.
 *
 * The popup adapter allows marking of some elements as default so that
 * a double-click on the element invokes the default menu item.  This
 * only works on leaf nodes.
 */
public class DevTree
  extends JTree
{
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/common/DevTree.java#3 $$Change: 1174377 $";

  /**
   * Read once at class load and shared by every tree.
   */
  final static int ROW_HEIGHT = DevApp.getResourceInt ("treeRowHeight");
  final static String EMPTY_TREE_TEXT = DevApp.getResourceString ("treeEmptyText");
  FontRefreshSupport mSupport;
  
  // -----------------------------------------------------------

  public DevTree()
  {
    // With no model the tree shows one root labelled with the empty-tree text.
    super(getEmptyTreeModel());
    init();
  }

  // -----------------------------------------------------------

  public DevTree(TreeModel pModel)
  {
    super(pModel);
    init();
  }

  // -----------------------------------------------------------

  public DevTree(Object[] pValues)
  {
    super(pValues);
    init();
  }

  // -----------------------------------------------------------

  public DevTree(Vector pValues)
  {
    super(pValues);
    init();
  }

  // -----------------------------------------------------------

  public DevTree(Hashtable pValues)
  {
    super(pValues);
    init();
  }

  // -----------------------------------------------------------

  private void init()
  {
    setCellRenderer(new DevTreeCellRenderer());
    // Runs after the superclass constructor, so mSupport already exists through updateUI.
    setFont("defaultFont");
    setRowHeight(ROW_HEIGHT);
    putClientProperty("JTree.lineStyle", "Angled");
  }

  // -----------------------------------------------------------

  /** Make all the leaves of the tree visible, starting from the root. */
  public void makeLeavesVisible() {
    // Throws if the model root is not a TreeNode.
    TreeNode[] path = new TreeNode[] {(TreeNode) getModel().getRoot()};
    makeLeavesVisible(path);
  }
  
  // -----------------------------------------------------------

  /** Make all the leaves below the last node of the given path visible. */
  public void makeLeavesVisible(TreeNode[] pPaths) {
    // Precondition: pPaths is non-empty; its last node is the one examined.
    TreeNode node = pPaths[pPaths.length - 1];
    if (node.isLeaf())
      makeVisible(new TreePath(pPaths));
    else {
      // One scratch array is reused for every child; this is valid only because TreePath copies
      // the array it is given.
      TreeNode[] newPath = new TreeNode[pPaths.length + 1];
      System.arraycopy(pPaths, 0, newPath, 0, pPaths.length);
      for (int i = 0; i < node.getChildCount(); i++) {
        newPath[pPaths.length] = node.getChildAt(i);
        makeLeavesVisible(newPath);
      }
    }
  }

  // -----------------------------------------------------------

  /** Make all the leaves invisible. */
  public void makeLeavesInvisible(TreeNode[] pPaths) {
    TreeNode node = pPaths[pPaths.length - 1];
    // Leaves are hidden by collapsing their parent's path, since makeInvisible maps to collapsePath.
    if (node.isLeaf())
      makeInvisible(new TreePath(pPaths).getParentPath());
    else {
      TreeNode[] newPath = new TreeNode[pPaths.length + 1];
      System.arraycopy(pPaths, 0, newPath, 0, pPaths.length);
      for (int i = 0; i < node.getChildCount(); i++) {
        newPath[pPaths.length] = node.getChildAt(i);
        makeLeavesInvisible(newPath);
      }
    }
  }

  // -----------------------------------------------------------

  public void makeInvisible(TreePath pPath) {
    collapsePath(pPath);
  }

  // -----------------------------------------------------------

  /**
   * Method called when a mouse click occurs on the tree on an element
   * in the tree.  The value pPath will be non-null.
   */
  protected void pathSelected(TreePath pPath)
  {
  }

  // -----------------------------------------------------------

  public void addPopupAdapter(PopupAdapter pAdapter)
  {
    addMouseListener(new MousePopupAdapter(pAdapter));
    addKeyListener(new KeyPopupAdapter(pAdapter));
  }
  
  // -----------------------------------------------------------
  
  public void removePopupAdapter(PopupAdapter pAdapter)
  {
    // Find the mouse listener installed on the tree and remove it.
    EventListener[] mouseListeners = getListeners(MouseListener.class);
    for (int i=0; i<mouseListeners.length; i++) {
      if (mouseListeners[i] instanceof MousePopupAdapter) {
	MousePopupAdapter mpa = (MousePopupAdapter) mouseListeners[i];
        // Removes only the first listener wrapping this adapter; adding the same adapter twice
        // leaves one pair installed.
        if (mpa.getAdapter() == pAdapter) {
          removeMouseListener(mpa);
          break;
        }
      }
    }

    // Find the key listener installed on the tree and remove it.
    EventListener[] keyListeners = getListeners(KeyListener.class);
    for (int i=0; i<keyListeners.length; i++) {
      if (keyListeners[i] instanceof KeyPopupAdapter) {
        KeyPopupAdapter kpa = (KeyPopupAdapter) keyListeners[i];
        if (kpa.getAdapter() == pAdapter) {
          removeKeyListener(kpa);
          break;
        }
      }
    }
  }

  // -----------------------------------------------------------

  class MousePopupAdapter
    extends MouseAdapter
  {
    PopupAdapter mPopupAdapter;

    // ----------------------------------------

    public MousePopupAdapter(PopupAdapter pPopupAdapter)
    {
      mPopupAdapter = pPopupAdapter;
    }

    // ----------------------------------------

    public PopupAdapter getAdapter() {
      return mPopupAdapter;
    }
    
    // ----------------------------------------

    /** Apply the default menu item when the tree is double clicked on
     * a leaf node. */
    void applyDefaultAction(MouseEvent me)
    {
      DefaultMutableTreeNode node
	= (DefaultMutableTreeNode) getLastSelectedPathComponent();
      // Only nodes that do not allow children count as leaves here; the cast fails for models not
      // built from DefaultMutableTreeNode.
      if (node != null && node.getAllowsChildren() == false) {
	Action action
	  = mPopupAdapter.getDefaultAction(node.getUserObject());
	if (action != null && action.isEnabled())
	  action.actionPerformed
	    (new ActionEvent(this, ActionEvent.ACTION_PERFORMED, null));
      }
    }

    // ----------------------------------------

    public void mouseReleased(MouseEvent e)
    {
      TreePath selPath = getPathForLocation(e.getX(), e.getY());
      if (selPath != null) {
        // Button 2 or 3 selects the row and opens the popup; any other button reports the path
        // through pathSelected.
        if ((e.getModifiers() & (InputEvent.BUTTON2_MASK|
                                 InputEvent.BUTTON3_MASK)) != 0) {
          setSelectionPath(selPath);
          // Only show popup on middle or right mouse button
          popupElementMenu(selPath, e.getX() - 5, e.getY() - 5);
        } else
          pathSelected(selPath);
      }
    }
    
    // ----------------------------------------

    /**
     * Double clicking invokes the default action of the selected node.
     */
    public void mouseClicked(MouseEvent e)
    {
      // Acts on the current selection, which the first click of the double-click has already set.
      if (e.getClickCount() == 2) {
	applyDefaultAction(e);
      }
    }

    // ----------------------------------------

    public void popupElementMenu(TreePath path, int x, int y)
    {
      if ( path != null )
      {
        DefaultMutableTreeNode node
	  = (DefaultMutableTreeNode) path.getLastPathComponent();
        Action[] actions = mPopupAdapter.getActions(node.getUserObject());

        if (actions != null) {
          DevPopupMenu menu = new DevPopupMenu();
          // Null entries in the action array become separators.
          for (int i = 0; i < actions.length; i++)
            if (actions[i] != null)
              menu.add(actions[i]);
            else
              menu.add(new JSeparator());
          menu.show(DevTree.this, x, y);
          // Call setSelected(null) to keep the menu from permanently
          // staying selected which causes bad painting for
          // subsequent menus.
          menu.setSelected(null);
        }
      }
    }
    
    // ----------------------------------------
  }
  
  // -----------------------------------------------------------

  class KeyPopupAdapter
    extends KeyAdapter
  {
    PopupAdapter mPopupAdapter;
    /**
     * Set on any key press so ENTER only fires when both press and release reached this tree, not
     * when focus arrived mid-keystroke.
     */
    boolean mArmed = false;

    // ----------------------------------------

    public KeyPopupAdapter(PopupAdapter pPopupAdapter)
    {
      mPopupAdapter = pPopupAdapter;
    }

    // ----------------------------------------

    public PopupAdapter getAdapter() {
      return mPopupAdapter;
    }
    
    // ----------------------------------------

    /** Apply the default menu item when the ENTER key is pressed. */
    void applyDefaultAction()
    {
      DefaultMutableTreeNode node
	= (DefaultMutableTreeNode) getLastSelectedPathComponent();
      // Same leaf and enabled checks as the mouse double-click path.
      if (node != null && node.getAllowsChildren() == false) {
	Action action
	  = mPopupAdapter.getDefaultAction(node.getUserObject());
	if (action != null && action.isEnabled())
	  action.actionPerformed
	    (new ActionEvent(this, ActionEvent.ACTION_PERFORMED, null));
      }
    }

    // ----------------------------------------

    public void keyPressed(KeyEvent e)
    {
      mArmed = true;
    }

    // ----------------------------------------

    public void keyReleased(KeyEvent e)
    {
      if (mArmed && e.getKeyCode() == KeyEvent.VK_ENTER) {
        applyDefaultAction();
      }
      mArmed = false;
    }
  }
  
  // -------------------------------------------------------------

  /**
   * Return a model with a single root node labelled with EMPTY_TREE_TEXT
   */
  private static TreeModel getEmptyTreeModel() {
    DefaultMutableTreeNode root = new DefaultMutableTreeNode(EMPTY_TREE_TEXT);
    return new DefaultTreeModel(root);
  }
  
  // -------------------------------------------------------------

  public void setFont(Font pFont)
  {
    // Relies on updateUI having created mSupport during superclass construction.
    super.setFont(mSupport.setFont(pFont));
  }
  
  // ---------------------------------------------------------------

  public void setFont(String pRegisteredFontName)
  {
    super.setFont(mSupport.setFont(pRegisteredFontName));
  }
  
  // ---------------------------------------------------------------

  public void setFont(String pRegisteredFontName, int pStyle)
  {
    super.setFont(mSupport.setFont(pRegisteredFontName, pStyle));
  }
  
  // ---------------------------------------------------------------

  public void updateUI()
  {
    if (mSupport == null)
      mSupport = new FontRefreshSupport(this);
    super.setFont(mSupport.getFont());
    // Font is applied before the UI delegate is reinstalled so it takes effect.
    super.updateUI();
  }

  // -----------------------------------------------------------

}
