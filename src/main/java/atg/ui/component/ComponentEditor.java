package atg.ui.component;

import atg.adapter.html.SimpleRepository;
import atg.adapter.xml.XMLRepositoryService;
import atg.nucleus.ComponentState;
import atg.nucleus.ConfigurationSource;
import atg.nucleus.ConfigurationState;
import atg.ui.common.DevApp;
import atg.ui.common.DevErrorDialog;
import atg.ui.common.DevOptionPane;
import atg.ui.common.DevSecurityDialog;
import atg.ui.common.model.ProjectModel;
import atg.ui.component.model.ComponentClient;
import atg.ui.component.model.ComponentConfigInfo;
import atg.ui.component.model.ComponentTreeObject;
import atg.vfs.VirtualPath;

import java.awt.event.ActionEvent;
import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JOptionPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

//------------------------------------------------------------------------------

/**
 * This class manages the ComponentEditorFrame windows.  It maintains
 * a hash table indexed by a key based on a component's pathname.
 * This is used to prevent the opening of more than one editor
 * for a given component.
 */

public class ComponentEditor {

  //---------------------------------------
  // class members
  //---------------------------------------

  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.2/Java/atg/ui/component/ComponentEditor.java#3 $$Change: 1174377 $";

  //---------------------------------------
  // instance members
  //---------------------------------------
  
  Hashtable mComponentFrames;
  ProjectModel mModel;
  /**
   * Listeners are notified whenever an editor is opened or closed through this class.
   */
  Vector mChangeListeners = new Vector();


  //------------------------------------------------------------
  /**
   * All editors are identified by the component's pathname and
   * the component editor file system name used to edit the component
   * (if not editing the live component).
   */

  private static class EditorKey {
    String mPathname;
    String mFileSystemName;
    EditorKey (String pPathname, String pFileSystemName) {
      mPathname = pPathname;
      mFileSystemName = pFileSystemName;
    }
    public int hashCode () {
      // A null file system name adds 0, so a live-state editor's key hashes like its pathname
      // alone. This agrees with equals, which treats two null file system names as equal.
      return mPathname.hashCode() ^ (mFileSystemName != null ? mFileSystemName.hashCode() : 0);
    }
    /**
     * Ignores the file system name, so every editor on the path matches, whether it shows the live
     * state or a file system.
     */
    public boolean matchesPath (String path) {
      return (mPathname.equals(path));
    }
    public boolean equals (Object obj) {
      if (obj instanceof EditorKey) {
        EditorKey key = (EditorKey) obj;
        // Pathname must be non-null for both keys. File system names match when both are null or
        // both are equal strings, so a live editor and a file system editor on the same path are
        // separate entries.
        if (key.mPathname.equals(mPathname) && 
            (((key.mFileSystemName == null) && (mFileSystemName == null)) ||
             ((key.mFileSystemName != null) && (key.mFileSystemName.equals(mFileSystemName))))){
          return true;
        }
      }
      return false;
    }
  }


  //---------------------------------------
  // constructors
  //---------------------------------------

 /**
   * Creates a new ComponentEditor.
   * @param pModel   the ProjectModel
   */

  public ComponentEditor(ProjectModel pModel) {
    mModel          = pModel;
    mComponentFrames  = new Hashtable();
  }
  

  //---------------------------------------
  // methods
  //---------------------------------------
  
  //----------------------------------------
  // Event handling stuff
  
  //------------------------------------------------------------
  /**
   * Add a ChangeListener to the ComponentEditor.  It will be called whenever
   * the set of children open windows changes.
   */

  public void addChangeListener(ChangeListener l) {
    // Duplicates are ignored, so one removeChangeListener call fully removes a listener.
    if(!mChangeListeners.contains(l))
      mChangeListeners.addElement(l);
  }

  //------------------------------------------------------------
  /**
   * Removes a previously added ChangeListener.
   */
  public void removeChangeListener(ChangeListener l) {
    mChangeListeners.removeElement(l);
  }
  
  //---------------------------------------------------------
  /**
   * dispatches a ChangeEvent to any ChangeListener that have been
   * added.
   */

  void fireStateChanged(ChangeEvent evt) {
    // Listeners are called in the order they were added, on the caller's thread.
    Enumeration e = mChangeListeners.elements();

    while(e.hasMoreElements())
      ((ChangeListener)e.nextElement()).stateChanged(evt);
  }

  //---------------------------------------------------------
  /**
   * Brings the editor for the given pathname and file system to the front.
   * @return true if such an editor is open
   */

  public boolean moveToFront (String pathname, String fileSystemName) {
    // Needs an exact match of pathname and file system name. A live editor does not satisfy a
    // request for a file system editor, or the other way round.
    ComponentEditorFrame compFrame =
      (ComponentEditorFrame)mComponentFrames.get(new EditorKey(pathname, fileSystemName));

    if (compFrame != null) {
      compFrame.toFront();
      return true;
    }

    return false;
  }

  //---------------------------------------------------------
  /**
   *  return an Enumeration of Action's that each move a particular
   *  editor window to the front. the key for each action is the editor's key.
   */

  public Enumeration getWindowActions () {
    // The actions are a snapshot of the editors open at the time of the call.
    Vector windows = new Vector();
    for (Enumeration e = mComponentFrames.keys(); e.hasMoreElements(); ) {
      final Object key             = e.nextElement();
      ComponentEditorFrame  frame  =
        (ComponentEditorFrame )mComponentFrames.get(key);

      Action action = new AbstractAction(frame.getWindowName(),
                                         frame.getWindowIcon()) {
          // The frame is looked up again when the action runs, so an action for an editor closed
          // since then does nothing. Its name and icon are fixed when the action is built.
          Object mKey = key;
          public void actionPerformed(ActionEvent event) {
            ComponentEditorFrame frame =
              (ComponentEditorFrame )mComponentFrames.get(mKey);
            if (frame != null)
              frame.toFront();
          }
        };
      windows.addElement(action);
    }
    return windows.elements();
  }
   
  //---------------------------------------------------------
  /**
   * shows a ComponentEditor for the given component and the live state.
   * @param   pComponent the component to edit
   */

  public void showComponentEditor(ComponentTreeObject pComponent) {
    showComponentEditor (pComponent, null);
  }

  //---------------------------------------------------------
  /**
   * shows a ComponentEditor for the given component and fileSystemName.
   * @param   pComponent        the component to edit
   * @param   pFileSystemName   the file system for the editor to use
   */

  public void showComponentEditor (ComponentTreeObject pComponent, String pFileSystemName) {
    String pathname = pComponent.getPathname();

    if (! moveToFront(pathname, pFileSystemName)) {
      try {
        ComponentConfigInfo configInfo = mModel.getComponentClient().getConfigInfo(pathname, pFileSystemName);
        ComponentState      compState  = null;

        // The live state is fetched only for a live editor. When editing a file system, compState
        // stays null and the editor works from configInfo alone.
        if (pFileSystemName == null)
          compState = mModel.getComponentClient().getLiveState(pathname);

        showComponentEditor (pComponent, configInfo, compState);
          
      } catch (atg.security.SecurityException se) {
        DevSecurityDialog.showSecurityDialog(se);
      } catch (Exception exc) {
        DevErrorDialog.reportAndLogException (pathname, "componentEditorError", "componentEditorNoStateError",
                                              exc, false, true, true);
      }
    }
  }

  //---------------------------------------------------------
  /**
   * shows a ComponentEditor for the given configuration state and component
   * state.
   * @param   pConfigState  the ConfigurationState
   * @param   pLiveState    the ComponentState
   * @param   pPathname     the Pathname
   */

  public void showComponentEditor (ConfigurationState pConfigState, ComponentState pLiveState,
                                   String pPathname) {
    try {
      // This overload always keys the editor as live, with a null file system name. The config
      // info it builds has empty source arrays.
      if (! moveToFront(pPathname, null)) {
        ComponentTreeObject component  = mModel.getComponentClient().getComponent(pPathname);
        ComponentConfigInfo configInfo =
          new ComponentConfigInfo (pConfigState,
                                   new ConfigurationSource[0], new ConfigurationSource[0],
                                   null);
        
        showComponentEditor(component, configInfo, pLiveState);
      }
    } catch (atg.security.SecurityException e) {
      DevSecurityDialog.showSecurityDialog(e);
    }
  }
  
  //---------------------------------------------------------
  /**
   * shows a ComponentEditor for the given configuration info and component
   * state.
   * @param   pTreeObj      the ComponentTreeObject for the component to edit
   * @param   pConfigInfo   the ComponentConfigInfo
   * @param   pLiveState    the ComponentState
   */

  public void showComponentEditor (ComponentTreeObject pTreeObj, ComponentConfigInfo pConfigInfo,
                                   ComponentState pLiveState) {

    // At least one of the two states is needed to build an editor. With neither, an error dialog
    // is shown and nothing is opened.
    if ((pConfigInfo == null) && (pLiveState == null)) {
      DevErrorDialog.showErrorDialog ("componentEditorNoStateError",
                                      "componentEditorError");
    } else {
      String pathname = pTreeObj.getPathname();
      String fileSystemName = (pConfigInfo != null) ? pConfigInfo.getFileSystemName() : null;
      
      // Checked again here because this overload is public and can be called without going through
      // the other two.
      if (! moveToFront (pathname, fileSystemName)) {
        ComponentEditorFrame compFrame =
          new ComponentEditorFrame (this, mModel);
      
        compFrame.initialize(pTreeObj, pConfigInfo, pLiveState);
        // The frame is registered only after initialize returns, so a failing initialize leaves no
        // key behind. Listeners are told only after the frame is shown.
        mComponentFrames.put(new EditorKey(pathname, fileSystemName), compFrame);
        compFrame.show();

        fireStateChanged(new ChangeEvent(this));
      }
    }
  }

  //---------------------------------------------------------
  /**
   * closes all open ComponentEditors
   */

  public boolean closeAll() {
    Vector frames = new Vector();
    // copy frames into an alternate vector, so that when a frame is
    // closed, the Enumeration is not invalidated
    Enumeration e = mComponentFrames.elements();
    while (e.hasMoreElements())
      frames.addElement(e.nextElement());

    // now close all the frames
    e = frames.elements();
    while (e.hasMoreElements()) {
      ComponentEditorFrame frame = (ComponentEditorFrame)e.nextElement();

      // Stops at the first frame whose closeComponent returns false. Frames not yet reached stay
      // open, and false is returned.
      if (! frame.closeComponent())
        return false;
    }

    return true;
  }

  //---------------------------------------------------------
  /**
   * test if any open ComponentEditor is for the given pathname,
   * may be more then one.
   * @param  pPathname  pathname of the component
   * @return true if any editor is opened for this component 
   */
  
  public boolean hasEditor(String pPathname) {
    // Matches on pathname alone, so editors on any file system count.
    Enumeration e = mComponentFrames.keys();
    while (e.hasMoreElements()) {
      EditorKey key = (EditorKey)e.nextElement();
      if (key.mPathname.equals(pPathname))
        return true;
    }
    return false;
  }
  

  //---------------------------------------------------------
  /**
   * Closes the editor for the given pathname and file system.
   */

  public void closeComponentEditor (String pPathname, String pFileSystemName) {
    closeComponentEditor (new EditorKey(pPathname, pFileSystemName));
  }

  //---------------------------------------------------------
  /**
   * Closes the editor for the given key and notifies the listeners.
   */

  void closeComponentEditor (EditorKey key) {
    ComponentEditorFrame compFrame =
      (ComponentEditorFrame)mComponentFrames.get(key);

    if (compFrame != null) {
      compFrame.doClose();
    }
    
    // The key is removed and listeners are notified even when no frame was registered under it.
    mComponentFrames.remove(key);

    fireStateChanged(new ChangeEvent(this));
  }

  //---------------------------------------------------------
  /**
   * Closes all editors open on the given pathname.
   */
  
  public void closeAllComponentEditors (String pPathname) {
    for (Enumeration e = mComponentFrames.keys(); e.hasMoreElements(); ) {
      EditorKey key = (EditorKey)e.nextElement();
      if (key.matchesPath(pPathname)) {
        closeComponentEditor(key);
      }
    }
  }



  //------------------------------------------------------------
  /**
   * Deletes a component, reporting problems using the system dialogs
   */

  public boolean deleteComponent(String pathname) {
    ComponentClient client = mModel.getComponentClient();

    // cant delete a component if an editor is open on it
    if (hasEditor(pathname)) {
      Object[] args = {pathname};
      DevErrorDialog.showErrorDialog("compBrowserOpenEditorError", args, "compBrowserDeleteError");
      return false;
    }

    // the component's sources must be writable to delete it
    try {
      ComponentConfigInfo info = client.getConfigInfo(pathname, null);
      // A null config info skips the writability check.
      if ((info != null) && (! info.areSourcesWritable())) {
        Object[] args = { pathname };
        DevErrorDialog.showErrorDialog("compBrowserSourcesNotWritableError", args,
                                       "compBrowserDeleteError");
        return false;
      }

      // delete the component
      if (! client.deleteComponent(pathname)) {
        Object[] args = { pathname };
        DevErrorDialog.showErrorDialog("compBrowserDeleteFailureError", args,
                                       "compBrowserDeleteError");
        return false;
      }

    } catch (atg.security.SecurityException e) {
      DevSecurityDialog.showSecurityDialog(e);
      return false;
    }
    
    // close all editors for the component
    closeAllComponentEditors(pathname);

    return true;
  }

  //------------------------------------------------------------
  /**
   * methods for deleting components using the system dialogs
   */
  
  public boolean deleteComponents(ComponentTreeObject[] components) {
    Object[] compNames = { componentNames(components) };
    StringBuffer message = new StringBuffer();

    // display confirm message
    message.append(MessageFormat.format(DevApp.getResourceString("compBrowserConfirmDelete"),
                                        compNames));
    // get component specific messages and append to confirm message
    String warning = getComponentWarnings(components);
    // getComponentWarnings returns null when no component matches, so nothing extra is appended.
    if(warning != null) {
      message.append(" ");
      message.append(warning);
    }
    
    int result = DevOptionPane.showConfirmDialog(DevApp.getMainFrame(), message.toString(),
                                                 DevApp.getResourceString("compBrowserDeletion"),
                                                 JOptionPane.YES_NO_OPTION,
                                                 JOptionPane.WARNING_MESSAGE);

    // Declining the confirmation still returns true. Only a failed delete gives false.
    if (result == JOptionPane.YES_OPTION) {
      // The user confirms once for the whole set. The loop stops at the first failure, and
      // components already deleted stay deleted.
      for (int i = 0; i < components.length; i++) {
        boolean success = deleteComponent(components[i].getPathname());
        if (! success)
          return false;
      }
    }
    
    return true;
  }

  //------------------------------------------------------------
  /**
   * Renames a component; the destination must not already exist
   */

  public boolean renameComponent(String srcPathname, String destPathname) {
    ComponentClient client = mModel.getComponentClient();

    try {
      // Returns success before any other check, so renaming a path to itself succeeds even when no
      // such component exists.
      if (destPathname.equals(srcPathname))
        return true;
      
      // cant rename a component that does not exist
      if (client.getComponent(srcPathname) == null) {
        Object[] args = { srcPathname };
        DevErrorDialog.showErrorDialog("compBrowserDoesNotExistError", args,
                                       "compBrowserRenameError");
        return false;
      }

      // cant rename a component if an editor is open on it
      if (hasEditor(srcPathname)) {
        Object[] args = { srcPathname };
        DevErrorDialog.showErrorDialog("compBrowserOpenEditorError", args,
                                       "compBrowserRenameError");
        return false;
      }

      // cant rename to a subfolder of current location
      VirtualPath srcPath  = new VirtualPath(srcPathname,  "/");
      VirtualPath destPath = new VirtualPath(destPathname, "/");
      // Stops a component being moved beneath itself, for example "/foo/Bar" to "/foo/Bar/Baz".
      if (destPath.startsWith(srcPath)) {
        Object[] args = {srcPathname, destPathname};
        DevErrorDialog.showErrorDialog("compBrowserRenameToSubfolderError", args,
                                       "compBrowserRenameError");
        return false;
      }
      
      // if this is a template component, then make sure we can rename
      ComponentConfigInfo info = client.getConfigInfo(srcPathname, null);
      if ((info != null) && (! info.areSourcesWritable())) {
        Object[] args = { srcPathname };
        DevErrorDialog.showErrorDialog("compBrowserSourcesNotWritableError", args,
                                       "compBrowserRenameError");
        return false;
      }

      // if dest exists, then dont try to rename
      ComponentTreeObject destComponent = client.getComponent(destPathname);
      if(destComponent != null && destComponent != null) {
          // issue message box saying cant move over existing component
          Object [] compName = {destComponent.getPathname()};
          String message = MessageFormat.format(DevApp.getResourceString("renameComponentEditorError"), compName);
          DevOptionPane.showConfirmDialog(DevApp.getMainFrame(),
                                          message,
                                          DevApp.getResourceString("renameComponentEditorErrorTitle"),
                                          JOptionPane.OK_CANCEL_OPTION,
                                          JOptionPane.WARNING_MESSAGE);
          return false;
      }

      // close all open editors on the component
      closeAllComponentEditors(srcPathname);

      // rename the component
      if (! client.renameComponent(srcPathname, destPathname)) {
        Object[] args = {srcPathname, destPathname};
        DevErrorDialog.showErrorDialog("compBrowserRenameFailureError", args,
                                       "compBrowserRenameError");
        return false;
      }
    } catch (atg.security.SecurityException se) {
      DevSecurityDialog.showSecurityDialog(se);
      return false;
    }
    
    return true;
  }

  //------------------------------------------------------------
  /**
   * Renames a set of components to the pathname given
   */
  
  public boolean renameComponents(ComponentTreeObject [] srcComponents, String destDirname) {
    ComponentClient client = mModel.getComponentClient();

    try {
      // check if the dest is a folder

      ComponentTreeObject dest = client.getComponent(destDirname);
      if (dest == null) {
        Object[] args = { destDirname };
        DevErrorDialog.showErrorDialog("compBrowserDirectoryNotFoundError", args,
                                       "compBrowserRenameError");
        return false;
      }

      // The destination must be an existing name context, since every source is placed as a child
      // of it.
      if (! dest.isNameContext()) {
        Object[] args = { destDirname };
        DevErrorDialog.showErrorDialog("compBrowserNonDirectoryError", args,
                                       "compBrowserRenameError");
        return false;
      }

      // do the renames
      for (int i = 0; i < srcComponents.length; i++) {
        boolean success =
          renameComponent(srcComponents[i].getPathname(),
                          dest.getChildPathname(srcComponents[i].getName()));
        if (! success)
          return false;
      }
    } catch (atg.security.SecurityException e) {
      DevSecurityDialog.showSecurityDialog(e);
      return false;
    }

    return true;
  }

  //------------------------------------------------------------
  /**
   * Renames a component to a possibly relative path.
   * @return true if the rename succeeded
   */
  
  public boolean renameComponentRelative (String srcPathname, String destName) {
    // True only when a destination path could be built and the rename succeeded.
    return (renameComponentRelativePath(srcPathname, destName) != null);
  }

  public String renameComponentRelativePath (String srcPathname, String destName) {
    String destPathname = null;

    // calculate the path for rename, these are absolute paths
    if (destName.startsWith("/")) {
      destPathname = destName;
    } else {
      int idx = srcPathname.lastIndexOf ('/');
      if (idx >= 0) {
        // A relative name replaces only the last path segment, for example "/atg/foo/Bar" with
        // "Baz" gives "/atg/foo/Baz". A name containing slashes is appended as given. Without any
        // '/' in the source no path is built and null is returned with no rename tried.
        destPathname = srcPathname.substring(0, idx + 1) + destName;
      }
    }

    // Null means either no destination path could be built or the rename was refused.
    if ((destPathname != null) && renameComponent(srcPathname, destPathname))
      return destPathname;

    return null;
  }


  //------------------------------------------------------------
  /**
   * Methods for copying components using the system dialogs
   */
  
  public boolean copyComponent(String srcPathname, String destPathname) {
      ComponentClient client = mModel.getComponentClient();

    try {
      // cant copy a component if it does not exist
      if (client.getComponent(srcPathname) == null) {
        Object[] args = { srcPathname };
        DevErrorDialog.showErrorDialog("compBrowserDoesNotExistError", args,
                                       "compBrowserCopyError");
        return false;
      }

      // target must not exist
      if (client.getComponent(destPathname) != null) {
        Object[] args = { destPathname };
        DevErrorDialog.showErrorDialog("compBrowserAlreadyExistsError", args,
                                       "compBrowserCopyError");
        return false;
      }
      // cant copy to a subfolder of current location

      VirtualPath srcPath  = new VirtualPath(srcPathname,  "/");
      VirtualPath destPath = new VirtualPath(destPathname, "/");
      if (destPath.startsWith(srcPath)) {
        Object[] args = {srcPathname, destPathname};
        DevErrorDialog.showErrorDialog("compBrowserCopyToSubfolderError", args,
                                       "compBrowserCopyError");
        return false;
      }
      
      ComponentConfigInfo info = client.getConfigInfo(srcPathname, null);
      boolean copyTemplate = false;
      if ((info != null) && (! info.areSourcesWritable())) {
        Object[] compName = {srcPathname};
        String message = MessageFormat.format(DevApp.getResourceString("compBrowserConfirmCopyTemplate"),
                                              compName);
        int result =
          DevOptionPane.showConfirmDialog(DevApp.getMainFrame(), message,
                                          DevApp.getResourceString("copy"),
                                          JOptionPane.YES_NO_CANCEL_OPTION,
                                          JOptionPane.QUESTION_MESSAGE);
        switch(result) {
        case JOptionPane.YES_OPTION:
          copyTemplate = true;
          break;
        case JOptionPane.NO_OPTION:
          // Answering No skips this component but still returns true, so copyComponents carries on
          // with the next one. Cancel returns false, which stops the batch.
          return true;
        default:
          return false;
        }
      }

      // if copying a template, use the default update file system as the destination
      boolean status;
      if (copyTemplate) {
        // A template copy is written to the default update file system rather than beside its
        // source.
        String fileSystemName = client.getDefaultUpdateDescriptor().getName();
        status = client.copyTemplateComponent(srcPathname, destPathname, fileSystemName);
      } else {
        status = client.copyComponent(srcPathname, destPathname);
      }

      // report a failed copy
      if (status) {
        return true;
      } else {
        Object[] args = {srcPathname, destPathname};
        DevErrorDialog.showErrorDialog("compBrowserCopyFailureError", args,
                                       "compBrowserCopyError");
        return false;
      }
    } catch (atg.security.SecurityException e) {
      DevSecurityDialog.showSecurityDialog(e);
      return false;
    }

  }

  //------------------------------------------------------------
  /**
   * Copies a set of components to the pathname given
   */
  
  public boolean copyComponents(ComponentTreeObject [] srcComponents, String destDirname) {
    ComponentClient client = mModel.getComponentClient();

    try {
      // check if the dest is a folder

      ComponentTreeObject dest = client.getComponent(destDirname);
      if (dest == null) {
        Object[] args = { destDirname };
        DevErrorDialog.showErrorDialog("compBrowserDirectoryNotFoundError", args,
                                       "compBrowserCopyError");
        return false;
      }

      if (! dest.isNameContext()) {
        Object[] args = { destDirname };
        DevErrorDialog.showErrorDialog("compBrowserNonDirectoryError", args,
                                       "compBrowserCopyError");
        return false;
      }


      if (! destDirname.endsWith("/"))
        destDirname += "/";
      
      // do the copies
      for (int i = 0; i < srcComponents.length; i++) {
        boolean success =
          copyComponent(srcComponents[i].getPathname(),
                        dest.getChildPathname(srcComponents[i].getName()));
        if (! success)
          return false;
      }
    } catch (atg.security.SecurityException e) {
      DevSecurityDialog.showSecurityDialog(e);
      return false;
    }

    return true;
  }

  /**
   * Opens a dialog for input of a new component name and then copies the
   * given component to a component with the new name in the same folder.
   */
  public String duplicateComponent(ComponentTreeObject component) {
    ComponentTreeObject parent = new ComponentTreeObject(component.getParentPathname());
    // The suggested name is only an initial value. The user may edit it, and a cancelled dialog
    // gives null, so no copy is made.
    String newName = ComponentCreator.getUniquePathname(parent, component.getName(), mModel);

    newName = (String) DevOptionPane.showInputDialog(DevApp.getMainFrame(),
        DevApp.getResourceString("pccComponentEditorDuplicatePrompt"),
        DevApp.getResourceString("pccComponentEditorDuplicateTitle"),
        JOptionPane.PLAIN_MESSAGE, null, null, newName);

    if (newName != null) {
      String destPathname = parent.getChildPathname(newName);

      if (copyComponent(component.getPathname(), destPathname)) {
        return destPathname; // return the new name, null if no change
      }
    }
    return null;
  }
  

  public String duplicateComponent(ComponentTreeObject component, String newName) {
    ComponentTreeObject parent = new ComponentTreeObject(component.getParentPathname());

    // A null name means nothing is copied, and null is returned.
    if (newName != null) {
      String destPathname = parent.getChildPathname(newName);

      if (copyComponent(component.getPathname(), destPathname)) {
        return destPathname; // return the new name, null if no change
      }
    }
    return null;
  }

  //----------------------------------------
  // String utility methods
  
  //------------------------------------------------------------
  /**
   * Used to format a string of components, supply (...) when too many
   * elements are in the array, used for confirm dialog messages
   */
  
  private final static int MAX_COMPONENT_NAMES_LENGTH = 100;
  
  public static String componentNames(ComponentTreeObject[] components) {
    StringBuffer sb = new StringBuffer();
    for (int i = 0; i < components.length; i++) {
      if (i > 0)
        sb.append(", ");
      // The length is checked only after a name is added, so the result can run past the limit by
      // one whole name plus "...". For example, with 60-character names the second name brings the
      // length to 122, "..." is added and the rest are dropped. An empty array gives "".
      sb.append(components[i].getName());
      if(sb.length() > MAX_COMPONENT_NAMES_LENGTH) {
        sb.append("...");
        break;
      }
    }
    return sb.toString();
  }
  
  //------------------------------------------------------------
  /**
   * get some special component messages depending on class
   */

  public String getComponentWarnings(ComponentTreeObject[] components) {
    StringBuffer sb = new StringBuffer();
    for (int i = 0; i < components.length; i++) {
      Class componentClass = components[i].getComponentClass();
      // Exact class equality, so subclasses of these repository classes get no warning.
      if(componentClass.equals(XMLRepositoryService.class) ||
         componentClass.equals(SimpleRepository.class)) {
        if(sb.length() > 0)
          sb.append(", ");
        sb.append(components[i].getName());
      }
    }
    
    // Returns null rather than an empty string when no component needs a warning.
    if(sb.length() > 0) {
      Object [] objects = {sb.toString()};
      return MessageFormat.format(DevApp.getResourceString("compBrowserRepositoryDeleteWarning"), objects);
    }
    
    return null;
  }
}
