package atg.ui.security.acl;

import atg.security.AccessRight;

import java.io.Serializable;

//--------------------------------------------------------------------------------
/** ClientACE
 *  Client ACL Entry. This class models AccessControlEntry which consists of
 *  a persona, type (grant/revoke) and set of access rights.
 *
 */
public class ClientACE implements Serializable {
  
  static public String CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/security/acl/ClientACE.java#3 $$Change: 1174377 $";
  
  //--------------------------------------------------------------------------------
  PrincipalPersona mPrincipalPersona;

  // represents the set of all rights supported.
  // used to shape the mStates array
  AccessRight[] mAccessRights;

  // each entry can be grant/revoke/unset
  // these represent the current state as specified by the user in the UI
  int[] mStates;
  // these hold the last saved state of the ACE; update() copies the
  // current states into this array.
  int[] mOriginalStates;

  // Derived states represent the state as received from the lower layers of the appserver.
  int[] mDerivedStates;
  

  //--------------------------------------------------------------------------------
  /** Constructor. */
  public ClientACE(PrincipalPersona pPP, AccessRight[] pRights) {
    mPrincipalPersona = pPP;
    mAccessRights = pRights;
    if (pRights != null) {
        mStates = new int[pRights.length];
        mOriginalStates = new int[pRights.length];
        mDerivedStates = new int[pRights.length];
      
        // AccessRight are by default in unset state (2):
        for (int i = 0; i < pRights.length; i++) {
          // Every state starts unset, so a fresh entry adds nothing to the ACL until the user
          // changes a state.
          mStates[i] = 2;
          mOriginalStates[i] = 2;

          mDerivedStates[i] = 2;
        }
    }
  }

  public void setPrincipalPersona(PrincipalPersona pPP) {
      mPrincipalPersona = pPP;
  }
  public PrincipalPersona getPrincipalPersona() {
      return mPrincipalPersona;
  }

  public int getState(AccessRight pRight) {
    // An unknown right gives index -1 and throws ArrayIndexOutOfBoundsException; the same holds
    // for the other accessors.
    return mStates[rightIndex(pRight)];
  }
  public void setState(AccessRight pRight, int pState) {
    mStates[rightIndex(pRight)] = pState;
  }

  public int getOriginalState(AccessRight pRight) {
    return (mOriginalStates[rightIndex(pRight)]);
  }

  public void setOriginalState(AccessRight pRight, int pState) {
    mOriginalStates[rightIndex(pRight)] = pState;
  }

  public int getDerivedState(AccessRight pRight) {
    return mDerivedStates[rightIndex(pRight)];
  }

  public void setDerivedState(AccessRight pRight, int pState) {
    mDerivedStates[rightIndex(pRight)] = pState;
  }

  /**
   * Returns rights in mAccessRights order, or null when none has pState.
   */
  public AccessRight[] getAccessRights(int pState) {
    AccessRight[] rights = null;
    int size = getAccessRightCountForType(pState);
    if (size > 0) {
      rights = new AccessRight[size];
      int i = 0;
      // Stops as soon as size matches are found, so i never runs past the array.
      for (int count = 0; count < size;) {
        if (mStates[i] == pState) {
          rights[count++] = mAccessRights[i];
        }
        i++;
      }
    }
    return rights;
  }

  // Reverts the current values to the original values.
  public void revert() {
    // revert and update assume mAccessRights is not null; an entry built with null rights throws
    // here.
    for (int i = 0; i < mAccessRights.length; i++) {
      mStates[i] = mOriginalStates[i];
    }
  }

  // Copies the current values into the original values.
  public void update() {
    for (int i = 0; i < mAccessRights.length; i++) {
      mOriginalStates[i] = mStates[i];
    }
  }


  private int getAccessRightCountForType(int type) {
    int count = 0;
    for (int i = 0; i < mAccessRights.length; i++) {
      if (mStates[i] == type) {
        count++;
      }
    }
    return count;
  }

  private int rightIndex(AccessRight pRight) {
    if (pRight == null || mAccessRights == null) {
        return -1;
    }

    for (int i = 0; i < mAccessRights.length; i++) {
      if (pRight.equals(mAccessRights[i])) {
        return i;
      }
    }
    return -1;
  }
  
  
} // class ClientACE
//--------------------------------------------------------------------------------
