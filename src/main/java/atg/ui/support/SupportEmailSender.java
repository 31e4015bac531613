package atg.ui.support;

import atg.service.email.EmailException;
import atg.ui.support.model.SupportCaseData;

import java.io.UnsupportedEncodingException;

import javax.mail.Message;
import javax.mail.MessagingException;

/**
 * Sends support case data as email. {@link SupportCaseManager#sendEmailMessage(SupportCaseData)}
 * uses SupportEmailSenderImpl as its implementation.
 */
public interface SupportEmailSender {
  
  //-------------------------------------
  // Class version string
  //-------------------------------------  
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/support/SupportEmailSender.java#3 $$Change: 1174377 $";
  
  /**
   * Creates JavaMail Message object out of SupportCaseData
   *
   * @param pData SupportCaseData
   * @param pCharset charset used to encode mail subject.
   * @return Message object
   * @throws MessagingException  if a messaging error occurred
   */
  Message createEmailMessage(SupportCaseData pData, String pCharset)
    throws MessagingException;
  
  /**
   * Sends the message composed of values of entries of <CODE>pData</CODE> object.
   *
   * @param pData {@link SupportCaseData} object
   * @param pHostName host name
   * @param pPort port number
   * @param pWaitForConnectionSec maximum number of seconds to wait for a connection to be established
   * @param pCharset charset used to encode mail subject.
   *
   * @exception EmailException
   * @throws MessagingException  if a messaging error occurred
   * @throws UnsupportedEncodingException  if specified character encoding is not supported by the
   * Java runtime
   */
  void sendEmailMessage(SupportCaseData pData,
                        String pHostName,
                        int pPort,
                        int pWaitForConnectionSec,
                        String pCharset)
    throws MessagingException, EmailException, UnsupportedEncodingException;
  
}
