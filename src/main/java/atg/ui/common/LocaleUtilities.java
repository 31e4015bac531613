package atg.ui.common;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * This class will provide locale functionality.  It is what the entire
 * application will use to determine the client locale.
 *
 * <P>
 * This is the place where the change listeners are.  These will not need be
 * added to any other part of the application.
 */
public class LocaleUtilities
{
  static public String CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/common/LocaleUtilities.java#3 $$Change: 1174377 $"; //$NON-NLS-1$

  //---------------------------------------------------------------------------
  /**
   * The client's locale.
   */
  private static Locale mClientLocale = Locale.getDefault();

  //---------------------------------------------------------------------------
  /**
   * Change listeners.  All we really need to be told is that the locale has
   * updated, so ChangeListeners are perfect for this.
   */
  private static List mChangeListeners = new ArrayList();

  //---------------------------------------------------------------------------
  /**
   * map of ResourceBundles by locale.
   */
  private static Map mBundles = new HashMap();

  //---------------------------------------------------------------------------
  /**
   * a single instance of this class, used as the source of change events.
   */
  static LocaleUtilities sLocaleUtilities = new LocaleUtilities();

  //---------------------------------------------------------------------------
  /**
   * Returns the locale for the client.
   *
   * @return the Locale for the client
   */
  public static Locale getClientLocale()
  {
    // This starts as the JVM default locale until setClientLocale is called.
    return mClientLocale;
  }

  //---------------------------------------------------------------------------
  /**
   * Sets the client locale and notifies any change listeners.
   *
   * @param pLocale the new locale the client is using
   */
  public static void setClientLocale(Locale pLocale)
  {
    // Listeners are notified even when the locale is unchanged. A null locale is stored as given.
    mClientLocale = pLocale;
    fireStateChanged();
  }

  //---------------------------------------------------------------------------
  /**
   * Allows a listener to receive change events about the client locale from
   * this manager.
   *
   * @param pListener a listener who wants to receive change events
   *        about the client locale from this manager.
   */
  public static void addChangeListener(ChangeListener pListener)
  {
    // contains uses equals, so a listener already present is not added again and is notified once
    // per change.
    if (!mChangeListeners.contains(pListener))
    {
      mChangeListeners.add(pListener);
    }
  }

  //---------------------------------------------------------------------------
  /**
   * Removes a change listener from the list of listeners who watch change
   * events about the client locale.
   *
   * @param pListener the listener to remove that previously added
   */
  public static void removeChangeListener(ChangeListener pListener)
  {
    mChangeListeners.remove(pListener);
  }

  //---------------------------------------------------------------------------
  /**
   * Tell any registered listeners that this model has changed.
   */
  public static void fireStateChanged()
  {
    // The list is iterated directly. A listener that adds or removes listeners inside stateChanged
    // makes the ArrayList iterator throw ConcurrentModificationException.
    Iterator iterator = mChangeListeners.iterator();
    while (iterator.hasNext())
    {
      ChangeListener listener = (ChangeListener)iterator.next();
      // The event source is the shared instance, not the locale, so listeners read the new locale
      // through getClientLocale.
      listener.stateChanged(new ChangeEvent(sLocaleUtilities));
    }
  }
}
