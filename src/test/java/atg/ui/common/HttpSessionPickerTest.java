package atg.ui.common;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import atg.servlet.sessiontracking.DynamoSessionManager;
import atg.servlet.sessiontracking.SessionData;
import atg.ui.Dialogs;
import atg.ui.ShippedLauncher;
import atg.ui.TestServer;
import atg.ui.common.model.ProjectModel;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

/**
 * Tools > Set HTTP Session: the picker lists the sessions of the server's session manager, New
 * makes one and selects it, OK gives its id, and the component client attaches to it.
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
      assertEquals(id, model.getComponentClient().getAttachedHttpSessionId());
      assertTrue(((SessionData) sessions.getSession(id)).isImmortal());

      Dialogs.answer("Cancel", null);
      assertNull(HttpSessionPicker.getHttpSessionId(null, model));
      model.close();
    }
    finally {
      ShippedLauncher.stop();
    }
  }
}
