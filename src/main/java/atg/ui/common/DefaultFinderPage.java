/*
 * Abstract base for finder pages that lays out fields in a GridBagLayout inside a general pane
 * border. The constructor calls the subclass's createPage first and then adds a vertical glue row,
 * so the page's components stay at the top and the glue takes any spare height. Subclasses place
 * widgets with the addComponent overloads, or with createCombo, which puts a resource-labelled
 * caption in column 0 and a combo, with an optional button, to its right.
 */
package atg.ui.common;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JPanel;

/**
 * Base finder page that lays out its components with a GridBagLayout.
 */
public abstract class

DefaultFinderPage

  extends JPanel

  implements FinderPage

{
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.2/Java/atg/ui/common/DefaultFinderPage.java#3 $$Change: 1174377 $";
  public static Dimension DEFAULT_WIZARD_ENTRY_SIZE =
    DevApp.getResourceSize("defaultWizardEntrySize");
  public static Dimension DEFAULT_WIZARD_SPACER_SIZE =
    DevApp.getResourceSize("defaultWizardSpacerSize");

  public DefaultFinderPage ()
  {
    super();

    setLayout(new GridBagLayout());
    setBorder(UIUtilities.createGeneralPaneBorder());

    // createPage runs inside this superclass constructor, before the subclass's own field
    // initializers have run.
    createPage();

    addGlue();

  }

  public abstract void createPage();

  public void addGlue() {
    GridBagConstraints gbc = new GridBagConstraints();
    gbc.gridx = 0;
    // RELATIVE puts the glue below the components added before it, and weighty 1.0 gives it all
    // the leftover height.
    gbc.gridy = GridBagConstraints.RELATIVE;
    gbc.gridwidth = 2;
    gbc.gridheight = 1;
    gbc.weightx = 0.0;
    gbc.weighty = 1.0;
    gbc.fill = GridBagConstraints.BOTH;
    add(Box.createVerticalGlue(), gbc);
  }
  
  public void addComponent(int x, int y, int w, int h, Component comp) {
    addComponent(x, y, w, h, 0.0, 0.0, comp);
  }

  public void addComponent
    (int x, int y, int w, int h, double wx, double wy, Component comp)
  {
    GridBagConstraints gbc = UIUtilities.createGridBagConstraints(x, y, w, h);
    gbc.fill = GridBagConstraints.HORIZONTAL;
    gbc.insets = new Insets(5,5,5,5);
    gbc.weightx = wx;
    gbc.weighty = wy;

    add(comp, gbc);
  }

  public void addComponent(int x, int y, int w, int h, Component comp,
                           String labelId) 
  {
    JPanel panel = new JPanel(new BorderLayout());
    panel.add(comp, BorderLayout.CENTER);    
    // Without a labelId the component is still wrapped in the panel, just with no caption above
    // it.
    if( null != labelId ) {
        DevLabel dl = new DevLabel(DevApp.getResourceString(labelId), comp);
        panel.add(dl, BorderLayout.NORTH);
    }
    addComponent(x, y, w, h, panel);
  }

  public void createCombo(String labelId, JComboBox combo, JButton button ) {
    JPanel panel = new JPanel(new GridBagLayout());
    GridBagConstraints gbc = UIUtilities.createGridBagConstraints();
    
    // With a button, the combo takes all the extra width (weightx 1.0) and the button keeps its
    // preferred width.
    if( null != button ) {
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.weightx = 1.0;
        panel.add(combo, gbc);
        gbc.weightx = 0.0;
        panel.add(button, gbc);
    } else {
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.weightx = 1.0;
        panel.add(combo, gbc);
    }

    GridBagConstraints gbc1 = new GridBagConstraints();
    gbc1.gridx = 0;
    gbc1.gridy = GridBagConstraints.RELATIVE;
    gbc1.gridwidth = 1;
    gbc1.gridheight = 1;
    gbc1.weightx = 0.0;
    gbc1.weighty = 0.0;
    gbc1.fill = GridBagConstraints.HORIZONTAL;
    gbc1.anchor = GridBagConstraints.WEST;
    gbc1.insets = new Insets(5, 10, 5, 10);

    add(new DevLabel(DevApp.getResourceString(labelId)), gbc1);

    
    // gbc1 is reused with gridx 1 and width 2, so the panel sits in the columns to the right of
    // the caption and takes the extra width.
    gbc1.gridx = 1;
    gbc1.gridwidth = 2;
    gbc1.weightx = 1.0;
    add(panel, gbc1);
  }
  /**
   * Strips one leading slash and, only if more than one character is left, one trailing slash. For
   * example, "/a/b/" becomes "a/b", while "//" becomes "/".
   */
  public String cleanPath(String pPath) {
    String path = pPath;
    if (true == path.startsWith("/")) {
      path = path.substring(1, path.length());
    }
    if (path.length() > 1 && true == path.endsWith("/")) {
      path = path.substring(0, path.length()-1);
    }
    return path;
  }

}
