/*
 * Runs a wizard page where the user picks a registry folder from a tree and types an item name,
 * then joins them into a pathname. On finish, it asks before replacing an existing item at that
 * path and removes the old one on yes. The host injects every view through setters: tree selection
 * feeds setItemName, which records mDirectory and may fill the name field, and key releases in the
 * text fields refresh the wizard buttons. Scenario fields hold a per-item max instances and an
 * expiration split into days, hours and minutes, beside read-only global values from the
 * ScenarioManager; the inherit checkbox hides the per-item ones. The setters must run before
 * pageShown, which builds the tree model, applies the parent object once as the default and
 * focuses the name field.
 */
package atg.ui.common.registry.interim;

import atg.nucleus.ConfigurationConstant;
import atg.service.registry.RegistryException;
import atg.service.registry.RegistryTreeObject;
import atg.service.registry.secure.RegistrySecurityException;
import atg.ui.common.CreateFolderDialog;
import atg.ui.common.DevApp;
import atg.ui.common.DevLabel;
import atg.ui.common.DevOptionPane;
import atg.ui.common.DevResourceBundleList;
import atg.ui.common.DevTextField;
import atg.ui.common.LongNumericField;
import atg.ui.common.model.ProjectModel;
import atg.ui.common.model.RegistryClient;
import atg.ui.common.registry.RegistryTree;
import atg.ui.common.registry.RegistryTreeModel;
import atg.ui.common.wizard.DefaultWizardPage50;
import atg.ui.security.acl.ACLAlert;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.text.MessageFormat;

import javax.swing.JCheckBox;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreeCellRenderer;

/**
 * Wizard page for choosing a registry folder and naming an item in it.
 */
public class RegistryNameWizardPage60 extends DefaultWizardPage50
{
    public static String CLASS_VERSION =
        "$Id: //product/DAS/version/11.2/Java/atg/ui/common/registry/interim/RegistryNameWizardPage60.java#4 $$Change: 1179550 $";

    ///////////////////////////////////////////////////////////////////////////
    // Properties
    ///////////////////////////////////////////////////////////////////////////
    // Resources - the resource bundle to use
    private DevResourceBundleList mResources;

    // PickerStem - the stem used when retrieving resources
    private String mPickerStem = "registryNameWizardPage";

    // RegistryName - the registry to connect to.
    private String mRegistryName;

    /**
     * Directory part of the target path, set by setItemName and joined with the name field in
     * getPathname; while it is still empty, getPathname treats it as "/".
     */
    private String mDirectory = new String();
    /**
     * Set true by a non-finish validation that sees a non-empty name; while true, selecting a
     * non-directory tree item no longer overwrites the typed name.
     */
    private boolean mFieldDirty = false;
    /**
     * When false, pageShown keeps whatever model the tree already has instead of building a new
     * RegistryTreeModel.
     */
    private boolean mCreateModel = true;
    /**
     * Lets pageShown apply the parent-object default only on the first showing, so coming back to
     * the page keeps the current selection and name.
     */
    private boolean mInitialized = false;


    ///////////////////////////////////////////////////////////////////////////
    // Bound Views.
    ///////////////////////////////////////////////////////////////////////////
    // The tree view.
    protected RegistryTree mTree;
    // The text view where users can type in a name.
    protected JTextField mField;
    /**
     * Starts as a bare checkbox so isGlobalAllowed and validateCheck can run before setInherit
     * replaces it; this placeholder has no listener attached.
     */
    protected JCheckBox mInherit = new JCheckBox();
    protected DevLabel mInheritLabel;
    protected DevLabel mMaxInstancesLabel;
    protected DevLabel mExpirationTimeLabel;
    protected DevLabel mDaysLabel;
    protected DevLabel mHoursLabel;
    protected DevLabel mMinutesLabel;
    protected DevLabel mGlobalMaxInstancesLabel;
    protected DevLabel mGlobalExpirationTimeLabel;
    protected LongNumericField mGlobalMaxInstances;
    protected LongNumericField mGlobalExpirationTime;
    protected LongNumericField mMaxInstances;
    protected LongNumericField mDays;
    protected LongNumericField mHours;
    protected LongNumericField mMinutes;


    public RegistryNameWizardPage60()
    {
        // Registers the page with the wizard base class under the name "namePage".
        super ("namePage");
    } // end of RegistryNameWizardPage60()

    /////////////////////////////////////////////////////////////////////////////
    // Accessors
    /////////////////////////////////////////////////////////////////////////////

    public RegistryTree getTree()
    {
        return mTree;
    } // end of getTree()

    /**
     * Each call adds a selection listener to the given tree, shows its root and hides the root
     * handles.
     */
    public void setTree(RegistryTree pTree)
    {
        mTree = pTree;
        mTree.setRootVisible(true);
        mTree.setShowsRootHandles(false);

        mTree.addTreeSelectionListener
        (
            new TreeSelectionListener()
            {
                public void valueChanged(TreeSelectionEvent e)
                {
                    // Any selection change, clearing included, re-derives mDirectory from the
                    // selected object; with nothing selected the directory becomes "/".
                    setItemName(mTree.getSelectedRegistryTreeObject());
                    mContentPanel.updateButtons();
                }
            }
        );
    } // end of setTree()

    public void setField(JTextField pTextField)
    {
        mField = pTextField;
        // Button state is rechecked after every key release, so Next/Finish follows the name as it
        // is typed; the same keymap is installed on every editable field of this page.
        mField.addKeyListener(new KeyAdapter() {
                public void keyReleased(KeyEvent pEvent)
                {
                    mContentPanel.updateButtons();
                }
            }
        );
        mField.setKeymap(DevTextField.NO_ENTER_KEYMAP);
    } // end of setField()

    public void setInheritLabel(DevLabel pInheritLabel)
    {
        mInheritLabel = pInheritLabel;
    }

    /**
     * Toggling the checkbox shows or hides the per-item scenario fields through updateFields; this
     * setter does not set their initial visibility.
     */
    public void setInherit(JCheckBox pInherit)
    {
        mInherit = pInherit;
        mInherit.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e)
                {
                    updateFields();
                }
            }
        );

    } // end of setInherit()

    public void setMaxInstancesLabel(DevLabel pMaxInstancesLabel)
    {
        mMaxInstancesLabel = pMaxInstancesLabel;
    }

    public void setExpirationTimeLabel(DevLabel pExpirationTimeLabel)
    {
        mExpirationTimeLabel = pExpirationTimeLabel;
    }
    public void setDaysLabel(DevLabel pDaysLabel)
    {
        mDaysLabel = pDaysLabel;
    }
    public void setHoursLabel(DevLabel pHoursLabel)
    {
        mHoursLabel = pHoursLabel;
    }      
    public void setMinutesLabel(DevLabel pMinutesLabel)
    {
        mMinutesLabel = pMinutesLabel;
    }     
    public void setGlobalMaxInstancesLabel(DevLabel pGlobalMaxInstancesLabel)
    {
        mGlobalMaxInstancesLabel = pGlobalMaxInstancesLabel;
    }
    public void setGlobalExpirationTimeLabel(DevLabel pGlobalExpirationTimeLabel)
    {
        mGlobalExpirationTimeLabel = pGlobalExpirationTimeLabel;
    }      

    /**
     * Reads the ScenarioManager's maxInstances constant through the project model's component
     * client and shows it read-only.
     */
    public void setGlobalMaxInstances(LongNumericField pGlobalMaxInstances)
    {
        mGlobalMaxInstances = pGlobalMaxInstances;
        long globalMaxInstances = -1;
        try {
            globalMaxInstances = ((Long)((ConfigurationConstant)DevApp.getGlobalApp().
                    getProjectModel().
                    getComponentClient().
                    getLiveState("/atg/scenario/ScenarioManager").
                    getProperty("maxInstances")).getConstantValue()).longValue();
        }
        catch (Exception e)
        {
            // Any failure in the chain lands here and leaves -1 in the field. That includes a null
            // link, a property that is not a ConfigurationConstant, or a value that is not a Long.
            globalMaxInstances = -1;
        }
        mGlobalMaxInstances.setValue(globalMaxInstances);
        mGlobalMaxInstances.setEditable(false);
        
    }
    /**
     * Same lookup as setGlobalMaxInstances, for the expirationTimeInMins property; -1 is shown
     * when the value cannot be read.
     */
    public void setGlobalExpirationTime(LongNumericField pGlobalExpirationTime)
    {
        mGlobalExpirationTime = pGlobalExpirationTime;
        long globalExpirationTime = -1;
        try {
            globalExpirationTime = ((Long)((ConfigurationConstant)DevApp.getGlobalApp().
                    getProjectModel().
                    getComponentClient().
                    getLiveState("/atg/scenario/ScenarioManager").
                    getProperty("expirationTimeInMins")).getConstantValue()).longValue();
        }
        catch (Exception e)
        {
            globalExpirationTime = -1;
        }
       
        mGlobalExpirationTime.setValue(globalExpirationTime);
        mGlobalExpirationTime.setEditable(false);
    }
    
    /**
     * Like the name field, each key release in these numeric fields refreshes the wizard buttons.
     */
    public void setMaxInstances(LongNumericField pMaxInstances)
    {
        mMaxInstances = pMaxInstances;
        mMaxInstances.addKeyListener(new KeyAdapter() {
                public void keyReleased(KeyEvent pEvent)
                {
                    mContentPanel.updateButtons();
                }
            }
        );
        mMaxInstances.setKeymap(DevTextField.NO_ENTER_KEYMAP);
    } 
    public void setDays(LongNumericField pDays)
    {
        mDays = pDays;
        mDays.addKeyListener(new KeyAdapter() {
                public void keyReleased(KeyEvent pEvent)
                {
                    mContentPanel.updateButtons();
                }
            }
        );
        mDays.setKeymap(DevTextField.NO_ENTER_KEYMAP);
    }      
    public void setHours(LongNumericField pHours)
    {
        mHours = pHours;
        mHours.addKeyListener(new KeyAdapter() {
                public void keyReleased(KeyEvent pEvent)
                {
                    mContentPanel.updateButtons();
                }
            }
        );
        mHours.setKeymap(DevTextField.NO_ENTER_KEYMAP);
    }
    public void setMinutes(LongNumericField pMinutes)
    {
        mMinutes = pMinutes;
        mMinutes.addKeyListener(new KeyAdapter() {
                public void keyReleased(KeyEvent pEvent)
                {
                    mContentPanel.updateButtons();
                }
            }
        );
        mMinutes.setKeymap(DevTextField.NO_ENTER_KEYMAP);
    }

    public void pageShown()
    {
        ProjectModel model = mContentPanel.getProjectModel();
        // The tree model is rebuilt from the project model on every showing unless
        // setCreateModel(false) was called.
        if (mCreateModel)
        {
            mTree.setModel(RegistryTreeModel.createModel(model, mRegistryName, null));
        }

        // The content panel's parent object is cast to String, so it has to be a pathname string
        // or null here.
        String parent = (String)mContentPanel.getParentObject();
        if ( (parent != null) && (!mInitialized) )
        {
             setupDefaults(parent);
        }
        // The whole name is selected so typing replaces it.
        mField.selectAll();

        // The focus request is deferred with invokeLater, so it runs after the events already
        // queued, including those that display this page.
        SwingUtilities.invokeLater(new Runnable()
        {
            public void run()
            {
                mField.requestFocus();
            }
        });

        // Make the Next button the default button.
        mWizard50.getRootPane().setDefaultButton(mContentPanel.getNextButton());
        // Refreshes the wizard buttons for the current name and selection before the page is
        // marked initialized.
        mContentPanel.updateButtons();
        mInitialized = true;

        


    } // end of pageShown()

    /**
     * setTree must have run first, because the renderer is handed straight to mTree.
     */
    public void setTreeCellRenderer(TreeCellRenderer pRenderer)
    {
        mTree.setCellRenderer(pRenderer);
    }

    public void setRegistryName(String pRegistryName)
    {
        mRegistryName = pRegistryName;
    }

    public String getResourceString(String pKey)
    {
        return getResourceString(pKey, true);
    }

    /**
     * With the stem, a key such as "Error" is looked up as mPickerStem + "Error", which is
     * "registryNameWizardPageError" by default; passing false looks up the bare key.
     */
    public String getResourceString(String pKey, boolean pUsePickerStem)
    {
        return mResources.getString(pUsePickerStem ? (mPickerStem + pKey) : pKey);
    }

    public void setResources(DevResourceBundleList pResources)
    {
        mResources = pResources;
    }

    public void setPickerStem(String pPickerStem)
    {
        mPickerStem = pPickerStem;
    }

    public void setCreateModel(boolean pCreateModel)
    {
        mCreateModel = pCreateModel;
    }

    /**
     * Reveals and selects the default path when the registry has an item there. Otherwise it
     * reveals and selects the parent and puts the last path segment into the name field. Registry
     * errors end the attempt without any message.
     */
    protected void setupDefaults(String pDefaultPath)
    {
        if (pDefaultPath != null)
        {
            RegistryClient registryClient = getProjectModel().getRegistryClient();
            try
            {
                RegistryTreeObject item = registryClient.getTreeObject(mRegistryName, pDefaultPath);
                if (item != null)
                {
                    mTree.makeItemVisible(pDefaultPath);
                    mTree.selectItem(pDefaultPath);
                    // Passing the tree object means a directory default sets only mDirectory,
                    // while a file default also fills the name unless the user already typed one.
                    setItemName(item);
                }
                else
                {
                    // We may be trying to save to a file.
                    String parent = RegistryTreeObject.getParentPathname(pDefaultPath);
                    mTree.makeItemVisible(parent);
                    mTree.selectItem(parent);
                    // For "/a/b/report.x" this sets mDirectory to "/a/b" and the name field to
                    // "report", because the String overload strips the extension.
                    setItemName(pDefaultPath);
                }
            }
            catch (RegistryException re)
            {
                // silently ignore protected items and other registry errors
                if (re instanceof RegistrySecurityException)
                {
                   ;
                }
            }
        }
    } // end of setupDefaults()

    /**
     * Tree-selection form: a directory becomes mDirectory itself and never touches the name field.
     */
    public void setItemName(RegistryTreeObject pItem)
    {
        setItemName(pItem, false);
    }

    public void setItemName(RegistryTreeObject pItem, boolean pTreatAsFile)
    {
        String directory = "";
        String name = "";

        if (pItem != null)
        {
            String path = pItem.getPathname();

            // A non-directory item, or any item when pTreatAsFile is true, is split at its last
            // slash; a directory keeps its whole path. For example, "/x/y/item" gives directory
            // "/x/y" and name "item", while "/item" gives an empty directory that becomes "/"
            // below.
            if ( !(pItem.isDirectory()) || pTreatAsFile )
            {
                int index = path.lastIndexOf('/');
                if ( index >= 0 )
                {
                    directory = path.substring(0, index);
                    name = path.substring(index + 1);
                }
                else
                {
                    // A path with no slash is taken whole as the directory, leaving the name
                    // empty.
                    directory = path;
                }
            }
            else
            {
                directory = path;
            }
        }
        if ( directory.length() == 0 )
        {
            directory = "/";
        }
        mDirectory = directory;

        // An empty name, which covers a null item, short-circuits before pItem is used. The field
        // is only overwritten for a non-directory item and only while the user has not committed a
        // typed name. Unlike the String overload, this form keeps any extension in the name.
        if ( (name.length() > 0) && !pItem.isDirectory() && !mFieldDirty )
        {
            mField.setText(name);
            mField.selectAll();
            mFieldDirty = false;
        }
    } // end of setItemName()


    /**
     * Splits a pathname at its last slash and applies the name even if the user typed one,
     * clearing mFieldDirty. A null path leaves mDirectory at "/". A top-level path such as "/x"
     * leaves mDirectory empty, which getPathname still treats as the root.
     */
    public void setItemName(String pPathname)
    {
        String directory = "/";
        String name = "";

        if (pPathname != null)
        {
            int index = pPathname.lastIndexOf('/');
            if ( index >= 0 )
            {
                directory = pPathname.substring(0, index);
                name = pPathname.substring(index + 1);

                // Everything from the first dot is cut, so "c.v.txt" becomes "c". A dot at
                // position 0 is kept, so ".cfg" stays whole.
                int extension = name.indexOf('.');
                if (extension > 0)
                {
                    name = name.substring(0, extension);
                }
            }
            else
            {
                directory = pPathname;
            }
        }
        mDirectory = directory;

        if ( name.length() > 0 )
        {
            mField.setText(name);
            mField.selectAll();
            mFieldDirty = false;
        }
    } // end of setItemName()

    /**
     * With pFinish false, this is the per-keystroke check: any non-empty, untrimmed name is valid
     * and marks the field dirty. With pFinish true, it builds the full pathname and reports a
     * blank name. If an item already exists at that path, it asks before replacing it and removes
     * it on yes. Any registry failure returns false.
     */
    public boolean validatePage(boolean pFinish)
    {
        if (pFinish)
        {
            String pathname = getPathname();
            // getPathname returns null only for a blank trimmed name, which is the case this
            // message reports.
            if (pathname == null)
            {
                String name = mField.getText().trim();
                if (name.length() == 0)
                {
                    DevOptionPane.showMessageDialog(this,
                                                 getResourceString("NoItemSpecifiedError"),
                                                 getResourceString("Error"),
                                                 JOptionPane.ERROR_MESSAGE);
                }

                return false;
            }

            try
            {
                Object descriptor;
                // A non-null descriptor means something already exists at the pathname.
                descriptor = getProjectModel().getRegistryClient().getDescriptor(mRegistryName, pathname);
                if (descriptor != null)
                {
                     Object[] itemName = { pathname };
                     // The pathname fills placeholder {0} of the ConfirmReplace resource text.
                     String message = MessageFormat.format(getResourceString("ConfirmReplace"), itemName);

                     int result = DevOptionPane.showConfirmDialog(this,
                                                              message,
                                                              getResourceString("ConfirmReplaceTitle"),
                                                              JOptionPane.YES_NO_OPTION,
                                                              JOptionPane.WARNING_MESSAGE);
                     // Only an explicit yes removes the old item; closing the dialog counts as no.
                     if (result != JOptionPane.YES_OPTION)
                     {
                         // Don't proceed
                         return false;
                     }
                     else
                     {
                       // Proceed, removing an old file in the process
                       getProjectModel().getRegistryClient().removeItem(mRegistryName, pathname);
                     }
                }
            }
            catch (RegistryException re)
            {
                // The existing item could not be checked or removed, so the page does not finish.
                if (re instanceof RegistrySecurityException)
                {
                    // Permission failures go to the ACL alert, and other registry errors show
                    // their own message.
                    ACLAlert.securityViolation(re);
                }
                else
                {
                    DevOptionPane.showMessageDialog(this, re.getMessage(), getResourceString("Error"),
                                                    JOptionPane.ERROR_MESSAGE);
                }
                return false;
            }

            return true;
        }
        else
        {
            // The name is not trimmed here, so a name of only spaces passes this check but fails
            // the finish check.
            String name = mField.getText();
            if (name.length() > 0)
            {
                mFieldDirty = true;
                return true;
            }
            else
            {
                // Invalidate
                mFieldDirty = false;
                return false;
            }
        }
    } // end of validatePage()
    
    /**
     * Gives the same result as isGlobalAllowed: true exactly when the inherit checkbox is
     * selected.
     */
    public boolean validateCheck(){
        boolean inheritbool = mInherit.isSelected();
        if (inheritbool) {
            return true;
        }
        
        return false;
    }

    /**
     * Joins mDirectory and the trimmed name, adding the DefaultExtension resource when the name
     * has no dot. For example, "/a" with "item" and extension ".x" gives "/a/item.x". Returns null
     * for a blank name.
     */
    public String getPathname()
    {
        // Add the file name (plus any default extension) to the pathname - "/" will work as a directory.
        String directory = mDirectory;
        // Both "/" and an empty directory end up as "/" here, so root items come out as "/name".
        if (!directory.endsWith("/"))
        {
            directory = directory + '/';
        }

        String name = mField.getText().trim();
        if (name.length() == 0)
        {
            return null;
        }

        // A null or empty extension resource adds nothing, and a name that already has a dot
        // anywhere keeps its own.
        String ext = getResourceString("DefaultExtension");
        if (name.indexOf('.') < 0 && ext != null && ext.length() > 0)
        {
            name += ext;
        }

        return directory + name;
    } // end of getPathname()
    /**
     * This result is not consulted by getInstances or getAge, which read their fields whether or
     * not inherit is checked.
     */
    public boolean isGlobalAllowed() {
        return mInherit.isSelected();
    }
    
    /**
     * Returns the trimmed max-instances text, or null when it is blank; the text is not parsed
     * here.
     */
    public String getInstances() {
        String maxInstancesString = mMaxInstances.getText().trim();
        if (maxInstancesString.length() == 0)
        {
            return null;
        }
        return maxInstancesString;
    }
    
    /**
     * Each per-item scenario label and field is visible exactly when inherit is unchecked; the
     * global fields are left as they are.
     */
    public void updateFields() {
        mMaxInstancesLabel.setVisible(!mInherit.isSelected());
        mExpirationTimeLabel.setVisible(!mInherit.isSelected());
        mDaysLabel.setVisible(!mInherit.isSelected());
        mHoursLabel.setVisible(!mInherit.isSelected());
        mMinutesLabel.setVisible(!mInherit.isSelected());
        mMaxInstances.setVisible(!mInherit.isSelected());
        mDays.setVisible(!mInherit.isSelected());
        mHours.setVisible(!mInherit.isSelected());
        mMinutes.setVisible(!mInherit.isSelected());
    }
    
    /**
     * Hides every scenario control, global and per-item, along with the inherit checkbox and its
     * label.
     */
    public void hideScenarioSpecificFields() {
        mGlobalExpirationTimeLabel.setVisible(false);
        mGlobalMaxInstancesLabel.setVisible(false);
        mGlobalMaxInstances.setVisible(false);
        mGlobalExpirationTime.setVisible(false);
        mMaxInstancesLabel.setVisible(false);
        mExpirationTimeLabel.setVisible(false);
        mDaysLabel.setVisible(false);
        mHoursLabel.setVisible(false);
        mMinutesLabel.setVisible(false);
        mInherit.setVisible(false);
        mInheritLabel.setVisible(false);
        mMaxInstances.setVisible(false);
        mDays.setVisible(false);
        mHours.setVisible(false);
        mMinutes.setVisible(false);
    }
    
    /**
     * Converts the days, hours and minutes fields to milliseconds. For example, 1 day, 2 hours and
     * 30 minutes gives 86400 + 7200 + 1800 = 95400 seconds, times 1000 = 95,400,000 ms.
     * Non-numeric text throws NumberFormatException to the caller.
     */
    public long getAge() {
        String daysString = mDays.getText().trim();
        String hoursString = mHours.getText().trim();
        String minutesString = mMinutes.getText().trim();
        Long expirationTime = new Long(0);
        
        // -1 signals that no expiration was entered; if at least one field has text, any blank
        // field counts as zero.
        if (daysString.length() == 0 && hoursString.length() == 0 && minutesString.length() == 0)
        {
            return -1;
        }
        
        if (daysString.length() != 0)
        {
            expirationTime = Long.parseLong(daysString) * 24 * 60 *60;
        }
        if (hoursString.length() != 0)
        {
            expirationTime += (Integer.parseInt(hoursString) * 60 *60);
        }
        if (minutesString.length() != 0)
        {
            expirationTime += (Integer.parseInt(minutesString) * 60);
        }
             
        // Seconds are turned into milliseconds only after all three parts are summed.
        expirationTime = expirationTime * 1000;
        
        return expirationTime;
    }
 
   /**
    * The new folder's parent is the selected folder, the parent of a selected non-folder, or the
    * root when nothing is selected. A unique default name is built from the FolderName resource
    * and offered in a dialog. A null dialog result does nothing, and registry errors, permission
    * denials included, are swallowed.
    */
   public void createFolder()
    {
        RegistryClient client = getProjectModel().getRegistryClient();
        try{
          RegistryTreeObject parent = mTree.getSelectedRegistryTreeObject();
          if (parent == null)
          {
              parent = client.getTreeObject(mRegistryName, "/");
          }
          else if (!parent.isDirectory())
          {
              parent = client.getTreeObject(mRegistryName, parent.getParentPathname());
          }

          // figure out what the default name should be.
          String unique = mContentPanel.getProjectModel().getRegistryClient().getUniquePathname(
                  mRegistryName, parent.getPathname(), getResourceString("FolderName"));

          String folder = CreateFolderDialog.createFolder(DevApp.getMainFrame(), parent.getPathname(), unique);
          if (folder != null)
          {
              // The name returned by the dialog is resolved as a child of the chosen parent.
              String pathname = parent.getChildPathname(folder);

              // Only a true result from addDirectory leads on to the tree update.
              if (client.addDirectory(mRegistryName, pathname))
              {
                  RegistryTreeObject newFolder = client.getTreeObject(mRegistryName, pathname);
                  if (newFolder != null)
                  {
                      // The tree is told about the new folder before the folder is selected by its
                      // pathname.
                      mTree.itemUpdated(newFolder);
                      mTree.selectItem(newFolder.getPathname());
                  }
              }
          }
        }
        catch (RegistryException re)
        {
            if (re instanceof RegistrySecurityException)
            {
                ; // can't write folder here.
            }

        }
    } // end of createFolder()

    public void addNotify()
    {
        // Runs first so the page is attached to its window and getRootPane can find the root pane.
        super.addNotify();
        // Default button can only be set when added to the top level frame.
        getRootPane().setDefaultButton(mContentPanel.getNextButton());
    }


} // end of RegistryNameWizardPage60
