package atg.ui.document.sgmleditor;

import atg.ui.common.DevApp;
import atg.ui.common.DevButton;
import atg.ui.common.DevCheckBox;
import atg.ui.common.DevErrorDialog;
import atg.ui.common.DevLabel;
import atg.ui.common.DevTextField;
import atg.ui.common.Picker;
import atg.ui.common.model.ProjectModel;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.BadLocationException;
import javax.swing.text.JTextComponent;

/**<pre>
 * 
 * Picker for Find and Replace
 * 
 *
 * This class handles the text search function. It is a very simple
 * <CODE>Picker</CODE> with buttons, a Search For and a Replace With
 * <CODE>JTextComponents</CODE>
 *
 **/
public class SearchAndReplace extends Picker implements DocumentListener {

  //------------------------------------------------------------------------------------------------
  // member variables
  //------------------------------------------------------------------------------------------------
  DynamoPageEditorFrame mPageEditorFrame;

  /**
   * mFindNext is created lazily by getOkButton, which the Picker superclass may call before init
   * runs.
   */
  DevButton mFindNext, mReplace, mReplaceAll, mCancel;
  
  // Search for and replace with text fields
  JTextField mFindText, mReplaceText;

  // Additional booleans
  DevCheckBox mMatchWholeWord;
  DevCheckBox mMatchCase;

  // Label describing number of replacements
  DevLabel mReplaced;

  // Strings for undo
  private String mUndoReplaceText = DevApp.getResourceString("searchAndReplaceReplaceUndoReplaceText");
  /**
   * Both undo strings are read from the same resource key.
   */
  private String mUndoReplaceAllText = DevApp.getResourceString("searchAndReplaceReplaceUndoReplaceText");
  // String for reporting number of replacements
  private String mReplaceMessage = DevApp.getResourceString("searchAndReplaceReplaceResult");
  // which char pos are we in the current pos
  private int mCurrentTextPos = -1;

  // Keep track of the return status
  public static int NOT_FOUND = 0;
  /**
   * EOF means the search reached the end without a match after the caret; findNext then retries
   * from the start.
   */
  public static int EOF       = 1;
  public static int FOUND     = 2;

  // size of text fields
  public static int mTextFieldSize = 20;
  // margin constants:
  public static int mButtonHGap = 4;
  public static int mButtonVGap = 4;

  // Save match Case value between calls, to save users from having set it
  // every call.
  private static boolean smLastMatchCase = false;
  /**
   * These statics survive between dialog instances so the next dialog opens with the previous
   * options; cancel() stores them.
   */
  private static boolean smLastMatchWholeWord = false;
  // save last search & replace string between calls.
  static String smLastSearchString = "";
  static String smLastReplaceString = "";
  
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/document/sgmleditor/SearchAndReplace.java#3 $$Change: 1174377 $";

  //------------------------------------------------------------------------------------------------
  // methods
  //------------------------------------------------------------------------------------------------
  /**
   *  Constructor
   * 
   *  @param pParent DynamoPageEditorFrame parent
   *  @param pProject ProjectModel
   */
  public SearchAndReplace(DynamoPageEditorFrame pParent,
                          ProjectModel pProject) {

    super(pParent, pProject, false);

    mPageEditorFrame = pParent;

    // init must run after the super constructor so the shared OK button already exists.
    init();

  }

  //------------------------------------------------------------------------------------------------
  public AbstractButton getOkButton() {
    // Lazy creation makes this safe to call from the superclass constructor before the fields are
    // set.
    if (null == mFindNext)
      mFindNext = new DevButton("searchAndReplaceFindNext");
    return (AbstractButton)mFindNext;
  }
  
  //------------------------------------------------------------------------------------------------
  private void init() {

    setTitle(DevApp.getResourceString("searchAndReplaceLabel"));

	mFindText = new DevTextField(mTextFieldSize);
    // Listening to the find field keeps the buttons disabled while it is empty.
    mFindText.getDocument().addDocumentListener(this);
	
    mReplaceText =  new DevTextField(mTextFieldSize);
    
    mFindNext =  (DevButton)getOkButton();
    mFindNext.setText(DevApp.getResourceString("searchAndReplaceFindNext"));
    mReplace = new DevButton("searchAndReplaceReplace");
    mReplaceAll =  new DevButton("searchAndReplaceReplaceAll");
    mCancel =   new DevButton("searchAndReplaceCancel");

    // Initialize buttons to enabled - disabled state
    mFindNext.setEnabled(false);

    mReplace.addActionListener(new ActionListener() {
       public void actionPerformed(ActionEvent ae) {
          replace();
       }
     });

    mReplaceAll.addActionListener(new ActionListener() {
       public void actionPerformed(ActionEvent ae) {
          replaceAll();
       }
     });

    mCancel.addActionListener(new ActionListener() {
       public void actionPerformed(ActionEvent ae) {
          cancel();
       }
     });

    JPanel buttonPanel = new JPanel( new GridLayout(4,1,mButtonHGap, mButtonVGap));

    buttonPanel.add(mFindNext);
    buttonPanel.add(mReplace);
    buttonPanel.add(mReplaceAll);
    buttonPanel.add(mCancel);

    mMatchWholeWord = new DevCheckBox("searchAndReplaceMatchWholeWordOnly"); 
    mMatchWholeWord.setSelected(smLastMatchWholeWord);

    mMatchCase = new DevCheckBox("searchAndReplaceMatchCase");
    mMatchCase.setSelected(smLastMatchCase);

    mReplaced = new DevLabel("", 4); 

    createTextField(0, 0, 2, 1, mFindText, "searchAndReplaceFindWhatLabel");
    createTextField(0, 1, 2, 1, mReplaceText, "searchAndReplaceReplaceWithLabel");
    addComponent(0, 2, 2, 1 , mMatchWholeWord);
    addComponent(0, 3, 1, 1, mMatchCase);

    addComponent(3, 0, 1, 3, buttonPanel);
    addComponent(1, 3, 3, 1, mReplaced);

    mFindText.setText(smLastSearchString);
    mReplaceText.setText(smLastReplaceString);

    // Called after the saved search string is restored, so the buttons reflect it.
    updateButtonStatus();
    
  }

  public void addNotify()
  {
     super.addNotify();
     JRootPane lRootPane = getRootPane();
     // Root pane exists only once the component is added, so the default button is set here rather
     // than in init.
     lRootPane.setDefaultButton(mFindNext);
     mFindText.requestFocus();
  }
  
  //------------------------------------------------------------------------------------------------
  public Action getOkAction() {
    return mOkAction;
  }

  //------------------------------------------------------------------------------------------------
  public void ok(ActionEvent e) {
    findNext();
  }


  //------------------------------------------------------------------------------------------------
  private void updateButtonStatus() {
        String lString = mFindText.getText();
        boolean hasFindText = ((null != lString) && (lString.length() > 0));
        mFindNext.setEnabled(hasFindText);
        mReplace.setEnabled(hasFindText);
        mReplaceAll.setEnabled(hasFindText);
  }

  //------------------------------------------------------------------------------------------------
  /**
   * Go to the next instance the find string
   *
   */
  boolean findNext() {
    // A first EOF wraps the caret to offset 0, and the second call searches the whole text;
    // NOT_FOUND then means no match anywhere.
    int res = _findNext();
    mReplaced.setText("");
    if (EOF == res) {
        res = _findNext();
    }
    if (NOT_FOUND == res) {
      DevErrorDialog.showErrorDialog(this, "searchAndReplaceNotFoundMessage",
                                 "searchAndReplaceNotFoundTitle");
    }
    // Returns false only if the wrapped search also hit EOF.
    return (EOF != res);
  }

  //------------------------------------------------------------------------------------------------
  /**
   * Real implementation of findnext, so that findnext can
   * disambiguate between 'not found' and 'got to end'
   *
   */
  private int _findNext() {
      JTextComponent editor = mPageEditorFrame.getTextEditor();
      // Searching starts at the end of the current selection so a repeated Find Next moves past
      // the last match.
      int pos = editor.getSelectionEnd();

      // Only down 'back' one if pos > 0 and more than one-character long find string.

      if ((pos > 0) && (getFindText().length() > 1))
          pos -= 1;

      String text = getSearchText(editor, pos);

      int index = findText(getFindText(), text, editor);
      if (-1 == index) {
          // A miss from offset 0 covered the whole text, so it is a real not-found rather than an
          // end-of-text.
          if (0 == pos) {
              return NOT_FOUND;
          }
          // Collapsing the selection to 0 makes the next _findNext search from the start.
          editor.setSelectionStart(0);
          editor.setSelectionEnd(0);
          return EOF;
      }
      // The index is relative to the substring starting at pos, so pos is added back; end is set
      // first, then start.
      editor.setSelectionEnd(pos + index + getFindText().length());
      editor.setSelectionStart(pos + index);

      return FOUND;
  }

  //------------------------------------------------------------------------------------------------
  /**
   * Replace the current selection
   *
   */
  int replace() {
    int res = _replace();
    mReplaced.setText("");
    if (NOT_FOUND == res) {
        DevErrorDialog.showErrorDialog(this, "searchAndReplaceNotFoundMessage",
                                   "searchAndReplaceNotFoundTitle");
    }
    return res;
  }

  //------------------------------------------------------------------------------------------------
  /**
   * The real replace implementation, which distinguishes
   * between EOF and Not Found.
   *
   */
  int _replace() {
      JTextComponent editor = mPageEditorFrame.getTextEditor();
      // With nothing selected, replace only finds the next match so the user sees it before
      // anything changes.
      if (!mPageEditorFrame.isSelectedRange())
          return _findNext();

      mPageEditorFrame.replaceSelection(getReplaceText(), mUndoReplaceText);
      return _findNext();
  }

  //------------------------------------------------------------------------------------------------
  /**
   * Replace All the instances of the find string.
   *
   */
  void replaceAll() {
      DynamoPageDocument dpd = mPageEditorFrame.getDocument();
      // Grouping the edits makes the whole Replace All one undo step.
      dpd.beginEditGroup();
      int count = 0;
      int res;
      // Loops until EOF or NOT_FOUND; a replacement text containing the find text can keep
      // producing matches.
      while (FOUND == (res = _replace())) {
        count++;
      }
      dpd.endEditGroup(mUndoReplaceAllText);
      // The count is shown through the resource message, e.g. 3 replacements formats argument {0}
      // as 3.
      Object[] args = {new Integer(count)};
      mReplaced.setText(MessageFormat.format(mReplaceMessage, args));
      if (NOT_FOUND == res) {
        DevErrorDialog.showErrorDialog(this, "searchAndReplaceNotFoundMessage",
                                   "searchAndReplaceNotFoundTitle");
      }
  }

  //------------------------------------------------------------------------------------------------
  /**
   * Cancel the dialog
   *
   */
  void cancel() {
      // Options are saved only on cancel, so closing the dialog another way does not keep them.
      smLastReplaceString = getReplaceText();
      smLastSearchString = mFindText.getText();
      smLastMatchWholeWord = mMatchWholeWord.isSelected();
      smLastMatchCase = mMatchCase.isSelected();
      dispose();
  }

  //------------------------------------------------------------------------------------------------
  public void changedUpdate(DocumentEvent de) {
    updateButtonStatus();
  }
  
  //------------------------------------------------------------------------------------------------
  public void insertUpdate(DocumentEvent de) {
    updateButtonStatus();
  }
  
  //------------------------------------------------------------------------------------------------
  public void removeUpdate(DocumentEvent de) {
    updateButtonStatus();
  }

  //------------------------------------------------------------------------------------------------
  /**
   *  Method that finds the index of a particular string in another string
   */
  int findText(String textToFind, String textBody, JTextComponent editor) {
      return findText(textToFind, textBody, editor, 0);
  }

  int findText(String textToFind, String textBody, JTextComponent editor, int advance) {
      // Both strings are already upper-cased when case is ignored, see getFindText and
      // getSearchText.
      int index = textBody.indexOf(textToFind);
      if (!mMatchWholeWord.isSelected()) {
          // When whole words are off, -1 plus a nonzero advance would not be -1; advance is 0 on
          // this first call.
          return index + advance;
      }
      if (-1 == index) {
          return index;
      }
      int textLength = textBody.length();
      int maxPos = (index + textToFind.length());
      // continue searching one character before the end of the match, unless the find string is a single character
      int newStartPos = (index + textToFind.length()) - ((textToFind.length()==1)? 0 : 1) ;
      // preceding character is not whitespace: not at the start of a word
      if ((index > 0) && !Character.isWhitespace(textBody.charAt(index-1))) {
          return findText(textToFind, textBody.substring(newStartPos), editor, newStartPos + advance);
      }
      // following character is not whitespace: not at the end of a word
      if ((maxPos < textLength) && !Character.isWhitespace(textBody.charAt(index + textToFind.length()))) {
          return findText(textToFind, textBody.substring(newStartPos), editor, newStartPos + advance);
      }
      return index + advance;
  }
  
  //------------------------------------------------------------------------------------------------
  /**
   *  Method that returns Find What text based on case requirements
   */
  String getFindText() {
    if (mMatchCase.isSelected()) {
      return mFindText.getText();
    } else {
      // Upper-casing both sides gives a case-insensitive match while keeping offsets equal for
      // typical text.
      return mFindText.getText().toUpperCase();
    }
  }

  //------------------------------------------------------------------------------------------------
  /**
   *  Method that returns the Replace With text
   */
  String getReplaceText() {
    return mReplaceText.getText();
  }
  
  //------------------------------------------------------------------------------------------------
  /**
   *  Method that returns text based on case requirements
   */
  String getSearchText(JTextComponent editor, int startPos) {
    // On a bad offset the search text becomes empty, which reads as not found.
    int textLength = editor.getText().length();

    try {
      if (mMatchCase.isSelected())
        return editor.getText(startPos, textLength - startPos);
      else
        return editor.getText(startPos, textLength - startPos).toUpperCase();
    } catch (BadLocationException ble) {
      return "";
    }
  }

}
