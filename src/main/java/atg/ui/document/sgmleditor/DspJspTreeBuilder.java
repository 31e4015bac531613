package atg.ui.document.sgmleditor;

import atg.servlet.pagecompile.DropletSGMLTree;
import atg.sgmlparser.Attributes;
import atg.sgmlparser.TagSGMLTree;

/**
 * This class is used by the DspJspDocument parser.  It is used to build the syntax tree for
 * the document.
 */

public class DspJspTreeBuilder extends DynamoPageTreeBuilder { 
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.2/Java/atg/ui/document/sgmleditor/DspJspTreeBuilder.java#3 $$Change: 1174377 $";
  
  String mTagPrefix = null;
  
  public String getTagPrefix() { return mTagPrefix; }
  public void setTagPrefix(String prefix) { mTagPrefix = prefix; }
  
  String mElTagPrefix = null;
  
  public String getElTagPrefix() { return mElTagPrefix; }
  public void setElTagPrefix(String prefix) { mElTagPrefix = prefix; }
  
  /**
   * Constructor
   */
  public DspJspTreeBuilder(int offset,String prefix, String elPrefix) {
    super(offset);
    setTagPrefix(prefix);
    setElTagPrefix(elPrefix);
  }
  
  /**
   * Strips the dsp or dspel prefix from the tag name, maps the page tag to
   * <code>TagSGMLTree</code> and the include tag to <code>DropletSGMLTree</code>,
   * and otherwise defers to the base class.
   */
  public Class getTagClass(String pTagName, Attributes pAttributes) {
    if (mTagPrefix != null &&
        pTagName.toLowerCase().startsWith(mTagPrefix.toLowerCase()))
    {
      // Matching ignores case, and the prefix length is then cut off, so "DSP:page" becomes
      // "page". Without this strip, "page" and "include" would not be recognised.
      pTagName = pTagName.substring(mTagPrefix.length());
    }
    else if (mElTagPrefix != null &&
             pTagName.toLowerCase().startsWith(mElTagPrefix.toLowerCase()))
    {
      pTagName = pTagName.substring(mElTagPrefix.length());
    }
    // After the strip, an unprefixed "page" or "include" tag also matches here.
    if (pTagName != null && pTagName.equals("page")) 
      return TagSGMLTree.class;
    if (pTagName != null && pTagName.equals("include"))
      return DropletSGMLTree.class;

    return super.getTagClass(pTagName, pAttributes);
  }

  /**
   * Picks up the dsp and dspel tag prefixes from taglib directives.
   * Always returns null.
   */
  public Class getJSPClass(String pTagName, Attributes pAttributes) {
    if (pTagName.equalsIgnoreCase("taglib")) {
      // Retrieve the prefix
      String uri = pAttributes.getAttributeStringValue("uri");
      if (uri == null) return null;
      // A leading slash is dropped so "/dsp" and "dsp" match alike.
      if (uri.startsWith("/"))
        uri = uri.substring(1);
        
      if (uri.equals("dsp") || uri.equals("dspTaglib") ||
          uri.equals("http://www.atg.com/taglibs/daf/dspjspTaglib1_0")) {
        String prefix = pAttributes.getAttributeStringValue("prefix");
        if (prefix != null) {
          // The colon is added here, because the rest of the code compares and strips prefixes
          // with the colon included.
          setTagPrefix(prefix + ":");
        }
      }
      // This is not an else branch, but a uri can equal only one of the two sets, so it sets at
      // most one prefix.
      if (uri.equals("dspel") || uri.equals("dspelTaglib") ||
          uri.equals("http://www.atg.com/taglibs/daf/dspjspELTaglib1_0"))
      {
        String prefix = pAttributes.getAttributeStringValue("prefix");
        if (prefix != null) {
          setElTagPrefix(prefix + ":");
        }
      }
    }
    // Always null, so directive handling does not choose the tree class; the method only records
    // the prefixes as a side effect.
    return null;
  }
}
