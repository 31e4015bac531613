package atg.ui.support;

import atg.nucleus.ConfigurationSource;
import atg.nucleus.DynamoEnv;
import atg.ui.common.FontUtilities;
import atg.ui.common.UIUtilities;
import atg.ui.common.model.ProjectModel;
import atg.ui.component.ComponentPicker;
import atg.ui.component.model.ComponentClient;
import atg.ui.component.model.ComponentTreeObject;
import atg.ui.hub.Hub;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * This panel show a list of components to be included as attachments to the 
 * support request.  These components are retrieved from the Component Browser.  
 * The panel also include a 'add' button (for adding new components), a 
 * 'remove' button (for removing an existing component from the list) and a 
 * 'remove all' button (for clearing the list altogether).
 */
public class ComponentsListPanel extends JPanel {
  //-----------------------------------
  // class members
  //-----------------------------------  
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/support/ComponentsListPanel.java#3 $$Change: 1174377 $";

  public static final String KEY_ADD_BUTTON_LABEL 
  = "addButtonLabel";
  public static final String KEY_REMOVE_BUTTON_LABEL 
  = "removeButtonLabel";
  public static final String KEY_REMOVE_ALL_BUTTON_LABEL
  = "removeAllButtonLabel";
  public static final String KEY_COMPONENT_PICKER_TITLE
  = "componentPickerTitle";

  public static final Font KEY_FONT_LABEL = FontUtilities.getDefaultFont();
  
  public static final String DYN_HOME_PROPERTY = "atg.dynamo.home";
  public static final String DATA_DIR_NAME = "data";
  public static final String TEMP_CONFIG_DIRECTORY_NAME = 
                                             "supportConfigTemp";

  //-----------------------------------
  // member variables
  //-----------------------------------  
  
  private JList mComponentList;
  private Vector mComponents = new Vector();
  private Vector mComponentNames = new Vector();
  private JComponent mParent;
  private File mTempDirectory;
  private ComponentPicker mPicker;
  private String mPickerView;

  public ComponentsListPanel(JComponent pParent) {
    mParent = pParent;
    init();
  }

  /**
   * Initializes the panel.
   */
  private void init() {
    mPicker = new ComponentPicker(Hub.getHub(), 
                                  Hub.getHub().getProjectModel());
    mPicker.createPicker();
    mPicker.pack();

    setLayout(new GridBagLayout());
    Insets standardInsets = new Insets(2, 2, 2, 2);
    // component list
    mComponentList = new JList(mComponentNames);
    JScrollPane scrollPane = new JScrollPane(mComponentList);
    GridBagConstraints gbc = new GridBagConstraints(0, 0, 3, 1, 1.0, 1.0,
      GridBagConstraints.CENTER, 
      GridBagConstraints.BOTH,
      standardInsets,
      0, 0);
    scrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
    add(scrollPane, gbc);

    // add new component button
    gbc = new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0,
      GridBagConstraints.EAST,
      GridBagConstraints.BOTH,
      standardInsets,
      0, 0);
    JButton addButton = new JButton(SupportResources.getString(KEY_ADD_BUTTON_LABEL));
    addButton.setFont(KEY_FONT_LABEL);
    add(addButton, gbc);
    addButton.addActionListener(new java.awt.event.ActionListener() {
        public void actionPerformed(java.awt.event.ActionEvent e) {
          UIUtilities.positionDialog(mPicker);
          mPicker.setCurrentView(mPickerView);
          mPicker.show();
          ComponentTreeObject comp = mPicker.getSelectedComponent();

          // i guess if they canceled, the result is null
          if (comp != null && !mComponents.contains(comp)) {
             // The picker view is remembered only after a component is accepted, so the next add
             // reopens where the user last picked something.
             mPickerView = mPicker.getCurrentView();
             mComponents.add(comp);
             mComponentNames.add(comp.getPathname());
             // The list is given the Vector again so it sees the change. The JList does not watch
             // the Vector for edits.
             mComponentList.setListData(mComponentNames);
          }
        }
      }
    );

    // remove component button
    gbc = new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0,
      GridBagConstraints.CENTER,
      GridBagConstraints.BOTH,
      standardInsets, 0, 0);
    JButton removeButton = new JButton(SupportResources.getString(KEY_REMOVE_BUTTON_LABEL));
    removeButton.setFont(KEY_FONT_LABEL);
    add(removeButton, gbc);
    removeButton.addActionListener(new java.awt.event.ActionListener() {
        public void actionPerformed(java.awt.event.ActionEvent e) {
          // mComponentNames holds pathnames, so the selection is matched back to components by
          // pathname.
          Object[] values = mComponentList.getSelectedValues();
          for (int i = 0; i < values.length; i++) {
            mComponentNames.remove(values[i]);
            // After remove(j) the next element moves into slot j and this loop skips it. That is
            // harmless only while pathnames stay unique, which the add button's contains check is
            // meant to keep.
            for (int j = 0; j < mComponents.size(); j++) {
              if (((ComponentTreeObject) mComponents.elementAt(j)).getPathname().equals(values[i])) {
                mComponents.remove(j);
              }
            }
          }
          mComponentList.setListData(mComponentNames);
        }
      }
    );

    // remove all button
    gbc = new GridBagConstraints(2, 1, 1, 1, 1.0, 0.0,
      GridBagConstraints.WEST,
      GridBagConstraints.BOTH,
      standardInsets, 0, 0);
    JButton removeAllButton = new JButton(SupportResources.getString(KEY_REMOVE_ALL_BUTTON_LABEL));
    add(removeAllButton, gbc);
    removeAllButton.setFont(KEY_FONT_LABEL);
    removeAllButton.addActionListener(new java.awt.event.ActionListener() {
        public void actionPerformed(java.awt.event.ActionEvent e) {
          mComponentNames.clear();
          mComponents.clear();
          mComponentList.setListData(mComponentNames);
        }
      }
    );
  }
  
  /**
   * This method generates list of files, one for each selected component,
   * constructed from the components .properties file(s).  This method first
   * ensures the existence of the 'data' directory, creating it if it doesn't
   * exist yet, and then creates a temp directory under  it to hold the
   * generated files.
   * 
   * @return File[] this panel's list of component Files 
   */
  public File[] getFiles() {
    try {
      Vector configFiles = new Vector();
      File dataDir;
      // Look for a directory called data immediately beneath the 
      // DYNAMO_HOME directory
      if (DynamoEnv.getProperty(DYN_HOME_PROPERTY) != null) {
        File homeDir = new File(DynamoEnv.getProperty(DYN_HOME_PROPERTY));
        dataDir = new File(homeDir, DATA_DIR_NAME);
      }
      else {
        // DYNAMO_HOME isn't set, so look for it in the current dir
        dataDir = new File(DATA_DIR_NAME);
      }
      // mkdir creates one level only and its result is not checked. A missing parent shows up
      // later as an IOException from createNewFile, and the method then returns null.
      if (!dataDir.exists())
        dataDir.mkdir();

      // create a temporary directory to put the files in
      mTempDirectory = new File(dataDir, TEMP_CONFIG_DIRECTORY_NAME);
      if (!mTempDirectory.exists()) 
        mTempDirectory.mkdir();
  
      ProjectModel pm = Hub.getHub().getProjectModel();
      ComponentClient compClient = pm.getComponentClient();
  
    
      for (int j = 0; j < mComponents.size(); j++) {
        // A SecurityException skips only this component. Any files made before it stay in the
        // result.
        try {
          ComponentTreeObject cto = (ComponentTreeObject) mComponents.elementAt(j);
          // The component's parent pathname becomes nested folders under the temp directory, so
          // components with the same name in different places do not overwrite each other.
          File compPropDir = new File(mTempDirectory, cto.getParentPathname());
          compPropDir.mkdirs();
          File compPropFile = new File(compPropDir, cto.getName() + ".properties");
          compPropFile.createNewFile();
          // The file is listed before its content is written, so if writing fails a partial or
          // empty file is still returned.
          configFiles.add(compPropFile);
          
          ConfigurationSource[] sources = compClient.getConfigurationSources(cto.getPathname());
          FileWriter fw = null;
          try {
            fw = new FileWriter(compPropFile);
            Reader compReader = null;
    
            // for each component, write out the contents of each properties file
            // that it uses
            for (int i = 0; i < sources.length; i++) {
              try {
                // Each source starts with its file system name and path as a header line.
                fw.write(sources[i].getFileSystemName() + sources[i].getPath() + "\n---------------------------------\n\n");
                compReader = compClient.getConfigurationFileReader(sources[i].getFileSystemName(), sources[i].getPath());
                // read a char from a component reader and writes it to the file
                int nextChar;
                // Copies one character at a time until read returns -1.
                do {
                  nextChar = compReader.read();
                  if (nextChar != -1)
                    fw.write(nextChar);
                } while (nextChar != -1);
  
                // put some space between different properties files
                if (i < sources.length - 1)
                  fw.write("\n\n\n=================================\n\n\n");
              }
              catch (IOException ioe) {}
              finally {
                try {
                  if (compReader != null) compReader.close();
                }
                catch (IOException ioe) {}
              }
            }
          }
          catch (IOException ioe) {
            ioe.printStackTrace();
          }
          finally {
            try {
              if (fw != null) fw.close();
            }
            catch (IOException ioe) {}
          }
        } 
        catch (atg.security.SecurityException se) {
           se.printStackTrace();
        }
      }
    
      // copy and return the files
      File[] configFileArray = new File[configFiles.size()];
      for (int i = 0; i < configFileArray.length; i++)
        configFileArray[i] = (File) configFiles.elementAt(i);
      return configFileArray;
    } catch (IOException ioe) {
      ioe.printStackTrace();
      // Null, not an empty array, when the directories or a file cannot be made. Callers must
      // check for it.
      return null;
    }
  }
  
  /**
   * This method should be called after the files returned by 'getFiles'
   * are no longer needed.  It will remove all of the temporary files and the
   * directory holding them. 
   */  
  public void cleanTempFiles() {
    if (mTempDirectory != null)
      cleanDirectory(mTempDirectory);
    // Reset so that a second call does nothing until getFiles makes the directory again.
    mTempDirectory = null;
  }

  /**
   * Recursively cleans the specified directory. 
   * @param pDir the directory to clean.
   */
  private void cleanDirectory(File pDir) {
    // listFiles returns null if pDir is missing or unreadable, which would make the loop below
    // throw.
    File[] children = pDir.listFiles();
    for (int i = 0; i < children.length; i++) {
      if (children[i].isFile()) children[i].delete();
      if (children[i].isDirectory()) cleanDirectory(children[i]);
    }
    // Runs last, because delete succeeds only on an empty directory.
    pDir.delete();
  }
}
