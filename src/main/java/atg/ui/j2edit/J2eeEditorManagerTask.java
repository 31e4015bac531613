/*
 * Adapts the editor-manager task to J2EE applications. It builds its popup menu from a Xuill
 * template and keeps the template's Open action enabled only while an application node is chosen.
 * It opens a selected application only after confirming the application is staged. Its task keys
 * are the inherited key plus a localized suffix.
 */
package atg.ui.j2edit;

import atg.ui.common.DevAction;
import atg.ui.common.DevOptionPane;
import atg.ui.j2edit.model.Application;
import atg.ui.j2edit.model.J2eeModuleInfo;
import atg.ui.xuill.Xuill;
import atg.xcl.XclContext;

import javax.swing.Action;
import javax.swing.JOptionPane;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * J2eeEditorManagerTask is the implemenation of EditorManagerTask for
 * J2EE entities.
 */
public class J2eeEditorManagerTask extends EditorManagerTask {
    public static String CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/j2edit/J2eeEditorManagerTask.java#3 $$Change: 1174377 $";
    public static String MENU_TEMPLATE = "atg.ui.j2edit.PageManagerMenuDefinition";

	public static String TASK_ID = "J2EEPagesEditorManager";

	/**
	 * Stays null until createMenuContext has built the template, which is why
	 * updateMenuComponentsState checks it before use.
	 */
	private DevAction mOpenAction;

    public J2eeEditorManagerTask() {
		super(TASK_ID);
    }

    /**
     * Return the actions shown in the popup menu for this task.
     *
     * @return the popup menu actions for the page manager
     */
	protected Action[] getPopupActions() {
		return new Action[] { mOpenAction };
	}

	/**
	 * Registers this task under "EditorManager" before building, so the template can bind its
	 * actions to it. It then keeps the template's "Open" action for enabling and for the popup.
	 */
	protected XclContext createMenuContext() {
		XclContext context = new XclContext();
        context.putElement("EditorManager", this);
        Xuill.getTemplate(MENU_TEMPLATE).buildContext(context);

		mOpenAction = (DevAction)context.getElement("Open");

		return context;
	}

	/**
	 * A module selection wins over an application selection, so Open is enabled only when an
	 * application is chosen and no module is.
	 */
	protected void updateMenuComponentsState() {
		boolean moduleSelected = isModuleSelected();
		boolean appSelected = !moduleSelected && isApplicationSelected();

		if (mOpenAction != null) {
			mOpenAction.setEnabled(appSelected);
		}
	}

	/**
	 * Handles only nodes holding an ApplicationNodeValue, and the parent node supplies the module
	 * info. The staged flag is only ever raised here, never cleared.
	 */
	protected void open(DefaultMutableTreeNode pNode) {
		if (pNode.getUserObject() instanceof ApplicationNodeValue) {
			ApplicationNodeValue anv = (ApplicationNodeValue)pNode.getUserObject();
			String appName = anv.getApplicationName();
			DefaultMutableTreeNode parent = (DefaultMutableTreeNode)pNode.getParent();
			Application app = anv.getApplication();
			// An archive counts as staged once the caching agent has staged it: its app info is then known.
			app.setStaged(app.isStaged() || getAppDirClient().getJ2eeAppInfo(getJ2eeModuleInfo(parent), appName) != null);

			// An application that is not staged gets an error dialog instead of an editor task.
			if (!app.isStaged()) {
				DevOptionPane.showMessageDialog(getComponent(),
												Resources.getString("errorNotStaged"),
												Resources.getString("errorNotStagedTitle"),JOptionPane.ERROR_MESSAGE);
			} else {
				openJ2eeApplication(getJ2eeModuleInfo(parent),appName);
			}
		}
	}

	public String makeKey(J2eeModuleInfo pModule,String pApplicationName) {
		String key = super.makeKey(pModule, pApplicationName);
		// For example, a base key K becomes K followed by a space and the bundle's pagesTaskValue
		// text.
		key = key + " " + Resources.getString("pagesTaskValue");
		return key;
	}
}
