package atg.ui.common.menu;

import atg.ui.common.DevActionResolver;
import atg.ui.common.DevActionSet;
import atg.xcl.Xcl;
import atg.xcl.XclContext;
import atg.xcl.XclTemplate;

//-------------------------------------

/**
 * XuillDevActionSet adds to DevActionSet the capability of merging an actionset with
 * another actionset, working on a subtree of it. The actionset is to be defined
 * in an XML file, as defined in XCL
 *
 * This XuillDevActionSet will store an ItemList which is used for menuing. Basically, this class lets
 * you use XCL as a specification for what your menu looks like, and it actually will build, and store,
 * that menu.
 */

public class XuillDevActionSet extends DevActionSet
{
    public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.2/Java/atg/ui/common/menu/XuillDevActionSet.java#3 $$Change: 1174377 $";

    //---------------------------------
    //properties
    //---------------------------------

    String        mXclTemplateName;

    /**
     * Set only by the constructor that takes a menu root id.
     */
    String mRootName = "/";

    /**
     * Either given to a constructor, or taken from the given context or built from the template on the first mergeHierarchy call.
     * Once set, it is reused and the template is not read again.
     */
    ItemList mItemList;
    XclContext mXclContext;

    //---------------------------------
    //constructors
    /**
     * Constructs a new, empty XuillDevActionSet.
     * @param pName the name for the actionset
     * @param pXclTemplateName the XCL template describing the menu
     */
    public XuillDevActionSet ( String pName, String pXclTemplateName )
    {
        super ( pName, null );
        mXclTemplateName = pXclTemplateName;
    }

    public XuillDevActionSet(String pName, ItemList pItemList)
    {
        // The cast selects the String constructor. A bare null would match both two-argument
        // constructors and not compile.
        this(pName, (String) null);
        mItemList = pItemList;
    }

    public XuillDevActionSet ( String pName, String pXclTemplateName, DevActionResolver pResolver )
    {
        super ( pName, null, pResolver );
        mXclTemplateName = pXclTemplateName;
    }

    public XuillDevActionSet(String pDescription, String pMenuRootID, XclContext pContext)
    {
        super(pDescription, null);
        mRootName = pMenuRootID;
        mXclContext = pContext;
    }
    /**
     * merge the actionset with the value at pRoot.
     */
    @Override
    public boolean mergeHierarchy ( ItemList pRoot )
    {
        // The one-argument form looks up the menu under this set's root id, "/" unless a constructor gave one.
        return mergeHierarchy(pRoot,mRootName);
    }

    //---------------------

    public boolean mergeHierarchy ( ItemList pRoot, String pRootID )
    {
        if ( mItemList == null && mXclContext != null )
            mItemList = (ItemList)mXclContext.getElement(pRootID);
        else if ( mItemList == null )
        {
            XclTemplate templ = Xcl.getTemplate(mXclTemplateName);

            XclContext context = new XclContext();

            // Registering this set lets the menu item builders in the template resolve action keys
            // against it.
            context.putElement("XuillDevActionSet", this);

            templ.buildContext(context);

            // The template has to store an ItemList under pRootID, for example through
            // XclMergedItemListBuilder. If it stores nothing there, mItemList stays null and the
            // template is built again on the next call.
            mItemList = (ItemList)context.getElement(pRootID);
        }

        // false means the template produced no menu list under the root id.
        if ( null == mItemList )
            return false;

        // Merges this set's menu into the caller's root list.
        mItemList.merge(pRoot,null);

        return true;
    }

 } // XuillDevActionSet
