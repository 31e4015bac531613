package atg.ui.document;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JLabel;
import javax.swing.JList;

/**
 * A ListRenderer for a list of DocumentRootInfo objects.
 * This renderer is used to provide visual feedback for items which
 * cannot be selected: roots rejected by the supplied filter are
 * rendered disabled.
 */
class RootListCellRenderer extends DefaultListCellRenderer
{
  /**
   * Null is allowed here; with no filter, every root keeps the enabled state set by the default
   * renderer.
   */
  private DocumentRootFilter mRootFilter;

  /**
   * Creates a DocumentRootList Renderer. The root list we grey-out will be
   * the one to which this Renderer is added as a ListCellRenderer, and the
   * test to determine greyness will be the test provided by the supplied
   * DocumentRootFilter.
   * 
   * @param pFilter a DocumentRootFilter used in painting
   */
  public RootListCellRenderer(DocumentRootFilter pFilter)
  {
    mRootFilter = pFilter;
  }


  //-----------------------------------
  /**
   * Returns the ListCellRendererComponent.
   * @param pList The List to be rendered.
   * @param pValue The DocumentRootInfo object
   * @param pIndex The Index of the DocumentRootInfo object
   * @param pIsSelected whether the cell is selected
   * @param pHasCellFocus whether the cell has focus
   */ 
  public Component getListCellRendererComponent(JList pList, 
                                                Object pValue, 
                                                int pIndex, 
                                                boolean pIsSelected, 
                                                boolean pHasCellFocus)
  {
    // The default renderer reuses one label for every cell, so the enabled flag set below has to
    // be reset on each call for the rows it accepts.
    JLabel label = (JLabel)super.getListCellRendererComponent(pList, 
                                                              pValue,     
                                                              pIndex, 
                                                              pIsSelected, 
                                                              pHasCellFocus);
    // Every list item must be a DocumentRootInfo; any other value throws ClassCastException here.
    // A null value passes the cast and is handed to the filter.
    DocumentRootInfo info = (DocumentRootInfo) pValue;
    if (mRootFilter != null && !mRootFilter.acceptRoot(info))
      label.setEnabled(false);
    return label;
  }


  //-----------------------------------

} // of class RootListCellRenderer
