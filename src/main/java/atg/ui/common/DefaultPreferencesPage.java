package atg.ui.common;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.Box;
import javax.swing.JPanel;

/**
 * An abstract base implementation for PreferencesPages.  This class leverages
 * GridBagLayout to get its job done.  The main task for a subclass to perform
 * is to implement the createPage method and perform the appropriate layout of
 * widgets within the class.  This class also includes some helpful methods for
 * simplifying the addition of labeled controls.
 *
 */

public abstract class DefaultPreferencesPage extends JPanel
                                             implements PreferencesPage {
  /**
   * Class version string.
   */

  public static String CLASS_VERSION =
      "$Id: //product/DAS/version/11.2/Java/atg/ui/common/DefaultPreferencesPage.java#3 $$Change: 1174377 $";

  //-------------------------------------
  /**
   * Cosntructs a DefaultPreferencesPage.
   */

  public DefaultPreferencesPage() {

    // Each addition uses gridy RELATIVE, so rows stack in the order components are added; the
    // layout must be set before createPage adds anything.
    setLayout(new GridBagLayout());

    setBorder(UIUtilities.createGeneralPaneBorder());

    // createPage runs from this constructor, before any subclass field initializers execute, so
    // subclass fields read inside createPage are still at their default values.
    createPage();
    // Glue goes last so it takes the bottom row; adding components after construction would place
    // them below the glue.
    addGlue();

  } // DefaultPreferencesPage()


  //-------------------------------------
  /**
   * This method should be implemented in a subclass to add all of the desired
   * GUI components for the preferences page.  It is up to the subclass to
   * perform the appropriate GridBag layout of widgets within the container.
   *
   * The addGlue method will be invoked after this method is called, so
   * subclasses should not attempt to add glue to the container.
   *
   */

  public abstract void createPage();


  //-------------------------------------
  /**
   * This method adds some glue to the page layout so that all components
   * get pushed to the top.  It is called by the constructor right after
   * createPage.
   *
   */

  public
  void
  addGlue() {

    GridBagConstraints constraints = new GridBagConstraints();

    constraints.gridx = 0;
    constraints.gridy = GridBagConstraints.RELATIVE;
    constraints.gridwidth = 2;
    constraints.gridheight = 1;
    constraints.weightx = 0;
    // weighty 1 makes this the only row that takes extra vertical space, since every control row
    // uses weighty 0, so the controls stay packed at the top.
    constraints.weighty = 1;
    constraints.fill = GridBagConstraints.BOTH;

    add(Box.createVerticalGlue(), constraints);

  } // addGlue


  //-------------------------------------
  /**
   * Adds a labeled control ("name: widget") to the page layout.  This method
   * is only one of a number of approaches that can be taken to add widgets
   * to the page layout.
   *
   * This method adds a control at the same indentation level as other controls
   * have been added.
   *
   */

  public
  Component
  addControl(Component control, String name) {

    GridBagConstraints constraints = new GridBagConstraints();

    constraints.gridx = 0;
    constraints.gridy = GridBagConstraints.RELATIVE;
    constraints.gridwidth = 1;
    constraints.gridheight = 1;
    constraints.weightx = 0;
    constraints.weighty = 0;
    constraints.fill = GridBagConstraints.HORIZONTAL;
    constraints.anchor = GridBagConstraints.WEST;
    constraints.insets = new Insets(5, 10, 5, 10);

    DevLabel label = new DevLabel(name);

    add(label, constraints);

    // The same constraints object is reused for the control; add copies the constraints, so
    // changing gridx and weightx here leaves the label's cell unchanged.
    constraints.gridx = 1;
    // Only the control column grows horizontally; the label column keeps its preferred width.
    constraints.weightx = 1;

    add(control, constraints);

    return control;

  } // addControl


  //-------------------------------------
  /**
   * Adds the specified control to the page.  This simply
   * delegates to addControl(Component, int, int, int);
   *
   */

  public
  Component
  addControl(Component control) {

    return(addControl(control, 0, 5, 5));

  } // addControl()


  //-------------------------------------
  /**
   * Adds the specified control to the page, spanning both columns.
   *
   */

  public
  Component
  addControl(Component control, int indent, int above, int below) {

    GridBagConstraints constraints = new GridBagConstraints();

    constraints.gridx = 0;
    constraints.gridy = GridBagConstraints.RELATIVE;
    constraints.gridwidth = 2;
    constraints.gridheight = 1;
    constraints.weightx = 1;
    constraints.weighty = 0;
    constraints.fill = GridBagConstraints.HORIZONTAL;
    constraints.anchor = GridBagConstraints.WEST;
    // The left inset is the base 10 plus the indent, so indent 20 gives a left margin of 30
    // pixels.
    constraints.insets = new Insets(above, 10 + indent, below, 10);

    add(control, constraints);

    return control;

  } // addControl()

} // DefaultPreferencesPage
