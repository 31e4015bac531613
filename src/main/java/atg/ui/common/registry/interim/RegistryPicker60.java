/*
 * Declares what a registry picker exposes: which registry, resources, renderer, picker stem, help
 * ID and folder-creation flag it uses. setup prepares it for a start path. Getters read back the
 * chosen pathname, the max instances, the expiration time and the inherit setting.
 */
package atg.ui.common.registry.interim;

import atg.ui.common.DevResourceBundleList;

import javax.swing.tree.TreeCellRenderer;

public interface RegistryPicker60
{

  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/common/registry/interim/RegistryPicker60.java#4 $$Change: 1179550 $";

  public void setRegistryName(String pName);

  public void setCreateFolder(boolean pCreateFolder);

  public TreeCellRenderer getCellRenderer();

  public void setCellRenderer(TreeCellRenderer pCellRenderer);

  public void setPickerStem(String pStem);

  public void setResources(DevResourceBundleList pResources);

  
  public void setup(String pPath, boolean pUseSecondaryOptions);
  
  public void setHelpID(String pID);

  public String getPathname();
  public long getMaxInstances();
  public long getExpirationTime();
  public boolean isInherit();
  
}
