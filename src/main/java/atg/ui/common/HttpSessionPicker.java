/*
 * Lets the user choose one of the valid HTTP sessions reported by the project's component client,
 * shown in a single-selection table with the attached session preselected. The constructor builds
 * the table, a side panel with a New button and the picker's common button panel. The New button
 * asks the client for a new session, reloads the table and selects the new ID. getHttpSessionId
 * packs, positions and shows the picker, then returns the selected row's ID when the picker
 * reports OK, or null otherwise.
 */
package atg.ui.common;

import atg.ui.common.model.HttpSessionInfo;
import atg.ui.common.model.ProjectModel;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;

public class HttpSessionPicker extends Picker
  implements ActionListener
{
  /***
   * Class version string
   */
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.2/Java/atg/ui/common/HttpSessionPicker.java#3 $$Change: 1174377 $";

///////////////////////////////////////////////////////////////////////////////
// Text and and Component sizing constants
///////////////////////////////////////////////////////////////////////////////
  
  static final String PICKER_TITLE = 
    DevApp.getResourceString("httpSessionPickerTitle");
    
  static final Dimension TABLE_VIEWPORT_SIZE =
    DevApp.getResourceSize("httpSessionViewportSize");
    
  static final String NEW_TEXT =
    DevApp.getResourceString("httpSessionNewText");
    
  static final String REMOVE_TEXT =
    DevApp.getResourceString("httpSessionRemoveText");

///////////////////////////////////////////////////////////////////////////////
// Private member variables
///////////////////////////////////////////////////////////////////////////////
    
  String mSelectedId;
  HttpSessionTableModel mHttpSessionTableModel;
  DevTable mHttpSessionTable;
  JButton mNewButton;
  JButton mRemoveButton;
  
///////////////////////////////////////////////////////////////////////////////
// Constructor
///////////////////////////////////////////////////////////////////////////////

  public HttpSessionPicker(Frame pFrame, ProjectModel pModel)
  {
    super(pFrame, pModel);
    
    setTitle(PICKER_TITLE);
    
    createPicker();
  }
  
  /***
   * Creates the main picker UI.
   */
  public void createPicker()
  {
    // Grid cells: the table sits at column 0 and the side buttons at column 1 of row 0, and the
    // common button panel fills row 1 across both columns.
    createSessionTable                          (
                                               0, 0, 1, 1);
    createSessionButtonPanel                    (
                                               1, 0, 1, 1);
    // The button panel is added as the last component in the picker.
    createButtonPanel                           (
                                               0, 1, 2, 1, 
                                               "httpSessionPickerHelpID");
  }

  /***
   * Create the main session table with the available sessions
   */
  void createSessionTable(int pGridx, int pGridy, int pGridwidth, int pGridheight)
  {
    HttpSessionInfo[] sessions = mModel.getComponentClient().listValidHttpSessions();

    mHttpSessionTableModel = new HttpSessionTableModel(sessions);
    mHttpSessionTable = new DevTable(mHttpSessionTableModel);
    mHttpSessionTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    mHttpSessionTable.setShowGrid(false);
    // With the grid hidden, a spacing of (0,1) leaves a one-pixel gap between rows and none
    // between columns.
    mHttpSessionTable.setIntercellSpacing(new Dimension(0,1));

    mHttpSessionTable.setPreferredScrollableViewportSize(TABLE_VIEWPORT_SIZE);

    // This must follow the creation of the table and its model, since setSelectedId reads both
    // fields.
    setSelectedId(mModel.getComponentClient().getAttachedHttpSessionId());

    // Add the scroll pane to the table
    JScrollPane tableScroll = new JScrollPane(mHttpSessionTable);
    // Painting the viewport like the table makes the empty area below the last row blend in.
    tableScroll.getViewport().setBackground(mHttpSessionTable.getBackground());
    
    GridBagConstraints gbc = UIUtilities.createGridBagConstraints(pGridx,
      pGridy, pGridwidth, pGridheight);
    // Only the table has nonzero weights, so it takes all extra space when the dialog is resized.
    gbc.weightx = 1.0f;
    gbc.weighty = 1.0f;
    gbc.fill = GridBagConstraints.BOTH;
    gbc.insets = new Insets(10, 5, 10, 5);
    getContentPane().add(tableScroll, gbc);
  }

  /***
   * Add decoration buttons to the right of the session list
   */
  // Create a side panel for the tool buttons
  public void createSessionButtonPanel(int pX, int pY, int pW, int pH)
  {
    JPanel sidePanel = new JPanel();
    // Zero rows means the panel grows one row per button, all in one column of equal width, with
    // 2-pixel gaps.
    sidePanel.setLayout(new GridLayout(0, 1, 2, 2)); 

    mNewButton = new DevButton(NEW_TEXT,SwingConstants.LEFT);
    mNewButton.addActionListener(this);
    sidePanel.add(mNewButton);
    
    GridBagConstraints gbc = UIUtilities.createGridBagConstraints(pX,
      pY, pW, pH);
    // Zero weights keep the side panel at its preferred width, and the NORTH anchor keeps the
    // buttons at the top of their cell.
    gbc.weighty = 0;
    gbc.weightx = 0;
    gbc.fill = GridBagConstraints.HORIZONTAL;
    gbc.anchor = GridBagConstraints.NORTH;
    gbc.insets = new Insets(10, 5, 10, 5);
    getContentPane().add(sidePanel, gbc);
  }
  
  /***
   * Initialize the row selection to be the row with matching session ID
   */
  public void setSelectedId(String pId)
  {
    // A null ID, such as when no session is attached, leaves the selection unchanged.
    if (pId != null)
    {
      // An ID that is not among the listed sessions (it expired) selects no row.
      int selection = mHttpSessionTableModel.indexOf(pId);
      if (selection >= 0)
      {
        mHttpSessionTable.setRowSelectionInterval
          (selection, selection);
        mHttpSessionTable.ensureRowIsVisible(selection);
      }
    }
  }

  /***
   * Return the session ID for the selected row
   */
  public String getSelectedId()
  {
    int row = mHttpSessionTable.getSelectedRow();
    // A negative row means nothing is selected. Column 0 of the model holds the session ID string.
    if (row >= 0)
      return (String)mHttpSessionTableModel.getValueAt(row, 0);
    else
      return null;
  }

///////////////////////////////////////////////////////////////////////////////
// Actions and listeners
///////////////////////////////////////////////////////////////////////////////
  
  public void actionPerformed(ActionEvent pEvent)
  {
    if (pEvent.getSource() == mNewButton)
    {
      String id = mModel.getComponentClient().createHttpSession();
      // The refresh must come first so that the new ID is in the table model when setSelectedId
      // looks it up.
      refreshSessions();
      setSelectedId(id);
    }
    else if (pEvent.getSource() == mRemoveButton)
    {
      String id = getSelectedId();
      // With no row selected there is nothing to remove, so the client is not called.
      if (id != null)
      {
        mModel.getComponentClient().removeHttpSession(id);
        refreshSessions();
      }
    }
  }
    
  void refreshSessions()
  {
    HttpSessionInfo[] sessions = mModel.getComponentClient().listValidHttpSessions();
    mHttpSessionTableModel = new HttpSessionTableModel(sessions);
    // Swapping in a new model drops the old row selection, so a caller that wants one must set it
    // again afterwards.
    mHttpSessionTable.setModel(mHttpSessionTableModel);
  }
  
///////////////////////////////////////////////////////////////////////////////
// Static picker call
///////////////////////////////////////////////////////////////////////////////
  
/***
 * Return the selected session ID or null if the operation is canceled.
 */
  public static String getHttpSessionId(Frame pParent, ProjectModel pModel)
  {
    HttpSessionPicker picker = new HttpSessionPicker(pParent, pModel);
    picker.pack();
    UIUtilities.positionDialog(picker);
    picker.show();
    // The selection is read only after show returns, and any outcome other than OK yields null
    // whatever row is selected.
    if (picker.isOk())
      return picker.getSelectedId();
    else
      return null;
  }
  
}
