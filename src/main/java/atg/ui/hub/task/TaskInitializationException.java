package atg.ui.hub.task;

import atg.ui.common.DevApp;

import java.util.Vector;

//-----------------------------------------------------------------------------

/**
 * This TaskInitializationException class should be thrown by any method
 * that performs Task initialization, as well as any method that creates
 * and throws other exceptions during initialization.
 *
 */

public class TaskInitializationException extends Exception
{
  //-------------------------------------
  /**
   * A <code>String</code> representation of this class version identifier.
   */
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.2/Java/atg/ui/hub/task/TaskInitializationException.java#3 $$Change: 1174377 $";

  //-------------------------------------
  /**
   * Localized description of a task initialization failure.
   */

  public static String DESCRIPTION =
    DevApp.getResourceString("taskInitializationFailureDescription");

  //-------------------------------------
  // member variables
  //-------------------------------------
  /**
   * The java.lang.String message element used to contain an exception
   * message, if relevant.
   */

  String mMessage;

  //-------------------------------------
  /**
   * The java.util.Vector element used to contain individual exception
   * messages, if appropriate.
   */

  Vector mMessages;

  //-------------------------------------
  // constructor
  //-------------------------------------
  /**
   * Constructs a TaskInitializationException with a String argument.
   *
   * @param pMessage A java.lang.String object containing an exception message.
   */

  public TaskInitializationException(String pMessage)
  {
    // this constructor does not specify mMessages
    mMessage = pMessage;
  }

  //-------------------------------------
  /**
   * Constructs a TaskInitializationException with a Vector argument.
   *
   * @param pMessages A java.util.Vector object containing exception
   *                  messages.
   */

  public TaskInitializationException(Vector pMessages)
  {
    // The Vector form passes the shared localized DESCRIPTION to the superclass, but getMessage()
    // is overridden to return mMessage, which stays null here; callers read the details through
    // getMessages() or toString().
    super(DESCRIPTION);
    mMessages = pMessages;
  }

  //-------------------------------------
  // public methods
  //-------------------------------------
  /**
   * Returns the individual exception messages as a Vector.
   *
   */

  public Vector getMessages()
  {
    // This returns the caller's Vector itself, so later changes to it by the thrower show up here.
    // It is null for exceptions built from a single String.
    return mMessages;
  }

  //-------------------------------------
  /**
   * Returns this exception message as a java.lang.String.
   *
   */

  public String getMessage()
  {
    // This overrides Throwable.getMessage, so the text handed to super() in the Vector constructor
    // is never returned. For the Vector form this is null, which initTasks then stores as one of
    // its collected errors.
    return mMessage;
  }

  //-------------------------------------
  /**
   * Returns this exception message as a java.lang.String.
   *
   */

  public String toString()
  {
    // The String message comes first, then each Vector entry on its own line with three spaces of
    // indent. For example, "a" plus entries ["x","y"] gives "a\n   x\n   y". With neither set, the
    // result is "".
    String message = "";
    String taskString;

    if (mMessage != null)
      message += mMessage;

    if (mMessages != null)
    {
      for (int i = 0; i < mMessages.size(); i++)
      {
        taskString = (String)mMessages.elementAt(i);
        // The length check is always true, so empty strings still add an indented blank line. Each
        // non-null entry must be a String or the cast above throws ClassCastException.
        if (taskString != null && taskString.length() >= 0)
          message += "\n   " + taskString;
      }
    }
    return message;
  }
}
