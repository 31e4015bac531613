/*
 * Opens the component editor when the user double-clicks a table cell holding a ConfigurationRef.
 * The click is mapped to a row and column, and the cell value is checked. Its ref name is then
 * resolved through the project model's component client, and any found component is shown while
 * the clicked component is marked busy.
 */
package atg.ui.common.propeditor;

import atg.nucleus.ConfigurationRef;
import atg.ui.common.DevSecurityDialog;
import atg.ui.common.UIUtilities;
import atg.ui.common.model.ProjectModel;
import atg.ui.component.ComponentEditor;
import atg.ui.component.model.ComponentTreeObject;

import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JTable;

public class ComponentLinkListener extends MouseAdapter {
	public static String CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/common/propeditor/ComponentLinkListener.java#3 $$Change: 1174377 $";

	JTable mTable;
	ProjectModel mModel;
	ComponentEditor mComponentEditor = null;
	
	public ComponentLinkListener(JTable pTable, ProjectModel pModel, ComponentEditor pCompEditor) {
		mTable = pTable;
		mModel = pModel;
		mComponentEditor = pCompEditor;
	}
		
	public void mouseClicked(MouseEvent e) {
		// Single clicks do nothing, and so does a listener built without a component editor.
		if (mComponentEditor == null || e.getClickCount() != 2 ) {
			return;
		}

		Point p = e.getPoint();
		int hitColumnIndex = mTable.columnAtPoint(p);
		int hitRowIndex = mTable.rowAtPoint(p);
		
		// -1 means the point lies outside every row or column.
		if (hitColumnIndex == -1 || hitRowIndex == -1) 
			return;

		Object val = mTable.getValueAt(hitRowIndex, hitColumnIndex);
		
		if (val instanceof ConfigurationRef) {
			try {
				ComponentTreeObject component = 
					mModel.getComponentClient().getComponent(((ConfigurationRef) val).getRefName());
				if (component != null) {
					UIUtilities.startBusyOperation(e.getComponent());
					try {
						mComponentEditor.showComponentEditor(component);
					} finally {
						UIUtilities.endBusyOperation(e.getComponent());
					}
				}
			} catch (atg.security.SecurityException se) {
				DevSecurityDialog.showSecurityDialog(mTable, se);
			}
		} 
	}
}
