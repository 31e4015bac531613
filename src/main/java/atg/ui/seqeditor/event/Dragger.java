package atg.ui.seqeditor.event;

import atg.ui.seqeditor.editor.SequenceEditor;

import java.awt.Point;
import java.awt.event.MouseEvent;

/**
 * Handles one mouse drag: startDrag reports whether a drag began, then drag and release events
 * follow.
 */
public interface Dragger
{
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/seqeditor/event/Dragger.java#3 $$Change: 1174377 $";
  boolean startDrag(SequenceEditor pEditor, Point pPoint);

  void mouseDragged(MouseEvent pEvent);

  void mouseReleased(MouseEvent pEvent);
}
