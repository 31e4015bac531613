// Stand-in for the outside version manager: a line of development.
package atg.versionmanager;

/** A line of development. */
public class DevelopmentLine {
}
