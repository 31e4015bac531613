package atg.ui.document.sgmleditor;

import java.util.Enumeration;

/**<pre>
 * 
 * An Enumeration for traversing up the scope chain. Scopes of the current SGMLElement are easy to define.
 *
 *
 **/

public class ScopeEnumeration implements Enumeration {

  //--------------------------------------------------------------------------------------------------------
  public static String	CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/document/sgmleditor/ScopeEnumeration.java#3 $$Change: 1174377 $";

  //--------------------------------------------------------------------------------------------------------
  // member variables
  //--------------------------------------------------------------------------------------------------------
  /**
   * The current scope
   */
  DynamoPageDocument.ParameterScope mScope;
  

  //--------------------------------------------------------------------------------------------------------
  // methods
  //--------------------------------------------------------------------------------------------------------
  /**
   *  Constructor using a scope
   * 
   * @param pScope the starting scope
   */
  public ScopeEnumeration(DynamoPageDocument.ParameterScope pScope) {
    // A null scope yields an enumeration that is empty from the start.
    mScope = pScope;
  }

  /**
   *  Constructor using an SGMLElement
   * 
   * @param pElement SGMLElement
   */
  public ScopeEnumeration(SGMLElement pElement) {
    // Walks up the parents until the first element that is itself a ParameterScope, including the
    // start element.
    while (pElement != null) {
      if (pElement instanceof DynamoPageDocument.ParameterScope)
        break;
      pElement = (SGMLElement) pElement.getParentElement();
    }

    // If no ancestor is a scope, pElement ends as null and the enumeration is empty.
    mScope = (DynamoPageDocument.ParameterScope) pElement;
  }
  
  //-----------------------------------------------------------------------------------------------------
  /**
   * Are there more scopes in this enumeration
   */
  public boolean hasMoreElements() {
    return (mScope != null);
  }
  //-----------------------------------------------------------------------------------------------------
  /**
   * Get the next scope in this enumeration
   * 
   * Note that this function may return null if the
   * brought in SGMLElement (constructor usage) does
   * not have a scope parent
   */
  public Object nextElement() {
    // The current scope is returned and the cursor moves to its enclosing scope, so the chain ends
    // when an enclosing scope is null.
    DynamoPageDocument.ParameterScope lScope = mScope;
    if (mScope != null)
      mScope = mScope.getEnclosingScope();
    return lScope;
  }

}
