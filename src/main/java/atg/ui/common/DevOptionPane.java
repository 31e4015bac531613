package atg.ui.common;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.Icon;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.border.EmptyBorder;

/**
 * DevOptionPane is a class to display options or messages to the user.
 *
 *
 * @see javax.swing.JOptionPane
 */
public class DevOptionPane extends JOptionPane {

  /** Class version string. */
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/common/DevOptionPane.java#3 $$Change: 1174377 $";

  /**
   * Read once when the class loads; both values come from resource keys and stay fixed for the
   * life of the class.
   */
  public static final int ROWS = DevApp.getResourceInt("optionPaneRows");
  public static final int COLUMNS = DevApp.getResourceInt("optionPaneColumns");


  /**
   * Brings up a dialog where the user can input a String. The dialog is
   * a pop up and titled "Input". The type of message (the icon displayed in
   * the dialog) is QUESTION_MESSAGE. The first button appears as
   * "<code>OK</code>", the second "<code>Cancel</code>".
   * @param message The object to display
   * @return the String the user input
   */
  public static String showInputDialog(Object message) {
    return showInputDialog(null, message);
  }

  /**
   * Brings up a dialog where the user can input a String. The dialog is
   * a pop up and titled "Input". The type of message (the icon displayed in
   * the dialog) is QUESTION_MESSAGE. The first button appears as
   * "<code>OK</code>", the second "<code>Cancel</code>".
   * @param parentComponent determines the <code>Frame</code> parent
   *				of the dialog; can be <code>null</code>
   * @param message  the <code>Object</code> to display in the dialog
   * @return the String the user input
   */
  public static String showInputDialog(Component parentComponent,
                                       Object message) {
    return showInputDialog(parentComponent, message, "Input", QUESTION_MESSAGE);
  }

  /**
   * Brings up a dialog where the user can input a String. The dialog is
   * a pop up and its title appears as title. The type of message is given
   * by messageType, and the first button appears as "<code>OK</code>",
   * the second "<code>Cancel</code>".
   * @param parentComponent determines the <code>Frame</code> parent
   *				of the dialog; can be <code>null</code>
   * @param message  the <code>Object</code> to display in the dialog
   * @param title  the title for the dialog
   * @param messageType the type of message to be displayed
   * @return the String the user input
   */
  public static String showInputDialog(Component parentComponent,
                                       Object message, String title,
                                       int messageType) {
    // With null selection values the pane shows a free text field, so the result is either a
    // String or null and the cast holds.
    return (String)
      showInputDialog(parentComponent, message, title, messageType,
		      null, null, null);
  }


  /**
   * Shows a dialog requesting input from the user, with
   * title appearing in the dialog window, the message with selectionValues,
   * icon, and initial selection value.
   * If selectionValues is <code>null</code> then the user can input
   * anything they want; if non-<code>null</code> then the user can only
   * choose one of the selection values.
   * If the <code>icon</code> parameter is <code>null</code> then the
   * icon used is determined by the <code>messageType</code> parameter.
   * @param parentComponent  determines the <code>Frame</code> in which the
   *			dialog is displayed; if <code>null</code>, the
   *			<code>Frame</code> uses a default <code>Frame</code>
   * @param message  the <code>Object</code> to display in the dialog
   * @param title  the title string for the dialog
   * @param messageType the type of message to be displayed
   * @param icon  the <code>Icon</code> to display in the dialog
   * @param selectionValues  an array of <code>Object</code>s that
   *			gives the possible selections
   * @param initialSelectionValue the value used to initialize the input field
   * @return user's input, or <code>null</code> meaning the user
   *			canceled the input
   */
  public static Object showInputDialog(Component parentComponent,
                                       Object message, String title,
                                       int messageType, Icon icon,
				       Object[] selectionValues,
                                       Object initialSelectionValue) {
    DevOptionPane pane = new DevOptionPane(message, messageType,
                                       OK_CANCEL_OPTION, icon);
    pane.setWantsInput(true);
    pane.setSelectionValues(selectionValues);
    pane.setInitialSelectionValue(initialSelectionValue);

    // The dialog must exist before selectInitialValue so focus can go to the input field inside
    // it.
    JDialog dialog = pane.createDialog(parentComponent, title);

    pane.selectInitialValue();
    // The dialog is modal, so this call blocks until the property listener or window close hides
    // it.
    dialog.show();

    Object value = pane.getInputValue();

    // The input value is still unset when the user cancels or closes the window, and callers get
    // null for that case.
    if (value == UNINITIALIZED_VALUE) {
      return null;
    }
    return value;
  }


  /**
   * Brings up an information-message dialog titled "Message".
   * @param message the <code>Object</code> to display in the dialog
   */
  public static void showMessageDialog(Component parentComponent,
                                       Object message) {
    showMessageDialog(parentComponent, message, "Message", INFORMATION_MESSAGE);
  }

  /**
   * Brings up a dialog that displays a message using a default
   * icon determined by the <code>messageType</code> parameter.
   * @param parentComponent determines the <code>Frame</code> in
   *												which the dialog is displayed; if
   *												<code>null</code>, or if the
   *												<code>parentComponent</code> has no
   *											  <code>Frame</code>, a
   *												default <code>Frame</code> is used
   * @param message  the <code>Object</code> to display in the dialog
   * @param title  the title string for the dialog
   * @param messageType the type of message to be displayed:
   *       <code>ERROR_MESSAGE</code>,
   *       <code>INFORMATION_MESSAGE</code>,
   *       <code>WARNING_MESSAGE</code>,
   *       <code>QUESTION_MESSAGE</code>,
   *	  		 or <code>PLAIN_MESSAGE</code>
   */
  public static void showMessageDialog(Component parentComponent,
                                       Object message, String title,
				       int messageType) {
    showMessageDialog(parentComponent, message, title, messageType, null);
  }

  /**
   * Brings up a dialog that displays a message using a default
   * icon determined by the <code>messageType</code> parameter.
   * @param parentComponent determines the <code>Frame</code> in
   *												which the dialog is displayed; if
   *												<code>null</code>, or if the
   *												<code>parentComponent</code> has no
   *											  <code>Frame</code>, a
   *												default <code>Frame</code> is used
   * @param message  the <code>Object</code> to display in the dialog
   * @param title  the title string for the dialog
   * @param messageType the type of message to be displayed:
   *       <code>ERROR_MESSAGE</code>,
   *       <code>INFORMATION_MESSAGE</code>,
   *       <code>WARNING_MESSAGE</code>,
   *       <code>QUESTION_MESSAGE</code>,
   *	  		 or <code>PLAIN_MESSAGE</code>
   */
  public static void showMessageDialog(Component parentComponent,
				       Object message, LocaleString title,
                                       int messageType) {
    // The LocaleString is turned into text only here, so a null title throws a
    // NullPointerException.
    showMessageDialog(parentComponent, message, title.toString(), messageType, null);
  }

  /**
   * Brings up a dialog displaying a message, specifying all parameters.
   * @param parentComponent determines the <code>Frame</code>
   *			in which the dialog is displayed; if <code>null</code>,
   *			or if the <code>parentComponent</code> has no
   *			<code>Frame</code>, a default <code>Frame</code> is used
   * @param message  the <code>Object</code> to display
   * @param title  the title string for the dialog
   * @param messageType the type of message to be displayed:
   *       <code>ERROR_MESSAGE</code>,
   *       <code>INFORMATION_MESSAGE</code>,
   *       <code>WARNING_MESSAGE</code>,
   *       <code>QUESTION_MESSAGE</code>,
   *	  		 or <code>PLAIN_MESSAGE</code>
   * @param icon an icon to display in the dialog that helps the user
   *			identify the kind of message that is being displayed
   */
  public static void showMessageDialog(Component parentComponent,
				       Object message, String title,
				       int messageType, Icon icon) {
    // A DEFAULT_OPTION pane with no options shows just one button, and its result is discarded.
    showOptionDialog(parentComponent, message, title,
		     DEFAULT_OPTION, messageType, icon, null, null);
  }

  /**
   * Brings up a dialog with the choices Yes, No and Cancel, titled
   * "Select an Option".
   *
   * @param parentComponent determines the <code>Frame</code> in which the
   *   dialog is displayed; if <code>null</code>, or if the
   *   <code>parentComponent</code> has no <code>Frame</code>, a
   *                        default <code>Frame</code> is used
   * @param message   the <code>Object</code> to display
   *
   * @return an integer indicating the option selected
   */
  public static int showConfirmDialog(Component parentComponent,
				      Object message) {
    return showConfirmDialog(parentComponent, message,
                             "Select an Option",
			     YES_NO_CANCEL_OPTION);
  }


  /**
   * Brings up a question-message dialog where the number of choices is
   * determined by the <code>optionType</code> parameter.
   *
   * @param parentComponent determines the <code>Frame</code> in which the
   *     dialog is displayed; if <code>null</code>, or if the
   *     <code>parentComponent</code> has no <code>Frame</code>, a
   *                     default <code>Frame</code> is used
   * @param message   the <code>Object</code> to display
   * @param title   the title string for the dialog
   * @param optionType an int designating the options available on the dialog:
   *     <code>YES_NO_OPTION</code>,
   *     <code>YES_NO_CANCEL_OPTION</code>,
   *		   or <code>OK_CANCEL_OPTION</code>
   * @return an int indicating the option selected
   */
  public static int showConfirmDialog(Component parentComponent,
		       Object message, String title,
		       int optionType) {
    return showConfirmDialog(parentComponent, message, title, optionType,
		      QUESTION_MESSAGE);
  }

  /**
   * Brings up a dialog where the number of choices is determined
   * by the <code>optionType</code> parameter, where the
   * <code>messageType</code>
   * parameter determines the icon to display.
   * The <code>messageType</code> parameter is primarily used to supply
   * a default icon from the Look and Feel.
   *
   * @param parentComponent determines the <code>Frame</code> in which the
   *					dialog is displayed; if <code>null</code>,
   *					or if the <code>parentComponent</code> has
   *					no <code>Frame</code>, a default <code>Frame</code>
   *					is used
   * @param message   the <code>Object</code> to display
   * @param title   the title string for the dialog
   * @param optionType an integer designating the options available on the dialog:
   *      <code>YES_NO_CANCEL_OPTION</code>,
   *      or <code>YES_NO_OPTION</code>
   * @param messageType an int specifying the message type:
   *          <code>ERROR_MESSAGE</code>,
   *          <code>INFORMATION_MESSAGE</code>,
   *          <code>WARNING_MESSAGE</code>,
   *          <code>QUESTION_MESSAGE</code>,
   *		       or <code>PLAIN_MESSAGE</code>
   * @return an int indicating the option selected
   */
  public static int showConfirmDialog(Component parentComponent,
				      Object message, String title,
				      int optionType, int messageType) {
    return showConfirmDialog(parentComponent, message, title, optionType,
			     messageType, null);
  }

  /**
   * Brings up a dialog where the number of choices is determined
   * by the <code>optionType</code> parameter, where the
   * <code>messageType</code>
   * parameter determines the icon to display.
   * The <code>messageType</code> parameter is primarily used to supply
   * a default icon from the Look and Feel.
   *
   * @param parentComponent determines the <code>Frame</code> in which the
   *					dialog is displayed; if <code>null</code>,
   *					or if the <code>parentComponent</code> has
   *					no <code>Frame</code>, a default <code>Frame</code>
   *					is used
   * @param message   the <code>Object</code> to display
   * @param title   the LocaleString for the dialog
   * @param optionType an integer designating the options available
   *					on the dialog: <code>YES_NO_CANCEL_OPTION</code>,
   *          or <code>YES_NO_OPTION</code>
   * @param messageType an int specifying the message type:
   *          <code>ERROR_MESSAGE</code>,
   *          <code>INFORMATION_MESSAGE</code>,
   *          <code>WARNING_MESSAGE</code>,
   *          <code>QUESTION_MESSAGE</code>,
   *		       or <code>PLAIN_MESSAGE</code>
   * @return an int indicating the option selected
   */
  public static int showConfirmDialog(Component parentComponent,
				      Object message, LocaleString title,
				      int optionType, int messageType) {
    return showConfirmDialog(parentComponent, message, title.toString(), optionType,
			     messageType, null);
  }

  /**
   * @param message   the <code>Object</code> to display
   * @param parentComponent determines the <code>Frame</code> in which the
   *					dialog is displayed; if <code>null</code>,
   *					or if the <code>parentComponent</code> has
   *					no <code>Frame</code>, a default <code>Frame</code>
   *					is used
   * @param title   the title string for the dialog
   * @param optionType an integer designating the options available on the dialog:
   *     <code>YES_NO_OPTION</code>,
   *     <code>YES_NO_CANCEL_OPTION</code>,
   *		    or <code>OK_CANCEL_OPTION</code>
   * @param messageType an integer specifying the kind of message to display:
   *          <code>ERROR_MESSAGE</code>,
   *          <code>INFORMATION_MESSAGE</code>,
   *          <code>WARNING_MESSAGE</code>,
   *          <code>QUESTION_MESSAGE</code>,
   *		   			 or <code>PLAIN_MESSAGE</code>
   * @param icon the icon to display in the dialog
   * @return an integer indicating the option chosen by the user,
   *					or <code>CLOSED_OPTION</code> if the user closed
   *					the dialog
   * @exception HeadlessException
   *			  	if GraphicsEnvironment.isHeadless returns
   *			  	true
   * @see java.awt.GraphicsEnvironment#isHeadless
   */
  public static int showConfirmDialog(Component parentComponent,
				      Object message,
				      String title, int optionType,
				      int messageType, Icon icon) {
    // Plain string messages are shown in a wrapping label.
    Object messageObject = message;
    // Only String messages are wrapped; components and other objects go to the pane unchanged.
    if( message instanceof String ){
      // The wrap width is 450; the bottom and right padding of 10 and 30 keep the text off the
      // buttons.
      WrappedLabel messageLabel = new WrappedLabel( (String)message, 450 );
      messageLabel.setOpaque( false );
      messageLabel.setBorder( new EmptyBorder( 0, 0, 10, 30 ) );
      messageObject = messageLabel;
    }

    return showOptionDialog(parentComponent, messageObject, title, optionType,
			     messageType, icon, null, null);
  }


  /**
   * Presents a passed-in array of options to users, from which
   * they must make a selection.
   *
   * @param parentComponent determines the <code>Frame</code> in which the
   *                dialog is displayed; if <code>null</code>,
   *                or if the <code>parentComponent</code> has
   *                no <code>Frame</code>, a default <code>Frame</code>
   *                 is used
   * @param message the <code>Object</code> to display in the dialog
   * @param title   the String to display in the dialog title bar
   * @param optionType an integer designating the options available
   *                on the dialog: <code>YES_NO_OPTION</code>,
   *          <code>YES_NO_CANCEL_OPTION</code>,
   *                    or <code>OK_CANCEL_OPTION</code>
   * @param messageType an integer specifying the kind of message to display:
   *          <code>ERROR_MESSAGE</code>,
   *          <code>INFORMATION_MESSAGE</code>,
   *          <code>WARNING_MESSAGE</code>,
   *          <code>QUESTION_MESSAGE</code>,
   *                         or <code>PLAIN_MESSAGE</code>
   * @param icon    an icon to display in the dialog that represents
   *                the type of message being displayed
   * @param options an array of objects indicating the possible choices
   *                the user can make; if the objects are components, they
   *                are rendered properly; non-<code>String</code>
   *                objects are rendered using their <code>toString</code>
   *                methods; if this parameter is <code>null</code>,
   *                the options displayed depend on the <code>optionType</code>
   *                parameter
   * @param initialValue the object that represents the default selection
   *                for the dialog; only meaningful if <code>options</code>
   *                is used; can be <code>null</code>
   * @return an integer indicating the option chosen by the user,
   *                or <code>CLOSED_OPTION</code> if the user closed
   *                the dialog
   * @exception HeadlessException
   *              if GraphicsEnvironment.isHeadless returns
   *              true
   * @see java.awt.GraphicsEnvironment#isHeadless
   */
  public static int showOptionDialog(Component parentComponent,
				     Object message, String title,
				     int optionType, int messageType,
				     Icon icon, Object[] options,
				     Object initialValue) {
    DevOptionPane pane = new DevOptionPane(message, messageType,
                                     optionType, icon, options, initialValue);
    // Set again after construction so the initial value is in place before selectInitialValue
    // runs.
    pane.setInitialValue(initialValue);
    JDialog dialog = pane.createDialog(parentComponent, title);

    pane.selectInitialValue();
    dialog.show();

    Object selectedValue = pane.getValue();

    // A null value means the window was closed, because windowClosing sets it to null.
    if(selectedValue == null) {
      return CLOSED_OPTION;
    } else {
      // Without custom options the pane stores the chosen option constant as an Integer.
      if(options == null) {
	if(selectedValue instanceof Integer) {
	  return ((Integer)selectedValue).intValue();
	} else {
	  // Any other non-null value yields -1 when no options array was given.
	  return -1;
	}
      } else {
	// With custom options the result is the index of the first equal entry; for example, options
	// {"A","B"} with "B" selected give 1. A null entry in the array throws here.
	int maxCounter = options.length;
	for(int counter = 0; counter < maxCounter; counter++) {
	  if(options[counter].equals(selectedValue)){
	    return counter;
	  }
	}
      }
    }

    // Reached when the selected value matches none of the options.
    return -1;
  }

  /**
   * Presents a passed-in array of options to users, from which
   * they must make a selection.
   *
   * @param parentComponent determines the <code>Frame</code> in which the
   *                dialog is displayed; if <code>null</code>,
   *                or if the <code>parentComponent</code> has
   *                no <code>Frame</code>, a default <code>Frame</code>
   *                 is used
   * @param message the <code>Object</code> to display in the dialog
   * @param title   the LocaleString to display in the dialog title bar
   * @param optionType an integer designating the options available
   *                on the dialog: <code>YES_NO_OPTION</code>,
   *          <code>YES_NO_CANCEL_OPTION</code>,
   *                    or <code>OK_CANCEL_OPTION</code>
   * @param messageType an integer specifying the kind of message to display:
   *          <code>ERROR_MESSAGE</code>,
   *          <code>INFORMATION_MESSAGE</code>,
   *          <code>WARNING_MESSAGE</code>,
   *          <code>QUESTION_MESSAGE</code>,
   *                         or <code>PLAIN_MESSAGE</code>
   * @param icon    an icon to display in the dialog that represents
   *                the type of message being displayed
   * @param options an array of objects indicating the possible choices
   *                the user can make; if the objects are components, they
   *                are rendered properly; non-<code>String</code>
   *                objects are rendered using their <code>toString</code>
   *                methods; if this parameter is <code>null</code>,
   *                the options displayed depend on the <code>optionType</code>
   *                parameter
   * @param initialValue the object that represents the default selection
   *                for the dialog; only meaningful if <code>options</code>
   *                is used; can be <code>null</code>
   * @return an integer indicating the option chosen by the user,
   *                or <code>CLOSED_OPTION</code> if the user closed
   *                the dialog
   * @exception HeadlessException
   *              if GraphicsEnvironment.isHeadless returns
   *              true
   * @see java.awt.GraphicsEnvironment#isHeadless
   */
  public static int showOptionDialog(Component parentComponent,
				     Object message, LocaleString title,
				     int optionType, int messageType,
				     Icon icon, Object[] options,
				     Object initialValue) {
    return showOptionDialog( parentComponent,
    			     message,
			     title.toString(),
			     optionType,
			     messageType,
			     icon,
			     options,
			     initialValue);
  }


  /**
   * An OptionDialog with JDialog.
   * @param parentComponent  determines the <code>Frame</code>
   *                         in which the dialog is displayed; if
   *                         <code>null</code>, or if the
   *                         <code>parentComponent</code> has no
   *                         <code>Frame</code>, a
   *                         default <code>Frame</code> is used
   * @param title     the title string for the dialog
   *
   * @exception HeadlessException if GraphicsEnvironment.isHeadless()
   *            returns true.
   *
   * @see java.awt.GraphicsEnvironment#isHeadless
   */
  public JDialog createDialog(Component parentComponent, String title)
  {

    Frame frame = JOptionPane.getFrameForComponent(parentComponent);
    final JDialog dialog = new JDialog(frame, title, true);
    Container contentPane = dialog.getContentPane();

    contentPane.setLayout(new BorderLayout());
    // The registered default font is set on the pane itself before it is copied to its children
    // below.
    setFont(FontUtilities.getRegisteredFont("defaultFont"));
    // Since the JDialog is not taking care of this for us,
    // we must do it ourselves.
    Component[] components = getComponents();
    // Every existing child gets the pane's font, recursively, because the dialog does not pass it
    // down.
    for( int count = 0, len = components.length; count < len; count++ ){
      propagateFont(components[count]);
    }
    contentPane.add(this, BorderLayout.CENTER);

    // Packing must come before positioning so the dialog's final size is known.
    dialog.pack();
    UIUtilities.positionDialog(frame, dialog);

    dialog.addWindowListener(new WindowAdapter() {
                               // Initial focus is set only on the first activation; later
                               // reactivations keep the user's current focus.
                               boolean gotFocus = false;
                               public void windowClosing(WindowEvent we) {
				 // A null value makes showOptionDialog return CLOSED_OPTION.
				 DevOptionPane.this.setValue(null);
			       }
                               public void windowActivated(WindowEvent we) {
				 // Once window gets focus, set initial focus
				 if (!gotFocus) {
				   DevOptionPane.this.selectInitialValue();
				   gotFocus = true;
				 }
                               }
                             });

    this.addPropertyChangeListener(new PropertyChangeListener() {
      public void propertyChange(PropertyChangeEvent evt) {
	// Close the dialog once a value or an input value has been set.
        if (dialog.isVisible() &&
            evt.getSource() == DevOptionPane.this &&
            (evt.getPropertyName().equals(VALUE_PROPERTY) ||
             evt.getPropertyName().equals(INPUT_VALUE_PROPERTY)) ){
	  dialog.setVisible(false);
	  // The dialog is disposed as well as hidden; each show call builds a new one.
	  dialog.dispose();
        }
      }
    });
    return dialog;
  }


  /**
   * The placeholder text is what a pane shows when no message is given.
   */
  public DevOptionPane() {
    this("DevOptionPane message");
  }

  public DevOptionPane(Object message) {
    this(message, PLAIN_MESSAGE);
  }

  public DevOptionPane(Object message, int messageType) {
    this(message, messageType, DEFAULT_OPTION);
  }

  public DevOptionPane(Object message, int messageType, int optionType) {
    this(message, messageType, optionType, null);
  }

  public DevOptionPane(Object message, int messageType, int optionType,
                       Icon icon) {
    this(message, messageType, optionType, icon, null);
  }

  public DevOptionPane(Object message, int messageType, int optionType,
                       Icon icon, Object options[]) {
    this(message, messageType, optionType, icon, options, null);
  }


  public DevOptionPane(Object messageObject, int messageType,
                       int optionType, Icon icon, Object[] options,
                       Object initialValue) {
    super(messageObject, messageType, optionType, icon, options, initialValue);
  }


  public void propagateFont( Component comp ){
    // The font is applied to the component first and then to every descendant, depth first.
    comp.setFont( this.getFont() );
    if( comp instanceof Container ){
      Container container = (Container)comp;
      Component children[] = container.getComponents();
      for( int count = 0, len = children.length; count < len; count++ ){
        propagateFont( children[count] );
      }
    }
  }


  private void adjustPreferredSize(){
    // Grows the preferred size by 5 wide and 2 high; for example, 200 by 80 becomes 205 by 82.
    Dimension prefSize = getPreferredSize();
    prefSize.width += 5;
    prefSize.height += 2;
    setPreferredSize( prefSize );
  }


}
