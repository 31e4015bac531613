package atg.ui.security.acl;

import atg.security.AccessControlList;
import atg.security.AccessRight;
import atg.security.Persona;
import atg.security.SecuredObject;
import atg.security.SecurityContext;
import atg.security.SecurityPolicy;
import atg.security.SecurityUtils;
import atg.security.UserAuthority;
import atg.security.UserAuthority2;

import java.io.Serializable;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

//--------------------------------------------------------------------------
/**
  * This models an ACL edit. We will need to deal with the initial state but 
  * we would like this to be hidden. The ClientACLEditable is intended to 
  * hide the complexity of the repository.
  *
  * <ul>
  * <li> This object can be created from a list of access rights, or from
  * a secured object based on its ACL.
  * </ul>
**/

//--------------------------------------------------------------------------

public class ACLStateImpl implements Serializable, ClientACLEditable {

  //--------------------------------------------------------------------
  // class members

  public static String CLASS_VERSION =
                    "$Id: //product/DAS/version/11.2/Java/atg/ui/security/acl/ACLStateImpl.java#3 $$Change: 1174377 $";

  private static boolean DEBUG_LOCAL = false;

  /**
    Order the rights based on this list if they exists. If their are 
    rights found that are not in the ordered list but in the given list, then
    they are added to the end of the generated list. This ordering is specific
    for the ACL Editor user interface.
  **/

  public static String [] sListOrder = {
    // general top to bottom
    "list", "read", "write", "destroy", "delete",
    // principal centric bottom section
    "read_owner", "write_owner",
    // managers section
    "read_acl", "write_acl"};

  //--------------------------------------------------------------------
  // member variables
  
  //-------------------------------------
  // this is the name shown to the user
  String mDisplayName;
  boolean mIsReadOnly;
  boolean mHasChanged;

  //-------------------------------------
  // presentation metadata

  AccessRight[] mAccessRights;
  PrincipalPersona mOwner;

  /**
    Whether the enclosing object has a null ACL.
   **/

  boolean mShouldUseNullACL;

  //-------------------------------------
  // statefull data

  Map      mACEs;
  
  //--------------------------------------------------------------------
  /** 
   * Construct an empty model for the given access rights.
   * A null rights array is treated as empty.
   */

  public ACLStateImpl(String pDisplayName, AccessRight[] pRights) {
    // A null rights array is treated as an empty one.
    if (pRights == null)
      pRights = new AccessRight[0];
    mDisplayName = pDisplayName;
    // Rights are stored in UI order, which fixes the column order of every row built from this
    // model.
    mAccessRights = orderAccessRights(pRights);
    mACEs = new HashMap();
  }
 
  //-------------------------------------
  /**
    This will construct an ACLState from an existing secured object.
    This allows the model to avoid using the atg.security.ACEs which are 
    actually a storable. 
  **/

  public ACLStateImpl(String pDisplayName, SecuredObject pObj) {
    mDisplayName = pDisplayName;
    mACEs = new HashMap();
    // With a null object the rights array stays null and no entries are created.
    if (pObj != null) {
      try {
	AccessControlList acl = pObj.unsecuredGetAccessControlList();
	SecurityContext context = pObj.getSecurityContext();
	// Personae are turned into principal personae against the base user authority.
	UserAuthority userAuthority = SecurityUtils.baseUserAuthority(context.getUserAuthority());
	AccessRight[] rights = orderAccessRights(context.getAccessRights());
	mAccessRights = rights;
	SecurityPolicy policy = context.getSecurityPolicy();
      
	if (DEBUG_LOCAL) {
	  System.out.println("  acl: " + acl);
	  AccessControlList acl2 = policy.getEffectiveAccessControlList(pObj);
	  System.out.println("  effetive acl: " + acl2);
	}

	// snap the flag
	mShouldUseNullACL = (acl == null);

	// Stays null when neither the object nor the policy gives an ACL, leaving the model with no
	// entries.
	Persona[] personae = null;

	// we must be able to handle the case where the object is supressing its ACLs.
	if (acl == null) {
	  // An object with no ACL of its own shows the policy's effective ACL, so inherited entries
	  // appear; mShouldUseNullACL was recorded before this and still reflects the object's own
	  // ACL.
	  acl = policy.getEffectiveAccessControlList(pObj);
	  if (acl == null) {
	    // we have a null ACL at this really top-level.
	    if (userAuthority instanceof UserAuthority2) {
	    }
	  } else {
	    personae = acl.getPersonae();
	  }
	} else {
	  personae = acl.getPersonae();
	}
	// for each persona in the ACL, gather its Permissions
	if (personae != null) {
	  for (int i = 0; i < personae.length; i++) {
	    PrincipalPersona pp = 
	      ACLUtils.makePrincipalPersona(userAuthority, personae[i]);
	    for (int r = 0; r < rights.length; r++) {
	      // Policy codes differ from cell states: policy 1 maps to ALLOW (0), 2 to DENY (1), and 0
	      // to NOT_SET (2); any other code leaves that right untouched.
	      int state = 
		policy.getAccess(acl, pObj, personae[i], rights[r], true);
	      // policy access: 0 no opinion, 1 allow, 2 deny
	      switch (state) {
		case 0:
		  // Current and original are set together so the loaded state becomes the revert baseline.
		  setRightState(pp, rights[r], ACLCellState.NOT_SET);
		  setOriginalRightState(pp, rights[r], ACLCellState.NOT_SET);
		  break;
		case 1:
		  setRightState(pp, rights[r], ACLCellState.ALLOW);
		  setOriginalRightState(pp, rights[r], ACLCellState.ALLOW);
		  break;
		case 2:
		  setRightState(pp, rights[r], ACLCellState.DENY);
		  setOriginalRightState(pp, rights[r], ACLCellState.DENY);
		  break;
	      }
	    }
	  }
	}
      } catch (atg.security.SecurityException e) {
	// A security failure is only printed; the model keeps whatever entries were filled before it.
	e.printStackTrace();
      }
    }
  }
 
  //--------------------------------------------------------------------
  // ClientACLEditable interface

  //-------------------------------------
  /**
   * Get the display name for this object.
   * @return the name of this object for use in a title.
   */
  public String getDisplayName() {
    return mDisplayName;
  }

  //-------------------------------------
  /**
    Mutator method.
   * @param pName the new display name
   */
  public void setDisplayName(String pName) {
    mDisplayName = pName;
  }

  //-------------------------------------
  /**
     Set the readonly state of the model.
   * @param pState true if readonly, false if writable.
  */
  
  public void setIsReadOnly(boolean pState) {
    mIsReadOnly = pState;
  }

  //-------------------------------------
  /**
     Determine the readonly state of the model.
   * @return true if readonly, false if writable.
  */
  
  public boolean isReadOnly() {
    return mIsReadOnly;
  }

  //-------------------------------------
  /**
     Set whether the represented object should use a null ACL.
     This method only updates runtime state, so persistence of this
     must be done by other means.
     
     @param pState true to use a null ACL.
  */
  
  public void setShouldUseNullACL(boolean pState) {
    mShouldUseNullACL = pState;
  }

  //-------------------------------------
  /**
     Determine the state of the model as to whether the represented object
     should be using a null ACL.
     
     @return true if a null ACL should be used.
  */
  
  public boolean shouldUseNullACL() {
    return mShouldUseNullACL;
  }

  //-------------------------------------

  public AccessRight[] getAccessRights() {
    return mAccessRights;
  }

  //-------------------------------------
  /**
   * Get the principal personae that have an entry in this model.
   */

  public PrincipalPersona[] getPrincipalPersonae() {
    // Order follows the hash map, not insertion order.
    Collection values = mACEs.values();
    Iterator it = values.iterator();

    PrincipalPersona[] pPPs = new PrincipalPersona[values.size()];
    int i = 0;
    while (it.hasNext()) {
      // this is a ClientACE
      ClientACE acl = (ClientACE)it.next();
      pPPs[i++] = acl.getPrincipalPersona();
    }

    return pPPs;
  }

  //-------------------------------------
  /**
   * Get the owning principal-persona.
   * 
   * @return the owner.
   */
  public PrincipalPersona getOwner()  {
    return mOwner;
  }

  //-------------------------------------
  /**
    Mutator method.
   * @param pOwner the new owner
   */
  public void setOwner(PrincipalPersona pOwner) {
    mOwner = pOwner;
  }

  //-------------------------------------

  public void updateOwner() {
  }

  //-------------------------------------
  /**
    Get the derived state of a right for a principal persona.
   **/

  public int getDerivedRightState(PrincipalPersona pPrincipal, AccessRight pRight) {
    // A principal persona with no entry reads as NOT_SET.
    ClientACE ace = findACE(pPrincipal);
    if (ace == null)
      return ACLCellState.NOT_SET;
    return ace.getDerivedState(pRight);
  }

  //-------------------------------------
  /**
    Determine if a particular owner has a right.
   **/

  public int getRightState(PrincipalPersona pPrincipal, AccessRight pRight) {
    ClientACE ace = findACE(pPrincipal);
    if (ace == null)
      return ACLCellState.NOT_SET;
    return ace.getState(pRight);
  }

  //-------------------------------------
  /**
    This method changes the state of a right for a principal Persona,
    creating an entry for it if there is none.
   **/

  public void setRightState(PrincipalPersona pPrincipal, 
			    AccessRight pRight, int pState) {
    // The new entry is sized to the current rights, so rights must be set before entries are
    // created.
    ClientACE ace = findACE(pPrincipal);
    if (ace == null) {
      ace = new ClientACE(pPrincipal, mAccessRights);
      addClientACE(ace); 
    }
    ace.setState(pRight, pState);
  }

  //-------------------------------------
   
  public int getOriginalRightState(PrincipalPersona pPrincipal, 
			       AccessRight pRight) {
    ClientACE ace = findACE(pPrincipal);
    if (ace == null)
      return ACLCellState.NOT_SET;
    return ace.getOriginalState(pRight);
  }

  //-------------------------------------

  public void setOriginalRightState(PrincipalPersona pPrincipal, 
				    AccessRight pRight, int pState) {
    ClientACE ace = findACE(pPrincipal);
    if (ace == null) {
      ace = new ClientACE(pPrincipal, mAccessRights);
      addClientACE(ace);
    }
    ace.setOriginalState(pRight, pState);
  }
 
  //-------------------------------------
   
  public void setDerivedRightState(PrincipalPersona pPrincipal, 
					 AccessRight pRight, int pState) {
    // ignore requests without a right
    if (pRight == null)
      return;

    ClientACE ace = findACE(pPrincipal);
    if (ace == null) {
      ace = new ClientACE(pPrincipal, mAccessRights);
      addClientACE(ace);
    }
    ace.setDerivedState(pRight, pState);
  }


  //-------------------------------------
  /**
    This can be used to determine if the model's value have changed from their
    initial values.
   **/

  public boolean hasChanged() {
    // This flag changes only through setHasChanged; setting right states does not touch it.
    return mHasChanged;
  }

  //-------------------------------------

  public void setHasChanged(boolean pState) {
    mHasChanged = pState;
  }

  //-------------------------------------
  /**
    Undo all the specific changes made in the ACEs.
   **/

  public void revert() {
    // Entries added since loading remain in the map; each entry reverts only its own states.
    Iterator it = mACEs.values().iterator();
    while (it.hasNext()) {
      Object obj = it.next();
      if (obj instanceof ClientACE)
	((ClientACE) obj).revert();
    }
  }

  //-------------------------------------

  public void updateACL() {
  }

  public void addPrincipalPersona(PrincipalPersona pPP) {
    // Entries are keyed by the principal persona, so this relies on its equals and hashCode, and a
    // duplicate is ignored.
    if (!mACEs.containsKey(pPP)) {
      ClientACE ace = new ClientACE(pPP, mAccessRights);
      addClientACE(ace);
    }
  }

  public void removePrincipalPersona(PrincipalPersona pPP) {
    ClientACE ace = findACE(pPP);
    if (ace != null)
      mACEs.remove(ace.getPrincipalPersona());
  }
 
  //--------------------------------------------------------------------
  // helper methods

  public void addClientACE(ClientACE pACE) {
    // Replaces any existing entry for the same principal persona.
    mACEs.put(pACE.getPrincipalPersona(), pACE);
  }

  public ClientACE findACE(PrincipalPersona pPP) {
    ClientACE ace = null;
    ace = (ClientACE)mACEs.get(pPP);
    return ace;
  }

  //-------------------------------------
  /**
    Order the rights by sListOrder, followed by any other rights.
   **/

  private AccessRight[] orderAccessRights(AccessRight[] pRights) {
    // The result has the same length as the input; for example {write, custom, read} becomes
    // {read, write, custom}.
    AccessRight[] rights = new AccessRight[pRights.length];
    int index = 0;
    for (int i = 0; i < sListOrder.length; i++) {
      int matchIndex = findRightNameInRightArray(pRights, sListOrder[i]);
      if (matchIndex >= 0) {
	rights[index] = pRights[matchIndex];
	index++;
      }
    }
    // account for additional rights
    if (index < pRights.length) {
      // find them and add them to the end of this list.
      for (int i = 0; i < pRights.length; i++) {
	// Every right must have a non-null name.
	if (!isRightNameInListOrder(pRights[i].getName())) {
	  rights[index] = pRights[i];
	  index++;
	}
      }
    }
    return rights;
  }
  
  //-------------------------------------
  /**
    This method supports the order of the rights in the UI.
   **/
  
  private boolean isRightNameInListOrder(String pName) {
    for (int i = 0; i < sListOrder.length; i++) {
      if (pName.equals(sListOrder[i])) {
	return true;
      }
    }
    return false;
  }
  
  /**
   * Returns the first matching index, or -1 when the name is absent.
   */
  private int findRightNameInRightArray(AccessRight[] pRights, String pName) {
    for (int i = 0; i < pRights.length; i++) {
      if (pRights[i].getName().equals(pName))
	return i;
    }
    return -1;
  }
}
