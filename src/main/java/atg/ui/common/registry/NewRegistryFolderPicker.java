package atg.ui.common.registry;

import atg.service.registry.RegistryFilter;
import atg.service.registry.RegistryTreeNode;
import atg.service.registry.RegistryTreeObject;
import atg.ui.common.model.ProjectModel;

import java.awt.Frame;

/**
 * NewRegistryFolderPicker is a registry picker that lets
 * the user choose an existing Registry Folder.
 */
public class NewRegistryFolderPicker extends RegistryPicker {

    //---------------------------------------------------------------------------
    public static String CLASS_VERSION =
        "$Id: //product/DAS/version/11.2/Java/atg/ui/common/registry/NewRegistryFolderPicker.java#3 $$Change: 1174377 $";

    //---------------------------------------------------------------------------

    static final String PICKER_STEM = "newRegistryFolderPicker";

    //-------------------------------------
    /**
     * Constructor.
     * @param aParent     parent frame
     * @param aModel   project model
     * @param aFilter   registry filter
     */
    public NewRegistryFolderPicker( Frame aParent,
                                    ProjectModel aModel,
                                    RegistryFilter aFilter ) {

        // The filter goes to RegistryPicker unchanged; getPicker always passes one that admits
        // only nodes allowing children.
        super( aParent, aModel, aFilter );

        // The stem is set after super returns, so anything the base constructor does before this
        // line sees the base class's stem, not this one.
        setPickerStem( PICKER_STEM );

        //
        //   the user is only allowed to choose a folder...not create one.
        //
        setCreateFolder( false );
        
        // Create-folder is switched off after the stem, so a folder can only be picked from what
        // already exists in the tree.
        return;
    }

    //-------------------------------------
    /**
     * return the picker that is to be displayed.
     * @param aParent     parent frame
     * @param aModel   project model
     * @return a picker that displays registry picker
     */
    public static RegistryPicker getPicker(Frame aParent, ProjectModel aModel) {
        // Each call builds a new picker with a fresh anonymous filter; nothing is cached between
        // calls.
        RegistryPicker picker =
            new NewRegistryFolderPicker(aParent,
                                        aModel,
                                        //
                                        //   implement our own filter here...
                                        //
                                        new RegistryFilter() {
                                            //
                                            //   we are only interested in nodes that allow children.
                                            //
                                            public boolean acceptNode(RegistryTreeNode aNode) {

                                                // A node with no registry tree object carries
                                                // nothing to test, so it is treated as not a folder.
                                                RegistryTreeObject registryTreeObject = aNode.getRegistryTreeObject();

                                                // Only objects that allow children are kept; leaf
                                                // objects are hidden, leaving only folders to pick.
                                                if (registryTreeObject == null || !registryTreeObject.getAllowsChildren())
                                                    return false;

                                                return true;
                                            }
                                        }
                                        );

        return picker;
    }
}
