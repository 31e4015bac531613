package atg.ui.document;

import atg.ui.common.DevAction;
import atg.ui.common.DevApp;
import atg.ui.common.DevList;
import atg.ui.common.DevPopupMenu;

import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.List;
import java.util.ListIterator;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.DefaultListSelectionModel;
import javax.swing.ToolTipManager;

/**
* This component displays favorite Document Selector items.
*/
public class DocumentRootList extends DevList {
  
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/document/DocumentRootList.java#3 $$Change: 1174377 $";

  /**
   *Default maximum size of the most-recently-used favorites list
   */
  public static final int sDefaultMaxSize = 5;
  /**
   * Setting key for persisting the list of most-recently-used favorites
   */
  static final String sListStateKey = "DocumentRootList.listState"; 

  /**
   * Right click menu for this list
   */
  private DevPopupMenu mRightClickMenu;

  /**
   * Filter to reject certain DocRoots from showing up in this list.
   */
  private DocumentRootFilter mRootFilter;

  /**
   * The user's favorites, which are listed in the component's ListModel.
   * This property helps use keep track of the order in which the list items
   * have been accessed, so that we can implement an MRU list.
   */
  private List mMruList;

  /**
   * A pointer to the global root list object
   */
  private DocumentRootTree mRootTree;

  /**
   * @beaninfo
   * bound: true
   * expert: false
   * hidden: true
   *
   * @return the most-recently-used favorites list.  Contents are strings
   * containing the roots' paths.
   */
  public List getMruList() {
    return mMruList;
  }


  /**
   * Get the maximum size of the recently-used list, by extracting it
   * from this client's Developer Preferences object.  If the value stored there is out of range, 
   * the static property sDefaultMaxSize is returned
   */
  public int getMaxSize () {
    // Values of zero or below count as unset, so the list never caps at zero or a negative size.
    int size = DevApp.getDeveloperPreferences().getMruMaxSize();
    if (size > 0) {
      return size;
    }
    else {
      return sDefaultMaxSize;
    }
  }

  /**
  * @beaninfo
  * hidden
  */ 
  // constructor for DocumentRootList
  public DocumentRootList (DocumentRootTree pRootTree, DocumentRootFilter pRootFilter) {
    // The model is always a DefaultListModel; addRoot, removeSelectedRoot and the trimming in
    // initializeLists cast getModel() to it.
    super(new DefaultListModel());
    mRootTree = pRootTree;
    mRootFilter = pRootFilter;

    // Runs before the renderer and selection model are set, so restored entries are added to the
    // model without passing the root filter.
    initializeLists();

    // instantiate a pop-up menu to show the Most Recently Used list
    mRightClickMenu = new DevPopupMenu();

    // add an action to the right-click menu, for removing selected roots from the recently-used list
    mRightClickMenu.add( new DevAction( "accRemove", true ) {
      // removeSelectedRoot implements this action's functionality
      public void actionPerformed(ActionEvent e) {
        removeSelectedRoot();
      }
    });

    // add a listener to this component, so that if a user right-clicks on one of its elements, the
    // pop-up menu we've just created will show up
    this.addMouseListener(new MouseAdapter() {     
      public void mousePressed(MouseEvent e) {
        // Compares the whole modifier mask, so a right-click held with Shift or Ctrl does not open
        // the menu.
        if (e.getModifiers()==InputEvent.BUTTON3_MASK) {
          Point p = e.getPoint();
          // need to know what the user right-clicked on!
          int index = locationToIndex(p);
          // locationToIndex returns -1 only for an empty list; on a non-empty list a click below
          // the last item maps to the nearest index.
          if (index != -1) {
            // make sure we select it, because the user expects it
            setSelectedIndex(index);
            // show popup menu
            mRightClickMenu.show(e.getComponent(), e.getX(), e.getY());
          }
        }
      }
    });

    // set our default cell renderer so the lists disply correctly
    setCellRenderer(new RootListCellRenderer(pRootFilter));
    // Only allow single selection of roots that are accepted by the filter.
    setSelectionModel(new DefaultListSelectionModel() {
      public void setSelectionInterval(int index0, int index1) {
        // Any range collapses to its last index, which keeps selection to one item even if the
        // mode is changed.
        index0 = index1;
        if (index0 == -1) {
          return;
        }
        // A model entry is a DocumentRootInfo; roots the filter rejects cannot be selected, though
        // they can stay listed.
        DocumentRootInfo node = (DocumentRootInfo)getModel().getElementAt(index0);
        // Filter is null if we are trying to display all nodes
        if ( (node == null) || (mRootFilter == null) ||
             (mRootFilter.acceptRoot(node)) ) {
          super.setSelectionInterval(index0, index1);
        }
      }
    });
    // We want to display tooltips for this list.
    ToolTipManager.sharedInstance().registerComponent(this);
  }

  /**
   * This method populates the list data elements with the contents of the
   * saved state info.
   */
  private void initializeLists() {
    // get from dynamo
    Vector oldList = 
      (Vector)J2eeDocumentSelector.getStateInfo(sListStateKey);
    if (oldList == null) {
      mMruList = new Vector();
    }
    else {
      // Works on a copy, so removals of stale paths below do not alter the stored Vector until
      // saveState puts this list back.
      mMruList = (List)oldList.clone();
    }
    // Now, get the data for this list from the property and put
    // it in the model and selection for the list
    ListIterator iter = mMruList.listIterator();
    while (iter.hasNext()) {
      String docRootPath = (String)iter.next();
      // find the root that corresponds to the path in this list
      DocumentRootInfo node = mRootTree.findDocRoot(docRootPath);
      // if the node is found, it and the selection to the list.
      // Otherwise, don't add it, and remove the associated path
      // from the recent list.
      // Doesn't matter if the node does not match the filter;
      // if it's a previously selected recent node, it should
      // show up in the list.
      if (node != null) {
        addSortedElement(node);
      }
      else {
        // Paths whose root no longer exists in the tree are dropped from the MRU order as well as
        // the model.
        iter.remove();
      }
    } // end of while (iter.hasNext())

    // Finally, make sure that the list of recent items is
    // not too long.
    int prevSize = mMruList.size();
    // Trims from the front, the oldest end; for example a maximum of 5 with 7 saved paths removes
    // the first 2.
    if (prevSize > getMaxSize()) {
      DefaultListModel model = (DefaultListModel)getModel();
      for (int i = getMaxSize(); i < prevSize; i++) {
        // The model holds the same roots as mMruList, so removing by path here removes the
        // matching visible entry.
        String rootPath = (String) mMruList.remove(0);
        model.removeElement(mRootTree.findDocRoot(rootPath));
      }
    }
  }

  /**
  * Adds a new node to the Most Recently Used list, maintaining alphabetical order.
  * Removes oldest element in the list if size exceeds limit.  If selectedRoot is already 
  * in the list, moves it to the bottom of the list so that it can age properly.  Adds
  * selectedRoot to the end of the mMruList as well.
  * @param selectedRoot the new root to add
  */
  public void addRoot(DocumentRootInfo selectedRoot) {
    DefaultListModel model = (DefaultListModel)this.getModel();
    // An entry already shown causes no eviction, so the list only grows by new roots and stays at
    // most getMaxSize().
    if (!model.contains(selectedRoot)) {
      // if there is an element to remove from the old list... remove it.
      if (mMruList.size() >= getMaxSize()) {
        // remove oldest out of the mru list...
        String rootPath = (String)mMruList.remove(0);
        // ...and remove it also from the visual list.
        model.removeElement(mRootTree.findDocRoot(rootPath));
      }
      // Regardless of whether or not we removed anything,
      // we want to add the current selection to the mru list.
      addSortedElement(selectedRoot);
    }
    // show selected item
    this.setSelectedValue(selectedRoot, true); 

    // Move this root's path to the end of the mru property
    mMruList.remove(selectedRoot.getDocRootPath());
    // The end of mMruList is the newest entry; removing first keeps each path in the list just
    // once.
    mMruList.add(selectedRoot.getDocRootPath());
  }


  /**
  * Removes the currently selected root from the Most Recently Used list.
  */
  public void removeSelectedRoot() {
    DefaultListModel model = (DefaultListModel)this.getModel();
    DocumentRootInfo info = (DocumentRootInfo)this.getSelectedValue();
    if (info != null) {
      // remove from selected list
      model.removeElement(info);
      // also remove from the stored property list
      mMruList.remove(info.getDocRootPath());
    }
  }

  /**
  * Save the contents of the mMruList string list to the state info.
  */
  public void saveState() {
    // Stores the live list, not a copy, so later changes to mMruList also change what the state
    // holds.
    J2eeDocumentSelector.putStateInfo(sListStateKey, mMruList);
  }

  /**
   * Returns the tool tip for this component.  The tool tip string is the hierarchy context.
   */
  public String getToolTipText(MouseEvent e) {
    int index = this.locationToIndex(e.getPoint());  // which list item is the mouse on?
    // Returns no tooltip when the list is empty.
    if (index < 0) return null;  // any at all?
    DocumentRootInfo node = (DocumentRootInfo)this.getModel().getElementAt(index);
    return node.getHierarchyContextStr();
  }  

}
