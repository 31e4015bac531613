// Stand-in for the outside UI template package: objects that want the context that built them.
package atg.xcl;

/**
 * An object built from a template that implements this is given its context right after it is
 * made, before its properties and children.
 */
public interface XclObject {
  void setContext(XclContext pContext);
}
