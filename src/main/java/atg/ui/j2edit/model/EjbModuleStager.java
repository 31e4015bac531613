package atg.ui.j2edit.model;

class EjbModuleStager extends ModuleStager
{
  /**
   * Returns the extension for this J2EE archive type.
   *
   * @return the extension including the dot (.)
   */
  public String getArchiveExtension()
  {
	  // Includes the leading dot, so callers append it directly to a base name.
	  return ".jar";
  }


  /**
   * Returns the string constant used to denote this ejb tag.
   *
   * @return the string name for this module
   */
  public String getModuleNameTag()
  {
    return "ejb";
  }
}
