package atg.ui.security.acl;

import atg.security.AccessRight;

//--------------------------------------------------------------------------------
/** ClientACLEditable
 *  An object whose access control list can be edited on the client.
 */
public interface ClientACLEditable {
  
  static public String CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/security/acl/ClientACLEditable.java#3 $$Change: 1174377 $";
  
  //--------------------------------------------------------------------------------
  public String getDisplayName();
  public void setDisplayName(String pDisplayName);
  public boolean isReadOnly();

  public void setShouldUseNullACL(boolean pShouldUseNullACL);
  public boolean shouldUseNullACL();

  /**
   * Defines the table's right columns; null gives a table with no rows.
   */
  public AccessRight[] getAccessRights();
  public PrincipalPersona[] getPrincipalPersonae();
  
  // Derived rights resides (typically) in the server. They are computed by traversing the
  // tree and other server-site mechanisms. This version of the state is not controllable
  // from the ui.
  public int getDerivedRightState(PrincipalPersona pPP, AccessRight pRight);
  
  public int getRightState(PrincipalPersona pPP, AccessRight pRight);
  
  /**
   * States used here: 0 allowed, 1 denied, 2 unset.
   */
  public void setRightState(PrincipalPersona pPP, AccessRight pRight, int pState);
  
  // ACLS may have original rights. These should be used to check whether there is discrepancy
  // between the current state of the ace and the new state of the ace (as in diff-ed).
  // e.g. if GRANT-->REVOKE then createACE()
  //      if UNSET-->REVOKE do nothing
  //      if UNSET-->GRANT do nothing
  //      if GRANT-->UNSET do nothing
  //      if DENY-->UNSET do deleteACE()
  //      if REVOKE-->UNSET do deleteACE()
  // note that only discrepancies are taken care of. 
  public int getOriginalRightState(PrincipalPersona pPP, AccessRight pRight);
  public void setOriginalRightState(PrincipalPersona pPP, AccessRight pRight, int pState);
  
  public void addPrincipalPersona(PrincipalPersona pPP);
  /**
   * Called when a principal row is removed from the table.
   */
  public void removePrincipalPersona(PrincipalPersona pPP);

  public void revert();
  
} // interface ClientACLEditable
//--------------------------------------------------------------------------------
