// Stand-in for the outside modules package: the component that knows the running modules, the
// templates they offer and which module a component's configuration comes from.
package atg.service.modules;

import atg.nucleus.Configuration;
import atg.nucleus.ConfigurationSource;
import atg.nucleus.GenericService;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * The modules named by moduleNames, in that order, each read from its directory below
 * moduleRoot (module "A.B" in moduleRoot/A/B, templates as described in Module).
 * configFileSystemModules maps configuration file system names to module names, one
 * "fileSystemName=moduleName" entry each (the name, or the layer's folder name, e.g. "config"); a configuration belongs to the module of its first
 * mapped source, else to a module named after its first source's file system.
 */
public class ModuleManager extends GenericService {
  String mModuleRoot;
  String[] mModuleNames = new String[0];
  String[] mConfigFileSystemModules = new String[0];
  Module[] mModules;

  public void setModuleRoot(String pModuleRoot) {
    mModuleRoot = pModuleRoot;
    mModules = null;
  }

  public String getModuleRoot() {
    return mModuleRoot;
  }

  public void setModuleNames(String[] pModuleNames) {
    mModuleNames = (pModuleNames == null) ? new String[0] : pModuleNames;
    mModules = null;
  }

  /** The names of the modules, in their configured order. */
  public String[] getModuleNames() {
    return mModuleNames;
  }

  public void setConfigFileSystemModules(String[] pEntries) {
    mConfigFileSystemModules = (pEntries == null) ? new String[0] : pEntries;
  }

  public String[] getConfigFileSystemModules() {
    return mConfigFileSystemModules;
  }

  /** The modules with their templates, read on first use. */
  public synchronized Module[] getModules() {
    if (mModules == null) {
      Module[] modules = new Module[mModuleNames.length];
      for (int i = 0; i < modules.length; i++) {
        String name = mModuleNames[i];
        try {
          modules[i] = (mModuleRoot == null) ? new Module(name)
            : new Module(name, new File(mModuleRoot, name.replace('.', File.separatorChar)));
        }
        catch (IOException exc) {
          if (isLoggingError()) logError("Cannot read the templates of module " + name, exc);
          modules[i] = new Module(name);
        }
      }
      mModules = modules;
    }
    return mModules;
  }

  /** The module that pConfig comes from. */
  public Module getConfigurationModule(Configuration pConfig) {
    ConfigurationSource[] sources = pConfig.getSources();
    if (sources == null || sources.length == 0) return new Module("");
    Map<String, String> map = new HashMap<>();
    for (String entry : mConfigFileSystemModules) {
      int eq = entry.indexOf('=');
      if (eq > 0) map.put(entry.substring(0, eq).trim(), entry.substring(eq + 1).trim());
    }
    for (ConfigurationSource source : sources) {
      String fs = source.getFileSystemName();
      String moduleName = map.containsKey(fs) ? map.get(fs) : map.get(new File(fs).getName());
      if (moduleName != null) {
        for (Module module : getModules())
          if (module.getModuleName().equals(moduleName)) return module;
        return new Module(moduleName);
      }
    }
    return new Module(sources[0].getFileSystemName());
  }
}
