/*
 * Describes one entry in the document tree: its pathname, the name derived from it, directory and
 * read-only flags, MIME type, title, encoding and associated components. The shorter constructors
 * chain to the five-argument form, defaulting read-only to false, encoding to null and, where no
 * MIME type is given, to JHTML_MIME_TYPE. Path helpers compute parent and child pathnames from the
 * slash-separated pathname, and getUri turns the pathname into a URI using the attached root info.
 * The escrow flag, the sort-string cache and the root info are transient and are not kept when the
 * object is serialized.
 */
package atg.ui.document.model;

import atg.core.util.StringUtils;
import atg.ui.common.DevApp;
import atg.ui.component.model.ComponentTreeObject;
import atg.ui.document.DocumentRootInfo;

import java.io.Serializable;

/**
 * Object contained in the tree of documents
 */

public class DocumentTreeObject
  implements Serializable
{
  //-------------------------------------
  /**
   * Class version string
   */
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.2/Java/atg/ui/document/model/DocumentTreeObject.java#3 $$Change: 1174377 $";

  static final long serialVersionUID = 1385723552288630131L;

  public static final String JHTML_MIME_TYPE = "dynamo-internal/html";

  private long mLastModificationTime = 0L ;

  public DocumentTreeObject
    (String pathname, String mimeType, boolean pDirectory, boolean pReadOnly, String pEncoding) {
    mPathname = pathname;
    mMimeType = mimeType;
    mDirectory = pDirectory;
    mReadOnly = pReadOnly;
    // The name is the part after the last slash, e.g. "/docs/index.jsp" gives "index.jsp"; the
    // root "/" or a path with no slash keeps the whole pathname as its name.
    int idx = mPathname.lastIndexOf("/");
    if (idx >= 0 && !mPathname.equals("/")) {
      mName = mPathname.substring(idx+1);
    } else {
      mName = mPathname;
    }
    setEncoding(pEncoding);
  }
  
  public DocumentTreeObject
    (String pathname, String mimeType, boolean pDirectory, String pEncoding) {
    this(pathname, mimeType, pDirectory, false, pEncoding);
  }

  public DocumentTreeObject
    (String pathname, String mimeType, boolean pDirectory, boolean pReadOnly) {
    this (pathname, mimeType, pDirectory, pReadOnly, null);
  }
  
  public DocumentTreeObject
    (String pathname, String mimeType, boolean pDirectory) {
    this(pathname, mimeType, pDirectory, false, null);
  }

  public DocumentTreeObject
    (String pathname, boolean pDirectory) {
    this(pathname, JHTML_MIME_TYPE, pDirectory, false, null);
  }

  public DocumentTreeObject(String pathname) {
    this(pathname, false);
  }

  // variables
  transient boolean mEscrowed = false;
  String mPathname;
  String mName;
  boolean mDirectory;
  String mMimeType;
  boolean mReadOnly;
  String mTitle;
  String mEncoding;
  ComponentTreeObject [] mAssociatedComponents;

  public String getPathname() {
    return mPathname;
  }

  public void setLastModified(long pLastModified)
  {
    this.mLastModificationTime = pLastModified;
  }

  public long getLastModified()
  {
    return this.mLastModificationTime;
  }

  public boolean isDirectory() {
    return mDirectory;
  }
  public void setMimeType(String pMimeType) {
    mMimeType = pMimeType;
  }
  public String getMimeType() {
    return mMimeType;
  }
  public void setReadOnly(boolean pReadOnly) {
    mReadOnly = pReadOnly;
  }
  public boolean isReadOnly() {
    return mReadOnly;
  }
  public void setEscrowed(boolean pEscrowed) {
    mEscrowed = pEscrowed;
  }
  public boolean isEscrowed() {
    return mEscrowed;
  }
  public void setTitle(String pTitle) {
    mTitle = pTitle;
  }
  public String getTitle() {
    return mTitle;
  }
  public void setEncoding(String pEncoding) {
    mEncoding = pEncoding;
  }
  public String getEncoding() {
    return mEncoding;
  }
  public String getName() {
    return mName;
  }

  /**
   * E.g. "/docs/index.jsp" gives "/docs"; a top-level "/index.jsp" (slash at index 0) or a path
   * with no slash gives "/".
   */
  public String getParentPathname() {
    int idx = mPathname.lastIndexOf('/');
    if (idx <= 0) return "/";
    return mPathname.substring(0, idx);
  }

  /**
   * Avoids a doubled slash: "/" with "a" gives "/a", and "/docs" with "a" gives "/docs/a".
   */
  public String getChildPathname(String name) {
    if (mPathname.endsWith("/")) return mPathname + name;
    return mPathname.concat("/" + name);
  }

  /**
   * Only non-directories are editable, and only with no MIME type, application/xml, a text/ type
   * or a dynamo-internal/ type, which includes the default JHTML_MIME_TYPE.
   */
  public boolean isEditable() {
    String mimeType = getMimeType();
    return (!isDirectory() &&
            (mimeType == null ||
             mimeType.equals("application/xml") ||
             mimeType.startsWith("text/") ||
             mimeType.startsWith("dynamo-internal/")));
  }

  public ComponentTreeObject[] getAssociatedComponents() {
    return mAssociatedComponents;
  }

  public void setAssociatedComponents(ComponentTreeObject[] pAssociatedComponents) {
    mAssociatedComponents = pAssociatedComponents;
  }

  public String toString() {
    return getName();
  }

  /**
   * Computed lazily from the name and cached; being transient, it is rebuilt on first use after
   * deserialization. No method here changes the name, so the cache stays in step with it.
   */
  transient String mSortString = null;
  public String getSortString() {
    if (mSortString == null) {
      mSortString = getName().toLowerCase();
    }
    return mSortString;
  }
  
  private transient DocumentRootInfo mRootInfo;
  
  public DocumentRootInfo getDocumentRootInfo()
  {
    return mRootInfo;
  }

  public void setDocumentRootInfo(DocumentRootInfo info)
  {
    mRootInfo = info;
  }
 
  
  /**
   * Get the uri of this document considering its root info,
   * the local webapp context, etc.
   * 
   */
  public String getUri()
  {
    String uri = getPathname();
    DocumentRootInfo info = getDocumentRootInfo();
    
    // Without root info, the bare pathname is the URI.
    if (info == null) return uri;
    
    DocumentClient dc = info.getDocumentClient();
    String prefix = DevApp.getGlobalApp().getProjectModel()
      .getComponentClient().getPagePreviewPrefix();
    // Doc-root clients get the page preview prefix prepended when one is set. Other clients get
    // the webapp context root, e.g. "shop" and "/index.jsp" give "/shop/index.jsp", while a
    // context root of "/shop" first yields "//shop/index.jsp", which the replacement collapses to
    // "/shop/index.jsp".
    if (dc.isDynamoDocRootClient())
    {
      if (null != prefix)
        uri = prefix + uri;
    }
    else
    {
      String contextRoot = info.getWebAppContextRoot();
      if (null != contextRoot)
      {
        uri = "/" + contextRoot + uri;
        uri = StringUtils.replace(uri, "\\\\", "\\");
        uri = StringUtils.replace(uri, "//", "/");
      }
    }
      
    return uri;
  }
 
}
