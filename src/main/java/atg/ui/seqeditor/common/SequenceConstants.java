package atg.ui.seqeditor.common;

import atg.ui.common.UIUtilities;
import atg.ui.xuill.Xuill;
import atg.xcl.XclContext;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;

/**
 * SequenceConstants contains constants used by various components in the
 * sequence editor.
 */

public interface SequenceConstants {

  public static final String CLASS_VERSION =
   "$Id: //product/DAS/version/11.2/Java/atg/ui/seqeditor/common/SequenceConstants.java#3 $$Change: 1174377 $";

    /** Basic drawing colors */
    public static final Color BACKGROUND_COLOR = Color.white;
    /**
     * Filled diamonds and default strokes are drawn in this color; SequenceUtilities uses it as
     * the unhighlighted drawing color.
     */
    public static final Color FOREGROUND_COLOR = Color.decode("#5296C6");
    public static final Color SELECTED_COLOR = Color.decode("#FFFF99");
    public static final Color TEXT_COLOR = Color.black;
    public static final Color ERROR_COLOR = Color.red;
    /**
     * Any highlight state other than HIGHLIGHT_NONE draws in this color, unless selection
     * overrides it.
     */
    public static final Color ROLLOVER_COLOR = Color.black;
    public static final Color DRAG_OUTLINE_COLOR = Color.lightGray;

    /**
     * Drag threshold:  mouse must be moved this many pixels in x or y
     * direction after button is pressed before drag initiation is checked.
     */
     
    public static final int DRAG_THRESHOLD = 3;


    /** Constants for line highlighting */
    public static final int LINE_HIGHLIGHT_SIZE = 5;

    /** Shape for a diamond inserter */
    public static final Dimension DIAMOND_SIZE = new Dimension(8, 8);

    /** The size of the connector at the bottom of a forked sequence */
    public static final Dimension CONNECTOR_SIZE = new Dimension(20, 15);

    /** The size of the endpoint of a single-branch sequence */
    public static final Dimension ENDPOINT_SIZE = new Dimension(12, 15);

    /** The gap around the inserter panel in a ForkNode */
    public static final int FORK_PANEL_GAP = 5;

    /** The width of the connector in a fork node */
    public static final int FORK_CONNECTOR_WIDTH = 14;

    /** The width of the handle which resizes the fork node */
    public static final int FORK_HANDLE_WIDTH = 4;

    /** The width of the gap on the left side of a fork inserter */
    public static final int FORK_INSERTION_STRIP_WIDTH = 16;

    /** The height of the implied connectors in a vertical fork */
    public static final int FORK_INSERTION_END_HEIGHT = 15;

    /**
     * Minimum leeway from top edge/bottom of component to allow ports
     * in sequence node
     */
    public static final int MINIMUM_SEQUENCE_PORT_LEEWAY = 15 + DIAMOND_SIZE.height/2 + 1;

    /** The gap around the inserter panel in a SingleSequenceNode */
    public static final int SEQUENCE_PANEL_GAP = 20;

    /** The height of the implied connectors for the first and last inserters */
    public static final int SEQUENCE_INSERTION_END_HEIGHT = 30;

    /** The size of the connection frame for the midpoint, the endcap */
    public static final int SEQUENCE_EDGE_WIDTH = 0;

    /** The gap below the inserter panel in a SequenceNode */
    public static final int SEQUENCE_BOTTOM_MARGIN = 120;

    /** The width of the gap on the left side of a sequence insertion strip */
    public static final int SEQUENCE_INSERTION_STRIP_WIDTH = 50;

    /** ADT property name for the Sequence outline font */
    public static final String FONT_NAME = "sequenceFont";


    /** Arc connection vertical gap */
    public static int ARC_VERTICAL_GAP = 4;
    /** Arc connection horizontal gap */
    public static int ARC_HORIZONTAL_GAP = 2;

    /** Constants to indicate whether and how a generic ADT should be highlighted. */
    public static final int HIGHLIGHT_NONE           = 0;
    /**
     * These values are compared for equality only; any nonzero value is treated as highlighted.
     */
    public static final int HIGHLIGHT_FEEDBACK       = 1;
    public static final int HIGHLIGHT_ROLLOVER       = 2;

    /** Constants to indicate the selection status of a generic ADT */
    public static final int UNSELECTED = 0;
    /**
     * A SELECTED object draws in BACKGROUND_COLOR and a PARENT_SELECTED one in ERROR_COLOR,
     * whatever its highlight state.
     */
    public static final int SELECTED = 1;
    public static final int PARENT_SELECTED = 2;

    /**
     * Built once when the interface is initialized, so a missing template fails the first access
     * to any of these constants.
     */
    public static final XclContext SEQUENCE_ICONS = Xuill.getTemplate("atg.ui.seqeditor.common.SequenceIcons").createContext();

    /**
     * Cursor to display when hovering over a Sequence
     */
    public static final Cursor HAND_CURSOR = UIUtilities.createCustomCursor(
      SequenceEditorResources.getString("handCursorImage"),
      SequenceEditorResources.getString("handCursorHotspot"),
      SequenceEditorResources.getString("handCursorName"));

}
