package atg.ui.common;

import atg.ui.common.model.ProjectModel;
import atg.ui.component.ComponentBrowser;
import atg.ui.document.DocumentBrowser;

import java.awt.Frame;
import java.awt.event.ActionEvent;

import javax.swing.JMenu;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Tool window for browsing the open projects.  Delegates
 * to component and document browsers.
 *
 * @see atg.ui.component.ComponentBrowser
 * @see atg.ui.document.DocumentBrowser
 */

public class ProjectView
extends DevTabbedPane
{

  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.2/Java/atg/ui/common/ProjectView.java#3 $$Change: 1174377 $";

  static final int COMPONENTS_INDEX = 0;
  static final int DOCUMENTS_INDEX = 1;

  static final String COMPONENTS_TAB =
    DevApp.getResourceString("projectViewComponentsTab");

  static final String DOCUMENTS_TAB =
    DevApp.getResourceString("projectViewDocumentsTab");

  /**
   * Tabbed tool window holding a component browser and a document browser for the current project.
   */
  ProjectModel mModel;

  ComponentBrowser mCompBrowser;
  DocumentBrowser mDocBrowser;

  Frame mParent;

  /**
   * Constructs the project view with tabs at the top.
   *
   * @param pParent parent frame
   */
  public ProjectView(Frame pParent)
  {
    // The pane starts hidden; setProjectModel shows it once a model is set.
    super(JTabbedPane.TOP);

    // Keep track of parent, so that appropriate children can
    // be opened when the user wants to.
    mParent = pParent;

    // Construct the browsers
    constructBrowsers();

    // Add the browsers
    addTab(COMPONENTS_TAB, null, mCompBrowser);
    addTab(DOCUMENTS_TAB, null, mDocBrowser);

    // The tab selected last time is restored from the preferences that closeAll saves.
    setSelectedIndex(DevApp.getDeveloperPreferences().getWorkbenchTab());

    setVisible(false);
  }

  /**
   * Notifies listeners of a state change.
   */
  public void fireStateChanged()
  {
    super.fireStateChanged();
  }

  /**
   * Constructs the component and document browsers and forwards their
   * state changes to this pane's listeners.
   */
  void constructBrowsers()
  {
    // State changes from either browser are passed on as state changes of this pane, so its
    // listeners hear about both.
    ChangeListener cl = new ChangeListener() {
      public void stateChanged(ChangeEvent e)
      {
        ProjectView.this.fireStateChanged();
      }
    };

    // mParent must already be set, because each browser is given the parent frame.
    mCompBrowser = new ComponentBrowser(mParent);
    mCompBrowser.addChangeListener(cl);

    mDocBrowser = new DocumentBrowser(mParent);
    mDocBrowser.addChangeListener(cl);
  }

  /**
   * Sets the model representing
   * the current project.  This method sets the model in each of
   * the underlying browsers.
   *
   * @param pModel project model
   */
  public void setProjectModel(ProjectModel pModel)
  {
    mModel = pModel;
    mCompBrowser.setProjectModel(mModel);
    // A null pModel clears the document client as well, before the visibility check.
    mDocBrowser.setDocumentClient(mModel == null ? null : mModel.getDocumentClient());

    setVisible(mModel != null);
  }

  /**
   * Adds project specific actions to the menu.
   */
  public void buildFileMenu(JMenu pMenu)
  {
    // No project actions for time being
  }

  /**
   * Adds project specific actions to the menu.
   */
  public void buildEditMenu(JMenu pMenu)
  {
    // No project actions for time being
  }

  /**
   * Adds browser specific actions to the menu.
   */
  public void buildWindowsMenu(JMenu pMenu)
  {
    mCompBrowser.buildWindowsMenu(pMenu);
    mDocBrowser.buildWindowsMenu(pMenu);
  }

  /**
   * Closing project closes all children.
   */
  public boolean closeAll()
  {
    // Store current tab selection in preferences for later...
    DevApp.getDeveloperPreferences().setWorkbenchTab(getSelectedIndex());

    // The document browser closes first; if it refuses, the && skips the component browser, and
    // false means the close was stopped.
    return(mDocBrowser.closeAll() && mCompBrowser.closeAll());
  }

  /**
   * Adds a new component.
   *
   * @see atg.ui.component.ComponentBrowser#getNewAction()
   */
  public void addNewComponent(ActionEvent e)
  {
    // The components tab is brought forward so the user sees where the new component appears.
    setSelectedIndex(COMPONENTS_INDEX);
    mCompBrowser.getNewAction().actionPerformed(e);
  }

  /**
   * Adds a new component folder.
   *
   * @see atg.ui.component.ComponentBrowser#getNewFolderAction()
   */
  public void addNewComponentFolder(ActionEvent e)
  {
    setSelectedIndex(COMPONENTS_INDEX);
    mCompBrowser.getNewFolderAction().actionPerformed(e);
  }

  /**
   * Placeholder for adding a new document; currently does nothing.
   */
  public void addNewDocument(ActionEvent e)
  {
  }

  /**
   * Placeholder for adding a new document folder; currently does nothing.
   */
  public void addNewDocumentFolder(ActionEvent e)
  {
  }

  /**
   * Opens or activates an existing editor based on the current selection.
   *
   * @see Finder
   */
  public void findEditor(ActionEvent e)
  {
    // This acts on whichever browser's tab is showing; any other index does nothing.
    switch (getSelectedIndex()) {
    case COMPONENTS_INDEX:
      Finder.findEditor(mCompBrowser);
      break;
    case DOCUMENTS_INDEX:
      Finder.findEditor(mDocBrowser);
      break;
    }
  }
}
