/*
 * Draws each registry tree row with the folder renderer's look, then marks the icon and text from
 * the row's RegistryTreeObject. Added items get a plus-sign badge and checked-out items get a
 * check badge. The text color of unselected rows depends on whether the item is foreign. Both
 * colors are read once from application resources when the class loads.
 */
package atg.ui.common.registry.explorer;

import atg.service.registry.RegistryTreeNode;
import atg.service.registry.RegistryTreeObject;
import atg.ui.common.DevApp;
import atg.ui.common.FolderTreeCellRenderer;
import atg.ui.common.StencilIcons;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTree;

public class RegistryTreeObjectTreeCellRenderer extends FolderTreeCellRenderer
{
    public static String CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/common/registry/explorer/RegistryTreeObjectTreeCellRenderer.java#3 $$Change: 1174377 $";

    public static final Color NORMAL_TEXT_COLOR = DevApp.getResourceColor("normalCellForeground");
    public static final Color FOREIGN_TEXT_COLOR = DevApp.getResourceColor("foreignTextColor");

    
    @Override
    public Component getTreeCellRendererComponent(JTree pTree, Object pValue, boolean pSelected, boolean pExpanded, boolean pIsLeaf, int pRow, boolean pHasFocus)
    {
        // The superclass sets the base icon, text and selection colors first, and the badges below
        // wrap that icon, so this call has to come first.
        super.getTreeCellRendererComponent(pTree, pValue, pSelected, pExpanded, pIsLeaf, pRow, pHasFocus);

        // Every value given to this renderer is cast to RegistryTreeNode; any other value type
        // throws ClassCastException here.
        RegistryTreeObject item = ((RegistryTreeNode)pValue).getRegistryTreeObject();
        // Added wins: an item that is both added and checked out gets only the plus sign.
        if (item.isAdded()) {
            setIcon(StencilIcons.createPlusSignIcon(getIcon(), this));
        } else if (item.isCheckedOut()) {
            setIcon(StencilIcons.createCheckedIcon(getIcon(), this));
        }
        // Selected rows keep the foreground the superclass chose for selection.
        if (!pSelected){
            setForeground( item.isForeign() ? FOREIGN_TEXT_COLOR : NORMAL_TEXT_COLOR);
        }
        return this;
    }
}
