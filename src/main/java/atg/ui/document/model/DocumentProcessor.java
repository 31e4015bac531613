package atg.ui.document.model;

import atg.naming.NameResolver;
import atg.sgmlparser.Attributes;
import atg.sgmlparser.ParseError;
import atg.sgmlparser.SGMLTagsParser;
import atg.sgmlparser.SGMLTagsProcessor;
import atg.ui.component.model.ComponentManager;
import atg.ui.component.model.ComponentTreeObject;

import java.io.Reader;
import java.util.Dictionary;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Processes a document read from a reader.  Documents may contain references to
 * ACC components, and they are added to the list of associated components.
 */

public class DocumentProcessor
  implements SGMLTagsProcessor
{
  //-------------------------------------
  /**
   * Class version string
   */
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.2/Java/atg/ui/document/model/DocumentProcessor.java#3 $$Change: 1174377 $";

  /**
   * The tag whose content is taken as the document's title.
   */
  public static final String TITLE_TAG = "TITLE";

  //-------------------------------------
  // attributes
  private ComponentManager mComponentManager;
  
  /**
   * The prefix prepended to document paths when resolving relative
   * component paths.
   */
  private String mDocRootServicePrefix;
  
  /**
   * The name resolver we use to find components.
   */
  private NameResolver mNameResolver;
  
  //-------------------------------------
  // "private" properties (managed by us)
  /**
   * The absolute path to the document being processed
   */
  private String mDocumentPath = null;

  /**
   * If found, contains the document's title.
   */
  private String mTitle = null;

  /**
   * Temporary flag used to record when we are accumulating the contents of a
   * document's title.
   */
  private boolean mReadingTitle = false;

  /**
   * The list of paths to the components used by this document.
   */
  private Vector mComponentPaths = null;

  // The keys are the default component names for the imported paths from
  // the dspel:import directive.
  private Dictionary mComponentPathImports = null;

  /**
   * Used for reporting errors.
   */
  private String mError = null;

  //-------------------------------------
  /**
   * Constructor
   */
  public DocumentProcessor(ComponentManager pComponentManager,
			   String pDocRootServicePrefix,
			   NameResolver pResolver)
  {
    setComponentManager(pComponentManager);
    setDocRootServicePrefix(pDocRootServicePrefix);
    setNameResolver(pResolver);
  }

  //-------------------------------------
  /**
   * Gets the component manager used by this class.
   */
  public ComponentManager getComponentManager()
  {
    return mComponentManager;
  }

  /**
   * Sets the component manager used by this class.
   */
  public void setComponentManager(ComponentManager pComponentManager)
  {
    mComponentManager = pComponentManager;
  }
  
  /**
   * Gets the prefix prepended to document paths during resolution.
   */
  public String getDocRootServicePrefix()
  {
    return mDocRootServicePrefix;
  }

  /**
   * Sets the doc root prefix.
   */
  public void setDocRootServicePrefix(String pDocRootServicePrefix)
  {
    mDocRootServicePrefix = pDocRootServicePrefix;
  }

  /**
   * Sets the name resolver used for resolving component paths.
   */
  public void setNameResolver(NameResolver pResolver)
  {
    mNameResolver = pResolver;
  }
  /**
   * Gets the name resolver used for resolving component paths.
   */
  public NameResolver getNameResolver()
  {
    return mNameResolver;
  }
  
  /**
   * Process the buffer as a document, attempting to identify the title and all
   * the components associated with the document.
   * @param pIn the reader to read from
   * @param pPath the path of the document from which the input stream came
   *              (used to resolve DocRoot paths)
   * @exception DocumentParseException if there is a problem reading the
   *              buffer or parsing it
   */
  public synchronized DocumentIndexEntry processDocument(Reader pIn,
							 String pPath)
    throws DocumentParseException
  {
    // Relative component paths found while parsing are resolved against this path, so it must be
    // set before parsing starts.
    mDocumentPath = pPath;

    // The finally block clears the per-document state on success and on failure alike, so the next
    // document starts empty.
    try {
      // The parser calls back into this object while it reads. That shared state is why this
      // method is synchronized.
      SGMLTagsParser.parse(pIn, this);
      return new DocumentIndexEntry(mDocumentPath, mTitle,
				    getDocumentComponents());
    }
    catch (ParseError e)
    {
      // mError holds only the message from the last handleError call. It is null if the parser
      // reported nothing through handleError.
      throw new DocumentParseException(mError, e);
    }
    finally
    {
      // Reset our state.
      cleanup();
    }
  }

  /**
   * Resets our state, called when we finish processing a document
   */
  protected void cleanup()
  {
    mDocumentPath = null;
    mTitle = null;
    mReadingTitle = false;
    mComponentPaths = null;
    mComponentPathImports = null;
  }

  /**
   * Records an imported component path, keyed by its last path element.
   * Does nothing if the path has no name after its last slash.
   */
  protected void addComponentPathImport(String pPathImport)
  {
    int lastSlash = pPathImport.lastIndexOf("/");
    // For example, "/atg/x/Foo" is keyed by "Foo". A name without a slash, such as "Foo", or a
    // path ending in a slash, such as "/atg/x/", is ignored.
    if (lastSlash == -1 || (lastSlash + 1) == pPathImport.length())
      return;
    String relativePath = pPathImport.substring(lastSlash + 1);
    if (mComponentPathImports == null)
      mComponentPathImports = new Hashtable();
    // A later import with the same last name replaces the earlier one.
    mComponentPathImports.put(relativePath, pPathImport);
  }

  /**
   * Adds a path to the list of components used.  Does nothing if the path
   * has already been added.
   */
  protected void addComponentPath(String pComponentPath)
  {
    if (mComponentPaths == null)
      mComponentPaths = new Vector();

    // Only a leading "/" marks a path as absolute. Duplicates are checked after resolution, so two
    // spellings of the same component are stored once.
    String absPath = pComponentPath.startsWith("/") ? pComponentPath : 
      resolveRelativeComponentPath(pComponentPath);
    
    if (!mComponentPaths.contains(absPath))
    {
      mComponentPaths.addElement(absPath);
    }
  }

  /**
   * Resolves a relative path to an absolute path using either this document
   * path or its dspel:import path.
   * @param pRelativePath the path to resolve
   * @return the absolute path.
   */
  protected String resolveRelativeComponentPath(String pRelativePath)
  {
    // If there is a dspel:import, we need to resolve against that path
    if (mComponentPathImports != null)
    {
      // The lookup needs an exact match on the whole relative name. "Foo" matches an import of
      // "/atg/x/Foo", but "Foo/Bar" does not.
      String path = (String) mComponentPathImports.get(pRelativePath);
      if (path != null)
        return path;
    }

    // Relative path
    String dirPath = "";
    // Example: with prefix "/docroot", document "/a/b.jsp" and name "Foo", the result is
    // "/docroot/a/Foo". For "/b.jsp" the slash is at 0, the directory stays "", and the result is
    // "/docroot/Foo".
    int lastSlash = mDocumentPath.lastIndexOf('/');
    if (lastSlash > 0)
      dirPath = mDocumentPath.substring(0, lastSlash);
    return mDocRootServicePrefix + dirPath + "/" + pRelativePath;
  }
  
  /**
   * Returns the list of components used by the document this class is
   * processing.
   */
  protected ComponentTreeObject[] getDocumentComponents()
  {
    // Returns null, not an empty array, when no paths were recorded or when none of them resolves
    // to a component.
    if (mComponentPaths == null)
    {
      return null;
    }
    
    Vector components = new Vector();
    int len = mComponentPaths.size();
    for (int i = 0; i < len; i++)
    {
      String path = (String) mComponentPaths.elementAt(i);
      ComponentTreeObject component = mComponentManager.getComponent(path, mNameResolver);
      // Paths the component manager cannot resolve are dropped without any error.
      if (component != null)
      {
	components.addElement(component);
      }
    }

    int numComponents = components.size();
    if (numComponents == 0)
    {
      return null;
    }
    
    ComponentTreeObject[] ret = new ComponentTreeObject[numComponents];
    components.copyInto(ret);

    return ret;
  }

  /**
   * Derives the component path from the value of a dspel:param bean="" attr.
   */
  protected String getComponentPath(String pBeanAttributeValue)
  {
    // Start from the last slash, if there is one
    int lastSlash = pBeanAttributeValue.lastIndexOf('/');
    // Example: "/atg/Foo.bar.baz" gives "/atg/Foo", and "Foo.bar" gives "Foo". Dots before the
    // last slash are kept, so "/a.b/Foo.x" gives "/a.b/Foo".
    if (lastSlash == -1)
      lastSlash = 0;
    
    // Find the period starting from whatever slash we found
    int firstDot = pBeanAttributeValue.indexOf('.', lastSlash);
    return firstDot == -1 ?
      pBeanAttributeValue :
      pBeanAttributeValue.substring(0, firstDot);
  }
  
  //---------------------------------------------------------------------------
  // SGMLTagsProcessor implementation
  //---------------------------------------------------------------------------

  /**
   * Starts accumulating the title the first time a TITLE tag is seen.
   */
  public boolean handleStartTag(String pTagName, int pStartOffset, int pEndOffset,
				int pStartLine, int pEndLine,
				Attributes pAttrs)
  {
    String tagName = pTagName.toUpperCase();
    // Tag names are compared ignoring case. Only the first TITLE is captured: mTitle becomes
    // non-null here, even if the title turns out empty.
    if (mTitle == null && tagName.equals(TITLE_TAG))
    {
      mReadingTitle = true;
      mTitle = "";
    }
    return false;
  }

  /**
   * We always end foreign content.
   */
  public boolean shouldEndForeignContent(String pEndTagName)
  {
     return true; 
  }

  public void handleEndTag(String pTagName, int pStartOffset, int pEndOffset,
			   int pStartLine, int pEndLine)
  {
    if (mReadingTitle && pTagName.equalsIgnoreCase(TITLE_TAG))
    {
      mReadingTitle = false;
    }
  }
  
  public void handleStartJSP(String pJSPName, int pStartOffset, int pEndOffset,
			     int pStartLine, int pEndLine, Attributes pAtts)
  {}
      
  public void handleEndJSP(String pImage, int pStartOffset, int pEndOffset,
			   int pStartLine, int pEndLine)
  {}

  public void handleSSI(String pSSIName, int pStartOffset, int pEndOffset,
                        int pStartLine, int pEndLine, Attributes pAttrs)
  {}

  public void handleComment(String pText, int pStartOffset, int pEndOffset,
			    int pStartLine, int pEndLine)
  {}

  public void handleJSPComment(String pText, int pStartOffset, int pEndOffset,
			       int pStartLine, int pEndLine)
  {}
      
  public void handleMarkup(String pText, int pStartOffset, int pEndOffset,
			   int pStartLine, int pEndLine)
  {}

  public void handleContent(String pContent, int pStartOffset, int pEndOffset,
			    int pStartLine, int pEndLine)
  {
    if (mReadingTitle)
    {
      // Title text may arrive in several pieces, and all of them are joined.
      mTitle += pContent;
    }
  }

  public void handleEOF(int pOffset, int pLine) {}
  public boolean handleErrors()
  {
    return true;
  }

  public void handleError(int pStartLine, int pEndLine, String pString,
                          String [] pExpected) {
    // A null pExpected marks a scanning error, and anything else a parsing error. A start line of
    // -1 means only the end line is known.
    if (pExpected == null) {
      if (pStartLine == -1) {
        mError =
          "scanning error at line " + pEndLine +
          "; the character '" + pString + "' was not expected";
      }
      else
      {
        mError = "scanning error starting at line " + pStartLine +
          " ending at line " + pEndLine +
          "; the character '" + pString + "' was not expected";
      }
    }
    else
    {
      mError =
        "parsing error at line " + pEndLine +
        "; the string \"" + pString + "\" was not expected";
    }
  }

  public Object getContext()
  {
    return null;
  }
}
