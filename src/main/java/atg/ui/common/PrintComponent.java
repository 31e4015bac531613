package atg.ui.common;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.Point2D;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;

import javax.swing.RepaintManager;

/**
 * Generic methods for printing a Component and scaling it to fit
 * on the page.
 *
 */
public class PrintComponent implements Printable {
  //--------------------------------------
  public static String CLASS_VERSION =
  "$Id: //product/DAS/version/11.2/Java/atg/ui/common/PrintComponent.java#3 $$Change: 1174377 $";

  //--------------------------------------
  /** Horizontal and vertical scale factors */
  private double mScaleX = 1.0;
  private double mScaleY = 1.0;

  /** Number of pages in the X and Y directions */
  private int mNumPagesX = 0;
  private int mNumPagesY = 0;

  /** Total number of pages */
  private int mNumPages = 0;

  /** The page format assigned to this Printable */
  private PageFormat mFormat = null;

  /** The component this Printable is for */
  private Component mComponent = null;

  //--------------------------------------
  /**
   * Construct a Printable for a particular component to be printed with a given page format.
   * The scale is set to one by default.
   * @param pComponent the component to be printed
   * @param pFormat the page format the component is printed in
   */
  public PrintComponent(Component pComponent, PageFormat pFormat) {
    setPageFormat(pFormat);
    // The page format is set first because page counting divides by its imageable size.
    setPageSize(pComponent.getBounds().width, pComponent.getBounds().height);
    setComponent(pComponent);
    setScale(1.0, 1.0);
  }

  /**
   * Assigns the component that this Printable is to render on the page.
   * @param pComponent the component to be rendered
   */
  public void setComponent(Component pComponent) {
    mComponent = pComponent;
  }

  /**
   * Get the component that this Printable will render on the page.
   * @return the component
   */
  public Component getComponent() {
    return mComponent;
  }

  /**
   * Assigns the page format this Printable is to use.
   * @param pPageFormat the page format
   */
  public void setPageFormat(PageFormat pPageFormat) {
    mFormat = pPageFormat;
  }

  /**
   * Gets the page format used for a page.
   * @param pPageIndex the page number
   * @return the page format for this page
   */
  public PageFormat getPageFormat(int pPageIndex) {
    return mFormat;
  }

  /**
   * Computes the number of pages needed to print an area of the given size.
   * @param width the width of the Printable
   * @param height the height of the Printable
   */
  private void setPageSize(double width, double height) {
    // Divide by the imageable amount, rounding up to whole pages
    mNumPagesX = (int)((width + mFormat.getImageableWidth() - 1)/
                                 mFormat.getImageableWidth());
    mNumPagesY = (int)((height + mFormat.getImageableHeight() - 1)/
                                 mFormat.getImageableHeight());
    // Pages are numbered row by row, mNumPagesX pages per row.
    mNumPages = mNumPagesX*mNumPagesY;
  }

  /**
   * Retrieves the number of pages.
   * @return the number of pages detected
   */
  public int getNumberOfPages() {
    return mNumPages;
  }

  /**
   * Computes the origin for each page.
   * @param pPageIndex page number
   * @return the origin for this page
   */
  private Point2D computeOrigin(int pPageIndex) {
    // For example with 3 columns, page 4 is column 1, row 1.
    double originX = (pPageIndex % mNumPagesX) * mFormat.getImageableWidth();
    double originY = (pPageIndex / mNumPagesX) * mFormat.getImageableHeight();
    return new Point2D.Double(originX, originY);
  }

  /**
   * Set the horizontal and vertical scale values.
   * @param pScaleX the amount to scale in the x direction
   * @param pScaleY the amount to scale in the y direction
   */
  public void setScale(double pScaleX, double pScaleY) {
    mScaleX = pScaleX;
    mScaleY = pScaleY;
  }

  /**
   * Scale the component to fit along the X axis only.
   */
  public void scaleToFitX(boolean pUseSymmetricScaling) {
    // Width 0 gives an infinite scale, which is not less than 1, so nothing changes.
    double scaleX = mFormat.getImageableWidth() /
                              mComponent.getBounds().width;
    double scaleY = mScaleY;
    if (pUseSymmetricScaling) scaleY = scaleX;
    // Only shrinks; a component that already fits keeps its current scale and page count.
    if (scaleX < 1.0) {    // scale is < 100% so we have to scale
      setPageSize((float)mFormat.getImageableWidth(),
                        (float)(mComponent.getBounds().height*scaleY));
      setScale(scaleX, scaleY);
    } else {
      // Scale > 100% causes pixelization which looks ugly when printed
    }
  }

  /**
   * Scale the component to fit along the Y axis only.
   */
  public void scaleToFitY(boolean pUseSymmetricScaling) {
    double scaleY = mFormat.getImageableHeight() /
                              mComponent.getBounds().height;
    double scaleX = mScaleX;
    if (pUseSymmetricScaling) scaleX = scaleY;
    if (scaleY < 1.0) {    // scale is < 100% so we have to scale
      setPageSize((float)(mComponent.getBounds().width*scaleX),
                        (float)mFormat.getImageableHeight());
      setScale(scaleX, scaleY);
    } else {
      // Scale > 100% causes pixelization which looks ugly when printed
    }
  }

  /**
   * Scale the component to fit along the X and Y axes.
   */
  public void scaleToFit(boolean pUseSymmetricScaling) {
    double scaleX = mFormat.getImageableWidth() /
                              mComponent.getBounds().width;
    double scaleY = mFormat.getImageableHeight() /
                              mComponent.getBounds().height;
    if ((scaleX < 1.0) || (scaleY < 1.0)) {  // scale <100% so scale it
      // Symmetric scaling uses the smaller factor so both axes fit without distortion.
      if (pUseSymmetricScaling)    // smallest scale for symmetrical scaling
        if (scaleX < scaleY) scaleY = scaleX;
        else scaleX = scaleY;
      // Page count is recomputed from the scaled size; a size that fits exactly gives one page.
      setPageSize((float)(mComponent.getBounds().width   *scaleX),
                        (float)(mComponent.getBounds().height  *scaleY));
      setScale(scaleX,scaleY);
    } else {
      // Scale > 100% causes pixelization which looks ugly when printed
    }
  }

  /**
   * This method is called for each page.  Prepares the page drawing
   * and calls the draw of the component to draw the page.
   */
  public int print(Graphics pGraphics, PageFormat pPageFormat, int pPageIndex)
    throws PrinterException {
    // The page count comes from the constructor and the scaling calls, not from the format passed
    // in here.
    if (pPageIndex >= mNumPages) return NO_SUCH_PAGE;

    Graphics2D g2d = (Graphics2D) pGraphics;

    // Let the page format paint itself if it is printable
    if (pPageFormat instanceof Printable) {
      Printable formatPainter = (Printable) pPageFormat;
      formatPainter.print(g2d, pPageFormat, pPageIndex);
    }

    g2d.translate(pPageFormat.getImageableX(), pPageFormat.getImageableY());
    Point2D pt = computeOrigin(pPageIndex);
    // Shifts the component so this page's tile lands at the imageable origin.
    g2d.translate(-pt.getX(), -pt.getY());
    g2d.scale(mScaleX,mScaleY);
    // The clip is set after scaling, so it is in component units; dividing by the scale keeps it
    // one page in size.
    g2d.setClip((int)(pt.getX()/mScaleX), (int)(pt.getY()/mScaleY),
                      (int)(pPageFormat.getImageableWidth() /mScaleX),
                      (int)(pPageFormat.getImageableHeight()/mScaleY));

    // Paint component without double-buffering
    boolean oldRM =
    RepaintManager.currentManager(mComponent).isDoubleBufferingEnabled();
    // Painting is done without the Swing back buffer so it goes straight to the printer graphics;
    // the old setting is restored afterwards.
    RepaintManager.currentManager(mComponent).setDoubleBufferingEnabled(false);
    mComponent.paint(g2d);
    // Not in a finally block, so an exception from paint leaves double buffering off.
    RepaintManager.currentManager(mComponent).setDoubleBufferingEnabled(oldRM);
    return PAGE_EXISTS;
  }

  /**
   * Utility function to print out a component.
   * If pScale is 0, will ask user if they want to scale down the Printable
   * to fit the page.
   * @param pComponent the component to be printed
   * @param pScale scalable value
   */
  public static void printComponent(Component pComponent, int pScale) {
    // Get global preference
    if (pScale == 0) {
      // A preference of 0 cancels printing; 1 means symmetric scaling.
      pScale = ScalePreferencesDialog.scalePreference();
      if (pScale == 0) return;
    }

    HeaderFooterFormat format = new HeaderFooterFormat(null,false);
    Printable pc = new PrintComponent(pComponent,format);
    ((PrintComponent) pc).scaleToFit(pScale == 1);
    PrinterJob printJob = PrinterJob.getPrinterJob();
    printJob.setPrintable(pc, format);
    if (printJob.printDialog()) {  // Display print dialog
      // User has pressed OK
      try {
        printJob.print();
      } catch (Exception PrintException) {
        PrintException.printStackTrace();
      }
    }
  }
}
