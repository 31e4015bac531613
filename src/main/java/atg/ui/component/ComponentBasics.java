/*
 * Builds a two-column form with a scope chooser and a scrollable description area, each paired
 * with a label from the resource strings. Edits to either widget are copied into a
 * ConfigurationState, but only after initialize has handed one in. Before that, and while
 * initialize is filling the widgets, the listeners find the state field null and do nothing. The
 * getters read the widgets directly, so they reflect unsaved edits as well.
 */
package atg.ui.component;

import atg.nucleus.ConfigurationState;
import atg.ui.common.DevApp;
import atg.ui.common.DevLabel;
import atg.ui.common.DevTextArea;
import atg.ui.common.FontUtilities;
import atg.ui.common.UIUtilities;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 *
 * JPanel for gathering basics about a component.
**/

public class ComponentBasics extends JPanel implements ItemListener {


  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/component/ComponentBasics.java#3 $$Change: 1174377 $";

  /**
   * Values for the constructor's pType argument; the no-argument constructor passes EDIT.
   */
  public static int NEW = 0;
  public static int EDIT = 1;

  ScopeComponent mScopeComp;
  DevTextArea mDescripText;

  int mType;

  /**
   * Target of all widget edits; stays null until initialize finishes, and both listener methods
   * skip their write while it is null.
   */
  ConfigurationState mConfigurationState;

  public ComponentBasics () {
    this(EDIT);
  }

  public ComponentBasics (int pType) {
    mType = pType;
    String[]   labels;
    JLabel     label;
    GridBagLayout       gbl     = new GridBagLayout();
    GridBagConstraints  labelgbc, textgbc;
    setLayout (gbl);
    
    labelgbc = new GridBagConstraints();
    // Column 0 with RELATIVE rows stacks each label under the previous one, so the order of the
    // labels array must match the order in which column 1's widgets are added.
    labelgbc.gridx = 0;  labelgbc.gridy = GridBagConstraints.RELATIVE;
    labelgbc.anchor = GridBagConstraints.NORTHWEST;
    labelgbc.insets = new Insets(6, 8, 6, 6);
    labels = new String[] {
      "componentEditorScopeLabel",
      "componentEditorDescriptionLabel"
    };
    for (int i = 0; i < labels.length; i++) {
      label = new DevLabel (DevApp.getResourceString(labels[i]));
      gbl.setConstraints(label, labelgbc);
      add(label);
    }

    textgbc = new GridBagConstraints();
    // Column 1 with RELATIVE rows puts the scope chooser beside the first label and the
    // description beside the second.
    textgbc.gridx     = 1;  textgbc.gridy     = GridBagConstraints.RELATIVE;
    textgbc.anchor    = GridBagConstraints.WEST;
    textgbc.insets    = new Insets(6, 6, 6, 8);
    textgbc.fill      = GridBagConstraints.HORIZONTAL;
    textgbc.weightx   = 1.0;
    mScopeComp = new ScopeComponent();
    // Routes every scope selection change through itemStateChanged below.
    mScopeComp.addItemListener(this);
    gbl.setConstraints(mScopeComp, textgbc);
    add(mScopeComp);
    
    mDescripText = new DevTextArea (4, 0);
    mDescripText.setFont(FontUtilities.getDefaultFont());
    // Every insertion, removal or attribute change in the description text calls
    // descriptionChanged, which copies the whole text.
    DocumentListener descriptionListener = new DocumentListener() {
        public void insertUpdate (DocumentEvent e) { descriptionChanged(); }
        public void removeUpdate (DocumentEvent e) { descriptionChanged(); }
        public void changedUpdate (DocumentEvent e) { descriptionChanged(); }
      };
    mDescripText.getDocument().addDocumentListener(descriptionListener);
    JScrollPane descripScroll = UIUtilities.createScrollPane(mDescripText);
    // GridBagLayout keeps its own copy of the constraints given to setConstraints, so changing
    // fill and weighty here affects only the description pane; it fills both ways and takes the
    // extra vertical space, while the scope chooser stays horizontal-only.
    textgbc.fill = GridBagConstraints.BOTH;
    textgbc.weighty = 2.0;
    add(descripScroll);
    gbl.setConstraints(descripScroll, textgbc);
  }

  // ---------------------------------------

  public void initialize (String pPathname,
                          ConfigurationState pState,
                          int pType
                          ) {
    mConfigurationState = null;
    mDescripText.setText(pState.getDescription());
    mScopeComp.setScope(pState.getScope());

    // Assigned last on purpose. The setters above fire document and item events, which are ignored
    // while this field is null. The field is cleared first, so a repeat call leaves the previous state alone.
    mConfigurationState = pState;
  }

  // ---------------------------------------

  public String getScope () {
    // Read from the widget, not from the configuration state.
    return mScopeComp.getScope();
  }

  public ScopeComponent getScopeSource () {
    return mScopeComp;
  }

  public String getDescription () {
    return mDescripText.getText();
  }

  public DevTextArea getDescriptionSource () {
    return mDescripText;
  }

  /**
   * Copies the full current text on each document event, so the state always holds the latest
   * text.
   */
  public void descriptionChanged () {
    if (mConfigurationState != null)
      mConfigurationState.setDescription(mDescripText.getText());
  }

  // ItemListener changes
  public void itemStateChanged (ItemEvent e) {
    // Each item event writes the chooser's current scope, so repeated events write the same value
    // again.
    if (mConfigurationState != null)
      mConfigurationState.setScope(mScopeComp.getScope());
  }
}
