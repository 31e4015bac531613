/*
 * Holds what the editor knows about one J2EE application: its module type, source archive file
 * name, whether it carries config files, whether it is staged, and lists of missing modules and
 * class path entries. Startability and restartability are both derived from the config-file flag.
 * Having an archive means only that the archive name is non-null. It is Serializable with a fixed
 * serialVersionUID, so serialized instances keep matching this class's stream identity.
 */
package atg.ui.j2edit.model;

import atg.servlet.minimal.J2EEModuleType;

import java.io.Serializable;
import java.util.List;

//------------------------------------------------------------------------------------------------------------------------
/**
 * Wrapper for the information of a j2ee application
 */
//------------------------------------------------------------------------------------------------------------------------
public class Application implements java.io.Serializable
{
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.2/Java/atg/ui/j2edit/model/Application.java#3 $$Change: 1174377 $";
    //--------------------------------------------------------------------------------------------------------------------

    /** Serialization version of this class **/
    static final long serialVersionUID = -361989389483452952L;

////////////////////////////////////////////
// Data Members
////////////////////////////////////////////

	/** module type **/
   private J2EEModuleType mModuleType;

	/** source archive name **/
   private String mSourceArchiveFileName;

	/** whether the source application contains config files **/
	private boolean mContainsConfigFiles = false;

	/** whether the application is staged **/
	private boolean mIsStaged = false;

	/** module dependency info **/
	private List mMissingModules = null;
	/**
	 * Both dependency lists start null, not empty, so their getters return null until a setter has
	 * supplied a list.
	 */
	private List mMissingClassPathEntries = null;

////////////////////////////////////////////
// Constructors
////////////////////////////////////////////

    //--------------------------------------------------------------------------------------------------------------------
    //--------------------------------------------------------------------------------------------------------------------
    public Application(String pSourceArchiveFileName, J2EEModuleType pModuleType) {
        // The archive name may be null; getHasArchive and toString both test for that case.
        mSourceArchiveFileName = pSourceArchiveFileName;
        mModuleType = pModuleType;
    }


////////////////////////////////////////////
// Accessors and Mutators
////////////////////////////////////////////




    //--------------------------------------------------------------------------------------------------------------------
    //--------------------------------------------------------------------------------------------------------------------
    public J2EEModuleType getModuleType() {return mModuleType;}

    //--------------------------------------------------------------------------------------------------------------------
    //--------------------------------------------------------------------------------------------------------------------
    public String getSourceArchiveFileName() {return mSourceArchiveFileName;}
    /**
     * Changing the name also changes getHasArchive, which is true exactly when the name is
     * non-null.
     */
    public void setSourceArchiveFileName(String pSourceArchiveFileName) {mSourceArchiveFileName = pSourceArchiveFileName;}

	//--------------------------------------------------------------------------------------------------------------------
    //--------------------------------------------------------------------------------------------------------------------
	public boolean isStartable() { return !getContainsConfigFiles();}
	/**
	 * Both flags are the negation of getContainsConfigFiles, so an application with config files
	 * is reported as neither startable nor restartable.
	 */
	public boolean isRestartable() { return !getContainsConfigFiles();}

	//--------------------------------------------------------------------------------------------------------------------
    //--------------------------------------------------------------------------------------------------------------------
	public void setContainsConfigFiles(boolean pContainsConfigFiles) {mContainsConfigFiles = pContainsConfigFiles;}
	/**
	 * Defaults to false, so a newly built Application reports itself startable and restartable
	 * until this flag is set.
	 */
	public boolean getContainsConfigFiles() {return mContainsConfigFiles;}

	//--------------------------------------------------------------------------------------------------------------------
    //--------------------------------------------------------------------------------------------------------------------
	public void setMissingModules(List pMissingModules) {mMissingModules = pMissingModules;}
	/**
	 * Stores the caller's list reference itself, so later changes the caller makes to that list
	 * show through the getter.
	 */
	public List getMissingModules() {return mMissingModules;}

	//--------------------------------------------------------------------------------------------------------------------
    //--------------------------------------------------------------------------------------------------------------------
	public void setMissingClassPathEntires(List pMissingClassPathEntries) {mMissingClassPathEntries = pMissingClassPathEntries;}
	public List getMissingClassPathEntries() {return mMissingClassPathEntries;}

////////////////////////////////////////////
// Public Methods
////////////////////////////////////////////

	public String toString() {
		String archive = getSourceArchiveFileName();

		if (archive == null) {
			archive = "<none>";
		}

		return "Archive: "+archive+" Staged: "+isStaged()+" configs: "+getContainsConfigFiles();
	}

    //--------------------------------------------------------------------------------------------------------------------
    // Accessors and Mutators
    //--------------------------------------------------------------------------------------------------------------------

	//--------------------------------------------------------------------------------------------------------------------
    //--------------------------------------------------------------------------------------------------------------------
	public boolean isStaged() { return mIsStaged; }
	/**
	 * Staged defaults to false; J2eeEditorManagerTask.open sets it to true once an app info for
	 * the application can be found.
	 */
	public void setStaged(boolean pIsStaged) {mIsStaged = pIsStaged;}

	//--------------------------------------------------------------------------------------------------------------------
    //--------------------------------------------------------------------------------------------------------------------
	public boolean getHasArchive() { return getSourceArchiveFileName() != null;}

} // class Application
