package atg.ui.seqeditor.view;

import atg.ui.common.FontUtilities;
import atg.ui.common.HorizontalBarLayout;
import atg.ui.common.WrappedLabel;
import atg.ui.seqeditor.model.SequenceableNode;

import java.awt.Font;
import java.awt.FontMetrics;

import javax.swing.JLabel;

/** UI that displays a lightweight label/icon */
public class ElementPanel
    extends SequenceableNodeViewImpl {

  /** Class version string */
  public static String CLASS_VERSION =
      "$Id: //product/DAS/version/11.2/Java/atg/ui/seqeditor/view/ElementPanel.java#3 $$Change: 1174377 $";

  // -------------------------------------------------------------------------
  // member variables
  // -------------------------------------------------------------------------

  /** The element icon */
  private JLabel mIconLabel;
  /** The element text */
  private WrappedLabel mTextLabel;

  public ElementPanel(SequenceableNode pSequenceableNode) {
    super(pSequenceableNode);
  }

  // ---------------------------------------------------------------------------
  // inherited methods
  // ---------------------------------------------------------------------------

  /**
   * Syncronize this node with the sequenceable node data model.
   * Updates the label and icon, and flags any validation exceptions
   * on the node.
   */
  public void graphNodeChanged() {
    String text = getSequenceableNode().getDisplayName();

    // set label
    mTextLabel.setText(text);
    // Any non-null validation exception list marks the label in error color, even an empty one.
    if (getSequenceableNode().getValidationExceptions() != null) {
      mTextLabel.setForeground(ERROR_COLOR);
    }
    else {
      mTextLabel.setForeground(TEXT_COLOR);
    }
    mIconLabel.setIcon(getSequenceableNode().getIcon());
  }

  /**
   * Create the components.
   */
  protected void createComponents() {

    setLayout(new HorizontalBarLayout());

    // Text is held by the wrapped label alone; this label carries only the icon.
    mIconLabel = new JLabel((String)null);
    add(mIconLabel);

    Font font = FontUtilities.getRegisteredFont("sequenceFont");
    FontMetrics fm = getFontMetrics(font);
    // The wrap width is the pixel width of a fixed 22-character sample in the sequence font, so
    // wrapping follows the font size.
    int width = fm.stringWidth("abcdefghijklmnopqrstuv");
    mTextLabel = new WrappedLabel(width);
    mTextLabel.setFont(font);
    add(mTextLabel);

    setOpaque(true);
    setBackground(BACKGROUND_COLOR);
  }

}
