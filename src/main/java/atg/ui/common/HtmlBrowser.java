package atg.ui.common;

import atg.core.util.CommandProcessor;
import atg.core.util.StringUtils;
import atg.ui.common.model.ProjectModel;

import java.io.IOException;

public class HtmlBrowser
{

  /***
   * Class version string
   */
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.2/Java/atg/ui/common/HtmlBrowser.java#3 $$Change: 1174377 $";


///////////////////////////////////////////////////////////////////////////////
//
///////////////////////////////////////////////////////////////////////////////

/**
 * View the specified URL with the browser command from the user preferences,
 * or with the InternalHTMLBrowser if no command is configured.
 *
 * @param pURL - The URL to display in local browser
 */

  public static void viewUrl(String pURL) throws IOException 
  {
    String invocation = DevApp.getPreferences().getBrowserInvocation();

    String  commandLine = "";

    // A blank browser preference uses the internal browser; otherwise an external command is
    // started.
    if ( (invocation == null) || (invocation.trim().length() == 0) ) 
    {
      InternalHTMLBrowser.showURL(pURL);
    } 
    else 
    {

      // look for %f, the file/url insertion marker

      int  fileParamIndex = invocation.indexOf("%f");
      // Only the first "%f" is replaced: "open %f -n" with "u" gives "open u -n". With no marker,
      // the URL is added at the end after a space.
      if ( -1 != fileParamIndex ) 
      {
        commandLine =  0 == fileParamIndex ? 
                  "" : invocation.substring( 0, fileParamIndex );
        commandLine = commandLine + pURL+invocation.substring( fileParamIndex + 2 );
      } 
      else 
      {
        commandLine = invocation + ' ' + pURL ;
      }

      boolean isWindows = System.getProperty("os.name").startsWith("Windows");

      // On systems other than Windows, the line is prefixed with the shell command from the
      // resources.
      if ( !isWindows ) 
      {
        commandLine = DevApp.getResourceString("browserPrefsShell")+" " + commandLine;
      }

      // Run the command on its own thread to avoid blocking
      CommandLauncher  launch = new CommandLauncher( commandLine );
      launch.start();

    }
  }
  
  /**
   * Runs the command on its own thread so the caller is not blocked; a failure is only printed to
   * standard error.
   */
  static class CommandLauncher extends Thread 
  {
    private String  mCommandLine;

    public CommandLauncher( String pCommandLine ) 
    {
      mCommandLine = pCommandLine;
    }


    public void run() 
    {
      try 
      {
        CommandProcessor  cp = new CommandProcessor( mCommandLine );
        int  result = cp.exec();
        if ( result != 0 ) 
        {
          System.err.println("Error executing command: '" + mCommandLine + "'" );
          System.err.print( cp.getOutput() );
        }
      } 
      catch ( IOException e ) 
      {
        System.err.println("Error executing command: '" + mCommandLine + "'" );
        System.err.println( e );
        e.printStackTrace();
      }
    }

  
  }
  
/** 
 * View the specified URL document in the browser, using the specified project
 * as a root and maintaining session.
 *
 * @param pProject - The project model of the desired ATG application component
 * @param pURL - The URL of the document to display (may or may not start
 * with a leading '/')
 */

  public static void viewDocument(ProjectModel pProject, String pURL)
    throws IOException
  {
    viewDocument(pProject, pURL, true);
  }

  
  public static void viewDocument(ProjectModel pProject, String pURL, boolean pShowSession)
    throws IOException
  {
    // Replace spaces in URL
    pURL = StringUtils.replace(pURL, " ", "%20");
    
    // Prepend server port
    if (!pURL.startsWith("/"))
      pURL = "/" + pURL;
    pURL = pProject.getComponentClient().getSiteServerHttpPrefix() + pURL;
    
    // Append session ID
    if (pShowSession) {
      // The session specifier and ID are added at the very end, after any query text already in
      // pURL.
      pURL += pProject.getComponentClient().getUrlSessionIdSpecifier() +
             pProject.getComponentClient().getAttachedURLSessionId();
    }
    
    viewUrl(pURL);
  }
  
}
