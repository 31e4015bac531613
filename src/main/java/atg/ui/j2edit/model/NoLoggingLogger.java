/*
 * Implements ApplicationLogging so that every method does nothing: each isLogging query returns
 * false, each setter ignores its flag, and each log call drops its message and throwable. Callers
 * that test a level before logging skip their output, and callers that log directly get no output.
 */
package atg.ui.j2edit.model;

import atg.nucleus.logging.ApplicationLogging;

//--------------------------------------------------------------------------------
/**
  * A logger which logs nothing.
  */
class NoLoggingLogger
  implements ApplicationLogging
{
  /** Class version string. */
  public static String CLASS_VERSION =
      "$Id: //product/DAS/version/11.2/Java/atg/ui/j2edit/model/NoLoggingLogger.java#3 $$Change: 1174377 $";

  //------------------------------------------------------------------------------

  public boolean isLoggingInfo(){
    return false;
  }

  /**
   * The flag is ignored, so after setLoggingInfo(true) isLoggingInfo still returns false; the
   * other setters behave the same way.
   */
  public void setLoggingInfo(boolean pLogging){
    return;
  }

  public boolean isLoggingWarning(){
    return false;
  }

  public void setLoggingWarning(boolean pLogging){
    return;
  }
  public boolean isLoggingError(){
    return false;
  }

  public void setLoggingError(boolean pLogging){
    return;
  }

  public boolean isLoggingDebug(){
    return false;
  }
  
  public void setLoggingDebug(boolean pLogging) {
    return;
  }
  
  /**
   * The argument is never read, so a null message or throwable is accepted here and in the other
   * log methods.
   */
  public void logInfo(String pMessage){
    return;
  }

  public void logInfo(Throwable pThrowable){
    return;
  }

  public void logInfo(String pMessage, Throwable pThrowable){
    return;
  }

  public void logError(String pError){
    return;
  }

  public void logError(Throwable pThrowable){
    return;
  }

  public void logError(String pMessage, Throwable pThrowable){
    return;
  }

  public void logDebug(String pDebug) {
    return;
  }
  
  public void logDebug(Throwable pThrowable)  {
    return;
  }

  public void logDebug(String pMessage, Throwable pThrowable)  {
    return;
  }

  public void logWarning(String pDebug) {
    return;
  }
  
  public void logWarning(Throwable pThrowable)  {
    return;
  }

  public void logWarning(String pMessage, Throwable pThrowable)  {
    return;
  }

}
