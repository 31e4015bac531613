// Stand-in for the outside UI template package (XCL): finds UI templates on the class path, reads
// them and serializes them. This class comment is the reference for the template form.
package atg.xcl;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * Finds and serializes UI templates. A template is an XML file that describes objects (components,
 * layouts, menus, actions...); {@link XclTemplate#createContext} or
 * {@link XclTemplate#buildContext} makes them and {@link XclContext#getElement} returns the named
 * ones.
 *
 * <h3>Where templates are</h3>
 * {@code getTemplate("atg.ui.hub.NavMenu")} reads {@code atg/ui/hub/NavMenu.ser} (a serialized
 * template, see {@link #serializeTemplate}), else {@code atg/ui/hub/NavMenu.xml}, from the class
 * path (of the given class loader, else the thread's context class loader), so the project keeps
 * them in src/main/resources. A name that is the path of an existing file reads that file. A
 * template that is missing or malformed throws {@link XclException}.
 *
 * <h3>An example</h3>
 * <pre>
 * &lt;template resources="atg.ui.common.CommonAppResources"&gt;
 *   &lt;define tag="button" class="atg.ui.common.DevButton"
 *           builder="atg.ui.xuill.AbstractButtonBuilder"/&gt;
 *
 *   &lt;object id="Root" class="javax.swing.JPanel"
 *           container="atg.ui.xuill.BorderLayoutBuilder" gap="5,5"&gt;
 *     &lt;property name="preferredSize" value="300,120"/&gt;
 *     &lt;object id="Message" class="javax.swing.JLabel" anchor="center"&gt;
 *       &lt;property name="text" resource="helloText"/&gt;
 *     &lt;/object&gt;
 *     &lt;object ref="OkButton" anchor="south"/&gt;
 *   &lt;/object&gt;
 *
 *   &lt;button id="OkButton"&gt;
 *     &lt;object ref="OkAction"/&gt;                  (an Action child: see AbstractButtonBuilder)
 *   &lt;/button&gt;
 *
 *   &lt;object id="OkAction" class="atg.ui.xuill.XuillAction"&gt;
 *     &lt;property builder="atg.ui.xuill.ActionValueBuilder" Name="OK" ShortDescription="Close"/&gt;
 *     &lt;property name="handler"&gt;
 *       &lt;object class="atg.xcl.XclAction"&gt;         (calls dialog.ok() when the action runs)
 *         &lt;property target="dialog" method="ok"/&gt;
 *       &lt;/object&gt;
 *     &lt;/property&gt;
 *   &lt;/object&gt;
 * &lt;/template&gt;
 * </pre>
 *
 * <h3>The form</h3>
 * <ol>
 * <li>The root element is {@code <template>}. Its optional {@code resources} attribute names
 * resource bundles (base names, separated by spaces) searched in order by
 * {@link XclContext#getResourceString} and by the {@code resource} attributes below.
 * {@link XclContext#getResource} takes a path from those bundles, or the key itself as the path;
 * the path is relative to the template's folder, or to the class path root if it starts with
 * "/".</li>
 * <li>The children of {@code <template>} are {@code <define>} elements and object elements.
 * {@code buildContext} builds the object elements in document order; {@code createContext}
 * builds nothing at first, and each named element the first time it is asked for
 * ({@code listElements} builds the rest).</li>
 * <li>An object element is {@code <object>} or a defined tag. What it stands for:
 *   <ul>
 *   <li>{@code ref="Name"}: the named object, either an element of the template or an object the
 *   caller put into the context; such an element has no children. An unknown name is an
 *   error.</li>
 *   <li>{@code builder="class"}: if the class is an {@link ObjectBuilder}, the object that its
 *   buildObject returns for this element. If it is a {@link FunctionBuilder}, the result of its
 *   {@link Function} applied to the objects of the element's child object elements (one
 *   {@link XclValue} each, in order); the element's {@code <property>} children set properties of
 *   the function itself.</li>
 *   <li>{@code class="class"} (no builder): a new instance by the class's constructor without
 *   parameters; with {@code value="text"} (or {@code resource="key"}), the text converted to the
 *   class as property values are (e.g. class="java.lang.Integer" value="3",
 *   class="java.awt.Dimension" value="200,100").</li>
 *   <li>{@code value="text"} or {@code resource="key"} alone: that String.</li>
 *   <li>None of these: null; such an element only groups children for its container builder
 *   (e.g. atg.ui.common.menu.XclMergedItemListBuilder).</li>
 *   </ul>
 * Every attribute of an element is also there for the builders to read: the element's own
 * builder and container builder read it as pElement/pContainerElement (gap, axis, type, key...),
 * the parent's container builder reads it as pComponentElement (anchor, grid, card...).</li>
 * <li>{@code id="Name"} names an object element, at any depth. It is built once per context and
 * its object is registered under the name as soon as it exists, before its properties and
 * children, so they may refer to it. If the context already holds the name (the caller put an
 * object there before building), that object is used and the element is not built. Ids are unique
 * within a template.</li>
 * <li>After the object is made: if it is an {@link XclObject} it gets {@code setContext}; then the
 * container builder gets {@code configureContainer(builder, object, element)}; then the children
 * are handled in document order: a {@code <property>} child sets a property of the object, any
 * other child is built and added with {@code addToContainer(builder, object, child, childElement)}.
 * The container builder is the one named by {@code container="class"}, else the element's builder
 * if it is a {@link ContainerBuilder}; without one, components are added to an AWT container and
 * anything to a java.util.Collection (e.g. a Vector), and other parents are an error.</li>
 * <li>{@code <property name="p" .../>} gives property p the value of exactly one of:
 * {@code value="text"}, {@code ref="Name"}, {@code resource="key"} (the resource string), or one
 * child object element. Without {@code name}, each of its attributes (but {@code builder}) is a
 * property set to the attribute's text, in no set order:
 * {@code <property text="OK" enabled="false"/>}.
 * <br>The property is assigned by the {@link PropertyBuilder} named by {@code builder="class"},
 * else by the element's builder if it is a PropertyBuilder (e.g. XclMenuItemBuilder), else by the
 * object's public setter "set" + P with one parameter. A text value is converted to the
 * parameter's type by its property editor (numbers, booleans, String[] "a,b", and the editors
 * atg.ui.xuill.PropertyEditors registers: Color "#ff0000", Font "Dialog-bold-12", Dimension
 * "w,h", Insets "top,left,bottom,right"), a one-character text to a char, else through the
 * type's constructor taking a String; another value is passed as it is.</li>
 * <li>{@code <define tag="t" attribute="default" .../>} (a child of {@code <template>}) makes
 * {@code <t>} an object element that takes each attribute of the define it does not have itself,
 * e.g. {@code <define tag="menu-item" builder="atg.ui.common.menu.XclMenuItemBuilder"/>} then
 * {@code <menu-item key="NewFile"/>}.</li>
 * </ol>
 */
public class Xcl {
  /** Returns the template named pName, through the thread's context class loader. */
  public static XclTemplate getTemplate(String pName) {
    return getTemplate(pName, null);
  }

  /** Returns the template named pName, through pLoader if it is not null. */
  public static XclTemplate getTemplate(String pName, ClassLoader pLoader) {
    ClassLoader loader = (pLoader != null) ? pLoader : defaultClassLoader();
    try {
      URL url;
      File file = new File(pName);
      if (file.isFile()) {
        url = file.toURI().toURL();
      } else {
        String path = pName.replace('.', '/');
        url = loader.getResource(path + ".ser");
        if (url == null)
          url = loader.getResource(path + ".xml");
        if (url == null)
          throw new XclException("No template " + pName + " (" + path + ".xml) on the class path");
      }
      XclTemplate template;
      try (InputStream in = url.openStream()) {
        if (url.getPath().endsWith(".ser")) {
          template = (XclTemplate) new ObjectInputStream(in).readObject();
          template.mName = pName;
        } else {
          template = new XclTemplate(pName, in.readAllBytes());
        }
      }
      template.mLoader = loader;
      template.mBase = url;
      return template;
    } catch (IOException | ClassNotFoundException exc) {
      throw new XclException("Cannot read template " + pName, exc);
    }
  }

  /** Checks the template XML read from pIn and writes it to pOut as a serialized template. */
  public static void serializeTemplate(InputStream pIn, OutputStream pOut) throws IOException {
    XclTemplate template = new XclTemplate(null, pIn.readAllBytes());
    ObjectOutputStream out = new ObjectOutputStream(pOut);
    out.writeObject(template);
    out.flush();
  }

  /** "-serialize a.xml ..." writes a.ser beside each template a.xml. */
  public static void main(String[] pArgs) throws IOException {
    if (pArgs.length < 2 || !pArgs[0].equals("-serialize")) {
      System.err.println("usage: -serialize template.xml ...");
      return;
    }
    for (int i = 1; i < pArgs.length; i++) {
      String source = pArgs[i];
      String dest = (source.endsWith(".xml") ? source.substring(0, source.length() - 4) : source)
                    + ".ser";
      try (InputStream in = new FileInputStream(source);
           OutputStream out = new FileOutputStream(dest)) {
        serializeTemplate(in, out);
      }
      System.out.println("wrote " + dest);
    }
  }

  static ClassLoader defaultClassLoader() {
    ClassLoader loader = Thread.currentThread().getContextClassLoader();
    return (loader != null) ? loader : Xcl.class.getClassLoader();
  }
}
