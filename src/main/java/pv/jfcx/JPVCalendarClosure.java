/*
 * A text field kept to at most four digits that reports to its JPVCalendar: losing focus either
 * sets bit 0x10000000 in the calendar's m_0 or calls closeList(-1, -1), and pressing Tab, Escape,
 * Space or Enter sets that bit and calls closeList.
 */
package pv.jfcx;

import java.awt.TextField;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;

final class JPVCalendarClosure extends TextField {
    private final JPVCalendar calendar;

    JPVCalendarClosure(JPVCalendar calendar, String s) {
        super(s);
        this.calendar = calendar;
    }

    public void addNotify() {
        super.addNotify();
        // Enables the key, mouse and focus event masks so the overrides below receive those
        // events.
        enableEvents(8L | 16L | 4L);
    }

    protected void processFocusEvent(FocusEvent focusEvent) {
        super.processFocusEvent(focusEvent);
        // 1004 is FOCUS_GAINED, so only focus loss continues.
        if (focusEvent.getID() == 1004)
            return;
        // Holds only when both bits of 0x44000000 are set; the list then stays open.
        if ((calendar.m_0 & 0x44000000) == 1140850688)
            calendar.m_0 |= 0x10000000;
        else
            calendar.closeList(-1, -1);
    }

    protected void processKeyEvent(KeyEvent keyEvent) {
        String text = getText();
        int caretPosition = getCaretPosition();
        int index = text.length();
        boolean changed = false;
        // keep only digits, at most four of them
        for (; --index >= 0;) {
            if (!Character.isDigit(text.charAt(index))) {
                text = new StringBuffer(String.valueOf(text.substring(0, index))).append(text.substring(index + 1)).toString();
                caretPosition = 0;
                changed = true;
            }
        }

        if (text.length() > 4) {
            text = text.substring(0, 4);
            changed = true;
            if (caretPosition > 4)
                caretPosition = 4;
        }
        if (changed) {
            setText(text);
            setCaretPosition(caretPosition);
        }
        // Filtering runs on every key event; only KEY_PRESSED (401) continues.
        if (keyEvent.getID() != 401) {
            return;
        }
        int marker = -1;
        int year = -1;
        switch (keyEvent.getKeyCode()) {
        case 9: // '\t'
        case 27: // '\033'
            break;

        case 32: // ' '
        case 10: // '\n'
            String value = getText();
            if (value.length() > 0)
                try {
                    year = (new Integer(value)).intValue();
                    marker = -1000;
                } catch (Exception ignored) {
                }
            break;

        default:
            return;
        }
        calendar.m_0 |= 0x10000000;
        calendar.closeList(year, marker);
    }
}
