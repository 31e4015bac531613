package atg.ui.component.model;

import atg.core.net.RegisteringUnicastRemoteObject;
import atg.naming.NameResolver;
import atg.ui.common.model.EventDispatcher;
import atg.ui.common.model.RemoteFindControl;

import java.rmi.RemoteException;
import java.util.Dictionary;
import java.util.Enumeration;

public class ComponentFinder
  extends RegisteringUnicastRemoteObject
  implements RemoteFindControl
{
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.2/Java/atg/ui/component/model/ComponentFinder.java#3 $$Change: 1174377 $";
  
  //---------------------------------------------------------------------------
  // static event instances
  private static FindComponentEvent COMPLETE_EVENT = new FindComponentEvent(3);

  //---------------------------------------------------------------------------
  // class member variables
  private boolean mStopped;
  private FindComponentFilter mFilter;  
  private ComponentAgentImpl mComponentAgent;
  private ComponentManager mComponentManager;
  private NameResolver mResolver;
  private EventDispatcher mEventDispatcher;
  
  //---------------------------------------------------------------------------
  public ComponentFinder(ComponentAgentImpl pComponentAgent, FindComponentFilter pFilter)
    throws RemoteException
  {
    // save the various components
    mComponentAgent = pComponentAgent;      
    mComponentManager = pComponentAgent.getComponentManager();
    mResolver = pComponentAgent.getNameResolver();
    mEventDispatcher = pComponentAgent.getEventDispatcher();
    
    // save search filter object
    mFilter = pFilter;
    
    // start off the search in a thread
    new Thread() {
      public void run() { 
        findComponents();
      }
    }.start();
  }
  
  //---------------------------------------------------------------------------
  private void findComponents()
  {
    try {
      // get components in current context
      Dictionary configs = mComponentManager.getComponentDictionary(mFilter.getLocation(), mResolver);

      // loop through components looking for components that pass our filter
      int len = configs.size();
      Enumeration e = configs.elements();
      // The loop is bounded by the dictionary size taken up front; nextElement is called once per
      // pass, so the size and enumeration must stay in step.
      for (int i = 0; i < len; i++) {

        // see if we have been stopped
        if (mStopped) {
          fireCompleteEvent();
          return;
        }

        // prepare to see if this component should be included
        ComponentTreeObject comp = ((ComponentEntry)e.nextElement()).getComponentTreeObject();
        
        // send out an event
        if (mFilter.acceptComponent(comp)) {
          fireFoundEvent(comp);
        }
        
        // if we found a name context, then continue to search down inside that context too
        if (comp.isNameContext() && mFilter.getIncludeSubfolders()) {
          // A true result means the search was stopped and the complete event was already sent, so
          // returning here avoids sending it twice.
          if (findComponents(comp)) {
            return;
          }
        }
      }
      
      fireCompleteEvent();
    }
    catch (Throwable t) {
      if (mComponentAgent.isLoggingError()) {
        mComponentAgent.logError(t);
      }
    }
  }
  
  //---------------------------------------------------------------------------
  private boolean findComponents(ComponentTreeObject pComp)
  {
    try {
      fireSearchingEvent(pComp.getPathname());
      // see if we have been stopped
      if (mStopped) {
        fireCompleteEvent();
        return true;
      }

      // get components in current context
      Dictionary configs = mComponentManager.getComponentDictionary(pComp.getPathname(), mResolver);
      
      // loop through components looking for components that pass our filter
      int len = configs.size();
      Enumeration e = configs.elements();
      for (int i = 0; i < len; i++) {
        
        // see if we have been stopped
        if (mStopped) {
          fireCompleteEvent();
          return true;
        }
        
        // prepare to see if this component should be included
        ComponentTreeObject comp = ((ComponentEntry)e.nextElement()).getComponentTreeObject();
        
        // send out an event
        if (mFilter.acceptComponent(comp)) {
          fireFoundEvent(comp);
        }
        
        // if we found a name context, then continue to search down inside that context too
        if (comp.isNameContext()) {
          if (findComponents(comp)) {
            return true;
          }            
        }
      }      
      
      return false;
    }
    catch (Throwable t) {
      if (mComponentAgent.isLoggingError()) {
        mComponentAgent.logError(t);
      }
    }
    
    return false;
  }
  
  //---------------------------------------------------------------------------
  private void fireCompleteEvent()
  {
    // One shared event instance is sent for every completion.
    mEventDispatcher.sendEvent(COMPLETE_EVENT);
  }
  
  //---------------------------------------------------------------------------
  private void fireFoundEvent(ComponentTreeObject pComponent)
  {
    // fire this off as an event...
    mEventDispatcher.sendEvent(new FindComponentEvent(2, pComponent));
  }
  
  //---------------------------------------------------------------------------
  private void fireSearchingEvent(String pPathname)
  {
    // fire this off as an event...
    mEventDispatcher.sendEvent(new FindComponentEvent(1, pPathname));
  }
  
  //---------------------------------------------------------------------------
  public void stop()
  {
    mStopped = true;
  }
  
  //---------------------------------------------------------------------------
  class FinderThread
    extends Thread
  {
    public void run()
    {
      findComponents();
    }
  }
}
