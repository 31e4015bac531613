package atg.ui.document.sgmleditor;

import javax.swing.JDialog;
import javax.swing.JFrame;

/**
 * <p>
 * A modal dialog box for adding a new parameter.
 */
public class AddParamDialog
  extends JDialog
{
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.2/Java/atg/ui/document/sgmleditor/AddParamDialog.java#3 $$Change: 1174377 $";

  /**
   * Passing true as the modal flag makes showing this dialog block input to the parent frame until
   * it is closed.
   */
  public AddParamDialog(JFrame parent, String title)
  {
    super(parent,
	  title,
	  true /* modal */ 
	  );

  } // Constructor


} // AddParamDialog
