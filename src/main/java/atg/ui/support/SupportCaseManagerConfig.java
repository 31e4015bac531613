package atg.ui.support;

import java.io.Serializable;

/**
 * Contains configuration parameters.
 *
 * @ATGclassfilter
 */
public class SupportCaseManagerConfig implements Serializable {

  //-------------------------------------
  // Class version string with serialVersionUID
  //-------------------------------------
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/support/SupportCaseManagerConfig.java#3 $$Change: 1174377 $";
  /**
   * Fixed so that mailconfig.ser files written earlier still deserialize. Changing it makes
   * ObjectInputStream reject old files with InvalidClassException, which loadConfiguration only
   * prints.
   */
  static final long serialVersionUID = -1053786408764223233L;
  
  /**
   * null means "not set" for isConfigured. The charset is also unset when blank.
   */
  private String mEmailHandlerHostName;
  /**
   * 0 means "not set". isConfigured treats a zero port or wait time as unconfigured.
   */
  private int mEmailHandlerPort = 0;
  private int mWaitForConnectionSec = 0;
  private String mCharset;
  
  /**
   * Getter for {@link #mEmailHandlerHostName}.
   *
   * @return value of {@link #mEmailHandlerHostName}
   */
  public String getEmailHandlerHostName() {
    return mEmailHandlerHostName;
  }

  /**
   * Setter for {@link #mEmailHandlerHostName}.
   *
   * @param pEmailHandlerHostName
   *   New value of {@link #mEmailHandlerHostName}
   */
  public void setEmailHandlerHostName(String pEmailHandlerHostName) {
    mEmailHandlerHostName = pEmailHandlerHostName;
  }

  /**
   * Getter for {@link #mEmailHandlerPort}.
   *
   * @return value of {@link #mEmailHandlerPort}
   */
  public int getEmailHandlerPort() {
    return mEmailHandlerPort;
  }

  /**
   * Setter for {@link #mEmailHandlerPort}.
   *
   * @param pEmailHandlerPort
   *   New value of {@link #mEmailHandlerPort}
   */
  public void setEmailHandlerPort(int pEmailHandlerPort) {
    mEmailHandlerPort = pEmailHandlerPort;
  }

  /**
   * Getter for {@link #mWaitForConnectionSec}.
   *
   * @return value of {@link #mWaitForConnectionSec}
   */
  public int getWaitForConnectionSec() {
    return mWaitForConnectionSec;
  }

  /**
   * Setter for {@link #mWaitForConnectionSec}.
   *
   * @param pWaitForConnectionSec
   *   New value of {@link #mWaitForConnectionSec}
   */
  public void setWaitForConnectionSec(int pWaitForConnectionSec) {
    mWaitForConnectionSec = pWaitForConnectionSec;
  }

  /**
   * Getter for {@link #mCharset}.
   *
   * @return value of {@link #mCharset}
   */
  public String getCharset() {
    return mCharset;
  }

  /**
   * Setter for {@link #mCharset}.
   *
   * @param pCharset
   *   New value of {@link #mCharset}
   */
  public void setCharset(String pCharset) {
    mCharset = pCharset;
  }
  
}
