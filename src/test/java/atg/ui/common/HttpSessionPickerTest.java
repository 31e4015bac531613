package atg.ui.common;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

import atg.servlet.sessiontracking.DynamoSessionManager;
import atg.ui.Dialogs;
import atg.ui.ShippedLauncher;
import atg.ui.TestServer;
import atg.ui.common.model.ProjectModel;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

/**
 * Tools > Set HTTP Session: the picker lists the sessions of the server's session manager, New
 * makes one and selects it, OK gives its id; once attached, the picker opens on it.
 */
class HttpSessionPickerTest {

  @Test
  void aNewSessionIsPickedAndAttached() throws Exception {
    ShippedLauncher.start();
    try {
      DynamoSessionManager sessions = (DynamoSessionManager) TestServer.start()
        .resolveName("/atg/dynamo/servlet/sessiontracking/SessionManager");
      ProjectModel model = TestServer.projectModel();
      int[] rows = new int[2];
      CompletableFuture<String> answered = Dialogs.answer("OK", dialog -> {
        HttpSessionPicker picker = (HttpSessionPicker) dialog;
        rows[0] = picker.mHttpSessionTable.getRowCount();
        picker.mNewButton.doClick();
        rows[1] = picker.mHttpSessionTable.getRowCount();
      });
      String id = HttpSessionPicker.getHttpSessionId(null, model);
      assertNotNull(answered.get(10, TimeUnit.SECONDS));
      assertNotNull(id);
      assertEquals(rows[0] + 1, rows[1]);
      assertNotNull(sessions.getSession(id));

      model.getComponentClient().setAttachedHttpSessionId(id);   // as the Hub's action does
      // the picker opens on the attached session; Cancel gives no id
      String[] selected = new String[1];
      Dialogs.answer("Cancel", dialog -> selected[0] = ((HttpSessionPicker) dialog).getSelectedId());
      assertNull(HttpSessionPicker.getHttpSessionId(null, model));
      assertEquals(id, selected[0]);
      // an attached session that is gone (it expired) leaves the picker with no row selected
      model.getComponentClient().setAttachedHttpSessionId("expired");
      CompletableFuture<String> opened =
        Dialogs.answer("Cancel", dialog -> selected[0] = ((HttpSessionPicker) dialog).getSelectedId());
      assertNull(HttpSessionPicker.getHttpSessionId(null, model));
      assertNotNull(opened.get(10, TimeUnit.SECONDS));
      assertNull(selected[0]);
      model.close();
    }
    finally {
      ShippedLauncher.stop();
    }
  }
}
