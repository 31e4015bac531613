// Stand-in for the outside interface of property editors that name a help topic.
package atg.beans;

/** A property editor with a help topic. */
public interface PropertyHelp {
  /** The id of the help topic for this editor. */
  String getHelpID();
}
