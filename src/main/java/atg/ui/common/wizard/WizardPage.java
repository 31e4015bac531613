package atg.ui.common.wizard;

import java.awt.Component;

//--------------------------------------------------------------------------------
public interface WizardPage 
{
  // class version string
  public static String CLASS_VERSION
    = "$Id: //product/DAS/version/11.2/Java/atg/ui/common/wizard/"
      + "WizardPage.java#3 $$Change: 1174377 $";

  //----------------------------------------
  public String getTitle();

  //----------------------------------------
  public boolean validatePage(boolean finish);

  //----------------------------------------
  public void init();

  //----------------------------------------
  public String render();

  //----------------------------------------
  public void pageShown( );

  //----------------------------------------
  public void setFirstField(Component pFirstField);

  //----------------------------------------
  public Component getFirstField();

  //--------------------------------------------------------------------------------
  // Determination if this wizard should be skipped in displaying
  //----------------------------------------
  public boolean getSkipPage();

  //----------------------------------------
  // Set flag to skip this wizard in the wizard page
  //----------------------------------------
  public void setSkipPage(boolean pSkipPage);

  //----------------------------------------
  // Getter method to return the help ID passed to the wizard help
  //----------------------------------------
  public String getHelpID();
}
