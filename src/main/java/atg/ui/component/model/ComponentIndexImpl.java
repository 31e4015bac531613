package atg.ui.component.model;

import atg.core.util.ArraySorter;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;

public class ComponentIndexImpl 
	implements ComponentIndex, Serializable
{
	static final long serialVersionUID = -1362215315990665833L;

	public static String CLASS_VERSION =
		"$Id: //product/DAS/version/11.2/Java/atg/ui/component/model/ComponentIndexImpl.java#3 $$Change: 1174377 $";

	//----------------------------------------------------
	// Some static strings used as a module name for storing 
	// the index with in the hash table. Cannot use null because 
	// Hashtable does not allow for null keys.
	static final String ALL_MODULES = "_allmodules";
	static final String ALL_CATEGORIES = "_allcategories";
	
  //----------------------------------------------------
  // A table indexed by module name containing tables of components 	
	// whose keys are the functional categories.
	Hashtable mCategoriesByModule = new Hashtable();

	// A flag which for remembering index is dirty and needs saving.
	transient boolean mDirtyIndexFile = false;

	// An index for all components by path name.
	// This is used to remember one copy of each component and then
	// index into it.
  Hashtable mComponentsByPath = new Hashtable();
	
	//----------------------------------------------------
	// All known module names.
	String[] mModuleNames;

	//----------------------------------------------------
  public ComponentIndexImpl(ComponentTreeObject pRootObject, String[] pModuleNames)
  {
		// initialize table by putting in first item for ALL modules holing
  	// one category name called ALL_CATEGORIES.
  	mCategoriesByModule.put(ALL_MODULES, new Hashtable());
		// The module name list is kept as given; it is not used to build the index.
		mModuleNames = pModuleNames;
	}

	//----------------------------------------------------
	// Get a flag indicating that the file needs updated
	// in order to keep the files sync'ed up.
	public boolean isFileDirty()
	{
		return mDirtyIndexFile;
	}
	
	//----------------------------------------------------
	public void setFileDirty(boolean pDirty)
	{
		mDirtyIndexFile = pDirty;
	}
	
	//----------------------------------------------------
  // This method adds a component to the index in all the 
	// correct locations
  public synchronized void addComponent(ComponentTreeObject pComponent)
  {
  	// clean up 
		String pathname = pComponent.getPathname();
		// Replacing a component first drops the old one from every module and category table,
		// since its module or categories may differ from the new one's.
		ComponentTreeObject oldComponent = (ComponentTreeObject)mComponentsByPath.get(pathname);
		// if we found matching path remove it from the module indices
		if (oldComponent != null) {
			// remove from module indexes but do not remove from path table.
			// we are about to overwrite an entry in it anyway
			removeFromModuleIndex(oldComponent);
		}

		// put this component in path table
		mComponentsByPath.put(pathname, pComponent);
		
		// add to module indexes
		addToModuleIndex(pComponent);

		// mark index is dirty since it has changed
		mDirtyIndexFile = true;
	}

  //----------------------------------------------------
	// Removes an component from path index.
  // Must also update the index table in all the correct
	// locations.
  public synchronized void removeComponent(ComponentTreeObject pComponent)
  {
		// clean up 
		String pathname = pComponent.getPathname();
		ComponentTreeObject oldComponent = (ComponentTreeObject)mComponentsByPath.get(pathname);
		// if we found matching path remove it from the module indices as well as path table
		if (oldComponent != null) {
			// remove from indexes
			removeFromModuleIndex(oldComponent);
			
			mComponentsByPath.remove(pathname);
			mDirtyIndexFile = true;
		}
	}

	//----------------------------------------------------
	// Returns an array of module category names for the given module name.
	// If the module name is null, then all the categories for all modules are returned.
	public String[] getModuleCategories(String pModuleName)
	{
  	// figure out the key to look into the categories table.
		// use the default if null is passed in. This will be all of the categories.
		Hashtable moduleHT = null;
		if (pModuleName != null) {
			// find a list of categories based a specific module
			moduleHT = (Hashtable)mCategoriesByModule.get(pModuleName);
		}
		else {
			// else find a complete list of categories based on all modules
  		moduleHT = (Hashtable)mCategoriesByModule.get(ALL_MODULES);
		}
		
		String[] categories = null;
		// if there is a table, then extract the categories from it
		if (moduleHT != null && moduleHT.size() > 0) {
			// allocate size for module categories.. (subtract one for ALL CATEGORIES OBJECT)
			categories = new String[moduleHT.size() - 1];
			int i = 0;
			Enumeration keys = moduleHT.keys();
			while (keys.hasMoreElements()) {
				String name = (String)keys.nextElement();
	  		// continue from adding the ALL_CATEGORIES key into return array.
				if (!name.equals(ALL_CATEGORIES)) {
					categories[i++] = name;
				}
			}			
		}
		else {
			// else return an empty list
			categories = new String[0];
		}
		
		return categories;
	}
	
	//----------------------------------------------------
	// Gets all the components for the given module name and 
	// category and returns them in an array.
	// If the module name is null, then all the components 
	// for all modules are returned.
	// If the category is null, then all the components 
	// for all categories are returned.
	public ComponentTreeObject[] getCategoryComponents(String pModuleName, String pCategoryName)
	{
		Hashtable moduleHT = null;
		Hashtable categoryHT = null;
		ComponentTreeObject[] components = null;

		// get a hashtable with all the categories for this module
		if (pModuleName != null) {
			// find a list of categories based a specific module
			moduleHT = (Hashtable)mCategoriesByModule.get(pModuleName);
		}
		else {
			// else find a complete list of categories based on all modules
  		moduleHT = (Hashtable)mCategoriesByModule.get(ALL_MODULES);
		}

		// now we have a list for all categories in moduleHT.
		// Now we must find the list of components in the category and create
		// an array to return
		
		// first. get an enumeration of components in a category (given a valid moduleHT exists)
		if (moduleHT != null) {
  		// if the categoryKey is null, then we need to find all components
			// for all categories in this module
			if (pCategoryName != null) {
				// get the known components for this specified category 
				categoryHT = (Hashtable)moduleHT.get(pCategoryName);
			}
			else {
				// else get the complete list of components for all categories on 
				// this module
				categoryHT = (Hashtable)moduleHT.get(ALL_CATEGORIES);
			}
		}
		
		// now we have a hashtable with a list of all the components for this category
		// Convert it to an array.
		if (categoryHT != null) {
			components = new ComponentTreeObject[categoryHT.size()];
			int i = 0;
			Enumeration elements = categoryHT.elements();
			while(elements.hasMoreElements()) {
				components[i++] = (ComponentTreeObject)elements.nextElement();
			}
			// now sort the list of components
			ArraySorter.sort(components, ComponentSortOrder.createOrder());
		}
		else {
  		// else return an empty element list
			components = new ComponentTreeObject[0];
		}
		return components;

	}
	
  //---------------------------------------------------------------------------
	// adds a component to the index for its module and categories
	void addToModuleIndex(ComponentTreeObject pComponent)
	{
  	// we currently do not index init files, so skip them.
		if (pComponent.getName().equals("Initial")) return;
		// add allmodules, allcategories to index for each component seen
		// this will add a _allmodules entry for every one. That is ok
		// because this will serve as a refresh.
		String module = pComponent.getModuleName();
		String functionalCategory = pComponent.getFunctionalCategoryName();
		String featureCategory = pComponent.getFeatureCategoryName();

		// make sure module name and categories exists for this component TCO.
		// Without these tests, there was a possibility of exceptions in the following.
		if (module != null && functionalCategory != null) {
			// update overall category table of every component in every module
			addToModuleIndex(pComponent, ComponentIndexImpl.ALL_MODULES, ComponentIndexImpl.ALL_CATEGORIES);
			// update table of every category for all modules including features
			addToModuleIndex(pComponent, ComponentIndexImpl.ALL_MODULES, functionalCategory);
			// update the overall category table of every component for just this particular module
			addToModuleIndex(pComponent, module, ComponentIndexImpl.ALL_CATEGORIES);
  		// update the table of all components for the functional category for just this particular module
			addToModuleIndex(pComponent, module, functionalCategory);
			// Remember there is also the case of a feature category which is being put
			// into its hashtable as well.
			// add this category to the hash table of every category for all modules
			// and to the table for this particular module.
			if (featureCategory != null && featureCategory.length() > 0) {
				addToModuleIndex(pComponent, ComponentIndexImpl.ALL_MODULES, featureCategory);
				// add to the module's particular feature table
				addToModuleIndex(pComponent, module, featureCategory);
			}
		}
	}
	
	//---------------------------------------------------------------------------
	void addToModuleIndex(ComponentTreeObject pComponent, String pModule, String pCategory)
	{
		String pathname = pComponent.getPathname();
		// To support category filtering, we are putting the components in
		// a two dimensional hash table. The keys to this table are the module name and category name.
		// The module name is used to lookup a secondary table which when get indexed by category name
		// returns yet another table with all the components in that subtable.
		// The key of each component entry is its path, since the path to all components is
		// globally unique and the component pathname is already computed.
		Hashtable moduleHT = (Hashtable) mCategoriesByModule.get(pModule);
		if (moduleHT == null) {
			// The moduleName is not in our list hence a new module summary has
			// been found. Add it.
			moduleHT = new Hashtable();
			mCategoriesByModule.put(pModule, moduleHT);
		}
		Hashtable categoryHT = (Hashtable)moduleHT.get(pCategory);
		if (categoryHT == null) {
			// The new category is for this module so add it.
			categoryHT = new Hashtable();
			moduleHT.put(pCategory, categoryHT);
		}
		// add or update the component in the category table
		categoryHT.put(pathname, pComponent);
	}

	//---------------------------------------------------------------------------
	// remove the component from the module index
	// This mirrors addToModuleIndex. All calls to ComponentTreeObject.getPathname()
	// have been moved all out into code above.
	void removeFromModuleIndex(ComponentTreeObject pComponent)
	{
		// pull out existing class elements from component. This will included custom
		// module names and categories since the addToModuleIndex routine will have
		// put in using these same classes from the component passed to it.
		String module = pComponent.getModuleName();
		String functionalCategory = pComponent.getFunctionalCategoryName();
		String featureCategory = pComponent.getFeatureCategoryName();
		// make sure module exists for this component TCO otherwise null key values
		// may cause exceptions below after the get has been called.
		if (module != null && functionalCategory != null) {
			// go remove the module from index for every category
			
			// compute the path once. Don't keep breaking down the component every time.
			String pathname = pComponent.getPathname();
			
			// update overall category table of every component in every module
			removeFromModuleIndex(pathname, ComponentIndexImpl.ALL_MODULES, ComponentIndexImpl.ALL_CATEGORIES);
			// update overall category table for every category for just this particular module
			removeFromModuleIndex(pathname, ComponentIndexImpl.ALL_MODULES, functionalCategory);
			// update the entry for this component in the overall table of all components for just this module
			removeFromModuleIndex(pathname, module, ComponentIndexImpl.ALL_CATEGORIES);
			// update the entry for this component in the table of all components for the functional category for just this particular module
			removeFromModuleIndex(pathname, module, functionalCategory);
  		// now remove the component from list of all modules for the feature category
			// and the table for this particular module.
			if (featureCategory != null && featureCategory.length() > 0) {
				removeFromModuleIndex(pathname, ComponentIndexImpl.ALL_MODULES, featureCategory);
				// remove from the module's particular feature table
				removeFromModuleIndex(pathname, module, featureCategory);
			}
		}
  }
	
	//---------------------------------------------------------------------------
	void removeFromModuleIndex(String pathname, String module, String category)
	{
			Hashtable moduleHT = (Hashtable)mCategoriesByModule.get(module);
			if (moduleHT != null) {
				Hashtable categoryHT = (Hashtable)moduleHT.get(category);
				if (categoryHT != null) {
					categoryHT.remove(pathname);					
					// if the category size is now zero then remove it to
					// save space
					if (categoryHT.size() == 0) {
						moduleHT.remove(category);
						// if the module table is also empty then remove it
						// we can always add it later if find other categories.
						// note: this should always be the case since every module
            // always has ComponentIndexImpl.ALL_CATEGORIES in the every table.
						if (moduleHT.size() == 0) {
							mCategoriesByModule.remove(module);
						}
					}
				}
			}
	}
	
  //----------------------------------------------------
	public void setModuleNames(String[] pModuleNames)
	{
		mModuleNames = pModuleNames;
	}

	//----------------------------------------------------
	// returns the array of module names
	public String[] getModuleNames()
	{
		return mModuleNames;
	}
}
