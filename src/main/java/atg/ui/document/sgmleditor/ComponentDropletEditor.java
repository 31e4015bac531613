package atg.ui.document.sgmleditor;

import atg.ui.common.model.ProjectModel;

/**
 * <p>
 * This editor is responsible for a component droplet element.  It shows
 * the icon, name and path of the droplet's component.
 */
public class ComponentDropletEditor
  extends DropletEditor
{

  public static String CLASS_VERSION = 
    "$Id: //product/DAS/version/11.2/Java/atg/ui/document/sgmleditor/ComponentDropletEditor.java#3 $$Change: 1174377 $";
  /**
   * The superclass runs first so its labels are ready. elem must be a ComponentDropletElement with
   * a non-null component, or this throws.
   */
  public void setElement(ProjectModel projectModel,
			 SGMLElement elem,
			 boolean documentChanged)
  {
    super.setElement(projectModel, elem, documentChanged);
    DynamoPageDocument.ComponentDropletElement dropletElem = 
         (DynamoPageDocument.ComponentDropletElement)elem;

    mIconLabel.setIcon(dropletElem.getIcon());
    mNameLabel.setText(dropletElem.getComponent().getName());
    mPathLabel.setText(dropletElem.getComponent().getPathname());
  }

  public void frameClosing()
  {
    super.frameClosing();
  }

} // ComponentDropletEditor
