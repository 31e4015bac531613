/*
 * Application clipboard that mirrors its contents to the system clipboard as plain text.
 * setContents keeps the full Transferable locally and puts a string copy on the system clipboard.
 * getContents prefers the local copy and falls back to the system clipboard. When another program
 * takes the system clipboard, the inner owner clears the local copy, so later reads return that
 * program's data.
 */
package atg.ui.common.model;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;

public class DevClipboard
  extends Clipboard
{
  public static String CLASS_VERSION = 
    "$Id: //product/DAS/version/11.2/Java/atg/ui/common/model/DevClipboard.java#3 $$Change: 1174377 $";
  
  private static DevClipboard sClipboard = new DevClipboard();

  public static DevClipboard getClipboard()
  {
    return sClipboard;
  }


  private SystemClipOwner mSystemClipOwner = new SystemClipOwner();

  public DevClipboard()
  {
    super("Application Clipboard");
  }

  
  //-------------------------------------
  // superclass overrides
  //-------------------------------------

  
  public synchronized void setContents( Transferable pTransferable, ClipboardOwner pOwner )
  {
    // If the Transferable is null or has no string flavor, the system clipboard receives an empty
    // string rather than keeping stale text.
    StringSelection stringSel = new StringSelection("");
    
    if (pTransferable != null)
    {
      try
      {
        stringSel = new StringSelection((String)pTransferable.getTransferData(DataFlavor.stringFlavor));
      }
      catch (Exception exc) { }
    }
    
    Toolkit.getDefaultToolkit().getSystemClipboard().setContents(stringSel, mSystemClipOwner);
    setApplicationContents(pTransferable, pOwner);
  }


  public synchronized Transferable getContents( Object requestor )
  {
    Transferable appContents = super.getContents(requestor);
    if (appContents != null)
      return appContents;
    return Toolkit.getDefaultToolkit().getSystemClipboard().getContents(requestor);
  }


  private void setApplicationContents( Transferable pTransferable, ClipboardOwner pOwner )
  {
    // Goes straight to the superclass, so lostOwnership can clear the local copy without writing
    // to the system clipboard again.
    super.setContents(pTransferable, pOwner);
  }

  

  private class SystemClipOwner implements ClipboardOwner
  {
    public void lostOwnership( Clipboard clipboard, Transferable contents )
    {
      setApplicationContents(null, null);
    }
  }
}
