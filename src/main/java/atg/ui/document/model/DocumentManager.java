package atg.ui.document.model;

import atg.core.util.ArraySorter;
import atg.nucleus.GenericService;
import atg.servlet.MimeTyper;
import atg.servlet.pagecompile.PageEncodingTyper;
import atg.ui.component.model.ComponentFilter;
import atg.ui.component.model.ComponentTreeObject;
import atg.ui.component.model.ComponentTypeFilter;
import atg.ui.document.event.DocumentTreeEvent;
import atg.ui.document.event.DocumentTreeListener;
import atg.vfs.VirtualFile;
import atg.vfs.VirtualFileSystem;
import atg.vfs.VirtualFileUtils;
import atg.vfs.VirtualFilenameFilter;
import atg.vfs.VirtualPath;
import atg.vfs.file.LocalFileSystem;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.Enumeration;
import java.util.List;
import java.util.Vector;

/**
 *  <p>The document manager provides API for reading, writing, creating, and
 *  deleting document resources.
 */

public class DocumentManager extends GenericService 
{
  
  //-----------------------------------------
  // static members:
  
  /** The default manager id for the manager responsible for the Dynamo document 
      root */
  public static final String DYNAMO_DOCROOT_MANAGER = "default";

  public static final String CLASS_VERSION =
    "$Id: //product/DAS/version/11.2/Java/atg/ui/document/model/DocumentManager.java#3 $$Change: 1174377 $";
  
  /**  
   *  Used to generate Strings for naming document managers.
   */
  private static int sCount = 0;
    
  //-------------------------------------
  // properties:
  
  // Used by DocumentManagerContext to create document managers with similar
  // configuration as its Dynamo document manager
  MimeTyper mMimeTyper;
  /**
   * Set only by doStartService; every method that resolves a path needs the service to be started
   * first.
   */
  PageEncodingTyper mEncodingTyper;
  VirtualFileSystem mFileSystem;

  
  /**
   * Optional. When null, events skip the index and listed or fetched documents carry no title or
   * associated components.
   */
  GlobalDocumentIndex mDocumentIndex;
  
  /** The physical location on disk where the docs are located */
  private File mDocumentRoot;

  /** A unique ID for this document manager. */
  private String mManagerId;

  //-------------------------------------
  /**
   * Constructs a new DocumentManager with the default manager ID.
   */
  public DocumentManager() {
    // Only this constructor uses the shared default ID. Managers built with an explicit root get a
    // generated one.
    mManagerId = DYNAMO_DOCROOT_MANAGER;
  }

  /**
   * Constructs a new DocumentManager with the given root directory. Assigns a unique 
   * manager ID
   * @param pDocumentRoot The document root
   */
  public DocumentManager( File pDocumentRoot ) {
    mDocumentRoot = pDocumentRoot;
    // The counter is static, so IDs are unique across all managers in this class loader. The first
    // call gives "_0", the next "_1".
    mManagerId = getNextContextName();
  }

  //-------------------------------------
  // private methods:
  
  /**
   *  Returns the next name to use as a context ID.  Appends an underscore
   *  followed by an incremented static int.
   */
  private String getNextContextName()
  {
    return "_" + (sCount++);
  }

  //-------------------------------------
  // property: DocumentTreeListener
  Vector mDocumentTreeListeners = new Vector();

  public void addDocumentTreeListener( DocumentTreeListener listener )
  {
    // A listener added twice is kept once, so it is notified once per event.
    if( ! mDocumentTreeListeners.contains(listener) ) {
      mDocumentTreeListeners.addElement( listener );
    }
  }

  public void removeDocumentTreeListener( DocumentTreeListener listener )
  {
    // Removing a listener that was never added does nothing.
    mDocumentTreeListeners.removeElement( listener );
  }
  
  //-------------------------------------

  /**
   * If the document index is set, it is updated by calling documentUpdated in it and then
   * the event is sent to the listeners. The documentUpdated event is sent to the document
   * index before the other listeners to make sure that the index has all of the information
   * about the document before the other listeners receive the event.
   * @param evt The document tree event
   */
  void fireDocumentUpdated( DocumentTreeEvent evt )
  {
    //
    // Update the document index if one is set, and if the document is registered in
    // the index. If the document is not registered in the index, its value remains
    // unchanged 
    //
    GlobalDocumentIndex docIndex = getDocumentIndex();
    // The index is updated first so the title and components read back below already reflect this
    // change when listeners run.
    if ( docIndex != null ) {
        docIndex.documentUpdated( evt );

        // Now get the updated document information and set on the document object
        DocumentTreeObject doc = evt.getDocumentTreeObject();
        // A document with no index entry keeps whatever title and components the event object
        // already had.
        DocumentIndexEntry indexEntry = docIndex.getDocument( doc.getPathname() );
        ComponentTreeObject comps = null;
        if ( indexEntry != null ) {
            doc.setTitle( indexEntry.getTitle() );
            doc.setAssociatedComponents( indexEntry.getComponents() );
        }
    }

    // Listeners are called in registration order. An exception from one stops delivery to the
    // rest.
    Enumeration e = mDocumentTreeListeners.elements();
    while( e.hasMoreElements() ) {
      ((DocumentTreeListener)e.nextElement()).documentUpdated( evt );
    }
  }

  //-------------------------------------
    
  /**
   *  Updates all listeners once a document has been deleted.  Also unregisters any references
   * to the document if it is in the document index.
   */
  void fireDocumentDeleted( DocumentTreeEvent evt )
  {
      // tell the document index about it first
      if ( mDocumentIndex != null ) {
          // The index drops the document before any listener hears of it, in the same order as
          // updates.
          mDocumentIndex.documentDeleted( evt );
      }

    Enumeration e = mDocumentTreeListeners.elements();
    while( e.hasMoreElements() ) {
      ((DocumentTreeListener)e.nextElement()).documentDeleted( evt );
    }
  }


    
  //---------------------------------------------------------------------
  // methods:
  //---------------------------------------------------------------------

  //-------------------------------------
  /**
   * Reads a document from the given pathname. Pathname is interpreted
   * to be relative to its document root 
   */
  public synchronized byte[] readDocument( String pathname ) throws IOException
  {
    // The path is split on '/' and resolved under the document root.
    return VirtualFileUtils.readBytes( getDocumentFile( pathname ) );
  }

  //-------------------------------------
  /**
   * Update the identified document with the given contents. Posts an event to all
   * listeners indicating that this document was updated. The document is not
   * created in the document index with this call, but is only updated if it exists.
   */
  public synchronized void writeDocument( String pathname, byte[] contents ) throws IOException 
  {
    VirtualFile documentFile = getDocumentFile( pathname );
    // The bytes are written before the event is built, so lastModified reflects the new contents.
    VirtualFileUtils.writeBytes( documentFile, contents );
    // Always described as a writable file, never a directory, whatever pathname names.
    DocumentTreeObject doc =  new DocumentTreeObject( pathname, 
                                                      getMimeType( pathname ), 
                                                      false, 
                                                      false, // not readOnly
                                                      getEncoding( pathname ) );
    doc.setLastModified(documentFile.lastModified());
    // In this class, event kind 0 is used for updates and 1 for deletions.
    DocumentTreeEvent e = new DocumentTreeEvent( pathname,
                                            doc,
                                                0,
                                                getManagerId() );

    fireDocumentUpdated( e );

  }
  
  //-------------------------------------
  /**
   * Return a Reader for the identified document. File interpreted to be
   * relative to the document root for this file system (context).
   */
  public Reader getDocumentReader( String pathname ) throws IOException
  {
    // Get the raw bytes.
    byte[] rawBytes = readDocument( pathname );

    // Now create a reader.  If the encoding is not specified, the system's default 
    // character encoding will be used.
    String encoding = getEncoding( pathname );
    if ( encoding != null ) { 
        return new InputStreamReader(new ByteArrayInputStream(rawBytes), getEncoding(pathname));
    } else {
        return new InputStreamReader(new ByteArrayInputStream(rawBytes));
    }
  }
  //-------------------------------------
  /**
   * Returns information about the specified document, including its title
   * from the document index if one is set
   */
  public DocumentTreeObject getDocument( String pathname )
  {
      VirtualFile f = getDocumentFile( pathname );
      // A missing path yields null rather than an exception.
      if( ! f.exists() ) {
          return null;
      }
    
      DocumentTreeObject doc = null;
      if( f.isDirectory() ) {
          // Directories get no MIME type or encoding and are never looked up in the index, so they
          // carry no title.
          doc = new DocumentTreeObject( pathname, null, true, ! f.canWrite() );
      } else {
          doc =  new DocumentTreeObject( pathname, getMimeType( pathname ), false, !f.canWrite(), getEncoding(pathname ) );
          
          // If the document index exists and we have an entry, set the title
          // on the tree object
          GlobalDocumentIndex index = getDocumentIndex();
          if ( index != null ) {
              DocumentIndexEntry indexEntry = index.getDocument( pathname );
              if ( indexEntry != null ) {
                  doc.setTitle( indexEntry.getTitle() );
              }
          }
      }
      
      doc.setLastModified( f.lastModified() );
      
    return doc;
  }

  //-------------------------------------

  public DocumentTreeObject[] getDocumentsForComponent( String pathname )
  {
    // Stays null, not an empty array, when there is no index or no document references the
    // component.
    DocumentTreeObject[] documents = null;
    
    GlobalDocumentIndex index = getDocumentIndex();
    if ( index != null ) {
        List list = index.getDocumentsForComponent( pathname );
        if ( list != null && ! list.isEmpty() ) {
            int numDocuments = list.size();
            documents = new DocumentTreeObject[ numDocuments ];
            for ( int i = 0; i < numDocuments; i++ ) {
                // An element is null when the listed path no longer exists under the document
                // root.
                documents[i] = getDocument( (String)list.get(i) );
            }
        }
    }
      
    return documents;
  }
    
  //-------------------------------------
  /**
   * Provide a listing of the specified directory, without any filename filtering
   *
   * @param pathname the pathname to read
   * @param filter a component filter for 'acceptComponent' or null for none
   * @param getAssocComponents a boolean indicating whether to get any associated components for each
   *  resulting document entry
   */
  public synchronized DocumentTreeObject[] listDocuments(String pathname, ComponentTypeFilter filter, boolean getAssocComponents)
      throws FileNotFoundException
  {
      // Same listing with no filename filter.
      return listDocuments( pathname, filter, getAssocComponents, null );
  }

  /**
   * Provide a listing of the specified directory
   *
   * @param pathname the pathname to read
   * @param compFilter a component filter for 'acceptComponent' or null for none.  DocumentTreeObjects
   * that get filtered here are not listed.
   * @param getAssocComponents a boolean indicating whether to get any associated components for each
   *  resulting document entry
   * @param filter a filename filter for 'accept' or null for none.  Documents that get filtered
   * out are not listed.
   */
  public synchronized DocumentTreeObject[] listDocuments(String pathname, ComponentFilter compFilter, 
                                                         boolean getAssocComponents, 
                                                         VirtualFilenameFilter filter )
      throws FileNotFoundException
  {
    VirtualFile dir = getDocumentFile( pathname );
    
    // Only a missing path throws. An existing path whose list() returns null gives an empty array
    // below.
    if( ! dir.exists() ) {
      throw new FileNotFoundException("not found: " + pathname);
    }

    // The name filter applies here. ignoreDocument still drops version-control and backup names
    // whichever filter is given.
    String[] files = (filter == null)
      ? dir.list()
      : dir.list( filter );

    Vector v = new Vector();
    
    for( int i = 0; ( files != null ) && ( i < files.length ); i++ ) {

      if ( ignoreDocument(dir,files[i]) ) 
        continue;
      
      DocumentTreeObject doc = null;
      // Child paths are rebuilt with '/' and a leading slash, so child b.jsp of directory a gives
      // "/a/b.jsp" on any platform.
      VirtualFile child = dir.getChild( files[i] );
      // Construct the path name as an absolute path, which means we have to use
      // the Unix path seperator.
      String childPath = "/" + child.getVirtualPath().getPath("/");
      
      // Get the title and components for the document. If there is a component filter or
      // we were asked to get components, then use documentAlways
      DocumentIndexEntry indexEntry = null;
      if ( getDocumentIndex() != null ) {
          // getDocument is used only when neither filtering nor the result needs the entry's
          // components. Otherwise getDocumentAlways is used.
          if ( compFilter == null && ! getAssocComponents ) {
              indexEntry = getDocumentIndex().getDocument( childPath );
          } else {
              indexEntry = getDocumentIndex().getDocumentAlways( childPath );
          }
      }
      
      ComponentTreeObject[] comps = null;
      String title = null;
      if ( indexEntry != null ) {
          title = indexEntry.getTitle();
          comps = indexEntry.getComponents();
          
          // Only components accepted by compFilter are kept.
          if ( compFilter != null ) {
              // We have a filter, so we need to filter these guys out
              // Make a new vector 
              Vector compV = new Vector();
              for ( int j = 0; comps != null && j < comps.length; j++ ) {
                  if ( ! compFilter.acceptComponent( comps[j] ) )
                      continue;
                  compV.addElement( comps[j] );
              }
              // An empty result becomes null so the file check below can skip the entry.
              if ( compV.size() > 0 ) {
                  comps = new ComponentTreeObject[ compV.size() ];
                  compV.copyInto( comps );
              } else {
                  comps = null;
              }
          }
      }
      
      // Directories are listed even when the component filter rejects all of their components.
      if( child.isDirectory() ) {
        doc = new DocumentTreeObject( childPath, null, true, !child.canWrite() );
      } else {
          // With a component filter, a file with no index entry or no accepted component is left
          // out.
          if ( compFilter != null && comps == null ) {
              // skip this because the filter failed
              continue;
          }
        // MIME type and encoding come from the bare file name, not the full path.
        doc =  new DocumentTreeObject( childPath, 
                                  getMimeType( files[i] ), 
                                  false, !child.canWrite(),
                                  getEncoding( files[i] ) );
      }
      // These are the same for any type of file
      doc.setLastModified( child.lastModified() );
      // The title is null when no index is set or no entry exists.
      doc.setTitle( title );
      
      // Without getAssocComponents the components are still read for filtering but not attached.
      if ( getAssocComponents )  
        doc.setAssociatedComponents( comps );
      
      v.addElement( doc );
    }

    DocumentTreeObject[] docs = new DocumentTreeObject[v.size()];
    v.copyInto( docs );
    // The result follows DocumentSortOrder, not the directory's listing order.
    ArraySorter.sort( docs, DocumentSortOrder.createOrder() );
    return docs;
  }
  
  //-------------------------------------

  public synchronized boolean createDocumentDirectory( String pathname ) 
  {
    // The event fires only when mkdirs reports success.
    boolean status = getDocumentFile( pathname ).mkdirs();
    if ( status ) {
      DocumentTreeObject doc = new DocumentTreeObject(pathname,null,true);
      fireDocumentUpdated( new DocumentTreeEvent( pathname, doc, 0, getManagerId() ) );
    }

    return status;
  }

  //-------------------------------------

  public synchronized boolean deleteDocument(  String pathname  )
  {
    // The event fires only on success. The deleted object is described as a file even when a
    // directory was removed.
    boolean status = VirtualFileUtils.deleteAll( getDocumentFile  ( pathname ) );
    
    if ( status ) {  
      DocumentTreeObject doc = new DocumentTreeObject( pathname,
                                                       getMimeType( pathname ), 
                                                       false, 
                                                       getEncoding( pathname ) );
    
    fireDocumentDeleted( new DocumentTreeEvent( pathname, doc, 
                                                1, getManagerId() ) );
    }

    return status;
  }

  //-------------------------------------

  public synchronized boolean renameDocument( String srcPathname, String destPathname ) 
  {
    // Listeners see a delete of the source followed by an update for the destination, never a
    // single rename event.
    boolean status = getDocumentFile( srcPathname ).renameTo( getDocumentFile( destPathname ) );

    if ( status ) {
      // Update by delete the old and then creating a new one

      // Delete
      DocumentTreeObject srcDoc = new DocumentTreeObject(srcPathname, 
                                                         getMimeType( srcPathname ), 
                                                         false, 
                                                         getEncoding( srcPathname ) );
      
      fireDocumentDeleted( new DocumentTreeEvent( srcPathname, srcDoc, 
                                                  1, getManagerId() ) );
      
      // Create
      VirtualFile dest = getDocumentFile( destPathname );
      // Built after the rename, so isDirectory and lastModified come from the moved file.
      DocumentTreeObject destDoc = new DocumentTreeObject( destPathname, 
                                                           getMimeType( destPathname ), 
                                                           dest.isDirectory(), 
                                                           getEncoding( destPathname ) );
      destDoc.setLastModified( dest.lastModified() );

      // Now send the event. 
      fireDocumentUpdated( new DocumentTreeEvent( srcPathname, destDoc, 
                                                  0, getManagerId() ) );
    }
     
    return status;
  }

  //-------------------------------------

  public synchronized boolean copyDocument( String srcPathname, String destPathname )
  {
    VirtualFile src  = getDocumentFile( srcPathname  );
    VirtualFile dest = getDocumentFile( destPathname );

    // Any IOException during the copy returns false and fires no event.
    try
    {
      // Checked before copying to choose between a directory copy and a single-file copy.
      boolean isDir = src.isDirectory();

      if( isDir ) {
        VirtualFileUtils.copyDirectory( src, dest );
      }
      else {
        VirtualFileUtils.copyFile( src, dest );
      }
      
      DocumentTreeObject destDoc = new DocumentTreeObject( destPathname, 
                                                           getMimeType( destPathname ), 
                                                           isDir, 
                                                           getEncoding( destPathname ) );
      destDoc.setLastModified( dest.lastModified() );
      
      // The event carries the source path while describing the destination document.
      fireDocumentUpdated( new DocumentTreeEvent( srcPathname, destDoc, 0, getManagerId() ) ); 

      return true;
    }
    catch( IOException exc ) {
      return false;
    }
  }

  //-------------------------------------

  public void setMimeTyper( MimeTyper pMimeTyper ) {
      mMimeTyper = pMimeTyper;
  }

  public MimeTyper getMimeTyper() {
      return mMimeTyper;
  }

  public void setEncodingTyper( PageEncodingTyper pEncodingTyper ) {
      mEncodingTyper = pEncodingTyper;
  }

  public PageEncodingTyper getEncodingTyper() {
      return mEncodingTyper;
  }

  //-------------------------------------

  public void setDocumentIndex( GlobalDocumentIndex pDocumentIndex ) {
      mDocumentIndex = pDocumentIndex;
  }
  
  public GlobalDocumentIndex getDocumentIndex() {
      return mDocumentIndex;
  }

  //-------------------------------------

  /**
   * Sets the document root of this manager; when none is set, the server's document root is used.
   */
  public void setDocumentRoot( File pDocumentRoot ) {
      // Takes effect only if set before doStartService, which builds the file system from the
      // root.
      mDocumentRoot = pDocumentRoot;
  }

  /**
   * Return the document root path for this manager. Null if no document root
   * has been set.
   */   
  public String getDocumentRootPath() {
      // A manager built with the no-argument constructor returns null here until doStartService
      // fills in the root.
      if ( mDocumentRoot != null ) {
          return mDocumentRoot.getAbsolutePath();
      }
      return null;
  }

  //-------------------------------------

  /**
   * Returns the manager ID for this document manager.
   */   
  public String getManagerId() {
      return mManagerId;
  }
  
  //-------------------------------------
  // GenericService implementation:
  //-------------------------------------

  @Override
  public void doStartService()
  {
    // Without a configured root, the nucleus document root is used.
    if( mDocumentRoot == null ) {
      mDocumentRoot = getNucleus().getDocumentRoot();
    }
    mFileSystem = new LocalFileSystem( mDocumentRoot );
  }

  //-------------------------------------
  // helper methods:
  //-------------------------------------

  protected VirtualFile getDocumentFile( String path )
  {
    // Paths always use '/' as the separator, regardless of the platform separator.
    return mFileSystem.getFile( new VirtualPath( path , "/" ) );
  }

  protected boolean fileAccepted( String path, VirtualFilenameFilter filter )
  {
    // A null filter accepts every path.
    if( filter == null ) return true;
    VirtualPath vp = new VirtualPath( path , "/" );
    // The filter receives the parent directory and the last path segment, as a filename filter
    // does.
    return filter.accept( mFileSystem.getFile( vp.getParent() ), vp.getName() );
  }

  protected String getMimeType( String pFileName )
  {
    // The MIME and encoding typers must be set. Neither is checked for null here.
    return mMimeTyper.getMimeType( pFileName );
  }

  protected String getEncoding( String pFileName ) {
      return mEncodingTyper.getEncodingType(pFileName);
  }

  protected boolean ignoreDocument(VirtualFile dir, String fileName)
  {
    // ignore CVS files, temporary files:
    if (fileName.equals("CVS"))
      return true;
    // Names are matched exactly and suffixes case-sensitively. Only ".bak" and ".BAK" are caught,
    // so "x.Bak" is kept.
    if (fileName.equals("RCS"))
      return true;
    if (fileName.endsWith(",v"))
      return true;
    if (fileName.endsWith("~"))
      return true;
    if (fileName.endsWith(".bak") || fileName.endsWith(".BAK"))
      return true;

    return false;
  }
  
  //---------------------------------------------------------------------

  
}
