package atg.ui.document;

import atg.ui.common.DevApp;
import atg.ui.common.DevLabel;
import atg.ui.common.DevTextField;
import atg.ui.document.event.RootChangeEvent;
import atg.ui.document.event.RootChangeListener;
import atg.ui.document.model.DocumentTreeObject;

import java.awt.BorderLayout;
import java.awt.Component;
import java.beans.PropertyEditorSupport;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

/**
 * A property editor that allows the user to select a document either by
 * browsing to it or typing the URL in as a string.<p>
 * The string the user selects is the pathname of the selected document.<p>
 * <p>
 */

public class DocumentURLPropertyEditor extends PropertyEditorSupport {

  //-------------------------------------
  // Member Constants
  //-------------------------------------

  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/document/DocumentURLPropertyEditor.java#3 $$Change: 1174377 $";

  //-------------------------------------
  // Member Variables
  //-------------------------------------
  private J2eeDocumentSelector mMultiRootSelector;
  JTextField                   mDocumentField;
  JPanel                       mURLPanel;

  //-------------------------------------
  // Member Methods
  //-------------------------------------

  /**
   * Get the DocDirectoryTree from the DocumentSelector object.
   * @return the DocDirectoryTree if the selector has been created or null
   * if it hasn't.
   */
  
  public DocDirectoryTree getDocDirectoryTree() {
    
    if (mMultiRootSelector != null)
      return mMultiRootSelector.getDocumentTree();
    else
      return null;
  }

  /**
   * Returns a String that represents the value of this
   * property.
   * @see #getValue
   * @return a value of a property in String form
   *	       or null if the property value cannot
   *	       be expressed as string
   */
  public String getAsText() {
    return (String)getValue();
  }
  
  /**
   * Construct a property using the specified text value.  (Update the value
   * parameter based on a text string supplied from the builder.)
   *
   * @param pValue the textual description of a property value
   *
   * @exception IllegalArgumentException  if the text is
   * invalid for this property
   */
  public void setAsText(String pValue) throws IllegalArgumentException {
    setValue(pValue);
  }
  


  /**
   * Return the current property value, taken from the text field if it
   * exists; an empty field gives null.
   *
   * @return the current property value
   */
  public Object getValue() {
    
    // Once the editor panel exists, the text field holds the value. Each read copies it into the
    // stored value, an empty field giving null. That copy fires a property change event on every
    // call.
    if (mDocumentField != null) {
      String url = mDocumentField.getText();
      if (url.length() == 0)
	url = null;
      super.setValue(url);
    }
    return super.getValue();
    
  }//getValue
  

  /**
   * Invoked when the property changes (updates internal value, and fires
   * property change event)
   *
   * @param pValue the property value
   *
   * @see #firePropertyChange
   */
  public void setValue(Object pValue) {
    
    if (mDocumentField != null)
      {
	// The value must be a String. A null value empties the field.
	mDocumentField.setText((String)pValue);
      }
    
    super.setValue(pValue);
    
  }//setValue
  
  /**
   * Method for retrieving the component to be used in
   * property customization.
   *
   * @return component used to customize the property
   * @see #supportsCustomEditor
   */
  public Component getCustomEditor() {

    // The panel is built once and reused on later calls.
    if (mURLPanel == null) {
      mURLPanel = new JPanel();
      mURLPanel.setLayout(new BorderLayout(5, 5));
      
      String titleString = DevApp.getResourceString("urlPropertyEditorTitle");
      JLabel title = new DevLabel(titleString);
      
      mMultiRootSelector = new J2eeDocumentSelector(null, null);

      // Kept in one final instance so the root change listener can move it from the old tree to
      // the new one.
      final TreeSelectionListener tsl = new TreeSelectionListener() {
	  public void valueChanged(TreeSelectionEvent e) {
	    documentSelected(getDocDirectoryTree().getSelectedDocumentTreeObject());
	  }
	};

      mMultiRootSelector.getDocumentTree().addTreeSelectionListener(tsl);

      mMultiRootSelector.addRootChangeListener(new RootChangeListener() {
	  public void rootChanged(RootChangeEvent e) {
	    DocumentSelector oldSelector;
	    DocumentSelector newSelector;

	    oldSelector = e.getOldSelector();
	    newSelector = e.getNewSelector();
	    
	    // The old selector can be null. Moving the listener means only the tree of the current
	    // root updates the field.
	    if (oldSelector != null) 
	      oldSelector.getDocumentTree().removeTreeSelectionListener(tsl);
	    newSelector.getDocumentTree().addTreeSelectionListener(tsl);
	    // Show the new tree's selection right away. The field is emptied when nothing is selected
	    // there.
	    documentSelected(getDocDirectoryTree().getSelectedDocumentTreeObject());
	  }
	});
      
      JPanel bottomPanel = new JPanel(new BorderLayout(5, 5));
      String labelString = DevApp.getResourceString("urlPropertyEditorTextLabel");
      JLabel label = new DevLabel(labelString);
      
      // Read before mDocumentField is created, so getValue returns the stored value instead of
      // copying an empty field over it.
      String curVal = (String)getValue();

      mDocumentField = new DevTextField();

      if (curVal != null)
	mDocumentField.setText(curVal);

      bottomPanel.add(label, BorderLayout.NORTH);
      bottomPanel.add(mDocumentField, BorderLayout.SOUTH);

      mURLPanel.add(title, BorderLayout.NORTH);
      mURLPanel.add(mMultiRootSelector, BorderLayout.CENTER);
      mURLPanel.add(bottomPanel, BorderLayout.SOUTH);
    }

    return mURLPanel;
  }
  

  /**
   * A PropertyEditor may chose to make available a full custom Component 
   * that edits its property value.  It is the responsibility of the 
   * PropertyEditor to hook itself up to its editor Component itself and 
   * to report property value changes by firing a "PropertyChange" event.
   * It may optionally register itself as a JavaBeans object.
   *
   * @return True if the class will provide a custom component for editing its 
   *          property value
   */
  public boolean supportsCustomEditor() {
    return true;
  }

  void documentSelected(DocumentTreeObject pTreeObj) {
    // An empty field later reads back as a null value.
    if (pTreeObj == null)
      mDocumentField.setText("");
    else
      mDocumentField.setText(pTreeObj.getPathname());
  }
  
}
