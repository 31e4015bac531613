package atg.ui.hub.task;

import java.util.Vector;

/**
 * Holds the component extension classes registered for one component key.
 */
class ComponentExtensions {
  Vector mExtensions;

  public ComponentExtensions() {
	// Classes are kept in registration order, which is the order instances are created.
	mExtensions = new Vector(3);
  }

  public Vector getExtensions() {
    return mExtensions;
  }

  public void addExtension( Class pExtensionClass ) {
    mExtensions.addElement( pExtensionClass );
  }
}
