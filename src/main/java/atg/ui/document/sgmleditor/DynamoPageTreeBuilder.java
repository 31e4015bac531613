/*
 * Supplies SGMLTagsParser with the tree node class to build for each Dynamo page tag, comment or
 * SSI directive. Three static tables, filled once when the class loads, hold the fixed
 * name-to-class mappings. Tags not in the tag table fall back to URL-rewrite and attribute checks.
 * parse hands this builder to the parser, and handleError stores a message that getError returns
 * afterwards. Each error overwrites the previous one, so only the last message is kept.
 */
package atg.ui.document.sgmleditor;

import atg.core.io.IndentPrintStream;
import atg.servlet.pagecompile.AnchorSGMLTree;
import atg.servlet.pagecompile.AppletSGMLTree;
import atg.servlet.pagecompile.AreaSGMLTree;
import atg.servlet.pagecompile.BackquoteSGMLTree;
import atg.servlet.pagecompile.DropletContext;
import atg.servlet.pagecompile.DropletSGMLTree;
import atg.servlet.pagecompile.DynSGMLTree;
import atg.servlet.pagecompile.ExecSGMLTree;
import atg.servlet.pagecompile.FormSGMLTree;
import atg.servlet.pagecompile.IncludeSGMLTree;
import atg.servlet.pagecompile.InputSGMLTree;
import atg.servlet.pagecompile.JavaSGMLTree;
import atg.servlet.pagecompile.NucleusSGMLTree;
import atg.servlet.pagecompile.OParamSGMLTree;
import atg.servlet.pagecompile.OptionSGMLTree;
import atg.servlet.pagecompile.PageTreeBuilder;
import atg.servlet.pagecompile.ParamSGMLTree;
import atg.servlet.pagecompile.RewritePropertySGMLTree;
import atg.servlet.pagecompile.RewriteURLSGMLTree;
import atg.servlet.pagecompile.RootSGMLTree;
import atg.servlet.pagecompile.SelectSGMLTree;
import atg.servlet.pagecompile.ServletSGMLTree;
import atg.servlet.pagecompile.SetValueSGMLTree;
import atg.servlet.pagecompile.TextAreaSGMLTree;
import atg.servlet.pagecompile.ValueOfSGMLTree;
import atg.sgmlparser.Attribute;
import atg.sgmlparser.AttributeName;
import atg.sgmlparser.AttributeValue;
import atg.sgmlparser.Attributes;
import atg.sgmlparser.EnclosingTagSGMLTree;
import atg.sgmlparser.ParseError;
import atg.sgmlparser.SGMLTagsParser;
import atg.sgmlparser.TagSGMLTree;
import atg.ui.common.DevApp;

import java.io.InputStreamReader;
import java.io.Reader;
import java.util.Dictionary;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * A PageTreeBuilder that maps Dynamo page tags, comments and SSI
 * directives to their tree classes.
 *
 */

public class DynamoPageTreeBuilder extends PageTreeBuilder {
  //-------------------------------------
  /** Class version string */
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.2/Java/atg/ui/document/sgmleditor/DynamoPageTreeBuilder.java#3 $$Change: 1174377 $";
 
  //-------------------------------------
  // Member variables
  //-------------------------------------

  String mError = null;

  //-------------------------------------
  /** Class used for tags that carry a rewritable URL attribute. */
  protected static Class sRewriteURLClass = RewriteURLSGMLTree.class;


  //-------------------------------------
  /** Class used for backquoted content. */
  protected static Class sBackquoteClass = BackquoteSGMLTree.class;

  //-------------------------------------
  // Statement icons

  private static final ImageIcon smJavaIcon =
    DevApp.getResourceIcon("dynamoPageJavaIcon");

  //-------------------------------------
  // Tag and comment class Dictionaries

  protected static Dictionary mTagsToClasses = new Hashtable();

  static {
    // Keys are lowercase because getTagClass lowercases the tag name before the lookup, so both
    // <SERVLET> and <servlet> find ServletSGMLTree.
    mTagsToClasses.put("servlet", ServletSGMLTree.class);
    mTagsToClasses.put("java", JavaSGMLTree.class);
    mTagsToClasses.put("param", ParamSGMLTree.class);
    mTagsToClasses.put("droplet", DropletSGMLTree.class);
    mTagsToClasses.put("form", FormSGMLTree.class);
    mTagsToClasses.put("input", InputSGMLTree.class);
    mTagsToClasses.put("select", SelectSGMLTree.class);
    mTagsToClasses.put("textarea", TextAreaSGMLTree.class);
    mTagsToClasses.put("option", OptionSGMLTree.class);
    mTagsToClasses.put("valueof", ValueOfSGMLTree.class);
    mTagsToClasses.put("setvalue", SetValueSGMLTree.class);
    mTagsToClasses.put("a", AnchorSGMLTree.class);
    mTagsToClasses.put("area", AreaSGMLTree.class);
    mTagsToClasses.put("nucleus", NucleusSGMLTree.class);
    mTagsToClasses.put("oparam", OParamSGMLTree.class);
    mTagsToClasses.put("applet", AppletSGMLTree.class);
    // "object" shares AppletSGMLTree with "applet", so both tags produce the same kind of node.
    mTagsToClasses.put("object", AppletSGMLTree.class);
    mTagsToClasses.put("decl", EnclosingTagSGMLTree.class);
    // declareparam and importbean map to the plain TagSGMLTree, while decl uses
    // EnclosingTagSGMLTree.
    mTagsToClasses.put("declareparam", TagSGMLTree.class);
    mTagsToClasses.put("importbean", TagSGMLTree.class);
  }  

  /**
   * Unlike tag and SSI names, comment names are looked up without lowercasing, so only an exact
   * "dyn" matches.
   */
  protected static Dictionary mCommentsToClasses = new Hashtable();

  static {
    mCommentsToClasses.put("dyn", DynSGMLTree.class);
  }

  protected static Dictionary mSSIToClasses = new Hashtable();

  static {
    mSSIToClasses.put("include", IncludeSGMLTree.class);
    mSSIToClasses.put("exec", ExecSGMLTree.class);
  }

  // Constructors

  public DynamoPageTreeBuilder(int pInitialOffset) {
    super(pInitialOffset);
  }

  /**
   * Leaves the initial offset to PageTreeBuilder's no-argument constructor.
   */
  public DynamoPageTreeBuilder() {
  }

  /** A routine to get the tree representation of an EnclosingTagSGMLTree from an input stream of characters */
  public void parse(Reader pIn) throws ParseError {
    SGMLTagsParser.parse(pIn, this);
  }

  public String getError() {
    return mError;
  }

  /**
   * The checks run in a fixed order: the registered table first, then the rewrite-URL attribute
   * test, then an attribute scan, and finally null. A tag found in the table, such as <a>, never
   * reaches the later checks, even if it carries a URL attribute.
   */
  public Class getTagClass(String pTagName, Attributes pAttributes) {
    String tagName = pTagName.toLowerCase();

    // Check to see if this is one of the registered tags
    Class classValue = (Class)mTagsToClasses.get(tagName);

    if (classValue != null)
      return classValue;

    // Because of the else-if, a tag with a rewritable URL attribute gets sRewriteURLClass even if
    // its other attributes contain backquotes. The attribute scan runs only when this test fails.
    if (RewriteURLSGMLTree.getRewriteAttribute(tagName) != null)
      return sRewriteURLClass;
    else if (pAttributes != null) {
      // Check for attributes with backquotes or droplet values
      for (int i = 0; i < pAttributes.numAttributes(); i++) {
	Attribute att = pAttributes.getAttribute(i);

	AttributeName name = att.getName();
	AttributeValue value = att.getValue();
	// The first attribute that has a backquote in its name or value, or a droplet value, decides
	// the result; later attributes are not inspected.
	if (name.hasBackquote() || value.hasBackquote() || 
	    DropletContext.isDropletAttribute(value)) {
	  // Such an attribute needs its property rewritten
	  return RewritePropertySGMLTree.class;
	}
      }
    }

    // Reached by unknown tag names with no matching attribute, and by any unknown tag when
    // pAttributes is null.
    return null;
  }

  public Class getCommentClass(String pCommentName) {
    return (Class)mCommentsToClasses.get(pCommentName);
  }

  public Enumeration getCommentsEnumeration() {
    return mCommentsToClasses.keys();
  }

  public Class getSSIClass(String pTagName, Attributes pAttributes) {
    // pAttributes is ignored; only the lowercased name selects the class.
    return (Class)mSSIToClasses.get(pTagName.toLowerCase());
  }

  public boolean handleErrors() {
    return true;
  }

  public void handleError(int pStartLine,
			  int pEndLine,
			  String pString,
			  String[] pExpected) {
    // A null pExpected selects the scanning-error wording. The expected strings themselves never
    // appear in either message.
    if (pExpected == null) {
      // For example, pStartLine 3, pEndLine 5 and pString "&" give "Encountered scanning error
      // starting at line: 3 ending at line: 5." followed by the unexpected-character line. A
      // pStartLine of -1 drops the "starting ... ending" clause.
      mError = "Encountered scanning error " + (pStartLine != -1 ? "starting at line: " + pStartLine + " ending" : "") + 
	" at line: " + pEndLine + ".\nThe character: '" + pString + "' was not expected";
    } else {
      mError = "Encountered parsing error at line: " + 
	pEndLine + ".\nThe string: \"" + pString + "\" was not expected.\n";
    }
  }

  public EnclosingTagSGMLTree getRootNode() {
    // A new RootSGMLTree is returned on each call, so no two parses share a root.
    return new RootSGMLTree();
  }

  /**
   * Main function to be able to test this class.  Parses
   * standard input and prints the resulting tree.
   */
  public static void main(String[] pArgs) throws ParseError {
    DynamoPageTreeBuilder b = new DynamoPageTreeBuilder();
    SGMLTagsParser.parse(new InputStreamReader(System.in), b);
    IndentPrintStream iout = new IndentPrintStream(System.out);
    // Prints the tree that the parse built, obtained through getTop.
    iout.println(b.getTop());
  }


    /**
     * Because this is a non-static inner class, creating one needs an enclosing builder instance.
     * Every instance returns the same static icon, loaded once from the "dynamoPageJavaIcon"
     * resource.
     */
    public class JavaIconTree extends EnclosingTagSGMLTree {    
    public Icon getIcon() {
      return DynamoPageTreeBuilder.smJavaIcon;
    }
  }

}
