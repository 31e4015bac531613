/*
 * Holds an action, a command string, a key stroke and an int condition as plain bean properties,
 * with the key stroke falling back to the action's own accelerator when none is set.
 */
package atg.ui.xuill;

import javax.swing.Action;
import javax.swing.KeyStroke;

public class XuillKeyboardAction {
  public static String CLASS_VERSION =
      "$Id: //product/DAS/version/11.2/Java/atg/ui/xuill/XuillKeyboardAction.java#3 $$Change: 1174377 $";

  Action mAction;
  String mCommand;
  KeyStroke mKeyStroke;
  int mCondition;

  public void setAction(Action pAction) {
    mAction = pAction;
  }

  public Action getAction() {
    return mAction;
  }

  public void setCommand(String pCommand) {
    mCommand = pCommand;
  }

  public String getCommand() {
    return mCommand;
  }

  public void setKeyStroke(KeyStroke pKeyStroke) {
    mKeyStroke = pKeyStroke;
  }

  /**
    *  Returns the key stroke if set, otherwise the action's "Accelerator" value.
    */
  public KeyStroke getKeyStroke() {
    if (mKeyStroke != null) {
      return mKeyStroke;
    } else {
      // With no key stroke set, mAction must be non-null; the stored value is cast to KeyStroke
      // and may be null.
      return (KeyStroke) mAction.getValue("Accelerator");
    }
  }

  public void setCondition(int pCondition) {
    mCondition = pCondition;
  }

  public int getCondition() {
    return mCondition;
  }
}
