package atg.ui.component.model;

import atg.ui.common.model.ProjectModel;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;
import java.io.Serializable;
import java.io.StringReader;

/**
 * A transferable used for copy/paste between component tables or
 * the component tree.
 * <p>
 * Strings are used when copying out to a text buffer, e.g. text areas
 * (copying out a component name).
 */
public class
ComponentSelection
  implements Transferable, Serializable
{
  //--------------------------------------------------------------------------
  // class members

  static final long serialVersionUID = -197733525447176537L;

  /**
   * The version of this class
   */

  public static String CLASS_VERSION = 
    "$Id: //product/DAS/version/11.2/Java/atg/ui/component/model/ComponentSelection.java#3 $$Change: 1174377 $";

  /**
   * A flavor used for copy/paste
   */

  public static final DataFlavor componentSelectionFlavor = 
    new DataFlavor(ComponentSelection.class, "Dynamo Components");

  //--------------------------------------------------------------------------
  // member fields

  /**
   * The array of flavors we support
   */

  DataFlavor flavors[] = { DataFlavor.stringFlavor,
                           DataFlavor.plainTextFlavor,
                           componentSelectionFlavor
                         };

  /**
   * The array of components we have
   */

  ComponentTreeObject[] mComponents;

  /**
   * Whether the components are currently escrowed
   */

  boolean mEscrowed;

  /**
   * The current model we're associated with
   */

  transient ProjectModel mModel;

  //--------------------------------------------------------------------------
  // constants

  static final int STRING = 0;
  /**
   * These indexes must match the order of the flavors array; reordering one without the other
   * makes getTransferData return the wrong kind.
   */
  static final int PLAIN_TEXT = 1;
  static final int COMPONENT_SELECTION = 2;

  //--------------------------------------------------------------------
  // constructors

  /**
   * Construct a component selection for the given components.
   * @param  pModel                   The project model the components belong to
   * @param  pComponents              The selected components
   * @param  pEscrowed                Whether objects are being escrowed or not.
   **/

  public ComponentSelection(ProjectModel pModel, 
                            ComponentTreeObject[] pComponents,
                            boolean pEscrowed) {
    mModel = pModel;
    mComponents  = pComponents;

    // if the escrow flag is true, set the escrow state
    // on each component
    mEscrowed = pEscrowed;
    // Escrow is applied on the server for every component when the selection is made, not when it
    // is pasted.
    if (mEscrowed)
      setEscrowed(true);
  }

  //-------------------------------------------------------------------------
  // access method implementation

  /**
   * Return an array of DataFlavors we support; we support
   * stringFlavor, plainTextFlavor and componentSelectionFlavor
   * @return a DataFlavor array
   */

  public synchronized DataFlavor[] 
  getTransferDataFlavors() {
    // The array itself is returned, so a caller that changes it also changes what this selection
    // supports.
    return flavors;
  }

  /**
   * Checks whether a particular flavor is supported.
   * This method returns true for each of the flavors returned by
   * getTransferDataFlavors.
   * @param  flavor  A DataFlavor to check
   * @return true if the flavor is supported, else false
   */

  public boolean 
  isDataFlavorSupported(DataFlavor flavor) {
    for(int i=0; i < flavors.length; i++)
      if (flavor.equals(flavors[i]))
        return true;
    return false;
  }

  /**
   * Returns the selection in the requested flavor
   * @param flavor The Dataflavor 
   * @return A string, a reader over the string, or this selection
   */

  public synchronized Object 
  getTransferData(DataFlavor flavor) 
      throws UnsupportedFlavorException, IOException {
      if (flavor.equals(flavors[STRING]))
        return toString();
      if (flavor.equals(flavors[PLAIN_TEXT]))
        return new StringReader(toString());
      // Returns the selection itself, so the receiver sees the same component array and escrow
      // state.
      if (flavor.equals(flavors[COMPONENT_SELECTION]))
        return this;
      throw new UnsupportedFlavorException(flavor);
  }

  /**
   * Return the selected components
   */

  public ComponentTreeObject[] 
  getComponents() {
    return mComponents;
  }

  public boolean 
  isEscrowed() {
    return mEscrowed;
  }

  public void 
  releaseFromEscrow() {
    // Guarded so the server is told only once, even if release is called repeatedly.
    if (mEscrowed) {
      setEscrowed(false);
      mEscrowed = false;
    }
  }

  //-------------------------------------------------------------------------
  // other methods

  /**
   * Convert the selection to a string by iterating
   * over the components and appending the pathname string.
   *
   * @return The string representation of the component list
   */

  public String
  toString() {
    // Paths are joined by ',' with no spaces, e.g. "/a/b,/a/c"; an empty component array gives an
    // empty string.
    StringBuffer sb = new StringBuffer();
    for (int i = 0; i < mComponents.length; i++) {
      if (i > 0) 
        sb.append(',');
      sb.append(mComponents[i].getPathname());
    }
    return sb.toString();
  }

  /**
   * Set all the component being transferred to have an escrowed value
   * of pEscrowed
   * @param pEscrowed
   */

  void
  setEscrowed(boolean pEscrowed) {
    for (int i = 0; i < mComponents.length; i++) {
      // mModel is transient, so after deserialization it is null and this call would throw; escrow
      // changes only work on the instance created with a model.
      mModel.getComponentClient().setEscrowed(mComponents[i].getPathname(),
                                                     pEscrowed);
    }
  }

}
