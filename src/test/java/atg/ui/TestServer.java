package atg.ui;

import atg.nucleus.Nucleus;
import atg.security.DigestPasswordHasher;
import atg.ui.common.model.DevClient;
import atg.ui.common.model.ProjectModel;
import atg.ui.common.model.RemoteDevClientImpl;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;

/**
 * The shared test fixture: the in-process server, started once per JVM from the shipped settings
 * (the class path's config folder) plus a temporary update layer of its own. That layer sets a
 * free RMI port and an accounts file made of the shipped accounts and a test account (USER,
 * PASSWORD) whose password was last changed today, so it is not expired.
 */
public final class TestServer {
  public static final String USER = "tester";
  public static final String PASSWORD = "tester-pass";

  private static Nucleus sNucleus;
  private static int sPort;
  private static File sUpdateLayer;

  private TestServer() {
  }

  /** Starts the server once and returns its Nucleus. */
  public static synchronized Nucleus start() {
    // Every later call, from any test class, gets this same server; synchronized keeps two threads
    // from starting two.
    if (sNucleus != null)
      return sNucleus;
    try {
      URL config = TestServer.class.getClassLoader().getResource("config");
      Path layer = Files.createTempDirectory("testserver-layer");
      layer.toFile().deleteOnExit();
      // Port 0 lets the system pick a free port; the socket is closed so the server can bind that
      // port itself.
      try (ServerSocket socket = new ServerSocket(0)) {
        sPort = socket.getLocalPort();
      }
      // This layer comes after the shipped config in the path given to startNucleus, so its
      // settings apply over the shipped ones.
      write(layer.resolve("atg/dynamo/Configuration.properties"), "rmiPort=" + sPort + "\n");
      Path accounts = layer.resolve("atg/dynamo/security/accounts.txt");
      String shipped;
      // The shipped accounts are copied in first, so the layer's file holds them as well as the
      // test account.
      try (InputStream in = TestServer.class.getClassLoader()
             .getResourceAsStream("config/atg/dynamo/security/accounts.txt")) {
        shipped = new String(in.readAllBytes(), StandardCharsets.UTF_8);
      }
      String hash = new DigestPasswordHasher().encryptPassword(USER, PASSWORD);
      // The leading newline keeps the test entry off the shipped last line when that line has no
      // line end.
      write(accounts, shipped + "\nlogin|" + USER + "|" + hash + "|administrators|firstName=Test;"
            + "passwordLastChanged=" + LocalDate.now() + "\n");
      sUpdateLayer = layer.toFile();
      sNucleus = Nucleus.startNucleus(new String[] {Paths.get(config.toURI()).toString(), layer.toString()});
      // No Nucleus is assigned on this path, so sNucleus stays null and the next call tries again.
      if (sNucleus == null)
        throw new IllegalStateException("the server did not start");
      return sNucleus;
    }
    catch (Exception exc) {
      // Every failure here, the check above included, reaches callers as one
      // IllegalStateException.
      throw new IllegalStateException("cannot start the test server", exc);
    }
  }

  private static void write(Path pFile, String pText) throws IOException {
    Files.createDirectories(pFile.getParent());
    Files.write(pFile, pText.getBytes(StandardCharsets.UTF_8));
  }

  /** The server's RMI port. */
  public static int port() {
    // Starting first means the port is set even when no test has started the server yet.
    start();
    return sPort;
  }

  /** The server's private update layer (the last folder of its configuration path). */
  public static File updateLayer() {
    start();
    return sUpdateLayer;
  }

  /** A new client signed in over RMI to the server as the test account. */
  public static DevClient signIn() {
    start();
    try {
      // Each call makes a client of its own.
      return RemoteDevClientImpl.getClient("localhost", sPort, USER, PASSWORD);
    }
    catch (Exception exc) {
      throw new IllegalStateException("cannot sign in as " + USER, exc);
    }
  }

  /** A new project model over a new signed-in client. */
  public static ProjectModel projectModel() {
    return new ProjectModel(signIn());
  }
}
