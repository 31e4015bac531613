// Stand-in for the server framework's ServerMeter (the Dynamometer): a panel that meters the Java
// VM it runs in, drawing its heap use over time.
package atg.dynamometer;

import atg.ui.common.DevActionSet;

import java.awt.Color;
import java.awt.Graphics;
import java.util.LinkedList;

import javax.swing.JPanel;
import javax.swing.Timer;

/**
 * Samples the heap in use once a second while its UI thread runs (startUIThreads to
 * stopUIThreads) and draws the last samples as a graph, with the current reading written above it.
 * It has no menus or tools of its own.
 */
public class ServerMeter extends JPanel {
  static final int SAMPLES = 120;

  boolean mShowThreads;
  LinkedList<Long> mSamples = new LinkedList<Long>();
  Timer mTimer = new Timer(1000, e -> sample());

  /**
   * @param pShowThreads also show the number of live threads in the reading
   */
  public ServerMeter(boolean pShowThreads) {
    mShowThreads = pShowThreads;
    setBackground(Color.black);
  }

  public void startUIThreads() {
    mTimer.start();
  }

  public void stopUIThreads() {
    mTimer.stop();
  }

  public DevActionSet getMenuBar() {
    return null;
  }

  public DevActionSet getToolBar() {
    return null;
  }

  void sample() {
    Runtime rt = Runtime.getRuntime();
    mSamples.addLast(rt.totalMemory() - rt.freeMemory());
    if (mSamples.size() > SAMPLES)
      mSamples.removeFirst();
    repaint();
  }

  protected void paintComponent(Graphics g) {
    super.paintComponent(g);
    int w = getWidth(), h = getHeight();
    long max = Runtime.getRuntime().maxMemory();
    g.setColor(Color.green);
    int i = SAMPLES - mSamples.size(), lastX = -1, lastY = 0;
    for (long used : mSamples) {
      int x = i++ * w / SAMPLES;
      int y = h - (int) (used * (h - 20) / max);
      if (lastX >= 0)
        g.drawLine(lastX, lastY, x, y);
      lastX = x;
      lastY = y;
    }
    if (!mSamples.isEmpty()) {
      String text = "Heap: " + (mSamples.getLast() >> 20) + " MB of " + (max >> 20) + " MB";
      if (mShowThreads)
        text += "   Threads: " + Thread.activeCount();
      g.drawString(text, 5, 15);
    }
  }
}
