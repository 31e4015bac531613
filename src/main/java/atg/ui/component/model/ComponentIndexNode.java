package atg.ui.component.model;

import atg.nucleus.GenericContext;

import java.util.Enumeration;
import java.util.Hashtable;

public class ComponentIndexNode 
  extends Hashtable
{
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.2/Java/atg/ui/component/model/ComponentIndexNode.java#3 $$Change: 1174377 $";

  static final long serialVersionUID = 4250655552834586883L;

  //------------------------
  // member data
  ComponentTreeObject mComponent;
  ComponentIndexNode mParent;
  
  //------------------------
  public ComponentIndexNode(ComponentIndexNode pParent, ComponentTreeObject pComponent)
  {
    // Each node is itself the table of its children, keyed by child name.
    super(20);
    mParent = pParent;
    mComponent = pComponent;
  }

  //------------------------
  public ComponentIndexNode getNode(String pRelativePath)
  {
    int idx = pRelativePath.indexOf('/');
    if (idx < 0) {
      // A path without a slash names a direct child; e.g. "a/b/c" walks a, then b, then returns
      // child c.
      return getChild(pRelativePath);
    }
    
    String childName = pRelativePath.substring(0, idx);
    
    ComponentIndexNode child = getChild(childName);
    if (child != null) {
      return child.getNode(pRelativePath.substring(idx+1));
    }
    
    return null;
  }

  //------------------------
  public void addNode(ComponentTreeObject pComponent, String pRelativePath)
  {
    int idx = pRelativePath.indexOf('/');
    if (idx < 0) {

      // if this is the final entry, then check to see if we should replace the entry
      ComponentIndexNode child = getChild(pRelativePath);
      if (child != null) {
        // do a replacement of the component object
        child.mComponent = pComponent;
      }
      else {
        put(pRelativePath, new ComponentIndexNode(this, pComponent));
      }
    }
    else {

      String childName = pRelativePath.substring(0, idx);
      
      // do we need to create a child
      ComponentIndexNode child = getChild(childName);
      // Missing intermediate folders are filled in with placeholder name contexts so deeper
      // components can be linked in.
      if (child == null) {
        // create a new name context entry
        ComponentTreeObject context = 
          new ComponentTreeObject(
            mComponent.getPathname(), childName, GenericContext.class, "", "", true);
        child = new ComponentIndexNode(this, context);
        put(childName, child);
      }
      
      child.addNode(pComponent, pRelativePath.substring(idx+1));
    }
  }

  //------------------------
  public void removeNode(String pRelativePath)
  {
    int idx = pRelativePath.indexOf('/');
    if (idx < 0) {

      // remove this from the parent
      remove(pRelativePath);
    }
    else {
      
      String childName = pRelativePath.substring(0, idx);
      
      // remove the entry from the child node
      ComponentIndexNode child = getChild(childName);
      if (child != null) {
        
        child.removeNode(pRelativePath.substring(idx+1));
        
        // if there are no children left to worry about, 
        // and the component is not a configurable name context,
        // then remove the component
        if (child.size() == 0 && !child.getComponent().isConfigurable()) {
          remove(childName);
        }
      }
    }
  }

  //------------------------
  public Enumeration childEntries()
  {
    return new Enumeration() {
      Enumeration list = elements();
      public boolean hasMoreElements() { return list.hasMoreElements(); }
      // Yields the children's components rather than the nodes themselves.
      public Object nextElement() { return ((ComponentIndexNode)list.nextElement()).getComponent(); }
    };
  }

  //------------------------
  public ComponentTreeObject getComponent()
  {
    return mComponent;
  }

  //------------------------
  public ComponentIndexNode getChild(String pName)
  {
    // ".." climbs to the parent, so relative paths can step upward; the root has a null parent.
    if (pName.equals("..")) 
      return mParent;
    else 
      return (ComponentIndexNode) get(pName);
  }

  //------------------------
  public static ComponentIndexNode getIndexNode(ComponentIndexNode pRootNode, String pathname)
  {
    // find the node this component should be linked in as a child node under
    if (pathname.equals("/")) {
      return pRootNode;
    }
    else {
      // Leading slash is dropped so lookup starts at the root's children.
      if (pathname.startsWith("/")) {
        return pRootNode.getNode(pathname.substring(1));
      }
      
      return pRootNode.getNode(pathname);
    }
  }

}
