package atg.ui.common.propeditor;

import atg.beans.DynamicPropertyDescriptor;

import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.Beans;
import java.beans.PropertyEditor;
import java.util.Enumeration;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JToggleButton;

/**
 * Panel of grouped buttons, one per editor tag plus an optional null button, laid out in a grid.
 */
public class FormRadioGroup extends JPanel implements FormComponent {
    public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.2/Java/atg/ui/common/propeditor/FormRadioGroup.java#3 $$Change: 1174377 $";
    

  /**
   * Default null value string
   **/

  public static final String DEFAULT_NULL_VALUE = "<null>";
  

  /**
   * Null value string. Defaults to "<null>".
   **/

  private String mNullValue = DEFAULT_NULL_VALUE;


  /**
   * The button type (CheckBox, RadioButton, ToggleButton)
   **/

  private String mButtonType = FormRadioGroupButtonTypeEditor.sButtonTypes[0];


  /**
   * This value is used as the component's property name
   */

  private String mPropertyName;

  /**
   * The property editor to use for this component
   */

  private transient PropertyEditor mPropertyEditor;

  private DynamicPropertyDescriptor mDescriptor;


  /**
   * Determines whether this component should allow the null value
   */

  private boolean mAllowNull;
  
  private boolean mReadOnly = false;


  /** 
   * The button group
   */

  private transient ButtonGroup mButtonGroup;


  /**
   * The selected button
   */

  private transient AbstractButton mSelectedButton;


  private transient AbstractButton mNullButton;


  /**
   * Number of columns in the layout
   */

  private int mColumns = 2;


  /**
   * Number of rows in the layout
   */

  private int mRows    = 0;


  private int mHorizontalGap = 6;

  private int mVerticalGap = 6;



  /**
   * Default constructor
   */

  public FormRadioGroup() {
    init();
  }


  /**
   * Indicate the type of button to use in this radio group
   * @param pButtonType button type
   */

  public void setButtonType(String pButtonType) {
    // A null type becomes empty, which createButton treats as a radio button.
    mButtonType = (pButtonType == null)?"":pButtonType;
    init();
  }


  /**
   * Retrieve the type of button to use
   * @return the button type
   */

  public String getButtonType() {
    return mButtonType;
  }


  /**
   * Indicate the null value to use
   * @param pNullValue null value to use
   */

  public void setNullValue(String pNullValue) {
    // Throws on a null argument; an unchanged value skips the rebuild.
    if(!pNullValue.equals(mNullValue)) {
      mNullValue = pNullValue;
      init();
    }
  }


  /**
   * Retrieve the null value to use
   * @return the null value string to use
   */

  public String getNullValue() {
    return mNullValue;
  }


  /**
   * Set the number of columns in the layout
   * @param pColumns number of columns
   */

  public void setColumns(int pColumns) {
    if(pColumns <= 0) {
      // Zero columns lets GridLayout fill by rows; keeps current rows, else 2.
      mRows    = (mRows > 0)?mRows:2;
      mColumns = 0;
    }
    else {
      mColumns = pColumns;
      mRows    = 0;
    }

    init();
  }


  /**
   * Retrieve the number of columns assigned in the layout
   * @return the number of columns in the layout
   */

  public int getColumns() {
    return mColumns;
  }


  /**
   * Set the number of rows in the layout
   * @param pRows number of rows
   */

  public void setRows(int pRows) {
    if(pRows <= 0) {
      // Copies the old row count into columns, else 2, then clears rows so the grid fills by
      // columns.
      mColumns = (mRows > 0)?mRows:2;
      mRows    = 0;
    }
    else if(pRows > 0) {
      mRows    = pRows;
      mColumns = 0;
    }

    init();
  }


  /**
   * Retrieve the number of rows assigned in the layout
   * @return the number of rows in the layout
   */

  public int getRows() {
    return mRows;
  }


  /**
   * Set the horizontal grid gap
   * @param pHorizontalGap horizontal grid gap
   */

  public void setHorizontalGap(int pHorizontalGap) {
    mHorizontalGap = pHorizontalGap;
    init();
  }
    

  /**
   * Retrieve the horizontal grid gap
   * @return horizontal gap
   */

  public int getHorizontalGap() {
    return mHorizontalGap;
  }


  /**
   * Set the vertical grid gap
   * @param pVerticalGap vertical grid gap
   */

  public void setVerticalGap(int pVerticalGap) {
    mVerticalGap = pVerticalGap;
    init();
  }


  /**
   * Retrieve the vertical grid gap
   * @return vertical gap
   */

  public int getVerticalGap() {
    return mVerticalGap;
  }


  /**
   * Set the font for this component and its buttons
   * @param pFont AWT font
   */

  public void setFont(Font pFont) {
    super.setFont(pFont);

    if(mButtonGroup != null) {
      Enumeration e = mButtonGroup.getElements();

      while(e.hasMoreElements()) {
	// Keeps existing buttons in step with the panel font, since addButton sets each button's font
	// only once.
	AbstractButton ab = (AbstractButton)e.nextElement();
	ab.setFont(pFont);
      }
    }
  }


  /**
   * Create button of the type defined in mButtonType.
   * @param pButtonText button text
   * @return AbstractButton
   */

  protected AbstractButton createButton(String pButtonText) {
    String           buttonType = getButtonType();
    AbstractButton   button     = null;

    // Type names match without case; any unknown type gives a radio button.
    if( buttonType.equalsIgnoreCase("CheckBox"))
      button = new JCheckBox(pButtonText);
    else if( buttonType.equalsIgnoreCase("ToggleButton"))
      button = new JToggleButton(pButtonText);
    else
      button = new JRadioButton(pButtonText);

    button.setOpaque(false);

    button.addActionListener(new ActionListener() {
	public void actionPerformed(ActionEvent pE) {
	  AbstractButton source = (AbstractButton)pE.getSource();

	  if(source.isSelected()) {
	    // Records only selection, so a check box toggled off keeps the last selected button.
	    mSelectedButton = source;
	  }

	  firePropertyChange("", null, null);
	}
      } );

    return( button );
  }


  /**
   * Add a button to the component. 
   * @param pButton the button to add
   * @return AbstractButton
   */
  
  protected AbstractButton addButton(AbstractButton pButton) {
    pButton.setFont(getFont());
    mButtonGroup.add(pButton);
    add(pButton);

    return( pButton );
  }


  /**
   * Retrieve the currently selected button
   * @return AbstractButton
   */
  
  protected AbstractButton getSelectedButton() {
    return( mSelectedButton );
  }


  /**
   * Retrieve the null button
   * @return AbstractButton
   */
  
  protected AbstractButton getNullButton() {
    return( mNullButton );
  }


  /**
   * Retrieve the current button group
   * @return ButtonGroup
   */
  
  protected ButtonGroup getButtonGroup() {
    return( mButtonGroup );
  }


  protected PropertyEditor getPropertyEditor() {
    return( mPropertyEditor );
  }


  /**
   * Initialization is separated from construction so that components added to
   * a form can be initialized after the form is shown.
   * This method can safely be called multiple times.
   */

  protected void init() {
    // Rebuilds from scratch with a new group, discarding the previous selection and the null
    // button reference is replaced only when nulls are allowed.
    removeAll();
    setLayout(new GridLayout(mRows, mColumns, mHorizontalGap, mVerticalGap));

    mButtonGroup = new ButtonGroup();

    /* Add the null button if the null value is allowed */

    if(getAllowNull()) {
      mNullButton = createButton(getNullValue());

      addButton(mNullButton);
    }

    /* Populate the group of buttons */
    
    if(! Beans.isDesignTime() && getPropertyEditor() != null) {
      /* We only populate the button group in run-time mode. We also look to 
         the propertyEditor as a source of available tags. */
    
      PropertyEditor pe = getPropertyEditor();
    
      if(pe != null) {
	String[] tags = mPropertyEditor.getTags();
		if(tags != null) {
		  for(int i = 0 ; i < tags.length ; i++) {
	    addButton(createButton(tags[i]));
		  }
		}
      }
    }
    else {
      int ii;

      // Five placeholder buttons at design time or without an editor.
      for(ii=0;ii<5;++ii) {
	addButton(createButton("Option " + ii));
      }
    }
  }

  
  public void setValue(Object pValue) {
    if(pValue == null) {
      if(getAllowNull() && getNullButton() != null) {
	getNullButton().setSelected(true);
	mSelectedButton = getNullButton();
      }
    }
    else {
      // Needs a descriptor; a value matching no button text leaves the selection unchanged.
      String       val = PropertyUtils.convertToString(pValue, getPropertyEditor(), mDescriptor.getPropertyType());
      Enumeration  e   = mButtonGroup.getElements();

      while(e.hasMoreElements()) {
        AbstractButton ab = (AbstractButton)e.nextElement();

        if(ab.getText().equals(val)) {
          ab.setSelected(true);
          mSelectedButton = ab;
          return;
        }
      }
    }
  }

  
  public Object getValue() {
    // No selection and the null button both read as null.
    if(getSelectedButton() == null || getSelectedButton() == getNullButton()) {
      return( null );
    }
    
    return PropertyUtils.convertFromString(getSelectedButton().getText(), getPropertyEditor(), getDynamicPropertyDescriptor().getPropertyType());
  }

  
  public String getPropertyName() {
    return( mPropertyName );
  }


  public void setPropertyName(String pName) {
    mPropertyName = pName;
  }


  public void setDynamicPropertyDescriptor(DynamicPropertyDescriptor pDescriptor) {
    mDescriptor = pDescriptor;
    // Overrides any name set earlier with the descriptor's name, then rebuilds buttons from a
    // locale editor.
    mPropertyName = mDescriptor.getName();
    mPropertyEditor = mDescriptor.createLocalePropertyEditor();        
    init();
  }
  
  public DynamicPropertyDescriptor getDynamicPropertyDescriptor() {
    return mDescriptor;
  }


  public void setAllowNull(boolean pAllowNull) {
    // Skips the rebuild when unchanged, which would otherwise clear the selection.
    if( pAllowNull != mAllowNull ) {
      mAllowNull = pAllowNull;
      init();
    }
  }


  public boolean getAllowNull() {
    return( mAllowNull );
  }


  public void firePropertyChange(String pName, Object pOldValue, Object pNewValue)
  {
    super.firePropertyChange(pName, pOldValue, pNewValue);
  }


  /**
   * Set whether this component should be read-only.
   * @param pReadOnly Specifies the read-only state of this component.
   **/

  public void setReadOnly(boolean pReadOnly)
  {
    mReadOnly = pReadOnly;
  }


  /**
   * Determine whether this component is read-only.
   * @return the components current read-only flag
   **/

  public boolean isReadOnly()
  {
    return (mReadOnly);
  }
}
