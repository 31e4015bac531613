package atg.ui.support;

import atg.nucleus.DynamoEnv;
import atg.service.email.EmailException;
import atg.ui.hub.Hub;
import atg.ui.support.model.SupportCaseData;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;

import javax.mail.MessagingException;

/**
 * Implements Support Case functionality
 *
 */
public class SupportCaseManager {
  
  //-------------------------------------
  // Class version string
  //-------------------------------------
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/support/SupportCaseManager.java#3 $$Change: 1174377 $";
  
  public final static String DYN_HOME_PROPERTY = "atg.dynamo.home";
  
  public final static String DATA_DIR_NAME = "data";
  
  public final static String CONFIG_FILENAME = "mailconfig.ser";
  
  /**
   * Tells if mail processing has been configured. Only testing values held in properties. Theirs values not checked
   * on their validity - it is up to the users.
   *
   * @return <code>true</code> if necessary configuration data set (though probably is invalid),
   * <code>false</code> if not
   */
  public boolean isConfigured() {
    // A port or wait time of 0 counts as unset, and so does a null or blank charset (for example "
    // "). The host name only has to be non-null, so an empty host still passes.
    if (mConfig.getEmailHandlerHostName() != null && mConfig.getEmailHandlerPort() != 0
        && mConfig.getWaitForConnectionSec() != 0 && mConfig.getCharset() != null
        && !mConfig.getCharset().trim().equals("")) {
      return true;
    }
    else {
      return false;
    }
  }

  /**
   * Getter for the email handler host name.
   *
   * @return value of the email handler host name
   */
  public String getEmailHandlerHostName() {
    return mConfig.getEmailHandlerHostName();
  }

  /**
   * Setter for the email handler host name.
   *
   * @param pEmailHandlerHostName
   *   New value of the email handler host name
   */
  public void setEmailHandlerHostName(String pEmailHandlerHostName) {
    mConfig.setEmailHandlerHostName(pEmailHandlerHostName);
  }

  /**
   * Getter for the email handler port.
   *
   * @return value of the email handler port
   */
  public int getEmailHandlerPort() {
    return mConfig.getEmailHandlerPort();
  }

  /**
   * Setter for the email handler port.
   *
   * @param pEmailHandlerPort
   *   New value of the email handler port
   */
  public void setEmailHandlerPort(int pEmailHandlerPort) {
    mConfig.setEmailHandlerPort(pEmailHandlerPort);
  }

  /**
   * Getter for the connection wait time in seconds.
   *
   * @return value of the connection wait time in seconds
   */
  public int getWaitForConnectionSec() {
    return mConfig.getWaitForConnectionSec();
  }

  /**
   * Setter for the connection wait time in seconds.
   *
   * @param pWaitForConnectionSec
   *   New value of the connection wait time in seconds
   */
  public void setWaitForConnectionSec(int pWaitForConnectionSec) {
    mConfig.setWaitForConnectionSec(pWaitForConnectionSec);
  }

  /**
   * Getter for the charset.
   *
   * @return value of the charset
   */
  public String getCharset() {
    return mConfig.getCharset();
  }

  /**
   * Setter for the charset.
   *
   * @param pCharset
   *   New value of the charset
   */
  public void setCharset(String pCharset) {
    mConfig.setCharset(pCharset);
  }
  
  private SupportEmailSender mEmailSender = new SupportEmailSenderImpl();
  
  /**
   * This stays null until loadConfiguration runs. Every getter, setter, isConfigured and
   * sendEmailMessage dereferences it, so loadConfiguration must run first.
   */
  private SupportCaseManagerConfig mConfig;
  /**
   * Keyed by the hub client's user name, so one file holds a separate config for each user.
   */
  private HashMap mStoredConfiguration;
  
  /**
   * Send email message with data from case
   *
   * @param pData case data
   *
   * @exception EmailException
   * @throws MessagingException  if a messaging error occurred
   * @throws UnsupportedEncodingException  if specified character encoding is not supported by the
   * Java runtime
   */
  public void sendEmailMessage(SupportCaseData pData)
    throws EmailException, MessagingException, UnsupportedEncodingException
  {
    // Stored values are passed through unchecked. isConfigured is not consulted here.
    mEmailSender.sendEmailMessage(pData,
                                  mConfig.getEmailHandlerHostName(),
                                  mConfig.getEmailHandlerPort(),
                                  mConfig.getWaitForConnectionSec(),
                                  mConfig.getCharset());
  }
  
  /**
   * Retrieves configuration parameters from file
   */
  public void loadConfiguration(){
    FileInputStream fis = null;
    ObjectInputStream is = null;
    
    try{
      File f1 = null;
      
      // The file lives in <atg.dynamo.home>/data, or in "data" under the working directory when
      // the property is absent. saveConfiguration resolves the same path.
      if (DynamoEnv.getProperty(DYN_HOME_PROPERTY) != null) {
        File f2 = new File(DynamoEnv.getProperty(DYN_HOME_PROPERTY));
        f1 = new File(f2, DATA_DIR_NAME);
      }
      else
        f1 = new File(DATA_DIR_NAME);
        
      File f2 = new File(f1, CONFIG_FILENAME);
      
      // A missing file means nothing has been saved yet, so start with an empty map that
      // saveConfiguration can fill.
      if(!f2.exists()){
        mStoredConfiguration = new HashMap();
        mConfig = new SupportCaseManagerConfig();
      }
      else{
        fis = new FileInputStream(f2);
        is = new ObjectInputStream(fis);
        mStoredConfiguration = (HashMap) is.readObject();
        
        // The current hub user name picks this user's entry out of the shared map.
        // saveConfiguration stores under the same key.
        String cat = Hub.getHub().getProjectModel().getClient().getUserName();
        
        mConfig = (SupportCaseManagerConfig)mStoredConfiguration.get(cat);
        
        // A user with no saved entry gets a blank config, so isConfigured returns false until
        // values are set.
        if(mConfig == null){
          mConfig = new SupportCaseManagerConfig();
        }
      }
    }
    catch(ClassNotFoundException e){
      e.printStackTrace();
    }
    catch(FileNotFoundException e){
      e.printStackTrace();
    }
    catch(IOException e){
      e.printStackTrace();
    }
    finally{
      if(mStoredConfiguration == null)
        mStoredConfiguration = new HashMap();
      if(mConfig == null)
        mConfig = new SupportCaseManagerConfig();
      try{
        if(fis != null)
          fis.close();
      }
      catch (IOException e){
        e.printStackTrace();
      }
      finally{
        try{
          if(is != null)
            is.close();
        }
        catch (IOException e){
          e.printStackTrace();
        }
      }
    }
    
  }
  
  /**
   * Saves configuration parameters to file
   */
  public void saveConfiguration() {
    FileOutputStream fos = null;
    ObjectOutputStream os = null;
    
    try{
      // The current user's config goes into the map before writing. It replaces only that user's
      // entry, and other users' entries are written back unchanged.
      String cat = Hub.getHub().getProjectModel().getClient().getUserName();
      mStoredConfiguration.put(cat, mConfig);
      File f1 = null;
      
      if (DynamoEnv.getProperty(DYN_HOME_PROPERTY) != null) {
        File f2 = new File(DynamoEnv.getProperty(DYN_HOME_PROPERTY));
        f1 = new File(f2, DATA_DIR_NAME);
      }
      else
        f1 = new File(DATA_DIR_NAME);
      
      // mkdir creates only the last directory level, so the parent directory must already exist.
      if (!f1.exists()) 
        f1.mkdir();
      
      File f2 = new File(f1, CONFIG_FILENAME);

      if (!f2.exists());
      
      f2.createNewFile();
      
      fos = new FileOutputStream(f2);
      os = new ObjectOutputStream(fos);
      // The whole map is rewritten on every save, not just the current user's entry.
      os.writeObject(mStoredConfiguration);
    }
    catch(FileNotFoundException e){
      e.printStackTrace();
    }
    catch(IOException e){
      e.printStackTrace();
    }
    finally{
      try{
        if(fos != null)
          fos.close();
      }
      catch (IOException e){
        e.printStackTrace();
      }
      finally{
        try{
          if(os != null)
            os.close();
        }
        catch (IOException e){
          e.printStackTrace();
        }
      }
    }
  }

}
