// Stand-in for the host's page server: a plain stand-in that serves the files of the document root
// as they are over HTTP (no page is compiled or run), so that Preview shows a page's text.
package atg.servlet;

import atg.nucleus.GenericService;
import atg.nucleus.ServiceException;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

/**
 * Started, it answers GET requests on localhost:port with the file of documentRoot that the path
 * names (a path parameter such as ";jsessionid=..." is dropped), typed by mimeTyper, a page
 * (dynamo-internal/html) as text/html; anything else gets 404.
 */
public class PageServer extends GenericService {
  Path mDocumentRoot;
  int mPort;
  MimeTyper mMimeTyper;
  HttpServer mServer;

  public void setDocumentRoot(String pDocumentRoot) {
    mDocumentRoot = Paths.get(pDocumentRoot).toAbsolutePath().normalize();
  }

  public void setPort(int pPort) {
    mPort = pPort;
  }

  public void setMimeTyper(MimeTyper pMimeTyper) {
    mMimeTyper = pMimeTyper;
  }

  public void doStartService() throws ServiceException {
    try {
      mServer = HttpServer.create(new InetSocketAddress("localhost", mPort), 0);
    }
    catch (IOException exc) {
      throw new ServiceException("Cannot serve pages on port " + mPort, exc);
    }
    mServer.createContext("/", this::serve);
    mServer.start();
  }

  public void doStopService() {
    mServer.stop(0);
  }

  void serve(HttpExchange pExchange) throws IOException {
    String path = pExchange.getRequestURI().getPath().split(";")[0];
    Path file = mDocumentRoot.resolve(path.substring(1)).normalize();
    if (!pExchange.getRequestMethod().equals("GET") || !file.startsWith(mDocumentRoot) ||
        !Files.isRegularFile(file)) {
      pExchange.sendResponseHeaders(404, -1);
      pExchange.close();
      return;
    }
    String type = mMimeTyper.getMimeType(path);
    pExchange.getResponseHeaders().set("Content-Type",
                                       type.equals("dynamo-internal/html") ? "text/html" : type);
    pExchange.sendResponseHeaders(200, Files.size(file));
    try (OutputStream out = pExchange.getResponseBody()) {
      Files.copy(file, out);
    }
  }
}
