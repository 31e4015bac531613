package atg.ui.document.wizard;

/**
 * This class implements a basic wizard that is used to generate
 * some DTML text for a document.  It merges some information
 * entered by the user in a form with a template.
 *
 * Assign a template with the setTemplate() method.  The
 * getTemplateFormatArgs() method returns an array of Strings to be
 * interjected into the template's format string.  They are then
 * available to format elements in the template.  This method
 * returns an array containing the title string entered for the
 * document, or an empty string if the template includes no title.
 *
 * The formatted template text is returned by this class's
 * getText() method.
 */

public class DefaultDocumentWizard extends DocumentWizard
{
  /** Class version string */
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/document/wizard/DefaultDocumentWizard.java#3 $$Change: 1174377 $";

  protected DocumentTitlePage mDocumentTitlePage;
  
  public String getText()
  {
    // The template file is a MessageFormat pattern, and {0} receives the title.
    return formatTemplate(getTemplate().getTemplateFile(), getTemplateFormatArgs());
  }

  public void addPages()
  {
    // title page
    if (getTemplate().isTitleIncluded()) {
      // The page exists only when the template includes a title; getTemplateFormatArgs makes the
      // same check before reading it.
      mDocumentTitlePage = new DocumentTitlePage();
      addPage(mDocumentTitlePage);
    }
  }

  protected Object[] getTemplateFormatArgs()
  {
    String strTitleString = null;
    
    if (getTemplate().isTitleIncluded())
      strTitleString = mDocumentTitlePage.getTitleString();
    else
      strTitleString = "";
  
    // One argument, for {0}; it is empty when the template has no title.
    Object[] args = {strTitleString};
    return args;
  }
}
