/*
 * Lists every locale the Java runtime reports as available and lets the user pick the client
 * locale. Each Locale is wrapped in a DisplayLocale, so the list shows the locale's display name.
 * createPage preselects the entry equal to LocaleUtilities.getClientLocale(). savePreferences
 * hands the selected entry's Locale back to LocaleUtilities.setClientLocale. Nothing changes the
 * client locale until savePreferences runs.
 */
package atg.ui.hub;

import atg.ui.common.DefaultPreferencesPage;
import atg.ui.common.DevApp;
import atg.ui.common.DevButton;
import atg.ui.common.DevLabel;
import atg.ui.common.DevList;
import atg.ui.common.LocaleUtilities;
import atg.ui.common.UIUtilities;
import atg.ui.common.VerticalBarLayout;
import atg.ui.component.ComponentFormatException;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Locale;

import javax.swing.DefaultListModel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

//-----------------------------------------------------------------
/**
   *  This page lists the available locales and lets the user choose
   *  the client locale.
   *
   *  @see atg.ui.common.LocaleUtilities
   */

public class HubLocalePreferencesPage extends DefaultPreferencesPage 
                                    implements ActionListener, ListSelectionListener {
                               //-------------------------------------
        /**
         *  Class version string
         */

    public static String CLASS_VERSION =
        "$Id: //product/DAS/version/11.2/Java/atg/ui/hub/HubLocalePreferencesPage.java#3 $$Change: 1174377 $";

                               //-------------------------------------
        /**
         *  UI components
         */

    DevList mLocales;
    DevButton mResetDefaultButton;

    
    //---------------------------------------------------------------------------
    // page level create
    @Override
    public void createPage () {
      /*
       *  Set up the layout.
       */
        setLayout (new BorderLayout());

        add (new DevLabel (DevApp.getResourceString ("hubLocalePrefsAvailableLocales")),
                            BorderLayout.NORTH);

        // The same locales array is used later to find the index to preselect, so its order must
        // match the model built from it.
        Locale[] locales = Locale.getAvailableLocales();
        DefaultListModel model = new DefaultListModel();
        for (int i = 0; i < locales.length; i++) {
            // List position i holds the wrapper for locales[i]; the preselection loop below relies
            // on this one-to-one order.
            model.addElement (new DisplayLocale (locales[i]));
        }

        mLocales = new DevList();
        // The explicit DefaultListModel fills the list with DisplayLocale entries, not raw Locale
        // objects.
        mLocales.setModel (model);

        JPanel panel = new JPanel (new BorderLayout());
        JScrollPane scrollPane = UIUtilities.createScrollPane (mLocales);
        panel.add (scrollPane, BorderLayout.CENTER);
        
        mResetDefaultButton = new DevButton();
        mResetDefaultButton.setEnabled (false);
        mResetDefaultButton.setText (
            DevApp.getResourceString ("hubLocalePrefsResetDefault"));
        mResetDefaultButton.addActionListener (
            new ActionListener() {
               @Override
               public void actionPerformed (ActionEvent e) {
               }
            }
        );  

        JPanel buttonPanel = new JPanel (new VerticalBarLayout (1, 5));
        buttonPanel.setBorder (UIUtilities.createGeneralPaneBorder());
        buttonPanel.add (mResetDefaultButton);
        panel.add (buttonPanel, BorderLayout.EAST);

        add (panel, BorderLayout.CENTER);

        // The selection listener is attached before the preselection, so the selection below is
        // delivered to valueChanged.
        mLocales.addListSelectionListener (this);

      /*
       *  Choose the current default as the default.
       */
        Locale lDefaultLocale = LocaleUtilities.getClientLocale();
        // The loop compares with Locale.equals and keeps scanning after a match. If the client
        // locale is not among the available locales, nothing is selected and savePreferences
        // leaves the locale unchanged.
        for (int i = 0; i < locales.length; i++) {
            if (lDefaultLocale.equals (locales[i])) {
                // Index i is valid for the list because the model was filled in the same order as
                // locales, for example locales[3] sits at list index 3.
                mLocales.setSelectedIndex (i);
            }
        }
    }

    //-----------------------------------------------------------------
    @Override
    public void addGlue() {
    }
    //---------------------------------------------------------------------------
    @Override
    public void actionPerformed (ActionEvent pEvent) {
        pEvent.getSource();
    }

    //---------------------------------------------------------------------------
    @Override
    public void valueChanged (ListSelectionEvent pEvent) {
    }

   //---------------------------------------------------------------------------
   @Override
   public String getTitle () {
      return (DevApp.getResourceString ("hubLocalePrefs"));
   }

   //---------------------------------------------------------------------------
   @Override
   public void loadPreferences() {
   }

   //---------------------------------------------------------------------------
   /**
    *  Save changes by setting the selected locale as the client locale.
    */

   @Override
   public void savePreferences() throws ComponentFormatException {
      // With no selection the client locale stays as it is.
      DisplayLocale displayLocale = (DisplayLocale)mLocales.getSelectedValue();
      // The cast above holds because createPage fills the model only with DisplayLocale entries.
      if (displayLocale != null)
         LocaleUtilities.setClientLocale (displayLocale.getLocale());
   }

    //---------------------------------------------------------------------------
    /**
      *  Wraps a locale for display in the list.
      */

    class DisplayLocale {

            //-------------------------------------
            /**
             *  The wrapped locale.
             */

        Locale mLocale;

        //-----------------------------------------------------------------------
        /**
         *  Wraps the given locale.
         */

        public DisplayLocale (Locale pLocale) {
            // Stores the locale as given; getLocale returns this same object, which
            // savePreferences passes to LocaleUtilities.
            mLocale = pLocale;
        }

        //---------------------------------------------------------------------------
        /**
          *  Return the Locale object.
          */

        public Locale getLocale () {
            return mLocale;
        }

        //---------------------------------------------------------------------------
        /**
         *  Force this info to be represented in some useful way in the list.
         *  In this case, we return the display name from the locale.
         */

        @Override
        public String toString () {
            // The list draws each entry from this text; Locale.getDisplayName() names the locale
            // in the language of the JVM's default display locale.
            return mLocale.getDisplayName();
        }
    }
}
