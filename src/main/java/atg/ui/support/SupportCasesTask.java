package atg.ui.support;

import atg.ui.hub.task.AbstractTask;
import atg.ui.support.model.SupportClient;
import atg.ui.xuill.Xuill;
import atg.xcl.XclContext;

import javax.swing.JComponent;

/**
 * Support Case Task implementation
 *
 */
public class SupportCasesTask extends AbstractTask {
  //-------------------------------------
  // Class version string
  //-------------------------------------
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/support/SupportCasesTask.java#3 $$Change: 1174377 $";
  
  public final static String MENU_DEFINITION = "atg.ui.support.MenuDefinition";

  // ---------------------------------------
  // Instance Fields
  // ---------------------------------------
  private CaseSubmitPanel mCaseSubmitPanel;
  private SupportCaseManager mCaseManager;
  private SupportClient mSupportClient;
  
  private XclContext mContext;

  public CaseSubmitPanel getCaseSubmitPanel() {
    return mCaseSubmitPanel;
  }

  // ---------------------------------------
  // Public methods

	//-------------------------------------
	/**
	 * Constructs this task.
	 *
	 * @param pName  task name
	 */
	public SupportCasesTask(String pName) {
		super(pName);
	}

	//-------------------------------------
	/**
	 * Initializes this task after it is constructed but prior to executing it.
	 */
  public void init() {
  }  
  
	//-------------------------------------
	/**
	 * Method called when starting this task.
	 */
  public void startTask() {
    // The client is handed to the panel only when getComponent first creates it, so startTask must
    // run before the first getComponent call.
    mSupportClient = (SupportClient)getProjectModel().getTool("supportClient");
  }
  
	//-------------------------------------
	/**
	 * Method to return component content of this task. The component is created
	 * on the first call and cached.
	 *
	 * @return content component  
	 */
  public JComponent getComponent() {
    if(mCaseSubmitPanel == null)
    {
      mCaseSubmitPanel = new CaseSubmitPanel();      
      
      // The manager is loaded before it is set on the panel, so the panel never sees a null
      // config.
      mCaseSubmitPanel.loadConfiguration();
      
      mCaseManager = new SupportCaseManager();
      mCaseManager.loadConfiguration();
      
      mCaseSubmitPanel.setCaseManager(mCaseManager);
      mCaseSubmitPanel.setSupportClient(mSupportClient);
    }
    
    return mCaseSubmitPanel;
  }
  
	//-------------------------------------
	/**
	 * Return a menu definition.
	 *
	 * @return menu definition  
	 */
  public atg.xcl.XclContext getMenuDefinition() {
    // This reads mCaseSubmitPanel, so getComponent must have run first. Otherwise setMenuContext
    // is called on null.
    if(mContext == null) {
      mContext = new XclContext();
      mContext.putElement("CasePanel", mCaseSubmitPanel);
      Xuill.getTemplate(MENU_DEFINITION).buildContext(mContext);
      mCaseSubmitPanel.setMenuContext(mContext);
    }
    
    return mContext;
  }  
  
	//-------------------------------------
	/**
	 * Method to destroy any resources allocated by this task.
	 */
  public void destroy() {
    // The panel exists only after getComponent, which also created and loaded mCaseManager. A task
    // destroyed before then never touches the config file.
    if(mCaseSubmitPanel != null) {
      mCaseSubmitPanel.destroy();
      // Saving on destroy keeps each user's mail settings across sessions.
      mCaseManager.saveConfiguration();
    }
  }

}
