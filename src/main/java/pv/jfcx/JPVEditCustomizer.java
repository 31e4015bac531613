/*
 * Provides a JavaBeans customizer panel that edits a JPVEdit target live. setObject builds one
 * fixed, absolutely positioned set of labels, a text field, twelve check boxes, twelve combo boxes
 * and ten buttons, each filled from the target's current property values. The three listener
 * callbacks all pass the event source to doAll, with a key telling which kind of control fired.
 * doAll writes the new value straight into the target and repaints it. The m_ok flag stays false
 * while setObject fills the controls, so the setSelectedIndex calls made during construction never
 * write back into the target.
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

/**
 * Uses a null layout manager: every control is placed by fixed pixel bounds, shifted down by m_top
 * to leave room for the painted title.
 */
public class
 JPVEditCustomizer extends JComponent implements Customizer, KeyListener, ItemListener, ActionListener {

 /**
  * Created in init0 from the constructor, so listeners can register before setObject runs; the
  * Update button fires its event through it.
  */
 protected PropertyChangeSupport m_sup = null;

 /**
  * Set by setObject; doAll dereferences it without checks, which is covered because events are
  * ignored until setObject sets m_ok.
  */
 protected JPVEdit m_targ = null;

 protected JTextField m_txt = null;

 /**
  * Index order matches the cases of the check-box switch in doAll; stays null until the first
  * setObject, which uses it as the already-built marker.
  */
 protected JCheckBox[] m_c = null;

 /**
  * Index order matches the cases of the combo-box switch in doAll.
  */
 protected JComboBox[] m_k = null;

 /**
  * The target's size, saved in setObject and restored by doAll after options that change the
  * component's size.
  */
 protected int m_width = 0;

 protected int m_height = 0;

	/**
	 * Indices 0 to 8 are color buttons whose index selects the getter and setter in doAll; index 9
	 * is the Update button.
	 */
	public JButton[] m_b = null;

	/**
	 * Appended to the title text drawn by paintComponent.
	 */
	public String m_name = "Edit";
	/**
	 * Vertical offset added to every control bound and border box; init0 also sizes the panel to
	 * m_top + 345.
	 */
	public int m_top = 30;
	public Font m_f = new Font("SansSerif", Font.PLAIN, 11);
	public Color m_col = Color.lightGray;
	/**
	 * Event gate: every listener callback returns at once while this is false.
	 */
	public boolean m_ok = false;

 public JPVEditCustomizer() {
  super();
  init0();
 }

 public void actionPerformed(ActionEvent e) {
  // Ignores action events fired before setObject has finished building the controls.
  if (!m_ok) return;
  doAll(e.getSource(), 0);
 }

 public void addPropertyChangeListener(PropertyChangeListener prop) {
  m_sup.addPropertyChangeListener(prop);
 }

 // key: 0 = button pressed, 100 = check box or combo box changed, 200 = text field edited
 public void doAll(Object src, int key) {
	Color ccol;
	int cmnd = key;

	// Button branch: it either edits one color or, for any other button, notifies the listeners.
	if (cmnd == 0) {
	 // Only the nine color buttons are matched here; the Update button matches none and falls
	 // through to the notification below.
	 for (int i = 0; i <= 8; i++) if (src == m_b[i]) {
		  // Background is the default because index 0 has no case in the getter switch.
		  ccol = m_targ.getBackground();
	  switch (i) {
	  case 1: ccol = m_targ.getForeground(); break;
	  case 2: ccol = m_targ.getDisabledForeground(); break;
	  case 3: ccol = m_targ.getBorderColor(); break;
	  case 4: ccol = m_targ.getShadowColor(); break;
	  case 5: ccol = m_targ.getText3DColor(); break;
	  case 6: ccol = m_targ.getCaretColor(); break;
	  case 7: ccol = m_targ.getSelectionForeground(); break;
	  case 8: ccol = m_targ.getSelectionBackground();
      }

	  // showDialog returns null on cancel, in which case the old color is kept.
	  ccol = JColorChooser.showDialog(this, m_b[i].getText(), ccol);
	  // Returning here skips the repaint, and the target keeps its old color.
	  if (ccol == null) return;

	  switch (i) {
	  case 0: m_targ.setBackground(ccol); break;
	  case 1: m_targ.setForeground(ccol); break;
	  case 2: m_targ.setDisabledForeground(ccol); break;
	  case 3: m_targ.setBorderColor(ccol); break;
	  case 4: m_targ.setShadowColor(ccol); break;
	  case 5: m_targ.setText3DColor(ccol); break;
	  case 6: m_targ.setCaretColor(ccol); break;
	  case 7: m_targ.setSelectionForeground(ccol); break;
	  case 8: m_targ.setSelectionBackground(ccol);
      }

      m_targ.repaint();
      return;
     }
	 // no color button: the "Update" button notifies the listeners
	 m_sup.firePropertyChange("", null, null);
     return;
	}

	if (cmnd == 100) {
	 // Searches the check boxes first; a match sets cmnd so the combo-box search below is skipped.
	 for (int i = 0; i < 12; i++) if (src == m_c[i]) {
	  boolean q = m_c[i].isSelected();
	  switch (i) {
	  case 0: m_targ.setAureole(q);
			  // The aureole disables the horizontal and vertical 3D combos, which is the same rule
			  // setObject applies at start-up.
			  m_k[5].setEnabled(!q); m_k[6].setEnabled(!q);
			  break;
	  case 1: m_targ.setCaretHidden(q); break;
	  case 2: m_targ.setCaretInverted(q); break;
	  case 3: m_targ.setEditable(q); break;
	  case 4: m_targ.setEnableUndo(q); break;
	  case 5: m_targ.setAutoResize(q); break;
	  case 6: m_targ.setAutoScroll(q); break;
	  case 7: m_targ.setSelectionInverted(q); break;
	  case 8: m_targ.setSelectionKillByMouse(q); break;
	  case 9: m_targ.setInsertEditMode(q); break;
	  case 10: m_targ.setAllowChangeMode(q); break;
	  case 11:
			  // Look-and-feel colors disable all nine color buttons. When they are switched off
			  // again, the Border button stays disabled if look-and-feel borders are on, as in
			  // setObject.
			  m_targ.setLAF_Colors(q);
			  for (int j = 0; j < 9; j++)
			   m_b[j].setEnabled(!q);
			  if (m_targ.getLAF_Borders()) m_b[3].setEnabled(false);
			  break;
	  }
	  // 1000 matches no later branch, so only the final repaint runs.
	  cmnd = 1000;
	  break;
	 }
	}
	// Still 100 only when no check box matched the source.
	if (cmnd == 100) {
	 for (int i = 0; i < 12; i++) if (src == m_k[i]) {
	  int q = m_k[i].getSelectedIndex();
	  switch (i) {

	  case 0: m_targ.setAlignment(q);
			  break;

	  case 1: m_targ.setCase(q);
			  // Index 0 ("No change") reloads the text from the field, so the target shows the
			  // typed text again.
			  if (q == 0) m_targ.setText(m_txt.getText());
			  break;

      // Post-decrement: combo index 0 turns on look-and-feel borders with style -1, and index k
      // turns them off with style k-1. For example, "Raised 1" at index 12 gives style 11. The
      // Border color button is enabled only for a real style (q > 0) without look-and-feel colors.
      case 2: m_targ.setLAF_Borders(q-- == 0);
			  m_targ.setBorderStyle(q);
			  m_b[3].setEnabled(!m_targ.getLAF_Colors() && q > 0);
			  break;

	  case 3: m_targ.setShadow(q);
			  // Shadow width can only be chosen once a shadow direction other than None is
			  // selected.
			  m_k[4].setEnabled(q > 0);
			  break;
	  case 4: m_targ.setShadowWidth(q);
			  break;

	  // The combo lists offsets -4 to 4, so the index minus 4 is the offset. For example, "Left 2"
	  // at index 2 gives -2, and "None" at index 4 gives 0.
	  case 5: m_targ.setHorizontal3D(q - 4);
			  break;
	  case 6: m_targ.setVertical3D(q - 4);
			  break;

	  case 7: m_targ.setFontStyle(q); break;
      case 8: m_targ.setOdometer(q); break;

	  case 9: m_targ.setSelectionOnFocus(q); break;
	  case 10: m_targ.setSelectionPaint(q); break;

	  case 11:
				// Rate is 320 plus 100 per index, e.g. index 2 gives 520; setObject maps it back
				// with (rate - 300) / 100, giving 2.
				m_targ.setCaretRate(320 + q * 100);
	  }
	  // these options change the size of the component: restore it and relayout
	  if (i > 1 && i < 8) {
		// Cases 2 to 7 (border, shadow, 3D offsets and font style) restore the size saved in
		// setObject and ask the parent to lay out again.
		m_targ.setSize(m_width, m_height);
		m_targ.getParent().doLayout();
	  }
	 }
	}

	if (cmnd == 200) {
	 // Runs on each key release, so the target follows the field keystroke by keystroke.
	 if (src == m_txt) m_targ.setText(m_txt.getText());
	}

	// Reached by every check box, combo box and text event, matched or not.
	m_targ.repaint();
 }

 /**
  * Fixes a 295 by (m_top + 345) size with no layout manager, matching the bounds used in
  * setObject.
  */
 protected void init0() {
  m_sup = new PropertyChangeSupport(this);

  setLayout(null);
  setSize(295, m_top + 345);
  setPreferredSize(new Dimension(295, m_top + 345));
  setOpaque(true);
  setBackground(m_col);
 }

 public void itemStateChanged(ItemEvent e) {
  if (!m_ok) return;
  doAll(e.getSource(), 100);
 }

 public void keyPressed(KeyEvent e) {
 }

 public void keyReleased(KeyEvent e) {
  if (!m_ok) return;
  doAll(e.getSource(), 200);
 }

 public void keyTyped(KeyEvent e) {
 }

 protected void paintComponent(Graphics g) {
  try {
  // The title is drawn twice, white and then black one pixel lower and to the right, giving a
  // raised look.
  String q = new StringBuffer("Widgetworks ").append(m_name).toString();

  g.setFont(new Font("SansSerif", Font.BOLD, 18));
  g.setColor(Color.white);
  g.drawString(q, 2, 13);
  g.setColor(Color.black);
  g.drawString(q, 3, 14);

  g.setFont(new Font("Courier", Font.BOLD, 13));
  String r = "www.widgetworks.example";
  g.drawString(r, 10, 26);

  // Each frame encloses one group of controls placed in setObject; the first covers the text row,
  // from m_top + 12 to m_top + 44.
  PVBorder.draw(g, new Rectangle( 5, m_top + 4, 288, 46), 12386493, m_col);
  PVBorder.draw(g, new Rectangle( 5, m_top + 4 + 52, 288, 46), 12386493, m_col);

  PVBorder.draw(g, new Rectangle( 104, m_top + 4 + 104, 189, 46), 12386493, m_col);
  PVBorder.draw(g, new Rectangle(5, m_top + 4 + 104, 90, 46 + 52), 12386493, m_col);
  PVBorder.draw(g, new Rectangle( 104, m_top + 160, 189, 46), 12386493, m_col);
  PVBorder.draw(g, new Rectangle( 5, m_top + 4 + 52 + 224, 288, 62 + 2), 12386493, m_col);

 } catch (Exception e) { }
}

 public void removePropertyChangeListener(PropertyChangeListener prop) {
  m_sup.removePropertyChangeListener(prop);
 }

 /**
  * The size is saved on every call, but the controls are built only on the first call; later calls
  * change m_targ and the saved size only, and the controls keep their earlier values.
  */
 public void setObject(Object targ) {
  m_targ = (JPVEdit)targ;
  m_width = m_targ.getWidth();
  m_height = m_targ.getHeight();
  if (m_c != null) return;
  // Keeps the event gate closed while the controls are being filled.
  m_ok = false;

  JLabel l[] = new JLabel[17];

  l[0] = new JLabel(" Text");
  l[1] = new JLabel("String");
  l[2] = new JLabel("Alignment");
  l[3] = new JLabel("Case");

  l[4] = new JLabel(" Border & Shadow");
  l[5] = new JLabel("Border");
  l[6] = new JLabel("Shadow Style");
  l[7] = new JLabel("Shadow Width");

  l[8] = new JLabel("Font Style");

  l[9] = new JLabel("Odometer");
  l[10] = new JLabel(" Text 3D Effect");
  l[11] = new JLabel("Horizontal");
  l[12] = new JLabel("Vertical");

  l[13] = new JLabel(" Selection");
  l[14] = new JLabel("On Focus");
  l[15] = new JLabel("Painting");

  l[16] = new JLabel("Caret Rate");

  m_txt = new JTextField(m_targ.getText());
  add(m_txt);
  m_txt.addKeyListener(this);

  m_c = new JCheckBox[12];

  m_c[0] = new JCheckBox("Aureole", m_targ.getAureole());
  m_c[1] = new JCheckBox("Hide Caret", m_targ.getCaretHidden());
  m_c[2] = new JCheckBox("Invert Caret", m_targ.getCaretInverted());
  m_c[3] = new JCheckBox("Editable", m_targ.getEditable());
  m_c[4] = new JCheckBox("EnableUndo", m_targ.getEnableUndo());

  m_c[5] = new JCheckBox("AutoResize", m_targ.getAutoResize());
  m_c[6] = new JCheckBox("AutoScroll", m_targ.getAutoScroll());
  m_c[7] = new JCheckBox("Invert Selection", m_targ.getSelectionInverted());
  m_c[8] = new JCheckBox("KillSelByMouse", m_targ.getSelectionKillByMouse());
  m_c[9] = new JCheckBox("Insert Edit Mode", m_targ.getInsertEditMode());
  m_c[10] = new JCheckBox("AllowModeChange", m_targ.getAllowChangeMode());
  m_c[11] = new JCheckBox("LookAndFeel Colors", m_targ.getLAF_Colors());

  m_k = new JComboBox[12];

  // Adds the 17 labels and, for i up to 11, creates one combo box each; the aureole check box is
  // added here, so the later check-box loop skips index 0.
  for (int i = 0; i < 17; i++) {
   add(l[i]);
   l[i].setFont(m_f);
   l[i].setBackground(m_col);
   l[i].setForeground(Color.black);
   l[i].setOpaque(true);
   if (i <= 11) {
    m_k[i] = new JComboBox();
    add(m_k[i]);
    m_k[i].addItemListener(this);
    m_k[i].setFont(m_f);

    if (i == 6)
     add(m_c[0]);
   }
  }

  m_k[0].addItem("Left");
  m_k[0].addItem("Center");
  m_k[0].addItem("Right");
  m_k[0].setSelectedIndex(m_targ.getAlignment());

  m_k[1].addItem("No change");
  m_k[1].addItem("Upper");
  m_k[1].addItem("Lower");
  m_k[1].setSelectedIndex(m_targ.getCase());

  m_k[2].addItem("LookAndFeel");
  m_k[2].addItem("None");

  for (int i = 1; i < 11; i++) m_k[2].addItem(new StringBuffer("Plane ").append(i).toString());
  for (int i = 1; i < 11; i++) m_k[2].addItem(new StringBuffer("Raised ").append(i).toString());
  for (int i = 1; i < 11; i++) m_k[2].addItem(new StringBuffer("Sunken ").append(i).toString());
  for (int i = 1; i < 11; i++) m_k[2].addItem(new StringBuffer("Outdent ").append(i).toString());
  for (int i = 1; i < 11; i++) m_k[2].addItem(new StringBuffer("Indent ").append(i).toString());
  for (int i = 1; i < 11; i++) m_k[2].addItem(new StringBuffer("Picture ").append(i).toString());

  // index 0 is the look-and-feel border, so border styles are shifted by one
  int style = m_targ.getBorderStyle();
  // Valid styles 0 to 60 map to entries 1 to 61; anything else shows the look-and-feel entry at
  // index 0.
  if (style < 0 || style > 60) style = -1;
  m_k[2].setSelectedIndex(++style);

  m_k[3].addItem("None");
  m_k[3].addItem("Right-Bottom");
  m_k[3].addItem("Left-Bottom");
  m_k[3].addItem("Left-Top");
  m_k[3].addItem("Right-Top");
  m_k[3].setSelectedIndex(m_targ.getShadow());

  m_k[4].addItem("None");
  for (int i = 1; i < 16; i++) m_k[4].addItem(String.valueOf(i));
  m_k[4].setSelectedIndex(m_targ.getShadowWidth());
  m_k[4].setEnabled(m_targ.getShadow() != 0);

  // Lists Left 4 down to Left 1, then None, then Right 1 to 4, so that index equals offset plus 4.
  for (int i = 4; i > 0; i--) {
    m_k[5].addItem(new StringBuffer("Left ").append(i).toString());
  }
  m_k[5].addItem("None");
  for (int i = 1; i < 5; i++) {
    m_k[5].addItem(new StringBuffer("Right ").append(i).toString());
  }
  m_k[5].setSelectedIndex(m_targ.getHorizontal3D() + 4);

  for (int i = 4; i > 0; i--) m_k[6].addItem(new StringBuffer("Top ").append(i).toString());
  m_k[6].addItem("None");
  for (int i = 1; i < 5; i++) m_k[6].addItem(new StringBuffer("Bottom ").append(i).toString());
  m_k[6].setSelectedIndex(m_targ.getVertical3D() + 4);

  m_k[7].addItem("Normal");
  m_k[7].addItem("Formatted");
  m_k[7].addItem("Format Lines");
  m_k[7].addItem("LED");
  m_k[7].addItem("LED Bold");
  m_k[7].setSelectedIndex(m_targ.getFontStyle());

  m_k[8].addItem("None");
  m_k[8].addItem("Light Top");
  m_k[8].addItem("Light Center");
  m_k[8].addItem("Light Bottom");

  m_k[8].addItem("Normal Top");
  m_k[8].addItem("Normal Center");
  m_k[8].addItem("Normal Bottom");

  m_k[8].addItem("Dark Top");
  m_k[8].addItem("Dark Center");
  m_k[8].addItem("Dark Bottom");
  m_k[8].setSelectedIndex(m_targ.getOdometer());

  m_k[9].addItem("Restore Old");
  m_k[9].addItem("Select All");
  m_k[9].addItem("None, CaretEnd");
  m_k[9].addItem("None, CaretStart");
  m_k[9].setSelectedIndex(m_targ.getSelectionOnFocus());

  m_k[10].addItem("On Focus");
  m_k[10].addItem("Always");
  m_k[10].addItem("Never");
  m_k[10].setSelectedIndex(m_targ.getSelectionPaint());

  m_k[11].addItem("310 ms");
  m_k[11].addItem("410 ms");
  m_k[11].addItem("510 ms");
  m_k[11].addItem("610 ms");
  // Inverse of the rate formula in doAll; for example, 420 ms selects index 1.
  m_k[11].setSelectedIndex((m_targ.getCaretRate() - 300) / 100);

  for (int i = 0; i < 12; i++) {
	// the aureole check box was added together with the combo boxes above
	if (i > 0)
	{
	 add(m_c[i]);
	 // Grid of four rows: column (i+1)/4 and row (i+1)%4, and boxes 7 to 10 are 35 pixels wider.
	 // For example, i = 5 lands at x 97, y m_top + 242, width 85.
	 m_c[i].setBounds(12 + (i + 1) / 4 * 85, m_top + 210 + (i + 1) % 4 * 16, 85 + i / 7 * 35, 15);
	}
	m_c[i].addItemListener(this);
	m_c[i].setFont(m_f);
	m_c[i].setBackground(m_col);
  }

  l[0].setBounds(11, m_top, 27, 12);
  l[1].setBounds(14, m_top + 12, 70, 12);
  m_txt.setBounds(12, m_top + 24, 93, 19);

  l[2].setBounds(113, m_top + 12, 80, 12);
  m_k[0].setBounds(111, m_top + 24, 85, 20);

  l[3].setBounds(202, m_top + 12, 85, 12);
  m_k[1].setBounds(200, m_top + 24, 85, 20);

  l[4].setBounds(11, m_top + 52, 93, 12);

  l[5].setBounds(14, m_top + 64, 75, 12);
  m_k[2].setBounds(12, m_top + 76, 93, 20);

  l[6].setBounds(113, m_top + 64, 80, 12);
  m_k[3].setBounds(111, m_top + 76, 85, 20);

  l[7].setBounds(200, m_top + 64, 85, 12);
  m_k[4].setBounds(200, m_top + 76, 85, 20);

  l[8].setBounds(113, m_top + 116, 80, 12);
  m_k[7].setBounds(111, m_top + 128, 85, 20);

  l[9].setBounds(202, m_top + 116, 85, 12);
  m_k[8].setBounds(200, m_top + 128, 85, 20);

  l[13].setBounds(110, m_top + 156, 50, 12);
  l[14].setBounds(113, m_top + 168, 80, 12);
  m_k[9].setBounds(111, m_top + 180, 85, 20);

  l[15].setBounds(202, m_top + 168, 85, 12);
  m_k[10].setBounds(200, m_top + 180, 85, 20);

  l[10].setBounds(11, m_top + 104, 75, 12);
  l[11].setBounds(14, m_top + 116, 75, 12);
  m_k[5].setBounds(12, m_top + 128, 75, 20);

  l[12].setBounds(14, m_top +  149, 75, 12);
  m_k[6].setBounds(12, m_top + 161, 75, 20);

  m_c[0].setBounds(12, m_top + 184, 75, 16);

  m_k[5].setEnabled(!m_targ.getAureole());
  m_k[6].setEnabled(!m_targ.getAureole());

  l[16].setBounds(11, m_top + 208, 71, 12);
  m_k[11].setBounds(12, m_top + 220,  73, 20);

  // Replaces the grid position given to this box in the loop above.
  m_c[11].setBounds(30, m_top + 274, 119, 15);

m_b = new JButton[10];

  m_b[0] = new JButton("Background");
  m_b[1] = new JButton("Foreground");
  m_b[2] = new JButton("Disabled");
  m_b[3] = new JButton("Border");

  m_b[4] = new JButton("Shadow");
  m_b[5] = new JButton("Text3D");

  m_b[6] = new JButton("Caret");
  m_b[7] = new JButton("SelForegr");
  m_b[8] = new JButton("SelBackgr");
  m_b[9] = new JButton("Update");

  for (int i = 0; i < 10; i++) {
   m_b[i].setFont(m_f);
   add(m_b[i]);
   m_b[i].addActionListener(this);

   // Update sits at the top right, outside the m_top offset. The color buttons go three per row:
   // for example, i = 4 lands at x 103, y m_top + 307.
   if (i == 9) {m_b[i].setBounds(217, 0,  75, 16); m_b[i].setBackground(Color.orange);}
   else
   {m_b[i].setBounds(10 + i % 3 * 93, m_top + 290 + i / 3 * 17,  92, 15); m_b[i].setEnabled(!m_targ.getLAF_Colors());}
  }

  // Look-and-feel borders leave no border color to edit.
  if (m_targ.getLAF_Borders()) m_b[3].setEnabled(false);

  // Opens the event gate only after every control holds the target's current values.
  m_ok = true;
 }

}
