/*
 * Collects text written to a PrintStream and shows it in batches. Writes land in a synchronized
 * byte buffer that wakes a background thread; that thread waits until output has been quiet for a
 * second and then drains the buffer. Drained text goes to an error dialog on the Swing event
 * thread when the frame is showing, and to standard output otherwise. The reader thread starts in
 * the constructor and then loops without end.
 */
package atg.ui.common;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

public class ErrorReporter
{
  //-------------------------------------
  // class members
  //-------------------------------------
  public static String CLASS_VERSION = 
    "$Id: //product/DAS/version/11.2/Java/atg/ui/common/ErrorReporter.java#3 $$Change: 1174377 $";
  
  //-------------------------------------
  // constants
  //-------------------------------------
  static final int INPUT_BATCH_THRESHOLD = 1000; // ms

  //-------------------------------------
  // constructor ErrorReporter
  //-------------------------------------
  public ErrorReporter( JFrame frame )
    throws IOException
  {
    mFrame = frame;

    mBuffer = new ErrorOutputStream();
    // The stream wraps the buffer, so anything printed to getPrintStream reaches the reader
    // thread.
    mOut = new PrintStream( mBuffer );

    // start a thread that reports whatever is written to the buffer
    new ErrorReader().start();
  }
  
  //-------------------------------------
  // member variables
  //-------------------------------------
  JFrame mFrame;
  ErrorOutputStream mBuffer;
  PrintStream mOut;

  //-------------------------------------
  // Method: getPrintStream
  //-------------------------------------
  public PrintStream getPrintStream()
  {
    return mOut;
  }

  //-------------------------------------
  // Method: reportErrors
  //-------------------------------------
  void reportErrors()
  {
    final String errorText;

    // Reading and resetting under the buffer's lock keeps a concurrent write from landing between
    // the two steps, where it would be lost.
    synchronized ( mBuffer ) {
      errorText = mBuffer.toString();
      mBuffer.reset();
    }

    // A frame that is not on screen sends the text to standard output. The dialog goes through
    // invokeLater because this method runs on the reader thread.
    if ( mFrame.isShowing() ) {
      SwingUtilities.invokeLater(
        new Runnable() 
        {
          public void run() {
            DevErrorDialog.showErrorOutput( mFrame, errorText );
          }
        } 
        );
    }
    else {
      System.out.print(errorText);
    }
  }
  
  //-------------------------------------
  // class: ErrorOutputStream
  //-------------------------------------
  class ErrorOutputStream
    extends ByteArrayOutputStream
  {
    //-------------------------------------
    public synchronized void write( int b )
    {
      super.write( b );
      // Wakes the reader thread, which waits on this same object, after every write.
      notifyAll();
    }

    //-------------------------------------
    public synchronized void write( byte b[], int off, int len )
    {
      super.write( b, off, len );
      notifyAll();
    }
  }
    
  //-------------------------------------
  // class: ErrorReader
  //-------------------------------------
  class ErrorReader
    extends Thread
  {
    //-------------------------------------
    // constructor ErrorReader
    //-------------------------------------
    ErrorReader()
    {
      super( "ErrorReader" );
    }
    
      
    //-------------------------------------
    // Method: waitForErrors
    //-------------------------------------
    void waitForErrors()
    {
      try {
        // wait for input
        synchronized ( mBuffer ) {
          // The loop sleeps until the first byte arrives and waits again after a spurious wakeup.
          while ( mBuffer.size() == 0 ) {
            mBuffer.wait();
          }
        }

        // if input spans more than a second,
        // hold off reporting until it stops
        int size;
        // Each wait returns early on a new write, so the loop ends only after a full 1000 ms with
        // no growth. Example: writes at 0 and 400 ms end the loop near 1400 ms.
        do {
          size = mBuffer.size();
          synchronized ( mBuffer ) {
            mBuffer.wait( INPUT_BATCH_THRESHOLD );
          }
        } while ( size != mBuffer.size() );
            
        reportErrors();
      }
      catch ( InterruptedException exc ) {
        /* just ignore it... */
      }
    }

      
    //-------------------------------------
    // Method: run
    //-------------------------------------
    public void run()
    {
      // An interrupt only skips one round; the text stays in the buffer and the loop waits again,
      // so the thread never stops.
      while ( true ) {
        waitForErrors();
      }
    }
  }
}
