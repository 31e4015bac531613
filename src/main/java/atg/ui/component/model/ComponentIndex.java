/*
 * Index of component tree objects that supports adding and removing them and looking up category
 * names by module or components by module and category.
 */
package atg.ui.component.model;

public interface ComponentIndex
{

  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.2/Java/atg/ui/component/model/ComponentIndex.java#3 $$Change: 1174377 $";

  public void addComponent(ComponentTreeObject pComponent);

  public void removeComponent(ComponentTreeObject pComponent);

  public String[] getModuleCategories(String pModuleName);

  public ComponentTreeObject[] getCategoryComponents(String pModuleName, String pCategoryName);
}
