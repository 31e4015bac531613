package atg.ui.common.registry;

import atg.ui.hub.task.HyperlinkedTask;
import atg.ui.hub.task.Task;
import atg.ui.hub.task.VersionedTask;

/**
 * Defines the interface between a <code>RegistryTask</code> and open
 * <code>RegistryItemEditorTask</code> tasks.
 */
public interface RegistryTaskContext extends Task, VersionedTask, HyperlinkedTask
{

  //========================================
  /** Class version string */                                        
  public static String CLASS_VERSION =
   "$Id: //product/DAS/version/11.2/Java/atg/ui/common/registry/RegistryTaskContext.java#3 $$Change: 1174377 $";
  

  //========================================
  // Methods
  
  /**
   * Denotes that an item has changed and must be refreshed in the
   * browser.
   * @param pItemName the item
   */
  void setItemDirty(String pItemName);
  
  /**
   * Lookup a resource message.
   * @param pResourceKey the resource key
   * @return the corresponding localized string
   */
  String getResourceString(String pResourceKey);
  
  /**
   * Get the default registry name.
   * @return the default registry name
   */  
  String getRegistryName();
  
  /**
   * RegistryTask implements this as a no-op. Subclasses supply any real behaviour.
   */
  void addToProcess();
  
}
