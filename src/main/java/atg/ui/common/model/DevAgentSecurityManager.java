package atg.ui.common.model;

import java.security.Permission;

/**
 * The security manager installed for the developer tools. RMI loads classes from a remote
 * codebase only while a security manager is installed; this one is there for that and refuses
 * no permission.
 */
public class DevAgentSecurityManager extends SecurityManager
{
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.2/Java/atg/ui/common/model/DevAgentSecurityManager.java#3 $$Change: 1174377 $";

  /**
   * Both checkPermission forms are overridden with empty bodies, so no check, with or without a
   * context, reaches the default policy.
   */
  public void checkPermission(Permission pPerm)
  {
  }

  public void checkPermission(Permission pPerm, Object pContext)
  {
  }
}
