package atg.ui.component.customizer;

/***
 ** This class defines a component dirty event.  Objects implementing the
 ** <CODE>ComponentDirtyListener</CODE> interface can register to receive
 ** component dirty events.  Clients generate component dirty events for
 ** objects that implement the <CODE>ComponentCustomizer</CODE> interface.
 ***/
 public class ComponentDirtyEvent {

  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/component/customizer/ComponentDirtyEvent.java#3 $$Change: 1174377 $";

  //-------------------------------------
  // Member Variables
  //-------------------------------------

  /** Stores the customizer */
  private ComponentCustomizer customizer;

  //-------------------------------------
  // Constructors
  //-------------------------------------

  /**
   ** Creates a component customizer dirty event.  The component enhancer
	 ** that created this event is passed to the constructor.
	 **
	 ** @param pCustomizer	The customizer that created the event.
   **/
  public ComponentDirtyEvent(ComponentCustomizer pCustomizer) {
    // The customizer may be null; no check is made.
    customizer = pCustomizer;
  }

  //-------------------------------------
  // ComponentDirtyEvent methods
  //-------------------------------------

  /**
   ** Returns the customizer that created this event.
   **
   ** @return The ComponentCustomizer that created this event.
   **/
  public ComponentCustomizer getCustomizer() {
    // May return null if the event was built with a null customizer.
    return customizer;
  }
}
