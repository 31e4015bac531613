package atg.ui.common.logging;

import atg.ui.common.DevTextArea;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.Vector;

/**
 * This is the console in which output to stderr is written.
 */
public class Console extends DevTextArea {
	
	public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.2/Java/atg/ui/common/logging/Console.java#3 $$Change: 1174377 $";

	private PrintStream mStream;

	/**
	 * Creates the Console component.
	 */
	public Console() {

		// Disabled so the user cannot edit the text; the disabled colour is reset to the normal
		// foreground so the text stays readable.
		setEnabled(false);
		setDisabledTextColor(getForeground());
		setFont("defaultFont");

		// Autoflush PrintStream over a buffer: println pushes text to filter() in chunks, so one
		// chunk may hold several lines or only part of one.
		mStream = new PrintStream(new BufferedOutputStream(new ConsoleStream()), true);
	}

	/**
	 * Created lazily, only when the first listener is added.
	 */
	private java.util.Vector listeners;

	/**
	 * Add a console listener which will be notified when stderr is output.
	 */
	public synchronized void addConsoleOutputListener(ConsoleOutputListener newListener) {
		if(listeners == null)
			listeners = new Vector();
		listeners.addElement(newListener);
	}

	/**
	 * Remove a console listener.
	 */
	public synchronized void removeConsoleOutputListener(ConsoleOutputListener oldListener) {
		if(listeners != null)
			listeners.removeElement(oldListener);
	}

	/**
	 * Notify all console listeners that the console has output to stderr.
	 */
	public synchronized void fireConsoleOutputEvent() {
		if(listeners !=null )	{
			Vector targets = (Vector)listeners.clone();
			int count = targets.size();

			ConsoleOutputEvent event = new ConsoleOutputEvent(this);

			// Uses a copy of the listeners taken before the loop; listener callbacks run while this
			// console's lock is held.
			for (int i = 0; i < count; i++) {
				ConsoleOutputListener listener = (ConsoleOutputListener)targets.elementAt(i);
				listener.consoleOutput(event);
			}
		}
	}

	// Filter output. These states help filter out messages like the following:
	// Exception occurred during event dispatching:
	// java.awt.IllegalComponentStateException: component must be showing on the screen to determine its location
	//  at java.awt.Component.getLocationOnScreen(Component.java)
	//  at java.awt.Component.getLocationOnScreen(Component.java:2224)
	//  at javax.swing.SwingUtilities.convertPointToScreen(SwingUtilities.java:898)
	//  at javax.swing.JPopupMenu$MenuKeyboardHelper.setCurrentManagingPopup(JPopupMenu.java)
	static final int FILTER_STATE_UNFILTERED     = 0;
	static final int FILTER_STATE_HAVE_EXCEPTION = 1;
	static final int FILTER_STATE_CHECK_STACK    = 2;
	static final int FILTER_STATE_FILTERING      = 3;
	static final int FILTER_STATE_NEWLINES       = 4;

	// The filtering state.
	private int filterState = FILTER_STATE_UNFILTERED;

	// Saved text
	private StringBuffer filteredText = new StringBuffer();


	/**
	 * Adds text to buffer. The text will not necessarily be appended
	 * to the view, because we have to see if the text complete enough to pass
	 * filtering.
	 */
	private void buffer(String text) {
		filteredText.append(text);
	}

	/**
	 * Clears the text buffer.
	 */
	private void clear() {
		filteredText.setLength(0);
	}

	/**
	 * Appends the buffered text to our text area.
	 */
	private void flush() {
		append(filteredText.toString());
		filteredText.setLength(0);
	}

	/**
	 * Does the filtering.
	 */
	private void filter(String text) {

		// Only a chunk that is exactly a line terminator counts as a newline; the filter relies on
		// the PrintStream writing the line text and its terminator as separate chunks.
		boolean isNewLine = text.equals("\n") || text.equals("\r\n") || text.equals("\r");

		switch (filterState) {

		case FILTER_STATE_HAVE_EXCEPTION:

			if ( isNewLine ){
				buffer(text);
				return;
			}

			// Known harmless Swing/AWT exceptions: drop the buffered header and enter the state
			// that skips the stack lines.
			if (text.startsWith("java.lang.ClassCastException: java.awt.AWTEventMulticaster")         ||
						text.startsWith("java.awt.IllegalComponentStateException:")                          ||
						text.startsWith("javax.swing.text.StateInvariantError: LabelView may not span paragraphs") ) {
				filterState = FILTER_STATE_FILTERING;
				clear();
				return;
			}

			// Other ClassCastExceptions are held until the first stack frame shows whether they
			// came from the event multicaster.
			if (text.startsWith("java.lang.ClassCastException")) {
				filterState = FILTER_STATE_CHECK_STACK;
				buffer(text);
				return;
			}

			// If we got here, it's an exception that we're not going to filter,
			// so flush the buffered text and append this text.
			filterState = FILTER_STATE_UNFILTERED;
			// The held header is appended without notifying listeners; the current text then falls
			// through and triggers the single event.
			flush();
			break;

		case FILTER_STATE_CHECK_STACK:

			if ( isNewLine ){
				buffer(text);
				return;
			}

			if (text.startsWith("\tat java.awt.EventQueue$EventQueueMulticaster")) {
				filterState = FILTER_STATE_FILTERING;
				clear();
				return;
			}

			// If we got here, it's an exception that we're not going to filter,
			// so flush the buffered text and append this text.
			filterState = FILTER_STATE_UNFILTERED;
			flush();
			break;

		// Swallows newlines and "\tat " frames; the first other chunk ends filtering and is
		// reprocessed as unfiltered text.
		case FILTER_STATE_FILTERING:

			if ( isNewLine )
				return;

			if (text.startsWith("\tat "))
				return;

			filterState = FILTER_STATE_UNFILTERED;
			// One level of recursion at most, since the state is already UNFILTERED.
			filter(text);	// Recursion!
			return;

		case FILTER_STATE_NEWLINES:

			if ( isNewLine )
				return;

			filterState = FILTER_STATE_UNFILTERED;
			filter(text);	// Recursion!
			return;

		case FILTER_STATE_UNFILTERED:

			if (text.startsWith("Exception occurred during event dispatching:")) {
				buffer(text);
				filterState = FILTER_STATE_HAVE_EXCEPTION;
				return;
			}

			// The message itself is dropped, and the newlines that follow are swallowed by the
			// NEWLINES state.
			if (text.startsWith("Received a mouse event from a non-showing Component")) {
				filterState = FILTER_STATE_NEWLINES;
				return;
			}

			break;	// Pass text to the end of this method.

		default:
			break;
		}

		// Listeners are notified only for text that reaches the view, not for buffered or dropped
		// text.
		append(text);
		fireConsoleOutputEvent();
	}

	/**
	 * Returns the console's PrintStream.
	 */
	public PrintStream getPrintStream() {
		return mStream;
	}

	/**
	 * A custom OutputStream which takes all input written to it and prints
	 * it to the Console.
	 */
	class ConsoleStream extends OutputStream {

		public void write(int i) throws IOException {
			// Treats the single byte as one char, so a multi-byte character written byte by byte
			// is split.
			char[] cArray = { (char)i };
			filter(new String(cArray));
		}

		public void write(byte[] bArray) throws IOException {
			// Decoded with the platform default charset.
			filter(new String(bArray));
		}

		public void write(byte[] bArray, int off, int len) throws IOException {
			filter(new String(bArray, off, len));
		}

		public void flush() throws IOException { }

		/**
		 * Ignoring close lets a caller close the stderr stream without breaking the console.
		 */
		public void close() throws IOException {
			// ConsoleStream.close() is ignored since we don't want anything other
			// than ourselves to be able to close our PrintStream.
		}
	}
}
