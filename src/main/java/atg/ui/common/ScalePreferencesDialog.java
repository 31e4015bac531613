/*
 * Modal dialog that asks whether printing should scale the output to fit the page. scalePreference
 * builds it on the main frame, packs, positions and shows it. Because the dialog is modal, show()
 * returns only after ok or cancel has set mOk and disposed it, and the stored flags are read after
 * that. The content panel comes from a Xuill template that is given this dialog.
 */
package atg.ui.common;

import atg.ui.xuill.Xuill;
import atg.xcl.XclContext;

import java.awt.Component;
import java.awt.Frame;

import javax.swing.JDialog;

/**
 * A dialog for getting the scale preference.
 */
public class ScalePreferencesDialog extends JDialog {

    public static String CLASS_VERSION =
        "$Id: //product/DAS/version/11.2/Java/atg/ui/common/ScalePreferencesDialog.java#3 $$Change: 1174377 $";


	public static final int SCALE_TO_FIT_PAGE=1;
	public static final int NO_SCALING=2;

	private static final String TITLE =
		DevApp.getResourceString("scaleTitle");
	
	private Boolean mScale = Boolean.TRUE; 

	protected boolean mOk=false;
	
	ScalePreferencesDialog(Frame pFrame) {
		super(pFrame);
		// Construct content & layout based on template
		XclContext ctx = Xuill.getTemplate("atg.ui.common.ScalePreferencesDialogTemplate").createContext();
		// Registers this dialog under "Dialog" so that elements built from the template can refer
		// to it.
		ctx.putElement("Dialog", this);
		getContentPane().add((Component)ctx.getElement("DialogPanel"));

		setModal(true);

		setTitle(TITLE);
	}

	public void ok(){
		mOk=true;
		dispose();
	}

	public void cancel(){
		mOk=false;
		dispose();
	}

	public void setScale(Boolean pBoolean) {
		mScale=pBoolean;
	}
	
	public Boolean getScale() {
		return mScale;
	}
	
	public boolean isOk() {
		return mOk;
	}

	public int getScalingPreference() {
		// Compares by identity with Boolean.TRUE, so only that instance yields SCALE_TO_FIT_PAGE;
		// false, null or any other Boolean object gives NO_SCALING.
		return mScale==Boolean.TRUE?
				SCALE_TO_FIT_PAGE:NO_SCALING;
	}
	
	/**
	 * Shows the dialog and returns the chosen scaling preference,
	 * or 0 if the dialog was cancelled.
	 */
	 public static int scalePreference() {
  		ScalePreferencesDialog scaleDialog=
  			new ScalePreferencesDialog(DevApp.getMainFrame());
  		scaleDialog.pack();
  		UIUtilities.positionDialog(scaleDialog);
    	scaleDialog.show();
    	
    	if(scaleDialog.isOk()) {
    		return scaleDialog.getScalingPreference();
    	}
	  	
    	// Zero on cancel, distinct from both constants 1 and 2.
    	return 0;
   }
    	
}
