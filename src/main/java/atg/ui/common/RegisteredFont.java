package atg.ui.common;

import java.awt.Font;

/**
 * This class registers a font in associated with a
 * specific user preference. It also keeps track
 * of different formats of the font: normal, bold, italics,
 * bold italics.
 */

public class RegisteredFont 
  implements Comparable
{

  /**
   * Holds one named font preference and lazily builds and caches its plain, bold, italic and
   * bold-italic fonts, in normal and large sizes.
   */
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.2/Java/atg/ui/common/RegisteredFont.java#3 $$Change: 1174377 $";

  //
  // Instance Variables
  //

  // NOTE: mName can't be changed because it is used as a unique identifier.
  String mName;
  String mDisplayName;

  String mLogicalFontName;
  /**
   * This stays null until setFontSize or reset is called; the size getters and the cached font
   * getters throw if it is read first.
   */
  Integer mFontSize;

  Font mFont = null;
  Font mLargeFont = null;

  Font mBoldFont = null;
  Font mLargeBoldFont = null;

  Font mItalicFont = null;
  Font mLargeItalicFont = null;

  Font mBoldItalicFont = null;
  Font mLargeBoldItalicFont = null;


  //
  // Constructor
  //
  /**
   * Sets a new Registered Font.
   *
   *@param pName Name of the font preference (usually it's the name of the font property; e.g. logFont).
   */
  public RegisteredFont(String pName)
  {
    mName = pName;
  }
  
  //
  // Accessors
  //
  /**
   *@return String name of the instance of this font
   */
  public String getName()
  {
    return mName;
  }
  /**
   * Set the font family
   *
   *@param pLogicalFontName
   */
  public void setLogicalFontName(String pLogicalFontName)
  {
    mLogicalFontName = pLogicalFontName;
  }
  /**
   *@return String Font family
   */
  public String getLogicalFontName()
  {
    return mLogicalFontName;
  }
  /**
   * Set font size
   *
   *@param pFontSize Font size
   */
  public void setFontSize(int pFontSize)
  {
    // Changing the size here does not clear the cached fonts; only reset does that.
    mFontSize = new Integer(pFontSize);
  }
  /**
   * Get font size
   *
   *@return Font size
   */
  public int getFontSize()
  {
    return mFontSize.intValue();
  }

  /**
   * Set display name
   *
   *@param pDisplayName
   */
  public void setDisplayName(String pDisplayName)
  {
    mDisplayName = pDisplayName;
  }
  /**
   *@return Display name
   */
  public String getDisplayName()
  {
    return mDisplayName;
  }

  /**
   *@return Font family and size, for previewing
   */
  public String getPreviewName()
  {
    // Gives "null null" when neither the family nor the size has been set.
    return mLogicalFontName+" "+mFontSize;
  }
  
  public Font getPlainFont(boolean pLargeFont)
  {
    // Font is plain
    if (pLargeFont) {
      // Large means 1.25 times the size, rounded to the nearest whole number: 10 becomes 12.5,
      // which rint rounds to 12 (even), and 12 becomes 15.
      if (mLargeFont == null) {
        // Increase font size by 25%
        Double size = new Double(Math.rint(mFontSize.doubleValue() * 1.25));
        mLargeFont = new Font(mLogicalFontName, Font.PLAIN, size.intValue());
      }
      return mLargeFont;
    }
    else { // Normal size
      if (mFont == null) {
        mFont =
          new Font(mLogicalFontName, Font.PLAIN, mFontSize.intValue());
      }

      return mFont;
    }
  }
  /**
   * Each call makes a new Font and leaves the cached fonts alone.
   */
  public Font getPlainFont(int pFontSize)
  {
    // Font is plain
    return new Font(mLogicalFontName, Font.PLAIN, pFontSize);
  }

  public Font getBoldFont(boolean pLargeFont)
  {
    // Font is bold only
    if (pLargeFont) {
      if (mLargeBoldFont == null) {
        // Increase font size by 25%
        Double size = new Double(Math.rint(mFontSize.doubleValue() * 1.25));
        mLargeBoldFont = new Font(mLogicalFontName, Font.BOLD, size.intValue());
      }
      return mLargeBoldFont;
    }
    else {
      if (mBoldFont == null) {
        mBoldFont =
          new Font(mLogicalFontName, Font.BOLD, mFontSize.intValue());
      }

      return mBoldFont;
    }
  }
  public Font getBoldFont(int pFontSize)
  {
    // Font is bold only
    return new Font(mLogicalFontName, Font.BOLD, pFontSize);
  }

  public Font getItalicFont(boolean pLargeFont)
  {
    // Font is italic only
    if (pLargeFont) {
      if (mLargeItalicFont == null) {
        // Increase font size by 25%
        Double size = new Double(Math.rint(mFontSize.doubleValue() * 1.25));
        mLargeItalicFont = new Font(mLogicalFontName, Font.ITALIC, size.intValue());
      }
      return mLargeItalicFont;
    }
    else {
      if (mItalicFont == null) {
        mItalicFont =
          new Font(mLogicalFontName, Font.ITALIC, mFontSize.intValue());
      }

      return mItalicFont;
    }
  }
  public Font getItalicFont(int pFontSize)
  {
    return new Font(mLogicalFontName, Font.ITALIC, pFontSize);
  }

  public Font getBoldItalicFont(boolean pLargeFont)
  {
    // Font is both bold & italic.
    if (pLargeFont) {
      if (mLargeBoldItalicFont == null) {
        // Increase font size by 25%
        Double size = new Double(Math.rint(mFontSize.doubleValue() * 1.25));
        mLargeBoldItalicFont = new Font(mLogicalFontName, Font.BOLD|Font.ITALIC,
          size.intValue());
      }

      return mLargeBoldItalicFont;
    }
    else {
      if (mBoldItalicFont == null) {
        mBoldItalicFont =
          new Font(mLogicalFontName, Font.BOLD|Font.ITALIC, mFontSize.intValue());
      }
      return mBoldItalicFont;
    }
  }

  public Font getBoldItalicFont(int pFontSize)
  {
    return new Font(mLogicalFontName, Font.BOLD|Font.ITALIC, pFontSize);
  }

  //
  // Methods
  //
  /**
   *Reset the font
   */
  public void reset(Font pFont)
  {
    // Setting the new family and size and clearing every cached font makes the getters rebuild
    // from the new values.
    mLogicalFontName = pFont.getName();
    mFontSize = new Integer(pFont.getSize());

    // Destroy old fonts.
    mFont = null;
    mLargeFont = null;
    mBoldFont = null;
    mLargeBoldFont = null;
    mItalicFont = null;
    mLargeItalicFont = null;
    mBoldItalicFont = null;
    mLargeBoldItalicFont = null;

    // Resets the preference.
    DevApp.getDeveloperPreferences().setFont(mName, toDecodeString());
  }

  /**
   *@return Return String that we use to save the font as preference.
   */
  public String toDecodeString()
  {
    // A family of "Dialog" and size 12 gives "Dialog-12".
    return mLogicalFontName+"-"+mFontSize;
  }

  //
  // Comparable implementation
  //
  public int compareTo(Object pObject)
  {
    // The null check inside never fires, because instanceof is false for null and a null argument
    // throws ClassCastException instead.
    if (pObject instanceof RegisteredFont) {
      if (pObject == null)
        return -1;

      // Compares display name, not names
      RegisteredFont bp = (RegisteredFont)pObject;
      // Sorting is by display name, ignoring case; a null display name on either side throws.
      return getDisplayName().compareToIgnoreCase(bp.getDisplayName());
    }

    throw new ClassCastException();
  }

  //
  // Override Object
  //
  public String toString()
  {
    return mDisplayName != null ? mDisplayName : mName;
  }
}
