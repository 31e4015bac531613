package pv.jfcx;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.beans.Beans;
import java.util.Date;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JWindow;
import javax.swing.LookAndFeel;
import javax.swing.UIManager;

import pv.util.PVBorder;
import pv.util.PVImage;
import pv.util.PVUtility;

/**
    JPVDatePlus

    JPVDatePlus is a class that extends the JPVDate class. It has built in support for a JPVCalendar.
    When the button is pressed the JPVCalendar is shown in a popup window, or in a modal dialog
    (depending on the value of <code>setDialog()</code>). When the user makes a selection in the
    Calendar the date is passed back to your JPVDatePlus object. The JPVCalendar object is not
    destroyed when the popup is closed.

    You have several useful properties which will allow you to exercise your control of the JPVCalendar...
    <PRE>
    Button Color            - The background color of the button of this component.
    Calendar Months         - The number of months shown at one time in the JPVCalendar object.
    Calendar Height         - The height of the JPVCalendar object.
    Calendar Width          - The width of the JPVCalendar object.
    Triangle                - 0-7 Lets you choose the picture drawn on the button.
    Image                   - An image drawn on the button instead of the triangle.
    Editable by Calendar    - Lets the user edit the date by using the Calendar component.
    </PRE>
**/

public class JPVDatePlus extends JPVDate
{

// =====================================================================>> fields, variables

    public static final int OPENED     = 8 << 0; // The Action is called when the JPVCalendar is opened.
    /**
     * OPENED is 8 and CLOSED is 16. They are passed to fireAction.
     */
    public static final int CLOSED     = 8 << 1; // The Action is called when the JPVCalendar is closed.

    protected JPVCalendar m_cal                     = null;  // The object that stores the calendar and events.
    Color m_buttonColor                             = null;  // The color of the button object.
    int m_buttonBorder,                                      // The type of border style to draw on the button.
        m_flags;                                             // Bit flags for the state and the properties.
    protected Point m_XY                            = null;  // Created if the user sets the location.
    transient int m_buttonLeft                      = 0;     // The left edge of the button.
    transient int m_buttonWidth                     = 0;     // The width of the button object.
    transient Image m_image                         = null;  // The image drawn on the button object.
    transient Dimension m_oldSize                   = null;  // The size of the calendar when it was opened.

// =====================================================================>> constructors

    /**
    JPVDatePlus

    This will create a new JPVDatePlus object.
    **/

    public JPVDatePlus()
    {
        this(null, true);
    }

    /**
    JPVDatePlus

    This will create a new JPVDatePlus object.

    @param d The date object to assign to this component. Set to null if you want no date to be assigned.
    **/

    public JPVDatePlus(Date d)
    {
        this(d, true);
    }

    /**
    JPVDatePlus

    This will create a new JPVDatePlus object.

    @param d The date object to assign to this component. Set to null if you want no date to be assigned.
    @param b If set to true then the look and feel's border information is used otherwise a default border is
             used.
    **/

    public JPVDatePlus(Date d, boolean b)
    {
        super(d, b);
        // Without look-and-feel borders the button uses the same fixed code that setLAF_Borders
        // restores.
        if(!b) m_buttonBorder = 2031633;
        // Triangle style 2 in bits 21-23 and one calendar month in bits 12-15. All inverted flags
        // start clear, so the calendar is editable and closes on double click.
        m_flags = 2 << 21 | 1 << 12;
    }

// =====================================================================>> preprocessed method

    /**
    adjustXY

    This lets you adjust the location of the JPVCalendar object after it has been
    placed based on the values of the JPVDatePlus object that has opened it.

    @params r A rectangle object that contains the correct location offset of the currently opened
                 JPVCalendar object so far, but you could make some additional adjustments. If you
                 change the width/height then that will be overwritten since the height/width of the
                 JPVCalendar object does not change.
    **/

    public void adjustXY(Rectangle R) {}

// =====================================================================>> local methods

    /**
    close

    Closes the current JPVCalendar object.

    @param b Set to true to post the date assigned to the m_cal property to the JPVDatePlus object. Set
             to false to ignore the change date.
    **/

    void close(boolean b, boolean f)
    {
        // A press that would close without posting only hands focus back to the calendar while the
        // wait-for-date option keeps it open.
        if(!b && f && getWaitForCalendarDate() && isOpened()) m_cal.requestFocus();
        else closeCalendar(b);
    }

    /**
    closeCalendar

    Closes the current JPVCalendar object.

    @param b Set to true to set the date assigned to the m_cal property to the JPVDatePlus object. Set
             to false to ignore the change date.
    **/

    public boolean closeCalendar(boolean b)
    {
        if(!isOpened()) return false;
        // Clears bits 0x1 (opened), 0x4, 0x10 and 0x80 (open started by a press or key), so
        // isOpened() is false before the window is torn down.
        m_flags &= ~0x95;                                     // Say we are done.
        Component c = m_cal;
        // Walks up from the calendar to the window it was placed in. If no ancestor is a Window,
        // nothing is closed and false is returned.
        do
        {
            if(c instanceof Window)                           // Found the window?
            {
                // The content pane is emptied before dispose so the same m_cal can be added to the
                // next window. The dialog flag picks the cast, so it has to match the kind of
                // window openCalendar created.
                if(getDialog()) ((JDialog) c).getContentPane().removeAll();
                else((JWindow) c).getContentPane().removeAll();
                ((Window) c).dispose();                          // Destroy the window.
                if(b)
                {
          Date d = m_cal.getSelDate();                // Get the date off the JPVCalendar object.
         // A null selection or the date already shown changes nothing, so no change event fires
         // for a duplicate.
         if(d != null) if(!d.equals(getDate()))   // See if date is a duplicate?
                {
                 setDate(d);                               // Set the new date.
                 fireChange();                             // Fire a change event.
                }
                }
                requestFocus();
                // Restores the size saved at open, since layout inside the window may have resized
                // the calendar.
                m_cal.setSize(m_oldSize);
                repaint();
                fireAction(CLOSED);
                return true;
            }
        } while((c = c.getParent()) != null);
        return false;
    }

    /**
    doBodr

    Sets the border around the button object correctly.
    **/

    private void doBodr()
    {
        LookAndFeel o = UIManager.getLookAndFeel();
        String s;
        if(o != null) s = o.toString();
        else s = null;
        if(s == null) return;
        // Takes the text between the last '.' before "LookAndFeel" and "LookAndFeel" itself. A
        // class name ending in "motif.MotifLookAndFeel" gives "Motif".
        int i = s.lastIndexOf("LookAndFeel");
        int ii = i;
        while(--ii > 0)
        {
            if(s.charAt(ii) == '.')
            {
                ++ii;
                break;
            }
        }
        s = i > 0 ? s.substring(ii, i) : "";
        // All three codes have the high bit set, so they are treated as look-and-feel borders when
        // painted.
        if(s.compareTo("Motif") == 0) m_buttonBorder = -2091545967;
        else
            if(s.compareTo("Windows") == 0) m_buttonBorder = -2124476591;
            else m_buttonBorder = -2091317866;
    }

    /**
    doCursor

    Sets the cursor correctly based on the X-Coord passed to it.
    **/

    private void doCursor(int i)
    {
        // The hit test is inclusive at both ends and uses the span recorded by paintBorder.
        if(i >= m_buttonLeft && i <= (m_buttonLeft + m_buttonWidth)) m_flags |= 0x20;
        else m_flags &= ~0x20;
        // Bit 0x40 records that the button cursor is showing. When it already matches the hover
        // bit 0x20, the cursor is not set again on every motion event.
        if((m_flags >> 1 & 0x20) == (m_flags & 0x20)) return;
        if((m_flags & 0x20) == 0)
        {
            i = Cursor.TEXT_CURSOR;
            m_flags &= ~0x40;
        }
        else
        {
            i = Cursor.DEFAULT_CURSOR;
            m_flags |= 0x40;
        }
        setCursor(Cursor.getPredefinedCursor(i));
    }

    /**
    doRect

    Lets your subclass's draw the button in a different location maybe.

    @param r The rectangle object that specifies the size of the background area. This is the same size
             background area this object uses when drawing it's own contents.
    **/

    void doRect(Rectangle r)
    {
        int i = getButtonWidth();
        // Automatic width is a third of the height plus 8, forced odd. A height of 22 gives 15,
        // and 24 gives 17. paintBorder must use the same formula so the text area and the button
        // line up.
        if(i < 0) i = (((r.height / 3) + 8) | 1);
        else i = getButtonWidth();
        r.width -= i;
        if(getButtonInFront()) r.x += i;
        super.doRect(r);
    }

// =====================================================================>> public methods

    /**
    getButtonBorder

    Gets the border's style of the button.
    **/

    public int getButtonBorder()
    {
        // A value with the high bit set came from the look and feel and is reported as -1.
        return (m_buttonBorder & (1 << 31)) == 0 ? m_buttonBorder : -1;
    }

    /**
    getButtonColor

    Gets the background color of the button.
    **/

    public Color getButtonColor()
    {
        return m_buttonColor == null ? Color.lightGray : m_buttonColor;
    }

    /**
    getButtonInFront

    Returns a true if the button is drawn in front of the textfield.
    **/

    public boolean getButtonInFront()
    {
        return (m_flags & 0x80000000) != 0;
    }

    /**
    getButtonWidth

    Gets the button's width in pixels (0-60). A -1 will automatically figure the width to use.
    **/

    public int getButtonWidth()
    {
        // Bits 24-29 hold width + 1, so 0 means automatic. setButtonWidth(20) stores 21 << 24 and
        // this returns 20.
        return (m_flags & 0x3f000000) == 0 ? -1 : ((m_flags >> 24) & 63) - 1;
    }

    /**
    getCalendarHeight

    Gets the default display window height of the JPVCalendar object.
    **/

    public int getCalendarHeight()
    {
        isCal();
        return m_cal.getSize().height;
    }

    /**
    getCalendarLocation

    Returns the current display location of the JPVCalendar object.
    **/

    public Point getCalendarLocation()
    {
        // Null until a location has been set.
        return m_XY;
    }

    /**
    getCalendarMonths

    @returns The number of months to show at one time in the JPVCalendar object.
    **/

    public int getCalendarMonths()
    {
        return ((m_flags >> 12) & 15);
    }

    /**
    getCalendarObject

    Returns a reference to the JPVCalendar object used on this JPVDatePlus object. This call will
    create the object automatically for you if it hasn't been created.
    **/

    public JPVCalendar getCalendarObject()
    {
        isCal();
        return m_cal;
    }

    /**
    getCalendarWidth

    Gets the default display window width of the JPVCalendar object.
    **/

    public int getCalendarWidth()
    {
        isCal();
        return m_cal.getSize().width;
    }

    /**
    getCaretRate

    Clears the caret flag of this object before returning the caret rate.
    **/

    public int getCaretRate()
    {
        m_flags &= ~0x10;
        return super.getCaretRate();
    }

    /**
    getCloseOnDoubleClick

    Returns true if the Calendar's window is closed when the user double clicks on a date item.
    **/

    public boolean getCloseOnDoubleClick()
    {
        return (m_flags & 0x100000) == 0;
    }

    /**
    getDialog

    If this returns true then the calendar object is placed in a modal JDialog rather than a JWindow.
    **/

    public boolean getDialog()
    {
        return (m_flags & 8) != 0;
    }

    /**
    getEditableByCalendar

    Returns true if the user can edit the data in this component by way of the calendar object.
    **/

    public boolean getEditableByCalendar()
    {
        return (m_flags & 0x800) == 0;
    }

    /**
    getImage

    Gets the image that is painted on the button object if any.
    **/

    public Image getImage()
    {
        return m_image;
    }

    /**
    getTriangle

    Gets the style of triangle to draw.
    **/

    public int getTriangle()
    {
        return (m_flags >> 21) & 7;
    }

    /**
    getWaitForCalendarDate

    Returns true if the opened JPVCalendar object keeps the focus until the user has picked a date.
    **/

    public boolean getWaitForCalendarDate()
    {
        return (m_flags & 0x40000000) != 0;
    }

    // Perform some init tasks on the class.

    protected void init0()
    {
        super.init0();
        // Clears the opened, dialog and transient mouse and caret bits.
        m_flags &= ~0x7f;
        isCal();
    }

    /**
    isCal

    Report if a JPVCalendar object has been created already or not. If one is not created then
    create one. If not then leave this method continuing on with it's business.
    **/

    private synchronized void isCal()
    {
        // The calendar is created once and kept across openings.
        if(m_cal != null) return;
        m_cal = new JPVCalendar(getLAF_Colors()){

            public void processAction(String str, int flags)
            {
                // Actions from a disabled field or with a null string are ignored. Otherwise the
                // selected date is posted before the event is forwarded.
                if(!isEnabled()) return;
                if(str == null) return;
                close(true, false);
                fireEvent(flags, str, 0);
            }

            public JPVDatePlus getJPVObject()
            {
                return JPVDatePlus.this;
            }

        };
        // Only one date can be handed back, so range and multi selection are turned off.
        m_cal.setRangeSelection(false);
        m_cal.setMultiSelection(false);
        m_cal.setNumberOfMonths(getCalendarMonths());
    }

    /**
    isOpened

    Return a true if the calendar is opened already.
    **/

    public boolean isOpened()
    {
        return (m_flags & 1) != 0;
    }

    /**
    openCalendar

    Opens the JPVCalendar object and assigns the date of this object to it.

    @returns Returns true if the calendar is opened, otherwise it returns false.
    **/

    public boolean openCalendar()
    {
        isCal();
        if(isOpened() || (m_cal == null)) return false;
        Rectangle r = getBounds();            // Get the bounds information for the JPVDatePlus object.
        Frame frm = PVUtility.frame(this, r);
        if(m_XY == null)
        {
            // The hook sees the field's rectangle before it is moved below the field. Width and
            // height are overwritten next.
            adjustXY(r);
            r.y += r.height;
        }
        else
        {
            // A user location replaces the spot below the field, but the screen clamp below still
            // applies.
            r.x = m_XY.x;
            r.y = m_XY.y;
        }
        // The preferred size is saved so closeCalendar can restore it.
        Dimension dm = (m_oldSize = new Dimension(m_cal.getPreferredSize()));
        r.width = dm.width;
        r.height = dm.height;
        Container con;
        Window win;
        if(getDialog())
        {
            win = new JDialog(frm, true);
            con = ((JDialog) win).getContentPane();
            // The modal dialog gets 28 extra pixels of height and 8 of width, while the content
            // pane keeps the calendar's preferred size.
            r.height += 28;
            r.width += 8;
        }
        else
        {
            win = new JWindow(frm);
            con = ((JWindow) win).getContentPane();
        }
        ((JComponent) con).setPreferredSize(dm);
        limits();
        m_cal.setSelDate(getDate());
        Color p = getParent().getBackground();
        win.setBackground(p);
        con.setBackground(p);
        con.setLayout(new BorderLayout());
        con.add(m_cal);
        dm = getToolkit().getScreenSize();
        // Flips the popup above the field when its bottom plus a 30 pixel margin would pass the
        // screen. With a screen height of 768, r.y 720, field height 20 and popup height 200, 720
        // + 200 + 30 > 768, so r.y becomes 720 - 20 - 200 = 500.
        if((r.y + r.height + 30) > dm.height) r.y -= getSize().height + r.height;
        // Then clamps so the bottom keeps the 30 pixel margin and the top never goes above 0.
        int j = dm.height - (r.height + 30);
        if(r.y > j) r.y = j;
        if(r.y < 0) r.y = 0;
        // The right edge is kept on screen. A popup wider than the screen is pinned to x = 0.
        j = dm.width - r.width;
        if(r.x > j)
            if((r.x = j) < 0) r.x = 0;
        win.setBounds(r);
        // The opened flag is set before show() because a modal JDialog's show() blocks until the
        // window is disposed, and closeCalendar returns early unless this flag is set.
        m_flags |= 1;
        fireAction(OPENED);
        repaint();
        win.show();
        // Focus is not taken at design time.
        if(!Beans.isDesignTime()) 
            m_cal.grabFocus();
        return true;
    }

    protected void paintBorder(Graphics g)
    {
int i;
int height;
Color color;
Rectangle r;
        try
        {
            if(g == null) return;

            // Draw the area to left of the button with correct borders and shadowing.

            r = new Rectangle(getSize());
            i = getButtonWidth();
            if(i < 0) i = (((r.height / 3) + 8) | 1);
            else i = getButtonWidth();
            // The button's left edge and width are recorded here for the mouse and cursor hit
            // tests.
            m_buttonWidth = i;
            r.width -= i;
            m_buttonLeft = 0;
            if(getButtonInFront()) r.x += i;
            else m_buttonLeft = r.width;

            // Draw the background area.

            height = r.height;
            PVBorder.shadow(g, r, getShadowColor(), getParent().getBackground(), getShadow(), getShadowWidth());
            color = getBorderColor();
            i = m_iBodr;
            // A code of -1 paints the Swing border. If that throws, a gray PVBorder outline is
            // drawn instead.
            if(i == -1)
            {
                color = null;
                i = 1638422;
                try
                {
                    getBorder().paintBorder(this, g, r.x, r.y, r.width, r.height);
                }
                catch(Exception e)
                {
                    color = Color.gray;
                }
            }
            if(color != null) PVBorder.draw(g, r, i, color);
            r.y = 0;                        // Draw the correct location and size for the button.
            r.height = height;
            r.x = m_buttonLeft;
            r.width = m_buttonWidth;
            PVBorder.shadow(g, r, getShadowColor(), getParent().getBackground(), getShadow(), getShadowWidth());
            i = m_buttonBorder & 0x3fffffff;

            // Assign this to the correct border type.

            color = null;
            if(isOpened())
            {
                if((m_buttonBorder & (1 << 31)) != 0) i >>= 6;
                else i = (((i << 15) & 0x3fff8000) | (i >> 15));
                if(getLAF_Colors()) color = UIManager.getColor("Button.select");
            }
            if((m_buttonBorder & (1 << 31)) != 0) i &= 0x1f803f;
            if(color == null) color = getButtonColor();
            PVBorder.draw(g, r, i, color);
            if(isOpaque())
            {
                g.setColor(color);
                g.fillRect(r.x, r.y, r.width, r.height);
            }
            i = -1;

            // Draw the image object or triangle object here.

            if(m_image != null)
            {
                r.x += ((r.width - m_image.getWidth(null)) / 2);
                r.y += ((r.height - m_image.getHeight(null)) / 2);
                g.drawImage(m_image, r.x, r.y, null);
            }
            else
            {
                switch(getTriangle())
                {
                    case 0  :
                        break;
                    case 2  :
                        i = 37;
                        break;
                    case 3  :
                        i = 69;
                        break;
                    case 4  :
                        i = 101;
                        break;
                    case 5:
                        i = 0;
                        break;
                    default :
                        i = 5;
                }
            }
            // -1 means an image was drawn or triangle style 0 was chosen, so nothing more is
            // painted.
            if(i < 0) return;
            // The triangle is drawn in a square: width is cut to the height, or a narrow area is
            // centred vertically.
            if(r.width > r.height) r.width = r.height;
            else r.y += ((r.height - r.width) / 2);
            if(i > 0) r.y += (r.width >> 2);
            // The opened state selects the pressed look of the triangle.
            PVImage.triangle(g, getButtonColor(), null, r.x, r.y, r.width, i | (m_flags << 4 & 0x10));
        }
        catch(Exception e)
        {
        }
    }

    /**
    processFocusEvent

    Closes the JPVCalendar object when this component looses the focus, unless the calendar is
    still in use.
    **/

    protected void processFocusEvent(FocusEvent e)
    {
        if(e.getID() == FocusEvent.FOCUS_LOST && isOpened())
        {
            // The popup stays open when a press or key opened it (0x80), the mouse is over the
            // button (0x20) or the calendar reports bit 0x4000000. The event is then not passed to
            // the superclass.
            if(((m_flags & 0xa0) != 0) || ((m_cal.m_0 & 0x4000000) != 0))
            {
                stopCaret();
                return;
            }
            // Losing focus otherwise closes without posting the calendar date.
            close(false, false);
        }
        super.processFocusEvent(e);
    }

    /**
    processKeyEvent

    This keyboard stuff closes the Calendar properly.
    **/

    public void processKeyEvent(KeyEvent e)
    {
        super.processKeyEvent(e);
        if(!isEnabled()) return;
        // A key release ends the opening press state that keeps the popup open on focus loss.
        if(e.getID() == KeyEvent.KEY_RELEASED) m_flags &= ~0x80;
        if(e.getID() == KeyEvent.KEY_PRESSED) switch(e.getKeyCode())
        {
            // Escape and Tab close without posting the date.
            case KeyEvent.VK_ESCAPE:
            case KeyEvent.VK_TAB :
                 close(false, false);
            break;
            case KeyEvent.VK_DOWN :
                // Only a Down key with modifiers opens the calendar, and only while it is editable
                // by calendar.
                if(e.getModifiers() == 0 || !getEditableByCalendar()) return;
                m_flags |= 0x80;
                openCalendar();
            default        :
        }
    }

    /**
    processMouseEvent

    Opens or closes the JPVCalendar object when the button is pressed and sets the cursor.
    **/

    protected void processMouseEvent(MouseEvent e)
    {
        int i;
        super.processMouseEvent(e);
        if(!isEnabled()) return;
        if(m_r == null) return;
        switch(e.getID())
        {
            case MouseEvent.MOUSE_EXITED :
                m_flags &= ~0x20;
            break;
            case MouseEvent.MOUSE_ENTERED :
            i = e.getX();
        doCursor(i);
            break;
            case MouseEvent.MOUSE_PRESSED:
                if(!getEditableByCalendar()) return;
                if(!isOpened())
                {
                    // Modifiers equal to 4 (InputEvent.BUTTON3_MASK, the right button) never open
                    // the calendar. Only a press inside the button's span opens it.
                    if(e.getModifiers() != 4)
                        if(((i = e.getX()) >= m_buttonLeft) && (i <= (m_buttonLeft + m_buttonWidth))) if((0x0010 & m_flags) == 0 || (m_1 & 0xc0000000) == 0x80000000)
                        {
                            m_flags = (m_flags | 0x80) & ~0x10;
                            openCalendar();
                        }
                    break;
        }
        // A press while opened closes without posting, or refocuses the calendar when waiting for
        // a date.
        close(false, true);
            break;
            case MouseEvent.MOUSE_RELEASED:
                // After a press or key opened the popup (0x80 set, dialog bit clear), the release
                // gives it focus.
                if((m_flags & 0x88) == 0x80) if(!m_cal.hasFocus()) m_cal.requestFocus();
                m_flags &= ~0x80;
                break;
            default:
        }
    }

    /**
    processMouseMotionEvent

    Sets the cursor based on the location of the mouse.
    **/

    protected void processMouseMotionEvent(MouseEvent e)
    {
        super.processMouseMotionEvent(e);
        if(isEnabled()) doCursor(e.getX());
    }

    /**
    removeNotify

    Closes the JPVCalendar object before this component is removed.
    **/

    public void removeNotify()
    {
        close(false, false);
        // Clears the whole low flag byte after the calendar has been closed.
        m_flags &= ~0xff;    // Say we are done.
        super.removeNotify();
    }

    /**
    setButtonBorder

    Sets the border style for the button object. A value with the high bit set takes the border
    from the look and feel.
    **/

    public void setButtonBorder(int i)
    {
        m_buttonBorder = i;
        // A high-bit value is replaced by the look-and-feel code for the current L&F.
        if((i & (1 << 31)) != 0) doBodr();
        repaint();
    }

    /**
    setButtonColor

    Sets the background color of the button.
    **/

    public void setButtonColor(Color c)
    {
        m_buttonColor = c;
        repaint();
    }

    /**
    setButtonInFront

    Set to true to show the button in front of the text field.
    **/

    public void setButtonInFront(boolean b)
    {
        m_flags &= 0x7fffffff;
        if(b) m_flags |= 0x80000000;
        repaint();
    }

    /**
    setButtonWidth

    Sets the button's width in pixels (0-60). A -1 will automatically figure the width to use.
    **/

    public void setButtonWidth(int i)
    {
        // Clears only bits 24-29 and keeps the two top flag bits.
        m_flags &= 0xc0ffffff;
        if(i >= 0)
        {
            if(i > 60) i = 60;
            // Values above 60 are cut to 60. Stored 1-61 fits the 6-bit field.
            m_flags |= ((i + 1) << 24);
        }
        repaint();
    }

    /**
    setCalendarHeight

    Sets the default display window height of the JPVCalendar object.
    **/

    public void setCalendarHeight(int i)
    {
        isCal();
        m_cal.setSize(m_cal.getSize().width, i);
    }

    /**
    setCalendarLocation

    Sets the location of the display window outside of the JPVDatePlus object.
    **/

    public void setCalendarLocation(Point p)
    {
        m_XY = p;
    }

    /**
    setCalendarMonths

    Sets the number of months to show at one time in the JPVCalendar object.
    **/

    public void setCalendarMonths(int i)
    {
        // Only 0-15 months fit. 17 becomes 1.
        i &= 15;
        m_flags &= ~(15 << 12);
        m_flags |= (i << 12);
        isCal();
        m_cal.setNumberOfMonths(i);
    }

    /**
    setCalendarWidth

    Sets the default display window width of the JPVCalendar object.
    **/

    public void setCalendarWidth(int i)
    {
        isCal();
        m_cal.setSize(i, m_cal.getSize().height);
    }

    /**
    setCloseOnDoubleClick.

    Set to true to close the Calendar's dialog box if the user double clicks on a date item.
    **/

    public void setCloseOnDoubleClick(boolean b)
    {
        // The bit is stored inverted, so a clear bit means close on double click.
        m_flags |= 0x100000;
        if(b) m_flags &= ~0x100000;
    }

    /**
    setDialog

    Set to true if you want this Calendar object to use a modal JDialog object to present the Calendar.
     **/

    public void setDialog(boolean b)
    {
        m_flags &= ~8;
        if(b) m_flags |= 8;
    }

    /**
    setEditableByCalendar

    Set to true if you want the user to be able to edit the data by using the Calendar object.
    **/

    public void setEditableByCalendar(boolean b)
    {
        // The bit is stored inverted, so a clear bit means editable.
        m_flags |= 0x800;
        if(b) m_flags &= ~0x800;
    }

    /**
    setImage

    Sets or clears the image for the button object. This image will be centered
    in the middle of the button area.
    **/

    public void setImage(Image p)
    {
        m_image = p;
        repaint();
    }

    /**
    setLAF_Borders

    Set this to true to use the look and feel's border information when painting it's borders onto the
    various components.
    **/

    public void setLAF_Borders(boolean b)
    {
        if(b) doBodr();
        else if(getLAF_Borders()) m_buttonBorder = 2031633;
        super.setLAF_Borders(b);
    }

    /**
    setLAF_Colors

    Set this to true to let the default Java L&F colors be used on this object.
    **/

    public void setLAF_Colors(boolean b)
    {
        if(b) m_buttonColor = UIManager.getColor("Button.background");
        else if(getLAF_Colors()) m_buttonColor = Color.lightGray;
        isCal();
        m_cal.setLAF_Colors(b);
        super.setLAF_Colors(b);
    }

    /**
    setLAF_Font(boolean)-override

    This will allow this component to control it's own font. This can be changed by either you the end user
    or by the Look and Feel manager if you pass true to this method.

    @param b Set to true to let the L&F manager handle this. False for letting the developer handle it.
    **/

    public void setLAF_Font(boolean b)
    {
        isCal();
        m_cal.setLAF_Font(b);
        super.setLAF_Font(b);
    }

    /**
    setTriangle

    Sets the style of the triangle to draw in the button area (0-7). A value of 0 draws no
    picture on the button itself.
    **/

    public void setTriangle(int i)
    {
        m_flags &= ~(7 << 21);
        // Only 0-7 is kept. 9 becomes 1.
        m_flags |= ((i & 7) << 21);
        repaint();
    }

    /**
    setWaitForCalendarDate

    Set this to true if you want the calendar to always wait for the date choice until the
    user has clicked on a date.
    **/

    public void setWaitForCalendarDate(boolean b)
    {
        m_flags &= 0xbfffffff;
        if(b) m_flags |= 0x40000000;
    }

} // JPVDatePlus
