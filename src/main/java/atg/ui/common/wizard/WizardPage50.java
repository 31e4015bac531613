/*
 * Extends the page contract with links back to the hosting dialog and content panel;
 * Wizard50ContentPanel.addPage calls setContentPanel on each page it adds, before the page becomes
 * selectable.
 */
package atg.ui.common.wizard;

//--------------------------------------------------------------------------------
public interface WizardPage50
  extends WizardPage
{
  // class version string
  public static String CLASS_VERSION
    = "$Id: //product/DAS/version/11.2/Java/atg/ui/common/wizard/"
      + "WizardPage50.java#3 $$Change: 1174377 $";

  //----------------------------------------
  public Wizard50 getWizard();
  public void setWizard(Wizard50 pWizard);
  
  //----------------------------------------
  public Wizard50ContentPanel getContentPanel();
  public void setContentPanel(Wizard50ContentPanel pContentPanel);

}
