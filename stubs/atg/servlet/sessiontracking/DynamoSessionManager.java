// Stand-in for the outside session tracking package: the component that creates and keeps the
// server's HTTP sessions, a name context of sessions by id whose listeners hear each session
// bound and unbound (invalidated).
package atg.servlet.sessiontracking;

import atg.naming.NameContext;
import atg.naming.NameContextBindingEvent;
import atg.naming.NameContextBindingListener;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import javax.servlet.http.HttpSession;

/** Keeps the sessions; new sessions expire after 1800 seconds without access. */
public class DynamoSessionManager implements SessionManager, NameContext {
  final Map<String, SessionData> mSessions = new ConcurrentHashMap<>();
  final List<NameContextBindingListener> mListeners = new CopyOnWriteArrayList<>();
  final SecureRandom mRandom = new SecureRandom();
  int mSessionTimeout = 1800;

  /** Creates and binds a new session with a random id. */
  public SessionData createSession() {
    byte[] bytes = new byte[16];
    String id;
    do {
      mRandom.nextBytes(bytes);
      StringBuilder sb = new StringBuilder();
      for (byte b : bytes) sb.append(String.format("%02X", b & 0xff));
      id = sb.toString();
    } while (mSessions.containsKey(id));
    SessionData session = new SessionData(this, id, mSessionTimeout);
    putElement(id, session);
    return session;
  }

  /** The valid session with id pId, or null. */
  public HttpSession getSession(String pId) {
    SessionData session = (pId == null) ? null : mSessions.get(pId);
    return (session != null && session.isValid()) ? session : null;
  }

  /** The sessions that are still valid. */
  public Enumeration listValidSessions() {
    List<HttpSession> valid = new ArrayList<>();
    for (SessionData session : mSessions.values())
      if (session.isValid()) valid.add(session);
    return Collections.enumeration(valid);
  }

  public void addNameContextBindingListener(NameContextBindingListener pListener) {
    mListeners.add(pListener);
  }

  public void removeNameContextBindingListener(NameContextBindingListener pListener) {
    mListeners.remove(pListener);
  }

  //-------------------------------------
  // NameContext: the sessions by id

  public Object getElement(String pName) {
    return getSession(pName);
  }

  /** Binds pElement, which must be a SessionData, under its id pName. */
  public void putElement(String pName, Object pElement) {
    mSessions.put(pName, (SessionData) pElement);
    NameContextBindingEvent event = new NameContextBindingEvent(this, pName);
    for (NameContextBindingListener l : mListeners) l.nameContextElementBound(event);
  }

  /** Unbinds the session pName; an invalidated session unbinds itself. */
  public void removeElement(String pName) {
    SessionData session = mSessions.remove(pName);
    if (session == null) return;
    if (!session.mInvalidated) session.invalidate();
    NameContextBindingEvent event = new NameContextBindingEvent(this, pName);
    for (NameContextBindingListener l : mListeners) l.nameContextElementUnbound(event);
  }

  public Enumeration listElementNames() {
    return Collections.enumeration(new ArrayList<String>(mSessions.keySet()));
  }

  public Enumeration listElements() {
    return listValidSessions();
  }
}
