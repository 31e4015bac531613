/*
 * Shows every registered font in a sorted list, with a browse button and a preview label below.
 * Selecting an entry enables the browse button and shows the entry's preview name in its plain
 * font. Browsing opens a font chooser for the selected RegisteredFont. A non-null choice resets
 * that font, stores it through FontUtilities.putRegisteredFont, updates the preview and sets
 * mDirty. savePreferences refreshes the component tree of every frame, but only when mDirty is
 * set. createPage must run first, because the listeners and save path all use the components it
 * creates.
 */
package atg.ui.hub;

import atg.ui.common.DefaultPreferencesPage;
import atg.ui.common.DevApp;
import atg.ui.common.DevButton;
import atg.ui.common.DevFontChooserDialog;
import atg.ui.common.DevLabel;
import atg.ui.common.DevList;
import atg.ui.common.FontUtilities;
import atg.ui.common.HeightPanel;
import atg.ui.common.RegisteredFont;
import atg.ui.common.UIUtilities;
import atg.ui.common.VerticalBarLayout;
import atg.ui.component.ComponentFormatException;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Arrays;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

//-----------------------------------------------------------------
/**
   *  This page displays the list of fonts used by the Dev app.
   *  It lets the user change them.
   *
   *  @see atg.ui.common.FontUtilities
   *  @see atg.ui.common.RegisteredFont
   */

public class HubFontPreferencesPage extends DefaultPreferencesPage 
                                    implements ActionListener, ListSelectionListener {
                               //-------------------------------------
        /**
         *  Class version string
         */

    public static String CLASS_VERSION =
        "$Id: //product/DAS/version/11.2/Java/atg/ui/hub/HubFontPreferencesPage.java#3 $$Change: 1174377 $";

                               //-------------------------------------
        /**
         *  UI components
         */

    DevList mRegisteredFonts;
    DevButton mFontChooserButton;
    DevButton mResetDefaultsButton;
    DevLabel mPreviewFont;
    
                               //-------------------------------------
        /**
         *  Has the user changed a font, so the UI needs refreshing?
         */

    private boolean mDirty;

    //---------------------------------------------------------------------------
   /**
    *  @see atg.ui.common.DefaultPreferencesPage#createPage
    */

    @Override
    public void createPage () {
      /*
       *  Set up the layout.
       */
        setLayout (new BorderLayout());

        add (new DevLabel (DevApp.getResourceString ("hubFontPrefsRegisteredFonts")),
                            BorderLayout.NORTH);

      /*
       *  The list should be sorted.
       */
        Object[] list = FontUtilities.getRegisteredFonts();
        // Arrays.sort on an Object[] uses each element's natural ordering, so the registered fonts
        // must be mutually Comparable or this throws ClassCastException.
        Arrays.sort (list);
        mRegisteredFonts = new DevList (list);

        JPanel panel = new JPanel (new BorderLayout());
        JScrollPane scrollPane = UIUtilities.createScrollPane (mRegisteredFonts);
        panel.add (scrollPane, BorderLayout.CENTER);
        
        mFontChooserButton = new DevButton();
        // Browse starts disabled; valueChanged enables it only while the list has a selection.
        mFontChooserButton.setEnabled (false);
        mFontChooserButton.setText (
            DevApp.getResourceString ("hubFontPrefsBrowse"));
        mFontChooserButton.addActionListener (
            new ActionListener() {
               @Override
               public void actionPerformed (ActionEvent e) {
                  // The matching endBusyOperation is in the finally block, so the busy state is
                  // always cleared, even if the chooser throws.
                  UIUtilities.startBusyOperation(HubFontPreferencesPage.this);
                  try {
                      Object object = mRegisteredFonts.getSelectedValue();
                      // instanceof is false for null, so a click with nothing selected, or with a
                      // non-font entry, falls through without opening the chooser.
                      if (object instanceof RegisteredFont) {
                          RegisteredFont font = (RegisteredFont)object;
                          Font choosen = DevFontChooserDialog.chooseFont(font);
                          // A null result from the chooser leaves the font, the preview and the
                          // dirty flag unchanged.
                          if (choosen != null) {
                              // Marks the page so savePreferences knows the frames need a UI
                              // refresh.
                              mDirty = true;
                              // The RegisteredFont is updated in place first and then stored back
                              // through FontUtilities, so the shared registry holds the new font.
                              font.reset(choosen);
                              FontUtilities.putRegisteredFont(font);
                              // The preview switches to the exact chosen font rather than the
                              // plain variant used on selection.
                              mPreviewFont.setFont(choosen);
                              mPreviewFont.setText(font.getPreviewName());
                          }
                      }
                  }
                  finally {
                      UIUtilities.endBusyOperation(HubFontPreferencesPage.this);
                  }
               }
            }
        );  

        mResetDefaultsButton = new DevButton();
        mResetDefaultsButton.setEnabled (false);
        mResetDefaultsButton.setText (
            DevApp.getResourceString ("hubFontPrefsResetDefaults"));
        mResetDefaultsButton.addActionListener (
            new ActionListener() {
               @Override
               public void actionPerformed (ActionEvent e) {
               }
            }
        );  

        JPanel buttonPanel = new JPanel (new VerticalBarLayout (1, 5));
        buttonPanel.setBorder (UIUtilities.createGeneralPaneBorder());
        buttonPanel.add (mFontChooserButton);
        buttonPanel.add (mResetDefaultsButton);
        panel.add (buttonPanel, BorderLayout.EAST);

        add (panel, BorderLayout.CENTER);

        HeightPanel previewPanel;
        previewPanel = new HeightPanel (40);
        previewPanel.setBorder (BorderFactory.createEmptyBorder (5, 0, 5, 5));
        mPreviewFont = new DevLabel();
        // The label is made opaque so that its white background is actually painted behind the
        // preview text.
        mPreviewFont.setOpaque (true);
        mPreviewFont.setBackground (Color.white);
        mPreviewFont.setHorizontalAlignment (SwingConstants.CENTER);
        previewPanel.add (mPreviewFont, BorderLayout.CENTER);
        add (previewPanel, BorderLayout.SOUTH);
        
        // The listener is added only after mPreviewFont and mFontChooserButton exist, because the
        // next line's selection fires valueChanged, which uses both of them.
        mRegisteredFonts.addListSelectionListener (this);
        // Preselects the first sorted font, so the preview and the browse button state are set as
        // soon as the page opens.
        mRegisteredFonts.setSelectedIndex (0);

    }

    //---------------------------------------------------------------------------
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
        Object source = pEvent.getSource();

        if (source == mRegisteredFonts) {
            // Keeps browse enabled exactly while a selection exists; clearing the selection
            // disables it again.
            mFontChooserButton.setEnabled (! mRegisteredFonts.isSelectionEmpty());
            Object object = mRegisteredFonts.getSelectedValue();
            /*
             *  Set the preview font and text.
             */
            if (object instanceof RegisteredFont) {
                RegisteredFont font = (RegisteredFont)object;
                // On selection the preview shows the plain form of the registered font, not the
                // last font chosen in the dialog.
                mPreviewFont.setFont (font.getPlainFont (false));
                mPreviewFont.setText (font.getPreviewName());
            }
        }
    }

   //---------------------------------------------------------------------------
   @Override
   public String getTitle () {
      return (DevApp.getResourceString ("hubFontPrefs"));
   }

   //---------------------------------------------------------------------------
   @Override
   public void loadPreferences() {
   }

   //---------------------------------------------------------------------------
   /**
    *  Save changes.  If any font was changed, refreshes the UI of all
    *  frames; errors during the refresh are printed.
    */

   @Override
   public void savePreferences() throws ComponentFormatException {
      // With no font changed since the page was created, saving does nothing and no frame is
      // refreshed.
      if (! mDirty) {
          return;
      }

      try {
          // Frame.getFrames returns every frame this application created, so open windows outside
          // the hub also get the new fonts.
          Frame[] frames = Frame.getFrames();
          for (int i = 0; i < frames.length; i++) {
              UIUtilities.updateComponentTreeUI(frames[i]);
          }
      }
      catch (Exception exc) {
         // The try wraps the whole loop, so an exception in one frame stops the refresh of the
         // remaining frames; it is printed rather than thrown to the caller.
         exc.printStackTrace();
      }
   }

}
