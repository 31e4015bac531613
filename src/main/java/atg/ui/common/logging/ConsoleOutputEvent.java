package atg.ui.common.logging;

import java.util.EventObject;

/**
 * A console output event.
 */
public class ConsoleOutputEvent extends EventObject {
	
	public static String CLASS_VERSION =
			    "$Id: //product/DAS/version/11.2/Java/atg/ui/common/logging/ConsoleOutputEvent.java#3 $$Change: 1174377 $";

	/** 
	 * Serial Version UID
	 */
	static final long serialVersionUID = 18515392774082737L;

	/**
	 * The time that this event was created.
	 */
	private long timestamp = System.currentTimeMillis ();

	/**
	 * Creates an instance of ConsoleOutputEvent.
	 */
	public ConsoleOutputEvent(Object source) {
		super(source);
	}

	/**
	 * @return the time this event was created.
	 */
	public long getTimestamp() {
		return timestamp;
	}
}
