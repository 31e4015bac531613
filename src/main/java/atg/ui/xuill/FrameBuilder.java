/*
 * Lets a JFrame act as a container during building: the frame itself needs no setup, and each
 * child object is placed in the frame's content pane instead of on the frame directly.
 */
package atg.ui.xuill;

import atg.xcl.ContainerBuilder;
import atg.xcl.ContextBuilder;
import atg.xcl.XclException;

import java.awt.Component;

import javax.swing.JFrame;

import org.w3c.dom.Element;

/**
 * Holds no per-frame state, so one instance can serve any number of frames.
 */
public class FrameBuilder implements ContainerBuilder {

  //----------------------------------------------------------------------------
  // CONSTANTS
  //----------------------------------------------------------------------------
  /** Version string. */
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/xuill/FrameBuilder.java#3 $$Change: 1174377 $";

  //----------------------------------------------------------------------------
  // METHODS
  //----------------------------------------------------------------------------

  public void configureContainer(ContextBuilder pBuilder,
                                 Object pParent,
                                 Element pContainerElement)
  {
    // Do nothing.
  }

  /**
   * The parent must be a JFrame and the child an AWT Component, or the casts throw
   * ClassCastException. No constraint is passed, so with the default BorderLayout content pane
   * each child goes to the center and a later child replaces an earlier one there.
   */
  public void addToContainer(ContextBuilder pBuilder,
                             Object pParent,
                             Object pChild,
                             Element pComponentElement)
    throws XclException
  {
    ((JFrame) pParent).getContentPane().add((Component) pChild);
  }

}
