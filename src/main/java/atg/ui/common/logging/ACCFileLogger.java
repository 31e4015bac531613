package atg.ui.common.logging;

import atg.core.exception.StackTraceUtils;
import atg.core.io.FileUtils;
import atg.ui.common.DevApp;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * This class provides a way to log messages to the acc.log file. By default, the acc.log file is created
 * in the data directory.
 * <BR><BR>
 * Messages can be logged as information, warning, or error messages. Thrown exceptions can also be logged.
 */
public class ACCFileLogger {
	
	public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.2/Java/atg/ui/common/logging/ACCFileLogger.java#3 $$Change: 1174377 $";

	/**
	 * Relative path, so the file and its backup land under the process working directory, not a
	 * fixed location.
	 */
	private static final String ACC_LOGFILE_NAME      = "data/acc.log";
	/**
	 * The backup is overwritten on each open, so only one previous session's log is kept.
	 */
	private static final String ACC_LOGFILE_BACKUP    = ACC_LOGFILE_NAME + ".bak";
	/**
	 * Applied only when the default DateFormat is a SimpleDateFormat; otherwise the locale's
	 * default format is used.
	 */
	private static final String DEFAULT_ACC_FILELOGGER_DATEFORMAT    = "EEE MMM dd HH:mm:ss zzz yyyy";

	/**
	 * Resolved once at class load, so the level labels cannot change while the program runs.
	 */
	private static final String ERROR_MESSAGE   = DevApp.getResourceString( "accFileLoggerErrorMessage"   );
	private static final String WARNING_MESSAGE = DevApp.getResourceString( "accFileLoggerWarningMessage" );
	private static final String INFO_MESSAGE    = DevApp.getResourceString( "accFileLoggerInfoMessage"    );

	private PrintStream mLogStream;

	private String      mTokenSeparator   = "\t";
	private String      mNullObjectReplacement = "---";
	private DateFormat  mDateFormatter;
	/**
	 * Passed straight to StackTraceUtils as the crop limit; -1 means no cropping.
	 */
	private int         mMaxLinesInStackTrace = -1;

	/**
	 * Backup the previous log file. Backs it up to ".bak".
	 */
	public void backupPreviousLog() {
		try{
			// Any IOException, not only a missing file, is swallowed, so a failed backup never
			// stops the log from opening.
			FileUtils.copyFile( ACC_LOGFILE_NAME, ACC_LOGFILE_BACKUP );
		}catch( IOException e ){
			// The log file doesn't exist yet. Just exit out.
		}
	}

	/**
	 * Opens the acc.log file for writing.
	 * If the file is already open for writing, this will do nothing.
	 */
	public synchronized void open() {
		// Every exception is swallowed, so a failed open leaves mLogStream null and later entries
		// are silently skipped.
		try{
			if( mLogStream == null ){
				// The backup must happen before the FileOutputStream is created, because that
				// constructor truncates acc.log.
				backupPreviousLog();
				// Autoflush is off; each entry method flushes explicitly after writing its whole
				// entry.
				mLogStream = new PrintStream( new FileOutputStream( ACC_LOGFILE_NAME ), false );
				// The formatter is created only here, so entries logged before open() are dropped
				// rather than hitting a null formatter.
				mDateFormatter = DateFormat.getInstance();
				if( mDateFormatter instanceof SimpleDateFormat )
					((SimpleDateFormat) mDateFormatter).applyPattern( DEFAULT_ACC_FILELOGGER_DATEFORMAT );
			}
		}catch( Exception e ){
		}
	}

	/**
	 * Closes the acc.log file for writing.
	 */
	public synchronized void close() {
		// Calling close twice, or before open, does nothing; setting the stream to null lets
		// open() start a fresh log afterward.
		if( mLogStream != null ) {
			mLogStream.flush();
			mLogStream.close();
			mLogStream = null;
		}
	}

	/**
	 * Adds an error message to the file.
	 *
	 * @param pOriginator A string describing the originator of the message.
	 * @param pMessage The log message.
	 */
	public void addErrorEntry( String pOriginator, String pMessage ){
		addEntry( ERROR_MESSAGE, pOriginator, pMessage );
	}

	/**
	 * Adds a warning message to the file.
	 *
	 * @param pOriginator A string describing the originator of the message.
	 * @param pMessage The log message.
	 */
	public void addWarningEntry( String pOriginator, String pMessage ){
		addEntry( WARNING_MESSAGE, pOriginator, pMessage );
	}

	/**
	 * Adds an information message to the file.
	 *
	 * @param pOriginator A string describing the originator of the message.
	 * @param pMessage The log message.
	 */
	public void addInfoEntry( String pOriginator, String pMessage ){
		addEntry( INFO_MESSAGE, pOriginator, pMessage );
	}

	/**
	 * Logs an exception to the acc.log file. This will be logged as an error message,
	 * with the message pMessage and the stack trace from the exception.
	 *
	 * @param pMessage A message <em>in addition</em> to the stack trace of the given 
	 * 				   Throwable.
	 * @param pThrowable A Throwable for which a stack trace will be logged.
	 */
	public void logException( String pMessage, Throwable pThrowable ){
		logException( null, pMessage, pThrowable );
	}

	/**
	 * Logs an exception to the acc.log file. This will be logged as an error message,
	 * with the optional message pMessage and the stack trace from the exception.
	 *
	 * @param pOriginator A string describing the originator of the message.
	 * @param pMessage An optional message <em>in addition</em> to the stack
	 * 				   trace of the given Throwable.
	 * @param pThrowable A Throwable for which a stack trace will be logged.
	 */
	public synchronized void logException( String pOriginator, String pMessage, Throwable pThrowable ){
		// Logging before open() or after close() is a no-op, not an error.
		if( mLogStream == null )
			return;

		// Each entry uses the current time, taken under the lock, so timestamps follow file order.
		String timestamp = mDateFormatter.format( new Date( System.currentTimeMillis() ) );
		String trace = generateCroppedStackTrace( pThrowable );

		mLogStream.print( ERROR_MESSAGE );
		mLogStream.print( getTokenSeparator() );
		mLogStream.print( timestamp );
		mLogStream.print( getTokenSeparator() );
		// Only the originator gets the null placeholder; a null message prints as "null".
		mLogStream.print( pOriginator == null ? getNullObjectReplacement() : pOriginator );
		mLogStream.print( getTokenSeparator() );
		mLogStream.print( pMessage );
		mLogStream.println();
		// The trace line starts with the separator so it is indented under its header; with the
		// default tab the entry looks like "ERROR\tTIME\tORIG\tMSG" followed by "\tTRACE".
		mLogStream.print( getTokenSeparator() );
		// A null Throwable gives a null trace, which prints as "null".
		mLogStream.print( trace );
		mLogStream.println();

		mLogStream.flush();
	}

	/**
	 * Adds an entry with the specified message type (which can be anything, although
	 * there are usually helper functions to log information, warnings, and errors).
	 *
	 * @param pMessageType A descriptive message type, which can be anything.
	 * @param pOriginator A string describing the originator of the message.
	 * @param pMessage The log message.
	 */
	public synchronized void addEntry( String pMessageType, String pOriginator, String pMessage ){

		// As in logException, nothing is written while the log is closed.
		if( mLogStream == null )
			return;

		String timestamp = mDateFormatter.format( new Date( System.currentTimeMillis() ) );

		mLogStream.print( pMessageType );
		mLogStream.print( getTokenSeparator() );
		mLogStream.print( timestamp );
		mLogStream.print( getTokenSeparator() );
		mLogStream.print( pOriginator == null ? getNullObjectReplacement() : pOriginator );
		mLogStream.print( getTokenSeparator() );
		mLogStream.print( pMessage );
		mLogStream.println();
		// Flushing per entry keeps the file complete even if the process exits without close().
		mLogStream.flush();
	}

	/**
	 * Specifies the token separator, which will be placed between the parts of 
	 * the log message and placed in front of the stack trace.
	 *
	 * @param pTokenSeperator The token separator for the message, such as a tab or newline character.
	 */
	public void setTokenSeparator( String pTokenSeperator ){
		mTokenSeparator = pTokenSeperator;
	}

	/**
	 * Returns the token separator, which will be placed between the parts of 
	 * the log message and placed in front of the stack trace.
	 *
	 * @return The token separator.
	 */
	public String getTokenSeparator(){
		return mTokenSeparator;
	}

	/**
	 * Specifies a substitution for null entries for the originator and other
	 * fields.
	 */
	public void setNullObjectReplacement( String pNullObjectReplacement ){
		mNullObjectReplacement = pNullObjectReplacement;
	}

	/**
	 * Returns the placeholder for null objects put in the log file for
	 * the originator or other fields.
	 *
	 * @return The substitution for null objects in the logged messages.
	 */
	public String getNullObjectReplacement(){
		return mNullObjectReplacement;
	}

	/**
	 * Specifies the maximum number of lines printed out for a stack trace.
	 * By default, the maximum number of lines is set to -1, which tells the
	 * ACCFileLogger to never crop the stack trace.
	 *
	 * @param pMaxLines The maximum number of lines printed out for a stack trace.
	 * 		  It is -1 by default which shows the whole stack trace.
	 */
	public void setMaxLinesInStackTrace( int pMaxLines ){
		mMaxLinesInStackTrace = pMaxLines;
	}
	/**
	 * Returns the maximum number of lines printed out for a stack trace.
	 * By default, the maximum number of lines is set to -1, which tells the
	 * ACCFileLogger to never crop the stack trace.
	 *
	 * @return The maximum number of lines printed out for a stack trace.
	 * 		   It is -1 by default which means it is unlimited.
	 */
	public int getMaxLinesInStackTrace(){
		return mMaxLinesInStackTrace;
	}

	/**
	 * Generates a cropped stack trace, based on the maximum allowable number
	 * of lines in the stack trace.
	 *
	 * @param pThrowable A Throwable for which a stack trace will be cropped.
	 */
	public String generateCroppedStackTrace( Throwable pThrowable ){

		// A null Throwable yields null rather than an empty string.
		if( pThrowable == null )
			return null;

		StringBuffer croppedTrace = new StringBuffer();
		// The final argument 0 and the crop semantics belong to StackTraceUtils; this method only
		// forwards the configured maximum.
		StackTraceUtils.buildCroppedStackTrace( pThrowable, croppedTrace, getMaxLinesInStackTrace(), 0 );

		return croppedTrace.toString();
	}

}
