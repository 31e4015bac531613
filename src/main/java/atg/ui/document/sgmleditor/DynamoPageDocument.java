/*
 * Builds an editable element tree for page documents that contain tags such as droplet, oparam,
 * param, valueof, importbean, paramdecl, java, form and nucleus, on top of SGMLWrapperDocument.
 * initialize maps each tag name to an ElementCreator, so the parser turns every recognised tag
 * into one of the inner element classes. Validation starts at DynamoPageElement, which resets the
 * document-wide tables of imported beans and parameter declarations; BeanDeclElement, D3BeanImport
 * and ParamDeclElement fill those tables while their own validate runs. The root then builds a
 * BeanDescriptor from the declarations. Parameter type lookups climb the element tree through
 * ParameterScope and ParamDescriptorResolver parents, and ResolverType sorts a param value into a
 * parameter reference, a bean reference, immediate text or a Java expression.
 */
package atg.ui.document.sgmleditor;

import atg.beans.DynamicBeanDescriptor;
import atg.beans.DynamicBeanInfo;
import atg.beans.DynamicPropertyDescriptor;
import atg.core.net.URLUtils;
import atg.core.util.ClassAlias;
import atg.core.util.VectorSorter;
import atg.droplet.BeanObjectTypeInfo;
import atg.droplet.ClassObjectTypeInfo;
import atg.droplet.DropletInvocation;
import atg.droplet.DynamicParamDescriptor;
import atg.droplet.ObjectTypeInfo;
import atg.droplet.ParamDescriptor;
import atg.droplet.ParamDescriptorResolver;
import atg.servlet.DynamoServlet;
import atg.sgmlparser.EnclosingTagSGMLTree;
import atg.sgmlparser.ParseError;
import atg.sgmlparser.SGMLTreeBuilder;
import atg.sgmlparser.TagSGMLTree;
import atg.ui.common.DevApp;
import atg.ui.common.DevSecurityDialog;
import atg.ui.common.model.DynamoValue;
import atg.ui.common.model.ProjectModel;
import atg.ui.component.ComponentTreeCellRenderer;
import atg.ui.component.model.ComponentClient;
import atg.ui.component.model.ComponentTreeObject;
import atg.ui.document.model.DocumentClient;
import atg.ui.document.model.DocumentTreeObject;

import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.Reader;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.text.AbstractDocument;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.Element;
import javax.swing.text.PlainDocument;
import javax.swing.text.SimpleAttributeSet;

//-----------------------------------------------------------------------------
// class DynamoPageDocument
//-----------------------------------------------------------------------------
/**
 * This class represents a Dynamo page document, ie. the kind of
 * document that contains Dynamo Page tags such as &lt;droplet&gt;...&lt;/droplet&gt;.
 * It parses those tags into elements so that the page document can be edited.
 **/

public class DynamoPageDocument extends SGMLWrapperDocument
{
  static final long serialVersionUID = -8323924201827896549L;

  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/document/sgmleditor/DynamoPageDocument.java#3 $$Change: 1174377 $";

  /**
   * Icons are loaded once, when the class loads, and are shared by every document. Tree renderers
   * get them through the getIcon methods of the inner elements.
   */
  static final Icon ROOT_ICON               = DevApp.getResourceIcon ( "dynamoPageRootIcon"          );
  static final Icon ANCHOR_ICON             = DevApp.getResourceIcon ( "dynamoPageAnchorIcon"        );
  static final Icon DROPLET_ICON            = DevApp.getResourceIcon ( "dynamoPageDocDropletIcon"    );
  static final Icon OPARAM_ICON             = DevApp.getResourceIcon ( "dynamoPageOparamIcon"        );
  static final Icon PAGE_VALUE_ICON         = DevApp.getResourceIcon ( "dynamoPageValueIcon"         );
  static final Icon FORM_ICON               = DevApp.getResourceIcon ( "dynamoPageFormIcon"          );

  static final Icon GENERIC_COMPONENT       = DevApp.getResourceIcon ( "dynamoPageGenericComponentIcon" );
  static final Icon PARAM_ICON              = DevApp.getResourceIcon ( "dynamoPageParamDeclIcon"     );
  static final Icon PARAM_WARNING_ICON      = DevApp.getResourceIcon ( "dynamoPageParamDeclWarningIcon" );
  static final Icon JAVA_ICON               = DevApp.getResourceIcon ( "dynamoPageJavaIcon"          );

  /**
   * These are display labels taken from the resource bundle. The toString methods use them as
   * fallback tree labels when an element lacks its identifying attribute.
   */
  static final String  ANCHOR_TEXT          = DevApp.getResourceString ( "dynamoPageDefaultAnchorText"  );
  static final String  IMPORTED_BEAN_TEXT   = DevApp.getResourceString ( "dynamoPageImportedBean"       );
  static final String  DROPLET_TEXT         = DevApp.getResourceString ( "dynamoPageDocDropletText"     );
  static final String  COMPONENT_TEXT       = DevApp.getResourceString ( "dynamoPageComponentText"      );
  static final String  OPARAM_TEXT          = DevApp.getResourceString ( "dynamoPageOparamText"         );
  static final String  PAGE_VALUE_TEXT      = DevApp.getResourceString ( "dynamoPageValueText"          );
  static final String  JAVA_TEXT            = DevApp.getResourceString ( "dynamoPageJavaText"          );
  static final String  FORM_TEXT            = DevApp.getResourceString ( "dynamoPageFormText"           );
  static final String  INPUT_TEXT           = DevApp.getResourceString ( "dynamoPageInputText"          );

  /**
   * getAbsoluteBeanName places this prefix before getDocumentPath() and the bean specifier when a
   * bean name is relative to the page.
   */
  static final String  DOCROOT = "/docroot";

  /**
   * Localised message texts, used either as ParseError messages that abort validation or as
   * status-area text that only warns.
   */
  static final String ERR_OBJECT_TAKES_NO_PARAMS  = DevApp.getResourceString ( "documentEditorObjTakesNoParams" );
  static final String ERR_PARAM_VAL_MISSING       = DevApp.getResourceString ( "documentEditorParamValueMissing" );
  static final String ERR_SERVLET_NAME_MISSING    = DevApp.getResourceString ( "documentEditorServletNameMissing" );
  static final String ERR_SRC_MISSING             = DevApp.getResourceString ( "documentEditorSrcMissing" );

  static final String ERR_EMPTY_PARAM   = DevApp.getResourceString ( "documentEditorEmptyParamName" );
  static final String ERR_BEAN_DOES_NOT_EXIST              = DevApp.getResourceString ( "documentEditorBeanDoesNotExist" );
  static final String ERR_NO_PARAM_NAME   = DevApp.getResourceString ( "documentEditorEmptyParamName" );
  static final String ERR_OPARAM_ILLEGAL = DevApp.getResourceString ( "documentEditorOparamIllegal" );
  static final String ERR_UNKNOWN_TYPE    = DevApp.getResourceString ( "documentEditorUnknownType" );

  static final String ERR_INVALID_SYNTAX                    = DevApp.getResourceString ( "documentEditorInvalidTag" );
  static final String ERR_BAD_TAG_ELEMENTS                = DevApp.getResourceString ( "documentEditorTagMissingElement" );
  static final String ERR_MISSING_OPARAM_NAME      = DevApp.getResourceString ( "documentEditorOParamNameMissing" );

  /**
   * Status-area labels for each recognised type attribute of a java tag. JavaElement.validate
   * picks one of them.
   */
  static final String JAVA_CLASS            = DevApp.getResourceString ( "documentEditorJavaTagClass" );
  static final String JAVA_CLASS_PRINT      = DevApp.getResourceString ( "documentEditorJavaTagClassPrint" );
  static final String JAVA_CODE             = DevApp.getResourceString ( "documentEditorJavaTagCode" );
  static final String JAVA_IMPORT           = DevApp.getResourceString ( "documentEditorJavaTagImport" );
  static final String JAVA_EXTENDS          = DevApp.getResourceString ( "documentEditorJavaTagExtends" );
  static final String JAVA_IMPLEMENTS       = DevApp.getResourceString ( "documentEditorJavaTagImplements" );
  static final String JAVA_INVALID          = DevApp.getResourceString ( "documentEditorJavaTagInvalid" );

  /**
   * The page-level descriptor that exposes declared parameters under the "paramDescriptors"
   * feature key. DynamoPageElement.validate sets it only when at least one paramdecl exists, and
   * revalidate resets it to null first.
   */
  BeanDescriptor mDescriptor = null;

  /**
   * Document client that supplies this document's reader and linked documents.
   */
  private DocumentClient mDocumentClient;

  /**
   * Compile-time constant false, so dbg never prints unless this value is changed and the code
   * recompiled.
   */
  public static final boolean mDebug = false;

  /**
   * Both tables are replaced by new, empty ones at the start of every root validation and stay
   * null until the first validation. Imported beans are keyed by component short name and map to a
   * ComponentTreeObject; declarations are keyed by parameter name and map to a ParamDeclElement.
   */
  private Hashtable mImportedBeans;
  private Hashtable mParamDeclarations;

  /**
   * Codes returned by ResolverType.getType. The resolver switches in this class branch on them.
   */
  public static final int RESOLVER_TYPE_PARAM     = 0;
  public static final int RESOLVER_TYPE_BEAN        = 1;
  public static final int RESOLVER_TYPE_IMMEDIATE    = 2;
  public static final int RESOLVER_TYPE_JAVA         = 3;

  /**
   * Attribute names and value prefixes. initFromParamString matches the param:, bean: and
   * property: prefixes against a lower-cased copy, so "Param:x" is recognised as well.
   */
  public static final String smValue       = "value";
  public static final String smName       = "name";
  public static final String smParam      = "param:";
  public static final String smProperty = "property:";
  public static final String smBean        = "bean:";
  /**
   * A droplet names its component with the "bean" attribute or with the older "name" attribute.
   * ComponentDropletElement tries "bean" first and falls back to "name" only when "bean" is blank.
   */
  public static final String smOldDropletNameAttribute = smName;
  public static final String smDropletNameAttribute = "bean";

  public static final String smJavaTypeAttribute = "type";

  public static final String smDuplicateImportError = DevApp.getResourceString ( "documentEditorDuplicateImport" );

  /**
   * Class constructor.
   */
  public DynamoPageDocument ( DocumentContent c, DocumentClient pDocumentClient, String rootName )
          throws ParseError
  {
    // A ParseError from the superclass constructor propagates to the caller; pageDocumentFactory
    // turns it into a null result.
    super ( c, rootName );

    mDocumentClient = pDocumentClient;
  }

  private DocumentClient getDocumentClient()
  {
    return mDocumentClient;
  }
  /**
   * Static method which creates a DynamoPageDocument for a given path.
   * If the document does not exist or there is some problem with reading
   * or parsing it, this method returns null.  Otherwise a DynamoPageDocument
   * is constructed on the basis of the document's contents and is returned from this method
   *
   * @param pDocumentClient the client from which the document is read
   * @param path the path of the document from which to construct the DynamoPageDocument
   * @return a valid DynamoPageDocument constructed from the given document, or null
   */

  public static final DynamoPageDocument pageDocumentFactory ( DocumentClient pDocumentClient, String path )
  {
    // Declared outside the try block so the finally block can close the reader. It is still null
    // if getDocumentReader threw.
    Reader r = null;
    try
    {
      // Loads the whole text into a PlainDocument and wraps it in DocumentContent; the path
      // becomes the root name. Any failure, including a missing file, an I/O error or a
      // ParseError, ends in a null return instead of an exception.
      r = pDocumentClient.getDocumentReader ( path );
      PlainDocument pd = new PlainDocument();
      read ( r, pd );
      
      DocumentContent dc = new DocumentContent ( pd );
      return new DynamoPageDocument ( dc, pDocumentClient, path );
    }
    catch ( FileNotFoundException exc )
    {
      return null;
    }
    catch ( Exception e )
    {
      return null;
    }
    finally
    {
      try
      {
        // Failures while closing are ignored on purpose, so they cannot replace the document or
        // the null already chosen as the result.
        if ( r != null ) r.close();
      }
      catch ( IOException ioe )
      {
      }
    }
  }

  /**
   * Prints only when mDebug is true, which it never is in this build.
   */
  public static void dbg ( String message )
  {
    if ( mDebug ) System.out.println ( message );
  }

  /**
   * AttributeSet.isDefined checks only this set and does not resolve through a parent set. This
   * keeps inherited values out, whereas getAttribute alone could return a resolved value. The
   * result is null when the attribute is absent here.
   */
  public static Object getImmediateAttribute ( AttributeSet attributeSet, String attributeName )
  {
    if ( attributeSet.isDefined ( attributeName ) )
    {
      return attributeSet.getAttribute ( attributeName );
    }
    else
      return null;
  }

  /**
   * Copies the reader in 4096-character chunks, each inserted at the running offset. A
   * 10000-character page is inserted at offsets 0, 4096 and 8192 with lengths 4096, 4096 and 1808.
   * The reader is not closed here; pageDocumentFactory closes it.
   */
  public static void read ( Reader in, Document doc ) throws IOException, BadLocationException
  {
    char[] buff = new char[4096];
    int nch;
    int pos = 0;
    while ( ( nch = in.read ( buff, 0, buff.length ) ) != -1 )
    {
      doc.insertString ( pos, new String ( buff, 0, nch ), null );
      pos += nch;
    }
  }

  /**
   * Scans only the direct children of pElement and returns the first ParamElement whose name
   * matches, ignoring case. It returns null when there is no match; nested elements are never
   * searched.
   */
  public static ParamElement getParamElement(Element pElement, String pName)
  {
    for(int i=0;i<pElement.getElementCount();i++) {
      Element elem = pElement.getElement(i);
      if (elem instanceof ParamElement) {
        if (((ParamElement)elem).getParamName().equalsIgnoreCase(pName)) {
          return (ParamElement)elem;
        }
      }
    }

    return null;
  }

  protected void initialize()
  {
    // Each creator builds the element class for one tag name. Enclosing tags cast the tree to
    // EnclosingTagSGMLTree. paramdecl and declareparam both produce ParamDeclElement, and input
    // and select both produce InputElement.
    registerElementCreator ( "a", new SGMLWrapperDocument.ElementCreator()
                                   {
                                     public SGMLElement createElement ( TagSGMLTree tree, AttributeSet attrs, SGMLElement parent )
      {
        return new AnchorElement ( parent, attrs, ( EnclosingTagSGMLTree ) tree );
      }
    } );

    registerElementCreator ( "droplet", new SGMLWrapperDocument.ElementCreator()
                                         {
                                           public SGMLElement createElement ( TagSGMLTree tree, AttributeSet attrs, SGMLElement parent )
      {
        // A droplet with neither a bean nor a name attribute is treated as an include of another
        // page through src and gets a DocumentDropletElement. Otherwise it invokes a component and
        // gets a ComponentDropletElement.
        if ( getImmediateAttribute ( attrs, smDropletNameAttribute ) == null &&
                getImmediateAttribute ( attrs, smOldDropletNameAttribute ) == null )
          return new DocumentDropletElement ( parent, attrs, ( EnclosingTagSGMLTree ) tree );
        else
          return new ComponentDropletElement ( parent, attrs, ( EnclosingTagSGMLTree ) tree );
      }
    } );
    
    registerElementCreator ( "java", new SGMLWrapperDocument.ElementCreator()
                                         {
                                           public SGMLElement createElement ( TagSGMLTree tree, AttributeSet attrs, SGMLElement parent )
      {
        return new JavaElement ( parent, attrs, ( EnclosingTagSGMLTree ) tree );
      }
    } );

    registerElementCreator ( "oparam", new SGMLWrapperDocument.ElementCreator()
                                        {
                                          public SGMLElement createElement ( TagSGMLTree tree, AttributeSet attrs, SGMLElement parent )
      {
        return new OutputParamElement ( parent, attrs, ( EnclosingTagSGMLTree ) tree );
      }
    } );

    registerElementCreator ( "param", new SGMLWrapperDocument.ElementCreator()
                                       {
                                         public SGMLElement createElement ( TagSGMLTree tree, AttributeSet attrs, SGMLElement parent )
      {
        return new ParamElement ( parent, attrs, tree );
      }
    } );

    registerElementCreator ( "valueof", new SGMLWrapperDocument.ElementCreator()
                                         {
                                           public SGMLElement createElement ( TagSGMLTree tree, AttributeSet attrs, SGMLElement parent )
      {
        return new ValueElement ( parent, attrs, ( EnclosingTagSGMLTree ) tree );
      }
    } );

    registerElementCreator ( "importbean", new SGMLWrapperDocument.ElementCreator()
                                             {
                                               public SGMLElement createElement ( TagSGMLTree tree, AttributeSet attrs, SGMLElement parent )
      {
        return new BeanDeclElement ( parent, attrs, tree );
      }
    } );

    registerElementCreator ( "paramdecl", new SGMLWrapperDocument.ElementCreator()
                                             {
                                               public SGMLElement createElement ( TagSGMLTree tree, AttributeSet attrs, SGMLElement parent )
      {
        return new ParamDeclElement ( parent, attrs, tree );
      }
    } );

    registerElementCreator ( "declareparam", new SGMLWrapperDocument.ElementCreator()
                                                {
                                                  public SGMLElement createElement ( TagSGMLTree tree, AttributeSet attrs, SGMLElement parent )
      {
        return new ParamDeclElement ( parent, attrs, tree );
      }
    } );

    registerElementCreator ( "nucleus", new SGMLWrapperDocument.ElementCreator()
                                         {
                                           public SGMLElement createElement ( TagSGMLTree tree, AttributeSet attrs, SGMLElement parent )
      {
        return new D3BeanImport ( parent, attrs, ( EnclosingTagSGMLTree ) tree );
      }
    } );

    registerElementCreator ( "form", new SGMLWrapperDocument.ElementCreator()
                                      {
                                        public SGMLElement createElement ( TagSGMLTree tree, AttributeSet attrs, SGMLElement parent )
      {
        return new FormElement ( parent, attrs, ( EnclosingTagSGMLTree ) tree );
      }
    } );

    registerElementCreator ( "input", new SGMLWrapperDocument.ElementCreator()
                                       {
                                         public SGMLElement createElement ( TagSGMLTree tree, AttributeSet attrs, SGMLElement parent )
      {
        return new InputElement ( parent, attrs, tree );
      }
    } );
    registerElementCreator ( "select", new SGMLWrapperDocument.ElementCreator()
                                       {
                                         public SGMLElement createElement ( TagSGMLTree tree, AttributeSet attrs, SGMLElement parent )
      {
        return new InputElement ( parent, attrs, tree );
      }
    } );

  }

  /**
   * Retrieves the title of a document that is linked to from the current
   * document.
   *
   * @param path the link path of the destination document
   * @return the title of the link destination document or null if the
   * destination document does not have a title or does not exist.
   */

  public String getDocumentTitleFromPath ( String path )
  {
    // Resolves the link against this page first. A blank or unresolvable link, or a destination
    // the document client does not know, gives null.
    String dest = getLocalLinkPath ( path );

    if ( null == dest || 0 == dest.trim().length() )
      return null;

    DocumentTreeObject dto = getDocumentClient().getDocument ( dest );
    if ( null != dto )
      return dto.getTitle();
    return null;
  }

  public String getThisDocumentsDirectory()
  {
    // A trailing slash is added so resolvePureRelativePath treats the value as a directory and not
    // as a file name.
    String thisDocumentDirectory = URLUtils.URIDirectory ( getDocumentName() );
    if ( !thisDocumentDirectory.endsWith ( "/" ) )
      thisDocumentDirectory += "/";
    return thisDocumentDirectory;
  }

  /**
   * Resolves a link path relative to this document's directory.
   * Absolute paths and complete URLs are returned unchanged.
   *
   * @param path the path of the object in question, possibly relative to this
   * document.
   * @return the resolved path, or null if a relative path cannot be resolved.
   */

  public String getLocalLinkPath ( String path )
  {
    // Null or blank input is returned unchanged. Complete URLs containing "://" and absolute paths
    // starting with "/" are also returned as they are. Only page-relative paths are resolved, and
    // any exception during resolution gives null.
    if ( null != path && 0 != path.trim().length() )
    {
      if ( path.indexOf ( "://" ) < 0 ) // if not complete URL
      {
        try
        {
          if ( !path.startsWith ( "/" ) )
          {
            path = URLUtils.resolvePureRelativePath ( path, getThisDocumentsDirectory() );
          }
        }
        catch ( Exception e )
        {
          return null;
        }
      }
    }
    return path;
  }

  public BeanDescriptor getBeanDescriptor()
  {
    return mDescriptor;
  }

  public Hashtable getImportedBeans()
  {
    return mImportedBeans;
  }

  public Hashtable getParamDeclarations()
  {
    return mParamDeclarations;
  }

  /**
   * Returns the top-level child of the SGML root whose range contains pos, so each top-level
   * element stands in for a paragraph.
   */
  public Element getParagraphElement(int pos)
  {
    Element root = getRootSGMLElement();
    int index = root.getElementIndex(pos);
    return root.getElement(index);
  }


  /**
   * Uses the table built during the last root validation and matches the name exactly, ignoring
   * case differences in neither direction.
   */
  public ParamDeclElement getParamDeclaration ( String name )
  {
    return ( ParamDeclElement ) getParamDeclarations().get ( name );
  }

  /**
   * Scans the imported-bean values for a component whose short name equals beanName exactly. The
   * table is keyed by the same short name, so this finds the same entry a key lookup would.
   */
  public ComponentTreeObject getImportedBean ( String beanName )
  {
    Enumeration bds = getImportedBeans().elements();

    while ( bds.hasMoreElements() )
    {
      ComponentTreeObject cto = ( ComponentTreeObject ) bds.nextElement();
      if ( cto.getName().equals ( beanName ) )
        return cto;
    }
    return null;
  }

  /**
   * Climbs to the nearest ParameterScope ancestor and returns the short description of the first
   * scope parameter whose name matches exactly. If there is none, it continues from that scope's
   * parent. For a valueof inside an oparam inside a droplet, it checks the oparam, then the
   * droplet, then the page root, and returns null once the root is passed.
   */
  public String getParamDescription ( Element element, String paramName )
  {
    while ( null != element )
    {
      if ( element instanceof ParameterScope )
        break;
      element = element.getParentElement();
    }
    if ( null != element )
    {
      ParamDescriptor[] pds = ( ( ParameterScope ) element ).getScopeParameters();
      if ( null != pds )
      {
        for ( int i = 0; i < pds.length; i++ )
        {
          if ( paramName.equals ( pds[i].getName() ) )
            return pds[i].getShortDescription();
        }
      }
      return getParamDescription ( element.getParentElement(), paramName );
    }
    else
      return null;
  }

  /**
   * Looks up a component through the global project model. A security failure shows the security
   * dialog and the result is null, so callers treat it like a missing component.
   */
  protected ComponentTreeObject getComponent ( String pathname )
  {
    try
    {
      return DevApp.getGlobalApp().getProjectModel().getComponentClient().getComponent ( pathname );
    }
    catch ( atg.security.SecurityException se )
    {
      // TODO - more exception handling.
      DevSecurityDialog.showSecurityDialog ( se );
      return null;
    }
  }
  
  /**
   * Turns a bean specifier into an absolute component path. "/my/Cart" is kept as it is. "./Cart"
   * and "../Cart" are prefixed with DOCROOT and this page's directory. A bare name such as "Cart"
   * takes the pathname of an imported bean with that short name, and otherwise is treated as a
   * component in this page's directory. Null input gives null.
   */
  String getAbsoluteBeanName ( String beanSpecifier )
  {
    if ( null == beanSpecifier ) return null;

    String result = null;
    if ( beanSpecifier.startsWith("/") )
    {
      result = beanSpecifier;
    }
    else if ( beanSpecifier.startsWith("../") || beanSpecifier.startsWith("./") )
    {
      result = DOCROOT + getDocumentPath() + beanSpecifier;
    }
    else
    {
      // look at imported bean list
      ComponentTreeObject cto = getImportedBean ( beanSpecifier );
      if ( null != cto )
      {
        result = cto.getPathname();
      }
      else
      {
        // assume it's in the local directory
        result = DOCROOT + getDocumentPath() + beanSpecifier;
      }
    }
    
    return result;
  }
  
  /**
   * Returns the directory that this document file resides in.
   */

  public String getDocumentPath()
  {
    return URLUtils.URIDirectory ( getDocumentName() );
  }

  // -------------------------
  // protected methods
  // -------------------------
  /**
   * Creates a DynamoPageTreeBuilder for use in constructing the parse tree
   * for this Document.
   */

  protected SGMLTreeBuilder createSGMLTreeBuilder ( int initialOffset )
  {
    // Parsing of this document's tags is done by a DynamoPageTreeBuilder, which starts at the
    // given offset.
    return new DynamoPageTreeBuilder ( initialOffset );
  }

  // -------------------------
  // protected class overrides
  // -------------------------

  /**
   * Returns the top level element of this Document, which is a DynamoPageElement.
   */

  protected BranchSGMLElement createRootElement()
  {
    // The root is a DynamoPageElement, so root validation resets the import and declaration tables
    // before any child is validated.
    return new DynamoPageElement();
  }

  /**
   * Revalidates the document, ie. re-builds all the Element objects associated
   * with this page.  If an error is detected, an appropriate ParseError exception
   * is thrown.
   */

  public void revalidate() throws ParseError
  {
    // Resetting the descriptor first means a page whose paramdecl tags were all removed ends with
    // a null descriptor instead of a stale one.
    mDescriptor = null;

    super.revalidate();
  }

  /**
   * Returns the ObjectTypeInfo object that specifies the data type of the given
   * param, as specified by the PageDocument
   */

  protected ObjectTypeInfo getParamObjectTypeInfo ( ParamElement pElement )
  {
    // Parses the param's value attribute into a ResolverType and delegates to the overload that
    // takes it.
    ResolverType resolverType = new ResolverType (pElement.getParamValue() );
    return getParamObjectTypeInfo(pElement,resolverType);
  }
  protected ObjectTypeInfo getParamObjectTypeInfo ( ParamElement pElement, ResolverType pResolver )
  {
    // A parameter reference is resolved against the param's parent element, which must implement
    // ParamDescriptorResolver for the cast to succeed. A bean reference is introspected through
    // the component client. Immediate text and Java expressions give no type information.
    switch ( pResolver.getType() )
    {
      case RESOLVER_TYPE_PARAM:
        return pResolver.resolveParam ( ( ParamDescriptorResolver ) pElement.getParentElement() );
      case RESOLVER_TYPE_BEAN:
        try
        {
          ProjectModel model = DevApp.getGlobalApp().getProjectModel();
          return model.getComponentClient().getObjectTypeInfo ( pResolver.getValue() );
        }
        catch ( IntrospectionException ie )
        {
          return null;
        }

      case RESOLVER_TYPE_JAVA:
        return null;
      default:
        return null;
    }
  }

  /**
   * Collects a descriptor for every named param child, walking children from last to first, so the
   * array is in reverse document order: params a then b give [b, a]. Names the validator does not
   * know get an optional String descriptor, marked as page-defined when the validator is
   * self-describing. The result is null when there are no named params.
   */
  static ParamDescriptor[] getScopeParamDescriptors ( ParamValidator validator )
  {
    Vector v = new Vector();
    for ( int i = validator.getElementCount() - 1; i >= 0; i-- )
    {
      SGMLElement elem = ( SGMLElement ) validator.getElement ( i );
      if ( elem instanceof ParamElement )
      {
        String paramName = ( String ) getImmediateAttribute ( elem.getAttributes(), smName );
        if ( null != paramName )
        {
          ParamDescriptor pd = validator.getParamDescriptor ( paramName );
          if ( null == pd )
          {
            pd = new ParamDescriptor ( paramName, "", String.class );
            pd.setOptional ( true );
            if ( validator.isSelfDescribing() )
              pd.setValue ( "pageDocumentDefinedParam", "Boolean.true" );
          }
          v.addElement ( pd );
        }
      }
    }
    if ( v.size() > 0 )
    {
      ParamDescriptor[] params = new ParamDescriptor[v.size()];
      v.copyInto ( params );
      return params;
    }
    else
      return null;
  }

  /**
   * Runs a full revalidation on every call before reading the root's declared parameters, so the
   * result reflects the current text. A ParseError gives null.
   */
  public ParamDescriptor[] getParamDescriptors()
  {
    try
    {
      revalidate();
      DynamoPageElement root = ( DynamoPageElement ) getRootSGMLElement();
      return ( null == root ? null : root.getDeclaredParameters() );
    }
    catch ( ParseError pe )
    {
      return null;
    }
  }

  // ------------------------
  // Inner and helper classes
  // ------------------------
  public class DynamoPageElement extends RootSGMLElement implements ParameterScope, ParamValidator
  {
    /**
     * Declared parameters followed by the page-level param children; rebuilt on every validation.
     */
    ParamDescriptor[] mScopeParamDescriptors;

    public ParamDescriptor[] getDeclaredParameters()
    {
      // Reads the "paramDescriptors" feature of the document descriptor, which is null when the
      // page has no paramdecl tags.
      BeanDescriptor desc = DynamoPageDocument.this.getBeanDescriptor();
      return ( desc != null
              ? ( ParamDescriptor[] ) desc.getValue ( "paramDescriptors" )
              : null );
    }

    public Icon getIcon()
    {
      return ROOT_ICON;
    }

    public void validate() throws ParseError
    {
      // Fresh tables must exist before super.validate, because child import and declaration
      // elements register into them while they validate. Without the reset, names from the
      // previous pass would be reported as duplicates.
      mParamDeclarations = new Hashtable();
      mImportedBeans = new Hashtable();
      super.validate();

      // Called after the children are validated, so the param children hold their current
      // attributes.
      ParamDescriptor[] spd = getScopeParamDescriptors ( this );
      ParamDescriptor[] params = null;

      if ( mParamDeclarations.size() > 0 )
      {
        // The array follows Hashtable enumeration order, not document order.
        params = new ParamDescriptor[mParamDeclarations.size()];
        Enumeration pd = mParamDeclarations.elements();
        int i = 0;
        while ( pd.hasMoreElements() )
        {
          ParamDeclElement pde = ( ParamDeclElement ) pd.nextElement();
          params[i] = pde.getParamDescriptor();
          i++;
        }
        // The descriptor is keyed on DynamoServlet and stores the declarations under
        // "paramDescriptors", the same key getDeclaredParameters reads.
        mDescriptor = new BeanDescriptor ( DynamoServlet.class );
        mDescriptor.setValue ( "paramDescriptors", params );
      }

      int spdLen = ( null == spd ? 0 : spd.length );
      int paramLen = ( null == params ? 0 : params.length );
      // Declarations come first, then page-level params. With two declarations and one param, the
      // array has length 3: declarations at indexes 0 and 1, the param at index 2. When neither
      // exists, the array is empty but not null.
      mScopeParamDescriptors = new ParamDescriptor[spdLen + paramLen];
      if ( null != params )
        System.arraycopy ( params, 0, mScopeParamDescriptors, 0, paramLen );
      if ( null != spd )
        System.arraycopy ( spd, 0, mScopeParamDescriptors, paramLen, spdLen );
    }

    public ParamDescriptor[] getScopeParameters()
    {
      return mScopeParamDescriptors;
    }

    /**
     * The page root is the outermost scope, so no scope encloses it.
     */
    public ParameterScope getEnclosingScope()
    {
      return null;
    }

    /**
     * A blank param name aborts with a ParseError, and an oparam directly at page level is
     * rejected. A param returns getParamDescriptor's result, which is always null here.
     */
    public ParamDescriptor validateParam ( SGMLElement elem ) throws ParseError
    {
      String name = ( String ) getImmediateAttribute ( elem.getAttributes(), smName );
      if ( name == null || name.trim().length() == 0 )
        throw new ParseError ( ERR_EMPTY_PARAM );
      if ( elem instanceof ParamElement )
        return getParamDescriptor ( name );
      else
        throw new ParseError ( ERR_OPARAM_ILLEGAL );

    }

    public ParamDescriptor getParamDescriptor ( String name )
    {
      return null;
    }

    public boolean isSelfDescribing()
    {
      return true;
    }

    /**
     * Strips one leading dot first. A declaration with a resolved beantype gives bean type info
     * from the component client. A declaration with a class gives that class. Otherwise a
     * page-level param is resolved. Anything still unknown defaults to String.
     */
    public ObjectTypeInfo getParamInfo ( String paramName )
    {
      if ( paramName.startsWith ( "." ) )
        paramName = paramName.substring ( 1 );
      ParamDeclElement pde = getParamDeclaration ( paramName );
      if ( null != pde )
      {
        if ( null != pde.getComponent() )
        {
          ComponentClient cc = DevApp.getGlobalApp().getProjectModel().getComponentClient();
          try
          {
            DynamicBeanInfo dbi = cc.getBeanInfoFromType ( pde.getComponent().getPathname() );
            if ( null == dbi )
              return null;
            return new BeanObjectTypeInfo ( dbi );
          }
          catch ( IntrospectionException ie )
          {
            return null;
          }
        }
        else if ( null != pde.getParamDescriptor() )
        {
          ClassObjectTypeInfo coti = null;
          return new ClassObjectTypeInfo ( pde.getParamDescriptor().getParamClass() );
        }
      }
      // Reached when no declaration matches or the declaration carries no usable type.
      ParamElement pe = getParamElement ( this, paramName );
      if ( pe != null )
      {
        ObjectTypeInfo oti = getParamObjectTypeInfo ( pe );
        if ( oti != null )
          return oti;
      }
      return new ClassObjectTypeInfo ( String.class );
    }

    /**
     * Unlike getParamInfo, no leading dot is stripped, and only declarations with a resolved
     * beantype give a result; class-only declarations give null. For page-level params, a simple
     * parameter reference is followed by recursion on the referenced name, and a bean reference is
     * resolved by type.
     */
    public ObjectTypeInfo getParamInfoFromType ( String paramName )
    {
      ParamDeclElement pde = getParamDeclaration ( paramName );
      if ( null != pde )
      {
        if ( null != pde.getComponent() )
        {
          ComponentClient cc = DevApp.getGlobalApp().getProjectModel().getComponentClient();
          try
          {
            DynamicBeanInfo dbi = cc.getBeanInfoFromType ( pde.getComponent().getPathname() );
            if ( null == dbi )
              return null;
            return new BeanObjectTypeInfo ( dbi );
          }
          catch ( IntrospectionException ie )
          {
            return null;
          }
        }
        else
        {
          return null;
        }
      }
      ParamElement pe = getParamElement ( this, paramName );
      if ( null != pe )
      {
        ResolverType rt = new ResolverType ( pe.getParamValue() );
        switch ( rt.getType() )
        {
          case RESOLVER_TYPE_PARAM:
            return ( rt.isComplex() ? null : getParamInfoFromType ( rt.getValue() ) );
          case RESOLVER_TYPE_BEAN:
            return getBeanInfoFromType ( rt.getValue() );
          default:
            return null;
        }
      }
      return null;
    }

    /**
     * Splits "bean.prop.sub" at the first dot, resolves the bean part to an absolute path and
     * appends ".prop.sub" again. With Cart imported as /my/Cart, "Cart.items" becomes
     * "/my/Cart.items", which is then introspected. An introspection failure leaves the result
     * null.
     */
    public ObjectTypeInfo getBeanInfo ( String name )
    {
      ObjectTypeInfo oti = null;

      String beanName = getBeanNameFromComponentString ( name );
      String absBeanName = getAbsoluteBeanName ( beanName );
      String propPath = buildAbsoluteBeanPropertyPath ( absBeanName, name );
      if ( null != propPath )
      {
        try
        {
          ProjectModel model = DevApp.getGlobalApp().getProjectModel();
          oti = model.getComponentClient().getObjectTypeInfo ( propPath );
        }
        catch ( IntrospectionException ie )
        {}
      }

      return oti;
    }

    /**
     * Builds the same absolute property path as getBeanInfo, but asks the component client for the
     * bean info of the value's type and wraps it in BeanObjectTypeInfo. An empty path or an
     * introspection failure gives null.
     */
    public ObjectTypeInfo getBeanInfoFromType ( String name )
    {
      String beanName = getBeanNameFromComponentString ( name );
      String absBeanName = getAbsoluteBeanName ( beanName );
      String propPath = buildAbsoluteBeanPropertyPath ( absBeanName, name );
      if ( null != propPath && 0 < propPath.length() )
      {
        try
        {
          ProjectModel model = DevApp.getGlobalApp().getProjectModel();
          DynamicBeanInfo dbi = model.getComponentClient().getBeanInfoFromType ( propPath );
          return new BeanObjectTypeInfo ( dbi );
        }
        catch ( IntrospectionException ie )
        {}
      }
      return null;
    }
  }


  public class FormElement extends EnclosingTagSGMLTreeElement
  {
    protected FormElement ( Element parent, AttributeSet as, EnclosingTagSGMLTree node )
    {
      super ( parent, as, false, node );
    }

    public void validate() throws ParseError
    {
      super.validate();
      // The status shows the action target, followed by the linked page's title when known, e.g.
      // action "next.jsp" with title "Next" shows "next.jsp (Next)".
      String statusText = ( String ) getImmediateAttribute ( getAttributes(), "action" );
      if ( null != statusText && 0 < statusText.trim().length() )
      {
        String title = getDocumentTitleFromPath ( statusText );
        if ( null != title )
          statusText = statusText + " (" + title + ")";
      }
      setStatusAreaInfo ( statusText );
    }
    public Icon getIcon()
    {
      return FORM_ICON;
    }
    public String toString()
    {
      return FORM_TEXT;
    }
  }

  public class InputElement extends TagSGMLTreeElement
  {
    protected InputElement ( Element parent, AttributeSet as, TagSGMLTree node )
    {
      super ( parent, as, false, node );
    }
    public Icon getIcon()
    {
      return FORM_ICON;
    }
    public void validate() throws ParseError
    {
      super.validate();
      // The bean attribute, when present, becomes the status text and also the tree label in
      // toString.
      String bean = ( String ) getImmediateAttribute ( getAttributes(), "bean" );

      if (  bean != null  )
      {
       setStatusAreaInfo ( bean );
      }
    }

    public String toString()
    {
      String bean = ( String ) getImmediateAttribute ( getAttributes(), "bean" );
      if ( bean != null )
      {
        return bean;
      }
      return INPUT_TEXT;
    }
  }  
  public class JavaElement extends EnclosingTagSGMLTreeElement
  {
    /**
     * False when the type attribute names no recognised kind; getIcon then shows the warning icon.
     */
    boolean mValid = true;
    protected JavaElement ( Element parent, AttributeSet as, EnclosingTagSGMLTree node )
    {
      super ( parent, as, false, node );
    }
    public Icon getIcon()
    {
      return ( mValid ? JAVA_ICON : PARAM_WARNING_ICON );
    }
    public String toString()
    {
      return JAVA_TEXT;
    }
    public void validate() throws ParseError
    {
      super.validate();
      mValid = true;
      String statusInfo = null;
      String type = ( String ) getImmediateAttribute ( getAttributes(), smJavaTypeAttribute );
      // A missing or empty type counts as code. All type names are compared without regard to
      // case.
      if ( null == type || 0 == type.length() || type.equalsIgnoreCase ( "code" ) )
        statusInfo = JAVA_CODE;
      else if ( type.equalsIgnoreCase ( "class" ) )
        statusInfo = JAVA_CLASS;
      else if ( type.equalsIgnoreCase ( "print" ) )
        statusInfo = JAVA_CLASS_PRINT;
      else if ( type.equalsIgnoreCase ( "implements" ) )
        statusInfo = JAVA_IMPLEMENTS;
      else if ( type.equalsIgnoreCase ( "extends" ) )
        statusInfo = JAVA_EXTENDS;
      else if ( type.equalsIgnoreCase ( "import" ) )
        statusInfo = JAVA_IMPORT;
      else
      {
        statusInfo = JAVA_INVALID;
        mValid = false;
      }
      setStatusAreaInfo ( statusInfo );
    }
  }
  
  /**
   * An anchor is a parameter scope: its param children become scope parameters, and validateParam
   * checks them.
   */
  public class AnchorElement extends EnclosingTagSGMLTreeElement implements ParamValidator, ParameterScope
  {
    BeanDescriptor mBeanDescriptor = null;
    ParamDescriptor[] mScopeParamDescriptors;

    protected AnchorElement ( Element parent, AttributeSet attrs, EnclosingTagSGMLTree node )
    {
      super ( parent, attrs, false, node );
    }

    public String getLinkDestination()
    {
      return ( String ) getImmediateAttribute ( getAttributes(), "href" );
    }

    public BeanDescriptor getBeanDescriptor()
    {
      return mBeanDescriptor;
    }

    public String toString()
    {
      String dest = getLinkDestination();
      if ( dest != null )
        return dest;
      else
        return ANCHOR_TEXT;
    }

    public Icon getIcon()
    {
      return ANCHOR_ICON;
    }

    public Class getEditorClass()
    {
      return AnchorEditor.class;
    }

    public void validate() throws ParseError
    {
      super.validate();

      // The status is cleared first, then rebuilt from href and the destination's title. When href
      // is absent, the title lookup gives null and the status stays null.
      setStatusAreaInfo ( null );

      mScopeParamDescriptors = getScopeParamDescriptors ( this );
      String statusInfo = getLinkDestination();

      String title = getDocumentTitleFromPath ( statusInfo );
      if ( null != title )
        statusInfo = statusInfo + " (" + title + ")";
      setStatusAreaInfo ( statusInfo );
    }

    public ParamDescriptor[] getScopeParameters()
    {
      return mScopeParamDescriptors;
    }

    public ParameterScope getEnclosingScope()
    {
      // Returns the nearest ancestor that implements ParameterScope, or null when there is none.
      Element elem = getParentElement();

      while ( null != elem )
      {
        if ( elem instanceof ParameterScope )
          break;
        elem = elem.getParentElement();
      }
      return ( ParameterScope ) elem;
    }

    public ParamDescriptor validateParam ( SGMLElement elem ) throws ParseError
    {
      // A blank name aborts with a ParseError, and oparam children are rejected with
      // ERR_OPARAM_ILLEGAL. Only param children are accepted.
      String name = ( String ) getImmediateAttribute ( elem.getAttributes(), smName );
      if ( name == null || name.trim().length() == 0 )
        throw new ParseError ( ERR_NO_PARAM_NAME );
      if ( elem instanceof ParamElement )
        return getParamDescriptor ( name );
      else
        throw new ParseError ( ERR_OPARAM_ILLEGAL );
    }

    public ParamDescriptor getParamDescriptor ( String name )
    {
      // Matches names against the descriptor's "paramDescriptors" without regard to case. With no
      // descriptor, nothing is found.
      if ( mBeanDescriptor != null )
      {
        ParamDescriptor[] params = ( ParamDescriptor[] ) mBeanDescriptor.getValue ( "paramDescriptors" );
        if ( params != null )
        {
          for ( int i = 0; i < params.length; i++ )
            if ( params[i].getName().equalsIgnoreCase ( name ) )
              return params[i];
        }
      }
      return null;
    }

    public boolean isSelfDescribing()
    {
      return true;
    }

  }

  /**
   * Represents an importbean tag. It looks up the named component and registers it in the
   * document's imported-bean table under its short name, so bare names elsewhere in the page can
   * refer to it.
   */
  public class BeanDeclElement extends TagSGMLTreeElement implements StatusAreaInfo
  {
    private ComponentTreeObject mComponentTreeObject;
    private String mErrorText = null;

    protected BeanDeclElement ( Element parent, AttributeSet attrs, TagSGMLTree node )
    {
      super ( parent, attrs, false, node );
    }

    public void validate() throws ParseError
    {
      super.validate();

      String statusText = null;
      // The status is cleared and the component reference reset before the attributes are checked,
      // so results from an earlier pass do not remain.
      setStatusAreaInfo ( statusText );

      mComponentTreeObject = null;
      String path = ( String ) getImmediateAttribute ( getAttributes(), "bean" );

      if ( null == path )
      {
        setStatusAreaInfo ( DevApp.getResourceString ( "documentEditorMissing" ) + " bean=\"beanName\"" );
      }
      else
      {
        mComponentTreeObject = DynamoPageDocument.this.getComponent ( path );
      }

      if ( null != mComponentTreeObject )
      {
        String name = mComponentTreeObject.getName();
        // Import keys are short names. Two components with the same name from different paths
        // collide, and any duplicate within one validation pass aborts it with a ParseError.
        if ( mImportedBeans.containsKey ( name ) )
        {
          throw new ParseError ( smDuplicateImportError + " " + name );
        }
        mImportedBeans.put ( name, mComponentTreeObject );

        statusText = mComponentTreeObject.getDescription();

        setStatusAreaInfo ( statusText );
      }
      else
      {
        setStatusAreaInfo ( ERR_BEAN_DOES_NOT_EXIST );
      }
    }

    public Icon getIcon()
    {
      // Uses the renderer's icon for the imported component, or the error icon when the lookup
      // failed.
      if ( null != mComponentTreeObject )
      {
        return ComponentTreeCellRenderer.getComponentIcon ( mComponentTreeObject );
      }
      return DevApp.getResourceIcon ( "dynamoPageErrorIcon" );
    }

    public Class getEditorClass()
    {
      return PageEditor.class;
    }

    public String toString()
    {
      String param = ( String ) getImmediateAttribute ( getAttributes(), "bean" );
      if ( param != null )
        return param;
      else
        return IMPORTED_BEAN_TEXT;
    }

    public ComponentTreeObject getComponent()
    {
      return mComponentTreeObject;
    }

  }
  
  /**
   * Lets inner elements read raw text from the document's content store.
   */
  protected AbstractDocument.Content getTheContent()
  {
    return super.getContent();
  }

  /**
   * Represents a nucleus tag whose body lists component paths separated by whitespace. Each path
   * found is registered as an imported bean.
   */
  public class D3BeanImport extends EnclosingTagSGMLTreeElement
  {
    Vector mLocalImports;

    protected D3BeanImport ( Element parent, AttributeSet attrs, EnclosingTagSGMLTree node )
    {
      super ( parent, attrs, false, node );
    }

    public void validate() throws ParseError
    {
      super.validate();
      buildImports();
    }

    /**
     * Reads the text spanned by the element's second child. It gives null when there are fewer
     * than two children or when reading the content fails.
     */
    private String getContents()
    {
      String contents = null;
      if ( getElementCount() >= 2 )
      {
        SGMLElement element = ( SGMLElement ) getElement ( 1 );
        try
        {
          contents = DynamoPageDocument.this.getTheContent().getString(element.getStartOffset(), (element.getEndOffset() - element.getStartOffset()));
        }
        catch ( Exception e )
        {
        }
      }
      return contents;
    }

    /**
     * Tokenises the body on newline, tab and space, and silently skips tokens that are not known
     * components. Duplicate names are collected instead of failing at once, so every non-duplicate
     * import is registered before one ParseError lists all duplicates. The local list is sorted
     * with VectorSorter.alpha().
     */
    private void buildImports() throws ParseError
    {
      mLocalImports = new Vector();
      String parseErrorText = "";
      String contents = getContents();
      if ( null != contents )
      {
        StringTokenizer st = new StringTokenizer ( contents, "\n\t " );
        while ( st.hasMoreTokens() )
        {
          String token = st.nextToken();
          ComponentTreeObject cto = getComponent ( token );
          if ( null != cto )
          {
            String name = cto.getName();
            mLocalImports.addElement ( cto );

            if ( !mImportedBeans.containsKey ( name ) )
              mImportedBeans.put ( name, cto );
            else
              parseErrorText += "\n  " + name;
          }
        }
        if ( mLocalImports.size() > 0 )
          VectorSorter.sort ( mLocalImports, VectorSorter.alpha() );
      }
      if ( parseErrorText.length() > 0 )
        throw new ParseError ( smDuplicateImportError + ":" + parseErrorText );
    }

    public Icon getIcon()
    {
      // Uses the icon of the first import after sorting, or a generic icon when nothing was
      // imported.
      if ( 0 != mLocalImports.size() )
      {
        ComponentTreeObject cto = ( ComponentTreeObject ) mLocalImports.elementAt ( 0 );
        return ComponentTreeCellRenderer.getComponentIcon ( cto );
      }
      return GENERIC_COMPONENT;
    }

    public Class getEditorClass()
    {
      return PageEditor.class;
    }

    public String toString()
    {
      // Joins the short names of all local imports with ", ", giving an empty label before
      // validation or when nothing was imported.
      String name = "";
      if ( null != mLocalImports )
      {
        for ( int i = 0; i < mLocalImports.size(); i++ )
        {
          if ( i > 0 )
            name += ", ";
          ComponentTreeObject cto = ( ComponentTreeObject ) mLocalImports.elementAt ( i );
          name += cto.getName();
        }
      }
      return name;
    }
  }

  /**
   * Represents a paramdecl or declareparam tag. It builds a ParamDescriptor from the tag's
   * attributes and registers itself in the document's declaration table.
   */
  public class ParamDeclElement extends TagSGMLTreeElement
  {
    ParamDescriptor mParamDescriptor = null;
    ComponentTreeObject mComponentTreeObject = null;
    String mBeanType;

    protected ParamDeclElement ( Element parent, AttributeSet attrs, TagSGMLTree node )
    {
      super ( parent, attrs, false, node );
    }

    public ParamDescriptor getParamDescriptor()
    {
      return mParamDescriptor;
    }

    public ComponentTreeObject getComponent()
    {
      return mComponentTreeObject;
    }
    
    public String getBeanType()
    {
      return mBeanType;
    }

    public Icon getIcon()
    {
      if ( null != mParamDescriptor && null != mParamDescriptor.getParamClass() )
        return PARAM_ICON;
      else
        return PARAM_WARNING_ICON;
    }

    public String toString()
    {
      String param = ( String ) getImmediateAttribute ( getAttributes(), smName );
      if ( param == null )
        return "";
      else
        return param;
    }

    public void validate() throws ParseError
    {
      String statusText = null;
      // Clears the status before validating so an earlier message does not remain if an exception
      // is thrown.
      setStatusAreaInfo ( statusText );

      super.validate();

      AttributeSet as = getAttributes();
      String name = ( String ) getImmediateAttribute ( as, smName );
      String optional = ( String ) getImmediateAttribute ( as, "optional" );
      String local = ( String ) getImmediateAttribute ( as, "local" );
      String type = ( String ) getImmediateAttribute ( as, "class" );
      String text = ( String ) getImmediateAttribute ( as, "description" );

      mBeanType = ( String ) getImmediateAttribute ( as, "beantype" );

      // The descriptor is reset before the name check, so a declaration without a name keeps no
      // stale descriptor after the ParseError.
      mParamDescriptor = null;
      if (  name == null || name.trim().length() == 0 )
        throw new ParseError ( DevApp.getResourceString ( "documentEditorMissingParameterNameInDecl" ) );

      mParamDescriptor = new ParamDescriptor();
      mParamDescriptor.setName ( name );
      // optional and local are flags set by presence alone: optional="false" still marks the
      // parameter optional.
      mParamDescriptor.setOptional ( optional != null );
      mParamDescriptor.setLocal ( local != null );

      if ( text != null )
      {
        statusText = text;
        mParamDescriptor.setShortDescription ( text );
      }

      // A class attribute takes precedence over beantype. If it decodes, beantype is cleared. If
      // decoding fails, the class stays null and the status null, so the final status becomes
      // ERR_UNKNOWN_TYPE even when a description was given.
      if ( type != null )
      {
        try
        {
          mParamDescriptor.setParamClass ( ClassAlias.decodeClassName ( type.trim() ) );
          mBeanType = null;
        }
        catch ( Exception e )
        {
          statusText = null;
        }
      }
      else
      if ( null != getBeanType() )
      {
        // Without a class attribute, beantype names a component whose class becomes the parameter
        // class and whose description becomes the status. An unknown component leaves both null.
        mComponentTreeObject = DynamoPageDocument.this.getComponent ( getBeanType() );
        if ( mComponentTreeObject != null )
        {
          mParamDescriptor.setParamClass ( mComponentTreeObject.getComponentClass() );
          statusText = mComponentTreeObject.getDescription();
        }
        else
          statusText = null;
      }
      else
        statusText = ERR_UNKNOWN_TYPE;

      // Registration happens after the descriptor is built. A later declaration with the same name
      // replaces the earlier one in the table.
      mParamDeclarations.put ( name, this );

      // A description or a resolved class keeps the computed status; otherwise the status reports
      // an unknown type.
      if ( null != statusText || null != mParamDescriptor.getParamClass() )
        setStatusAreaInfo ( statusText );
      else
        setStatusAreaInfo ( ERR_UNKNOWN_TYPE );
    }

    /**
     * Produces a readable summary for debugging. The attributes are read with getAttribute, so
     * values resolved from parent sets can appear.
     */
    public String dump()
    {
      String name = ( ( String ) getAttribute ( "name" ) ).trim();
      String optional = ( String ) getAttribute ( "optional" );
      String local = ( String ) getAttribute ( "local" );
      String type = ( String ) getAttribute ( "class" );
      String text = ( String ) getAttribute ( "description" );

      String beanType = ( String ) getAttribute ( "beantype" );

      return
              "ParamDeclElement:\n" +
              "  name = " + name + "\n" +
              "  class = " + type + "\n" +
              "  beanType = " + beanType + "\n" +
              "  component = " + mComponentTreeObject;
    }
  }

  /**
   * Base class for both droplet forms. The element is a parameter scope whose known parameters
   * come from mBeanDescriptor, which subclasses fill before calling validate here.
   */
  public class DropletElement extends EnclosingTagSGMLTreeElement implements ParameterScope, ParamValidator
  {
    BeanDescriptor mBeanDescriptor = null;
    ParamDescriptor[] mScopeParamDescriptors;

    protected DropletElement ( Element parent, AttributeSet attrs, EnclosingTagSGMLTree node )
    {
      super ( parent, attrs, false, node );
    }

    public void validate() throws ParseError
    {
      // Scope descriptors are computed before the children are validated, using whatever
      // descriptor the subclass has just set.
      mScopeParamDescriptors = getScopeParamDescriptors ( this );
      super.validate();
    }

    public ParamDescriptor validateParam ( SGMLElement elem ) throws ParseError
    {
      String name = ( String ) getImmediateAttribute ( elem.getAttributes(), smName );
      // A null name always fails. An empty name fails only for a param, so an oparam with name=""
      // passes this check.
      if ( name == null || ( name.trim().length() == 0 && elem instanceof ParamElement ) )
        throw new ParseError ( ERR_EMPTY_PARAM );

      return getParamDescriptor ( name );

    }

    public ParamDescriptor getParamDescriptor ( String name )
    {
      if ( mBeanDescriptor != null )
      {
        ParamDescriptor[] params = ( ParamDescriptor[] ) mBeanDescriptor.getValue ( "paramDescriptors" );
        if ( params != null )
        {
          for ( int i = 0; i < params.length; i++ )
            if ( params[i].getName().equalsIgnoreCase ( name ) )
              return params[i];
        }
      }
      return null;
    }

    /**
     * True when no descriptor is known, false when a descriptor exists but lists no parameters,
     * and true when it lists them. getScopeParamDescriptors uses this to decide whether to mark
     * undeclared params as page-defined.
     */
    public boolean isSelfDescribing()
    {
      boolean selfDescribing = true;
      if ( null != mBeanDescriptor )
      {
        selfDescribing = ( null == mBeanDescriptor.getValue ( "paramDescriptors" ) ? false : true );
      }
      return selfDescribing;
    }

    public ParamDescriptor[] getScopeParameters()
    {
      return mScopeParamDescriptors;
    }

    public ParameterScope getEnclosingScope()
    {
      Element elem = getParentElement();

      while ( null != elem )
      {
        if ( elem instanceof ParameterScope )
          break;
        elem = elem.getParentElement();
      }
      return ( ParameterScope ) elem;
    }

    public BeanDescriptor getBeanDescriptor()
    {
      return mBeanDescriptor;
    }

    public ObjectTypeInfo getParamInfo ( String name )
    {
      // Without a matching param child, the lookup moves to the parent resolver. With one, a
      // parameter reference is resolved against the parent and a bean reference through
      // getBeanInfo. Immediate and Java values give null.
      ParamElement pe = DynamoPageDocument.getParamElement ( this, name );
      if ( null == pe )
        return ( ( ParamDescriptorResolver ) getParentElement() ).getParamInfo ( name );
      else
      {
        ResolverType rt = new ResolverType ( pe.getParamValue() );
        switch ( rt.getType() )
        {
          case RESOLVER_TYPE_PARAM:
            return rt.resolveParam ( ( ParamDescriptorResolver ) getParentElement() );
          case RESOLVER_TYPE_BEAN:
            return getBeanInfo ( rt.getValue() );
        }
      }
      return null;
    }

    public ObjectTypeInfo getParamInfoFromType ( String name )
    {
      ParamElement pe = DynamoPageDocument.getParamElement ( this, name );
      if ( null == pe )
        return ( ( ParamDescriptorResolver ) getParentElement() ).getParamInfoFromType ( name );
      else
      {
        ResolverType rt = new ResolverType ( pe.getParamValue() );
        String value = rt.getValue();
        switch ( rt.getType() )
        {
          case RESOLVER_TYPE_PARAM:
            // A param that refers to a parameter of its own name, e.g. name="item"
            // value="param:item", must be resolved in the parent; looking it up here would find
            // the same param again.
            if ( value != null && value.equals ( name ) )
              return ( ( ParamDescriptorResolver ) getParentElement() ).getParamInfoFromType ( value );
            else
              return ( rt.isComplex() ? null : getParamInfoFromType ( value ) );
          case RESOLVER_TYPE_BEAN:
            return getBeanInfoFromType ( value );
        }
      }
      return null;
    }
  }

  /**
   * A droplet that includes another page named by its src attribute. The status shows the src and
   * the target page's title.
   */
  public class DocumentDropletElement extends DropletElement
  {
    boolean mValid = true;

    protected DocumentDropletElement ( Element parent, AttributeSet attrs, EnclosingTagSGMLTree node )
    {
      super ( parent, attrs, node );
    }

    public Class getEditorClass()
    {
      return AnchorEditor.class;
    }

    public void validate() throws ParseError
    {
      // The status is computed before super.validate, so a ParseError from a child still leaves
      // the include target shown.
      String src = getLinkTarget();
      if ( src != null && src.trim().length() != 0 )
      {
        mValid = true;

        String title = getDocumentTitleFromPath ( src );
        if ( null != title )
          src = src + " (" + title + ")";
        setStatusAreaInfo ( src );
      }
      else
      {
        mValid = false;
        setStatusAreaInfo ( ERR_SRC_MISSING );
      }

      super.validate();
    }

    public String getLinkTarget()
    {
      return ( String ) getImmediateAttribute ( getAttributes(), "src" );
    }

    public String toString()
    {
      String name = ( String ) getImmediateAttribute ( getAttributes(), "src" );
      if ( name != null )
        return name;
      else
        return DROPLET_TEXT;
    }

    public Icon getIcon()
    {
      return DROPLET_ICON;
    }
  }

  /**
   * A droplet that invokes a component. It takes its icon, label and parameter descriptors from
   * the component's BeanInfo.
   */
  public class ComponentDropletElement extends DropletElement
  {
    ComponentTreeObject mComponent = null;
    Icon mIcon = null;

    protected ComponentDropletElement ( Element parent, AttributeSet attrs, EnclosingTagSGMLTree node )
    {
      super ( parent, attrs, node );
    }

    public Class getEditorClass()
    {
      return DropletEditor.class;
    }

    public void validate() throws ParseError
    {
      setStatusAreaInfo ( null );

      String name = null;

      name = ( String ) getImmediateAttribute ( getAttributes(), smDropletNameAttribute );
      if ( null == name || 0 == name.trim().length() )
        name = ( String ) getImmediateAttribute ( getAttributes(), smOldDropletNameAttribute );
      if ( name == null || name.trim().length() == 0 )
        throw new ParseError ( ERR_SERVLET_NAME_MISSING );

      // The name is made absolute first, so imported short names and page-relative names reach the
      // component client as full paths.
      name = getAbsoluteBeanName ( name );
      if ( null != name )
      {
        mComponent = DynamoPageDocument.this.getComponent ( name.trim() );
        if ( mComponent != null )
        {
          // The descriptor is replaced from the component's BeanInfo, and its short description
          // becomes the status.
          mBeanDescriptor = null;
          mIcon = ComponentTreeCellRenderer.getComponentIcon ( mComponent );

          BeanInfo bi = mComponent.getBeanInfo();
          mBeanDescriptor = bi.getBeanDescriptor();
          if ( null != mBeanDescriptor )
            setStatusAreaInfo ( mBeanDescriptor.getShortDescription() );
        }
      }
      // Must run last: the base validate builds the scope descriptors and validates children
      // against the descriptor just set.
      super.validate();
    }

    public ComponentTreeObject getComponent()
    {
      return mComponent;
    }

    public Icon getIcon()
    {
      if ( mIcon != null )
        return mIcon;
      else
        return super.getIcon();
    }

    public String toString()
    {
      if ( mComponent != null )
        return mComponent.getName();
      else
        return COMPONENT_TEXT;
    }
  }

  /**
   * A param tag. Its parent, when it is a ParamValidator, checks the name and supplies a
   * description, and a value that names a component is looked up.
   */
  public class ParamElement extends TagSGMLTreeElement
  {
    ComponentTreeObject mParamComponent = null;

    protected ParamElement ( Element parent, AttributeSet attrs, TagSGMLTree node )
    {
      super ( parent, attrs, false, node );
    }

    public void validate() throws ParseError
    {
      setStatusAreaInfo ( null );
      SGMLElement parent = ( SGMLElement ) getParentElement();
      // Parents that are not validators skip the name check entirely, but the value check below
      // still applies.
      if ( parent instanceof ParamValidator )
      {
        ParamDescriptor pd = ( ( ParamValidator ) parent ).validateParam ( this );
        if ( null != pd )
          setStatusAreaInfo ( pd.getShortDescription() );
      }
      DynamoValue dv = getParamValue();
      // A param without a value attribute aborts validation.
      if ( dv == null )
        throw new ParseError ( ERR_PARAM_VAL_MISSING );
      // type 1: the value names a component
      if ( dv.getType() == 1 )
      {
        try
        {
          ProjectModel model = DevApp.getGlobalApp().getProjectModel();
          // A lookup failure caused by security shows the dialog and leaves no component, without
          // aborting validation.
          mParamComponent = model.getComponentClient().getComponent ( dv.getValue() );
        }
        catch ( atg.security.SecurityException se )
        {
          // TODO - more exception handling
          DevSecurityDialog.showSecurityDialog ( se );
          mParamComponent = null;
        }
      }

      super.validate();
    }

    public String getParamName()
    {
      return ( String ) getImmediateAttribute ( getAttributes(), smName );
    }

    public DynamoValue getParamValue()
    {
      String valueStr = ( String ) getImmediateAttribute ( getAttributes(), smValue );
      if ( valueStr == null )
        return null;
      else
        return new DynamoValue ( valueStr );
    }

    /**
     * The value is written into a SortedAttributeSet, so the rewritten tag lists name first and
     * the other attributes alphabetically, e.g. value, name, bean becomes name, bean, value. The
     * affected elements are then reparsed.
     */
    public void setParamValue ( DynamoValue newValue )
    {
      SortedAttributeSet attributes = new SortedAttributeSet ( getAttributes() );
      attributes.addAttribute ( smValue, newValue.toString() );
      replaceAttributes ( attributes );
      reparseInvalidElements();
    }

    public Class getEditorClass()
    {
      // A param is edited with its parent's editor.
      return ( ( SGMLElement ) getParentElement() ).getEditorClass();
    }

    public String toString()
    {
      return getParamName();
    }
  }

  /**
   * An oparam tag. Its descriptor comes from the enclosing validator, and it acts as a scope for
   * the render parameters that descriptor declares plus its own param children.
   */
  public class OutputParamElement extends EnclosingTagSGMLTreeElement implements ParameterScope, ParamValidator
  {
    ParamDescriptor mParamDescriptor = null;
    ParamDescriptor[] mScopeParamDescriptors;

    protected OutputParamElement ( Element parent, AttributeSet attrs, EnclosingTagSGMLTree node )
    {
      super ( parent, attrs, false, node );
    }

    private ParamDescriptor getParamDescriptor()
    {
      return mParamDescriptor;
    }

    public void validate() throws ParseError
    {
      setStatusAreaInfo ( null );
      SGMLElement parent = ( SGMLElement ) getParentElement();
      // An oparam whose parent cannot validate parameters aborts with ERR_OBJECT_TAKES_NO_PARAMS.
      if ( !( parent instanceof ParamValidator ) )
        throw new ParseError ( ERR_OBJECT_TAKES_NO_PARAMS );
      String name = ( String ) getImmediateAttribute ( getAttributes(), smName );
      // A blank name only sets a warning status; it does not abort.
      if ( null != name && 0 != name.trim().length() )
      {
        mParamDescriptor = ( ( ParamValidator ) parent ).validateParam ( this );
        if ( null != mParamDescriptor )
          setStatusAreaInfo ( mParamDescriptor.getShortDescription() );
      }
      else
        setStatusAreaInfo ( ERR_MISSING_OPARAM_NAME );

      // Runs after mParamDescriptor is set, so the render parameters of the named oparam are part
      // of the scope.
      mScopeParamDescriptors = generateScopeParamDescriptors();
      super.validate();
    }

    public ParamDescriptor validateParam ( SGMLElement pElement ) throws ParseError
    {
      // Nested param children must be named, and a nested oparam directly under an oparam is
      // rejected.
      String name = ( String ) getImmediateAttribute ( pElement.getAttributes(), smName );
      if ( name == null || name.trim().length() == 0 )
        throw new ParseError ( ERR_NO_PARAM_NAME );
      if ( pElement instanceof ParamElement )
        return getParamDescriptor ( name );
      else
        throw new ParseError ( ERR_OPARAM_ILLEGAL );

    }

    public ParamDescriptor getParamDescriptor ( String pName )
    {
      // Matches against the full scope list, render parameters included, without regard to case.
      if ( mScopeParamDescriptors != null )
      {
        for ( int i = 0; i < mScopeParamDescriptors.length; i++ )
          if ( mScopeParamDescriptors[i].getName().equalsIgnoreCase ( pName ) )
            return mScopeParamDescriptors[i];
      }
      return null;
    }

    public boolean isSelfDescribing()
    {
      return true;
    }
    
    protected ParamDescriptor[] generateScopeParamDescriptors()
    {
      // Render parameters come first, followed by param children in reverse document order. The
      // result is null when both are empty.
      ParamDescriptor[] renderedDescriptors = getRenderScopeParameters();
      ParamDescriptor[] scopeDescriptors = DynamoPageDocument.getScopeParamDescriptors (this);
      int renderSize = 0;
      int scopeSize = 0;
      if (renderedDescriptors != null) renderSize += renderedDescriptors.length;
      if (scopeDescriptors != null) scopeSize += scopeDescriptors.length;
      
      if (renderSize == 0 && scopeSize == 0) {
        return null;
      } else {
        ParamDescriptor[] params = new ParamDescriptor[renderSize + scopeSize];
        if (renderSize > 0) System.arraycopy(renderedDescriptors, 0, params, 0, renderSize);
        if (scopeSize > 0) System.arraycopy(scopeDescriptors, 0, params, renderSize, scopeSize);
        return params;
      }
    }

    public ParamDescriptor[] getRenderScopeParameters()
    {
      // Render parameters come from the descriptor the parent supplied for this oparam's name;
      // with no descriptor, there are none.
      if ( null != getParamDescriptor() )
      {
        ParamDescriptor[] pd = getParamDescriptor().getRenderParamDescriptors();
        return ( pd );
      }
      return null;
    }

    public ParamDescriptor[] getScopeParameters()
    {
      return mScopeParamDescriptors;
    }

    public ParameterScope getEnclosingScope()
    {
      Element elem = getParentElement();

      while ( null != elem )
      {
        if ( elem instanceof ParameterScope )
          break;
        elem = elem.getParentElement();
      }
      return ( ParameterScope ) elem;
    }

    public ParamDescriptor getScopeParameter ( String name )
    {
      // Unlike getParamDescriptor, this lookup is case-sensitive.
      ParamDescriptor[] params = getScopeParameters();
      if ( null != params )
      {
        for ( int i = 0; i < params.length; i++ )
          if ( name.equals ( params[i].getName() ) )
            return params[i];
      }
      return null;
    }

    public Class getEditorClass()
    {
      return PageEditor.class;
    }

    public Icon getIcon()
    {
      return OPARAM_ICON;
    }

    public String toString()
    {
      String name = ( String ) getImmediateAttribute ( getAttributes(), smName );
      if ( name != null )
        return name;
      else
        return OPARAM_TEXT;
    }

    public ObjectTypeInfo getParamInfo ( String pName )
    {
      // A ".." prefix refers to the enclosing scope, so two dots are removed and the inherited
      // lookup is used. A scoped param value loses one level in the same way. Otherwise, type
      // information comes from a param child, then from the scope descriptors, and finally from
      // the inherited lookup.
      if ( pName.startsWith ( ".." ) )
        return super.getParamInfo ( pName.substring ( 2 ) );
      ObjectTypeInfo oti = null;
      ParamElement pe = getParamElement ( this, pName );
      if ( pe != null )
      {
        ResolverType resolverType = new ResolverType ( pe.getParamValue() );
        if ( resolverType.isScoped() )
          return super.getParamInfo ( resolverType.removeOneScopeLevel() );
        oti = getParamObjectTypeInfo ( pe, resolverType );
      }
      if ( oti == null )
      {
        ParamDescriptor pd = getScopeParameter ( pName );
        if ( pd != null )
        {
          // A DynamicParamDescriptor computes its type relative to this oparam; other descriptors
          // report their declared class.
          if ( ( Object ) pd instanceof DynamicParamDescriptor )
            oti = ( ( DynamicParamDescriptor ) ( Object ) pd ).getParamInfo ( this );
          else
            oti = new ClassObjectTypeInfo ( pd.getParamClass() );
        }
      }
      if ( oti != null )
        return oti;
      return super.getParamInfo ( pName );
    }
  }

  /**
   * A valueof tag, which shows either a parameter or a bean value.
   */
  public class ValueElement extends EnclosingTagSGMLTreeElement
  {
    boolean mValid = true;

    protected ValueElement ( Element parent, AttributeSet attrs, EnclosingTagSGMLTree node )
    {
      super ( parent, attrs, false, node );
    }

    public void validate() throws ParseError
    {
      mValid = true;

      super.validate();

      setStatusAreaInfo ( null );

      // Starts as ERR_UNKNOWN_TYPE, so an invalid tag with both param and bean, or with neither,
      // keeps that status and shows the warning icon.
      String statusInfo = ERR_UNKNOWN_TYPE;
      String paramVal = ( String ) getImmediateAttribute ( getAttributes(), "param" );
      String beanVal = ( String ) getImmediateAttribute ( getAttributes(), "bean" );

      if ( null != paramVal && null != beanVal )
      {
        mValid = false;
      }
      else if ( null != paramVal )
      {
        // The status is the parameter's description from the nearest scope that declares it, and
        // may be null.
        statusInfo = getParamDescription ( this, paramVal );
      }
      else if ( null != beanVal )
      {
        ComponentTreeObject cto = getComponent ( beanVal );
        if ( null != cto )
        {
          statusInfo = cto.getDescription();
        }
        else
        {
          // When the bean value is not itself a component path, for example in a bean.property
          // form, the description is taken from the introspected type.
          ObjectTypeInfo oti = getBeanInfo ( beanVal );
          if ( null != oti )
          {
            DynamicBeanInfo dbi = oti.getBeanInfo();
            if ( null != dbi )
            {
              DynamicBeanDescriptor dbd = dbi.getBeanDescriptor();
              if ( null != dbd )
              {
                statusInfo = dbd.getShortDescription();
              }
            }
          }
        }
      }
      else
      {
        mValid = false;
      }
      setStatusAreaInfo ( statusInfo );
    }

    public Icon getIcon()
    {
      return ( mValid ? PAGE_VALUE_ICON : PARAM_WARNING_ICON );
    }

    public Class getEditorClass()
    {
      return PageEditor.class;
    }

    public String toString()
    {
      // Tree label precedence: param, then property, then bean, then the default text.
      String param = ( String ) getImmediateAttribute ( getAttributes(), "param" );
      if ( param != null )
        return param;
      String property = ( String ) getImmediateAttribute ( getAttributes(), "property" );
      if ( property != null )
        return property;
      String bean = ( String ) getImmediateAttribute ( getAttributes(), "bean" );
      if ( null != bean )
        return bean;
      return PAGE_VALUE_TEXT;
    }
  }

  // ------------------------
  // static inner and helper classes
  // ------------------------

  static interface ParamValidator
  {
    public ParamDescriptor validateParam ( SGMLElement element ) throws ParseError;

    public ParamDescriptor getParamDescriptor ( String name );

    public javax.swing.text.Element getElement ( int index );

    public boolean isSelfDescribing();

    public int getElementCount();
  }

  /**
   * Links scopes into a chain: getScopeParameters lists the names visible here, and
   * getEnclosingScope gives the next outer scope, or null at the top.
   */
  public static interface ParameterScope
  {
    public ParamDescriptor[] getScopeParameters();

    public ParameterScope getEnclosingScope();

  }

  /**
   * Sorts a parameter value into parameter reference, bean reference, immediate text or Java
   * expression. It also records whether the reference reaches an outer scope (a leading "..") and
   * whether it carries properties.
   */
  static class ResolverType
  {
    String mValue;
    int mType;
    boolean mScoped = false;
    boolean mComplex = false;

    ResolverType ( String text )
    {
      // Null text becomes an empty string, which is classified as immediate with an empty value.
      initFromParamString ( null == text ? "" : text.trim() );
    }

    ResolverType ( DynamoValue dv )
    {
      initFromParamValue ( dv );
    }

    private void initFromParamValue ( DynamoValue dv )
    {
      // Follows DynamoValue's type code. For a parameter reference, ".." marks it as scoped and a
      // single leading "." is dropped; it is complex when properties follow.
      if ( dv == null )
      {
        mType = RESOLVER_TYPE_IMMEDIATE;
        mValue = "";
      }
      // type 0: the value refers to a parameter
      else if ( dv.getType() == 0 )
      {
        mType = RESOLVER_TYPE_PARAM;
        mValue = dv.getValueAndProperties();
        mScoped = mValue.startsWith ( ".." );
        if ( !isScoped() && mValue.startsWith ( "." ) )
          mValue = mValue.substring ( 1 );
        mComplex = dv.getProperties() != null;
      }
      // type 1: the value names a component
      else if ( dv.getType() == 1 )
      {
        mType = RESOLVER_TYPE_BEAN;
        mValue = dv.getValueAndProperties();
        mComplex = dv.getProperties() != null;
      }
      else
      {
        // A backtick after the first character marks a Java expression. That branch leaves mValue
        // unset (null).
        if ( dv.getValueAndProperties().indexOf ( ( int ) '`' ) > 0 )
          mType = RESOLVER_TYPE_JAVA;
        else
        {
          mType = RESOLVER_TYPE_IMMEDIATE;
          mValue = dv.getValueAndProperties();
        }
      }
    }

    private void initFromParamString ( String paramOrBeanString )
    {
      // Example: "param:item.name" gives PARAM with value "item.name", complex;
      // "Bean:/my/Cart.total" gives BEAN with value "/my/Cart.total". Complexity is tested on the
      // whole original string, prefix included.
      String lowercase = paramOrBeanString.toLowerCase();

      if ( paramOrBeanString.length() == 0 )
      {
        mType = RESOLVER_TYPE_IMMEDIATE;
        mValue = "";
      }
      else if ( lowercase.startsWith ( smParam ) )
      {
        mValue = getValue ( smParam.length(), paramOrBeanString );
        mType = RESOLVER_TYPE_PARAM;
        mScoped = mValue.startsWith ( ".." );
        if ( !isScoped() && mValue.startsWith ( "." ) )
          mValue = mValue.substring ( 1 );
        mComplex = paramOrBeanString.indexOf ( '.' ) >= 0;
      }
      else if ( lowercase.startsWith ( smBean ) || lowercase.startsWith ( smProperty ) )
      {
        mType = RESOLVER_TYPE_BEAN;
        mValue = getValue ( ( lowercase.startsWith ( smBean ) ? smBean : smProperty ).length(), paramOrBeanString );
        mComplex = paramOrBeanString.indexOf ( '.' ) >= 0;
      }
      else
      {
        // Text with a backtick after its first character is a Java expression with an empty value;
        // any other text is an immediate value.
        if ( paramOrBeanString.indexOf ( ( int ) '`' ) > 0 )
        {
          mType = RESOLVER_TYPE_JAVA;
          mValue = "";
        }
        else
        {
          mType = RESOLVER_TYPE_IMMEDIATE;
          mValue = paramOrBeanString;
        }
      }
    }

    private String getValue ( int pos, String text )
    {
      // Takes everything after the prefix and trims it; an out-of-range position gives an empty
      // string.
      try
      {
        return text.substring ( pos ).trim();
      }
      catch ( Exception e )
      {
        return "";
      }
    }

    public boolean isScoped()
    {
      return mScoped;
    }

    public ResolverType inParentParameterScope()
    {
      // Drops ".." and reparses the rest as plain text, so "..foo" becomes an immediate value
      // "foo".
      if ( isScoped() )
        return new ResolverType ( getValue().substring ( 2 ) );
      else
        return this;
    }

    public String removeOneScopeLevel()
    {
      // Strips one level: "...x" becomes "..x" and "..x" becomes "x". An unscoped value is
      // returned unchanged.
      String value = getValue();
      if ( isScoped() )
      {
        if ( value.startsWith ( "..." ) )
          return value.substring ( 1 );
        else
          return value.substring ( 2 );
      }
      else
        return value;
    }

    // T-O-D-O - do further parsing of value to accomodate maps, lists, etc
    public ObjectTypeInfo resolveParam ( ParamDescriptorResolver pdr )
    {
      // Walks a dotted path such as "order.total". The first name token is resolved through
      // pdr.getParamInfo, and each later token is looked up as a property of the current bean
      // type. A property that is not found leaves the type unchanged. An empty value, a missing
      // resolver or an unknown first parameter gives null.
      String value = getValue();

      if (null == value || value.length() == 0) return null;

      String tokens = ".[]";
      StringTokenizer st = new StringTokenizer ( value, tokens, true );
      ObjectTypeInfo oti = null;
      while ( st.hasMoreTokens() )
      {
        String token = st.nextToken();
        if ( token.indexOf ( "[]" ) != -1 ) return null;
        if ( tokens.indexOf ( token ) == -1 )
        {
          if ( null == oti )
          {
            if ( null != pdr )
            {
              oti = pdr.getParamInfo ( token );
              if ( null == oti ) return null;
            }
            else
              return null;
          }
          else
          {
            DynamicBeanInfo dbi = oti.getBeanInfo();
            if ( null != dbi )
            {
              DynamicPropertyDescriptor pd = dbi.getPropertyDescriptor ( token );
              if ( null != pd )
              {
                oti = new ClassObjectTypeInfo ( pd.getPropertyType() );
              }
            }
          }
        }
      }
      return oti;
    }

    public int getType()
    {
      return mType;
    }

    public String getValue()
    {
      return mValue;
    }

    public void setValue ( String value )
    {
      mValue = value;
    }

    public boolean isComplex()
    {
      return mComplex;
    }
  }
//-----------------------------------------------------------------------------

  public class SortedAttributeSet extends SimpleAttributeSet
  {
    /**
     * An attribute set whose names enumerate in a fixed order. setParamValue uses it to write tags
     * out consistently.
     */
    public SortedAttributeSet ( AttributeSet source )
    {
      super ( source );
    }

    public Enumeration getAttributeNames()
    {
      // Sorts all names alphabetically, then moves "name" to the front when present, so a tag
      // always starts with its name attribute.
      Enumeration e = super.getAttributeNames();
      Vector v = new Vector ( getAttributeCount() );
      while ( e.hasMoreElements() )
        v.addElement ( e.nextElement() );
      VectorSorter.sort ( v, VectorSorter.alpha() );
      if(v.remove(smName))
        v.add(0, smName);
      return v.elements();
    }
  }

  /**
   * Takes a string of the form beanname.property and returns beanname.
   */
  public static String getBeanNameFromComponentString ( String componentString )
  {
    // Examples: "Cart.items" gives "Cart" and "Cart" stays "Cart". A string whose first dot is at
    // position 0, such as ".items" or "./Cart", gives null.
    if ( null == componentString ) return null;
    int dotPos = componentString.indexOf ( '.' );
    switch ( dotPos )
    {
      case -1: return componentString;
      case 0 : return null;
      default: return componentString.substring ( 0, dotPos );
    }
  }

  /**
   * Takes a component pathname and a beanpath of the form beanname.property and returns a string such as
   * /docroot/subdir/component.property
   */
  public static String buildAbsoluteBeanPropertyPath ( String componentPath, String beanString )
  {
    // Appends everything from the first dot of beanString to componentPath, so "/my/Cart" with
    // "Cart.items" gives "/my/Cart.items". Without a dot, componentPath is returned unchanged; a
    // null componentPath gives null.
    if ( null == componentPath ) return null;
    int dotPos = beanString.indexOf ( '.' );
    if ( -1 != dotPos && dotPos < beanString.length() )
    {
      componentPath += beanString.substring ( dotPos );
    }
    return componentPath;
  }
  
  /**
   * Resolves parameter types for a droplet invocation instead of a parsed element. Its scope holds
   * the invocation's descriptors for parameters that are present and not output parameters.
   * Anything it cannot answer goes to the parent element, which must implement
   * ParamDescriptorResolver.
   */
  public static class DropletDescriptorResolver implements ParamDescriptorResolver, ParameterScope
  {
    SGMLElement mParentElement;
    ParamDescriptor[] mScopeParamDescriptors;
    DropletInvocation mInvocation;
    
    public DropletDescriptorResolver ( SGMLElement parent, DropletInvocation invocation )
    {
      mParentElement = parent;
      mInvocation = invocation;
      // getParamDescriptors must not return null here, because the loop reads its length.
      ParamDescriptor[] params = invocation.getParamDescriptors();
      Vector v = new Vector();
      for(int i = 0; i < params.length; i ++)
      {
        DropletInvocation.Parameter p = invocation.getParameter(params[i].getName());
        if(p != null && ! p.isOutput())
          v.addElement(params[i]);
      }
      mScopeParamDescriptors = new ParamDescriptor[v.size()];
      v.copyInto(mScopeParamDescriptors);
    }
    
    public Element getParentElement ()
    {
      return mParentElement;
    }
   
    /**
     * Searches only the input parameters kept in scope, without regard to case.
     */
    public ParamDescriptor getParamDescriptor ( String name )
    {
      ParamDescriptor[] params = mScopeParamDescriptors;
      if ( params != null )
      {
        for ( int i = 0 ; i < params.length ; i ++ )
        {
          if ( params[i].getName().equalsIgnoreCase ( name ) )
          {
            return params[i];
          }
        }
      }
      return null;
    }

    /**
     * Searches every descriptor of the invocation, output ones included.
     * OutputParamDescriptorResolver uses it to find an oparam's descriptor.
     */
    public ParamDescriptor getInvocationParamDescriptor ( String name )
    {
      ParamDescriptor[] params = mInvocation.getParamDescriptors();
      if ( params != null )
      {
        for ( int i = 0 ; i < params.length ; i ++ )
        {
          if ( params[i].getName().equalsIgnoreCase ( name ) )
          {
            return params[i];
          }
        }
      }
      return null;
    }
    
    public ParamDescriptor[] getScopeParameters()
    {
      return mScopeParamDescriptors;
    }
    
    public ParameterScope getEnclosingScope ()
    {
      Element elem = getParentElement();
      
      while ( null != elem )
      {
        if ( elem instanceof ParameterScope )
          break;
        elem = elem.getParentElement();
      }
      return (ParameterScope ) elem;
    }
    
    public ObjectTypeInfo getBeanInfo(String name)
    {
      // Bean lookups always go to the parent element's resolver.
      return ((ParamDescriptorResolver) getParentElement()).getBeanInfo(name);
    }
    public ObjectTypeInfo getBeanInfoFromType(String name)
    {
      return ((ParamDescriptorResolver) getParentElement()).getBeanInfoFromType(name);
    }

    public ObjectTypeInfo getParamInfo ( String name )
    {
      // A parameter that the invocation does not set is looked up in the parent. A parameter
      // reference is resolved against the parent and a bean reference through getBeanInfo; other
      // value kinds give null.
      DropletInvocation.Parameter p = mInvocation.getParameter(name);
      if(null == p)
        return ((ParamDescriptorResolver) getParentElement()).getParamInfo (name);
      
      ResolverType rt = new ResolverType (p.getValue());
      
      switch ( rt.getType() )
      {
        case RESOLVER_TYPE_PARAM   : return rt.resolveParam((ParamDescriptorResolver) getParentElement ());
        case RESOLVER_TYPE_BEAN    : return getBeanInfo(rt.getValue());
        default         : return null;
      }
    }
    public ObjectTypeInfo getParamInfoFromType ( String name )
    {
      DropletInvocation.Parameter p = mInvocation.getParameter(name);
      if(null == p)
        return ((ParamDescriptorResolver) getParentElement()).getParamInfo (name);

      ResolverType rt = new ResolverType ( p.getValue () );
      switch ( rt.getType() )
      {
        // A simple parameter reference recurses on the referenced name; a bean reference is
        // resolved by type.
        case RESOLVER_TYPE_PARAM   : return ( rt.isComplex() ? null : getParamInfoFromType ( rt.getValue() ) );
        case RESOLVER_TYPE_BEAN    : return getBeanInfoFromType(rt.getValue());
        default        : dbg ( "*** DropletDescriptorResolver.getParamInfoFromType(4) paramName =" + name + " returns null" ); return null;
      }
    }
  }
  /**
   * Resolves types inside one output parameter of a droplet invocation. Its scope is that oparam's
   * render parameters, or an empty array when the invocation has no such parameter, and the
   * enclosing scope is a resolver for the invocation itself.
   */
  static public class OutputParamDescriptorResolver implements ParamDescriptorResolver, ParameterScope
  {
    DropletDescriptorResolver mParentResolver;
    ParamDescriptor[] mScopeParamDescriptors;
    
    public OutputParamDescriptorResolver ( SGMLElement parent, DropletInvocation invocation, String paramName )
    {
      mParentResolver = new DropletDescriptorResolver(parent, invocation);
      ParamDescriptor mParamDescriptor = mParentResolver.getInvocationParamDescriptor(paramName);
      if(mParamDescriptor != null)
        mScopeParamDescriptors = mParamDescriptor.getRenderParamDescriptors();
      else
        mScopeParamDescriptors = new ParamDescriptor[0];
    }
    public ParamDescriptor[] getScopeParameters()
    {
      return mScopeParamDescriptors;
     }

    public ParameterScope getEnclosingScope ()
    {
      return mParentResolver;
    }
    
    public ParamDescriptor getParamDescriptor ( String name )
    {
      ParamDescriptor[] params = mScopeParamDescriptors;
      if ( params != null )
      {
        for ( int i = 0 ; i < params.length ; i ++ )
        {
          if ( params[i].getName().equalsIgnoreCase ( name ) )
          {
            return params[i];
          }
        }
      }
      return null;
    }

    public ObjectTypeInfo getParamInfo(String name)
    {
      // The oparam's own render parameters take priority; any other name goes to the invocation
      // resolver. A DynamicParamDescriptor computes its type relative to this resolver.
      ParamDescriptor pd = getParamDescriptor(name);
      if(null == pd)
        return mParentResolver.getParamInfo(name);
      
      if((Object) pd instanceof DynamicParamDescriptor)
        return ((DynamicParamDescriptor) (Object) pd).getParamInfo(this);
      return new ClassObjectTypeInfo (pd.getParamClass());
    }
    
    public ObjectTypeInfo getParamInfoFromType(String name)
    {
      // Type, bean and bean-type lookups are not scoped to the oparam, so they go straight to the
      // invocation resolver.
      return mParentResolver.getParamInfoFromType(name);
    }
    
    public ObjectTypeInfo getBeanInfo(String name)
    {
      return mParentResolver.getBeanInfo(name);
    }

    public ObjectTypeInfo getBeanInfoFromType(String name)
    {
      return mParentResolver.getBeanInfoFromType(name);
    }
  }
  

}
