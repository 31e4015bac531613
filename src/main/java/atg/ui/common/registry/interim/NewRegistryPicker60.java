package atg.ui.common.registry.interim;

import atg.service.registry.RegistryFilter;
import atg.ui.common.model.ProjectModel;

import java.awt.Frame;

public class NewRegistryPicker60 extends RegistryPicker60Impl
{

  ///////////////////////////////////////////////////////////////////////////
  // Constants
  ///////////////////////////////////////////////////////////////////////////

  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/common/registry/interim/NewRegistryPicker60.java#3 $$Change: 1174377 $";

  /**
   * Prefix for this picker's resource keys.
   */
  static final String PICKER_STEM = "newRegistryPicker";

  ///////////////////////////////////////////////////////////////////////////
  //  Constructors
  ///////////////////////////////////////////////////////////////////////////

  // NewRegistryPicker60
  /**
   * Constructs a NewRegistryPicker60.
   * @param pFrame the Frame used as the dialog's parent.
   * @param pModel the project model.
   * @param pFilter A RegistryFilter object used to implements specific tree node acceptance criteria
   **/
    
  public NewRegistryPicker60(Frame pFrame, ProjectModel pModel, RegistryFilter pFilter)
  {
    super(pFrame, pModel, pFilter);

    setPickerStem(PICKER_STEM);
  }

  public static RegistryPicker60Impl getPicker(Frame pParent, ProjectModel pModel){
      // A null filter is passed, so no folder-only restriction is applied by this picker.
      return new NewRegistryPicker60(pParent, pModel, null);
    }

 }
