package atg.ui.common.propeditor;

import atg.nucleus.ConfigurationConstant;
import atg.nucleus.ConfigurationProperty;
import atg.ui.common.UIUtilities;
import atg.ui.common.model.ProjectModel;

public class ConfigCellRenderer extends PropertyCellRenderer
{
	public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.2/Java/atg/ui/common/propeditor/ConfigCellRenderer.java#3 $$Change: 1174377 $";

	ProjectModel mModel;

	public ConfigCellRenderer(ProjectModel pModel) 
	{
		mModel = pModel;
	}

	protected void setValue(Object pValue) 
	{
		// A constant shows its bare value with no icon. Any other configuration property is drawn
		// as a link label, and null shows blank text.
		if (pValue instanceof ConfigurationConstant) {
			// If it's a constant then display it as a string
			super.setValue(((ConfigurationConstant)pValue).getConstantValue());
			setIcon(null);
		} else if (pValue instanceof ConfigurationProperty) {
			// otherwise create the label for a reference and make it a link
			UIUtilities.setLinkLabel(mModel, this, (ConfigurationProperty)pValue);
		} else if (pValue == null) {
			setText("");
			setIcon(null);
		}
	}	
}
