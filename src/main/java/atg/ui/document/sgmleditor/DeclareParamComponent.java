package atg.ui.document.sgmleditor;

import atg.ui.common.DevApp;
import atg.ui.common.DevCheckBox;
import atg.ui.common.DevTextField;
import atg.ui.common.FontUtilities;
import atg.ui.common.Picker;
import atg.ui.common.UIUtilities;
import atg.ui.common.model.ProjectModel;

import java.awt.Component;
import java.awt.Frame;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.ComboBoxEditor;
import javax.swing.JComboBox;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * This class provides the Declare Param for Value/Availablility Property Page Dialog.
 * 
 */
public class DeclareParamComponent extends Picker implements DocumentListener {
  // ----------------------------------------------------------------------------------------
  // STATIC VARIABLES
  // ----------------------------------------------------------------------------------------
  public static final String CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/document/sgmleditor/DeclareParamComponent.java#3 $$Change: 1174377 $";

  // ----------------------------------------------------------------------------------------
  // MEMBER VARIABLES
  // ----------------------------------------------------------------------------------------
  private ProjectModel mProjectModel;
  private JTextField mParamName;
  private JTextField mParamDescription;
  private JTextField mComboBoxEditor;
  private JComboBox mParamType;
  private DevCheckBox mOptional;
  /**
   * Shared by every dialog in this JVM. getMRU creates it on first use with three defaults, and
   * addToMru only appends, so the list never shrinks.
   */
  protected static Vector smMRU;

  // ----------------------------------------------------------------------------------------
  // CONSTRUCTORS
  // ----------------------------------------------------------------------------------------

  /**
   * Constructor.
   * 
   * @param parent The parent window.
   * @param projectModel The project model.
   */
  public DeclareParamComponent(Frame parent, ProjectModel projectModel) {
    super(parent, projectModel);

    init();
  }

  // ----------------------------------------------------------------------------------------
  // PUBLIC CONSTANTS
  // ----------------------------------------------------------------------------------------
  public static final String mTitle = DevApp.getResourceString("availPageValueDeclareParamDlgTitle");

  // ----------------------------------------------------------------------------------------
  // PRIVATE METHODS
  // ----------------------------------------------------------------------------------------

  /**
   * Initialize.
   */
  private void init() {
    setTitle(mTitle);

    mParamName = new DevTextField(20);
    mParamName.getDocument().addDocumentListener(this);
    // Need a componentShown() handler in case the component is already added and we show it
    // again.
    // Need a windowOpened() handler in case the component hasn't been added yet and we're
    // adding it (WindowOpened)
    mParamName.addComponentListener(new ComponentAdapter() {
      public void componentShown(ComponentEvent ce) {
        mParamName.requestFocus();
      }
    });
    addWindowListener(new WindowAdapter() {
      @Override
      public void windowOpened(WindowEvent we) {
        mParamName.requestFocus();
      }
    });
    createTextField(0, 0, 1, 1, mParamName, "availPageValueDeclareParamDlgParamName");

    mParamDescription = new DevTextField(20);
    createTextField(0, 1, 1, 1, mParamDescription, "availPageValueDeclareParamDlgDescription");

    // getMRU must run before line 118, which reads element 0 of smMRU and would fail if the list
    // had not been created yet.
    mParamType = new JComboBox(getMRU());
    mParamType.setEditable(true);
    mComboBoxEditor = new MyComboBoxEditor();
    mComboBoxEditor.setBorder(new EmptyBorder(0, 0, 0, 0));
    mParamType.setEditor((ComboBoxEditor) mComboBoxEditor);
    mParamType.setFont(FontUtilities.getDefaultFont());
    mParamType.setMaximumRowCount(6);
    addComponent(0, 2, 1, 1, mParamType, "availPageValueDeclareParamDlgType");

    mOptional = new DevCheckBox("availPageValueDeclareParamDlgOptional");
    addComponent(0, 3, 1, 1, mOptional);

    // Attached after the editor is installed, so both typing in the type field and the selection
    // set below reach updateButtonStatus.
    mComboBoxEditor.getDocument().addDocumentListener(this);

    createButtonPanel(0, 4, 1, 1, "availPageValueDeclareParamDlgHelpID");
    // Needs the button panel created on the line above. OK starts disabled because the name field
    // is empty, and the document listeners enable it later.
    getOkButton().setEnabled(false);
    // Clearing first makes the next call a real selection change, so the editor text is set to the
    // first MRU entry.
    mParamType.setSelectedIndex(-1);
    mParamType.setSelectedItem(smMRU.elementAt(0)); // set the selection to the first element (String)
  }
  
  /**
   * Text field used as the editor of the parameter type combo box.
   */
  public class MyComboBoxEditor extends JTextField
    implements
      ComboBoxEditor
  {
    public Component getEditorComponent()
    {
      return this;
    }
    
    /**
     * Returns the typed text, so an entered type reaches the combo box as a String.
     */
    public Object getItem()
    {
      return this.getText();
    }
    
    /**
     * A null item leaves the current text in place instead of clearing it.
     */
    public void setItem(Object obj) 
    {
      if (null != obj)
      {
        this.setText(obj.toString());
      }
    }
  }

  /**
   * Returns the MRU for this dialog.
   * 
   * @return the MRU for this dialog.
   */
  public Vector getMRU() {
    if (smMRU == null) {
      smMRU = new Vector();
      smMRU.addElement("java.lang.String");
      smMRU.addElement("java.lang.Integer");
      smMRU.addElement("java.util.Date");
    }
    return smMRU;
  }
  
  /**
   * Add entry to MRU.
   */
   public void addToMru(String className) {
    // Duplicates are found by exact, case-sensitive string equality. New names go at the end, so
    // earlier entries keep their order.
    for (int i = 0; i < smMRU.size(); i++) {
      if (className.equals((String)smMRU.elementAt(i))) {
        return;
      }
    }
    
    smMRU.addElement(className);
  }
  
  /**
   * Returns the entered parameter name.
   * 
   * @return the entered parameter name.
   */
  public String getParamName() {
    return mParamName.getText();
  }
  
  /**
   * Returns the entered parameter type.
   * 
   * @return the entered parameter type.
   */
  public String getParamType() {
    return mComboBoxEditor.getText();
  }
  
  /**
   * Returns the entered parameter description.
   * 
   * @return the entered parameter description.
   */
  public String getParamDescription() {
    return mParamDescription.getText();
  }
  
  /**
   * Tell whether or not this parameter is optional. 
   * 
   * @return true if this parameter is optional
   */
  public boolean isOptional() {
    return mOptional.isSelected();
  }
  
  //----------------------------------------------------------------------------------------
  //  DOCUMENT LISTENER METHODS
  //----------------------------------------------------------------------------------------
  public void changedUpdate(DocumentEvent de) {
    updateButtonStatus();
  }
  
  public void insertUpdate(DocumentEvent de) {
    updateButtonStatus();
  }
  
  public void removeUpdate(DocumentEvent de) {
    updateButtonStatus();
  }
  
  /**
   * Returns whether or not the passed in string is a valid dotted Java name. For example:
   * 		java.util.Date
   * 		javax.swing.JButton
   * @param className String to check.
   * @param isParamName If false, a trailing "[]" is allowed.
   * @return Whether or not the passed in string is a valid dotted Java name.
   */
  private boolean isValidClassName(String className, boolean isParamName) {
    // Null or empty input is rejected, as is a first character that cannot start a Java
    // identifier.
    boolean ok = false;
    if (null != className && className.length() > 0 && 
        Character.isJavaIdentifierStart(className.charAt(0))) {
      ok = true;
      int len = className.length();
      // strip the trailing [] off the type.
      if (!isParamName && className.endsWith("[]") ) {
        // Example: "java.util.Date[]" is checked as "java.util.Date". Without this step a type
        // ending in [] would fail, because '[' is not an identifier part. Names never get this
        // allowance.
        len -= 2;
      }
      char c;
      for (int i = 1; ok && i < len; i++) {
        c = className.charAt(i);
        // Only characters are checked. A dot may appear anywhere after the first character, and
        // "a[]" passes because nothing is left to scan after the first character.
        ok = (c == '.' || Character.isJavaIdentifierPart(c));
      }
    }
    return ok;
  }

  /**
   * Update the Button status.
   */
  private void updateButtonStatus() {
    mComboBoxEditor.getText();
    // Both fields must pass. Only the type may end in "[]".
    boolean isNotHorriblyInvalidClassName = isValidClassName(mComboBoxEditor.getText(), false) &&
      isValidClassName(mParamName.getText(), true);
    
    getOkButton().setEnabled(mParamName.getText().length() > 0 && isNotHorriblyInvalidClassName);
  }
  
  /**
   * Return the parameter name field.
   * 
   * @return the paramName field.
   */
  public JTextField getNameField() {
    return mParamName;
  }
  
  /**
   * Return a page parameter reference
   */
  public static String getNewPageParam(Frame parentFrame, ProjectModel projModel) {
    DeclareParamComponent dpc = new DeclareParamComponent(parentFrame, projModel);
    
    dpc.pack();
    UIUtilities.positionDialog(dpc);
    dpc.getNameField().requestFocus();
    dpc.show();
    if (dpc.isOk()) {
      String paramType = dpc.getParamType();
      // Only an accepted dialog adds the type to the shared MRU, so later dialogs in this JVM list
      // it too.
      dpc.addToMru(paramType);
      // Example: name "count", type "java.lang.Integer", an empty description and optional checked
      // give <declareparam name="count" class="java.lang.Integer" description="" optional >
      // followed by a newline. Field values are inserted as typed.
      String text = "<declareparam name=\"" + dpc.getParamName() + "\" class=\"" + paramType + 
        "\" description=\"" + dpc.getParamDescription() + "\"" + (dpc.isOptional() ? " optional " : "") + ">\n";
      dpc = null;
      return text;
    }
    dpc = null;
    // A cancelled dialog yields null and leaves the MRU unchanged.
    return null;
  }
}
