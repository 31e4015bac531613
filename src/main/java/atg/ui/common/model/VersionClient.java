/*
 * Local, exception-free form of the version agent's three operations, for callers that should not
 * handle RMI failures.
 */
package atg.ui.common.model;

public interface VersionClient
{
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.2/Java/atg/ui/common/model/VersionClient.java#3 $$Change: 1174377 $";

  void setSessionLayer(String pLayer);
  boolean containsVersionedVirtualFileSystem(String pName);
	void setRepositoryVFSTypeContext(String pType);

}
