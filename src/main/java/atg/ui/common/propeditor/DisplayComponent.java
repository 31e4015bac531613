package atg.ui.common.propeditor;

/** A component that displays beans; the key tells one such component from another. */
public interface DisplayComponent {
  public void setKey(String pKey);
  public String getKey();
}
