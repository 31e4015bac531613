/*
 * An event carrying an id and optionally a document tree object or a path, each handed unchanged
 * to the matching FindEvent constructor.
 */
package atg.ui.document.model;

import atg.ui.common.model.FindEvent;

public class FindDocumentEvent extends FindEvent {
    public static String CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/document/model/FindDocumentEvent.java#3 $$Change: 1174377 $";

    public FindDocumentEvent (int pId) {
    super (pId);
    }

    public FindDocumentEvent (int pId, DocumentTreeObject pDocument) {
        super (pId, pDocument);
    }


    public FindDocumentEvent (int pId, String pPath) {
        super (pId, pPath);
    }
}
