package atg.ui.common;

import java.awt.Color;
import java.awt.Container;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.ArrayList;

import javax.swing.DefaultListModel;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.ListModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * A visual component containing lists of fonts, their styles, and sizes. 
 * Selections can be made directly in these lists.
 * 
 * <PRE>
  * !!! WARNING !!!
  * This class requires a second release and will be prone to major changes.
  * Custom modifications made to this class are to be brought to the 
  * responsibility of DAS/DAF engineers.
  * !!! WARNING !!!
 * </PRE>
 * 
 * @see DevFontChooserDialog#chooseFont    
 */
public class DevFontChooser extends JPanel implements ListSelectionListener
{
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/common/DevFontChooser.java#3 $$Change: 1174377 $";

  /**
   * These lists are built once, by the first chooser that calls the matching setter, and then
   * shared by every chooser.
   */
  static ArrayList msFonts =    null;
  static ArrayList msStyles =   null;
  static ArrayList msSizes =    null;

  boolean mRegularOnly =        false;
  Font mFontChoice;

  JTextField mFontName;
  /**
   * Sets the component that will hold the font name.
   * 
   * @param pField visual component for display of the font name.
   * @see #getFontName()
   */
  public void setFontName(JTextField pField)
  {
    mFontName = pField;
    mFontName.setKeymap(DevTextField.NO_ENTER_KEYMAP);
    mFontName.addKeyListener(new KeyAdapter()
    {
      // An exact match selects the entry, which fires valueChanged and updates the preview; a
      // partial match only scrolls to the first entry starting with the text and leaves the
      // selection as it was. Empty text prefix-matches the first entry.
      public void keyReleased(KeyEvent pEvent)
      {
        String element;
        ListModel model;

        model = mFontNames.getModel();

        String text = mFontName.getText();

        // Test for an exact match
        for (int i = 0, c = model.getSize(); i < c; i++)
        {
          element = (String)model.getElementAt(i);
          if (text.equals(element))
          {
            mFontNames.setSelectedIndex(i);
            mFontNames.ensureIndexIsVisible(i);
            repaint();
            return;
          }
        }

        // Test for a partial match
        for (int i = 0, c = model.getSize(); i < c; i++)
        {
          element = (String)model.getElementAt(i);
          if (element.startsWith(text))
          {
            mFontNames.ensureIndexIsVisible(i);
            repaint();
            return;
          }
        }
      }
    });
  }
  /**
   * Gets the visual component that displays the font name.
   * 
   * @return visual component for display of the font name.
   * @see #setFontName(JTextField)
   */
  public JTextField getFontName()
  {
    return mFontName;
  }

  boolean mFontNameIsDirty =    false;

  JList mFontNames;
  
  /**
   * Sets the component that will show the user a list of possible fonts to choose from.
   * 
   * @param pList visual component listing out all fonts available on the system to be selected from.
   * @see #setFontStyles(JList)
   * @see #setFontSizes(JList)
   * @see #setFontName(JTextField)
   * @see #setFontStyle(JTextField)
   * @see #setFontSize(JTextField)
   */
  public void setFontNames(JList pList)
  {
    mFontNames = pList;

    if (msFonts == null)
    {
      msFonts = new ArrayList();
      String fontNames[];

      // Build the static list
      GraphicsEnvironment graphics;

      graphics = GraphicsEnvironment.getLocalGraphicsEnvironment();
      // Family names ending in .bold, .bolditalic or .italic are dropped so each family is listed
      // once.
      fontNames = graphics.getAvailableFontFamilyNames();
      // this weirdness is to avoid duplicate .bold, .italic & .bolditalic fonts
      for (int index = 0; index < fontNames.length; index++) 
        if (!fontNames[index].endsWith(".bold") && 
          !fontNames[index].endsWith(".bolditalic") && 
          !fontNames[index].endsWith(".italic"))    
          msFonts.add(fontNames[index]);
    }

    // Populate the list box
    DefaultListModel model = new DefaultListModel();

    for (int index = 0; index < msFonts.size(); index++)
      model.addElement(msFonts.get(index));
    mFontNames.setModel(model);

    // Each call adds another listener, so calling this setter twice makes valueChanged run twice
    // per selection.
    mFontNames.addListSelectionListener(this);
  }

  JPanel mStylePanel;
  Container mStyleContainer;
  /**
   * Sets the section that holds the style components.
   * 
   * @param pPanel visual component that is composed of both a list of fonts and field to display them
   * @see #showStylePanel(boolean)
   */
  public void setStylePanel(JPanel pPanel)
  {
    mStylePanel = pPanel;
    // The parent is captured now so showStylePanel can put the panel back after removing it; call
    // this only once the panel is inside its container, or the container is null.
    mStyleContainer = mStylePanel.getParent();
  }

  /**
   * Shows or hides the style components.
   * 
   * @param pShowStylePanel If <code>true</code> then the style panel is made visible.
   * @see #setStylePanel(JPanel)
   */
  public void showStylePanel(boolean pShowStylePanel)
  {
    if (pShowStylePanel)
    {
      if (mStylePanel.getParent() == null)
      {
        // Reinserted at child index 1, which assumes that was its place in the container.
        mStyleContainer.add(mStylePanel, 1);
      }
    }
    else
    {
      if (mStylePanel.getParent() != null)
      {
        mStyleContainer.remove(mStylePanel);
      }
    }
  }

  JTextField mFontStyle;
  
  /**
   * Sets the component that will hold the style name.
   * 
   * @param pField visual component that will hold the style name for the font
   * @see #getFontStyle()
   */
  public void setFontStyle(JTextField pField)
  {
    mFontStyle = pField;
    mFontStyle.setKeymap(DevTextField.NO_ENTER_KEYMAP);
  }
  /**
   * Get the component that holds the style name.
   * 
   * @return visual component that displays the style name for the font
   * @see #setFontStyle(JTextField)
   */
  public JTextField getFontStyle()
  {
    return mFontStyle;
  }

  boolean mFontStyleIsDirty =   false;

  JList mFontStyles;
  /**
   * Sets the component that will display a list of style names.
   * 
   * @param pList visual component that is the list of style names
   * @see #showStylePanel(boolean)
   */
  public void setFontStyles(JList pList)
  {
    mFontStyles = pList;

    if (msStyles == null)
    {
      msStyles = new ArrayList();

      // Build the static list
      msStyles.add(DevApp.getResourceString("fontChooserRegular"));
      msStyles.add(DevApp.getResourceString("fontChooserBold"));
      msStyles.add(DevApp.getResourceString("fontChooserItalic"));
      msStyles.add(DevApp.getResourceString("fontChooserBoldItalic"));
    }

    // Populate the list box
    DefaultListModel model = new DefaultListModel();

    for (int index = 0; index < msStyles.size(); index++)
      model.addElement(msStyles.get(index));

    mFontStyles.setModel(model);
    mFontStyles.addListSelectionListener(this);
  }

  JTextField mFontSize;
  /**
   * Sets the component that displays the font size.
   * 
   * @param pField Real-time updating textfield that displays the font size.
   */
  public void setFontSize(JTextField pField)
  {
    mFontSize = pField;
    mFontSize.setKeymap(DevTextField.NO_ENTER_KEYMAP);
  }
  /**
   * Gets the component that displays the font size.
   * 
   * @return Real-time updating textfield that displays the font size.
   */
  public JTextField getFontSize()
  {
    return mFontSize;
  }

  boolean mFontSizeIsDirty =    false;

  JList mFontSizes;
  /**
   * Sets the component that displays a list of font sizes.
   * 
   * @param pList visual component that contains a list of possible font sizes
   * @see #showStylePanel(boolean)
   */
  public void setFontSizes(JList pList)
  {
    mFontSizes = pList;

    if (msSizes == null)
    {
      msSizes = new ArrayList();

      // Build the static list
      msSizes.add("8");
      // Sizes are kept as strings; valueChanged parses the selected one with new Integer(size).
      msSizes.add("9");
      msSizes.add("10");
      msSizes.add("11");
      msSizes.add("12");
      msSizes.add("14");
      msSizes.add("16");
      msSizes.add("18");
    }                           

    // Populate the list box
    DefaultListModel model = new DefaultListModel();

    for (int index = 0; index < msSizes.size(); index++)
      model.addElement(msSizes.get(index));
    mFontSizes.setModel(model);

    mFontSizes.addListSelectionListener(this);
  }

  JLabel mPreview;
  /**
   * Sets the component that displays a preview of the current font name, style and size rendered together.
   * 
   * @param pPreview visual component that gives a preview of the current font name, style and size
   * @see #getFont()
   */
  public void setPreview(JLabel pPreview)
  {
    mPreview = pPreview;
    mPreview.setOpaque(true);
    mPreview.setBackground(Color.white);
    mPreview.setHorizontalAlignment(JLabel.CENTER);
  }

  /**
   * Get the font as defined by the the choices made in each of the subcomponents.
   * 
   * @return the font as defined in the components
   * @see #showStylePanel(boolean)
   */
  public Font getFont()
  {
    return mFontChoice;
  }

  /**
   * Toggles the operation of the display of font styles. When set to <code>true</code>, bold and italic adjustments are disabled.
   * 
   * @param pRegularOnly Set to <code>true</code> to allow only regular text. 
   * <code>false</code> to allow overall font stylings like bold and italic 
   * @see #showStylePanel(boolean)
   */
  public void setRegularOnly(boolean pRegularOnly)
  {
    mRegularOnly = pRegularOnly;

    DefaultListModel model = new DefaultListModel();
    // Needs setFontStyles to have run first, since msStyles is read here. Replacing the model
    // drops the current style selection.
    if (mRegularOnly)
    {
      model.addElement(msStyles.get(0));
    }
    else
    {
      for (int index = 0; index < msStyles.size(); index++)
      {
        model.addElement(msStyles.get(index));
      }
    }

    mFontStyles.setModel(model);
  }

  /**
   * Initialize the value of the font selection by reading in a RegisteredFont object.
   * 
   * @param pRegFont the RegisteredFont whose name and size are preselected
   * @see #getFont()
   */
  public void select(RegisteredFont pRegFont)
  {
    String element;

    String LogicalFontName = pRegFont.getLogicalFontName();
    boolean fontFound = false;

    // Tries the logical name exactly, then the plain font's family ignoring case. If neither
    // matches, no name is selected and no font is built until the user picks one.
    ListModel model = mFontNames.getModel();

    for (int i = 0; i < model.getSize(); i++)
    {
      element = (String)model.getElementAt(i);
      if (LogicalFontName.equals(element))
      {
        mFontNames.setSelectedIndex(i);
        mFontNames.ensureIndexIsVisible(i);
        fontFound = true;
        break;
      }
    }

    if (!fontFound)
    {
      Font plainFont = pRegFont.getPlainFont(false);
      String actualFontName = plainFont.getFamily();

      for (int i = 0; i < model.getSize(); i++)
      {
        element = (String)model.getElementAt(i);
        if (actualFontName.compareToIgnoreCase(element) == 0)
        {
          mFontNames.setSelectedIndex(i);
          mFontNames.ensureIndexIsVisible(i);
          break;
        }
      }
    }
    // The style always starts at regular, whatever the registered font's style.
    mFontStyles.setSelectedIndex(0);

    Integer intSize = new Integer(pRegFont.getFontSize());
    String size = new String(intSize.toString());
    model = mFontSizes.getModel();

    // A size missing from the list, e.g. 13, leaves no size selected, so no font is chosen until
    // the user picks a size.
    for (int i = 0; i < model.getSize(); i++)
    {
      element = (String)model.getElementAt(i);
      if (size.equals(element))
      {
        mFontSizes.setSelectedIndex(i);
        mFontSizes.ensureIndexIsVisible(i);
        break;
      }
    }
    mFontName.requestFocus();
    mFontName.selectAll();
  }

  /**
   * Respond to user choices by adjusting the current font choice. 
   * 
   * @param pEvent the event of a changed choice in the list
   * @see #showStylePanel(boolean)
   */
  public void valueChanged(ListSelectionEvent pEvent)
  {
    // All three selections are read whatever the event source, so the font is rebuilt from the
    // whole current state.
    String name = (String)mFontNames.getSelectedValue();
    String style = (String)mFontStyles.getSelectedValue();
    String size = (String)mFontSizes.getSelectedValue();

    // Check which component sent the event
    Object source = pEvent.getSource();

    if (source == mFontNames)
    {
      mFontName.setText(name);
      mFontName.selectAll();
    }
    else if (source == mFontStyles)
    {
      mFontStyle.setText(style);
      mFontStyle.selectAll();
    }
    else if (source == mFontSizes)
    {
      mFontSize.setText(size);
      mFontSize.selectAll();
    }

    // With no style selected the index is -1, matches no case and leaves the style plain.
    int intStyle = 0; // Plain
    switch (mFontStyles.getSelectedIndex())
    {
      case 0:
        intStyle = Font.PLAIN;
        break;
      case 1:
        intStyle = Font.BOLD;
        break;
      case 2:
        intStyle = Font.ITALIC;
        break;
      case 3:
        intStyle = Font.BOLD | Font.ITALIC;
        break;
    }

    // Only do this when both the font name and size were selected
    if (name != null && size != null)
    {
      // Cannot fail to parse while the size list holds only the numeric strings built above.
      Integer intSize = new Integer(size);
      // Updated only when both name and size are selected; otherwise the previous choice,
      // initially null, is kept.
      mFontChoice = new Font(name, intStyle, intSize.intValue());

      mPreview.setFont(mFontChoice);
      mPreview.setText(name + " " + size + "pt");
    }

  }
}
