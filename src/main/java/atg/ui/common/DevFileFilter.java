package atg.ui.common;

import java.io.File;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;

/**
  * A convenience implementation of FileFilter that
  * filters out all files except for those type
  * extensions that it knows about.
  *
  * Extensions are of the type ".foo", which is
  * typically found on Windows and Unix boxes,
  * but not on Macintosh. Example - Use the two ('.jpg' and
  * '.tiff') most used image formats:
  * <pre>
  *  DevFileFilter pFilter = new DevFileFilter();
  *  pFilter.addExtension("jpg");
  *  pFilter.addExtension("tiff");
  *  pFilter.setDescription("JPG & TIFF images");
  *  JFileChooser pChooser = new JFileChooser();
  *  pChooser.setFileFilter(pFilter);
  *  ...
  * </pre>
  */
public class DevFileFilter extends FileFilter
{
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.2/Java/atg/ui/common/DevFileFilter.java#3 $$Change: 1174377 $";

  /**
   * Keys are lower-cased extensions; the value is only a non-null marker, so get() != null tests
   * membership. Hashtable key order is unspecified, so the extension list in the description may
   * not follow the order of addition.
   */
  private Hashtable mExtensions =   new Hashtable(); //Extensions we accept
  private String mDescription, //Filter description
                 mFullDescription;
  private boolean mUseExtensionsInDescription = true;
  private String mDefaultExtension; //The extension to use if user only types a filename.

  /**
    * Creates an instance of DevFileFilter.
    */
  public DevFileFilter()
  {
  }

  /**
    * Creates an instance of DevFileFilter with the
    * given extension to filter on.
    */
  public DevFileFilter(String pExtension)
  {
    this(pExtension, null);
  }

  /**
    * Constructor that takes both a single extension,
    * which also becomes the default extension, and a description.
    *
    * @see #DevFileFilter(String[] filters, String description, String pDefaultExtensions)
    */
  public DevFileFilter(String pExtension,
                       String pDescription)
  {
    // A null extension adds nothing and leaves no default extension.
    if (pExtension != null)
    {
      addExtension(pExtension);
      setDefaultExtension(pExtension);
    }

    if (pDescription != null)
      setDescription(pDescription);
  }

  /**
    * Creates an instance of DevFileFilter with the
    * given array of extensions to filter on.
    */
  public DevFileFilter(String[] pFilters)
  {
    this(pFilters, null, null);
  }

  /**
    * Constructor that takes both a String array of
    * extensions as well as a description.
    *
    * @see #DevFileFilter(String[] filters, String description, String pDefaultExtensions)
    */
  public DevFileFilter(String[] pFilters,
                       String pDescription)
  {
    this(pFilters, pDescription, null);
  }

  /**
    * This is the most flexible constructor. This one
    * takes String array of extensions to filter on, along with a
    * description for the filter. The third parameter is
    * the default extension that will be used if the user
    * does not include an extension. If it is null, the
    * first extension in the list is used.
    *
    * @param pFilters All extensions that files should have.
    * @param pDescription Description or name of this filter.
    * @param pDefaultExtension The default extension to use
    *  if the user gives a file name without one.
    */
  public DevFileFilter(String[] pFilters,
                       String pDescription,
                       String pDefaultExtension)
  {
    // pFilters must not be null. An empty array gives a filter that accepts only directories and
    // has no default extension unless one is passed.
    for(int i = 0; i < pFilters.length; i++)
    {
        addExtension(pFilters[i]);
    }

    if (pDescription != null)
      setDescription(pDescription);

    if (pDefaultExtension != null)
    {
      setDefaultExtension(pDefaultExtension);
    }
    else if (pFilters.length > 0)
    {
      // The first entry becomes the default as given, not lower-cased, so it is appended to file
      // names exactly as written.
      setDefaultExtension(pFilters[0]);
    }
  }

  /**
    * Answers true if the file should be visible.
    * Generally, users will not call this directly.
    * It will be called by a JFileChooser
    * when it is asking which files to display in
    * its populated list.
    *
    * @param pFile The file whose visibility is being questioned.
    */
  public boolean accept(File pFile)
  {
    // Directories are always accepted so the chooser can still navigate into them.
    if (pFile != null) {
        if (pFile.isDirectory()) {
            return true;
        }

        String extension = getExtension(pFile);
        // Matching ignores case because both addExtension and getExtension lower-case, e.g.
        // "Photo.JPG" yields "jpg".
        if (extension != null && mExtensions.get(extension) != null) {
            return true;
        }
    }
    return false;
  }

  /**
    * Returns the description for this filter, which will
    * either be the default description, or if none, the
    * descriptions of each extension.
    */
  public String getDescription()
  {
    // mFullDescription is a cache; every setter that can change it resets it to null so it is
    // rebuilt here on the next call.
    if (mFullDescription == null)
    {
      // With no description only the list shows, e.g. "(*.jpg, *.tiff)"; with "Images" and the
      // list enabled, "Images (*.jpg, *.tiff)". With no extensions the list part is "()".
      if (mDescription == null || isExtensionListInDescription())
      {
        StringBuffer buf = new StringBuffer();
        
        if (mDescription != null)
        {
           buf.append(mDescription);
           buf.append(" ");
        }
        buf.append('(');
        Enumeration extensions = mExtensions.keys();
        if (extensions != null)
        {
            boolean first = true;
            while (extensions.hasMoreElements())
            {
                if (first)
                    first = false;
                else
                  buf.append(", ");
            
                buf.append("*.");
                buf.append((String)extensions.nextElement());
            }
        }
        buf.append(')');
        mFullDescription = buf.toString();
        }
      else 
        mFullDescription = mDescription;
    }
    return mFullDescription;
  }

  /**
   * Utility method for retrieving the selected file when using a JFileChooser
   * 
   * @param pChooser The file chooser that was used to get the selected file name
   * @param pFilter The file filter to use and default to if choosing a filename without
   *   an extension
   *   
   * @return a File object with the name and extension of the file selected
   */
   public static File getSelectedFile(JFileChooser pChooser, DevFileFilter pFilter)
   {
     return getSelectedFile(pChooser, new DevFileFilter[] {pFilter});
   }
   
   /**
    * Utility method for retrieving the selected file when using a JFileChooser
    * 
    * @param pChooser The file chooser that was used to get the selected file name
    * @param pFilters A list of filters to use and default to if choosing a filename without
    *   an extension. If the chooser's current filter is one of them and does not accept
    *   the file, that filter's default extension is appended.
    * @return a File object with the name and extension of the file selected
    */
    public static File getSelectedFile(JFileChooser pChooser, DevFileFilter[] pFilters)
    {
      // The chooser must have a selected file, since its absolute path is read without a null
      // check.
      File file = pChooser.getSelectedFile();
      DevFileFilter filter;
      String ext;
      
      String path = file.getAbsolutePath();
      FileFilter currentFilter = pChooser.getFileFilter();
      for (int i = 0; i < pFilters.length; i++)
      {
        filter = pFilters[i];
        // Identity comparison: only when the chooser's current filter is one of pFilters is a
        // default extension considered; otherwise the file is returned unchanged.
        if (currentFilter == filter)
        {
          ext = filter.getDefaultExtension();
          // The extension is appended only when the name is not already accepted, e.g. "report"
          // with default "txt" becomes "report.txt" while "report.txt" is kept. An existing
          // directory is accepted and so never gets an extension.
          if (ext != null && !filter.accept(file))
          {
            file = new File(path + "." + ext);
          }
          break;
        }
      }
      return file;
    }
    
  /**
   * Return the extension portion of the file's name .
   *
   * @see #getExtension
   * @see FileFilter#accept
   */
  public static String getExtension(File pFile)
  {
    if(pFile != null)
    {
        String filename = pFile.getName();
        int i = filename.lastIndexOf('.');

        // i > 0 rejects names starting with the only dot, like ".profile"; the upper bound rejects
        // a trailing dot, like "name.". Both return null. "a.b.TXT" returns "txt".
        if(i > 0 && i < filename.length() - 1)
        {
            return filename.substring(i + 1).toLowerCase();
        }
    }
    return null;
  }

  /**
    * Adds a filetype "dot" extension to filter against.
    *
    * For example: the following code will create a filter that filters
    * out all files except those that end in ".jpg" and ".tif":
    *
    *   FileFilter pFilter = new DevFileFilter();
    *   pFilter.addExtension("jpg");
    *   pFilter.addExtension("tif");
    *
    * Note that the "." before the extension is not needed.
    */
  public void addExtension(String pExtension)
  {
    // pExtension must not be null and is given without the dot; ".jpg" would be stored with its
    // dot and never match, since getExtension strips it.
    mExtensions.put(pExtension.toLowerCase(), this);
    mFullDescription = null;
  }

  /**
    * Sets the human readable description of this filter. For
    * example: filter.setDescription("Gif and JPG Images");
    */
  public void setDescription(String pDescription)
  {
    this.mDescription = pDescription;
    mFullDescription = null;
  }

  /**
   * Sets whether the extension list (.jpg, .gif, etc) should
   * show up in the human readable description.
   *
   * Only relevant if a description was provided in the constructor
   * or using setDescription();
   */
  public void setExtensionListInDescription(boolean pBoolean)
  {
    // Only changes the output when a description is set; without one the list is always shown.
    mUseExtensionsInDescription = pBoolean;
    mFullDescription = null;
  }

  /**
   * Returns whether the extension list (.jpg, .gif, etc) should
   * show up in the human readable description.
   *
   * Only relevant if a description was provided in the constructor
   * or using setDescription();
   */
  public boolean isExtensionListInDescription()
  {
    return mUseExtensionsInDescription;
  }

  /**
   * Returns the default extension of this filter (the extension to be used
   *  if the user only supplies a filename).
   */
  public String getDefaultExtension()
  {
    return mDefaultExtension;
  }

  /**
   * Sets the default extension of this filter (the extension to be used
   *  if the user only supplies a filename).
   */
  public void setDefaultExtension(String pExtension)
  {
    mDefaultExtension = pExtension;
    mFullDescription = null;
  }
}
