package atg.ui.document.sgmleditor;

import atg.droplet.ObjectTypeInfo;
import atg.droplet.ParamDescriptorResolver;
import atg.sgmlparser.Attribute;
import atg.sgmlparser.Attributes;
import atg.sgmlparser.EnclosingTagSGMLTree;
import atg.sgmlparser.ParseError;
import atg.sgmlparser.SGMLTagsParser;
import atg.sgmlparser.SGMLTree;
import atg.sgmlparser.SGMLTreeBuilder;
import atg.sgmlparser.TagSGMLTree;
import atg.ui.common.DevApp;
import atg.ui.common.event.UndoableEditGrouper;
import atg.ui.document.event.SGMLDocumentEvent;
import atg.ui.document.event.SGMLDocumentListener;

import java.io.PrintStream;
import java.io.PrintWriter;
import java.io.Reader;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.UndoableEditEvent;
import javax.swing.event.UndoableEditListener;
import javax.swing.text.AbstractDocument;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Element;
import javax.swing.text.SimpleAttributeSet;

/**
 * SGMLWrapperDocument should be used to wrap an instance of <atg
 * see="javax.swing.text.Document"> to provide an accurate wrapper of the html
 * source code
 *
 * Incremental updates of the wrapped document are propagated to a registered
 * SGMLDocumentListener
 *
 * @version $Id: //product/DAS/version/11.2/Java/atg/ui/document/sgmleditor/SGMLWrapperDocument.java#3 $
 * @see javax.swing.text.Document
 */

public abstract class SGMLWrapperDocument extends AbstractDocument
{
    //-------------------------------------
    // Member variables
    //-------------------------------------

    static final long serialVersionUID = -943674279722812987L;

    public static String CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/document/sgmleditor/SGMLWrapperDocument.java#3 $$Change: 1174377 $";

    /**
     * Name of the property used for the *name* of a document.
     * (for internal use only)
     **/
    public static final String DOCUMENT_ROOT_NAME = "DOCUMENT_ROOT_NAME";

    protected Hashtable mElementCreatorMap = new Hashtable();

    public void clearElementCreatorMap()
    {
      mElementCreatorMap.clear();
    }

    protected Vector mSGMLDocumentListeners = new Vector();

    private BranchSGMLElement mRootElement;
    private ElementCreator mDefaultElementCreator =
        new DefaultElementCreator();

    /**
     * mInvalidElement identifies the most specific element encompassing an
     * invalid element.  A null mInvalidElement indicates that the document
     * is valid.
     */
    private SGMLElement mInvalidElement = null;

    ErrorElement mErrorElement;

    /** mTreeBuilder is the tree builder used by the most recent parse */
    protected SGMLTreeBuilder mTreeBuilder;

    /**
     * Returns the tree builder used by the most recent parse
     */
    public SGMLTreeBuilder
    getTreeBuilder()
    {
        return mTreeBuilder;
    }


    /**
     * mInvalidStartIndex & mInvalidEndIndex enclose a range of elements which
     * will be reparsed.
     */
    private int mInvalidStartIndex = -1;
    private int mInvalidEndIndex = -1;

    private UndoableEditGrouper mEditGrouper;

    //-------------------------------------
    // Static (debug) variables
    //-------------------------------------

    /**
     * Set to true to show debug output
     */
    public static boolean mDebug = false;

    //-------------------------------------
    // Construction
    //-------------------------------------
    public
    SGMLWrapperDocument(DocumentContent c, String rootName)
        throws ParseError
    {
        super(c);
        /**
         * Initialize member variables
         */
        initialize();

        /**
         * Create the root element
         */
        try {
            mRootElement = createDefaultRoot();
        }
        catch (Exception e) {}

        /**
         * Set the document name
         */
        setDocumentName(rootName);

        /**
         * Register document listener
         */
        WrappedDocumentListener wdl = new WrappedDocumentListener();
        // The same listener receives both content events and the grouped undoable edits, so this
        // document re-fires both.
        c.getDocument().addDocumentListener(wdl);

        /**
         * Create undoable edit listener
         */
        mEditGrouper = new UndoableEditGrouper();
        c.getDocument().addUndoableEditListener(mEditGrouper);

        /**
         * Register the same document listener with the
         * edit grouper
         */
        mEditGrouper.addUndoableEditListener(wdl);
    }

    public ErrorElement
    getErrorElement()
    {
        return mErrorElement;
    }

    //-------------------------------------
    // Debugging
    //-------------------------------------

    /**
     * Prints a string if debugging is turned on
     */
    public static void
    dbg(String str)
    {
        if (mDebug) {
            System.out.println(str);
        }
    }

    //-------------------------------------
    // Property accessors
    //-------------------------------------
    public void
    setDocumentName(String rootName)
    {
        if (rootName != null) {
            putProperty(DOCUMENT_ROOT_NAME, rootName);
        }
    }

    public String
    getDocumentName()
    {
        return (String) getProperty(DOCUMENT_ROOT_NAME);
    }

    /**
     * Constructs a SGMLWrapperDocument based on Document
     */
    public
    SGMLWrapperDocument(DocumentContent c)
        throws ParseError
    {
        this(c, null);
    }

    /**
     * Initialize the member variables.  Subclasses of SGMLWrapperDocument
     * should override this method to initialize additional members used by
     * derived classes.
     */
    protected void
    initialize()
    {
    }

    //-------------------------------------
    // Event handling
    //-------------------------------------
    /**
     * Overrides <b>AbstractDocument.fireRemoveUpdate</b> so the wrapped
     * document listener can forward events to this document's listeners
     */
    protected void
    fireRemoveUpdate(DocumentEvent e)
    {
        super.fireRemoveUpdate(e);
    }

    /**
     * Overrides <b>AbstractDocument.fireChangedUpdate</b> so the wrapped
     * document listener can forward events to this document's listeners
     */
    protected void
    fireChangedUpdate(DocumentEvent e)
    {
        super.fireChangedUpdate(e);
    }

    /**
     * Overrides <b>AbstractDocument.fireInsertUpdate</b> so the wrapped
     * document listener can forward events to this document's listeners
     */
    protected void
    fireInsertUpdate(DocumentEvent e)
    {
        super.fireInsertUpdate(e);
    }

    /**
     * Overrides <b>AbstractDocument.fireUndoableEditUpdate</b> so the wrapped
     * document listener can forward events to this document's listeners
     */
    protected void
    fireUndoableEditUpdate(UndoableEditEvent e)
    {
        super.fireUndoableEditUpdate(e);
    }

    //-------------------------------------
    // Implementation of abstract methods
    //-------------------------------------
    protected abstract SGMLTreeBuilder
    createSGMLTreeBuilder(int start);

    //-------------------------------------
    // Wrapped document event handling
    //-------------------------------------
    class WrappedDocumentListener
        implements DocumentListener, UndoableEditListener
    {
        /**
         * Gives notification that a portion of the document has been removed.
         * The range is given in terms of what the view last received
         * (that is, before updating sticky positions).
         *
         * @param e the document event
         * @see javax.swing.event.DocumentEvent#getOffset
         * @see javax.swing.event.DocumentEvent#getLength
         */
        public void
        removeUpdate(DocumentEvent e)
        {
            // A removal collapses to a single point at the offset, because the removed text no
            // longer exists.
            SGMLWrapperDocument.this.fireRemoveUpdate(e);
            SGMLWrapperDocument.this.invalidateRange(e.getOffset(),
                                                     e.getOffset());
        }

        /**
         * Gives notification that an attribute or set of attributes changed.
         *
         * @param e the document event
         * @see javax.swing.event.DocumentEvent#getOffset
         * @see javax.swing.event.DocumentEvent#getLength
         */
        public void
        changedUpdate(DocumentEvent e)
        {
            SGMLWrapperDocument.this.fireChangedUpdate(e);
            SGMLWrapperDocument.this.invalidateRange(e.getOffset(),
                                                     e.getOffset() +
                                                     e.getLength());
        }

        /**
         * Gives notification that there was an insert into the document.  The
         * range given by the DocumentEvent bounds the freshly inserted region.
         *
         * @param e the document event
         * @see javax.swing.event.DocumentEvent#getOffset
         * @see javax.swing.event.DocumentEvent#getLength
         */
        public void
        insertUpdate(DocumentEvent e)
        {
            SGMLWrapperDocument.this.fireInsertUpdate(e);
            SGMLWrapperDocument.this.invalidateRange(e.getOffset(),
                                                     e.getOffset() +
                                                     e.getLength());
        }

        /**
         * An undo or redo edit was fired to this wrapped document.  Pass the event
         * to listeners.
         */
        public void
        undoableEditHappened(UndoableEditEvent e)
        {
            SGMLWrapperDocument.this.fireUndoableEditUpdate(e);
        }
    }

    /**
     * Creates the root element to be used to represent this
     * document internally.  Sub-classes may override this method.
     */
    protected BranchSGMLElement
    createRootElement()
    {
        return new RootSGMLElement();
    }

    public void
    addSGMLDocumentListener(SGMLDocumentListener listener)
    {
        // Duplicate registrations are ignored, so a listener is notified once per event.
        if (!mSGMLDocumentListeners.contains(listener))
            mSGMLDocumentListeners.addElement(listener);
    }

    public void
    removeSGMLDocumentListener(SGMLDocumentListener listener)
    {
        mSGMLDocumentListeners.removeElement(listener);
    }

    public void
    beginEditGroup()
    {
        mEditGrouper.beginEditGroup();
    }

    public void
    endEditGroup(String pName)
    {
        mEditGrouper.endEditGroup(pName);
    }

    public void
    endEditGroup()
    {
        mEditGrouper.endEditGroup(null);
    }

    public void
    fireElementUpdated(SGMLDocumentEvent evt)
    {
        Enumeration e = mSGMLDocumentListeners.elements();
        while (e.hasMoreElements())
            ((SGMLDocumentListener)e.nextElement()).elementUpdated(evt);
    }

    public void
    fireElementInvalidated(SGMLDocumentEvent evt)
    {
        Enumeration e = mSGMLDocumentListeners.elements();
        while (e.hasMoreElements())
            ((SGMLDocumentListener)e.nextElement()).elementInvalidated(evt);
    }

    //-------------------------------------
    // SGML elements
    //-------------------------------------
    /**
     * Get the root element
     */
    public BranchSGMLElement
    getRootSGMLElement()
    {
        return mRootElement;
    }

    /**
     * Overrides a method defined in <b>AbstractDocument</b>
     *
     * @return The root element
     */
    public Element
    getDefaultRootElement()
    {
        return mRootElement;
    }

    /**
     * Finds the most specific SGMLElement containing the given offset.
     *
     * @param offset The offset into the document
     * @return SGMLElement
     */
    public SGMLElement
    getSGMLElementAt(int offset)
    {
    SGMLElement elem = mRootElement;
    // Descends until a leaf, or until a branch has no child at the offset, and returns the deepest
    // element found.
    while (!elem.isLeaf()) {
        SGMLElement child =
            (SGMLElement) ((BranchElement)elem).positionToElement(offset);
        if (child == null)
            return elem;
        elem = child;
    }
    return elem;
    }

    public SGMLElement
    getSGMLElementAt(int start, int end)
    {
        SGMLElement elem = mRootElement;
        while (!elem.isLeaf()) {
            SGMLElement startChild =
                (SGMLElement) ((BranchElement)elem).positionToElement(start);
            SGMLElement endChild =
                (SGMLElement) ((BranchElement)elem).positionToElement(end);
            // The descent stops at the deepest element whose single child covers both ends of the
            // range.
            if (startChild == null || endChild == null || startChild != endChild)
                break;
            elem = startChild;
        }
        return elem;
    }

    // mElementCreatorMap is a map of element creators specific to this document
    public void
    registerElementCreator(String tagName, ElementCreator creator)
    {
        mElementCreatorMap.put(tagName, creator);
    }

    /**
     * Marks the elements covering the given range as invalid and notifies
     * listeners.
     *
     * @param start the start offset of the changed range
     * @param end the end offset of the changed range
     */
    public void
    invalidateRange(int start, int end)
    {
        // An invalid range is already recorded, so an edit that falls wholly inside it only
        // re-notifies listeners. Otherwise the new range is widened to cover the old one, so that
        // a single reparse later handles both edits.
        if (mInvalidElement != null) {
            int invalidStart =
                mInvalidElement.getElement(mInvalidStartIndex).getStartOffset();
            int invalidEnd =
                mInvalidElement.getElement(mInvalidEndIndex).getEndOffset();
            if (start >= invalidStart && end <= invalidEnd) {
                SGMLDocumentEvent e =
                    new SGMLDocumentEvent(this,
                        this,
                        mInvalidElement,
                        3);
                fireElementInvalidated(e);
                return;
            }
            start = Math.min(start, invalidStart);
            end = Math.max(end, invalidEnd);
        }
        SGMLElement elem = mRootElement;

        // startIndex & endIndex enclose the elements in the range
        int startIndex = -1, endIndex = -1;
        int elemIndex = -1;

        // initialize document with initial range if necessary
        if ((elem.getElementCount() == 0) || (end > elem.getEndOffset())) {
        int index = elem.getElementCount();
        SGMLElement[] elements;
        int startOffset = 0;
        if (index > 0)
            startOffset = elem.getEndOffset();
        elements = new SGMLElement[] {
        new CharacterDataElement(elem, startOffset, end)
        };
        ((BranchElement)elem).replace(index, 0, elements);
    }

        // Descends from the root while the whole range falls inside one non-leaf child. The loop
        // stops at the deepest branch whose children at startIndex..endIndex enclose the range.
        // elemIndex records the position of elem within its parent, for the adjustment made after
        // the loop.
        while (!elem.isLeaf()) {
            for (startIndex=0; startIndex < elem.getElementCount(); startIndex++) {
                // The first child that ends at or after start is the first child touched by the
                // range. With children [0,5) and [5,9) and start 5, index 0 is chosen, since its
                // end offset equals start.
                if ((elem.getElement(startIndex).getEndOffset() >= start) ||
                    (elem.getElement(startIndex).getStartOffset() >= start))
                    break;
            }
            for (endIndex=startIndex; endIndex+1 < elem.getElementCount(); endIndex++) {
                // Extends endIndex while the next child still begins at or before end, so endIndex
                // is the last child touched by the range.
                if ((elem.getElement(endIndex+1).getStartOffset() > end) &&
                    (elem.getElement(endIndex+1).getEndOffset() > end))
                    break;
            }
            if (startIndex != endIndex)
                break;
            SGMLElement child =
                (SGMLElement) elem.getElement(startIndex);
            if (child.isLeaf())
                break;
            elem = child;
            elemIndex = startIndex;
        }
        // A tag element is replaced by its slot in its parent, so a reparse rebuilds the whole tag
        // element rather than only part of its children.
        if (elem instanceof TagSGMLTreeElement) {
            elem = (SGMLElement) elem.getParentElement();
            endIndex = startIndex = elemIndex;
        }
        // These three fields are always set together. reparseInvalidElements replaces the children
        // mInvalidStartIndex..mInvalidEndIndex of mInvalidElement.
        mInvalidElement = elem;
        mInvalidStartIndex = startIndex;
        mInvalidEndIndex = endIndex;

        SGMLDocumentEvent e =
            new SGMLDocumentEvent(this,
                                  this,
                                  elem,
                                  3);
        fireElementInvalidated(e);
    }

    void
    reparseInvalidElements()
    {
        // The previous error is cleared at the start of every call, so getErrorElement only
        // reports a failure from the latest reparse.
        mErrorElement = null;
        if (mInvalidElement == null)
            return;

        int invalidStart =
            mInvalidElement.getElement(mInvalidStartIndex).getStartOffset();
        int invalidEnd =
            mInvalidElement.getElement(mInvalidEndIndex).getEndOffset();
        // Empty character elements with an end offset of 0
        if (0 == invalidStart && invalidStart == invalidEnd)
            invalidEnd = 1;

        try {
            // The child list is replaced under the write lock, so readers never see the element
            // tree while it is half rebuilt.
            writeLock();
            EnclosingTagSGMLTree tree =
                createParseTree(invalidStart, invalidEnd);
            // A tree whose start offset is not below its end offset is treated as a parse failure,
            // and the catch below turns it into an error element.
            if (tree.getStartOffset() >= tree.getEndOffset())
                throw new ParseError(DevApp.
                    getResourceString("documentEditorUnbalancedTags"));

            Vector childElements = new Vector();
            createChildElements(childElements, mInvalidElement, tree,
                                tree.getStartOffset(),
                                tree.getEndOffset());

            // Need to perform document edit notification here
            SGMLElement[] children = new SGMLElement[childElements.size()];
            childElements.copyInto(children);
            ((BranchElement)mInvalidElement).replace(mInvalidStartIndex,
                                                     mInvalidEndIndex -
                                                     mInvalidStartIndex + 1,
                                                     children);
            // Validation runs over the whole tree. If it fails, the invalid range is narrowed to
            // the children just inserted (at least one), so that the error element replaces
            // exactly those.
            try {
                revalidate();
            }
            catch (ParseError e) {
                mInvalidEndIndex =
                    mInvalidStartIndex + Math.max(0, children.length-1);
                invalidEnd = mInvalidElement.getElement(mInvalidEndIndex).getEndOffset();
                throw e;
            }

            SGMLDocumentEvent evt =
                new SGMLDocumentEvent(this,
                                      this,
                                      mInvalidElement,
                                      1);
            // The invalid marker is cleared before listeners are told, so a listener that calls
            // invalidateRange starts from a clean state.
            mInvalidElement = null;
            fireElementUpdated(evt);
        }
        catch (ParseError e) {
            // Insert and revalidate the error element
            mErrorElement = new ErrorElement(mInvalidElement,
                                             invalidStart,
                                             invalidEnd,
                                             e.getMessage());
            SGMLElement[] children = new SGMLElement[] {mErrorElement};
            ((BranchElement)mInvalidElement).replace(mInvalidStartIndex,
                                                     mInvalidEndIndex -
                                                     mInvalidStartIndex + 1,
                                                     children);
            mInvalidEndIndex = mInvalidStartIndex;

            // Notify listeners of the replace
            SGMLDocumentEvent evt =
                new SGMLDocumentEvent(this,
                                      this,
                                      mInvalidElement,
                                      1);
            fireElementUpdated(evt);
        }
        catch (BadLocationException e) {
            e.printStackTrace();
        }
        finally {
            writeUnlock();
        }
    }

    //-------------------------------------
    // Element creation related methods and
    // classes
    //-------------------------------------
    protected SGMLElement
    createElement(TagSGMLTree tree, AttributeSet attrs, SGMLElement parent)
    {
        // Creators are keyed by lower-case tag name, so registerElementCreator must use lower-case
        // keys to be matched. Unknown tags fall back to the default creator.
        ElementCreator creator =
            (ElementCreator)
              mElementCreatorMap.get(tree.getTagName().toLowerCase());
        if (creator == null)
            creator = mDefaultElementCreator;
        return creator.createElement(tree, attrs, parent);
    }

    /**
     * This class creates the default tag elements.  It is used by
     * createElement if no other element creator is found.
     */
    private class DefaultElementCreator implements ElementCreator
    {
        public SGMLElement
        createElement(TagSGMLTree tree, AttributeSet attrs, SGMLElement parent)
        {
            // A tag that expects an end tag must come from an EnclosingTagSGMLTree, because the
            // cast here relies on that.
            if (tree.expectsEndTag())
                return
                    new EnclosingTagSGMLTreeElement(parent,
                                                    attrs,
                                                    true,
                                                    (EnclosingTagSGMLTree)tree);
            return new TagSGMLTreeElement(parent, attrs, true, tree);
        }
    }

    /**
     * Creates a default root element for the document.
     * This method should be called only from the constructor.
     */
    private BranchSGMLElement
    createDefaultRoot()
        throws ParseError
    {
        // create a placeholder root element, the parse below will populate this
        // element
        BranchSGMLElement elem = createRootElement();

        // get a parse tree up to count characters (+1 to get ending '>')
        int len = 1 + Math.max(getLength(), 0);
        try {
            writeLock();
            EnclosingTagSGMLTree tree = createParseTree(0, len);
            Vector childElements = new Vector();
            createChildElements(childElements, elem, tree,
                                tree.getStartOffset(),
                                tree.getEndOffset());
            SGMLElement[] children = new SGMLElement[childElements.size()];
            childElements.copyInto(children);
            // now populate the element with children elements
            elem.replace(0, 0, children);
        }
        catch (IllegalStateException ise) {
            Thread.currentThread();
            Thread.dumpStack();
            return elem;
        }
        catch (BadLocationException exc) {
            throw new ParseError(exc.toString());
        }
        catch (ParseError e) {
            mErrorElement = new ErrorElement(elem, 0, len, e.getMessage());
            SGMLElement[] error = new SGMLElement[] {mErrorElement};
            elem.replace(0, 0, error);
            return elem;
        }
        finally {
            writeUnlock();
        }
        return elem;
    }

    private int
    getLineNumberFromOffset(int offset)
        throws BadLocationException
    {
        // Compute the line number corresponding to the offset
        int lineNumber = 1;  // 1 based counting
        if (offset > 0) {
            String str = getText(0, offset-1);
            String newline = System.getProperty("line.separator");
            int newLineLen = newline.length();
            int strIndex = 0;
            int newLinePos = 0;
            while (-1 != newLinePos) {
                newLinePos = str.indexOf(newline, strIndex);
                strIndex = newLinePos + newLineLen;
                ++lineNumber;
            }
        }
        return lineNumber;
    }


    private EnclosingTagSGMLTree
    createParseTree(int start, int end)
        throws BadLocationException, ParseError
    {
        mTreeBuilder = createSGMLTreeBuilder(start);
        getText(start, end - start);
        Reader r = new StringReader(getText(start, end - start));
        SGMLTagsParser.parse(r, mTreeBuilder, start);
        return mTreeBuilder.getRoot();
    }

    protected void
    revalidate()
        throws ParseError
    {
        mRootElement.validate();
    }

    private AttributeSet
    createAttributeSet(TagSGMLTree tree)
    {
        SimpleAttributeSet attrs = new SimpleAttributeSet();

        // Create the element name and add it
        String name = tree.getTagName();
        if (name != null)
            attrs.addAttribute("$ename", name.toLowerCase());

        // Create those attributes associated with the tag (if any)
        Attributes tagAttrs = tree.getAttributes();
        for (int i = 0; i < tagAttrs.numAttributes(); i++) {
            Attribute tagAttr = tagAttrs.getAttribute(i);
            String tagValue = tagAttr.getValue().getValue();
            // Attribute names are lower-cased, and a missing value is stored as an empty string.
            attrs.addAttribute(tagAttr.getName().getName().toLowerCase(),
                               tagValue != null ? tagValue : "");
        }
        return attrs;
    }

    /**
     * Adds the child nodes for an enclosing tag to the
     * parent element.  The specified start and end offsets
     * of the enclosing tag are used to determine the area
     * where character data should be added.  It is possible
     * that the enclosing tree information is accurate
     * enough to leave gaps in an elements children
     */
    private void
    createChildElements(Vector childElements, SGMLElement parent,
                        EnclosingTagSGMLTree enclosingTree,
                        int pStartOffset, int pEndOffset)
    {
        // Gaps between tag children are filled with character data elements. For an enclosing
        // range [10,30) with one tag at [15,20), the children are [10,15), the tag, and then
        // [20,30).
        int offset = pStartOffset;
        for (int i = 0; i < enclosingTree.numNodes(); i++) {
            SGMLTree childNode = enclosingTree.getNode(i);
            if (childNode instanceof TagSGMLTree) {
                TagSGMLTree tree = (TagSGMLTree) childNode;
                // Create element using creators
                SGMLElement child =
                    createElement(tree, createAttributeSet(tree),  parent);

                if (child.getStartOffset() > offset)
                    childElements.addElement(
                        new CharacterDataElement(parent,
                                                 offset,
                                                 child.getStartOffset()));
                childElements.addElement(child);
                offset = child.getEndOffset();
            }
        }

        // Add any remaining character data
        if (pEndOffset > offset || pEndOffset == pStartOffset)
            childElements.addElement(
                new CharacterDataElement(parent,
                                         offset,
                                         pEndOffset));
    }

    private int depth = -1;
    private void
    printElementTree(PrintWriter out, SGMLElement elem)
    {
        // depth is an instance field shared across recursion, and it sets the indentation of each
        // line.
        ++depth;
        for (int i = 0; i < depth; ++i) out.print("    ");
        out.println(elem.getName() + "[" +
                    elem.getStartOffset()+", "+
                    elem.getEndOffset() + "]" +
                    "  ("+ elem.getClass().getName() + ")");
        for (int i = 0; i < elem.getElementCount(); ++i)
            printElementTree(out, (SGMLElement) elem.getElement(i));
        --depth;
    }

    public String
    toString()
    {
        StringWriter out = new StringWriter();
        printElementTree(new PrintWriter(out), getRootSGMLElement());
        return out.getBuffer().toString();
    }

    //-------------------------------------
    // SGML elements
    //-------------------------------------

    /**
     * SGMLWrapperDocument contains 2 basic types of elements:
     *    BranchSGMLElement           (can contain elements)
     *    LeafSGMLElement             (no contained elements (ie character data)
     */

    public class BranchSGMLElement extends BranchElement
        implements SGMLElement, ParamDescriptorResolver, StatusAreaInfo
    {
        private boolean mHidden;
        private String mErrorText;

        public
        BranchSGMLElement(Element parent, AttributeSet a, boolean hidden)
        {
            super(parent, a);
            mHidden = hidden;
        }

        public SGMLWrapperDocument getSGMLWrapperDocument()
        {
            return SGMLWrapperDocument.this; 
        }

        public boolean
        isHidden()
        {
            return mHidden;
        }

        public boolean
        isLeaf()
        {
            return false;
        }

        public Icon
        getIcon()
        {
            return null;
        }

        public Class 
        getEditorClass()
        {
            return PageEditor.class;
        }

        public void
        replaceAttributes(AttributeSet attrs)
        {
        }

        public void
        validate()
            throws ParseError
        {
            for (int i = 0; i < getElementCount(); i++) {
                ((SGMLElement) getElement(i)).validate();
            }
        }

        ///////////////////////////////////////////////////////////////////
        // StatusAreaInfo interface methods
        ///////////////////////////////////////////////////////////////////
        public String
        getStatusAreaInfo()
        {
            return mErrorText;
        }

        public void
        setStatusAreaInfo(String s)
        {
            mErrorText = s;
        }

        public void
        dump(PrintStream out, int indentAmount)
        {
            out.print(getClass().getName() + ": ");
        super.dump(out, indentAmount);
        }

        ///////////////////////////////////////////////////////////
        // ParamDescriptorResolver interface methods
        ///////////////////////////////////////////////////////////
        public ObjectTypeInfo
        getParamInfo(String property)
        {
            // Default behavior delegates to parent element
           return ((ParamDescriptorResolver)getParentElement()).getParamInfo(property);
        }

        public ObjectTypeInfo
        getParamInfoFromType(String type)
        {
            // Default behavior delegates to parent element
            return ((ParamDescriptorResolver)getParentElement()).getParamInfoFromType(type);
        }

        public ObjectTypeInfo
        getBeanInfo(String beanClass)
        {
            // Default behavior delegates to parent element
            return ((ParamDescriptorResolver)getParentElement()).getBeanInfo(beanClass);
        }

        public ObjectTypeInfo
        getBeanInfoFromType(String type)
        {
            // Default behavior delegates to parent element
            return ((ParamDescriptorResolver)getParentElement()).getBeanInfoFromType(type);
        }

    }

    public class RootSGMLElement extends BranchSGMLElement
    {
        public RootSGMLElement()
        {
            super(null, null, false);
        }

        ////////////////////////////////////////////////////
        // Overridden element methods
        ////////////////////////////////////////////////////
        public String
        toString()
        {
            return (String) getProperty(DOCUMENT_ROOT_NAME);
        }
    }

    public class LeafSGMLElement extends LeafElement
        implements SGMLElement, ParamDescriptorResolver, StatusAreaInfo
    {
        private boolean mHidden;

        public
        LeafSGMLElement(Element parent, AttributeSet a, int offs0, int offs1, boolean hidden)
        {
            super(parent, a, offs0, offs1);
            mHidden = hidden;
        }

        public SGMLWrapperDocument getSGMLWrapperDocument()
        {
            return SGMLWrapperDocument.this; 
        }

        public boolean
        isHidden()
        {
            return mHidden;
        }

        public boolean
        isLeaf()
        {
            return true;
        }

        public Icon
        getIcon()
        {
            return null;
        }

        public Class 
        getEditorClass()
        {
            return PageEditor.class;
        }

        public void
        replaceAttributes(AttributeSet attrs)
        {
        }

        public void
        validate()
            throws ParseError
        {
        }

        ///////////////////////////////////////////////////////////////////
        // StatusAreaInfo interface methods
        ///////////////////////////////////////////////////////////////////
        private String mStatusText;

        public String
        getStatusAreaInfo()
        {
            return mStatusText;
        }

        public void
        setStatusAreaInfo(String s)
        {
            mStatusText = s;
        }

        ///////////////////////////////////////////////////////////
        // ParamDescriptorResolver interface methods
        ///////////////////////////////////////////////////////////
        public ObjectTypeInfo
        getParamInfo(String property)
        {
            // Default behavior delegates to parent element
           return ((ParamDescriptorResolver)getParentElement()).getParamInfo(property);
        }

        public ObjectTypeInfo
        getParamInfoFromType(String type)
        {
            // Default behavior delegates to parent element
            return ((ParamDescriptorResolver)getParentElement()).getParamInfoFromType(type);
        }

        public ObjectTypeInfo
        getBeanInfo(String beanClass)
        {
            // Default behavior delegates to parent element
            return ((ParamDescriptorResolver)getParentElement()).getBeanInfo(beanClass);
        }

        public ObjectTypeInfo
        getBeanInfoFromType(String type)
        {
            // Default behavior delegates to parent element
            return ((ParamDescriptorResolver)getParentElement()).getBeanInfoFromType(type);
        }
    }

    public class CharacterDataElement extends LeafSGMLElement
    {
        public
        CharacterDataElement(Element parent, int offs0, int offs1)
        {
            super(parent, null, offs0, offs1, true);
        }
    }

    public class TagSGMLTreeElement extends BranchSGMLElement
    {
        protected TagSGMLTree mTree;

        TagSGMLTreeElement(Element parent, AttributeSet attrs, boolean hidden)
        {
            super(parent, attrs, hidden);
        }

        public TagSGMLTreeElement(Element parent, AttributeSet attrs,
                                  boolean hidden, TagSGMLTree tree)
        {
            super(parent, attrs, hidden);
            mTree = tree;
            createChildren(parent);
        }

        public String getTagClose()
        {
            return ">";
        }


        public void
        replaceAttributes(AttributeSet attrs)
        {
            // Create new tag text from these attributes
            if (!getAttributes().isEqual(attrs)) {
                // Group the remove and insert into a single edit
                beginEditGroup();

                // Create the complete tag
                StringBuffer tag = new StringBuffer(100);
                tag.append("<").append(getTagName());
                for (Enumeration names = attrs.getAttributeNames();
                     names.hasMoreElements(); ) {
                    Object attr = names.nextElement();
                    if (attr.equals("$ename")) continue;
                    tag.append(" ").append(attr.toString());
                    Object value = attrs.getAttribute(attr);
                    // Only non-empty String values are written as name="value". Any other
                    // attribute is written as a bare name.
                    if (value != null && (value instanceof String) &&
                        ((String) value).length() > 0)
                        tag.append("=\"").append(value.toString()).append('"');
                }
                tag.append(getTagClose());

                int start = getTagElement().getStartOffset();
                int end = getTagElement().getEndOffset();
                try {
                    // Replacing the text fires document events, which invalidate the range and
                    // trigger a reparse. This element object is then replaced, not updated in
                    // place.
                    remove(start, end - start);
                    insertString(start, tag.toString(), null);
                }
                catch (BadLocationException exc) {
                }

                // Complete the edit group & fire event
                endEditGroup();
            }
        }

        void
        createChildren(Element parent)
        {
            // Tree end offsets point at the closing '>', so one is added to make the element end
            // exclusive.
            TagElement tag = new TagElement(this, mTree.getStartOffset(), mTree.getEndOffset()+1);
            SGMLElement[] children = new SGMLElement[] { tag };
            replace(0, 0, children);
        }

        public TagSGMLTree
        getSGMLTree()
        {
            return mTree;
        }

        public TagElement
        getTagElement()
        {
            return (TagElement) getElement(0);
        }

        public String
        getTagName()
        {
            return mTree.getTagName().toLowerCase();
        }

        public String
        toString()
        {
            return getTagName();
        }
    }

    public class EnclosingTagSGMLTreeElement extends TagSGMLTreeElement
    {
        public
        EnclosingTagSGMLTreeElement(Element parent, AttributeSet attrs,
                                    boolean hidden, EnclosingTagSGMLTree tree)
        {
            super(parent, attrs, hidden);
            mTree = tree;
            createChildren(parent);
        }

        void
        createChildren(Element parent)
        {
            EnclosingTagSGMLTree tree = getEnclosingSGMLTree();
            Vector childElements = new Vector();
            childElements.addElement(
                new TagElement(this,
                               tree.getStartOffset(),
                               tree.getEndOffset()+1));
            // An unclosed tag gets only its start tag element. validate then reports it as
            // unclosed.
            if (tree.isClosed()) {
                SGMLWrapperDocument.this.createChildElements(
                    childElements,
                    this,
                    tree,
                    tree.getEndOffset()+1,
                    tree.getCloseStartOffset());
                childElements.addElement(
                    new TagElement(this,
                                   tree.getCloseStartOffset(),
                                   tree.getCloseEndOffset()+1));
            }
            SGMLElement[] children = new SGMLElement[childElements.size()];
            childElements.copyInto(children);
            replace(0, 0, children);
        }

        public EnclosingTagSGMLTree
        getEnclosingSGMLTree()
        {
            return (EnclosingTagSGMLTree) mTree;
        }

        public TagElement
        getEndTagElement()
        {
            // The end tag is always the last element
            return (TagElement) getElement(getElementCount()-1);
        }

        public String
        toString()
        {
            return getTagName() + "...";
        }

        public void
        validate()
            throws ParseError
        {
            super.validate();
            EnclosingTagSGMLTree tree = getEnclosingSGMLTree();
            if (!tree.isClosed())
                throw new ParseError("Unclosed tag "+getTagName());
        }
    }

    public class TagElement extends LeafSGMLElement
    {


        public
        TagElement(Element parent, int offs0, int offs1)
        {
            super(parent, null, offs0, offs1, true);
        }
    }

    public class ErrorElement extends LeafSGMLElement
    {
        private String mParseError;
        public
        ErrorElement(Element parent, int offs0, int offs1, String pe)
        {
            super(parent, null, offs0, offs1, false);
            mParseError = pe;
        }

        public Class
        getEditorClass()
        {
            return ParseErrorEditor.class;
        }

        public String
        getParseErrorText()
        {
            return mParseError;
        }

        /**
         * Returns the title of the error element
         */
        public String
        toString()
        {
            return getTitle();
        }

        public String
        getTitle()
        {
            return DevApp.getResourceString("dynamoPageErrorText");
        }

        public Icon
        getIcon()
        {
            return DevApp.getResourceIcon("dynamoPageErrorIcon");
        }

        /**
         * All error elements are invalid by definition
         */
        public void
        validate()
            throws ParseError
        {
            // An error element always fails validation, so the document stays invalid until the
            // text is reparsed without error.
            throw new ParseError("Unparsable HTML construct.");
        }
    }

    interface StatusAreaInfo
    {
        public String getStatusAreaInfo();
        public void setStatusAreaInfo(String s);
    }


    public interface ElementCreator
    {
        /**
         * creates an SGMLElement for a given tag
         *
         * @param tree the SGMLTree to use to create the element
         * @param attrs the AttributeSet reflecting tag/attributes found in the tree
         * @param parent the parent element that owns the created element
         *
         * @return a SGMLElement reflecting the SGMLTree and AttributeSet passed
         */
        public SGMLElement
        createElement(TagSGMLTree tree,
                      AttributeSet attrs,
                      SGMLElement parent);
    }

}
