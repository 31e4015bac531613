/*
 * Shows a status strip for the editor: an icon label at the left, a read-only message area in the
 * center, and a caret position readout at the right. setText shows an optional icon and only the
 * first non-empty line of a message, and clearText puts back the blank icon and empties the
 * message. When a DefaultCaret is the source of a change event, stateChanged asks the editor which
 * line holds the caret and where that line starts, then shows a 1-based line and column. The
 * nested scroll pane keeps the message between one and two font lines tall, and the nested label
 * sizes itself to fit its own text.
 */
package atg.ui.document.sgmleditor;

import atg.ui.common.DevApp;
import atg.ui.common.DevLabel;
import atg.ui.common.DevTextArea;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.util.StringTokenizer;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.border.SoftBevelBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultCaret;

/**
 * StatusArea contains an icon label and scrollable text area for displaying
 * errors associated with a Dynamo page element.
 */
public class StatusArea extends JPanel implements ChangeListener {
  /**
   * Title text read from the resource bundle once, when the class loads.
   */
  public static final String mLabel = DevApp.getResourceString("errorEditorTitle");

  /** Class version string */
  public static final String CLASS_VERSION =
      "$Id: //product/DAS/version/11.2/Java/atg/ui/document/sgmleditor/StatusArea.java#3 $$Change: 1174377 $";

  //-------------------------------------
  // members
  //-------------------------------------
  private static final int     BORDER_WIDTH = 2; // in pixels
  
  /**
   * Icon that clearText puts in the label; setText never restores it, because a null icon leaves
   * the current one in place.
   */
  private static final Icon    smEmpty = DevApp.getResourceIcon("dynamoPageStatusBlankIcon");

  DevLabel                     mStatusLabel;
  DevTextArea                  mStatusText;
  DevLabel                     mLineColumn;  
  /**
   * May be null, in which case stateChanged always shows the default position.
   */
  EditorComponent              mEditor;
  
  public static final Color    mErrorBackgroundColor = DevApp.getResourceColor("errorEditorTextBackgroundColor");
  public static final Color    mErrorForegroundColor = DevApp.getResourceColor("errorEditorTextForegroundColor");

  //-------------------------------------
  // constructors
  //-------------------------------------
  public StatusArea(EditorComponent editor) {
    // set up JPanel properties
    setBorder(BorderFactory.createEmptyBorder(BORDER_WIDTH, BORDER_WIDTH, BORDER_WIDTH, BORDER_WIDTH));
    // Leaves a 2-pixel horizontal gap between the icon, message and position regions, and no
    // vertical gap.
    setLayout(new BorderLayout(2, 0));

    // create label containing icon
    mStatusLabel = new DevLabel();
    mStatusLabel.setVerticalTextPosition(SwingConstants.BOTTOM);
    mStatusLabel.setBorder(BorderFactory.createEmptyBorder(2, 4, 2, 4));
    add(mStatusLabel, BorderLayout.WEST);
    
    // create text area to show status
    mStatusText = new DevTextArea();
    mStatusText.setFont("defaultFont");
    mStatusText.setLineWrap(true);
    mStatusText.setWrapStyleWord(true);
    mStatusText.setEditable(false);
    mStatusText.setBackground(mErrorBackgroundColor);
    mStatusText.setForeground(mErrorForegroundColor);
    mStatusText.setOpaque(true);
    mStatusText.setBorder(BorderFactory.createEmptyBorder(0, 4, 0, 0));

    // Vertical scrolling is allowed but horizontal scrolling never is, so word wrapping handles
    // width and the pane's height stays between one and two lines.
    NotTooBigScrollPane ntbsp = new NotTooBigScrollPane(mStatusText);
    ntbsp.setBorder(BorderFactory.createEmptyBorder(0,3,0,0));
    add(ntbsp, BorderLayout.CENTER);
    
    // create label showing position in file
    mLineColumn = new LineColumn();
    mLineColumn.setBorder(new SoftBevelBorder(SoftBevelBorder.LOWERED));
    // Matches the fallback text in stateChanged, so the label starts out showing the same position
    // it shows on any failure.
    mLineColumn.setText(" Ln 1, Col 1 ");
    add(mLineColumn, BorderLayout.EAST);
    
    mEditor = editor;
  }

  //-------------------------------------
  // methods
  //-------------------------------------
  public void setText(Icon icon, String title, String text) {
    // A null icon keeps whatever icon was already shown; clearText is the way to blank it.
    if (null != icon) {
      mStatusLabel.setIcon(icon);
    }
    
    if (null != text) {
      // Use the first non-empty line of text
      String filteredText = text;
      // Example: for "\n\nBad tag\nmore" the first token is "Bad tag", and only that is shown. If
      // the text is nothing but newlines, there are no tokens and the whole text is kept.
      StringTokenizer st = new StringTokenizer(text, "\n", false);
      while (st.hasMoreTokens()) {
        String line = st.nextToken();
        if ((null != line) && (line.length() > 0)) {
          filteredText = line;
          break;
        }
      }
      
      mStatusText.setText(filteredText);
    } else {
      mStatusText.setText("");
    }
    
    // Lets the scroll pane recompute its preferred size, so it can grow to two lines for a long
    // message.
    revalidate();
    // Moves the view back to the start of the new message.
    mStatusText.setCaretPosition(0);
  }
  
  public void clearText() {
    mStatusLabel.setIcon(smEmpty);
    mStatusText.setText("");
    revalidate();
  }
  
  /** ChangeListener implementation */
  public void stateChanged(ChangeEvent event) {
    Object object = event.getSource();
    if (object instanceof DefaultCaret) {
      DefaultCaret caret = (DefaultCaret)object;
      if (null != mEditor) {
        try {
          // Line numbers and offsets from the editor are 0-based. Example: a dot of 25 on a line
          // that starts at offset 20 gives line index 3 and column 5, which are shown as Ln 4, Col
          // 6.
          int line = mEditor.getLineOfOffset(caret.getDot());
          int start = mEditor.getLineStartOffset(line);
          int column = caret.getDot() - start;
          
          line++;
          column++;
          
          mLineColumn.setText(" Ln " + line  + ", Col " + column + " ");
          return;
        } catch (BadLocationException exc) {
          // fall through to the default position
        }
      }
    }
    
    // Reached for any other event source, when there is no editor, or when the offset cannot be
    // mapped to a line.
    mLineColumn.setText(" Ln 1, Col 1 ");
  }

  /** JScrollPane that can expand its maximum size
   */
  class NotTooBigScrollPane extends JScrollPane {
    JTextArea mView;
    /**
     * -1 means the height has not been measured yet; after the first measurement it is cached and
     * never updated.
     */
    int       mFontHeight = -1;
    
    public NotTooBigScrollPane(JTextArea view) {
      super(view, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
      mView = view;
    }
    
    public Dimension getMinimumSize() {
      return new Dimension(Short.MAX_VALUE, getFontHeight());
    }
    
    public Dimension getPreferredSize() {
      // grow to two lines when the content is taller than one line
      if (getFontHeight() < super.getPreferredSize().height) {
        return getMaximumSize();
      }
      
      return getMinimumSize();
    }
    
    public Dimension getMaximumSize() {
      return new Dimension(Short.MAX_VALUE, 2 * getFontHeight());
    }
    
    private int getFontHeight() {
      if (-1 == mFontHeight) {
        FontMetrics fm;
        fm = mView.getFontMetrics(mView.getFont());
        mFontHeight = fm.getHeight();
      }
      return mFontHeight;
    }
  }
  
  /**
   * A label whose minimum, preferred and maximum sizes are all the size of its current text, so
   * BorderLayout gives it exactly that width.
   */
  class LineColumn extends DevLabel {
    int       mFontHeight = -1;
    /**
     * Stays 0 by 0 until the text can be measured with a Graphics.
     */
    private Dimension mDimension = new Dimension();
    
    public Dimension getMinimumSize() { return mDimension; }
    
    public Dimension getPreferredSize() { return getMinimumSize(); }
    
    public Dimension getMaximumSize() { return getMinimumSize(); }
    
    public void setText(String text) { 
      super.setText(text);
      calcDimensions(); 
    }
    
    private void calcDimensions() {
      // getGraphics returns null while the label is not displayable, so the size keeps its
      // previous value until a later setText call measures it.
      Graphics g = getGraphics();
      if (null != g) {
        mDimension = calcDimensions(g, getText()); 
        g.dispose();
        g = null;
      }
    }
    
    private Dimension calcDimensions(Graphics g, String text) {
      FontMetrics fm = g.getFontMetrics();
      // The width is the label's current text width plus 8 pixels of padding, and the height is
      // one font line.
      return new Dimension(fm.stringWidth(getText()) + 8, fm.getHeight());
    }
  }
}
