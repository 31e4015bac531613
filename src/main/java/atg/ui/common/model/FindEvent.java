package atg.ui.common.model;

import java.io.Serializable;

/**
 * Progress notice from a find. The id is SEARCHING, FOUND or COMPLETE; an object or a pathname may
 * be attached, never both through these constructors.
 */
public class FindEvent implements Serializable {
    public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.2/Java/atg/ui/common/model/FindEvent.java#3 $$Change: 1174377 $";

    /**
     * Constant for a searching search event
     */
    
    public final static int SEARCHING = 1;

    /**
     * Constant for a search found event
     */
    
    public final static int FOUND = 2;

    /**
     * Constant for the search complete event
     */
    
    public final static int COMPLETE = 3;

    private int mId;
    private Object mObject;
    private String mPathname;

    /**
     * Constructor with just id
     **/
    
    public FindEvent(int pId) {
	mId = pId;
    }

    /**
     * Constructor giving id and an object to be associated with it
     */

    public FindEvent(int pId, Object pObject) {
	mId = pId;
	mObject = pObject;
    }

    /**
     * Constructor giving id and pathname to be associated with it
     */

    public FindEvent(int pId, String pPathname) {
	mId = pId;
	mPathname = pPathname;
    }

    /**
     * Returns id of this find event
     **/
    
    public int getId() {
	return mId;
    }

    /**
     * Returns object associated with this find event
     **/
    
    public Object getObject() {
	return mObject;
    }

    /**
     * Returns pathname associated with this find event
     **/
    
    public String getPathname() {
	return mPathname;
    }
}
