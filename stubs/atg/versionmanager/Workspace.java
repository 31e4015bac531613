// Stand-in for the outside version manager: a workspace, the development line a user edits in.
package atg.versionmanager;

/** A workspace. */
public class Workspace extends DevelopmentLine {
}
