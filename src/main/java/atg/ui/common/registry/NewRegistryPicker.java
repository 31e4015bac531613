package atg.ui.common.registry;

import atg.service.registry.RegistryFilter;
import atg.ui.common.model.ProjectModel;

import java.awt.Frame;

/**
 * NewRegistryPicker is a registry picker that lets
 * the user choose a Registry object.
 */
public class NewRegistryPicker extends RegistryPicker {

    //---------------------------------------------------------------------------
    public static String CLASS_VERSION =
        "$Id: //product/DAS/version/11.2/Java/atg/ui/common/registry/NewRegistryPicker.java#3 $$Change: 1174377 $";

    //---------------------------------------------------------------------------

    static final String PICKER_STEM = "newRegistryPicker";

    //-------------------------------------
    /**
     * Constructor.
     * @param aParent     parent frame
     * @param aModel   project model
     * @param aFilter   registry filter
     */
    public NewRegistryPicker(Frame aParent, ProjectModel aModel, RegistryFilter aFilter) {

        // The caller's filter passes through as given; getPicker hands over null here.
        super( aParent, aModel, aFilter );

        // Unlike the folder picker, create-folder is left at whatever RegistryPicker sets by
        // default.
        setPickerStem( PICKER_STEM );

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
        // Null is passed as the filter so nothing is narrowed and any registry object, folder or
        // leaf, can be picked.
        RegistryPicker picker =
            new NewRegistryPicker(aParent,
                               aModel,
                                      //
                                      //   no filter
                                      //
                                      null
                               );

        return picker;
    }
}
