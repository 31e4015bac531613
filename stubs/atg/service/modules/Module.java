// Stand-in for the outside modules package: one application module as the component tools see
// it, with the component and page templates it offers. Serializable, as it crosses RMI.
package atg.service.modules;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

/**
 * A module and its templates. The templates are the properties files in the module directory's
 * templates/component and templates/document folders (format in Template, ComponentTemplate
 * and DocumentTemplate), sorted by file name.
 */
public class Module implements Serializable {
  static final long serialVersionUID = 1L;

  String mModuleName;
  ComponentTemplate[] mComponentTemplates;
  DocumentTemplate[] mDocumentTemplates;

  /** A module without templates. */
  public Module(String pModuleName) {
    mModuleName = pModuleName;
    mComponentTemplates = new ComponentTemplate[0];
    mDocumentTemplates = new DocumentTemplate[0];
  }

  /** The module pModuleName with the templates found in pDirectory (may be missing). */
  public Module(String pModuleName, File pDirectory) throws IOException {
    mModuleName = pModuleName;
    List<ComponentTemplate> comps = new ArrayList<>();
    for (File f : templateFiles(pDirectory, "component"))
      comps.add(new ComponentTemplate(baseName(f), load(f)));
    List<DocumentTemplate> docs = new ArrayList<>();
    for (File f : templateFiles(pDirectory, "document"))
      docs.add(new DocumentTemplate(baseName(f), load(f)));
    mComponentTemplates = comps.toArray(new ComponentTemplate[0]);
    mDocumentTemplates = docs.toArray(new DocumentTemplate[0]);
  }

  public String getModuleName() {
    return mModuleName;
  }

  public ComponentTemplate[] getComponentTemplates() {
    return mComponentTemplates;
  }

  public DocumentTemplate[] getDocumentTemplates() {
    return mDocumentTemplates;
  }

  public String toString() {
    return mModuleName;
  }

  static File[] templateFiles(File pDirectory, String pKind) {
    File[] files = new File(new File(pDirectory, "templates"), pKind)
      .listFiles((dir, name) -> name.endsWith(".properties"));
    if (files == null) return new File[0];
    Arrays.sort(files);
    return files;
  }

  static String baseName(File pFile) {
    String name = pFile.getName();
    return name.substring(0, name.length() - ".properties".length());
  }

  static Properties load(File pFile) throws IOException {
    Properties props = new Properties();
    try (InputStream in = new FileInputStream(pFile)) {
      props.load(in);
    }
    return props;
  }
}
