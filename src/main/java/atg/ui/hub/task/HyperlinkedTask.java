package atg.ui.hub.task;

/**
 * An interface that a task can implement in order to provide
 * hyperlinks for various assets in the task. 
 */
public interface HyperlinkedTask {

  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.2/Java/atg/ui/hub/task/HyperlinkedTask.java#3 $$Change: 1174377 $";

  public Class getAssetClass();

  /**
   * Returns a value telling whether this hyperlinked task can open the asset.
   */
  public Integer canOpenAsset( Object pAsset );

  public boolean openAsset( Object pAsset );

}
