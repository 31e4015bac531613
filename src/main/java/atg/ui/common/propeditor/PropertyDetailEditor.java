/*
 * Contract for an editor that opens a dialog for one property value, reports closing through its
 * Handler, and then yields the edited value.
 */
package atg.ui.common.propeditor;

import java.awt.Component;

public interface PropertyDetailEditor {
    // CLASS VARIABLES
    //---------------------------------------

    public static String CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/common/propeditor/PropertyDetailEditor.java#3 $$Change: 1174377 $";


    // MEMBERS
    //---------------------------------------

    public void editDetails(Component pDialogParent, Object pObject, PropertyTableConfiguration pTableConfig, Handler pOnClose);
    /**
     * Meant to be read after editDetails, whose setup the result is built from.
     */
    public Object getEditResult();


    // NESTED CLASSES
    //---------------------------------------

    public static interface Handler {
        public void editDone(boolean pCanceled);
    }
}
