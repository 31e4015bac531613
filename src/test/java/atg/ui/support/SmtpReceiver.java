/*
 * Runs a minimal SMTP listener on a loopback port chosen by the system, served by one daemon
 * thread that handles one client connection at a time until close shuts the socket. It stores each
 * RCPT TO address and each DATA body in synchronized lists the tests read, and replies 250 to
 * every other command without checking it.
 */
package atg.ui.support;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A small SMTP server on a free port of localhost for the tests: it answers each command with
 * success and keeps the recipients and the data of every message it is sent.
 */
class SmtpReceiver implements AutoCloseable {
  final ServerSocket mSocket;
  final List<String> mRecipients = Collections.synchronizedList(new ArrayList<>());
  final List<String> mMessages = Collections.synchronizedList(new ArrayList<>());

  SmtpReceiver() throws IOException {
    // Port 0 lets the system choose a free port, which port() reads back; the backlog is 5.
    mSocket = new ServerSocket(0, 5, InetAddress.getLoopbackAddress());
    Thread thread = new Thread(this::serve, "smtp-receiver");
    thread.setDaemon(true);
    thread.start();
  }

  int port() {
    return mSocket.getLocalPort();
  }

  void serve() {
    // Each pass accepts one connection, which try-with-resources closes; after close(), accept
    // throws, the catch absorbs the exception and this check ends the thread.
    while (!mSocket.isClosed()) {
      try (Socket client = mSocket.accept();
           BufferedReader in = new BufferedReader(new InputStreamReader(client.getInputStream(), StandardCharsets.ISO_8859_1));
           PrintWriter out = new PrintWriter(client.getOutputStream(), true)) {
        reply(out, "220 localhost test receiver");
        for (String line; (line = in.readLine()) != null; ) {
          String command = line.toUpperCase();
          if (command.startsWith("RCPT TO:"))
            mRecipients.add(line.substring(8).trim());
          if (command.startsWith("DATA")) {
            reply(out, "354 end with a dot");
            StringBuilder data = new StringBuilder();
            // Reads lines up to a lone dot; a line starting with two dots loses one, undoing SMTP
            // dot-stuffing, so "..x" is stored as ".x"; stored lines end with \n, not CRLF.
            for (String text; (text = in.readLine()) != null && !text.equals("."); )
              data.append(text.startsWith("..") ? text.substring(1) : text).append('\n');
            mMessages.add(data.toString());
          }
          // After a DATA body, this 250 confirms the message; QUIT gets 221 and ends this
          // connection.
          reply(out, command.startsWith("QUIT") ? "221 bye" : "250 ok");
          if (command.startsWith("QUIT"))
            break;
        }
      }
      catch (IOException exc) {
        // the socket was closed, or the client went away
      }
    }
  }

  static void reply(PrintWriter pOut, String pLine) {
    pOut.print(pLine + "\r\n");
    pOut.flush();
  }

  public void close() throws IOException {
    mSocket.close();
  }
}
