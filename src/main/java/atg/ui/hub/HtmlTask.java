/*
 * Shows an info page built from an image URL and text in one HTML pane shared by all instances
 * through static fields. init builds the pane once, startTask fills it and listens for link
 * clicks, and stopTask stops listening. destroy drops the pane so the next init rebuilds it; init
 * must precede startTask and getComponent.
 */
package atg.ui.hub;

import atg.ui.common.DevApp;
import atg.ui.common.DevEditorPane;
import atg.ui.common.HelpAction;
import atg.ui.hub.task.AbstractTask;
import atg.ui.hub.task.TaskInitializationException;

import java.awt.Insets;
import java.io.BufferedReader;
import java.io.StringReader;

import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.swing.text.Document;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.HTMLEditorKit;

public class HtmlTask extends AbstractTask
                      implements HyperlinkListener 
{
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.2/Java/atg/ui/hub/HtmlTask.java#3 $$Change: 1174377 $";

  public static final String HTML_1 = DevApp.getResourceString("htmlInfo1");
  public static final String HTML_2 = DevApp.getResourceString("htmlInfo2");
  public static final String HTML_3 = DevApp.getResourceString("htmlInfo3");

  static final String HTML_TASK_PREFIX = "HtmlTask-";

  private static HelpAction smHelpAction = new HelpAction("");

  private static DevEditorPane smEditorPane;
  private static JScrollPane smComponent;
  
  //---------------------------------------------------------------------------
  String mInfoImageURL;
  String mInfoText;

  HelpAction mHelpAction;
  
  //---------------------------------------------------------------------------
  //----- Public Methods
  //---------------------------------------------------------------------------

  public HtmlTask (String pImageURL, String pInfoText)
  {
    // The task name is the prefix plus the image URL, e.g. "info.gif" gives "HtmlTask-info.gif".
    super(HTML_TASK_PREFIX + pImageURL);
    mInfoImageURL = pImageURL;
    mInfoText = pInfoText;
  }

  public void init()
      throws TaskInitializationException
  {
    // Only the first init, or the first after destroy, builds the pane; later instances reuse it.
    if (smComponent == null) {
      smEditorPane = new DevEditorPane() {
        public Insets getInsets() {
          return new Insets(0,0,0,0);
        }
      };

      HTMLEditorKit kit = new HTMLEditorKit() {
          public Document createDefaultDocument() {
            HTMLDocument doc = (HTMLDocument)super.createDefaultDocument();
            // A negative priority makes the document load synchronously.
            doc.setAsynchronousLoadPriority(-1);
            return doc;
          }
      };
        
      smEditorPane.setEditorKit(kit);

      smComponent = new JScrollPane(smEditorPane);
    }
  }
    
  public JComponent getComponent()
  {
    return smComponent;
  }

  public void startTask()
  {
    HTMLEditorKit kit = (HTMLEditorKit)smEditorPane.getEditorKit();
    // A fresh document replaces the previous task's content before reading.
    smEditorPane.setDocument(kit.createDefaultDocument());
    String html = HTML_1 + mInfoImageURL + HTML_2 + mInfoText + HTML_3;
    // put the html straight into a buffered reader and into the document
    try {
      BufferedReader in = new BufferedReader(new StringReader(html));
      kit.read(in, smEditorPane.getDocument(), 0);
    } catch (Exception e) {
    }
    smEditorPane.setEditable(false);
    smEditorPane.setEnabled(true);
    // Listening only while started keeps link clicks tied to the running task, since all instances
    // share this pane.
    smEditorPane.addHyperlinkListener(this);
  }
  
  public boolean stopTask()
  {
    smEditorPane.removeHyperlinkListener(this);
    return true;
  }

  public void destroy()
  {
    // These fields are static, so destroy on any instance clears the pane for all.
    smComponent = null;
    smEditorPane = null;
  }

  public void hyperlinkUpdate(HyperlinkEvent pEvent)
  {
    // Only clicks act; the help action is made on the first click and then given each link's URL.
    if (pEvent.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
      if (mHelpAction == null) {
        mHelpAction = new HelpAction((String)null);
      }
      mHelpAction.setHelpURL(pEvent.getURL());
    }
  }
}
