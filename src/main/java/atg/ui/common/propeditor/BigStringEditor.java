/*
 * Swing panel for editing long text: a caption taken from a resource string sits at the top on a
 * white background, and a white text area fills the rest. Text reads and writes go straight to
 * that text area, which initialize builds once during construction.
 */
package atg.ui.common.propeditor;

import atg.ui.common.DevApp;
import atg.ui.common.DevLabel;
import atg.ui.common.DevTextArea;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;

import javax.swing.JPanel;

public class BigStringEditor extends JPanel
{

  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.2/Java/atg/ui/common/propeditor/BigStringEditor.java#3 $$Change: 1174377 $";

  //----------------------------------------
  /** constructor */
  public BigStringEditor()
  {
    initialize();
  }

  //----------------------------------------
  /**
   * Initialize text
   */
  public void setText(String pText)
  {
    mTextArea.setText(pText);
  }

  //----------------------------------------
  public String getText()
  {
    return mTextArea.getText();
  }

  //----------------------------------------
  public void setEnabled(boolean pEnabled)
  {
    // Only the text area is toggled, never the panel itself; the null check covers calls made
    // before initialize has created it.
    if (mTextArea != null)
      mTextArea.setEnabled(pEnabled);
  }

  //----------------------------------------
  /** Initialize the component. */
  private void initialize()
  {
    setLayout(new BorderLayout());

    //--------------------
    // label
    DevLabel label = new DevLabel(DevApp.getResourceString("bseTextLabel"));
    label.setBackground(Color.white);
    add(label, BorderLayout.NORTH);

    //--------------------
    // text area
    mTextArea = new DevTextArea();
    mTextArea.setFont("defaultFont");
    mTextArea.setBackground(Color.white);
    add(mTextArea, BorderLayout.CENTER);

    //--------------------
  }

  //----------------------------------------
  public Dimension getPreferredSize()
  {
    // Adds nothing to the inherited size, which the border layout derives from the label and the
    // text area.
    return super.getPreferredSize();
  }

  DevTextArea      mTextArea;

}
