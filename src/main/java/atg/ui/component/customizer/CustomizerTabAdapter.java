package atg.ui.component.customizer;

import atg.ui.common.DevActionSet;

import java.awt.Component;

/***
 ** This is a ComponentCustomizer adapter that allows any ComponentCustomizer
 ** to be used as as a CustomizerTab.  It delegates all methods to the
 ** given ComponentCustomizer, and provides a name for the tab.
 ***/
 
public class CustomizerTabAdapter implements CustomizerTab {
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/component/customizer/CustomizerTabAdapter.java#3 $$Change: 1174377 $";

  private String name;
  private ComponentCustomizer customizer;

	/**
	 ** Create a new adapter for the given customizer and name.
	 **/
  public CustomizerTabAdapter(String pName, ComponentCustomizer pCustomizer) {
    // Neither argument is checked, and every method below dereferences customizer, so a null
    // customizer fails on first use.
    name = pName;
		customizer = pCustomizer;
	}

  // CustomizerTab methods
  public String getTabName() {
    return name;
  }

  /**
   ** This implemenation returns true.  Customizers that don't want to be
	 ** active should explicitly implement CustomizerTab instead.
   **/
  public boolean isActive() {
    // This tab is always active, whatever the component's state.
    return true;
  }

  // ComponentCustomizer methods
  public void addComponentDirtyListener(ComponentDirtyListener pListener) {
    // Listeners are held by the wrapped customizer, so events carry that customizer, not this
    // adapter.
    customizer.addComponentDirtyListener(pListener);
	}

  //------------------------------------
  public void commit() {
    customizer.commit();
  }

	public void dispose() {
		customizer.dispose();
	}

  //-------------------------------------
  public DevActionSet getActionSet() {
		return customizer.getActionSet();
  }

  //------------------------------------
  public Component getComponent() {
		return customizer.getComponent();
  }

  //------------------------------------
  public boolean isDirty() {
    return customizer.isDirty();
  }
	
  public void refresh() {
    customizer.refresh();
  }

  //-------------------------------------
  public void removeComponentDirtyListener(ComponentDirtyListener pListener) {
    customizer.removeComponentDirtyListener(pListener);
  }

  //------------------------------------
  public boolean save(){
    return customizer.save();
  }

  //-------------------------------------
  public void setCustomizerContext(CustomizerContext pContext) {
		customizer.setCustomizerContext(pContext);
	}

}
