/*
 * Left-aligned toolbar button for the hub navigator, as wide as the navigator and as tall as its
 * minimum size.
 */
package atg.ui.hub;

import java.awt.Dimension;
import java.awt.Insets;

import javax.swing.Action;
import javax.swing.SwingConstants;

/**
 * Creates a navigation button for use in the hub navigator.
 */
class NavigationButton
  extends ToolBarButton
{

  private static final Insets smPressedInsets =
    new Insets(THROW, 6 + THROW, 1, 1);

  private static final Insets smInsets        = new Insets(1, 6, 1, 1);

  public NavigationButton(Action pAction)
  {
    super(pAction);
    setHorizontalAlignment(SwingConstants.LEFT);
    Dimension size = getMinimumSize();
    size.width =  HubNavigator.HUB_NAVIGATOR_WIDTH;
    setButtonSize(size);
  }

  public Insets getInsets()
  { 
    // While pressed, the top and left insets grow by THROW, shifting the content down and right.
    return getModel().isPressed() ? smPressedInsets : smInsets;
  }

}
