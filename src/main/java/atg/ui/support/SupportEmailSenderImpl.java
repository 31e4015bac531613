package atg.ui.support;

import atg.service.email.EmailException;
import atg.service.email.MimeMessageUtils;
import atg.service.email.SMTPEmailSender;
import atg.ui.support.model.SupportCaseData;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.MessageFormat;

import javax.activation.DataHandler;
import javax.activation.FileDataSource;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Part;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

//--------------------------------------------------------------------------------
/**
 * This class is a basic implementation of the SupportEmailSender interface.
 * 
 * See description of methods in the SupportEmailSender.java file.
 * 
 * @see atg.ui.support.SupportEmailSender
 * 
 * @version $Id: //product/DAS/version/11.2/Java/atg/ui/support/SupportEmailSenderImpl.java#3 $
 */
public class SupportEmailSenderImpl implements SupportEmailSender {

  // Constants
  //----------------------------------------

  public static String CLASS_VERSION =
  "$Id: //product/DAS/version/11.2/Java/atg/ui/support/SupportEmailSenderImpl.java#3 $$Change: 1174377 $";
  
  // various keys into the resource bundle for email information
  public static final String KEY_SUPPORT_ADDR = "supportEmailAddress";
  public static final String KEY_CASE_NUMBER_PREFIX = "supportCaseNumberPrefix";
  public static final String KEY_SUPPORT_SUBJECT_PREFIX = "supportSubjectPrefix";
  public static final String KEY_SYNOPSIS = "emailSynopsisLabel";
  public static final String KEY_DETAILS = "emailDetailsLabel";
  public static final String KEY_EMAIL = "emailEmailLabel";
  public static final String KEY_NAME = "emailNameLabel";       // the name of the person who created this case
  public static final String KEY_COMPANY = "emailCompanyLabel";
  public static final String KEY_PHONE = "emailPhoneLabel"; 
  public static final String KEY_CRITICAL_SEVERITY = "supportCriticalSeverityName";  
  public static final String KEY_UNSUPPORTED_ENCODING = "unsupportedEncodingMessage";
  public static final String KEY_ATTACHMENTS_SUFFIX = "attachmentsSubjectSuffix";

  //----------------------------------------

  // Members
  //----------------------------------------
  private SMTPEmailSender mSMTPSender = new SMTPEmailSender();
  
  //----------------------------------------

  // Methods
  //----------------------------------------
  
  //--------------------------------------------------------------------------------
  /**
   * Prepares an javax.mail.Message from the given case data, using the specified
   * character set.
   *
   * @param pData the case data from which the message's content will be drawn.
   * @param pCharset the name of the character set in which the message is to
   * be sent.
   */
  public Message createEmailMessage(SupportCaseData pData, String pCharset)
      throws MessagingException {
    
    Message msg = MimeMessageUtils.createMessage();
    // From Customer to Support
    MimeMessageUtils.setFrom(msg, pData.getCustomerEmail());
    MimeMessageUtils.setRecipient(msg, Message.RecipientType.TO,
                                  SupportResources.getString(KEY_SUPPORT_ADDR));
    MimeMessageUtils.addRecipient(msg, Message.RecipientType.CC,
                                  pData.getCustomerEmail());
    // A null or empty CC list is skipped, so only the support address and the customer receive the
    // message.
    if (pData.getEmailCC() != null && pData.getEmailCC().length != 0) {
      MimeMessageUtils.addRecipients(msg, Message.RecipientType.CC,
                                  pData.getEmailCC());
    }

    // Generate the message subject
    String subject = "";
    // for an existing case - the case number
    if (pData.isExistingCase())
      subject = SupportResources.getString(KEY_CASE_NUMBER_PREFIX) + " " +
                pData.getCaseNumber() + ": ";
    // then the subject prefix and, for critical cases, the severity
    subject += SupportResources.getString(KEY_SUPPORT_SUBJECT_PREFIX) + " ";
    // The severity is compared as a string to the localized critical name, so it must use the same
    // wording as the bundle; a null severity throws here.
    if (pData.getSeverity().equals(SupportResources.getString(KEY_CRITICAL_SEVERITY)))
      subject += "(" + pData.getSeverity() + ") ";
    // finally the case name
    subject += pData.getSummary();

    // Subject suffix indicating attachments
    if (((pData.getFileAttachments() != null) &&
         (pData.getFileAttachments().length != 0)) ||
        ((pData.getComponents() != null) &&
         (pData.getComponents().length != 0))){
      // The suffix is a MessageFormat pattern that takes one argument, the combined count of files
      // and components. For example, 2 files and 1 component give a count of 3.
      String message = SupportResources.getString(KEY_ATTACHMENTS_SUFFIX);
      int count = 0;
      // The two arrays are checked for null separately, because the enclosing condition only
      // proves that at least one of them is non-empty.
      if (pData.getFileAttachments() != null)
        count += pData.getFileAttachments().length;
      if (pData.getComponents() != null)
        count += pData.getComponents().length;
      // The subject is set with the given charset, so non-ASCII summaries are encoded in that
      // character set.
      Object[] args = {new Integer(count)}; 
      subject += " " + MessageFormat.format(message, args);
    }
    
    ((MimeMessage)msg).setSubject(subject, pCharset);
  	
    // Begin creation of body and attachments (if any)
    MimeMultipart mm = new MimeMultipart();

    // Generate the body of the message
    String body = SupportCaseUtils.createMessageBody(pData);
    // The text body is always the first part of the multipart, ahead of any attachments, and it is
    // shown inline.
    MimeBodyPart bodyPart = new MimeBodyPart();
    bodyPart.setText(body, pCharset);
    bodyPart.setDisposition(Part.INLINE);
    mm.addBodyPart(bodyPart);

    // Add attachments and components
    if (((pData.getFileAttachments() != null) &&
         (pData.getFileAttachments().length != 0)) ||
        ((pData.getComponents() != null) &&
         (pData.getComponents().length != 0))){
      // Plain file attachments are added before the zipped components, and that is the order they
      // appear in the message.
      File[] fileAttachments = pData.getFileAttachments();
      if (fileAttachments != null) {
        for (int i = 0; i < fileAttachments.length; i++) {
          try {
            // The file is opened once so that an unreadable one is skipped; the part itself is
            // made empty (not parsed from the file) and gets the file through the data handler.
            new FileInputStream(fileAttachments[i]).close();
            MimeBodyPart file = new MimeBodyPart();
            FileDataSource fds = new FileDataSource(fileAttachments[i]);
            file.setDataHandler(new DataHandler(fds));
            file.setFileName(fds.getName());
            file.setDisposition(Part.ATTACHMENT);
            mm.addBodyPart(file);
          } catch (IOException e) {
            // An unreadable file is reported and skipped, and the message is still sent without
            // it.
            e.printStackTrace();
          }
        }
      }

      // Add zipped components
      File[] components = pData.getComponents();
      if (components != null) {
        for (int i = 0; i < components.length; i++) {
          try {
            // Components are handled the same way as file attachments: each is read through a
            // FileDataSource and named after its file.
            new FileInputStream(components[i]).close();
            MimeBodyPart comp = new MimeBodyPart();
            FileDataSource fds = new FileDataSource(components[i]);
            comp.setDataHandler(new DataHandler(fds));
            comp.setFileName(fds.getName());
            comp.setDisposition(Part.ATTACHMENT);
            mm.addBodyPart(comp);
          } catch (IOException e) {
            // A component that fails to load is skipped, and the others are still attached.
            e.printStackTrace();
          }
        }
      }
    }
    ((MimeMessage)msg).setContent(mm);
    // The subject and its attachment count reflect the arrays as given, even when some files were
    // skipped above.
    return msg;
  }
    
  //--------------------------------------------------------------------------------
  /**
   * See description in SupportEmailSender interface.
   * 
   * @see atg.ui.support.SupportEmailSender#sendEmailMessage(SupportCaseData,String,int,int,String)
   */
  public void sendEmailMessage(SupportCaseData pData,
                               String pEmailHandlerHostName,
                               int pEmailHandlerPort,
                               int pWaitForConnectionSec,
                               String pCharset)
      throws MessagingException, EmailException, UnsupportedEncodingException {
    try {
      Message msg = createEmailMessage(pData, pCharset);
      mSMTPSender.setEmailHandlerHostName(pEmailHandlerHostName);
      mSMTPSender.setEmailHandlerPort(pEmailHandlerPort);
      // The wait is given in seconds and converted to milliseconds; for example, 30 becomes 30000.
      mSMTPSender.setWaitForConnectionMillis(pWaitForConnectionSec * 1000);
      mSMTPSender.sendEmailMessage(msg);
    } catch (ClassCastException e) {
      // unsupported encoding
      if (e.getMessage().equals("java.io.UnsupportedEncodingException")) {
        // An unsupported charset shows up as a ClassCastException whose message names
        // UnsupportedEncodingException. That case is turned back into a localized
        // UnsupportedEncodingException naming the charset. Any other ClassCastException is
        // rethrown unchanged.
        String message = SupportResources.getString(KEY_UNSUPPORTED_ENCODING);
        Object[] args = {pCharset};
        throw new UnsupportedEncodingException (MessageFormat.format(message, args));
      } else {
        throw e;
      }
    }
  }
  
  //----------------------------------------  
}
