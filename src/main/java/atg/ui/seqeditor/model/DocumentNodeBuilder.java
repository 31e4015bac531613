package atg.ui.seqeditor.model;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

/**
 * Nodes supported by your sequence editor subclass need to implement
 * this interface so that the model can transform elements of each
 * type to XML.
 * 
 * @see atg.ui.seqeditor.model.SequenceableNode
 * @see    atg.ui.seqeditor.model.DocumentNodeParser
 */
public interface DocumentNodeBuilder {
    /**
     * Packaged-up class version ID.
     */
    public static String CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/seqeditor/model/DocumentNodeBuilder.java#3 $$Change: 1174377 $";

    /**
     * Create and return the document node for the given model node and
     * append it to the passed-in parent document node.
     * 
     * @param pDocument
     *            the document to which to append elements
     * @param pParentNode
     *            the document node that corresponds to the parent of the
     *            model node currently being built
     * @param pNode
     *            the current model node
     * @return the new document node for this model node
     */
    public Node buildDocumentNode(Document pDocument, Node pParentNode,
            SequenceableNode pNode);

    /**
     * Return the system id of the DTD used for the transformation
     * associated with this node type.
     * 
     * @return the URI for the DTD
     */
    public String getDocTypeSystemId();
}
