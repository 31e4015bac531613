// Stand-in for the server framework's ConfigurationUpdater: finds configurations as seen from one
// layer of the configuration path, and writes, deletes, renames and copies them in that layer.
package atg.nucleus;

import atg.nucleus.logging.ApplicationLogging;

import java.io.IOException;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;
import java.util.TreeSet;
import java.util.Vector;
import java.util.stream.Stream;

/**
 * Works on one layer of the configuration path. A configuration found through it merges the
 * files of that layer and those before it (so the updater of the last layer sees the whole
 * path). Writes go to its own layer, and only what differs from the layers before it is written.
 * Changes are announced to the Nucleus's configuration listeners.
 */
public class ConfigurationUpdater {
  Nucleus mNucleus;
  int mLayer;

  ConfigurationUpdater(Nucleus pNucleus, int pLayer) {
    mNucleus = pNucleus;
    mLayer = pLayer;
  }

  ConfigurationFileSystems systems() {
    return mNucleus.getConfigurationFileSystems();
  }

  /**
   * Finds the configuration of a component.
   * @param pPath the component path, relative paths taken from pBase
   * @param pDirectoryDefault whether a folder with no properties file yields a
   *   DefaultConfiguration (otherwise null)
   * @param pBase the folder relative paths start from; null for the root
   * @param pClassLoader the loader of the component class; null for Nucleus's
   * @return the configuration, or null if no layer up to this one has the component
   */
  public Configuration findConfiguration(String pPath, boolean pDirectoryDefault, String pBase,
                                         ClassLoader pClassLoader) {
    String path = Nucleus.toAbsoluteName(pPath, (pBase != null) ? pBase : "/");
    if (path.equals("/"))
      return pDirectoryDefault ? new DefaultConfiguration(path) : null;
    Vector<ConfigurationSource> sources = new Vector<ConfigurationSource>();
    Properties props = merged(path, mLayer, sources);
    if (sources.isEmpty()) {
      for (int i = 0; pDirectoryDefault && i <= mLayer; i++)
        if (Files.isDirectory(systems().file(i, path)))
          return new DefaultConfiguration(path);
      return null;
    }
    return new PropertyConfiguration(path, props, sources.toArray(new ConfigurationSource[0]),
                                     (pClassLoader != null) ? pClassLoader : Nucleus.getClassLoader());
  }

  /**
   * Writes pState as the configuration of pPath in this layer: $class, $scope, $description,
   * the properties ("name^" for a ConfigurationRefProperty) and "$listeners.eventSet" entries,
   * each only if the layers before this one do not already give it the same value.
   * @param pLogger logs a failure
   * @return true if the file was written
   */
  public boolean updateConfiguration(String pPath, ConfigurationState pState, ApplicationLogging pLogger) {
    String path = Nucleus.toAbsoluteName(pPath, "/");
    Map<String, String> entries = entries(pState);
    Map<String, String> lower = new LinkedHashMap<String, String>();
    Properties lowerText = merged(path, mLayer - 1, null);
    lower.putAll((Map) lowerText);
    if (lowerText.containsKey(PropertyConfiguration.CLASS)) {
      try {
        lower.putAll(entries(new DefaultedConfigurationState(new PropertyConfiguration(
          path, lowerText, new ConfigurationSource[0], Nucleus.getClassLoader()))));
      }
      catch (Exception exc) {
      }
    }
    if (!lower.containsKey(PropertyConfiguration.SCOPE))
      lower.put(PropertyConfiguration.SCOPE, Nucleus.GLOBAL_SCOPE);
    StringBuilder text = new StringBuilder();
    for (Map.Entry<String, String> entry : entries.entrySet())
      if (!entry.getValue().equals(lower.get(entry.getKey())))
        text.append(line(entry.getKey(), entry.getValue()));
    try {
      Path file = systems().writableFile(mLayer, path + ConfigurationFileSystems.PROPERTIES);
      Files.createDirectories(file.getParent());
      Files.write(file, text.toString().getBytes(StandardCharsets.UTF_8));
    }
    catch (IOException exc) {
      if (pLogger != null && pLogger.isLoggingError())
        pLogger.logError("Cannot write the configuration of " + path, exc);
      return false;
    }
    mNucleus.fireConfigurationEvent(path, true);
    return true;
  }

  /**
   * Deletes the properties file and the folder of pPath in this layer.
   * @return true if something was deleted
   */
  public boolean deleteConfiguration(String pPath) {
    String path = Nucleus.toAbsoluteName(pPath, "/");
    try {
      boolean deleted = Files.deleteIfExists(systems().writableFile(mLayer, path + ConfigurationFileSystems.PROPERTIES));
      Path dir = systems().file(mLayer, path);
      if (!path.equals("/") && Files.isDirectory(dir)) {
        try (Stream<Path> files = Files.walk(dir)) {
          for (Path p : (Iterable<Path>) files.sorted(Comparator.reverseOrder())::iterator)
            Files.delete(p);
        }
        deleted = true;
      }
      if (deleted)
        mNucleus.fireConfigurationEvent(path, false);
      return deleted;
    }
    catch (IOException exc) {
      return false;
    }
  }

  /**
   * Moves the properties file and the folder of pSrcPath in this layer to pDestPath.
   * @return true if something was moved
   */
  public boolean renameConfiguration(String pSrcPath, String pDestPath) {
    String src = Nucleus.toAbsoluteName(pSrcPath, "/");
    String dest = Nucleus.toAbsoluteName(pDestPath, Nucleus.parentName(src));
    boolean moved = false;
    try {
      for (String suffix : new String[] { ConfigurationFileSystems.PROPERTIES, "" }) {
        Path from = systems().writableFile(mLayer, src + suffix);
        if (!src.equals("/") && Files.exists(from)) {
          Path to = systems().file(mLayer, dest + suffix);
          Files.createDirectories(to.getParent());
          Files.move(from, to);
          moved = true;
        }
      }
    }
    catch (IOException exc) {
      return false;
    }
    if (moved) {
      mNucleus.fireConfigurationEvent(src, false);
      mNucleus.fireConfigurationEvent(dest, true);
    }
    return moved;
  }

  /**
   * Writes the configuration of pSrcPath, as this updater sees it, as that of pDestPath in this
   * layer.
   */
  public boolean copyConfiguration(String pSrcPath, String pDestPath) {
    String src = Nucleus.toAbsoluteName(pSrcPath, "/");
    String dest = Nucleus.toAbsoluteName(pDestPath, Nucleus.parentName(src));
    Vector<ConfigurationSource> sources = new Vector<ConfigurationSource>();
    Properties props = merged(src, mLayer, sources);
    if (sources.isEmpty())
      return false;
    StringBuilder text = new StringBuilder();
    for (String key : new TreeSet<String>(props.stringPropertyNames()))
      text.append(line(key, props.getProperty(key)));
    try {
      Path file = systems().writableFile(mLayer, dest + ConfigurationFileSystems.PROPERTIES);
      Files.createDirectories(file.getParent());
      Files.write(file, text.toString().getBytes(StandardCharsets.UTF_8));
    }
    catch (IOException exc) {
      return false;
    }
    mNucleus.fireConfigurationEvent(dest, true);
    return true;
  }

  /** Makes the folder of a component path in this layer. */
  public boolean createConfigurationDirectory(String pPath) {
    try {
      String path = Nucleus.toAbsoluteName(pPath, "/");
      Files.createDirectories(systems().writableFile(mLayer, path));
      mNucleus.fireConfigurationEvent(path, true);
      return true;
    }
    catch (IOException exc) {
      return false;
    }
  }

  //-------------------------------------

  /**
   * The entries of a properties file for pState: $class, $scope, $description, the properties
   * ("name^" for a ConfigurationRefProperty) and "$listeners.eventSet" entries.
   */
  static Map<String, String> entries(ConfigurationState pState) {
    Map<String, String> entries = new LinkedHashMap<String, String>();
    entries.put(PropertyConfiguration.CLASS, pState.mClassName);
    entries.put(PropertyConfiguration.SCOPE, pState.getScope());
    if (pState.mDescription != null)
      entries.put(PropertyConfiguration.DESCRIPTION, pState.mDescription);
    for (String name : new TreeSet<String>(pState.mProperties.keySet())) {
      ConfigurationProperty value = pState.mProperties.get(name);
      java.beans.PropertyDescriptor pd = pState.getPropertyDescriptor(name);
      entries.put((value instanceof ConfigurationRefProperty) ? name + "^" : name,
                  value.toText((pd != null) ? pd.getPropertyType() : null));
    }
    for (String set : new TreeSet<String>(pState.mEventListeners.keySet()))
      entries.put(PropertyConfiguration.LISTENERS_PREFIX + set, pState.mEventListeners.get(set).toText(null));
    return entries;
  }

  /**
   * The text of pPath's properties files in layers 0 to pLastLayer, later ones overriding; a key
   * "name^" and a key "name" replace each other. The sources found are added to pSources.
   */
  Properties merged(String pPath, int pLastLayer, Vector<ConfigurationSource> pSources) {
    Properties merged = new Properties();
    String filePath = pPath + ConfigurationFileSystems.PROPERTIES;
    for (int i = 0; i <= pLastLayer; i++) {
      Path file = systems().file(i, filePath);
      if (!Files.isRegularFile(file))
        continue;
      Properties props = new Properties();
      try (Reader in = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
        props.load(in);
      }
      catch (IOException exc) {
        mNucleus.logError("Cannot read " + file, exc);
        continue;
      }
      for (String key : props.stringPropertyNames()) {
        // A key "name+" (written "name+=value") is kept here as a key of its own, unlike ATG,
        // where += appends the value to the one given by earlier layers.
        merged.remove(key.endsWith("^") ? key.substring(0, key.length() - 1) : key + "^");
        merged.setProperty(key, props.getProperty(key));
      }
      if (pSources != null)
        pSources.addElement(new ConfigurationSource(systems().mSystems[i].getDescriptor(), filePath, true));
    }
    return merged;
  }

  /** One "key=value" line of a properties file, escaped as Properties.store does. */
  static String line(String pKey, String pValue) {
    Properties one = new Properties();
    one.setProperty(pKey, pValue);
    Writer out = new StringWriter();
    try {
      one.store(out, null);
    }
    catch (IOException exc) {
      throw new IllegalStateException(exc);
    }
    String stored = out.toString();
    return stored.substring(stored.indexOf('\n') + 1);
  }
}
