package atg.ui.seqeditor.model;

import org.w3c.dom.Element;

/**
 * This interface defines a contract for parsing a single
 * <code>Element</code> (and possibly its children) into the model
 * object it represents.
 * 
 * @see atg.ui.seqeditor.model.SequenceableNode
 * @see atg.ui.seqeditor.model.DocumentNodeBuilder
 */
public interface DocumentNodeParser {
    /**
     * Packaged-up class version ID.
     */
    public static String CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/seqeditor/model/DocumentNodeParser.java#3 $$Change: 1174377 $";

    /**
     * Parse the passed-in document element into a model node.
     * 
     * @param pParentNode
     *            the element currently being parsed
     * @param pModelParent
     *            the <code>SequenceableNode</code> that is the model
     *            parent of this element
     * @return the node representing the element after parsing
     */
    public SequenceableNode parseDocumentNode(Element pParentNode,
            SequenceableNode pModelParent);
}
