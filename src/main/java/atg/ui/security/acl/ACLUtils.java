package atg.ui.security.acl;

import atg.security.AccessControlEntry;
import atg.security.AccessControlList;
import atg.security.AccessRight;
import atg.security.InvalidResourceException;
import atg.security.Persona;
import atg.security.SecuredObject;
import atg.security.SecurityContext;
import atg.security.SecurityPolicy;
import atg.security.SecurityUtils;
import atg.security.StandardAccessRights;
import atg.security.User;
import atg.security.UserAuthority;
import atg.ui.userdirectory.picker.model.UserDirectoryItem;
import atg.ui.userdirectory.picker.model.UserDirectoryNodeUtilities;
import atg.userdirectory.DirectoryPrincipal;
import atg.userdirectory.UserDirectoryUserAuthority;

import java.security.Principal;
import java.util.Vector;

// ACLUtils
//--------------------------------------------------------------------------------
/** ACLUtils
 *  A set of ACL utility methods
 */
public class ACLUtils {

  static public String CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/security/acl/ACLUtils.java#3 $$Change: 1174377 $";

  //--------------------------------------------------------------------------------
  private static boolean DEBUG_ACL_UTILS = false;
  
  private static void debug(String s) {
    if (DEBUG_ACL_UTILS) {
      System.out.println(s);
    }
  }

  // creates a new Access Control List
  public static AccessControlList createACL(SecuredObject pItem,
                                              ACLStateImpl pACLState)
  {

    // return null if needed
    if (pACLState.shouldUseNullACL()) 
      return null;
                                                  
    AccessControlList acl = new AccessControlList();

    debug("creating AccessControlList");

    // get data from pACLState
    PrincipalPersona[] pps = pACLState.getPrincipalPersonae();

    // Rights are resolved against the base authority so that wrapping authorities do not hide the
    // user directory one that makePersona expects.
    UserAuthority userAuthority = (pItem.getSecurityContext()).getUserAuthority();
    // need to strip away the latent data warehouse, logging, etc. user authorities
    userAuthority = SecurityUtils.baseUserAuthority(userAuthority);

    int accessEntryCount = 0;

    // foreach principal persona
    for (int i=0; i<pps.length; i++) {

      PrincipalPersona pp = pps[i];
      Persona persona = makePersona(userAuthority, pp);

      debug("  Principal: " + pps[i]);

      if (persona != null) {
          // States 0 and 1 become grant and deny entries of types 1 and 2; unset rights (state 2)
          // add no entry.
          ClientACE clientACE = pACLState.findACE(pp);
    
          // state 0: allowed, state 1: denied
          AccessRight[] allowedRights = clientACE.getAccessRights(0);
          AccessRight[] deniedRights = clientACE.getAccessRights(1);
    
           // add the grants, if any
          try {
          	// getAccessRights returns null rather than an empty array when no right has that
          	// state, so no empty entry is added.
          	if (allowedRights != null) {
                // entry type 1: grant
                AccessControlEntry grantACE = new AccessControlEntry(persona, allowedRights, 1);
                debug("    granting ace: " + grantACE.toString());

                acl.add(grantACE);
                accessEntryCount++;
              }
        
              // deny (entry type 2)
              if (deniedRights != null) {
                AccessControlEntry denyACE = new AccessControlEntry(persona, deniedRights, 2);
                debug("    deny ace: " + denyACE.toString());
        
                acl.add(denyACE);
                accessEntryCount++;
              }
    	  } catch (IllegalStateException e) {
    	
    	  }
      } else {
          // Principals without a persona are skipped, so they drop out of the saved ACL.
          debug(" null persona returned from UA");
      }
      
    }

    if (acl != null) {
      debug("==- made acl:");
      debug(acl.toString());
      debug("<<< end");
    }

    // A list with no entries is returned as null rather than as an empty ACL.
    if (accessEntryCount == 0) {
      acl = null;
    }
    return acl;
  }

  //--------------------------------------------------------------------------------
  /** Looks up the persona for a principal persona in a user directory user
   *  authority; returns null for other user authorities or incomplete data. */
  public static Persona makePersona(UserAuthority pUA,
                                      PrincipalPersona pPP) 
  {
    Persona persona = null;

    String personaName = pPP.getPersona();

    if (pUA instanceof UserDirectoryUserAuthority) {
      UserDirectoryUserAuthority ua = (UserDirectoryUserAuthority) pUA;

      String userDirectoryName = pPP.getUserDirectoryName();
      String clientType = pPP.getPrincipalType();
      Object key = pPP.getPrincipalPrimaryKey();
      // Both the key and the directory name are needed to find the persona; without either, null
      // is returned.
      if (key == null || userDirectoryName == null)
        return null;
      String keyString = key.toString(); // short name

      Class principalClassType = UserDirectoryNodeUtilities.getPrincipalClassType(clientType);
      persona = ua.getPersona(userDirectoryName, principalClassType, keyString);

      debug("ACLUtils.makerPersona() - trying to convert " + pPP.getPrincipal());
      debug("  looking up persona in " + userDirectoryName + " key: " + keyString + " class: " + principalClassType.getName());
      debug("  got persona:  " + persona);
    }
    return persona;
  } 

  public static UserAuthority getUserAuthority(SecuredObject pObj) {
    UserAuthority userAuthority = null;
    userAuthority = (pObj.getSecurityContext()).getUserAuthority();
    // need to strip away the latent data warehouse, logging, etc. user authorities
    userAuthority = SecurityUtils.baseUserAuthority(userAuthority);
    return userAuthority;
  }
  
  public static PrincipalPersona makePrincipalPersona(UserAuthority pUA, Persona pPersona) {

    if (pUA == null || pPersona == null) return null;

    // Default for personae that do not map to a directory principal; the persona name then also
    // serves as the principal name.
    String type = "Personae with no Principals";
    String principalName = pPersona.getName(); // main issue: use the principal name
    Object key = null;
    String userDir = null;
    String personaName = pPersona.getName();
    String description = null;

    if (pUA instanceof UserDirectoryUserAuthority) {

        UserDirectoryUserAuthority userAuthority = (UserDirectoryUserAuthority) pUA;

        // get the correct type
        Principal principal = userAuthority.getPrincipalForPersona(pPersona);
        if (principal != null) {
            principalName = principal.getName();
            if (principal instanceof DirectoryPrincipal) {
                DirectoryPrincipal dp = (DirectoryPrincipal) principal;
                key = dp.getPrimaryKey().toString();
                type = UserDirectoryNodeUtilities.getDisplayType(dp);
                description = dp.getDescription();
                userDir = userAuthority.getUserDirectoryName(pPersona);
            }
        }
    }

    PrincipalPersona pp = new PrincipalPersona(type, principalName, key, personaName, userDir);
    pp.setDescription(description);
    return pp;
  }

  public static PrincipalPersona makePrincipalPersona(UserDirectoryItem pItem) {
      PrincipalPersona pp = null;
      if (pItem != null) {
          // The persona name is left null; getPrimaryKey() must not be null here.
          pp = new PrincipalPersona(pItem.getType(), pItem.getName(),
                                      pItem.getPrimaryKey().toString(), null, pItem.getUserDirectoryName());
      }
      return pp;
  }
  
  //--------------------------------------------------------------------------------
  /** Removes the rights revoked for the persona from pVector and adds the
   *  rights granted to it to pGrantVector. */
  private static void pruneAllowedAccessRights(AccessControlList pAcl,
                                                 SecuredObject pObject,
                                                 Persona pPersona,
                                                 Vector pVector,
                                                 Vector pGrantVector)
    throws atg.security.SecurityException 
  {
    if (pAcl == null) {
      // This only rebinds the local parameter, so the caller's grant vector is left unchanged.
      pGrantVector = pVector;
      return;
    }
    if (pPersona == null)
      return;

    AccessControlEntry[] aceList = pAcl.getAccessControlEntries();
    for (int i = 0; i < aceList.length; i++) {
      AccessControlEntry ace = aceList[i];
      // hasPersona also matches entries for personae that this persona contains, so rights from
      // enclosing groups apply too.
      if (pPersona.hasPersona(ace.getPersona())) {
        AccessRight[] rights = ace.getAccessRights();
        int aceType = ace.getType();
        if (aceType == 2) {
          // if revoked, remove the specified rights from pVector
          for (int j = 0; j < rights.length; j++) {
            AccessRight thisRight = rights[j];
            // Vector.remove removes one occurrence per call, so a right listed twice stays once.
            pVector.remove(thisRight);
            // there may be still duplicates in vector...
          }
        } else if (aceType == 1) {
          for (int j = 0; j < rights.length; j++) {
            AccessRight thisRight = rights[j];
            // make sure we are not adding duplicates to grant vector
            if (!pGrantVector.contains(thisRight)) {
              pGrantVector.add(thisRight);
            }
          }
        }
      }
    }
    
    // If persona is owner, add specials for ReadACL and WriteACL
    SecuredObject so = pObject;
    Persona owner = so.unsecuredGetOwner();
    // The owner always holds READ_ACL and WRITE_ACL, whatever the entries say.
    if (owner != null && pPersona.equals(owner)) {
      // make sure we are not adding duplicates to grant vector
      if (!pGrantVector.contains(StandardAccessRights.READ_ACL)) {
        pGrantVector.add(StandardAccessRights.READ_ACL);
      }
      if (!pGrantVector.contains(StandardAccessRights.WRITE_ACL)) {
        pGrantVector.add(StandardAccessRights.WRITE_ACL);
      }
      if (!pVector.contains(StandardAccessRights.READ_ACL)) {
        pVector.add(StandardAccessRights.READ_ACL);
      }
      if (!pVector.contains(StandardAccessRights.WRITE_ACL)) {
        pVector.add(StandardAccessRights.WRITE_ACL);
      }
    }
  } // method: pruneAllowedAccessRights()


  //--------------------------------------------------------------------------------
  /** Returns the access rights the user holds on the object. */
  @SuppressWarnings("unchecked")
  public static Vector getAllowedAccessRights(SecuredObject pObject, User pUser)
    throws atg.security.SecurityException
  {
    SecurityContext context = pObject.getSecurityContext();
    if (context == null) throw new InvalidResourceException();  

    UserAuthority authority = context.getUserAuthority();
    SecurityPolicy policy = context.getSecurityPolicy();

    AccessRight[] rights = pObject.getSecurityContext().getAccessRights();
    Vector vector = new Vector(rights.length);
    
    for (int i = 0; i < rights.length; i++) {
      vector.add(rights[i]);        
    }

    Vector grantVector = new Vector(rights.length);
  
    // If ACL equals null, then user has all rights.
    AccessControlList acl = policy.getEffectiveAccessControlList(pObject);
    // A null effective ACL means no restriction, so every right of the context is returned.
    if (acl == null) {
      return vector;
    }

    // get the personae of the pUser
    Persona[] personae = pUser.getPersonae(authority);
    for (int i = 0; i < personae.length; i++) {
      pruneAllowedAccessRights(acl, pObject, personae[i],
                                 vector, grantVector);
    }
  
    // At this point, vector contains all the allowed rights since things
    // that weren't allowed (due to revokes) were removed. However,
    // it contains things that shouldn't be allowed (implicit revoke). Thus grantVector
    for (int i = vector.size() - 1; i >= 0; i--) {
      if (!grantVector.contains(vector.get(i))) {
        vector.remove(i);
      }
    }

    return vector;
  }
  
} // class ACLUtils
//--------------------------------------------------------------------------------
