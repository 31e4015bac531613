package atg.ui.seqeditor.model;

import atg.ui.seqeditor.editor.SequenceEditor;

import java.util.Collection;

import javax.swing.Icon;
import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreeNode;
import javax.swing.undo.UndoableEdit;

/**
 * This is the contract for every node in the sequence tree. Validation results are cached per
 * node, and structural changes made through add or repair return undoable edits.
 */
public interface SequenceableNode
  extends MutableTreeNode
{
  /**
   * Packaged-up class version ID.
   */
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/seqeditor/model/SequenceableNode.java#3 $$Change: 1174377 $";

  // Node Information.
  /**
   * Set the id-value of this particular node.
   *
   * @param pId id-value of this node
   */
  public void setId(String pId);
  /**
   * The returned id may be null, for example on a deep copy.
   */
  public String getId();

  /**
    * Get the name to use when displaying this node.
    */
  public String getDisplayName();

  /**
   * Set the local label of this object in string form.
   */
  public void setLabelString(String pLabelString);

  /**
   * Get the local label of this object in string form.
   */
  public String getLabelString();

  /**
   * Return whether we must denote this node with a label.
   *
   * @return <code>true</code> if this node must have a label
   */
  public boolean shouldLabel();

  /**
    * Get the icon to use when displaying this node.
    */
  public Icon getIcon();

  /**
    * Set the birth event for this node.
    *
    * @param pBirth birth event.  Must be an UndoableEdit.
    */
  public void setBirth(UndoableEdit pBirth);

  /**
    * Get the birth event for this node.
    *
    * @return birth event; an UndoableEdit.
    */
  public UndoableEdit getBirth();

  /**
   * If this node has been validated, retrieve the traversal
   * information resulting from its most recent validation.
   *
   * @return traversal information associated with this node's
   *        traversal pass
   */
  public TraversalInfo getTraversalInfo();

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
  public int getPreTraversalStatus();

  /**
   * Return any exceptions found for this node during validation.
   *
   * @return collection of exceptions found during the most recent
   *        validation pass, or <code>null</code> if there were none
   */
  public Collection getValidationExceptions();

  /**
   * Whether this node is editable.
   */
  public boolean isEditable();

  /**
   * Set whether this node is enabled.
   *
   * @param pIsEnabled if <code>true</code> then this node is enabled
   */
  public void setEnabled(boolean pIsEnabled);

  /**
   * Whether this node is enabled.
   *
   * @return <code>true</code> if this node is enabled
   */
  public boolean isEnabled();

  /**
    * Whether this node is invalid.
    * @return <code>true</code> if this node is invalid,
    *         <code>false</code> otherwise.
    */
  public boolean isInvalid();

  /**
   * Return a copy of this tree node and all of its descendants.
   *
   * @return the new copy of this node
   */
  public SequenceableNode deepCopy();

  /**
   * Mark the node as a duplicated copy.
   */
  public void markAsDuplicate();

  /**
   * Perform operations to fix node if it can be fixed.
   */
  public UndoableEdit repair(SequenceEditor pEditor, String pCommandName);

  // add children.
  public UndoableEdit add(SequenceableNode[] pNodes, int pIndex,
			  SequenceEditor pEditor,
			  String pCommandName,
			  boolean pSelect);
  //----------------------------------------------------------------------

  /**
   * Validate this node using the given traversal information.
   */
  public void validate(TraversalInfo pTraversalInfo);


  /**
   * Add a child node to me.
   */
  public void add(MutableTreeNode n);

  /**
   * Get the path from the root of this tree to the current node.
   */
  public TreeNode[] getPath();

  /**
   * Get our user object.
   */
  public Object getUserObject();

  /**
   * Test to see if the specified node is an ancestor of the current node.
   *
   * @param pAncestor the node we want to check
   * @return <code>true</code> if the specified node is an ancestor
   *        (direct or indirect parent) of the current node
   */
  public boolean isNodeAncestor(TreeNode pAncestor);
}
