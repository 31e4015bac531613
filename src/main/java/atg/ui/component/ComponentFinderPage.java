/*
 * Provides the component-search page of a finder dialog. Two radio buttons choose between
 * searching by component name or by class/interface name, editable combo boxes hold the search
 * text and the folder to look in, and check boxes set case matching and subfolder inclusion.
 * createPage builds the widgets, and loadPreferences fills them from the shared finder preferences
 * and from search histories kept in static vectors. savePreferences writes the settings back and
 * records new entries in those histories. getFinderFilter turns the current settings into a
 * ComponentFinderFilter, and the Browse button opens a folder picker whose choice goes into the
 * look-in box.
 */
package atg.ui.component;

import atg.ui.common.DefaultFinderPage;
import atg.ui.common.DevApp;
import atg.ui.common.DevButton;
import atg.ui.common.DevCheckBox;
import atg.ui.common.DevComboBox;
import atg.ui.common.DevRadioButton;
import atg.ui.common.DevSecurityDialog;
import atg.ui.common.Finder;
import atg.ui.common.UIUtilities;
import atg.ui.common.model.ProjectModel;
import atg.ui.component.model.ComponentTreeObject;
import atg.ui.document.DefaultDocumentConstraints;
import atg.ui.document.DocumentConstraintConstants;
import atg.ui.document.DocumentConstraints;
import atg.ui.document.DocumentLayout;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JPanel;

/**
 *
 *
 * Finder page that allows the user to search for components.
 *
 * @see Finder
 *
 */
public class ComponentFinderPage
  extends DefaultFinderPage
  implements ActionListener, DocumentConstraintConstants
{
  //-------------------------------------
  // class members
  //-------------------------------------

  /**
   *  Class version string
   */
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/component/ComponentFinderPage.java#3 $$Change: 1174377 $";

  //-------------------------------------
  // member variables
  //-------------------------------------
  
  //-------------------------------------
  // The search/lookIn lists are static, so they are shared across
  // all instances of this finder page.
  //-------------------------------------
  static Vector sSearchForSearches = new Vector();
  /**
   * Index 0 of each history is the most recent entry, because savePreferences inserts at the
   * front.
   */
  static Vector sLookInSearches = new Vector();

  /**
   * Owner frame for the folder picker opened by the Browse button.
   */
  Frame mParent;
  /**
   * Supplies the component client that resolves the look-in path before browsing.
   */
  ProjectModel mModel;

  DevRadioButton mByName;
  DevRadioButton mByClassOrInterface;
  DevComboBox    mSearchFor;
  DevComboBox    mLookIn;
  DevButton      mBrowse;
  DevCheckBox    mMatchCase;
  DevCheckBox    mIncludeSubfolders;
  
  /**
   * Provides the initial look-in folder, and is the panel marked busy while Browse runs.
   */
  ComponentSelectorPanel mCompSelector;

  /**
   *  Constructor.
   */
  public ComponentFinderPage (Frame       pParent,
                              ProjectModel pProjectModel,
                              ComponentSelectorPanel pCompSelector)
  {
    mParent = pParent;
    mModel = pProjectModel;
    mCompSelector = pCompSelector;

    ComponentTreeObject treeObject = mCompSelector.getSelectedComponentTreeObject();

    if (treeObject != null) {

      // If the selection is a name context, its own path is used; otherwise its parent's path is
      // used, so the look-in box starts at the folder that holds the selection.
      String path = 
        treeObject.isNameContext() ?
        treeObject.getPathname() :
        treeObject.getParentPathname();

      path = cleanPath(path);

      // When cleanPath yields null, the look-in box is left as it is.
      if (path != null) {
        mLookIn.addItemAndSelect (path);
      }
    }
  }

  //-------------------------------------
  // methods
  //-------------------------------------
  
  public void createPage () {
    // by name option
    ButtonGroup bg = new ButtonGroup ();
    
    // Both radio buttons share one ButtonGroup, so selecting one deselects the other;
    // loadPreferences decides which one starts selected.
    mByName = new DevRadioButton ("componentfindByName");
    bg.add (mByName);
    addComponent (0, 0, 2, 1, mByName);
    
    // by classorintfc name option
    mByClassOrInterface = new DevRadioButton ("componentfindByClassOrInterfaceName");
    bg.add (mByClassOrInterface);
    addComponent (2, 0, 1, 1, mByClassOrInterface);
    
    mSearchFor = new DevComboBox();
    mSearchFor.setEditable (true);
    
    // setSize(10) cuts the history to ten entries, or pads it with nulls, which loadPreferences
    // skips. For example, a full history of 10 grows to 11 after savePreferences, and the next
    // createPage drops the oldest entry, now at index 10.
    sSearchForSearches.setSize (10);
    
    mLookIn = new DevComboBox();
    mLookIn.setEditable (true);
    
    sLookInSearches.setSize (10);
    
    mBrowse = new DevButton ("findBrowse");
    mBrowse.addActionListener (this);
    
    createCombo ("findName",   mSearchFor, null);
    // Only the look-in row gets the Browse button beside it; the search-for row passes null for
    // none.
    createCombo ("findLookIn", mLookIn,    mBrowse);
    
    // case sensitive option
    JPanel panel = new JPanel (new DocumentLayout ());
    // The default constraints object tracks the current row, so the nextRow call between the two
    // adds puts the check boxes on separate lines.
    DefaultDocumentConstraints defcon = ((DocumentLayout) panel.getLayout ()).getDefaultDocumentConstraints ();
    
    mMatchCase = new DevCheckBox ("componentfindMatchCase");
    panel.add (mMatchCase, defcon.getConstraintsForOnRight (DocumentConstraints.size (14,0,14,0),0));

    defcon.nextRow();

    // include sub folders option
    mIncludeSubfolders = new DevCheckBox ("componentfindIncludeSubfolders");
    panel.add (mIncludeSubfolders, defcon.getConstraintsForOnRight (DocumentConstraints.size (14,0,14,0),0));

    // The check-box panel goes in grid row 4, spanning three columns.
    addComponent (0, 4, 3, 1, panel);
  }
  
  public String getTitle () {
    return DevApp.getResourceString ("componentfindPageTitle");
  }
  
  public String getHelpId () {
    return "componentfindPageHelpID";
  }
  
  public void loadPreferences () {

    // One preference flag drives both radio buttons, so exactly one of them is selected after
    // loading.
    boolean search = atg.ui.common.Finder.getFinderPreferences().isComponentSearchByName();

    mByName.setSelected (search);
    mByClassOrInterface.setSelected (!search);
    
    // add the saved elements to the comboboxes; the first entry
    // is the most recent
    Enumeration elements;
    
    // Items are added in vector order, so the most recent search appears first in each drop-down.
    elements = sSearchForSearches.elements ();

    while (elements.hasMoreElements ()) {
      Object obj = elements.nextElement ();

      if (obj != null) {
        mSearchFor.addItem (obj);
      }
    }
    elements = sLookInSearches.elements ();

    while (elements.hasMoreElements ()) {
      Object obj = elements.nextElement ();

      if (obj != null) {
        mLookIn.addItem (obj);
      }
    }    
    
    mMatchCase.setSelected
      (atg.ui.common.Finder.getFinderPreferences().isComponentMatchCase ());
    
    mIncludeSubfolders.setSelected 
      (atg.ui.common.Finder.getFinderPreferences().isComponentIncludeSubfolders ());
  }
  
  /**
   * Stores the radio button and check box states in the finder preferences, and records the chosen
   * search text and look-in path when they are not already in their combo boxes.
   */
  public void savePreferences () {
    atg.ui.common.Finder.getFinderPreferences().
      setComponentSearchByName (mByName.isSelected());

    String item = mSearchFor.getSelectedString();

    if (item != null) {
      boolean bAddItem = true;

      // Exact, case-sensitive scan of the current items; a repeat of an earlier entry leaves both
      // the combo box and the static history unchanged.
      for (int index = 0; index  < mSearchFor.getItemCount(); index++ ) {
        if (item.equals (mSearchFor.getItemAt (index))) {
          bAddItem = false;
          break;
        }
      }
      if (bAddItem) {
        mSearchFor.addItem (item);
        // Inserting at index 0 keeps the newest entry first; the history can hold more than ten
        // entries until the next createPage trims it.
        sSearchForSearches.insertElementAt (item,0);
      }      
    }
    item = mLookIn.getSelectedString();

    if (item != null) {
      boolean bAddItem = true;

      for (int index = 0; index  < mLookIn.getItemCount(); index++ ) {
        if (item.equals (mLookIn.getItemAt (index))) {
          bAddItem = false;
          break;
        }
      }
      if (bAddItem) {
        mLookIn.addItem(item);
        sLookInSearches.insertElementAt (item,0);
      }
    }    
    
    atg.ui.common.Finder.getFinderPreferences().
      setComponentMatchCase (mMatchCase.isSelected());

    atg.ui.common.Finder.getFinderPreferences().
      setComponentIncludeSubfolders (mIncludeSubfolders.isSelected());
  }

  /**
   * Normalizes the look-in path to have a leading slash and no trailing slash: "a/b/" becomes
   * "/a/b", and a null selection means the root "/". The search text is passed on as is and may be
   * null.
   */
  public ComponentFinderFilter getFinderFilter() {

      String lookIn = mLookIn.getSelectedString();

      if (lookIn != null) {

        if (!lookIn.startsWith ("/")) {
          lookIn = "/" + lookIn;
        }
        
        // The length check keeps the root "/" from being cut down to an empty string.
        if ((lookIn.length() > 1) && 
            (lookIn.endsWith ("/"))) {
          lookIn = lookIn.substring (0, lookIn.length()-1);
        }
        
      } else {
        //
        // Default to all components if nothing is specified
        //
        lookIn = "/"; 
      }

    return new ComponentFinderFilter (
      mByName.isSelected(),
      mSearchFor.getSelectedString(),
      lookIn,
      mMatchCase.isSelected(),
      mIncludeSubfolders.isSelected()
    );
    
  }
 
  /**
   * Returns the raw selected item cast to String, rather than getSelectedString as the other
   * methods use.
   */
  public String getNamed () {
    return (String) mSearchFor.getSelectedItem();
  }

  //-------------------------------------
  // event handling
  //-------------------------------------

  /**
   *
   * Called when the user clicks a button to trigger an action.
   *
   */
  public void actionPerformed(ActionEvent pEvent)
  {
      // Only the Browse button is handled; events from other sources are ignored.
      if (mBrowse == pEvent.getSource()) {
        // The finally block ends the busy state on every exit, including the early return after a
        // security error.
        UIUtilities.startBusyOperation (mCompSelector);
        
        try {
          // Uses the same normalization as getFinderFilter, so the picker opens at the folder a
          // search would use.
          String path = mLookIn.getSelectedString();

          if (path != null) {

            if (!path.startsWith ("/")) {
              path = "/" + path;
            }
            
            if ((path.length() > 1) && 
                (path.endsWith ("/"))) {
              path = path.substring (0, path.length()-1);
            }
            
          } else {
            path = "/";
          }
          
          ComponentTreeObject parent = null;
          
          try {
            // If the path does not resolve to a component, the browse starts from the root
            // instead.
            parent = mModel.getComponentClient().getComponent(path); 
            if( parent == null )
              parent = mModel.getComponentClient().getComponent("/");
          } catch( atg.security.SecurityException se ) { 
            // A security failure shows the dialog and abandons the browse without opening the
            // picker.
            DevSecurityDialog.showSecurityDialog(this, se);
            return;
          }
          
          
          // A null result means the user cancelled, and the look-in box is left unchanged.
          ComponentTreeObject comp = ComponentFolderPicker.getFolder
            (mParent, null, mModel, parent.getPathname(), "componentfindBrowseHelpId");
          
          if (comp != null) {
            String folder = comp.getPathname();
            
            folder = cleanPath (folder);
            
            boolean bAddItem = true;
            
            // The folder is added only if absent, then selected either way; browsing does not
            // touch the static history.
            for (int index = 0; index  < mLookIn.getItemCount(); index++ ) {
              if (folder.equals (mLookIn.getItemAt (index))) {
                bAddItem = false;
                break;
              }
            } 
            if (bAddItem) {
              mLookIn.addItem(folder);
            }
            mLookIn.setSelectedItem(folder);
          }
        } finally {      
          UIUtilities.endBusyOperation (mCompSelector);
        }
      }
  }
}
