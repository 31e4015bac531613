/*
 * Listener contract through which registered objects receive an EditorEvent whenever an edit is
 * performed, following the standard EventListener pattern.
 */
package atg.ui.j2edit;

import atg.ui.j2edit.event.EditorEvent;

import java.util.EventListener;

/**
 * Interface for registering for updates.
 */

public interface EditorListener
    extends EventListener
{
    static String CLASS_VERSION =
            "$Id: //product/DAS/" +
            "version/11.2/Java/atg/ui/j2edit/EditorListener.java#3 $" +
            "$Change: 1174377 $";
    
    public void editPerformed( EditorEvent pEvent );
}
