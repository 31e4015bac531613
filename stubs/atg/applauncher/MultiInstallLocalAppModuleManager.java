// Stand-in for the outside application launcher: a module manager for a root that holds
// several product versions side by side, each in a directory named product + version.
package atg.applauncher;

import java.io.File;

/**
 * For versionInfo "DAS/11.2", module "DAS.UI" is root/DAS11.2/DAS/UI; modules of products
 * not listed are found as in AppModuleManager.
 */
public class MultiInstallLocalAppModuleManager extends AppModuleManager {
  Versionator mVersionator;

  public MultiInstallLocalAppModuleManager(File pRoot, String pVersionInfo) {
    super(pRoot);
    mVersionator = new Versionator(pVersionInfo);
  }

  public Versionator getVersionator() {
    return mVersionator;
  }

  public File getModuleDirectory(String pName) {
    int dot = pName.indexOf('.');
    String product = (dot < 0) ? pName : pName.substring(0, dot);
    String[] entries = mVersionator.getVersionInfo().split(",");
    for (int i = 0; i < entries.length; i++) {
      String[] pv = entries[i].trim().split("/");
      if (pv.length == 2 && pv[0].equalsIgnoreCase(product))
        return new File(new File(getRoot(), pv[0] + pv[1]),
                        pName.replace('.', File.separatorChar));
    }
    return super.getModuleDirectory(pName);
  }
}
