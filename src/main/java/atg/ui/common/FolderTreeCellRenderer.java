package atg.ui.common;

import java.awt.Component;

import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;

/**
 * This class renders an tree cell containing the name
 * of a folder.
 */
public class FolderTreeCellRenderer extends DefaultTreeCellRenderer
{
    //---------------------------------------------------
    // class variables
    //---------------------------------------------------

    public static String CLASS_VERSION =
        "$Id: //product/DAS/version/11.2/Java/atg/ui/common/FolderTreeCellRenderer.java#3 $$Change: 1174377 $";

    //---------------------------------------------------
    // member functions
    //---------------------------------------------------

    /**
     * Uses the value for the folder's name and shows the open folder
     * icon when selected, the closed folder icon otherwise.
     */
    public Component getTreeCellRendererComponent(JTree pTree,
                                                  Object pValue,
                                                  boolean pSelected,
                                                  boolean pExpanded,
                                                  boolean pIsLeaf,
                                                  int pRow,
                                                  boolean pHasFocus)
    {
        super.getTreeCellRendererComponent(pTree, pValue, pSelected, pExpanded, pIsLeaf, pRow, pHasFocus);
        // The icon follows selection rather than expansion, so a selected folder shows the open
        // icon even when it is collapsed.
        setIcon(pSelected ? getOpenIcon() : getClosedIcon());
        return this;
    }

}
