/*
 * Edits one bean property as text, with an optional dot button that opens a richer detail editor.
 * setDynamicPropertyDescriptor supplies the name, type and locale property editor used for
 * conversion. It also shows the button only when a detail editor is found. setValue renders the
 * value as text, but values the editor cannot render disable the field, and getValue then returns
 * the stored object. Typing and committed detail edits both fire an unnamed property change.
 */
package atg.ui.common.propeditor;

import atg.beans.DynamicPropertyDescriptor;
import atg.ui.common.DevTextField;
import atg.ui.common.EditorButton;
import atg.ui.common.UIUtilities;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.beans.PropertyEditor;
import java.util.Collection;

import javax.swing.JPanel;

/**
 * A simple text field for our PropertyForm.  When a detail editor is
 * available for the property, a button is shown that opens it.
 */

public class PropertyFormField
  extends JPanel implements FormComponent, DetailEditorDisplayComponent  {

  private PropertyEditor mPropEditor;
  private boolean mPropEditorIsTextual = true;
  private boolean mAllowNull = false;
  private boolean mReadOnly = false;
  private Class mType;
  private String mName;
  private DynamicPropertyDescriptor mDescriptor;
  /**
   * Holds the last value passed to setValue and is returned by convertFromString when text cannot
   * be parsed.
   */
  private Object mOrigValue;
  private Object mValue;
  private PropertyDetailEditor mDetailEditor;
  /**
   * Searched for detail editors and handed on to the detail editor's table configuration.
   */
  private Collection mDetailEditorManagers =
      PropertyDetailEditorManager.defaultManagers();
  
  private EditorButton mDotButton;
  private boolean mEmptyIsNull = false;

  private DevTextField mValueComponent;
  
  //------------------------------------
  //  Class constants
  //------------------------------------

  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.2/Java/atg/ui/common/propeditor/PropertyFormField.java#3 $$Change: 1174377 $";
  
  //------------------------------------------------------------------
  // Constructors
  //------------------------------------------------------------------

  public PropertyFormField()
  {
    super(false);
    setOpaque(true);
    setBackground(Color.white);
    setLayout(new BorderLayout());
    mDotButton = new EditorButton(EditorButton.DOT);
    mDotButton.addActionListener(new ActionListener() {
	public void actionPerformed(ActionEvent e) {
	  dotButtonPressed();
	}
      });

    mValueComponent = new DevTextField();
    add(mValueComponent, BorderLayout.CENTER);
  }

  /**
   *  Set the property value of this field.
   */

  public void setValue(Object pValue)
  {
    mValue = pValue;
    mOrigValue = pValue;
    // Conversion runs before the enabled check because convertToString is what may mark the field
    // non-textual.
    mValueComponent.setText(convertToString(pValue));
    mValueComponent.setEnabled(isTextual());
  }


  /**
   *  Return the property value from this field.
   */
  public Object getValue() {
    if (! isTextual()) { return mValue; }
    String strVal = mValueComponent.getText();
    // An empty field means null only when emptyIsNull is set. Otherwise the empty string goes
    // through normal conversion.
    if (mEmptyIsNull && strVal != null && strVal.equals("")) {
      return null;
    }
    return convertFromString(strVal);
  }

  public String getPropertyName() { return mName; }

  public void setPropertyName(String pName) {
    mName = pName;
    // Each call registers a further key listener. Component.firePropertyChange skips only equal
    // non-null values, so this null-to-null change still reaches listeners as a plain edited
    // signal.
    mValueComponent.addKeyListener(new KeyAdapter() {
	public void keyPressed(KeyEvent e) {
	  if (isTextual()) {
	    firePropertyChange("", null, null);
	  }
	}
      });       
  }
  
  /**
   * @return the {@link DynamicPropertyDescriptor
   *    JavaBeans-style descriptor} for this property.
   */
  public DynamicPropertyDescriptor getDynamicPropertyDescriptor()
  {
    return mDescriptor;
  }

  /**
   * Sets the {@link DynamicPropertyDescriptor JavaBeans-style
   *    descriptor} for this property.
   */
  public void setDynamicPropertyDescriptor(DynamicPropertyDescriptor
      pDescriptor)
  {
    mDescriptor = pDescriptor;
    mName = mDescriptor.getName();
    mType = mDescriptor.getPropertyType();
    mPropEditor = mDescriptor.createLocalePropertyEditor();
    mPropEditorIsTextual = true;
    PropertyDetailEditor detailEditor = PropertyDetailEditorManager
	.findEditor(mDetailEditorManagers, mDescriptor, mPropEditor);
    // The layout changes only when a detail editor appears or disappears, so the button is never
    // added twice. For example, having none before and one now adds the button.
    if ((detailEditor != null) != (mDetailEditor != null)) {
      if (detailEditor != null) {
	add(mDotButton, BorderLayout.EAST);
      } else {
	remove(mDotButton);
      }
      revalidate();
    }
    mDetailEditor = detailEditor;
  } 

  protected void dotButtonPressed() {
    if (mDescriptor == null) { return; }

    // The editor is looked up again at press time rather than reusing the one found when the
    // descriptor was set.
    mDetailEditor = PropertyDetailEditorManager
	.findEditor(mDetailEditorManagers, mDescriptor, mPropEditor);

    if (mDetailEditor != null) {
      // The finally block ends the busy state even if opening the dialog throws.
      UIUtilities.startBusyOperation(this);
      try {
	showEditDialog();
      } finally {
	UIUtilities.endBusyOperation(this);
      }
    }
  }

  protected void showEditDialog() {
    PropertyDetailEditor.Handler onClose;
    onClose = new PropertyDetailEditor.Handler() {
      public void editDone(boolean pCommit) {
	// The button is re-enabled on both commit and cancel, undoing the disable below.
	mDotButton.setEnabled(true);
	if (pCommit) {
	  Object value = mDetailEditor.getEditResult();
	  firePropertyChange("", null, null);
	  // setValue also resets the original value, so the committed result becomes the fallback for
	  // unparsable text.
	  setValue(value);
	}
      }
    };
    // Keeps a second detail editor from opening until the handler reports back.
    mDotButton.setEnabled(false);
    mDetailEditor.editDetails(this, getValue(), 
	new DynamicBeanTableConfiguration(mEmptyIsNull, mDetailEditorManagers),
                              onClose);
  }

  // made public so that other classes can fire value changes on this field
  public void firePropertyChange(String pName, Object pOrigValue, 
                                 Object pNewValue) {
    super.firePropertyChange(pName, pOrigValue, pNewValue);
  }

  public void setEmptyIsNull(boolean pEmptyIsNull) {
    mEmptyIsNull = pEmptyIsNull;
  }

  public boolean getEmptyIsNull() {
    return mEmptyIsNull;
  }

  public void setDetailEditorManagers(Collection pDetailEditorManagers) {
    mDetailEditorManagers = pDetailEditorManagers;
  }

  public Collection getDetailEditorManagers() {
    return mDetailEditorManagers;
  }

  protected boolean isTextual() {
    return mPropEditorIsTextual;
  }

  public void setFont(Font pFont) {
    super.setFont(pFont);
    if (mValueComponent != null) {
      mValueComponent.setFont(pFont);
    }
  }

  public String convertToString(Object pValue) {
    String s = PropertyUtils.convertToString(pValue, mPropEditor, mType);
    // A null result means the property editor could not render the value. A non-null value is then
    // shown with array or toString formatting and the field becomes non-textual, while null shows
    // as an empty string and the field stays textual.
    if (s == null) {
      if (pValue != null) {
        mPropEditorIsTextual = false;
        if (pValue.getClass().isArray()) {
	  s = UIUtilities.convertArrayToString(pValue);
	} else {
	  s = pValue.toString();
	}
      } else {
        s = "";
      }
    }
    return s;
  }

  public Object convertFromString(String pValue) {
    try {
      return PropertyUtils.convertFromString(pValue, mPropEditor,
					     mType);
    } catch (IllegalArgumentException exc) {
      return mOrigValue;
    }
  }

  public void setAllowNull(boolean pAllowNull) {
    mAllowNull = pAllowNull;
  }

  public boolean getAllowNull() {
    return mAllowNull;
  }

  public void setReadOnly(boolean pReadOnly) {
    mReadOnly = pReadOnly;
  }

  public boolean isReadOnly() {
    return mReadOnly;
  }

}
