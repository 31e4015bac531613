package atg.ui.security.acl;

import java.io.Serializable;

/**
 * Represents a User role described by the pair <PrinciplaName, PrincipalPersona>.
 * A PrincipalPersona is a Principal with a persona, for example, an user, a group or a
 * Role. A PrincipalPersona can be really anything, from user to group... The
 * Persona is really a category of principal to which access rights are
 * assigned.
 **/

public class PrincipalPersona
  implements Serializable
{

  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.2/Java/atg/ui/security/acl/PrincipalPersona.java#3 $$Change: 1174377 $";

  /**
   * Because the class is Serializable, serializing an instance fails if mPrimaryKey holds an
   * object that is not serializable.
   */
  String mPrincipal;
  String mCategory;
  String mUserDirectoryName;
  String mPersona;
  String mType;
  Object mPrimaryKey;
  String mDescription;

  public PrincipalPersona () {}

  /**
   * Principal and persona both take the title, while type, primary key and directory name stay
   * null. getPrincipalType() therefore returns null for personas built this way.
   */
  public PrincipalPersona (String pCategory, String pTitle) {
    mCategory =   pCategory;
    mPrincipal = pTitle;
    mPersona =  pTitle;
  }

  /**
   * Category and type start equal, but their setters change them independently afterwards.
   */
  public PrincipalPersona (String pType, String pPrincipalName, Object pPrimaryKey, String pPersonaName, String pDirectoryName) {
    mCategory = pType;
    mType = pType;
    mPrincipal = pPrincipalName;
    mPersona = pPersonaName;
    mPrimaryKey = pPrimaryKey;
    mUserDirectoryName = pDirectoryName;
  }

  /**
   * No primary key or directory name is set, so both getters return null.
   */
  public PrincipalPersona (String pType, String pPrincipalName, String pPersonaName) {
    mCategory = pType;
    mType = pType;
    mPrincipal = pPrincipalName;
    mPersona = pPersonaName;
  }

  /**
   * The display name is the principal name, not the persona.
   */
  public String getDisplayName () {
    return  mPrincipal;
  }

  public String getPrincipal () {
    return  mPrincipal;
  }

  /**
   * set the principal name of the Principal in PersonaPrincipal.
   */
  public void setPrincipal (String pPrincipal) {
    mPrincipal = pPrincipal;
  }

  public Object getPrincipalPrimaryKey () {
    return  mPrimaryKey;
  }

  /**
   * set the primaryKey of the Principal in PersonaPrincipal.
   */
  public void setPrincipalPrimaryKey (Object pKey) {
    mPrimaryKey = pKey;
  }

  public String getPrincipalType () {
    return  mType;
  }
  /**
   * set the type of the Principal in PersonaPrincipal.
   * User, Group, Role, etc..
   *
   */
  public void setPrincipalType (String pType) {
    mType = pType;
  }

  public String getUserDirectoryName () {
    return mUserDirectoryName;
  }

  public void setUserDirectoryName (String pName) {
    mUserDirectoryName = pName;
  }

  public String getCategory () {
    return  mCategory;
  }

  public void setCategory (String pCategory) {
    mCategory = pCategory;
  }

  public String getPersona () {
    return  mPersona;
  }

  public void setPersona (String pPersona) {
    mPersona = pPersona;
  }

  /**
   * get the description of the Persona
   */
  public String getDescription () {
    return  mDescription;
  }

  /**
   * set the description of the Persona
   */
  public void setDescription (String pText) {
    mDescription = pText;
  }

  /**
   * Return the PrincipalPersona display name...
   */
  public String toString () {
    // Falls back to Object.toString when there is no principal name, so this never returns null.
    if (mPrincipal == null) {
      return  super.toString();
    }
    return  mPrincipal;
  }

}
