package atg.ui.hub.task;

import atg.ui.common.model.ProjectModel;

import java.awt.Component;
import java.util.Hashtable;
import java.util.Vector;

/**
 * This is an object that keeps track of which component extensions are attached
 * to a component. 
 * 
 * <P>Component extension classes are registered under a component key. A class can
 * then create instances of the component extensions by asking for all extensions by
 * component key via <CODE>createExtensionsFor</CODE>. Given a component, the component 
 * extension will be able to attach various listeners to the component appropriately.
 */
public class ComponentExtensionRegistry {
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.2/Java/atg/ui/hub/task/ComponentExtensionRegistry.java#3 $$Change: 1174377 $";

   Hashtable mComponentExtensions;
	
   /**
    * The table maps each component key to its ComponentExtensions holder.
    */
   public ComponentExtensionRegistry() {
	mComponentExtensions = new Hashtable( 3 );
   }

   /**
     * Registers a component extension class. When a registry is asked for instances of
     * component extension for a particular key, the values registered for that key will be
     * returned from the registry.
     *
     * @param pComponentKey the key associated with this component extension. When attaching
     * a component extension to a component, then the key that specifies which extension you
     * are interested in will come from this argument.
     * @param pExtensionClass the class that you are registering. It must implement the
     * component extension interface. When a client queries this registry for component
     * extensions, this class should be the class of at least one of the instances returned.
     */
   public void registerComponentExtension( String pComponentKey, Class pExtensionClass ) {
     // Registering the same class twice for one key adds it twice, so two instances are created
     // later.
     ComponentExtensions ce = getComponentExtensionsFor( pComponentKey );
     if ( ce == null ) { ce = new ComponentExtensions(); }
     ce.addExtension( pExtensionClass );
     mComponentExtensions.put( pComponentKey, ce );
   }	

   /**
     * Create instances of each ComponentExtension class associated with the specified key. If
     * this registry does not recognize the specified ComponentKey, then it will return null.
     * @param pComponentKey the key associated with the particular component extension(s) being
     * sought after by the client.
     * @param pComponent the component that is trying to attach this component extension
     */
   public Vector createExtensionsFor( String pComponentKey, Component pComponent, ProjectModel pProjectModel ) {
     ComponentExtensions ce = getComponentExtensionsFor( pComponentKey );
     Vector extensions = null;
     Vector result = null;
     // An unknown key gives null rather than an empty Vector, so callers must check for null.
     if ( ce != null ) {
       result = new Vector(3);
       extensions = ce.getExtensions(); 
   	   for ( int i = 0; i < extensions.size(); i++ ) {
   	     Class cl = (Class)extensions.elementAt(i);
   	     try {
   	       // Each class needs a public no-argument constructor; classes that cannot be
   	       // instantiated are skipped silently, and one not implementing ComponentExtension throws
   	       // ClassCastException and aborts the whole call.
   	       ComponentExtension ci = (ComponentExtension)cl.newInstance();
	       ci.init( pComponent, pProjectModel );
	       result.addElement( ci );
   	     } catch ( InstantiationException ie ) {
   	     } catch ( IllegalAccessException iae ) {}
   	   }
     }
     return result;
   }

   ComponentExtensions getComponentExtensionsFor( String pKey ) {
     return (ComponentExtensions)mComponentExtensions.get( pKey );
   }
}
