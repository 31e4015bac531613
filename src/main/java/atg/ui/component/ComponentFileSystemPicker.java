package atg.ui.component;

import atg.nucleus.ConfigurationSource;
import atg.ui.common.DevApp;
import atg.ui.common.DevSecurityDialog;
import atg.ui.common.DevTable;
import atg.ui.common.Picker;
import atg.ui.common.UIUtilities;
import atg.ui.common.model.ProjectModel;
import atg.ui.component.model.ComponentTreeObject;
import atg.vfs.VirtualFileSystemDescriptor;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * Modal dialog used to select a destination VirtualFileSystem for the
 * configuration of a component.  The file systems are listed in a table
 * showing whether each one is read only and whether it already holds a
 * configuration for the component.
 */
public class ComponentFileSystemPicker 
  extends Picker 
{
  //-----------------------------------
  // class members
  //-----------------------------------
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/component/ComponentFileSystemPicker.java#3 $$Change: 1174377 $";

  static final String PICKER_TITLE = 
    DevApp.getResourceString("componentSystemPickerTitle");
  static final Dimension TABLE_VIEWPORT_SIZE = 
    DevApp.getResourceSize("componentSystemTableViewportSize");

  //-----------------------------------
  // member variables
  //-----------------------------------

  //-----------------------------------
  /**
   * The ComponentTreeObject source of the configuration.
   */
  ComponentTreeObject mComponent;
  
  //-----------------------------------
  /**
   * The last selected descriptor.
   */
  VirtualFileSystemDescriptor mSelectedDescriptor;
  
  //-----------------------------------
  /**
   * Table model for file systems.
   */
  ComponentFileSystemTableModel mFileSystemTableModel;
  
  //-----------------------------------
  /**
   * Table for displaying file systems.
   */
  DevTable mFileSystemTable;
  
  //-----------------------------------
  // Constructors
  //-----------------------------------

  //-----------------------------------
  /**
   * Create new ComponentFileSystemPicker.
   */
  public ComponentFileSystemPicker( Frame pFrame, 
				    ComponentTreeObject pComponent,
				    ProjectModel pModel ) 
  {
    // mComponent must be set before createPicker runs, because building the table reads the
    // component's pathname.
    super( pFrame, pModel );
    mComponent = pComponent;
    setTitle( PICKER_TITLE );
    createPicker();
  }

  //-----------------------------------
  // member methods
  //-----------------------------------

  //-----------------------------------
  /**
   * Create picker dialog.
   */
  public void createPicker() 
  {
    // The table goes in grid row 0 and the buttons in row 1, so the buttons sit below the list.
    createFileSystemTable( 0, 0, 1, 1 );
    createButtonPanel( 0, 1, 1, 1 );
    // give the table the focus the first time the window is activated
    addWindowListener( new WindowAdapter() 
    {
      boolean gotFocus = false;
      public void windowActivated( WindowEvent we ) 
      {
        if( !gotFocus && mFileSystemTable != null ) {
          mFileSystemTable.requestFocus();
          gotFocus = true;
        }
      }
    });
  }

  //-----------------------------------
  void createFileSystemTable( int gridx, int gridy, int gridwidth, int gridheight )
  {
  try {
    VirtualFileSystemDescriptor[] fileSystems = 
      mModel.getComponentClient().getConfigFileSystemDescriptors();

    VirtualFileSystemDescriptor defaultSystem = mModel.getComponentClient().getDefaultUpdateDescriptor();

    // determine which file systems already have configurations
    ConfigurationSource[] sources = 
      mModel.getComponentClient().getConfigurationSources( mComponent.getPathname() );
    // The model can drop the file systems before the base configuration source, so row numbers
    // need not match positions in fileSystems.
    mFileSystemTableModel = 
      new ComponentFileSystemTableModel( fileSystems, sources );
    mFileSystemTable = new DevTable( mFileSystemTableModel );
    mFileSystemTable.setSelectionMode( ListSelectionModel.SINGLE_SELECTION );
    mFileSystemTable.setShowGrid( false );
    mFileSystemTable.setIntercellSpacing( new Dimension( 0, 1 ) );
    mFileSystemTable.setPreferredScrollableViewportSize( TABLE_VIEWPORT_SIZE );

    TableColumnModel cm = mFileSystemTable.getColumnModel();
    TableColumn c = cm.getColumn( ComponentFileSystemTableModel.NAME_COLUMN );
    c.setMinWidth( 180 );
    c = cm.getColumn( ComponentFileSystemTableModel.PATH_COLUMN );
    c.setMinWidth( 150 );
    c = cm.getColumn( ComponentFileSystemTableModel.WRITABLE_COLUMN );
    // Equal minimum and maximum fix the padlock column at 16 pixels.
    c.setMinWidth( 16 );
    c.setMaxWidth( 16 );
    c = cm.getColumn( ComponentFileSystemTableModel.HAS_CONFIG_COLUMN );
    // Sizing the column to its header and then pinning its minimum and maximum to that width keeps
    // the check column from growing when the dialog is resized.
    c.sizeWidthToFit();
    c.setMinWidth( c.getWidth() );
    c.setMaxWidth( c.getWidth() );

    // select the later of the last file system with a configuration
    // and the default update file system
    int sel = Math.max( mFileSystemTableModel.indexOfLastActive(),
			mFileSystemTableModel.indexOf(defaultSystem.getName()) );
    // Both indexes are row numbers in the same model, so the larger is the row further down the
    // list. A lookup that finds nothing gives -1, so the other index wins whenever it is a real
    // row.
    mFileSystemTable.setRowSelectionInterval( sel, sel );

    JScrollPane tableScroll = new JScrollPane( mFileSystemTable );
    
    GridBagConstraints gbc = UIUtilities.createGridBagConstraints( gridx, gridy,
      					      	                   gridwidth, gridheight );
    // Full weights and BOTH fill give the table all extra space when the dialog grows.
    gbc.weightx = 1.0;
    gbc.weighty = 1.0;
    gbc.fill = GridBagConstraints.BOTH;
    gbc.insets = new Insets( 10, 10, 10, 10 );
    getContentPane().add( tableScroll, gbc );
  }
  catch( atg.security.SecurityException se ) {
    // When access is refused, the security dialog is shown and no table is added to the content
    // pane.
    DevSecurityDialog.showSecurityDialog( this, se );
  }
  }

  //-----------------------------------
  /**
   * Return the last file system selected.
   */
  public VirtualFileSystemDescriptor getSelectedDescriptor() 
  {
    return mSelectedDescriptor;
  }

  //-----------------------------------
  /**
   * OK button override.
   */
  public void ok( ActionEvent e ) 
  {
    int row = ( mFileSystemTable != null ) ? mFileSystemTable.getSelectedRow() : -1;
    // With no row selected, mSelectedDescriptor keeps its earlier value, which is null unless a
    // previous OK set it.
    if( row >= 0 )
      mSelectedDescriptor = mFileSystemTableModel.getDescriptorAt( row );
    // The selection is read before handing over to Picker.ok.
    super.ok( e );
  }
  
  //-----------------------------------
  /**
   * Return a descriptor selected by the user.  Displays a modal dialog
   * asking the user to select a descriptor from a list.
   */
  public VirtualFileSystemDescriptor getComponentFileSystemDescriptor() 
  {
    // Unlike the static variant, this neither packs nor positions the dialog before showing it.
    show();
    return getSelectedDescriptor();
  }
  
  //-----------------------------------
  /**
   * Return a descriptor selected by the user.  Displays a modal dialog
   * asking the user to select a descriptor from a list.
   * If the user cancels the selection, null is returned.
   */
  public static VirtualFileSystemDescriptor getComponentFileSystemDescriptor( Frame pParent,
									      ComponentTreeObject pComponent,
									      ProjectModel pModel ) 
  {
    ComponentFileSystemPicker picker = 
      new ComponentFileSystemPicker( pParent, pComponent, pModel );
    // The dialog is packed before it is positioned, so it is placed with its final size, which
    // comes from the table's preferred viewport.
    picker.pack();
    UIUtilities.positionDialog(picker);
    // The dialog is modal, so show returns only after it closes; the selection read next reflects
    // OK or cancel.
    picker.show();
    return picker.getSelectedDescriptor();
  }
  
  //-----------------------------------
  /**
   * Return the default for a component.
   */
  public static VirtualFileSystemDescriptor getDefaultComponentFileSystemDescriptor( ComponentTreeObject pComponent,
										     ProjectModel pModel ) {
    try {
    VirtualFileSystemDescriptor[] fileSystems = 
      pModel.getComponentClient().getConfigFileSystemDescriptors();
    VirtualFileSystemDescriptor defaultSystem = pModel.getComponentClient().getDefaultUpdateDescriptor();

    ConfigurationSource[] sources = 
      pModel.getComponentClient().getConfigurationSources( pComponent.getPathname() );
    ComponentFileSystemTableModel model = 
      new ComponentFileSystemTableModel( fileSystems, sources );

    // select the later of the last file system with a configuration
    // and the default update file system
    int sel = Math.max( model.indexOfLastActive(),
			model.indexOf(defaultSystem.getName()) );
    // This builds the same model the dialog uses and applies the same selection rule, without
    // showing any window.
    return model.getDescriptorAt( sel );
    }
    catch(atg.security.SecurityException se) {
      DevSecurityDialog.showSecurityDialog(se);
    }
    // This is reached only after a SecurityException, so callers get null.
    return null;
  }
}
