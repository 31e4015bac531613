package atg.ui.common;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

//--------------------------------------------------------------------------------
/**
 * A ZoomPanel provides zoom controls for an embedded JComponent.
 **/
public class ZoomPanel
  extends JPanel
  implements ChangeListener
{
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/common/ZoomPanel.java#3 $$Change: 1174377 $";

  //-------------------------------------
  // Instance Variables
  //-------------------------------------

  private JScrollPane mScrollPane;
  private JSlider     mVerticalSlider;
  private JSlider     mHorizontalSlider;
  private SizePanel   mSizePanel;
  private JComponent  mSizeableComponent;
  private int         mVerticalZoomPercent;
  private int         mHorizontalZoomPercent;

  //-------------------------------------
  // Constructors
  //-------------------------------------

  /**
   * Construct zoom panel to wrap the supplied component and display horizontal/vertical zoom sliders.
   **/
  public ZoomPanel(JComponent pComponent)
  {
    // Defaults give both axes a 10% to 3000% slider range starting at 100%, so the component
    // initially fills the visible panel exactly.
    this(pComponent, 10, 3000, 100);
  }

  //--------------------------------------------------------------------------------
  /**
   * Construct zoom panel with horiontal/vertial zoom sliders and a specific starting percentage.
   **/
  public ZoomPanel(JComponent pComponent, int pMinZoom, int pMaxZoom, int pZoom)
  {
    // The same range and starting percentage are applied to both axes, which can then be changed
    // independently.
    this(pComponent, pMinZoom, pMaxZoom, pZoom, pMinZoom, pMaxZoom, pZoom);
  }

  //--------------------------------------------------------------------------------
  public ZoomPanel(JComponent pComponent,
                   int        pMinVertZoom,
                   int        pMaxVertZoom,
                   int        pVerticalZoomPercent, 
                   int        pMinHorZoom,
                   int        pMaxHorZoom,
                   int        pHorizontalZoomPercent)
  {
    // The component and both percentages must be stored before constructComponents runs, because
    // it reads them back through the getters to seed the sliders and to size the panel.
    mSizeableComponent = pComponent;
    mVerticalZoomPercent  = pVerticalZoomPercent;
    mHorizontalZoomPercent  = pHorizontalZoomPercent;
    constructComponents(pMinVertZoom, pMaxVertZoom, pMinHorZoom, pMaxHorZoom);
  }

  //--------------------------------------------------------------------------------
  // override JComponent method
  //--------------------------------------------------------------------------------

  public void addNotify()
  {
    // The panel has no real size until it is laid out; getSize() may still return 0x0 here, so the
    // size is also recomputed whenever the bounds change.
    super.addNotify();
    updateComponentSize();
  }

  public void setBounds(int pX, int pY, int pWidth, int pHeight)
  {
    super.setBounds(pX, pY, pWidth, pHeight);
    updateComponentSize();
  }

  //-------------------------------------
  // Properties
  //-------------------------------------

  //--------------------------------------------------------------------------------
  /**
   * Returns the component which is resized when the user alters the zoom percentage.
   **/
  public JComponent getSizeableComponent()
  {
    return mSizeableComponent;
  }

  //--------------------------------------------------------------------------------
  /**
   * Returns the vertical zoom percentage.
   **/
  public int getVerticalZoomPercent()
  {
    return mVerticalZoomPercent;
  }

  //--------------------------------------------------------------------------------
  /**
   * Sets the vertical zoom percentage.
   **/
  public void setVerticalZoomPercent(int pZoom)
  {
    // Setting the percentage does not move the slider, so a value outside the slider range still
    // takes effect here while the slider stays clamped.
    mVerticalZoomPercent = pZoom;
    updateComponentSize();
  }

  //--------------------------------------------------------------------------------
  /**
   * Returns the horizontal zoom percentage.
   **/
  public int getHorizontalZoomPercent()
  {
    return mHorizontalZoomPercent;
  }

  //--------------------------------------------------------------------------------
  /**
   * Sets the horizontal zoom percentage.
   **/
  public void setHorizontalZoomPercent(int pZoom)
  {
    mHorizontalZoomPercent = pZoom;
    updateComponentSize();
  }

  //--------------------------------------------------------------------------------
  // Property: MinimumVerticalZoom
  //--------------------------------------------------------------------------------
  
  //--------------------------------------------------------------------------------
  /**
   * Sets the minimum vertical zoom setting
   **/
  public void setMinimumVerticalZoom(int pVal)
  {
    // Changing a slider bound can clamp the slider value; the slider then fires stateChanged,
    // which updates the zoom percentage to match.
    mVerticalSlider.setMinimum(pVal);
  }
  
  //--------------------------------------------------------------------------------
  /**
   * Returns the minimum vertical zoom setting
   **/
  public int getMinimumVerticalZoom()
  {
    return mVerticalSlider.getMinimum();
  }
  
  //--------------------------------------------------------------------------------
  // Property: MaximumVerticalZoom
  //--------------------------------------------------------------------------------
  
  //--------------------------------------------------------------------------------
  /**
   * Sets the maximum vertical zoom setting
   **/
  public void setMaximumVerticalZoom(int pVal)
  {
    mVerticalSlider.setMaximum(pVal);
  }
  
  //--------------------------------------------------------------------------------
  /**
   * Returns the maximum vertical zoom setting
   **/
  public int getMaximumVerticalZoom()
  {
    return mVerticalSlider.getMaximum();
  }
  
  //--------------------------------------------------------------------------------
  // Property: MinimumHorizontalZoom
  //--------------------------------------------------------------------------------
  
  //--------------------------------------------------------------------------------
  /**
   * Sets the minimum horizontal zoom setting
   **/
  public void setMinimumHorizontalZoom(int pVal)
  {
    mHorizontalSlider.setMinimum(pVal);
  }
  
  //--------------------------------------------------------------------------------
  /**
   * Returns the minimum horizontal zoom setting
   **/
  public int getMinimumHorizontalZoom()
  {
    return mHorizontalSlider.getMinimum();
  }

  //--------------------------------------------------------------------------------
  // Property: MaximumHorizontalZoom
  //--------------------------------------------------------------------------------
  
  //--------------------------------------------------------------------------------
  /**
   * Sets the maximum horizontal zoom setting
   **/
  public void setMaximumHorizontalZoom(int pVal)
  {
    mHorizontalSlider.setMaximum(pVal);
  }
  
  //--------------------------------------------------------------------------------
  /**
   * Returns the maximum horizontal zoom setting
   **/
  public int getMaximumHorizontalZoom()
  {
    return mHorizontalSlider.getMaximum();
  }

  //-------------------------------------
  // Public Methods
  //-------------------------------------

  //--------------------------------------------------------------------------------
  // implementation of ChangeListener interface
  //--------------------------------------------------------------------------------
  /**
   * Notification that the slider's state has changed.
   **/
  public void stateChanged(ChangeEvent pEvent)
  {
    // This panel listens to both sliders, so the event source decides which axis is updated;
    // events from any other source are ignored.
    if (pEvent.getSource() == mHorizontalSlider)
      setHorizontalZoomPercent(mHorizontalSlider.getValue());
    else if (pEvent.getSource() == mVerticalSlider)
      setVerticalZoomPercent(mVerticalSlider.getValue());
  }
  
  //-------------------------------------
  // Protected/Private Methods
  //-------------------------------------
  
  //--------------------------------------------------------------------------------
  /**
   * Construct the panel.
   **/
  protected void constructComponents(int pMinVertZoom, int pMaxVertZoom,
                                     int pMinHorZoom, int pMaxHorZoom)
  {
    // Layout: the scrolled component sits in the center, the horizontal slider in the south, and
    // the vertical slider in the east.
    setLayout(new BorderLayout());

    // add the scroll pane which holds the sizing panel
    mSizePanel = new SizePanel();
    mSizePanel.setLayout(new BorderLayout());
    // The component fills SizePanel, so fixing SizePanel's size is what scales the component
    // inside the scroll pane.
    mSizePanel.add("Center", getSizeableComponent());
    mScrollPane = new JScrollPane(mSizePanel);
    // The viewport takes the component's background so the area outside a zoomed-out component
    // blends in.
    mScrollPane.getViewport().setBackground(getSizeableComponent().getBackground());
    add("Center", mScrollPane);

    // add the horizontal zoom slider
    mHorizontalSlider = new JSlider(JSlider.HORIZONTAL, pMinHorZoom, pMaxHorZoom, getHorizontalZoomPercent());
    // Listeners are added only after each slider is built with its initial value, so construction
    // itself fires no zoom change.
    mHorizontalSlider.addChangeListener(this);
    JPanel southPanel = new JPanel(new BorderLayout());
    southPanel.add("Center", mHorizontalSlider);
    add("South", southPanel);

    // add the vertical zoom slider
    mVerticalSlider = new JSlider(JSlider.VERTICAL, pMinVertZoom, pMaxVertZoom, getVerticalZoomPercent());
    mVerticalSlider.addChangeListener(this);
    add("East", mVerticalSlider);

    // update the size of the sizing component based on the current zoom percentage
    updateComponentSize();
  }

  // Updates the size of the sizing component, based on the current zoom percentage.
  //--------------------------------------------------------------------------------
  protected void updateComponentSize()
  {
    // The base size is this whole panel's size, including the slider areas, not the viewport's;
    // before layout this is 0x0 and the fixed size becomes 0x0.
    Dimension size = getSize();

    // Integer math, multiplied first to keep precision: at 250% on a 400-pixel-wide panel the
    // width is 250*400/100 = 1000. Very large sizes times percentages could overflow int.
    int width = getHorizontalZoomPercent() * size.width / 100;
    int height = getVerticalZoomPercent() * size.height / 100;

    mSizePanel.setFixedSize(new Dimension(width, height));
    // revalidate is needed so the scroll pane re-lays out and updates its scroll bars to the new
    // fixed size.
    mSizePanel.revalidate();
  }
}
