package atg.ui.component;

import atg.ui.common.DevComboBox;
import atg.ui.common.DevLabel;

import java.awt.BorderLayout;
import java.awt.event.ItemListener;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

//-------------------------------------
/**
 * This class provides a mechanism to select the scope of a property.
 */
public class ScopeComponent extends JPanel {

  //-------------------------------------
  /** Class version string */
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/component/ScopeComponent.java#3 $$Change: 1174377 $";
    
  //-------------------------------------
  // Constants
  //-------------------------------------

  /** These are all the strings used to determine the scopes of properties. */
  public static final String GLOBAL_SCOPE = "global";
  public static final String SESSION_SCOPE = "session";
  public static final String REQUEST_SCOPE = "request";
  /**
   * Also the value shown when setScope is given null.
   */
  public static final String DEFAULT_SCOPE = GLOBAL_SCOPE;

  //-------------------------------------
  // Member Variables
  //-------------------------------------

  /** Indicates if this text field may be modified */
  boolean      mEditable = true;

  /** The label that's displayed when the field isn't editable */
  JLabel       mLabel;

  /** The typical combobox is used when the field is editable */
  JComboBox    mComboBox;

  /** The current scope */
  String mScope;
  
  //-------------------------------------
  // Constructors
  //-------------------------------------

  /**
   * Constructor for when you wish the scope to be able to be modifiable.
   */
  public ScopeComponent() {
    this(true);
  }

  //-------------------------------------
  /**
   * Constructor.
   * @param pEditable Indicates whether the scope is editable or not.
   */
  public ScopeComponent(boolean pEditable) {
    mEditable = pEditable;
    mLabel = new DevLabel();
    // The combo box is always built and filled, even when read-only, so addItemListener works in
    // both modes. Only one of the two widgets is added to the panel.
    mComboBox = new DevComboBox();
    mComboBox.addItem(GLOBAL_SCOPE);
    mComboBox.addItem(SESSION_SCOPE);
    mComboBox.addItem(REQUEST_SCOPE);

    setLayout(new BorderLayout());

    if (mEditable) {
      add(mComboBox, BorderLayout.CENTER);

    } else {
      add(mLabel, BorderLayout.CENTER);
    }
  }

  //-------------------------------------
  // Instance Methods
  //-------------------------------------

  //-------------------------------------
  /**
   * Set the scope
   *
   * @param pScope The scope to use
   */
  public void setScope(String pScope) {
    // mScope keeps the raw argument, including null. getScope reads the widget instead, so after
    // setScope(null) it returns "global".
    mScope = pScope;

    if (mEditable) {
      if (pScope == null) {
        mComboBox.setSelectedItem(GLOBAL_SCOPE);
      } else {
        mComboBox.setSelectedItem(pScope);
      }
    } else {
      if (pScope == null) {
        mLabel.setText(GLOBAL_SCOPE);
      } else {
        mLabel.setText(pScope);
      }
    }
  }

  //-------------------------------------
  /**
   * Get the scope
   */
  public String getScope() {
    if (mEditable) {
      // Read from the visible widget, not from mScope.
      return (String)mComboBox.getSelectedItem();
    } else {
      return mLabel.getText();
    }
  }
  
  //-------------------------------------
  /**
   * Add an item listener to the combo box
   */
  public void addItemListener(ItemListener pListener) {
    // In read-only mode the combo box is not displayed, so the user can never fire this listener.
    mComboBox.addItemListener(pListener);
  }
}
