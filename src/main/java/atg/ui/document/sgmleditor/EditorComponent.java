package atg.ui.document.sgmleditor;

import atg.ui.common.DevAction;
import atg.ui.common.DevApp;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JTextArea;
import javax.swing.KeyStroke;
import javax.swing.plaf.UIResource;
import javax.swing.text.BadLocationException;
import javax.swing.text.Caret;
import javax.swing.text.DefaultCaret;
import javax.swing.text.DefaultHighlighter;
import javax.swing.text.Highlighter;
import javax.swing.text.Keymap;

/**
 * An extension of the default JTextArea Swing class with a configurable
 * caret, auto-indent key bindings and element highlighting.
 * <p>
 */
public class EditorComponent extends JTextArea {
  //---------------------------------------
  /** Class version string */
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.2/Java/atg/ui/document/sgmleditor/EditorComponent.java#3 $$Change: 1174377 $";

  //---------------------------------------
  /** Color in which to highlight the element currently being edited */
  static final Color ELEMENT_HIGHLIGHT_COLOR =
    DevApp.getResourceColor("dynamoPageElementHighlightColor");

  //---------------------------------------
  // Highlight tag of the element currently highlighted, if any, 
  // can be null
  Object mElementHighlightTag;

  //---------------------------------------
  // Member variables

  /** The Frame in which we sit */
  DynamoPageEditorFrame mFrame;

  /** Whether the SHIFT key is currently pressed */
  boolean mShiftPressed = false;

  /** Whether auto-indent is to be used */
  boolean mAutoIndent = false;

  /** Position of caret at last click */
  int mLastCaretPosition = -1;


  //---------------------------------------
  /**
   * Construct an EditorComponent with the given user
   * interface parent component.
   *
   * @param pFrame User interface parent component
   */
  public EditorComponent(DynamoPageEditorFrame pFrame) {
    mFrame = pFrame;

    // Passing false keeps the caret visible, without blinking, while the editor lacks focus.
    setCaret(new ConfigurableCaret(false));
    getCaret().setBlinkRate(500);


    // Listen to key events and trap when the SHIFT key is used.  This is used in combination with
    // listening to all mouse clicks (below) to allow for selections that span the document via
    // SHIFT-click.
    addKeyListener(new KeyAdapter() {
	  public void keyPressed(KeyEvent ke) {
	    // Any other key pressed while SHIFT is held resets the flag to false, so only SHIFT
	    // pressed on its own arms a SHIFT-click.
	    mShiftPressed = (ke.getKeyCode() == KeyEvent.VK_SHIFT);
          }
	  public void keyReleased(KeyEvent ke) {
	    mShiftPressed = false;
          }
      }); 

    addMouseListener(new MouseAdapter() {
	  public void mouseClicked(MouseEvent me) {
	    // Listen to all mouse clicks.  See key listener above for more information
	    // on the function of this listener.

            int caretPosition = getCaretPosition();
            // The selection runs from the caret position at the last plain click to the current
            // one; mLastCaretPosition is left unchanged, so repeated SHIFT-clicks all extend from
            // the same anchor.
            if (MouseEvent.MOUSE_CLICKED == me.getID() && mShiftPressed) {
	      // If the user clicked with the mouse, shift was down, then select from the last
	      // position of the caret to the current position of the caret
	      select(mLastCaretPosition, caretPosition);
            } else {
	      // Otherwise, remember whatever the current position of the caret is and do nothing 
	      mLastCaretPosition = caretPosition;
            }
          }
        });


    // Initial settings come from developer preferences; the listener below keeps them in step when
    // those change.
    setLineWrap(DevApp.getDeveloperPreferences().isLineWrap());
    setAutoIndent(DevApp.getDeveloperPreferences().isAutoIndent());
    setTabSize(DevApp.getDeveloperPreferences().getDocumentEditorTabWidth());

    DevApp.getDeveloperPreferences().addPropertyChangeListener(new PropertyChangeListener() {
        public void propertyChange(PropertyChangeEvent e) {
          // Only these three property names are handled; any other preference change is ignored.
          if (e.getPropertyName().equals("lineWrap"))
            setLineWrap(e.getNewValue().equals(Boolean.TRUE));
          else if (e.getPropertyName().equals("autoIndent"))
            setAutoIndent(e.getNewValue().equals(Boolean.TRUE));
          else if (e.getPropertyName().equals("editorTabWidth"))
            setTabSize(((Integer)e.getNewValue()).intValue());
        }
      });



    // Sets the anchor for the first SHIFT-click before any plain click has occurred.
    mLastCaretPosition = getCaretPosition();
  }
    
  
  /**
   * The mAutoIndent check makes repeated calls with the same value do nothing, so a second child
   * keymap is never stacked on the first.
   */
  public void setAutoIndent(boolean pAutoIndent) {
    if (pAutoIndent && !mAutoIndent) {
      // The child keymap resolves to the current keymap for any key not bound here, so only Enter,
      // Tab and Shift-Tab change behavior.
      Keymap keymap = addKeymap("editorBindings", getKeymap());
      KeyStroke key = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0);
      keymap.addActionForKeyStroke(key, mAutoIndentAction);
      key = KeyStroke.getKeyStroke(KeyEvent.VK_TAB, 0);
      keymap.addActionForKeyStroke(key, mTabIndentAction);
      key = KeyStroke.getKeyStroke(KeyEvent.VK_TAB, InputEvent.SHIFT_MASK);
      keymap.addActionForKeyStroke(key, mUnTabIndentAction);
      setKeymap(keymap);
      mAutoIndent = true;
    } else if (!pAutoIndent && mAutoIndent) {
      // Reinstalling the parent keymap restores its Enter and Tab bindings.
      setKeymap(getKeymap().getResolveParent());
      removeKeymap("editorBindings");
      mAutoIndent = false;
    }
  }

  /**
   * The HighlightPainter that we use for the highlight effect
   */
  protected Highlighter.HighlightPainter getElementPainter() {
    return new DefaultHighlighter.DefaultHighlightPainter(ELEMENT_HIGHLIGHT_COLOR);
  }


  /**
   * Highlights the given node in the document.  If the currently edited
   * node is already highlighted, the highlight is first removed.
   *
   * @param pNodeStart The string index of the start of the character range to highlight
   * @param pNodeEnd The string index of the end of the character range to highlight
   */
  public void highlightElement(int pNodeStart,
			       int pNodeEnd) {
    Highlighter h = getHighlighter();

    try {
      // Only one element highlight exists at a time; the previous one is removed before the new
      // one is added.
      if (mElementHighlightTag != null) 
	h.removeHighlight(mElementHighlightTag);

      mElementHighlightTag = h.addHighlight(pNodeStart, pNodeEnd, getElementPainter());      
    }
    catch (BadLocationException bl) {      
      // A bad range leaves no highlight tracked, so unhighlightElement later does nothing.
      mElementHighlightTag = null;
    }	       
  }
  
  /**
   * Unhighlights the currently highlighted node
   */
  public void unhighlightElement() {
    if (mElementHighlightTag != null) {
      getHighlighter().removeHighlight(mElementHighlightTag);
      mElementHighlightTag = null;    
    }
  }


  /** Just like DefaultCaret, but offer greater control over visibility */
  class ConfigurableCaret extends DefaultCaret
    implements UIResource {

    boolean mHideCaretOnFocusLoss;
    /**
     * Remembers the last rate set, because focusLost sets the rate to 0 and focusGained must
     * restore it.
     */
    int mBlinkRate = 500;

    /**
     * Create a ConfigurableCaret that hides the input caret when the input focus is
     * lost.
     */
    public ConfigurableCaret() {
      this(true);
    }

    /**
     * Create a ConfigurableCaret, specifying whether the input caret should be hidden
     * when the input focus is lost.
     *
     * @param hideCaretOnFocusLoss True if the input caret should be hidden when the input
     *        focus is lost, false if it should be left visible.
     */
    public ConfigurableCaret(boolean hideCaretOnFocusLoss) {
      mHideCaretOnFocusLoss = hideCaretOnFocusLoss;
    }

    /**
     * Focus was gained, restore the blink rate and update the text caret.
     *
     * @param e The event that describes the focus change.
     */
    public void focusGained(FocusEvent e) {
      setBlinkRate(mBlinkRate);
      super.focusGained(e);
    }

    /**
     * Focus was lost.  Either hide the caret, or stop it blinking and
     * leave it visible.
     *
     * @param e The event that describes the focus change.
     */
    public void focusLost(FocusEvent e) {
      if (mHideCaretOnFocusLoss) {
	setVisible(false);
      } else {
	// Calls super directly so that mBlinkRate keeps the rate to restore on focus gain.
	super.setBlinkRate(0);
	setVisible(true);
      }
    }

    public void setBlinkRate(int pRate) {
      super.setBlinkRate(pRate);
      mBlinkRate = pRate;
    }
  }

  //---------------------------------------
  //
  //  Auto-indent
  //
  //---------------------------------------

  protected AutoIndentAction mAutoIndentAction = new AutoIndentAction();

  class AutoIndentAction extends DevAction {
    public AutoIndentAction() {
      super("dynamoPageAutoIndent");
    }

    /**
     * The new line copies the leading spaces and tabs of the text before the caret, with each tab
     * written as the frame's indent string. If that text has an opening tag (not a closing one),
     * one more indent is added. Example: with an indent string of two spaces, text "\t<td" gives
     * "\n" + two spaces + two spaces.
     */
    public void actionPerformed(ActionEvent e) {
      Caret caret = getCaret();
      int dot = caret.getDot(); // Offset in characters from beginning of document

      try {
	int line = getLineOfOffset(dot);
	int start = getLineStartOffset(line);
	String text = getText().substring(start,dot);
	String replace = "\n";
	String indent = mFrame.getIndentString();
	char[] chars = text.toCharArray();
	for (int i=0; i<chars.length; i++) {

	  if (chars[i] == ' ') {
	    replace += ' ';
	  } else if (chars[i] == '\t') {
	    replace += indent;
	  } else if (chars[i] == '<') {
	    int lastOpen = text.lastIndexOf('<');
	    // If the last tag on the line is a closing tag, no extra indent is added.
	    if (-1 != lastOpen && lastOpen+1 < chars.length && chars[lastOpen+1] == '/') { break; }
	    if (i+1 < chars.length && chars[i+1] != '/') {
	      replace += indent;
	      break;
	    } else {
	      break;
	    }
	  } else {
	    break;
	  }
	}
	// A BadLocationException drops the keystroke, and no newline is inserted.
	insert(replace, dot);
      } catch (BadLocationException ble) {}
    }
  }


  //---------------------------------------
  //
  //  Tab/UnTab indent
  //
  //---------------------------------------

  protected TabIndentAction mTabIndentAction = new TabIndentAction();

  class TabIndentAction extends DevAction {
    public TabIndentAction() {
      super("dynamoPageTabIndent");
    }

    /**
     * If the selection starts at a line start, a tab is added at the start of each selected line;
     * a trailing newline does not add a tab to the line after it. If the selection starts
     * mid-line, it is replaced by one tab. With no selection, one tab is inserted at the caret.
     */
    public void actionPerformed(ActionEvent e) {
      String selection = getSelectedText();
      if (null != selection) {
	int start = getSelectionStart();
	int end = getSelectionEnd();
	try {
	  int line = getLineOfOffset(start);
	  int linestart = getLineStartOffset(line);

	  if (start == linestart) {
	    StringBuffer replace = new StringBuffer();
	    replace.append("\t");
	    int linecount = line;
	    int position = -1;
	    while (-1 != (position = selection.indexOf("\n"))) {
	      if (position + 1 == selection.length()) {
		replace.append(selection.substring(0,position));
		replace.append("\n");
		selection = selection.substring(position + 1);
		linecount++;
	      } else {
		replace.append(selection.substring(0,position));
		replace.append("\n\t");
		selection = selection.substring(position + 1);
		linecount++;
	      }
	    }
	    // A single-line selection that does not reach the line's end is replaced by one tab, not
	    // indented.
	    if (line == linecount && end + 1 != getLineEndOffset(line)
		&& end != getDocument().getLength()) {
	      replaceRange("\t",start,end);
	    } else {
	      replace.append(selection);
	      int oldLineEnd = getLineOfOffset(end);
	      int oldLineStart = getLineStartOffset(oldLineEnd);
	      // A selection ending exactly at a line start is reselected as it stands; otherwise the
	      // new selection reaches the end of its last line.
	      if (end == oldLineStart) {
		replaceRange(replace.toString(),start,end);
		setCaretPosition(start);
		moveCaretPosition(start + replace.length());
	      } else {
		replaceRange(replace.toString(),start,end);
		setCaretPosition(start);
		int newEnd = start + replace.length();
		int newLine = getLineOfOffset(newEnd);
		getLineStartOffset(newLine);
		int newLineEnd = getLineEndOffset(newLine);
		moveCaretPosition(newLineEnd);
	      }
	    }
	  } else {
	    replaceRange("\t",start,end);
	  }
	} catch (BadLocationException ble) {}
      } else {
	insert("\t", getCaret().getDot());
      }
    }
  }

  protected UnTabIndentAction mUnTabIndentAction = new UnTabIndentAction();

  class UnTabIndentAction extends DevAction {
    public UnTabIndentAction() {
      super("dynamoPageUnTabIndent");
    }

    /**
     * Removes one leading tab from each selected line, that is the first character and every tab
     * after a newline; lines indented with spaces stay unchanged.
     */
    public void actionPerformed(ActionEvent e) {
      String selection = getSelectedText();
      if (null != selection) {
	int start = getSelectionStart();
	int end = getSelectionEnd();
	try {
	  int line = getLineOfOffset(start);
	  int linestart = getLineStartOffset(line);

	  if (start == linestart) {
	    StringBuffer replace = new StringBuffer();
	    boolean startTab = false;
	    if (selection.charAt(0) == '\t') {
	      selection = selection.substring(1);
	      startTab = true;
	    }
	    int linecount = line;	    
	    int position = -1;
	    while (-1 != (position = selection.indexOf("\n\t"))) {
	      replace.append(selection.substring(0,position));
	      replace.append("\n");
	      selection = selection.substring(position+2);
	      linecount++;
	    }
	    // If there is no tab to remove on a partial single line, only the caret moves, to the
	    // selection end.
	    if (!(startTab) &&
		line == linecount && end + 1 != getLineEndOffset(line)) {
	      setCaretPosition(end);
	    } else {
	      replace.append(selection);
	      int oldLineEnd = getLineOfOffset(end);
	      int oldLineStart = getLineStartOffset(oldLineEnd);
	      if (end == oldLineStart) {
		replaceRange(replace.toString(),start,end);
		setCaretPosition(start);
		moveCaretPosition(start + replace.length());
	      } else {
		replaceRange(replace.toString(),start,end);
		setCaretPosition(start);
		int newEnd = start + replace.length();
		int newLine = getLineOfOffset(newEnd);
		getLineStartOffset(newLine);
		int newLineEnd = getLineEndOffset(newLine);
		moveCaretPosition(newLineEnd);
	      }
	    }
	  } else {
	    setCaretPosition(end);
	  }
	} catch (BadLocationException ble) {}
      } else {
	try {
	  StringBuffer indent = new StringBuffer(mFrame.getIndentString());
	  Caret caret = getCaret();
	  int dot = caret.getDot(); // Offset in characters from beginning of document
	  int line = getLineOfOffset(dot);
	  int lineStart = getLineStartOffset(line);
	  getLineEndOffset(line);
	  // Without a selection, move the caret back by one indent step
	  if (dot != lineStart) {
	    if (dot - indent.length() < lineStart) {
	      setCaretPosition(lineStart);
	    } else {
	    
	      
	      if (getText().charAt(dot-1) == '\t') {
		setCaretPosition(dot-1);
	      } else {
		setCaretPosition(dot-2);
	      }
	    }
	  }
	} catch (BadLocationException ble) {}
      }
    }
  }

}
