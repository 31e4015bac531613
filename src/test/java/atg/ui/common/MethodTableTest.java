/*
 * Checks two dialogs of the component editor. Converting "abc" to an int must throw and show an
 * Invalid Value dialog. Invoking increment on a live LongAdder component must show a Method Result
 * dialog saying it returned no value. The shown helper arms an OK answerer before it runs the
 * action, then collects the dialog's title and label texts.
 */
package atg.ui.common;

import static atg.ui.Dialogs.all;
import static atg.ui.Dialogs.answer;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import atg.beans.LocalePropertyEditorManager;
import atg.ui.TestServer;
import atg.ui.common.model.ProjectModel;
import atg.ui.common.propeditor.PropertyUtils;

import java.awt.event.ActionEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.swing.JLabel;

import org.junit.jupiter.api.Test;

/** The component editor reports a bad property value and a method's result in their dialogs. */
class MethodTableTest {

  /** Answers the next dialog with OK after the action and gives its title and texts. */
  static List<String> shown(Runnable pAction) throws Exception {
    // The texts are collected in this order: the title, then wrapped label texts, then plain label
    // texts that aren't null; the expected lists follow the same order.
    List<String> shown = new ArrayList<>();
    var answered = answer("OK", d -> {
      shown.add(d.getTitle());
      for (WrappedLabel label : all(d, WrappedLabel.class))
        shown.add(label.getText());
      for (JLabel label : all(d, JLabel.class))
        if (label.getText() != null)
          shown.add(label.getText());
    });
    // The answerer is armed before the action runs so that it catches the dialog the action opens;
    // get waits at most 10 s and throws a timeout if no dialog was answered.
    pAction.run();
    answered.get(10, TimeUnit.SECONDS);
    return shown;
  }

  @Test
  void aBadIntIsReportedAndAVoidMethodSaysItRan() throws Exception {
    assertEquals(List.of("Invalid Value", "The value is not a valid int."), shown(() ->
      assertThrows(IllegalArgumentException.class, () -> PropertyUtils.convertFromString("abc",
                   LocalePropertyEditorManager.getUIPropertyEditor(int.class), int.class))));

    File file = new File(TestServer.updateLayer(), "test/Counter.properties");
    file.getParentFile().mkdirs();
    // Writing a properties file into the server's update layer defines /test/Counter as a
    // LongAdder, whose increment method returns void.
    Files.writeString(file.toPath(), "$class=java.util.concurrent.atomic.LongAdder\n");
    ProjectModel model = TestServer.projectModel();
    model.getComponentClient().setComponentActive("/test/Counter", true);
    MethodTable table = new MethodTable(model);
    table.setModel(new MethodModel(model, model.getComponentClient().getLiveState("/test/Counter"),
                                   "/test/Counter", false));
    int row = 0;
    // The row order of the method model isn't assumed, so the row of increment is searched for by
    // name.
    while (!table.getMethodModel().getMethodName(row).equals("increment"))
      row++;
    table.setRowSelectionInterval(row, row);
    assertEquals(List.of("Method Result", "increment() ran and returned no value."), shown(() ->
      table.actionPerformed(new ActionEvent(table, ActionEvent.ACTION_PERFORMED, "invoke"))));
  }
}
