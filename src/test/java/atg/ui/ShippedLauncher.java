package atg.ui;

import atg.applauncher.AppLauncher;

import java.lang.reflect.Field;

/**
 * Runs a test as the README starts the program: under the application launcher, with the module
 * that ships in src/main/launcher (DAS-UI: the help set; with a launcher the component agent
 * makes its HTTP sessions in-process). The launcher is looked up once per JVM, so start and stop
 * make it be looked up again.
 */
public final class ShippedLauncher {
  private ShippedLauncher() {
  }

  public static void start() {
    System.setProperty("atg.applauncher.root", "src/main/launcher");
    System.setProperty("atg.applauncher.modules", "DAS-UI");
    // The properties are set before the cached lookup is cleared, so the next lookup reads them.
    forget(AppLauncher.class, "sLooked", "sLauncher");
  }

  public static void stop() {
    System.clearProperty("atg.applauncher.root");
    System.clearProperty("atg.applauncher.modules");
    forget(AppLauncher.class, "sLooked", "sLauncher");
  }

  /** Sets the static fields pFields of pClass back to false or null. */
  public static void forget(Class pClass, String... pFields) {
    try {
      for (String name : pFields) {
        Field field = pClass.getDeclaredField(name);
        field.setAccessible(true);
        // A primitive boolean cannot take null, so it gets false; a field of any other type gets
        // null.
        field.set(null, field.getType() == boolean.class ? Boolean.FALSE : null);
      }
    }
    catch (ReflectiveOperationException exc) {
      // A name that pClass does not declare fails the calling test at once.
      throw new IllegalStateException(exc);
    }
  }
}
