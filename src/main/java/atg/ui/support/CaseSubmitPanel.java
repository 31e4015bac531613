package atg.ui.support;

import atg.nucleus.DynamoEnv;
import atg.security.Account;
import atg.security.AccountManager;
import atg.service.email.EmailException;
import atg.ui.common.DevLabel;
import atg.ui.common.DevTextArea;
import atg.ui.common.DevTextField;
import atg.ui.common.FontUtilities;
import atg.ui.common.UIUtilities;
import atg.ui.hub.Hub;
import atg.ui.support.model.SupportCaseData;
import atg.ui.support.model.SupportClient;
import atg.ui.support.model.SupportPlatformInfo;
import atg.xcl.XclContext;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.UnsupportedEncodingException;
import java.text.MessageFormat;
import java.util.EventListener;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.Vector;

import javax.mail.MessagingException;
import javax.swing.Action;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.filechooser.FileFilter;

/**
 * A panel for collecting and filling out a case submission with multiple fields for
 * contact information, case details, platform information, component
 * information data and file attachements.
 */

public class CaseSubmitPanel
  extends JPanel
{
  ////////////////////////////////////////////////////////////////////////////////
  // Constants
  ////////////////////////////////////////////////////////////////////////////////

  /** String representing the class version number for this class. */
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/support/CaseSubmitPanel.java#3 $$Change: 1174377 $";

  /////////////////////
  // Panel labels
  /////////////////////
  public static final String KEY_CONTACTINFO_BANNER = "contactInfoBannerLabel";
  public static final String KEY_CASEDETAILS_BANNER = "caseDetailsBannerLabel";
  public static final String KEY_PLATFORMINFO_BANNER = "platformInfoBannerLabel";
  public static final String KEY_THIRDPARTY_BANNER = "thirdPartyBannerLabel";
  public static final String KEY_DYNAMOINFO_BANNER = "dynamoInfoBannerLabel";
  public static final String KEY_ATTACHMENTS_BANNER = "fileAttachmentsBannerLabel";

  ////////////////////////////////////////////////////////////////////////////////
  // Resource Bundle Keys
  ////////////////////////////////////////////////////////////////////////////////

  //// Label keys  /////////////////////////////
  public static final String KEY_NAME = "nameLabel";
  public static final String KEY_EMAIL = "emailLabel";
  public static final String KEY_PHONE = "phoneLabel";
  public static final String KEY_COMPANY = "companyLabel";
  public static final String KEY_COPYTO = "copyToLabel";
  public static final String KEY_COPYTOEXPL = "copyToExplLabel";

  public static final String KEY_EXISTING_CASE_LABEL = "existingCaseLabel";
  public static final String KEY_ENTER_NUMBER_TEXT = "enterCaseNumber";
  public static final String KEY_SEVERITY = "severityLabel";
  public static final String KEY_SEVERITY_OPTIONS = "severityOptions";
  public static final String KEY_SEVERITY_DEFAULT_OPTION = "severityDefaultOption";
  public static final String KEY_SUBJECT = "subjectLabel";
  public static final String KEY_DETAILS = "detailsLabel";

  public static final String KEY_OS = "osLabel";
  public static final String KEY_OS_OPTIONS = "osOptions";
  public static final String KEY_OSVER = "osVersionLabel";
  public static final String KEY_OSVER_OPTIONS = "osVersionOptions";
  public static final String KEY_OSVER_OPTIONS_OTHER = "osVersionOptionsOther";
  public static final String KEY_OSNAME = "osName";
  public static final String KEY_OSVERMAP = "osVersionMappings";

  public static final String KEY_JVMVENDOR = "jvmVendorLabel";
  public static final String KEY_JVMVENDOR_OPTIONS = "jvmVendorOptions";
  public static final String KEY_JAVAVERSION = "javaVersionLabel";
  public static final String KEY_JAVAVERSION_OPTIONS = "javaVersionOptions";

  public static final String KEY_DYNAMOPRODUCTS = "dynamoProductsLabel";
  public static final String KEY_DYNAMOPRODUCTS_OPTIONS = "dynamoProductsOptions";
  public static final String KEY_DYNAMOVERSION = "dynamoVersionLabel";
  public static final String KEY_DYNAMOPATCHLEVEL = "dynamoPatchLevelLabel";
  public static final String KEY_APPSERVER = "appServerLabel";
  public static final String KEY_CLASSPATH = "classpathLabel";
  public static final String KEY_CONFIGPATH = "configpathLabel";
  public static final String KEY_HTTPSERVER = "httpServerLabel";
  public static final String KEY_HTTPVERSION = "httpVersionLabel";
  public static final String KEY_DATABASESERVER = "databaseServerLabel";
  public static final String KEY_DATABASEVERSION = "databaseVersionLabel";

  public static final String KEY_AUTO_DETECT_LABEL = "autoDetectLabel";
  public static final String KEY_SEND_DYNAMO_INFO_LABEL = "sendDynamoInfoLabel";

  public static final String KEY_FILE_ATTACHMENTS_LABEL = "fileAttachmentsLabel";
  public static final String KEY_COMPONENTS_LABEL = "componentsLabel";

  //// Message keys  //////////////////////////
  public static final String KEY_MISSING_EMAIL = "missingEmailAddress";
  public static final String KEY_INVALID_EMAIL = "invalidEmailAddress";
  public static final String KEY_INVALID_CASE_NUMBER = "invalidCaseNumber";
  public static final String KEY_ERROR_TITLE = "errorDialogTitle";
  public static final String KEY_EMAIL_ERROR_MESSAGE = "emailErrorMessage";
  public static final String KEY_SEND_SUCCESS_MESSAGE = "sendSuccessMessage";
  public static final String KEY_NO_SUMMARY_DETAILS = "noSummaryOrDetails";
  public static final String KEY_HTTP_SERVER_MISSING = "noHTTPServer";
  public static final String KEY_DATABASE_SERVER_MISSING = "noDatabaseServer";

  //// Font keys  /////////////////////////////
  public static final Font KEY_FONT_TITLE = FontUtilities.getDefaultBoldFont();
  public static final Font KEY_FONT_DEFAULT = FontUtilities.getDefaultFont();

  // Mail configuration dialog keys
  public static final String KEY_CASE_MANAGER_CONFIG_TITLE = "caseManagerConfigTitle";
  public static final String KEY_CASE_MANAGER_CONFIG_OK = "caseManagerConfigOK";
  public static final String KEY_CASE_MANAGER_CONFIG_CANCEL = "caseManagerConfigCancel";
  public static final String KEY_CASE_MANAGER_CONFIG_HELP = "caseManagerConfigHelp";

  // File saving messages
  public static final String KEY_FILE_EXISTS_MESSAGE = "fileExistsMessage";
  public static final String KEY_FILE_EXISTS_TITLE = "fileExistsTitle";
  public static final String KEY_ERROR_WRITING_FILE = "errorWritingFile";
  public static final String KEY_ERROR_WRITING_FILE_TITLE = "errorWritingFileTitle";
  public static final String KEY_TEXT_FILE_FILTER = "textFileFilterDescription";
  public static final String KEY_TEXT_FILE_EXT = "textFileExtension";

  // Mail configuration missing values dialog keys
  public static final String KEY_MAILCONFIG_MISSING_VALUES = "mailconfigMissingValues";
  public static final String KEY_MAILCONFIG_MISSING_VALUES_TITLE = "mailconfigMissingValuesTitle";

  // Collapsible section images
  public static final ImageIcon BANNER_IMAGE_COLLAPSED = UIUtilities.loadImageIcon(SupportResources.getString("bannerCollapsedImage"));
  public static final ImageIcon BANNER_IMAGE_COLLAPSED_BRIGHT = UIUtilities.loadImageIcon(SupportResources.getString("bannerCollapsedImageBright"));
  public static final ImageIcon BANNER_IMAGE_EXPANDED = UIUtilities.loadImageIcon(SupportResources.getString("bannerExpandedImage"));
  public static final ImageIcon BANNER_IMAGE_EXPANDED_BRIGHT = UIUtilities.loadImageIcon(SupportResources.getString("bannerExpandedImageBright"));

  // Collapsible section text color
  public static final Color BANNER_TEXT_COLOR = UIUtilities.parseEncodedColor(SupportResources.getString("bannerTextColor"));

  // Data entry field label colours
  public static final Color LABEL_TEXT_COLOR = UIUtilities.parseEncodedColor(SupportResources.getString("labelTextColor"));

  // Data entry field label background begin colour
  public static final Color LABEL_BEGIN_COLOR = UIUtilities.parseEncodedColor(SupportResources.getString("labelBeginColor"));

  // Data entry field label background end colour
  public static final Color LABEL_END_COLOR = UIUtilities.parseEncodedColor(SupportResources.getString("labelEndColor"));

  // Pages privilege
  public static final String PAGE_PRIVILEGE = "pages-privilege";

  // Components privileges
  public static final String COMP_PATH_PRIVILEGE = "components-path-privilege";
  public static final String COMP_MODULE_PRIVILEGE = "components-module-privilege";

  // Property name used to find dynamo.home
  public static final String DYN_HOME_PROPERTY = "atg.dynamo.home";

  // Data directory name
  public static final String DATA_DIR_NAME = "data";

  // Configuration file name
  public static final String CONFIG_FILENAME = "formdefaults.ser";

  /** Holds value of property supportClient. */
  private SupportClient mClient;

  /** Holds value of property platformInfo. */
  private SupportPlatformInfo mPlatformInfo;

  /** Holds value of property caseManager. */
  private SupportCaseManager mCaseManager;

  private Map mOSVersionOptions = new HashMap();
  private boolean mAutoDetectPlatformInfo = false;

  // For loading/saving case properties
  private CaseSubmitPanelData mConfig;
  private HashMap mStoredConfiguration;
  private HashMap mParsedResourceArrays = new HashMap();
  private File mLastSaveDirectory;

  // Help action for the mail configuration dialog
  private Action mHelpAction;

  // Flag to determine if the panel has just been instantiated
  private boolean mFirstStart = true;

  // UI fields
  private JPanel mCasePanel;

  // Collapsible section panels
  private JPanel mContactInfoPanel;
  private JPanel mCaseDetailsPanel;
  private JPanel mPlatformInfoPanel;
  private JPanel mDynamoInfoPanel;
  private JPanel mThirdPartyPanel;
  private JPanel mFileAttachmentsPanel;

  // Collapsiable section collapse/expand buttons
  private JLabel mContactInfoArrowLabel;
  private JLabel mCaseDetailsArrowLabel;
  private JLabel mPlatformInfoArrowLabel;
  private JLabel mDynamoInfoArrowLabel;
  private JLabel mThirdPartyArrowLabel;
  private JLabel mFileAttachmentsArrowLabel;

  // Contact info components
  private DevLabel mNameLabel;
  private DevTextField mNameTextField;
  private DevLabel mEmailLabel;
  private DevTextField mEmailTextField;
  private DevLabel mPhoneLabel;
  private DevTextField mPhoneTextField;
  private DevLabel mCompanyLabel;
  private DevTextField mCompanyTextField;
  private DevLabel mCopyToLabel;
  private DevTextField mCopyToTextField;
  private DevLabel mCopyToExplLabel;

  // Case details components.
  private JCheckBox mExistingCaseCheckBox;
  private DevTextField mCaseNumberTextField;
  private DevLabel mSeverityLabel;
  private JComboBox mSeverityComboBox;
  private DevLabel mSubjectLabel;
  private DevTextField mSubjectTextField;
  private DevLabel mDetailsLabel;
  private DevTextArea mDetailsTextArea;

  // Platform info components.
  private DevLabel mOSLabel;
  private JComboBox mOSComboBox;
  private DevLabel mOSVersionLabel;
  private JComboBox mOSVersionComboBox;
  private DevLabel mJVMVendorLabel;
  private JComboBox mJVMVendorComboBox;
  private DevLabel mJavaVersionLabel;
  private JComboBox mJavaVersionComboBox;

  // Dynamo info components.
  private DevLabel mDynamoProductsLabel;
  private CheckBoxGroup mDynamoProductsCheckBoxGroup;
  private DevLabel mDynamoVersionLabel;
  private DevTextField mDynamoVersionTextField;
  private DevLabel mDynamoPatchLevelLabel;
  private DevTextField mDynamoPatchLevelTextField;
  private DevLabel mAppServerLabel;
  private DevTextField mAppServerTextField;
  private DevLabel mClasspathLabel;
  private DevTextField mClasspathTextField;
  private DevLabel mConfigpathLabel;
  private DevTextField mConfigpathTextField;

  // Third party components.
  private DevLabel mHTTPServerLabel;
  private DevTextField mHTTPServerTextField;
  private DevLabel mHTTPVersionLabel;
  private DevTextField mHTTPVersionTextField;
  private DevLabel mDatabaseServerLabel;
  private DevTextField mDatabaseServerTextField;
  private DevLabel mDatabaseVersionLabel;
  private DevTextField mDatabaseVersionTextField;

  // Autodetect and send dyanmo info check box components.
  private JCheckBox mAutoDetectPlatformInfoCheckBox;
  private JCheckBox mSendDynamoInfoCheckBox;

  // File attachments and components components
  private DevLabel mFileAttachmentsLabel;
  private FileAttachmentsListPanel mFileAttachmentsListPanel;
  private DevLabel mComponentsLabel;
  private ComponentsListPanel mComponentsListPanel;

  ////////////////////////////////////////////////////////////////////////////
  // Properties
  ////////////////////////////////////////////////////////////////////////////

  /**
   * Getter for property supportClient.
   * 
   * @return Value of property supportClient.
   */
  public SupportClient getSupportClient()
  {
    return mClient;
  }

  /**
   * Setter for property supportClient.
   * 
   * @param pClient New value of property supportClient.
   */
  public void setSupportClient(SupportClient pClient)
  {
    mClient = pClient;

    // Now we can initialize the form defaults
    if (mFirstStart)
    {
      initializeFormDefaults();
      mFirstStart = false;
    }
  }

  /**
   * Getter for property caseManager.
   * 
   * @return Value of property caseManager.
   */
  public SupportCaseManager getCaseManager()
  {
    return mCaseManager;
  }

  /**
   * Setter for property caseManager.
   * 
   * @param pCaseManager New value of property caseManager.
   */
  public void setCaseManager(SupportCaseManager pCaseManager)
  {
    mCaseManager = pCaseManager;
  }

  /**
   * Sets the MenuContext from which to look up the help action.
   */
  public void setMenuContext(XclContext pMenuContext)
  {
    mHelpAction = (Action) pMenuContext.getElement("mailServerSettingsHelp");
  }

  ////////////////////////////////////////////////////////////////////////////
  // Constructors and related methods
  ////////////////////////////////////////////////////////////////////////////

  /**
   * Constructs a CaseSubmitPanel with properties set to their default values.
   */
  public CaseSubmitPanel()
  {
    init();
  }

  /**
   * Constructs all the UI elements and do all the bean stuff
   */
  private void init()
  {
    // Define the default insets for the elements in the main panel
    Insets largeInsets = new Insets(5, 5, 5, 5);

    // Define the default insets for the elements in the collapsible panes
    Insets smallInsets = new Insets(2, 5, 2, 5);

    // Case submit layout
    setLayout(new GridBagLayout());

    // Initialize the main panel
    mCasePanel = new JPanel();
    mCasePanel.setLayout(new GridBagLayout());

    // Create the scroll panel to house the main panel
    JScrollPane casePanelScroll = new JScrollPane(mCasePanel);
    // Weights of 1,1 let the scroll pane take all space in this panel.
    GridBagConstraints gbc = new GridBagConstraints(0, 0, 1, 1, 1, 1,
                                                                              GridBagConstraints.NORTH,
                                                                              GridBagConstraints.BOTH, largeInsets,
                                                                              0, 0);
    add(casePanelScroll, gbc);

    // Internal layout
    gbc = new GridBagConstraints(0, 0, 1, 1, 1, 0, GridBagConstraints.CENTER,
                                                   GridBagConstraints.BOTH,
                                                   largeInsets, 0, 0);

    // Initialize the contact info panel
    JPanel contactInfoLabelPanel = new GradientPanel(LABEL_BEGIN_COLOR, LABEL_END_COLOR);
    contactInfoLabelPanel.setOpaque(true);
    contactInfoLabelPanel.setLayout(new GridBagLayout());
    mCasePanel.add(contactInfoLabelPanel, gbc);

    gbc = new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.CENTER,
                                                   GridBagConstraints.BOTH,
                                                   smallInsets, 0, 0);

    // Add the arrow label
    mContactInfoArrowLabel = new JLabel(BANNER_IMAGE_EXPANDED);
    contactInfoLabelPanel.add(mContactInfoArrowLabel, gbc);

    gbc = new GridBagConstraints(1, 0, 1, 1, 1, 0, GridBagConstraints.CENTER,
                                                   GridBagConstraints.BOTH,
                                                   smallInsets, 0, 0);

    // Create the title label.
    DevLabel contactInfoLabel = new DevLabel(SupportResources.getString(KEY_CONTACTINFO_BANNER));
    contactInfoLabel.setFont(KEY_FONT_TITLE);
    contactInfoLabel.setForeground(BANNER_TEXT_COLOR);
    contactInfoLabelPanel.add(contactInfoLabel, gbc);

    gbc = new GridBagConstraints(0, 1, 1, 1, 1, 0, GridBagConstraints.CENTER,
                                                   GridBagConstraints.BOTH,
                                                   largeInsets, 0, 0);

    // Create the panel with all the contact information.
    mContactInfoPanel = new JPanel();
    mContactInfoPanel.setLayout(new GridBagLayout());
    mCasePanel.add(mContactInfoPanel, gbc);

    initContactInfoPanel();
    mContactInfoArrowLabel.addMouseListener(new CollapsingMouseListener(mContactInfoArrowLabel,
                                                                        mContactInfoPanel));

    // Initialize the case details panel
    gbc = new GridBagConstraints(0, 2, 1, 1, 1, 0, GridBagConstraints.CENTER,
                                                   GridBagConstraints.BOTH,
                                                   largeInsets, 0, 0);
    JPanel caseDetailsLabelPanel = new GradientPanel(LABEL_BEGIN_COLOR, LABEL_END_COLOR);
    caseDetailsLabelPanel.setOpaque(true);
    caseDetailsLabelPanel.setLayout(new GridBagLayout());
    mCasePanel.add(caseDetailsLabelPanel, gbc);

    gbc = new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.CENTER,
                                                   GridBagConstraints.BOTH,
                                                   smallInsets, 0, 0);

    // Add the arrow label
    mCaseDetailsArrowLabel = new JLabel(BANNER_IMAGE_EXPANDED);
    caseDetailsLabelPanel.add(mCaseDetailsArrowLabel, gbc);

    gbc = new GridBagConstraints(1, 0, 1, 1, 1, 0, GridBagConstraints.CENTER,
                                                   GridBagConstraints.BOTH,
                                                   smallInsets, 0, 0);

    // Create the title label.
    DevLabel caseDetailsLabel = new DevLabel(SupportResources.getString(KEY_CASEDETAILS_BANNER));
    caseDetailsLabel.setFont(KEY_FONT_TITLE);
    caseDetailsLabel.setForeground(BANNER_TEXT_COLOR);
    caseDetailsLabelPanel.add(caseDetailsLabel, gbc);

    gbc = new GridBagConstraints(0, 3, 1, 1, 1, 0, GridBagConstraints.CENTER,
                                                   GridBagConstraints.BOTH,
                                                   largeInsets, 0, 0);

    // Create the panel with all the case details
    mCaseDetailsPanel = new JPanel();
    mCaseDetailsPanel.setLayout(new GridBagLayout());
    mCasePanel.add(mCaseDetailsPanel, gbc);

    initCaseDetailsPanel();
    mCaseDetailsArrowLabel.addMouseListener(new CollapsingMouseListener(mCaseDetailsArrowLabel,
                                                                        mCaseDetailsPanel));

    // Initialize the platform info panel
    gbc = new GridBagConstraints(0, 4, 1, 1, 1, 0, GridBagConstraints.CENTER,
                                                   GridBagConstraints.BOTH,
                                                   largeInsets, 0, 0);
    JPanel platformInfoLabelPanel = new GradientPanel(LABEL_BEGIN_COLOR, LABEL_END_COLOR);
    platformInfoLabelPanel.setOpaque(true);
    platformInfoLabelPanel.setLayout(new GridBagLayout());
    mCasePanel.add(platformInfoLabelPanel, gbc);

    gbc = new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.CENTER,
                                                   GridBagConstraints.BOTH,
                                                   smallInsets, 0, 0);

    // Add the arrow label
    mPlatformInfoArrowLabel = new JLabel(BANNER_IMAGE_EXPANDED);
    platformInfoLabelPanel.add(mPlatformInfoArrowLabel, gbc);

    gbc = new GridBagConstraints(1, 0, 1, 1, 1, 0, GridBagConstraints.CENTER,
                                                   GridBagConstraints.BOTH,
                                                   smallInsets, 0, 0);

    // Create the title label.
    DevLabel platformInfoLabel = new DevLabel(SupportResources.getString(KEY_PLATFORMINFO_BANNER));
    platformInfoLabel.setFont(KEY_FONT_TITLE);
    platformInfoLabel.setForeground(BANNER_TEXT_COLOR);
    platformInfoLabelPanel.add(platformInfoLabel, gbc);

    gbc = new GridBagConstraints(0, 5, 1, 1, 1, 0, GridBagConstraints.CENTER,
                                                   GridBagConstraints.BOTH,
                                                   largeInsets, 0, 0);

    // Create the panel with all the platform info
    mPlatformInfoPanel = new JPanel();
    mPlatformInfoPanel.setLayout(new GridBagLayout());
    mCasePanel.add(mPlatformInfoPanel, gbc);

    initPlatformInfoPanel();
    mPlatformInfoArrowLabel.addMouseListener(new CollapsingMouseListener(mPlatformInfoArrowLabel,
                                                                         mPlatformInfoPanel));

    // Initialize the dynamo info panel
    gbc = new GridBagConstraints(0, 6, 1, 1, 1, 0, GridBagConstraints.CENTER,
                                                   GridBagConstraints.BOTH,
                                                   largeInsets, 0, 0);
    JPanel dynamoInfoLabelPanel = new GradientPanel(LABEL_BEGIN_COLOR, LABEL_END_COLOR);
    dynamoInfoLabelPanel.setOpaque(true);
    dynamoInfoLabelPanel.setLayout(new GridBagLayout());
    mCasePanel.add(dynamoInfoLabelPanel, gbc);

    gbc = new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.CENTER,
                                                   GridBagConstraints.BOTH,
                                                   smallInsets, 0, 0);

    // Add the arrow label
    mDynamoInfoArrowLabel = new JLabel(BANNER_IMAGE_EXPANDED);
    dynamoInfoLabelPanel.add(mDynamoInfoArrowLabel, gbc);

    gbc = new GridBagConstraints(1, 0, 1, 1, 1, 0, GridBagConstraints.CENTER,
                                                   GridBagConstraints.BOTH,
                                                   smallInsets, 0, 0);

    // Create the title label.
    DevLabel dynamoInfoLabel = new DevLabel(SupportResources.getString(KEY_DYNAMOINFO_BANNER));
    dynamoInfoLabel.setFont(KEY_FONT_TITLE);
    dynamoInfoLabel.setForeground(BANNER_TEXT_COLOR);
    dynamoInfoLabelPanel.add(dynamoInfoLabel, gbc);

    gbc = new GridBagConstraints(0, 7, 1, 1, 1, 0, GridBagConstraints.CENTER,
                                                   GridBagConstraints.BOTH,
                                                   largeInsets, 0, 0);

    // Create the panel with all the dynamo info
    mDynamoInfoPanel = new JPanel();
    mDynamoInfoPanel.setLayout(new GridBagLayout());
    mCasePanel.add(mDynamoInfoPanel, gbc);

    initDynamoInfoPanel();
    mDynamoInfoArrowLabel.addMouseListener(new CollapsingMouseListener(mDynamoInfoArrowLabel,
                                                                       mDynamoInfoPanel));

    // Initialize the third party panel
    gbc = new GridBagConstraints(0, 8, 1, 1, 1, 0, GridBagConstraints.CENTER,
                                                   GridBagConstraints.BOTH,
                                                   largeInsets, 0, 0);
    JPanel thirdPartyLabelPanel = new GradientPanel(LABEL_BEGIN_COLOR, LABEL_END_COLOR);
    thirdPartyLabelPanel.setOpaque(true);
    thirdPartyLabelPanel.setLayout(new GridBagLayout());
    mCasePanel.add(thirdPartyLabelPanel, gbc);

    gbc = new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.CENTER,
                                                   GridBagConstraints.BOTH,
                                                   smallInsets, 0, 0);

    // Add the arrow label
    mThirdPartyArrowLabel = new JLabel(BANNER_IMAGE_EXPANDED);
    thirdPartyLabelPanel.add(mThirdPartyArrowLabel, gbc);

    gbc = new GridBagConstraints(1, 0, 1, 1, 1, 0, GridBagConstraints.CENTER,
                                                   GridBagConstraints.BOTH,
                                                   smallInsets, 0, 0);

    // Create the title label.
    DevLabel thirdPartyLabel = new DevLabel(SupportResources.getString(KEY_THIRDPARTY_BANNER));
    thirdPartyLabel.setFont(KEY_FONT_TITLE);
    thirdPartyLabel.setForeground(BANNER_TEXT_COLOR);
    thirdPartyLabelPanel.add(thirdPartyLabel, gbc);

    gbc = new GridBagConstraints(0, 9, 1, 1, 1, 0, GridBagConstraints.CENTER,
                                                   GridBagConstraints.BOTH,
                                                   largeInsets, 0, 0);

    // Create the panel with all the third party info
    mThirdPartyPanel = new JPanel();
    mThirdPartyPanel.setLayout(new GridBagLayout());
    mCasePanel.add(mThirdPartyPanel, gbc);

    initThirdPartyPanel();
    mThirdPartyArrowLabel.addMouseListener(new CollapsingMouseListener(mThirdPartyArrowLabel,
                                                                       mThirdPartyPanel));

    // Initialize the file attachments panel
    gbc = new GridBagConstraints(0, 10, 1, 1, 1, 0, GridBagConstraints.CENTER,
                                                    GridBagConstraints.BOTH,
                                                    largeInsets, 0, 0);
    JPanel fileAttachmentsLabelPanel = new GradientPanel(LABEL_BEGIN_COLOR, LABEL_END_COLOR);
    fileAttachmentsLabelPanel.setOpaque(true);
    fileAttachmentsLabelPanel.setLayout(new GridBagLayout());
    mCasePanel.add(fileAttachmentsLabelPanel, gbc);

    gbc = new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.CENTER,
                                                   GridBagConstraints.BOTH,
                                                   smallInsets, 0, 0);

    // Add the arrow label
    mFileAttachmentsArrowLabel = new JLabel(BANNER_IMAGE_EXPANDED);
    fileAttachmentsLabelPanel.add(mFileAttachmentsArrowLabel, gbc);

    gbc = new GridBagConstraints(1, 0, 1, 1, 1, 0, GridBagConstraints.CENTER,
                                                   GridBagConstraints.BOTH,
                                                   smallInsets, 0, 0);

    // Create the title label.
    DevLabel fileAttachmentsLabel = new DevLabel(SupportResources.getString(KEY_ATTACHMENTS_BANNER));
    fileAttachmentsLabel.setFont(KEY_FONT_TITLE);
    fileAttachmentsLabel.setForeground(BANNER_TEXT_COLOR);
    fileAttachmentsLabelPanel.add(fileAttachmentsLabel, gbc);

    gbc = new GridBagConstraints(0, 11, 1, 1, 1, 0, GridBagConstraints.CENTER,
                                                    GridBagConstraints.BOTH,
                                                    largeInsets, 0, 0);

    mFileAttachmentsPanel = new JPanel();
    mFileAttachmentsPanel.setLayout(new GridBagLayout());
    mCasePanel.add(mFileAttachmentsPanel, gbc);

    initFileAttachmentsPanel();
    mFileAttachmentsArrowLabel.addMouseListener(new CollapsingMouseListener(mFileAttachmentsArrowLabel,
                                                                            mFileAttachmentsPanel));

    // Add a filler panel
    gbc = new GridBagConstraints(0, 12, 1, 1, 1, 1, GridBagConstraints.CENTER,
                                                    GridBagConstraints.BOTH,
                                                    largeInsets, 0, 0);
    JPanel fillerPanel = new JPanel();
    mCasePanel.add(fillerPanel, gbc);
  }

  /**
   * Initialize and add the contents of the contact information pane
   */
  private void initContactInfoPanel()
  {
    // Define a default preferred size for single-line text fields
    Dimension fieldPreferredSize = new Dimension(200, 20);

    // Define default insets for all components
    Insets standardInsets = new Insets(2, 2, 2, 2);

    // The name label
    GridBagConstraints gbc = new GridBagConstraints(0, 0, 1, 1, 0, 0,
                                                                                GridBagConstraints.WEST,
                                                                                GridBagConstraints.BOTH,
                                                                                standardInsets, 0, 0);
    mNameLabel = new DevLabel(SupportResources.getString(KEY_NAME));
    mNameLabel.setHorizontalAlignment(SwingConstants.RIGHT);
    mNameLabel.setFont(KEY_FONT_DEFAULT);
    mNameLabel.setForeground(LABEL_TEXT_COLOR);
    mContactInfoPanel.add(mNameLabel, gbc);

    // The name text field
    gbc = new GridBagConstraints(1, 0, 1, 1, 1, 0, GridBagConstraints.CENTER,
                                                   GridBagConstraints.BOTH,
                                                   standardInsets, 0, 0);
    mNameTextField = new DevTextField();
    mNameTextField.setPreferredSize(fieldPreferredSize);
    mNameTextField.setFont(KEY_FONT_DEFAULT);
    mContactInfoPanel.add(mNameTextField, gbc);

    // The email label
    gbc = new GridBagConstraints(2, 0, 1, 1, 0, 0, GridBagConstraints.WEST,
                                                   GridBagConstraints.BOTH,
                                                   standardInsets, 0, 0);
    mEmailLabel = new DevLabel(SupportResources.getString(KEY_EMAIL));
    mEmailLabel.setHorizontalAlignment(SwingConstants.RIGHT);
    mEmailLabel.setFont(KEY_FONT_DEFAULT);
    mEmailLabel.setForeground(LABEL_TEXT_COLOR);
    mContactInfoPanel.add(mEmailLabel, gbc);

    // The email text field
    gbc = new GridBagConstraints(3, 0, 1, 1, 1, 0, GridBagConstraints.CENTER,
                                                   GridBagConstraints.BOTH,
                                                   standardInsets, 0, 0);
    mEmailTextField = new DevTextField();
    mEmailTextField.setPreferredSize(fieldPreferredSize);
    mEmailTextField.setFont(KEY_FONT_DEFAULT);
    mContactInfoPanel.add(mEmailTextField, gbc);

    // The phone label
    gbc = new GridBagConstraints(2, 1, 1, 1, 0, 0, GridBagConstraints.WEST,
                                                   GridBagConstraints.BOTH,
                                                   standardInsets, 0, 0);
    mPhoneLabel = new DevLabel(SupportResources.getString(KEY_PHONE));
    mPhoneLabel.setHorizontalAlignment(SwingConstants.RIGHT);
    mPhoneLabel.setFont(KEY_FONT_DEFAULT);
    mPhoneLabel.setForeground(LABEL_TEXT_COLOR);
    mContactInfoPanel.add(mPhoneLabel, gbc);

    // The phone text field
    gbc = new GridBagConstraints(3, 1, 1, 1, 1, 0, GridBagConstraints.CENTER,
                                                   GridBagConstraints.BOTH,
                                                   standardInsets, 0, 0);
    mPhoneTextField = new DevTextField();
    mPhoneTextField.setPreferredSize(fieldPreferredSize);
    mPhoneTextField.setFont(KEY_FONT_DEFAULT);
    mContactInfoPanel.add(mPhoneTextField, gbc);

    // The company label
    gbc = new GridBagConstraints(0, 1, 1, 1, 0, 0, GridBagConstraints.WEST,
                                                   GridBagConstraints.BOTH,
                                                   standardInsets, 0, 0);
    mCompanyLabel = new DevLabel(SupportResources.getString(KEY_COMPANY));
    mCompanyLabel.setHorizontalAlignment(SwingConstants.RIGHT);
    mCompanyLabel.setFont(KEY_FONT_DEFAULT);
    mCompanyLabel.setForeground(LABEL_TEXT_COLOR);
    mContactInfoPanel.add(mCompanyLabel, gbc);

    // The company text field
    gbc = new GridBagConstraints(1, 1, 1, 1, 1, 0, GridBagConstraints.CENTER,
                                                   GridBagConstraints.BOTH,
                                                   standardInsets, 0, 0);
    mCompanyTextField = new DevTextField();
    mCompanyTextField.setPreferredSize(fieldPreferredSize);
    mCompanyTextField.setFont(KEY_FONT_DEFAULT);
    mContactInfoPanel.add(mCompanyTextField, gbc);

    // The copy to label
    gbc = new GridBagConstraints(0, 2, 1, 1, 0, 0, GridBagConstraints.WEST,
                                                   GridBagConstraints.BOTH,
                                                   standardInsets, 0, 0);
    mCopyToLabel = new DevLabel(SupportResources.getString(KEY_COPYTO));
    mCopyToLabel.setHorizontalAlignment(SwingConstants.RIGHT);
    mCopyToLabel.setFont(KEY_FONT_DEFAULT);
    mCopyToLabel.setForeground(LABEL_TEXT_COLOR);
    mContactInfoPanel.add(mCopyToLabel, gbc);

    // The copy to text field
    gbc = new GridBagConstraints(1, 2, 3, 1, 0, 0, GridBagConstraints.CENTER,
                                                   GridBagConstraints.BOTH,
                                                   standardInsets, 0, 0);
    mCopyToTextField = new DevTextField();
    mCopyToTextField.setPreferredSize(fieldPreferredSize);
    mCopyToTextField.setFont(KEY_FONT_DEFAULT);
    mContactInfoPanel.add(mCopyToTextField, gbc);

    // The copy to explanation label
    gbc = new GridBagConstraints(1, 3, 3, 1, 0, 0, GridBagConstraints.CENTER,
                                                   GridBagConstraints.BOTH,
                                                   new Insets(0, 2, 2, 2), 0,
                                                   0);
    mCopyToExplLabel = new DevLabel(SupportResources.getString(KEY_COPYTOEXPL));
    mCopyToExplLabel.setHorizontalAlignment(SwingConstants.LEFT);
    mCopyToExplLabel.setForeground(LABEL_TEXT_COLOR);
    Font oldFont = mCopyToExplLabel.getFont();
    // The explanation text is two points smaller than the default, e.g. 12 becomes 10.
    Font newFont = new Font(oldFont.getName(), oldFont.getStyle(),
                                            oldFont.getSize() - 2);
    mCopyToExplLabel.setFont(newFont);
    mContactInfoPanel.add(mCopyToExplLabel, gbc);
  }

  /**
   * Initialize and add the contents of the case details pane
   */
  private void initCaseDetailsPanel()
  {
    // Define default insets for all components
    Insets standardInsets = new Insets(2, 2, 2, 2);

    // List to use if no severity options found in resource bundle
    String[] emptyList = { "" };

    // The existing case check box
    GridBagConstraints gbc = new GridBagConstraints(0, 0, 1, 1, 0, 0,
                                                                               GridBagConstraints.EAST,
                                                                               GridBagConstraints.NONE,
                                                                               standardInsets, 0, 0);
    mExistingCaseCheckBox = new JCheckBox(SupportResources.getString(KEY_EXISTING_CASE_LABEL));
    mExistingCaseCheckBox.setFont(KEY_FONT_DEFAULT);
    mExistingCaseCheckBox.setHorizontalTextPosition(SwingConstants.LEADING);
    mCaseDetailsPanel.add(mExistingCaseCheckBox, gbc);

    // The existing case number text field
    gbc = new GridBagConstraints(1, 0, 1, 1, 0, 0, GridBagConstraints.WEST,
                                                   GridBagConstraints.NONE,
                                                   standardInsets, 0, 0);
    mCaseNumberTextField = new DevTextField();
    mCaseNumberTextField.setFont(KEY_FONT_DEFAULT);
    mCaseNumberTextField.setPreferredSize(new Dimension(100, 20));
    mCaseNumberTextField.setEnabled(false);
    // Matches the panel background so the disabled field looks inactive.
    mCaseNumberTextField.setBackground(getBackground());
    mCaseDetailsPanel.add(mCaseNumberTextField, gbc);

    // The severity label
    gbc = new GridBagConstraints(2, 0, 1, 1, 0, 0, GridBagConstraints.EAST,
                                                   GridBagConstraints.NONE,
                                                   standardInsets, 0, 0);
    mSeverityLabel = new DevLabel(SupportResources.getString(KEY_SEVERITY));
    mSeverityLabel.setHorizontalAlignment(SwingConstants.RIGHT);
    mSeverityLabel.setPreferredSize(new Dimension(100, 20));
    mSeverityLabel.setFont(KEY_FONT_DEFAULT);
    mSeverityLabel.setForeground(LABEL_TEXT_COLOR);
    mCaseDetailsPanel.add(mSeverityLabel, gbc);

    // The severity combo box
    gbc = new GridBagConstraints(3, 0, 1, 1, 0, 0, GridBagConstraints.WEST,
                                                   GridBagConstraints.NONE,
                                                   standardInsets, 0, 0);

    // Now that all the pieces of the severity label exist we can create the combobox
    String[] severityOptions = SupportResources.getStringArray(KEY_SEVERITY_OPTIONS);
    // An empty one-item list keeps the combo box usable when the bundle has no options.
    mSeverityComboBox = new JComboBox(severityOptions != null ? severityOptions : emptyList);
    mSeverityComboBox.setFont(KEY_FONT_DEFAULT);
    mSeverityComboBox.setSelectedItem(SupportResources.getString(KEY_SEVERITY_DEFAULT_OPTION));
    mSeverityComboBox.setPreferredSize(new Dimension(100, 20));
    mCaseDetailsPanel.add(mSeverityComboBox, gbc);

    // The subject label
    gbc = new GridBagConstraints(0, 1, 4, 1, 1, 0, GridBagConstraints.CENTER,
                                                   GridBagConstraints.BOTH,
                                                   standardInsets, 0, 0);
    mSubjectLabel = new DevLabel(SupportResources.getString(KEY_SUBJECT));
    mSubjectLabel.setHorizontalAlignment(SwingConstants.LEFT);
    mSubjectLabel.setFont(KEY_FONT_DEFAULT);
    mSubjectLabel.setForeground(LABEL_TEXT_COLOR);
    mCaseDetailsPanel.add(mSubjectLabel, gbc);

    // The subject text field
    gbc = new GridBagConstraints(0, 2, 4, 1, 1, 0, GridBagConstraints.CENTER,
                                                   GridBagConstraints.BOTH,
                                                   standardInsets, 0, 0);
    mSubjectTextField = new DevTextField();
    mSubjectTextField.setFont(KEY_FONT_DEFAULT);
    mCaseDetailsPanel.add(mSubjectTextField, gbc);

    // The details label
    gbc = new GridBagConstraints(0, 3, 4, 1, 1, 0, GridBagConstraints.CENTER,
                                                   GridBagConstraints.BOTH,
                                                   standardInsets, 0, 0);
    mDetailsLabel = new DevLabel(SupportResources.getString(KEY_DETAILS));
    mDetailsLabel.setHorizontalAlignment(SwingConstants.LEFT);
    mDetailsLabel.setFont(KEY_FONT_DEFAULT);
    mDetailsLabel.setForeground(LABEL_TEXT_COLOR);
    mCaseDetailsPanel.add(mDetailsLabel, gbc);

    // The details text area
    gbc = new GridBagConstraints(0, 4, 4, 1, 1, 0, GridBagConstraints.CENTER,
                                                   GridBagConstraints.BOTH,
                                                   standardInsets, 0, 0);
    mDetailsTextArea = new DevTextArea();
    mDetailsTextArea.setRows(6);
    mDetailsTextArea.setFont(KEY_FONT_DEFAULT);
    JScrollPane detailsScrollPane = new JScrollPane(mDetailsTextArea,
                                                                                  ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS,
                                                                                  ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
    mCaseDetailsPanel.add(detailsScrollPane, gbc);

    // Add the listener for the existing case check box
    mExistingCaseCheckBox.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent pEvent)
      {
        // If the box is checked, make the existing case field
        // enabled and add some instruction text
        if (mExistingCaseCheckBox.isSelected())
        {
          mCaseNumberTextField.setEnabled(true);
          // The prompt text is placed in the field itself; the focus listener below removes it.
          mCaseNumberTextField.setText(SupportResources.getString(KEY_ENTER_NUMBER_TEXT));
          mCaseNumberTextField.setBackground(Color.white);

          // Otherwise, disable the existing case field
        }
        else
        {
          mCaseNumberTextField.setEnabled(false);
          mCaseNumberTextField.setText("");
          mCaseNumberTextField.setBackground(getBackground());
        }
      }
    });

    // Add the listener to set the existing case field to "" if the
    // box is checked and the user gives focus to this field
    mCaseNumberTextField.addFocusListener(new FocusAdapter()
    {
      public void focusGained(FocusEvent pEvent)
      {
        // Clears the prompt text on first focus so the user does not have to delete it. Text the
        // user typed is left as is.
        if (mExistingCaseCheckBox.isSelected() && mCaseNumberTextField.getText().equals(SupportResources.getString(KEY_ENTER_NUMBER_TEXT)))
          mCaseNumberTextField.setText("");
      }
    });
  }

  /**
   * Initialize and add the contents of the platform info pane
   */
  private void initPlatformInfoPanel()
  {
    // Define a default preferred size for combo boxes and single-line text fields.
    Dimension defaultPreferredSize = new Dimension(100, 20);

    // Define default insets for all components
    Insets standardInsets = new Insets(2, 2, 2, 2);

    // List to use if no option lists found in resource bundle
    String[] emptyList = { "" };

    // The auto detect check box
    GridBagConstraints gbc = new GridBagConstraints(0, 0, 2, 1, 0, 0, GridBagConstraints.WEST,
                                                                             GridBagConstraints.BOTH,
                                                                             standardInsets, 0, 0);
    mAutoDetectPlatformInfoCheckBox = new JCheckBox(SupportResources.getString(KEY_AUTO_DETECT_LABEL));
    mAutoDetectPlatformInfoCheckBox.setPreferredSize(defaultPreferredSize);
    mAutoDetectPlatformInfoCheckBox.setFont(KEY_FONT_DEFAULT);
    mPlatformInfoPanel.add(mAutoDetectPlatformInfoCheckBox, gbc);

    // The OS label
    gbc = new GridBagConstraints(0, 1, 1, 1, 0, 0, GridBagConstraints.WEST,
                                                   GridBagConstraints.BOTH,
                                                   standardInsets, 0, 0);
    mOSLabel = new DevLabel(SupportResources.getString(KEY_OS));
    mOSLabel.setHorizontalAlignment(SwingConstants.RIGHT);
    mOSLabel.setFont(KEY_FONT_DEFAULT);
    mOSLabel.setForeground(LABEL_TEXT_COLOR);
    mPlatformInfoPanel.add(mOSLabel, gbc);

    // The OS combo box
    gbc = new GridBagConstraints(1, 1, 1, 1, 1, 0, GridBagConstraints.CENTER,
                                                   GridBagConstraints.BOTH,
                                                   standardInsets, 0, 0);
    String[] osOptions = SupportResources.getStringArray(KEY_OS_OPTIONS);
    mOSComboBox = new JComboBox(osOptions != null ? osOptions : emptyList);
    mOSComboBox.setPreferredSize(defaultPreferredSize);
    mOSComboBox.setEditable(true);
    mOSComboBox.setFont(KEY_FONT_DEFAULT);
    mPlatformInfoPanel.add(mOSComboBox, gbc);

    // The OS version label
    gbc = new GridBagConstraints(2, 1, 1, 1, 0, 0, GridBagConstraints.WEST,
                                                   GridBagConstraints.BOTH,
                                                   standardInsets, 0, 0);
    mOSVersionLabel = new DevLabel(SupportResources.getString(KEY_OSVER));
    mOSVersionLabel.setHorizontalAlignment(SwingConstants.RIGHT);
    mOSVersionLabel.setFont(KEY_FONT_DEFAULT);
    mOSVersionLabel.setForeground(LABEL_TEXT_COLOR);
    mPlatformInfoPanel.add(mOSVersionLabel, gbc);

    // The OS version combo box
    gbc = new GridBagConstraints(3, 1, 1, 1, 1, 0, GridBagConstraints.CENTER,
                                                   GridBagConstraints.BOTH,
                                                   standardInsets, 0, 0);

    // Since the OS combo box is always created first we can call the
    // update method here to ensure the list of OS versions matches
    // the initially selected OS
    mOSVersionComboBox = new JComboBox();
    mOSVersionComboBox.setPreferredSize(defaultPreferredSize);
    mOSVersionComboBox.setEditable(true);
    mOSVersionComboBox.setFont(KEY_FONT_DEFAULT);
    // updateOSVersion() reads the OS combo box, so the OS box must be built before this call.
    updateOSVersion();
    mPlatformInfoPanel.add(mOSVersionComboBox, gbc);

    // The JVM vendor label
    gbc = new GridBagConstraints(0, 2, 1, 1, 0, 0, GridBagConstraints.WEST,
                                                   GridBagConstraints.BOTH,
                                                   standardInsets, 0, 0);
    mJVMVendorLabel = new DevLabel(SupportResources.getString(KEY_JVMVENDOR));
    mJVMVendorLabel.setHorizontalAlignment(SwingConstants.RIGHT);
    mJVMVendorLabel.setFont(KEY_FONT_DEFAULT);
    mJVMVendorLabel.setForeground(LABEL_TEXT_COLOR);
    mPlatformInfoPanel.add(mJVMVendorLabel, gbc);

    // The JVM vendor combo box
    gbc = new GridBagConstraints(1, 2, 1, 1, 1, 0, GridBagConstraints.CENTER,
                                                   GridBagConstraints.BOTH,
                                                   standardInsets, 0, 0);
    String[] jvmVendorOptions = SupportResources.getStringArray(KEY_JVMVENDOR_OPTIONS);
    mJVMVendorComboBox = new JComboBox(jvmVendorOptions != null ? jvmVendorOptions : emptyList);
    mJVMVendorComboBox.setPreferredSize(defaultPreferredSize);
    mJVMVendorComboBox.setEditable(true);
    mJVMVendorComboBox.setFont(KEY_FONT_DEFAULT);
    mPlatformInfoPanel.add(mJVMVendorComboBox, gbc);

    // The Java version label
    gbc = new GridBagConstraints(2, 2, 1, 1, 0, 0, GridBagConstraints.WEST,
                                                   GridBagConstraints.BOTH,
                                                   standardInsets, 0, 0);
    mJavaVersionLabel = new DevLabel(SupportResources.getString(KEY_JAVAVERSION));
    mJavaVersionLabel.setHorizontalAlignment(SwingConstants.RIGHT);
    mJavaVersionLabel.setFont(KEY_FONT_DEFAULT);
    mJavaVersionLabel.setForeground(LABEL_TEXT_COLOR);
    mPlatformInfoPanel.add(mJavaVersionLabel, gbc);

    // The Java version combo box
    gbc = new GridBagConstraints(3, 2, 1, 1, 1, 0, GridBagConstraints.CENTER,
                                                   GridBagConstraints.BOTH,
                                                   standardInsets, 0, 0);
    String[] javaVersionOptions = SupportResources.getStringArray(KEY_JAVAVERSION_OPTIONS);
    mJavaVersionComboBox = new JComboBox(javaVersionOptions != null ? javaVersionOptions : emptyList);
    mJavaVersionComboBox.setPreferredSize(defaultPreferredSize);
    mJavaVersionComboBox.setEditable(true);
    mJavaVersionComboBox.setFont(KEY_FONT_DEFAULT);
    mPlatformInfoPanel.add(mJavaVersionComboBox, gbc);

    // Add an item listener for the OS combo box
    mOSComboBox.addItemListener(new ItemListener()
    {
      public void itemStateChanged(ItemEvent pEvent)
      {
        // A selection change fires a DESELECTED and a SELECTED event; only the latter rebuilds the
        // version list.
        if (pEvent.getStateChange() == ItemEvent.SELECTED)
          updateOSVersion();
      }
    });

    // Add an action listener for the auto detect platform info check box
    mAutoDetectPlatformInfoCheckBox.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent pEvent)
      {
        mAutoDetectPlatformInfo = mAutoDetectPlatformInfoCheckBox.isSelected();
        if (mAutoDetectPlatformInfo)
        {
          // Re-detect the platform info since the user would not have
          // seen the actual values on the server while the boxes were disabled
          setPlatformInfoFromServer();
        }
        setPlatformInfoEnabled(!mAutoDetectPlatformInfo);
      }
    });
  }

  /**
   * Initialize and add the contents of the dynamo info pane
   */
  private void initDynamoInfoPanel()
  {
    // Define a default preferred size for combo boxes and single-line text fields.
    Dimension defaultPreferredSize = new Dimension(100, 20);

    // Define default insets for all components
    Insets standardInsets = new Insets(2, 2, 2, 2);

    // List to use if no option lists found in resource bundle
    String[] emptyList = { "" };

    // The send dynamo info check box
    GridBagConstraints gbc = new GridBagConstraints(0, 0, 5, 1, 0, 0,
                                                                               GridBagConstraints.WEST,
                                                                               GridBagConstraints.BOTH,
                                                                               standardInsets, 0, 0);
    mSendDynamoInfoCheckBox = new JCheckBox(SupportResources.getString(KEY_SEND_DYNAMO_INFO_LABEL));
    mSendDynamoInfoCheckBox.setFont(KEY_FONT_DEFAULT);
    mDynamoInfoPanel.add(mSendDynamoInfoCheckBox, gbc);

    // The dynamo products label
    gbc = new GridBagConstraints(0, 1, 2, 2, 0, 0, GridBagConstraints.NORTHEAST,
                                                   GridBagConstraints.HORIZONTAL,
                                                   standardInsets, 0, 0);
    mDynamoProductsLabel = new DevLabel(SupportResources.getString(KEY_DYNAMOPRODUCTS));
    mDynamoProductsLabel.setHorizontalAlignment(SwingConstants.RIGHT);
    mDynamoProductsLabel.setFont(KEY_FONT_DEFAULT);
    mDynamoProductsLabel.setForeground(LABEL_TEXT_COLOR);
    mDynamoInfoPanel.add(mDynamoProductsLabel, gbc);

    // The dynamo products checkbox group
    gbc = new GridBagConstraints(2, 1, 1, 3, 0, 0, GridBagConstraints.CENTER,
                                                   GridBagConstraints.BOTH,
                                                   standardInsets, 0, 0);
    mDynamoProductsCheckBoxGroup = new CheckBoxGroup(SupportResources.getStringArray(KEY_DYNAMOPRODUCTS_OPTIONS),
                                                                                               2);
    mDynamoProductsCheckBoxGroup.setFont(KEY_FONT_DEFAULT);
    mDynamoInfoPanel.add(mDynamoProductsCheckBoxGroup, gbc);

    // The dynamo version label
    gbc = new GridBagConstraints(3, 1, 1, 1, 0, 0, GridBagConstraints.EAST,
                                                   GridBagConstraints.BOTH,
                                                   standardInsets, 0, 0);
    mDynamoVersionLabel = new DevLabel(SupportResources.getString(KEY_DYNAMOVERSION));
    mDynamoVersionLabel.setHorizontalAlignment(SwingConstants.RIGHT);
    mDynamoVersionLabel.setFont(KEY_FONT_DEFAULT);
    mDynamoVersionLabel.setForeground(LABEL_TEXT_COLOR);
    mDynamoInfoPanel.add(mDynamoVersionLabel, gbc);

    // The dynamo version text field
    gbc = new GridBagConstraints(4, 1, 1, 1, 1, 0, GridBagConstraints.CENTER,
                                                   GridBagConstraints.BOTH,
                                                   standardInsets, 0, 0);
    mDynamoVersionTextField = new DevTextField();
    mDynamoVersionTextField.setFont(KEY_FONT_DEFAULT);
    mDynamoVersionTextField.setPreferredSize(defaultPreferredSize);
    mDynamoInfoPanel.add(mDynamoVersionTextField, gbc);

    // The dynamo patch level label
    gbc = new GridBagConstraints(3, 2, 1, 1, 0, 0, GridBagConstraints.EAST,
                                                   GridBagConstraints.BOTH,
                                                   standardInsets, 0, 0);
    mDynamoPatchLevelLabel = new DevLabel(SupportResources.getString(KEY_DYNAMOPATCHLEVEL));
    mDynamoPatchLevelLabel.setHorizontalAlignment(SwingConstants.RIGHT);
    mDynamoPatchLevelLabel.setVerticalAlignment(SwingConstants.TOP);
    mDynamoPatchLevelLabel.setFont(KEY_FONT_DEFAULT);
    mDynamoPatchLevelLabel.setForeground(LABEL_TEXT_COLOR);
    mDynamoInfoPanel.add(mDynamoPatchLevelLabel, gbc);

    // The dynamo patch level text field
    gbc = new GridBagConstraints(4, 2, 1, 1, 1, 0, GridBagConstraints.NORTH,
                                                   GridBagConstraints.HORIZONTAL,
                                                   standardInsets, 0, 0);
    mDynamoPatchLevelTextField = new DevTextField();
    mDynamoPatchLevelTextField.setPreferredSize(defaultPreferredSize);
    mDynamoPatchLevelTextField.setFont(KEY_FONT_DEFAULT);
    mDynamoInfoPanel.add(mDynamoPatchLevelTextField, gbc);

    // The appserver label
    gbc = new GridBagConstraints(3, 3, 1, 1, 0, 1, GridBagConstraints.EAST,
                                                   GridBagConstraints.BOTH,
                                                   standardInsets, 0, 0);
    mAppServerLabel = new DevLabel(SupportResources.getString(KEY_APPSERVER));
    mAppServerLabel.setHorizontalAlignment(SwingConstants.RIGHT);
    mAppServerLabel.setFont(KEY_FONT_DEFAULT);
    mAppServerLabel.setForeground(LABEL_TEXT_COLOR);
    mDynamoInfoPanel.add(mAppServerLabel, gbc);

    // The appserver text field
    gbc = new GridBagConstraints(4, 3, 1, 1, 1, 0, GridBagConstraints.NORTH,
                                                   GridBagConstraints.HORIZONTAL,
                                                   standardInsets, 0, 0);
    mAppServerTextField = new DevTextField();
    mAppServerTextField.setPreferredSize(defaultPreferredSize);
    mAppServerTextField.setFont(KEY_FONT_DEFAULT);
    mDynamoInfoPanel.add(mAppServerTextField, gbc);

    // The classpath label
    gbc = new GridBagConstraints(0, 4, 1, 1, 0, 0, GridBagConstraints.CENTER,
                                                   GridBagConstraints.BOTH,
                                                   standardInsets, 0, 0);
    mClasspathLabel = new DevLabel(SupportResources.getString(KEY_CLASSPATH));
    mClasspathLabel.setHorizontalAlignment(SwingConstants.RIGHT);
    mClasspathLabel.setFont(KEY_FONT_DEFAULT);
    mClasspathLabel.setForeground(LABEL_TEXT_COLOR);
    mDynamoInfoPanel.add(mClasspathLabel, gbc);

    // The classpath text field
    gbc = new GridBagConstraints(1, 4, 4, 1, 0, 0, GridBagConstraints.CENTER,
                                                   GridBagConstraints.BOTH,
                                                   standardInsets, 0, 0);
    mClasspathTextField = new DevTextField();
    mClasspathTextField.setFont(KEY_FONT_DEFAULT);
    mClasspathTextField.setPreferredSize(defaultPreferredSize);
    mDynamoInfoPanel.add(mClasspathTextField, gbc);

    // The configpath label
    gbc = new GridBagConstraints(0, 5, 1, 1, 0, 0, GridBagConstraints.CENTER,
                                                   GridBagConstraints.BOTH,
                                                   standardInsets, 0, 0);
    mConfigpathLabel = new DevLabel(SupportResources.getString(KEY_CONFIGPATH));
    mConfigpathLabel.setHorizontalAlignment(SwingConstants.RIGHT);
    mConfigpathLabel.setFont(KEY_FONT_DEFAULT);
    mConfigpathLabel.setForeground(LABEL_TEXT_COLOR);
    mDynamoInfoPanel.add(mConfigpathLabel, gbc);

    // The configpath text field
    gbc = new GridBagConstraints(1, 5, 4, 1, 0, 0, GridBagConstraints.CENTER,
                                                   GridBagConstraints.BOTH,
                                                   standardInsets, 0, 0);
    mConfigpathTextField = new DevTextField();
    mConfigpathTextField.setFont(KEY_FONT_DEFAULT);
    mConfigpathTextField.setPreferredSize(defaultPreferredSize);
    mDynamoInfoPanel.add(mConfigpathTextField, gbc);

    // Disable appropriate components
    mDynamoProductsCheckBoxGroup.setEnabled(false);
    mDynamoVersionTextField.setEnabled(false);
    mDynamoPatchLevelTextField.setEnabled(false);
    mAppServerTextField.setEnabled(false);
    mClasspathTextField.setEnabled(false);
    mConfigpathTextField.setEnabled(false);
  }

  /**
   * Initialize and add the contents of the third party pane
   */
  private void initThirdPartyPanel()
  {
    // Define a default preferred size for combo boxes and single-line text fields.
    Dimension defaultPreferredSize = new Dimension(100, 20);

    // Define default insets for all components
    Insets standardInsets = new Insets(2, 2, 2, 2);

    // List to use if no option lists found in resource bundle
    String[] emptyList = { "" };

    // The HTTP server label
    GridBagConstraints gbc = new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.WEST,
                                                                             GridBagConstraints.BOTH,
                                                                             standardInsets, 0, 0);
    mHTTPServerLabel = new DevLabel(SupportResources.getString(KEY_HTTPSERVER));
    mHTTPServerLabel.setHorizontalAlignment(SwingConstants.RIGHT);
    mHTTPServerLabel.setFont(KEY_FONT_DEFAULT);
    mHTTPServerLabel.setForeground(LABEL_TEXT_COLOR);
    mThirdPartyPanel.add(mHTTPServerLabel, gbc);

    // The HTTP server text field
    gbc = new GridBagConstraints(1, 0, 1, 1, 1, 0, GridBagConstraints.CENTER,
                                                   GridBagConstraints.BOTH,
                                                   standardInsets, 0, 0);
    mHTTPServerTextField = new DevTextField();
    mHTTPServerTextField.setPreferredSize(defaultPreferredSize);
    mHTTPServerTextField.setFont(KEY_FONT_DEFAULT);
    mThirdPartyPanel.add(mHTTPServerTextField, gbc);

    // The HTTP version label
    gbc = new GridBagConstraints(2, 0, 1, 1, 0, 0, GridBagConstraints.WEST,
                                                   GridBagConstraints.BOTH,
                                                   standardInsets, 0, 0);
    mHTTPVersionLabel = new DevLabel(SupportResources.getString(KEY_HTTPVERSION));
    mHTTPVersionLabel.setHorizontalAlignment(SwingConstants.RIGHT);
    mHTTPVersionLabel.setFont(KEY_FONT_DEFAULT);
    mHTTPVersionLabel.setForeground(LABEL_TEXT_COLOR);
    mThirdPartyPanel.add(mHTTPVersionLabel, gbc);

    // The HTTP version text field
    gbc = new GridBagConstraints(3, 0, 1, 1, 1, 0, GridBagConstraints.CENTER,
                                                   GridBagConstraints.BOTH,
                                                   standardInsets, 0, 0);
    mHTTPVersionTextField = new DevTextField();
    mHTTPVersionTextField.setPreferredSize(defaultPreferredSize);
    mHTTPVersionTextField.setFont(KEY_FONT_DEFAULT);
    mThirdPartyPanel.add(mHTTPVersionTextField, gbc);

    // The Database server label
    gbc = new GridBagConstraints(0, 1, 1, 1, 0, 0, GridBagConstraints.WEST,
                                                   GridBagConstraints.BOTH,
                                                   standardInsets, 0, 0);
    mDatabaseServerLabel = new DevLabel(SupportResources.getString(KEY_DATABASESERVER));
    mDatabaseServerLabel.setHorizontalAlignment(SwingConstants.RIGHT);
    mDatabaseServerLabel.setFont(KEY_FONT_DEFAULT);
    mDatabaseServerLabel.setForeground(LABEL_TEXT_COLOR);
    mThirdPartyPanel.add(mDatabaseServerLabel, gbc);

    // The Database server text field
    gbc = new GridBagConstraints(1, 1, 1, 1, 1, 0, GridBagConstraints.CENTER,
                                                   GridBagConstraints.BOTH,
                                                   standardInsets, 0, 0);
    mDatabaseServerTextField = new DevTextField();
    mDatabaseServerTextField.setPreferredSize(defaultPreferredSize);
    mDatabaseServerTextField.setFont(KEY_FONT_DEFAULT);
    mThirdPartyPanel.add(mDatabaseServerTextField, gbc);

    // The Database version label
    gbc = new GridBagConstraints(2, 1, 1, 1, 0, 0, GridBagConstraints.WEST,
                                                   GridBagConstraints.BOTH,
                                                   standardInsets, 0, 0);
    mDatabaseVersionLabel = new DevLabel(SupportResources.getString(KEY_DATABASEVERSION));
    mDatabaseVersionLabel.setHorizontalAlignment(SwingConstants.RIGHT);
    mDatabaseVersionLabel.setFont(KEY_FONT_DEFAULT);
    mDatabaseVersionLabel.setForeground(LABEL_TEXT_COLOR);
    mThirdPartyPanel.add(mDatabaseVersionLabel, gbc);

    // The Database version text field
    gbc = new GridBagConstraints(3, 1, 1, 1, 1, 0, GridBagConstraints.CENTER,
                                                   GridBagConstraints.BOTH,
                                                   standardInsets, 0, 0);
    mDatabaseVersionTextField = new DevTextField();
    mDatabaseVersionTextField.setPreferredSize(defaultPreferredSize);
    mDatabaseVersionTextField.setFont(KEY_FONT_DEFAULT);
    mThirdPartyPanel.add(mDatabaseVersionTextField, gbc);
  }

  /**
   * Initialize and add the contents of the attachments pane
   */
  private void initFileAttachmentsPanel()
  {
    // Define a default preferred size for combo boxes and single-line text fields.
    Dimension defaultPreferredSize = new Dimension(100, 20);

    // Define default insets for all components
    Insets standardInsets = new Insets(2, 2, 2, 2);

    // List to use if no option lists found in resource bundle
    String[] emptyList = { "" };

    // The attachments label
    GridBagConstraints gbc = new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.WEST,
                                                                             GridBagConstraints.BOTH,
                                                                             standardInsets, 0, 0);
    mFileAttachmentsLabel = new DevLabel(SupportResources.getString(KEY_FILE_ATTACHMENTS_LABEL));
    mFileAttachmentsLabel.setHorizontalAlignment(SwingConstants.LEFT);
    mFileAttachmentsLabel.setFont(KEY_FONT_DEFAULT);
    mFileAttachmentsLabel.setForeground(LABEL_TEXT_COLOR);
    mFileAttachmentsPanel.add(mFileAttachmentsLabel, gbc);

    gbc = new GridBagConstraints(0, 1, 1, 1, 1, 1, GridBagConstraints.CENTER,
                                                   GridBagConstraints.BOTH,
                                                   standardInsets, 0, 0);

    // Create the list panel
    mFileAttachmentsListPanel = new FileAttachmentsListPanel(this);
    mFileAttachmentsListPanel.setPreferredSize(new Dimension(250, 100));
    mFileAttachmentsListPanel.setFont(KEY_FONT_DEFAULT);
    mFileAttachmentsPanel.add(mFileAttachmentsListPanel, gbc);

    gbc = new GridBagConstraints(1, 0, 1, 2, 1, 0, GridBagConstraints.WEST,
                                                   GridBagConstraints.BOTH,
                                                   standardInsets, 0, 0);

    // This is just a spacer
    JPanel midSpacer = new JPanel();
    midSpacer.setPreferredSize(new Dimension(50, 10));
    mFileAttachmentsPanel.add(midSpacer, gbc);

    // This runs from the constructor, so the hub, project model and security client must already
    // be available when the panel is built. When access is denied mComponentsListPanel stays null,
    // and every later use checks for that.
    if (hasComponentAccess())
    {
      gbc = new GridBagConstraints(2, 0, 1, 1, 0, 0, GridBagConstraints.WEST,
                                                     GridBagConstraints.BOTH,
                                                     standardInsets, 0, 0);
      mComponentsLabel = new DevLabel(SupportResources.getString(KEY_COMPONENTS_LABEL));
      mComponentsLabel.setHorizontalAlignment(SwingConstants.LEFT);
      mComponentsLabel.setFont(KEY_FONT_DEFAULT);
      mComponentsLabel.setForeground(LABEL_TEXT_COLOR);
      mFileAttachmentsPanel.add(mComponentsLabel, gbc);

      gbc = new GridBagConstraints(2, 1, 1, 1, 1, 1, GridBagConstraints.CENTER,
                                                     GridBagConstraints.BOTH,
                                                     standardInsets, 0, 0);

      // Create the list panel
      mComponentsListPanel = new ComponentsListPanel(this);
      mComponentsListPanel.setPreferredSize(new Dimension(250, 100));
      mComponentsListPanel.setFont(KEY_FONT_DEFAULT);
      mFileAttachmentsPanel.add(mComponentsListPanel, gbc);
    }
    else
    {
      // Without component access, a spacer fills column 2 across both rows so the attachment list
      // keeps its width.
      gbc = new GridBagConstraints(2, 0, 1, 2, 1, 1, GridBagConstraints.CENTER,
                                                     GridBagConstraints.BOTH,
                                                     standardInsets, 0, 0);

      // This is just a spacer
      JPanel spacer = new JPanel();
      spacer.setPreferredSize(new Dimension(50, 10));
      mFileAttachmentsPanel.add(spacer, gbc);
    }
  }

  /**
   * Checks if the current user has permissions to add components to a case
   */
  private boolean hasComponentAccess()
  {
    // Account lookups go through the "AdminStaff" account manager of the project's security
    // client.
    AccountManager manager = Hub.getHub().getProjectModel().getSecurityClient().getAccountManager("AdminStaff");
    Account account = manager.getAccount(Hub.getHub().getProjectModel().getClient().getUserName());
    // Both loops call listGroups(). The user's groups are walked, and the groups of each of those
    // groups are compared against the component privileges. The first match grants access. Only a
    // user with no groups or no match gets false.
    for (Iterator groups = account.listGroups(); groups.hasNext();)
    {
      String groupName = (String) groups.next();
      Account groupAccount = manager.getAccount(groupName);
      for (Iterator privileges = groupAccount.listGroups(); privileges.hasNext();)
      {
        String privilege = (String) privileges.next();
        if (privilege.equals(COMP_PATH_PRIVILEGE) || privilege.equals(COMP_MODULE_PRIVILEGE))
          return true;
      }
    }
    return false;
  }

  ////////////////////////////////////////////////////////////////////////////
  // Public methods
  ////////////////////////////////////////////////////////////////////////////

  /**
   * Loads any previously-entered values into the panel as defaults. Needs to be
   * called before panel is displayed.
   */
  public void loadConfiguration()
  {
    FileInputStream fis = null;
    ObjectInputStream is = null;

    try
    {
      // First, find the data directory
      File dataDir;
      // Without the home property, the data directory resolves relative to the process working
      // directory.
      if (DynamoEnv.getProperty(DYN_HOME_PROPERTY) != null)
      {
        File homeDir = new File(DynamoEnv.getProperty(DYN_HOME_PROPERTY));
        dataDir = new File(homeDir, DATA_DIR_NAME);
      }
      else
      {
        dataDir = new File(DATA_DIR_NAME);
      }

      // Now that we have the data directory, look for the configuration file
      File configFile = new File(dataDir, CONFIG_FILENAME);

      // If there isn't a configuration file yet, create new data structures
      if (!configFile.exists())
      {
        mStoredConfiguration = new HashMap();
        mConfig = new CaseSubmitPanelData();

        // Otherwise load the configuration
      }
      else
      {
        fis = new FileInputStream(configFile);
        is = new ObjectInputStream(fis);

        // Cast back to a HashMap. This is OK because we wrote the data
        // so we know it should be a HashMap
        mStoredConfiguration = (HashMap) is.readObject();

        // Finally, get the config data for the current user
        String userName = Hub.getHub().getProjectModel().getClient().getUserName();
        // Returns null when the file exists but holds no entry for this user. The finally block
        // below then supplies a fresh CaseSubmitPanelData.
        mConfig = (CaseSubmitPanelData) mStoredConfiguration.get(userName);
      }

      // Any exceptions are ignored; defaults are set up below
    }
    catch (ClassNotFoundException e)
    {
    }
    catch (FileNotFoundException e)
    {
    }
    catch (IOException e)
    {
    }
    finally
    {
      // The object stream is closed first, then the file stream. Each close swallows its own error
      // so the other still runs.
      try
      {
        if (is != null)
          is.close();
      }
      catch (IOException ioe)
      {
      }
      finally
      {
        try
        {
          if (fis != null)
            fis.close();
        }
        catch (IOException ioe)
        {
        }
      }

      // If there was an exception or there were no stored configuration
      // data, create a new config data instance. NOTE: the stored config
      // could still exist even though the user in not in the stored data
      if (mConfig == null)
      {
        mConfig = new CaseSubmitPanelData();
      }

      if (mStoredConfiguration == null)
      {
        mStoredConfiguration = new HashMap();
      }
    }
  }

  /**
   * Causes the panel to get the state of all form elements and save it to the
   * configuration object.
   */
  public void captureFormState()
  {
    // Save text fields
    mConfig.setCustomerEmail(mEmailTextField.getText());
    mConfig.setName(mNameTextField.getText());
    mConfig.setCompany(mCompanyTextField.getText());
    mConfig.setPhone(mPhoneTextField.getText());
    mConfig.setAutoDetectPlatformInfo(mAutoDetectPlatformInfo);

    // With auto-detect on, the earlier stored platform values are kept rather than overwritten
    // with detected values, so turning auto-detect off later restores them.
    if (!mAutoDetectPlatformInfo)
    {
      // Save the selected text
      mConfig.setOSName((String) mOSComboBox.getSelectedItem());
      mConfig.setOSVersion((String) mOSVersionComboBox.getSelectedItem());
      mConfig.setJVMVendor((String) mJVMVendorComboBox.getSelectedItem());
      mConfig.setJavaVersion((String) mJavaVersionComboBox.getSelectedItem());
    }

    mConfig.setSendDynamoInfo(mSendDynamoInfoCheckBox.isSelected());

    // Set the HTTP and database server and version
    mConfig.setHTTPServer(mHTTPServerTextField.getText());
    mConfig.setHTTPVersion(mHTTPVersionTextField.getText());
    mConfig.setDatabaseServer(mDatabaseServerTextField.getText());
    mConfig.setDatabaseVersion(mDatabaseVersionTextField.getText());

    // Populate the map of collapsed states
    HashMap collapsedStates = new HashMap();
    // Stored as "collapsed", which is the inverse of panel visibility.
    collapsedStates.put("contactInfo", new Boolean(!mContactInfoPanel.isVisible()));
    collapsedStates.put("caseDetails", new Boolean(!mCaseDetailsPanel.isVisible()));
    collapsedStates.put("platformInfo", new Boolean(!mPlatformInfoPanel.isVisible()));
    collapsedStates.put("dynamoInfo", new Boolean(!mDynamoInfoPanel.isVisible()));
    collapsedStates.put("thirdParty", new Boolean(!mThirdPartyPanel.isVisible()));
    collapsedStates.put("fileAttachments", new Boolean(!mFileAttachmentsPanel.isVisible()));
    mConfig.setCollapsedStates(collapsedStates);
  }

  /**
   * Cleans up any unwritten stuff
   */
  public void destroy()
  {
    // The form state is saved before temporary component files are removed.
    saveConfiguration();
    if (mComponentsListPanel != null)
      mComponentsListPanel.cleanTempFiles();
  }

  /**
   * Causes the panel to save its current configuration to the configuration
   * file. The file is stored in the "data" directory under the dynamo home
   * directory, or in a "data" directory under the current directory if the
   * dynamo home is not defined. If there are problems saving the configuration
   * file, the exception will be caught and not rethrown, but its stack trace
   * will be printed.
   */
  public void saveConfiguration()
  {
    FileOutputStream fos = null;
    ObjectOutputStream os = null;

    try
    {
      // First capture the current state of the form
      captureFormState();

      // Now, save the current data
      String userName = Hub.getHub().getProjectModel().getClient().getUserName();

      // Put this into our map, which is potentially saving for multiple users
      mStoredConfiguration.put(userName, mConfig);

      // Figure out the directory where we will store our configuration data
      //   -- This directory could either be under the dynamo home
      //      directory, or in the current directory if the dynamo home
      //      directory is not defined.
      File dataDir;
      if (DynamoEnv.getProperty(DYN_HOME_PROPERTY) != null)
      {
        File homeDir = new File(DynamoEnv.getProperty(DYN_HOME_PROPERTY));
        dataDir = new File(homeDir, DATA_DIR_NAME);
      }
      else
      {
        dataDir = new File(DATA_DIR_NAME);
      }

      // Create the data directory if it doesn't exist
      if (!dataDir.exists())
        dataDir.mkdir();

      // Now open the file for writing, creating it if necessary
      File f = new File(dataDir, CONFIG_FILENAME);
      if (!f.exists())
      {
      }
      // createNewFile() returns false when the file already exists. FileOutputStream then
      // truncates it, so the whole map is rewritten each time.
      f.createNewFile();
      fos = new FileOutputStream(f);
      os = new ObjectOutputStream(fos);

      // Write the config
      os.writeObject(mStoredConfiguration);

      // If we've got errors, print them and continue. There is no need
      // for this component to lose it's mind if it can't save the data
    }
    catch (FileNotFoundException e)
    {
      e.printStackTrace();
    }
    catch (IOException e)
    {
      e.printStackTrace();
    }
    finally
    {
      try
      {
        if (os != null)
          os.close();
      }
      catch (IOException ioe)
      {
      }
      finally
      {
        try
        {
          if (fos != null)
            fos.close();
        }
        catch (IOException ioe)
        {
        }
      }
    }
  }

  /**
   * Causes the mail configuration dialog box to be displayed.
   */
  public boolean configureCaseManager()
  {
    final CaseManagerConfigPanel configPanel = new CaseManagerConfigPanel();
    configPanel.loadValues(mCaseManager);
    boolean finished = false;

    do
    {
      // Fit the OK, Cancel and Help buttons into the option pane
      // that comes up. The latter action is given to us by the menu
      // context, so it does the help stuff for us.
      final JOptionPane configPane = new JOptionPane(configPanel);
      Object[] options = new Object[3];
      JButton okButton = new JButton(SupportResources.getString(KEY_CASE_MANAGER_CONFIG_OK));

      okButton.addActionListener(new ActionListener()
      {
        public void actionPerformed(ActionEvent pEvent)
        {
          // Setting the pane value closes the dialog created by createDialog(), and getValue()
          // then reads back this string.
          configPane.setValue("OK");
        }
      });

      JButton cancelButton = new JButton(SupportResources.getString(KEY_CASE_MANAGER_CONFIG_CANCEL));
      cancelButton.addActionListener(new ActionListener()
      {
        public void actionPerformed(ActionEvent pEvent)
        {
          configPane.setValue("Cancel");
        }
      });

      // mHelpAction comes from setMenuContext(). If that was never called, the button is built
      // from a null action.
      JButton helpButton = new JButton(mHelpAction);
      helpButton.setText(SupportResources.getString(KEY_CASE_MANAGER_CONFIG_HELP));

      options[0] = okButton;
      options[1] = cancelButton;
      options[2] = helpButton;
      configPane.setOptions(options);

      // Wrap up the config panel with the buttons in a JDialog instance
      JDialog dialog = configPane.createDialog(this,
                                               SupportResources.getString(KEY_CASE_MANAGER_CONFIG_TITLE));
      dialog.show();

      Object action = configPane.getValue();
      // A null value means the dialog was closed without pressing a button, which is treated the
      // same as Cancel.
      if (action == null || action.toString().equals("Cancel"))
      {
        return false;
      }


      // An incomplete form shows an error and reopens the dialog with the values entered so far.
      // Values are only written to the manager once the form is complete.
      if (configPanel.isComplete())
      {
        finished = true;
      }
      else
      {
        JOptionPane.showMessageDialog(this,
                                      SupportResources.getString(KEY_MAILCONFIG_MISSING_VALUES),
                                      SupportResources.getString(KEY_MAILCONFIG_MISSING_VALUES_TITLE),
                                      JOptionPane.ERROR_MESSAGE);
      }
    }
    while (!finished);

    configPanel.saveValues(mCaseManager);
    return true;
  }

  /**
   * Saves the case details to a text file.
   */
  public void saveCase()
  {
    boolean finished = false;
    do
    {
      JFileChooser saveDialog;
      if (mLastSaveDirectory != null)
      {
        saveDialog = new JFileChooser(mLastSaveDirectory);
      }
      else
      {
        saveDialog = new JFileChooser();
      }

      FileFilter textFileFilter = new TextFileAndDirectoryFilter();
      saveDialog.addChoosableFileFilter(textFileFilter);
      saveDialog.setFileFilter(textFileFilter);

      int option = saveDialog.showSaveDialog(this);
      if (option == JFileChooser.APPROVE_OPTION)
      {
        File caseFile = saveDialog.getSelectedFile();

        // Need to add an extension to the file path if one is not
        // already there
        if (caseFile.getName().indexOf(".") == -1)
        {
          // An extension is added only when the name has no dot and the text filter is active,
          // e.g. "mycase" becomes "mycase" plus the configured text extension. A name such as
          // "my.case" is kept as typed.
          if (saveDialog.getFileFilter() == textFileFilter)
          {
            caseFile = new File(caseFile.getPath() + SupportResources.getString(KEY_TEXT_FILE_EXT));
          }
        }

        // Remembered so the next save dialog opens in the same directory.
        mLastSaveDirectory = caseFile.getParentFile();

        boolean writeFile = true;
        if (caseFile.exists())
        {
          String message = MessageFormat.format(SupportResources.getString(KEY_FILE_EXISTS_MESSAGE),
                                                caseFile.getName());
          String title = SupportResources.getString(KEY_FILE_EXISTS_TITLE);
          int answer = JOptionPane.showConfirmDialog(this, message, title,
                                                     JOptionPane.YES_NO_CANCEL_OPTION);

          // Cancel abandons the save. No reopens the chooser to pick another name. Yes falls
          // through and overwrites the file.
          if (answer == JOptionPane.CANCEL_OPTION || answer == JOptionPane.CLOSED_OPTION)
          {
            writeFile = false;
            finished = true;
          }

          if (answer == JOptionPane.NO_OPTION)
          {
            writeFile = false;
          }
        }

        if (writeFile)
        {
          SupportCaseData data = new SupportCaseData();
          initializeCaseData(data);
          String body = SupportCaseUtils.createMessageBody(data);

          FileWriter writer = null;
          try
          {
            writer = new FileWriter(caseFile);
            writer.write(body);

            finished = true;
          }
          catch (IOException e)
          {
            // After a write error the loop continues and the chooser opens again.
            String[] message = { SupportResources.getString(KEY_ERROR_WRITING_FILE),
                                 e.getMessage() };

            String title = SupportResources.getString(KEY_ERROR_WRITING_FILE_TITLE);
            JOptionPane.showMessageDialog(this, message, title,
                                          JOptionPane.ERROR_MESSAGE);
          }
          finally
          {
            try
            {
              if (writer != null)
                writer.close();
            }
            catch (IOException ioe)
            {
            }
          }
        }
      }
      else
      {
        finished = true;
      }
    }
    while (!finished);
  }

  /**
   * Causes the panel to send the current case to the mail server.
   */
  public void sendCase()
  {
    // Make sure we have valid data.
    SupportCaseData data = new SupportCaseData();
    initializeCaseData(data);

    if (validateFields(data))
    {
      boolean emailFailure = false;

      // If the case manager isn't configured, bring up the configuration dialog.
      // Cancelling out the dialog will stop sending the mail.
      while (!emailFailure && mCaseManager.isConfigured() || configureCaseManager())
      {
        try
        {
          // Now that we have complete data, create the JavaMail
          // message and send it off
          mCaseManager.sendEmailMessage(data);
          // Temporary component files are removed only after a successful send, so a failed send
          // can be retried with them still in place.
          if (mComponentsListPanel != null)
            mComponentsListPanel.cleanTempFiles();
          emailFailure = false;
          JOptionPane.showMessageDialog(this,
                                        SupportResources.getString(KEY_SEND_SUCCESS_MESSAGE));
          return;

        }
        catch (EmailException ee)
        {
          emailFailure = true;
          String errorPrefix = SupportResources.getString(KEY_EMAIL_ERROR_MESSAGE);
          String errorMessage = ee.getMessage();
          // Tabs in the mail error text are turned into spaces before display.
          errorMessage = errorMessage.replace('\t', ' ');

          Object[] errors = { errorPrefix, errorMessage };
          JOptionPane.showMessageDialog(this, errors,
                                        SupportResources.getString(KEY_ERROR_TITLE),
                                        JOptionPane.ERROR_MESSAGE);
        }
        catch (MessagingException me)
        {
          emailFailure = true;
          String errorPrefix = SupportResources.getString(KEY_EMAIL_ERROR_MESSAGE);
          String errorMessage = me.getMessage();

          Object[] errors = { errorPrefix, errorMessage };
          JOptionPane.showMessageDialog(this, errors,
                                        SupportResources.getString(KEY_ERROR_TITLE),
                                        JOptionPane.ERROR_MESSAGE);
        }
        catch (UnsupportedEncodingException uee)
        {
          emailFailure = true;
          String errorPrefix = SupportResources.getString(KEY_EMAIL_ERROR_MESSAGE);
          String errorMessage = uee.getMessage();

          Object[] errors = { errorPrefix, errorMessage };
          JOptionPane.showMessageDialog(this, errors,
                                        SupportResources.getString(KEY_ERROR_TITLE),
                                        JOptionPane.ERROR_MESSAGE);
        }
      }
    }
  }

  ////////////////////////////////////////////////////////////////////////////
  // Private methods
  ////////////////////////////////////////////////////////////////////////////

  /**
   * @return true if the support case data has valid values, false if not.
   * @param pData Support case data to be sent to the mail server
   */
  private boolean validateFields(SupportCaseData pData)
  {
    // Initialize the list of messages to be displayed by the error dialog.
    Vector messages = new Vector();

    // Make sure the customer's email address is OK. The customer's address
    // is required since he needs to be able to track the case.
    if (pData.getCustomerEmail() == null || pData.getCustomerEmail().trim().length() == 0)
    {
      messages.add(SupportResources.getString(KEY_MISSING_EMAIL));
    }
    else
    {
      // Otherwise check that it matches email address criteria
      if (pData.getCustomerEmail().indexOf('@') == -1)
      {
        messages.add(MessageFormat.format(SupportResources.getString(KEY_INVALID_EMAIL),
                                          pData.getCustomerEmail()));

      }
    }

    // Also check the validity of any other email addresses, but they
    // aren's required to be filled out
    String[] emailCC = pData.getEmailCC();
    if (emailCC != null)
    {
      for (int i = 0; i < emailCC.length; i++)
      {
        if (emailCC[i].indexOf('@') == -1)
        {
          messages.add(MessageFormat.format(SupportResources.getString(KEY_INVALID_EMAIL),
                                            emailCC[i]));
        }
      }
    }

    // If the user has specified an existing case number, make sure we
    // they entered a legitimate number
    if (mExistingCaseCheckBox.isSelected())
    {
      try
      {
        // Parsed as an int, so surrounding spaces, the prompt text, or a value above 2147483647
        // fail to parse. Zero and negative numbers are rejected too.
        int num = Integer.parseInt(mCaseNumberTextField.getText());
        if (num <= 0)
          messages.add(MessageFormat.format(SupportResources.getString(KEY_INVALID_CASE_NUMBER),
                                            mCaseNumberTextField.getText()));
      }
      catch (NumberFormatException e)
      {
        messages.add(MessageFormat.format(SupportResources.getString(KEY_INVALID_CASE_NUMBER),
                                          mCaseNumberTextField.getText()));
      }
    }

    // A summary or details is required
    if ((pData.getSummary() == null || pData.getSummary().trim().length() == 0)
        && (pData.getDetails() == null || pData.getDetails().trim().length() == 0))
    {
      messages.add(SupportResources.getString(KEY_NO_SUMMARY_DETAILS));
    }

    // Sanity check the HTTP and database server specification
    if (pData.getHTTPVersion().trim().length() > 0)
    {
      if (pData.getHTTPServer() == null || pData.getHTTPServer().trim().length() == 0)
      {
        messages.add(SupportResources.getString(KEY_HTTP_SERVER_MISSING));
      }
    }
    if (pData.getDatabaseVersion().trim().length() > 0)
    {
      if (pData.getDatabaseServer() == null || pData.getDatabaseServer().trim().length() == 0)
      {
        messages.add(SupportResources.getString(KEY_DATABASE_SERVER_MISSING));
      }
    }

    // If there were any problems with the fields, display them.
    if (messages.size() > 0)
    {
      // All problems found are shown together in one dialog, and sending stops.
      JOptionPane.showMessageDialog(this, messages.toArray(),
                                    SupportResources.getString(KEY_ERROR_TITLE),
                                    JOptionPane.ERROR_MESSAGE);
      return false;
    }
    return true;
  }

  /**
   * Initializes the case data so it can be used by the case manager and other
   * parts of the application
   */
  private void initializeCaseData(SupportCaseData pData)
  {
    // Get text fields.
    pData.setName(mNameTextField.getText());
    pData.setCustomerEmail(mEmailTextField.getText());
    pData.setPhone(mPhoneTextField.getText());
    pData.setCompany(mCompanyTextField.getText());
    pData.setExistingCase(mExistingCaseCheckBox.isSelected());
    pData.setCaseNumber(mCaseNumberTextField.getText());
    pData.setSeverity((String) mSeverityComboBox.getSelectedItem());
    pData.setSummary(mSubjectTextField.getText());
    pData.setDetails(mDetailsTextArea.getText());
    pData.setAutoDetect(mAutoDetectPlatformInfoCheckBox.isSelected());
    if (mOSComboBox.getSelectedItem() != null)
    {
      pData.setOSVendor(mOSComboBox.getSelectedItem().toString());
    }
    if (mOSVersionComboBox.getSelectedItem() != null)
    {
      pData.setOSVersion(mOSVersionComboBox.getSelectedItem().toString());
    }
    if (mJVMVendorComboBox.getSelectedItem() != null)
    {
      pData.setJVMVendor(mJVMVendorComboBox.getSelectedItem().toString());
    }

    if (mJavaVersionComboBox.getSelectedItem() != null)
    {
      pData.setJavaVersion(mJavaVersionComboBox.getSelectedItem().toString());
    }

    // Check that there are e-mail addresses in the CC: field
    String ccText = mCopyToTextField.getText().trim();
    // The trimmed text only decides whether any addresses exist. Parsing uses the untrimmed text,
    // with commas and spaces both acting as separators.
    if (ccText != null && ccText.length() != 0)
    {
      String[] delimiters = new String[2];
      delimiters[0] = ",";
      delimiters[1] = " ";

      String[] ccAddresses = SupportCaseUtils.parseStringArray(mCopyToTextField.getText(),
                                                               delimiters);
      pData.setEmailCC(ccAddresses);
    }

    // save dynamo info if appropriate
    if (mSendDynamoInfoCheckBox.isSelected())
    {
      pData.setDynamoProducts(mDynamoProductsCheckBoxGroup.getSelectedItems());
      pData.setAppServer(mAppServerTextField.getText());
      pData.setDynamoVersion(mDynamoVersionTextField.getText());
      pData.setDynamoPatchLevel(mDynamoPatchLevelTextField.getText());
      pData.setClasspath(mClasspathTextField.getText());
      pData.setConfigpath(mConfigpathTextField.getText());
    }

    // Save third party info
    pData.setHTTPServer(mHTTPServerTextField.getText());
    pData.setHTTPVersion(mHTTPVersionTextField.getText());
    pData.setDatabaseServer(mDatabaseServerTextField.getText());
    pData.setDatabaseVersion(mDatabaseVersionTextField.getText());

    // Save file names and data.
    pData.setFileAttachments(mFileAttachmentsListPanel.getFiles());
    if (mComponentsListPanel != null)
      pData.setComponents(mComponentsListPanel.getFiles());
  }

  /**
   * Updates the list of OS versions when the OS name is selected
   */
  private void updateOSVersion()
  {
    String value = (String) mOSComboBox.getSelectedItem();
    // The key is the base key with the selected OS appended, e.g. "osVersionOptions" + "Solaris"
    // gives "osVersionOptionsSolaris". A null selection appends "null". With no matching array the
    // version list is reset to one empty entry.
    String[] osVersionOptions = SupportResources.getStringArray(KEY_OSVER_OPTIONS + value);
    String[] emptyList = { "" };
    mOSVersionComboBox.setModel(new DefaultComboBoxModel(osVersionOptions != null ? osVersionOptions : emptyList));
  }

  /**
   * Initializes the form with the form defaults.
   */
  private void initializeFormDefaults()
  {
    // Set text fields
    mEmailTextField.setText(mConfig.getCustomerEmail());
    // Only the name is guarded against null here; the other text fields receive the stored values
    // as they are.
    mNameTextField.setText(mConfig.getName() == null ? "" : mConfig.getName());
    mCompanyTextField.setText(mConfig.getCompany());
    mPhoneTextField.setText(mConfig.getPhone());
    mAutoDetectPlatformInfoCheckBox.setSelected(mConfig.isAutoDetectPlatformInfo());
    mAutoDetectPlatformInfo = mConfig.isAutoDetectPlatformInfo();
    // Auto-detect takes the values from the server. Otherwise the saved selections are restored.
    if (mAutoDetectPlatformInfo)
    {
      setPlatformInfoFromServer();
    }
    else
    {
      // Selecting the OS fires the item listener, which rebuilds the version list. The saved
      // version is therefore selected only after this step.
      mOSComboBox.setSelectedItem(mConfig.getOSName());
      mOSVersionComboBox.setSelectedItem(mConfig.getOSVersion());
      mJVMVendorComboBox.setSelectedItem(mConfig.getJVMVendor());
      mJavaVersionComboBox.setSelectedItem(mConfig.getJavaVersion());
    }
    mSendDynamoInfoCheckBox.setSelected(mConfig.isSendDynamoInfo());

    setPlatformInfoEnabled(!mAutoDetectPlatformInfo);
    mConfigpathTextField.setText(mClient.getServerConfigpath());
    mConfigpathTextField.setCaretPosition(0);
    mClasspathTextField.setText(mClient.getServerClasspath());
    mClasspathTextField.setCaretPosition(0);

    // Set all of the dynamo products selected options
    String[] products = mClient.getRunningProducts();
    // getRunningProducts() must not return null, or this loop throws.
    for (int i = 0; i < products.length; i++)
    {
      mDynamoProductsCheckBoxGroup.setItemSelected(products[i], true);
    }

    mAppServerTextField.setText(mClient.getAppserverName());
    mDynamoVersionTextField.setText(mClient.getDynamoVersion());
    mDynamoPatchLevelTextField.setText(mClient.getDynamoPatchLevel());

    // Set HTTP and database server and version
    mHTTPServerTextField.setText(mConfig.getHTTPServer());
    mHTTPVersionTextField.setText(mConfig.getHTTPVersion());
    mDatabaseServerTextField.setText(mConfig.getDatabaseServer());
    mDatabaseVersionTextField.setText(mConfig.getDatabaseVersion());

    // Set collapsed states
    HashMap collapsedStates = mConfig.getCollapsedStates();

    // These keys must match the ones written in captureFormState(). A missing key, for example
    // from older stored data, leaves that section at its default expanded state.
    Boolean contactInfoState = (Boolean) collapsedStates.get("contactInfo");
    if (contactInfoState != null)
      setCollapsedState(mContactInfoArrowLabel, contactInfoState);

    Boolean caseDetailsState = (Boolean) collapsedStates.get("caseDetails");
    if (caseDetailsState != null)
      setCollapsedState(mCaseDetailsArrowLabel, caseDetailsState);

    Boolean platformInfoState = (Boolean) collapsedStates.get("platformInfo");
    if (platformInfoState != null)
      setCollapsedState(mPlatformInfoArrowLabel, platformInfoState);

    Boolean dynamoInfoState = (Boolean) collapsedStates.get("dynamoInfo");
    if (dynamoInfoState != null)
      setCollapsedState(mDynamoInfoArrowLabel, dynamoInfoState);

    Boolean thirdPartyState = (Boolean) collapsedStates.get("thirdParty");
    if (thirdPartyState != null)
      setCollapsedState(mThirdPartyArrowLabel, thirdPartyState);

    Boolean fileAttachmentsState = (Boolean) collapsedStates.get("fileAttachments");
    if (fileAttachmentsState != null)
      setCollapsedState(mFileAttachmentsArrowLabel, fileAttachmentsState);
  }

  /**
   * Set the collapse state for a section
   */
  private void setCollapsedState(JLabel pComponent, Boolean pCollapsed)
  {
    try
    {
      // Find the mouse listeners for this component
      EventListener[] listeners = pComponent.getListeners(MouseListener.class);
      for (int j = 0; j < listeners.length; j++)
      {
        // If this is an instance of the MouseListener
        // we're looking for, set the collapsed state
        if (listeners[j] instanceof CollapsingMouseListener)
        {
          ((CollapsingMouseListener) listeners[j]).setCollapsed(pCollapsed.booleanValue());
        }
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  /**
   * Sets the enabled state of the platform info components based on the set
   * parameter 
   * @param mEnabled flag to determine whether to enable or disable
   */
  private void setPlatformInfoEnabled(boolean mEnabled)
  {
    mOSComboBox.setEnabled(mEnabled);
    mOSVersionComboBox.setEnabled(mEnabled);
    mJVMVendorComboBox.setEnabled(mEnabled);
    mJavaVersionComboBox.setEnabled(mEnabled);
  }

  /**
   * Auto detects the patform info.
   */
  private void setPlatformInfoFromServer()
  {
    // Needs mClient set. Each call fetches fresh platform info from the server.
    mPlatformInfo = mClient.getPlatformInfo();

    String os = null;
    String rawOS = mPlatformInfo.getOS();

    // Spaces are stripped to build the resource key, e.g. "Windows XP" becomes "WindowsXP" and the
    // lookup key "osNameWindowsXP".
    StringBuffer cleanOS = new StringBuffer();
    for (int i = 0; i < rawOS.length(); i++)
    {
      if (rawOS.charAt(i) != ' ')
      {
        cleanOS.append(rawOS.charAt(i));
      }
    }

    try
    {
      os = SupportResources.getString(KEY_OSNAME + cleanOS.toString());
      mOSComboBox.setSelectedItem(os);
    }
    catch (MissingResourceException e)
    {
      // With no mapped display name, the raw server string is added to the list and selected so
      // the detected value is still shown.
      os = rawOS;
      mOSComboBox.addItem(os);
      mOSComboBox.setSelectedItem(os);
    }

    // Only do OS versioning if we have one
    if (os != null)
    {
      String rawOSVer = mPlatformInfo.getOSVersion();
      String osVer = null;

      // Lookup the mapped, cleaned up version and set the select list
      Map osMappings = SupportResources.getMap(KEY_OSVERMAP + os);
      if (osMappings != null && osMappings.get(rawOSVer) != null)
      {
        mOSVersionComboBox.setSelectedItem(osMappings.get(rawOSVer));

        // If there was no version mapping, just set the combo box
        // with the raw version string we have from the server
      }
      else
      {
        // With no mapping, the raw version is appended to the current list so it can be selected.
        mOSVersionComboBox.addItem(rawOSVer);
        mOSVersionComboBox.setSelectedItem(rawOSVer);
      }
    }
    mJVMVendorComboBox.setSelectedItem(mPlatformInfo.getJVMVendor());
    mJavaVersionComboBox.setSelectedItem(mPlatformInfo.getJavaVersion());
  }

  ////////////////////////////////////////////////////////////////////////////
  // Inner classes 
  ////////////////////////////////////////////////////////////////////////////

  /**
   * Listener used to collapse and expand sections
   */
  private class CollapsingMouseListener
    extends MouseAdapter
  {
    private JComponent mComponent;
    private boolean collapsed = false;
    private JLabel mLabel;

    public CollapsingMouseListener(JLabel pLabel, JComponent pComponent)
    {
      mComponent = pComponent;
      mLabel = pLabel;
    }

    public void mouseEntered(MouseEvent pEvt)
    {
      JLabel label = (JLabel) pEvt.getComponent();
      if (collapsed)
      {
        label.setIcon(BANNER_IMAGE_COLLAPSED_BRIGHT);
      }
      else
      {
        label.setIcon(BANNER_IMAGE_EXPANDED_BRIGHT);
      }
    }

    public void mouseExited(MouseEvent pEvt)
    {
      JLabel label = (JLabel) pEvt.getComponent();
      if (collapsed)
      {
        label.setIcon(BANNER_IMAGE_COLLAPSED);
      }
      else
      {
        label.setIcon(BANNER_IMAGE_EXPANDED);
      }
    }

    public void mouseClicked(MouseEvent pEvt)
    {
      JLabel label = (JLabel) pEvt.getComponent();
      // The pointer is still over the arrow while clicking, so the bright icon variant is used.
      // Flipping the flag afterwards keeps the hover and exit icons consistent with the new state.
      if (collapsed)
      {
        label.setIcon(BANNER_IMAGE_EXPANDED_BRIGHT);
        mComponent.setVisible(true);
      }
      else
      {
        label.setIcon(BANNER_IMAGE_COLLAPSED_BRIGHT);
        mComponent.setVisible(false);
      }
      collapsed = !collapsed;
    }

    /**
     * Used when restoring saved state, when the pointer is not over the label, so the plain icons
     * are used.
     */
    public void setCollapsed(boolean pCollapsed)
    {
      collapsed = pCollapsed;
      if (!collapsed)
      {
        mLabel.setIcon(BANNER_IMAGE_EXPANDED);
        mComponent.setVisible(true);
      }
      else
      {
        mLabel.setIcon(BANNER_IMAGE_COLLAPSED);
        mComponent.setVisible(false);
      }
    }
  }


  /**
   * Class that implements a file filter which will accept entries with the same
   * extension as the case file contents which is saved (text) or the directory
   * in which it is located.
   */
  private class TextFileAndDirectoryFilter
    extends FileFilter
  {

    private String mDescription = SupportResources.getString(KEY_TEXT_FILE_FILTER);
    private String mExtension = SupportResources.getString(KEY_TEXT_FILE_EXT);

    public TextFileAndDirectoryFilter()
    {
    }

    /**
     * Returns true if the current element should be accepted, false otherwise.
     * @param f File object corresponding to the file or directory whose filesystem value
     *          should be checked.
     */
    public boolean accept(File f)
    {
      if (f.isDirectory())
        return true;
      // The match is case-sensitive against the configured extension. Directories always pass so
      // the user can navigate.
      return f.getName().endsWith(mExtension);
    }

    /**
     * Returns a description of the filesystem entry type accepted by the filter.
     */
    public String getDescription()
    {
      return mDescription;
    }
  }
}
