package atg.ui.security.acl;

import atg.security.AccessRight;

//--------------------------------------------------------------------------
/**
  * A temporary object that points to an actual object in the effective model.
  * This allows us to keep state for the cells.
**/
//--------------------------------------------------------------------------

public class ACLCellState {

  //--------------------------------------------------------------------
  // class members

  public static String CLASS_VERSION = 
		    "$Id: //product/DAS/version/11.2/Java/atg/ui/security/acl/ACLCellState.java#3 $$Change: 1174377 $";

  /**
    Allow aspect of a principal, persona, right tuple.
   **/
  public static final int ALLOW = 0;

  /**
    Deny aspect of a principal, persona, and right tuple.
  **/
  public static final int DENY  = 1;

  /**
    No specific allow/deny aspect - not legal to request a check in this
    state.
  **/
  public static final int NOT_SET = 2;
  //--------------------------------------------------------------------
  // member variables
  
  ACLRowValue mRow;
  AccessRight mRight;
  int         mState;
  int         mOriginalState;
  // holds derived state if there is one
  int         mDerivedState;

  /**
    Create a new cell state object.
   **/
  public ACLCellState(ACLRowValue pRow, AccessRight pRight, int pState, int pDerivedState) {
    mRow = pRow;
    // these states may be changed by the user and not yet committed.
    mState   = pState;
    // this state will remain the same until it is commited to the database.
    mOriginalState = pState;
    mDerivedState = pDerivedState;
    mRight = pRight;
  }


  //-------------------------------------

  public String getDisplayName() {
    // The two names are joined with no separator, and the row part is the principal title, which
    // is null on marker rows.
    return mRow.getDisplayName() + mRight.getDisplayName();
  }

  //-------------------------------------

  public boolean isMarker() {
    return mRow.isMarker();
  }

  //-------------------------------------

  public void cycleRightState() {
    // Cycles ALLOW to DENY to NOT_SET and back to ALLOW; any other value leaves the state
    // unchanged.
    if (mState == ALLOW)
      setRightState(DENY);
    else if (mState == DENY)
      setRightState(NOT_SET);
    else if (mState == NOT_SET)
      setRightState(ALLOW);
  }

  //-------------------------------------

  public void setRightState(int pState) {
    // Writes through to the shared editable model so the table and the ACL model agree; the
    // original state is left alone so a revert can restore it.
    mState = pState;
    mRow.getClientACLObject().setRightState(mRow.getPrincipalPersona(), mRight, pState);
  }


  //-------------------------------------

  public int getRightState() {
    return mState;
  }


  //-------------------------------------
  /**
    Get derived rights if any exist for this cell. 
   **/
  public int getDerivedRightState() {
    return mDerivedState;
  }


  //-------------------------------------

  public int getOrginalRightState() {
    return mOriginalState;
  }

  //-------------------------------------
  /**
    This use to change the underlying state when we are not changing the
    cell state.
   **/
  public void setOriginalRightState(int pState) {
    // Moves the baseline without touching the current state, so the cell no longer counts as
    // changed once the baseline matches it.
    mOriginalState = pState;
    mRow.getClientACLObject().setOriginalRightState(mRow.getPrincipalPersona(), mRight, pState);
  }

  //-------------------------------------

  public AccessRight getAccessRight() {
    return mRight;
  }


}
