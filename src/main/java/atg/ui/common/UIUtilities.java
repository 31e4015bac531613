package atg.ui.common;

import atg.nucleus.ConfigurationConstant;
import atg.nucleus.ConfigurationProperty;
import atg.nucleus.ConfigurationRef;
import atg.ui.common.model.ProjectModel;
import atg.ui.component.ComponentTreeCellRenderer;
import atg.ui.component.model.ComponentTreeObject;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.Image;
import java.awt.Insets;
import java.awt.MediaTracker;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Array;
import java.net.URL;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.MissingResourceException;
import java.util.WeakHashMap;

import javax.imageio.ImageIO;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JViewport;
import javax.swing.JWindow;
import javax.swing.KeyStroke;
import javax.swing.RepaintManager;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;

public class UIUtilities {

    public static String CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/common/UIUtilities.java#3 $$Change: 1174377 $";

    // The default icon for components that don't have an icon.
    // This will only be seen for customer components that haven't
    // registered an icon image. See ComponentTreeCellRenderer.
    final static Icon DEFAULT_COMPONENT_ICON =
        DevApp.getResourceIcon("defaultComponentIcon");

    static Hashtable sModifierNames = new Hashtable();
    static Hashtable sKeyNames;
    static Hashtable sColorNames;

    static {
        sModifierNames.put("SHIFT", new Integer(KeyEvent.SHIFT_MASK));
        sModifierNames.put("CTRL", new Integer(KeyEvent.CTRL_MASK));
        sModifierNames.put("META", new Integer(KeyEvent.META_MASK));
        sModifierNames.put("ALT", new Integer(KeyEvent.ALT_MASK));

        sKeyNames = new Hashtable();
        sKeyNames.put("ENTER", new Integer(KeyEvent.VK_ENTER));
        sKeyNames.put("BACK_SPACE", new Integer(KeyEvent.VK_BACK_SPACE));
        sKeyNames.put("TAB", new Integer(KeyEvent.VK_TAB));
        sKeyNames.put("CANCEL", new Integer(KeyEvent.VK_CANCEL));
        sKeyNames.put("CLEAR", new Integer(KeyEvent.VK_CLEAR));
        sKeyNames.put("SHIFT", new Integer(KeyEvent.VK_SHIFT));
        sKeyNames.put("CONTROL", new Integer(KeyEvent.VK_CONTROL));
        sKeyNames.put("ALT", new Integer(KeyEvent.VK_ALT));
        sKeyNames.put("PAUSE", new Integer(KeyEvent.VK_PAUSE));
        sKeyNames.put("CAPS_LOCK", new Integer(KeyEvent.VK_CAPS_LOCK));
        sKeyNames.put("ESCAPE", new Integer(KeyEvent.VK_ESCAPE));
        sKeyNames.put("SPACE", new Integer(KeyEvent.VK_SPACE));
        sKeyNames.put("PAGE_UP", new Integer(KeyEvent.VK_PAGE_UP));
        sKeyNames.put("PAGE_DOWN", new Integer(KeyEvent.VK_PAGE_DOWN));
        sKeyNames.put("END", new Integer(KeyEvent.VK_END));
        sKeyNames.put("HOME", new Integer(KeyEvent.VK_HOME));
        sKeyNames.put("LEFT", new Integer(KeyEvent.VK_LEFT));
        sKeyNames.put("UP", new Integer(KeyEvent.VK_UP));
        sKeyNames.put("RIGHT", new Integer(KeyEvent.VK_RIGHT));
        sKeyNames.put("DOWN", new Integer(KeyEvent.VK_DOWN));
        sKeyNames.put("COMMA", new Integer(KeyEvent.VK_COMMA));
        sKeyNames.put("PERIOD", new Integer(KeyEvent.VK_PERIOD));
        sKeyNames.put("SLASH", new Integer(KeyEvent.VK_SLASH));
        sKeyNames.put("F1", new Integer(KeyEvent.VK_F1));
        sKeyNames.put("F2", new Integer(KeyEvent.VK_F2));
        sKeyNames.put("F3", new Integer(KeyEvent.VK_F3));
        sKeyNames.put("F4", new Integer(KeyEvent.VK_F4));
        sKeyNames.put("F5", new Integer(KeyEvent.VK_F5));
        sKeyNames.put("F6", new Integer(KeyEvent.VK_F6));
        sKeyNames.put("F7", new Integer(KeyEvent.VK_F7));
        sKeyNames.put("F8", new Integer(KeyEvent.VK_F8));
        sKeyNames.put("F9", new Integer(KeyEvent.VK_F9));
        sKeyNames.put("F10", new Integer(KeyEvent.VK_F10));
        sKeyNames.put("F11", new Integer(KeyEvent.VK_F11));
        sKeyNames.put("F12", new Integer(KeyEvent.VK_F12));
        sKeyNames.put("DELETE", new Integer(KeyEvent.VK_DELETE));
        sKeyNames.put("NUM_LOCK", new Integer(KeyEvent.VK_NUM_LOCK));
        sKeyNames.put("SCROLL_LOCK", new Integer(KeyEvent.VK_SCROLL_LOCK));


        sColorNames = new Hashtable();
        sColorNames.put("BLACK", Color.black);
        sColorNames.put("BLUE", Color.blue);
        sColorNames.put("CYAN", Color.cyan);
        sColorNames.put("DARKGRAY", Color.darkGray);
        sColorNames.put("GRAY", Color.gray);
        sColorNames.put("GREEN", Color.green);
        sColorNames.put("LIGHTGRAY", Color.lightGray);
        sColorNames.put("MAGENTA", Color.magenta);
        sColorNames.put("ORANGE", Color.orange);
        sColorNames.put("PINK", Color.pink);
        sColorNames.put("RED", Color.red);
        sColorNames.put("WHITE", Color.white);
        sColorNames.put("YELLOW", Color.yellow);

        // These are set in the static block, so the block's order matters: TOOLTIP_BACKGROUND and
        // POPUP_OFFSET are final and must each be assigned exactly once here.
        mBusyMap = new WeakHashMap();

        TOOLTIP_BACKGROUND = DevApp.getResourceColor("taskDivider.lineColor");
        POPUP_OFFSET = new Dimension(5, 5);

        String vendor = System.getProperty("java.vendor");
        // The runtime is checked once, when the class loads, from the java.vendor property. A
        // missing property counts as not IBM.
        sIsIBM = (vendor!= null) && vendor.startsWith("IBM");
    }

    public static boolean isIBMJavaRuntime() {
        return sIsIBM;
    }

    public static Border createGeneralPaneBorder() {
        return BorderFactory.createEmptyBorder(5, 5, 5, 5);
    }


    public static JScrollPane createScrollPane(JComponent pComponent) {
        JScrollPane scroller = new JScrollPane();
        scroller.getViewport().add(pComponent);
        return scroller;
    }

    /**
     * The enabled state is applied to this component and every JComponent below it. A non-Swing
     * child stops the descent at that branch.
     */
    public static void enableAll(JComponent pComponent, boolean pEnabled) {
        pComponent.setEnabled(pEnabled);
        int childComponentCount = pComponent.getComponentCount();
        for(int cc = 0; cc < childComponentCount; cc++) {
            Component child = pComponent.getComponent(cc);
            if(child instanceof JComponent) {
                enableAll((JComponent)child, pEnabled);
            }
        }
    }

    public static JScrollPane createScrollPaneNoBorder(JComponent comp) {
        JScrollPane scroller = new JScrollPane();
        JViewport port = scroller.getViewport();
        scroller.setBorder(null);
        port.add(comp);
        return scroller;
    }

    public static GridBagConstraints createGridBagConstraints() {
        GridBagConstraints c = new GridBagConstraints();
        c.fill = GridBagConstraints.BOTH;
        c.insets = new Insets(2, 2, 2, 2);
        return c;
    }

    public static GridBagConstraints createGridBagConstraints(int gridx, int gridy,
                                                              int gridwidth, int gridheight) {
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridx = gridx;
        gbc.gridy = gridy;
        gbc.gridwidth = gridwidth;
        gbc.gridheight = gridheight;
        gbc.weightx = 1.0;
        gbc.weighty = 1.0;
        gbc.fill = GridBagConstraints.BOTH;
        gbc.insets = new Insets(10, 10, 10, 10);
        return gbc;
    }

    public static GridBagConstraints createGridBagConstraints(int gridx, int gridy,
                                                              int gridwidth, int gridheight, int weightx, int weighty) {
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridx = gridx;
        gbc.gridy = gridy;
        gbc.gridwidth = gridwidth;
        gbc.gridheight = gridheight;
        gbc.weightx = weightx;
        gbc.weighty = weighty;
        gbc.fill = GridBagConstraints.BOTH;
        gbc.insets = new Insets(10, 10, 10, 10);
        return gbc;
    }

    public static GridBagConstraints createGridBagConstraints(int gridx, int gridy,
                                                              int gridwidth, int gridheight, int weightx, int weighty, Insets in) {
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridx = gridx;
        gbc.gridy = gridy;
        gbc.gridwidth = gridwidth;
        gbc.gridheight = gridheight;
        gbc.weightx = weightx;
        gbc.weighty = weighty;
        gbc.fill = GridBagConstraints.BOTH;
        gbc.insets = in;
        return gbc;
    }

    public static GridBagConstraints createGridBagConstraints(int gridx, int gridy,
                                                              int gridwidth, int gridheight, Insets in) {
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridx = gridx;
        gbc.gridy = gridy;
        gbc.gridwidth = gridwidth;
        gbc.gridheight = gridheight;
        gbc.weightx = 1.0;
        gbc.weighty = 1.0;
        gbc.fill = GridBagConstraints.BOTH;
        gbc.insets = in;
        return gbc;
    }

    /**
     * This method returns a Frame that can be used as a parent when opening dialogs.
     * It returns the first currently showing frame in the application, or null
     * if there is none.
     */
    public static Frame getFrame() {
        Frame[] f = Frame.getFrames();
        int i = 0;
        // The loop stops at the first showing frame. If it runs off the end, i equals f.length,
        // which means no frame is showing.
        for(i = 0; i < f.length && !f[i].isShowing(); i++) {
        }
        if(i == f.length) {
            return null;
        } else {
            return f[i];
        }
    }

    public static Frame getFrameAncestor(Component c) {
        if (c instanceof Frame) {
            return (Frame)c;
        }
        for (Container cnt = c.getParent(); cnt != null; cnt = cnt.getParent()) {
            if (cnt instanceof Frame) {
                return (Frame)cnt;
            }
        }
        return null;
    }

    public static Window getWindowAncestor(Component c) {
        if (c instanceof Window) {
            return (Window)c;
        }
        for (Container cnt = c.getParent(); cnt != null; cnt = cnt.getParent()) {
            if (cnt instanceof Window) {
                return (Window)cnt;
            }
        }
        return null;
    }

    public static Window getEligibleDialogParent(Component c) {
        while (c != null) {
            if (c instanceof Window) {
                return (Window)c;
            }
            else if (c instanceof JPopupMenu) {
                c = ((JPopupMenu)c).getInvoker();
            }
            else {
                c = c.getParent();
            }
        }
        return null;
    }

    /**
     * This method returns a Window that can be used as a parent when opening dialogs:
     * a showing modal dialog owned by a showing frame, or else the main frame.
     */
    public static Window findParentForModalDialog(){

        Frame[] frames = Frame.getFrames();
        // Only a showing modal JDialog owned by a showing frame is returned, and the first match
        // wins. Dialogs owned by other dialogs are not searched.
        for (int i = 0; i < frames.length; i++){
            if (frames [i].isShowing()){
                Window[] windows = frames[i].getOwnedWindows();
                for (int j = 0; j < windows.length; j++){
                    if (windows[j].isShowing() && windows[j] instanceof JDialog ){
                        if (((JDialog)windows[j]).isModal())
                        return windows[j];
                    }
                }
            }
        }
        //For non modal dialogs the owner is the mainframe.
        return DevApp.getMainFrame();
    }

    public static JFileChooser paintComponentToJPEG(Component pComponent,
                                                    String pCurrentDirectory,
                                                    String pDefaultFilename) {
        return paintComponentToFile(pComponent, pCurrentDirectory, pDefaultFilename);
    }

    public static JFileChooser paintComponentToFile(Component pComponent,
                                                    String pCurrentDirectory,
                                                    String pDefaultFilename) {
        final DevFileFilter[] filters = new DevFileFilter[2];
        filters[0] = new DevFileFilter(new String[] {"png"},
                                       DevApp.getResourceString("imageFileDescriptionPNG"),
                                       "png");
        filters[0].setExtensionListInDescription(false);

        filters[1] = new DevFileFilter(new String[] {"jpg", "jpeg", "jpe"},
                                       DevApp.getResourceString("imageFileDescription"),
                                       "jpg");
        filters[1].setExtensionListInDescription(false);

        if (pCurrentDirectory == null) {
            pCurrentDirectory = System.getProperty("user.dir", ".");
        }

        final JFileChooser chooser = new JFileChooser(pCurrentDirectory) {
            public void approveSelection() {
                // The file is checked in order: the overwrite prompt, then creating the parent
                // directory, then a trial file creation. Approval goes through only when all three
                // succeed, so the dialog stays open otherwise.
                File file = DevFileFilter.getSelectedFile(this, filters);
                if (UIUtilities.promptToOverwriteFile(this, file) &&
                    UIUtilities.promptToCreateDirectory(this, file, true)) {
                  if (UIUtilities.testCreateFile(this, file)) {
                      super.approveSelection();
                  }
                }
            }
        };
        chooser.setDialogTitle(DevApp.getResourceString("createImageTitle"));
        chooser.setAcceptAllFileFilterUsed(false);
        chooser.addChoosableFileFilter(filters[0]);
        chooser.addChoosableFileFilter(filters[1]);
        chooser.setFileFilter(filters[0]);

        if (pDefaultFilename != null) {
            chooser.setSelectedFile(new File(pCurrentDirectory, pDefaultFilename));
        } else {
            chooser.setSelectedFile(null);
        }
        Frame frame = getFrameAncestor(pComponent);
        if (chooser.showSaveDialog(frame) == JFileChooser.APPROVE_OPTION) {
            // The format comes from the selected filter's default extension ("png" or "jpg"), not
            // from the extension the user typed.
            paintComponentToFormat(((DevFileFilter)chooser.getFileFilter()).getDefaultExtension(),
                                   pComponent, DevFileFilter.getSelectedFile(chooser, filters));

        }
        return chooser;
    }

    /**
     * Paints the component into an image file. The pFormat writes to any format
     * for which there is a writer.
     *
     *
     * @param pFormat
     * @param pComponent The component to paint
     * @param pFile
     */
    public static void paintComponentToFormat(String pFormat, Component pComponent, File pFile) {
        OutputStream stream = null;
        try {
            stream = new BufferedOutputStream(new FileOutputStream(pFile));
        } catch (IOException e) {
            DevOptionPane.showMessageDialog(getFrameAncestor(pComponent),
                                            MessageFormat.format(DevApp.getResourceString("imageFileOutputOpenError"),
                                                                 pFile.getAbsolutePath()),
                                            DevApp.getResourceString("imageFileCreationError"),
                                            DevOptionPane.ERROR_MESSAGE
                                                                );
            return;
        }

        try {
            paintComponentToFormat(pFormat, pComponent,stream);
        } catch (IOException e) {
            DevOptionPane.showMessageDialog(getFrameAncestor(pComponent),
                                            MessageFormat.format(DevApp.getResourceString("imageFileOutputWriteError"),
                                                                 pFile.getAbsolutePath()
                                                                 ),
                                            DevApp.getResourceString("imageFileCreationError"),
                                            DevOptionPane.ERROR_MESSAGE
                                            );
        }
        // The stream is closed after both a successful write and a failed one. A close failure is
        // ignored because the write result has already been reported.
        try {
            stream.close();
        } catch (IOException e) {
            // ignore
        }
    }

    /**
     * The pFormat is "jpg"
     *
     * @param pComponent Paints the pComponent into a JPEG image
     * @param pFile
     */
    public static void paintComponentToJPEG(Component pComponent, File pFile) {
        paintComponentToFormat("jpg", pComponent, pFile);
    }

    public static void paintComponentToJPEG(Component pComponent, OutputStream pStream)
            throws IOException {
        paintComponentToFormat("jpg", pComponent, pStream);
    }

    /**
     * Paints the component into an image stream. The pFormat writes to any format
     * for which there is a writer.
     *
     *
     * @param pFormat
     * @param pComponent The component to paint
     * @param pStream
     * @throws IOException
     */
    public static void paintComponentToFormat(String pFormat, Component pComponent, OutputStream pStream)
            throws IOException {
        // The component must already have a nonzero width and height, because BufferedImage
        // rejects a zero size. TYPE_INT_RGB has no alpha, so transparent areas come out black.
        BufferedImage image = new BufferedImage(pComponent.getWidth(),
                                                pComponent.getHeight(),
                                                BufferedImage.TYPE_INT_RGB);

        // Double buffering is turned off while painting, so the component draws straight into the
        // image Graphics. The previous setting is put back afterwards. If paint throws, the
        // setting is not restored.
        Graphics graphics = image.getGraphics();
        RepaintManager repainter = RepaintManager.currentManager(pComponent);
        boolean isDoubleBuffered = repainter.isDoubleBufferingEnabled();
        repainter.setDoubleBufferingEnabled(false);
        pComponent.paint(graphics);
        repainter.setDoubleBufferingEnabled(isDoubleBuffered);
        graphics.dispose();

        ImageIO.write(image, pFormat, pStream);
    }

    /**
     * Ensures pChild is visible within pParent container.
     *
     * @param pChild
     * @param pParent
     */
    public static void ensureVisible(Component pChild, Component pParent) {
        final JViewport viewport = (JViewport)SwingUtilities.getAncestorOfClass(JViewport.class,
                                                                                pParent);
        if (viewport == null) {
            return;
        }

        // The child's position is taken now, relative to pParent, but its size and the view
        // rectangle are read later on the event thread.
        final Point p = SwingUtilities.convertPoint(pChild, 0, 0, pParent);
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                Dimension d = pChild.getSize();
                Rectangle viewrect = viewport.getViewRect();
                Rectangle rect = new Rectangle(p, d);
                                if(!viewrect.contains(rect)){
                                    viewport.scrollRectToVisible(rect);
                                }
            }
        } );
    }

    // Map for busy operations with elements window ancestor and operations count
    static WeakHashMap mBusyMap;

    /**
     * Displays busy cursor on particular element
     *
     * @param c element
     */
    public static void startBusyOperation(Component c){
        // Busy calls are counted per window, so nested start/end pairs keep the wait cursor until
        // the outermost end. Each start must be paired with exactly one end on the same window.
        Cursor curs;
        Component w =  getWindowAncestor(c);
        if (w == null) w = DevApp.getMainFrame();
        // Get busy operations count for element
        Integer count = (Integer)mBusyMap.get(w);
        if (count == null) count = new Integer(1);
        else count = new Integer(count.intValue()+1);
        // update busy operations count
        mBusyMap.put(w, count);
        // return if there are busy operatins on this element already
        if(count.intValue() > 1) return;
        if (w instanceof DevFrame) ((DevFrame)w).setBusy(true);
        else if(w != null) {
            curs = Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR);
            w.setCursor(curs);
        }
    }


    /**
     * Returns cursor to normal
     * @param c element
     */
    public static void endBusyOperation(Component c){
        Cursor curs;
        Component w =  getWindowAncestor(c);
        if (w == null) w = DevApp.getMainFrame();
        // Check if we have to do something
        Integer count = (Integer)mBusyMap.get(w);
        // An end with no matching start is ignored, so the count never goes below zero.
        if (count == null) return;

        // The cursor is restored only when the last pending operation on the window ends.
        if(count.intValue()>1) {
            // If we have more operations on element - decrease count
            mBusyMap.put(w, new Integer(count.intValue()-1));
        } else
            {
                // Remove from map
                mBusyMap.remove(w);
                if (w instanceof DevFrame) ((DevFrame)w).setBusy(false);
                else if(w != null) {
                    curs = Cursor.getDefaultCursor();
                    w.setCursor(curs);
                }
            }

    }


    public static Cursor createCustomCursor(String pImageName, String pHotspot, String pCursorName) {
        Toolkit toolkit = Toolkit.getDefaultToolkit();
        Image image = toolkit.getImage(UIUtilities.class.getResource(pImageName));
        // pHotspot uses the "x,y" form of parseEncodedPoint. A hotspot without a comma is passed
        // on as null.
        Point hotspot = parseEncodedPoint(pHotspot);
        return toolkit.createCustomCursor(image, hotspot, pCursorName);
    }

    public static void setTitledBorder(JComponent comp, String titleResource) {
        String title = DevApp.getResourceString(titleResource);
        // A resource lookup that returns null leaves the existing border unchanged.
        if (title != null) {
            comp.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEmptyBorder(), title));
        }
    }

    /**
     * Returns the size of the screen.
     */
    public static Dimension getScreenSize() {
        return Toolkit.getDefaultToolkit().getScreenSize();
    }

    public static void positionDialog(Component comp) {
        Dimension compSize = comp.getSize();
        Dimension screenSize = getScreenSize();
        // When no parent can be found, the component is centered horizontally and placed at one
        // third of the screen height.
        comp.setBounds((screenSize.width-compSize.width)/2,
                       (screenSize.height-compSize.height)/3,
                       compSize.width,
                       compSize.height);
    }

    /**
     * Set the position of the popup.
     * The position will try to be centered on the pParent frame,
     * but it won't go off screen.
     *
     * @param pParent - The frame to try to center on. If null,
     * the parent will be found starting with the pComponent
     * and working up.
     *
     * @param pComponent - The dialog that should be positioned
     */
    public static void positionDialog(Component pParent, Component pComponent) {
        // The parent is chosen in order: the one passed in, then the component's frame ancestor,
        // then the main frame, then the screen.
        if (pParent == null) {
            pParent = getFrameAncestor(pComponent);
        }
        if (pParent == null) {
            pParent = DevApp.getMainFrame();
        }
        if (pParent == null) {
            positionDialog(pComponent);
            return;
        }

        Dimension componentSize = pComponent.getSize();
        Dimension parentSize = pParent.getSize();
        Point parentPosition = pParent.getLocation();

        // Try to position the popup in the center of the parent.
        int x = parentPosition.x + (parentSize.width - componentSize.width)/2;
        int y = parentPosition.y + (parentSize.height - componentSize.height)/2;

        // Make sure the popup is on the screen
        Dimension screenSize = getScreenSize();
        int margin = 10;
        x = Math.min(x, screenSize.width - margin - componentSize.width);
        y = Math.min(y, screenSize.height - margin - componentSize.height);
        x = Math.max(x, margin);
        y = Math.max(y, margin);

        pComponent.setLocation(x, y);
    }

    public static void setLinkLabel(ProjectModel pModel, JLabel pLabel, ConfigurationProperty pConfig) {
        if (pConfig == null) {
            pLabel.setText("");
            pLabel.setIcon(null);
        } else {
            pLabel.setText(pConfig.toString());
            Icon icon = null;
            // The icon is looked up only for reference properties. If the referenced component
            // cannot be found, or security blocks the lookup, the default icon is used.
            if (pConfig instanceof ConfigurationRef) {
                try {
                    String refName = ((ConfigurationRef)pConfig).getRefName();
                    ComponentTreeObject comp =
                            pModel.getComponentClient().getComponent(refName);
                    if (comp != null) {
                        icon = ComponentTreeCellRenderer.getComponentIcon(comp);
                    }
                } catch (atg.security.SecurityException se) {
                    DevSecurityDialog.showSecurityDialog(pLabel, se);
                }
            }

            // Constants get no icon at all; other non-reference properties get the default icon.
            if (icon == null && !(pConfig instanceof ConfigurationConstant)) {
                icon = DEFAULT_COMPONENT_ICON;
            }

            pLabel.setIcon(icon);
        }
    }

    // The string format and the hyperlink color come from the resource strings.
    public static String createHyperlinkText(String pText, Font pFont) {
        String name = pFont.getName();
        Integer size = new Integer(pFont.getSize());
        String color = DevApp.getResourceString("hyperlinkColor");
        String format = DevApp.getResourceString("hyperlinkFormat");
        // Format arguments: {0} text, {1} color, {2} font name, {3} point size.
        return MessageFormat.format(format, pText, color, name, size);
    }

    // Approximate height reserved for the native task bar at the bottom of the screen.
    public static final int NATIVE_TASK_BAR_HEIGHT = 32;

    public static final Dimension POPUP_OFFSET;

    /*
     * Sets the location of the popup so that:
     *   - it's below and to the right of the mouse
     *   - it doesn't cover the mouse
     *   - it doesn't go off the screen, (kind of)
     *
     * Since the popup only accepts x,y coordinates the
     * location is adjusted in OS screen coordinates coordinates,
     * not in Java virtual screen coordinates.
     *
     */
    public static void showAdjustedPopup(MouseEvent pEvent, JPopupMenu pPopup) {
        // The point is in component coordinates.
        Point p = new Point(pEvent.getX() + POPUP_OFFSET.width,
                            pEvent.getY() + POPUP_OFFSET.height);

        pPopup.pack();
        Dimension popupSize = pPopup.getSize();
        Dimension screenSize = getScreenSize();

        // The size may not be known until the popup has been shown once.
        if (popupSize.height == 0) {
            pPopup.show(pEvent.getComponent(), p.x, p.y);
            pPopup.setVisible(false);
            popupSize = pPopup.getSize();
        }

        // Make sure the popup lies entirely onscreen:
        // -Make sure it's not covered by the mouse
        // -It's not below the screen
        // -It's not off to the right
        // -It's not off to the left

        // The check is done in screen coordinates and then converted back
        // to component coordinates.
        SwingUtilities.convertPointToScreen(p, pEvent.getComponent());

        // The bottom edge is checked against the screen height minus the task bar allowance. If
        // the popup would cross it, the popup flips above the point, moving by its height plus
        // twice the offset so it clears the pointer.
        if (p.y + popupSize.height > screenSize.height - NATIVE_TASK_BAR_HEIGHT) {
            // Not enough room below, so move the popup above the mouse.
            p.y -= popupSize.height + (POPUP_OFFSET.height * 2);
        }
        if (p.y < 0) {
            p.y = 0;
        }

        // On the right edge the popup flips to the left of the pointer the same way. Clamping to 0
        // afterwards keeps the top-left corner on screen.
        if (p.x + popupSize.width > screenSize.width) {
            p.x -= popupSize.width +
                   (POPUP_OFFSET.width * 2);
        }
        if (p.x < 0) {
            p.x = 0;
        }

        SwingUtilities.convertPointFromScreen(p, pEvent.getComponent());

        pPopup.show(pEvent.getComponent(), p.x, p.y);
    }

    public static void showTooltip(MouseEvent pEvent, String pText, Font pFont) {

        StringBuffer buf = new StringBuffer();

        // Newlines become <br> because the label renders its text as HTML. Other HTML characters
        // in pText pass through as markup.
        for (int i = 0; i < pText.length(); i += 1) {
            char c = pText.charAt(i);
            if (c == '\n') {
                buf.append("<br>");
            } else {
                buf.append(c);
            }
        }
        String fontName = pFont.getName();
        Integer fontSize = new Integer(pFont.getSize());

        String text = MessageFormat.format(TOOLTIP_FORMAT, buf.toString(), fontName, fontSize);
        // Only one tooltip exists at a time; any earlier one is hidden and dropped before the new
        // window is built.
        hideTooltip();
        DevLabel label = new DevLabel(text);
        label.setFont(pFont);
        label.setOpaque(true);
        label.setBackground(TOOLTIP_BACKGROUND);
        label.setBorder(BorderFactory.createCompoundBorder(
                            BorderFactory.createLineBorder(Color.black),
                            BorderFactory.createEmptyBorder(2, 2, 2, 2)));
        sTooltip = new JWindow();
        sTooltip.getContentPane().add(label);

        sTooltip.pack();

        // The tooltip is placed below the whole component rather than below the pointer, so x
        // follows the mouse while y starts at the component's bottom edge.
        Point p =
                new Point(
                        pEvent.getX() + POPUP_OFFSET.width,
                        pEvent.getComponent().getHeight() + POPUP_OFFSET.height);

        Dimension tooltipSize = sTooltip.getSize();
        Dimension screenSize = getScreenSize();
        SwingUtilities.convertPointToScreen(p, pEvent.getComponent());

        if (p.y + tooltipSize.height > screenSize.height - NATIVE_TASK_BAR_HEIGHT) {

            // When the tooltip flips upward, the component height is also subtracted, so the
            // tooltip sits above the component instead of covering it.
            p.y -= tooltipSize.height +
                   (POPUP_OFFSET.height * 2) +
                   pEvent.getComponent().getHeight() ;

        }
        if (p.y <0){ p.y=0;
        }
        if(p.x + tooltipSize.width > screenSize.width) {
           p.x -= tooltipSize.width + (POPUP_OFFSET.width*2);
        }
        if (p.x <0){ p.x=0;
        }

        sTooltip.setLocation(p);

        sTooltip.setVisible(true);
    }

    public static void hideTooltip() {
        if (sTooltip != null) {
            if (sTooltip.isShowing()) {
                sTooltip.hide();
            }
            sTooltip = null;
        }
    }


    private static JWindow sTooltip; // Holds reference to opened tool tip
    public final static Color TOOLTIP_BACKGROUND;

    /**
     * Formats the text for a tool tip. The {0} is substituted with
     * the tool tip text.
     *
     * The {1} is the font name, i.e. Helvetica.
     *
     * The {2} is the font's point size.
     */
    public static final String TOOLTIP_FORMAT =
        "<html><div style=\"font-size:{2,number,integer}pt;font-family:{1},sans-serif\";>{0}</div></html>" ;

    /**
     * If the component pComponent is not visible within a viewport,
     * the viewport is scrolled so that the component is shown.
     * If no operation is necessary to make the component visible,
     * this method takes no action.
     * @param pComponent The component to be made visible.
     */
    public static void ensureVisible(final Component pComponent) {
        SwingUtilities.invokeLater
        (new Runnable() {
            public void run() {
                // The walk stops at the first JViewport ancestor. viewPanel is that viewport's
                // direct child, the coordinate space the origin is converted into.
                Component component = pComponent;
                Component parent = component.getParent();
                Component viewPanel = null;
                JViewport viewport = null;
                //
                // Walk up the container hierarchy to get the component's
                // parent viewport.
                //
                while (parent != null) {
                    if (parent instanceof JViewport) {
                        viewPanel = component;
                        viewport = (JViewport)parent;
                        break;
                    }
                    component = parent;
                    parent = component.getParent();
                }
                //
                // If the component has not been embedded in a
                // scroll pane, there is nothing to do.
                //
                if (viewPanel == null) {
                    return;
                }
                //
                // Get the viewport's rectangle and its component's dimensions.
                // Return if the dimensions of the component exceed
                // the viewport's dimensions.
                //
                Rectangle viewRect = viewport.getViewRect();
                // A component larger than the visible area is never scrolled.
                Dimension size = pComponent.getSize();
                if ((size.width > viewRect.width) ||
                    (size.height > viewRect.height)) {
                    return;
                }
                //
                // Get the origin of the component in viewport coordinates.
                //
                Point origin = SwingUtilities.convertPoint(pComponent, 0, 0, viewPanel);
                Rectangle rect = new Rectangle(origin, size);
                if(viewRect.contains(rect)) {
                    return;
                }
                // origin is relative to the viewport's view. Subtracting the view position gives
                // the rectangle relative to the viewport, which is what
                // JViewport.scrollRectToVisible expects.
                Point p = new Point(origin.x - viewRect.x, origin.y - viewRect.y);
                Rectangle r1 = new Rectangle( p, size );
                // request scrolling to display the updated rectangle
                viewport.scrollRectToVisible(r1);
            }
        });
    }

    /**
     *  Returns a string containing the array values.
     *  Each value is separated by a comma.  If a value
     *  in the array is an array itself, then that subarray
     *  is enclosed in braces.
     * @param pValue Must be an array.
     */
    public static String convertArrayToString(Object pValue) {

        // A null pValue reaches toString here and throws NullPointerException. A non-array value
        // returns its own toString.
        if (pValue == null || !pValue.getClass().isArray()) {
            return pValue.toString();
        }

        StringBuffer buff = new StringBuffer();
        Class componentClass =pValue.getClass().getComponentType();
        int length = Array.getLength(pValue);

        // Nested arrays recurse and are wrapped in braces. An int[][] {{1,2},{3}} gives
        // "{1,2},{3}".
        for (int i = 0; (pValue != null) && (i < length); i++) {
            if (componentClass.isArray()) {
                buff.append('{');
                buff.append(convertArrayToString(Array.get(pValue, i)));
                buff.append('}');
            } else {
                buff.append(Array.get(pValue, i));
            }
            if (i + 1 < length) {
                buff.append(',');
            }
        }
        return buff.toString();
    }

    public static String[] createConsumableMessage(String pLongString) {
        int lineLength = 60;
        boolean endOfLine = false;
        int previousLineEndLocation = 0;
        if(pLongString.length() > lineLength) {
            // Break the string at the first whitespace after each lineLength characters.
            List<String> message = new ArrayList<String>();
            // Scanning starts at index 1. Every multiple of lineLength arms a break, and the break
            // happens at the next whitespace. With 60, the first line ends at the first blank at
            // index 60 or later.
            for(int i = 1; i < pLongString.length(); i++) {
                if(i % lineLength == 0) {
                    endOfLine = true;
                }
                if(endOfLine && Character.isWhitespace(pLongString.charAt(i))) {
                    message.add(pLongString.substring(previousLineEndLocation, i).trim());
                    previousLineEndLocation = i;
                    endOfLine = false;
                    // Once 60 characters or fewer are left after this blank, the rest becomes the
                    // last line. If no blank follows an armed break, the text after the last break
                    // is added once the scan ends.
                    if(pLongString.length() - i <= lineLength ) {
                        message.add(pLongString.substring(i+1).trim());
                        break;
                    }
                }
            }
            if(pLongString.length() - previousLineEndLocation > lineLength) {
                message.add(pLongString.substring(previousLineEndLocation).trim());
            }
            return message.toArray(new String[0]) ;
        } else {
                return new String[] {pLongString};
        }
    }

    public static JPanel createComponentWithSpaceBelow(Component cmp, int space) {
        JPanel myVerticalPanel = new JPanel(true) {};
        BorderLayout myLayout = new BorderLayout();
        myVerticalPanel.setLayout(myLayout);
        myVerticalPanel.add(cmp, BorderLayout.CENTER);
        myVerticalPanel.add(Box.createVerticalStrut(space), BorderLayout.SOUTH);
        return myVerticalPanel;
    }

    /**
     * Currently does nothing beyond looking up the component's window.
     * @param pComp The component regarding to which input composition is to be interrupted.
     */

    public static void endInputMethodEditing(Component pComp) {
        // Only the window lookup takes place, so a null component throws here and nothing else is
        // affected.
        getWindowAncestor(pComp);
    }



    /**
     * Converts a key stroke in the form of "CTRL-F1" into a KeyStroke object.
     *
     * @param pAccelerator A String of the form at least the Key value ("F1")
     * and zero or more modifiers ("CTRL-") separated by dashes.
     *
     * @return A KeyStroke object specified by pAccelerator or null if pAccelerator
     * is null or invalid.
     *
     * This method does not get or set resource information, stores no values,
     * and does not have side effects.
     */
    public static KeyStroke getKeyStroke(String pAccelerator) {
        return getKeyStroke(pAccelerator, false);
    }
    public static KeyStroke getKeyStroke(String pAccelerator, boolean onKeyRelease) {
        KeyStroke ks = null;

        if (pAccelerator != null) {
            int modifiers = 0;
            int idx = -1;

            // Every dash-separated prefix is taken as a modifier, and only the text after the last
            // dash is the key. "ctrl-shift-F1" gives CTRL|SHIFT and key F1. An unknown modifier
            // name is skipped without an error.
            while ((idx = pAccelerator.indexOf('-')) >= 0) {
                String modName = pAccelerator.substring(0, idx);
                pAccelerator = pAccelerator.substring(idx + 1);

                Integer modifierCode = (Integer)sModifierNames.get(modName.toUpperCase());
                if (modifierCode != null) {
                    modifiers |= modifierCode.intValue();
                }
            }

            Integer keyCode = (Integer)sKeyNames.get(pAccelerator.toUpperCase());
            if (keyCode != null) {
                ks = KeyStroke.getKeyStroke(keyCode.intValue(), modifiers, onKeyRelease);
            }
            else {
                // For a name not in sKeyNames, only the first character, upper-cased, is used as
                // the key. "CTRL-save" therefore becomes CTRL+S. A trailing dash leaves an empty
                // key, and the method then returns null.
                if(pAccelerator != null && pAccelerator.length() > 0)
                    ks = KeyStroke.getKeyStroke(
                    pAccelerator.toUpperCase().charAt(0), modifiers, onKeyRelease);
            }
        }
        return (ks);
    }

    /**
     * Creates a color that is darker than this color.
     * The color values are multiplied by pFactor (0.0 - 1.0),
     * so a smaller factor gives a darker color.
     */
    public static Color darker(Color pColor, double pFactor) {
        // Each channel is scaled and truncated. With factor 0.5, (200,100,51) becomes (100,50,25).
        // A factor above 1 can exceed 255, and then the Color constructor throws.
        return new Color(Math.max((int)(pColor.getRed() * pFactor), 0),
                         Math.max((int)(pColor.getGreen() * pFactor), 0),
                         Math.max((int)(pColor.getBlue() * pFactor), 0));
    }

    /**
     * The colors (in this code) are specified by a colors keyword
     * or their red, green, and blue values in hexadecimal.
     * <p>
     * <li>Keywords:        black, blue, cyan, darkGray, gray, green, lightGray,
     *                      magenta, orange, pink, red, white, and yellow
     * <li>Red, Green, Blue Values: #RRGGBB or 0xRRGGBB
     *
     * @return A color instance or null if it cannot be parsed.
     */

    public static Color parseEncodedColor(String pEncodedColor) {
        if (pEncodedColor == null || pEncodedColor.length() == 0) {
            return null;
        }
        Color c;
        // Named colors are looked up case-insensitively, so "darkgray" and "DarkGray" both match;
        // anything else goes to Color.decode, which accepts forms such as "#RRGGBB" and
        // "0xRRGGBB".
        if ((c = (Color)sColorNames.get(pEncodedColor.toUpperCase())) != null) {
            return c;
        }
        try {
            return Color.decode(pEncodedColor);
        } catch (NumberFormatException e) {
        }
        return null;
    }

    public static ImageIcon loadImageIcon(String pIcon) {
        ImageIcon icon = null;

        try {
            URL resource = UIUtilities.class.getResource(pIcon);
            if (resource != null) {
                icon = new ImageIcon(resource);
                // An image resource that fails to load still returns an icon, and a message is
                // printed. A missing resource returns null.
                if (icon.getImageLoadStatus() != MediaTracker.COMPLETE) {
                    System.err.println("Unable to load image resource; URL = '" + resource + "'");
                }
            }
        } catch (MissingResourceException mre) {
            System.out.println("Can't find image resource " + mre);
        }
        return icon;
    }

    public static int parseInt(String pInteger) {
        if (pInteger != null) {
            // A null input gives 0. Any other text that is not a number throws
            // NumberFormatException.
            return Integer.parseInt(pInteger);
        }
        return 0;
    }

    public static Dimension parseEncodedSize(String pEncodedSize) {
        Dimension d = null;
        if (pEncodedSize != null) {
            // The input is "width,height", as in "640,480". Text without a comma returns null, and
            // a non-numeric part throws NumberFormatException.
            int ix = pEncodedSize.indexOf(",");
            if (ix >= 0) {
                d = new Dimension(
                        Integer.parseInt(pEncodedSize.substring(0, ix)),
                        Integer.parseInt(pEncodedSize.substring(ix + 1)));
            }
        }
        return d;
    }

    public static Point parseEncodedPoint(String pEncodedSize) {
        Point p = null;
        if (pEncodedSize != null) {
            int ix = pEncodedSize.indexOf(",");
            if (ix >= 0) {
                p = new Point(
                        Integer.parseInt(pEncodedSize.substring(0, ix)),
                        Integer.parseInt(pEncodedSize.substring(ix + 1)));
            }
        }
        return p;
    }

    /**
     * Updates the look and feel of the component tree, including
     * frame menu bars and menu items, and revalidates it.
     */
    public static void updateComponentTreeUI(Component pComponent) {
        // The whole tree gets its UI updated first, then it is invalidated and validated once, so
        // the layout reflects the new look-and-feel sizes.
        updateComponentTreeUI0(pComponent);
        pComponent.invalidate();
        pComponent.validate();
        pComponent.repaint();
    }

    private static void updateComponentTreeUI0(Component c) {
        if (c instanceof JComponent) {
            ((JComponent) c).updateUI();
        }
        // A JFrame's menu bar is not among its child components, so it is updated separately.
        if (c instanceof JFrame) {
            updateComponentTreeUI0(((JFrame)c).getJMenuBar());
        }

        Component[] children = null;
        // A JMenu keeps its items in its popup, so getMenuComponents is used instead of
        // getComponents.
        if (c instanceof JMenu) {
            children = ((JMenu) c).getMenuComponents();
        } else if (c instanceof Container) {
            children = ((Container) c).getComponents();
        }

        if (children != null) {
            for (int i = 0; i < children.length; i++) {
                updateComponentTreeUI0(children[i]);
            }
        }
    }

    /**
     * Prompts to create directory or file's parent directory (if pIsFile is true
     * and a parent directory can be found).
     *
     * @param pUIComponent The ui component.
     * @param pName The directory or file name.
     * @param pIsFile True if pName specifies a file.
     *
     * @return True if successful.
     */
    public static boolean promptToCreateDirectory(Component pUIComponent,
                                                  String pName,
                                                  boolean pIsFile) {
        File file = new File(pName);
        return promptToCreateDirectory(pUIComponent, file, pIsFile);
    }

    /**
     * Prompts to create directory or file's parent directory (if pIsFile is true
     * and a parent directory can be found).
     *
     * @param pUIComponent The ui component.
     * @param pFile The directory or file.
     * @param pIsFile True if pFile specifies a file.
     *
     * @return True if successful.
     */
    public static boolean promptToCreateDirectory(Component pUIComponent,
                                                  File pFile,
                                                  boolean pIsFile) {
        boolean hasAccessRights = true;

        if (pIsFile) {
            try {
                // A SecurityException thrown while inspecting the file marks missing rights, and
                // the user then gets one access-rights message.
                if (pFile.exists()) {
                    try {
                        if (pFile.isFile()) {
                        } else {
                            DevOptionPane.showMessageDialog(pUIComponent,
                                                            MessageFormat.format(DevApp.getResourceString("dirCreateFileIsNotRegularFile"),
                                                                                 pFile.getPath()),
                                                            DevApp.getResourceString("fileError"),
                                                            DevOptionPane.ERROR_MESSAGE);
                            return false;
                        }
                    } catch (SecurityException se) {
                        hasAccessRights = false;
                    }
                }
            } catch (SecurityException se) {
                hasAccessRights = false;
            }

            if (hasAccessRights) {
                // For a file, the check moves to its parent directory. A bare name with no parent
                // needs no directory and succeeds at once.
                String parentDirName = pFile.getParent();
                if (parentDirName == null) {
                    return true;
                }
                pFile = new File(parentDirName);
            }
        }

        if (hasAccessRights) {
            try {
                if (!pFile.exists()) {
                    int res =
                            DevOptionPane.showConfirmDialog(pUIComponent,
                                                            MessageFormat.format(DevApp.getResourceString("dirCreateDirPrompt"),
                                                                                 pFile.getPath()),
                                                            DevApp.getResourceString("dirCreateDirPromptTitle"),
                                                            DevOptionPane.OK_CANCEL_OPTION);
                    // Only an explicit Cancel aborts. Closing the dialog gives a result other than
                    // CANCEL_OPTION, so mkdirs still runs.
                    if (res == DevOptionPane.CANCEL_OPTION) {
                        return false;
                    }
                    if (pFile.mkdirs()) {
                        return true;
                    }
                    DevOptionPane.showMessageDialog(pUIComponent,
                                                    MessageFormat.format(DevApp.getResourceString("dirCreateFailure"),
                                                                         pFile.getPath()),
                                                    DevApp.getResourceString("fileError"),
                                                    DevOptionPane.ERROR_MESSAGE);
                    return false;
                }
                try {
                    if (pFile.isDirectory()) {
                        return true;
                    }
                    DevOptionPane.showMessageDialog(pUIComponent,
                                                    MessageFormat.format(DevApp.getResourceString("dirCreateNotDirectory"),
                                                                         pFile.getPath()),
                                                    DevApp.getResourceString("fileError"),
                                                    DevOptionPane.ERROR_MESSAGE);
                    return false;
                } catch (SecurityException se) {
                    hasAccessRights = false;
                }
            } catch (SecurityException se) {
                hasAccessRights = false;
            }
        }

        if (!hasAccessRights) {
            DevOptionPane.showMessageDialog(pUIComponent,
                                            DevApp.getResourceString("dirCreateAccessRights"),
                                            DevApp.getResourceString("fileError"),
                                            DevOptionPane.ERROR_MESSAGE);
            return false;
        }

        return true;
    }

    /**
     * Prompt to overwrite file if it already exists.
     *
     * @param pUIComponent The ui component.
     * @param pFileName The file name.
     *
     * @return True if successful.
     */
    public static boolean promptToOverwriteFile(Component pUIComponent,
                                                String pFileName) {
        return promptToOverwriteFile(pUIComponent, new File(pFileName));
    }

    /**
     * Prompt to overwrite file if it already exists.
     *
     * @param pUIComponent The ui component.
     * @param pFile The file
     *
     * @return True if successful.
     */
    public static boolean promptToOverwriteFile(Component pUIComponent,
                                                File pFile) {
        boolean hasAccessRights = true;

        try {
            if (pFile.exists()) {
                // A file that exists but cannot be written is refused before the user is asked
                // about overwriting it.
                if (!pFile.canWrite()) {
                    DevOptionPane.showMessageDialog(pUIComponent,
                                                    MessageFormat.format(DevApp.getResourceString("fileOverwriteCannotOverwrite"),
                                                                         pFile.getPath()),
                                                    DevApp.getResourceString("fileError"),
                                                    DevOptionPane.ERROR_MESSAGE);
                    return false;
                }
                int res =
                        DevOptionPane.showConfirmDialog(pUIComponent,
                                                        MessageFormat.format(DevApp.getResourceString("fileOverwriteOverwritePrompt"),
                                                                             pFile.getPath()),
                                                        DevApp.getResourceString("fileOverwriteOverwritePromptTitle"),
                                                        DevOptionPane.YES_NO_OPTION);
                // Anything but an explicit Yes, including closing the dialog, counts as a refusal.
                if (res != DevOptionPane.YES_OPTION) {
                    return false;
                }
            }
        } catch (SecurityException se) {
            hasAccessRights = false;
        }

        if (!hasAccessRights) {
            DevOptionPane.showMessageDialog(pUIComponent,
                                            DevApp.getResourceString("fileOverwriteAccessRights"),
                                            DevApp.getResourceString("fileError"),
                                            DevOptionPane.ERROR_MESSAGE);
            return false;
        }

        return true;
    }

    /**
     * Test whether can create specified file.
     *
     * @param pUIComponent The ui component.
     * @param pFileName The file name.
     *
     * @return True if successful.
     */
    public static boolean testCreateFile(Component pUIComponent,
                                         String pFileName) {
        return testCreateFile(pUIComponent, new File(pFileName));
    }

    /**
     * Test whether can create specified file.
     *
     * @param pUIComponent The ui component.
     * @param pFile The file name.
     *
     * @return True if successful.
     */
    public static boolean testCreateFile(Component pUIComponent,
                                         File pFile) {
        boolean hasAccessRights = true;

        try {
            // The test creates the file and deletes it at once, so nothing is left behind. If the
            // file already exists, this returns true without testing write access.
            if (!pFile.exists()) {
                try {
                    // When createNewFile returns false, meaning a file appeared in between,
                    // hasAccessRights stays true and the method returns true.
                    if (pFile.createNewFile()) {
                        pFile.delete();
                        return true;
                    }
                } catch (SecurityException se) {
                    hasAccessRights = false;
                }
            }
        } catch (IOException ioe) {
            hasAccessRights = false;
        } catch (SecurityException se) {
            hasAccessRights = false;
        }

        if (!hasAccessRights) {
            DevOptionPane.showMessageDialog(pUIComponent,
                                            MessageFormat.format(DevApp.getResourceString("fileCreateAccessRights"),
                                                                 pFile.getPath()),
                                            DevApp.getResourceString("fileError"),
                                            DevOptionPane.ERROR_MESSAGE);
            return false;
        }

        return true;
    }

    private static boolean sIsIBM;
}
