package atg.ui.common.model;

import java.rmi.Remote;

/**
 * Looks up the named agent and builds the client only on the first getClient call, then returns
 * the cached client.
 */
public abstract class DeferredClient
{
    public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.2/Java/atg/ui/common/model/DeferredClient.java#3 $$Change: 1174377 $";

    private DevClient mDevClient;
    private String mAgentName;
    private Object mClient;

    public DeferredClient(DevClient pDevClient, String pAgentName)
    {
        mDevClient = pDevClient;
        mAgentName = pAgentName;
    }

    public Object getClient()
    {
        // If realize returns null, the agent lookup and realize run again on the next call.
        if (mClient == null)
        {
            mClient = realize(mDevClient.getAgent(mAgentName));
        }
        return mClient;
    }

    /**
     * Realize should be overridden by subclasses to return the client instance that should
     * be cached by this object.
     */
    protected abstract Object realize(Remote pAgent);
}
