package atg.ui.xuill;

import atg.xcl.XclContext;
import atg.xcl.XclException;
import atg.xcl.XclObject;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Image;
import java.net.URL;
import java.util.Hashtable;

import javax.swing.ImageIcon;

/**
 *  An Icon class which can be configured from XML layouts.
 */
public class XuillIcon extends ImageIcon implements XclObject {
  public static String CLASS_VERSION =
      "$Id: //product/DAS/version/11.2/Java/atg/ui/xuill/XuillIcon.java#3 $$Change: 1174377 $";

  /**
   * Shared by all instances and never cleared, so an icon loaded once for a key is reused for the
   * life of the process.
   */
  static Hashtable sIconDict = new Hashtable();

  XclContext mContext;
  String mPath;
  /**
   * Transient so the loaded image is not serialized; it is reloaded lazily from the path after
   * deserialization.
   */
  transient ImageIcon mIcon;

  public void setPath(String pPath) {
    mPath = pPath;
  }

  public Image getImage() {
    return getImageIcon().getImage();
  }

  public void paintIcon(Component c, Graphics g, int x, int y) {
    getImageIcon().paintIcon(c, g, x, y);
  }

  public int getIconWidth() {
    return getImageIcon().getIconWidth();
  }

  public int getIconHeight() {
    return getImageIcon().getIconHeight();
  }

  public void setContext(XclContext pContext) {
    mContext = pContext;
  }

  /**
    *  Returns the cached icon for the given resource key, loading it through the context
    *  if it is not cached yet.
    */
  public static ImageIcon findIcon(XclContext pContext, String key) throws XclException {
    // first look in our icon cache for the image to avoid several lookups plus garbage collection
    ImageIcon icon = (ImageIcon) sIconDict.get(key);

    if (icon == null) {
      // not in the icon cache so get the resource URL from the context, create an icon from the URL,
      // and cache the icon
      URL resource = pContext.getResource(key);
      if (resource == null) {
        throw new XclException("Unable to locate image resource " + key);
      }

      icon = new ImageIcon(resource, key);

      // A failed load is rejected rather than cached, so a later call retries the lookup.
      if (icon.getImageLoadStatus() != java.awt.MediaTracker.COMPLETE) {
        throw new XclException("Unable to load image resource " + key + "; URL = '" + resource + "'");
      }
      sIconDict.put(key, icon);
    }

    return icon;
  }

  private ImageIcon getImageIcon() {
    // Until both context and path are set this returns null, and the image and size methods then
    // throw NullPointerException.
    if ((mIcon == null) && (mContext != null) && (mPath != null)) {
      mIcon = findIcon(mContext, mPath);
    }
    return mIcon;
  }
}
