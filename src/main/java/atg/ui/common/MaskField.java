package atg.ui.common;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 *  This provides a masked field, with both an include
 *  and exclude list. Exactly one of these lists must be used.
 *  Additionally, the max length of this field can be configured.
 */
public class MaskField extends DevTextField
{
  static public String CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/common/MaskField.java#3 $$Change: 1174377 $"; //$NON-NLS-1$

  /** constant used to specify each value is allowed **/
  public static final int ALLOWED = 1;
  /** constant used to specify each value is disallowed **/
  public static final int DISALLOWED = 2;

  /**
   * The default, DISALLOWED with an empty list, lets every character through.
   */
  protected int mAllowType = DISALLOWED;

  protected String mAllowedChars = "";

  /**
   * The limit applies only when it is above zero, so -1 or 0 means no limit.
   */
  int mMaxLength = -1;

   //---------------------------------------------------------------------------
  public MaskField()
  {
    super();
    // Filtering takes effect once this document is installed. setText and paste reach insertString
    // as well.
    this.setDocument(new FileDocument());
  }

  //---------------------------------------------------------------------------
  /**
   * @param pAllowedChars - the string of characters allowed
   * @param pMode - whether to allow/ disallow all specified
   * @param pMaxLength - the max length to allow
   */
  public MaskField(String pAllowedChars, int pMode, int pMaxLength)
  {
    super();
    mAllowedChars = pAllowedChars;
    mAllowType = pMode;
    this.setDocument(new FileDocument());
    setMaxLength(pMaxLength);
  }

  //---------------------------------------------------------------------------
  /**
   * @param pAllowedChars - the string of characters allowed
   * @param pMode - whether to allow/ disallow all specified
   */
  public MaskField(String pAllowedChars, int pMode)
  {
    super();
    mAllowedChars = pAllowedChars;
    mAllowType = pMode;
    this.setDocument(new FileDocument());
  }

  //---------------------------------------------------------------------------
  /**
   * @param pMaxLength - the max length to allow
   */
  public MaskField(int pMaxLength)
  {
    super();
    setMaxLength(pMaxLength);
    this.setDocument(new FileDocument());
  }

  //---------------------------------------------------------------------------
  /**
   * The maximum length of this fields String
   * @param pMaxLength the max length of this fields String
   */
  public void setMaxLength(int pMaxLength)
  {
    mMaxLength = pMaxLength;
  }

  //---------------------------------------------------------------------------
  /**
   * The maximum length of this fields String
   */
  public int getMaxLength()
  {
    return mMaxLength;
  }

  //---------------------------------------------------------------------------
  /**
   * The characters that we either allow or disallow
   * @param pAllowedChars the characters that we either allow or disallow
   */
  public void setAllowedCharacters(String pAllowedChars)
  {
    mAllowedChars = pAllowedChars;
  }

  //---------------------------------------------------------------------------
  /**
   * The characters that we either allow or disallow
   */
  public String getAllowedCharacters()
  {
    return mAllowedChars;
  }

  //---------------------------------------------------------------------------
  /**
   * Sets whether the characters are allowed or disallowed
   */
  public void setAllowType(int pAllowType)
  {
    mAllowType = pAllowType;
  }

  //---------------------------------------------------------------------------
  /**
   * Whether the characters are allowed or disallowed
   */
  public int getAllowType()
  {
    return mAllowType;
  }

  //--------------------------------------------------------------------------
  /**
   * Document that filters inserted text by the mask and the max length
   */
  class FileDocument extends PlainDocument
  {
    public void insertString(int offset, String pText, AttributeSet attr)
      throws BadLocationException
    {
      // if these are the items to allow
      if(mAllowType == ALLOWED)
      {
        // pull out any of the characters
        for(int n=0; n< pText.length();)
        {
          // n is not advanced after a removal, because the next character moves into position n.
          // For example, allowed "0123456789" with input "a1b2" keeps "12". mAllowedChars must be
          // non-null in either mode.
          if(mAllowedChars.indexOf(pText.charAt(n)) == -1)
          {
            pText = pText.substring(0, n) + pText.substring(n+1);
          }
          // it's allowed
          else
          {
            n++;
          }
        }
      }
      // if theya re the items not allowed, then 
      else if(mAllowType == DISALLOWED)
      {
        // pull out any of the characters
        for(int n=0; n< pText.length();)
        {
          // The same shift rule applies here. Any mode other than ALLOWED or DISALLOWED filters
          // nothing.
          if(mAllowedChars.indexOf(pText.charAt(n)) != -1)
          {
            pText = pText.substring(0, n) + pText.substring(n+1);
          }
          // it's allowable
          else
          {
            n++;
          }
        }
      }

      // must be within the valid length
      if(mMaxLength > 0 && getLength() + pText.length() > mMaxLength)
      {
        // Trimming happens after filtering. For example, with a maximum of 5, 3 characters present
        // and input "abcd", only "ab" is inserted. Math.max gives an empty insert if the text is
        // already at or over the limit. Changing the mask or limit later does not refilter
        // existing text.
        pText = pText.substring(0, Math.max(0, mMaxLength - getLength()));
      }

      super.insertString(offset, pText, attr);
    }
  } // FileDocument
}
