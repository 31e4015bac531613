/*
 * Builds a text summary of a component: its path, its class rendered by a class property editor,
 * its scope, and its description when that differs from its name. Selection events feed
 * setComponent, which shows the summary in the panel. getDescriptionForFinder builds the same text
 * for any component without changing the panel. Both share one editor instance.
 */
package atg.ui.component;

import atg.nucleus.PropertyEditors;
import atg.ui.common.DescriptionPanel;
import atg.ui.common.DevApp;
import atg.ui.component.event.ComponentSelectionEvent;
import atg.ui.component.event.ComponentSelectionListener;
import atg.ui.component.model.ComponentTreeObject;

import java.beans.PropertyEditor;

/**
 *
 * Panel that describes the selected component.  Listens for component
 * selection events.
**/

public class ComponentDescriptionPanel extends DescriptionPanel
                                       implements ComponentSelectionListener {


  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.2/Java/atg/ui/component/ComponentDescriptionPanel.java#3 $$Change: 1174377 $";

  ComponentTreeObject mComponent = null;
  /**
   * A single editor converts classes to text by setValue followed by getAsText, so the two calls
   * must not interleave with another use of it.
   */
  PropertyEditor mClassEditor = new PropertyEditors.ClassPropertyEditor();


  // ----------------------------------------

  public ComponentTreeObject getComponent () { return mComponent; }

  public PropertyEditor getClassEditor () { return mClassEditor; }

  // ----------------------------------------

  public void setComponent (ComponentTreeObject comp) {
    mComponent = comp;
    // A null component clears the panel text.
    if (mComponent == null) {
      setText("");
    } else {
      StringBuffer  sb = new StringBuffer();
      mClassEditor.setValue(mComponent.getComponentClass());
      sb.append(mComponent.getPathname())
        .append("\n " + DevApp.getResourceString("componentDescriptionPanelClass") + " ")
        .append(mClassEditor.getAsText())
        .append("\n " + DevApp.getResourceString("componentDescriptionPanelScope") + " ")
        .append(
                mComponent.getScope()
                );
      // The description line is left out when it just repeats the component name.
      if (!mComponent.getDescription().equals(mComponent.getName()))
        sb.append("\n " + DevApp.getResourceString("componentDescriptionPanelDescription") + " ")
          .append(
            mComponent.getDescription()
          );
      // Text longer than 60000 characters is cut to its first 60000, e.g. 60050 characters lose
      // the last 50.
      if (sb.length() > 60000)
        sb.setLength(60000);
      setText(sb.toString());
    }
  }
  
  // ----------------------------------------
  /**
   * makes the description for the finder panel.
  **/

  public String getDescriptionForFinder (ComponentTreeObject pComponent) {
    if (null == pComponent)
      return "";
    StringBuffer  sb = new StringBuffer();
    // Resets the shared editor's value, which getClassEditor callers will then see.
    mClassEditor.setValue(pComponent.getComponentClass());
    sb.append(pComponent.getPathname())
      .append("\n " + DevApp.getResourceString("componentDescriptionPanelClass") + " ")
      .append(mClassEditor.getAsText())
      .append("\n " + DevApp.getResourceString("componentDescriptionPanelScope") + " ")
      .append(
              pComponent.getScope()
              );
    if (!pComponent.getDescription().equals(pComponent.getName()))
      sb.append("\n " + DevApp.getResourceString("componentDescriptionPanelDescription") + " ")
        .append(
          pComponent.getDescription()
        );
    if (sb.length() > 60000)
      sb.setLength(60000);
    return sb.toString();
  }

  // ----------------------------------------

  public void componentSelected (ComponentSelectionEvent e) {
    // A selection event with a null component clears the panel.
    setComponent(e.getComponent());
  }
}
