package atg.ui.common.model;

import atg.nucleus.GenericContext;

/**
 * A Nucleus context that holds per-session components; all behavior is inherited from
 * GenericContext.
 */
public class DevSessionManager
	extends GenericContext
{
	//-------------------------------------
	// member variables
	//-------------------------------------

	/**
	 * Class version string
	 */
	public static String CLASS_VERSION =
		"$Id: //product/DAS/version/11.2/Java/atg/ui/common/model/DevSessionManager.java#3 $$Change: 1174377 $";

	//-------------------------------------
	// member methods
	//-------------------------------------

       //
       // Constructor
       //

	public DevSessionManager()
	{
            // Nothing - all functionality from parent class GenericContext
	}

}
