/*
 * Implements a minimal task keyed "Dumb Task" whose component is a panel with one label; init,
 * shutdown and the menu hooks do nothing beyond reporting success or null.
 */
package atg.ui.hub.task;

import atg.ui.common.DevLabel;
import atg.ui.common.model.ProjectModel;
import atg.xcl.XclContext;

import javax.swing.JComponent;
import javax.swing.JPanel;

public class DumbTask extends AbstractTask {
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.2/Java/atg/ui/hub/task/DumbTask.java#3 $$Change: 1174377 $";

  JComponent mTaskComponent;
	
   public DumbTask() {
    super( "Dumb Task" );
   }

   public void init() throws TaskInitializationException {}

   public boolean shutdown() { return true; }

   public void destroy() { 
     mTaskComponent = null;
   }

   public void setProjectModel( ProjectModel pProjectModel ) {
     super.setProjectModel( pProjectModel );
   }
   
   /**
    * Builds a new panel on every call and keeps only the latest in mTaskComponent, which destroy
    * clears.
    */
   public JComponent getComponent() {
     JPanel panel = new JPanel();
     panel.add( new DevLabel( "dumb task" ) );
     return mTaskComponent = panel;
   }
	
   public XclContext getMenuDefinition() { return null; }
	
}
