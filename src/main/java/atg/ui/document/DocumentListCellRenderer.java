package atg.ui.document;

import atg.ui.common.DevApp;
import atg.ui.document.model.DocumentTreeObject;

import java.awt.Color;
import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.ImageIcon;
import javax.swing.JList;

/**
 *  Provides a default renderer for document JLists.
 *
 * @see javax.swing.JList
 * @see DefaultListCellRenderer
 */

public class DocumentListCellRenderer
  extends DefaultListCellRenderer {
  //  Constants

  /**
   * CLASS - Version
   */
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/document/DocumentListCellRenderer.java#3 $$Change: 1174377 $";

  /**
   * Loaded once per class and shared by every renderer instance.
   */
  static ImageIcon DEFAULT_ICON = DevApp.getResourceIcon( "docDefaultIcon" );
  static ImageIcon DIRECTORY_ICON = DevApp.getResourceIcon( "docDirectoryIcon" );
  static Color REGULAR_COLOR = DevApp.getResourceColor( "componentTreeRegularColor" );
  static Color ESCROWED_COLOR = DevApp.getResourceColor( "componentTreeEscrowedColor" );

  //  Member variables
  boolean mUsePathname = false;

  /**
   *  Creates a list cell renderer
   */
  public DocumentListCellRenderer( ) {
  }

  /**
   *  Creates a list cell renderer
   *
   * @param pUsePathname True to use full pathname, otherwise use simple name.
   */
  public DocumentListCellRenderer( boolean pUsePathname ) {
    mUsePathname = pUsePathname;
  }

  /**
   * This method gets the list cell rendered component that represents
   * a specific document.
   *
   * @param pList the list being rendered.
   * @param pValue the value of the cell.
   * @param pIndex the cell index.
   * @param pIsSelected true if the cell is selected.
   * @param pCellHasFocus true if the cell has focus.
   *
   * @return Component;
   *       never null
   */
  public Component getListCellRendererComponent( JList pList, Object pValue,
        int pIndex, boolean pIsSelected, boolean pCellHasFocus ) {

    // The superclass sets text, colours and border first. The code below overrides them only for
    // document values; any other value renders as the superclass left it.
    super.getListCellRendererComponent( pList, pValue, pIndex, pIsSelected, pCellHasFocus );

    if ( pValue instanceof DocumentTreeObject ) {
      DocumentTreeObject doc = (DocumentTreeObject) pValue;

      // Set document name text.

      if ( mUsePathname ) {
        // Without this flag, the text is the value's toString as set by the superclass.
        setText( doc.getPathname() );
      }

      // Set text color based on being escrowed.

      if ( !( pIsSelected ) ) {
        // Selected cells keep the selection foreground set by the superclass.
        if ( doc.isEscrowed() ) {
          setForeground( ESCROWED_COLOR );
        } else {
          setForeground( REGULAR_COLOR );
        }
      }

      // Assign document or directory icon.

      setIcon( getDocumentIcon( doc ) );
    }
    // The same renderer component is returned and reconfigured for every cell.
    return this;
  }


  /**
   * Given a DocumentTreeObject, return the appropriate icon.
   *
   * @param doc the document
   * @return icon corresponding to the type of file
   */
  public static ImageIcon getDocumentIcon( DocumentTreeObject doc ) {
    if ( !( doc.isDirectory() ) ) {
      // doc must not be null. The key is "docIcon." plus the MIME type; a type with no such
      // resource falls back to DEFAULT_ICON.
      ImageIcon docIcon = DevApp.getResourceIcon( "docIcon." + doc.getMimeType() );
      if ( docIcon != null ) {
        return docIcon;
      } else {
        return DEFAULT_ICON;
      }
    } else {
      return DIRECTORY_ICON;
    }
  }

}
