/*
 * Builds a multi-page wizard that fills in the parameters of one table-range droplet invocation
 * from Swing inputs. addPages creates that invocation and then adds eight pages, whose
 * constructors read getInvocation(), so the invocation must exist before any page is built. The
 * first page picks the "array" parameter, and the second binds "howMany", "numColumns" and an
 * "output" template. The next five pages each pair a checkbox and a text area with one optional
 * parameter. The last page turns sort panel selections into "sortProperties". The pages share the
 * invocation, ARRAY_FILTER and the inherited mProjectModel and mCurrentElement.
 */
package atg.ui.document.wizard;

import atg.droplet.DropletInvocation;
import atg.ui.common.DevApp;
import atg.ui.common.DevButton;
import atg.ui.common.DevCheckBox;
import atg.ui.common.DevLabel;
import atg.ui.common.DevTextArea;
import atg.ui.common.NumericField;
import atg.ui.common.SortOrderElement;
import atg.ui.common.SortPanel;
import atg.ui.common.wizard.ButtonInvokePickerListener;
import atg.ui.common.wizard.DefaultWizardPage;
import atg.ui.component.ArrayParamFilter;
import atg.ui.document.DefaultDocumentConstraints;
import atg.ui.document.DocumentConstraintConstants;
import atg.ui.document.DocumentConstraints;
import atg.ui.document.DocumentLayout;
import atg.ui.document.sgmleditor.DynamoPageEditorFrame;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class TableRangeDropletWizard extends DropletWizard
  implements DocumentConstraintConstants
{
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.2/Java/atg/ui/document/wizard/TableRangeDropletWizard.java#3 $" +
    "$Change: 1174377 $";  

  /**
   * Resource strings are looked up once at class load and used as the default text for pages 2 to
   * 6.
   */
  static final String TABLERANGE_WIZARD_FIELD_TEXT_PAGE_2 = DevApp.getResourceString("tableRangeWizardDefaultPage2");
  static final String TABLERANGE_WIZARD_FIELD_TEXT_PAGE_3 = DevApp.getResourceString("tableRangeWizardDefaultPage3");
  static final String TABLERANGE_WIZARD_FIELD_TEXT_PAGE_4 = DevApp.getResourceString("tableRangeWizardDefaultPage4");
  static final String TABLERANGE_WIZARD_FIELD_TEXT_PAGE_5 = DevApp.getResourceString("tableRangeWizardDefaultPage5");
  static final String TABLERANGE_WIZARD_FIELD_TEXT_PAGE_6 = DevApp.getResourceString("tableRangeWizardDefaultPage6");
  /**
   * Passed with each page title to every page's superclass constructor.
   */
  static final String WIZARD_STEM = "tableRangeWizard";
  
  /**
   * One instance is passed as both filter arguments of the array picker on the first page.
   */
  ArrayParamFilter ARRAY_FILTER = new ArrayParamFilter();

  public TableRangeDropletWizard()
  {
    setTitle(DevApp.getResourceString("tableRangeWizardTitle"));
  }

  public void addPages() {
        // This must run before any addPage call, because each page constructor below uses
        // getInvocation() to register parameters or listeners.
        setInvocation(new ComponentDropletInvocation(getComponentTreeObject()));

    // Titles double as resource key suffixes: "Page3" gives the heading key
    // "tableRangeWizardTextPage3".
    addPage(new ArrayPage("Page1"));
    addPage(new OutputPage("Page2"));
    addPage(new OutputBeginPage("Page3"));
    addPage(new OutputEndPage("Page4"));
    addPage(new RowStartPage("Page5"));
    addPage(new RowEndPage("Page6"));
    addPage(new EmptyPage("Page7"));

        // Added last; its constructor calls setSkipPage(true).
        addPage(new SortingPage("Page8"));
  }

  class ArrayPage extends DropletWizardPage
  {
    public ArrayPage(String title)
    {
      super(WIZARD_STEM, title, 1, true);
      
      String strParam = "array";
      // The picker is given the "array" parameter name and the shared filter, and is tied to the
      // label and the "..." button further down.
      ButtonInvokePickerListener butt =
        new ButtonInvokePickerListener(mProjectModel ,mCurrentElement, getInvocation(),
          strParam,ARRAY_FILTER, ARRAY_FILTER, "", null, null, false);
      // Seeds "array" with an empty value so the parameter exists before the user picks anything.
      getInvocation().putParameter(strParam,
        new DropletInvocation.Parameter("", false));
      
      DefaultDocumentConstraints defcon = ((DocumentLayout)getLayout()).getDefaultDocumentConstraints();

      defcon.getConstraintsForVerticalSpace(DEFAULT_WIZARD_SPACER_SIZE.height * 2);
      
      DevLabel lab = new DevLabel();
      lab.setBackground(getBackground());
      lab.setBorder(BorderFactory.createLoweredBevelBorder());
      int widthAndHeight = DEFAULT_WIZARD_ENTRY_SIZE.height;

      // The bevelled label reserves a fixed strip to the left of the picker button; both are sized
      // from the standard entry height.
      this.add(lab,
        defcon.getConstraintsForOnRight(
          DocumentConstraints.size(
            18, widthAndHeight + 10, 1, widthAndHeight), 0));

      JButton myButton = new DevButton("...", 2);
      this.add(myButton , defcon.getConstraintsForOnRight(
          DocumentConstraints.size(1,widthAndHeight, 1, widthAndHeight), 10));

      butt.setComponent(lab);
      myButton.addActionListener(butt);
    }
  }

  class OutputPage extends DropletWizardPage
  {
    public OutputPage(String title)
    {
      super(WIZARD_STEM, title, 1, false);

      DefaultDocumentConstraints defcon = ((DocumentLayout)getLayout()).getDefaultDocumentConstraints();
      defcon.nextRow();
      defcon.getConstraintsForVerticalSpace(DEFAULT_WIZARD_SPACER_SIZE.height);
      // Four-column numeric fields hold the row count and the column count.
      JTextField jtf = new NumericField(4);
      addLabelledComponent(DevApp.getResourceString("pccTargetingDisplay"),
                           "", jtf, 0, 30);

      defcon.getConstraintsForVerticalSpace(DEFAULT_WIZARD_SPACER_SIZE.height);
      
      defcon.nextRow();
      JTextField jtf2 = new NumericField(4);

      addLabelledComponent(DevApp.getResourceString("pccTargetingDisplayCols"),
                           "", jtf2, 0, 30);
      defcon.getConstraintsForVerticalSpace(DEFAULT_WIZARD_SPACER_SIZE.height);

      defcon.nextRow();

      addMultiLineLabelField(DevApp.getResourceString("tableRangeWizardText" + title), 5);
      defcon.nextRow();
      String strParam1 = "howMany";
      String strParam2 = "numColumns";
      String strParam3 = "output";
      // Both counts default to "1" until the user types, and the ParamTextListeners then follow
      // the field text.
      setTheParameter(strParam1, "1", false);
      setTheParameter(strParam2, "1", false);
      jtf.getDocument().addDocumentListener(new ParamTextListener(strParam1, false));
      jtf2.getDocument().addDocumentListener(new ParamTextListener(strParam2, false));

      JTextArea area1 = new DevTextArea();
      // The listener is attached before setText and append so that both changes reach it.
      area1.getDocument().addDocumentListener(new ParamTextListener(strParam3, true));
      area1.setText(getOutputParamDefault());

      InsertValueButtonListener mylistener =
        new InsertValueButtonListener(strParam3, null, "",area1);
      JButton myTitleButton =
          new DevButton("defaultInsertValueButtonText",
                            "defaultWizardInsertValueIcon", 50);
      myTitleButton.addActionListener(mylistener);

      addMaxSizeCmpWithPreferredSizeCmpBelow(area1, myTitleButton, 40);
      // Stores the bare default directly. The page-2 text appended below reaches the parameter
      // only through the area's document listener.
      getInvocation().putParameter(strParam3, new DropletInvocation.Parameter(getOutputParamDefault(), true));

      // Focus starts on the row-count field, not on the template area.
      setFirstField(jtf);
      area1.append("\n" + TABLERANGE_WIZARD_FIELD_TEXT_PAGE_2);
    }
  }

  class OutputBeginPage extends DropletWizardPage
  {
    public OutputBeginPage(String title)
    {
      super(WIZARD_STEM, title, 1, false);

      // Each optional block below uses the same pattern: one CheckboxOutputListener watches both
      // the text edits and the checkbox toggles for its parameter.
      JCheckBox myCheck = new DevCheckBox("tableRangeDropletWizardIncludeParameter");
      addHeadingText("tableRangeWizardText" + title, myCheck);
      String strParam = "outputStart";
      JTextArea area = new DevTextArea();
      addMaxSizeCmp(area);
      CheckboxOutputListener mylistener = new CheckboxOutputListener(strParam, myCheck, area);
      area.getDocument().addDocumentListener(mylistener);
      myCheck.addActionListener(mylistener);

      setFirstField(area);
      // Set after the listener is registered, so the default text goes through the listener.
      area.setText(TABLERANGE_WIZARD_FIELD_TEXT_PAGE_3);
    }
  }

  class OutputEndPage extends DropletWizardPage
  {
    public OutputEndPage(String title)
    {
      super(WIZARD_STEM, title, 1, false);

      JCheckBox myCheck = new DevCheckBox("tableRangeDropletWizardIncludeParameter");
      addHeadingText("tableRangeWizardText" + title, myCheck);
      String strParam = "outputEnd";
      JTextArea area = new DevTextArea();
      addMaxSizeCmp(area);
      CheckboxOutputListener mylistener = new CheckboxOutputListener(strParam, myCheck, area);
      area.getDocument().addDocumentListener(mylistener);
      myCheck.addActionListener(mylistener);

      setFirstField(area);
      // The current document name becomes the link target, so the Previous and Next links reload
      // the same page with a new "start" parameter.
      DynamoPageEditorFrame dpef = getPageEditorFrame();
      String strName = dpef.getDocumentName();
      // A Switch on hasPrev renders a link with start=prevStart labelled with prevHowMany.
      // strText2 mirrors it with hasNext, nextStart and nextHowMany.
      String strText1 =
            "    <droplet bean=\"/atg/dynamo/droplet/Switch\">\n" +
            "      <param name=\"value\" value=\"param:hasPrev\">\n" +
            "      <oparam name=\"true\">\n" +
            "        <a href=\"" + strName + "\">\n" +
            "          <param name=\"start\" value=\"param:prevStart\">\n" +
            "            Previous <valueof param=\"prevHowMany\"></valueof>\n" +
            "        </a>\n" +
            "      </oparam>\n" +
            "    </droplet>";

      String strText2 =
            "    <droplet bean=\"/atg/dynamo/droplet/Switch\">\n" +
            "      <param name=\"value\" value=\"param:hasNext\">\n" +
            "      <oparam name=\"true\">\n" +
            "        <a href=\"" + strName + "\">\n" +
            "          <param name=\"start\" value=\"param:nextStart\">\n" +
            "            Next <valueof param=\"nextHowMany\"></valueof>\n" +
            "        </a>\n" +
            "      </oparam>\n" +
            "    </droplet>";
      // The resulting text is the page-4 default, a newline, the previous-link block, a newline
      // and the next-link block.
      area.setText(TABLERANGE_WIZARD_FIELD_TEXT_PAGE_4 + "\n" + strText1 + "\n" + strText2);
    }
  }

  class RowStartPage extends DropletWizardPage
  {
    public RowStartPage(String title)
    {
      super(WIZARD_STEM, title, 1, false);

      JCheckBox myCheck = new DevCheckBox("tableRangeDropletWizardIncludeParameter");
      addHeadingText("tableRangeWizardText" + title, myCheck);
      // Holds markup emitted before each row.
      String strParam = "outputRowStart";
      JTextArea area = new DevTextArea();
      addMaxSizeCmp(area);
      CheckboxOutputListener mylistener = new CheckboxOutputListener(strParam, myCheck, area);
      area.getDocument().addDocumentListener(mylistener);
      myCheck.addActionListener(mylistener);

      setFirstField(area);
      area.setText(TABLERANGE_WIZARD_FIELD_TEXT_PAGE_5);
    }
  }

  class RowEndPage extends DropletWizardPage
  {
    public RowEndPage(String title)
    {
      super(WIZARD_STEM, title, 1, false);

      JCheckBox myCheck = new DevCheckBox("tableRangeDropletWizardIncludeParameter");
      addHeadingText("tableRangeWizardText" + title, myCheck);
      // Holds markup emitted after each row.
      String strParam = "outputRowEnd";
      JTextArea area = new DevTextArea();
      addMaxSizeCmp(area);
      CheckboxOutputListener mylistener = new CheckboxOutputListener(strParam, myCheck, area);
      area.getDocument().addDocumentListener(mylistener);
      myCheck.addActionListener(mylistener);

      setFirstField(area);
      area.setText(TABLERANGE_WIZARD_FIELD_TEXT_PAGE_6);
    }
  }

  class EmptyPage extends DropletWizardPage
  {
    public EmptyPage(String title)
    {
      super(WIZARD_STEM, title, 1, false);

      JCheckBox myCheck = new DevCheckBox("tableRangeDropletWizardIncludeParameter");
      addHeadingText("tableRangeWizardText" + title, myCheck);
      String strParam = "empty";
      JTextArea area = new DevTextArea();
      addMaxSizeCmp(area);
      CheckboxOutputListener mylistener = new CheckboxOutputListener(strParam, myCheck, area);
      area.getDocument().addDocumentListener(mylistener);
      myCheck.addActionListener(mylistener);

      // Unlike the other optional pages, no default text is set, so the area starts empty.
      setFirstField(area);
    }
  }

  class SortingPage extends DropletWizardPage
  {
    public SortingPage(String title)
    {
      super(WIZARD_STEM, title, 1, true);

      final SortPanel sp = new SortPanel();

      DefaultDocumentConstraints defcon =
        ((DocumentLayout)getLayout()).getDefaultDocumentConstraints();
      // The sort panel is the page's only component.
      add(sp,defcon.getConstraintsForOnRight(
        DocumentConstraints.size(
          16,0, 16, 0), 0));

      // Invocation property changes are forwarded to a listener that holds the panel's left list
      // model and the "output" and "element" names.
      getInvocation().addPropertyChangeListener(
          new ListPropertyChangeListener(sp.getLeftListModel(),  this,
            "output",
            "element",
            mCurrentElement,
            getInvocation()));

      setSkipPage(true);
      // Rebuilds the sortProperties parameter as "+name, -name, ..." from the selected order
      ChangeListener spcl = new ChangeListener(){
        public void stateChanged(ChangeEvent e) {
          // Example: price ascending (getOrder true) then date descending gives "+price, -date".
          // An empty selection gives "", which is still stored.
          SortOrderElement[] soea = sp.getSelectedOrderElements();
          String strParamString = new String("");
      for (int iCount = 0; iCount < soea.length; iCount++)
          {
        if (soea[iCount].getOrder()) {
              strParamString = strParamString.concat("+");
            } else
            if (!soea[iCount].getOrder())
              {
                strParamString = strParamString.concat("-");
          }
        strParamString = strParamString + soea[iCount].getName();
        // The separator goes only between entries, never after the last one.
        if (iCount < soea.length -1){
          strParamString  = strParamString.concat(", ");}
      }
          // Each panel change replaces the whole parameter rather than editing it.
          getInvocation().putParameter("sortProperties",
            new DropletInvocation.Parameter(strParamString, false));
        }
      };
      sp.addChangeListener(spcl);
    }
  }
}
