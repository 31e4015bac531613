package atg.ui.common.registry;

import java.util.ArrayList;
import java.util.List;

/**
 * An instance of this class is passed with the
 * RegistryItemChangeListener.doItemChangePrepare() method.  The structure
 * of a RegistryItemChangeRequest instance allows a RegistryItemChangeListener
 * to modify or cancel a change or get information about a change taking place.
 */
public class RegistryItemChangeRequest {

  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/common/registry/RegistryItemChangeRequest.java#3 $$Change: 1174377 $";

  ///////////////////////////////////////////////////////////////////////////
  // Instance Data
  ///////////////////////////////////////////////////////////////////////////

  // True if the requested change may go ahead.
  boolean mChangeAllowed = true;

  // List of errors.
  List<String> mOperationErrors = null;

  // Original source path for the requested operation.
  String mOriginalSourcePath = null;

  // Original target path for the requested operation.
  String mOriginalTargetPath = null;

  // Current source path for the requested operation.
  String mCurrentSourcePath = null;


  ///////////////////////////////////////////////////////////////////////////
  // Constructors
  ///////////////////////////////////////////////////////////////////////////
  public RegistryItemChangeRequest(String pOriginalSourcePath) {
    mOriginalSourcePath = pOriginalSourcePath;
    // The current path starts equal to the original one, so a listener that never redirects leaves
    // both getters returning the same value.
    mCurrentSourcePath = pOriginalSourcePath;
  }

  public RegistryItemChangeRequest(String pOriginalSourcePath, String pOriginalTargetPath) {
    this(pOriginalSourcePath);
    // Chains to the one-argument constructor so the current source path is seeded before the
    // target is stored.
    mOriginalTargetPath = pOriginalTargetPath;
  }

  ///////////////////////////////////////////////////////////////////////////
  // Public Methods
  ///////////////////////////////////////////////////////////////////////////

  /**
   * Sets/unsets the flag indicating that the user (or some other entity)
   * wishes to cancel the operation described in this request.
   */
  public void setChangeAllowed(boolean pChangeAllowed) {
    mChangeAllowed = pChangeAllowed;
  }

  /**
   * Returns true if the change represented by this request may continue.
   * Normally this method would be called by the RegistryClient to find out
   * if it should proceed with the request.
   * @return true if the change may happen, false if it is disallowed.
   */
  public boolean isChangeAllowed() {
    return mChangeAllowed;
  }

  /**
  * Gets the original source pathname for the change requested.
  */
  public String getOriginalSourcePath() {
    return mOriginalSourcePath;
  }

  /**
  * Gets the original target pathname for the change requested.
  */
  public String getOriginalTargetPath() {
    return mOriginalTargetPath;
  }

  /**
   * Sets the current source pathname for the change.  The caller
   * may want to redirect the request to a different object.
   */
  public void setCurrentSourcePath(String pCurrentSourcePath) {
    mCurrentSourcePath = pCurrentSourcePath;
  }

  /**
  * Gets the current source pathname for the change requested.
  * This may be different from the actual source if a change has
  * redirected the source to another object.
  */
  public String getCurrentSourcePath() {
    return mCurrentSourcePath;
  }

  /**
   * Adds an error encountered while evaluating a possible operation
   * to this request.  This allows more detailed error messages to
   * be presented to the user.
   */
  public void addError(String pError) {
    if (mOperationErrors == null) {
      // The list is created lazily on the first error, so a request with no errors keeps a null
      // list.
      mOperationErrors = new ArrayList<String>(3);
    }
    mOperationErrors.add(pError);
  }

  /**
   * Returns true if this change request has any errors that
   * would prevent it from continuing.
   */
  public boolean hasErrors() {
    // Guards against the null list left when no error was ever added.
    return (mOperationErrors != null && mOperationErrors.size() > 0);
  }

  /**
   * Gets the first error message added.
   */
  public String getFirstError() {
    // Returns null rather than throwing when no error has been added.
    return (mOperationErrors == null || mOperationErrors.size() == 0)?
        (String)null :
        mOperationErrors.get(0);
  }

  /**
   * Gets all of the errors as String(s).
   */
  public List<String> getErrors() {
    // May return null when no error was added; the live list is returned, so callers see and can
    // change later additions.
    return mOperationErrors;
  }

  /**
   * Creates a combined single error string, one line per error.
   * Returns null if there are no errors.
   */
  public String createErrorString() {
    if (!hasErrors()) {
      return null;
    }
    StringBuilder sb = new StringBuilder();
    for (String error : mOperationErrors) {
      // Each error starts on a new, tab-indented line with a leading dash, so two errors "a" and
      // "b" give "\n\t- a\n\t- b".
      sb.append("\n\t");
      sb.append("- ");
      sb.append(error);
    }
    return sb.toString();
  }
}
