package atg.ui.xuill;

import atg.ui.common.DevRadioButton;
import atg.xcl.ContainerBuilder;
import atg.xcl.ContextBuilder;
import atg.xcl.DefaultObjectBuilder;
import atg.xcl.XclException;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.ButtonGroup;
import javax.swing.Icon;

import org.w3c.dom.Element;

/**
 * This containerBuilder adds a supplied Action to the button and sets its label
 * text and enabled state.  That is, the name, icon and enabled state of the
 * action are transfered to the AbstractButton.  In addition, if any of the
 * Action's properties change the associated property values on the child will
 * also change.  Note this builder does not support Action removal.  If a Icon is
 * child an attempt is made to set the icon of the associated button.
 */
public class AbstractButtonBuilder extends DefaultObjectBuilder
  implements ContainerBuilder
{
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.2/Java/atg/ui/xuill/AbstractButtonBuilder.java#3 $$Change: 1174377 $";

  /**
   * Build an object.
   * @param pBuilder The current context builder.
   * @param pElement The XML Element (with possible children)
   *                 to convert into a (e.g.) JList instance.
   * @return The constructed object.
   */
  public Object buildObject(ContextBuilder pBuilder,
                            Element       pElement)
    throws XclException
  {
    // The superclass builds the button, so the element must name an AbstractButton subclass or
    // this cast fails.
    AbstractButton button = (AbstractButton) super.buildObject(pBuilder, pElement);
    // A missing "group" attribute comes back as an empty string, so buttons without one join no
    // group.
    String groupName = pElement.getAttribute("group");
    if (groupName.length() > 0) {
      // Groups are shared through the context by name, so every button naming the same group joins
      // one ButtonGroup; the first button creates and registers it.
      ButtonGroup group = (ButtonGroup)
        pBuilder.getContext().getElement(groupName);
      if (group == null)
      {
        group = new ButtonGroup();
        pBuilder.getContext().putElement(groupName, group);
      }
      group.add(button);
    }

   // Only "underline" changes the style; any other type value leaves the default.
   if (button instanceof DevRadioButton) {
      String typeAttr = pElement.getAttribute("type");
      if (typeAttr.equals("underline"))
        ((DevRadioButton) button).setStyleUnderlined();
    }

    return button;
  }

  public void configureContainer(ContextBuilder pBuilder,
                                 Object        pParent,
                                 Element       pContainerElement)
    throws XclException
  {
  }

  public void addToContainer(ContextBuilder pBuilder,
                             Object        pParent,
                             Object        pChild,
                             Element       pComponentElement)
    throws XclException
  {
    if (pChild instanceof Action) {
      AbstractButton button = (AbstractButton) pParent;
      Action action = (Action) pChild;
      // Text and icon set on the button itself win over the action's; only empty values are filled
      // from the action.
      if ((button.getText() == null) || (button.getText().length() == 0))
      {
        button.setText((String) (action.getValue(Action.NAME)));
      }
      if (button.getIcon() == null)
      {
        button.setIcon((Icon) (action.getValue(Action.SMALL_ICON)));
      }
      button.setEnabled(action.isEnabled());
      // The action receives the button's events directly, so it fires alongside any other
      // listeners on the button.
      button.addActionListener(action);
      // keep the button in sync with later changes to the action
      if (action instanceof AbstractAction) {
        // Only AbstractAction exposes addPropertyChangeListener here; other Action types are
        // copied once and not kept in sync.
        PropertyChangeListener actionPropertyChangeListener =
          createActionChangeListener(button);
        ((AbstractAction) action).addPropertyChangeListener(
          actionPropertyChangeListener);
      }
    }
    else if (pChild instanceof Icon) {
      ((AbstractButton) pParent).setIcon((Icon) pChild);
    }
  }

  protected PropertyChangeListener createActionChangeListener (AbstractButton b) {
    return new ActionChangedListener(b);
  }

  private class ActionChangedListener implements PropertyChangeListener {
    AbstractButton button;
    
    ActionChangedListener (AbstractButton b) {
      button = b;
    }

    public void propertyChange(PropertyChangeEvent e) {
      String propertyName = e.getPropertyName();

      // Text changes are matched on "Name", so an action firing Action.NAME under another key is
      // not tracked here.
      if (e.getPropertyName().equals("Name")) {
        String text = (String) e.getNewValue();
        button.setText(text);
        button.repaint();
      }
      else if (propertyName.equals("enabled")) {
        Boolean enabledState = (Boolean) e.getNewValue();
        // The Boolean is auto-unboxed, so a null new value would throw.
        button.setEnabled(enabledState);
        button.repaint();
      }
      else if (e.getPropertyName().equals(Action.SMALL_ICON)) {
        Icon icon = (Icon) e.getNewValue();
        button.setIcon(icon);
        // Invalidate because a new icon can change the button's preferred size, not just its
        // pixels.
        button.invalidate();
        button.repaint();
      }
    }
  }
}
