package atg.ui.j2edit.model;

//--------------------------------------------------------------------------------
/**
  * Stages Java modules (that is, archives with an extension of .jar) into the
  * virtual file system.
  *
  */
class JavaModuleStager extends ModuleStager {

  //------------------------------------------------------------------------------
  public String getArchiveExtension() {
    // The extension includes the leading dot, so getArchiveFileName appends it as is, turning
    // "foo" into "foo.jar".
    return ".jar";
  }

  //------------------------------------------------------------------------------
  public String getModuleNameTag() {
    // Tag name that identifies Java modules to the staging code.
    return "java";
  }
}
