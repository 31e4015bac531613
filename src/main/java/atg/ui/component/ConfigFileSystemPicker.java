package atg.ui.component;

import atg.ui.common.DevApp;
import atg.ui.common.DevTable;
import atg.ui.common.Picker;
import atg.ui.common.UIUtilities;
import atg.ui.common.model.ProjectModel;
import atg.vfs.VirtualFileSystemDescriptor;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

// A picker that displays the configuration file systems available 
// for editing.

public class ConfigFileSystemPicker extends Picker
{
  /**
   * Class identification
   */
  public static String CLASS_VERSION = 
    "$Id: //product/DAS/version/11.2/Java/atg/ui/component/ConfigFileSystemPicker.java#3 $$Change: 1174377 $";

  static final String PICKER_TITLE =
    DevApp.getResourceString("configSystemPickerTitle");
  static final Dimension TABLE_VIEWPORT_SIZE =
    DevApp.getResourceSize("componentSystemTableViewportSize");

  // Configuration
  //
  boolean mWritableOnly;
  VirtualFileSystemDescriptor mSelectedDescriptor;

  // Display
  //
  ConfigFileSystemTableModel mFileSystemTableModel;
  DevTable mFileSystemTable;

  //-------------------------------------
  // CONSTRUCTORS
  //-------------------------------------

  /**
   * Constructs a new <code>ConfigFileSystemPicker</code>.
   * 
   * @param pFrame the parent for the picker.
   * @param pModel the project model containing the file systems to display.
   * @param pWritableOnly set to <code>true</code> if only writable file systems are displayed,
   *   <code>false</code> to display all file systems.
   */
  public ConfigFileSystemPicker(Frame pFrame, ProjectModel pModel, boolean pWritableOnly) {
    super(pFrame, pModel);

    mWritableOnly = pWritableOnly;
    setTitle(PICKER_TITLE);

    createPicker();
  }

  //-------------------------------------
  // MEMBER FUNCTIONS
  //-------------------------------------

  public void createPicker() {

    //------------------------
    // Create GUI components
    //------------------------
    
    // Table of configuration file systems to edit.
    //
    createFileSystemTable(0,0,1,1);

    // Info Label
    //
    createLabel(0,1,1,1,"configSystemPickerInfoMessage");
    
    // Button panel
    //
    createButtonPanel(0,2,1,1,"configSystemPickerHelpID");
  }

  // Create the file system table displaying the configuration file systems
  // that can be selected.

  void createFileSystemTable(int gridx, int gridy, int gridwidth, int gridheight) {
    VirtualFileSystemDescriptor[] fileSystems = mModel.getComponentClient().getConfigFileSystemDescriptors();
    mFileSystemTableModel = new ConfigFileSystemTableModel(fileSystems);
    mFileSystemTable = new DevTable(mFileSystemTableModel);
    // OK is enabled only for a selected row whose file system is writable, or when read-only
    // systems are allowed. With no selection OK stays disabled, so ok() normally sees a valid row.
    mFileSystemTable.getSelectionModel().addListSelectionListener
      (new ListSelectionListener() {
          public void valueChanged(ListSelectionEvent e) {
            int row = mFileSystemTable.getSelectedRow();
            if (row >= 0) {
              VirtualFileSystemDescriptor vfsd =
                mFileSystemTableModel.getDescriptorAt(row);
                getOkButton().setEnabled(!(vfsd.isReadOnly()) ||
                                         !mWritableOnly);
            }
            else {
              getOkButton().setEnabled(false);
            }
          }
        });

    // Single selection keeps getSelectedRow the one descriptor that ok() returns.
    mFileSystemTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    mFileSystemTable.setShowGrid(false);
    mFileSystemTable.setIntercellSpacing(new Dimension(0, 1));
    mFileSystemTable.setPreferredScrollableViewportSize(TABLE_VIEWPORT_SIZE);

    // Determine column widths.
    TableColumnModel cm = mFileSystemTable.getColumnModel();
    TableColumn column;

    // The icon column.
    column = cm.getColumn(ConfigFileSystemTableModel.WRITABLE_COLUMN);
    // Equal min and max widths fix the padlock icon column at 16 pixels.
    column.setMinWidth(16);
    column.setMaxWidth(16);

    // The file system name.
    column = cm.getColumn(ConfigFileSystemTableModel.NAME_COLUMN);
    column.setMinWidth(180);

    // The path column.
    column = cm.getColumn(ConfigFileSystemTableModel.PATH_COLUMN);
    column.setMinWidth(150);

    // Passing column count 3 (PATH_COLUMN + 1) resizes every column together to fit the viewport.
    mFileSystemTable.sizeColumnsToFit(ConfigFileSystemTableModel.PATH_COLUMN + 1);

    JScrollPane tableScroll = new JScrollPane(mFileSystemTable);
    // Matching the viewport to the table background hides the empty area below the last row.
    tableScroll.getViewport().setBackground(mFileSystemTable.getBackground());

    //------------------------
    // Add table to dialog.
    //------------------------
    GridBagConstraints gbc = UIUtilities.createGridBagConstraints(gridx,gridy,gridwidth,gridheight);
    gbc.weightx = 1.0;
    gbc.weighty = 1.0;
    gbc.fill = gbc.BOTH;
    gbc.insets = new Insets(10,5,10,5);
    getContentPane().add(tableScroll, gbc);
  }

  /**
   * Selects the specified file system in the filesystem table.  
   *
   * @param pDescriptor the file system descriptor to select.
   */
  public void selectDescriptor(VirtualFileSystemDescriptor pDescriptor) {
    // Matching is by file system name, not descriptor identity; a name that is not in the table
    // leaves the selection unchanged. A null pDescriptor throws.
    int index = mFileSystemTableModel.indexOf(pDescriptor.getName());
    if (index >= 0) {
      mFileSystemTable.setRowSelectionInterval(index, index);
      mFileSystemTable.ensureRowIsVisible(index);
    }
  }

  /**
   * Returns the file system descriptor selected by the user.  A return
   * value of <code>null</code> means that the user didn't choose a file
   * system.
   *
   * @return the file system descriptor chosen by the user.
   */
  public VirtualFileSystemDescriptor getSelectedDescriptor() {
    return mSelectedDescriptor;
  }

  /**
   * Records the file system chosen by the user.
   *
   * @param pEvent the action event that occurred for this picker.
   */
  public void ok(java.awt.event.ActionEvent pEvent) {
    int row = mFileSystemTable.getSelectedRow();
    if (row >= 0) {
      // If nothing is selected, mSelectedDescriptor keeps its earlier value, which is null on a
      // first use.
      mSelectedDescriptor = mFileSystemTableModel.getDescriptorAt(row);
    }
    super.ok(pEvent);
  }
  
  public VirtualFileSystemDescriptor getConfigFileSystemDescriptor() {
    // Returns only after the dialog closes, if the Picker is modal, which lets the result be read
    // straight after show.
    show();
    return getSelectedDescriptor();
  }

  /**
   * Queries the user to select the configuration file system to use
   * for editing.
   *
   * @param pParent the parent of the file system picker.
   * @param pModel the project model containing the file systems
   *   to choose from.
   * @param pWritableOnly set to <code>true</code> if only file systems
   *   that can be edited can be chosen.
   * @param pDefaultDescriptor initially select this file system.
   *   
   * @return the file system descriptor chosen by the user.  Returns
   *   <code>null</code> if the user cancelled the dialog or if the
   *   model didn't contain any configuration file systems.
   */
  public static VirtualFileSystemDescriptor 
    getConfigFileSystemDescriptor(Frame pParent, 
                                  ProjectModel pModel,
                                  boolean pWritableOnly,
                                  VirtualFileSystemDescriptor pDefaultDescriptor)
  {
    ConfigFileSystemPicker picker = 
      new ConfigFileSystemPicker(pParent, pModel, pWritableOnly);
    // Selecting the default row fires the selection listener, so OK is enabled or disabled to
    // match that row before the dialog opens.
    picker.selectDescriptor(pDefaultDescriptor);
    picker.pack();
    UIUtilities.positionDialog(picker);
    picker.show();
    return picker.getSelectedDescriptor();
  }
}
