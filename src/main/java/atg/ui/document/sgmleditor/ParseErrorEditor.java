package atg.ui.document.sgmleditor;

import atg.ui.common.DevApp;
import atg.ui.common.model.ProjectModel;

/**
 * This is a page editor frame for displaying bad text that isn't an SGML
 * element (and can't be an SGML element, due to parsing errors).
 */
public class ParseErrorEditor extends PageEditor {
    //---------------------------------------------------------------------------
    // Constants
    //---------------------------------------------------------------------------
        
    public final static String mLabel = 
        DevApp.getResourceString( "errorEditorTitle" );
    
    // class version string
    public final static String CLASS_VERSION = 
        "$Id: //product/DAS/version/11.2/Java/atg/ui/document/sgmleditor/ParseErrorEditor.java#3 $$Change: 1174377 $";
    
    // Construction
    //---------------------------------------------------------------------------
    
    public ParseErrorEditor() {
        super();
    }
    
    /**
     * Intentionally empty: this editor keeps no state to save or release when its frame closes.
     */
    public void frameClosing() {
    }
    
  /**
   * Set the model content.
   * @param elem An SGML Element.
   */
    public void setElement( ProjectModel projectModel, SGMLElement elem,
                            boolean documentChanged ) {
        // elem must be an SGMLWrapperDocument.ErrorElement. Any other element fails with
        // ClassCastException at the cast below.
        super.setElement(projectModel, elem, documentChanged);
        getPageEditorFrame();
        SGMLWrapperDocument.ErrorElement ee =
                            (SGMLWrapperDocument.ErrorElement) elem;
    }
}
