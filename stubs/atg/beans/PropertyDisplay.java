// Stand-in for the outside interface of property editors that have a display form of their
// value distinct from their editable text.
package atg.beans;

/** A property editor that can render its value for display. */
public interface PropertyDisplay {
  /** The text shown for the editor's current value. */
  String getAsDisplayText();
}
