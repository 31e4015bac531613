package atg.ui.seqeditor.view;

import atg.ui.seqeditor.common.SequenceConstants;
import atg.ui.seqeditor.common.SequenceUtilities;
import atg.ui.seqeditor.event.DropTarget;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JComponent;

/**
 * A view drawn as a horizontal line.
**/

public class LineView extends JComponent implements SequenceableView, SequenceConstants
{
	public static String CLASS_VERSION =
		"$Id: //product/DAS/version/11.2/Java/atg/ui/seqeditor/view/LineView.java#3 $$Change: 1174377 $";

	// Selected
	private int			mSelected;
	// Highlighted
	private int			mHighlighted;
	// Preferred size
	private int		mPreferredWidth;
	private int		mPreferredHeight;
	// Alternate line color
	private Color		mLineColor;
	// Is line a thick line
	private boolean	mThickLine;
	// Traversal (for search) status
	private int		mTraversalStatus =  0;
	// Drop target
	private DropTarget	mDropTarget;
/**
 *  Constructor for the LineView object
**/

public LineView()
{
	super();
	// Autoscrolls on, so dragging across the line can scroll an enclosing viewport.
	this.setAutoscrolls (true);
	this.setCursor (Cursor.getPredefinedCursor (Cursor.DEFAULT_CURSOR));
}
/**
 *  Sets the selected
 *
 * @param pSelected  The new selected value
**/

public void setSelected (int pSelected)
{
	// Repaint only on an actual change, so repeated calls with the same state cost nothing.
	if (mSelected != pSelected)
	{
		mSelected = pSelected;
		repaint(); // feedback
	}
}
/**
 *  Sets the highlighted
 *
 * @param pHighlighted  The new highlighted value
**/

public void setHighlighted (int pHighlighted)
{
	if (mHighlighted != pHighlighted)
	{
		mHighlighted = pHighlighted;
		repaint(); // feedback
	}
}
/**
 *  Paints the outline of the view as a line through its middle.
 *
 * @param pGraphics  the graphics context
**/

public void paintOutline (Graphics pGraphics)
{
	int cy = this.getHeight () / 2;
	pGraphics.drawLine (0, cy, this.getWidth (), cy);
}
/**
 *  Draws anything in addition to the border for the component.
 *
 * @param pGraphics  the graphics context
**/

public void paintAdornments (Graphics pGraphics)
{
	// does nothing
}
/**
 * Returns the height of the left port (for drawing
 * wires to this node)
**/
public int getLeftPortHeight ()
{
	// Port heights come from the preferred height, not the actual height. Wires meet the line at
	// its midpoint only while the view is laid out at its preferred height.
	return mPreferredHeight / 2;
}

/**
 * Returns the height of the right port (for drawing
 * wires to this node)
**/
public int getRightPortHeight ()
{
	return mPreferredHeight / 2;
}
/**
 * Returns the drop target set for this view.
**/

public DropTarget getViewDropTarget ()
{
	return mDropTarget;
}
/**
 * Returns the preferred width and height set on this view.
**/

public Dimension getPreferredSize ()
{
	return new Dimension (mPreferredWidth, mPreferredHeight);
}
/**
 * The minimum size is the preferred size.
**/

public Dimension getMinimumSize ()
{
	// Minimum equals preferred, so layouts never shrink the line below its set size.
	return new Dimension (mPreferredWidth, mPreferredHeight);
}
protected void paintComponent (Graphics pGraphics)
{
	int cy = this.getHeight () / 2;
	if (mSelected != 0)
	{
		Dimension d = this.getSize ();
		pGraphics.setColor (SELECTED_COLOR);
		// The selection band is 5 pixels tall, centred on the line: rows cy-2 through cy+2.
		pGraphics.fillRect (0, cy - 2, d.width, 5);
	}
	pGraphics.setColor (this.getLineColor ());
	// Thick lines are drawn dotted by the utility; otherwise a 1-pixel solid line is drawn.
	if (mThickLine)
	{
		SequenceUtilities.drawThickHorizontalDottedLine
		(
			pGraphics,
			this,
			0,
			this.getWidth (),
			cy
		);
	}
	else
	{
		pGraphics.drawLine (0, cy, this.getWidth (), cy);
	}
}
public int getPreferredHeight ()
{
	return mPreferredHeight;
}
public void setPreferredHeight (int pHeight)
{
	// Size setters neither revalidate nor repaint; callers must trigger layout themselves.
	mPreferredHeight = pHeight;
}
public int getPreferredWidth ()
{
	return mPreferredWidth;
}
public void setPreferredWidth (int pWidth)
{
	mPreferredWidth = pWidth;
}
public int getSelected ()
{
	return mSelected;
}
public int getHighlighted ()
{
	return mHighlighted;
}
public Color getLineColor ()
{
	// An explicit colour overrides the computed one. Setting it to null restores the colour
	// derived from the highlight and traversal status.
	if (mLineColor != null)
		return mLineColor;
	else
		return SequenceUtilities.getDrawingColor (mHighlighted, mTraversalStatus);
}
public void setLineColor (Color pLineColor)
{
	mLineColor = pLineColor;
}
public boolean getThickLine ()
{
	return mThickLine;
}
public void setThickLine (boolean pThickLine)
{
	mThickLine = pThickLine;
}
public int getTraversalStatus ()
{
	return mTraversalStatus;
}
public void setTraversalStatus (int pStatus)
{
	// No repaint here; the new status shows through getLineColor only on the next paint.
	mTraversalStatus = pStatus;
}
public void setViewDropTarget (DropTarget pDropTarget)
{
	mDropTarget = pDropTarget;
}
}
