// Stand-in for the server framework's GenericContext: a service that is also a folder of the name
// tree, holding named elements (components or further contexts).
package atg.nucleus;

import atg.naming.NameContext;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * A NameContext service. An element that is a GenericService, once put here, has this context as
 * its parent, so its absolute name is this context's name plus its own.
 */
public class GenericContext extends GenericService implements NameContext {
  Hashtable<String, Object> mElements = new Hashtable<String, Object>();

  public Object getElement(String pName) {
    return mElements.get(pName);
  }

  /**
   * Binds pElement under pName, replacing any element bound there before.
   */
  public void putElement(String pName, Object pElement) {
    Object old = mElements.put(pName, pElement);
    if (old instanceof GenericService && old != pElement && ((GenericService) old).mParent == this)
      ((GenericService) old).mParent = null;
    // Sets the parent and name directly, where ATG's GenericContext sends the element binding
    // events.
    if (pElement instanceof GenericService) {
      ((GenericService) pElement).mParent = this;
      ((GenericService) pElement).mName = pName;
    }
  }

  public void removeElement(String pName) {
    Object old = mElements.remove(pName);
    if (old instanceof GenericService && ((GenericService) old).mParent == this)
      ((GenericService) old).mParent = null;
  }

  public Enumeration listElementNames() {
    return new Vector<String>(mElements.keySet()).elements();
  }

  public Enumeration listElements() {
    return new Vector<Object>(mElements.values()).elements();
  }
}
