package atg.ui.support.model;

/**
 *  A client-side representation of a support remote agent.
 *
 */
public
    interface SupportClient {
    
    //-------------------------------------
    /**
     * Class version string
     * */
    public static String CLASS_VERSION =
        "$Id: //product/DAS/version/11.2/Java/atg/ui/support/model/SupportClient.java#3 $$Change: 1174377 $";


    //-------------------------------------
    /**
     * Returns platform data from the remote server
     */
    SupportPlatformInfo getPlatformInfo();


    //-------------------------------------
    /**
     * Return a list of products installed on the server.
     */
    String[] getRunningProducts();


    //-------------------------------------
    /**
     * Returns server classpath
     */
    String getServerClasspath();

    //-------------------------------------
    /**
     * Returns server configpath
     */
    String getServerConfigpath();


    //-------------------------------------
    /**
     * Returns a name of application server.
     */
    String getAppserverName();


    //-------------------------------------
    /**
     * Returns Dynamo core version.
     */
    String getDynamoVersion();


    //-------------------------------------
    /**
     * Returns Dynamo patch level.
     */
    String getDynamoPatchLevel();
}
