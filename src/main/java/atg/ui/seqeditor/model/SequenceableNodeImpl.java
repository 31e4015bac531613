package atg.ui.seqeditor.model;

import atg.ui.seqeditor.common.SequenceEditorResources;
import atg.ui.seqeditor.editor.SequenceEditor;

import java.util.Collection;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.undo.UndoableEdit;

/**
 * This is the default node. It performs no repair and no node-specific validation, and its
 * validate method is final so that subclasses supply rules only through doValidate.
 */
public class SequenceableNodeImpl
extends DefaultMutableTreeNode
implements SequenceableNode
{
  /**
   * Packaged-up class version ID.
   */
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/seqeditor/model/SequenceableNodeImpl.java#3 $$Change: 1174377 $";

  /**
   * ID of this node.
   */
  private String mId;

  /**
   * Name used to display this node within the sequence editor.
   */
  private String mDisplayName;

  /**
   * Label of this node in string form.
   */
  private String mLabelString;

  /**
   * Instance variable for holding the Icon used to denote this type of
   * activity.
   */
  private Icon mIcon;

  /**
   * Instance variable for holding the birth event for this node.
   */
  private UndoableEdit mBirth;

  /**
   * Instance variable for holding the information resulting from the
   * most recent validation pass during traversal of the tree in which
   * this node is rooted.
   *
   * @see #getTraversalInfo
   */
  private TraversalInfo mTraversalInfo;

  /**
   * Instance variable for holding the traversal status of the this
   * node prior to the current validation pass.
   *
   * @see #getPreTraversalStatus
   */
  private int mPreTraversalStatus = TraversalInfo.STATUS_NORMAL;

  /**
   * Holds null when the last validation found no problems, and never an empty collection set by
   * validate itself.
   */
  private Collection mValidationExceptions;

  /**
   * Instance variable for holding whether this node is editable (can
   * be changed).
   */
  private boolean mEditable = true;

  /**
   * Instance variable for holding whether this node is enabled.
   */
  private boolean mEnabled;

  public SequenceableNodeImpl()
  {
    super();
  }

  //======================================================================
  // Methods.
  //======================================================================

  /**
   * Set the id-value of this particular node.
   *
   * @param pId id-value of this node
   */
  public void setId(String pId)
  {
    mId = pId;
  }

  /**
   * Retrieve the id-value of this particular node.
   *
   * @return id-value of this node
   */
  public String getId()
  {
    return mId;
  }

  /**
    * Set the name to use when displaying this node.
    * @param pDisplayName the name to display
    */
  public void setDisplayName(String pDisplayName)
  {
    mDisplayName = pDisplayName;
  }

  /**
    * Get the name to use when displaying this node.
    */
  public String getDisplayName()
  {
    return mDisplayName;
  }

  public void setLabelString(String pLabelString)
  {
    mLabelString = pLabelString;
  }

  public String getLabelString()
  {
    return mLabelString;
  }

  public boolean shouldLabel()
  {
    return false;
  }
  /**
    * Set the icon to use when displaying this node.
    * @param pIcon the icon to use
    */
  public void setIcon(Icon pIcon)
  {
    mIcon = pIcon;
  }

  /**
    * Get the icon to use when displaying this node.
    */
  public Icon getIcon()
  {
    return mIcon;
  }

  /**
    * Set the birth event for this node.
    *
    * @param pBirth birth event.  Must be an UndoableEdit.
    */
  public void setBirth(UndoableEdit pBirth)
  {
    mBirth = pBirth;
  }

  /**
    * Get the birth event for this node.
    *
    * @return birth event; an UndoableEdit.
    */
  public UndoableEdit getBirth()
  {
    return mBirth;
  }

  /**
   * If this node has been validated, retrieve the traversal
   * information resulting from its most recent validation.
   *
   * @return traversal information associated with this node's
   *        traversal pass
   */
  public TraversalInfo getTraversalInfo()
  {
    return mTraversalInfo;
  }

  /**
   * Set the traversal information associated with this node.
   *
   * @param pTraversalInfo traversal information associated with this
   *        node's traversal pass
   */
  private void setTraversalInfo(TraversalInfo pTraversalInfo)
  {
    mTraversalInfo = pTraversalInfo;
  }

  /**
   * Return the status information associated with this node prior to
   * the current traversal pass.  This status differs from that of
   * <code>getTraversalInfo().getStatus()</code> in that
   * <code>TraversalInfo.STATUS_UNREACHABLE</code> status may be
   * reported, indicating that the traversal was halted before it
   * reached this node.
   *
   * @return node's pre-traversal status as of the most recent
   *        validation pass
   */
  public int getPreTraversalStatus()
  {
    return mPreTraversalStatus;
  }

  /**
   * Return any exceptions found for this node during validation.
   *
   * @return collection of exceptions found during the most recent
   *        validation pass, or <code>null</code> if there were none
   */
  public Collection getValidationExceptions()
  {
    return mValidationExceptions;
  }

  /**
   * Set the exceptions found by the most recent validation pass.
   *
   * @param pValidationExceptions exceptions found, or
   *        <code>null</code> if there were none
   */
  private void setValidationExceptions(Collection pValidationExceptions)
  {
    mValidationExceptions = pValidationExceptions;
  }

  /**
   * Set whether this node is editable.
   *
   * @param pEditable if <code>true</code> then this node is editable
   */
  public void setEditable(boolean pEditable)
  {
    mEditable = pEditable;
  }

  /**
   * Whether this node is editable.
   */
  public boolean isEditable()
  {
    return mEditable;
  }

  public void setEnabled(boolean pEnabled)
  {
    mEnabled = pEnabled;
  }

  public boolean isEnabled()
  {
    return mEnabled;
  }

  /**
    * Whether this node is invalid.
    * @return <code>true</code> if this node is invalid,
    *         <code>false</code> otherwise.
    */
  public boolean isInvalid()
  {
    // Throws NullPointerException if the node has never been validated and has no traversal info.
    return getTraversalInfo().isInvalid();
  }

  /**
   * Does nothing by default.
   */
  public void markAsDuplicate()
  {
  }

   /**
    * Copies this node and all its descendants.
    */
  public SequenceableNode deepCopy()
  {
    // Create a new node.
    SequenceableNodeImpl result = (SequenceableNodeImpl) clone();

    // Clear the identification of the copy.
    result.setId(null);

    // Reset birth and validation exceptions.
    result.setBirth(null);
    // A copy starts with no id, no birth edit and no exceptions, so it is not mistaken for the
    // original in undo or in error reporting.
    result.setValidationExceptions(null);

    // Copy the contents of the traversal info for the host node.
    if (mTraversalInfo != null)
    {
      // The traversal info is cloned so that validating the copy later cannot change the
      // original's cached state.
      result.setTraversalInfo(mTraversalInfo.createClone());
    }

    // Copy all the children recursively over and add them to the new node.
    for (int i=0; i < getChildCount(); i++)
    {
      // Children are copied recursively, because clone() from DefaultMutableTreeNode leaves the
      // copy with no children and no parent.
      result.add(((SequenceableNode) getChildAt(i)).deepCopy());
    }

    return result;
  }
  //----------------------------------------------------------------------

  /**
   * Default implementation simply does nothing to the tree and returns
   * <code>null</code>.
   *
   * @param pEditor <code>SequenceEditor</code> acting as interface to the
   *        sequence data model
   * @param pCommandName name of the command to be shown in the undo GUI
   * @return <code>null</code>, since no action is necessary
   */
  public UndoableEdit repair(SequenceEditor pEditor, String pCommandName)
  {
    return null;
  }

  /**
   * Insert one or more nodes contained in an array as children under
   * this node at the specified index.
   *
   * @param pNodes nodes to be added
   * @param pIndex location where the nodes are to be inserted
   * @param pEditor <code>SequenceEditor</code> acting as interface to the
   *        sequence data model
   * @param pCommandName name of the command to be shown in the undo GUI
   * @param pSelect if <code>true</code>, the newly added nodes are selected
   * @return <code>UndoableEdit</code> whose <code>redo()</code> and
   *         <code>undo()</code> methods operate on the sequence model
   *        to add and remove the new nodes respectively
   */
  public UndoableEdit add(SequenceableNode[] pNodes, int pIndex,
			  SequenceEditor pEditor, String pCommandName,
			  boolean pSelect)
  {
    // The editor performs the insertion and builds the undo edit. Selection is not part of that
    // edit.
    UndoableEdit undo = pEditor.insertNodes(pNodes, this, pIndex, pCommandName);

    if (pSelect)
    {
      pEditor.selectNodes(pNodes);
    }

    return undo;
  }
  //----------------------------------------------------------------------

  /**
   * Validate the contents of the node caching any problems
   * encountered with the contents of the node.
   * <p>
   * Subclasses implement <code>doValidate</code> to obtain the
   * validation information for the node.  A node reached after the
   * traversal was halted is marked unreachable, and a node with
   * exceptions marks the traversal info invalid.
   *
   * @param pTraversalInfo information from the node's parent's
   *        validation
   */
  public final void validate(TraversalInfo pTraversalInfo)
  {
    // Store the previous state for later comparison.
    mPreTraversalStatus = pTraversalInfo.getStatus();

    // If the traversal was halted before this node, this node is
    // unreachable.
    if (mPreTraversalStatus == TraversalInfo.STATUS_HALTED)
    {
      // A node reached after a halt is reported as unreachable rather than halted.
      mPreTraversalStatus = TraversalInfo.STATUS_UNREACHABLE;
    }

    // Cache the incoming traversal information for use when handling
      // any node-specific implementations.
    mTraversalInfo = pTraversalInfo;

    // Run validation, & store any exceptions thrown.
    mValidationExceptions = doValidate(pTraversalInfo);

    // If the node is unreachable, replace the exceptions with one
      // saying so.
    if (mPreTraversalStatus == TraversalInfo.STATUS_UNREACHABLE)
    {
      // For an unreachable node, any exceptions from doValidate are replaced by this single
      // message.
      Vector v = new Vector();
      v.addElement(new Exception(SequenceEditorResources.getString("unreachableElement")));
      mValidationExceptions = v;
      // Propagates the unreachable status to later nodes. Since it is no longer HALTED, those
      // nodes keep the plain UNREACHABLE status they receive.
      pTraversalInfo.setStatus(TraversalInfo.STATUS_UNREACHABLE);
    }

    // If there are exceptions, mark the node as invalid.
    if (mValidationExceptions != null)
    {
      // The invalid flag is only ever set, never cleared, so one bad node marks the rest of the
      // pass invalid.
      pTraversalInfo.setInvalid(true);
    }

    // Finally store the last traversal results information.
    mTraversalInfo = pTraversalInfo.createClone();
  }
  //----------------------------------------------------------------------

  /**
   * Validate the contents of the node.
   * <p>
   * Note that this is an internal method and should not be called
   * directly by outside code besides <code>validate()</code>.<br>
   * <p>
   * This is the default implementation which does nothing; we leave
   * it to subclasses to provide their own defaults.
   *
   * @param pTraversalInfo information from the node's parent's
   *        validation
   * @return exceptions indicating any validation violations, or
   *        <code>null</code> if no errors were found.
   */
  protected Collection doValidate(TraversalInfo pTraversalInfo)
  {
    return null;
  }
  //----------------------------------------------------------------------
}
