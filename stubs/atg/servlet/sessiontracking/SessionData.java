// Stand-in for the outside session tracking package: an HTTP session kept by the
// DynamoSessionManager. Its attributes are also its name context (session-scoped objects).
package atg.servlet.sessiontracking;

import atg.naming.NameContext;

import java.util.Collections;
import java.util.Enumeration;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpSession;

/**
 * A session. It expires after maxInactiveInterval seconds without access (never if that is
 * negative or the session is immortal); an expired or invalidated session is no longer valid
 * and throws IllegalStateException on attribute access.
 */
public class SessionData implements HttpSession, NameContext {
  final DynamoSessionManager mManager;
  final String mId;
  final long mCreationTime = System.currentTimeMillis();
  volatile long mLastAccessedTime = mCreationTime;
  volatile int mMaxInactiveInterval;
  volatile boolean mImmortal;
  volatile boolean mInvalidated;
  boolean mNew = true;
  final Map<String, Object> mAttributes = new ConcurrentHashMap<>();

  SessionData(DynamoSessionManager pManager, String pId, int pMaxInactiveInterval) {
    mManager = pManager;
    mId = pId;
    mMaxInactiveInterval = pMaxInactiveInterval;
  }

  /** True until the session is invalidated or expires. */
  public boolean isValid() {
    if (mInvalidated) return false;
    if (!mImmortal && mMaxInactiveInterval >= 0 &&
        System.currentTimeMillis() - mLastAccessedTime > mMaxInactiveInterval * 1000L) {
      invalidate();
      return false;
    }
    return true;
  }

  /** An immortal session never expires. */
  public void setImmortal(boolean pImmortal) {
    mImmortal = pImmortal;
  }

  /** Records an access by a request. */
  public void access() {
    mLastAccessedTime = System.currentTimeMillis();
    mNew = false;
  }

  void check() {
    if (!isValid()) throw new IllegalStateException("session " + mId + " is invalid");
  }

  //-------------------------------------
  // HttpSession

  public long getCreationTime() {
    check();
    return mCreationTime;
  }

  public String getId() {
    return mId;
  }

  public long getLastAccessedTime() {
    check();
    return mLastAccessedTime;
  }

  public ServletContext getServletContext() {
    // Always null; the servlet API returns the ServletContext the session belongs to.
    return null;
  }

  public void setMaxInactiveInterval(int pSeconds) {
    mMaxInactiveInterval = pSeconds;
  }

  public int getMaxInactiveInterval() {
    return mMaxInactiveInterval;
  }

  @SuppressWarnings("deprecation")
  public javax.servlet.http.HttpSessionContext getSessionContext() {
    return null;
  }

  public Object getAttribute(String pName) {
    check();
    return mAttributes.get(pName);
  }

  public Object getValue(String pName) {
    return getAttribute(pName);
  }

  public Enumeration<String> getAttributeNames() {
    check();
    return Collections.enumeration(mAttributes.keySet());
  }

  public String[] getValueNames() {
    check();
    return mAttributes.keySet().toArray(new String[0]);
  }

  public void setAttribute(String pName, Object pValue) {
    check();
    // No HttpSessionBindingListener value is told valueBound or valueUnbound here, unlike the
    // servlet API.
    if (pValue == null) mAttributes.remove(pName);
    else mAttributes.put(pName, pValue);
  }

  public void putValue(String pName, Object pValue) {
    setAttribute(pName, pValue);
  }

  public void removeAttribute(String pName) {
    check();
    mAttributes.remove(pName);
  }

  public void removeValue(String pName) {
    removeAttribute(pName);
  }

  public void invalidate() {
    if (mInvalidated) throw new IllegalStateException("session " + mId + " is invalid");
    mInvalidated = true;
    // The servlet API calls valueUnbound on listener values here; this stub just clears.
    mAttributes.clear();
    mManager.removeElement(mId);
  }

  public boolean isNew() {
    check();
    return mNew;
  }

  //-------------------------------------
  // NameContext: the session-scoped objects

  public Object getElement(String pName) {
    return mAttributes.get(pName);
  }

  public void putElement(String pName, Object pElement) {
    setAttribute(pName, pElement);
  }

  public void removeElement(String pName) {
    mAttributes.remove(pName);
  }

  public Enumeration listElementNames() {
    return Collections.enumeration(mAttributes.keySet());
  }

  public Enumeration listElements() {
    return Collections.enumeration(mAttributes.values());
  }
}
