package atg.ui.hub;

import atg.ui.common.DevApp;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;

import javax.swing.AbstractButton;
import javax.swing.ButtonModel;
import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicButtonUI;
import javax.swing.plaf.basic.BasicGraphicsUtils;

/**
 * The UI for the ToolBarButton class.
 * 
 */
public class ToolBarButtonUI extends BasicButtonUI {
	/**
	 * The version string for this class
	 */
	public static String CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/hub/ToolBarButtonUI.java#3 $$Change: 1174377 $";

	//-------------------------------------
	// member variables
	//-------------------------------------
	private static final ToolBarButtonUI smButtonUI = new ToolBarButtonUI();
	
	/**
	 * ARC is not read in this class.
	 */
	static final int ARC = 1;
	
	// colors
	/**
	 * Index of disabled colors 
	 */
	static final int DISABLED_COLORS = 0;
	/**
	 * Index of enabled colors 
	 */
	static final int ENABLED_COLORS = 1;
	/**
	 * Index of rollover colors 
	 */
	static final int ROLLOVER_COLORS = 2;
	
	// Indexes of all the color types.
	static final int COLOR_INTERIOR = 0;
	static final int COLOR_FRAME_LINE = 1;
	static final int COLOR_FRAME_CORNER = 2;
	static final int COLOR_TEXT = 3;
	static final Color[][] mStateColors = {
		// disabled 
	    {	
	     	DevApp.getResourceColor("toolbarButton.disabled.color.interior"), 
	    	DevApp.getResourceColor("toolbarButton.disabled.color.frameLine"), 
	   	    DevApp.getResourceColor("toolbarButton.disabled.color.frameCorner"), 
	    	DevApp.getResourceColor("toolbarButton.disabled.color.text"), 
	
	    },	

	    // enabled
	    {	
	     	DevApp.getResourceColor("toolbarButton.enabled.color.interior"), 
	    	DevApp.getResourceColor("toolbarButton.enabled.color.frameLine"), 
	    	DevApp.getResourceColor("toolbarButton.enabled.color.frameCorner"), 
	    	DevApp.getResourceColor("toolbarButton.enabled.color.text"), 
	    }, 
	    
	    // rollover
	    {	
	     	DevApp.getResourceColor("toolbarButton.mouseOver.color.interior"), 
	    	DevApp.getResourceColor("toolbarButton.mouseOver.color.frameLine"), 
	    	DevApp.getResourceColor("toolbarButton.mouseOver.color.frameCorner"), 
	    	DevApp.getResourceColor("toolbarButton.mouseOver.color.text"), 
	    }, 
	};
	
	// Colors used to paint the frame of the button when it is pressed.
	static final Color[] mFrameTopLeftLineColors = {
		DevApp.getResourceColor("toolbarButton.buttonDown.color.topLeftFrame1"), 
		DevApp.getResourceColor("toolbarButton.buttonDown.color.topLeftFrame2"), 
		DevApp.getResourceColor("toolbarButton.buttonDown.color.topLeftFrame3"), 
	};
		
	static final Color[] mFrameBottomLeftTopRightCornerColors = {
		DevApp.getResourceColor("toolbarButton.buttonDown.color.bottomLeftTopRightCorner1"), 
		DevApp.getResourceColor("toolbarButton.buttonDown.color.bottomLeftTopRightCorner2"), 
		DevApp.getResourceColor("toolbarButton.buttonDown.color.bottomLeftTopRightCorner3"), 
	};
	
	static final Color mButtonDownInteriorColor = DevApp.getResourceColor("toolbarButton.buttonDown.color.interior"); 
	static final Color mButtonDownTopLeftCornerColor = DevApp.getResourceColor("toolbarButton.buttonDown.color.topLeftCorner");
	static final Color mButtonDownBottomRightFrameLineColor = 
		DevApp.getResourceColor("toolbarButton.buttonDown.color.rightBottomFrame"); 
	static final Color mButtonDownBottomRightCorner = DevApp.getResourceColor("toolbarButton.buttonDown.color.bottomRightCorner");
	
	/**
	 * Constructor that should not be called. Use the static <CODE>createUI</CODE> method
	 * to get the only instance of this class.
	 */
	protected ToolBarButtonUI() {
		super();
	}
	
	/**
	 * Return a single instance of the ToolBarButtonUI object.
	 */
	public static ComponentUI createUI(JComponent pComponent) {
		// Every button shares one stateless delegate, so no per-component state may be stored in
		// fields.
		return smButtonUI;
	}
	
	//-------------------------------------
	// overridden methods
	//------------------------------------- 
	/**
	 * This is called by the UI delegate's <CODE>paint</CODE> method if
	 * the button's model is enabled.
	 * It draws the text.
	 * If the model is disabled, it draws a string.
	 */
	protected void paintText(Graphics pGraphics, JComponent pComponent, Rectangle pRect, String pText) {
		AbstractButton button = (AbstractButton)pComponent;
		ButtonModel model = button.getModel();

		if(model.isEnabled()) {
			// Enabled text is left to the default painting; disabled text is drawn by hand in the
			// foreground set by paint, instead of the default disabled style.
			super.paintText(pGraphics, pComponent, pRect, pText);
		} else {
			//Item is disabled. Paint the text in the foreground color.
			pGraphics.setColor(button.getForeground());
			BasicGraphicsUtils.drawString(pGraphics, pText, model.getMnemonic(),
								pRect.x, pRect.y + pGraphics.getFontMetrics().getAscent());
		}
	}
	
	/**
	 * This is called by the UI delegate's <CODE>paint</CODE> method.
	 * It draws the frame of the button.
	 */
	public void paint(Graphics pGraphics, JComponent pComponent) {
		Graphics2D g2D = (Graphics2D)pGraphics;
		ToolBarButton button = (ToolBarButton)pComponent;
		ToolBarButtonModel model = (ToolBarButtonModel)button.getModel();
			
		int state = 0;
		if (model.isEnabled()) {
			
			if (model.isRollover())
				state = 2;
			else
				state = 1;
		}
		
		// The state index is 0 when disabled, 1 when enabled and 2 when enabled under rollover,
		// matching DISABLED_COLORS, ENABLED_COLORS and ROLLOVER_COLORS; a pressed button still
		// picks its text color from this row.
		Color[] stateColors = mStateColors[state];
		//draw the frame based on the state of the button
		g2D.setColor(stateColors[COLOR_INTERIOR]);
		int x = 0; 
		int y = 0; 
		// One is subtracted because drawRect covers width+1 by height+1 pixels; for a 24x20 button
		// the frame runs from (0,0) to (23,19).
		int width = pComponent.getWidth() - 1;
		int height = pComponent.getHeight() - 1;
		g2D.fillRect(x, y, width, height);

		if (!model.isPressed()) {
			g2D.setColor(stateColors[COLOR_FRAME_LINE]);
			g2D.drawRect(x, y, width, height);
			
			if(!model.isRollover()) {
				g2D.setColor(stateColors[COLOR_INTERIOR]);
				// History buttons sit side by side, so the inner edge facing the neighbour is
				// painted over in the interior color, which makes the pair read as one joined
				// control unless under rollover.
				if(model.isHistoryLeft())
					g2D.drawLine(x + width, y + 1, x + width, y + height - 1);
				else if(model.isHistoryRight())
					g2D.drawLine(x, y + 1, x, y + height - 1);
			}
			g2D.setColor(stateColors[COLOR_FRAME_CORNER]);

			// Corner pixels on a side are only drawn when that side is an outer edge, or when the
			// button is under rollover and shows its full frame.
			if(model.isRollover() || !model.isHistoryRight()) {
				g2D.drawLine(x, y, x, y);
				g2D.drawLine(x, y + height, x, y + height);
			}
			
			if(model.isRollover() || !model.isHistoryLeft()) {
				// draw the right side only if we are not a history button, 
				// or are a history button that is under the rollover
				g2D.drawLine(x + width, y, x + width, y);
				g2D.drawLine(x + width, y + height, x + width, y + height);
			}
		} else { // button has been pressed
			// Draw the frame of the button.
			for(int i = 0; i < 3; i++) {
				g2D.setColor(mFrameTopLeftLineColors[i]);
				g2D.drawLine(x + i, y + i, x + width - i, y + i);
				g2D.drawLine(x + i, y + i, x + i, y + height - i);
	
				g2D.setColor(mFrameBottomLeftTopRightCornerColors[i]);
				g2D.drawLine(x + i, y + height - i, x + i, y + height - i);
				g2D.drawLine(x + width - i, y + i, x + width - i, y + i);
			}
			
			// The bottom and right edges are drawn after the bevel loop so they overwrite its
			// outer corner pixels.
			g2D.setColor(mButtonDownBottomRightFrameLineColor);
			g2D.drawLine(x + 1, y + height, x + width, y + height);
			g2D.drawLine(x + width, y + 1, x + width, y + height);
	
			g2D.setColor(mButtonDownBottomRightCorner);
			g2D.drawLine(x + width, y + height, x + width, y + height);
			g2D.setColor(mButtonDownTopLeftCornerColor);
			g2D.drawLine(x, y, x, y);
		}

		// The text color is set on the component before super.paint so the text is painted in the
		// state color; disabled text is painted with this foreground in paintText.
		pComponent.setForeground(stateColors[COLOR_TEXT]);
		super.paint(pGraphics, pComponent);		
	}
	
	/**
	 * Dimensions
	 */
	public Dimension getMinimumSize(JComponent pComponent) {
		return pComponent.getMinimumSize();
	}

	/**
	 * Dimensions
	 */
	public Dimension getPreferredSize(JComponent pComponent) {
		// Preferred and maximum sizes both equal the component's minimum size, so layouts never
		// stretch the button.
		return pComponent.getMinimumSize();
	}	

	/**
	 * Dimensions
	 */
	public Dimension getMaximumSize(JComponent pComponent) {
		return pComponent.getMinimumSize();
	}		
}
