package atg.ui.common.model;

import atg.servlet.sessiontracking.SessionData;

import java.io.Serializable;

import javax.servlet.http.HttpSession;

/**
 *
 *  A class to hold httpsession information.
 *
 */
public class HttpSessionInfo implements Serializable {
  //-------------------------------------
  // Class attributes
  //-------------------------------------

  static final long serialVersionUID = 6777085594865633878L;

  /** Class version string          **/
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.2/Java/atg/ui/common/model/HttpSessionInfo.java#3 $$Change: 1174377 $";

  //-------------------------------------
  // Properties
  //-------------------------------------

  /**
   * The session id
   **/
  String mId;

  /**
   * Session creation time
   **/
  long mCreationTime;

  /**
   * Session last access time
   **/
  long mLastAccessedTime;

  /**
   * Flags whether the session is valid
   **/
  boolean mValid;

  //-------------------------------------
  // Constructors
  //-------------------------------------

  /**
   * Constructs an empty HttpSessionInfo
   **/
  public HttpSessionInfo() { }

  /**
   * Constructs an HttpSessionInfo from a session
   **/
  public HttpSessionInfo (HttpSession pSession) {
    // Takes a snapshot: the id, validity and times are copied once here, so later changes to the
    // session are not reflected in this object.
    setId (pSession.getId());
    // SessionData reports validity directly, so the probe below is needed only for other session
    // types.
    if (pSession instanceof SessionData) {
      setValid (((SessionData) pSession).isValid());
    } else {
      // an invalidated session throws IllegalStateException on access
      try {
        // The attribute name does not matter and the result is discarded; only whether the call
        // throws decides validity.
        pSession.getAttribute ("foo");
        setValid (true);
      } catch (IllegalStateException exc) {
        setValid (false);
      }
    }
    setCreationTime (pSession.getCreationTime());
    setLastAccessedTime (pSession.getLastAccessedTime());
  }

  //-------------------------------------
  // property: Id
  //-------------------------------------

  /**
   * Sets property: Id.
   **/
  public void setId (String pId) {
    mId = pId;
  }

  public String getId() {
    return mId;
  }

  //-------------------------------------
  // property: CreationTime
  //-------------------------------------

  /**
   * Sets property: CreationTime
   **/
  public void setCreationTime (long pCreationTime) {
    mCreationTime = pCreationTime;
  }

  public long getCreationTime() {
    return mCreationTime;
  }

  //-------------------------------------
  // property: LastAccessedTime
  //-------------------------------------

  /**
   * Sets property: LastAccessedTime
   **/
  public void setLastAccessedTime (long pLastAccessedTime) {
    mLastAccessedTime = pLastAccessedTime;
  }

  public long getLastAccessedTime() {
    return mLastAccessedTime;
  }

  //-------------------------------------
  // property: Valid
  //-------------------------------------

  /**
   * Sets property: Valid
   **/
  public void setValid (boolean pValid) {
    mValid = pValid;
  }


  /**
   * Returns property: Valid
   **/
  public boolean isValid() {
    return mValid;
  }

  //-------------------------------------
  // methods
  //-------------------------------------

  /**
   * Returns a String representation of this.
   **/
  public String toString() {
    // Only the id and validity are shown; the two times are left out.
    return "[HttpSession: id=" + getId() + ", valid=" + isValid() + "]";
  }


}
