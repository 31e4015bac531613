package atg.ui.seqeditor.model;

import atg.ui.seqeditor.common.SequenceConstants;
import atg.ui.seqeditor.common.SequenceEditorResources;

import java.util.Collection;
import java.util.Vector;

import javax.swing.Icon;

/**
 * A jump ends the sequence and transfers control to a target node. That target is stored as the
 * tree node's user object, and the target id is kept separately as a string.
 */
public class JumpNode
  extends SequenceableNodeImpl
{
  /**
   * Packaged-up class version ID.
   */
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/seqeditor/model/JumpNode.java#3 $$Change: 1174377 $";

  /**
   * Base label for jump node labels.
   */
  public static final String LABEL_TEXT = SequenceEditorResources.getString("jumpText");

  /**
   * Icon to use for displaying this node in the sequence editor.
   */
  public static final Icon ICON =(Icon) SequenceConstants.SEQUENCE_ICONS.getElement("JumpIcon");

  /**
   * Instance variable for holding the target id.
   */
  private String mTargetID;

  /**
   * Get the icon to use when displaying this node.
   */
  public Icon getIcon()
  {
    // Every jump node shares this one icon and label. Any value passed to setIcon or
    // setDisplayName is ignored here.
    return ICON;
  }

  /**
   * Get the label to use when displaying this node.
   */
  public String getDisplayName()
  {
    return LABEL_TEXT;
  }

  /**
   * Marks the traversal halted and reports an exception when the target is set but is not one of
   * getValidTargets().
   */
  protected Collection doValidate(TraversalInfo pTraversalInfo)
  {
    Collection exceptions = super.doValidate(pTraversalInfo);

    // A jump always halts traversal.
    pTraversalInfo.setStatus(TraversalInfo.STATUS_HALTED);

    // Now, we check to make sure we have a valid target.
    // Without a target node, just return the exceptions.
    SequenceableNode target = getTargetNode();
    // A jump with no target is not reported as an error here.
    if (target != null)
      {
	// Call getValidTargets and see if our target is a member.  You must override
	// that method in order to have valid targets at all.
	SequenceableNode[] validTargets = getValidTargets();
	// If validTargets is null or empty the flag stays true, so any target that is set counts as
	// invalid unless a subclass overrides getValidTargets.
	boolean invalid = true;

	// Test each valid target to see if it is our target.
	for (int i=0; validTargets != null && i < validTargets.length; i++)
	  {
	    // The comparison is by identity, so an equal copy of the target node does not count as a
	    // match.
	    if (target == validTargets[i])
	      {
		invalid = false;
		break;
	      }
	  }

	// If it's invalid, record an exception.
	if (invalid)
	  {
	    if (exceptions == null)
	      {
		exceptions = new Vector();
	      }

	    exceptions.add(new Exception(SequenceEditorResources.getString("invalidTarget")));
	  }
      }

      return exceptions;
  }

  /**
   * Return an array of the valid nodes that this jump node is allowed to target.
   * As a default, this returns <code>null</code>.  If you wish
   * jump nodes in your sequence editor subclass to target other nodes, you must
   * override this method and return an array containing all the targets which
   * are OK to jump to.
   */
  public SequenceableNode[] getValidTargets()
  {
    return null;
  }

  /**
   * Return the id of the target node.
   *
   * @return the id
   */
  public String getTargetID()
  {
    return mTargetID;
  }

  /**
   * Set the id of the target node.
   * 
   * @param pTargetID the id of the <code>SequenceableNode</code> that
   *            will be targeted by this jump.
   */
  public void setTargetID(String pTargetID)
  {
    mTargetID = pTargetID;
  }

  /**
   * Set the node this jump targets.  It is the responsibility of the
   * caller to ensure that the node passed in is valid within this context.
   * 
   * @param pTargetNode the new target
   */
  public void setTargetNode(SequenceableNode pTargetNode)
  {
    setUserObject(pTargetNode);
  }

  /**
   * Return the node this jump targets.
   * 
   * @return the target node
   */
  public SequenceableNode getTargetNode()
  {
    // This throws ClassCastException if the user object was set to something other than a
    // SequenceableNode.
    return (SequenceableNode) getUserObject();
  }
}
