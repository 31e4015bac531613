// Stand-in for the server framework's ServiceEvent: tells a service that it is being started, by
// whom and in which Nucleus.
package atg.nucleus;

import java.util.EventObject;

/**
 * Passed to startService: the source that starts the service, the service itself, the Nucleus it
 * runs in and its configuration (null for a service not made from a configuration). The service
 * takes its Nucleus from the event.
 */
public class ServiceEvent extends EventObject {
  transient Nucleus mNucleus;

  public ServiceEvent(Object pSource, Object pService, Nucleus pNucleus,
                      Configuration pServiceConfiguration) {
    super(pSource);
    // pService and pServiceConfiguration are dropped in this stub, unlike the framework's
    // ServiceEvent, which keeps them for getService and getServiceConfiguration.
    mNucleus = pNucleus;
  }

  public Nucleus getNucleus() {
    return mNucleus;
  }
}
