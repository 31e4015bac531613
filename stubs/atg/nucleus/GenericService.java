// Stand-in for the server framework's GenericService: the base class of components. It knows its
// Nucleus and its place in the name tree, has the start/stop life cycle and logs at four levels
// to its log listeners (or, with none, to the console).
package atg.nucleus;

import atg.nucleus.logging.ApplicationLogging;
import atg.nucleus.logging.LogListener;

import java.util.Date;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.LogRecord;

/**
 * A component of the Nucleus. When a service is put into a GenericContext it takes its name and
 * parent from it, so getAbsoluteName is its path from the root "/". startService (called by
 * Nucleus once the properties are set) records the Nucleus and calls doStartService; stopService
 * calls doStopService. Error, warning and info logging are on by default, debug is off.
 */
public class GenericService implements ApplicationLogging {
  Nucleus mNucleus;
  GenericContext mParent;
  String mName;
  boolean mRunning;

  boolean mLoggingError = true;
  boolean mLoggingWarning = true;
  boolean mLoggingInfo = true;
  boolean mLoggingDebug = false;
  Vector<LogListener> mLogListeners = new Vector<LogListener>();

  //-------------------------------------
  // Life cycle

  /**
   * Starts the service: it takes its Nucleus from the event, then doStartService runs.
   */
  public void startService(ServiceEvent pEvent) throws ServiceException {
    if (pEvent != null && pEvent.getNucleus() != null)
      mNucleus = pEvent.getNucleus();
    doStartService();
    mRunning = true;
  }

  /**
   * Stops a running service through doStopService.
   */
  public void stopService() throws ServiceException {
    if (mRunning) {
      mRunning = false;
      doStopService();
    }
  }

  /** Called when the service starts; subclasses do their start-up work here. */
  public void doStartService() throws ServiceException {
  }

  /** Called when the service stops. */
  public void doStopService() throws ServiceException {
  }

  public boolean isRunning() {
    return mRunning;
  }

  //-------------------------------------
  // Naming

  /**
   * Returns the Nucleus this service was started in, or the global one.
   */
  public Nucleus getNucleus() {
    return (mNucleus != null) ? mNucleus : Nucleus.getGlobalNucleus();
  }

  /**
   * Returns the path of this service from the root, or null when it is in no context.
   */
  public String getAbsoluteName() {
    if (mParent == null)
      return null;
    String parent = mParent.getAbsoluteName();
    if (parent == null)
      return null;
    return parent.endsWith("/") ? parent + mName : parent + "/" + mName;
  }

  /**
   * Resolves a component name, relative names against the context this service is in, creating
   * the component if it is configured and not yet live.
   */
  public Object resolveName(String pName) {
    Nucleus nucleus = getNucleus();
    if (nucleus == null)
      return null;
    return nucleus.resolveName(pName, mParent, true);
  }

  //-------------------------------------
  // Logging switches

  public boolean isLoggingError() { return mLoggingError; }
  public void setLoggingError(boolean pLogging) { mLoggingError = pLogging; }
  public boolean isLoggingWarning() { return mLoggingWarning; }
  public void setLoggingWarning(boolean pLogging) { mLoggingWarning = pLogging; }
  public boolean isLoggingInfo() { return mLoggingInfo; }
  public void setLoggingInfo(boolean pLogging) { mLoggingInfo = pLogging; }
  public boolean isLoggingDebug() { return mLoggingDebug; }
  public void setLoggingDebug(boolean pLogging) { mLoggingDebug = pLogging; }

  //-------------------------------------
  // Log listeners

  public void addLogListener(LogListener pListener) {
    if (!mLogListeners.contains(pListener))
      mLogListeners.addElement(pListener);
  }

  public LogListener[] getLogListeners() {
    return mLogListeners.toArray(new LogListener[0]);
  }

  public int getLogListenerCount() {
    return mLogListeners.size();
  }

  //-------------------------------------
  // Log calls

  public void logError(String pMessage) { log(Level.SEVERE, pMessage, null); }
  public void logError(Throwable pThrowable) { log(Level.SEVERE, null, pThrowable); }
  public void logError(String pMessage, Throwable pThrowable) { log(Level.SEVERE, pMessage, pThrowable); }
  public void logWarning(String pMessage) { log(Level.WARNING, pMessage, null); }
  public void logWarning(Throwable pThrowable) { log(Level.WARNING, null, pThrowable); }
  public void logWarning(String pMessage, Throwable pThrowable) { log(Level.WARNING, pMessage, pThrowable); }
  public void logInfo(String pMessage) { log(Level.INFO, pMessage, null); }
  public void logInfo(Throwable pThrowable) { log(Level.INFO, null, pThrowable); }
  public void logInfo(String pMessage, Throwable pThrowable) { log(Level.INFO, pMessage, pThrowable); }
  public void logDebug(String pMessage) { log(Level.FINE, pMessage, null); }
  public void logDebug(Throwable pThrowable) { log(Level.FINE, null, pThrowable); }
  public void logDebug(String pMessage, Throwable pThrowable) { log(Level.FINE, pMessage, pThrowable); }

  /**
   * Sends a record to every log listener; with none, prints it as
   * "**** level  date  component  message" to standard error (errors, warnings) or standard
   * output (info, debug).
   */
  void log(Level pLevel, String pMessage, Throwable pThrowable) {
    if (pMessage == null && pThrowable != null)
      pMessage = pThrowable.toString();
    LogRecord record = new LogRecord(pLevel, pMessage);
    record.setThrown(pThrowable);
    String name = getAbsoluteName();
    record.setLoggerName(name != null ? name : getClass().getName());
    LogListener[] listeners = getLogListeners();
    for (int i = 0; i < listeners.length; i++)
      listeners[i].logEvent(record);
    if (listeners.length > 0)
      return;
    String label = (pLevel == Level.SEVERE) ? "Error" : (pLevel == Level.WARNING) ? "Warning"
      : (pLevel == Level.INFO) ? "Info" : "Debug";
    java.io.PrintStream out = (pLevel.intValue() >= Level.WARNING.intValue()) ? System.err : System.out;
    synchronized (out) {
      out.println("**** " + label + "\t" + new Date(record.getMillis()) + "\t"
                  + record.getLoggerName() + "\t" + pMessage);
      if (pThrowable != null)
        pThrowable.printStackTrace(out);
    }
  }
}
