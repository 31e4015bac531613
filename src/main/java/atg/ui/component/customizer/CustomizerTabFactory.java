package atg.ui.component.customizer;

/***
 ** This interface defines a factory that the Component Editor uses to create tabs
 ** in the "Customizer" pane.
 ** Tabs added to the customization pane must implement the <CODE>CustomizerTab</CODE>
 ** interface.
 
 ***/
public interface CustomizerTabFactory {

  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/component/customizer/CustomizerTabFactory.java#3 $$Change: 1174377 $";

  //-------------------------------------
  // CustomizerTabFactory methods
  //-------------------------------------

  /**
   ** Returns the tabs that should be displayed in the Customizer pane.
   **/
	public CustomizerTab[] createCustomizerTabs();
}
