package atg.ui.common.propeditor;

import atg.ui.common.CommittableEditor;
import atg.ui.common.DevApp;
import atg.ui.common.DevButton;
import atg.ui.common.DevOptionPane;
import atg.ui.common.UIUtilities;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

/**
 * <code>MapEditor</code> is a component intended to display and edit
 * properties whose values are instances of java.util.Map.
 * <p>
 * Like other editors, MapEditor implements <code>CommittableEditor</code> to
 * signify to other components that they must call <code>stopEditing</code>
 * before saving the edited value of this component.
 * 
 */
public class MapEditor extends JPanel implements ActionListener, CommittableEditor {
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/common/propeditor/MapEditor.java#3 $$Change: 1174377 $";
  /** argument to the getString methods for JButton add text */
  final static String ADD_TEXT = DevApp.getResourceString("dictAdd");

  /** argument to the getString methods for JButton remove text */
  final static String REMOVE_TEXT = DevApp.getResourceString("dictRemove");

  protected JButton mAddButton;

  protected JButton mRemoveButton;

  protected MapTable mMapTable;

  /**
   * Constructs a <code>MapEditor</code> using the specified parameters.
   * 
   * @param pTableConfig
   *          the table configuration
   * @param pModel
   *          the map table model
   */
  public MapEditor(PropertyTableConfiguration pTableConfig, MapTableModel pModel) {
    mMapTable = new MapTable(pTableConfig);
    mMapTable.setModel(pModel);
    createMapEditor();
  }

  /**
   * Constructs a <code>MapEditor</code> using the specified argument.
   * 
   * @param table
   *          The <code>MapTable</code> to contain the edited values
   */
  public MapEditor(MapTable table) {
    mMapTable = table;
    createMapEditor();
  }

  /**
   * Lays out the table and the add and remove buttons.
   */
  public void createMapEditor() {
    // Called by both constructors; calling it again would add a second set of components.
    setLayout(new BorderLayout(5, 5));
    setBorder(UIUtilities.createGeneralPaneBorder());

    JScrollPane scrollPane = new JScrollPane(mMapTable);
    scrollPane.getViewport().setBackground(Color.white);
    add(scrollPane, BorderLayout.CENTER);

    JPanel buttonPanel = new JPanel(new GridLayout(0, 1, 5, 5));
    mAddButton = new DevButton(ADD_TEXT, SwingConstants.LEFT);
    mAddButton.addActionListener(this);
    buttonPanel.add(mAddButton);
    mRemoveButton = new DevButton(REMOVE_TEXT, SwingConstants.LEFT);
    mRemoveButton.addActionListener(this);
    buttonPanel.add(mRemoveButton);

    JPanel sidePanel = new JPanel();
    sidePanel.setLayout(new BorderLayout());
    sidePanel.add(buttonPanel, BorderLayout.NORTH);
    add(sidePanel, BorderLayout.EAST);
  }

  /**
   * @see java.awt.event.ActionListener#actionPerformed(ActionEvent)
   */
  public void actionPerformed(ActionEvent pEvent) {
    // A pending cell edit is committed first so that adding or removing a row does not lose or
    // misplace it.
    mMapTable.stopEditing();
    if (pEvent.getSource() == this.mAddButton) {
      this.addNewElement();
    } else if (pEvent.getSource() == this.mRemoveButton) {
      this.removeSelectedElement();
    }
  }

  /**
   * Prompts for a key and adds it to the map.
   */
  protected void addNewElement() {
    String name = (String)DevOptionPane.showInputDialog(this,
        DevApp.getResourceString("dictNewElementPrompt"), DevApp
            .getResourceString("dictNewElementTitle"),
        JOptionPane.PLAIN_MESSAGE, null, null, "");
    // Blank or cancelled input is ignored, and keys are stored trimmed.
    if ((name != null) && (name.trim().length() > 0)) {
      mMapTable.addKey(name.trim());
    }

    // bring the enclosing window back to the front
    SwingUtilities.invokeLater(new Runnable() {
      public void run() {
        UIUtilities.getWindowAncestor(MapEditor.this).toFront();
    }});
  }

  /**
   * Removes the selected row from the map.
   */
  protected void removeSelectedElement() {
    int row = mMapTable.getSelectedRow();
    // Does nothing when no row is selected.
    if (row >= 0)
      mMapTable.removeElement(row);
  }

  /**
   * getContents returns the contents of the editor (the component's current
   * property value)
   * 
   * @return java.util.Map
   */
  public java.util.Map getContents() {
    return mMapTable.getContents();
  }

  /**
   * Getter for property mapTable.
   * 
   * @return the MapTable containing the contents for this map
   */
  public MapTable getMapTable() {
    return mMapTable;
  }

  /**
   * Saves the contents of the component so that the component's current
   * property value can be accessed via <code>getContents</code>
   */
  public void stopEditing() {
    mMapTable.stopEditing();
  }
}
