// Stand-in for the outside application launcher: the launcher the program runs under, with the
// modules it was started with and the file lists their manifests declare.
package atg.applauncher;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.Arrays;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

/**
 * The program runs under a launcher when the system property atg.applauncher.root names the
 * directory of the installed modules; atg.applauncher.modules lists (by "," or blanks) the
 * modules started. A module's manifest may name, in its main attributes, the modules it needs
 * (ATG-Required, blank separated), which come before it, and file lists (blank separated paths
 * relative to the module directory) such as Class-Path or ATG-Client-Help-Path. With
 * atg.applauncher.versions ("Name/Version,...") the root holds several product versions
 * (see MultiInstallLocalAppModuleManager). main starts a program under the launcher:
 * <pre>
 *   java -Datg.applauncher.root=DIR -Datg.applauncher.modules=DAS-UI atg.applauncher.AppLauncher
 *     atg.ui.hub.HubLauncherCheckWrapper ARGS...
 * </pre>
 */
public class AppLauncher {
  static AppLauncher sLauncher;
  static boolean sLooked;

  AppModuleManager mAppModuleManager;
  List<AppModule> mModules = new ArrayList<>();

  public AppLauncher(AppModuleManager pManager, String[] pModuleNames) throws IOException {
    mAppModuleManager = pManager;
    for (int i = 0; i < pModuleNames.length; i++)
      addModule(pModuleNames[i], new ArrayList<String>());
  }

  /**
   * The launcher that started the program (so also the one that loaded pClass), or null if the
   * program was not started under one.
   */
  public static synchronized AppLauncher getAppLauncher(Class pClass) {
    if (!sLooked) {
      sLooked = true;
      String root = System.getProperty("atg.applauncher.root");
      if (root != null) {
        String versions = System.getProperty("atg.applauncher.versions");
        AppModuleManager manager = (versions == null) ? new AppModuleManager(new File(root))
          : new MultiInstallLocalAppModuleManager(new File(root), versions);
        List<String> names = new ArrayList<>();
        StringTokenizer st = new StringTokenizer(System.getProperty("atg.applauncher.modules", ""),
                                                 ", \t");
        while (st.hasMoreTokens()) names.add(st.nextToken());
        try {
          sLauncher = new AppLauncher(manager, names.toArray(new String[0]));
        }
        catch (IOException exc) {
          throw new IllegalStateException("Cannot read the launched modules: " + exc.getMessage(),
                                          exc);
        }
      }
    }
    return sLauncher;
  }

  /** Runs the main method of the class pArgs[0] with the other arguments, under the launcher. */
  public static void main(String[] pArgs) throws Throwable {
    if (pArgs.length == 0 || getAppLauncher(AppLauncher.class) == null) {
      System.err.println("usage: java -Datg.applauncher.root=DIR -Datg.applauncher.modules=M,... " +
                         "atg.applauncher.AppLauncher MAINCLASS ARGS...");
      System.exit(1);
    }
    try {
      Class.forName(pArgs[0]).getMethod("main", String[].class)
        .invoke(null, (Object) Arrays.copyOfRange(pArgs, 1, pArgs.length));
    }
    catch (InvocationTargetException exc) {
      throw exc.getTargetException();
    }
  }

  public AppModuleManager getAppModuleManager() {
    return mAppModuleManager;
  }

  /** The launched modules (AppModule), each after the modules it requires. */
  public List getModules() {
    return new ArrayList<AppModule>(mModules);
  }

  /**
   * The files listed under pAttribute by the modules' manifests, in module order, as absolute
   * paths; null if no module lists any.
   */
  public List getFileListAttributeValues(String pAttribute) {
    List<String> paths = new ArrayList<>();
    for (AppModule module : mModules) {
      String value = module.getManifest().getMainAttributes().getValue(pAttribute);
      if (value == null) continue;
      StringTokenizer st = new StringTokenizer(value);
      while (st.hasMoreTokens()) {
        File f = new File(st.nextToken().replace('/', File.separatorChar));
        if (!f.isAbsolute()) f = new File(module.getDirectory(), f.getPath());
        paths.add(f.getAbsolutePath());
      }
    }
    return paths.isEmpty() ? null : paths;
  }

  /** The class path of the launched modules (their Class-Path files). */
  public String getClassPath() {
    List paths = getFileListAttributeValues("Class-Path");
    if (paths == null) return "";
    return String.join(File.pathSeparator, (List<String>) paths);
  }

  void addModule(String pName, List<String> pPending) throws IOException {
    for (AppModule m : mModules)
      if (m.getName().equals(pName)) return;
    if (pPending.contains(pName))
      throw new IOException("Modules require each other: " + pPending + " and " + pName);
    pPending.add(pName);
    AppModule module = mAppModuleManager.getModule(pName);
    String required = module.getManifest().getMainAttributes().getValue("ATG-Required");
    if (required != null) {
      StringTokenizer st = new StringTokenizer(required);
      while (st.hasMoreTokens()) addModule(st.nextToken(), pPending);
    }
    pPending.remove(pName);
    mModules.add(module);
  }
}
