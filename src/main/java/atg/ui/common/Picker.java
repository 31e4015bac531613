/*
 * A dialog whose content pane is a GridBagLayout panel that subclasses fill through the
 * addComponent, createTextField and button-panel helpers. Every constructor stores the model and
 * runs init, which wires the OK and Cancel buttons to mOkAction and mCancelAction and binds Enter
 * and Escape to the same actions for the whole window. ok runs validatePicker and, only when it
 * passes, sets mOk and disposes; cancel just disposes, so mOk stays false. A caller shows the
 * dialog, then reads isOk to learn which way it closed.
 */
package atg.ui.common;

import atg.ui.common.model.ProjectModel;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.KeyStroke;

public class Picker extends JDialog
{
 
/**
 * Revision of this class
 */
  public static  String CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/common/Picker.java#3 $$Change: 1174377 $";

  /**
   * Looked up once when the class loads; OK_TEXT and CANCEL_TEXT also serve as the command names
   * of the Enter and Escape bindings and as the names of the two actions.
   */
  static final String OK_TEXT = DevApp.getResourceString("okText");
  static final String CANCEL_TEXT = DevApp.getResourceString("cancelText");
  static final String HELP_TEXT = DevApp.getResourceString("pickerHelpText");
  static final String HELP_ICON = "pickerHelpIcon";
  static final String HELP_PICKER = "helpPicker";

  // M E M B E R   V A R I A B L E S

  protected ProjectModel mModel;
  protected JPanel mContentPanel;
  protected JLabel mTitleLabel;        // title
  /**
   * Built in init through getOkButton; addActionButtons casts it to JButton, so an override of
   * getOkButton must return a JButton if the button panels are used.
   */
  protected AbstractButton mOkButton;         // ok
  protected DevButton mCancelButton; // cancel
  /**
   * A value set by setHelpId before a button panel is built wins over the help ID passed to
   * createButtonPanel or createSideButtonPanel.
   */
  protected String mHelpId = null; 
  protected DevButton mHelpButton;   // help
  protected GridBagLayout mGBL;
  /**
   * Becomes true only in ok after validatePicker passes, or through setOk.
   */
  protected boolean mOk = false;  // cancelled by default
  /**
   * Shared by both button-panel builders, so only the first help button created gets the
   * three-argument HelpAction with the content panel and dialog; every later one gets the
   * one-argument form.
   */
  private boolean mF1KeyInitialized = false; 
  
  protected JComponent mInitialFocusComponent = null;

  /**
   * The four constructors differ only in owner type and modality; the two without pModal make a
   * modal dialog.
   */
  public Picker(Frame pParent, ProjectModel pModel, boolean pModal) 
  {
    super(pParent, pModal);
    mModel = pModel;
    init();
  }
  
  public Picker(Dialog pParent, ProjectModel pModel, boolean pModal)
  {   
    super(pParent, pModal);
    mModel = pModel;
    init();
  }
  
  public Picker(Frame pParent, ProjectModel pModel)
  {
    super(pParent, true);
    mModel = pModel;
    init();
  }

  public Picker(Dialog pParent, ProjectModel pModel) 
  {
    super(pParent, true);
    mModel = pModel;
    init();
  }


  /**
   * Runs from the constructor, so overrides of getOkButton, getOkAction and getCancelListener are
   * called before a subclass's own field initializers have run. mOkAction and mCancelAction are
   * already set here because this class's field initializers run before its constructor body.
   */
  private void init() 
  {
    // create panel components
    mGBL = new GridBagLayout();
    mContentPanel = new JPanel();
    mContentPanel.setLayout(mGBL);
    mContentPanel.setBorder(UIUtilities.createGeneralPaneBorder());
    setContentPane(mContentPanel);
    
    // set up a window listener so that we can appropriately set our initial focus
    addWindowListener(new WindowAdapter()
    {
      // Limits requestInitialFocus to the first activation, so returning to the dialog later does
      // not pull focus back; setInitialFocusComponent must be called before the dialog first
      // activates.
      boolean gotFocus = false;
      public void windowActivated(WindowEvent we)
      {
        if (!gotFocus)
        {
          requestInitialFocus();
          gotFocus = true;
        }
      }
    });
    
      //ok button 
    mOkButton = getOkButton();
    ActionListener okAction = getOkAction();
    mOkButton.addActionListener(okAction);
    // WHEN_IN_FOCUSED_WINDOW makes Enter run the OK action whichever component in the dialog has
    // focus, not only the button.
    mContentPanel.registerKeyboardAction(okAction, OK_TEXT, KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);
    
    // cancel button
    mCancelButton = new DevButton(CANCEL_TEXT, 2); 
    ActionListener cancelAction = getCancelListener();
    mCancelButton.addActionListener(cancelAction);
    // Escape likewise cancels from anywhere in the dialog; since buttons and keys share the
    // actions, overriding ok or cancel changes both together.
    mContentPanel.registerKeyboardAction(cancelAction, CANCEL_TEXT, KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);    
  }

  public void createPicker () 
  {
    // Places the button panel, without a help button, at grid row 10 spanning 10 columns, so it
    // sits below content placed in rows 0 to 9.
    createButtonPanel(0, 10, 10, 1);
  }

  public void setHelpId(String pHelpId)
  {
    mHelpId = pHelpId;
  }

  // return the default JButton used for this
  public JButton createDefaultButton () 
  {
    // Returns a new button on every call; it is not stored in mOkButton.
    return new DevButton(OK_TEXT, 2); 
  }

      public ProjectModel getProjectModel() 
  {
    return mModel;
  }

  public JLabel createLabel(int x, int y, int w, int h, String resourceId) {
    // resourceId is a resource key resolved through DevApp; the label gets zero weights, so it
    // does not grow with the dialog.
    JLabel titleLabel = new DevLabel(DevApp.getResourceString(resourceId));
    addComponent(x, y, w, h, titleLabel);
    return titleLabel;
  }

  // registers a component in designated location
  public void addComponent(int x, int y, int w, int h, Component pComponent) 
  {
    // With weights of 0 the cell takes no extra space when the dialog grows, though fill BOTH
    // still stretches the component to its cell.
    addComponent(x, y, w, h, 0, 0, pComponent);
  }
  
    // registers a component in designated location
  public void addComponent(int x, int y, int w, int h, double wx, double wy, Component pComponent) 
  {
    // create grid bag constrints
    GridBagConstraints gbc = UIUtilities.createGridBagConstraints(x,y,w,h);    
    gbc.fill = GridBagConstraints.BOTH;
    // A fixed 5-pixel margin on every side; the Insets overload lets a caller change it.
    gbc.insets = new Insets(5,5,5,5);
    gbc.weightx = wx;
    gbc.weighty = wy;
    // tc.add with constraints
    getContentPane().add(pComponent,gbc);
  }
  
  // registers a component in designated location with explicit insets (or no insets)
  public void addComponent(int x, int y, int w, int h, double wx, double wy, Insets pInsets, Component pComponent) 
  {
    // create grid bag constrints
    GridBagConstraints gbc = UIUtilities.createGridBagConstraints(x, y, w, h);
    gbc.fill = GridBagConstraints.BOTH;
    // A null pInsets keeps whatever insets createGridBagConstraints set, instead of the 5-pixel
    // margin of the other overload.
    if(pInsets != null)
      gbc.insets = pInsets;
    gbc.weightx = wx;
    gbc.weighty = wy;
    // tc.add with constraints
    getContentPane().add(pComponent,gbc);
  }


    // adds a component with a label
  public void addComponent(int x, int y, int w, int h, Component pComponent, String pResourceKey) 
  {
    JPanel panel = new JPanel(new BorderLayout());
    panel.add(pComponent, BorderLayout.CENTER);
    
    // With a null key no label is added and the component fills the whole panel.
    if (pResourceKey != null)
    {
      DevLabel label = new DevLabel(DevApp.getResourceString(pResourceKey), pComponent);
      panel.add(label, BorderLayout.NORTH);
    }
    
    addComponent(x, y, w, h, panel);
  }

  public void createTextField(int x, int y, int w, int h, JTextField pTextField)
  {
    createTextField(x, y, w, h, pTextField, null);
  }
  
  public void createTextField(int x, int y, int w, int h, JTextField pTextField, String pResourceKey)
  {
    JPanel panel = new JPanel(new BorderLayout());
    panel.add(pTextField, BorderLayout.CENTER);
    
    if (pResourceKey != null) 
    {
      DevLabel label = new DevLabel(DevApp.getResourceString(pResourceKey), pTextField);
      panel.add(label, BorderLayout.NORTH);
    }
    
    // Enter in the text field runs the OK action, which validates and closes the dialog.
    pTextField.addActionListener(getOkAction());
    
    // weightx 1.0 lets the field widen with the dialog while weighty 0 keeps its height.
    addComponent(x, y, w, h, 1.0, 0.0, panel);
  }

  // adds in OK help button panels
  public JPanel createButtonPanel(int x, int y, int w, int h)
  {
    return createButtonPanel(x, y, w, h, null);
  }

  // adds in OK help button panels
  public JPanel createButtonPanel(int x, int y, int w, int h, String pHelpId) 
  {
    JPanel bottomPanel = new JPanel(new BorderLayout());
  
    // With no help ID the panel holds only the OK and Cancel row.
    if (pHelpId != null)
    {
      mHelpButton = new DevButton(HELP_ICON, 0);

      if (mHelpId == null)
          mHelpId = pHelpId;

      if (!mF1KeyInitialized )
      {
        // HelpAction is built from mHelpId, not pHelpId, so a value set earlier through setHelpId
        // takes effect here.
        mHelpButton.addActionListener(new HelpAction(mHelpId, mContentPanel, this));
        mF1KeyInitialized = true;
      }
      else
      {
        mHelpButton.addActionListener(new HelpAction(mHelpId));
      }

      // this is a roundabout way of getting a 24x24 button
      JPanel rigid = new SizePanel(new Dimension(24, 24));
      rigid.add(mHelpButton);
      JPanel helpPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 5, 5));
      helpPanel.add(rigid);
      bottomPanel.add(helpPanel, BorderLayout.WEST);
    }
  
    createActionButtons(bottomPanel);
 
    // create grid bag constrints
    GridBagConstraints gbc = UIUtilities.createGridBagConstraints(x, y, w, h);
    // Zero weights and horizontal fill keep the panel at its preferred height while it spans the
    // full width of its cells.
    gbc.weighty = 0; gbc.weightx = 0; gbc.fill = GridBagConstraints.HORIZONTAL;
    gbc.insets = new Insets(0, 0, 0, 0);
    
    // tc.add with constraints
    getContentPane().add(bottomPanel, gbc);
    return bottomPanel;
  }

  // adds the btn panel on the side
  public JPanel createSideButtonPanel(int x, int y)
  {
    return createSideButtonPanel(x, y, null);
  }

  // adds the btn panel on the side
  public JPanel createSideButtonPanel(int x, int y, String pHelpId)
  {
    JPanel sideTopPanel = new JPanel();

    // One column with any number of rows, so the action-button row, the strut and the help button
    // stack vertically with 5-pixel gaps.
    sideTopPanel.setLayout(new GridLayout(0, 1, 5, 5));

    // createActionButtons passes BorderLayout.CENTER, which GridLayout ignores, so the action row
    // simply becomes the first cell.
    createActionButtons(sideTopPanel);

    if (pHelpId != null)
    {
      // gap between action buttons and help button
      sideTopPanel.add(Box.createVerticalStrut(10));
      // Here the help button carries HELP_TEXT as a text label, unlike the 24-pixel icon button of
      // createButtonPanel.
      mHelpButton = new DevButton (HELP_TEXT, 2);

      if (mHelpId == null)
        mHelpId = pHelpId;

      if (!mF1KeyInitialized)
      {
        mHelpButton.addActionListener(new HelpAction(mHelpId, mContentPanel, this));
        mF1KeyInitialized = true;
      }
      else
      {
        mHelpButton.addActionListener(new HelpAction(mHelpId));
      }

      sideTopPanel.add(mHelpButton);
    }

    // create grid bag constraints
    GridBagConstraints gbc = UIUtilities.createGridBagConstraints(x, y, 1, 99);
    gbc.weighty = 0; gbc.weightx = 0; gbc.fill = GridBagConstraints.NONE;
    gbc.anchor = GridBagConstraints.NORTH;
    gbc.insets = new Insets(5,5,5,5);

    // tc.add with constraints
    getContentPane().add(sideTopPanel, gbc);
    return sideTopPanel;
  }

  protected void createActionButtons(JComponent pParent)
  {
    // OK and Cancel share one row of equal-width cells 5 pixels apart, and the right-aligned
    // FlowLayout pushes that row to the right edge.
    JPanel gridPanel = new JPanel(new GridLayout(1, 2, 5, 0));
    addActionButtons(gridPanel);
    JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
    buttonPanel.add(gridPanel);
    // The CENTER constraint places the row in a BorderLayout parent such as the bottom panel, with
    // any help panel on its west side.
    pParent.add(buttonPanel, BorderLayout.CENTER);
  }

  protected void addActionButtons(JComponent pParent)
  {
    pParent.add(mOkButton);
    // Making OK the root pane's default button lets Enter press it as well.
    getRootPane().setDefaultButton((JButton) mOkButton);
    pParent.add(mCancelButton);
  }

  public void setInitialFocusComponent(JComponent pComponent)
  {
    mInitialFocusComponent = pComponent;
  }

  /**
   * Called only on first activation; with no component set, focus stays where Swing puts it.
   */
  protected void requestInitialFocus()
  {
    if (mInitialFocusComponent != null)
    {
      mInitialFocusComponent.requestFocus();
    }
  }

  // handle cancel / ok actions
  public boolean isOk() { return mOk; }
  public void setOk(boolean pOk) { mOk = pOk; }


  // overridable methods to implment reaction
  public AbstractButton getOkButton() 
  {
    // Created lazily because init calls this before mOkButton is assigned; a subclass can override
    // it to supply a different button.
    if(mOkButton == null)
      mOkButton = new DevButton(OK_TEXT, 2); 
    return mOkButton;
  }

  public Action getOkAction() 
  { 
    return mOkAction; 
  }

  public Action getCancelListener() 
  { 
    return mCancelAction; 
  }

  /**
   * Override to keep the dialog open: returning false makes ok skip dispose and leave mOk
   * unchanged.
   */
  public boolean validatePicker() 
  { 
    // default to no error in case any child has not overloaded the method
    return true;
  }

  /**
   * pEvent is not read, so ok(null), as used by OkCancelKeyListener, behaves the same.
   */
  public void ok (ActionEvent pEvent) 
  { 
    if(validatePicker()) 
    {
      // dispose only if validation is ok
      mOk = true;
      dispose(); 
    }
  }

  /**
   * Leaves mOk as it was, which is false unless setOk changed it.
   */
  public void cancel (ActionEvent pEvent) 
  { 
    dispose(); 
  }


  /**
   * Calls ok rather than repeating its logic, so an override of ok applies to the button, the
   * Enter binding and the text fields alike.
   */
  protected Action mOkAction = new AbstractAction (OK_TEXT)
  {
    public void actionPerformed (ActionEvent pEvent) { ok (pEvent); } };

  protected Action mCancelAction = new AbstractAction (CANCEL_TEXT)
  {
    public void actionPerformed (ActionEvent pEvent) { cancel (pEvent); } }; 

  // defines keyboard events
  class OkCancelKeyListener extends KeyAdapter 
  {
    /**
     * Acts on key release; keys other than Enter and Escape are ignored.
     */
    public void keyReleased(KeyEvent e) 
    {
      if(e.getKeyCode() == KeyEvent.VK_ENTER ) 
      {
        ok(null);
      } 
      else if (e.getKeyCode() == KeyEvent.VK_ESCAPE ) 
      {
        cancel(null);
      }
    }
  }
}
