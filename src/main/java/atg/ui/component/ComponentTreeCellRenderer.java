package atg.ui.component;

import atg.ui.common.CompoundIcon;
import atg.ui.common.DevApp;
import atg.ui.component.model.ComponentTreeObject;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.beans.BeanInfo;
import java.util.Hashtable;

import javax.swing.GrayFilter;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;

/**
 *  Renderer for component trees.
**/
public class ComponentTreeCellRenderer
  extends DefaultTreeCellRenderer
{
  //-------------------------------------
  /**
   * Class version string.
   */
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/component/ComponentTreeCellRenderer.java#3 $$Change: 1174377 $"; // CLASS_VERSION

  //-------------------------------------
  /**
   * Color of valid components
   **/
  static Color REGULAR_COLOR = DevApp.getResourceColor("componentTreeRegularColor");

  /**
   * Color of components that are part of an escrow
   **/
  static Color ESCROWED_COLOR = DevApp.getResourceColor("componentTreeEscrowedColor");

  /**
   *  Default icon of a component which has no get(1) BeanInfo icon.
   **/
  static ImageIcon DEFAULT_ICON = DevApp.getResourceIcon("defaultComponentIcon");

  /*
   * Default icon of a name context which has no get(1) BeanInfo icon.
   **/
  static ImageIcon DEFAULT_CONTEXT_ICON = DevApp.getResourceIcon("defaultNameContextIcon");

  /**
   * Decorates a component icon to indicate that it is started.
   **/
  static ImageIcon STARTED_ICON = DevApp.getResourceIcon("componentTreeStartedIcon");

  /**
   * Decorates a component icon to indicate that it is stopped.
   **/
  static Icon STOPPED_ICON = new Icon () 
  {
    // Paints nothing but keeps the started icon's size so stopped and started rows line up.
    public void paintIcon (Component c, Graphics g, int x, int y) {}
    public int getIconWidth() { return STARTED_ICON.getIconWidth(); }
    public int getIconHeight() { return STARTED_ICON.getIconHeight(); }
  };

  /**
   *  Hashtable used to cache icons specific to each Class of component bean.
   **/
  static Hashtable sBeanIconCache = new Hashtable();

  /**
   *  Hashtable used to cache a grayscale version of the same component bean icons.
   **/
  static Hashtable sGrayBeanIconCache = new Hashtable();

  /** 
   *  Whether the last rendered component was started.
   **/
  boolean started = false;

  /**
   * Compound icons which are used to show that a component is started or stopped.
   **/
  CompoundIcon mStartedIcon;
  /**
   * Each renderer reuses its two compound icons and overwrites slot 0 on every paint, so these
   * must not be handed out to other holders.
   */
  CompoundIcon mStoppedIcon;

  /**
   * Are active status icons shown in the renderer?
   **/
  boolean mShowActiveStatus;

  //-------------------------------------
  /**
   * Constructor.
   **/
  public ComponentTreeCellRenderer ()
  {
    super();

    // These icons are used to indicate that a component is started or stopped. They are empty
    // on the left and show the active status icon on the right.
    Icon[] startedIcons = { null, STARTED_ICON };
    mStartedIcon = new CompoundIcon(startedIcons);
    Icon[] stoppedIcons = { null, STOPPED_ICON };
    mStoppedIcon = new CompoundIcon(stoppedIcons);
  }

  /**
   *  Specify whether active status icons should be shown in the renderer.
   **/
  public void setShowActiveStatus (boolean pShowActiveStatus)
  {
    mShowActiveStatus = pShowActiveStatus;
  }

  /**
   * Returns whether active status icons are shown in the renderer.
   **/
  public boolean isShowActiveStatus ()
  {
    return mShowActiveStatus;
  }

  //-------------------------------------
  /**
   * Used to setup a cell for rendering in a tree.
   **/
  public Component getTreeCellRendererComponent (JTree tree, 
                                                 Object value, 
                                                 boolean sel, 
                                                 boolean expanded, 
                                                 boolean leaf, 
                                                 int row, 
                                                 boolean hasFocus)
  {
    super.getTreeCellRendererComponent(tree,
                                       value,
                                       sel,
                                       expanded,
                                       leaf,
                                       row,
                                       hasFocus);

    // Assumes every tree node is a DefaultMutableTreeNode; any other node type throws
    // ClassCastException.
    Object userObj = ((DefaultMutableTreeNode)value).getUserObject();
    if (userObj instanceof ComponentTreeObject) {
      ComponentTreeObject comp = (ComponentTreeObject) userObj;

      // Set the color of the tree component
      if (!selected)
        setForeground(comp.isEscrowed() ? ESCROWED_COLOR : REGULAR_COLOR);

      // Get the appropriate component icon.
      Icon compIcon = (comp.isEscrowed() ? getGrayComponentIcon(comp) : getComponentIcon(comp));
      if (mShowActiveStatus) {
        CompoundIcon activeIcon = (comp.isStarted()) ? mStartedIcon : mStoppedIcon;
        // Slot 0 is the per-row component icon and slot 1 the status icon fixed in the
        // constructor.
        activeIcon.setIconAt(0, compIcon);
        compIcon = activeIcon;
      }

      // Set the compoment's icon
      setIcon(compIcon);
      setToolTipText(comp.getDescription());

      // Recorded for the row just rendered; it is overwritten on each call.
      started = comp.isStarted();
    }

    return this;
  }

  //-------------------------------------
  /**
   * Returns the preferred size for the renderer.
   **/
  public Dimension getPreferredSize()
  {
    Dimension retDimension = super.getPreferredSize();

    if (retDimension != null)
    {
      // Adds the status icon width, even when status icons are hidden, so text is not clipped when
      // the compound icon is wider.
      retDimension = new Dimension(retDimension.width + STARTED_ICON.getIconWidth(),
                                   retDimension.height);
    }

    return retDimension;
  }

  //-------------------------------------
  /**
   * Set the text to be displayed as a tool tip.
   * If the text is blank or empty, then set the tool tip to null.
   **/
  public void setToolTipText(String text)
  {
    // Blank descriptions such as "  " become null so that no empty tooltip box appears.
    if (text != null && text.trim().length() == 0)
      text = null;
    super.setToolTipText(text);
  }

  //--------------------------------------------------------------------
  /**
   *  Get an icon representing the status of a component.
   **/
  public static Icon getComponentStatusIcon (ComponentTreeObject comp)
  {
    return getComponentStatusIcon(comp, true);
  }

  public static Icon getComponentStatusIcon (ComponentTreeObject comp, boolean bStarted)
  {
    // Unlike the renderer, this builds a new CompoundIcon per call, so results may be kept by the
    // caller.
    Icon compIcon = (comp.isEscrowed() ? getGrayComponentIcon(comp) : getComponentIcon(comp));
    // Only show the Component Active status if it matters.
    if (!bStarted)
      return compIcon;

    Icon[] icons = {
	    compIcon, 
	    (comp.isStarted()) ? STARTED_ICON : STOPPED_ICON
    };
    return new CompoundIcon(icons);
  }

  //--------------------------------------------------------------------
  /**
   *  Get an Icon for the component's Class as specified in its BeanInfo.
   **/
  public static ImageIcon getComponentIcon (ComponentTreeObject comp)
  {
    // Get some type of icon.
    ImageIcon icon = null;

    // Get a Class object for the component.
    Class cl = comp.getComponentClass();

    // A null class yields a null icon; the two default icons are never used in that case.
    if (cl != null)
    {
      // See if it's been cached
      icon = (ImageIcon) sBeanIconCache.get(cl);

      // Without a BeanInfo the default icon is not cached, so a BeanInfo loaded later can still
      // supply the real icon.
      if (icon == null)
      {
        // Without a BeanInfo, fall back on a default icon.
        if (comp.getCachedBeanInfo() == null)
	        icon = comp.isNameContext() ? DEFAULT_CONTEXT_ICON : DEFAULT_ICON;
        else
        {
          // Try to get a 16x16 icon.
          Image img = comp.getCachedBeanInfo().getIcon(BeanInfo.ICON_COLOR_16x16);
  
          // Fallback on the default icon if no icon
          // is avaialble in the BeanInfo.
          if (img == null) 
            icon = comp.isNameContext() ? DEFAULT_CONTEXT_ICON : DEFAULT_ICON;
          else
            icon = new ImageIcon(img);

          // Cache the icon if there was one.
          if (icon != null)
            sBeanIconCache.put (cl, icon);
        }
      }
    }

    return icon;
  }

  /** Return the gray version of the ImageIcon for a component bean.
   *  Use a GrayFilter to do the conversion.
   **/
  public static ImageIcon getGrayComponentIcon (ComponentTreeObject comp)
  {
    Class cl = comp.getComponentClass();
    // Without a component class there is no icon to gray out.
    if (cl == null)
      return null;
    ImageIcon icon = (ImageIcon) sGrayBeanIconCache.get(cl);

    // Construct the Grayscale icon if necessary.
    if (icon == null)
    {
      // Takes the colour icon from getComponentIcon, which may be null for some classes.
      Image img = getComponentIcon(comp).getImage();

      if (img != null)
      {
        // Gray icons are cached per class independently of the colour cache.
        icon = new ImageIcon(GrayFilter.createDisabledImage(img));
        // Save it in the Cache for the next time around
        sGrayBeanIconCache.put(cl, icon);
      }
    }

    return icon;
  }

}
