package atg.ui.document.sgmleditor;

import atg.ui.common.DevApp;

import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.swing.JPanel;

/**
 * This class manages a series of customizable editors for tag elements
 * within the editor.  The editor also provides a default editor
 * for tag elements that don't have a custom editor.
 **/
public class DynamoElementEditorPanel
  extends JPanel
{
  public static String CLASS_VERSION =
  "$Id: //product/DAS/version/11.2/Java/atg/ui/document/sgmleditor/DynamoElementEditorPanel.java#3 $$Change: 1174377 $";    
  //-------------------------------------
  DynamoPageEditorFrame mFrame;
  PageEditor mPageEditor;
  CardLayout mLayout;
  Hashtable mEditors = new Hashtable();
  ElementEditor mLastElementEditor;
  
  //-------------------------------------
  public DynamoElementEditorPanel(DynamoPageEditorFrame pFrame)
  {
    super(false);
    mFrame = pFrame;
    init();
  }

  //-------------------------------------
  void init()
  {
    // Editors are cards in a CardLayout, each keyed by the fully qualified class name of the
    // editor. Showing one therefore hides all the others, and the key used in add() must match the
    // key later passed to show().
    mLayout = new CardLayout();
    setLayout(mLayout);
    mPageEditor = new PageEditor();
    mPageEditor.setPageEditorFrame(mFrame);
    // The page editor is stored under PageEditor.class. An element whose editor class is
    // PageEditor therefore reuses this instance instead of creating a second card.
    mEditors.put(PageEditor.class, mPageEditor);
    add(mPageEditor, mPageEditor.getClass().getName());
    // Starts with the page editor card visible, so the panel is never blank before the first
    // element is shown.
    hideEditor();
  }

  //-------------------------------------
  /**
   * Clean up
   **/
  public void cleanup()
  {
    // Every cached editor, including the page editor, must be an ElementEditorImpl, or this cast
    // throws. After cleanup the fields are null, so any later call on this panel throws
    // NullPointerException.
    Enumeration e = mEditors.elements();
    while (e.hasMoreElements())
    { ElementEditorImpl ee = (ElementEditorImpl) e.nextElement();
      ee.frameClosing();
      mLayout.removeLayoutComponent(ee);
    }
    
    mEditors = null;
    mLastElementEditor= null;
    mFrame = null;
    mPageEditor = null;
  }

  //-------------------------------------
  /**
   * Use the specified <code>SGMLElement</code> to show an appropriate
   * editor.  If the element has no editor associated with it, then
   * the editor is hidden.
   * @param elem			SGML element to show editor for
   * @param documentChanged		specifies if the document has just
   * been updated.
   */
  public void showEditor(SGMLElement elem, boolean documentChanged)
  {
    if (elem == null)
      hideEditor();
    else
    {
      // A null editor class means the element has no custom editor, and it falls back to the
      // default attribute list.
      Class editorClass = elem.getEditorClass();
      if (editorClass != null)
      {
        try
        {
          // Find the proper element editor within the list.
          ElementEditor editor =
            (ElementEditor) mEditors.get(editorClass);
          if (editor == null)
          { // Create a new editor
            // Each editor class needs a public no-argument constructor and must be a Component.
            // After creation it is cached, so one instance per class serves every element of that
            // type.
            editor = (ElementEditor) editorClass.newInstance();
            mEditors.put(editorClass, editor);
            add((Component)editor, editorClass.getName());

            // Setup the new editor
            editor.setPageEditorFrame(mFrame);
          }

          // Switching editors forces a reload even when the caller passed false. The cached editor
          // may still hold state from an earlier document.
          if (mLastElementEditor != editor)
          { // Switching to a new editor.
            mLastElementEditor = editor;
            documentChanged = true;
          }

          // The check uses reference identity. The same element object already loaded is not
          // pushed again unless the document changed.
          if (editor.getElement() != elem || documentChanged)
          { // Set the element in the editor if it has changed.
            editor.setElement
              (DevApp.getGlobalApp().getProjectModel(), elem, documentChanged);
          }
          mLayout.show(this, editorClass.getName());
        }
        catch (Exception e)
        {
          // Exceptions should be caught and not shown to the user
          e.printStackTrace();
          // Any failure, including instantiation or a bad cast, falls back to the page editor
          // card, so the panel stays usable.
          hideEditor();
        }
      }
      else
        showValueList(elem);
    }
  }

  //-------------------------------------
  /**
   * Shows the default attribute editor.
   **/
  public void showValueList(SGMLElement elem)
  {
    mPageEditor.setElement
      (DevApp.getGlobalApp().getProjectModel(), elem, false);
    mLayout.show(this, mPageEditor.getClass().getName());
  }
  
  //-------------------------------------
  /**
   * Hides the active editor.
   **/
  public void hideEditor()
  {
    mLayout.show(this, mPageEditor.getClass().getName());
  }
  
  /**
   * Read once when the class loads, so it is shared by all panels. It is returned as is, without
   * copying.
   */
  static Dimension elementEditorPanelSize =
    DevApp.getResourceSize("elementEditorPanelSize");

  //-------------------------------------
  public Dimension getMinimumSize()
  {
    // A small fixed minimum lets split panes shrink the panel far below its preferred size.
    return new Dimension(40, 40);
  }
  
  //-------------------------------------
  public Dimension getPreferredSize()
  {
    return elementEditorPanelSize;
  }
}
