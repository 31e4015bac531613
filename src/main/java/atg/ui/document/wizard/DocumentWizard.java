/*
 * Serves as the base for wizards that produce page text from a DocumentTemplate. setTemplate
 * stores the template and sets the wizard title from the template's description. Subclasses add
 * their own pages and build the text, and they can call formatTemplate, which loads the template
 * through the project model's client and fills its MessageFormat placeholders. Because of this,
 * setProjectModel and setTemplate must be called before formatTemplate or getDefaultName. The
 * nested pages include one that always validates, a title page with a text area, and a link
 * destination page.
 */
package atg.ui.document.wizard;

import atg.service.modules.DocumentTemplate;
import atg.ui.common.DevApp;
import atg.ui.common.DevTextField;
import atg.ui.common.FontUtilities;
import atg.ui.common.model.ProjectModel;
import atg.ui.common.wizard.DefaultWizardPage;
import atg.ui.common.wizard.Wizard;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.text.MessageFormat;

import javax.swing.Box;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/**
 * A wizard for generating text for Dynamo Pages.
 * */

public abstract class DocumentWizard extends Wizard implements DocumentDefinition
                                             
{
  /** Class version string */
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/document/wizard/DocumentWizard.java#3 $$Change: 1174377 $";

  static final String PAGE_LABEL = DevApp.getResourceString("documentWizardDocPathPageLabel");
  static final String DOC_WIZARD_TITLE_TITLE = DevApp.getResourceString("documentWizardTitlePageTitle");
  /**
   * This value is a help ID key used as is, not a string looked up in the resources; it is the
   * title page's default help ID.
   */
  static final String DOC_WIZARD_TITLE_HELP = "documentWizardTitlePageHelpID";
  static final String DOC_WIZARD_TITLE_TEXT = DevApp.getResourceString("documentWizardTitlePageText");

  ProjectModel                mProjectModel = null;
  DocumentTemplate            mTemplate = null;
  
  public abstract void addPages();
  public abstract String getText();
  
  public String getDefaultName()
  {
    // When the template gives no default name, the last path segment of the template file is used.
    // Example: "templates/page.jhtml" gives "page.jhtml", and a path with no slash is used whole.
    String name = getTemplate().getDefaultName();
    if (name == null) {
      String templateFile = getTemplate().getTemplateFile();
      int idx = templateFile.lastIndexOf('/');
      if (idx < 0)
        name = templateFile;
      else
        name = templateFile.substring(idx + 1);
    }
    return name;
  }

  public void setProjectModel(ProjectModel pProjectModel)
  {
    mProjectModel = pProjectModel;
  }

  public ProjectModel getProjectModel()
  {
    return mProjectModel;
  }
  
  public DocumentTemplate getTemplate()
  {
    return mTemplate;
  }
  
  public void setTemplate(DocumentTemplate pTemplate)
  {
    mTemplate = pTemplate;
    // pTemplate must not be null, because its description is read here.
    setTitle(pTemplate.getDefaultDescription());    
  }
  
  protected String formatTemplate(String pTemplateFile, Object[] pFormatArgs)
  {
    try {
      // Needs a project model with a client; the template is loaded as a resource through that
      // client.
      InputStream templateStream = getProjectModel().getClient().getResourceAsStream(pTemplateFile);
      // A missing resource becomes a FileNotFoundException, which the catch below handles.
      if (templateStream == null)
        throw new FileNotFoundException(pTemplateFile);
      
      // Decodes the template bytes with the platform's default charset.
      Reader reader = new InputStreamReader(templateStream);
      try {
        StringBuffer sb = new StringBuffer();
        char[] buf = new char[8192];
        int count;
        // read returns -1 at the end of the stream, which ends the loop.
        while ((count = reader.read(buf)) > 0)
          sb.append(buf, 0, count);
        // MessageFormat replaces {0} with the first argument, and a single quote in the template
        // starts quoted text, so a literal quote must be written as two quotes.
        return MessageFormat.format(sb.toString(), pFormatArgs);
      }
      finally {
        // The reader is closed in the finally block, so it is closed even if the read or the
        // formatting fails.
        reader.close();
      }
    }
    catch (IOException exc) {
      exc.printStackTrace();
      // On a read failure the exception message, which may be null, is returned as the text
      // instead of the exception being thrown.
      return exc.getMessage();
    }
  }

  /** A subclass of DefaultWizardPage which always validates.
   * This is a convenience class for DocumentWizard subclasses whose
   * pages get their information by some other means than the text
   * field input by the wizard.
   **/
  
  public class DocumentWizardPage extends DefaultWizardPage
  {
    public DocumentWizardPage(String title) 
    { 
      super(title); 
    }

    public boolean validatePage(boolean pFinish) 
    { 
      return true; 
    }
  }
  
  /** Page for entering title information for the document.
   */
  
  public class DocumentTitlePage extends DefaultWizardPage
  {
    /**
     * The text area is four rows tall, and its width comes from the layout.
     */
    JTextArea mTitleArea = new JTextArea(4, 0);
      
    public DocumentTitlePage()
    {
      super("titlePage", true);
      String helpId = DOC_WIZARD_TITLE_HELP;
      // The template may still be null if this page is built before setTemplate is called; in that
      // case the default help ID is used.
      if ((getTemplate() != null) && (getTemplate().getHelpID() != null)) {
        helpId = getTemplate().getHelpID();
      }
  
      addTitleAreaField(DOC_WIZARD_TITLE_TITLE, helpId);
      addMultiLineLabelField(DOC_WIZARD_TITLE_TEXT, 5);
      add(Box.createVerticalStrut(5));
      // Pre-fills the title with the template's description when there is one.
      if ((getTemplate() != null) && (getTemplate().getDefaultDescription() != null)) {
        mTitleArea.setText(getTemplate().getDefaultDescription());
      }
      mTitleArea.setFont(FontUtilities.getDefaultFont());
      add(new JScrollPane(mTitleArea));
      add(Box.createVerticalGlue());
    }
    
    public boolean validatePage(boolean pFinish)
    {
      return true;
    }
    
    public void pageShown()
    {
      mTitleArea.requestFocus();
    }
    
    /**
     * Leading and trailing whitespace is trimmed, so a blank entry gives an empty string.
     */
    public String getTitleString() { return mTitleArea.getText().trim(); }
  }
  
  public class LinkDestinationPage extends DocumentWizardPage
  {
    JTextField mLinkField = new DevTextField();
    
    //
    // LinkDestinationPage constructor
    //

    public LinkDestinationPage(String pInstructions)
    {
      super("Link destination");
      addLabelArea(pInstructions);
      addSpacer();
      addIndented(mLinkField, 0, 0.0);
      addGlue();
    }

    //
    // getLinkDestination
    //

    public String getLinkDestination() { return mLinkField.getText().trim(); }
  }
}
