// Stand-in for pv.jfcx.JPVEdit: the edit field of the pv.jfcx widget library, a JTextField with
// the properties its bean info and customizer read and write (borders and shadows, case and
// character filters, insert/overwrite mode, undo, selection and caret options, look-and-feel
// switches).
package pv.jfcx;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.text.AbstractDocument;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;
import javax.swing.undo.UndoManager;

import pv.util.PVBorder;

/**
 * An edit field. Its border is either the look-and-feel border or one of the coded borders of
 * {@link PVBorder} (style 0 none; 1-10 plane, 11-20 raised, 21-30 sunken, 31-40 outdent, 41-50
 * indent, 51-60 picture, the last digit giving the width), optionally with a drop shadow; the text
 * is laid out inside them. Typed text goes through the case, include/exclude and length filters
 * and, out of insert mode, overwrites. Properties that only tune the look (3D text, aureole,
 * odometer, caret shape, selection painting, action mask) are kept for the customizer.
 */
public class JPVEdit extends JTextField {
  /** Mouse state: bit 31 while a button is down in the field, bit 30 while dragging. */
  int m_1;
  /** The border painted: -1 for the look-and-feel border, otherwise a PVBorder code. */
  int m_iBodr = -1;
  /** The text area found by the last layout ({@link #doRect}), or null before it. */
  Rectangle m_r;

  private int mBorderStyle = 22;
  private int mBorderWidth = 2;
  private Color mBorderColor, mShadowColor = Color.gray, mText3DColor = Color.white;
  private Color mDisabledBackground;
  private int mShadow, mShadowWidth = 2, mHorizontal3D, mVertical3D, mFontStyle, mOdometer;
  private int mCase, mMaxLength, mSelectionOnFocus, mSelectionPaint, mCaretShape, mActionMask;
  private boolean mLAFColors, mLAFFont, mLAFBorders, mAureole, mAutoResize, mAutoScroll = true;
  private boolean mInsertEditMode = true, mAllowChangeMode = true, mCaretHidden, mCaretInverted;
  private boolean mSelectionInverted, mSelectionKillByMouse;
  private String mIncludeCharacters, mExcludeCharacters;
  private UndoManager mUndo;

  public JPVEdit() {
    this(null, true);
  }

  /**
   * @param pText the text shown first
   * @param pLAF_Borders true to use the look and feel's border, false for a sunken border
   */
  public JPVEdit(String pText, boolean pLAF_Borders) {
    super(pText);
    mLAFColors = true;
    setLAF_Borders(pLAF_Borders);
    init0();
  }

  /** Sets up the filters of the field; called once it is constructed. */
  protected void init0() {
    ((AbstractDocument) getDocument()).setDocumentFilter(new EditFilter());
  }

  /** Applies the case, character and length rules and the overwrite mode to typed text. */
  private class EditFilter extends DocumentFilter {
    public void insertString(FilterBypass pBypass, int pOffset, String pText, AttributeSet pAttrs)
      throws BadLocationException {
      replace(pBypass, pOffset, 0, pText, pAttrs);
    }

    public void replace(FilterBypass pBypass, int pOffset, int pLength, String pText,
                        AttributeSet pAttrs) throws BadLocationException {
      StringBuilder sb = new StringBuilder();
      for (char c : (pText == null ? "" : pText).toCharArray()) {
        if (mIncludeCharacters != null && mIncludeCharacters.length() > 0 &&
            mIncludeCharacters.indexOf(c) < 0)
          continue;
        if (mExcludeCharacters != null && mExcludeCharacters.indexOf(c) >= 0)
          continue;
        sb.append(mCase == 1 ? Character.toUpperCase(c) : mCase == 2 ? Character.toLowerCase(c) : c);
      }
      int docLength = pBypass.getDocument().getLength();
      if (!mInsertEditMode && pLength == 0)
        pLength = Math.min(sb.length(), docLength - pOffset);
      if (mMaxLength > 0) {
        int room = mMaxLength - (docLength - pLength);
        if (sb.length() > room)
          sb.setLength(Math.max(0, room));
      }
      pBypass.replace(pOffset, pLength, sb.toString(), pAttrs);
    }
  }

  //-------------------------------------
  // Layout and painting

  /**
   * Shrinks pRect (the whole field) to the area the text is laid out in, inside the shadow and
   * the border, and records it in {@link #m_r}. Subclasses take room for their own parts first.
   */
  void doRect(Rectangle pRect) {
    if (mShadow > 0 && mShadowWidth > 0) {
      pRect.width -= mShadowWidth;
      pRect.height -= mShadowWidth;
      if (mShadow == 2 || mShadow == 3) pRect.x += mShadowWidth;
      if (mShadow == 3 || mShadow == 4) pRect.y += mShadowWidth;
    }
    Insets in = m_iBodr == -1 && getBorder() != null ? getBorder().getBorderInsets(this)
      : new Insets(mBorderWidth, mBorderWidth, mBorderWidth, mBorderWidth);
    pRect.x += in.left + 1;
    pRect.y += in.top;
    pRect.width -= in.left + in.right + 2;
    pRect.height -= in.top + in.bottom;
    m_r = new Rectangle(pRect);
  }

  /** The insets of the text area found by {@link #doRect}. */
  public Insets getInsets() {
    Rectangle r = new Rectangle(0, 0, getWidth(), getHeight());
    doRect(r);
    return new Insets(r.y, r.x, getHeight() - r.y - r.height, getWidth() - r.x - r.width);
  }

  public Insets getInsets(Insets pInsets) {
    Insets in = getInsets();
    pInsets.set(in.top, in.left, in.bottom, in.right);
    return pInsets;
  }

  /** Paints the shadow, then the look-and-feel or coded border. */
  protected void paintBorder(Graphics g) {
    Rectangle r = new Rectangle(getSize());
    Color back = getParent() != null ? getParent().getBackground() : getBackground();
    PVBorder.shadow(g, r, mShadowColor, back, mShadow, mShadowWidth);
    if (m_iBodr == -1) {
      if (getBorder() != null)
        getBorder().paintBorder(this, g, r.x, r.y, r.width, r.height);
    }
    else
      PVBorder.draw(g, r, m_iBodr, getBorderColor());
  }

  //-------------------------------------
  // Events

  /** Fires a change of the text to the property change listeners. */
  protected void fireChange() {
    firePropertyChange("Text", null, getText());
  }

  /** Fires an action event carrying pFlags as its modifiers to the action listeners. */
  protected void fireAction(int pFlags) {
    ActionEvent e = new ActionEvent(this, ActionEvent.ACTION_PERFORMED, getText(), pFlags);
    for (ActionListener l : getActionListeners())
      l.actionPerformed(e);
  }

  /** Hides the caret until the field next gains the focus. */
  protected void stopCaret() {
    getCaret().setVisible(false);
  }

  protected void processFocusEvent(FocusEvent e) {
    super.processFocusEvent(e);
    if (e.getID() == FocusEvent.FOCUS_GAINED) {
      if (mCaretHidden) getCaret().setVisible(false);
      if (mSelectionOnFocus == 1) selectAll();
      else if (mSelectionOnFocus == 2) setCaretPosition(getDocument().getLength());
    }
  }

  protected void processKeyEvent(KeyEvent e) {
    if (e.getID() == KeyEvent.KEY_PRESSED) {
      if (e.getKeyCode() == KeyEvent.VK_INSERT && mAllowChangeMode)
        mInsertEditMode = !mInsertEditMode;
      else if (mUndo != null && e.isControlDown() && e.getKeyCode() == KeyEvent.VK_Z) {
        if (mUndo.canUndo()) mUndo.undo();
        e.consume();
        return;
      }
    }
    super.processKeyEvent(e);
  }

  protected void processMouseEvent(MouseEvent e) {
    if (e.getID() == MouseEvent.MOUSE_PRESSED) m_1 |= 0x80000000;
    else if (e.getID() == MouseEvent.MOUSE_RELEASED) m_1 &= ~0xc0000000;
    super.processMouseEvent(e);
  }

  protected void processMouseMotionEvent(MouseEvent e) {
    if (e.getID() == MouseEvent.MOUSE_DRAGGED) m_1 |= 0x40000000;
    super.processMouseMotionEvent(e);
  }

  //-------------------------------------
  // Properties

  /** The PVBorder code of a border style: the rings of its kind, repeated for its width. */
  static int borderCode(int pStyle) {
    if (pStyle <= 0) return 0;
    int kind = (pStyle - 1) / 10, width = (pStyle - 1) % 10 + 1;
    int[] rings = { 0xf, 0x9, 0x6, 0x69, 0x96, 0x6f9 };
    int code = rings[Math.min(kind, 5)];
    int perRing = code > 0xff ? 3 : code > 0xf ? 2 : 1;
    return code | (Math.min(8, Math.max(1, width / perRing)) - 1) << 12;
  }

  /** The width in pixels of the border a PVBorder code paints. */
  static int borderWidth(int pCode) {
    int rings = 0;
    while (rings < 3 && ((pCode >> (rings * 4)) & 15) != 0)
      rings++;
    return rings * (((pCode >> 12) & 7) + 1);
  }

  public int getBorderStyle() { return mBorderStyle; }
  public void setBorderStyle(int i) {
    mBorderStyle = i;
    mBorderWidth = borderWidth(borderCode(i));
    if (!mLAFBorders) m_iBodr = borderCode(i);
    revalidate();
    repaint();
  }

  public boolean getLAF_Borders() { return mLAFBorders; }
  public void setLAF_Borders(boolean b) {
    mLAFBorders = b;
    m_iBodr = b ? -1 : borderCode(mBorderStyle);
    revalidate();
    repaint();
  }

  public boolean getLAF_Colors() { return mLAFColors; }
  public void setLAF_Colors(boolean b) {
    mLAFColors = b;
    setBackground(b ? UIManager.getColor("TextField.background") : Color.white);
    setForeground(b ? UIManager.getColor("TextField.foreground") : Color.black);
  }

  public boolean getLAF_Font() { return mLAFFont; }
  public void setLAF_Font(boolean b) {
    mLAFFont = b;
    if (b) setFont(UIManager.getFont("TextField.font"));
  }

  public Color getBorderColor() { return mBorderColor != null ? mBorderColor : getBackground(); }
  public void setBorderColor(Color c) { mBorderColor = c; repaint(); }
  public Color getShadowColor() { return mShadowColor; }
  public void setShadowColor(Color c) { mShadowColor = c; repaint(); }
  public int getShadow() { return mShadow; }
  public void setShadow(int i) { mShadow = i; revalidate(); repaint(); }
  public int getShadowWidth() { return mShadowWidth; }
  public void setShadowWidth(int i) { mShadowWidth = i; revalidate(); repaint(); }
  public Color getText3DColor() { return mText3DColor; }
  public void setText3DColor(Color c) { mText3DColor = c; repaint(); }
  public int getHorizontal3D() { return mHorizontal3D; }
  public void setHorizontal3D(int i) { mHorizontal3D = i; repaint(); }
  public int getVertical3D() { return mVertical3D; }
  public void setVertical3D(int i) { mVertical3D = i; repaint(); }
  public boolean getAureole() { return mAureole; }
  public void setAureole(boolean b) { mAureole = b; repaint(); }
  public int getOdometer() { return mOdometer; }
  public void setOdometer(int i) { mOdometer = i; repaint(); }

  /** 0 left, 1 centre, 2 right. */
  public int getAlignment() {
    int a = getHorizontalAlignment();
    return a == CENTER ? 1 : a == RIGHT || a == TRAILING ? 2 : 0;
  }
  public void setAlignment(int i) { setHorizontalAlignment(i == 1 ? CENTER : i == 2 ? RIGHT : LEFT); }

  /** 0 plain, 1 bold, 2 italic, 3 bold italic. */
  public int getFontStyle() { return mFontStyle; }
  public void setFontStyle(int i) {
    mFontStyle = i;
    Font f = getFont();
    if (f != null) setFont(f.deriveFont(i & 3));
  }

  /** 0 as typed, 1 upper case, 2 lower case; the current text is converted too. */
  public int getCase() { return mCase; }
  public void setCase(int i) {
    mCase = i;
    if (i != 0) setText(getText());
  }

  public String getIncludeCharacters() { return mIncludeCharacters; }
  public void setIncludeCharacters(String s) { mIncludeCharacters = s; }
  public String getExcludeCharacters() { return mExcludeCharacters; }
  public void setExcludeCharacters(String s) { mExcludeCharacters = s; }
  /** The most characters the field takes; 0 for no limit. */
  public int getMaxLength() { return mMaxLength; }
  public void setMaxLength(int i) { mMaxLength = i; }

  public boolean getEditable() { return isEditable(); }
  public boolean getAutoResize() { return mAutoResize; }
  public void setAutoResize(boolean b) { mAutoResize = b; }
  public boolean getAutoScroll() { return mAutoScroll; }
  public void setAutoScroll(boolean b) { mAutoScroll = b; }
  public boolean getInsertEditMode() { return mInsertEditMode; }
  public void setInsertEditMode(boolean b) { mInsertEditMode = b; }
  public boolean getAllowChangeMode() { return mAllowChangeMode; }
  public void setAllowChangeMode(boolean b) { mAllowChangeMode = b; }

  public boolean getEnableUndo() { return mUndo != null; }
  public void setEnableUndo(boolean b) {
    if (b == (mUndo != null)) return;
    if (b) getDocument().addUndoableEditListener(mUndo = new UndoManager());
    else {
      getDocument().removeUndoableEditListener(mUndo);
      mUndo = null;
    }
  }

  public int getCaretShape() { return mCaretShape; }
  public void setCaretShape(int i) { mCaretShape = i; }
  public boolean getCaretHidden() { return mCaretHidden; }
  public void setCaretHidden(boolean b) { mCaretHidden = b; getCaret().setVisible(!b && hasFocus()); }
  public boolean getCaretInverted() { return mCaretInverted; }
  public void setCaretInverted(boolean b) { mCaretInverted = b; }
  /** The caret blink rate in milliseconds. */
  public int getCaretRate() { return getCaret().getBlinkRate(); }
  public void setCaretRate(int i) { getCaret().setBlinkRate(i); }

  public Color getSelectionBackground() { return getSelectionColor(); }
  public void setSelectionBackground(Color c) { setSelectionColor(c); }
  public Color getSelectionForeground() { return getSelectedTextColor(); }
  public void setSelectionForeground(Color c) { setSelectedTextColor(c); }
  /** What gaining the focus does: 0 nothing, 1 selects all, 2 moves the caret to the end. */
  public int getSelectionOnFocus() { return mSelectionOnFocus; }
  public void setSelectionOnFocus(int i) { mSelectionOnFocus = i; }
  public boolean getSelectionInverted() { return mSelectionInverted; }
  public void setSelectionInverted(boolean b) { mSelectionInverted = b; }
  public boolean getSelectionKillByMouse() { return mSelectionKillByMouse; }
  public void setSelectionKillByMouse(boolean b) { mSelectionKillByMouse = b; }
  public int getSelectionPaint() { return mSelectionPaint; }
  public void setSelectionPaint(int i) { mSelectionPaint = i; }
  public int getActionMask() { return mActionMask; }
  public void setActionMask(int i) { mActionMask = i; }

  public Color getDisabledForeground() { return getDisabledTextColor(); }
  public void setDisabledForeground(Color c) { setDisabledTextColor(c); }
  public Color getDisabledBackground() { return mDisabledBackground; }
  public void setDisabledBackground(Color c) { mDisabledBackground = c; repaint(); }
}
