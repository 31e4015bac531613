/*
 * Marker interface that tags agent objects as RMI Remote; it declares no methods.
 */
package atg.ui.common.model;

import java.rmi.Remote;

public interface RemoteAgent extends Remote {
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/common/model/RemoteAgent.java#3 $$Change: 1174377 $";

}
