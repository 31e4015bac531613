package atg.ui.common;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import javax.swing.SwingUtilities;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * Text field with autocompletion.
 *
 */
public class AutocompletionTextField
    extends DevTextField
{
  public static String CLASS_VERSION =
      "$Id: //product/DAS/version/11.2/Java/atg/ui/common/AutocompletionTextField.java#3 $$Change: 1174377 $";


  //-------------------------------------
  // Property: Completions
  //-------------------------------------
  List mCompletions = null;


  //-------------------------------------
  // Constructors
  //-------------------------------------

  /**
   * Creates a new <code>AutocompletionTextField</code> without a set list
   * of completions.
   */
  public AutocompletionTextField ()
  {
    super ();
    setDocument (new AutocompletionDocument ());
  }

  /**
   * Creates a new <code>AutocompletionTextField</code> with the
   * set of completions contained in <code>pCompletions</code>.
   *
   * @param pCompletions possible completions of the user input.
   */
  public AutocompletionTextField (String[] pCompletions)
  {
    super ();
    // Completions are set before the document exists, which is fine since the document reads them
    // only when text is inserted.
    setCompletions (pCompletions);
    setDocument (new AutocompletionDocument ());
  }

  /**
   * Creates a new <code>AutocompletionTextField</code> without a set list
   * of completions.
   * <p>
   * @param columns number of columns in which to display the text.
   */
  public AutocompletionTextField (int columns)
  {
    super (columns);
    setDocument (new AutocompletionDocument ());
  }

  /**
   * Creates a new <code>AutocompletionTextField</code> with the
   * set of completions contained in <code>pCompletions</code>.
   *
   * @param pCompletions possible completions of the user input.
   * @param columns number of columns in which to display the text.
   */
  public AutocompletionTextField (String[] pCompletions, int columns)
  {
    super (columns);
    setCompletions (pCompletions);
    setDocument (new AutocompletionDocument ());
  }


  //-------------------------------------
  // Property: Completions
  //-------------------------------------

  /**
   * Sets the set of completions.
   *
   * @param pCompletions possible completions of the user input.
   */
  public void setCompletions (String[] pCompletions)
  {
    mCompletions =
      new ArrayList (Arrays.asList (pCompletions));
    // Sorting is required because insertString uses a binary search; the elements must be mutually
    // comparable, for example all Strings.
    Collections.sort (mCompletions);
  }

  /**
   * Sets the set of completions.
   *
   * @param pCompletions possible completions of the user input.
   */
  public void setCompletions (Collection pCompletions)
  {
    mCompletions = new ArrayList (pCompletions);
    Collections.sort (mCompletions);
  }

  /**
   * Sets the set of completions.
   *
   * @param pCompletions possible completions of the user input. The
   * elements of this list must be sorted.
   */
  public void setSortedCompletions (List pCompletions)
  {
    // The list is used by reference without sorting; an unsorted list makes lookups miss matches.
    mCompletions = pCompletions;
  }


  //-------------------------------------
  // Class: AutocompletionDocument
  //-------------------------------------
  class AutocompletionDocument
      extends PlainDocument
  {
    /**
     * Completion is offered only when typing at the end of the text; edits elsewhere are inserted
     * unchanged.
     */
    public void insertString (int pOffset,
                              String pStr,
                              AttributeSet pAttr)
    throws BadLocationException
    {
      // If at end of document
      if (pOffset == getLength ())
      {

        // Get input so far
        String prefix = getText (0, pOffset) + pStr;

        if (mCompletions != null)
        {

          // Get index of possible matches
          int index = Collections.binarySearch (mCompletions, prefix);

          // If no exact match
          if (index < 0)
          {

            // Get possible match
            index = -index - 1;
            if (index < mCompletions.size ())
            {

              // Test string
              String possibleMatch =
                  (String)mCompletions.get (index);

              // If match
              if (possibleMatch.startsWith (prefix))
              {

                // Get completion
                final String completion = possibleMatch.substring(prefix.length ());

                // Insert string
                super.insertString (pOffset,
                                     pStr + completion,
                                     pAttr);

                // Select completed string
                SwingUtilities.invokeLater (new Runnable ()
                {
                  public void run ()
                  {
                    // Run later so the caret is set after the document change has been handled;
                    // the appended completion ends up selected, so the next keystroke replaces it.
                    setCaretPosition (getLength ());
                    moveCaretPosition (getLength () - completion.length ());
                  }
                });

                // Returning here stops the typed text from being inserted a second time below.
                return;
              }
            }
          }
        }
      }

      // Insert string
      super.insertString (pOffset, pStr, pAttr);
    }
  }
}
