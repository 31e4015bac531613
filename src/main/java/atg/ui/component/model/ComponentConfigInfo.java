package atg.ui.component.model;

import atg.nucleus.ConfigurationSource;
import atg.nucleus.ConfigurationState;

import java.io.Serializable;

/**
 * Holds the configuration-related information of a component.
 *
 **/
public class ComponentConfigInfo implements Serializable
{
  /**
   * Fixed so serialized instances stay compatible.
   */
  static final long serialVersionUID = 4097001684919007384L;
   
  //-------------------------------------
  /**
   * Class version string
   **/

  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.2/Java/atg/ui/component/model/ComponentConfigInfo.java#3 $$Change: 1174377 $";

  //-------------------------------------
  ConfigurationSource[] mSources;
  /**
   * Configuration directories, kept apart from the property sources in mSources.
   */
  ConfigurationSource[] mDirectories;
  ConfigurationState mState;
  String mFileSystemName;

  //-------------------------------------
  /**
   * Creates a new ComponentConfigInfo object.
   * @param pState the property configuration state
   * @param pSources the sources for the property configuration
   * @param pDirectories the configuration directories that exist for the
   *   component corresponding to the state
   * @param pFileSystemName the name of the file system for the component
   **/
  public ComponentConfigInfo (ConfigurationState pState,
                              ConfigurationSource[] pSources, 
                              ConfigurationSource[] pDirectories,
                              String pFileSystemName) 
  { 
    mState = pState;
    mSources = pSources;
    mDirectories = pDirectories;
    mFileSystemName = pFileSystemName;
  }

  //-------------------------------------
  /**
   * Returns the property configuration sources.
   **/
  public ConfigurationSource[] getSources () { return mSources; }

  //-------------------------------------
  /**
   * Returns the directory configuration sources.
   **/
  public ConfigurationSource[] getDirectories () { return mDirectories; }

  //-------------------------------------
  /**
   * Returns the component's property configuration state.
   **/
  public ConfigurationState getState () { return mState; }
  
  //-------------------------------------
  /**
   * Returns the name of the component's file system.
   **/
  public String getFileSystemName () { return mFileSystemName; }

  //-------------------------------------
  /**
   * Returns true if all specific sources and directories can be written.
   **/
  public boolean areSourcesWritable()
  {
    // Both arrays must be non-null or this throws NullPointerException; an empty array counts as
    // writable.
    for (int i = 0; i < mSources.length; i++){
      // Only specific sources count; one specific read-only entry makes the whole result false.
      if (mSources[i].isSpecific() && 
          mSources[i].getFileSystemDescriptor().isReadOnly()){
        return false;
      }
    }
    for (int i = 0; i < mDirectories.length; i++){
      if (mDirectories[i].isSpecific() && 
          mDirectories[i].getFileSystemDescriptor().isReadOnly()){
        return false;
      }
    }
    return true;
  }
}
