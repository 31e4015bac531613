package atg.ui.component.customizer;

/***
 ** This class defines a customizer that will be displayed as
 ** a tab within the Component Editor.
 ***/
 public interface CustomizerTab extends ComponentCustomizer {

  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/component/customizer/CustomizerTab.java#3 $$Change: 1174377 $";

	/**
	 * The returned text is shown as the tab's label.
	 */
	String getTabName();

	/** Returns whether this tab is active.  Tabs may override this method to
	 ** enable/disable themselves as needed.
	 */
	boolean isActive();
}
