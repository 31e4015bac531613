package atg.ui.document.sgmleditor;

import atg.core.io.FileUtils;
import atg.core.util.CommandProcessor;
import atg.ui.common.DevAction;
import atg.ui.common.DevActionSet;
import atg.ui.common.DevApp;
import atg.ui.common.DevLabel;
import atg.ui.common.DevOptionPane;
import atg.ui.common.DevToolBar;
import atg.ui.common.FontUtilities;
import atg.ui.common.HelpAction;
import atg.ui.common.HtmlBrowser;
import atg.ui.common.MenuFactory;
import atg.ui.common.UIUtilities;
import atg.ui.common.menu.XuillDevActionSet;
import atg.ui.common.model.DynamoValue;
import atg.ui.document.DocTreeCellRenderer;
import atg.ui.document.DocumentPicker;
import atg.ui.document.model.DocumentTreeObject;
import atg.ui.document.wizard.FormWizard;
import atg.ui.hub.task.ComponentExtension;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JLabel;
import javax.swing.JOptionPane;

/**
 * This class is used to display and manage a palette of buttons
 * on the DynamoPageEditorFrame window.  The buttons in the palette
 * are employed to insert new Dynamo elements into the HTML document.
 **/
public class DynamoElementPalette extends DevToolBar
{
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.2/Java/atg/ui/document/sgmleditor/DynamoElementPalette.java#3 $$Change: 1174377 $";    

  //-------------------------------------
  static final String smUndoInsertValue =
    DevApp.getResourceString("dynamoPaletteValueUndo");
  
  //-------------------------------------
  // Private members
  //-------------------------------------

  // The page editor frame.
  DynamoPageEditorFrame mFrame;

  // Icon+text
  JLabel mDocLabel = new DevLabel();

  // Actions that control the buttons
  DevAction mDropletAction = new DropletAction();
  DevAction mAnchorAction = new AnchorAction();
  DevAction mFormAction = new FormAction();
  DevAction mPreviewAction = new PreviewAction();
  DevAction mEditAction = new EditAction();
  DevAction mJhtmlAction = new JhtmlAction();
  DevAction mValueAction = new ValueAction();
  DevAction mSaveAction = new SaveAction();
  DevAction mPrintAction = new PrintAction();
  /**
   * Kept so that closePalette can unregister the same listener instance.
   */
  PropertyChangeListener mPropertyChangeListener;
  Vector mExtensions;
 
  /**
   * Creates the palette for the page editor.
   * @param pFrame the parent page editor.
   * @param pExtensions component extensions that may contribute toolbar actions.
   */
  //-------------------------------------
  public DynamoElementPalette
    (DynamoPageEditorFrame pFrame, Vector pExtensions)
  {
    // May be null, in which case the toolbar holds only the built-in actions.
    mExtensions = pExtensions;
    setBorder(BorderFactory.createEmptyBorder(5, 0, 5, 0));
    mFrame = pFrame;

    mDocLabel.setFont
      (FontUtilities.getLargeRegisteredFont
       ("defaultFont", Font.BOLD));
    mDocLabel.setAlignmentY(0);
    add(mDocLabel);
    // The new value of the event must be a non-null DocumentTreeObject, or the cast or getName()
    // fails.
    mPropertyChangeListener = new PropertyChangeListener() {
        public void propertyChange(PropertyChangeEvent e) {
          DocumentTreeObject doc = (DocumentTreeObject)e.getNewValue();
          mDocLabel.setIcon(DocTreeCellRenderer.getDocumentIcon(doc));
          mDocLabel.setText(doc.getName());
          mDocLabel.revalidate();
        }
    };

    // Registered on the frame through addPropertyChangeListener2, not through this toolbar's own
    // listener list.
    mFrame.addPropertyChangeListener2(mPropertyChangeListener);

    // The glue pushes everything added after the document label to the far side of the toolbar.
    add(Box.createHorizontalGlue());
    createContents();

    addSeparator();
  }

  // Get the buttons and layout on the toolbar.
  //-------------------------------------
  private void createContents()
  {
    // The order of addAction calls sets the order of the buttons on the toolbar.
    DevActionSet das = new XuillDevActionSet
      ("DynamoPageElementPalette", "atg.ui.document.sgmleditor.Toolbar");
  	//mSaveAction icon is associated with <Save> mSaveAction
    das.addAction(mSaveAction);
    //mPrintAction icon is associated with <Print> mPrintAction
    das.addAction(mPrintAction);
    
    //mValueAction icon is associated with <Insert Value> mValueAction
    das.addAction(mValueAction);
    //mAnchorAction icon is associated with <Insert Hyperlink> mAnchorAction
    das.addAction(mAnchorAction);
    //mDropletAction icon is associated with <Insert Droplet> mDropletAction
    das.addAction(mDropletAction);
    //mJhtmlAction icon is associated with <Insert Page> mJhtmlAction
    das.addAction(mJhtmlAction);
    //mFormAction icon is associated with <Insert Form> mFormAction
    das.addAction(mFormAction);

    das.addAction(mPreviewAction);
    das.addAction(mEditAction);
    
    das.addAction(new HelpAction("dynamoPaletteHelpURL",
                                 "dynamoPaletteHelp"));    
    MenuFactory factory = new MenuFactory();
    factory.addActionSet(das);
    if(mExtensions != null)
    {
       for(int i =0; i < mExtensions.size(); i++)
       {
         ComponentExtension ce = (ComponentExtension)mExtensions.elementAt(i);
         // Each extension may contribute a DevActionSet under the key "TOOLBAR". A null result is
         // skipped, and any other type fails the cast.
         das = (DevActionSet)ce.getExtension("TOOLBAR");
         if(das != null)
         {  
           factory.addActionSet(das);
         }
       }
    }
    factory.createMenu(this);
  }

  /**
   * Closes the active palette.
   **/
  public void closePalette()
  {
    // This removes from the toolbar's own list, while the constructor registered on the frame
    // through addPropertyChangeListener2.
    removePropertyChangeListener(mPropertyChangeListener);
    mPropertyChangeListener = null;

    // After this, the action fields are null. setDocumentDirty and the menu builders must not be
    // called once the palette is closed.
    mPreviewAction = null;
    mEditAction = null;
    mSaveAction = null;
    mPrintAction = null;
    mAnchorAction = null;
    mDropletAction = null;
    mJhtmlAction = null;
    mValueAction = null;
    mFormAction = null;
    mFrame = null;
  }

  /**
   * Notifies the palette that the document has been modified.
   * The UI will reflect that the file is modified.  This usually means
   * that the save button will change state.
   **/
  public void setDocumentDirty(boolean dirty)
  {
    mSaveAction.setEnabled(dirty);
  }

  /**
   * Retrieves the page editor associated with this palette.
   **/
  DynamoPageEditorFrame getPageEditorFrame()
  {
    return mFrame;
  }

  /**
   * Used to populate the insert menu that is displayed by the Java bean editor.
   **/
  public DevActionSet getInsertActionSet()
  {
    // These are the same action instances used by the toolbar, so enabling or disabling one is
    // reflected in every menu that holds it.
    DevActionSet das = new DevActionSet
    ("DynamoPageElementPalette", "documentEditorPaletteInsertMenu");
    das.addAction(mAnchorAction);
    das.addAction(mDropletAction);
    das.addAction(mJhtmlAction);
    das.addAction(mValueAction);
    das.addAction(mFormAction);

    return das;
  }
   /**
   * Adds the palette actions to the given menu action set.
   * The actual editing actions are placed on the main menu not
   * on a toolbar popup.
   **/
  public void addFileMenuItems(DevActionSet das)
  {
    das.addAction(mPreviewAction);
    das.addAction(mEditAction);

    // Do not display this menu section if not in a project.
    if(null !=
       DevApp.getGlobalApp().getProjectModel()
         .getComponentExtensionRegistry())
    {
      das.addAction(mAnchorAction);
      das.addAction(mDropletAction);
      das.addAction(mJhtmlAction);
      das.addAction(mValueAction);
      das.addAction(mFormAction);
    }
  }

  /**
   * Inserts a JHTML tag into the document.  A dialog allows the user
   * to pick a relative path.  The result is placed at the current
   * insertion point.
   * @param prefix inserted before the result of the doc picker operation.
   * @param suffix inserted after the result of the doc picker operation.
   * @param editDescription description of the edit
   */
  public void insertJHTMLTag
    (String prefix,
     String suffix,
     String editDescription)
  {
    // Passing false, false and the nulls leaves the picker to its defaults. A null result means
    // the user cancelled, and nothing is inserted.
    DocumentTreeObject dto =
      DocumentPicker.getDocument(UIUtilities.getFrameAncestor(mFrame),
                                 null, getPageEditorFrame().getDocumentClient(),
                                 null, null, null,
                                 null, "docInsertDocumentHelpID",
                                 false,false);

    if(null != dto)
    {
      String pathToDocument =
         mFrame.convertLinkPath(dto.getPathname(),
                                dto.getDocumentRootInfo());

      // Replaces the current selection, or inserts at the caret. editDescription is a resource key
      // that gets resolved here for the undo label.
      mFrame.replaceText(prefix + pathToDocument + suffix,
                         DevApp.getResourceString(editDescription));
    }

    // Focus returns to the editor whether or not a document was picked.
    mFrame.setFocusOnEditor();         
  }
  
  /**
   * Inserts a hyperlink into the document.  A dialog allows the user
   * to pick a relative path.  The result is placed at the current
   * insertion point.
   * @param prefix inserted before the result of the doc picker operation.
   * @param suffix inserted after the result of the doc picker operation.
   * @param editDescription description of the edit
   */
  public void insertHyperlinkTag
    (String prefix,
     String suffix,
     String editDescription)
  {
    DocumentTreeObject dto =
      DocumentPicker.getDocument(UIUtilities.getFrameAncestor(mFrame),
                                 DocumentPicker.sHyperlinkPickerTitle, null,
                                 "hyperlinkPickerHelpURL");

    if(dto != null)
    {
      String link =
        mFrame.convertLinkPath(dto.getPathname(),
                               dto.getDocumentRootInfo());

      mFrame.replaceText(prefix + link + suffix,
                         DevApp.getResourceString(editDescription));
    }
    // no need to save this one

    mFrame.setFocusOnEditor();
  }

  /**
   * Inserts a droplet tag into the document through a Doc picker.  The result
   * is placed at the current insertion point.
   */
  public void insertDroplet()
  {
    // The droplet picker is fully handled by the frame, and "Servlet Beans" is passed as its
    // second argument.
    mFrame.insertDroplet(null, "Servlet Beans");
  }

  /**
   * Can be called externally to insert a form.
   */
  public void insertForm()
  {
    FormWizard wiz = new FormWizard(mFrame);
    // The frame configures the wizard before its pages are added, so the pages can see that
    // configuration.
    mFrame.configurePageWizard(wiz);
    wiz.addPages();
    wiz.showDialog(UIUtilities.getFrameAncestor(this));
    
    // A cancelled wizard inserts nothing. The undo label comes from the form action's menu name.
    if (wiz.isFinished())
      mFrame.replaceText(wiz.getResult(), (String)mFormAction.getValue("MenuName"));

    mFrame.setFocusOnEditor();
  }
  
  /**
   * Returns the temporary local file used to edit the contents from an
   * external text editor, creating its parent directories.
   **/
  private File getFileForExternalEditor()
  {
    // Format the file name so that it will work on as many operating systems
    // as possible.
    String docRoot =
      pathify(DevApp.getPreferences().getTempDirectory().trim());

    // Assumes that both the temp directory preference and the document name are non-null.
    // Otherwise trim() or pathify throws.
    String fileName =
      pathify(mFrame.getDocument().getDocumentName());
    
    // Any trailing separator is dropped from the root so that joining adds exactly one. For
    // example, "/tmp/" + "a.jhtml" gives "/tmp/a.jhtml".
    if (null == docRoot || docRoot.length() == 0) docRoot = "";
    if (docRoot.length() > 0 && docRoot.endsWith(File.separator))
      docRoot = docRoot.substring(0,docRoot.length()-1);

    if (!fileName.startsWith(File.separator) &&
        !docRoot.endsWith(File.separator))
    {
      fileName = File.separator + fileName;
    }

    String extension = "";
    int index = (fileName).lastIndexOf('.');
    // The extension keeps its leading dot. For "dir/page.jhtml" it is ".jhtml", and with no dot it
    // stays "".
    if (index >= 0)
       extension = fileName.substring(index);

    // Don't let the external editor screw up our extension!
    if (extension.equalsIgnoreCase(".jhtml"))
    { // This editor isn't up to snuff.  It can't handle .jhtml files
      // properly.  So we pass it along as a normal .html file instead.
      extension = ".html";
    }

    // The extension only changes in the flat-name branch below. In the hierarchy branch, the
    // document's relative path and extension are kept under the root.
    if (DevApp.getPreferences().getUseDirectoryHierarchy())
    { docRoot = docRoot + fileName; }
    else
    { // Use a unique flat file name
       // The flat name turns "page.jhtml" into something like "page_jhtml_1700000000000.html". The
       // millisecond timestamp makes repeated edits produce different files.
       fileName = FileUtils.getName(fileName);
       docRoot = docRoot + File.separator +
          fileName.replace('.','_') +
          "_" + System.currentTimeMillis() +
          extension;
       }

    File file = new File(docRoot);

    // Create the containing hierarchy
    new File(file.getParent()).mkdirs();

    return file;
  }

  /**
   * Converts slashes in the path to the native separators used
   * by the underlying operating system.
   *
   * @param path string to convert
   * @return  converted string
   */
  //-------------------------------------
  public static String pathify(String path)
  {
    // Both slash styles are normalised, so mixed input like "a/b\c" becomes native on any
    // platform. A null path throws.
    path = path.replace('/', File.separatorChar);
    path = path.replace('\\', File.separatorChar);
    return path;
  }

  /**
   * Uses the external editor invocation preference to open the contents of
   * the page editor control in an external editor.  A temporary file is used
   * to hold the contents.
   * @return the external file, or null if the edit was not successful.
   */
  public File editExternally()
  {
    String externalEditor = "";
    
    try
    {
      externalEditor = DevApp.getDeveloperPreferences().getExternalEditorInvocation();
      String newInvocation = "";

      String invocation = externalEditor;

      // An empty or blank invocation preference shows an error and returns before any file is
      // written.
      if ((null == invocation || 0 == invocation.trim().length()))
      {
        DevOptionPane.showMessageDialog
          (UIUtilities.getWindowAncestor(this),
           DevApp.getResourceString("dynamoPaletteNoExternalEditorError"),
           DevApp.getResourceString("dynamoPaletteEditMenu"),
           JOptionPane.ERROR_MESSAGE);
          return null;
      }

      File file = getFileForExternalEditor();

      // Only the first "%f" is replaced by the absolute path. For example, "edit %f -w" becomes
      // "edit /tmp/x.html -w".
      int fileParamIndex = invocation.indexOf("%f");

      if (-1 != fileParamIndex)
      {
        // Escaped substitution parameter was found
        newInvocation = (0 == fileParamIndex) ? "" : invocation.substring(0,fileParamIndex);
        newInvocation = newInvocation + file.getAbsolutePath() +
          invocation.substring(fileParamIndex + 2);
      }
      else
      {
          // Escaped substitution parameter was not found.  Default to the older
          // behavior of simply concatenating the file name to the string.
          newInvocation = invocation + ' ' + file.getAbsolutePath();
      }

      FileWriter fw = new FileWriter(file);
      try
      {
         // A write failure is only logged. The editor still starts on a partial file, while
         // close() in the finally block always runs.
         mFrame.write(fw);
      }
      catch (Exception e)
      {
        System.err.println("Error writing file: " + e.toString());
      }
      finally
      {
        fw.close();
      }

      // Store the date and time we wrote the file out.
      mFrame.setExternalFileWriteTime(file.lastModified());

      //Execute the external command in a separate thread
      class EditorThread extends Thread
      {
        String mInvocation;
        String mEditor;
        public EditorThread(DynamoElementPalette palette, String command, String editor)
        {
          mInvocation = command;
          mEditor = editor;
        }
        public void run()
        {
          CommandProcessor cp = new CommandProcessor(mInvocation);
          try
          {
            int result = cp.exec();
            if (result != 0)
            { 
              System.err.println
                ("Error executing command: '" + mInvocation + "'");
              System.err.print(cp.getOutput());
            }
          }
          catch (Exception e)
          {
            System.err.println("Error executing command: '" + mInvocation + "'");
          }
        }
      }
      
      EditorThread et = new EditorThread(this, newInvocation, externalEditor);
      et.start();

      // Put focus where it will do the most good.
      mFrame.setFocusOnEditor();

      return file;
    }
    catch (IOException ioe)
    {
      DevOptionPane.showMessageDialog
        (UIUtilities.getWindowAncestor(this),
         MessageFormat.format(DevApp.getResourceString("dynamoPaletteEditError"),
                          " \"" + externalEditor + "\""),
         DevApp.getResourceString("dynamoPaletteEditMenu"),
         JOptionPane.ERROR_MESSAGE);
      mFrame.setFocusOnEditor();
    }

    return null;
  }

  /**
   * Use a browser to preview the html page.  This action requires the
   * saved page.
   */
  public void previewExternally()
  {
    // Make sure we are going off of the current document.
    mFrame.saveDocument();
    String fileName = mFrame.getDocumentName();
    if (mFrame.getDocumentClient().isDynamoDocRootClient())
    {
      String prefix =
        DevApp.getGlobalApp().getProjectModel().
          getComponentClient().getPagePreviewPrefix();
      // Without a configured prefix, the bare document name is passed to the browser.
      if (prefix != null)
         fileName = prefix + fileName;
       }
    else
    { 
      // Ask the page editor to inspect the url
      fileName = mFrame.getPageEditor().inspectUrl(fileName);
    }

    try
    {
      HtmlBrowser.viewDocument
        (DevApp.getGlobalApp().getProjectModel(), fileName);
    }
    catch (IOException ioe)
    {
      ioe.printStackTrace();
    }
    // Put focus where it will do the most good.
    mFrame.setFocusOnEditor();
  }

  //-----------------------------------
  // Used when inserting a dynamic value
  //-----------------------------------
  void insertValueTag()
  {
    // The empty string is the chooser's last argument. A null result means cancel, and nothing is
    // inserted.
    DynamoValue dv = PageValueChooser.getPageValue
      (UIUtilities.getFrameAncestor(this),
       null,
       DevApp.getGlobalApp().getProjectModel(),
       mFrame.getCurrentElement(),
       "");
    if(null != dv)
    {
      // Insert the bean into the value list.
      mFrame.insertValueElement
        (mFrame.getCurrentElement(), dv, smUndoInsertValue); 
    }

    // No need to save immediately, this edit is undoable.
    mFrame.setFocusOnEditor();
  } 
//-------------------------------------
  class DropletAction extends DevAction
  {
    //-----------------------------------
    public DropletAction()
    {
       super("dynamoPaletteDroplet");
    }

    //-----------------------------------
    public void actionPerformed(ActionEvent e)
    {
      insertDroplet();
    }
  }
  
  /**
   * Inserts an anchor body tag into the document through a Doc picker.  The
   * result is placed at the current insertion point. 
   */
  //-----------------------------------
  class AnchorAction extends DevAction
  {
    //-----------------------------------
    public AnchorAction()
    {
      super("dynamoPaletteAnchor");
    }

    //-----------------------------------
    public void actionPerformed(ActionEvent ae)
    {
      // use the selected text as the content for the anchor 
      String linkText = mFrame.getSelectedText();
      // Assumes that getSelectedText returns non-null, possibly as an empty string.
      if(-1 != linkText.indexOf('\n'))
      { // Put \n around linkText if there are other lines
        // in the selection
        linkText = '\n' + linkText + '\n';
      }
      // The "\0" marker within the inserted text lies between the link text and "</a>". The same
      // marker is used in the JHTML suffix.
      linkText = "\">" + linkText + "\0</a>";
      insertHyperlinkTag("<a href=\"", linkText, "dynamoPaletteAnchorInsertText");
    }
  }

  //-------------------------------------
  class FormAction extends DevAction
  {
    //-----------------------------------
    public FormAction()
    {
      super("dynamoPaletteForm");
    }

    //-----------------------------------
    public void actionPerformed(ActionEvent e)
    {
       insertForm();
    }
  }

  //-------------------------------------
  class PreviewAction extends DevAction
  {
    //-----------------------------------
    public PreviewAction()
    {
      super("dynamoPalettePreview");
    }

    //-----------------------------------
    public void actionPerformed(ActionEvent e)
    {
      previewExternally();
    }
  }

  //-------------------------------------
  class EditAction extends DevAction
  {
    //-----------------------------------
    public EditAction()
    {
      super("dynamoPaletteEdit");
    }

    //-----------------------------------
    public void actionPerformed(ActionEvent e)
    {
      // A failed or cancelled edit passes null to the frame.
      mFrame.setExternalFile(editExternally());
    }
  }
 
  //-------------------------------------
  class JhtmlAction extends DevAction
  {
    //-----------------------------------
    public JhtmlAction()
    {
      super("dynamoPaletteJhtml");
    }
    
    //-----------------------------------
    public void actionPerformed(ActionEvent ae)
    {
      // use the text as the content for the JHTML tag
      insertJHTMLTag("<droplet src=\"", "\">\n\0</droplet>", "dynamoPaletteJhtmlMenu");
    }
  }

  //-------------------------------------
  class ValueAction extends DevAction
  {
    //-----------------------------------
    public ValueAction()
    {
      super("dynamoPaletteValue");
    }
    
    //-----------------------------------
    public void actionPerformed(ActionEvent ae)
    {
      insertValueTag();
    }
  }

  //-------------------------------------
  class SaveAction extends DevAction
  {
    //-----------------------------------
    public SaveAction()
    {
      super("dynamoPaletteSaveFile");
    }
    
    //-----------------------------------
    public void actionPerformed(ActionEvent ae)
    {
      mFrame.saveDocument();
      mFrame.setFocusOnEditor();
    }
  }

  //-------------------------------------
  class PrintAction extends DevAction
  {
    //-----------------------------------
    public PrintAction()
    {
      super("dynamoPalettePrint");
    }
    
    //-----------------------------------
    public void actionPerformed(ActionEvent ae)
    {
      mFrame.printDocument();
      mFrame.setFocusOnEditor();
    }
  }
}
