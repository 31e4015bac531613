/*
 * Builds a modal, read-only dialog that explains how one derived property of a given bean gets its
 * value. The constructor first resolves the derivation, its method and the origin expression (the
 * source that supplies the bean's current value). It then stacks labelled sections in a GridBag
 * panel inside a scroll pane, each section being a bold header followed by rows of labels. The
 * origin must be resolved before the sections are built, because the derived-from and expression
 * sections compare against it. Outside expert mode, property paths are shown as display names
 * through getDisplayName.
 */
package atg.ui.common.propeditor;

import atg.beans.DynamicBeans;
import atg.beans.DynamicPropertyDescriptor;
import atg.beans.PropertyNotFoundException;
import atg.repository.RepositoryException;
import atg.repository.RepositoryPropertyDescriptor;
import atg.repository.dp.Derivation;
import atg.repository.dp.DerivationMethod;
import atg.repository.dp.DerivedPropertyDescriptor;
import atg.repository.dp.Expression;
import atg.repository.dp.PropertyExpression;
import atg.ui.common.DevAction;
import atg.ui.common.DevApp;
import atg.ui.common.DevButton;
import atg.ui.common.DevLabel;
import atg.ui.common.DevPanel;
import atg.ui.common.UIUtilities;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.beans.FeatureDescriptor;
import java.beans.IntrospectionException;
import java.util.List;
import java.util.StringTokenizer;

import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;

/**
 * Dialog showing details of how a derived property's value is derived.
 */

public class DerivedPropertyFancyPantsDialog extends JDialog {

  /**
   * Version Id
   **/
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/common/propeditor/DerivedPropertyFancyPantsDialog.java#3 $$Change: 1174377 $";

  // ---------------------------------------
  /**  the icon for representing derived properties
   **/
  private static ImageIcon sDerivedIcon =
  UIUtilities.loadImageIcon(DevApp.getResourceString("derivedIcon"));
  
  // -------------------------------------
  /** the full descriptor for this derived property **/
  
  DerivedPropertyDescriptor mDpDescriptor;
  
  // -------------------------------------
  /** the repository bean **/
  
  Object mBean;
  
  /**
   * Taken from the descriptor; supplies the expression list, the expansion of each expression and
   * the override property.
   */
  Derivation mDerivation;
  
  /**
   * Supplies the origin lookup, plus the name, display name and description shown in the method
   * and description sections.
   */
  DerivationMethod mDerivationMethod;
  
  /**
   * Expression that supplies the bean's current value; stays null if the lookup throws, and then
   * no row is marked as the origin.
   */
  Expression mOrigin;
  
  /**
   * Constructor
   **/
  
  public DerivedPropertyFancyPantsDialog(DerivedPropertyDescriptor pDescriptor,
                                         Object pBean) {
    // Modal and owned by the main frame, so the caller blocks until the OK action disposes the
    // dialog.
    super(DevApp.getMainFrame(), DevApp.getResourceString("detailsDialogTitle"), true);

    mDpDescriptor = pDescriptor;
    mBean = pBean;
    mDerivation = mDpDescriptor.getDerivation();
    mDerivationMethod = mDerivation.getDerivationMethod();
    // A failed origin lookup is only printed, so the dialog still opens with mOrigin null.
    try {
      mOrigin = mDerivationMethod.getPropertyOrigin(mBean, false);
    }
    catch (RepositoryException re) {
      re.printStackTrace();
    }
	  JScrollPane scroll = new JScrollPane();
    getContentPane().add(scroll, BorderLayout.CENTER);
    DevPanel panel = new DevPanel();
    panel.setBackground(Color.white);
    scroll.setViewportView(panel);
    GridBagLayout gridbag = new GridBagLayout();
    GridBagConstraints constraints = new GridBagConstraints();

    //Add the sections for the derivation: "Derived From" plus
    //the property, the name of the derivation method, a
    //description of the derivation, the list of parents,
    //and the override property, if it exists.

    panel.setLayout(gridbag);
    // The order of these calls fixes the top-to-bottom order of the sections, because every label
    // is added with gridy RELATIVE.
    addDerivedFrom(panel, gridbag);
    addDerivationMethod(panel, gridbag);
    addDescription(panel, gridbag);
    addExpressionList(panel, gridbag);
    addOverride(panel, gridbag);

    //This is to create a spaceeater, to keep things nicer
    // We just need one and it can float way at the end

    addSpaceEater(panel, gridbag);

    // The OK button goes in its own panel in the south area, outside the scroll pane, so it stays
    // visible when the details scroll.
    DevPanel okPanel = new DevPanel();

    getContentPane().add(okPanel, BorderLayout.SOUTH);

    //Now we add the OK button at the bottom:

    DevAction okAction = new DevAction("ok", true) {
      public void actionPerformed(ActionEvent e) {
        DerivedPropertyFancyPantsDialog.this.dispose();
      }
    };
    
    DevButton okButton = new DevButton();
    
    okButton.setFont("defaultFont");
    okButton.setAction(okAction);

    okPanel.add(okButton);
	  // Sized after all rows are added, as the content's preferred size plus 40 pixels each way;
	  // for example, 300x200 gives 340x240.
	  Dimension d = getContentPane().getPreferredSize();
	  setSize(d.width + 40, d.height + 40);
  }

  /**
   * If the property is overridden, only the overridden header and the spacer are shown. Otherwise
   * the derived-from header appears only when an origin is known, and a value row is always added
   * below it.
   */
  private void addDerivedFrom(DevPanel panel, GridBagLayout gridbag) {
    DevLabel header = null, text = null;

    header = new DevLabel();
    header.setFont("defaultFont", Font.BOLD);
    header.setForeground(Color.black);
    GridBagConstraints constraints = new GridBagConstraints();

    constraints.gridx = GridBagConstraints.REMAINDER;
    constraints.gridy = GridBagConstraints.RELATIVE;
    constraints.anchor = GridBagConstraints.WEST;
    constraints.insets = new Insets(15, 25, 0, 0);
    gridbag.setConstraints(header, constraints);
    panel.add(header);
    
    if (mDpDescriptor.isOverridden(mBean))
      header.setText(DevApp.getResourceString("detailsDialogOverridden"));
    else {
      if (mOrigin != null)
        header.setText(DevApp.getResourceString("detailsDialogDerivedFrom"));

      // Non-experts see the origin as a display-name path. When that path can't be resolved,
      // getDisplayName returns null and the label has no text. Experts see the raw expression
      // text, or null when there is no origin.
      if (!DevApp.getDeveloperPreferences().isExpert() && (mOrigin != null))
        text = new DevLabel(getDisplayName(mBean, mOrigin.toString()));
      else
        text = new DevLabel((mOrigin == null) ? null : mOrigin.toString());
        
      text.setForeground(Color.black);
      // The same constraints object is reused with a zero top inset so the value sits right under
      // the header; GridBagLayout.setConstraints stores a copy, so changing it afterwards doesn't
      // move components already added.
      constraints.insets = new Insets(0, 25, 0, 0);
      gridbag.setConstraints(text, constraints);
      panel.add(text);
    }
    // and now print a spacer row
    text = new DevLabel(DevApp.getResourceString("detailsDialogSpacer"));
    text.setForeground(Color.black);
    constraints.insets = new Insets(0, 25, 0, 0);
    gridbag.setConstraints(text, constraints);
    panel.add(text);
  }

	/**
	 * Experts see the method's programmatic name; other users see its display name.
	 */
	private void addDerivationMethod(DevPanel panel, GridBagLayout gridbag) {
    DevLabel header = null, text = null;

    header = new DevLabel(DevApp.getResourceString("detailsDialogMethod"));
    header.setFont("defaultFont", Font.BOLD);
    header.setForeground(Color.black);
    GridBagConstraints constraints = new GridBagConstraints();

    constraints.gridx = GridBagConstraints.REMAINDER;
    constraints.gridy = GridBagConstraints.RELATIVE;
    constraints.anchor = GridBagConstraints.WEST;
    constraints.insets = new Insets(10, 25, 0, 0);
    gridbag.setConstraints(header, constraints);
    panel.add(header);

    FeatureDescriptor dmDescriptor = mDerivationMethod.getFeatureDescriptor();

    if (DevApp.getDeveloperPreferences().isExpert())
      text = new DevLabel(dmDescriptor.getName());
    else
      text = new DevLabel(dmDescriptor.getDisplayName());
    text.setForeground(Color.black);
    constraints.insets = new Insets(0, 25, 0, 0);
    gridbag.setConstraints(text, constraints);
    panel.add(text);
  }

	private void addDescription(DevPanel panel, GridBagLayout gridbag) {
    DevLabel header = null, text = null;

    header = new DevLabel(DevApp.getResourceString("detailsDialogDescription"));
    header.setFont("defaultFont", Font.BOLD);
    header.setForeground(Color.black);
    GridBagConstraints constraints = new GridBagConstraints();

    constraints.gridx = GridBagConstraints.REMAINDER;
    constraints.gridy = GridBagConstraints.RELATIVE;
    constraints.anchor = GridBagConstraints.WEST;
    constraints.insets = new Insets(10, 25, 0, 0);
    gridbag.setConstraints(header, constraints);
    panel.add(header);

    FeatureDescriptor dmDescriptor = mDerivationMethod.getFeatureDescriptor();

    String derivationDescription = dmDescriptor.getShortDescription();
    // Each newline-separated line becomes its own label, since a plain label shows a single line.
    // StringTokenizer skips empty tokens, so "a\n\nb" yields two rows, not three.
    StringTokenizer textBlock = new StringTokenizer(derivationDescription, "\n");
    while (textBlock.hasMoreTokens()) {
      String line = textBlock.nextToken();
      text = new DevLabel(line);
      text.setForeground(Color.black);
      constraints.insets = new Insets(0, 25, 0, 0);
      gridbag.setConstraints(text, constraints);
      panel.add(text);
    }
  }
  
  /**
   * Adds one row per derivation expression. A row is marked as the origin when any element of that
   * expression's expansion has the same string form as mOrigin.
   */
  private void addExpressionList(DevPanel panel, GridBagLayout gridbag) {
    DevLabel header = null, text = null;

   	header = new DevLabel(DevApp.getResourceString("detailsDialogList"));
    header.setFont("defaultFont", Font.BOLD);
    header.setForeground(Color.black);
    GridBagConstraints constraints = new GridBagConstraints();

    constraints.gridx = GridBagConstraints.REMAINDER;
    constraints.gridy = GridBagConstraints.RELATIVE;
    constraints.anchor = GridBagConstraints.WEST;
    constraints.insets = new Insets(10, 25, 0, 0);
    gridbag.setConstraints(header, constraints);
    panel.add(header);

    // Each element is cast to PropertyExpression before expansion, so the list must hold only
    // PropertyExpression objects.
    List expressions = mDerivation.getExpressionList();

    for (int i = 0; i < expressions.size(); i++) {
      boolean isOrigin = false;
      List expandedList = null;
      
      try {
        expandedList = mDerivation.expand(mDpDescriptor.getItemDescriptor(),
                                          (PropertyExpression)expressions.get(i));
      }
      catch (RepositoryException re) {
        // If expansion fails, expandedList stays null and the row is shown unmarked.
        re.printStackTrace();
      }
        
      if (expandedList != null) {
        for (int j = 0; j < expandedList.size(); j++) {
          Object fromList = expandedList.get(j);
          if ((fromList != null) && (mOrigin != null) && fromList.toString().equals(mOrigin.toString())) {
            isOrigin = true;
            break;
          }
        }          
      }
      if (DevApp.getDeveloperPreferences().isExpert())
        text = new DevLabel(expressions.get(i).toString());
      else
        text = new DevLabel(getDisplayName(mBean, expressions.get(i).toString()));

      text.setForeground(Color.black);
      // The origin row gets the derived icon and a left inset of 10 instead of 25, so the icon
      // uses part of the margin that other rows leave blank.
      if (isOrigin) {
        constraints.insets = new Insets(0, 10, 0, 0);
        text.setIcon(sDerivedIcon);
        text.setVerticalTextPosition(SwingConstants.BOTTOM);
        text.setIconTextGap(0);
      }
      else
        constraints.insets = new Insets(0, 25, 0, 0);
      gridbag.setConstraints(text, constraints);
      panel.add(text);
    } 
	}
  
  /**
   * Shows the override property's name, or the "none exists" text when the derivation has none.
   */
  private void addOverride(DevPanel panel, GridBagLayout gridbag) {
    DevLabel header = null, text = null;

   	header = new DevLabel(DevApp.getResourceString("detailsDialogOP"));
    header.setFont("defaultFont", Font.BOLD);
    header.setForeground(Color.black);
    GridBagConstraints constraints = new GridBagConstraints();

    constraints.gridx = GridBagConstraints.REMAINDER;
    constraints.gridy = GridBagConstraints.RELATIVE;
    constraints.anchor = GridBagConstraints.WEST;
    constraints.insets = new Insets(10, 25, 0, 0);
    gridbag.setConstraints(header, constraints);
    panel.add(header);

    RepositoryPropertyDescriptor opDescriptor = mDerivation.getOverrideProperty();

    // A null override descriptor means the derivation has no override property.
    if (opDescriptor == null)
      text = new DevLabel(DevApp.getResourceString("detailsDialogNoneExists"));
    else {
      if (DevApp.getDeveloperPreferences().isExpert())
        text = new DevLabel(opDescriptor.getName());
      else
        text = new DevLabel(getDisplayName(mBean, opDescriptor.getName()));
    }
    text.setForeground(Color.black);
    constraints.insets = new Insets(0, 25, 0, 0);
    gridbag.setConstraints(text, constraints);
    panel.add(text);  
  }
  
  /**
   * Only this blank label has nonzero weights, so GridBagLayout gives it all the extra space and
   * the real rows stay packed together instead of spreading out.
   */
  private void addSpaceEater(DevPanel panel, GridBagLayout gridbag) {
    DevLabel blank = new DevLabel();
      
    GridBagConstraints constraints = new GridBagConstraints();
    constraints.gridx = GridBagConstraints.REMAINDER;
    constraints.gridy = GridBagConstraints.RELATIVE;
    constraints.anchor = GridBagConstraints.WEST;
    constraints.weightx = 1.0;
    constraints.weighty = 1.0;
    gridbag.setConstraints(blank, constraints);
    panel.add(blank);      
  }
  
  /**
   * Builds a display name for a dotted property path, joining the display
   * names of each step with "'s ". Returns null if a property can't be found.
   */  
  
  // ----------------------------------
  
  String getDisplayName(Object pBean, String pPropertyName) {
    // The path is consumed one dotted step at a time. For "address.city", the descriptor for
    // "address" is looked up on the bean and its display name plus "'s " is appended. Then obj
    // becomes the address value, and "city" is resolved on it, giving for example "Address's
    // City".
    StringBuffer buf = new StringBuffer();
    Object obj = pBean;
    int i;

    do {
      i = pPropertyName.indexOf('.');
      String name;
      // No dot means this is the last step, so i stays -1, no separator is added and the loop
      // ends.
      if (i == -1) {
        name = pPropertyName;
      }
      else {
        name = pPropertyName.substring(0, i);
        pPropertyName = pPropertyName.substring(i + 1);
      }
      try {
        DynamicPropertyDescriptor descriptor = 
        DynamicBeans.getPropertyDescriptor(obj, name);

        if (descriptor == null) {
          return null;
        }

        buf.append(descriptor.getDisplayName());
        if (i != -1) {
          buf.append("'s ");
        }

        // Advances to the step's value for the next lookup. If it is null while path remains, the
        // loop stops and the text built so far, ending in "'s ", is returned.
        obj = DynamicBeans.getPropertyValue(obj, name);
      }
      catch (IntrospectionException ex) {
        return null;
      }
      catch (PropertyNotFoundException ex) {
        return null;
      }
    }
    while (obj != null && i != -1);
    

    return buf.toString();
  }  
}
