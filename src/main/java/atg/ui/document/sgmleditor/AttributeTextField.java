/*
 * A text field for an attribute's string value, paired with a small "@" button that opens
 * PageValueChooser. The chooser is given the current field text, the project model and the element
 * last passed to setElement, and the string form of any chosen value is written back into the
 * field. Action listeners added to this panel are registered on the text field itself, so callers
 * receive the field's own action events. setElement only records the model and element and never
 * changes the text; setText does both.
 */
package atg.ui.document.sgmleditor;

import atg.ui.common.DevButton;
import atg.ui.common.DevTextField;
import atg.ui.common.UIUtilities;
import atg.ui.common.model.DynamoValue;
import atg.ui.common.model.ProjectModel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JTextField;
import javax.swing.text.Document;
import javax.swing.text.JTextComponent;

/**
 * <p>
 * A simple attribute editor that just allows users to edit an
 * attribute's string representation. 
 */

public class AttributeTextField
  extends ElementEditorImpl
{
  public static String CLASS_VERSION = 
    "$Id: //product/DAS/version/11.2/Java/atg/ui/document/sgmleditor/AttributeTextField.java#3 $$Change: 1174377 $";
  ProjectModel            mProjectModel;
  JTextField mTextField;
  SGMLElement  mCurrentElement;
  JButton mEditButton;
  private DynamoPageEditorFrame mPageEditorFrame;

  public AttributeTextField()
  {
    setLayout(new BorderLayout());

    mTextField = new DevTextField();

    // The button takes its height from the field's minimum height so the two line up; its width
    // stays at 30 pixels, and the 9999 maximum height lets BorderLayout stretch it vertically in
    // the EAST slot.
    int height = mTextField.getMinimumSize().height;
    mEditButton = new DevButton("@", 2);
    mEditButton.addActionListener(new EditAttributeListener());
    mEditButton.setMinimumSize(new Dimension(30, height));
    mEditButton.setPreferredSize(new Dimension(30, height));
    mEditButton.setMaximumSize(new Dimension(30, 9999));

    add(mTextField, BorderLayout.CENTER);
    add(mEditButton, BorderLayout.EAST);
  }

  /**
   * Releases nothing: the button's listener and the stored model and element stay in place.
   */
  public void frameClosing()
  {
  }
  
  public void addActionListener(ActionListener l)
  {
    mTextField.addActionListener(l);
  }
  public void removeActionListener(ActionListener l)
  {
    mTextField.removeActionListener(l);
  }

  public void setElement(ProjectModel model, SGMLElement elem,
			 boolean documentChanged)
  {
    mProjectModel = model;
    mCurrentElement = elem;
  }

  public String getText()
  {
    return mTextField.getText();
  }

  public JTextComponent getEditor()
  {
    return mTextField;
  }

  public Document getDocument()
  {
    return mTextField.getDocument();
  }

  /**
   * documentChanged is always passed as true here.
   */
  public void setText(String text, ProjectModel model, SGMLElement elem)
  {
    mTextField.setText(text);
    setElement(model, elem, true);
  }


  class EditAttributeListener
    implements ActionListener
  {
    public void actionPerformed(ActionEvent e)
    {
      Frame ancestor = UIUtilities.getFrameAncestor(AttributeTextField.this);
      DynamoValue value= PageValueChooser.getPageValue(ancestor, "",
                                             mProjectModel, 
                                             mCurrentElement,
                                             mTextField.getText());
      // A null result leaves the field's current text untouched.
      if(value != null)
        mTextField.setText(value.toString());
    }
  }

} // AttributeTextField
