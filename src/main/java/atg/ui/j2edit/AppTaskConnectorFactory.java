/*
 * Factory contract whose single method, createConnector, supplies an AppTaskConnector
 * implementation to callers.
 */
package atg.ui.j2edit;

public interface AppTaskConnectorFactory
{
    static String CLASS_VERSION =
            "$Id: //product/DAS/" +
            "version/11.2/Java/atg/ui/j2edit/AppTaskConnectorFactory.java#3 $" +
            "$Change: 1174377 $";

    public AppTaskConnector createConnector ();
}
