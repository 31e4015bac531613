package atg.ui.document.wizard;

import atg.beans.DynamicPropertyDescriptor;
import atg.ui.common.DevApp;
import atg.ui.common.DevButton;
import atg.ui.common.DevTextField;
import atg.ui.common.UIUtilities;
import atg.ui.common.model.DynamoValue;
import atg.ui.common.wizard.DefaultWizardPage;
import atg.ui.component.ComponentPicker;
import atg.ui.component.model.ComponentTreeObject;
import atg.ui.document.DefaultDocumentConstraints;
import atg.ui.document.DocumentConstraints;
import atg.ui.document.DocumentLayout;
import atg.ui.document.sgmleditor.DynamoPageEditorFrame;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.BeanInfo;
import java.beans.PropertyDescriptor;
import java.beans.PropertyEditor;
import java.beans.PropertyEditorManager;
import java.util.HashSet;
import java.util.Set;

import javax.swing.DefaultCellEditor;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * A wizard that inserts a form for a form handler component into a page. Its pages pick the
 * form handler, choose the handler's properties the form edits (with the kind of input of each,
 * its default value and whether it is required), and give the text of the submit button of each
 * handle method with the URLs to go to on success and failure. getResult writes the form.
 */
public class FormWizard extends ElementInsertionWizard
{
  /** Class version string */
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/document/wizard/FormWizard.java#3 $$Change: 1174377 $";

  /**
   * The default value of an input that shows the property's current value; such an input gets
   * no value of its own.
   */
  public static final String smCurrentValue = DevApp.getResourceString("formWizardCurrentValue");

  /**
   * Shared by all three pages, which differ by the number given with it.
   */
  static final String WIZARD_STEM = "formWizard";

  /** The action row of the URL model */
  static final String ACTION_ROW = "Action";

  //-------------------------------------
  // the kinds of input

  static final HtmlRenderer TEXT = new InputRenderer("formWizardFormatText", "text");
  static final HtmlRenderer PASSWORD = new InputRenderer("formWizardFormatPassword", "password");
  static final HtmlRenderer HIDDEN = new InputRenderer("formWizardFormatHidden", "hidden");
  static final HtmlRenderer CHECKBOX = new InputRenderer("formWizardFormatCheckbox", "checkbox");
  static final HtmlRenderer TEXTAREA = new TextAreaRenderer();
  /**
   * The order of the radio buttons or options offered for boolean properties.
   */
  static final String[] BOOLEAN_CHOICES = { "true", "false" };

  //-------------------------------------
  DynamoPageEditorFrame mFrame;

  /** The form handler, and the names of its properties */
  ComponentTreeObject mHandler;
  /**
   * Holds every property name, read-only and URL ones included. getResult checks it for SuccessURL
   * and ErrorURL properties.
   */
  Set mHandlerPropertyNames = new HashSet();

  FormInputFieldModel mInputModel = new FormInputFieldModel();
  /**
   * These are placeholders with no bean info. setHandler replaces both, so read them through the
   * fields.
   */
  FormHandlerURLModel mHandlerURLModel = new FormHandlerURLModel(null, false);
  FormURLModel mURLModel = new FormURLModel(null, "");

  JTable mInputTable;
  JTable mHandlerURLTable;
  JTable mURLTable;

  //-------------------------------------
  /**
   * Creates the wizard for the page edited in the given frame.
   */
  public FormWizard(DynamoPageEditorFrame pFrame)
  {
    mFrame = pFrame;
    setTitle(DevApp.getResourceString("formWizardTitle"));
  }

  //-------------------------------------
  public void addPages()
  {
    addPage(new HandlerPage());
    addPage(new InputPage());
    addPage(new ButtonPage());
  }

  //-------------------------------------
  /**
   * Sets the form handler and builds the rows of its inputs, buttons and URLs.
   */
  void setHandler(ComponentTreeObject pHandler)
  {
    mHandler = pHandler;
    // Cleared so that a new handler keeps no rows of the previous one.
    mHandlerPropertyNames.clear();
    mInputModel.clear();

    BeanInfo info = pHandler.getBeanInfo();
    // Without BeanInfo the handler offers no inputs.
    PropertyDescriptor[] props = (info != null) ? info.getPropertyDescriptors() : null;
    for (int i = 0; props != null && i < props.length; i++) {
      mHandlerPropertyNames.add(props[i].getName());
      // URL properties are set by the button page, and only writable ones can be inputs.
      if (props[i].getWriteMethod() == null || props[i].getName().endsWith("URL"))
        continue;
      DynamicPropertyDescriptor dpd = new DynamicPropertyDescriptor(props[i]);
      mInputModel.addRow(dpd, getHtmlRenderers(dpd));
    }
    // Sorted once, after all rows are added.
    mInputModel.sort();
    mInputModel.fireTableDataChanged();

    // With no frame, the URL model gets an empty page name.
    String page = (mFrame != null) ? mFrame.getDocumentName() : "";
    mHandlerURLModel = new FormHandlerURLModel(info, false);
    mURLModel = new FormURLModel(info, page);
    // Tables already built are switched to the new models. Tables built later read the fields.
    if (mHandlerURLTable != null)
      mHandlerURLTable.setModel(mHandlerURLModel);
    if (mURLTable != null)
      mURLTable.setModel(mURLModel);
  }

  /**
   * Returns the kinds of input that suit a property, the most usual first.
   */
  static HtmlRenderer[] getHtmlRenderers(DynamicPropertyDescriptor pDescriptor)
  {
    // Order matters: the format column stores an index into this array.
    Class type = pDescriptor.getPropertyType();
    // Primitive and wrapper booleans are treated alike.
    if (type == boolean.class || type == Boolean.class)
      return new HtmlRenderer[] { CHECKBOX, new ChoiceRenderer(false, BOOLEAN_CHOICES), TEXT, HIDDEN };
    // An editor with tags has a fixed set of values, so a choice comes first. A null type finds no
    // editor.
    PropertyEditor editor = (type != null) ? PropertyEditorManager.findEditor(type) : null;
    String[] tags = (editor != null) ? editor.getTags() : null;
    if (tags != null)
      return new HtmlRenderer[] { new ChoiceRenderer(true, tags), new ChoiceRenderer(false, tags), TEXT, HIDDEN };
    if (type == String.class)
      return new HtmlRenderer[] { TEXT, TEXTAREA, PASSWORD, HIDDEN };
    return new HtmlRenderer[] { TEXT, HIDDEN };
  }

  //-------------------------------------
  /**
   * Returns the text of the form: the hidden inputs of the URLs, a table with a row for each
   * input, and a submit button for each handle method that has button text.
   */
  public String getResult()
  {
    // Commits any cell still being edited, so typed values reach the models before they are read.
    stopEditing(mInputTable);
    stopEditing(mHandlerURLTable);
    stopEditing(mURLTable);

    // mHandler is set by the handler page's validatePage.
    String handler = mHandler.getPathname();
    String action = "";
    StringBuffer hidden = new StringBuffer();
    for (int row = 0; row < mURLModel.getRowCount(); row++) {
      String name = (String)mURLModel.getValueAt(row, FormURLModel.NAME_COLUMN);
      String url = (String)mURLModel.getValueAt(row, FormURLModel.VALUE_COLUMN);
      // The Action row becomes the form's action attribute, never a hidden input. Null gives an
      // empty action.
      if (ACTION_ROW.equals(name))
        action = (url != null) ? url : "";
      else if (url != null && url.trim().length() > 0)
        appendHidden(hidden, handler + "." + name, url.trim());
    }

    StringBuffer buttons = new StringBuffer();
    for (int row = 0; row < mHandlerURLModel.getRowCount(); row++) {
      FormHandlerURLModel.UrlRow urlRow = mHandlerURLModel.getUrlRow(row);
      if (!urlRow.isValid())
        continue;
      // For example, method "create" gives createSuccessURL and createErrorURL. Without a
      // createSuccessURL property, the row's own URL name is used.
      String success = urlRow.getName() + "SuccessURL";
      String failure = urlRow.getName() + "ErrorURL";
      if (!mHandlerPropertyNames.contains(success))
        success = urlRow.getUrlName();
      if (!isBlank(urlRow.getSuccessURL()))
        appendHidden(hidden, handler + "." + success, urlRow.getSuccessURL().trim());
      // A failure URL is only written when the handler has the matching ErrorURL property.
      if (!isBlank(urlRow.getFailureURL()) && mHandlerPropertyNames.contains(failure))
        appendHidden(hidden, handler + "." + failure, urlRow.getFailureURL().trim());
      // Every valid row gets a button, even when it has no URLs.
      buttons.append("  <input type=\"submit\" bean=\"").append(handler).append('.')
        .append(urlRow.getName()).append("\" value=\"").append(urlRow.getButtonText().trim())
        .append("\">\n");
    }

    StringBuffer sb = new StringBuffer();
    sb.append("<form action=\"").append(action).append("\" method=\"POST\">\n");
    // The output order is the hidden inputs, then the input table, then the buttons.
    sb.append(hidden);
    sb.append("  <table>\n");
    for (int row = 0; row < mInputModel.getRowCount(); row++) {
      FormInputFieldModel.Row input = mInputModel.getRow(row);
      if (!input.isIncluded().booleanValue())
        continue;
      // A default equal to smCurrentValue renders with no value attribute, so the input shows the
      // property's current value. If smCurrentValue is null, every row uses its own default.
      DynamoValue value = smCurrentValue != null && smCurrentValue.equals(input.getDefaultValue()) ?
        null : input.getDefaultDynamoValue();
      sb.append("    <tr><td>").append(input.getPropertyDescriptor().getDisplayName())
        .append("</td><td>")
        .append(input.getFormat().getHtmlRenderer().render(handler + "." + input.getName(), value,
                                                         input.isRequired().booleanValue()))
        .append("</td></tr>\n");
    }
    sb.append("  </table>\n");
    sb.append(buttons);
    sb.append("</form>\n");
    return sb.toString();
  }

  static void appendHidden(StringBuffer pBuffer, String pBean, String pValue)
  {
    // Writes e.g. <input type="hidden" bean="/Handler.createSuccessURL" value="done.jsp">.
    pBuffer.append("  <input type=\"hidden\" bean=\"").append(pBean)
      .append("\" value=\"").append(pValue).append("\">\n");
  }

  static boolean isBlank(String pText)
  {
    // Whitespace-only text counts as blank.
    return pText == null || pText.trim().length() == 0;
  }

  static void stopEditing(JTable pTable)
  {
    // getCellEditor is only set while the table is editing.
    if (pTable != null && pTable.isEditing())
      pTable.getCellEditor().stopCellEditing();
  }

  //-------------------------------------
  /**
   * Page that picks the form handler.
   */
  class HandlerPage extends DefaultWizardPage
  {
    JTextField mHandlerField = new DevTextField();

    HandlerPage()
    {
      super(WIZARD_STEM, "1", WIZARD_DOCUMENTLAYOUT, true);
      DefaultDocumentConstraints defcon =
        ((DocumentLayout)getLayout()).getDefaultDocumentConstraints();
      // Adds vertical space above the handler field.
      defcon.getConstraintsForVerticalSpace(DEFAULT_WIZARD_SPACER_SIZE.height * 2);

      add(mHandlerField, defcon.getConstraintsForOnRight(
            DocumentConstraints.size(18, DEFAULT_WIZARD_ENTRY_SIZE.height + 10, 1, DEFAULT_WIZARD_ENTRY_SIZE.height),
            DEFAULT_WIZARD_INDENT_SIZE.width));
      final JButton browse = new DevButton("...", 2);
      add(browse, defcon.getConstraintsForOnRight(
            DocumentConstraints.size(1, DEFAULT_WIZARD_ENTRY_SIZE.height, 1, DEFAULT_WIZARD_ENTRY_SIZE.height), 10));
      browse.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          // The current text is the picker's starting path. A null result leaves the field
          // unchanged.
          ComponentTreeObject comp = ComponentPicker.getComponent(UIUtilities.getFrameAncestor(browse),
                                                                  null, getProjectModel(),
                                                                  mHandlerField.getText().trim());
          if (comp != null)
            mHandlerField.setText(comp.getPathname());
        }
      });

      // A component chosen before the wizard opened fills the field.
      if (getComponentTreeObject() != null)
        mHandlerField.setText(getComponentTreeObject().getPathname());
      setFirstField(mHandlerField);
      // The wizard enables Next from validatePage, so a new handler name refreshes the buttons.
      mHandlerField.getDocument().addDocumentListener(new javax.swing.event.DocumentListener() {
        public void insertUpdate(javax.swing.event.DocumentEvent e) { FormWizard.this.updateButtons(); }
        public void removeUpdate(javax.swing.event.DocumentEvent e) { FormWizard.this.updateButtons(); }
        public void changedUpdate(javax.swing.event.DocumentEvent e) { FormWizard.this.updateButtons(); }
      });
    }

    /**
     * Valid once the field names a component. The wizard asks on every refresh of its buttons,
     * so an unnamed handler only keeps Next disabled.
     */
    public boolean validatePage(boolean pFinish)
    {
      String path = mHandlerField.getText().trim();
      // An empty path skips the lookup.
      ComponentTreeObject comp = (path.length() > 0) ? getComponentTreeObject(path) : null;
      if (comp == null)
        return false;
      // setHandler clears all input choices. validatePage runs on every keystroke, so rebuilding
      // only on a real change keeps the user's edits.
      if (mHandler == null || !comp.equals(mHandler))
        setHandler(comp);
      return true;
    }
  }

  //-------------------------------------
  /**
   * Page that chooses the inputs of the form.
   */
  class InputPage extends DefaultWizardPage
  {
    InputPage()
    {
      super(WIZARD_STEM, "2", WIZARD_DOCUMENTLAYOUT, true);
      mInputTable = newTableField(mInputModel, 0, true, true);
      TableColumn format = mInputTable.getColumnModel().getColumn(FormInputFieldModel.FORMAT_COLUMN);
      format.setCellEditor(new FormatCellEditor());
      format.setCellRenderer(new DefaultTableCellRenderer() {
        public Component getTableCellRendererComponent(JTable pTable, Object pValue, boolean pIsSelected,
                                                       boolean pHasFocus, int pRow, int pColumn) {
          super.getTableCellRendererComponent(pTable, pValue, pIsSelected, pHasFocus, pRow, pColumn);
          // The value is the index of the kind chosen; the row's choice gives its name.
          setText(mInputModel.getRow(pRow).getFormat().toString());
          return this;
        }
      });
      setColumnWidth(mInputTable, FormInputFieldModel.INCLUDE_COLUMN, 60);
      setColumnWidth(mInputTable, FormInputFieldModel.REQUIRED_COLUMN, 60);
      addMaxSizeCmp(mInputTable);
    }

    public boolean validatePage(boolean pFinish)
    {
      // Commits the cell being edited before leaving the page.
      stopEditing(mInputTable);
      return true;
    }
  }

  /**
   * Edits the format of an input with a combo box of the kinds of input of its row; the value is
   * the index of the kind chosen.
   */
  class FormatCellEditor extends DefaultCellEditor
  {
    FormatCellEditor()
    {
      // A single combo box is shared by all rows. Its model is replaced for each row edited.
      super(new JComboBox());
    }

    public Component getTableCellEditorComponent(JTable pTable, Object pValue, boolean pIsSelected,
                                                 int pRow, int pColumn)
    {
      JComboBox combo = (JComboBox)getComponent();
      FormInputFieldModel.Row row = mInputModel.getRow(pRow);
      combo.setModel(new DefaultComboBoxModel(row.getHtmlRenderers()));
      // The stored format must be a valid index into this row's kinds of input.
      combo.setSelectedIndex(row.getFormat().getValue().intValue());
      return combo;
    }

    public Object getCellEditorValue()
    {
      // Returns -1 if nothing is selected.
      return Integer.valueOf(((JComboBox)getComponent()).getSelectedIndex());
    }
  }

  //-------------------------------------
  /**
   * Page that gives the buttons of the handle methods and the URLs of the form.
   */
  class ButtonPage extends DefaultWizardPage
  {
    ButtonPage()
    {
      super(WIZARD_STEM, "3", WIZARD_DOCUMENTLAYOUT, true);
      mHandlerURLTable = newTableField(mHandlerURLModel, 0, true, true);
      addMaxSizeCmp(mHandlerURLTable);
      mURLTable = newTableField(mURLModel, 0, true, true);
      addMaxSizeCmp(mURLTable);
    }

    public boolean validatePage(boolean pFinish)
    {
      stopEditing(mHandlerURLTable);
      stopEditing(mURLTable);
      return true;
    }
  }

  //-------------------------------------
  /**
   * A kind of input of a form: renders the tag that edits a property of the form handler. Its
   * text is its name shown to the user.
   */
  public static abstract class HtmlRenderer
  {
    String mName;

    protected HtmlRenderer(String pNameKey)
    {
      mName = DevApp.getResourceString(pNameKey);
      // A missing resource string falls back to the key as the name.
      if (mName == null)
        mName = pNameKey;
    }

    /**
     * Returns the tag for the bean property, e.g. "/Handler.name", with its default value
     * (null for the property's current value) and whether it is required.
     */
    public abstract String render(String pBeanProperty, DynamoValue pDefault, boolean pRequired);

    public String toString()
    {
      return mName;
    }

    /** The value and required attributes of a tag */
    static String attributes(DynamoValue pDefault, boolean pRequired)
    {
      StringBuffer sb = new StringBuffer();
      // A null default writes no value attribute. Required adds required="true".
      if (pDefault != null)
        sb.append(" value=\"").append(pDefault.toString()).append('"');
      if (pRequired)
        sb.append(" required=\"true\"");
      return sb.toString();
    }
  }

  /** An input tag of a given type */
  static class InputRenderer extends HtmlRenderer
  {
    String mType;

    InputRenderer(String pNameKey, String pType)
    {
      super(pNameKey);
      mType = pType;
    }

    public String render(String pBeanProperty, DynamoValue pDefault, boolean pRequired)
    {
      // For example, TEXT.render("/Handler.name", null, true) gives <input type="text"
      // bean="/Handler.name" required="true">.
      return "<input type=\"" + mType + "\" bean=\"" + pBeanProperty + "\"" +
        attributes(pDefault, pRequired) + ">";
    }
  }

  /** A text area */
  static class TextAreaRenderer extends HtmlRenderer
  {
    TextAreaRenderer()
    {
      super("formWizardFormatTextArea");
    }

    public String render(String pBeanProperty, DynamoValue pDefault, boolean pRequired)
    {
      // The default goes in a value attribute, and the body stays empty.
      return "<textarea bean=\"" + pBeanProperty + "\"" + attributes(pDefault, pRequired) + "></textarea>";
    }
  }

  /**
   * A choice among the values of a property (true and false, or the tags of its editor): a
   * select list or a group of radio buttons.
   */
  static class ChoiceRenderer extends HtmlRenderer
  {
    boolean mSelect;
    String[] mChoices;

    ChoiceRenderer(boolean pSelect, String[] pChoices)
    {
      super(pSelect ? "formWizardFormatSelect" : "formWizardFormatRadio");
      mSelect = pSelect;
      mChoices = pChoices;
    }

    public String render(String pBeanProperty, DynamoValue pDefault, boolean pRequired)
    {
      StringBuffer sb = new StringBuffer();
      // Only the select tag carries the value and required attributes.
      if (mSelect)
        sb.append("<select bean=\"").append(pBeanProperty).append('"')
          .append(attributes(pDefault, pRequired)).append('>');
      for (int i = 0; i < mChoices.length; i++) {
        if (mSelect)
          sb.append("<option value=\"").append(mChoices[i]).append("\">").append(mChoices[i]);
        else
          sb.append("<input type=\"radio\" bean=\"").append(pBeanProperty).append("\" value=\"")
            .append(mChoices[i]).append('"')
            .append(pDefault != null && mChoices[i].equals(pDefault.toString()) ? " checked" : "")
            .append(attributes(null, pRequired))
            .append('>').append(mChoices[i]).append(' ');
      }
      if (mSelect)
        sb.append("</select>");
      return sb.toString();
    }
  }
}
