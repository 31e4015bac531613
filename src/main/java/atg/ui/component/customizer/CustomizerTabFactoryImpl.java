package atg.ui.component.customizer;

import atg.ui.common.DevApp;

import java.util.Vector;

/***
 ** This class implements the <CODE>CustomizerTabFactory</CODE> interface.
 ** Tabs added to the customization pane must implement or be adapted to
 ** the <CODE>CustomizerTab</CODE> interface.
 **/
public class CustomizerTabFactoryImpl implements CustomizerTabFactory {

  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/component/customizer/CustomizerTabFactoryImpl.java#3 $$Change: 1174377 $";

  /**
   * Every adapted customizer gets this same tab name.
   */
  static final String CUSTOMIZER_TAB = DevApp.getResourceString("componentEditorCustomizerTab");

  //-------------------------------------
  // Member Variables
  //-------------------------------------
  /** Stores the customizer classes **/
	private Vector customizerClasses;

  //-------------------------------------
  // Customizer class list
  //-------------------------------------
	/***
	 ** Adds an item to the customizer class list.  The item must implement
	 ** the <CODE>ComponentCustomizer</CODE> interface.  However, <CODE>addCustomizerClass</CODE>
	 ** does not check for this.
	 ***/
	public void addCustomizerClass(Class pCustomizerClass)
	{
		if (customizerClasses == null)
			customizerClasses = new Vector();

		// No duplicate or type check; a class added twice gives two tabs.
		customizerClasses.addElement(pCustomizerClass);
	}

	public Class[] getCustomizerClasses()
	{
		if (customizerClasses == null)
			return new Class[0];

		Class[] nameList = new Class[customizerClasses.size()];
		// Callers get a copy, so changing the array does not change the list.
		customizerClasses.copyInto(nameList);
		return nameList;
	}

  //---------------------------------------
  // recursive function that checks if an interface is implemented
  // by the given instantiator
  //---------------------------------------
  private boolean interfaceOf (Class instantiator, Class target) {
    // Check if the interface of the instantiator has the target interface
    // Note the interface can also contains other sub-interface, so this check
    // must be done recursive.
    Class[] copyOfInterfaces = instantiator.getInterfaces();
    for (int k=0; k<copyOfInterfaces.length; k++) {
      Class interfaceToCheck = copyOfInterfaces[k];
      if (interfaceToCheck == target)
        return true;
      // Superinterfaces are searched depth-first; an interface hierarchy is acyclic, so this
      // always ends.
      if (interfaceOf (interfaceToCheck, target))
        return true;
    }
    return false;
  }


  //-------------------------------------
  // checks if the given instantiator is the target
  // or inherits it through a superclass or interface
  //-------------------------------------
  private boolean instantiatorOf (Class instantiator, Class target) {
    // Find if the instantiator is the target class or its base
    // or the base of its interfaces
    while (instantiator != null) {
      // Check if this instantiator is the target
      if (instantiator==target)
        return true;

      // Check if the interface of this instantiator has the target
      if (interfaceOf (instantiator, target))
        return true;

      // Check if the base class of this instantiator has the target
      instantiator = instantiator.getSuperclass();
    }
    // Not reached by createCustomizerTabs, which uses isAssignableFrom instead.
    return false;
  }

	/***
	 ** Sets the customizer class list.  The array must contain items that
	 ** implement the <CODE>ComponentCustomizer</CODE> interface.
	 ***/
	public void setCustomizerClasses(Class[] pCustomizerClasses)
	{
    // Null clears the list; any other array is added to the existing classes rather than replacing
    // them.
    if (pCustomizerClasses == null){
			customizerClasses = null;
			return;
    }
		
		for (int i = 0; i < pCustomizerClasses.length; i++)
			addCustomizerClass(pCustomizerClasses[i]);
	}


  //-------------------------------------
  // CustomizerTabFactory methods
  //-------------------------------------

  /**
   ** Creates the Customizer tabs by instantiating each class in the
	 ** customizer class list.  A tab name is
	 ** assigned to each customizer based on the type of customizer.  Any customizer
	 ** class that can't be loaded is ignored.
   **/
	public CustomizerTab[] createCustomizerTabs()
	{
		// Create the various customizer tabs
    int count = (customizerClasses == null) ? 0 : customizerClasses.size();
    // Built from scratch each time, so classes that fail to instantiate leave no gaps in the
    // result.
    Vector v = new Vector();
    // Try to create each custom customizer in the class list
    for (int i = 0; i < count; i++) {
			Class c = (Class)customizerClasses.elementAt(i);
			// CustomizerTab is checked first, so a class that is already a tab is never wrapped in
			// an adapter; a class that is neither is dropped without a message.
			try{
        // Does the class implement the CustomizerTab interface?
				if (CustomizerTab.class.isAssignableFrom(c))
					v.addElement(c.newInstance());
				else if (ComponentCustomizer.class.isAssignableFrom(c))
					v.addElement(new CustomizerTabAdapter(CUSTOMIZER_TAB,
																								(ComponentCustomizer)c.newInstance()));
      }catch (Throwable t) {
        // Class couldn't be instantiated
        t.printStackTrace(System.err);
      }
    }
    // Copy the instantiators to an array.
    CustomizerTab[] tabList = new CustomizerTab[v.size()];
    // A class that needs constructor arguments, or that throws while being built, lands in the
    // catch below and is left out of the result.
    v.copyInto(tabList);
		return tabList;
  }
}
