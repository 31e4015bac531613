package atg.ui.hub;

import atg.ui.common.DevApp;
import atg.ui.common.UIUtilities;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Insets;
import java.awt.RenderingHints;
import java.awt.SystemColor;
import java.awt.image.BufferedImage;
import java.awt.image.ImageObserver;

import javax.swing.JPanel;

/**
 * Content pane for the JFrame containing the Developer's Hub UI.  It overrides
 * the paint method to draw a picture of the
 * <i>Developer's menu</i> along the left edge of the frame.
 *
 */
public class HubContentPane extends JPanel implements ImageObserver {
                               //-------------------------------------
        /**
         *  Class version string
         */

    public static String CLASS_VERSION =
        "$Id: //product/DAS/version/11.2/Java/atg/ui/hub/HubContentPane.java#3 $$Change: 1174377 $";

                               //-------------------------------------
        /**
         *  Indicates whether the UI is showing the initial view (TRUE)
         *  or the task view (FALSE).
         */

    private boolean mInitialView = true;

                               //-------------------------------------
        /**
         *  The background image used for both the initial view and the
         *  task view.
         */

    private Image mBackgroundImage;

        //-------------------------------------
        /**
         *  The toolbar portion of the background image.
         */

    private BufferedImage mToolBarImage;

                               //-------------------------------------
        /**
         *  A rendered image of the menu portiom of the background image.
         */

    private BufferedImage mRawHubMenuImage;

                               //-------------------------------------
        /**
         *  Gray scaled image of the menu portion of the background image.
         */
    private BufferedImage mGrayHubMenuImage;
    
                               //-------------------------------------
        /**
         *  A complete image of the menu, rebuilt whenever the height
         *  changes.  This image contains the border surrounding the edge
         *  of the menu area.
         */

    private BufferedImage mCookedHubMenuImage;

                               //-------------------------------------
        /**
         *  Test image set through setTestImage; it is stored but not
         *  drawn.
         */

    private BufferedImage mTestImage;

                               //-------------------------------------
        /**
         *  Width of the menu area.
         */

    private int mHubMenuWidth;

                               //-------------------------------------
        /**
         *  Height of the toolbar area.
         */

    private int mToolBarHeight;

                               //-------------------------------------
        /**
         *  Current width of the frame.  Initialized to -1; we set it
         *  and mHeight in paint() the first time we get called.
         */

    private int mWidth = -1;

                               //-------------------------------------
        /**
         *  Current height of the frame.  Initialized to -1 (see mWidth).
         */

    private int mHeight = -1;

                               //-------------------------------------
        /**
         *  Shades of the system control color used to draw the shadow
         *  around the menu.
         */

    private Color[] mColors;

                               //-------------------------------------
        /**
         *  Color used to fill the outside edges of the background
         *  image that don't have color information.
         */

    private Color mImageFillColor;

                               //-------------------------------------
        /**
         *  Amount of space surrounding the image.
         */

    private Insets mInsets;

                               //-------------------------------------
        /**
         *  Commonly used rendering hints.
         */

    private RenderingHints mRenderingHints;

    //-----------------------------------------------------------------
        /**
         *  Common constructor
         *
         *  @param      pToolBarHeight  height of the UI's toolbar
         *  @param      pHubMenuWidth  Width of hub menu
         *  @param      pBorderInsets  insets to apply to background image
         */

    public HubContentPane (int          pToolBarHeight,
                           int          pHubMenuWidth,
                           Insets       pBorderInsets) {
        // BorderLayout lets paintTaskView's trailing super.paint lay child components out over the
        // custom background.
        super(new BorderLayout());

        /*
         *  Cache args.
         */
        mToolBarHeight = pToolBarHeight;
        // The menu width sizes both the raw and the cooked menu images, so it must be positive
        // before the first paint.
        mHubMenuWidth = pHubMenuWidth;
        // The insets are read on every paint and image rebuild, so a null value fails at the first
        // paint rather than here.
        mInsets = pBorderInsets;

        /*
         *  Initialize rendering hints.
         */
        mRenderingHints = new RenderingHints (RenderingHints.KEY_ANTIALIASING,
                                              RenderingHints.VALUE_ANTIALIAS_ON);
        // These hints are only handed out through getRenderingHints; nothing in this class applies
        // them to its own drawing.
        mRenderingHints.put (RenderingHints.KEY_RENDERING,
                             RenderingHints.VALUE_RENDER_QUALITY);

        /*
         *  Load images and colors.
         */
        mBackgroundImage = DevApp.getResourceIcon("hub.background").getImage();

        // This color fills any area the background image leaves transparent, both in the images
        // built here and on screen.
        mImageFillColor = DevApp.getResourceColor("hub.backgroundColor");
    }

    //-----------------------------------------------------------------
        /**
         *  Sets the test image.
         *
         *  @param      pImage      new image
         */

    public void setTestImage (BufferedImage pImage) {
        mTestImage = pImage;
    }

    //-----------------------------------------------------------------
        /**
         *  Sets a flag indicating whether the Hub is in the initial or
         *  task view.
         *
         *  @param      pInitialView    TRUE if and only if we're
         *                              in the initial view
         */

    public void setInitialView (boolean pInitialView) {
        mInitialView = pInitialView;
    }

    //-----------------------------------------------------------------
        /**
         *  Returns TRUE if the UI is showing the initial view, FALSE
         *  if it's showing the task view.
         */

    boolean isInitialView () {
        return mInitialView;
    }

    //-----------------------------------------------------------------
        /**
         *  Returns the toolbar portion of the background image.
         */

    public BufferedImage getToolBarImage () {
        return mToolBarImage;
    }

    //-----------------------------------------------------------------
        /**
         *  Returns the rendering hints.
         */

    RenderingHints getRenderingHints () {
        return mRenderingHints;
    }

    //-----------------------------------------------------------------
        /**
         *  Returns five shadow colors: SystemColor.control followed by
         *  four progressively darker shades of it.
         *
         *  The colors are cached and only rebuilt when SystemColor.control
         *  no longer matches the first cached color.
         */

    Color[] getShadowColors () {
        // The reference comparison rebuilds the shades whenever SystemColor.control is a different
        // object, so a theme change gets new shades; an equal but distinct color also forces a
        // rebuild, which is harmless.
        if ((mColors == null)
            || (mColors[0] != SystemColor.control)) {
            Color color = SystemColor.control;
            // Index 0 is the base color and 4 the darkest; createCookedHubMenuImage and
            // paintTaskView depend on this order and on the length of five.
            mColors = new Color[] {color,
                                   UIUtilities.darker(color, 0.919192),
                                   UIUtilities.darker(color, 0.74747475),
                                   UIUtilities.darker(color, 0.5),
                                   UIUtilities.darker(color, 0.33333333)};
        }
        return mColors;
    }

    //-----------------------------------------------------------------
        /**
         *  Returns the rendered image of the <i>Dev app menu</i> portion
         *  of the background image.
         */

    public BufferedImage getHubMenuImage () {
        return mRawHubMenuImage;
    }

    //-----------------------------------------------------------------
        /**
         *  Returns the gray-scaled image of the <i>Dev app menu</i> portion
         *  of the background image.
         */

    public BufferedImage getGrayHubMenuImage () {
        return mGrayHubMenuImage;
    }

    //-----------------------------------------------------------------
        /**
         *  The new paint() method determines whether we're in initial
         *  view or task view, then passes control off to the appropriate
         *  paint method.
         *
         *  @param      pGraphics   graphics object to use for drawing
         */

    @Override
    public void paint (Graphics pGraphics) {
        Graphics2D g2d = (Graphics2D) pGraphics;

        /*
         *  Make sure we don't try to render into a 0x0 (or negative)
         *  area.
         */
        Dimension size = getSize();
        // A zero or negative size would make createImage fail or return null, so the cached images
        // are built only for a real area.
        if ((size.width > 0) && (size.height > 0)) {

            /*
             *  Build the cached images lazily, and again whenever the
             *  width or height changes.
             */
            if (mRawHubMenuImage == null) {
                // The raw image depends only on the background and menu width, so it is built once
                // and never rebuilt on resize.
                createRawHubMenuImage();
            }
                
            // The toolbar image never uses the frame width, so this rebuild produces the same
            // image each time; mWidth only records the last width seen.
            if (size.width != mWidth) {
                mWidth = size.width;
                createToolbarImage();
            }

            // The cooked image must follow the raw image, because it draws mRawHubMenuImage, which
            // the step above guarantees exists.
            if (size.height != mHeight) {
                mHeight = size.height;
                // The cooked menu image is rebuilt here, yet neither paint path below draws it.
                createCookedHubMenuImage();
            }

            /*
             *  Do the actual drawing.
             */
            if (isInitialView()) {
                paintInitialView(g2d);
            }
            else {
                paintTaskView(g2d);
            }
        }
        else {
            // With no drawable area this falls back to plain JPanel painting and leaves the cached
            // sizes unchanged, so the next real size triggers the rebuilds.
            super.paint(pGraphics);
        }
    }

    //-----------------------------------------------------------------
        /**
         *  Creates the rendered background image for the <i>Dev app menu</i>
         *  area.  Called from paint() when the image doesn't exist yet.
         */

    private void createRawHubMenuImage () {
        /* build the menu area image to draw the border around it */
        mRawHubMenuImage = 
             (BufferedImage) this.createImage (mHubMenuWidth, 
                                               mBackgroundImage.getHeight(this));
        // createImage on a displayable component returns a BufferedImage in practice; the cast
        // depends on that, and createImage returns null before the component is displayable.
        Graphics graphics = mRawHubMenuImage.getGraphics();
        try {
            // The fill color fills the transparent pixels of the background, which is why the raw
            // image comes out opaque.
            graphics.drawImage (mBackgroundImage,
                         0, 0, mImageFillColor, this);
        } finally {
            // Disposing in finally frees the graphics context even when drawing throws.
            graphics.dispose();
        }

    }

    //-----------------------------------------------------------------
        /**
         *  Creates the toolbar image, which is the same as the top n
         *  rows of the background image.
         */

    private void createToolbarImage () {
        // The width comes from the background image, not the frame, so the toolbar is only as wide
        // as the image.
        int width = mBackgroundImage.getWidth (this);
        // The toolbar image starts below the top inset; with toolbar height 40 and top inset 5 it
        // is 35 rows tall. A toolbar height no greater than the inset makes createImage fail.
        int height = mToolBarHeight - mInsets.top;

        /*
         *  Using a buffered image.
         */
        mToolBarImage = 
             (BufferedImage) createImage (width, height);
        // This copies the same rectangle at the same scale, cropping the top rows of the
        // background without resizing them.
        Graphics graphics = mToolBarImage.getGraphics();
        try {
            // If the background is not fully loaded yet, drawImage draws only part of it and this
            // component, as observer, is notified; the copy is not retried.
            graphics.drawImage (mBackgroundImage,
                         0, 0, width, height,
                         0, 0, width, height, this);
        } finally {
            graphics.dispose();
        }
    }

    //-----------------------------------------------------------------
        /**
         *  Called from paint() when the height changes.  Builds a new image
         *  for the menu area, complete with a surrounding border.
         */

    private void createCookedHubMenuImage () {

        /*
         *  Build the complete menu area image.
         */
        Dimension size = getSize();
        // The image is sized to the current frame height, so this runs again on every height
        // change.
        mCookedHubMenuImage = 
                        (BufferedImage) this.createImage (mHubMenuWidth,
                                                          size.height);
        // The same BufferedImage assumption as in createRawHubMenuImage applies.
        Graphics2D g2d = (Graphics2D) mCookedHubMenuImage.getGraphics();
        try {
            Color[] colors = getShadowColors();
            g2d.setColor (colors[0]);
            // The base shade goes down first so every pixel outside the border and the inset area
            // shows the control color.
            g2d.fillRect (0, 0, mHubMenuWidth, size.height);

            /*
             *  Draw the shadow border around the menu area, starting
             *  with the darkest shade; each following rectangle is a
             *  lighter shade and slightly larger.
             */

            int iiWidth = mHubMenuWidth - (mInsets.left + mInsets.right);
            // Example: with height 600 and insets top 5, bottom 5 the inner area is 590 rows.
            int iiHeight = size.height - (mInsets.top + mInsets.bottom);
            // Shifting right 2 pixels past the left inset leaves room for the shadow rectangles.
            int lX = mInsets.left + 2;
            // The border starts half the toolbar height down; with a 40 pixel toolbar it starts at
            // y 20.
            int lY = mToolBarHeight / 2;
            int lW = mHubMenuWidth - (lX + mInsets.right);
            // Example: inner height 590 with lY 20 gives lH 570.
            int lH = iiHeight - lY;

            // Each later, lighter rectangle grows by one pixel right and down, so the darkest line
            // ends up innermost and the lighter ones fan out as a shadow.
            g2d.setColor (colors[4]);
            g2d.drawRect (lX, lY, lW, lH);
            g2d.setColor (colors[3]);
            g2d.drawRect (lX, lY, lW, lH + 1);
            g2d.setColor (colors[2]);
            g2d.drawRect (lX, lY, lW + 1, lH + 2);
            g2d.setColor (colors[1]);
            g2d.drawRect (lX, lY, lW + 2, lH + 3);
            
            /*
             *  Fill the spaces around the edges of the image.
             */
            g2d.setColor (mImageFillColor);
            // This fill covers most of the border rectangles, leaving only the shadow edges that
            // stick out past the inset area.
            g2d.fillRect (mInsets.left,
                          mInsets.top,
                          iiWidth,
                          iiHeight);

            /*
             *  And finally, draw the image.
             */
            g2d.drawImage (mRawHubMenuImage, 0, 0, this);
        } finally {
            g2d.dispose();
        }
    }

    //-----------------------------------------------------------------
        /**
         *  Paints the initial state of the UI; that is, just the
         *  background image over the fill color.
         */

    void paintInitialView (Graphics2D pGraphics) {

        // The full component size is used so the fill reaches past the background image on large
        // frames.
        Dimension size = getSize();

        /*
         *  Fill in some undefined pixels around the edges.
         */
        pGraphics.setColor (mImageFillColor);
        // The fill must come before the image; drawing it afterwards would paint over the
        // background.
        pGraphics.fillRect (0,
                                  0,
                                  size.width,
                                  size.height);
        // Drawn at the origin without scaling, so a frame larger than the image shows the fill
        // color beyond it.
        pGraphics.drawImage (mBackgroundImage, 0, 0, this);

        /*
         *  If the component's not opaque, let the superclass paint it.
         */
        if (! isOpaque()) {
            // Calling super.paint here draws the panel background and children over the custom
            // image, so it only happens when the panel is not opaque.
            super.paint (pGraphics);
        }
    }

    //-----------------------------------------------------------------
        /**
         *  Paints the task view, with both the background image and
         *  the toolbar.
         *
         *  @param      pGraphics2D     graphics context for drawing
         */

    private void paintTaskView (Graphics2D pGraphics2D) {
        // Here the components paint over the custom drawing without the opacity check used in the
        // initial view.
        Dimension size = getSize();
        
        int toolBarShadowY;
        /*
         *  Fill in the area with the base control color.
         */
        Color[] colors = getShadowColors();
        pGraphics2D.setColor (colors[0]);
        pGraphics2D.fillRect (0, 0, size.width, size.height);

        /*
         *  Now fill in a rectangle sized to match the toolbar's height
         *  and width.
         */
        pGraphics2D.setColor (mImageFillColor);
        // The toolbar band starts at the top inset and is mToolBarHeight tall.
        pGraphics2D.fillRect (0, mInsets.top, size.width, mToolBarHeight);

        /*
         *  Draw a shadow under the toolbar area as three lines of
         *  progressively lighter shades.
         */
        toolBarShadowY = mToolBarHeight;
        // Shadow lines run from darkest at row mToolBarHeight to lightest two rows lower and
        // depend on the five-shade order from getShadowColors.
        pGraphics2D.setColor (colors[3]);
        pGraphics2D.drawLine (0, toolBarShadowY, size.width, toolBarShadowY);
        toolBarShadowY++;
        pGraphics2D.setColor (colors[2]);
        pGraphics2D.drawLine (0, toolBarShadowY, size.width, toolBarShadowY);
        toolBarShadowY++;
        pGraphics2D.setColor (colors[1]);
        pGraphics2D.drawLine (0, toolBarShadowY, size.width, toolBarShadowY);

        /*
         *  Now draw the toolbar image.
         */
        pGraphics2D.drawImage (mToolBarImage, 0, mInsets.top, this);

        /*
         *  Finally let the superclass paint.
         */
        super.paint(pGraphics2D);
    }
}
