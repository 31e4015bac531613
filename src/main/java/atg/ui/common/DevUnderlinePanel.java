package atg.ui.common;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.SwingConstants;

/**
 * Panel laid out in a single row: the first component, typically a
 * label, spans several cells and the following components are placed
 * after it.
 */
public class DevUnderlinePanel
  extends DevPanel
{
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/common/DevUnderlinePanel.java#3 $$Change: 1174377 $";

  GridBagLayout mLayout = new GridBagLayout();
  GridBagConstraints mInitialConstraints, mConstraints;

  // ---------------------------------------------------------------

  public DevUnderlinePanel() {
    super();
    // The first component spans 5 cells with weight 1.0 and 100 pixels extra width, so it takes
    // the spare room.
    setLayout(mLayout);
    // Construct the constraint objects.  The first one is used for the
    // first component added to the panel.
    mInitialConstraints
      = new GridBagConstraints(0, // gridx
			       0, // gridy,
			       5, // # grid cells wide
			       1, // # grid cells tall
			       1.0, // weight x
			       0.0, // weight y
			       GridBagConstraints.CENTER, // anchor
			       GridBagConstraints.HORIZONTAL, // fill
			       new Insets(0,0,0,0), // insets
			       100, // ipadx
			       0);  // ipady

    // Construct a second constraint that will be used to add following
    // elements, each placed after the previous one in the same row.
    mConstraints = new GridBagConstraints(GridBagConstraints.RELATIVE, // gridx
					 0, // gridy
					 1, // gridwidth 
					 1, // gridheight
					 0.0, // weightx
					 0.0, // weighty
					 GridBagConstraints.CENTER, // anchor
					 GridBagConstraints.HORIZONTAL, // fill
					 new Insets(0,0,0,0), // insets
					 0, // ipadx
					 0  // ipady
					 );
  }

  // ---------------------------------------------------------------

  public Component add(Component pComponent) {
    // Only the first component gets the initial constraints, so add order decides which one
    // stretches.
    if (getComponentCount() == 0) {
      // The first item added uses the initial constraints; a label is
      // aligned to the top left.
      if (pComponent instanceof JLabel) {
	JLabel l = (JLabel) pComponent;
	l.setHorizontalAlignment(SwingConstants.LEFT);
	l.setVerticalAlignment(SwingConstants.TOP);
      }
      // Calls the constraint-taking add, which does not come back into this override.
      add(pComponent, mInitialConstraints);
    } else
      add(pComponent, mConstraints);

    return pComponent;
  }

  // ---------------------------------------------------------------

}
