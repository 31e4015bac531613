package atg.ui.common;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Enumeration;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.border.TitledBorder;
import javax.swing.table.TableModel;

/**
 * This class creates the complex panel for
 * the Wizards to allow a user to choose and order a set of items.
 * It is a complex layout of three visual components
 * (usually two lists with buttons first, then a radio
 * button group).
 */
public class SortPanel
  extends JPanel {

  public static String CLASS_VERSION = 
    "$Id: //product/DAS/version/11.2/Java/atg/ui/common/SortPanel.java#3 $$Change: 1174377 $";

  static final String BROWSE_COMPONENTS_TEXT =
      DevApp.getResourceString("dropletWizardBrowseComponentsText");

  static final javax.swing.ImageIcon WIZARD_HELP_ICON = DevApp.getResourceIcon(
      "defaultWizardHelpIcon");
  static final java.awt.Dimension DEFAULT_WIZARD_ENTRY_SIZE =
      DevApp.getResourceSize("defaultWizardEntrySize");
  static final java.awt.Dimension DEFAULT_WIZARD_SPACER_SIZE =
      DevApp.getResourceSize("defaultWizardSpacerSize");
  static final java.awt.Dimension DEFAULT_BUTTON_SIZE =
      DevApp.getResourceSize("defaultWizardButtonSize");

  static final javax.swing.ImageIcon WIZARD_SORT_AZ_ICON = DevApp.getResourceIcon(
      "defaultWizardSortAZIcon");
  static final javax.swing.ImageIcon WIZARD_SORT_ZA_ICON = DevApp.
      getResourceIcon(
      "defaultWizardSortZAIcon");

  static final String WIZARD_SORT_AZ_TEXT =
      DevApp.getResourceString(
      "defaultWizardSortAZText");
  static final String WIZARD_SORT_ZA_TEXT =
      DevApp.getResourceString(
      "defaultWizardSortZAText");

  static final String WIZARD_MOVE_TO_RIGHT_TEXT =
      DevApp.getResourceString(
      "defaultWizardMoveToRightText");
  static final String WIZARD_MOVE_TO_LEFT_TEXT =
      DevApp.getResourceString(
      "defaultWizardMoveToLeftText");

  static final String SORT_ORDER_TEXT =
      DevApp.getResourceString(
      "defaultWizardSortOrderText");

  static final String SORT_ITEMS_TEXT =
      DevApp.getResourceString(
      "defaultWizardSortItemsText");

  static final String SELECTED_ITEMS_TEXT =
      DevApp.getResourceString(
      "defaultWizardSelectedItemsText");

  static final javax.swing.ImageIcon WIZARD_INSERT_VALUE_ICON =
      DevApp.getResourceIcon(
      "defaultWizardInsertValueIcon");

  static final java.awt.Dimension DEFAULT_WIZARD_BUTTON_SIZE =
      DevApp.getResourceSize(
      "defaultWizardSortingButtonSize");

  public static final String ASCENDING =
      DevApp.getResourceString("sortPanelAscending");
  public static final String DESCENDING =
      DevApp.getResourceString("sortPanelDescending");

  int iListWidth = 130;
  int iListHeight = 50;
  DevList list1 = null;
  javax.swing.JTable list2 = null;
  /**
   * This one Vector is shared by reference with MyTableDataModel and ListClickListener. Mutations
   * by any of them are seen by all three, so it must never be replaced, only modified in place.
   */
  final java.util.Vector vecListData = new java.util.Vector();
  JButton jbMoveToLeft = null;

  /**
   * Need for a program to access the list model of the left list
   */
  public DefaultListModel getLeftListModel() {
    return (DefaultListModel) list1.getModel();
  }

  /**
   * This method is used by the automatically creating bean program
   * to initialize the list values.
   */
  public void setNames(String[] pStringArray) {
    // Before the list is built this call does nothing, and a null array just leaves the list
    // empty.
    if (list1 != null) {
      DefaultListModel dlm = (DefaultListModel) list1.getModel();
      dlm.removeAllElements();

      if (pStringArray != null) {
        for (int iCount = 0; iCount < pStringArray.length; iCount++) {
          dlm.addElement(pStringArray[iCount]);
        }
      }
    } // end of if

  } // end of setNames()
  public void setNames(java.util.Vector pNames) {
    if (list1 != null) {
      DefaultListModel dlm = (DefaultListModel) list1.getModel();
      dlm.removeAllElements();

      if (pNames != null) {
        Object o = null;

        for (java.util.Enumeration e = pNames.elements(); e.hasMoreElements();
             ) {
          o = e.nextElement();
          // A null element in the Vector throws a NullPointerException here, after the earlier
          // elements were already added.
          dlm.addElement(o.toString());
        }
      }
    } // end of if

  } // end of setNames()

  /**
   * This is the interface used by the Wizard to retrieve the sorting values
   * from the list.  It retrieves the listdata vector, and builds an
   * array of SortOrderElement's.
   */
  public SortOrderElement[] getSelectedOrderElements() {
    // The array is sized before iterating and filled in vector order, so it holds one element per
    // right-hand row. An empty table yields a zero-length array.
    SortOrderElement[] soe = new SortOrderElement[vecListData.size()];
    int iCount = 0;

    for (java.util.Enumeration e = vecListData.elements(); e.hasMoreElements();
         ) {
      ListRowData dataitem = (ListRowData) e.nextElement();
      String strItem = dataitem.getText();
      javax.swing.ImageIcon imageDirection = dataitem.getIcon();
      SortOrderElement soi = null;

      // The icon is compared by reference. A row whose icon is anything other than
      // WIZARD_SORT_AZ_ICON, including null, yields a descending element.
      if (imageDirection == WIZARD_SORT_AZ_ICON) {
        soi = new SortOrderElement(strItem, true);
      }
      else {
        soi = new SortOrderElement(strItem, false);
      }
      soe[iCount++] = soi;
    } // end of inner for

    return soe;
  } // end of getSelectedOrderElements()

  /**
   * Removes the given item from the left list if it is there.
   */
  public void deleteItemFromLeftListIfThere(String strItemToAdd) {
    DefaultListModel model1 = (DefaultListModel) list1.getModel();
    boolean fFound = false;
    int iCount = 0;

    // The loop stops after the first match, so only one occurrence is removed. Because of that,
    // the index shift caused by removeElementAt never skips an element. The cast requires every
    // left-list element to be a String.
    for (iCount = 0; iCount < model1.size() && fFound == false; iCount++) {
      String strItem = (String) model1.getElementAt(iCount);

      if (strItem.equals(
          strItemToAdd)) {
        model1.removeElementAt(
            iCount);
        fFound =
            true;
      } // end of if

    } // end of for

    list1.repaint();

  } // end of deleteItemFromLeftListIfThere(String)

  /**
   * This is the interface used by the Wizard to set the sorting values
   * of the list.  It clears the listdata vector and adds each
   * SortOrderElement, removing it from the left list.
   */
  public void setSelectedOrderElements(SortOrderElement[] pSortArray) {
    DefaultListModel model1 = (DefaultListModel) list1.getModel();
    MyTableDataModel model2 = (MyTableDataModel) list2.getModel();

    // The right side is cleared first, so the incoming array replaces the previous selection
    // rather than merging with it. A null array throws only after this clear has happened.
    model2.removeAllElements();

    for (int iCount = 0; iCount < pSortArray.length; iCount++) {

      // Before adding item to list, check if already there
      String strItemToAdd = pSortArray[iCount].getName();
      boolean bDirection = pSortArray[iCount].getOrder();
      boolean bFound = false;

      // Names already in the right list are skipped, so a name repeated in pSortArray is added
      // only once, with the direction of its first occurrence.
      for (java.util.Enumeration e = vecListData.elements();
           e.hasMoreElements() && bFound == false; ) {
        ListRowData dataitem = (ListRowData) e.nextElement();
        String strItem = dataitem.getText();
        if (strItemToAdd.equals(
            strItem)) {
          bFound = true;
        }
      } // end of for

      // If not found, add to list
      if (bFound == false) {
        if (bDirection == true) {
          vecListData.addElement(new ListRowData(strItemToAdd,
                                                 WIZARD_SORT_AZ_ICON)
                                 );
        }
        else if (bDirection == false) {
          vecListData.addElement(new ListRowData(strItemToAdd,
                                                 WIZARD_SORT_ZA_ICON)
                                 );
        }

        // Then must also delete from list 1
        deleteItemFromLeftListIfThere(
            strItemToAdd);

        // Now update UI for jlist2
        model2.refreshme();
        // Now update list 1
        list1.repaint();
        // This selects index 0 even when the left list has just become empty. In that case the
        // index is out of range, and no item ends up selected.
        list1.setSelectedIndex(0);
        // Then must also update jlist2
        list2.repaint();
        // Then must update state of command button jbMoveToLeft
        jbMoveToLeft.setEnabled(true);

      } // end of if items needs to be added

    } // end of for SortOrderElements to process

  } // end of setSelectedOrderElements(pSortArray)

  public String[] getSelectedNames() {
    String[] aStringArray = new String[vecListData.size()];
    int iCount = 0;

    for (java.util.Enumeration e = vecListData.elements(); e.hasMoreElements();
         ) {
      ListRowData dataitem = (ListRowData) e.nextElement();
      String strItem = dataitem.getText();
      aStringArray[iCount++] = strItem;
    } // end of inner for

    return aStringArray;
  } // end of getSelectedNames()

  public String[] getDirections() {
    String[] aStringArray = new String[vecListData.size()];
    int iCount = 0;

    for (java.util.Enumeration e = vecListData.elements(); e.hasMoreElements();
         ) {
      ListRowData dataitem = (ListRowData) e.nextElement();
      javax.swing.ImageIcon imageDirection = dataitem.getIcon();
      String strItem = null;

      // As in getSelectedOrderElements, only the exact AZ icon instance maps to ASCENDING.
      // Anything else reads as DESCENDING.
      if (imageDirection == WIZARD_SORT_AZ_ICON) {
        strItem = ASCENDING;
      }
      else {
        strItem = DESCENDING;
      }

      aStringArray[iCount++] = strItem;
    } // end of inner for

    return aStringArray;
  } // end of getDirections()

  /**
   * Constructor for use in the Design environment
   */
  public SortPanel() {
    // Construction builds the whole layout, so list1, list2 and jbMoveToLeft are non-null once the
    // constructor returns.
    addSortingListField();
  } // end of constructor()

  /**
   * This method stub will add a radio button group
   * to allow the user to select an order
   */
  protected ButtonGroup addSortingOrderField(JPanel paneltoaddto) {
    // Add the strut to provide a bit more spacing around this edit
    paneltoaddto.add(Box.createVerticalStrut(15));

    JPanel myHorizontalTitlePanel = new JPanel(new GridLayout(2, 1, 0, 0));
    myHorizontalTitlePanel.setBorder(BorderFactory.createTitledBorder(
        BorderFactory.createEtchedBorder(),
        SORT_ORDER_TEXT, TitledBorder.DEFAULT_JUSTIFICATION,
        TitledBorder.DEFAULT_POSITION, FontUtilities.getDefaultFont()
        )
        );

    myHorizontalTitlePanel.setAlignmentX(0.0f);

    ButtonGroup myButtonGroup = new ButtonGroup();
    JRadioButton buttonAZ = new DevRadioButton("", true);
    myButtonGroup.add(buttonAZ);
    JRadioButton buttonZA = new DevRadioButton("", false);
    myButtonGroup.add(buttonZA);
    buttonAZ.setAlignmentY(0.0f);
    buttonAZ.setAlignmentX(0.0f);
    // These commands are "AZ" and "ZA". actionPerformed compares them against the resource strings
    // sortPanelAtoZ and sortPanelZtoA, so sortDirection only changes when those resources have the
    // same values.
    buttonAZ.setActionCommand("AZ");
    buttonZA.setAlignmentY(0.0f);
    buttonZA.setAlignmentX(0.0f);
    buttonZA.setActionCommand("ZA");

    JPanel azPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
    azPanel.add(buttonAZ);
    azPanel.add(new DevLabel(WIZARD_SORT_AZ_TEXT,
                             WIZARD_SORT_AZ_ICON,
                             DevLabel.LEFT)
                );
    myHorizontalTitlePanel.add(azPanel);

    JPanel zaPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
    zaPanel.add(buttonZA);
    zaPanel.add(new DevLabel(WIZARD_SORT_ZA_TEXT,
                             WIZARD_SORT_ZA_ICON,
                             DevLabel.LEFT)
                );
    myHorizontalTitlePanel.add(zaPanel);

    paneltoaddto.add(myHorizontalTitlePanel);

    // Callers take the buttons back out of this group by enumeration order. Adding order therefore
    // matters: AZ must go in first and ZA second.
    return myButtonGroup;
  } // end of addSortingOrderField(JPanel)

  public int getListWidth() {
    return iListWidth;
  }

  public int getListHeight() {
    return iListHeight;
  }

  protected void addSortingListField() {

    GridBagLayout mGBL = new GridBagLayout();
    this.setLayout(mGBL);

    JButton jbMoveRight = new DevButton(WIZARD_MOVE_TO_RIGHT_TEXT,
                                        DevApp.getResourceIcon(
        "wizardNextIcon"));
    // The action command is the resource string itself. actionPerformed dispatches by comparing
    // against the same resource key, so the two lookups must stay in step.
    jbMoveRight.setActionCommand(DevApp.getResourceString("sortPanelMoveRight"));
    jbMoveRight.setHorizontalTextPosition(AbstractButton.LEFT);

    JButton jbMoveLeft = new DevButton(WIZARD_MOVE_TO_LEFT_TEXT,
                                       DevApp.getResourceIcon("wizardPrevIcon")
                                       );
    jbMoveLeft.setActionCommand(DevApp.getResourceString("sortPanelMoveLeft"));
    // A reference is kept so setSelectedOrderElements can enable the button outside the listener.
    jbMoveToLeft = jbMoveLeft;

    // Now, in order to position them appropriate,
    // let's put them in a single panel
    JPanel buttonPanel = new JPanel(new GridLayout(2, 1, 5, 5));
    buttonPanel.add(jbMoveRight);
    buttonPanel.add(jbMoveLeft);

    // And wrap in another panel so not so wide
    JPanel cmpButtons = new JPanel(new BorderLayout());
    cmpButtons.add(buttonPanel, "North");
    cmpButtons.add(Box.createVerticalGlue(), "Center");

    JLabel myLabel1 = new DevLabel(SORT_ITEMS_TEXT);
    myLabel1.setAlignmentX(0.0f);

    JLabel myLabel2 = new DevLabel(SELECTED_ITEMS_TEXT);
    myLabel2.setAlignmentX(0.0f);

    String[] names = {DevApp.getResourceString(
        "sortPanelFirst"), DevApp.getResourceString("sortPanelLast")};

    // The model wraps vecListData directly rather than a copy, so the table and the panel's
    // getters always read the same rows.
    TableModel dataModel = new MyTableDataModel(vecListData);

    JTable tableView = new DevTable(dataModel);

    list2 = tableView;
    tableView.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
    tableView.setBackground(Color.white);
    tableView.setTableHeader(null);
    tableView.setShowHorizontalLines(false);
    tableView.setShowVerticalLines(false);
    tableView.setAlignmentX(0.0f);

    DefaultListModel model1 = new DefaultListModel();

    // Create the left list
    final int iWidth = 150;
    final int iHeight = 60;
    DevList myList1 = new DevList(model1);
    // Both scroll panes report the same width and height, taken from getListWidth and
    // getListHeight (130 by 50 by default), as both their preferred and minimum size. The local
    // iWidth and iHeight values are not used for this.
    JScrollPane jlistsp = new JScrollPane(myList1) {

      public Dimension getPreferredSize() {
        return new Dimension(getListWidth(), getListHeight());
      }

      public Dimension getMinimumSize() {
        return new Dimension(getListWidth(), getListHeight());
      }

    };
    list1 = myList1;

    JScrollPane jsp = new JScrollPane(tableView) {

      public Dimension getPreferredSize() {
        return new Dimension(getListWidth(), getListHeight());
      }

      public Dimension getMinimumSize() {
        return new Dimension(getListWidth(), getListHeight());
      }

    };
    jsp.setForeground(Color.white);
    jsp.setBackground(Color.white);

    tableView.setIntercellSpacing(new Dimension(0, 0));

    JPanel mySortingOrderPanel = new JPanel(true);
    mySortingOrderPanel.setLayout(new BoxLayout(mySortingOrderPanel,
        BoxLayout.Y_AXIS));
    mySortingOrderPanel.setAlignmentX(0.0f);
    mySortingOrderPanel.setAlignmentY(0.0f);
    ButtonGroup buttgroup = addSortingOrderField(mySortingOrderPanel);

    ListClickListener lcl = new ListClickListener("sortProperties", null,
                                                  "prop", myList1, tableView,
                                                  buttgroup, vecListData,
                                                  jbMoveLeft, jbMoveRight);
    // The move-left button starts disabled because the right table starts empty. From then on
    // updateButtonState keeps it in step with the row count.
    jbMoveLeft.setEnabled(false);

    myList1.addMouseListener(lcl);
    tableView.addMouseListener(lcl);

    tableView.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    ListSelectionModel rowSM = tableView.getSelectionModel();
    rowSM.addListSelectionListener(lcl);

    jbMoveRight.addActionListener(lcl);
    jbMoveLeft.addActionListener(lcl);

    // This relies on addSortingOrderField having added AZ before ZA.
    Enumeration e = buttgroup.getElements();
    JRadioButton buttonAZ = (JRadioButton) e.nextElement();
    JRadioButton buttonZA = (JRadioButton) e.nextElement();
    buttonAZ.addActionListener(lcl);
    buttonZA.addActionListener(lcl);

    Component pComp;
    GridBagConstraints gbc;

    pComp = myLabel1;
    gbc = UIUtilities.createGridBagConstraints(0, 0, 1, 1,
                                               1, 0,
                                               new Insets(5, 5, 0, 5)
                                               );
    mGBL.setConstraints(pComp, gbc);
    add(pComp);

    pComp = myLabel2;
    gbc = UIUtilities.createGridBagConstraints(2, 0, 1, 1,
                                               1, 0,
                                               new Insets(5, 5, 0, 5)
                                               );
    mGBL.setConstraints(pComp, gbc);
    add(pComp);

    pComp = jlistsp;
    gbc = UIUtilities.createGridBagConstraints(0, 1, 1, 1,
                                               1, 1,
                                               new Insets(3, 5, 5, 5)
                                               );
    mGBL.setConstraints(pComp, gbc);
    add(pComp);

    pComp = cmpButtons;
    gbc = UIUtilities.createGridBagConstraints(1, 1, 1, 1,
                                               0, 1,
                                               new Insets(5, 5, 5, 5)
                                               );
    mGBL.setConstraints(pComp, gbc);
    add(pComp);

    pComp = jsp;
    gbc = UIUtilities.createGridBagConstraints(2, 1, 1, 1,
                                               1, 1,
                                               new Insets(3, 5, 5, 5)
                                               );
    mGBL.setConstraints(pComp, gbc);
    add(pComp);

    pComp = mySortingOrderPanel;
    gbc = UIUtilities.createGridBagConstraints(2, 2,
                                               1, 1,
                                               1, 0,
                                               new Insets(5, 5, 5, 5)
                                               );
    mGBL.setConstraints(pComp, gbc);
    add(pComp);
  } // end of addSortingListField()

  /** Method stub to create a vertical value fields panel with command */
  protected JPanel addThreeVerticalComponents(Component cmp,
                                              JComponent cmp2,
                                              JComponent cmp3, int iSpace) {
    JPanel myVerticalPanel = new JPanel(true) {};
    myVerticalPanel.setAlignmentY(0.0f);
    myVerticalPanel.setAlignmentX(0.5f);

    BoxLayout myLayout = new BoxLayout(myVerticalPanel, BoxLayout.Y_AXIS);
    myVerticalPanel.setLayout(myLayout);

    if (cmp2 != null) {
      cmp2.setAlignmentY(0.0f);
      cmp2.setAlignmentX(0.5f);
    }
    if (cmp3 != null) {
      cmp3.setAlignmentY(0.0f);
      cmp3.setAlignmentX(0.5f);
    }

    if (cmp != null) {
      myVerticalPanel.add(cmp);
    }
    if (cmp2 != null) {
      myVerticalPanel.add(cmp2);
    }
    myVerticalPanel.add(Box.createVerticalStrut(iSpace));
    if (cmp3 != null) {
      myVerticalPanel.add(cmp3);
    }
    myVerticalPanel.add(Box.createVerticalGlue());

    return myVerticalPanel;
  } // end of addThreeVerticalComponents(Component, JComponent, JComponent, int)

  /**
   * Method to put a passed in comp in a jscrollpane
   */
  protected Component addComponentInScrollPane(Component cmp, final int
                                               iHeight) {
    // Only the height is pinned to iHeight. The width still comes from the default scroll pane
    // sizing.
    JScrollPane scroll = new JScrollPane() {

      public Dimension getPreferredSize() {
        return new Dimension(super.getPreferredSize().width, iHeight);
      }

      public Dimension getMaximumSize() {
        return new Dimension(super.getMaximumSize().width, iHeight);
      }

      public Dimension getMinimumSize() {
        return new Dimension(super.getMinimumSize().width, iHeight);
      }

    };
    scroll.setBorder(null);
    scroll.getViewport().add(cmp);
    return scroll;
  } // end of addComponentInScrollPane

  /**
   * Single Row of the List with all context data
   */
  public class ListRowData {

    String strText;
    javax.swing.ImageIcon imageDirection;

    /** Only one constructor with all data */
    public ListRowData(String strItem, javax.swing.ImageIcon theImage) {
      strText = strItem;
      imageDirection = theImage;
    }

    /** Accessor methods */
    public String getText() {
      return strText;
    }

    public javax.swing.ImageIcon getIcon() {
      return imageDirection;
    }

    /** Writeable Accessor methods */
    public void setText(String pstrText) {
      strText = pstrText;
    }

    public void setIcon(javax.swing.ImageIcon pImage) {
      imageDirection = pImage;
    }

  } // end of class ListRowData

  /**
   * Table model that works directly on the Vector of ListRowData
   */
  public class MyTableDataModel
    extends javax.swing.table.AbstractTableModel {
    java.util.Vector vecListData = null;

    public MyTableDataModel(java.util.Vector pVec) {
      vecListData = pVec;
    }

    public int getColumnCount() {
      // Only two columns
      return 2;
    }

    public int getRowCount() {
      return vecListData.size();
    }

    public void removeAllElements() {
      vecListData.removeAllElements();
      fireTableDataChanged();
    }

    public Object getValueAt(int row, int col) {
      Object objReturn = null;

      if (col == 0) {
        objReturn = ( (ListRowData) vecListData.elementAt(row)).getText();
      }
      if (col == 1) {
        objReturn = ( (ListRowData) vecListData.elementAt(row)).getIcon();
      }
      return objReturn;
    }

    public Class getColumnClass(int c) {
      if (c == 0) {
        return String.class;
      }
      return javax.swing.ImageIcon.class;
    }

    /** Utility to fire outside of model change */
    public void refreshme() {
      fireTableDataChanged();
    }

    /** Write accessible method to put a new row */
    public void setValueAt(Object aValue, int row, int column) {

      // elementAt throws for a row past the end instead of returning null. So the null branch
      // below only runs when a null entry is actually stored in the Vector.
      ListRowData therow = (ListRowData) vecListData.elementAt(row);
      if (therow == null) {
        therow = new ListRowData(null, null);
        vecListData.addElement(therow);
      }
      if (column == 0) {
        therow.setText( (String) aValue);
      }
      else if (column == 1) {
        therow.setIcon( (javax.swing.ImageIcon) aValue);
      }

      refreshme();
    }

  } // end of class MyTableDataModel

  /**
   * This ListClick listener listens for changes in the JList
   */
  class ListClickListener
    extends MouseAdapter
    implements MouseListener, java.awt.event.ActionListener,
    javax.swing.event.ListSelectionListener {

    // Save the name of param and which property to update
    String mParamName;
    Class mType;
    // For now, only one property allowed
    String mProperty;

    DevList mList1;
    JTable mList2;
    JRadioButton buttonAZ;
    JRadioButton buttonZA;
    JButton jbMoveLeft;
    JButton jbMoveRight;
    // Sorting direction values
    public final int AZ = 0;
    public final int ZA = 1;
    java.util.Vector vecTableData = null;
    // To keep code simpler, maintain this variable in the class
    int sortDirection = AZ; // AZ

    // Constructor for Listener
    ListClickListener(String pParamName, Class pType, String pProperty,
                              DevList pList1, JTable pList2,
                              ButtonGroup bgroup,
                              java.util.Vector vecData,
                              JButton jb1, JButton jb2) {
      mParamName = pParamName;
      mType = pType;
      mProperty = pProperty;

      mList1 = pList1;
      mList2 = pList2;
      jbMoveLeft = jb1;
      jbMoveRight = jb2;

      vecTableData = vecData;

      // The same ordering rule applies here: the first button in the group is treated as AZ and
      // the second as ZA.
      Enumeration e = bgroup.getElements();
      buttonAZ = (JRadioButton) e.nextElement();
      buttonZA = (JRadioButton) e.nextElement();
    } // end of ListClickListener constructor

    // This listener is for radio button and move button actions
    public void actionPerformed(ActionEvent e) {
      // Get source object and cast it to correct object type
      Object obj = e.getSource();
      // Just one listener handling list items and buttons

      // First handle radio buttons
      if (obj instanceof JRadioButton) {
        // Retrieve selected radio button
        String strDirection = e.getActionCommand();

        // Determine if changed, and if true, then update
        if (strDirection.equals(DevApp.getResourceString("sortPanelAtoZ"))) {
          sortDirection = AZ;
        }
        else if (strDirection.equals(DevApp.getResourceString("sortPanelZtoA"))) {
          sortDirection = ZA;
        }
        // This section like valueChanged method
        // Setup to retrieve the list row
        boolean changed = false;
        // The selected row's direction is updated only if it differs from the chosen direction.
        // That way, re-clicking the current radio button fires no change event.
        int row = mList2.getSelectedRow();
        if (row != -1) {
          if (vecTableData.size() > 0) {
            // Only size() > 0 is checked, not row < size(). This relies on the table selection
            // always staying in range.
            ListRowData objReturn = (ListRowData) vecTableData.elementAt(row);
            if ( (sortDirection == 0) && (objReturn.getIcon() !=
                                          WIZARD_SORT_AZ_ICON)) {
              objReturn.setIcon(WIZARD_SORT_AZ_ICON);
              changed = true;
            }
            else if ( (sortDirection == 1) && (objReturn.getIcon() !=
                WIZARD_SORT_ZA_ICON)) {
              objReturn.setIcon(WIZARD_SORT_ZA_ICON);
              changed = true;
            }
            if (changed) {
              mList2.repaint();
              SortPanel.this.fireSortPanelChangedEvent();
            }
          }
        }
      } // end of JRadioButton instanceof

      if (obj instanceof javax.swing.JButton) {
        // Figure out which button was pressed from its action command
        String strDirection = e.getActionCommand();
        if (strDirection.equals(DevApp.getResourceString("sortPanelMoveRight"))) {
          moveLeftToRight();
        }
        else if (strDirection.equals(DevApp.getResourceString(
            "sortPanelMoveLeft"))) {
          moveRightToLeft();
        }
      }

    } // end of actionPerformed(ActionEvent)

    public void moveLeftToRight() {
      DefaultListModel model1 = (DefaultListModel) mList1.getModel();
      MyTableDataModel model2 = (MyTableDataModel) mList2.getModel();

      // Move Left to Right
      // Retrieve source list selection
      int index = mList1.getSelectedIndex();
      if (index != -1) {
        // Remove from left list
        Object obj = model1.getElementAt(index);
        // The item leaves the left list even when it is already present on the right. In that case
        // it is simply dropped rather than duplicated.
        model1.removeElementAt(index);

        // Then insert selected in right
        boolean bFound = false;
        for (java.util.Enumeration e = vecTableData.elements();
             e.hasMoreElements(); ) {
          ListRowData dataitem = (ListRowData) e.nextElement();
          String strItem = dataitem.getText();
          if ( ( (String) obj).equals(
              strItem)) {
            bFound = true;
          }
        } // end of for

        if (bFound == false) {
          // This index is read before the add, so it becomes the new row's index. For example,
          // with 3 rows it is 3, and the new row is the 4th.
          int rowIndex = vecTableData.size();
          // Add to table using row data specified
          if (buttonAZ.isSelected()) {
            vecTableData.addElement(new ListRowData( (String) obj,
                WIZARD_SORT_AZ_ICON));
          }
          else if (buttonZA.isSelected()) {
            vecTableData.addElement(new ListRowData( (String) obj,
                WIZARD_SORT_ZA_ICON));
          }

          // This writes the new row's icon back onto itself, which only serves to trigger a table
          // refresh.
          model2.setValueAt(model2.getValueAt(rowIndex, 1), rowIndex, 1);
          model2.refreshme();

          SortPanel.this.fireSortPanelChangedEvent();

          mList1.repaint();
          mList2.repaint();

          // Move selection to the new last row
          mList2.setRowSelectionInterval(rowIndex, rowIndex);
        }
        // Duplicates are not added again
      }
      updateButtonState();
    } // end of moveLeftToRight()

    public void moveRightToLeft() {
      DefaultListModel model1 = (DefaultListModel) mList1.getModel();
      // Then let's get selected item in right list
      MyTableDataModel model2 = (MyTableDataModel) mList2.getModel();

      int rowIndex = mList2.getSelectedRow();
      if (rowIndex != -1) {
        // Remove from right list
        if (vecTableData.size() > 0) {
          if (rowIndex < vecTableData.size()) {
            ListRowData therow = (ListRowData) vecTableData.elementAt(rowIndex);
            vecTableData.removeElementAt(rowIndex);
            model2.refreshme();

            // Then insert selected in left
            if (therow != null) {
              model1.addElement(therow.getText());
            }

            mList1.repaint();
            mList2.repaint();

            SortPanel.this.fireSortPanelChangedEvent();
            // The returned item is appended at the end of the left list, not at its original
            // position, and it becomes the selection.
            mList1.setSelectedIndex(model1.size() - 1);
          }
        }
      }

      updateButtonState();
    } // end of moveRightToLeft()

    public void updateButtonState() {
      // The button is enabled exactly when the table has rows, so moving left is never offered on
      // an empty table.
      javax.swing.table.TableModel model2 = mList2.getModel();
      if (model2.getRowCount() > 0) {
        jbMoveLeft.setEnabled(true);
      }
      else {
        jbMoveLeft.setEnabled(false);
      }
    } // end of updateButtonState()

    public String constructSortString() {
      String strParamString = new String("");

      // Process jlist2
      for (java.util.Enumeration e = vecTableData.elements();
           e.hasMoreElements(); ) {
        ListRowData dataitem = (ListRowData) e.nextElement();
        // A row whose icon is neither shared instance gets no prefix at all, so its text appears
        // bare. With rows ("a", AZ) and ("b", ZA) the result is "+a, -b".
        if (dataitem.getIcon() == WIZARD_SORT_AZ_ICON) {
          strParamString =
              strParamString + "+";
        } else if (dataitem.getIcon() == WIZARD_SORT_ZA_ICON) {
          strParamString =
              strParamString + "-";

        }

        strParamString =
            strParamString +
            dataitem.getText();
        // The separator is written only between rows, so there is no trailing ", ". An empty
        // vector yields "".
        if (e.hasMoreElements() == true) {
          // Then add a comma as separator
          strParamString += ", ";
        }

      }

      return strParamString;
    } // end of constructSortString()

    public void valueChanged(javax.swing.event.ListSelectionEvent e) {
      // Intermediate events from a drag selection are skipped; only the final selection is
      // handled.
      if (e.getValueIsAdjusting()) {
        // Ignore extra messages.
        return;
      }
      Object objList = e.getSource();
      // Determine which list
      if (objList == mList2.getSelectionModel()) {
        int row = mList2.getSelectedRow();
        if (row != -1) {
          if (row < vecTableData.size()) {
            mList1.clearSelection();
            // Now update radio buttons based on sort direction
            ListRowData objReturn = (ListRowData) vecTableData.elementAt(row);
            javax.swing.ImageIcon imageDirection = objReturn.getIcon();
            if (imageDirection == WIZARD_SORT_AZ_ICON) {
              buttonAZ.setSelected(true);
              buttonZA.setSelected(false);
            }
            else if (imageDirection == WIZARD_SORT_ZA_ICON) {
              buttonAZ.setSelected(false);
              buttonZA.setSelected(true);
            }
          }
        }
      }
      else if (objList == mList1.getSelectionModel()) {
        mList2.clearSelection();
      }
    }

    public void mouseClicked(MouseEvent e) {
      Object objList = e.getSource();

      // See how many times a mouse was clicked
      if (e.getClickCount() == 2) {
        // A double click moves the item to the other list
        if (objList instanceof JList) {
          // A double-click moves whatever is selected in that list. This is the same action as the
          // move buttons.
          moveLeftToRight();
        }
        else if (objList instanceof JTable) {
          moveRightToLeft();
        }
      }
    } // end of mouseClicked(MouseEvent)

  } // end of class ListClickListener

  /**
   * Listeners notified when the selected items or their sort order change.
   */
  protected javax.swing.event.EventListenerList mListeners = new javax.swing.
      event.EventListenerList();

  /**
   * Register an javax.swing.event.ChangeListener with this object.
   * @param pListener The ChangeListener to register.
   */
  public void addChangeListener(javax.swing.event.ChangeListener pListener) {
    mListeners.add(javax.swing.event.ChangeListener.class, pListener);
  } // end of addChangeListener(ChangeListener)

  /**
   * Un-register an javax.swing.event.ChangeListener with this object.
   * @param pListener The javax.swing.event.ChangeListener to deregister.
   */
  public void removeChangeListener(javax.swing.event.ChangeListener pListener) {
    mListeners.remove(javax.swing.event.ChangeListener.class, pListener);
  }

  /**
   * Fire a javax.swing.event.ChangeEvent to all registered listeners
   * when the contents of this sort panel change.
   */
  protected void fireSortPanelChangedEvent() {
    // Determine if there are listeners
    Object[] listeners = mListeners.getListenerList();
    javax.swing.event.ChangeEvent e = null;

    // If any listeners to handle event,
    // then process. Loop in reverse over the class/listener pairs
    for (int i = listeners.length - 2; i >= 0; i -= 2) {
      if (listeners[i] == javax.swing.event.ChangeListener.class) {

        // If created for first time, then allocate
        if (e == null) {
          e = new javax.swing.event.ChangeEvent(this);
        }

        // Prepare to fire event
        javax.swing.event.ChangeListener obj = (javax.swing.event.
                                                ChangeListener) listeners[i + 1];

        // Notify them that it changed
        obj.stateChanged(e);

      } // end of if

    } // end of for each ChangeListener

  } // end of fireSortPanelChangedEvent()

}
