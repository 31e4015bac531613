package atg.ui.component;

import atg.ui.common.DevAction;
import atg.ui.common.DevFrame;
import atg.ui.common.DevMenu;
import atg.ui.common.FontUtilities;
import atg.ui.common.UIUtilities;
import atg.ui.common.model.ProjectModel;
import atg.vfs.VirtualFileSystemDescriptor;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.io.IOException;

import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

// Display and edit the contents of a configuration file.

public class ConfigFileEditor extends DevFrame
{
  /**
   * Class identification
   */
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/component/ConfigFileEditor.java#3 $$Change: 1174377 $";

  JMenuBar menuBar;
  JPanel mainPanel;

  // Configuration file and path.
  //
  VirtualFileSystemDescriptor mDescriptor;
  String mPathname;
  JTextArea mTextEditor;

  ProjectModel mModel;

  //-------------------------------------
  // CONSTRUCTORS
  //-------------------------------------

  /**
   * Constructs a <code>ConfigFileEditor</code> to display and edit the 
   * contents of the configuration file at the specified pathname.
   * 
   * @param pDescriptor the file system descriptor for the file system
   *   containing the file to edit.
   * @param pPathname the path of the file relative to the configuration path.
   * @param pModel the project model for the configuration file.
   * @exception IOException if the configuration file editor can not
   *   be constructed.
   */
  public ConfigFileEditor(VirtualFileSystemDescriptor pDescriptor, String pPathname, ProjectModel pModel)
    throws IOException
  {
    mDescriptor = pDescriptor;
    mPathname = pPathname;
    mModel = pModel;

    // The menu bar must be built before setJMenuBar; constructMenuBar builds nothing, so the frame
    // is given a null menu bar.
    constructMenuBar();
    setJMenuBar(menuBar);
    
    // The main panel creates mTextEditor, so it must be built before the file text is read into
    // that editor.
    constructMainPanel();
    getContentPane().add(mainPanel, BorderLayout.CENTER);

    // Read the text of the file from the server.
    //
    mTextEditor.read(mModel.getComponentClient().getConfigurationFileReader(pDescriptor.getName(), pPathname), pPathname);
    // The title is set only after a successful read; an IOException from the read leaves the
    // constructor before the frame is titled or shown.
    setTitle(pDescriptor.getDisplayName() + ": " + pPathname);
    
    UIUtilities.getScreenSize();
    pack();
    // The fixed 500x300 bounds at 5,5 replace the size chosen by pack().
    setBounds(5, 5, 500, 300);

    show();
  }

  //-------------------------------------
  // MEMBER FUNCTIONS
  //-------------------------------------
  
  public void constructMainPanel() {
    mainPanel = new JPanel(new BorderLayout());

    //------------------------
    // File editor panel
    //
    mTextEditor = new JTextArea();
    mTextEditor.setFont(FontUtilities.getDefaultFont());
    // Disabled, so the file content is shown read-only even though this class is named an editor.
    mTextEditor.setEnabled(false);

    // Fix color on disabled text to be the foreground color
    mTextEditor.setDisabledTextColor(mTextEditor.getForeground());
    mainPanel.add(new JScrollPane(mTextEditor), BorderLayout.CENTER);
  }

  // No menu bar is built; menuBar stays null.
  void constructMenuBar() {
  }

  /**
   * Builds the menu holding mExitAction, though constructMenuBar never calls it.
   */
  JMenu getFileMenu() {
    JMenu menu = new DevMenu("fileEditorFileMenu", "fileEditorFileAccel");
    menu.add(mExitAction);
    return menu;
  }    
  
  //-------------------------------------
  // ACTIONS
  //-------------------------------------

  //---------------------------------
  // FILE ACTIONS
  //---------------------------------
  
  protected DevAction mExitAction = new ExitAction();
  class ExitAction extends DevAction {

    ExitAction() {
      super("fileEditorExit");
    }

    public void actionPerformed(ActionEvent e) {
      doClose();
    }

  }

}
