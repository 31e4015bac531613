package atg.ui.common.menu;

import atg.ui.common.MenuFactory;
import atg.ui.common.model.ProjectModel;

/**
 *
 * MenuInspector allows a project to correct or add to the menu hierarchy
 * that is being created by the factory.  The project provides an implementation
 * of this interface.
 *
 **/
public interface MenuInspector {
    public static String CLASS_VERSION =
        "$Id: //product/DAS/version/11.2/Java/atg/ui/common/menu/MenuInspector.java#3 $" +
            "$Change: 1174377 $";

    /**
     * Called with the factory so a project can add to or change the menu it builds.
     */
    public void inspectMenu( ProjectModel pProjectModel, MenuFactory pFactory );
}
