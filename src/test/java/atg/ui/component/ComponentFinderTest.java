/*
 * Runs Find Component through the component client and collects its results from events, and also
 * checks the filter's wildcard matching directly. find registers a FindComponentEvent handler on
 * the model's dispatcher and starts the search. It then waits on a latch that the COMPLETE event
 * releases, gathering the pathname of each FOUND object. The tests vary the filter's constructor
 * arguments: a first flag, a pattern, a starting folder and two more flags.
 */
package atg.ui.component;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import atg.ui.TestServer;
import atg.ui.common.model.FindEvent;
import atg.ui.common.model.ProjectModel;
import atg.ui.component.model.ComponentTreeObject;
import atg.ui.component.model.FindComponentEvent;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

/** Find Component: the finder page's filter run by the component agent, results as events. */
class ComponentFinderTest {
  static final String SAMPLES = "/atg/devtools/samples";

  List<Object> find(ProjectModel pModel, ComponentFinderFilter pFilter) throws Exception {
    // A CopyOnWriteArrayList, because the handler may add results from a thread other than the
    // test's.
    List<Object> found = new CopyOnWriteArrayList<>();
    CountDownLatch done = new CountDownLatch(1);
    // The handler is registered before findComponents starts, so no FOUND or COMPLETE event can
    // come before it listens.
    pModel.getEventDispatcher().registerEventHandler(FindComponentEvent.class, pEvent -> {
      FindEvent event = (FindEvent) pEvent;
      if (event.getId() == FindEvent.FOUND)
        found.add(((ComponentTreeObject) event.getObject()).getPathname());
      else if (event.getId() == FindEvent.COMPLETE)
        done.countDown();
    });
    pModel.getComponentClient().findComponents(pFilter);
    // Waits at most 20 seconds for COMPLETE; a timeout fails the test instead of returning a
    // partial list.
    assertTrue(done.await(20, TimeUnit.SECONDS));
    return found;
  }

  @Test
  void findsByNameWithWildcardsInSubfolders() throws Exception {
    ProjectModel model = TestServer.projectModel();
    List<Object> found = find(model, new ComponentFinderFilter(true, "person*", "/atg", false, true));
    assertTrue(found.contains(SAMPLES + "/PersonQuery"), found.toString());
    assertTrue(found.contains(SAMPLES + "/PersonForm"), found.toString());
    // With the fourth argument true, the same search that found both Person components above finds
    // nothing.
    List<Object> exact = find(model, new ComponentFinderFilter(true, "person*", "/atg", true, true));
    assertTrue(exact.isEmpty(), exact.toString());
    List<Object> both = find(model, new ComponentFinderFilter(true, "?ignIn*", SAMPLES, false, false));
    assertTrue(both.contains(SAMPLES + "/SignInLog"), both.toString());
    List<Object> byClass = find(model, new ComponentFinderFilter(false, "atg.service.util.SQLQuery",
                                                                 SAMPLES, false, false));
    assertTrue(byClass.contains(SAMPLES + "/PersonQuery"), byClass.toString());
  }

  @Test
  void wildcardsMatchWholeNames() {
    List<String> names = Arrays.asList("SignInLog", "SignUpLog", "PersonQuery", "PersonForm", "DesignInfo");
    // Each case pairs a pattern with the names it matches, joined by spaces in list order, where
    // "" means none. For example, "SignIn?" needs exactly seven characters, so nine-letter
    // SignInLog fails, while "SignIn???" matches it. "*ign?n*" also matches DesignInfo, since *
    // may cover "De".
    String[][] cases = {
      {"Sign*Log", "SignInLog SignUpLog"}, {"S*n*g", "SignInLog SignUpLog"}, {"Person*y", "PersonQuery"},
      {"*Log", "SignInLog SignUpLog"}, {"SignIn?", ""}, {"SignIn???", "SignInLog"}, {"Sign?nLog", "SignInLog"},
      {"?????????", "SignInLog SignUpLog"}, {"*ign?n*", "SignInLog DesignInfo"}, {"*?og", "SignInLog SignUpLog"},
      {"?ignIn*g", "SignInLog"}, {"?ignIn*", "SignInLog"}};
    for (String[] pattern : cases) {
      ComponentFinderFilter filter = new ComponentFinderFilter(true, pattern[0], SAMPLES, true, false);
      String found = names.stream().filter(pName -> filter.match(pName, pattern[0]))
        .collect(Collectors.joining(" "));
      assertEquals(pattern[1], found, pattern[0]);
    }
  }
}
