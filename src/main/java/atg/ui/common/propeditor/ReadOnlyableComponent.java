package atg.ui.common.propeditor;

//-----------------------------------------------------------------------------
//  Class:	ReadOnlyableComponent
//-----------------------------------------------------------------------------

/**
 * An interface for components that can be set to be read-only.
 */
public
interface ReadOnlyableComponent
{
    /**
     * Interface fields are implicitly public static final, so this version string is a constant
     * shared by all implementors.
     */
    public static String CLASS_VERSION =
      "$Id: //product/DAS/version/11.2/Java/atg/ui/common/propeditor/ReadOnlyableComponent.java#3 $$Change: 1174377 $";

    //-------------------------------------
    // Public methods.

    //-----------------------------------
    /**
     * Make the value for this component read-only.
     */
    public void setReadOnly ();
}
