package atg.ui.common.propeditor;

import atg.beans.DynamicPropertyDescriptor;
import atg.repository.RepositoryItemDescriptor;
import atg.repository.RepositoryPropertyDescriptor;

/**
 * Reads UI hints stored as string attributes on bean and property descriptors.
 */
public class PropertyDescriptorUtilities {
    public static String CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/common/propeditor/PropertyDescriptorUtilities.java#3 $$Change: 1174377 $";

    public static final String UI_WRITABLE = "uiwritable";
    public static final String UI_QUERYABLE = "uiqueryable";


    /**
     *Checks and Returns if a property is UI writable.  i.e. if uiwritable is set to false on the property descriptor or the descriptors item descriptor
     */
    public static boolean isPropertyUIWritable(DynamicPropertyDescriptor pDescriptor) {

        if (pDescriptor != null) {

            if (pDescriptor instanceof RepositoryPropertyDescriptor) {
                RepositoryItemDescriptor itemDescriptor = ((RepositoryPropertyDescriptor) pDescriptor).getItemDescriptor();
                // The item-level setting is checked first, so it cannot be re-enabled by the
                // property.
                String itemtUIwritable = (String)itemDescriptor.getBeanDescriptor().getValue(UI_WRITABLE);

                if( (itemtUIwritable != null) && itemtUIwritable.equalsIgnoreCase("false") )
                    return false;
            }

            String propUIwritable = (String)pDescriptor.getValue(UI_WRITABLE);

            if( (propUIwritable != null) && propUIwritable.equalsIgnoreCase("false") )
                return false;
        }

        return true;
    }

    /**
     *Checks and Returns if a property is UI queryable.  i.e. if uiqueryable is set to false on the property descriptor  returns false
     * A property without an uiqueryable value counts as queryable.
     */
    public static boolean isPropertyUIQueryable(DynamicPropertyDescriptor pDescriptor) {

        String uiwritable = (String)pDescriptor.getValue(UI_QUERYABLE);

        if( uiwritable != null && uiwritable.equalsIgnoreCase("false") )
            return false;


        return true;
    }
}
