/*
 * Builds the fixed table model behind the file-system picker. The constructor keeps only the file
 * system holding the base configuration source and those after it, marks which of them hold a
 * specific configuration, and maps each name to its row. The picker calls indexOf and
 * indexOfLastActive to choose the row to preselect, and getDescriptorAt to turn the chosen row
 * back into a descriptor. Cells are read straight from the descriptors and flags; edits and
 * listeners are ignored, so no change events are ever sent.
 */
package atg.ui.component;

import atg.nucleus.ConfigurationSource;
import atg.ui.common.DevApp;
import atg.vfs.VirtualFileSystemDescriptor;

import java.util.Hashtable;

import javax.swing.ImageIcon;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableModel;

/**
 * ComponentFileSystemTableModel manages the file systems displayed when
 * choosing the destination of a component's configuration data.  Each row
 * shows whether the file system is read only, its display name, its name and
 * whether it already holds a configuration for the component.
 */
public class ComponentFileSystemTableModel 
  implements TableModel 
{
  //-----------------------------------
  // class members
  //-----------------------------------
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/component/ComponentFileSystemTableModel.java#3 $$Change: 1174377 $";

  public static final ImageIcon PADLOCK_ICON = 
    DevApp.getResourceIcon("padlockIcon");
  public static final ImageIcon CHECK_ICON =
    DevApp.getResourceIcon("checkIcon");

  /**
   * These indices are positions in COLUMN_CLASSES and COLUMN_NAMES, so the three must stay in
   * step; the padlock column comes first.
   */
  public static final int WRITABLE_COLUMN = 0;
  public static final int NAME_COLUMN = 1;
  public static final int PATH_COLUMN = 2;
  public static final int HAS_CONFIG_COLUMN = 3;

  /**
   * The icon columns are declared as ImageIcon so the table draws the icon rather than its text.
   */
  static final Class COLUMN_CLASSES [] = { ImageIcon.class,
					   String.class,
					   String.class,
					   ImageIcon.class };
  
  /**
   * The first header is empty because that column only holds the narrow padlock icon.
   */
  static final String COLUMN_NAMES [] = { "", 
					  DevApp.getResourceString("fileSystemNameText"),
					  DevApp.getResourceString("fileSystemPathText"),
					  DevApp.getResourceString("fileSystemHasConfigurationText") };

  //-----------------------------------
  // member variables
  //-----------------------------------
  
  //-----------------------------------
  /**
   * Contains all the descriptors.
   */
  VirtualFileSystemDescriptor[] mDescriptors;
  
  //-----------------------------------
  /**
   * Contains availablity of configuration for each descriptor.
   */
  boolean[] mHasConfiguration;
  
  //-----------------------------------
  /**
   * Contains the index for each descriptor.
   */
  Hashtable mDescriptorIndex = new Hashtable();
  
  //-----------------------------------
  // constructor
  //-----------------------------------
  public ComponentFileSystemTableModel( VirtualFileSystemDescriptor[] pDescriptors,
					ConfigurationSource[] pSources ) 
  {
    // the base source takes precedence:
    // only it and the file systems after it are shown
    ConfigurationSource baseSource = ConfigurationSource.baseSource( pSources );
    // With a base source, rows start at the descriptor whose name matches its file system; e.g.
    // five descriptors with a match at index 2 give rows 0 to 2 holding descriptors 2 to 4.
    if( baseSource != null ) {
      for( int i = 0; i < pDescriptors.length; i++ )
        if( pDescriptors[i].getName().equals( baseSource.getFileSystemName() ) ) {
          mDescriptors = new VirtualFileSystemDescriptor[pDescriptors.length - i];
          mHasConfiguration = new boolean[mDescriptors.length];
          System.arraycopy( pDescriptors, i, mDescriptors, 0, mDescriptors.length );
          // The index is built from the shifted array, so mDescriptorIndex maps names to row
          // numbers, not to positions in pDescriptors.
          for( int j = 0; j < mDescriptors.length; j++ )
            mDescriptorIndex.put( mDescriptors[j].getName(), new Integer(j) );
          break;
        }
      
      // but it's nice to show the other configurations
      for( int i = 0; i < pSources.length; i++ ) {
        // Only specific sources get a check mark; a source on a file system before the base one is
        // not in the index, gets -1 and is skipped.
        if( pSources[i].isSpecific() ) {
          int j = indexOf( pSources[i].getFileSystemName() );
          if( j >= 0 )
            mHasConfiguration[j] = true;
        }
      }
    }
    // no base source so show everything
    else {
      // Without a base source the array is used as given and no row is marked, so
      // indexOfLastActive returns -1 and the picker's Math.max selects the default update file
      // system's row.
      mDescriptors = pDescriptors;
      for( int i = 0; i < mDescriptors.length; i++ )
        mDescriptorIndex.put( mDescriptors[i].getName(), new Integer(i) );
      mHasConfiguration = new boolean[pDescriptors.length];
    }
  }
  
  //-----------------------------------
  // member methods
  //-----------------------------------
  public VirtualFileSystemDescriptor getDescriptorAt( int rowIndex )
  {
    return mDescriptors[rowIndex];
  }
  
  //-----------------------------------
  public int indexOfLastActive() 
  {
    // Scans from the end so the highest marked row is returned, or -1 when no row has a
    // configuration.
    for( int i = mHasConfiguration.length-1; i >= 0; i-- )
      if( mHasConfiguration[i] )
        return i;
    return -1;
  }
  
  //-----------------------------------
  public int indexOf( String name )
  {
    // A name outside the shown rows gives -1, which loses to any valid index in the picker's
    // Math.max.
    Integer idx = (Integer)mDescriptorIndex.get( name );
    if( idx != null )
      return idx.intValue();
    return -1;
  }

  //-----------------------------------
  public int getRowCount() 
  {
    return mDescriptors.length;
  }
  
  //-----------------------------------
  public int getColumnCount() 
  {
    return COLUMN_CLASSES.length;
  }
  
  //-----------------------------------
  public String getColumnName(int columnIndex) 
  {
    return COLUMN_NAMES[columnIndex];
  }
  
  //-----------------------------------
  public Class getColumnClass(int columnIndex) 
  {
    return COLUMN_CLASSES[columnIndex];
  }
  
  //-----------------------------------
  public boolean isCellEditable(int rowIndex, int columnIndex) 
  {
    return false;
  }
  
  //-----------------------------------
  public Object getValueAt(int rowIndex, int columnIndex) 
  {
    // A column index outside the four known ones falls through to null.
    switch( columnIndex ) {
    case NAME_COLUMN: 
      return mDescriptors[rowIndex].getDisplayName();
    case PATH_COLUMN: 
      return mDescriptors[rowIndex].getName();
    case WRITABLE_COLUMN: 
      // Read-only file systems show the padlock; for writable ones null leaves the cell blank.
      return mDescriptors[rowIndex].isReadOnly() ? PADLOCK_ICON : null;
    case HAS_CONFIG_COLUMN: 
      return mHasConfiguration[rowIndex] ? CHECK_ICON : null;
    }
    return null;
  }
  
  //-----------------------------------
  public void setValueAt(Object aValue, int rowIndex, int columnIndex) 
  {
  }
  
  //-----------------------------------
  public void addTableModelListener(TableModelListener l) 
  {
  }
  
  //-----------------------------------
  public void removeTableModelListener(TableModelListener l) 
  {
  }
}
