/*
 * Display descriptor that uses one RadioBooleanRenditor as both the renderer and the editor for
 * value cells, optionally with custom text for the true and false choices.
 */
package atg.ui.common.propeditor;

import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

/**
 * A DisplayDescriptor reprsenting a class or property that can editor with the
 * RadioCheckbox editor.
 *
 */
public class RadioBooleanDisplayDescriptor extends DisplayDescriptor {
  public static String
    CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/common/propeditor/RadioBooleanDisplayDescriptor.java#3 $$Change: 1174377 $";

  /**
   * This one instance is returned for every row and column, and for every table this descriptor
   * serves.
   */
  RadioBooleanRenditor mRendererEditor;

   public RadioBooleanDisplayDescriptor(){
     mRendererEditor = new RadioBooleanRenditor();
   }

   public RadioBooleanDisplayDescriptor(String pTrueText, String pFalseText) {
     mRendererEditor = new RadioBooleanRenditor(pTrueText, pFalseText);
   }

   public TableCellRenderer getValueCellRenderer(PropertyTable pTable, int pRow, int pColumn){
     return mRendererEditor;
   }
   public TableCellEditor getValueCellEditor(PropertyTable pTable, int pRow, int pColumn){
     return mRendererEditor;
   }
}
