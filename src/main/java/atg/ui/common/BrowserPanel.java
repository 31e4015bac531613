package atg.ui.common;

import atg.core.util.History;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;

import javax.swing.JEditorPane;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.swing.text.Document;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.HTMLEditorKit;
import javax.swing.text.html.HTMLFrameHyperlinkEvent;
import javax.swing.text.html.StyleSheet;

/**
 * Used to display HTML documents which are stored locally or remotely.  A BrowserPanel has a target browser panel, where
 * URLs specified in the current page will be loaded.  This allows the creation of a set menu frames where menu items specify
 * a URL.  The associated frame will be updated with the URL specified in each menu item.
 *
 * The document title of the current page can be retrived by calling BrowserPanel.getDocumentTitle.  Registering a listener
 * for "documentTitle" property changes will call that listener any time the page title changes.
 *
 * This component supports navigation forward and backward (as a web browser might).
 *
 */
@SuppressWarnings("serial")
public class BrowserPanel
  extends JEditorPane
{
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/common/BrowserPanel.java#3 $$Change: 1174377 $";


  //----------------------------------------
  static final int DEFAULT_LOAD_PRIORITY = 4;

  //----------------------------------------
  //
  //----------------------------------------
  static final String BROWSER_CSS = "browser.css.txt";
  /**
   * Stays null if the style sheet resource cannot be loaded; the error is only printed, so panels
   * are still created.
   */
  static StyleSheet sStyleSheet;
  static {
    try {
      // A missing resource yields a null stream, which fails below and is caught by the handler.
      InputStream is = BrowserPanel.class.getResourceAsStream(BROWSER_CSS);
      Reader r = new BufferedReader(new InputStreamReader(is));
      try {
        sStyleSheet = new StyleSheet();
        sStyleSheet.loadRules(r, null);
      } finally {
        r.close();
      }
    } catch (Throwable e) {
      e.printStackTrace();
    }
  }


  //----------------------------------------
  // Title as specified in the HTML <title> tag
  //----------------------------------------
  String mDocumentTitle;
  

  //----------------------------------------
  // Target browser for anchors.
  //----------------------------------------
  BrowserPanel mTargetBrowser;


  //----------------------------------------
  // History object used to track which pages
  // have been visited for backward browsing
  // and forward browsing.
  //----------------------------------------
  History mHistory = new History ();


  //----------------------------------------
  // Default constructor.
  //----------------------------------------
  public BrowserPanel ()
  {
    this(sStyleSheet, DEFAULT_LOAD_PRIORITY);
  }


  public BrowserPanel (int pLoadPriority)
  {
    this(sStyleSheet, pLoadPriority);
  }

  /**
   * Every document created for HTML content shares the given style sheet and loads asynchronously
   * at the given priority.
   */
  public BrowserPanel (final StyleSheet pStyles, final int pLoadPriority)
  {
    super ();
    HTMLEditorKit htmlKit = new HTMLEditorKit() {
      @Override
      public Document createDefaultDocument() {
        HTMLDocument doc = new HTMLDocument(pStyles);
        doc.setAsynchronousLoadPriority(pLoadPriority);
        // The document is built in chunks of 100 tokens, so long pages can start displaying before
        // parsing ends.
        doc.setTokenThreshold(100);
        return doc;
      }
    };

    setEditorKitForContentType("text/html", htmlKit);
    
    // Set up the default behavior.
    setEditable (false);
    addHyperlinkListener (new HtmlLinkListener ()); // Handle navigation

    // Gain access to the page property and update the target frame's title.
    addPropertyChangeListener (new HtmlPropertyChangeListener ());

    // Point our target browser to ourself.
    mTargetBrowser = this;
  }


  /**
   * Sets the target browser panel where links are to be loaded.  
   *
   * @param pTargetBrowser BrowserPanel which should be visible to get navigation.
   */
  public void setTargetBrowser (BrowserPanel pTargetBrowser)
  {
    mTargetBrowser = pTargetBrowser;
  }


  /**
   * @return The target browser panel where links are to be loaded.
   */
  public BrowserPanel getTargetBrowser ()
  {
    return mTargetBrowser;
  }


  /**
   * @return The document title of the currently displayed page.
   */
  public String getDocumentTitle ()
  {
    return mDocumentTitle;
  }


  /**
   * Start loading a new document to be viewed in this browser panel using a string url.
   *
   * @param pPageString The page to visit, in a string form.
   * @exception IOException is thrown if pPageString is not a valid URL.
   */
  public void goToPage (String pPageString)
    throws IOException
  {
    if (null == pPageString) {
      throw new IOException ("invalid url");
    }
    
    goToPage (new URL (pPageString));
  }


  /**
   * Start loading a new document to be viewed in this browser panel from the given URL.
   *
   * @param pPage Page to visit
   * @exception IOException is thrown for any kind of error
   */
  public void goToPage (URL pPage)
    throws IOException
  {
    // The URL enters the history before loading, so a failed load still leaves an entry.
    mHistory.add (pPage);
    setPage (pPage);
  }


  /**
   * @see History.canGoBack()
   */
  public boolean canGoBack ()
  {
    return mHistory.canGoBack ();
  }


  /**
   * @see History.canGoForward()
   */
  public boolean canGoForward ()
  {
    return mHistory.canGoForward ();
  }


  /**
   * Call back to visit a URL in the history list.
   *
   */
  public void goBack ()
    throws IOException
  {
    if (mHistory.canGoBack ())
    {
      // Back and forward call setPage directly so that moving through history does not add new
      // entries.
      setPage ((URL)mHistory.back ());
    }
  }


  public void goForward ()
    throws IOException
  {
    if (mHistory.canGoForward ())
    {
      setPage ((URL)mHistory.forward ());
    }
  }


  /**
   * Derived classes can override this method if they wish.
   */
  protected void updateDocumentTitle ()
  {
    // The old value is passed as null so the event always fires, even when the title is unchanged.
    firePropertyChange ("documentTitle", null, mDocumentTitle);
  }


  /**
   * Handles all standard html pages.
   */
  class HtmlPropertyChangeListener implements PropertyChangeListener
  {
    public void propertyChange (PropertyChangeEvent evt)
    {
      String name = evt.getPropertyName ();
      evt.getNewValue ();

      if ("page".equals (name))
      {
        HTMLDocument doc = (HTMLDocument)getDocument ();
        // The title falls back to the page URL when the document has none.
        mDocumentTitle = (String)doc.getProperty (HTMLDocument.TitleProperty);

        // If no document title, use the url
        if (null == mDocumentTitle &&
            null != getPage ())
        {
          mDocumentTitle = getPage ().toString ();
        }

        updateDocumentTitle ();
      }
    }
  }


  class HtmlLinkListener implements HyperlinkListener
  {
    public void hyperlinkUpdate (HyperlinkEvent e)
    {
      if (e.getEventType ()==HyperlinkEvent.EventType.ACTIVATED)
      { 
        JEditorPane pane = (JEditorPane)e.getSource ();
        // Links inside frames are handled by the document itself; other links go to the target
        // browser.
        if (e instanceof HTMLFrameHyperlinkEvent)
        {
          HTMLFrameHyperlinkEvent evt = (HTMLFrameHyperlinkEvent)e;
          HTMLDocument doc = (HTMLDocument)pane.getDocument ();
          doc.processHTMLFrameHyperlinkEvent (evt);
        }
        else
        {
          try
          {
            mTargetBrowser.goToPage (e.getURL ());
          }
          catch (Throwable t)
          {
            // Any load failure, including runtime errors, is reported in a dialog rather than
            // propagated into Swing's event handling.
            DevErrorDialog.showErrorDialog ("internalBrowserLoadError", t);
          }
        }
      }
    }
  }

  /**
   * Override so we can use the UI wait cursor.
   */
  public void setPage(URL pUrl)
      throws IOException
  {
    // The busy cursor is always cleared, even when loading throws.
    UIUtilities.startBusyOperation(this);
    try {
      super.setPage(pUrl);
    } finally {
      UIUtilities.endBusyOperation(this);
    }
  }
}
