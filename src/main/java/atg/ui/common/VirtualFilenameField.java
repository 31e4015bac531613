package atg.ui.common;

/**
 ** A field that allows the entry of DAS/DPS filenames for components such as 
 ** pages, templates, items etc. Pretty strict filename rules are applied.
 */
public class VirtualFilenameField extends MaskField
{
  //-------------------------------------
  /**
   ** Class version ID.
   */
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/common/VirtualFilenameField.java#3 $$Change: 1174377 $";

  //-------------------------------------
  /**
   ** ASCII pathname characters, i.e. those under which no special filtering
   ** is required.
   */
  public static final String ASCII_PATHNAME_CHARS =
   DevApp.getResourceString("asciiFilenameAllowedChars");

  //-------------------------------------
  /**
   ** These characters are prohibited in a filename field; the
   ** default behavior is to disallow the use of any of these characters.
   */ 
  public static final String DISALLOWED_FILENAME_CHARS    =
    "\\*?'\"!@#$%^&()+[]{}|;:<>,`~/";

  //-------------------------------------
  /**
   ** This extends the prohibited character set including characters that cannot
   ** be in a component name, i.e. different to a file name. This set includes
   ** additional space characters and others.
   */ 
  public static final String DISALLOWED_COMPONENTFILENAME_CHARS    =
    DISALLOWED_FILENAME_CHARS + " .=-";

  //-------------------------------------
  /**
   ** Flag determines if we are operating on a component name.
   */
  private boolean mIsComponentName = false;

  //-------------------------------------
  //  Constructors.
  //-------------------------------------
  public VirtualFilenameField()
  {
    // Defaults to plain filename rules, not component-name rules.
    this(false);
  }

  //-------------------------------------
  public VirtualFilenameField(boolean pIsComponentName)
  {    
    // 2 selects "all characters except the given ones"
    super(pIsComponentName ? DISALLOWED_COMPONENTFILENAME_CHARS
                           : DISALLOWED_FILENAME_CHARS,
          2, 255);
  }

  //-------------------------------------
  /*
   *  Implementation methods.
   */

  //-------------------------------------
  /**
   ** Set this flag when the entry is a component name; this also
   ** disallows the component name characters.
   */
  public void setIsComponentName(boolean pIsComponentName)
  {
    // Turning this on replaces the disallowed set with the component-name set, dropping characters
    // added through addFilteredCharacters. Turning it off leaves the current set as it is.
    this.mIsComponentName = pIsComponentName;

    if (mIsComponentName)
      this.setAllowedCharacters(DISALLOWED_COMPONENTFILENAME_CHARS);
  }

  //-------------------------------------
  /**
   ** Return true if the field is operating on a component name otherwise false.
   */
  public boolean getIsComponentName()
  {
    return mIsComponentName;
  }

  //-------------------------------------
  /**
   ** Get any filtered characters and append the string value that is passed in.
   ** This method only has an effect when the allow type is 2, i.e. the
   ** character set lists the disallowed characters.
   */
  public void addFilteredCharacters(String pFilteredChars)
  {
    // Under allow type 2 the "allowed" characters are the excluded ones, so appending widens the
    // exclusions. Characters already present are appended again as given.
    if (this.getAllowType() == 2)
    {
      StringBuffer disallowedChars = new StringBuffer();

      disallowedChars.append(this.getAllowedCharacters());
      disallowedChars.append(pFilteredChars);

      this.setAllowedCharacters(disallowedChars.toString());
    }
  }
}
