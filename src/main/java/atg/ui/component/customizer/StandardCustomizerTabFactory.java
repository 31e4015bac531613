package atg.ui.component.customizer;

/**
 * Creates the standard set of customizer tabs: <i>Basics</i>, <i>Properties</i>,
 * <i>Methods</i>, <i>Events</i> and <i>Configuration</i>.
 **/
public class StandardCustomizerTabFactory extends CustomizerTabFactoryImpl
{
  //--------------------------------------------------
  /**
   * Class version string
   **/
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.2/Java/atg/ui/component/customizer/StandardCustomizerTabFactory.java#3 $$Change: 1174377 $";

  //--------------------------------------------------
  public StandardCustomizerTabFactory ()
  {
    // Registers the standard tabs in the order Properties, Methods, Events, Basics, Configuration.
    addStandardTabs ();
  } // StandardCustomizerTabFactory
  
  //--------------------------------------------------
  public StandardCustomizerTabFactory (Class pCustomizerClass)
  {
    // The given customizer class is registered ahead of the standard tabs.
    addCustomizerClass (pCustomizerClass);
    addStandardTabs ();
  } // StandardCustomizerTabFactory
  
  //--------------------------------------------------
  public void addStandardTabs ()
  {
    // Add the customizer classes:

    addCustomizerClass (PropertiesTab.class);
    addCustomizerClass (MethodsTab.class);
    addCustomizerClass (EventsTab.class);
    addCustomizerClass (BasicsTab.class);
    addCustomizerClass (ConfigurationTab.class);
  } // addStandardTabs

} // StandardCustomizerTabFactory
