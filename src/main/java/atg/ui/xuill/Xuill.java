package atg.ui.xuill;

import atg.vfs.RegexVirtualFilenameFilter;
import atg.vfs.VirtualFile;
import atg.vfs.VirtualFileSystem;
import atg.vfs.VirtualFileUtils;
import atg.vfs.VirtualPath;
import atg.vfs.file.LocalFileSystem;
import atg.xcl.Xcl;
import atg.xcl.XclContext;
import atg.xcl.XclException;
import atg.xcl.XclTemplate;

import java.awt.Component;
import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.Properties;
import java.util.StringTokenizer;

import javax.swing.JFrame;

/**
 *  Utility class which provides access to the XCL serializer.
 */
public class Xuill {
  public static String CLASS_VERSION =
      "$Id: //product/DAS/version/11.2/Java/atg/ui/xuill/Xuill.java#3 $$Change: 1174377 $";

  /** the root name */
  public static final String ROOT_COMPONENT = "Root";

  // register custom editors
  static {
    // Runs once when the class loads, so every entry point below sees the custom editors
    // registered before any template is read.
    PropertyEditors.registerEditors();
  }

  /**
   *  Gets the template at the given path.
   */
  public static XclTemplate getTemplate(String pPath) {
    return Xcl.getTemplate(pPath);
  }

  /**
   *  Gets the template at the given path using the given class loader.
   */
  public static XclTemplate getTemplate(String pPath, ClassLoader pClassLoader) {
    return Xcl.getTemplate(pPath, pClassLoader);
  }

  /**
    *  Returns the element identified in the XML file by ROOT_COMPONENT if it is a window,
    *  otherwise a frame containing it.
    *
    *  @param factory
    *    <code>XclTemplate</code>
    *  @return
    *    <code>Window</code>
    * @exception
    *    <code>XclException</code>
    */
  public static Window createLayoutFrame(XclTemplate factory) throws XclException {
    return createLayoutFrame(factory, ROOT_COMPONENT);
  }

  /**
   *  Returns the element identified in the XML file by the given element name if it is a
   *  window, otherwise a frame containing it.
   *
   *  @param factory
   *    <code>XclTemplate</code>
   *  @param elementName
   *    <code>String</code>
   *  @return
   *    <code>Window</code>
   * @exception
   *    <code>XclException</code>
   */
  public static Window createLayoutFrame(XclTemplate factory, String elementName)
      throws XclException {
    XclContext ctx = factory.createContext();
    Object root = ctx.getElement(elementName);
    // A window element is returned as is; anything else is cast to Component, so a non-component
    // root fails here with ClassCastException.
    if (root instanceof Window) {
      return (Window) root;
    } else {
      // The wrapping frame is returned unsized and hidden; callers must pack and show it.
      JFrame f = new JFrame();
      f.getContentPane().add((Component) root);
      return f;
    }
  }

  /**
   *  Runs with "-serialize", with "-build srcDir destDir", or with a template path and an
   *  optional element name to display.
   */
  public static void main(String[] args) {
    try {
      // With no arguments at all, args[0] throws ArrayIndexOutOfBoundsException, which the generic
      // catch reports before exiting with status 1.
      if ("-serialize".equals(args[0])) {
        // pass to the XCL serializer
        Xcl.main(args);
        System.exit(0);
      } else if ("-build".equals(args[0])) {
        File srcFile = new File(args[1]);
        File destFile = new File(args[2]);
        // Source and destination get separate file systems, so each template is read from srcDir
        // and written to the same relative directory under destDir.
        VirtualFileSystem srcVfs = new LocalFileSystem(srcFile);
        VirtualFileSystem destVfs = new LocalFileSystem(destFile);
        VirtualFile top = srcVfs.getFile("/");

        // look for Jmake.properties files and look for an xcltemplates property in each of them, and
        // serialize them
        RegexVirtualFilenameFilter filter = new RegexVirtualFilenameFilter("Jmake.properties");
        // Only directory entries are skipped below; every matching file is loaded as a properties
        // file.
        Enumeration propsFiles = VirtualFileUtils.find(top, filter);
        while (propsFiles.hasMoreElements()) {
          VirtualFile propsFile = (VirtualFile) propsFiles.nextElement();
          if (!propsFile.isDirectory()) {
            InputStream is = null;
            Properties props = new Properties();
            try {
              is = propsFile.getInputStream();
              props.load(is);
            } finally {
              if (is != null) {
                is.close();
              }
            }
            String xclTemplates = props.getProperty("xcltemplates");
            if (xclTemplates != null) {
              // The xcltemplates value is split on whitespace, each token naming a template
              // without its ".xml" extension, e.g. "a b" gives a.xml and b.xml.
              StringTokenizer tokenizer = new StringTokenizer(xclTemplates);
              while (tokenizer.hasMoreTokens()) {
                InputStream templateIn = null;
                OutputStream serOut = null;
                try {
                  String templateName = tokenizer.nextToken();
                  VirtualPath parentPath = propsFile.getVirtualPath().getParent();
                  VirtualFile templateFile =
                      srcVfs.getFile(parentPath.append(templateName + ".xml"));
                  VirtualFile serFile = destVfs.getFile(parentPath.append(templateName + ".ser"));
                  // Only missing or stale output is rebuilt, so an unchanged template whose .ser
                  // is newer is left alone.
                  if (!serFile.exists() || (templateFile.lastModified() > serFile.lastModified())) {
                    System.out.println("serializing template " + templateFile + "...");
                    templateIn = templateFile.getInputStream();
                    serOut = serFile.getOutputStream();
                    Xcl.serializeTemplate(templateIn, serOut);
                    System.out.println("...wrote " + serFile);
                  }
                } finally {
                  // Nested finally blocks make the output stream close even if closing the input
                  // stream throws.
                  try {
                    if (templateIn != null) {
                      templateIn.close();
                    }
                  } finally {
                    if (serOut != null) {
                      serOut.close();
                    }
                  }
                }
              }
            }
          }
        }
        System.exit(0);
      } else {
        // treat as XML file to run
        XclTemplate factory = Xcl.getTemplate(args[0]);
        Window w;
        // One argument uses the "Root" element; a second names a different element to show.
        if (args.length == 1) {
          w = createLayoutFrame(factory);
        } else {
          w = createLayoutFrame(factory, args[1]);
        }
        w.addWindowListener(
            new WindowAdapter() {
              public void windowClosing(WindowEvent e) {
                // Closing the displayed window ends the whole process.
                System.exit(0);
              }
            });
        w.pack();
        w.show();
      }
    } catch (XclException exc) {
      // The wrapped cause is printed first so the underlying failure appears above the XCL trace.
      if (exc.getException() != null) {
        exc.getException().printStackTrace();
      }
      exc.printStackTrace();
      System.exit(1);
    } catch (Exception exc) {
      exc.printStackTrace();
      System.exit(1);
    }
  } // main
}
