// Stand-in for pv.jfcx.JPVCalendar: the month calendar of the pv.jfcx widget library. It shows
// one or more months, lets the user step months, type a year and pick dates with the mouse or the
// keyboard, and reports each pick as an action event whose modifiers hold the packed date.
package pv.jfcx;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.text.DateFormat;
import java.text.DateFormatSymbols;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.UIManager;

/**
 * A month calendar. Dates are handled packed in an int: bit 24 set, the year in bits 9-23, the
 * month (1-12) in bits 5-8 and the day in bits 0-4 (see {@link #unpack}). Picking a date calls
 * {@link #processAction} with the date's text and its packed value, which fires an action event
 * with the packed date as modifiers; taking a date out of a multiple selection fires bit 24 alone.
 * The header holds buttons for the previous and next month, the month and the year; clicking the
 * year opens a field to type another one.
 */
public class JPVCalendar extends JComponent {
  /** Flag of a packed date. */
  private static final int DATE = 0x1000000;
  /** m_0 bit: the year field is open. */
  static final int YEAR_OPEN = 0x4000000;
  /** m_0 bit: the year field stays open on losing the focus, until it first gets it. */
  static final int YEAR_KEEP = 0x40000000;
  /** m_0 bit: the year field closed from the keyboard and hands the focus back. */
  static final int YEAR_DONE = 0x10000000;

  /** State bits shared with the year field ({@link JPVCalendarClosure}). */
  int m_0;
  /** The selected dates, packed, as Integers in the order they were picked. */
  protected Vector m_vSel = new Vector();

  private int mYear, mMonth;            // first month shown; month 0-11
  private int mMonths = 1;
  private boolean mMultiSelection = true, mRangeSelection = true;
  private boolean mLocaleStrings;
  private Font mMonthYearFont, mDOWFont, mListFont;
  private Color mBackColor, mText3DColor = Color.white;
  private JPVCalendarClosure mYearField;

  // Layout of the last paint.
  private int mHeaderHeight, mTitleHeight, mDOWHeight, mCellWidth, mCellHeight;
  private Rectangle mPrevButton = new Rectangle(), mNextButton = new Rectangle();
  private Rectangle mYearRect = new Rectangle();

  /** A calendar using the look and feel's colors and font. */
  public JPVCalendar() {
    this(true);
  }

  /** @param pUseLAF true to use the look and feel's colors and font */
  public JPVCalendar(boolean pUseLAF) {
    Calendar now = Calendar.getInstance();
    mYear = now.get(Calendar.YEAR);
    mMonth = now.get(Calendar.MONTH);
    setLayout(null);
    setOpaque(true);
    setFocusable(true);
    setLAF_Colors(pUseLAF);
    setLAF_Font(pUseLAF);
    enableEvents(AWTEvent.MOUSE_EVENT_MASK | AWTEvent.KEY_EVENT_MASK | AWTEvent.FOCUS_EVENT_MASK);
  }

  //-------------------------------------
  // Packed dates

  private static int pack(int pYear, int pMonth0, int pDay) {
    return DATE | pYear << 9 | (pMonth0 + 1) << 5 | pDay;
  }

  private static int pack(Date pDate) {
    Calendar c = Calendar.getInstance();
    c.setTime(pDate);
    return pack(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
  }

  /** The date (at midnight) of a packed date. */
  public static Date unpack(int pPacked) {
    return new GregorianCalendar((pPacked >> 9) & 0x7fff, ((pPacked >> 5) & 15) - 1,
                                 pPacked & 31).getTime();
  }

  /** The packed date of the selection at the given index. */
  public int dateAt(int pIndex) {
    return ((Integer) m_vSel.elementAt(pIndex)).intValue();
  }

  //-------------------------------------
  // Selection

  /** The first selected date, or null. */
  public Date getSelDate() {
    return m_vSel.isEmpty() ? null : unpack(dateAt(0));
  }

  /** Selects the date alone (none for null) and shows its month. */
  public void setSelDate(Date pDate) {
    m_vSel.removeAllElements();
    if (pDate != null) {
      int p = pack(pDate);
      m_vSel.addElement(Integer.valueOf(p));
      show(p);
    }
    repaint();
  }

  /** Same as {@link #setSelDate}. */
  public void setDate(Date pDate) {
    setSelDate(pDate);
  }

  /** Shows the month of the packed date, unless one of the months shown holds it. */
  private void show(int pPacked) {
    int index = ((pPacked >> 9) & 0x7fff) * 12 + ((pPacked >> 5) & 15) - 1;
    int first = mYear * 12 + mMonth;
    if (index < first || index >= first + Math.max(1, mMonths)) {
      mYear = index / 12;
      mMonth = index % 12;
    }
  }

  public void setMultiSelection(boolean b) {
    mMultiSelection = b;
  }

  public void setRangeSelection(boolean b) {
    mRangeSelection = b;
  }

  /** Picks a date as a click with the given modifiers does, and reports it. */
  private void pick(int pPacked, int pModifiers) {
    Integer date = Integer.valueOf(pPacked);
    if (mRangeSelection && (pModifiers & InputEvent.SHIFT_DOWN_MASK) != 0 && !m_vSel.isEmpty()) {
      Calendar c = Calendar.getInstance();
      c.setTime(unpack(dateAt(0)));
      Date end = unpack(pPacked);
      int step = c.getTime().after(end) ? -1 : 1;
      Integer anchor = (Integer) m_vSel.elementAt(0);
      m_vSel.removeAllElements();
      m_vSel.addElement(anchor);
      while (!c.getTime().equals(end)) {
        c.add(Calendar.DAY_OF_MONTH, step);
        m_vSel.addElement(Integer.valueOf(pack(c.getTime())));
      }
    }
    else if (mMultiSelection && (pModifiers & InputEvent.CTRL_DOWN_MASK) != 0) {
      if (m_vSel.removeElement(date)) {
        repaint();
        processAction(null, DATE);
        return;
      }
      m_vSel.addElement(date);
    }
    else {
      m_vSel.removeAllElements();
      m_vSel.addElement(date);
    }
    show(pPacked);
    repaint();
    processAction(DateFormat.getDateInstance(DateFormat.SHORT).format(unpack(pPacked)), pPacked);
  }

  //-------------------------------------
  // Events

  public void addActionListener(ActionListener pListener) {
    listenerList.add(ActionListener.class, pListener);
  }

  public void removeActionListener(ActionListener pListener) {
    listenerList.remove(ActionListener.class, pListener);
  }

  /**
   * Called when a date is picked (pCommand its text, pFlags its packed value) or taken out of
   * the selection (pCommand null, pFlags the date flag alone); fires the action event.
   */
  public void processAction(String pCommand, int pFlags) {
    fireEvent(pFlags, pCommand, 0);
  }

  /** Fires an action event with the given modifiers and command, its id pId past ACTION_PERFORMED. */
  protected void fireEvent(int pModifiers, String pCommand, int pId) {
    ActionEvent e = new ActionEvent(this, ActionEvent.ACTION_PERFORMED + pId, pCommand, pModifiers);
    for (ActionListener l : listenerList.getListeners(ActionListener.class))
      l.actionPerformed(e);
  }

  /** The packed date of the day cell at the point, or 0. */
  private int dateAtPoint(int pX, int pY) {
    if (mCellWidth == 0 || pY < mHeaderHeight + mTitleHeight + mDOWHeight)
      return 0;
    int monthWidth = 7 * mCellWidth + 4;
    int k = (pX - 2) / monthWidth;
    if (pX < 2 || k >= Math.max(1, mMonths))
      return 0;
    int col = (pX - 2 - k * monthWidth) / mCellWidth;
    int row = (pY - mHeaderHeight - mTitleHeight - mDOWHeight) / mCellHeight;
    if (col > 6 || row > 5)
      return 0;
    Calendar c = monthStart(k);
    int day = row * 7 + col - offset(c) + 1;
    return day < 1 || day > c.getActualMaximum(Calendar.DAY_OF_MONTH) ? 0
      : pack(c.get(Calendar.YEAR), c.get(Calendar.MONTH), day);
  }

  protected void processMouseEvent(MouseEvent e) {
    super.processMouseEvent(e);
    if (e.getID() != MouseEvent.MOUSE_PRESSED || !isEnabled())
      return;
    if (mYearField != null)
      closeList(-1, -1);
    requestFocusInWindow();
    if (mPrevButton.contains(e.getPoint()))
      step(-1);
    else if (mNextButton.contains(e.getPoint()))
      step(1);
    else if (mYearRect.contains(e.getPoint()))
      openList();
    else {
      int p = dateAtPoint(e.getX(), e.getY());
      if (p != 0)
        pick(p, e.getModifiersEx());
    }
  }

  /** Arrows move the selected date, Page Up/Down the month, Enter picks the date again. */
  protected void processKeyEvent(KeyEvent e) {
    super.processKeyEvent(e);
    if (e.getID() != KeyEvent.KEY_PRESSED || !isEnabled())
      return;
    int days = 0;
    switch (e.getKeyCode()) {
      case KeyEvent.VK_LEFT: days = -1; break;
      case KeyEvent.VK_RIGHT: days = 1; break;
      case KeyEvent.VK_UP: days = -7; break;
      case KeyEvent.VK_DOWN: days = 7; break;
      case KeyEvent.VK_PAGE_UP: step(-1); return;
      case KeyEvent.VK_PAGE_DOWN: step(1); return;
      case KeyEvent.VK_ENTER:
        if (!m_vSel.isEmpty())
          pick(dateAt(0), 0);
        return;
      default: return;
    }
    Calendar c = Calendar.getInstance();
    c.setTime(m_vSel.isEmpty() ? new Date() : unpack(dateAt(0)));
    c.add(Calendar.DAY_OF_MONTH, days);
    setSelDate(c.getTime());
  }

  protected void processFocusEvent(FocusEvent e) {
    super.processFocusEvent(e);
    repaint();
  }

  /** Shows the months pMonths later (or earlier). */
  private void step(int pMonths) {
    int index = mYear * 12 + mMonth + pMonths;
    mYear = index / 12;
    mMonth = index % 12;
    repaint();
  }

  //-------------------------------------
  // Year field

  /** Opens the field to type a year over the year in the header. */
  private void openList() {
    mYearField = new JPVCalendarClosure(this, String.valueOf(mYear));
    mYearField.setFont(getListFont());
    m_0 |= YEAR_OPEN | YEAR_KEEP;
    mYearField.addFocusListener(new FocusAdapter() {
      public void focusGained(FocusEvent e) {
        m_0 &= ~YEAR_KEEP;
      }
    });
    add(mYearField);
    mYearField.setBounds(mYearRect.x, mYearRect.y, mYearRect.width + 12, mYearRect.height);
    mYearField.selectAll();
    mYearField.requestFocus();
  }

  /**
   * Closes the year field. pMarker -1000 takes pYear as the year to show; -1 keeps the year.
   */
  void closeList(int pYear, int pMarker) {
    if (mYearField == null)
      return;
    JPVCalendarClosure field = mYearField;
    mYearField = null;
    remove(field);
    if (pMarker == -1000 && pYear > 0 && pYear < 10000)
      mYear = pYear;
    boolean refocus = (m_0 & YEAR_DONE) != 0;
    m_0 &= ~(YEAR_OPEN | YEAR_KEEP | YEAR_DONE);
    repaint();
    if (refocus)
      requestFocusInWindow();
  }

  //-------------------------------------
  // Properties

  public void setNumberOfMonths(int pMonths) {
    mMonths = Math.max(1, pMonths);
    revalidate();
    repaint();
  }

  /** True for the locale's names of months and week days (and first day of the week). */
  public void setLocaleStrings(boolean b) {
    mLocaleStrings = b;
    repaint();
  }

  public Font getMonthYearFont() {
    return mMonthYearFont != null ? mMonthYearFont : getFont();
  }

  public void setMonthYearFont(Font pFont) {
    mMonthYearFont = pFont;
    revalidate();
    repaint();
  }

  /** The font of the week day names (and of the dates in the header). */
  public Font getDOWFont() {
    return mDOWFont != null ? mDOWFont : getFont();
  }

  public void setDOWFont(Font pFont) {
    mDOWFont = pFont;
    revalidate();
    repaint();
  }

  /** The font of the year field. */
  public Font getListFont() {
    return mListFont != null ? mListFont : getFont();
  }

  public void setListFont(Font pFont) {
    mListFont = pFont;
  }

  /** The background behind the days and the header. */
  public Color getBackColor() {
    return mBackColor != null ? mBackColor : getBackground();
  }

  /** The color of the light edge of embossed text. */
  public Color getText3DColor() {
    return mText3DColor;
  }

  public void setLAF_Colors(boolean b) {
    Color back = b ? UIManager.getColor("Panel.background") : null;
    Color fore = b ? UIManager.getColor("Label.foreground") : null;
    mBackColor = back != null ? back : Color.lightGray;
    setBackground(mBackColor);
    setForeground(fore != null ? fore : Color.black);
    repaint();
  }

  public void setLAF_Font(boolean b) {
    Font f = b ? UIManager.getFont("Label.font") : null;
    setFont(f != null ? f : new Font("Dialog", Font.PLAIN, 12));
    revalidate();
  }

  //-------------------------------------
  // Layout and painting

  private DateFormatSymbols symbols() {
    return new DateFormatSymbols(mLocaleStrings ? Locale.getDefault() : Locale.US);
  }

  private int firstDayOfWeek() {
    return Calendar.getInstance(mLocaleStrings ? Locale.getDefault() : Locale.US).getFirstDayOfWeek();
  }

  /** The first day of the k-th month shown. */
  private Calendar monthStart(int k) {
    return new GregorianCalendar(mYear, mMonth + k, 1);
  }

  /** The column of the first day of the month. */
  private int offset(Calendar pMonthStart) {
    return (pMonthStart.get(Calendar.DAY_OF_WEEK) - firstDayOfWeek() + 7) % 7;
  }

  private String weekday(int pColumn) {
    String s = symbols().getShortWeekdays()[(firstDayOfWeek() - 1 + pColumn) % 7 + 1];
    return s.length() > 2 ? s.substring(0, 2) : s;
  }

  /** Computes the sizes of the header, rows and cells from the fonts. */
  private void layoutSizes() {
    FontMetrics my = getFontMetrics(getMonthYearFont());
    FontMetrics dow = getFontMetrics(getDOWFont());
    FontMetrics day = getFontMetrics(getFont());
    mHeaderHeight = Math.max(my.getHeight(), dow.getHeight()) + 8;
    mTitleHeight = mMonths > 1 ? dow.getHeight() + 2 : 0;
    mDOWHeight = dow.getHeight() + 4;
    int w = day.stringWidth("00");
    for (int i = 0; i < 7; i++)
      w = Math.max(w, dow.stringWidth(weekday(i)));
    mCellWidth = w + 8;
    mCellHeight = day.getHeight() + 4;
  }

  public Dimension getPreferredSize() {
    if (isPreferredSizeSet())
      return super.getPreferredSize();
    layoutSizes();
    FontMetrics my = getFontMetrics(getMonthYearFont());
    FontMetrics dow = getFontMetrics(getDOWFont());
    int header = 2 * mHeaderHeight + my.stringWidth("September") + my.stringWidth("0000") + 30 +
      dow.stringWidth(DateFormat.getDateInstance(DateFormat.MEDIUM).format(new Date()));
    int width = Math.max(mMonths * (7 * mCellWidth + 4) + 4, header);
    return new Dimension(width, mHeaderHeight + mTitleHeight + mDOWHeight + 6 * mCellHeight + 4);
  }

  /** Draws pText at (pX, pY), embossed with the 3D color. */
  private void drawText(Graphics g, String pText, int pX, int pY) {
    g.setColor(getText3DColor());
    g.drawString(pText, pX + 1, pY + 1);
    g.setColor(isEnabled() ? getForeground() : Color.gray);
    g.drawString(pText, pX, pY);
  }

  /**
   * Draws the header: the previous and next month buttons, the month name at x pM and the year
   * at x pY, pFont being the text baseline and pHeight the header height. pSel is where text about
   * the selection may go (0 if there is no room); subclasses draw it.
   */
  protected void drawButtons(Graphics pGraphics, int pHeight, int pFont, int pM, int pY,
                             int pSel) {
    Graphics g = pGraphics;
    g.setColor(getBackColor());
    g.fillRect(0, 0, getWidth(), pHeight);
    Rectangle[] buttons = { mPrevButton, mNextButton };
    for (int i = 0; i < 2; i++) {
      Rectangle b = buttons[i];
      g.setColor(getBackColor().brighter());
      g.drawLine(b.x, b.y, b.x + b.width - 1, b.y);
      g.drawLine(b.x, b.y, b.x, b.y + b.height - 1);
      g.setColor(getBackColor().darker());
      g.drawLine(b.x, b.y + b.height - 1, b.x + b.width - 1, b.y + b.height - 1);
      g.drawLine(b.x + b.width - 1, b.y, b.x + b.width - 1, b.y + b.height - 1);
      int cx = b.x + b.width / 2, cy = b.y + b.height / 2, h = Math.max(2, b.height / 4);
      g.setColor(isEnabled() ? getForeground() : Color.gray);
      g.fillPolygon(i == 0 ? new int[] { cx + h / 2, cx + h / 2, cx - h / 2 }
                    : new int[] { cx - h / 2, cx - h / 2, cx + h / 2 },
                    new int[] { cy - h, cy + h, cy }, 3);
    }
    g.setFont(getMonthYearFont());
    drawText(g, symbols().getMonths()[mMonth], pM, pFont);
    drawText(g, String.valueOf(mYear), pY, pFont);
  }

  protected void paintComponent(Graphics g) {
    layoutSizes();
    int width = getWidth();
    g.setColor(getBackColor());
    g.fillRect(0, 0, width, getHeight());

    // Header
    FontMetrics my = g.getFontMetrics(getMonthYearFont());
    int button = mHeaderHeight - 4;
    mPrevButton.setBounds(2, 2, button, button);
    mNextButton.setBounds(4 + button, 2, button, button);
    int m = 2 * button + 12;
    int monthWidth = 0;
    for (String name : symbols().getMonths())
      monthWidth = Math.max(monthWidth, my.stringWidth(name));
    int y = m + monthWidth + 8;
    int yearWidth = my.stringWidth("0000");
    mYearRect.setBounds(y - 2, 2, yearWidth + 4, button);
    int sel = y + yearWidth + 12;
    if (sel >= width - 10)
      sel = 0;
    int baseline = (mHeaderHeight + my.getAscent() - my.getDescent()) / 2;
    drawButtons(g, mHeaderHeight, baseline, m, y, sel);

    // Months
    FontMetrics dow = g.getFontMetrics(getDOWFont());
    FontMetrics day = g.getFontMetrics(getFont());
    Color selection = UIManager.getColor("List.selectionBackground");
    int today = pack(new Date());
    for (int k = 0; k < Math.max(1, mMonths); k++) {
      Calendar c = monthStart(k);
      int x0 = 2 + k * (7 * mCellWidth + 4);
      int top = mHeaderHeight;
      if (mTitleHeight > 0) {
        g.setFont(getDOWFont());
        drawText(g, symbols().getMonths()[c.get(Calendar.MONTH)] + " " + c.get(Calendar.YEAR),
                 x0 + 2, top + dow.getAscent());
        top += mTitleHeight;
      }
      g.setFont(getDOWFont());
      for (int col = 0; col < 7; col++) {
        String s = weekday(col);
        drawText(g, s, x0 + col * mCellWidth + (mCellWidth - dow.stringWidth(s)) / 2,
                 top + 2 + dow.getAscent());
      }
      g.setColor(getBackColor().darker());
      g.drawLine(x0, top + mDOWHeight - 1, x0 + 7 * mCellWidth, top + mDOWHeight - 1);
      top += mDOWHeight;

      g.setFont(getFont());
      int first = offset(c);
      int days = c.getActualMaximum(Calendar.DAY_OF_MONTH);
      for (int d = 1; d <= days; d++) {
        int cell = first + d - 1;
        int cx = x0 + (cell % 7) * mCellWidth, cy = top + (cell / 7) * mCellHeight;
        int p = pack(c.get(Calendar.YEAR), c.get(Calendar.MONTH), d);
        String s = String.valueOf(d);
        int tx = cx + (mCellWidth - day.stringWidth(s)) / 2, ty = cy + 2 + day.getAscent();
        if (m_vSel.contains(Integer.valueOf(p))) {
          g.setColor(selection != null ? selection : Color.blue.darker());
          g.fillRect(cx + 1, cy + 1, mCellWidth - 2, mCellHeight - 2);
          g.setColor(Color.white);
          g.drawString(s, tx, ty);
          if (hasFocus()) {
            g.setColor(getForeground());
            g.drawRect(cx + 1, cy + 1, mCellWidth - 3, mCellHeight - 3);
          }
        }
        else
          drawText(g, s, tx, ty);
        if (p == today) {
          g.setColor(Color.red.darker());
          g.drawRect(cx, cy, mCellWidth - 1, mCellHeight - 1);
        }
      }
    }
  }
}
