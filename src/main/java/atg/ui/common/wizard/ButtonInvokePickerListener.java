/*
 * Handles a button click by opening a page-value chooser over the button's window, seeded with the
 * current text of a linked label or text field. When the user picks a value, the listener keeps it
 * for getDynamoValue and writes it back into that widget. If a parameter name was given, it also
 * stores the value as that parameter on the droplet invocation. The constructors only store their
 * collaborators. The type-based constructor also derives both chooser filters from the class,
 * while the first constructor leaves the filters null.
 */
package atg.ui.common.wizard;

import atg.droplet.DropletInvocation;
import atg.ui.common.UIUtilities;
import atg.ui.common.model.DynamoValue;
import atg.ui.common.model.ProjectModel;
import atg.ui.common.model.PropertyFilter;
import atg.ui.common.model.PropertyTypeFilter;
import atg.ui.component.model.ComponentFilter;
import atg.ui.component.model.ComponentTypeFilter;
import atg.ui.document.sgmleditor.PageValueChooser;
import atg.ui.document.sgmleditor.SGMLElement;

import java.awt.Component;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JTextField;

//--------------------------------------------------------------------------------
/**
 * This class displays a picker and updates the corresponding label or textfield's text.
 */
//--------------------------------------------------------------------------------
public class ButtonInvokePickerListener
    implements ActionListener
{
  //----------------------------------------
  // constants
  //----------------------------------------
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.2/Java/atg/ui/common/wizard/ButtonInvokePickerListener.java#3 $$Change: 1174377 $";

  //----------------------------------------
  // members
  //----------------------------------------
  String mParamName;
  /**
   * Set only by the type-based constructor, which builds both filters from it.
   */
  Class mType;
  String mProperty;
  Component mComponent;
  String mTitle;
  /**
   * Passed straight to the chooser; both stay null when the first constructor is used.
   */
  ComponentFilter mCompFilter;
  PropertyFilter mPropFilter;
  /**
   * Holds the last picked value; a cancelled pick leaves the earlier value in place.
   */
  DynamoValue theDynamoValue = null;
  ProjectModel mProjectModel;
  SGMLElement mCurrentElement;
  DropletInvocation invoc;
  /**
   * When true the widget shows getValueAndProperties(); the invocation parameter uses toString()
   * either way.
   */
  boolean mAlternateFormat;

  /**
   * Leaves the type and both filters null and the alternate format false.
   */
  public ButtonInvokePickerListener(ProjectModel pProjectModel,
                                SGMLElement pCurrentElement,
                                DropletInvocation pinvoc,
                                String pParamName,
                                String pProperty,
                                Component pComponent,
                                String pTitle)
    {
    mParamName = pParamName;
    mProperty = pProperty;
    mComponent = pComponent;
    mTitle = pTitle;
    mProjectModel = pProjectModel;
    mCurrentElement = pCurrentElement;
    invoc = pinvoc;
    } // ButtonInvokePickerListener

  public ButtonInvokePickerListener(ProjectModel pProjectModel,
                                SGMLElement pCurrentElement,
                                DropletInvocation pinvoc,
                                String pParamName,
                                Class pType,
                                String pProperty,
                                Component pComponent,
                                String pTitle)
    {
    mParamName = pParamName;
    mType = pType;
    mProperty = pProperty;
    mComponent = pComponent;
    mTitle = pTitle;
    // Both filters come from the same class, so the chooser is limited to components and
    // properties of that type.
    mCompFilter = new ComponentTypeFilter(pType);
    mPropFilter = new PropertyTypeFilter(pType);
    mProjectModel = pProjectModel;
    mCurrentElement = pCurrentElement;
    invoc = pinvoc;
    } // ButtonInvokePickerListener

  /**
   * Takes prebuilt filters and the display format; the type stays null.
   */
  public ButtonInvokePickerListener(ProjectModel pProjectModel,
                                SGMLElement pCurrentElement,
                                DropletInvocation pinvoc,
                                String pParamName,
                                ComponentFilter pCompFilter,
                                PropertyFilter pPropFilter,
                                String pProperty,
                                Component pComponent,
                                String pTitle,
                                boolean pAlternateFormat)
    {
    mParamName = pParamName;
    mProperty = pProperty;
    mComponent = pComponent;
    mTitle = pTitle;
    mCompFilter = pCompFilter;
    mPropFilter = pPropFilter;
    mProjectModel = pProjectModel;
    mCurrentElement = pCurrentElement;
    invoc = pinvoc;
    mAlternateFormat = pAlternateFormat;
    } // ButtonInvokePickerListener
    
    
//------------------------------------------------------------------------
/**
 *  Sets the Component this listener looks after so in case of a change, you can 
 *  easily access it.
 *  
 */
//------------------------------------------------------------------------
  public void setComponent(Component pComponent)
  {
     // Later clicks read their default from this widget and write the pick back to it.
     mComponent = pComponent;
     } // setComponent
     
    
  public DynamoValue getDynamoValue()
    {
    // Null until the first pick that returns a value.
    return theDynamoValue;
    } // getDynamoValue     
    
  public void actionPerformed(ActionEvent e)
    {
    updateParam(e);
    } // actionPerformed


  void updateParam(ActionEvent e)
    {
    // Assumes the event comes from a JButton; any other source throws ClassCastException here.
    JButton b = (JButton)e.getSource();
    // The result is cast to Frame for the chooser below.
    Component ancestor = UIUtilities.getFrameAncestor(b);

    // Stays null when the widget is neither a label nor a text field, so the chooser gets no
    // default text.
    String defaultValue = null;
    if (mComponent instanceof JLabel) {
      defaultValue = ((JLabel)mComponent).getText();
    } 
    if (mComponent instanceof JTextField) {
      defaultValue = ((JTextField)mComponent).getText();
    } 

    DynamoValue value =
      PageValueChooser.getPageValue((Frame)ancestor,
                                    mTitle,
                                    mProjectModel,
                                    mCompFilter,
                                    mPropFilter,
                                    mCurrentElement,
                                    defaultValue);
    // A null result leaves the stored value, the widget and the invocation unchanged.
    if (value != null) {
      // keep track of the chosen value for later use
      theDynamoValue = value;
    }
 
    if (value != null) {
      String strTextForfield = null;
      // Picks the shown text: the alternate form when requested, otherwise toString().
      if (mAlternateFormat)
          strTextForfield = value.getValueAndProperties();
      else
      strTextForfield = value.toString();
      
      if (mComponent instanceof JLabel) {
        ((JLabel)mComponent).setText(strTextForfield);
      } 
      if (mComponent instanceof JTextField) {
        ((JTextField)mComponent).setText(strTextForfield);
      } 

      // Without a parameter name only the widget changes. With one, the parameter always gets
      // toString(), so in alternate format the widget and the parameter can hold different text.
      if (mParamName != null) {
          invoc.putParameter(mParamName, new DropletInvocation.Parameter(value.toString(), false));
      }
    }
    } // updateParam


  } // ButtonInvokePickerListener
