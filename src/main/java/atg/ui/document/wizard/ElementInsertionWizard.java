package atg.ui.document.wizard;

import atg.ui.common.model.ProjectModel;
import atg.ui.common.wizard.Wizard;
import atg.ui.component.model.ComponentTreeObject;
import atg.ui.document.sgmleditor.DynamoPageEditorFrame;
import atg.ui.document.sgmleditor.ElementEditor;
import atg.ui.document.sgmleditor.SGMLElement;

import java.util.Enumeration;
import java.util.Vector;

/**
 * A wizard for generating elements in Dynamo Pages.
 * This class is a subclass of @link{#Wizard} that implements the
 * @link{atg.ui.document.sgmleditor#ElementEditor} interface. It can be used to
 * design UI to insert element text into a Dynamo page.
 **/

public abstract class ElementInsertionWizard
    extends Wizard
    implements ElementEditor {

  /** Class version string */
  public static String CLASS_VERSION =
      "$Id: //product/DAS/version/11.2/Java/atg/ui/document/wizard/ElementInsertionWizard.java#3 $$Change: 1174377 $";

  protected ComponentTreeObject               mComponent = null;
  protected String                            mOutputDefault = "";

  public ProjectModel                         mProjectModel = null;
  public SGMLElement                          mCurrentElement = null;
  /**
   * Every entry must be an ElementEditor; setElement forwards to each of them.
   */
  Vector                                      mElementEditors = new Vector();
  private DynamoPageEditorFrame               mPageEditorFrame;

  /**
   * Clients of ElementInsertionWizard must implement
   * addPages() to add wizard pages, and
   * getResult() to format the text inserted in the document.
   */
  public abstract void addPages();
  public abstract String getResult();

  /**
   * Sets the current model and element for any subordinate ElementEditors
   * @param model The project model containing the document
   * @param elem The SGMLElement to edit
   * @param documentChanged true if the document has changed, false otherwise
   **/
  public void setElement(ProjectModel model, SGMLElement elem, boolean documentChanged)
  {
    // The wizard's own model and element are updated before the subordinate editors are told.
    mProjectModel = model;
    mCurrentElement = elem;
    for (Enumeration e = mElementEditors.elements();
      e.hasMoreElements(); )
      ((ElementEditor)e.nextElement()).setElement(model, elem, documentChanged);
  }

  /**
   * Gets the current element
   * @return The SGMLElement being edited
   **/
  public SGMLElement getElement()
  {
    return mCurrentElement;
  }

  /**
   * Set the editor frame for this element editor
   * @param pef The frame containing the Editor
   **/
  public void setPageEditorFrame(DynamoPageEditorFrame pef)
  {
    mPageEditorFrame = pef;
  }

  /**
   * Get the page editor frame for this editor
   * @return frame editors frame
   **/
  public DynamoPageEditorFrame getPageEditorFrame()
  {
    return mPageEditorFrame;
  }

  public void frameClosing() {}

  /** Set the current component tree object.
      Stored locally.  May be used to run random methods on the component.
	      @param pComponent component selected to add to the document.  
  */
  public void setComponentTreeObject(ComponentTreeObject pComponent)  { mComponent = pComponent; }
  
  /** Gets the current component tree object.
      @return component selected to add, or null if none has been set.
  */
  public ComponentTreeObject getComponentTreeObject() { return mComponent; }

  /** Validates the wizard.
      @return always true.
  */
  public boolean validateWizard()
  {
    return true;
  }
  
  /** Gets the default for the output parameter to use to
   *  store the droplet output in.
   *  @return the name of the default output parameter
  */
  public String getOutputParamDefault()
  {
    return mOutputDefault;
  }
  
  /** Stores the default for the output parameter to use to
   *  store the droplet output in.
   *  @param pText name of the default output parameter
  */
  public void setOutputParamDefault(String pText)
  {
    // Null is stored as an empty string, so getOutputParamDefault never returns null.
    mOutputDefault = (pText != null) ? pText : "";
  }
  
  /** Get the project model associated with this wizard.
  *  @return the ProjectModel for the project being modified by this wizard
  */
  public ProjectModel getProjectModel()
  {
    return mProjectModel;
  }
  
  public void setProjectModel(ProjectModel pm)
  {
    mProjectModel = pm;
  }
  
  /** Find a component tree object by pathname.
  *
  * This is just a convenience method so wizards don't have to write
  * security exception handlers.
  */
  public ComponentTreeObject getComponentTreeObject(String pathname)
  {
    try
    {
      // Needs mProjectModel set first; a security exception gives null instead of propagating.
      return mProjectModel.getComponentClient().getComponent(pathname);
    }
    catch (atg.security.SecurityException se)
    {
      return null;
    }
  }
}
