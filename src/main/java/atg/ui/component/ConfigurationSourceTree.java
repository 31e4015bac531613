package atg.ui.component;

import atg.core.util.OrderedHashtable;
import atg.nucleus.ConfigurationSource;
import atg.ui.common.DevTree;
import atg.vfs.VirtualFileSystemDescriptor;

import java.util.Vector;

import javax.swing.tree.DefaultMutableTreeNode;

public class ConfigurationSourceTree extends DevTree
{
  /**
   * Class identification
   */
  public static String CLASS_VERSION = 
    "$Id: //product/DAS/version/11.2/Java/atg/ui/component/ConfigurationSourceTree.java#3 $$Change: 1174377 $";

  //-------------------------------------
  // CONSTRUCTORS
  //-------------------------------------

  /**
   * Constructs a new <code>ConfigurationSourceTree</code>.
   */
  public ConfigurationSourceTree() {
    super();

    setRootVisible(false);
  }

  //-------------------------------------
  // MEMBER FUNCTIONS
  //-------------------------------------

  /**
   * Returns the configuration source that is selected.  Returns
   * <code>null</code> if a source is not selected.
   *
   * @return the configuration source that is selected.
   */
  public ConfigurationSource getSelectedSource()
  {
    // The root is hidden, so a selected node may be a file-system grouping node whose user object
    // is not a ConfigurationSource; that case returns null.
    DefaultMutableTreeNode node = (DefaultMutableTreeNode)getLastSelectedPathComponent();
    if (node != null) {
      Object obj = node.getUserObject();
      if (obj instanceof ConfigurationSource) {
        return (ConfigurationSource)obj;
      }
    }
    return null;
  }

  /**
   * Sets the configuration sources displayed by the tree.
   *
   * @param pSources the configuration sources displayed by the tree.
   */
  public void setConfigurationSources(ConfigurationSource[] pSources)
  {
    // An ordered table keeps file systems in the order their first source appears, so tree order
    // follows pSources. Sources are grouped by descriptor equality.
    OrderedHashtable fileSystems = new OrderedHashtable();

    for (int i = 0; i < pSources.length; i++) {
      VirtualFileSystemDescriptor vfsd = pSources[i].getFileSystemDescriptor();
      Vector sources = (Vector)fileSystems.get(vfsd);
      if (sources == null) {
        sources = new Vector();
        fileSystems.put(vfsd, sources);
      }
      sources.addElement(pSources[i]);
    }
    setModel(createTreeModel(fileSystems));
    // Called after setModel, because expanding paths needs the new model in place.
    makeLeavesVisible();
  }

}
