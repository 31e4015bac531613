/*
 * Keeps one editor frame per document pathname, plus a cache of page documents keyed by the same
 * pathname, and notifies change listeners after a frame is opened or closed and after every remap.
 * Document operations (delete, rename, copy, new folder) validate their arguments through the
 * DocumentClient, show an error dialog and return false at the first failed check, and only then
 * ask the client to act. Rename and delete refuse while an editor is open on the source pathname.
 * Preview URLs pass through the registered inspectors in registration order. Static helpers build
 * unique child names, condensed name lists and parent paths.
 */
package atg.ui.document.sgmleditor;

import atg.service.modules.DocumentTemplate;
import atg.ui.common.DevApp;
import atg.ui.common.DevErrorDialog;
import atg.ui.common.DevOptionPane;
import atg.ui.common.DeveloperPreferences;
import atg.ui.common.UIUtilities;
import atg.ui.common.model.ProjectModel;
import atg.ui.document.DocumentTemplatePicker;
import atg.ui.document.PreviewUrlInspector;
import atg.ui.document.event.SGMLDocumentEvent;
import atg.ui.document.model.DocumentClient;
import atg.ui.document.model.DocumentTreeObject;
import atg.ui.document.wizard.DocumentDefinition;
import atg.ui.document.wizard.DocumentWizard;
import atg.vfs.VirtualPath;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JOptionPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class DynamoPageEditor {


  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/document/sgmleditor/DynamoPageEditor.java#3 $$Change: 1174377 $";

  ////////////////////////////////////////////////
  //  Private data
  ////////////////////////////////////////////////

  // size for the window
  static final Dimension EDITOR_SIZE
    = DevApp.getResourceSize("dynamoPageDefaultSize");

  /**
   * Maps a document pathname to its open DynamoPageEditorFrame; its size decides whether saved
   * window bounds are restored and what oneFrame reports.
   */
  Hashtable mDocumentFrames;
  /**
   * Maps a document pathname to its loaded document; getDynamoPageDocument can add entries here
   * that have no frame in mDocumentFrames.
   */
  Hashtable mDocuments;
  private DocumentClient mDocumentClient;
  private String mApplicationId;

  Dimension mScreenSize = UIUtilities.getScreenSize();

  /**
   * Base location for new frames.  If only one frame is open the last
   * saved location is used instead.
   **/
  int mOffsetX = 25;
  int mOffsetY = 25;
  /**
   * We will increment the placement to have several tier the SGML Editor Frames
   */
  int mPlacementOffset = 0;

  /**
   * Listeners notified by fireStateChanged; addChangeListener keeps each listener at most once.
   */
  Vector mChangeListeners = new Vector();

  /** Define the maximum number of characters for a string containing a list of document
   * names for confirmation messages in dialogs */
  private static final int MAX_DOCUMENT_NAMES_LENGTH = 100;
  
  /**
   * Created on first registration, so null means no inspector was ever added and inspectUrl
   * returns its input unchanged.
   */
  private ArrayList mPreivewUrlInspectors;
  ////////////////////////////////////////////////
  //  Constructor
  ////////////////////////////////////////////////

  public DynamoPageEditor (DocumentClient pDocumentClient) {
    // The application id stays null with this constructor.
    mDocumentClient = pDocumentClient;
    mDocumentFrames = new java.util.Hashtable();
    mDocuments = new java.util.Hashtable();
  } 

  public DynamoPageEditor (DocumentClient pDocumentClient, String pAppId) {
    mDocumentClient = pDocumentClient;
    mDocumentFrames = new java.util.Hashtable();
    mDocuments = new java.util.Hashtable();
    mApplicationId = pAppId;
  } 

  public void addChangeListener(ChangeListener l) {
    // The contains check means a listener registered twice is still notified only once per event.
    if (! mChangeListeners.contains(l)) mChangeListeners.addElement(l);
  }

  public void removeChangeListener(ChangeListener l) {
    mChangeListeners.removeElement(l);
  }

  void fireStateChanged(ChangeEvent evt) {
    // Listeners are called in registration order and all receive the same event object.
    for (Enumeration e = mChangeListeners.elements(); e.hasMoreElements();) {
      ((ChangeListener) e.nextElement()).stateChanged(evt); 
    }
  }

  public String getApplicationId () {
    return mApplicationId;
  }

  DocumentClient getDocumentClient(){
    return mDocumentClient; 
  }
  
  /**
   * Adds a PreviewUrlInspector to the editor.
   * 
   * @param pInspector The pInspector to add.
   */
  public void addPreviewUrlInspector(PreviewUrlInspector pInspector) {
    if (mPreivewUrlInspectors == null)
      mPreivewUrlInspectors = new ArrayList();
    
    mPreivewUrlInspectors.add(pInspector);
  }
  
  /**
   * Removes a PreviewUrlInspector from the editor.
   * 
   * @param pInspector The pInspector to remove.
   */
  public void removePreivewUrlInspector(PreviewUrlInspector pInspector) {
    if (mPreivewUrlInspectors != null)
      mPreivewUrlInspectors.remove(pInspector);
  }

  /**
   * Allows each PreviewUrlInspector (if there is any) to inspect a Preview URL string.  
   * Each registered PreviewUrlInspector is called in the order in which is was registered.
   * 
   * @param pUrl The URL string to inspect
   * @return The URL string after all PreviewUrlInspectors have been called to 
   * inspect it
   */
  public String inspectUrl(String pUrl) {
    // Each inspector receives the previous inspector's result, so with inspectors A then B the
    // returned value is B(A(pUrl)).
    if (mPreivewUrlInspectors != null) 
      for (int i = 0; i < mPreivewUrlInspectors.size(); i ++) {
        PreviewUrlInspector pui = (PreviewUrlInspector) mPreivewUrlInspectors.get(i);
        pUrl = pui.inspectUrl(pUrl);
      }

    return pUrl;
  }

  public boolean oneFrame () {
    // True only for exactly one open frame, not for zero.
    if (1 == mDocumentFrames.size()) return true;
    return false;
  }
  public Enumeration getWindowActions () {
    Vector v = new Vector ();
    // Builds one action per open frame; Hashtable key order is unspecified, so the action order is
    // too.
    for (Enumeration e = mDocumentFrames.keys(); e.hasMoreElements();) {
      Object key = e.nextElement();
      DynamoPageEditorFrame f = (DynamoPageEditorFrame) mDocumentFrames.get(key);
      Action a = new AbstractAction(f.getWindowName(),f.getWindowIcon()) {
        // The key is kept rather than the frame, so the frame is looked up again when the action
        // fires and the action does nothing if that editor has since been closed.
        Object mKey = key;
        public void actionPerformed(ActionEvent e) {
          DynamoPageEditorFrame f = (DynamoPageEditorFrame) mDocumentFrames.get(mKey);
          if (null!=f) f.toFront();
        }
      };
      v.addElement(a);
    }
    return v.elements();
  }

  ////////////////////////////////////////////////
  //  Document editing
  ////////////////////////////////////////////////

  public void showDocumentEditor (DocumentTreeObject pDocument) {
    // An already open editor for the pathname is brought to the front instead of opening a second
    // frame.
    DynamoPageEditorFrame docFrame = (DynamoPageEditorFrame)
      mDocumentFrames.get(pDocument.getPathname());
    if (docFrame != null) {
      docFrame.toFront();
    } else {
      String filename = pDocument.getPathname();
      String fileExtension = null;
      // The extension is taken from the last dot, so "/pages/home.jsp" yields ".jsp"; a dot at
      // index 0 is ignored.
      int i = filename.lastIndexOf('.');
      if (i>0) { fileExtension = filename.substring(i); }
      // The comparison ignores case, so ".JSP" files also get the JSP-specific frame.
      if ((fileExtension != null) && fileExtension.equalsIgnoreCase(".jsp")) {
        docFrame = new DspJspEditorFrame(this);
      }
      else {
        docFrame = new DynamoPageEditorFrame(this);
      }
      try {
        // If loading throws IOException, nothing below runs: no document is cached, no frame is
        // registered and the frame is never shown.
        docFrame.setDocument(pDocument);
        // Any previously cached document for this path is replaced by the one the new frame
        // loaded.
        SGMLWrapperDocument oldDocument = (SGMLWrapperDocument) mDocuments.get (pDocument.getPathname());
        SGMLWrapperDocument newDocument = docFrame.getDocument();
        mDocuments.put (pDocument.getPathname(), newDocument);
        if (null != oldDocument) {
          // Firing an update on the old document with both old and new lets whatever listens to
          // the old one switch to the new instance.
          SGMLDocumentEvent sde = new SGMLDocumentEvent(this, oldDocument, newDocument);
          oldDocument.fireElementUpdated(sde);
	}

        mDocumentFrames.put(pDocument.getPathname(), docFrame);
        DeveloperPreferences dp = DevApp.getDeveloperPreferences();
        int width = dp.getDocumentEditorWidth();
        // Saved bounds are used only when this is the sole open frame and a nonzero width was
        // saved; the saved position then becomes the base for frames opened later.
        if (1 == mDocumentFrames.size() && 0 != width) {
          // We will restore the preferences if this is the only frame
          int height = dp.getDocumentEditorHeight();
          int x = dp.getDocumentEditorX();
          int y = dp.getDocumentEditorY();
          docFrame.setBounds(x,y,width,height);
          // Ensure that if we add a frame that it comes up near this one
          mOffsetX = x;
          mOffsetY = y;
        } else {
          // Other frames cascade from the base offset at the default editor size.
          docFrame.setBounds(mOffsetX+mPlacementOffset,
                             mOffsetY+mPlacementOffset,
                             EDITOR_SIZE.width,
                             EDITOR_SIZE.height); 
          // The offset steps 0, 20, 40, 60, 80 and then returns to 0, because 60 still passes the
          // test and becomes 80, which fails it next time.
          if (mPlacementOffset <= 60) {
            mPlacementOffset += 20; 
          } else {
            mPlacementOffset = 0;
          }
        }
        docFrame.show();
        // Listeners hear about a newly opened frame only on success; the catch path fires nothing.
        fireStateChanged(new ChangeEvent(this)); 
      } catch (IOException e) {
        DevErrorDialog.showErrorDialog("dynamoPageReadException", e);
      }
    }
  }

  public DynamoPageDocument getDynamoPageDocument (String documentPath) {
    DynamoPageDocument dpd = (DynamoPageDocument)
      mDocuments.get(documentPath);
    // Loads only when nothing is cached and the path contains no "://", so URL-style paths that
    // are not cached yield null.
    if (null == dpd && 0>documentPath.indexOf("://") ) {
      dpd = DynamoPageDocument.pageDocumentFactory (getDocumentClient(), documentPath);
      if (null != dpd) {
        try {
          // Validation failures do not stop the document from being cached and returned.
          dpd.revalidate();
        } catch (Exception e) {
          // validation failures are ignored; the document is cached anyway
        }
        mDocuments.put (documentPath, dpd);
      }
    }
    return dpd;
  }

  /**
   * This closes all document frames
   * <p><b>Returns:</b> true if succeeded, false if canceled
   **/
  public boolean closeAll () {
    // Iterating over a copy keeps the loop independent of whatever changes closing a frame makes
    // to the frame table.
    Vector frames = new Vector();
    for (Enumeration e = mDocumentFrames.elements(); e.hasMoreElements();) {
      frames.addElement(e.nextElement()); }
    boolean savePreferences = true;
    for (Enumeration e = frames.elements(); e.hasMoreElements();) {
      DynamoPageEditorFrame frame = (DynamoPageEditorFrame) e.nextElement();
      // Only the first frame visited saves its window preferences.
      if (savePreferences) {
        frame.savePreferences();
        savePreferences = false;
        // A canceled close stops the loop at once, leaving that frame and all later ones open, and
        // returns false.
        if (!frame.closeDocument()) return false;
      } else {
        if (!frame.closeDocument()) return false;
      }
    }
    return true;
  }

  public boolean hasEditor (String pPathname) {
    return mDocumentFrames.containsKey(pPathname);
  }

  public void closeDocumentEditor (DocumentTreeObject pDocument) {
    closeDocumentEditor(pDocument.getPathname());
  }

  public void closeDocumentEditor (String pathname) {
    DynamoPageEditorFrame docFrame =
      (DynamoPageEditorFrame) mDocumentFrames.get(pathname);
    if (docFrame != null) {
      // The frame is closed first; both the frame entry and the cached document for the path are
      // then dropped.
      docFrame.doClose();
      mDocuments.remove(pathname);
      mDocumentFrames.remove(pathname);

      // Listeners are notified only when an editor was actually open for the pathname.
      fireStateChanged(new ChangeEvent(this));
    }
  }

  public void remapDocument (String src, String dest) {
    DynamoPageEditorFrame frame = (DynamoPageEditorFrame) mDocumentFrames.get(src);
    if (frame!=null) {
      // The open frame's document takes the new name, and the frame is re-keyed under the
      // destination path.
      frame.getDocument().setDocumentName(dest);
      mDocumentFrames.remove(src);
      mDocumentFrames.put(dest, frame);
    }
    Object doc = mDocuments.get (src);
    if (null != doc) {
      mDocuments.remove (src);
      // When a frame exists, its current document is cached under the new path; otherwise the
      // cached object is simply moved.
      mDocuments.put (dest, frame != null ? frame.getDocument() : doc);
    }
   
    fireStateChanged(new ChangeEvent(this));
  }

  ////////////////////////////////////////////////
  //  Document operations
  ////////////////////////////////////////////////

  public boolean deleteDocument (String pathname) {
    DocumentClient client = getDocumentClient ();

    DocumentTreeObject doc = client.getDocument (pathname);

    // Checks run in order: read-only, open editor, then the client delete; a missing document
    // still reaches the client call.
    if (doc != null && doc.isReadOnly()) {
      Object[] args = new Object [] { pathname };
      DevErrorDialog.showErrorDialog("docBrowserNotWritableError", args,
                                     "docBrowserDeleteError");
      return false;
    }

    // refuse while an editor is open on the document
    if (hasEditor(pathname)) {
      Object[] args = new Object [] { pathname };
      DevErrorDialog.showErrorDialog("docBrowserOpenEditorError", args,
                                     "docBrowserDeleteError");
      return false;
    }

    if (!client.deleteDocument(pathname)) {
      Object[] args = new Object [] { pathname };
      DevErrorDialog.showErrorDialog("docBrowserDeleteFailureError", args,
                                     "docBrowserDeleteError");
      return false;
    }

    closeDocumentEditor(pathname);
    return true;
  }

  /**
   * Asks for confirmation, then deletes the documents one by one,
   * stopping at the first failure.
   */
  public boolean deleteDocuments(DocumentTreeObject[] documents) {

    Object[] docNames = new Object [] {
      DynamoPageEditor.documentNames(documents)
    };

    // The confirmation text embeds the condensed name list built by documentNames.
    String message = MessageFormat.format(DevApp.getResourceString("docBrowserConfirmDelete"),
                                          docNames);

    int result = DevOptionPane.showConfirmDialog(DevApp.getMainFrame(),
                                                 message,
                                                 DevApp.getResourceString("docBrowserDeletion"),
                                                 JOptionPane.YES_NO_OPTION,
                                                 JOptionPane.WARNING_MESSAGE);
    // Answering No returns true, so a declined deletion is not reported as a failure.
    if (result == JOptionPane.YES_OPTION) {
      // Stops at the first document that fails; documents deleted before it stay deleted.
      for (int i = 0; i < documents.length; i++)
        if (!deleteDocument(documents[i].getPathname()))
          return false;
    }

    return true;
  }

  /**
   * This operation is supported for docuemnts and directories
   **/
  public boolean renameDocument(String srcPathname, String destPathname) {

    DocumentClient client = getDocumentClient ();

    if (client.getDocument(srcPathname) == null) {
      Object[] args = new Object [] { srcPathname };
      DevErrorDialog.showErrorDialog("docBrowserDoesNotExistError", args,
                                     "docBrowserRenameError");
      return false;
    }

    //
    // make sure that there is no editor, if there is one then that will be held
    // by the instance of SGML editor model associated with that frame
    //
    if (hasEditor(srcPathname)) {
      Object[] args = new Object [] { srcPathname };
      DevErrorDialog.showErrorDialog("docBrowserOpenEditorError", args,
                                     "docBrowserRenameError");
      return false;
    }

    // Renaming to the same path succeeds without any client call, but only after the existence and
    // open-editor checks have passed.
    if (destPathname.equals(srcPathname))
      return true;

    VirtualPath srcPath = new VirtualPath(srcPathname, "/");
    VirtualPath destPath = new VirtualPath(destPathname, "/");
    // Refuses to move a folder into itself or one of its own descendants.
    if (destPath.startsWith(srcPath)) {
      Object[] args = new Object [] { srcPathname, destPathname };
      DevErrorDialog.showErrorDialog("docBrowserRenameToSubfolderError", args,
                                     "docBrowserRenameError");
      return false;
    }

    DocumentTreeObject src = client.getDocument(srcPathname);
    // Read-only sources are refused before the destination is checked, so that error wins when
    // both apply.
    if (src != null && src.isReadOnly()) {
      Object[] args = new Object [] { srcPathname };
      DevErrorDialog.showErrorDialog("docBrowserNotWritableError", args,
                                    "docBrowserRenameError");
      return false;
    }

    // determine if the destination exists
    if (client.getDocument(destPathname) != null) {
      Object[] args = new Object [] { destPathname };
      DevErrorDialog.showErrorDialog("docBrowserAlreadyExistsError", args,
                                     "docBrowserRenameError");
      return false;
    }

    closeDocumentEditor(srcPathname);

    // The client performs the actual rename; its false result is reported as a rename failure.
    if (!client.renameDocument(srcPathname, destPathname)) {
      Object[] args = new Object [] { srcPathname, destPathname };
      DevErrorDialog.showErrorDialog("docBrowserRenameFailureError", args,
                                     "docBrowserRenameError");
      return false;
    }

    return true;
  }

  public boolean renameDocuments(DocumentTreeObject[] srcDocuments,
                                 String destDirname) {

    DocumentClient client = getDocumentClient ();
    // test if destDirname is a directory
    DocumentTreeObject dest = client.getDocument(destDirname);

    // The destination must exist and be a directory before any source is moved.
    if (dest == null) {
      Object[] args = new Object [] { destDirname };
      DevErrorDialog.showErrorDialog("docBrowserDirectoryNotFoundError", args,
                                     "docBrowserRenameError");
      return false;
    }
    if (!dest.isDirectory()) {
      Object[] args = new Object [] { destDirname };
      DevErrorDialog.showErrorDialog("docBrowserNonDirectoryError", args,
                                     "docBrowserRenameError");
      return false;
    }

    // Each source keeps its own name under the destination folder; the loop stops at the first
    // failed rename, leaving earlier moves in place.
    for (int i = 0; i < srcDocuments.length; i++)
      if (!renameDocument(srcDocuments[i].getPathname(),
                          dest.getChildPathname(srcDocuments[i].getName())))
        return false;

    return true;
  }

  public boolean renameDocumentRelative(String srcPathname,
                                        String destName) {

    String destPathname = null;
    // A name starting with "/" is used as a full path; otherwise it replaces the last path
    // segment, so "/a/b.jsp" with "c.jsp" becomes "/a/c.jsp".
    if (destName.startsWith("/")) {
      destPathname = destName;
    } else {
      int idx = srcPathname.lastIndexOf('/');
      if (idx >= 0)
        destPathname = srcPathname.substring(0, idx+1) + destName;
    }

    // A relative name with a source path that has no "/" gives no destination, and false is
    // returned without any dialog.
    if (destPathname != null)
      return renameDocument(srcPathname, destPathname);

    return false;
  }

  /**
   * This operation is supported for docuemnts and directories
   **/
  public boolean copyDocument (String srcPathname, String destPathname) {
    DocumentClient client = getDocumentClient ();

    // Copying checks source existence, destination absence and the subfolder case, but not
    // read-only state or open editors.
    if (client.getDocument(srcPathname) == null) {
      Object[] args = new Object [] { srcPathname };
      DevErrorDialog.showErrorDialog("docBrowserDoesNotExistError", args,
                                     "docBrowserCopyError");
      return false;
    }

    // determine if the destination exists
    if (client.getDocument(destPathname) != null) {
      Object[] args = new Object [] { destPathname };
      DevErrorDialog.showErrorDialog("docBrowserAlreadyExistsError", args,
                                     "docBrowserCopyError");
      return false;
    }

    VirtualPath srcPath = new VirtualPath(srcPathname, "/");
    VirtualPath destPath = new VirtualPath(destPathname, "/");
    if (destPath.startsWith(srcPath)) {
      Object[] args = new Object [] { srcPathname, destPathname };
      DevErrorDialog.showErrorDialog("docBrowserCopyToSubfolderError", args,
                                     "docBrowserCopyError");
      return false;
    }

    if (!client.copyDocument(srcPathname, destPathname)) {
      Object[] args = new Object [] { srcPathname, destPathname };
      DevErrorDialog.showErrorDialog("docBrowserCopyFailureError", args,
                                     "docBrowserCopyError");
      return false;
    }

    return true;
  }

  public boolean copyDocuments(DocumentTreeObject[] srcDocuments,
                               String destDirname) {


    DocumentClient client = getDocumentClient ();
    DocumentTreeObject dest = client.getDocument(destDirname);

    // test if destDirname is a directory
    if (dest == null) {
      Object[] args = new Object [] { destDirname };
      DevErrorDialog.showErrorDialog("docBrowserDirectoryNotFoundError", args,
                                     "docBrowserCopyError");
      return false;
    }
    if (!dest.isDirectory()) {
      Object[] args = new Object [] { destDirname };
      DevErrorDialog.showErrorDialog("docBrowserNonDirectoryError", args,
                                     "docBrowserCopyError");
      return false;
    }

    if (!destDirname.endsWith("/")) destDirname += "/";

    // Copies keep their names under the destination folder; the first failure stops the loop, and
    // earlier copies remain.
    for (int i = 0; i < srcDocuments.length; i++) {
      if (!copyDocument(srcDocuments[i].getPathname(),
                        dest.getChildPathname(srcDocuments[i].getName())))
        return false;
    }

    return true;
  }

  public DocumentDefinition createNewDocument () {
    ProjectModel model = DevApp.getGlobalApp().getProjectModel();

    // let user select template
    DocumentTemplate template = DocumentTemplatePicker.getDocumentTemplate(DevApp.getMainFrame(), model);

    // A null template means the picker was dismissed, and null is returned.
    if (template != null) {

      try {
        // load wizard class define by template
        Class wizardClass = model.getClient().loadClass(template.getWizardClass());

        // The wizard class is loaded through the project's client and built with its no-argument
        // constructor; it must be a DocumentWizard and also a DocumentDefinition for the cast
        // below.
        DocumentWizard wiz = (DocumentWizard) wizardClass.newInstance();

        wiz.setProjectModel(model);
        wiz.setTemplate(template);

        wiz.addPages();
        wiz.showDialog(DevApp.getMainFrame());
        // A wizard closed without finishing yields null.
        if (wiz.isFinished())
          return (DocumentDefinition)wiz;
      }
      catch (Exception exc) {
        // Any failure while loading, building or running the wizard is printed, shown in an error
        // dialog, and turned into a null result.
        exc.printStackTrace();
        DevErrorDialog.showErrorDialog("docBrowserNewError", exc);
      }
    }

    return null;
  }

  /**
   * This operation is supported for docuemnts and directories
   **/
  public boolean createNewFolder (String pathname) {
    DocumentClient client = getDocumentClient ();

    if (client.getDocument(pathname) != null) {
      Object[] args = new Object [] { pathname };
      DevErrorDialog.showErrorDialog("docBrowserAlreadyExistsError", args,
                                     "docBrowserFolderError");
      return false;
    }

    // The folder is created only after confirming nothing exists at the pathname.
    if (!client.createDocumentDirectory(pathname)) {
      Object[] args = new Object [] { pathname };
      DevErrorDialog.showErrorDialog("docBrowserFolderCreationError", args,
                                     "docBrowserFolderError");
      return false;
    }

    return true;
  }

  ////////////////////////////////////////////////
  //  Users action
  ////////////////////////////////////////////////

  /**
   *  This is a utility operation to create a reasonable name for the Newdocument
   **/
  public String getUniquePathname(DocumentTreeObject parent, String newName) {
    // separate name and extension
    String extension = "";
    // Returns a child name, not a full path; the extension starts at the last dot, so ".jsp"
    // leaves an empty base name.
    int extIdx = newName.lastIndexOf('.');
    if (extIdx >= 0) {
      extension = newName.substring(extIdx);
      newName = newName.substring(0, extIdx);
    }

    // drop trailing digits
    while (newName.length() > 1 &&
           Character.isDigit(newName.charAt(newName.length()-1))) {
      // Trailing digits are removed but at least one character is kept, so "page12" becomes "page"
      // and "123" becomes "1".
      newName = newName.substring(0, newName.length()-1);
    }

    DocumentClient client = getDocumentClient ();

    // Test name
    if (null == client.getDocument(parent.getChildPathname(newName + extension))) {
      return newName + extension;
    } else {
      // Numbering starts at 2: for "page3.jsp", if "page.jsp" exists, "page2.jsp" is tried, then
      // "page3.jsp", and so on until the client finds no document.
      int suffix = 2;
      // look for first available
      while (null != client.getDocument(parent.getChildPathname(newName + suffix + extension))) {
        suffix++;
      }
      return newName + suffix + extension;
    }
  }

  /**
   * Condense a list of document names into a single string
   */
  public static String documentNames(DocumentTreeObject[] documents) {
    StringBuffer sb = new StringBuffer();
    for (int i = 0; i < documents.length; i++) {
      if (i > 0)
        sb.append(", ");
      sb.append(documents[i].getName());
      // The length is checked after each name is appended, so the result can exceed 100 characters
      // by one name plus "..."; "..." is added even when that name was the last one.
      if (sb.length() > MAX_DOCUMENT_NAMES_LENGTH) {
        sb.append("...");
        break;
      }
    }

    return sb.toString();
  }

  public static String getParent (String pPath) {
    int index = pPath.lastIndexOf('/');
    // A path with no "/" or only a leading "/" has no parent, so "a" and "/a" both return null.
    if (index <= 0) {
      return null;
    }
    // Trailing slashes are stripped first, so "/a/b//" becomes "/a/b" and returns "/a".
    while (index == pPath.length()-1) {
      pPath = pPath.substring(0, index);
      index = pPath.lastIndexOf('/');
      if (index <= 0) {
        return null;
      }
    }    
    return pPath.substring(0, index);
  }

}
