package atg.ui.document.wizard;

import atg.core.util.SortOrder;
import atg.core.util.VectorSorter;
import atg.ui.common.DevApp;

import java.beans.BeanInfo;
import java.beans.MethodDescriptor;
import java.beans.PropertyDescriptor;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

public class FormURLModel
  extends AbstractTableModel
{
  static final long serialVersionUID = -8842311284714725279L;
  public static final String smActionColTitle = 
    DevApp.getResourceString("formWizardURLConfigureHandlerColAction");

  public static final String smURLColTitle = 
    DevApp.getResourceString("formWizardURLConfigureHandlerColActionURL");
  public static final String CLASS_VERSION =
  "$Id: //product/DAS/version/11.2/Java/atg/ui/document/wizard/FormURLModel.java#3 $$Change: 1174377 $";
  public static final int NAME_COLUMN  = 0;
  public static final int VALUE_COLUMN = 1;
  private BeanInfo mBeanInfo;
  private Vector   mData;

  public FormURLModel(BeanInfo bi,
                      String   defaultPageName)
  {
    mBeanInfo = bi;
    initialize(defaultPageName);
  }

  private void initialize(String defaultPageName)
  {
    mData = new Vector();
    // The "Action" row is always first in the vector and holds the default page name; with a null
    // BeanInfo it is the only row and no sort runs.
    mData.addElement(new UrlRow("Action", defaultPageName));

    if (mBeanInfo != null)
    {
      MethodDescriptor[]   md = mBeanInfo.getMethodDescriptors();
      PropertyDescriptor[] pd = mBeanInfo.getPropertyDescriptors();

      if (pd != null && md != null)
      {
        Vector       handlers = new Vector();

        for (int i = 0; i < md.length; i++)
        {
          if (md[i].getName().startsWith("handle"))
          {
            // Strips the six-character "handle" prefix and lowercases the rest, so handleSave
            // yields "save" for matching against property names.
            String handler = md[i].getName().substring(6).toLowerCase();
            handlers.addElement(handler);
          } // end if the method starts with handle
        } // end for each method descriptor


        for (int i = 0; i < pd.length; i++)
        {
           String pdName = pd[i].getName();

           if (pdName.endsWith("URL"))
           {
             boolean found = false;

             for (int h = 0; h < handlers.size(); h++)
             {
               // Matching is case-sensitive, so a property like saveURL is caught by handler
               // "save", but SaveURL would not be.
               if (pdName.startsWith((String)handlers.elementAt(h)))
               {
                 found = true;
               }
             } // end for the size of the handlers

             // Only URL properties whose names begin with no handler name get a row of their own.
             if (!found)
             {
               mData.addElement(new UrlRow(pd[i].getName()));
             } // end if not found
           } // end if it ends in "URL"
        } // end for each property descriptor 
      } // end if there are descriptors

      // Now, sort the output
      mData = VectorSorter.sort(mData, 
                                new SortOrder()
      {
        // Sorts all rows by name, the "Action" row included, so it need not stay at index 0
        // afterwards.
        public int order(Object left, Object right)
        {
          return ((UrlRow)left).getName().compareTo(((UrlRow)right).getName());
        }
      });
    } // end if there was beaninfo
  } // end method initialize

  public String getColumnName(int column)
  {
    if (0 == column)
    {
      return smActionColTitle;
    }
    else
    {
      return smURLColTitle;
    } // end if it's the first column
  } // end method getColumnName


  public int getRowCount()
  {
    return mData.size();
  }

  public int getColumnCount()
  {
    return 2;
  }

  /**
   * Any failure, such as a row index out of range, yields null rather than an exception to the
   * table.
   */
  public Object getValueAt(int row, int column)
  {
    try
    {
      UrlRow urlRow = (UrlRow) mData.elementAt(row);
      return (0 == column) ? urlRow.getName() : urlRow.getValue();
    }
    catch (Exception e)
    {
      return null;
    }
  } // end method getValueAt

  /**
   * Writes to the name column are ignored; only the value column is editable, matching
   * isCellEditable.
   */
  public void setValueAt(Object value, int row, int column)
  {
    if (VALUE_COLUMN == column)
    {
      UrlRow urlRow = (UrlRow) mData.elementAt(row);
      urlRow.setValue( (String) value);
    } // end if this is the value column
  } // end method setValueAt

  public boolean isCellEditable(int row, int column)
  {
    return (VALUE_COLUMN == column);
  } // end method isCellEditable(int, int)

  public class UrlRow
  {
    private String mName;
    private String mValue;

    public UrlRow(String name, String value)
    {
      mName  = name;
      mValue = value;
    }

    /**
     * A row built from a property name starts with an empty URL value.
     */
    public UrlRow(String name)
    {
      this(name, "");
    }

    public String getName()
    {
      return mName;
    }

    public String getValue()
    {
      return mValue;
    }

    public void setValue(String val)
    {
      mValue = val;
    }
  } // end public class UrlRow

  public Class getColumnClass(int column)
  {
    return String.class;
  }
  
} // end class FormURLModel
