/*
 * Shows a single line of text over a rounded rectangle inset 2 pixels from the panel's edges. The
 * fill switches to the selected color when the selected state is exactly 1, and the outline
 * switches to the rollover color for any non-zero highlight. Selection and highlight setters
 * repaint only when the value actually changes.
 */
package atg.ui.seqeditor.view;

import atg.ui.common.DevLabel;
import atg.ui.seqeditor.common.SequenceConstants;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.BorderFactory;
import javax.swing.JComponent;

public class LabelPanel extends SequenceableViewImpl implements SequenceConstants
{
	public static String CLASS_VERSION =
	"$Id: //product/DAS/version/11.2/Java/atg/ui/seqeditor/view/LabelPanel.java#3 $$Change: 1174377 $";

	private DevLabel mLabel;

public LabelPanel (String pText)
{
	this.setLayout (new BorderLayout (0, 0));
	this.setBorder (BorderFactory.createEmptyBorder (4, 4, 4, 4));
	this.setCursor (Cursor.getPredefinedCursor (Cursor.DEFAULT_CURSOR));
	this.setOpaque (false);
	mLabel = new DevLabel (pText);
	mLabel.setFont ("sequenceFont");
	mLabel.setForeground (TEXT_COLOR);
	this.add (mLabel);
}
public void setSelected (int pSelected)
{
	if (pSelected == this.getSelected ())
		return;
	super.setSelected (pSelected);
	this.repaint ();
}
public void setHighlighted (int pHighlighted)
{
	if (pHighlighted == this.getHighlighted ())
		return;
	super.setHighlighted (pHighlighted);
	this.repaint ();
}
public void paintOutline (Graphics pGraphics)
{
	Graphics2D g2 = (Graphics2D) pGraphics;
	// A width of getWidth() - 3 starting at x = 2 ends on the last pixel column: for a 100-pixel
	// panel, the outline runs from x = 2 to x = 99.
	g2.drawRoundRect (2, 2, this.getWidth () - 3, this.getHeight () - 3, 4, 4);
}
protected void paintBorder (Graphics pGraphics)
{
	Color lineColor = (this.getHighlighted () != 0)
		? ROLLOVER_COLOR
		: FOREGROUND_COLOR;
	pGraphics.setColor (lineColor);
	paintOutline (pGraphics);
}
protected void paintComponent (Graphics pGraphics)
{
	super.paintComponent (pGraphics);
	// Only the value 1 counts as selected here; any other value paints the background color.
	if (this.getSelected () == 1)
		pGraphics.setColor (SELECTED_COLOR);
	else
		pGraphics.setColor (BACKGROUND_COLOR);
	pGraphics.fillRoundRect (2, 2, this.getWidth () - 3, this.getHeight () - 3, 4, 4);
}
public void setText (String pText)
{
	mLabel.setText (pText);
}
/**
 *  After changing the text of the label, it sometimes becomes necessary to also
 *  revalidate the parent container.
 *
**/

public void revalidateParent ()
{
	Container parent = this.getParent ();
	// Only a JComponent parent is revalidated; a plain AWT parent is left as is.
	if (parent instanceof JComponent)
		((JComponent) parent).revalidate ();
}

/**
 * Lets subclasses restyle the label directly, as NodeLabelPanel does to show validation errors.
 */
final protected DevLabel getLabel ()
{
	return mLabel;
}
}
