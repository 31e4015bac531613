/*
 * Builds and shows the Hub's preferences dialog. editPreferences creates the editor and appends
 * every page contributed through the Hub, found by walking each contribution's own page list. It
 * then loads the preferences, packs the dialog and positions and shows it. addPages defines a
 * fixed set of general, font, browser and document pages, while the contributed pages come from
 * the Hub each time the dialog opens.
 */
package atg.ui.hub;

import atg.ui.common.BrowserPreferencesPage;
import atg.ui.common.DefaultPreferencesPage;
import atg.ui.common.DevApp;
import atg.ui.common.HelpAction;
import atg.ui.common.PreferencesEditor;
import atg.ui.common.UIUtilities;
import atg.ui.common.model.ContributePreferencePages;
import atg.ui.devui.GeneralDeveloperPreferencesPage;
import atg.ui.document.DocEditorPreferencesPage;
import atg.ui.document.DocPickerPreferencesPage;

import java.util.List;

/**
 * Hub preferences editor
 */
public class HubPreferencesEditor extends PreferencesEditor
{

    public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.2/Java/atg/ui/hub/HubPreferencesEditor.java#3 $$Change: 1174377 $";

//-----------------------------------------------------------------------------
// Constructors
//-----------------------------------------------------------------------------

    /**
     * Creates an instance.
     */
    public HubPreferencesEditor ( Hub pHub )
    {
        super ( pHub );
        setTitle ( DevApp.getResourceString ( "hub.preferencesEditorTitle" ) );
    }

//-----------------------------------------------------------------------------
// Static Public Methods
//-----------------------------------------------------------------------------

    /**
     * Edits hub preferences.
     */
    public static void editPreferences( Hub pHub )
    {
        HubPreferencesEditor editor = new HubPreferencesEditor ( pHub );
        // Contributed pages are added before loading and packing, so pack sizes the dialog with
        // them present and the load step already sees them.
        editor.addMorePages ( pHub );
        editor.loadPreferences(  );
        editor.pack(  );
        UIUtilities.positionDialog ( editor );
        editor.show(  );
    }

//-----------------------------------------------------------------------------
// Public Methods
//-----------------------------------------------------------------------------
    
    /**
     * Add all pages.
     */
    public void addPages(  )
    {
        addPage ( new GeneralDeveloperPreferencesPage() );
        addPage ( new HubFontPreferencesPage() );
        addPage ( new BrowserPreferencesPage() );
        addPage ( new DocEditorPreferencesPage() );
        addPage ( new DocPickerPreferencesPage() );
    }

    /**
     * Adds the pages contributed through the hub.
     */
    public void addMorePages( Hub pHub )
    {
      List pageList = pHub.getPreferencePages();

      // A null list from the Hub counts as no contributions; the null check sits in the loop
      // condition, so the loop simply does not run.
      for ( int i=0; pageList != null && i<pageList.size(); i++ )
      {
        ContributePreferencePages contributePrefPage =
          ( ContributePreferencePages )pageList.get( i );

        List modulePageList = contributePrefPage.getPreferencePages();

        // A contribution may return a null list or hold null entries; both are skipped rather than
        // added, and pages are added in list order, one contribution after another.
        for ( int j=0; modulePageList != null && j<modulePageList.size(); j++ )
        {
          DefaultPreferencesPage page =
            ( DefaultPreferencesPage ) modulePageList.get( j );

          if ( page != null )
          {
            addPage( page );
          }
        }
      }
    }


    /**
     * Returns the help action for this dialog.
     */
    public HelpAction getHelpAction(  )
    {
        // A new help action is built on each call, always tied to the same fixed help id.
        return ( new HelpAction ( "developerPreferencesEditorHelpID" ) );
    }
}
