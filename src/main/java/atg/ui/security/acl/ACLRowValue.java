package atg.ui.security.acl;

import atg.security.AccessRight;

//--------------------------------------------------------------------------
/**
  * This represents the entities in the table or tree models. There
  * can be different types of values. This will be either a header, a row, or
  * a top-level item.
**/
//--------------------------------------------------------------------------

public class ACLRowValue {

  //--------------------------------------------------------------------
  // class members

  public static String CLASS_VERSION = 
		    "$Id: //product/DAS/version/11.2/Java/atg/ui/security/acl/ACLRowValue.java#3 $$Change: 1174377 $";


  //--------------------------------------------------------------------
  // member variables
 
  static public final int MARKER_ROW = 0;
  static public final int ACL_ROW    = 1;

  // this is the name shown to the user
  String mTitle;
  // available for categorizing the rows
  String mCategoryName; 
  String mDisplayName;
  String mID;

  PrincipalPersona   mPrincipalPersona;
  String mDisplayType;
  int    mRowType;
  ClientACLEditable mClientACLObj;
  ACLCellState[] mRightValues;
  // alias to the one in edit obj for convenience
  AccessRight[] mAccessRights;

  boolean mIsMarker = false;

  //--------------------------------------------------------------------

  //-------------------------------------
  
  /**
    This will create a new UI object that will map this 
    view back to a security principal/persona model. 
  **/
  public ACLRowValue(PrincipalPersona pPP, ClientACLEditable pObj, 
		     Integer pDefaultRightState) {
    // The display name joins category and principal with no separator, while the title holds the
    // principal alone and is what getDisplayName returns.
    mDisplayName = pPP.getCategory() + pPP.getPrincipal();
    mCategoryName = pPP.getCategory();
    mTitle = pPP.getPrincipal();
    mIsMarker = false;
    mAccessRights = pObj.getAccessRights();
    mClientACLObj = pObj;
    mPrincipalPersona = pPP;
    // One cell per access right, in the model's right order, so index i matches the i-th right
    // column.
    mRightValues = new ACLCellState[mAccessRights.length];
    for (int i = 0; i < mAccessRights.length; i++) {
      int curState = pObj.getRightState(pPP, mAccessRights[i]);
      int derivedState = pObj.getDerivedRightState(pPP, mAccessRights[i]);
      ACLCellState cellState = new ACLCellState(this, mAccessRights[i], curState, derivedState);
      // A non-null default overrides the loaded state and is written to the shared model, but the
      // original state stays as loaded, so the row differs from its baseline.
      if (pDefaultRightState != null) {
	cellState.setRightState(pDefaultRightState.intValue());
      }
      mRightValues[i]  = cellState;
    }
  }

  //-------------------------------------

  public ACLRowValue(PrincipalPersona pPP) {
    // Marker rows get no rights array and no title, so getDisplayName returns null and the cells
    // are never read.
    mDisplayName = pPP.getCategory();
    mDisplayType = pPP.getPrincipalType();
    mCategoryName = pPP.getCategory();
    mPrincipalPersona = pPP;
    mIsMarker = true;
  }

  //-------------------------------------

  public ACLRowValue(String pCategory) {
    // Category-only marker rows have no principal persona, so no cell state or model lookup may
    // use them.
    mDisplayName = pCategory;
    mDisplayType = pCategory;
    mCategoryName = pCategory;
    mTitle = null;
    mIsMarker = true;
  }

  //-------------------------------------

  public String getDisplayName() {
    return mTitle;
  }

  //-------------------------------------

  public String getDisplayType() {
    return mDisplayType;
  }

  //-------------------------------------

  public void setDisplayType(String pType) {
    mDisplayType = pType;
  }

  //-------------------------------------

  public String getPrincipal() {
    return mTitle;
  }
  
  //-------------------------------------
   
  public PrincipalPersona getPrincipalPersona() {
    return mPrincipalPersona;
  }

  //-------------------------------------

  public ClientACLEditable getClientACLObject() {
    return mClientACLObj;
  }

  //-------------------------------------
  
  public boolean isMarker() {
    return mIsMarker;
  }

  //-------------------------------------

  public String getCategory() {
    return mCategoryName;
  }

  //-------------------------------------
  /**
    Return the cell state for the current right position.
   **/

  public ACLCellState getAccessRightValue(int pIndex) {
    // Marker rows answer null instead of indexing their unallocated rights array.
    if (isMarker()) {
      return null;
    }
    return mRightValues[pIndex];
  }

  //-------------------------------------

  public String toString() {
    return "row";
  }
  

}
