// Stand-in for the outside application launcher: the versions of the products installed side
// by side in a multi-install root.
package atg.applauncher;

/** Lists the installed product versions. */
public class Versionator {
  String mVersionInfo;

  public Versionator(String pVersionInfo) {
    mVersionInfo = pVersionInfo;
  }

  /** The installed versions as "Name/Version" entries joined by ",". */
  public String getVersionInfo() {
    return mVersionInfo;
  }
}
