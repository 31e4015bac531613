// Stand-in for the server framework's ConfigurationFileSystems: the layers (file systems) of the
// configuration path, and raw access to the files in them.
package atg.nucleus;

import atg.vfs.VirtualFileSystem;
import atg.vfs.file.LocalFileSystem;

import java.io.File;
import java.io.IOException;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Vector;

/**
 * The configuration path: an ordered list of folders (a folder inside a jar is allowed). Each is
 * a file system named by its location. The last one is the default update system, where changes
 * are written; a layer in a jar or in a folder that cannot be written is read only. Paths name
 * files from a layer's root, e.g. "/atg/devtools/DevAgent.properties".
 */
public class ConfigurationFileSystems {
  Nucleus mNucleus;
  Path[] mRoots;
  VirtualFileSystem[] mSystems;

  ConfigurationFileSystems(Nucleus pNucleus, Path[] pRoots) {
    mNucleus = pNucleus;
    mRoots = pRoots;
    mSystems = new VirtualFileSystem[pRoots.length];
    for (int i = 0; i < pRoots.length; i++) {
      boolean local = pRoots[i].getFileSystem() == FileSystems.getDefault();
      File root = local ? pRoots[i].toFile()
        : new File(pRoots[i].getFileSystem().toString() + "!" + pRoots[i]);
      boolean readOnly = !local || !Files.isWritable(pRoots[i]);
      mSystems[i] = new LocalFileSystem(root, readOnly, false);
    }
  }

  public VirtualFileSystem[] getFileSystems() {
    return mSystems.clone();
  }

  public VirtualFileSystem getDefaultUpdateSystem() {
    return mSystems[mSystems.length - 1];
  }

  /** The file systems that have a folder at the component path pPath. */
  public VirtualFileSystem[] getDirectoryFileSystems(String pPath) {
    Vector<VirtualFileSystem> systems = new Vector<VirtualFileSystem>();
    for (int i = 0; i < mRoots.length; i++)
      if (Files.isDirectory(file(i, pPath)))
        systems.addElement(mSystems[i]);
    return systems.toArray(new VirtualFileSystem[0]);
  }

  public byte[] readConfigurationFile(String pFileSystemName, String pPath) throws IOException {
    return Files.readAllBytes(file(layer(pFileSystemName), pPath));
  }

  /**
   * Writes a file, making its folders; writing a .properties file tells the configuration
   * listeners that the component was updated.
   */
  public void writeConfigurationFile(String pFileSystemName, String pPath, byte[] pData)
    throws IOException
  {
    Path file = writableFile(layer(pFileSystemName), pPath);
    Files.createDirectories(file.getParent());
    Files.write(file, pData);
    if (pPath.endsWith(PROPERTIES))
      mNucleus.fireConfigurationEvent(componentPath(pPath), true);
  }

  public void deleteConfigurationFile(String pFileSystemName, String pPath) throws IOException {
    Files.delete(writableFile(layer(pFileSystemName), pPath));
    if (pPath.endsWith(PROPERTIES))
      mNucleus.fireConfigurationEvent(componentPath(pPath), false);
  }

  //-------------------------------------

  static final String PROPERTIES = ".properties";

  /** The index of the layer named pName; null names the default update system. */
  int layer(String pName) throws IOException {
    if (pName == null)
      return mSystems.length - 1;
    for (int i = 0; i < mSystems.length; i++)
      if (mSystems[i].getDescriptor().getName().equals(pName))
        return i;
    throw new IOException("No configuration file system " + pName);
  }

  /** The file at pPath (a "/" path) in layer pLayer. */
  Path file(int pLayer, String pPath) {
    String relative = pPath.startsWith("/") ? pPath.substring(1) : pPath;
    return (relative.length() == 0) ? mRoots[pLayer] : mRoots[pLayer].resolve(relative);
  }

  /** The file at pPath in layer pLayer, failing if the layer is read only. */
  Path writableFile(int pLayer, String pPath) throws IOException {
    if (mSystems[pLayer].isReadOnly())
      throw new IOException("Configuration file system " + mSystems[pLayer] + " is read only");
    return file(pLayer, pPath);
  }

  static String componentPath(String pFilePath) {
    return Nucleus.toAbsoluteName(pFilePath.substring(0, pFilePath.length() - PROPERTIES.length()), "/");
  }
}
