// Stand-in for the server framework's log listener: receives the log records of the services it
// is added to.
package atg.nucleus.logging;

import java.util.logging.LogRecord;

/**
 * Receives log messages from a service. Each message comes as a LogRecord whose logger name is
 * the absolute name of the service that logged it.
 */
public interface LogListener extends java.util.EventListener {
  public void logEvent(LogRecord pRecord);
}
