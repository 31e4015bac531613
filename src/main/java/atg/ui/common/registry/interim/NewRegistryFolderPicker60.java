package atg.ui.common.registry.interim;

import atg.service.registry.RegistryFilter;
import atg.service.registry.RegistryTreeNode;
import atg.service.registry.RegistryTreeObject;
import atg.ui.common.model.ProjectModel;

import java.awt.Frame;

public class NewRegistryFolderPicker60 extends RegistryPicker60Impl
{

  ///////////////////////////////////////////////////////////////////////////
  // Constants
  ///////////////////////////////////////////////////////////////////////////

  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/common/registry/interim/NewRegistryFolderPicker60.java#3 $$Change: 1174377 $";

  /**
   * Prefix for this picker's resource keys, so keys are looked up as this stem followed by the
   * key.
   */
  static final String PICKER_STEM = "newRegistryFolderPicker";

  ///////////////////////////////////////////////////////////////////////////
  //  Constructors
  ///////////////////////////////////////////////////////////////////////////

  // NewRegistryFolderPicker60
  /**
   * Constructs a NewRegistryFolderPicker60.
   * @param pFrame the Frame used as the dialog's parent.
   * @param pModel the project model.
   * @param pFilter A RegistryFilter object used to implements specific tree node acceptance criteria
   **/
    
  public NewRegistryFolderPicker60(Frame pFrame, ProjectModel pModel, RegistryFilter pFilter)
  {
    // The stem is set after the superclass constructor, so anything the superclass builds there
    // sees its own default stem.
    super(pFrame, pModel, pFilter);

    setPickerStem(PICKER_STEM);
    // Folder creation is disabled.
    setCreateFolder(false);
  }

  /**
   * Builds a picker that only offers nodes able to hold children, with folder creation turned off.
   */
  public static RegistryPicker60Impl getPicker(Frame pParent, ProjectModel pModel){

      // Only accept nodes that can hold children (folders).
      RegistryFilter filter = new RegistryFilter(){

            public boolean acceptNode(RegistryTreeNode pNode) {
              RegistryTreeObject pObject = pNode.getRegistryTreeObject();
              // A node with no registry object is rejected rather than treated as a folder.
              if (pObject != null && pObject.getAllowsChildren()){
                  return true;
              }
              return false;
          }
      };

      return new NewRegistryFolderPicker60(pParent, pModel, filter);
    }

 }
