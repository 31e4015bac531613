// Stand-in for pv.jfcx.JPVDay: the day view of the pv.jfcx widget library: a caption with the
// date and buttons to step it, and the rows of the day's time slots from a start to an end time,
// with the properties its customizer reads and writes.
package pv.jfcx;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.text.DateFormat;
import java.util.Calendar;

import javax.swing.JComponent;
import javax.swing.UIManager;

import pv.util.PVBorder;
import pv.util.PVImage;

/**
 * A day view. Time slots are {@link #getDelta} minutes long and counted from midnight; the view
 * shows the slots from {@link #m_start} up to {@link #m_end}. The caption (spin date) shows the
 * date with buttons for the day before and after; the strip at the bottom (spin time) scrolls the
 * slots. A click or the arrow keys select a slot. The appointment options (dialogs, delete key,
 * drop-down calendar) are kept for the customizer; this view holds no appointments.
 */
public class JPVDay extends JComponent {
  /** The first slot shown. */
  int m_start;
  /** The slot after the last one shown. */
  int m_end;

  private Calendar mDate = Calendar.getInstance();
  private int mDelta = 30, mTop, mSelected = -1;
  private int mBorderStyle = 22, mShadow, mShadowWidth = 2, mSpinBorder = 12, mRowLabelBorder = 12;
  private int mCaptionText3D, mRowLabelText3D, mSpinDateHeight = 20, mSpinTimeHeight = 12;
  private Color mCaptionForeground, mRowBackground, mSelectionColor, mRowLabelForeground;
  private Color mRowLabelBackground, mAppointmentBackground, mText3DColor, mGridColor;
  private Color mBorderColor, mSpinColor;
  private boolean mCalendar, mTwelveHours = true, mShowDOW = true, mGrid = true;
  private boolean mFocusRectangle = true, mEnableAlarmDialog, mEnableEditDialog = true;
  private boolean mDialogOnDoubleClick = true, mEditable = true, mEnableDeleteKey = true, mLAF;

  public JPVDay() {
    m_start = 8 * 60 / mDelta;
    m_end = 18 * 60 / mDelta;
    mTop = m_start;
    setOpaque(true);
    setFocusable(true);
    setLAF(true);
    enableEvents(AWTEvent.MOUSE_EVENT_MASK | AWTEvent.KEY_EVENT_MASK | AWTEvent.FOCUS_EVENT_MASK);
  }

  //-------------------------------------
  // Times

  /** The time of day, in minutes, at which the given slot starts. */
  public int getTimeAt(int pSlot) {
    return pSlot * mDelta;
  }

  /** The text of a time of day given in minutes ("8:30 AM", or "08:30" on a 24 hour clock). */
  public String string(int pMinutes) {
    int h = (pMinutes / 60) % 24, m = pMinutes % 60;
    if (!mTwelveHours)
      return String.format("%02d:%02d", h, m);
    return String.format("%d:%02d %s", h % 12 == 0 ? 12 : h % 12, m, h < 12 ? "AM" : "PM");
  }

  /**
   * Reads a number or a time: "45" gives 45, "8:30" gives 510 and "8:30 PM" 1230. Returns -1 for
   * text that is neither.
   */
  public static int minutes(String pText) {
    String s = pText.trim().toUpperCase();
    int add = -1;
    if (s.endsWith("AM") || s.endsWith("PM")) {
      add = s.endsWith("PM") ? 12 : 0;
      s = s.substring(0, s.length() - 2).trim();
    }
    try {
      int colon = s.indexOf(':');
      int h = Integer.parseInt(colon < 0 ? s : s.substring(0, colon));
      int m = colon < 0 ? 0 : Integer.parseInt(s.substring(colon + 1));
      if (h < 0 || m < 0 || m > 59)
        return -1;
      if (add >= 0) {
        if (h < 1 || h > 12)
          return -1;
        h = h % 12 + add;
      }
      return colon < 0 && add < 0 ? h : h * 60 + m;
    }
    catch (NumberFormatException e) {
      return -1;
    }
  }

  /** The length of a slot in minutes; the start and end times stay where they were. */
  public int getDelta() { return mDelta; }
  public void setDelta(int i) {
    int start = getTimeAt(m_start), end = getTimeAt(m_end);
    mDelta = Math.max(1, i);
    setStartTime(start);
    setEndTime(end);
  }

  /** Sets the first time shown, in minutes from midnight. */
  public void setStartTime(int pMinutes) {
    m_start = pMinutes / mDelta;
    mTop = m_start;
    repaint();
  }

  /** Sets the end of the last slot shown, in minutes from midnight. */
  public void setEndTime(int pMinutes) {
    m_end = Math.max(m_start + 1, (pMinutes + mDelta - 1) / mDelta);
    repaint();
  }

  //-------------------------------------
  // Properties

  public boolean getLAF() { return mLAF; }
  public void setLAF(boolean b) {
    mLAF = b;
    Color back = b ? UIManager.getColor("Panel.background") : null;
    Color fore = b ? UIManager.getColor("Label.foreground") : null;
    Color sel = b ? UIManager.getColor("List.selectionBackground") : null;
    setBackground(back != null ? back : Color.lightGray);
    setForeground(fore != null ? fore : Color.black);
    mRowBackground = Color.white;
    mSelectionColor = sel != null ? sel : new Color(0, 0, 128);
    mCaptionForeground = mRowLabelForeground = getForeground();
    mRowLabelBackground = mSpinColor = mBorderColor = getBackground();
    mAppointmentBackground = new Color(255, 255, 192);
    mText3DColor = Color.white;
    mGridColor = Color.gray;
    repaint();
  }

  public Color getCaptionForeground() { return mCaptionForeground; }
  public void setCaptionForeground(Color c) { mCaptionForeground = c; repaint(); }
  public Color getRowBackground() { return mRowBackground; }
  public void setRowBackground(Color c) { mRowBackground = c; repaint(); }
  public Color getSelectionColor() { return mSelectionColor; }
  public void setSelectionColor(Color c) { mSelectionColor = c; repaint(); }
  public Color getRowLabelForeground() { return mRowLabelForeground; }
  public void setRowLabelForeground(Color c) { mRowLabelForeground = c; repaint(); }
  public Color getRowLabelBackground() { return mRowLabelBackground; }
  public void setRowLabelBackground(Color c) { mRowLabelBackground = c; repaint(); }
  public Color getAppointmentBackground() { return mAppointmentBackground; }
  public void setAppointmentBackground(Color c) { mAppointmentBackground = c; repaint(); }
  public Color getText3DColor() { return mText3DColor; }
  public void setText3DColor(Color c) { mText3DColor = c; repaint(); }
  public Color getGridColor() { return mGridColor; }
  public void setGridColor(Color c) { mGridColor = c; repaint(); }
  public Color getBorderColor() { return mBorderColor; }
  public void setBorderColor(Color c) { mBorderColor = c; repaint(); }
  public Color getSpinColor() { return mSpinColor; }
  public void setSpinColor(Color c) { mSpinColor = c; repaint(); }

  /** Border style as for JPVEdit: 0 none, 1-60 plane, raised, sunken, outdent, indent, picture. */
  public int getBorderStyle() { return mBorderStyle; }
  public void setBorderStyle(int i) { mBorderStyle = i; repaint(); }
  public int getShadow() { return mShadow; }
  public void setShadow(int i) { mShadow = i; repaint(); }
  public int getShadowWidth() { return mShadowWidth; }
  public void setShadowWidth(int i) { mShadowWidth = i; repaint(); }
  public int getSpinBorder() { return mSpinBorder; }
  public void setSpinBorder(int i) { mSpinBorder = i; repaint(); }
  public int getRowLabelBorder() { return mRowLabelBorder; }
  public void setRowLabelBorder(int i) { mRowLabelBorder = i; repaint(); }
  /** 3D look of the caption text: 0 none, 1 indent, 2 outdent. */
  public int getCaptionText3D() { return mCaptionText3D; }
  public void setCaptionText3D(int i) { mCaptionText3D = i; repaint(); }
  public int getRowLabelText3D() { return mRowLabelText3D; }
  public void setRowLabelText3D(int i) { mRowLabelText3D = i; repaint(); }
  public int getSpinDateHeight() { return mSpinDateHeight; }
  public void setSpinDateHeight(int i) { mSpinDateHeight = i; repaint(); }
  public int getSpinTimeHeight() { return mSpinTimeHeight; }
  public void setSpinTimeHeight(int i) { mSpinTimeHeight = i; repaint(); }

  public boolean getCalendar() { return mCalendar; }
  public void setCalendar(boolean b) { mCalendar = b; }
  public boolean getTwelveHours() { return mTwelveHours; }
  public void setTwelveHours(boolean b) { mTwelveHours = b; repaint(); }
  public boolean getShowDOW() { return mShowDOW; }
  public void setShowDOW(boolean b) { mShowDOW = b; repaint(); }
  public boolean getGrid() { return mGrid; }
  public void setGrid(boolean b) { mGrid = b; repaint(); }
  public boolean getFocusRectangle() { return mFocusRectangle; }
  public void setFocusRectangle(boolean b) { mFocusRectangle = b; repaint(); }
  public boolean getEnableAlarmDialog() { return mEnableAlarmDialog; }
  public void setEnableAlarmDialog(boolean b) { mEnableAlarmDialog = b; }
  public boolean getEnableEditDialog() { return mEnableEditDialog; }
  public void setEnableEditDialog(boolean b) { mEnableEditDialog = b; }
  public boolean getDialogOnDoubleClick() { return mDialogOnDoubleClick; }
  public void setDialogOnDoubleClick(boolean b) { mDialogOnDoubleClick = b; }
  public boolean getEditable() { return mEditable; }
  public void setEditable(boolean b) { mEditable = b; }
  public boolean getEnableDeleteKey() { return mEnableDeleteKey; }
  public void setEnableDeleteKey(boolean b) { mEnableDeleteKey = b; }

  //-------------------------------------
  // Layout, painting and events

  /** The area inside the shadow and the border. */
  private Rectangle inside() {
    Rectangle r = new Rectangle(getSize());
    if (mShadow > 0 && mShadowWidth > 0) {
      r.width -= mShadowWidth;
      r.height -= mShadowWidth;
      if (mShadow == 2 || mShadow == 3) r.x += mShadowWidth;
      if (mShadow == 3 || mShadow == 4) r.y += mShadowWidth;
    }
    int b = JPVEdit.borderWidth(JPVEdit.borderCode(mBorderStyle));
    r.grow(-b, -b);
    return r;
  }

  private int rowHeight() {
    return getFontMetrics(getFont()).getHeight() + 4;
  }

  private int labelWidth() {
    return getFontMetrics(getFont()).stringWidth(string(12 * 60 + 59)) + 10;
  }

  public Dimension getPreferredSize() {
    if (isPreferredSizeSet())
      return super.getPreferredSize();
    return new Dimension(labelWidth() + 160,
                         mSpinDateHeight + mSpinTimeHeight + 10 * rowHeight() + 8);
  }

  private void drawText(Graphics g, String s, int x, int y, Color pColor, int p3D) {
    if (p3D != 0) {
      g.setColor(mText3DColor);
      int d = p3D == 1 ? 1 : -1;
      g.drawString(s, x + d, y + d);
    }
    g.setColor(pColor);
    g.drawString(s, x, y);
  }

  protected void paintComponent(Graphics g) {
    g.setColor(getBackground());
    g.fillRect(0, 0, getWidth(), getHeight());
    Rectangle r = new Rectangle(getSize());
    Color back = getParent() != null ? getParent().getBackground() : getBackground();
    PVBorder.shadow(g, r, Color.gray, back, mShadow, mShadowWidth);
    PVBorder.draw(g, r, JPVEdit.borderCode(mBorderStyle), mBorderColor);
    FontMetrics fm = g.getFontMetrics(getFont());
    g.setFont(getFont());

    // Caption: the date between the day-before and day-after buttons.
    Rectangle cap = new Rectangle(r.x, r.y, r.width, mSpinDateHeight);
    g.setColor(mSpinColor);
    g.fillRect(cap.x, cap.y, cap.width, cap.height);
    PVImage.triangle(g, mSpinColor, mCaptionForeground, cap.x, cap.y, cap.height, 5 | 2 << 5);
    PVImage.triangle(g, mSpinColor, mCaptionForeground, cap.x + cap.width - cap.height, cap.y,
                     cap.height, 5 | 3 << 5);
    String date = DateFormat.getDateInstance(DateFormat.MEDIUM).format(mDate.getTime());
    if (mShowDOW)
      date = new java.text.SimpleDateFormat("EEEE").format(mDate.getTime()) + ", " + date;
    drawText(g, date, cap.x + (cap.width - fm.stringWidth(date)) / 2,
             cap.y + (cap.height + fm.getAscent() - fm.getDescent()) / 2, mCaptionForeground,
             mCaptionText3D);
    PVBorder.draw(g, cap, JPVEdit.borderCode(mSpinBorder), mSpinColor);

    // Slots
    int rowH = rowHeight(), label = labelWidth();
    int bottom = r.y + r.height - mSpinTimeHeight;
    int y = r.y + mSpinDateHeight;
    for (int slot = mTop; slot < m_end && y + rowH <= bottom; slot++, y += rowH) {
      Rectangle lab = new Rectangle(r.x, y, label, rowH);
      g.setColor(mRowLabelBackground);
      g.fillRect(lab.x, lab.y, lab.width, lab.height);
      PVBorder.draw(g, lab, JPVEdit.borderCode(mRowLabelBorder), mRowLabelBackground);
      drawText(g, string(getTimeAt(slot)), lab.x + 2, lab.y + (lab.height + fm.getAscent() - fm.getDescent()) / 2,
               mRowLabelForeground, mRowLabelText3D);
      g.setColor(slot == mSelected ? mSelectionColor : mRowBackground);
      g.fillRect(r.x + label, y, r.width - label, rowH);
      if (mGrid) {
        g.setColor(mGridColor);
        g.drawLine(r.x + label, y + rowH - 1, r.x + r.width - 1, y + rowH - 1);
      }
      if (slot == mSelected && mFocusRectangle && hasFocus()) {
        g.setColor(getForeground());
        g.drawRect(r.x + label + 1, y + 1, r.width - label - 3, rowH - 3);
      }
    }

    // Spin time strip: scrolls the slots up (left half) or down (right half).
    Rectangle spin = new Rectangle(r.x, bottom, r.width, mSpinTimeHeight);
    g.setColor(mSpinColor);
    g.fillRect(spin.x, spin.y, spin.width, spin.height);
    PVImage.triangle(g, mSpinColor, mCaptionForeground, spin.x + spin.width / 4 - spin.height / 2,
                     spin.y, spin.height, 5);
    PVImage.triangle(g, mSpinColor, mCaptionForeground, spin.x + 3 * spin.width / 4 - spin.height / 2,
                     spin.y, spin.height, 5 | 1 << 5);
    PVBorder.draw(g, spin, JPVEdit.borderCode(mSpinBorder), mSpinColor);
  }

  protected void processMouseEvent(MouseEvent e) {
    super.processMouseEvent(e);
    if (e.getID() != MouseEvent.MOUSE_PRESSED || !isEnabled())
      return;
    requestFocusInWindow();
    Rectangle r = inside();
    int x = e.getX(), y = e.getY();
    if (y < r.y + mSpinDateHeight) {
      if (x < r.x + mSpinDateHeight) mDate.add(Calendar.DAY_OF_MONTH, -1);
      else if (x > r.x + r.width - mSpinDateHeight) mDate.add(Calendar.DAY_OF_MONTH, 1);
    }
    else if (y >= r.y + r.height - mSpinTimeHeight)
      mTop = Math.max(m_start, Math.min(m_end - 1, mTop + (x < r.x + r.width / 2 ? -1 : 1)));
    else {
      int slot = mTop + (y - r.y - mSpinDateHeight) / rowHeight();
      if (slot < m_end) mSelected = slot;
    }
    repaint();
  }

  protected void processKeyEvent(KeyEvent e) {
    super.processKeyEvent(e);
    if (e.getID() != KeyEvent.KEY_PRESSED)
      return;
    int move = e.getKeyCode() == KeyEvent.VK_UP ? -1 : e.getKeyCode() == KeyEvent.VK_DOWN ? 1 : 0;
    if (move != 0) {
      mSelected = Math.max(m_start, Math.min(m_end - 1, mSelected < 0 ? m_start : mSelected + move));
      if (mSelected < mTop) mTop = mSelected;
      repaint();
    }
  }
}
