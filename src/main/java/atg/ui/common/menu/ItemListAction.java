package atg.ui.common.menu;

import atg.ui.common.DevAction;

import java.awt.event.ActionEvent;

/**
 *
 * This class is not to be used directly.
 *
 **/
class ItemListAction
extends DevAction {
    public ItemListAction( String pResourceKey ) {
        // The true flag is passed as DevAction defines it for a submenu action.
        super( pResourceKey, true );
    }

    public void actionPerformed( ActionEvent pEvent ) {
    }
}
