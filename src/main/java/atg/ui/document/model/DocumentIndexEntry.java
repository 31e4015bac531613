package atg.ui.document.model;

import atg.ui.component.model.ComponentFilter;
import atg.ui.component.model.ComponentTreeObject;

import java.io.Serializable;
import java.util.Vector;

/**
 *
 * Represents an entry in the document index.  An entry is associated with a
 * particular document pathname and includes the title of the document, the
 * list of associated components.
 *
 */
public class DocumentIndexEntry
  implements Serializable
{

  //-------------------------------------
  // Constants
  //-------------------------------------

  static final long serialVersionUID = -3285158173140533360L;

  /**
   * revision number of this class
   */
  static public String CLASS_VERSION =
    "$Id: //product/DAS/version/11.2/Java/atg/ui/document/model/DocumentIndexEntry.java#3 $$Change: 1174377 $";

  //-------------------------------------
  // Data Members
  //-------------------------------------

  /**
   * Pathname of the document
   */
  String mPathname = null;

  /**
   * Title of the document
   */
  String mTitle = null;

  /**
   * Components associated with the document
   */
  ComponentTreeObject[] mComponents = null;

  //-------------------------------------
  // Constructor
  //-------------------------------------

  /**
   * Constructor
   * @param pPathname pathname of the document
   * @param pTitle title of the document
   * @param pComponents components associated with the document
   */
  public DocumentIndexEntry(String pPathname, String pTitle,
    ComponentTreeObject[] pComponents) {
    setPathname(pPathname);
    setTitle(pTitle);
    setComponents(pComponents);
  } // end of DocumentIndexEntry(String, String, ComponentTreeObject[])

  //-------------------------------------
  // Public methods
  //-------------------------------------

  /**
   * returns the pathname of the document
   * @return the pathname of the document
   */
  public String getPathname() {
    return mPathname;
  } // end of getPathname()

  /**
   * sets the pathname of the document
   * @param pPathname pathname of the document
   */
  public void setPathname(String pPathname) {
    mPathname = pPathname;
  } // end of setPathname(String)

  /**
   * returns the title of the document
   * @return the title of the document
   */
  public String getTitle() {
    return mTitle;
  } // end of getTitle()

  /**
   * sets the title of the document
   * @param pTitle title of the document
   */
  public void setTitle(String pTitle) {
    mTitle = pTitle;
  } // end of setTitle(String)

  /**
   * returns the components associated with the document
   * @return the components associated with the document
   */
  public ComponentTreeObject[] getComponents() {
    return mComponents;
  } // end of getComponents()


  /**
   * returns the components associated with the document that are
   * accepted by the filter, or null if none are accepted.
   *
   * @param pComponentFilter the filter that should be applied
   * @return the components associated with the document
   */
  public ComponentTreeObject[] getComponents(ComponentFilter pComponentFilter) {

    // An entry with no components gives null, never an empty array.
    if (mComponents == null) {
      return null;
    }

    Vector accepted = null;

    for (int i = 0; i < mComponents.length; i ++) {
      // The filter is only used when components exist, so a null filter fails only in that case.
      if (pComponentFilter.acceptComponent(mComponents[i])) {
        if (accepted == null) {
          accepted = new Vector();
        }
        accepted.addElement(mComponents[i]);
      }
    }

    // When no component is accepted the result is null instead of an empty array, so callers must
    // check for null.
    if (accepted == null) {
      return null;
    }

    ComponentTreeObject[] ret = new ComponentTreeObject[accepted.size()];
    accepted.copyInto(ret);
    return ret;
  } // end of getComponents(ComponentFilter)

  /**
   * sets the components associated with the document
   * @param pComponents components associated with the document
   */
  public void setComponents(ComponentTreeObject[] pComponents) {
    mComponents = pComponents;
  } // end of setComponents(ComponentTreeObject[])


} // end of class DocumentIndexEntry
