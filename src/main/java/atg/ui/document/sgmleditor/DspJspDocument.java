package atg.ui.document.sgmleditor;

import atg.sgmlparser.EnclosingTagSGMLTree;
import atg.sgmlparser.ParseError;
import atg.sgmlparser.SGMLTreeBuilder;
import atg.sgmlparser.TagSGMLTree;
import atg.ui.common.model.DynamoValue;
import atg.ui.document.model.DocumentClient;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.Reader;

import javax.swing.text.AttributeSet;
import javax.swing.text.Element;
import javax.swing.text.PlainDocument;

/**
 * This is the DSP/JSP representation of a jsp or dsp file.
 */
public class DspJspDocument extends DynamoPageDocument {
  /** Revision info */
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/document/sgmleditor/DspJspDocument.java#3 $$Change: 1174377 $";

  // Attributes of DSP tags.
  public final static String sNameAttr = "name";
  public final static String sValueAttr = "value";
  public final static String sBeanAttr = "bean";
  public final static String sParamAttr = "param";

  /**
   * Gets the dsp tag prefix used in parsing the document.
   */
  public String getTagPrefix() { return mTagPrefix; }
  /**
   * Default prefix until a taglib directive names another; update() replaces it with whatever
   * prefix the tree builder found in the last parse.
   */
  private String mTagPrefix = "dsp:";
  /**
   * Default prefix for the EL tag library; changed by update() the same way as the dsp prefix.
   */
  private String mElTagPrefix = "dspel:";

  // Constructor.
  public DspJspDocument(DocumentContent c, DocumentClient dc, String rootName) 
  throws ParseError
  {
    // The first parse can run inside the superclass constructor, so the tree builder is built with
    // these default prefixes before update() can apply the ones from the page.
    super(c, dc, rootName);

    // Make sure that everything is setup appropriately
    update();
  }

  /**
   * Reads the document at the given path and builds a DSP/JSP document from it.
   * Returns null if the document can't be read or parsed.
   */
  public static final DspJspDocument documentFactory(DocumentClient docClient, String path)
  {
    // Kept outside the try so the finally block can close the reader even when reading or parsing
    // throws.
    Reader r = null;

    try {
      // Try to read a file, if it works:
      r = docClient.getDocumentReader(path);
      PlainDocument pd = new PlainDocument();
      // The whole text is copied into a PlainDocument first, so the reader can be closed before
      // the document is parsed.
      read(r, pd);
      DocumentContent dc = new DocumentContent(pd);

      // A ParseError from the constructor is caught below, so callers see only null for a file
      // that is missing, unreadable or unparsable.
      return new DspJspDocument(dc, docClient, path);
    } catch (FileNotFoundException exc) {
    } catch (Exception e) {
    } finally {
      try {
        if (r != null) r.close();
      } catch (IOException ioe) {}
    }

    // Reached only when an exception was thrown; callers must check for null.
    return null;
  }

  /**
   * Rebuilds the element creator map for the dsp and dspel prefixes.
   */
  protected void initialize() {
    // The map is cleared first so creators registered under an old prefix stop matching once the
    // prefix changes.
    clearElementCreatorMap();
    registerDspCreators();
    registerDspElCreators();
  }

  /**
   * This creates a tree builder that is appropriate for parsing Dsp Tag Document
   */
  protected SGMLTreeBuilder createSGMLTreeBuilder(int initialOffset) {
    // The current prefixes are passed in so the builder strips them from tag names; the builder
    // may change them again when it meets a taglib directive.
    return new DspJspTreeBuilder(initialOffset, mTagPrefix, mElTagPrefix);
  }

  /**
   * Reparses the invalid elements and then brings the prefixes up to date.
   */
    void reparseInvalidElements()
    {
      // The reparse may have met a new taglib directive, so the prefixes are checked again
      // afterwards.
      super.reparseInvalidElements();

      // Make sure the prefixes are up to date.
      update();
    }

  /**
   * Registers all of the dsp element creators needed by the parser.
   */
  private void registerDspCreators()
  {
    // Lower-cased so registered names match tags such as "DSP:droplet"; the fallback covers a null
    // prefix.
    final String prefix = (mTagPrefix == null ? "dsp:" : mTagPrefix).toLowerCase();
    registerElementCreator(prefix + "a", new SGMLWrapperDocument.ElementCreator() {
        public SGMLElement createElement(TagSGMLTree tree, AttributeSet attrs, SGMLElement parent) {
          // The cast assumes the tree builder makes an enclosing tree for this tag; the param,
          // input, select and importbean creators take the plain tree instead.
          return new AnchorElement(parent,attrs, (EnclosingTagSGMLTree)tree, prefix);
        };} );

    registerElementCreator(prefix + "droplet", new SGMLWrapperDocument.ElementCreator() {
        public SGMLElement createElement(TagSGMLTree tree, AttributeSet attrs, SGMLElement parent) {
          return new ComponentDropletElement(parent,attrs, (EnclosingTagSGMLTree)tree, prefix);
        };} );

    registerElementCreator(prefix + "oparam", new SGMLWrapperDocument.ElementCreator() {
        public SGMLElement createElement(TagSGMLTree tree, AttributeSet attrs, SGMLElement parent) {
          return new OutputParamElement(parent,attrs, (EnclosingTagSGMLTree)tree, prefix);
        };} );

    registerElementCreator(prefix + "param", new SGMLWrapperDocument.ElementCreator() {
        public SGMLElement createElement(TagSGMLTree tree, AttributeSet attrs, SGMLElement parent) {
          return new ParamElement(parent,attrs, tree, prefix);
        };} );

    registerElementCreator(prefix + "valueof", new SGMLWrapperDocument.ElementCreator() {
        public SGMLElement createElement(TagSGMLTree tree, AttributeSet attrs, SGMLElement parent) {
          return new ValueElement(parent,attrs, (EnclosingTagSGMLTree)tree, prefix);
        };} );

    registerElementCreator(prefix + "form", new SGMLWrapperDocument.ElementCreator() {
        public SGMLElement createElement(TagSGMLTree tree, AttributeSet attrs, SGMLElement parent) {
          return new FormElement(parent,attrs, (EnclosingTagSGMLTree)tree, prefix);
        };} );

    registerElementCreator(prefix + "input", new SGMLWrapperDocument.ElementCreator() {
        public SGMLElement createElement(TagSGMLTree tree, AttributeSet attrs, SGMLElement parent) {
          return new InputElement(parent,attrs, tree, prefix);
        };} );

    registerElementCreator(prefix + "select", new SGMLWrapperDocument.ElementCreator() {
        public SGMLElement createElement(TagSGMLTree tree, AttributeSet attrs, SGMLElement parent) {
          // The select tag is handled as an input element.
          return new InputElement(parent,attrs, tree, prefix);
        };} );

    registerElementCreator(prefix + "importbean", new SGMLWrapperDocument.ElementCreator() {
        public SGMLElement createElement(TagSGMLTree tree, AttributeSet attrs, SGMLElement parent) {
          return new BeanDeclElement(parent,attrs, tree, prefix);
        };} );

    registerElementCreator(prefix + "include", new SGMLWrapperDocument.ElementCreator() {
        public SGMLElement createElement(TagSGMLTree tree, AttributeSet attrs, SGMLElement parent) {
          return new DocumentDropletElement(parent,attrs, (EnclosingTagSGMLTree)tree, prefix);
        };} );

  }

  /**
   * Registers all of the dspel element creators needed by the parser.
   */
  private void registerDspElCreators()
  {
    // Same registrations as for the dsp prefix, so a page can mix dsp and dspel tags, each element
    // keeping the prefix it was found with.
    final String prefix = (mElTagPrefix == null ? "dspel:" : mElTagPrefix).toLowerCase();
    registerElementCreator(prefix + "a", new SGMLWrapperDocument.ElementCreator() {
        public SGMLElement createElement(TagSGMLTree tree, AttributeSet attrs, SGMLElement parent) {
          return new AnchorElement(parent,attrs, (EnclosingTagSGMLTree)tree, prefix);
        };} );

    registerElementCreator(prefix + "droplet", new SGMLWrapperDocument.ElementCreator() {
        public SGMLElement createElement(TagSGMLTree tree, AttributeSet attrs, SGMLElement parent) {
          return new ComponentDropletElement(parent,attrs, (EnclosingTagSGMLTree)tree, prefix);
        };} );

    registerElementCreator(prefix + "oparam", new SGMLWrapperDocument.ElementCreator() {
        public SGMLElement createElement(TagSGMLTree tree, AttributeSet attrs, SGMLElement parent) {
          return new OutputParamElement(parent,attrs, (EnclosingTagSGMLTree)tree, prefix);
        };} );

    registerElementCreator(prefix + "param", new SGMLWrapperDocument.ElementCreator() {
        public SGMLElement createElement(TagSGMLTree tree, AttributeSet attrs, SGMLElement parent) {
          return new ParamElement(parent,attrs, tree, prefix);
        };} );

    registerElementCreator(prefix + "valueof", new SGMLWrapperDocument.ElementCreator() {
        public SGMLElement createElement(TagSGMLTree tree, AttributeSet attrs, SGMLElement parent) {
          return new ValueElement(parent,attrs, (EnclosingTagSGMLTree)tree, prefix);
        };} );

    registerElementCreator(prefix + "form", new SGMLWrapperDocument.ElementCreator() {
        public SGMLElement createElement(TagSGMLTree tree, AttributeSet attrs, SGMLElement parent) {
          return new FormElement(parent,attrs, (EnclosingTagSGMLTree)tree, prefix);
        };} );

    registerElementCreator(prefix + "input", new SGMLWrapperDocument.ElementCreator() {
        public SGMLElement createElement(TagSGMLTree tree, AttributeSet attrs, SGMLElement parent) {
          return new InputElement(parent,attrs, tree, prefix);
        };} );

    registerElementCreator(prefix + "select", new SGMLWrapperDocument.ElementCreator() {
        public SGMLElement createElement(TagSGMLTree tree, AttributeSet attrs, SGMLElement parent) {
          return new InputElement(parent,attrs, tree, prefix);
        };} );

    registerElementCreator(prefix + "importbean", new SGMLWrapperDocument.ElementCreator() {
        public SGMLElement createElement(TagSGMLTree tree, AttributeSet attrs, SGMLElement parent) {
          return new BeanDeclElement(parent,attrs, tree, prefix);
        };} );

    registerElementCreator(prefix + "include", new SGMLWrapperDocument.ElementCreator() {
        public SGMLElement createElement(TagSGMLTree tree, AttributeSet attrs, SGMLElement parent) {
          return new DocumentDropletElement(parent,attrs, (EnclosingTagSGMLTree)tree, prefix);
        };} );

  }

  /**
   * This will update the document as necessary when the tree builder has
   * changed the prefixes
   */
  private void update()
  {
    // Null before the first parse has built a tree builder; the prefixes are then left as they
    // are.
    DspJspTreeBuilder treeBuilder = (DspJspTreeBuilder)getTreeBuilder();
    if (treeBuilder == null) return;

    boolean rebuildMap = false;

    // Retrieve the prefixes that were set in the last parse.
    String prefix = treeBuilder.getTagPrefix();
    // A null prefix from the builder never clears the current one; only a different non-null
    // prefix counts as a change.
    if (prefix != null && !prefix.equals(mTagPrefix)) {
      mTagPrefix = prefix;
      rebuildMap = true;
    }
    prefix = treeBuilder.getElTagPrefix();
    if (prefix != null && !prefix.equals(mElTagPrefix)) {
      mElTagPrefix = prefix;
      rebuildMap = true;
    }
    // Changing the prefixes re-registers creators and reparses the whole document. That reparse
    // calls update() again, but the prefixes now match, so the recursion stops there.
    if (rebuildMap) {
      initialize();
      invalidateRange(0, getLength());
      reparseInvalidElements();
    }
  }

  /**
   * Returns the position in the document that is the proper place to insert a new
   * tag.  The proper place is after the page tag or
   * at the beginning of the document if there is no page tag.
   */
  public int getTagInsertPosition() {
    // Comparison is exact and case-sensitive, unlike the lower-cased keys used when creators are
    // registered.
    String pageTagName = mTagPrefix + "page";
    String elPageTagName = mElTagPrefix + "page";
    SGMLElement root = getRootSGMLElement();
    // Only direct children of the root are searched; a page tag nested deeper is not found, and 0
    // is returned.
    for (int i=0; i < root.getElementCount(); i++) {
      SGMLElement elem = (SGMLElement) root.getElement(i);
      if (elem.getName().equals(pageTagName) ||
          elem.getName().equals(elPageTagName))
      {
        return elem.getEndOffset();
      }
    }
    return 0;
  }

  /**
   * This class extends the DynamoPageDocument ValueElement so that the tag
   * can add its tag prefix on output.
   */
  public class ValueElement extends DynamoPageDocument.ValueElement implements JspElement
  {
    String mPrefix;
        
    // Constructor - not used outside this class
    ValueElement(Element parent, AttributeSet attrs, EnclosingTagSGMLTree node, String prefix) {
      super(parent, attrs, node);
      mPrefix = prefix;
    }
        
    /**
     * Get the close of the tag associated with this value element.
     */
    public String getTagClose() { return "/>"; }
        
    /**
     * Get the prefix of the tag associated with this value element.
     */
    public String getTagPrefix() { return mPrefix; }

    /**
     * A tag that fails the base validation is still valid if it has a value attribute.
     */
    public void validate()
      throws ParseError
    {
      super.validate();

      if (!mValid) {
        // The literal matches sValueAttr.
        String valAttr = (String)getImmediateAttribute(getAttributes(), "value");
        if (valAttr != null) {
          // The status text is cleared so the error from the base validation is no longer shown.
          mValid = true;
          setStatusAreaInfo("");
        }
      }
    }
  }

  /**
   * This class extends the DynamoPageDocument ParamElement so that the tag
   * can add its prefix on output.
   */
  public class ParamElement extends DynamoPageDocument.ParamElement implements JspElement
  {
    String mPrefix;
    String mValueKey;

    ParamElement(Element parent, AttributeSet attrs, TagSGMLTree node, String prefix) {
      super(parent, attrs, node);
      mPrefix = prefix;

      // The parameter can be set by value param or bean - determine which one
      // that is.
      mValueKey = "value";
      // The checks run in order and a later hit overrides an earlier one, so bean beats param and
      // param beats value when several are present. With none present the key stays "value".
      Object value = getImmediateAttribute(getAttributes(), "value");
      if (value != null)
        mValueKey = "value";
      value = getImmediateAttribute(getAttributes(), "param");
      if (value != null)
        mValueKey = "param";
      value = getImmediateAttribute(getAttributes(), "bean");
      if (value != null)
        mValueKey = "bean";
    }

    public String getTagPrefix() { return mPrefix; }

    /**
     * Get the close of the tag associated with this param element.
     */
    public String getTagClose() { return "/>"; }

    public DynamoValue getParamValue() {
      String valueStr = (String)getImmediateAttribute(getAttributes(), mValueKey);
      if (valueStr == null) return null;

      return new DynamoValue(mValueKey, valueStr);
    }

    /**
     * Replace the parameter with the new parameter value.
     */
    public void setParamValue(DynamoValue newValue)
    {
      SortedAttributeSet attributes = new SortedAttributeSet(getAttributes());
      // When the new value uses a different key, the old attribute is removed so the tag never
      // carries two value sources.
      if (!mValueKey.equals(newValue.getJspParamTagKey())) {
        attributes.removeAttribute(mValueKey);
        mValueKey = newValue.getJspParamTagKey();
      }
      attributes.addAttribute(mValueKey, newValue.getValueAndProperties());

      replaceAttributes(attributes);

      // Replacing attributes can invalidate elements, so they are reparsed at once; this also
      // brings the prefixes up to date.
      DspJspDocument.this.reparseInvalidElements();
    }
  }

  /**
   * This class extends the DynamoPageDocument DocumentDroplet so that the tag
   * can add its prefix on output.
   */
  public class DocumentDropletElement
    extends DynamoPageDocument.DocumentDropletElement
    implements JspElement
  {
    String mPrefix;

    DocumentDropletElement(Element parent, AttributeSet attrs, EnclosingTagSGMLTree node, String prefix) {
      super(parent, attrs, node);
      mPrefix = prefix;
    }

    public String getTagPrefix() { return mPrefix; }

    public String getLinkTarget()
    {
      // "page" is preferred, and "src" is used only when there is no page attribute.
      String target = (String)getImmediateAttribute(getAttributes(), "page");
      if (target == null) target = (String) getImmediateAttribute(getAttributes(), "src");
      return target;
    }

    public String toString()
    {
      String name = (String)getImmediateAttribute(getAttributes(), "page");
      if (name == null) name = (String)getImmediateAttribute(getAttributes(), "src");
      if (name != null)
        return name;
      else
        return DROPLET_TEXT;
    }
  }

  /**
   * This class represents an anchor tag.  This class extends the DynamoPageDocument AnchorTag so that the tag
   * can add its prefix on output.
   */
  public class AnchorElement
    extends DynamoPageDocument.AnchorElement
    implements JspElement
  {
    String mPrefix;

    // Constructor
    AnchorElement(Element parent, AttributeSet attrs, EnclosingTagSGMLTree node, String prefix) {
      super(parent, attrs, node);
      mPrefix = prefix;
    }

    public String getTagPrefix() { return mPrefix; }
  }

 /**
  * This class represents a component droplet.  This class extends the DynamoPageDocument
  * ComponentDropletElement so that the tag can add its prefix on output.
  */
  public class ComponentDropletElement
    extends DynamoPageDocument.ComponentDropletElement
    implements JspElement
  {
    String mPrefix;

    // Constructor not used outside this class
    ComponentDropletElement(Element parent,AttributeSet attrs, EnclosingTagSGMLTree node, String tagPrefix) {
      super(parent,attrs, node);
      mPrefix = tagPrefix;



    }

    public String getTagPrefix() { return mPrefix; }

  }

  /**
   * This class represents a DynamoPage OutputParam tag.   This class extends the DynamoPageDocument OutputParamElement so that the tag
   * can add its prefix on output.
   */
  public class OutputParamElement
  extends DynamoPageDocument.OutputParamElement
  implements JspElement {

    String mPrefix;
    
    OutputParamElement(Element parent, AttributeSet attrs, EnclosingTagSGMLTree node, String tagPrefix)
    {
      super(parent,attrs, node);
      mPrefix = tagPrefix;
    }

    public String getTagPrefix() { return mPrefix; }
  }

  /**
   * This class represents a form element (i.e., <form>)
   */
  public class FormElement
  extends DynamoPageDocument.FormElement
  implements JspElement
  {

    String mPrefix;

    /**
     * The constructor
     */
    FormElement(Element parent, AttributeSet attrs, EnclosingTagSGMLTree node, String tagPrefix)
    {
      super(parent,attrs, node);
      mPrefix = tagPrefix;
    }

    public String getTagPrefix() { return mPrefix; }
  }

  /**
   * This class represents an input node (i.e., <input>)
   */
  public class InputElement
  extends DynamoPageDocument.InputElement
  implements JspElement
  {
    String mPrefix;

    /**
     * The constructor
     */
    InputElement(Element parent, AttributeSet attrs, TagSGMLTree node, String tagPrefix)
    {
      super(parent,attrs, node);
      mPrefix = tagPrefix;
    }

    public String getTagPrefix() { return mPrefix; }
  }

  /**
   * Describes a node representing a bean declaration
   */
  public class BeanDeclElement
  extends DynamoPageDocument.BeanDeclElement
  implements JspElement
  {
    String mPrefix;

    // Constructor
    BeanDeclElement(Element parent, AttributeSet attrs, TagSGMLTree node, String tagPrefix)
    {
      super(parent,attrs, node);
      mPrefix = tagPrefix;
    }

    public String getTagPrefix() { return mPrefix; }
  }
}
