/*
 * A bean customizer panel for a JPVDay target. setObject builds, once, a fixed layout of check
 * boxes, combo boxes, text fields and color buttons, each seeded from the target's getters, and
 * then sets a ready flag. Item, key-release and action callbacks do nothing until that flag is
 * set. After that, each callback finds the source's index in its array and calls the matching
 * setter on the target, then repaints. paintComponent draws a heading and framed group boxes
 * behind the children. Listeners registered here are notified only when an action comes from a
 * button outside the twelve color slots.
 */
package pv.jfcx;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.beans.Customizer;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JColorChooser;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTextField;

import pv.util.PVBorder;

public class JPVDayCustomizer extends JComponent implements
		Customizer, KeyListener, ItemListener, ActionListener
{
	/**
	 * Holds the registered listeners; doButt fires one event through it with an empty property
	 * name and null old and new values.
	 */
	PropertyChangeSupport m_sup = null;
	/**
	 * The bean being edited. setObject assigns it once and ignores later calls, so every handler
	 * works on the first object given.
	 */
	JPVDay m_targ = null;
	/**
	 * The position of an entry in each of these arrays is the case number that doKey, doItem or
	 * doButt uses to pick a property, so creation order and switch order must match.
	 */
	JTextField [ ] m_t = null;
	JCheckBox [ ] m_c = null;
	JComboBox [ ] m_k = null;
	JButton [ ] m_b = null;
	Font m_f = new Font ( "SansSerif", Font.PLAIN, 11 );
	Color m_col = Color.lightGray;
	/**
	 * Stays false while setObject builds and seeds the controls. Seeding combos with
	 * setSelectedIndex after their item listener is attached fires item events, and this flag
	 * keeps those events from reaching doItem before every array exists.
	 */
	boolean m_ok = false;
	
	public JPVDayCustomizer ( )
	{
		m_sup = new PropertyChangeSupport ( this );
		// With no layout manager, every child is placed with setBounds in setObject, and the 297
		// by 416 size is the area those coordinates fill.
		this.setLayout ( null );
        this.setSize ( 297, 416 );

	    this.setPreferredSize(new Dimension(297,416));
		this.setOpaque ( true );
		this.setBackground ( Color.lightGray );

	}
	public void actionPerformed ( ActionEvent e )
	{
		if ( m_ok ) doButt ( e.getSource ( ) );
	}
	/**
	 * Fills a combo with 16 border names. doItem passes the selected index straight to the setter,
	 * so the order of these entries is the numbering the target receives. The spin border and row
	 * label border combos both use this list.
	 */
	void addItems ( JComboBox j )
	{
		String s = "3D ";
		j.addItem ( "None" );
		j.addItem ( "Black" );
		j.addItem ( s + "thin" );
		j.addItem ( s + "thin sharp" );
		j.addItem ( "Metal" );
		j.addItem ( s + "sharp" );
		j.addItem ( s + "wide" );
		j.addItem ( s + "double" );
		s = "3 states, ";
		j.addItem ( s + "dark" );
		j.addItem ( s + "black" );
		s += "3D ";
		j.addItem ( s + "thin" );
		j.addItem ( s + "thin sharp" );
		j.addItem ( "Metal, 3 states" );
		j.addItem ( s + "sharp" );
		j.addItem ( s + "wide" );
		j.addItem ( s + "double" );
	}
	public void addPropertyChangeListener ( PropertyChangeListener l )
	{
		m_sup.addPropertyChangeListener ( l );
	}
	/**
	 * Scans only the twelve color buttons. On a match, it reads the target's current color for
	 * that slot as the dialog's starting value, then writes back the chosen color. Both switches
	 * must map the same index to the same property.
	 */
	protected void doButt ( Object o )
	{
		for ( int i = 0; i <= 11; i++ )
		{
			if ( o == m_b [ i ] )
			{
				Color c = m_targ.getForeground ( );
				switch ( i )
				{
					case 0:
						c = m_targ.getForeground ( );
						break;
					case 1:
						c = m_targ.getBackground ( );
						break;
					case 2:
						c = m_targ.getCaptionForeground ( );
						break;
					case 3:
						c = m_targ.getRowBackground ( );
						break;
					case 4:
						c = m_targ.getSelectionColor ( );
						break;
					case 5:
						c = m_targ.getRowLabelForeground ( );
						break;
					case 6:
						c = m_targ.getRowLabelBackground ( );
						break;
					case 7:
						c = m_targ.getAppointmentBackground ( );
						break;
					case 8:
						c = m_targ.getText3DColor ( );
						break;
					case 9:
						c = m_targ.getGridColor ( );
						break;
					case 10:
						c = m_targ.getBorderColor ( );
						break;
					case 11:
						c = m_targ.getSpinColor ( );
						break;
				}
				// The dialog is titled with the button's text. Cancelling returns null, which
				// leaves the target untouched and skips the repaint.
				c = JColorChooser.showDialog ( this, m_b [ i ].getText ( ), c );
				if ( c == null ) return;
				switch ( i )
				{
					case 0:
						m_targ.setForeground ( c );
						break;
					case 1:
						m_targ.setBackground ( c );
						break;
					case 2:
						m_targ.setCaptionForeground ( c );
						break;
					case 3:
						m_targ.setRowBackground ( c );
						break;
					case 4:
						m_targ.setSelectionColor ( c );
						break;
					case 5:
						m_targ.setRowLabelForeground ( c );
						break;
					case 6:
						m_targ.setRowLabelBackground ( c );
						break;
					case 7:
						m_targ.setAppointmentBackground ( c );
						break;
					case 8:
						m_targ.setText3DColor ( c );
						break;
					case 9:
						m_targ.setGridColor ( c );
						break;
					case 10:
						m_targ.setBorderColor ( c );
						break;
					case 11:
						m_targ.setSpinColor ( c );
						break;
				}
				m_targ.repaint ( );
				return;
			}
		}
		// Reached only for a source that matched no color button, which here is the Update button
		// at index 12. Because both values are null, PropertyChangeSupport does not suppress the
		// event as unchanged.
		m_sup.firePropertyChange ( "", null, null );
	}
	/**
	 * Searches the check boxes first, then the combos. A source found in neither returns without a
	 * repaint.
	 */
	protected void doItem ( Object o )
	{
		int i = 0;
		for ( ; i <= 10 && o != m_c [ i ]; i++ )
		{
		}
		if ( i <= 10 )
		{
			boolean b = m_c [ i ].isSelected ( );
			switch ( i )
			{
				case 0:
					m_targ.setCalendar ( b );
					break;
				case 1:
					m_targ.setTwelveHours ( b );
					break;
				case 2:
					m_targ.setShowDOW ( b );
					break;
				case 3:
					m_targ.setGrid ( b );
					break;
				case 4:
					m_targ.setFocusRectangle ( b );
					break;
				case 5:
					m_targ.setEnableAlarmDialog ( b );
					break;
				case 6:
					m_targ.setEnableEditDialog ( b );
					break;
				case 7:
					m_targ.setDialogOnDoubleClick ( b );
					break;
				case 8:
					m_targ.setEditable ( b );
					break;
				case 9:
					m_targ.setEnableDeleteKey ( b );
					break;
				case 10:
					m_targ.setLAF ( b );
					// Selecting check box 10 disables the twelve color buttons and clearing it
					// enables them again, the same rule setObject applies. The Update button at
					// index 12 is not affected.
					for ( i = 0; i < 12; i++ ) m_b [ i ].setEnabled ( !b );
					break;
			}
		}
		else
		{
			for ( i = 0; i <= 6 && o != m_k [ i ]; i++ )
			{
			}
			if ( i > 6 ) return;
			// The selected index is the value sent. For example, picking "5" in the shadow width
			// combo (item index 5) calls setShadowWidth(5).
			int index = m_k [ i ].getSelectedIndex ( );
			switch ( i )
			{
				case 0:
					m_targ.setBorderStyle ( index );
					break;
				case 1:
					m_targ.setShadow ( index );
					break;
				case 2:
					m_targ.setShadowWidth ( index );
					break;
				case 3:
					m_targ.setSpinBorder ( index );
					break;
				case 4:
					m_targ.setRowLabelBorder ( index );
					break;
				case 5:
					m_targ.setCaptionText3D ( index );
					break;
				case 6:
					m_targ.setRowLabelText3D ( index );
					break;
			}
		}
		m_targ.repaint ( );
	}
	/**
	 * Runs on each key release in a text field and parses the text with JPVDay.minutes; a negative
	 * result ends the call with no change. Fields 0 and 1 set the two heights directly. An edit to
	 * any of fields 2 to 4 re-reads all three of them.
	 */
	protected void doKey ( Object o )
	{
		int minutes = JPVDay.minutes(((JTextField) o).getText());
		
		if ( minutes < 0 ) return;
		
		int i = -1;
		// Leaves i at the source's index in m_t, or at 5 if the source is not one of the fields.
		while ( ++i < 5 && o != m_t [ i ] )
		{
		}
		
		if ( i == 0 )
		{
			m_targ.setSpinDateHeight ( minutes );
		}
		else if ( i == 1 ) m_targ.setSpinTimeHeight ( minutes );
		else
		{
			// Each of delta, start and end is applied only if its own parsed value passes its
			// threshold (above 9 for delta and end, at least 0 for start). A field that fails
			// keeps the target's old value while the other two still apply.
			if ( ( minutes = JPVDay.minutes ( m_t [ 4 ].getText ( ) ) ) > 9 )
				m_targ.setDelta ( minutes );
			if ( ( minutes = JPVDay.minutes ( m_t [ 2 ].getText ( ) ) ) >= 0 )
				m_targ.setStartTime ( minutes );
			if ( ( minutes = JPVDay.minutes ( m_t [ 3 ].getText ( ) ) ) > 9 )
				m_targ.setEndTime ( minutes );
		}
	}
	public void itemStateChanged ( ItemEvent e )
	{
		if ( m_ok ) doItem ( e.getSource ( ) );
	}
	public void keyPressed ( KeyEvent e ){ }
	public void keyReleased ( KeyEvent e )
	{
		if ( m_ok ) doKey ( e.getSource ( ) );
	}
	public void keyTyped ( KeyEvent e ){ }
	/**
	 * The title is drawn white and then black one pixel lower-right. The five frames enclose the
	 * border combos, the Text3D combos, the height fields, the time fields and the color buttons;
	 * the check boxes between y 240 and 335 are not framed. Any exception during painting is
	 * swallowed.
	 */
	protected void paintComponent(Graphics g)
	{
		try
		{
			String s = "Vendor Day";
			g.setFont ( new Font ( "SansSerif", Font.BOLD, 18 ) );
			g.setColor ( Color.white );
			g.drawString ( s, 10, 13 );
			g.setColor ( Color.black );
			g.drawString ( s, 11, 14 );
			g.setFont ( new Font ( "Courier", Font.BOLD, 13 ) );
			g.drawString ( "www.vendor.example", 12, 26 );
			Color c = this.getBackground ( );
			PVBorder.draw ( g, new Rectangle ( 5, 34, 288, 80 ), 
				0xbd00bd, c );
			PVBorder.draw ( g, new Rectangle ( 5, 122, 288, 35 ), 
				0xbd00bd, c );
			PVBorder.draw ( g, new Rectangle ( 5, 162, 288, 32 ), 
				0xbd00bd, c );
			PVBorder.draw ( g, new Rectangle ( 5, 199, 288, 32 ), 
				0xbd00bd, c );
			PVBorder.draw ( g, new Rectangle ( 5, 327, 290, 86 ), 
				0xbd00bd, c );
		}
		catch ( Exception e ){}
	}
	public void removePropertyChangeListener ( PropertyChangeListener l )
	{
		m_sup.removePropertyChangeListener ( l );
	}
	/**
	 * The cast throws ClassCastException for anything that is not a JPVDay.
	 */
	public void setObject ( Object o )
	{
		if ( m_targ != null ) return;
		m_ok = false;
		m_targ = ( JPVDay ) o;
		JLabel [ ] l = new JLabel [ 13 ];
		l [ 0 ] = new JLabel ( " Borders & Shadow" );
		l [ 1 ] = new JLabel ( "Border" );
		l [ 2 ] = new JLabel ( "Shadow Style" );
		l [ 3 ] = new JLabel ( "Shadow Width" );
		l [ 4 ] = new JLabel ( "Spin Button Border" );
		l [ 5 ] = new JLabel ( "Row Label Border" );
		l [ 6 ] = new JLabel ( " Text3D of Caption" );
		l [ 7 ] = new JLabel ( " Text3D of Row Labels" );
		l [ 8 ] = new JLabel ( "SpinDate Height:" );
		l [ 9 ] = new JLabel ( "SpinTime Height:" );
		l [ 10 ] = new JLabel ( "Start:" );
		l [ 11 ] = new JLabel ( "End:" );
		l [ 12 ] = new JLabel ( "Delta:" );
		m_c = new JCheckBox [ 11 ];
		m_c [ 0 ] = new JCheckBox ( "Drop-down Calendar", m_targ.getCalendar ( ) );
		m_c [ 1 ] = new JCheckBox ( "12/24 hours", m_targ.getTwelveHours ( ) );
		m_c [ 2 ] = new JCheckBox ( "Day of the Week", m_targ.getShowDOW ( ) );
		m_c [ 3 ] = new JCheckBox ( "Show Grid Lines", m_targ.getGrid ( ) );
		m_c [ 4 ] = new JCheckBox ( "Focus Rectangle", m_targ.getFocusRectangle ( ) );
		m_c [ 5 ] = new JCheckBox ( "Alarm Dialog", m_targ.getEnableAlarmDialog ( ) );
		m_c [ 6 ] = new JCheckBox ( "Edit Dialog", m_targ.getEnableEditDialog ( ) );
		m_c [ 7 ] = new JCheckBox ( "Dialog on Double Click", m_targ.getDialogOnDoubleClick ( ) );
		m_c [ 8 ] = new JCheckBox ( "Editable", m_targ.getEditable ( ) );
		m_c [ 9 ] = new JCheckBox ( "Enable Delete Key", m_targ.getEnableDeleteKey ( ) );
		m_c [ 10 ] = new JCheckBox ( "LookAndFeel Colors", m_targ.getLAF ( ) );
		int i = 0, i1 = 0;
		for ( i = 0; i < 11; i++ )
		{
			add ( m_c [ i ] );
			m_c [ i ].setFont ( m_f );
			m_c [ i ].setBackground ( m_col );
			m_c [ i ].addItemListener ( this );
			// Grid of five rows per column: i / 5 picks the column and i % 5 the row. For example,
			// i = 7 gives x = 20 + 140 = 160 and y = 240 + 2 * 16 = 272.
			m_c [ i ].setBounds ( 20 + i / 5 * 140, 240 + i % 5 * 16,
				135, 15 );
		}
		m_k = new JComboBox [ 7 ];
		// One loop handles all 13 labels, and its first 7 iterations also create the combos. This
		// is why m_k must exist before the loop.
		for ( i = 0; i < 13; i++ )
		{
			add ( l [ i ] );
			l [ i ].setFont ( m_f );
			l [ i ].setBackground ( m_col );
			l [ i ].setForeground ( Color.black );
			l [ i ].setOpaque ( true );
			if ( i <= 6 )
			{
				m_k [ i ] = new JComboBox( );
				add ( m_k [ i ] );
				m_k [ i ].addItemListener ( this );
				m_k [ i ].setFont ( m_f );
			}
		}
		String s = null;
		m_t = new JTextField [ 5 ];
		for ( i = 0; i < 5; i++ )
		{
			switch ( i )
			{
				case 0:
					i1 = m_targ.getSpinDateHeight ( );
					break;
				case 1:
					i1 = m_targ.getSpinTimeHeight ( );
					break;
				case 2:
					// Start and end are shown as time strings, unlike the other three fields,
					// which show plain numbers.
					s = m_targ.string ( m_targ.getTimeAt ( m_targ.m_start ) );
					break;
				case 3:
					s = m_targ.string ( m_targ.getTimeAt ( m_targ.m_end ) );
					break;
				case 4:
					i1 = m_targ.getDelta ( );
					break;
				default:
					break;
			}
			// fields 2 and 3 hold times, the others plain numbers
			if ( ( i & 2 ) == 0 ) s = String.valueOf ( i1 );
			m_t [ i ] = new JTextField ( s );
			add ( m_t [ i ] );
			m_t [ i ].addKeyListener ( this );
		}
		// 61 entries: "None" at index 0, then six groups of ten, so "Raised 3" sits at index 13.
		m_k [ 0 ].addItem ( "None" );
		for ( i = 1; i < 11; i++ ) m_k [ 0 ].addItem ( "Plane " + i );
		for ( i = 1; i < 11; i++ ) m_k [ 0 ].addItem ( "Raised " + i );
		for ( i = 1; i < 11; i++ ) m_k [ 0 ].addItem ( "Sunken " + i );
		for ( i = 1; i < 11; i++ ) m_k [ 0 ].addItem ( "Outdent " + i );
		for ( i = 1; i < 11; i++ ) m_k [ 0 ].addItem ( "Indent " + i );
		for ( i = 1; i < 11; i++ ) m_k [ 0 ].addItem ( "Picture " + i );
		// A stored style outside 0 to 59 leaves the first entry, "None", selected.
		if ( ( i = m_targ.getBorderStyle ( ) ) >= 0 && i < 60 ) m_k [ 0 ].setSelectedIndex ( i );
		
		
		m_k [ 1 ].addItem ( "None" );
		m_k [ 1 ].addItem ( "Right-Bottom" );
		m_k [ 1 ].addItem ( "Left-Bottom" );
		m_k [ 1 ].addItem ( "Left-Top" );
		m_k [ 1 ].addItem ( "Right-Top" );
		m_k [ 1 ].setSelectedIndex ( m_targ.getShadow ( ) );
		for ( i = 0; i < 16; i++ ) m_k [ 2 ].addItem ( String.valueOf ( i ) );
		m_k [ 2 ].setSelectedIndex ( m_targ.getShadowWidth ( ) );
		addItems ( m_k [ 3 ] );
		m_k [ 3 ].setSelectedIndex ( m_targ.getSpinBorder ( ) );
		addItems ( m_k [ 4 ] );
		m_k [ 4 ].setSelectedIndex ( m_targ.getRowLabelBorder ( ) );
		m_k [ 5 ].addItem ( "None" );
		m_k [ 5 ].addItem ( "Indent" );
		m_k [ 5 ].addItem ( "Outdent" );
		m_k [ 5 ].setSelectedIndex ( m_targ.getCaptionText3D ( ) );
		m_k [ 6 ].addItem ( "None" );
		m_k [ 6 ].addItem ( "Indent" );
		m_k [ 6 ].addItem ( "Outdent" );
		m_k [ 6 ].setSelectedIndex ( m_targ.getRowLabelText3D ( ) );
		// The grid formula puts check box 10 at x = 20 + 2 * 140 = 300, past the panel's width, so
		// it is moved to the first column below the others.
		m_c [ 10 ].setBounds ( 20, 320, 119, 15 );
		

		m_b = new JButton [ 13 ];
		m_b [ 0 ] = new JButton ( "Foreground" );
		m_b [ 1 ] = new JButton ( "Background" );
		m_b [ 2 ] = new JButton ( "Caption" );
		m_b [ 3 ] = new JButton ( "Client Back" );
		m_b [ 4 ] = new JButton ( "Selection" );
		m_b [ 5 ] = new JButton ( "Row Foregr" );
		m_b [ 6 ] = new JButton ( "Row Backgr" );
		m_b [ 7 ] = new JButton ( "Appointment" );
		m_b [ 8 ] = new JButton ( "Text3D" );
		m_b [ 9 ] = new JButton ( "Grid" );
		m_b [ 10 ] = new JButton ( "Border" );
		m_b [ 11 ] = new JButton ( "Spin" );
		m_b [ 12 ] = new JButton ( "Update" );
		for ( i = 0; i < 13; i++ )
		{
			m_b [ i ].setFont ( m_f );
			add ( m_b [ i ] );
			m_b [ i ].addActionListener ( this );
			if ( i == 12 ) 
			{
				m_b [ i ].setBounds ( 218, 16, 75, 16 );
				m_b [ i ].setBackground(Color.orange);
			}
			else
			{
				// Three columns of four: i / 4 picks the column and i % 4 the row. Buttons 0 to 7
				// are 103 wide and buttons 8 to 11 are 73 wide. For example, i = 9 gives x = 218,
				// y = 355 and width 73.
				m_b [ i ].setBounds ( 10 + i / 4 * 104, 337 + i % 4 * 18, 73 + ( 1 - i / 8 ) * 30, 16 );
				m_b [ i ].setEnabled ( !m_targ.getLAF ( ) );
			}
		}
		l [ 0 ].setBounds ( 22, 30, 99, 12 );
		l [ 1 ].setBounds ( 16, 42, 75, 12 );
		m_k [ 0 ].setBounds ( 12, 54, 80, 19 );
		l [ 2 ].setBounds ( 113, 42, 80, 12 );
		m_k [ 1 ].setBounds ( 111, 54, 85, 19 );
		l [ 3 ].setBounds ( 210, 42, 75, 12 );
		m_k [ 2 ].setBounds ( 210, 54, 75, 19 );

		l [ 4 ].setBounds ( 18, 76, 110, 12 );
		m_k [ 3 ].setBounds ( 14, 88, 130, 19 );

		l [ 5 ].setBounds ( 160, 76, 110, 12 );
		m_k [ 4 ].setBounds ( 156, 88, 130, 19 );

		l [ 6 ].setBounds ( 18, 118, 94, 12 );
		m_k [ 5 ].setBounds ( 14, 130, 130, 19 );
		l [ 7 ].setBounds ( 160, 118, 114, 12 );
		m_k [ 6 ].setBounds ( 156, 130, 130, 19 );

		l [ 8 ].setBounds ( 20, 172, 87, 12 );
		m_t [ 0 ].setBounds ( 107, 168, 36, 20 );
		l [ 9 ].setBounds ( 164, 172, 85, 12 );
		m_t [ 1 ].setBounds ( 249, 168, 36, 20 );
		l [ 10 ].setBounds ( 12, 209, 27, 12 );
		m_t [ 2 ].setBounds ( 39, 205, 65, 20 );
		l [ 11 ].setBounds ( 115, 209, 25, 12 );
		m_t [ 3 ].setBounds ( 140, 205, 65, 20 );
		l [ 12 ].setBounds ( 214, 209, 31, 12 );
		m_t [ 4 ].setBounds ( 245, 205, 40, 20 );
		// Every array is now filled, so the listener callbacks may act from here on.
		m_ok = true;
	}
}
