// Stand-in for the outside virtual file package: a filename filter by regular expression.
package atg.vfs;

import java.util.regex.Pattern;

/**
 * Accepts the names that the whole of a regular expression matches.
 */
public class RegexVirtualFilenameFilter implements VirtualFilenameFilter {
  Pattern mPattern;

  public RegexVirtualFilenameFilter(String pRegex) {
    mPattern = Pattern.compile(pRegex);
  }

  public boolean accept(VirtualFile pDir, String pName) {
    return mPattern.matcher(pName).matches();
  }
}
