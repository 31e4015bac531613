package atg.ui.common.logging;

import java.util.EventListener;

/**
 * An interface for console listeners.
 */
public interface ConsoleOutputListener extends EventListener {
	
	public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.2/Java/atg/ui/common/logging/ConsoleOutputListener.java#3 $$Change: 1174377 $";

	/**
	 * Handle an output event to a console.
	 */
	void consoleOutput(ConsoleOutputEvent event);
}
