package atg.ui.common;

/**
 ** A field that allows the entry of DAS/DPS pathnames for components such as 
 ** pages, templates, items etc. Pretty strict filename rules are applied.
 */
public class VirtualPathnameField extends MaskField
{
  //-------------------------------------
  /**
   ** Class version ID.
   */
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/common/VirtualPathnameField.java#3 $$Change: 1174377 $";

  //-------------------------------------
  /**
   ** These characters are prohibited in a pathname field; the
   ** default behavior is to disallow the use of any of these characters.
   ** They combine illegal file characters and pathname 'special' characters.
   */ 
  public static final String DISALLOWED_PATHNAME_CHARS    =
    "\\*?'\"!@#$%^&()+[]{}|;:<>,`~";

  //-------------------------------------
  /**
   ** Additional character set that we want to disallow for component names.
   */ 
  public static final String BAD_COMPONENT_CHARS          =
    " .=-";

  //-------------------------------------
  /**
   ** This extends the prohibited character set including characters that cannot
   ** be in a component name, i.e. different to a pathname. This set includes
   ** additional space characters and others.
   */ 
  public static final String DISALLOWED_COMPONENTNAME_CHARS =
   DISALLOWED_PATHNAME_CHARS + BAD_COMPONENT_CHARS;

  //-------------------------------------
  //  Constructors.
  //-------------------------------------
  public VirtualPathnameField()
  {
    // Defaults to pathname rules. Unlike the filename field these allow "/", so separators can be
    // typed. Component-name mode also excludes space, dot, equals and hyphen.
    this(false);
  }

  //-------------------------------------
  public VirtualPathnameField(boolean pIsComponentName)
  {    
    // 2 selects "all characters except the given ones"
    super(pIsComponentName ? DISALLOWED_COMPONENTNAME_CHARS
                           : DISALLOWED_PATHNAME_CHARS,
          2, 255);
  }
}
