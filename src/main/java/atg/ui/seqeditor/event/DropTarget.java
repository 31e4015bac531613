/*
 * Receives drag notifications in order: dragEnter on arrival, dragOver while the drag stays,
 * dragExit on leaving, and dragDropEnd on release.
 */
package atg.ui.seqeditor.event;

import java.awt.Component;
import java.awt.Point;
import java.awt.event.MouseEvent;

public interface DropTarget
{
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/seqeditor/event/DropTarget.java#3 $$Change: 1174377 $";

  void dragEnter(Dragger pDragger, Point pPoint, MouseEvent pEvent);

  void dragOver(Point pPoint, MouseEvent pEvent);

  void dragExit();

  void dragDropEnd(Point pPoint, MouseEvent pEvent);
		
  Component getComponent();
}
