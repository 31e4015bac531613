package atg.ui.j2edit.model;

import java.io.Serializable;

//------------------------------------------------------------------------------
/**
 * Data class containing the information about a persistent cache.
 * This class is used to provide a description of a saved cache.
 * It contains information including the source archive name and
 * modification time and the destination cache directory name.
 * Each cache contains a j2eeAppInfo object, as well as the cache key,
 * the J2EE module object and the application name corresponding to the cache.
 */
class PersistentCacheInfo
  implements Serializable
{
	////////////////////////////////////////////////////////////
	// Constructors
	///////////////////////////////////////////////////////////

	public PersistentCacheInfo(long pSourceModificationTime, String pSourceArchiveName,
		String pCacheDirectoryName, J2eeAppInfo pJ2eeAppInfo, String pCacheKey, 
		J2eeModuleInfo pModuleInfo, String pAppName)
	{
		// All fields are set only here and have no setters, so an instance never changes after
		// construction.
		mSourceArchiveName = pSourceArchiveName;
		mSourceArchiveModificationTime = pSourceModificationTime;
		mCacheDirectoryName = pCacheDirectoryName;
		mJ2eeAppInfo = pJ2eeAppInfo;
		mCacheKey = pCacheKey;
		mModuleInfo = pModuleInfo;
		mAppName = pAppName;
	}

  
	////////////////////////////////////////////////////////////////
	// Getter methods
	///////////////////////////////////////////////////////////////
  
  //---------------------------------------------------------------------------
  /**
   * Returns the modification time of the source archive that corresponds to
   * this persistent cache.
   *
   * @return A <code>long</code> containing the modification time.
   */
  public long getSourceModificationTime()
  {
	  // Kept alongside the archive name, this modification time lets a saved cache be compared
	  // with the current source archive.
	  return mSourceArchiveModificationTime;
  }

  //---------------------------------------------------------------------------
  /**
   * Returns the name of the source archive that corresponds to this
   * persistent cache.
   *
   * @return A <code>String</code> containing the source archive name.
   */
  public String getSourceArchiveName()
  {
  	return mSourceArchiveName;
  }

  //---------------------------------------------------------------------------
  /**
   * Returns the name of the destination directory where the archive file
   * is extracted.
   * 
   * @return A <code>String</code> containing the destination directory name.
   */
  public String getCacheDirectoryName()
  {
  	return mCacheDirectoryName;
  }
  															   
  //---------------------------------------------------------------------------
  /** Returns the <code>J2eeAppInfo</code> object that corresponds to the
   * persistent cache.
   */
  public J2eeAppInfo getJ2eeAppInfo()
  {
	  return mJ2eeAppInfo;
  }
  
  //---------------------------------------------------------------------------
  /** Returns the cache key associated with the cache. */
  public String getCacheKey()
  {
	  // Built from the module and application name, matching the keys in the directory agent's
	  // cached application map.
	  return mCacheKey;
  }
  
  //---------------------------------------------------------------------------
  /** Returns the <code>J2eeModuleInfo</code> object associated with the persistent
   * cache.
   */
  public J2eeModuleInfo getModuleInfo()
  {
	  return mModuleInfo;
  }
  
  /**
   * The application name this cache was built for, kept separate from the module info.
   */
  public String getAppName() {
    return mAppName;
  }
	////////////////////////////////////////////////////////////////
	// Member methods
	///////////////////////////////////////////////////////////////
    
  //---------------------------------------------------------------------------
  public String toString()
  {
  	// Only archive and directory details are printed, leaving out the app info and module objects.
  	return "PersistentCacheInfo: source modified time=" +
  		getSourceModificationTime() +
  		" source archive name=" + getSourceArchiveName() +
  		" cache directory name=" + getCacheDirectoryName();
  }
	  	
	
	////////////////////////////////////////////////////////////////
	// Data members
	///////////////////////////////////////////////////////////////
  
  private long mSourceArchiveModificationTime;
  /**
   * Every field must be serializable for instances to be saved, since the class implements
   * Serializable.
   */
  private String mSourceArchiveName;
  private String mCacheDirectoryName;
  private J2eeAppInfo mJ2eeAppInfo;
  private String mCacheKey;
  private J2eeModuleInfo mModuleInfo;
  private String mAppName;
}
