/*
 * Collects the component references in a Dynamo page as it is parsed, using the start-tag, end-tag
 * and content callbacks. For known tags, the BEAN, PROPERTY or NAME attribute is recorded through
 * the superclass. Every start tag's attribute values are also scanned for BEAN: or PROPERTY:
 * prefixes by findComponentPaths. A NUCLEUS tag of type IMPORT turns on a reading mode in which
 * text content builds up in mImport until the matching end tag registers it as an import, and
 * cleanup clears that state.
 */
package atg.ui.document.model;

import atg.naming.NameResolver;
import atg.sgmlparser.Attribute;
import atg.sgmlparser.AttributeValue;
import atg.sgmlparser.Attributes;
import atg.ui.component.model.ComponentManager;

import java.util.Vector;

public class DynamoDocumentProcessor extends DocumentProcessor {
    public static String CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/document/model/DynamoDocumentProcessor.java#3 $$Change: 1174377 $";

    public static final String VALUEOF_TAG = "VALUEOF";
    public static final String SETVALUE_TAG = "SETVALUE";
    public static final String INPUT_TAG = "INPUT";
    public static final String SELECT_TAG = "SELECT";
    public static final String TEXTAREA_TAG = "TEXTAREA";
    public static final String ANCHOR_TAG = "A";
    public static final String DROPLET_TAG = "DROPLET";
    public static final String IMPORTBEAN_TAG = "IMPORTBEAN";
    public static final String BEAN_ATTRIBUTE = "BEAN";
    public static final String BEAN_PREFIX = "BEAN:";
    /**
     * The prefix lengths let findComponentPaths cut the prefix from the original value after
     * matching it on an upper-cased copy.
     */
    public static final int BEAN_PREFIX_LEN = BEAN_PREFIX.length();
    public static final String NUCLEUS_TAG = "NUCLEUS";
    public static final String TYPE_ATTRIBUTE = "TYPE";
    public static final String NUCLEUS_TYPE_IMPORT = "IMPORT";
    public static final String NAME_ATTRIBUTE = "NAME";

    // Support for PROPERTY:<componentPath> as well as BEAN:<componentPath>
    public static final String PROPERTY_ATTRIBUTE = "PROPERTY";
    public static final String PROPERTY_PREFIX = "PROPERTY:";
    public static final int PROPERTY_PREFIX_LEN = PROPERTY_PREFIX.length();

    /**
     * Body text of the NUCLEUS import being read; null when none is open.
     */
    private String mImport = null;
    /**
     * True from a NUCLEUS import start tag until its end tag, and it controls whether content is
     * collected.
     */
    private boolean mReadingImport = false;
    /**
     * Creates a new DynamoDocumentProcessor object.
     */
    public DynamoDocumentProcessor(ComponentManager pComponentManager,
            String pDocRootServicePrefix,
            NameResolver pResolver) {

        super (pComponentManager,
                pDocRootServicePrefix,
                pResolver);
    }

    protected void cleanup() {

        // Resets the import-reading state along with the superclass state, so an unfinished
        // NUCLEUS import does not carry into later parsing.
        super.cleanup();
        mImport = null;
        mReadingImport = false;
    }

    // Receives an entire attribute value as a string. This allows us to handle
    // tags like this:
    //
    // <STRING:FORMATCURRENCY ATTRIBUTE="ATTR" BEAN:ATTR="1.60" BEAN:LOCALE="<BEAN:foo/>">...
    protected String[] findComponentPaths(String pAttributeValue) {

        // Accepts PROPERTY:<componentPath> as well as BEAN:<componentPath>.
        String value = null;
        // The prefix test runs on an upper-cased copy so BEAN: and bean: both match, but the path
        // is cut from the original so its case is kept.
        String upper = pAttributeValue.toUpperCase();
        if (upper.startsWith(BEAN_PREFIX))
            value = pAttributeValue.substring(BEAN_PREFIX_LEN);
        else if (upper.startsWith(PROPERTY_PREFIX)) {
            value = pAttributeValue.substring(PROPERTY_PREFIX_LEN);
        }
        else
            return null;

        // Strip off any trailing array indices, e.g.
        //
        // <STRING:FORMATCURRENCY AMOUNT="BEAN:CartItems[BEAN:foo.index]:price">
        //
        // The code below converts "BEAN:CartItems[BEAN:foo.index]:price" into "CartItems" and "foo.index"
        int indices;
        String preIndices;
        String postIndices;

        // Only the first '[' splits the value, and everything from it onward is searched for
        // further references.
        if ( (indices = value.indexOf('[')) == -1) {

            preIndices = value;

            postIndices = null;
        }

        else {

            preIndices = value.substring( 0,indices);

            postIndices = value.substring( indices);

            // upper is reused to hold the upper-cased index part for the searches below; when
            // there are no indices, the short-circuit in the test below means it is not read
            // again.
            upper = postIndices.toUpperCase();
        }

        // Anything after the first space is dropped, so a value of "foo.bar extra" yields foo.bar.
        int space = preIndices.indexOf(' ');
        if(space != -1)
            preIndices = preIndices.substring(0, space);

        // Only the leading reference goes through getComponentPath; references found inside the
        // indices are returned as written.
        String firstPath = getComponentPath(preIndices);

        // With no index part, or one containing neither prefix, a single-element array is
        // returned.
        if (postIndices == null ||
                (upper.indexOf(BEAN_PREFIX) == -1 &&
                upper.indexOf(PROPERTY_PREFIX) == -1)) {

            String[] paths = {firstPath};
            return paths;
        }
        else {

            // Processes multiple BEAN:/PROPERTY: tags in the indices section
            // and returns an array of paths
            Vector paths = new Vector(); paths.addElement(firstPath);
            // Trace for "BEAN:CartItems[BEAN:foo.index]:price": the index part is
            // "[BEAN:foo.index]:price", the prefix is found at 1 and the next ']' at 15, so
            // substring(6, 15) gives "foo.index" and the search resumes at 16. Without a closing
            // bracket, the slice stops one character before the end.
            for (int start,end,cur=0; (start = upper.indexOf(BEAN_PREFIX,cur)) != -1;) {
                if ((end = postIndices.indexOf(']', start)) == -1)
                    end = postIndices.length()-1;
                String path = postIndices.substring(start+BEAN_PREFIX_LEN, end);
                paths.addElement(path);
                cur = end+1;
            }
            // PROPERTY: references are collected in a second pass, so they follow all BEAN: ones
            // in the result regardless of their order in the text.
            for (int start,end,cur=0; (start = upper.indexOf(PROPERTY_PREFIX,cur)) != -1;) {
                if ((end = postIndices.indexOf(']', start)) == -1)
                    end = postIndices.length()-1;
                String path = postIndices.substring(start+PROPERTY_PREFIX_LEN, end);
                paths.addElement(path);
                cur = end+1;
            }
            String[] ret = new String[paths.size()]; paths.copyInto(ret);
            return ret;
        }
    }

    public boolean handleStartTag(String pTagName,
            int pStartOffset,
            int pEndOffset,
            int pStartLine,
            int pEndLine,
            Attributes pAttrs)
    {
        String tagName = pTagName.toUpperCase();
        if (tagName.equals(VALUEOF_TAG) ||
                tagName.equals(SETVALUE_TAG) ||
                tagName.equals(INPUT_TAG) ||
                tagName.equals(SELECT_TAG) ||
                tagName.equals(TEXTAREA_TAG) ||
                tagName.equals(ANCHOR_TAG)) {

            // For these tags a BEAN attribute wins, and PROPERTY is read only when BEAN is absent.
            String bean = pAttrs.getAttributeStringValue(BEAN_ATTRIBUTE);
            if (bean == null) {
                bean = pAttrs.getAttributeStringValue(PROPERTY_ATTRIBUTE);
            }
            if (bean != null) {
                addComponentPath(getComponentPath(bean));
            }

        }
        else if (tagName.equals(DROPLET_TAG)) {
            // A droplet's BEAN, or else its NAME, is recorded as written, without
            // getComponentPath.
            String bean = pAttrs.getAttributeStringValue(BEAN_ATTRIBUTE);
            if (bean == null) {
                bean = pAttrs.getAttributeStringValue(NAME_ATTRIBUTE);
            }
            if (bean != null) {
                addComponentPath(bean);
            }

        }
        else if (tagName.equals(IMPORTBEAN_TAG)) {
            String bean = pAttrs.getAttributeStringValue(BEAN_ATTRIBUTE);
            if (bean != null) {
                addComponentPathImport(bean);
            }

        }
        else if (tagName.equals(NUCLEUS_TAG)) {
            String type = pAttrs.getAttributeStringValue(TYPE_ATTRIBUTE);
            // The TYPE check ignores case, and a NUCLEUS tag of any other type, or with no type,
            // does nothing here.
            if ( (type != null) && (type.equalsIgnoreCase(NUCLEUS_TYPE_IMPORT))) {
                mReadingImport = true;
                // Starting from an empty string lets handleContent append with += without a
                // leading "null".
                mImport = "";
            }
        }
        else {
            // Unlike the DSP processor, the attribute scan below still runs for tags handed to the
            // superclass.
            super.handleStartTag( pTagName, pStartOffset, pEndOffset, pStartLine, pEndLine, pAttrs);
        }

        // Handles any "BEAN:" or "PROPERTY:" refs in the attribute values.
        // This is needed to support DAF tags like this:
        //
        // <STRING:FORMATCURRENCY ATTRIBUTE="ATTR" BEAN:ATTR="1.60" BEAN:LOCALE="<BEAN:foo/>">...
        for ( int i = 0,numAttributes = pAttrs.numAttributes(); i < numAttributes; i++) {
            Attribute attr = pAttrs.getAttribute(i);
            AttributeValue attrValue = attr.getValue();
            // A value-less attribute ends the scan for the whole tag, so attributes after it are
            // not examined.
            if (attrValue == null)
                break;
            String value = attrValue.getValue();
            if (value == null)
                break;
            // One attribute value can yield several paths, one for the base reference and one for
            // each BEAN: or PROPERTY: inside brackets, and all of them are added.
            String[] beans = findComponentPaths(value);
            if (beans != null) {
                for (int j = 0; j < beans.length; j++) {
                    addComponentPath( beans[j]);
                }
            }
        }
        // Always returns false.
        return false;
    }

    // Finishes reading an import from a NUCLEUS tag
    public void handleEndTag(String pTagName, int pStartOffset, int pEndOffset, int pStartLine, int pEndLine) {
        // The superclass sees the end tag first. The import is registered afterwards only if one
        // is being read and the tag is NUCLEUS in any letter case.
        super.handleEndTag(pTagName, pStartOffset, pEndOffset, pStartLine, pEndLine);
        if (mReadingImport && pTagName.equalsIgnoreCase(NUCLEUS_TAG)) {
            // The collected body is registered untrimmed, including any surrounding whitespace.
            addComponentPathImport(mImport);
            mReadingImport = false;
            mImport = null;
        }
    }

    // Collects the content of a NUCLEUS import tag
    public void handleContent(String pContent, int pStartOffset, int pEndOffset, int pStartLine, int pEndLine) {
        super.handleContent(pContent, pStartOffset, pEndOffset, pStartLine, pEndLine);
        // Content is appended as it arrives while reading, so text split over several callbacks is
        // joined into one import path.
        if (mReadingImport)
            mImport += pContent;
    }
}
