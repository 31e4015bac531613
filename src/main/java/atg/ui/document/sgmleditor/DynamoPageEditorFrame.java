package atg.ui.document.sgmleditor;

import atg.core.net.URLUtils;
import atg.droplet.DropletInvocation;
import atg.servlet.DynamoServlet;
import atg.sgmlparser.ParseError;
import atg.ui.common.DevAction;
import atg.ui.common.DevActionSet;
import atg.ui.common.DevApp;
import atg.ui.common.DevErrorDialog;
import atg.ui.common.DevFrame;
import atg.ui.common.DevOptionPane;
import atg.ui.common.DeveloperPreferences;
import atg.ui.common.FontEncodingLookup;
import atg.ui.common.FontUtilities;
import atg.ui.common.HeaderFooterFormat;
import atg.ui.common.HelpAction;
import atg.ui.common.HtmlBrowser;
import atg.ui.common.MenuFactory;
import atg.ui.common.PrintString;
import atg.ui.common.UIUtilities;
import atg.ui.common.beans.ComponentBeanInfo;
import atg.ui.common.menu.XuillDevActionSet;
import atg.ui.common.model.DynamoValue;
import atg.ui.common.model.ProjectModel;
import atg.ui.component.ComponentPicker;
import atg.ui.component.model.ComponentTreeObject;
import atg.ui.component.model.ComponentTypeFilter;
import atg.ui.devui.DeveloperPreferencesEditor;
import atg.ui.document.DocTreeCellRenderer;
import atg.ui.document.DocumentRootInfo;
import atg.ui.document.NewDocumentPicker;
import atg.ui.document.event.SGMLDocumentEvent;
import atg.ui.document.event.SGMLDocumentListener;
import atg.ui.document.model.DocumentClient;
import atg.ui.document.model.DocumentTreeObject;
import atg.ui.document.wizard.ComponentDropletInvocation;
import atg.ui.document.wizard.ElementInsertionWizard;
import atg.ui.hub.task.ComponentExtension;
import atg.ui.hub.task.ComponentExtensionRegistry;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.print.PrinterJob;
import java.beans.BeanInfo;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.SwingUtilities;
import javax.swing.event.UndoableEditEvent;
import javax.swing.event.UndoableEditListener;
import javax.swing.text.BadLocationException;
import javax.swing.text.Caret;
import javax.swing.text.Document;
import javax.swing.text.JTextComponent;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.undo.UndoManager;

public class DynamoPageEditorFrame
  extends DevFrame
  implements SGMLDocumentListener
{
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.2/Java/atg/ui/document/sgmleditor/DynamoPageEditorFrame.java#3 $$Change: 1174377 $";


  public static String DOCUMENT_EDITOR = "DOCUMENT_EDITOR";

  static final String CONFIRM_DISCARD =
    DevApp.getResourceString("dynamoPageConfirmDiscard");
  static final String CLOSE_DOCUMENT =
    DevApp.getResourceString("dynamoPageCloseDocument");
  static final String INSERT_DROPLET =
    DevApp.getResourceString("dynamoPaletteDropletTitle");


  static final String smParam = "param";
  static final String smBean = "bean";
  static final String smProperty = "property";

  private XuillDevActionSet mMenuBarActionSet = null;
  PropertyChangeSupport mChangeSupport = new PropertyChangeSupport(this);

  DynamoPageEditor mEditor;
  DocumentTreeObject mDocumentObject;
  DynamoPageDocument mDocument;
  SGMLElement mCurrentElement;
  boolean mDocumentReparsed = true;
  private boolean mDocumentDirty = false;
  boolean mPrompting = false;
  File mExternalFile;
  WindowAdapter mWindowListener;
  // These are in UTC format
  private long mServerSideFileWriteTime = -1;
  private long mExternalFileWriteTime = -1;
  protected Vector mSGMLDocumentListeners = new Vector();

  private TimedReparser mReparser;

  JPanel mMainPane;

  DynamoPageEditorFrame()
  {
    init();
  }

  JMenuBar mMenuBar;
  DynamoElementPalette mPalette;
  SGMLOutlineView mOutlineView;
  DynamoElementEditorPanel mElementEditorPanel;
  EditorComponent mTextEditor;
  StatusArea mStatusArea;
  UndoableEditListener mUndoableEditAdapter =
    new DynamoUndoableEditAdapter();

  UndoManager mUndoManager = new EditorUndoManager();

  /**
   * Creates a new <code>DynamoPageEditorFrame</code> instance.
   *
   * @param pEditor a <code>DynamoPageEditor</code> value
   */
  public DynamoPageEditorFrame(DynamoPageEditor pEditor)
  {
    mEditor = pEditor;
    init();
  }

  /////////////////////////////////////////////////////////////////////////
  boolean mDebug = false;
  public void dbg (String pMessage)
  {
    if (mDebug)
      System.out.println(pMessage);
  }
  /////////////////////////////////////////////////////////////////////////

  JSplitPane mSplit1;
  JSplitPane mSplit2;
  Vector mExtensions;

  void init()
  {
    mMainPane = new JPanel(new BorderLayout(), false);

    UIUtilities.createGridBagConstraints();
    // Get the extensions from the registry to build the
    // palette tabs and menu items
    ComponentExtensionRegistry registry =
      DevApp.getGlobalApp().getProjectModel().getComponentExtensionRegistry();
    if (registry != null) {
      // The extensions must be loaded before the palette and menus are built, because both read
      // mExtensions. It stays null when there is no registry.
      mExtensions = registry.createExtensionsFor("docEditorActions", this, DevApp.getGlobalApp().getProjectModel());
    }
    createTextEditor();
    mPalette = new DynamoElementPalette(this, mExtensions);
    createElementEditorPanel();
    mMainPane.add(mPalette, BorderLayout.NORTH);
    
    // Allocate Status area
    mStatusArea = new StatusArea(mTextEditor);
    mMainPane.add(mStatusArea, BorderLayout.SOUTH);           
    // The status area follows caret moves to show the element under the caret.
    mTextEditor.getCaret().addChangeListener(mStatusArea);

    mSplit1 = new JSplitPane(JSplitPane.VERTICAL_SPLIT, false,
                             mOutlineView, mElementEditorPanel);
    JScrollPane textScroll = new JScrollPane(mTextEditor) {
        public Dimension getMinimumSize(){
          return new Dimension(40,40);
        }
      };
    mSplit2 = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, false,
                             mSplit1, textScroll);
    mMainPane.add(mSplit2, BorderLayout.CENTER);
    getContentPane().add(mMainPane);
    // Try to create the XUIL menubar first. If it doesn't work then use
    // the classical.
    if (!constructXuilMenuBar())
      constructMenuBar();
    // Closing goes through closeDocument(), which can cancel the close. That is why the default
    // close is turned off.
    setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
    mWindowListener = new WindowAdapter()
    {
      public void windowActivated(WindowEvent we)
      {
        promptForReloadFromLocalFile();
      }

      public void windowClosing(WindowEvent e)
      {
        closeDocument();
      }
    };
    addWindowListener(mWindowListener);
    // Invoke this later, after frame has been sized.
    SwingUtilities.invokeLater(new Runnable() { public void run()
    {
      // The proportional divider positions only take effect after the frame has a size. The outer
      // pane is laid out first so the inner divider uses the new height.
      mSplit2.setDividerLocation(0.25);
      // Relayout the outer split pane before positioning the inner divider.
      mSplit2.doLayout();
      mSplit1.setDividerLocation(0.5);
    }} );
    setDocumentDirty(false);
  }

  public DocumentClient getDocumentClient()
  {
    return getPageEditor().getDocumentClient();
  }

  /**
   * Constructs the menubar and menus.
   **/
  void constructMenuBar()
  {
    MenuFactory factory = new MenuFactory();
    DevActionSet das = new DevActionSet("DynamoPageEditorFrame", "documentEditorMenu");
    das.addAction(mSaveAction);
    das.addAction(mSaveAsAction);
    das.addAction(mPrintAction);
    das.addAction(mCloseAction);
    das.addAction(mUndoAction);
    das.addAction(mRedoAction);
    das.addAction(mCopyAction);
    das.addAction(mCutAction);
    das.addAction(mPasteAction);
    das.addAction(mDeleteAction);
    das.addAction(mReplaceAction);
    das.addAction(mPreferencesAction);
    das.addAction(mAdminAction);
    das.addAction(mShowHelpAction);
    das.addAction(new HelpAction("dynamoPageDocumentationHelpURL",
                                 "dynamoPageDocumentationHelp"));
    das.addAction(mManualsAction);
    das.addAction(mAboutAction);
    mPalette.addFileMenuItems(das);
    factory.addActionSet(das);

    // Build insert menu from palette tabs
    factory.addActionSet(mPalette.getInsertActionSet());

    // Add menubar and menu toolset actions to frame
    // Add to menubar
    Enumeration toolSet =
      DevApp.getGlobalApp().getProjectModel().getToolSet("docEditorActions");
    while (toolSet.hasMoreElements()) {
      DocumentActions actions = (DocumentActions)toolSet.nextElement();
      factory.addActionSet(actions.createFrameActionSet(this));
    }

    mMenuBar = factory.createFrameMenu();
    setJMenuBar(mMenuBar);
  }

  /**
   * Constructs the menubar and menus.  This uses the component
   * extension (e.g. Xuil) to build the menubar and menus rather
   * than the DevEditor SDK.
   *
   * @return false if no component extension registry is available
   **/
  boolean constructXuilMenuBar()
  {
    ComponentExtensionRegistry registry =
      DevApp.getGlobalApp().getProjectModel().getComponentExtensionRegistry();
    if (registry == null)
      return false;
    MenuFactory factory = new MenuFactory();
    // Now build the XuilActionSet from the installed items
    mMenuBarActionSet = new XuillDevActionSet("Document Editor",
                                            "atg.ui.document.sgmleditor.MenuBar");
    mMenuBarActionSet.addAction(mSaveAction);
    mMenuBarActionSet.addAction(mSaveAsAction);
    mMenuBarActionSet.addAction(mPrintAction);
    mMenuBarActionSet.addAction(mCloseAction);
    mMenuBarActionSet.addAction(mUndoAction);
    mMenuBarActionSet.addAction(mRedoAction);
    mMenuBarActionSet.addAction(mCopyAction);
    mMenuBarActionSet.addAction(mCutAction);
    mMenuBarActionSet.addAction(mPasteAction);
    mMenuBarActionSet.addAction(mDeleteAction);
    mMenuBarActionSet.addAction(mReplaceAction);
    mMenuBarActionSet.addAction(mPreferencesAction);
    mMenuBarActionSet.addAction(mAdminAction);
    mMenuBarActionSet.addAction(mShowHelpAction);
    mMenuBarActionSet.addAction(new HelpAction("dynamoPageDocumentationHelpURL",
                                 "dynamoPageDocumentationHelp"));
    mMenuBarActionSet.addAction(mManualsAction);
    mMenuBarActionSet.addAction(mAboutAction);

    mPalette.addFileMenuItems(mMenuBarActionSet);
    factory.addActionSet(mMenuBarActionSet);

    // Add the menubar action set of each extension
    if (mExtensions != null) {
      for (int i = 0; i < mExtensions.size(); i++) {
        ComponentExtension ce = (ComponentExtension)mExtensions.elementAt(i);
        DevActionSet das = (DevActionSet)ce.getExtension("MENUBAR");
        if (das != null)
          factory.addActionSet(das);
      }
    }

    mMenuBar = factory.createFrameMenu();
    setJMenuBar(mMenuBar);

    return true;
  }

  public void setTabSize()
  {
    mTextEditor.setTabSize(DevApp.getDeveloperPreferences().getDocumentEditorTabWidth());
  }

  /**
   * Converts an absolute link into one relative to this document's directory, split into
   * "/"-separated names. When the link's directory starts with this document's directory, the
   * remainder plus the file name is returned. Otherwise the shared leading names are skipped, each
   * remaining name of this document adds "../", and each remaining name of the link is appended.
   * With a null document name the link comes back unchanged.
   */
  public String convertLinkPath(String linkPath)
  {
    String newLinkPath = linkPath;
    String thisDocumentPath = getDocumentName();
    if (null != thisDocumentPath) {
      thisDocumentPath = URLUtils.URIDirectory(thisDocumentPath);
      String thatDocumentPath = URLUtils.URIDirectory(linkPath);
      if (!thatDocumentPath.startsWith(thisDocumentPath)) {
        // This is going to be harder
        StringBuffer upDirs = new StringBuffer();
        StringBuffer downDirs = new StringBuffer();
        StringTokenizer thisDirList = new StringTokenizer(thisDocumentPath, "/");
        StringTokenizer thatDirList = new StringTokenizer(thatDocumentPath, "/");

        // Once the paths differ at one level, every later level counts, even where the names match
        // again. For example, directories a/b/c and a/x/c give "../../" plus "x/c/", because c is
        // not treated as shared after the split at b.
        boolean diverged = false;
        while (thisDirList.hasMoreTokens() || thatDirList.hasMoreTokens()) {
          String thisDir = null;
          String thatDir = null;
          // One tokenizer may run out before the other. Its name is then left null, so only the
          // longer side adds "../" or a directory.
          try {
            thisDir = thisDirList.nextToken();
          }
          catch (NoSuchElementException e) {}
          try {
            thatDir = thatDirList.nextToken();
          }
          catch (NoSuchElementException e) {}
          if (thisDir != null && thatDir != null && thisDir.equals(thatDir) && !diverged) {
            // Then they are still coming from a common ancestor
            // but nothing to do
            continue;
          }
          diverged = true;
          if (thisDir != null) {
            upDirs.append("../");
          }
          if (thatDir != null) {
            downDirs.append(thatDir + "/");
          }
        }
        newLinkPath = upDirs.toString() + downDirs.toString() + URLUtils.URIFilename(linkPath);
      } else {
        newLinkPath = thatDocumentPath.substring(thisDocumentPath.length());
        newLinkPath = newLinkPath + URLUtils.URIFilename(linkPath);
      }
    }
    return newLinkPath;
  }

  /**
   * Links inside this document's own root, or with no root info, become relative paths. Links into
   * another root stay absolute, with the page preview prefix or "/" plus the web app context root
   * in front. If neither applies, the path is returned as given.
   */
  public String convertLinkPath(String absolutePath,
                                DocumentRootInfo rootInfo)
  {
    if (rootInfo == null ||
        getDocumentClient().getDocumentRootPath().equals(rootInfo.getDocRootPath()))
      return convertLinkPath(absolutePath);
    else {
      if (getDocumentClient().isDynamoDocRootClient()) {
        ProjectModel pm = DevApp.getGlobalApp().getProjectModel();
        String prefix = pm.getComponentClient().getPagePreviewPrefix();
        if (prefix != null)
          return prefix + absolutePath;
      } else {
        if (rootInfo.getWebAppContextRoot() != null)
          return "/" + rootInfo.getWebAppContextRoot() + absolutePath;
      }
    }
    return absolutePath;
  }

  /**
   * Rewrites the DynamoValue in place and returns the same object.
   */
  public DynamoValue convertLinkPath(DynamoValue dv)
  {
    String value = convertLinkPath(dv.getValueAndProperties());
    dv.setValueAndProperties(value);
    return dv;
  }

  /**
   * Returns the line ending at the last newline at or before pPos, without that newline. Returns
   * null when there is no such newline, or when it is at offset 0.
   */
  private String getLineBefore(int pPos, String pText)
  {
    int end = pText.lastIndexOf('\n', pPos);
    if (end <= 0)
      return null;
    int beginning = pText.lastIndexOf('\n', end - 1);
    if (beginning < 0)
      beginning = 0;
    else
      beginning++;
    return pText.substring(beginning, end);
  }

  /**
   * Get current indentation level based on previous line by looking for the
   * whitespace at the beginning.
   *
   * @param pPos an <code>int</code> value - position to work backwards
   * @return a <code>String</code> - whitespace string
   **/
  public String getMostRecentIndentation(int pPos)
  {
    try {
      String text = mDocument.getText(0, pPos);
      String line = null;
      // Blank lines are skipped by moving back one character at a time until a line with content
      // is found. If none is found the result is "".
      while (null != (line = getLineBefore(pPos, text))) {
        if (line.trim().length() == 0) {
          pPos--;
        } else {
          int i;
          for (i = 0; i < line.length() && Character.isWhitespace(line.charAt(i)); i++)
          {}
          return line.substring(0, i);
        }
      }
    } catch (BadLocationException ble) {
    }
    return "";
  }

  /**
   * If text before pos to the beginning of the line before is all whitespace,
   * returns starting position and length to copy current indentation level
   * to.  If text before then is not all whitespace, indentation is either
   * unneeded (or already done).
   *
   * @param pos position to check from
   * @return indentation range or null if not applicable
   **/
  public Point getIndentRange(int pos)
  {
    // Returns a Point where x is the start of the current line and y is the length of the
    // whitespace before pos. For example, with "ab\n   " and pos 6, the result is (3,3). Returns
    // null for a one-line document, or when non-whitespace text comes before pos on its line.
    try {
      String text = mDocument.getText(0, pos);
      if (-1 == mDocument.getText(0, mDocument.getLength()).indexOf('\n'))
        return null; // Don't deal with indentation if single line
      int lastEOL = text.lastIndexOf('\n');
      if (-1 == lastEOL)
        return null;
      // The newline is included in the range, but trim() drops it, so only the line's own text
      // decides.
      int len = mDocument.getText(lastEOL, pos-lastEOL).trim().length();
      if (0 != len)
        return null; // Not all whitespace before
      return new Point(lastEOL + 1, pos - (lastEOL+1));
    } catch (Exception e) {
    }
    return null;
  }

  /**
   * Called on every window activation. mPrompting stops the dialog from prompting again when it
   * hands focus back to the frame.
   */
  protected void promptForReloadFromLocalFile()
  {
    if (null == mExternalFile)
      return;
    if (!mPrompting && (mExternalFileWriteTime < mExternalFile.lastModified())) {
      mPrompting = true;
      int retval = DevOptionPane.showConfirmDialog(this,
                     DevApp.getResourceString("dynamoPagePromptReloadPrompt"),
                     DevApp.getResourceString("dynamoPagePromptReloadTitle"),
                                                   DevOptionPane.OK_CANCEL_OPTION,
                                                   DevOptionPane.WARNING_MESSAGE);
      try {
        if (DevOptionPane.YES_OPTION == retval) {
          FileReader fr = new FileReader(mExternalFile);
          try {
            read(fr, mDocumentObject.getPathname());
          } finally {
            fr.close();
          }
        }
      } catch (FileNotFoundException fnfe) {
        DevOptionPane.showConfirmDialog(this,
                       DevApp.getResourceString("dynamoPagePromptReloadErrorDocNotFound"),
                       DevApp.getResourceString("dynamoPagePromptReloadErrorTitle"),
                                                     DevOptionPane.YES_NO_OPTION,
                                                     DevOptionPane.WARNING_MESSAGE);
      } catch (IOException ioe) {
        DevOptionPane.showConfirmDialog(this,
                       DevApp.getResourceString("dynamoPagePromptReloadErrorCantRead") + '"' +
                       mExternalFile.getPath() + '"',
                       DevApp.getResourceString("dynamoPagePromptReloadErrorTitle"),
                                                     DevOptionPane.YES_NO_OPTION,
                                                     DevOptionPane.WARNING_MESSAGE);
      }
      // The timestamp is recorded whatever the answer, so the same external change is offered only
      // once. The document is marked dirty even when the user declined the reload.
      mExternalFileWriteTime = mExternalFile.lastModified();
      setDocumentDirty(true);
      mPrompting = false;
    }
  }

  /**
   * If true, indicates document should be saved to server.  If false, document
   * should be reloaded.
   **/
  protected boolean promptForReloadFromServer()
  {
    String documentPath = getDocumentTreeObject().getPathname();
    getDocumentClient().refreshDocument(documentPath);
    DocumentTreeObject dto =
      getDocumentClient().getDocument(getDocumentTreeObject().getPathname());
    if (dto == null)
      return true;
    if (dto.getLastModified() == mServerSideFileWriteTime)
      return true;
    mPrompting = true;
    String cancelOption =
      DevApp.getResourceString("dynamoPagePromptChangedOnServerCancel");
    int retval = DevOptionPane.showOptionDialog(this,
                    DevApp.getResourceString("dynamoPagePromptChangedOnServerPrompt"),
                    DevApp.getResourceString("dynamoPagePromptChangedOnServerTitle"),
                    DevOptionPane.YES_NO_CANCEL_OPTION, DevOptionPane.QUESTION_MESSAGE,
      null,
      new Object[] {
        DevApp.getResourceString("dynamoPagePromptChangedOnServerSave"),
        DevApp.getResourceString("dynamoPagePromptChangedOnServerReload"),
        cancelOption},
      cancelOption);
    boolean result = false;
    // NO_OPTION is the second button in the custom option list, the reload choice.
    if (retval == DevOptionPane.NO_OPTION) {
      try {
        setDocument(dto);
      } catch (IOException ioe) {
        DevOptionPane.showConfirmDialog(this,
                      DevApp.getResourceString("dynamoPagePromptReloadErrorCantRead") +
                      '"' + dto.getPathname() + '"',
                      DevApp.getResourceString("dynamoPagePromptReloadErrorTitle"),
                      DevOptionPane.YES_NO_OPTION,
                      DevOptionPane.WARNING_MESSAGE);
      }
    } else if (retval == DevOptionPane.YES_OPTION) {
      result = true;
    }
    mPrompting = false;
    return result;
  }

  /**
   * Determine position relative to position preceeding or at pos that
   * the text is inside a tag.
   *
   * @return true if inside a tag
   * @exception BadLocationException if pos < 0 or pos > document length
   */
  public boolean isPointInTag() throws BadLocationException
  {
    return isPointInTag(mTextEditor.getCaretPosition());
  }

  /**
   * True when the last '<' before the point comes after the last '>'. Text with neither character
   * gives -1 > -1, which is false.
   */
  public boolean isPointInTag(int point) throws BadLocationException
  {
    String text = mDocument.getText(0, point);
    return (text.lastIndexOf('<') > text.lastIndexOf('>'));
  }

  public boolean isPointInDoubleQuotesInTag()
  {
    try {
      return isPointInDoubleQuotesInTag(mTextEditor.getCaretPosition());
    } catch (BadLocationException ble) {
    }
    return false;
  }

  public boolean isPointInDoubleQuotesInTag(int point)
                                     throws BadLocationException
  {
    // Quotes are counted from the point itself back to the character just after the '<'. An odd
    // count means the point is inside an open attribute value.
    String text = mDocument.getText(0, point+1); // +1 so position pointing to
                                                 // can be included
    int lastLessThan = text.lastIndexOf('<');
    int lastGreaterThan = text.lastIndexOf('>');
    if (lastLessThan > lastGreaterThan) {
      int quoteCount = 0;
      for (int i = point; i > lastLessThan; i--)
        if (text.charAt(i) == '\"')
          quoteCount++;
      return ((quoteCount % 2) != 0);
    }
    return false;
  }

  /**
   * Both start and stop are inclusive, so the caller must keep stop below text.length().
   */
  private boolean isQuoteBalanced(String text, int start, int stop)
  {
    int quoteCount = 0;
    for (int i = start; i <= stop; i++)
      if (text.charAt(i) == '\"')
        quoteCount++;
    return ((quoteCount % 2) == 0);
  }


  public Point getQuotePointInTag()
  {
    try {
      return getQuotePointInTag(mTextEditor.getCaretPosition());
    } catch (BadLocationException ble) {
    }
    return null;
  }

  public boolean isSelectedRange()
  {
    return (mTextEditor.getSelectionStart() != mTextEditor.getSelectionEnd());
  }

  /**
   * Returns x as the selection start and y as the selection length, not the end.
   */
  public Point getSelection()
  {
    return new Point(mTextEditor.getSelectionStart(),
                     mTextEditor.getSelectionEnd() - mTextEditor.getSelectionStart());
  }

  /**
   * Returns a Point (document offset, length) for the place a quoted value should go, or null when
   * the point is not inside a tag. The cases, in order: a whole quoted value around the point,
   * including both quotes; a lone open quote after the last '='; the position just after the last
   * '='; or the point itself with length 0.
   */
  public Point getQuotePointInTag(int point) throws BadLocationException
  {
    Point pt = null;
    if (isPointInTag(point)) {
      String text = mDocument.getText(0, mDocument.getLength()+1);
      int lastLessThan = text.lastIndexOf('<', point);
      int nextGreaterThan = text.indexOf('>', Math.max(point, lastLessThan));
      int nextLessThan = text.indexOf('<', Math.max(point, lastLessThan));
      int nextEOL = text.indexOf('\n', point);
      int stop = Math.max(nextLessThan, nextGreaterThan);
      // Consider the text up to the end of the line, or all text if there is none
      stop = (-1 == nextEOL ? mDocument.getLength()+1 : nextEOL);
      // GET TEXT AFTER PREVIOUS "<", to SOME HEURISTIC
      text = text.substring(lastLessThan, stop);
      int lastEquals = -1;
      int openQuote = -1;
      int closeQuote = -1;
      int quoteCount = 0;
      // pos and adjPoint are offsets within the substring that starts at lastLessThan. The
      // tokenizer returns the '"' and '=' delimiters as tokens, so each of them moves pos by one.
      int adjPoint = point - lastLessThan;
      int pos = 0;
      StringTokenizer st = new StringTokenizer(text, "\"=", true);
      while (st.hasMoreTokens()) {
        String token = st.nextToken();
        if (token.equals("=")) {
          if (adjPoint > pos)
            lastEquals = pos;
          pos++;
        } else if (token.equals("\"")) {
          if (-1 == openQuote || -1 == closeQuote) {
            quoteCount++;
            // Note >= complicates it so will hit ">" "\"" ">"
            // Need to consider a "<" and ">" display str that occurs
            // before ">"
            if (adjPoint <= pos) {
              // Then we have started a close quote already so finish
              // if preceeded by ">" should consider clearing leftmost
              // if last<GT > last"
              if (-1 == closeQuote)
                if ( -1 != openQuote)
                  closeQuote = pos;
            } else if (adjPoint >= pos) {
              if ((quoteCount % 2) != 0) // inside an open quote
                openQuote = pos;
              else
                openQuote = -1;
            }
          }
          pos++;
        } else {
          pos += token.length();
        }
      }
      if (((quoteCount % 2) == 0) && (-1 != openQuote) && (-1 != closeQuote)) {
        // Inside quotes, select entire
        pt = new Point(lastLessThan + openQuote, 1 + (closeQuote - openQuote));
      } else if ((-1 != openQuote) && openQuote > lastEquals) {
        // Likely	= "
        //                |
        pt = new Point(lastLessThan + openQuote, 1);
      } else if (-1 != lastEquals) {
        // Likely	= |  or  foo=  |
        pt = new Point(lastLessThan + lastEquals + 1, 0);
      } else {
        pt = new Point(point, 0);
      }
    }
    return pt;
  }

  /**
   * The replacement goes into one named edit group, so undo removes it in one step. The reparse is
   * done right away, and the caret ends just after the inserted text.
   */
  public void replaceSelection(String s, String editName)
  {
    int start = mTextEditor.getSelectionStart();
    mDocument.beginEditGroup();
    mTextEditor.replaceSelection(s);
    mDocument.endEditGroup(editName);
    reparseDocument();
    mTextEditor.setCaretPosition(start + s.length());
  }

  /**
   * Return whitespace of size of indentation, where indentation is set in preferences.
   *
   * @return a <code>String</code> value
   **/
  public String getIndentString()
  {
    String indentString = "";
    // Should be cached somewhere if it becomes a bottleneck
    int spaces = DevApp.getDeveloperPreferences().getDocumentEditorTabWidth();
    for (int i = 0; i < spaces; i++)
      indentString += " ";
    return indentString;
  }

  /**
   * Get selected text from editor pane
   *
   * @return editor selected text or empty string if none selected
   **/
  public String getSelectedText()
  {
    if (isSelectedRange()) {
      int start = mTextEditor.getSelectionStart();
      int end = mTextEditor.getSelectionEnd() - start;
      try {
        return mDocument.getText(start, end);
      } catch (Exception e) {
      }
    }
    return "";
  }

  /**
   * Change \t characters into indentation amount.  Uses existing indentation
   * of line column pos is on to indent at.
   *
   * <pre>
   * 1234
   * <br>
   * 5678
   * </pre>
   * Writing "foo\t" at position of 5 on line "5678" will produce the above
   * illustration, rather than
   *
   * <pre>
   * 1234
   * <br>
   *      foo5678
   * </pre>
   *
   * A \0 character marks where the cursor is placed and is not inserted.
   *
   * @param pText a <code>String</code> value to indent
   * @param pPos an <code>int</code> value indicating position to calculate indentation at
   * @return an <code>IndentInfo</code> value
   **/
  public IndentInfo indentText(String pText, int pPos)
  {
    Point emptyRange = getIndentRange(pPos); // get range of white space leading up to pPos
    String currentIndentation = getMostRecentIndentation(pPos);
    String indent = getIndentString();
    String result = "";
    int newCursorPos = pPos;
    int cursorAdj = 0; // Needed for calculating position of caret with multi \n or \t
    StringTokenizer st = new StringTokenizer(pText, "\n\t\0", true);
    while (st.hasMoreTokens()) {
      String token = st.nextToken();
      if (token.equals("\n")) {
        result += "\n";
        cursorAdj++;
        if (st.hasMoreTokens()) {
          result += currentIndentation;
          cursorAdj += currentIndentation.length();
        }
      } else if (token.equals("\t")) {
        result += indent;
        cursorAdj += indent.length();
      } else if (token.equals("\0")) {
        newCursorPos += cursorAdj;
      } else {
        cursorAdj += token.length();
        result += token;
      }
    }
    // The line before pPos is only whitespace. That whitespace is replaced by the current
    // indentation, so the cursor moves by the indentation's length.
    if (emptyRange != null) { //Insert string onto line if empty range found
      result = currentIndentation + result;
      newCursorPos += currentIndentation.length();
    }
    return new IndentInfo(result, newCursorPos, emptyRange);
  }

  class IndentInfo
  {
    String mText;
    int mCursorPos;
    Point mReplaceRange;

    public IndentInfo(String text, int cursorPos)
    {
      this(text, cursorPos, null);
    }

    public IndentInfo(String text, int cursorPos, Point range)
    {
      mText = text;
      mCursorPos = cursorPos;
      mReplaceRange = range;
    }

    public String getText()
    {
      return mText;
    }

    public int getCursorPos()
    {
      return mCursorPos;
    }

    public Point getReplaceRange()
    {
      return mReplaceRange;
    }

    public String toString()
    {
      return "IndentInfo  text=\"" + mText + "\" cursor pos = " + mCursorPos +
             " replace range = " + mReplaceRange;
    }

  }

  public void insertText(String text, String undoableEditCommand)
  {
    insertTextAt(text, undoableEditCommand, mTextEditor.getSelectionStart());
  }

  public void insertTextAt(String text, String undoableEditCommand, int pos)
  {
    IndentInfo indentInfo = indentText(text, pos);
    Point rr = indentInfo.getReplaceRange();
    int finalCaretPos = indentInfo.getCursorPos();
    // The whitespace range is selected so replaceSelection overwrites it. The cursor was computed
    // as if that whitespace stayed, so its length is taken back off. For example, a range (10,4)
    // with a computed cursor of 20 puts the caret at 16.
    if (rr != null) {
      // There is a replacement range.  This will be text before pPos of indentation
      mTextEditor.setCaretPosition(rr.x);
      mTextEditor.moveCaretPosition(rr.x + rr.y);
      finalCaretPos -= rr.y;
    } else {
      mTextEditor.setCaretPosition(pos); // in insert, there is no replacement range
    }
    replaceSelection(indentInfo.getText(), undoableEditCommand);
    mTextEditor.setCaretPosition(finalCaretPos);
  }

  /**
   * Replaces text from pos for offset chars with the string in text.
   * Calculates new indentation level and adjusts cursor position to after
   * offset count characters (after adjustment for lengthening/adding of
   * indentation amounts).
   *
   * @param text a <code>String</code> value to replace
   * @param undoableEditCommand a <code>String</code> name of edit operation
   * @param pos an <code>int</code> position to replace from
   * @param offset an <code>int</code> amount to replace + pos
   **/
  public void replaceTextAt(String text, String undoableEditCommand, int pos, int offset)
  {
    mTextEditor.setCaretPosition(pos);
    mTextEditor.moveCaretPosition(pos + offset);
    IndentInfo indentInfo = indentText(text, pos);
    replaceSelection(indentInfo.getText(), undoableEditCommand);
    mTextEditor.setCaretPosition(indentInfo.getCursorPos());
  }

  /**
   * Replaces text at range, where range is Point of offset to replace
   * pos with value of text.  x is position and y is length of range.
   *
   * If y is set to -1, then -1 is interpretted for pos and inserts text at
   * x.
   *
   * @param text a <code>String</code> value
   * @param undoableEditCommand a <code>String</code> value
   * @param pt a <code>Point</code> value giving position and range to replace
   **/
  public void replaceTextAt(String text, String undoableEditCommand, Point pt)
  {
    // Could indicate an error occurred below
    if (null == pt)
      return;
    // A length of -1 means a pure insertion at x with indentation handling. Any other length
    // replaces that many characters from x.
    if (-1 == pt.y)
      insertTextAt(text, undoableEditCommand, pt.x);
    else
      replaceTextAt(text, undoableEditCommand, pt.x, pt.y);
  }

  public void replaceText(String text, String undoableEditCommand)
  {
    // The nested edit groups inside replaceSelection and insertText are wrapped in an outer group,
    // so undo restores the selection in one step.
    if (isSelectedRange()) {
      // Clear the selection and insert the text as a single undoable edit
      mDocument.beginEditGroup();
      replaceSelection("", "");
      insertText(text, "");
      mDocument.endEditGroup(undoableEditCommand);
    } else {
      insertText(text, undoableEditCommand);
    }
  }

  /**
   * Deletes text by replacing it with an empty string.
   *
   * @param undoableEditCommand a <code>String</code> value
   * @param pos an <code>int</code> to delete from
   * @param offset an <code>int</code> value, end position to delete to
   */
  public void deleteTextAt(String undoableEditCommand, int pos, int offset)
  {
    // offset is an end position here and is turned into a length for replaceTextAt.
    replaceTextAt("", undoableEditCommand, pos, offset - pos);
  }

  /**
   * Sets focus on text editor.
   *
   */
  public void setFocusOnEditor()
  {
    mTextEditor.requestFocus();
  }

  /**
   * Reparses the document without delay.
   */
  public void reparseDocument()
  {
    mReparser.reparse(0);
  }

  public void reparseDocument(int pDelay)
  {
    mReparser.reparse(pDelay);
  }

  SGMLElement getCurrentElement()
  {
    return mCurrentElement;
  }

  /**
   * A null element means the document root. The editor panel is rebuilt only after a reparse or
   * when the element changes. The reparsed flag is then cleared, so the next call with the same
   * element leaves the panel alone.
   */
  public void editElement(SGMLElement elem)
  {
    if (elem == null)
      elem = mDocument.getRootSGMLElement();
    if (null != mElementEditorPanel &&
        (getDocumentReparsed() || elem != mCurrentElement))
      mElementEditorPanel.showEditor(elem, getDocumentReparsed());
    mCurrentElement = elem;
    setDocumentReparsed(false);
    setStatusMessage();
  }

  public boolean isInValueElement(SGMLElement element)
  {
    try {
      return (isPointInTag() && ((element instanceof DynamoPageDocument.ValueElement) ||
                                 (element instanceof DynamoPageDocument.InputElement)));
    } catch (BadLocationException ble) {
    }
    return false;
  }

  /**
   * Inserts correct tag for valueElement for dynamoValue.
   * Now will replace existing value if in a value element.  Event
   * for editing from a component for example.
   *
   * @param element a <code>SGMLElement</code> that the value is to be
   * set on
   * @param value a <code>DynamoValue</code> value
   * @param undoText a <code>String</code> value text for undo operation
   **/
  public void insertValueElement(SGMLElement element, DynamoValue value,
                                 String undoText)
  {
    Point pt = getQuotePointInTag();

    // Inside an <input> or value tag: a selection is replaced with the value text. Without a
    // selection, any param, property or bean attribute is swapped for the new value's attribute.
    if (isInValueElement(element)) {
      // Then point within value element.  pt will probably be
      // point inside of an <input or <value tag.
      if (isSelectedRange()) {
        replaceSelection(value.asValueOfElement(), undoText);
      } else {
        SimpleAttributeSet sas =
          new SimpleAttributeSet(element.getAttributes());
        // Replace any existing value attribute with the new one
        sas.removeAttribute(smParam);
        sas.removeAttribute(smProperty);
        sas.removeAttribute(smBean);
        sas.addAttribute(value.getTypeAsString(), value.getValueAndProperties());
        element.replaceAttributes(sas);
      }
    } else if (null == pt) {
      if (isSelectedRange()) {
        // Outside any tag the whole tag is inserted. The trailing \0 puts the caret after it (see
        // indentText).
        replaceText(value.asValueOfTag() + '\0', undoText);
      } else {
        insertText(value.asValueOfTag() + '\0', undoText);
      }
    } else {
      String tag = value.toString();
      if (!isSelectedRange()) {
        // Inside another tag, the value is written as a quoted attribute value at the spot found
        // by getQuotePointInTag.
        tag = '"' + tag + '"';
        replaceTextAt(tag, undoText, pt);
      } else {
        replaceSelection(tag, undoText);
      }
    }
  }

  public JTextComponent getTextEditor()
  {
    return mTextEditor;
  }

  public DynamoPageDocument getDocument()
  {
    return mDocument;
  }

  /**
   * The tree object is set first, so the title and icon follow it. Dirty is cleared after read(),
   * because the reparse started there may already have marked the document dirty. The server
   * timestamp recorded here is what promptForReloadFromServer compares against. The reader is
   * always closed, and the busy cursor always ends.
   */
  public void setDocument(DocumentTreeObject pDocumentObject)
                   throws IOException
  {
    UIUtilities.startBusyOperation(this);
    Reader r = null;
    try {
      // set the documentTreeObject
      setDocumentObject(pDocumentObject);
      r = getDocumentClient().getDocumentReader(pDocumentObject.getPathname());
      read(r, mDocumentObject.getPathname());
      String strEncoding = pDocumentObject.getEncoding();
      Font encodingFont = FontEncodingLookup.getEncodingFont(strEncoding);
      if (mTextEditor != null && encodingFont != null) {
           mTextEditor.setFont(encodingFont);
      }
      setDocumentDirty(false);
      mServerSideFileWriteTime = pDocumentObject.getLastModified();
      mDocumentReparsed = true;
      editElement(mDocument.getRootSGMLElement());
    } finally {
      try {
        if (r != null) {
          r.close();
        }
      } finally {
        UIUtilities.endBusyOperation(this);
      }
    }
  }

  public void setStatusMessage()
  {
    setStatusMessage(getCurrentElement());
  }

  public void setStatusMessage(SGMLElement element)
  {
    if (null != element && element instanceof SGMLWrapperDocument.StatusAreaInfo) {
      String statusText = ((SGMLWrapperDocument.StatusAreaInfo) element).getStatusAreaInfo();
      if (null != statusText && 0 != statusText.trim().length()) {
        mStatusArea.setText(element.getIcon(), "", statusText);
        return;
      }
    }
    SGMLWrapperDocument.ErrorElement ee = getDocument().getErrorElement();
    if (null != ee)
      mStatusArea.setText(ee.getIcon(), "", ee.getParseErrorText());
    else
      mStatusArea.clearText();
  }

  protected DynamoPageDocument createDPD(DocumentContent c, DocumentClient dc, String rootName)
                                  throws ParseError
  {
    return new DynamoPageDocument(c, dc, rootName);
  }

  /**
   * Read the document from a given reader.
   * @param pReader A <CODE>Reader</CODE> to read the document from.
   */
  protected void read(Reader pReader, String pDescription)
               throws IOException
  {
    try {
      mTextEditor.read(pReader, pDescription);
      // we need to get the document content from the Editor Component
      DocumentContent content = new DocumentContent(mTextEditor.getDocument());
      DynamoPageDocument dpd = createDPD(content, getDocumentClient(), pDescription);
      listenToDocChanges(dpd);
      mDocument = dpd;
      mOutlineView.setDocument(mDocument);
      setTabSize();
      mDocument.invalidateRange(0, mDocument.getLength());
      reparseDocument();
    }
    catch (ParseError pe) {
      pe.printStackTrace();
      IOException ioe = new IOException(String.valueOf(pe));
      ioe.initCause(pe);
      throw ioe;
    }
  }

  public void saveDocument()
  {
    saveDocument(false);
  }

  /**
   * The server check runs first. If the server copy changed and the user chose to reload or
   * cancel, nothing is written. alwaysSave writes even a clean document.
   */
  public void saveDocument(boolean alwaysSave)
  {
    Writer w = null;
    if (!promptForReloadFromServer())
      return;
    if (alwaysSave || isDocumentDirty()) {
      UIUtilities.startBusyOperation(this);
      try {
        try {
          w = getDocumentClient().getDocumentWriter(mDocumentObject.getPathname());
          write(w);
          // The server gets the page when the writer closes, so a failure there is a failed save.
          w.close();
          w = null;
        }
        catch (IOException e) {
          // POP UP ERROR MESSAGE
          DevErrorDialog.showErrorDialog("dynamoPageWriteException", e);
          return;
        } finally {
          try {
            if (w != null) {
              w.close();
            }
          } catch (IOException ioe) {
          }
        }
        setDocumentDirty(false);
        // The server's copy is now this one, so the next save compares against its new time.
        getDocumentClient().refreshDocument(mDocumentObject.getPathname());
        DocumentTreeObject saved = getDocumentClient().getDocument(mDocumentObject.getPathname());
        if (saved != null)
          mServerSideFileWriteTime = saved.getLastModified();
        mDocumentReparsed = false;
        setFocusOnEditor();
      } finally {
        UIUtilities.endBusyOperation(this);
      }
    }
  }

  /**
   * Saves the document with a new name.
   **/
  public void saveDocumentAs()
  {
    // The editor mapping is moved to the new path before the forced save. That save writes through
    // mDocumentObject, which now names the new document.
    DocumentTreeObject newDoc =
      NewDocumentPicker.getDocument(this, null, getDocumentClient(),
                                    mDocumentObject.getPathname());

    if (newDoc != null) {
      DocumentTreeObject oldDoc = mDocumentObject;
      setDocumentObject(newDoc);
      mEditor.remapDocument(oldDoc.getPathname(), newDoc.getPathname());
      // Force to write
      saveDocument(true);
      mOutlineView.invalidate();
      mOutlineView.repaint();
      setFocusOnEditor();
    }
  }

  /**
   * Sets the document tree object of this frame and updates the title
   * and icon.
   * @param pDocumentObject The document tree object.
   */
  void setDocumentObject(DocumentTreeObject pDocumentObject)
  {
    DocumentTreeObject oldDocumentObject = mDocumentObject;
    mDocumentObject = pDocumentObject;
    firePropertyChange2("documentTreeObject", oldDocumentObject,
                                              pDocumentObject);
    String pathname = mDocumentObject.getPathname();
    String appId = mEditor.getApplicationId();
    if (appId != null)
      setTitle(appId + " - " + pathname);
    else
      setTitle(DevApp.getResourceString("dynamoPageTitleText") + " - " + pathname);
    setIconImage(getWindowIcon().getImage());
  }

  public void searchAndReplace()
  {

    SearchAndReplace sar = new SearchAndReplace(this,
                                                DevApp.getGlobalApp().getProjectModel());
    sar.pack();
    atg.ui.common.UIUtilities.positionDialog(sar);
    sar.show();
  }

  /**
   * Writes the document to a given char stream.
   * @param pWriter A <CODE>Writer</CODE> to write the document to.
   */
  protected void write(Writer pWriter)
               throws IOException
  {
    mTextEditor.write(pWriter);
  }

  /**
   * Save off the window size and location in the developer
   * preferences.
   *
   */
  public void savePreferences()
  {
    DeveloperPreferences dp = DevApp.getDeveloperPreferences();
    Dimension frameSize = getSize();
    dp.setDocumentEditorHeight(frameSize.height);
    dp.setDocumentEditorWidth(frameSize.width);
    Point frameLoc = getLocationOnScreen();
    dp.setDocumentEditorX(frameLoc.x);
    dp.setDocumentEditorY(frameLoc.y);
  }

  /**
   * No prompt is shown when the client connection is down or the document is clean. Cancelling
   * returns false and keeps the frame as it is. After a save or discard, every listener, action
   * and child view is released, and the method returns true.
   */
  public boolean closeDocument()
  {
    ProjectModel model = DevApp.getGlobalApp().getProjectModel();
    if (model.getClient().isAlive() && isDocumentDirty()) {
      Object[] path = {mDocumentObject.getPathname()};
      int result = DevOptionPane.showConfirmDialog(this,
               MessageFormat.format(CONFIRM_DISCARD, path),
                        CLOSE_DOCUMENT,
                        DevOptionPane.YES_NO_CANCEL_OPTION,
                        DevOptionPane.WARNING_MESSAGE);
      switch (result) {
      case DevOptionPane.YES_OPTION:
        saveDocument();
        break;
      case DevOptionPane.NO_OPTION:
        break;
      default:
        return false;
      }
    }

    // Get rid of all the dependencies to cause gc of doc
    listenToDocChanges(null);
    mUndoableEditAdapter = null;
    mUndoAction  = null;
    mRedoAction  = null;
    mCopyAction  = null;
    mCutAction  = null;
    mPasteAction  = null;
    mDeleteAction  = null;
    mSaveAction  = null;
    mSaveAsAction  = null;
    mPrintAction  = null;
    mCloseAction  = null;
    mReparseAction  = null;
    mReplaceAction  = null;
    mPreferencesAction  = null;
    mSplit1.setLeftComponent(null);
    mSplit1.setRightComponent(null);
    mSplit2.setLeftComponent(null);
    mSplit2.setRightComponent(null);
    mSplit2 = null;
    mSplit1 = null;
    if (null != mOutlineView) {
      mOutlineView.dispose();
      mOutlineView.cleanup();
      mOutlineView = null;
    }

    // Save the window preferences if this is the only frame
    if (mEditor.oneFrame()) {
      savePreferences();
    }
    // This runs before mEditor is cleared, and needs mDocumentObject to be still set.
    mEditor.closeDocumentEditor(mDocumentObject);
    mEditor = null;

    if (null != mUndoManager) {
      mUndoManager.discardAllEdits();
      mUndoManager = null;
    }

    if (null != mWindowListener) {
      removeWindowListener(mWindowListener);
      mWindowListener = null;
    }
    mChangeSupport = null;

    mOutlineView = null;
    if (null != mPalette) {
      mPalette.closePalette();
      mPalette = null;
    }
    if (null != mElementEditorPanel) {
      mElementEditorPanel.cleanup();
      mElementEditorPanel = null;
    }
    if (null != mMenuBar) {
      mMenuBar.removeAll();
      mMenuBar = null;
    }
    mTextEditor = null;

    return true;
  }

  /**
   * Returns pathname.
   */
  public String getWindowName()
  {
    return getDocumentTreeObject().getPathname();
  }

  public String getDocumentName()
  {
    return getDocumentTreeObject().getPathname();
  }

  public ImageIcon getWindowIcon()
  {
    return DocTreeCellRenderer.getDocumentIcon(getDocumentTreeObject());
  }

  public DocumentTreeObject getDocumentTreeObject()
  {
    return mDocumentObject;
  }

  /**
   * Register/Deregister this instance as a listener to the <CODE>DocumentEvent</CODE> events.
   */
  protected void listenToDocChanges(DynamoPageDocument dpd)
  {
    // This does nothing when the same document is passed in again. A new document gets its own
    // started reparser and an empty undo history. Null only detaches from the current document.
    if (dpd != mDocument) {
      if (mDocument != null) {
        mDocument.removeSGMLDocumentListener(this);
        mDocument.removeUndoableEditListener(mUndoableEditAdapter);
        mReparser.dispose();
        mReparser = null;
      }
      if (dpd != null) {
        dpd.addSGMLDocumentListener(this);
        mReparser = new TimedReparser(dpd);
        mReparser.start();
        mUndoManager.discardAllEdits();
        updateUndoRedoActions();
        dpd.addUndoableEditListener(mUndoableEditAdapter);
      }
    }
  }

  /**
   * Add a <CODE>SGMLDocumentListener</CODE> to this document.
   * @param listener A <CODE>SGMLDocumentListener</CODE>.
   */
  public void addSGMLDocumentListener(SGMLDocumentListener listener)
  {
    if (!mSGMLDocumentListeners.contains(listener))
      mSGMLDocumentListeners.addElement(listener);
  }

  /**
   * Remove a <CODE>SGMLDocumentListener</CODE> from this document.
   * @param listener A <CODE>SGMLDocumentListener</CODE>.
   */
  public void removeSGMLDocumentListener(SGMLDocumentListener listener)
  {
    mSGMLDocumentListeners.removeElement(listener);
  }

  /**
   * Fire an <CODE>elementUpdated</CODE> event to all this document's
   * <CODE>SGMLDocumentListener</CODE>s.
   * @param evt A <CODE>SGMLDocumentEvent</CODE>.
   */
  public void fireElementUpdated(SGMLDocumentEvent evt)
  {
    Enumeration e = mSGMLDocumentListeners.elements();
    while (e.hasMoreElements()) {
      ((SGMLDocumentListener)e.nextElement()).elementUpdated(evt);
    }
  }

  /**
   * Fire an <CODE>elementInvalidated</CODE> event to all this document's
   * <CODE>SGMLDocumentListener</CODE>s.
   * @param evt A <CODE>SGMLDocumentEvent</CODE>.
   */
  public void fireElementInvalidated(SGMLDocumentEvent evt)
  {
    Enumeration e = mSGMLDocumentListeners.elements();
    while (e.hasMoreElements()) {
      ((SGMLDocumentListener)e.nextElement()).elementInvalidated(evt);
    }
  }

  /**
   * Set the mExternalFile.  This is the file that the
   * text editor is being run on.
   */
  public void setExternalFile(File file)
  {
    mExternalFile = file;
  }

  public File getExternalFile()
  {
    return mExternalFile;
  }

  /**
   * Set the mExternalFileWriteTime.  This is the LastModifiedTime flag
   * of the file that the text editor is operating on in units of miliseconds.
   */
  public void setExternalFileWriteTime(long t)
  {
    mExternalFileWriteTime = t;
  }

  public long getExternalFileWriteTime()
  {
    return mExternalFileWriteTime;
  }

  public void insertDroplet(String pModuleName, String pCategoryName)
  {
    insertDroplet(pModuleName, pCategoryName, null);
  }

  public void insertDroplet(String pModuleName, String pCategoryName, String pTitle)
  {
    if (null == pTitle)
      pTitle = INSERT_DROPLET;

    ComponentTreeObject comp =
      ComponentPicker.getComponentInCategory(UIUtilities.getFrameAncestor(this),
                                             pTitle,
                                             DevApp.getGlobalApp().getProjectModel(),
                                             new ComponentTypeFilter(DynamoServlet.class),
                                             pModuleName, pCategoryName);
    if (comp != null) {
      BeanInfo bi = comp.getBeanInfo();
      Class wizardClass = ComponentBeanInfo.getPageWizardClass(bi);
      if (wizardClass != null) {
        try {
          Object obj = wizardClass.newInstance();
          if (obj instanceof ElementInsertionWizard) {
            ElementInsertionWizard wiz = (ElementInsertionWizard)obj;

            wiz.setComponentTreeObject(comp);
            configurePageWizard(wiz);
            wiz.addPages();
            wiz.showDialog(UIUtilities.getFrameAncestor(this));
            if (wiz.isFinished()) {
              replaceText(wiz.getResult(), INSERT_DROPLET);
            }
          }
        } catch (Exception e) {
          e.printStackTrace();
        }
      } else {
        DropletInvocation inv = new ComponentDropletInvocation(comp);
        replaceText(inv.getInvocationText(), INSERT_DROPLET);
      }
    }
    // Apparently, the dialog will be what has focus
    setFocusOnEditor();
  }

  public void addPropertyChangeListener2(PropertyChangeListener pcl) {
      mChangeSupport.addPropertyChangeListener(pcl);
  }

  public void removePropertyChangeListener2(PropertyChangeListener pcl) {
      mChangeSupport.removePropertyChangeListener(pcl);
  }

  void firePropertyChange2(String propName, Object oldValue,
                                                      Object newValue) {
      mChangeSupport.firePropertyChange(propName, oldValue, newValue);
  }

  //---------------------------------------------------------------------------
  //  Interface <code>SGMLDocumentListener<code>.
  //---------------------------------------------------------------------------

  /**
   * Notifies the element of an update.
   * @param e An object describing the event source.
   */
  public void elementUpdated(SGMLDocumentEvent e)
  {
    // Event type 4 carries a new document
    if (4 == e.getType()) {
      DynamoPageDocument dpd = (DynamoPageDocument) e.getNewDocument();
      // Get rid of all the dependencies to cause gc of doc
      listenToDocChanges(dpd);
      mDocument = dpd;
    }
    fireElementUpdated(e);
    setDocumentReparsed(true);
    setDocumentDirty(true);
    setStatusMessage();
  }

  /**
   * Notifies the element of an invalidation.
   * @param e An object describing the event source.
   */
  public void elementInvalidated(SGMLDocumentEvent e)
  {
    fireElementInvalidated(e);
    setDocumentDirty(true);
  }

  /**
   * This needs mSaveAction and mPalette to exist, so init() calls it only after the palette is
   * built.
   */
  public void setDocumentDirty(boolean dirty)
  {
    mDocumentDirty = dirty;
    mSaveAction.setEnabled(mDocumentDirty);
    mPalette.setDocumentDirty(mDocumentDirty);
  }

  public boolean isDocumentDirty()
  {
    return mDocumentDirty;
  }

  public void setDocumentReparsed(boolean changed)
  {
    mDocumentReparsed = changed;
  }

  public boolean getDocumentReparsed()
  {
    return mDocumentReparsed;
  }

  /**
   * Every document edit is recorded for undo, and the menu labels are refreshed to match.
   */
  class DynamoUndoableEditAdapter
    implements UndoableEditListener
  {
    public void undoableEditHappened(UndoableEditEvent e)
    {
      mUndoManager.undoableEditHappened(e);
      updateUndoRedoActions();
    }
  }

  /**
   * Menu labels show the name of the next undo or redo step, or the default text when there is
   * none.
   */
  void updateUndoRedoActions()
  {
    mUndoAction.setEnabled(mUndoManager.canUndo());
    if (mUndoManager.canUndo()) {
      mUndoAction.putValue("MenuName",
                           mUndoManager.getUndoPresentationName());
    } else {
      mUndoAction.putValue("MenuName",
                DevApp.getResourceString("dynamoPageUndoText"));
    }
    mRedoAction.setEnabled(mUndoManager.canRedo());
    if (mUndoManager.canRedo()) {
      mRedoAction.putValue("MenuName",
                           mUndoManager.getRedoPresentationName());
    } else {
      mRedoAction.putValue("MenuName",
                DevApp.getResourceString("dynamoPageRedoText"));
    }
  }

  public void undoEdit()
  {
    mUndoManager.undo();
    updateUndoRedoActions();
  }

  public void redoEdit()
  {
    mUndoManager.redo();
    updateUndoRedoActions();
  }

  void createElementEditorPanel()
  {
    mElementEditorPanel = new DynamoElementEditorPanel(this);
  }

  void createTextEditor()
  {
    mTextEditor = new EditorComponent(this);
    mTextEditor.setFont(FontUtilities.getRegisteredFont("pageSourceFont"));
    mOutlineView = new SGMLOutlineView(this, mTextEditor);
  }

  public DynamoPageEditor getPageEditor()
  {
    return mEditor;
  }

  void configurePageWizard(ElementInsertionWizard wiz)
  {
    wiz.setOutputParamDefault(mTextEditor.getSelectedText());
    wiz.setPageEditorFrame(this);
    wiz.setElement(DevApp.getGlobalApp().getProjectModel(), mCurrentElement, true);
  }

  /////////////////////////////////////////////////////////////////////////
  // Classic DevApp Actions (DevAction instances) for this frame
  /////////////////////////////////////////////////////////////////////////

  // Undoable Edit Actions
  UndoAction mUndoAction = new UndoAction();
  class UndoAction
          extends DevAction
  {
    public UndoAction()
    {
      super("dynamoPageUndo");
    }

    public void actionPerformed(ActionEvent e)
    {
      undoEdit();
    }
  }
  RedoAction mRedoAction = new RedoAction();
  class RedoAction
          extends DevAction
  {
    public RedoAction()
    {
      super("dynamoPageRedo");
    }

    public void actionPerformed(ActionEvent e)
    {
      redoEdit();
    }
  }
  CopyAction mCopyAction = new CopyAction();
  class CopyAction
          extends DevAction
  {
    public CopyAction()
    {
      super("dynamoPageCopy");
    }

    public void actionPerformed(ActionEvent e)
    {
      mTextEditor.copy();
    }
  }
  CutAction mCutAction = new CutAction();
  class CutAction
          extends DevAction
  {
    public CutAction()
    {
      super("dynamoPageCut");
    }

    public void actionPerformed(ActionEvent e)
    {
      mTextEditor.cut();
    }
  }
  PasteAction mPasteAction = new PasteAction();
  class PasteAction
          extends DevAction
  {
    public PasteAction()
    {
      super("dynamoPagePaste");
    }

    public void actionPerformed(ActionEvent e)
    {
      mTextEditor.paste();
    }
  }

  // Deletes the selection, or the character after the caret

  DeleteAction mDeleteAction = new DeleteAction();
  class DeleteAction
          extends DevAction
  {
    public DeleteAction()
    {
      super("dynamoPageDelete");
    }


    /**
     * With a selection, the selection is removed. Otherwise the character after the caret is
     * removed. At the end of the text, or when the editor is not editable, it beeps instead.
     */
    public void actionPerformed(ActionEvent e)
    {
      JTextComponent target = mTextEditor;
      boolean beep = true;
      if ((target != null) && (target.isEditable())) {
        try {
          Document doc = target.getDocument();
          Caret caret = target.getCaret();
          int dot = caret.getDot();
          int mark = caret.getMark();
          if (dot != mark) {
            doc.remove(Math.min(dot, mark), Math.abs(dot - mark));
            beep = false;
          } else if (dot < doc.getLength()) {
            doc.remove(dot, 1);
            beep = false;
          }
        } catch (BadLocationException bl) {
        }
      }
      if (beep) {
        Toolkit.getDefaultToolkit().beep();
      }
    }
  }

  // File Actions
  SaveAction mSaveAction = new SaveAction();
  class SaveAction
          extends DevAction
  {
    public SaveAction()
    {
      super("dynamoPageSave");
    }


    public void actionPerformed(ActionEvent e)
    {
      saveDocument();
    }
  }
  SaveAsAction mSaveAsAction = new SaveAsAction();
  class SaveAsAction
          extends DevAction
  {
    public SaveAsAction()
    {
      super("dynamoPageSaveAs");
    }

    public void actionPerformed(ActionEvent ae)
    {
      saveDocumentAs();
    }
  }

  CloseAction mCloseAction = new CloseAction();
  class CloseAction
          extends DevAction
  {
    public CloseAction()
    {
      super("dynamoPageClose");
    }


    public void actionPerformed(ActionEvent e)
    {
      closeDocument();
    }
  }

  PrintAction mPrintAction = new PrintAction();
  class PrintAction
          extends DevAction
  {
    public PrintAction()
    {
      super("dynamoPagePrint");
    }


    public void actionPerformed(ActionEvent e)
    {
      printDocument();
    }
  }

  public void printDocument()
  {
    PrinterJob printJob = PrinterJob.getPrinterJob();
    HeaderFooterFormat pf = new HeaderFooterFormat(getDocumentName(), true);
    PrintString ps = new PrintString(mTextEditor.getText(), mTextEditor.getFont());
    ps.setTabSize(mTextEditor.getTabSize());
    printJob.setPrintable(ps, pf);

    // The busy cursor is shown only while printing, and only if the user accepts the print dialog.
    if (printJob.printDialog()) {
      // Start printing operation
      try {
        UIUtilities.startBusyOperation(this);
        printJob.print();
        UIUtilities.endBusyOperation(this);
      } catch (Exception pe) {
      }
    }
  }

  // Editing Actions
  ReparseAction mReparseAction = new ReparseAction();
  class ReparseAction
          extends DevAction
  {
    public ReparseAction()
    {
      super("dynamoPageReparse");
    }


    public void actionPerformed(ActionEvent e)
    {
      reparseDocument();
    }

  }
  ReplaceAction mReplaceAction = new ReplaceAction();
  class ReplaceAction
          extends DevAction
  {
    public ReplaceAction()
    {
      super("dynamoPageSearchAndReplace");
    }

    public void actionPerformed(ActionEvent ae)
    {
      searchAndReplace();
    }
  }
  PreferencesAction mPreferencesAction = new PreferencesAction();
  class PreferencesAction
          extends DevAction
  {
    public PreferencesAction()
    {
      super("dynamoPagePreferences");
    }

    public void actionPerformed(ActionEvent ae)
    {
      DeveloperPreferencesEditor.editPreferences(DynamoPageEditorFrame.this);
    }
  }
  // Help Actions
  protected DevAction mAdminAction = new DynamoAdminBrowseAction("devAppAdminURL",
                                                       "devAppAdmin");

  class DynamoAdminBrowseAction extends DevAction
  {
    String mHelpId;
    /**
     * The help id is looked up once, at construction. It is appended to the admin server prefix
     * each time the action runs.
     */
    DynamoAdminBrowseAction(String helpId, String actionId)
    {
      super(actionId);
      mHelpId = DevApp.getResourceString(helpId);
    }

    public void actionPerformed(ActionEvent e)
    {
      try {
        ProjectModel model = DevApp.getGlobalApp().getProjectModel();
        if (model != null) {
          HtmlBrowser.viewUrl(model.getComponentClient().getAdminServerHttpPrefix() +
                          '/' + mHelpId);
        }
      } catch (java.io.IOException exc) {
      }
    }
  }

  protected HelpAction mHelpAction =
    new HelpAction("devAppDocumentationHelpURL",
                   "devAppDocumentationHelp");

  protected DevAction mManualsAction =
    new DynamoAdminBrowseAction("devAppManualsHelpURL",
                                "devAppManualsHelp");
  protected DevAction mAboutAction = new HelpAction("devAppAboutHelpURL",
                                                    "devAppAboutHelp");
  protected DevAction mShowHelpAction = new ShowHelpFrameAction();
  class ShowHelpFrameAction extends DevAction
  {
    ShowHelpFrameAction()
    {
      super("devAppShowHelpFrame");
    }

    public void actionPerformed(ActionEvent e)
    {
      mHelpAction.setDisplayed( true );
    }
  }
}
