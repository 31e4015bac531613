// Stand-in for the outside derived properties package: a derivation method that aliases a
// map entry; the property editors do not mark such properties as derived.
package atg.repository.dp;

/** An alias of one map entry of the bean. */
public class MapBackedAlias extends DerivationMethod {
  public MapBackedAlias(String pName, String pDisplayName, String pDescription) {
    super(pName, pDisplayName, pDescription);
  }
}
