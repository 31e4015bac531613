package atg.ui.document.sgmleditor;

import atg.ui.common.DevTextField;
import atg.ui.common.EditorButton;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * A text field holding a link, with a button at its right for picking the linked document.
 * Action listeners hear both Enter in the field and the button; the event source tells which
 * (getButton).
 */
public class LinkedTextField extends JPanel
{
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/document/sgmleditor/LinkedTextField.java#3 $$Change: 1174377 $";

  JTextField mTextField;
  JButton mButton;

  public LinkedTextField()
  {
    // With BorderLayout the field takes the remaining width and the button keeps its preferred
    // width at the east.
    super(new BorderLayout());
    mTextField = new DevTextField();
    mButton = new EditorButton(EditorButton.DOT);
    add(mTextField, BorderLayout.CENTER);
    add(mButton, BorderLayout.EAST);
  }

  /** Returns the button that picks the linked document. */
  public JButton getButton()
  {
    return mButton;
  }

  public String getText()
  {
    return mTextField.getText();
  }

  public void setText(String pText)
  {
    mTextField.setText(pText);
  }

  public void setFont(Font pFont)
  {
    super.setFont(pFont);
    // Called by the JPanel constructor before the field exists.
    if (mTextField != null)
      mTextField.setFont(pFont);
  }

  /**
   * One listener hears both Enter and the button. Compare the event source with getButton to tell
   * them apart.
   */
  public void addActionListener(ActionListener pListener)
  {
    mTextField.addActionListener(pListener);
    mButton.addActionListener(pListener);
  }

  /**
   * This must mirror addActionListener, or the listener keeps hearing one of the two sources.
   */
  public void removeActionListener(ActionListener pListener)
  {
    mTextField.removeActionListener(pListener);
    mButton.removeActionListener(pListener);
  }
}
