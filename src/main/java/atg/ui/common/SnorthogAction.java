package atg.ui.common;

import atg.ui.xuill.Xuill;
import atg.xcl.XclContext;

import java.awt.Frame;
import java.awt.event.ActionEvent;

import javax.swing.JComponent;
import javax.swing.JDialog;

/**
 *
 * This is an action that opens the Snorthog dialog.
 *
 */
public class SnorthogAction
    extends DevAction {

    //-----------------------------------
    /**
     * Class version string
     **/

    public static String CLASS_VERSION = "$Id: //product/DAS/version/10.0.3/Java/atg/ui/common/SnorthogAction.java#2 $$Change: 651448 $";

    //-------------------------------------
    /**
     * Constructor.
     **/

    public SnorthogAction(String pKey)
    {
      super(pKey);
    }


    //-------------------------------------
    public void actionPerformed(ActionEvent e) {

        // The dialog is parented to the main application frame, so it stays tied to that window; a
        // new dialog is built on every action.
        JDialog dialog = new SnorthogDialog(DevApp.getMainFrame());
        // Packing before positioning gives the dialog its final size, so the position is computed
        // from real dimensions.
        dialog.pack();
        UIUtilities.positionDialog(dialog);
        dialog.show();
    }  // end actionPerformed

    public class SnorthogDialog extends JDialog {

        SnorthogDialog(Frame pFrame) {
            super(pFrame);

                // Get the template for this dialog.

                XclContext xclContext = Xuill.getTemplate(
                    "atg.ui.common.SnorthogDialogTemplate").createContext();

                // The dialog is registered as "Dialog" before the panel is fetched, so template
                // elements can refer to it, for example to call ok, cancel or print.
                xclContext.putElement("Dialog", this);
                setTitle("snortie");

                // Add the dialog panel
                JComponent dialogPanel =
                    (JComponent)xclContext.getElement("DialogPanel");
                // The cast assumes the template defines "DialogPanel" as a JComponent; any other
                // type throws ClassCastException here.
                getContentPane().add(dialogPanel);

        } // end snorthogdialog constuctor

        
        //-------------------------------------
        // Action handlers for ok and cancel push buttons.
        public void ok() {

            dispose();

        } // end ok

        //-------------------------------------
        public void cancel() {
            dispose();
        }

        //-------------------------------------
        public void print() {
            PrintComponent.printComponent(
                getContentPane(),
                1);
        } // end print

    } // end SnorthogDialog Class

} // end SnorthogAction class
