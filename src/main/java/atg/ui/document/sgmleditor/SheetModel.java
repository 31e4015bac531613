package atg.ui.document.sgmleditor;

import atg.droplet.ParamDescriptor;

import java.beans.BeanDescriptor;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;
import javax.swing.text.AttributeSet;

/**<pre>
 * 
 * The model used with SheetView
 * 
 *
 *
 **/

public abstract class SheetModel extends AbstractTableModel {

  //----------------------------------------------------------------------------------------
  static final long serialVersionUID =-8614703143388179539L;
  //----------------------------------------------------------------------------------------
  // static variables
  //----------------------------------------------------------------------------------------
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/document/sgmleditor/SheetModel.java#3 $$Change: 1174377 $";

  /**
   * Column indexes; getColumnCount depends on VALUE_COLUMN being the last one.
   */
  public static final int	PARAM_COLUMN				= 0;
  public static final int	VALUE_COLUMN				= 1;

  public static final String PARAM_COLUMN_NAME = "Param ";
  public static final String VALUE_COLUMN_NAME = "Value ";

  //----------------------------------------------------------------------------------------
  /**
   * The SheetModelElements underlying all the paramdescriptors
   */
  private Vector mElements = new Vector();

  /**
   * The SGMLElement bound to this model, if bound
   */
  private SGMLElement mElement;    
  
  //----------------------------------------------------------------------------------------
  // methods
  //----------------------------------------------------------------------------------------
  /**
   * Default Constructor
   */
  public SheetModel () {
  }
  
  //------------------------------------------------------------------------------------------------
  /**
   * Construct a SheetModel from a BeanDescriptor.
   * 
   * @param    pDropletDesc BeanDescriptor holding our ParamDescriptors
   */
  public SheetModel (BeanDescriptor pDropletDesc) {
    loadParamDescriptors(pDropletDesc, false);
  }

//------------------------------------------------------------------------------------------------
  public void clear() {
    // Replaces rather than empties the vector, so a caller holding the old one is unaffected.
    mElements = new Vector();
  }

  //------------------------------------------------------------------------------------------------
  /**
   * Load in all the ParamDescriptors for some BeanDescriptor (a droplet descriptor).
   * 
   * @param    pDropletDesc BeanDescriptor to extract ParamDescriptors from
   * @param    pPageDefinedParameter indicator that these parameters are provided by the
   *           calling page, and can be accessed via name in SGMLElement.
   */
  public void loadParamDescriptors(BeanDescriptor pDropletDesc, boolean pPageDefinedParameter) {
    if (null != pDropletDesc) {
      loadParamDescriptors(getParamDescriptors(pDropletDesc), pPageDefinedParameter);
    }
  }

  //------------------------------------------------------------------------------------------------
  /**
   * Load in a collection of one or more ParamDescriptors.
   * 
   * @param    pParams ParamDescriptor[] whose named, not yet present entries are added
   * @param    pPageDefinedParameter indicator that these parameters are provided by the
   *           calling page, and can be accessed via name in SGMLElement.
   */
  public void loadParamDescriptors(ParamDescriptor[] pParams, boolean pPageDefinedParameter) {

    // Null array means no descriptors, e.g. when getParamDescriptors filtered them all out.
    if (null == pParams) 
      return;

    int length = pParams.length;

    for (int index = 0; index < length; index++) {

      // Unnamed descriptors are skipped and names already present, compared ignoring case, are not
      // added again.
      if (null != pParams[index].getName()) {
        int i = getIndexOf(pParams[index].getName());

        if (-1 == i) {
          addElement(new SheetModelElement(pParams[index], pPageDefinedParameter));
        }
      }
    }
  }

  //----------------------------------------------------------------------------------------
  public void addElement(SheetModelElement pElement) {

    if (null == pElement) return;

    int i;

    // Rebuilt here so addElement works even if the vector was never created.
    if (null == mElements)
      mElements = new Vector();

    // we check existence
    i = getIndexOf(pElement.getName());

    if (-1 != i) {
      SheetModelElement el = getElementAt(i);

      // An existing entry is replaced only when it is page-supplied and the new one is not; the
      // old value is carried over.
      if ((null != el) && (el.isPageSuppliedParam())) {

        // We found it, but now found a better one
        if (!pElement.isPageSuppliedParam()) {
          
          setElementAt(i, pElement);
          pElement.setUserObject(el.getUserObject());
          return;
          
        }
      }

    } else {

      // We have to do alphabetical sorting
      for (i = 0; i < mElements.size(); i++) {

        SheetModelElement e = getElementAt(i);

        ParamDescriptor p = e.getParamDescriptor();

        String name = p.getName();

        if (0 < name.compareTo(pElement.getName())) {
          mElements.insertElementAt(pElement, i);
          return;
        }
      }

      // Larger than every present name, so it goes at the end.
      mElements.addElement(pElement);
    }
  }

  //----------------------------------------------------------------------------------------
  /**
   * Get the ParamDescriptors of a droplet's BeanDescriptor ("paramDescriptors" value)
   * that pass filterParamDescriptor. Returns null if there are none.
   */
  public ParamDescriptor[] getParamDescriptors(BeanDescriptor pDropletDesc) {
    if (null == pDropletDesc) {
      return null;
    }

    // The descriptor array is read from the bean descriptor's "paramDescriptors" value; a
    // different type there fails the cast.
    ParamDescriptor[] params = (ParamDescriptor[]) pDropletDesc.getValue("paramDescriptors");

    if (null == params) {
        return params;
    }

    Vector p = new Vector(params.length);

    for (int i = 0; i < params.length; i++)  {
      if (filterParamDescriptor(params[i]))
        p.addElement(params[i]);
    }

    // An empty filtered result becomes null, so callers test for null rather than length zero.
    if (p.size() > 0) {
        params = new ParamDescriptor[p.size()];
        p.copyInto(params);
        return params;
    }

    return null;
  }

  //----------------------------------------------------------------------------------------
  public boolean filterParamDescriptor(ParamDescriptor pParamDescriptor) {
    // Subclasses override this to drop descriptors; the default keeps all.
    return true;
  }

  //----------------------------------------------------------------------------------------
  public String getName(int pIndex) {
  	if (pIndex >= 0 && pIndex < mElements.size()) {
  	  return getElementAt(pIndex).getName();
  	}
  	return null;
  }

  //----------------------------------------------------------------------------------------
  /**
	 * Find the index of the element with the given name (case insensitive), or -1
	 */
	public int getIndexOf(String pString) {
	  if (null != mElements && null != pString) {
      // Scans from the end; with duplicates ignoring case the last one wins.
      for (int i = mElements.size() - 1; i >= 0; i--) {
        if (getElementAt(i).getName().equalsIgnoreCase(pString)) {
          return i;
        }
      }
    }
		return -1;
	}

  //----------------------------------------------------------------------------------------
  public SheetModelElement getElement(String pString) {
    int i = getIndexOf(pString);
    if (-1 != i)
      return getElementAt(i);
    return null;
  }
  
  //----------------------------------------------------------------------------------------
	/**
   * Get the ParamDescriptor at the given index
	 */
	public ParamDescriptor getDescriptor(int pInt) {
		if (null != mElements && pInt >= 0 && pInt < mElements.size()) {
      return getElementAt(pInt).getParamDescriptor();
    }
		return null;
	}

  //----------------------------------------------------------------------------------------
  // AbstractTableModel overrides
  //----------------------------------------------------------------------------------------
	/**
	 * return the number of columns, which must be <VALUE_COLUMN> + 1
	 */
	public int getColumnCount() {
		return VALUE_COLUMN + 1;
	}

  //----------------------------------------------------------------------------------------
	/**
	 * Compute the number of rows
	 */
	public int getRowCount() {
		if (null != mElements) return mElements.size();
    // Returns -1 if the vector is missing, which a table would not treat as zero rows.
    return -1;
	}

  //----------------------------------------------------------------------------------------
	/**
	 * return the value at row <pPos> and column <pCol>
	 */
	public Object getValueAt(int pPos, int pCol) {
		switch (pCol) {
			case PARAM_COLUMN:
        // No bounds check here; an out-of-range row reaches getElementAt.
        return getParamDescriptor(pPos).getName();

			case VALUE_COLUMN:
				if (null != mElements && null != getValue(pPos)) return getValue(pPos);
				break;

		}
		return null;
	}

  //----------------------------------------------------------------------------------------
  public Class getType(int row) {
    return getElementAt(row).getParamDescriptor().getParamClass();
  }
  
  //----------------------------------------------------------------------------------------
	/**
	 * Get a ParamDescriptor from this model
	 */
	public ParamDescriptor getParamDescriptor(String pParamDescriptorString) {
		int i = getIndexOf(pParamDescriptorString);
		if (-1 != i)
        return getDescriptor(i);
		return null;
	}

  //----------------------------------------------------------------------------------------
  /**
   * This method probes the params of the callinf SGMLElement, if that is
   * one, and loads param values
   */
  public void loadParamsFromCallingPage() {

    SGMLElement parent = getSGMLElement();

    // Only a ParamValidator element's child ParamElements supply values.
    if ((null != parent) && (parent instanceof DynamoPageDocument.ParamValidator)) {
 
      // Children are read last to first, so for a repeated name the first one in the document is
      // applied last and wins.
      for (int i = parent.getElementCount() - 1; i >= 0; i--) {

        SGMLElement it = (SGMLElement) parent.getElement(i);

        if (it instanceof DynamoPageDocument.ParamElement) {
          DynamoPageDocument.ParamElement pe = (DynamoPageDocument.ParamElement) it;
          SheetModelElement sme = getElement(pe.getParamName());
          if (null != sme) {
            sme.setUserObject(pe.getParamValue().toString());

            ParamDescriptor pd = sme.getParamDescriptor();
            if (pd != null) {
              String tag = (String)sme.getParamDescriptor().getValue("pageDocumentDefinedParam");
              // Marked page-supplied only when the descriptor tag is the exact string
              // "Boolean.true".
              sme.setPageSuppliedParam((null != tag) && tag.equals("Boolean.true"));
            }
          }
        }
      }
    }
  }
  
  //----------------------------------------------------------------------------------------
  /**
   * Find a sub element of the bound SGMLElement by class and "name" attribute
   * <pre>
   * e.g. <bean:property name="bla bla
   * </pre>
   * 
   * @param    pClass Class a DynamoPageElement derived class
   * @param    pName String the name of the bean property
   * 
   * @return   SGMLElement
   */
  public SGMLElement getSGMLElement(Class pClass, String pName) {
    return getSGMLElement(getSGMLElement(), pClass, pName);
  }

  //----------------------------------------------------------------------------------------
  public SGMLElement getSGMLElement(SGMLElement pElement, Class pClass, String pName) {
    if(null == pElement)
        return null;
    for(int i = 0; i < pElement.getElementCount(); i++) {
        SGMLElement e = (SGMLElement)pElement.getElement(i);
        if(pClass.isInstance(e)) {
            AttributeSet as = e.getAttributes();
            Enumeration names = as.getAttributeNames();

            while(names.hasMoreElements()) {
                String name = (String)names.nextElement();
                Object obj = as.getAttribute(name);
                // Matches the "name" attribute ignoring case in both key and value; a null
                // attribute value would fail here.
                if(name.equalsIgnoreCase("name") && 
                   obj.toString().equalsIgnoreCase(pName))
                    return e;
            }
        }
        // Depth-first: descendants of each child are searched before later siblings.
        e = getSGMLElement(e, pClass, pName);
        if(null != e)
            return e;
    }
    return null;
}
  
  //----------------------------------------------------------------------------------------
  /**
	 * Get the ParamDescriptor, as a part of a name/property pair
   */
  public ParamDescriptor getParamDescriptor(int pIndex) {
		if (null != mElements) return getElementAt(pIndex).getParamDescriptor();
		return null;
	}

  //----------------------------------------------------------------------------------------
  /**
	 * Return the value corresponding to the ParamDescriptor # <pPos>
	 */
	public Object getValue(int pPos) {

		// No lower bound check; a negative position reaches getElementAt.
		if (null != mElements && pPos < mElements.size()) {

      SheetModelElement sme = getElementAt(pPos);

      return sme.getUserObject();
    }     
    return null;
	}

  //----------------------------------------------------------------------------------------
  /**
	 * Set the value at a particular row
	 */
	public void setValue(int pPos, Object pObj) {

		if (!(pObj instanceof Boolean)) {
			// Non-Boolean values only print a stack trace; they are still stored.
			Thread.currentThread().dumpStack();
		}

		if (null != mElements && pPos < mElements.size()) {
      SheetModelElement sme = getElementAt(pPos);
			sme.setUserObject(pObj);
		}
    
	}

  //----------------------------------------------------------------------------------------
  /**
   * Get the element line at <pI>
   *
   * @param  pI int position in the table
   *
   */
  public SheetModelElement getElementAt(final int pI) {

    if ((pI < 0) || (pI >= mElements.size())) {
       // Out-of-range indexes print a stack trace and then fail on elementAt.
       Thread.currentThread().dumpStack();
    }
  
    return (SheetModelElement) mElements.elementAt(pI);
  }

  //----------------------------------------------------------------------------------------
  /**
   * Set the element line at <pI>
   *
   * @param  pI int position in the table
   * @param  pE SheetModelElement
   *
   */
  public void setElementAt(final int pI, SheetModelElement pE) {
  
    // Out-of-range writes are silently ignored.
    if ((pI >= 0) && (pI < mElements.size())) {
       mElements.setElementAt(pE, pI);
    }
  }
  
  //----------------------------------------------------------------------------------------
  /**
   * Get the bound SGMLElement
   */
  public SGMLElement getSGMLElement() {
    return mElement;
  }

  //----------------------------------------------------------------------------------------
  /**
   * Set SGMLElement
   */
  public void setSGMLElement(SGMLElement pElement) {
    mElement = pElement;
  }

  //------------------------------------------------------------------------------------------------
  /**
   * This is called after a DroptletElement has loaded all the ParamDescriptors and
   * now has itself prepared the most interesting stuff, for some implementers. For others,
   * clear.
   * 
   */
  public void loadState() {
  }

  //----------------------------------------------------------------------------------------
  /**
   * Embedded class which maintains the name, original ParamDescriptor, type, and current
   * value of a ParamDescriptor element.
   *
   */
  public class SheetModelElement {

    private ParamDescriptor mParamDescriptor;

    /**
     * The current value of this parameter
     */
    private Object          mUserObject;

    /**
     * An indication that this was specified at a page level, not in the tag.  
     * Therefore, it must not be printed).
     */
    private boolean         mPageSuppliedParam = false;

    public SheetModelElement(ParamDescriptor pParamDescriptor) {
      this(pParamDescriptor, false);
    }
    
    public SheetModelElement(ParamDescriptor pParamDescriptor, boolean pPageSuppliedParam) {

      mParamDescriptor = pParamDescriptor;
      mPageSuppliedParam = pPageSuppliedParam;
    }

    public ParamDescriptor getParamDescriptor() {
      return mParamDescriptor;
    }

    public void setParamDescriptor(ParamDescriptor pParamDescriptor) {
      mParamDescriptor = pParamDescriptor;
    }

    public boolean isPageSuppliedParam() {
      return mPageSuppliedParam;
    }

    public void setPageSuppliedParam(boolean pPageSuppliedParam) {
      mPageSuppliedParam = pPageSuppliedParam;
    }
    
    public Object getUserObject() {
      return mUserObject;
    }
  
    public void setUserObject(Object pObject) {
      mUserObject = pObject;
    }

    public String getName() {
      // Name comes from the descriptor, so a null descriptor fails here.
      return mParamDescriptor.getName();
    }
    
    public void setName(String pName) {
      mParamDescriptor.setName(pName);
    }

  }
}
