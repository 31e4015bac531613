/*
 * Base for droplet wizards that work with repositories. The nested page class supplies a
 * text-field cell editor and two label renderers for parameter values. The editor's dot button
 * opens a page value chooser limited to the current element's "output" parameters and writes the
 * choice back as text. A filter limits component and property choices to repository types.
 */
package atg.ui.document.wizard.rql;

import atg.beans.DynamicPropertyDescriptor;
import atg.droplet.DropletInvocation;
import atg.repository.Repository;
import atg.ui.common.DevApp;
import atg.ui.common.DevLabel;
import atg.ui.common.DevTextField;
import atg.ui.common.DotButtonCellEditor;
import atg.ui.common.UIUtilities;
import atg.ui.common.model.DynamoValue;
import atg.ui.common.model.PropertyFilter;
import atg.ui.component.model.ComponentFilter;
import atg.ui.component.model.ComponentTreeObject;
import atg.ui.document.sgmleditor.DynamoPageDocument;
import atg.ui.document.sgmleditor.PageValueChooser;
import atg.ui.document.wizard.DropletWizard;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.beans.PropertyDescriptor;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableCellRenderer;

public abstract class RQLDropletWizard extends DropletWizard {
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.2/Java/atg/ui/document/wizard/rql/RQLDropletWizard.java#3 $$Change: 1174377 $";

  protected DropletInvocation mInvocation = null;
  //-------------------------------------
  public class RQLDropletWizardPage 
    extends DropletWizard.DropletWizardPage
  {
	public RQLDropletWizardPage(String title) {
		super(title);
	}

	public RQLDropletWizardPage(String title, boolean fUseBoxLayout) {
		super(title, fUseBoxLayout);
	}
	
	/**
	 * Each page constructor only forwards its arguments to DropletWizardPage.
	 */
	public RQLDropletWizardPage(
		String stem,
		String title,
		int iLayoutType,
		boolean bIncludeHeaders) {
		super(stem, title, iLayoutType, bIncludeHeaders);
	}
	/**
	 * createValueComponent creates the single text field, and setValue and getCellEditorValue both
	 * go through that field, so it must run before them.
	 */
	public class ValueCellEditor 
      extends DotButtonCellEditor 
    {
      JTextField mTextField;                                                  
      
      public ValueCellEditor() {
        // The 2-pixel empty left border indents the text, matching the renderers' border.
        setBorder(BorderFactory.createEmptyBorder(0, 2, 0, 0));                        
      }
      
      public JComponent createValueComponent() {                              
        mTextField = new DevTextField();
        mTextField.setBorder(BorderFactory.createEmptyBorder());
        // A JTextField fires an ActionEvent on Enter, so this registration routes Enter to the
        // editor.
        mTextField.addActionListener(this);
        
        return mTextField;
      }

      public void dotButtonPressed() {
        // The scope passed to the chooser resolves output parameters of the current element's
        // invocation under the name "output".
        DynamoPageDocument.ParameterScope invocationScope = 
        		new DynamoPageDocument.OutputParamDescriptorResolver(mCurrentElement, getInvocation(), "output");
        
        DynamoValue dv = 
          PageValueChooser.getPageValue(
            UIUtilities.getFrameAncestor(this), 
            null, 
            getProjectModel(), 
            null,
            null, 
            invocationScope, 
            mCurrentElement,
            null);
        
        // A null result leaves the field as it was; otherwise the value's toString text replaces
        // it.
        if (dv != null) {
          setValue(dv.toString());
        }
      }
      
      /**
       * A null value shows as an empty field, not the text "null".
       */
      public void setValue(Object obj) {                                      
        mTextField.setText(null == obj ? "" : obj.toString()); 
      }
      
      /**
       * The edited value is always the field's String text, whatever type setValue received; e.g.
       * setValue(Integer.valueOf(5)) yields "5".
       */
      public Object getCellEditorValue() {                                    
        return mTextField.getText();
      }
    }

    /**
     * One label serves every cell: each call only overwrites its text and returns it, ignoring the
     * selection and focus flags.
     */
    public class ValueCellRenderer extends DevLabel 
      implements TableCellRenderer 
    {
      public ValueCellRenderer() {
        setBorder(BorderFactory.createEmptyBorder(0, 2, 0, 0));       
      }                                                                     
      
      public Component getTableCellRendererComponent(JTable table,          
                                                     Object value,          
                                                     boolean isSelected,    
                                                     boolean hasFocus,      
                                                     int row,               
                                                     int column)
      {
        setText(null == value ? "" : value.toString()); 
        
        return this;
      }
    }
/**
 * Unlike ValueCellRenderer, this renderer copies the table's colors on each call, though never the
 * selection colors.
 */
public class ParamCellRenderer extends JLabel implements TableCellRenderer {  
    public ParamCellRenderer() {  
    	setBorder(BorderFactory.createEmptyBorder(0, 2, 0, 0));     
    }  
    
    public Component getTableCellRendererComponent(JTable table,  
    		Object value,                                       
    		boolean isSelected,   
    		boolean hasFocus,                                   
    		int row,                                            
    		int column)                                         
    {  
    	setForeground(table.getForeground());                           
    	setBackground(table.getBackground());  
    	// A JLabel paints no background unless opaque, so without this the copied background would
    	// not show.
    	setOpaque(true);  

    	setText(null == value ? "" : value.toString());  
    	return this;  
    }  
  }
  }

  //-------------------------------------
  public class RepositoryParamFilter implements ComponentFilter, PropertyFilter {

    // ComponentFilter
    public boolean acceptComponent(ComponentTreeObject comp){
      // All three accept methods go through acceptType, so components and both descriptor kinds
      // face the same type test.
      return acceptType(comp.getComponentClass());
    }
    // PropertyFilter
    public boolean acceptProperty(PropertyDescriptor desc) {
      return acceptType(desc.getPropertyType());
    }
    public boolean acceptProperty(DynamicPropertyDescriptor desc) {
      return acceptType(desc.getPropertyType());
    }

    /**
     * isAssignableFrom accepts Repository and any type extending or implementing it; a String
     * property fails.
     */
    boolean acceptType(Class cl){
      return (Repository.class.isAssignableFrom(cl));
    }
    /**
     * The filter's label comes from the application resources under this key.
     */
    public String toString() {
      return DevApp.getResourceString("sqlDropletWizardOfBeanType");
    }
  }
  public class MyListClickListener extends MouseAdapter
    implements MouseListener, ActionListener, ListSelectionListener { 
	  public void actionPerformed(ActionEvent e){} 
	  public void valueChanged(ListSelectionEvent e){}
	  public void mouseClicked(MouseEvent e){}

  } 
}
