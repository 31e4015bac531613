// Stand-in for the outside registry package: a registry over a folder of files, read and
// written through atg.vfs. Each registry folder is a directory, each item a file.
package atg.service.registry;

import atg.nucleus.GenericService;
import atg.vfs.VirtualFile;
import atg.vfs.VirtualFileSystem;
import atg.vfs.VirtualFileUtils;
import atg.vfs.VirtualPath;
import atg.vfs.file.LocalFileSystem;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A registry component whose items are the files below the directory rootPath. Without a
 * translator an item is the file's text (UTF-8); a String or byte[] item is written as is.
 */
public class VirtualFileRegistry extends GenericService implements Registry {
  String mRootPath;
  String mPathPrefix;
  VirtualFileSystem mFileSystem;

  /** The directory holding the registry's files. */
  public void setRootPath(String pRootPath) {
    mRootPath = pRootPath;
    mFileSystem = null;
  }

  public String getRootPath() {
    return mRootPath;
  }

  public void setPathPrefix(String pPathPrefix) {
    mPathPrefix = pPathPrefix;
  }

  public String getPathPrefix() {
    return mPathPrefix;
  }

  /** The name of the layer (file system) that updates go to: none, the registry has one folder. */
  public String getDefaultUpdateLayer() {
    return null;
  }

  //-------------------------------------
  // reading

  public Descriptor getDescriptor(String pPath) throws RegistryException {
    return file(pPath).exists() ? new Descriptor(normalize(pPath)) : null;
  }

  public RegistryTreeObject getTreeObject(String pPath) throws RegistryException {
    VirtualFile f = file(pPath);
    return f.exists() ? treeObject(normalize(pPath), f, true) : null;
  }

  public RegistryTreeObject[] listObjects(String pPath, RegistryFilter pFilter,
                                          boolean pCheckSubdirs) throws RegistryException {
    List<RegistryTreeObject> result = new ArrayList<>();
    for (RegistryTreeObject obj : children(pPath, true, true, pCheckSubdirs)) {
      if (pFilter == null || pFilter.acceptNode(new RegistryTreeNode(obj)))
        result.add(obj);
    }
    return result.toArray(new RegistryTreeObject[0]);
  }

  public RegistryTreeObject[] listDirectories(String pPath, boolean pCheckSubdirs)
    throws RegistryException {
    List<RegistryTreeObject> dirs = children(pPath, true, false, pCheckSubdirs);
    return dirs.toArray(new RegistryTreeObject[0]);
  }

  public RegistryTreeObject[] listItems(String pPath) throws RegistryException {
    return children(pPath, false, true, false).toArray(new RegistryTreeObject[0]);
  }

  public Descriptor[] getDescriptors(String pPath) throws RegistryException {
    return descriptors(children(pPath, false, true, false));
  }

  public Descriptor[] getDirectoriesAndDescriptors(String pPath) throws RegistryException {
    return descriptors(children(pPath, true, true, false));
  }

  public RegistryTreeNode getTreeNodes(String pPath, RegistryFilter pFilter)
    throws RegistryException {
    RegistryTreeObject root = getTreeObject(pPath);
    if (root == null) return null;
    RegistryTreeNode node = new RegistryTreeNode(root);
    fillNode(node, true, pFilter);
    return node;
  }

  public RegistryTreeNode getDirectoryNodes(String pPath) throws RegistryException {
    RegistryTreeObject root = getTreeObject(pPath);
    if (root == null) return null;
    RegistryTreeNode node = new RegistryTreeNode(root);
    fillNode(node, false, null);
    return node;
  }

  public Object getItem(String pPath, Object pContext, Translator pTranslator)
    throws RegistryException {
    VirtualFile f = file(pPath);
    if (!f.exists() || f.isDirectory()) return null;
    try {
      byte[] bytes = VirtualFileUtils.readBytes(f);
      if (pTranslator != null)
        return pTranslator.readItem(new ByteArrayInputStream(bytes), pContext);
      return new String(bytes, StandardCharsets.UTF_8);
    }
    catch (IOException exc) {
      throw new RegistryException(pPath + ": " + exc.getMessage(), exc);
    }
  }

  public boolean itemExists(String pPath) {
    return file(pPath).exists();
  }

  /** Nothing is cached: every call reads the files. */
  public void flush() {
  }

  public String getUniquePathname(String pDirectory, String pName) {
    VirtualFile dir = file(pDirectory);
    if (!dir.isDirectory()) return null;
    String base = normalize(pDirectory);
    base = base.endsWith("/") ? base : base + "/";
    if (pName == null || pName.length() == 0) return base;
    if (!dir.getChild(pName).exists()) return base + pName;
    // one more than the highest "(n)" already used with this name
    int highest = 0;
    String[] names = dir.list();
    for (int i = 0; names != null && i < names.length; i++) {
      String n = names[i];
      if (n.startsWith(pName + "(") && n.endsWith(")")) {
        try {
          highest = Math.max(highest,
                             Integer.parseInt(n.substring(pName.length() + 1, n.length() - 1)));
        }
        catch (NumberFormatException exc) {
        }
      }
    }
    return base + pName + "(" + (highest + 1) + ")";
  }

  //-------------------------------------
  // editing

  public boolean addDirectory(String pPath) throws RegistryException {
    VirtualFile f = file(pPath);
    if (f.exists()) return f.isDirectory();
    return f.mkdirs();
  }

  public boolean putItem(String pPath, Object pItem, Object pContext, Translator pTranslator)
    throws RegistryException {
    VirtualFile f = file(pPath);
    if (f.isDirectory())
      throw new RegistryException(pPath + " is a folder");
    try {
      byte[] bytes;
      if (pTranslator != null) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        pTranslator.writeItem(pItem, out, pContext);
        bytes = out.toByteArray();
      }
      else if (pItem instanceof byte[])
        bytes = (byte[]) pItem;
      else if (pItem instanceof String)
        bytes = ((String) pItem).getBytes(StandardCharsets.UTF_8);
      else
        throw new RegistryException("No translator for an item of " +
                                    (pItem == null ? "null" : pItem.getClass().getName()));
      String parent = RegistryTreeObject.getParentPathname(normalize(pPath));
      VirtualFile dir = file(parent);
      if (!dir.exists() && !dir.mkdirs()) return false;
      VirtualFileUtils.writeBytes(f, bytes);
      return true;
    }
    catch (IOException exc) {
      throw new RegistryException(pPath + ": " + exc.getMessage(), exc);
    }
  }

  public boolean removeItem(String pPath) throws RegistryException {
    VirtualFile f = file(pPath);
    return f.exists() && VirtualFileUtils.deleteAll(f);
  }

  public boolean renameItem(String pOldPath, String pNewPath) throws RegistryException {
    VirtualFile src = file(pOldPath);
    VirtualFile dest = file(pNewPath);
    if (!src.exists() || dest.exists()) return false;
    return src.renameTo(dest);
  }

  public boolean copyItem(String pOldPath, String pNewPath) throws RegistryException {
    VirtualFile src = file(pOldPath);
    VirtualFile dest = file(pNewPath);
    if (!src.exists() || dest.exists()) return false;
    try {
      if (src.isDirectory())
        VirtualFileUtils.copyDirectory(src, dest);
      else
        VirtualFileUtils.copyFile(src, dest);
      return true;
    }
    catch (IOException exc) {
      throw new RegistryException(pOldPath + ": " + exc.getMessage(), exc);
    }
  }

  //-------------------------------------
  // helpers

  /** The file system over rootPath, made on first use. */
  VirtualFileSystem getFileSystem() {
    if (mFileSystem == null) {
      if (mRootPath == null)
        throw new IllegalStateException("rootPath of the registry is not set");
      mFileSystem = new LocalFileSystem(new File(mRootPath));
    }
    return mFileSystem;
  }

  VirtualFile file(String pPath) {
    return getFileSystem().getFile(new VirtualPath(normalize(pPath), "/"));
  }

  /** pPath with a leading "/" and no trailing "/" (except for the root). */
  static String normalize(String pPath) {
    String path = (pPath == null) ? "/" : pPath.replace('\\', '/');
    if (!path.startsWith("/")) path = "/" + path;
    while (path.length() > 1 && path.endsWith("/")) path = path.substring(0, path.length() - 1);
    return path;
  }

  RegistryTreeObject treeObject(String pPath, VirtualFile pFile, boolean pCheckSubdirs) {
    RegistryTreeObject obj = new RegistryTreeObject(pPath, pFile.isDirectory());
    if (pCheckSubdirs && pFile.isDirectory()) {
      String[] names = pFile.list();
      for (int i = 0; names != null && i < names.length; i++) {
        if (pFile.getChild(names[i]).isDirectory()) {
          obj.setHasSubdirectories(true);
          break;
        }
      }
    }
    return obj;
  }

  /** The folders and/or items in the folder pPath, sorted by name. */
  List<RegistryTreeObject> children(String pPath, boolean pDirs, boolean pItems,
                                    boolean pCheckSubdirs) throws RegistryException {
    VirtualFile dir = file(pPath);
    if (!dir.isDirectory())
      throw new RegistryException(pPath + " is not a folder");
    String base = normalize(pPath);
    base = base.endsWith("/") ? base : base + "/";
    String[] names = dir.list();
    if (names == null) names = new String[0];
    Arrays.sort(names);
    List<RegistryTreeObject> result = new ArrayList<>();
    for (int i = 0; i < names.length; i++) {
      VirtualFile child = dir.getChild(names[i]);
      if (child.isDirectory() ? pDirs : pItems)
        result.add(treeObject(base + names[i], child, pCheckSubdirs));
    }
    return result;
  }

  static Descriptor[] descriptors(List<RegistryTreeObject> pObjects) {
    Descriptor[] result = new Descriptor[pObjects.size()];
    for (int i = 0; i < result.length; i++)
      result[i] = new Descriptor(pObjects.get(i).getPathname());
    return result;
  }

  /** Adds the accepted children below pNode, recursing into folders. */
  void fillNode(RegistryTreeNode pNode, boolean pItems, RegistryFilter pFilter)
    throws RegistryException {
    for (RegistryTreeObject obj :
           children(pNode.getRegistryTreeObject().getPathname(), true, pItems, true)) {
      RegistryTreeNode child = new RegistryTreeNode(obj);
      if (pFilter != null && !pFilter.acceptNode(child)) continue;
      pNode.add(child);
      if (obj.isDirectory()) fillNode(child, pItems, pFilter);
    }
    pNode.setPopulated(true);
  }
}
