package atg.ui.common.propeditor;

import java.util.Collection;

/** A display component whose property values may be edited in detail editors. */
public interface DetailEditorDisplayComponent {
  public void setDetailEditorManagers(Collection pDetailEditorManagers);
}
