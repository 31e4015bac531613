package atg.ui.hub.task;

import atg.ui.common.model.ProjectModel;

import java.awt.Component;

/**
 * An interface that allows outside developers to extend components. An extension
 * can, for instance, listen to events on the component it is attached to without
 * having to change the component itself.
 */
public interface ComponentExtension {
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.2/Java/atg/ui/hub/task/ComponentExtension.java#3 $$Change: 1174377 $";

   /**
     * Initialize the extension for the specified component.
     * @param pComponent the component being extended
     * @param pProjectModel the current project model
     */
    void init( Component pComponent, ProjectModel pProjectModel );

   /**
     * Clean up any resources. No methods should be called on the
     * extension once <CODE>destroy</CODE> has been invoked.
     */ 
    void destroy();

   /**
     * Returns an extended interface.
     */
    Object getExtension( String pExtensionKey );
}
