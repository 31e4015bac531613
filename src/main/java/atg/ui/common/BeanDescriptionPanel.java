package atg.ui.common;

import atg.beans.DynamicPropertyDescriptor;
import atg.droplet.ParamDescriptor;
import atg.ui.component.ComponentDescriptionPanel;

import java.beans.MethodDescriptor;
import java.beans.PropertyDescriptor;

/**
 * Extension of the ComponentDescriptionPanel which can set a bean property's
 * descriptor information.
 *
 */
public class BeanDescriptionPanel
  extends ComponentDescriptionPanel
{
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/common/BeanDescriptionPanel.java#3 $$Change: 1174377 $";
  

  /**
   * Sets the <code>PropertyDescriptor</code>.
   * 
   * @param pPropDesc the property descriptor
   */
  public void setProperty (PropertyDescriptor pPropDesc)
  {
    // The text is the property name, its class as rendered by the class editor, and a description
    // line only when the short description differs from the name.
    StringBuffer sb = new StringBuffer();

    // Get class text
    getClassEditor().setValue(pPropDesc.getPropertyType());

    // Append property's name
    sb.append(pPropDesc.getName());
    sb.append("\n " + DevApp.getResourceString("beanDescriptorPanelClass") + " ");
    sb.append(getClassEditor().getAsText());
    
    // If there is a description
    if (!pPropDesc.getShortDescription().equals(pPropDesc.getName()))
    {
      // A short description equal to the name is treated as no description; a null short
      // description would throw here.
      sb.append("\n " + DevApp.getResourceString("beanDescriptorPanelDescription") + " " + pPropDesc.getShortDescription());
    }
    
    // Set text
    setText(sb.toString());    
  }


  /**
   * Sets the <code>MethodDescriptor</code>.
   * 
   * @param pMethodDesc the method descriptor
   */
  public void setMethod (MethodDescriptor pMethodDesc)
  {
    StringBuffer sb = new StringBuffer();

    // Get return type
    getClassEditor().setValue(pMethodDesc.getMethod().getReturnType());

    // Method
    sb.append(getClassEditor().getAsText());
    sb.append(' ');
    sb.append(pMethodDesc.getName());
    sb.append("()");
    
    // If there is a description
    if (!pMethodDesc.getShortDescription().equals(pMethodDesc.getName()))
    {
      sb.append("\n " + DevApp.getResourceString("beanDescriptorPanelDescription") + " " + pMethodDesc.getShortDescription());
    }
    
    // Set text
    setText(sb.toString());    
  }

  
  /**
   * Sets a <Code>DynamicPropertyDescriptor</Code>.
   * 
   * @param pPropDesc the property descriptor
   */
  public void setProperty (DynamicPropertyDescriptor pPropDesc)
  {
    StringBuffer sb = new StringBuffer();

    // Get class text
    getClassEditor().setValue(pPropDesc.getPropertyType());

    // Append property's name
    sb.append(pPropDesc.getName());
    sb.append("\n " + DevApp.getResourceString("beanDescriptorPanelClass") + " ");
    sb.append(getClassEditor().getAsText());
    
    // If there is a description
    if (!pPropDesc.getShortDescription().equals(pPropDesc.getName()))
    {
      sb.append("\n " + DevApp.getResourceString("beanDescriptorPanelDescription") + " " + pPropDesc.getShortDescription());
    }
    
    // Set text
    setText(sb.toString());    
  }


  /**
   * Sets the parameter descriptor.
   * 
   * @param pParamDesc the parameter descriptor
   */
  public void setParameter (ParamDescriptor pParamDesc)
  {
    // Parameters may lack a class, in which case the class line is left out entirely.
    StringBuffer sb = new StringBuffer();

    // Append parameter's name
    sb.append(pParamDesc.getName());
    
    // If there is a parameter class
    if (pParamDesc.getParamClass() != null)
    {

      // Get class text
      getClassEditor().setValue(pParamDesc.getParamClass());

      // Append class
      sb.append("\n " + DevApp.getResourceString("beanDescriptorPanelClass") + " ");
      sb.append(getClassEditor().getAsText());
    }

    // If there is a description
    if (!pParamDesc.getShortDescription().equals(pParamDesc.getName()))
    {
      sb.append("\n " + DevApp.getResourceString("beanDescriptorPanelDescription") + " " + pParamDesc.getShortDescription());
    }
    
    // Set text
    setText(sb.toString());    
  }

}
