/*
 * Edits the "param" attribute of a value element through a single text field. When the field fires
 * an action, the editor copies the element's attributes, replaces "param" with the field text,
 * writes the set back to the element and asks the page frame to reparse the document. setElement
 * fills the field from the element it is given.
 */
package atg.ui.document.sgmleditor;

import atg.ui.common.DevLabel;
import atg.ui.common.UIUtilities;
import atg.ui.common.model.ProjectModel;

import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.text.SimpleAttributeSet;

public class ValueEditor extends ElementEditorImpl {

  //-------------------------------------
  // members
  //-------------------------------------
  private AttributeTextField mErrorTarget;

  //-------------------------------------
  // ValueEditor constructor
  //-------------------------------------
  public ValueEditor() {
    setBorder(BorderFactory.createTitledBorder("Value Editor"));

    GridBagConstraints gbc = UIUtilities.createGridBagConstraints();

    gbc.gridx = 0;
    gbc.gridy = 0;
    gbc.weightx = 1;
    add(new DevLabel("Error Dest:"), gbc);

    // Rename this component to mParamField sometime?
    mErrorTarget = new AttributeTextField();
    // The listener reads mElement at the moment the action fires, so it writes to whichever
    // element setElement last supplied.
    mErrorTarget.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent ae) {
        // Copying the existing set keeps every other attribute, because replaceAttributes receives
        // the complete set and not just the changed entry.
        SimpleAttributeSet attributes = new SimpleAttributeSet(mElement.getAttributes());
        attributes.addAttribute("param", mErrorTarget.getText());
        mElement.replaceAttributes(attributes);
        // The document is reparsed so that the element's new attribute value takes effect in the
        // parsed document.
        getPageEditorFrame().reparseDocument();
      }
    });
    gbc.gridx = 0;
    gbc.gridy = 1;
    add(mErrorTarget, gbc);

    add(Box.createVerticalGlue(), gbc);
  }

  //-------------------------------------
  // setElement
  //-------------------------------------
  public void setElement(ProjectModel model, SGMLElement elem, boolean documentChanged) {
    super.setElement(model, elem, documentChanged);

    // The caller must pass a ValueElement; any other element type makes this cast throw
    // ClassCastException.
    DynamoPageDocument.ValueElement value = (DynamoPageDocument.ValueElement)elem;
    mErrorTarget.setText((String)value.getAttribute("param"), model, elem);
  }

  //-------------------------------------
  // frameClosing
  //-------------------------------------
  public void frameClosing() {
  }

  /** Class version string */
  public static String CLASS_VERSION =
      "$Id: //product/DAS/version/11.2/Java/atg/ui/document/sgmleditor/ValueEditor.java#3 $$Change: 1174377 $";
}
