package atg.ui.common.model;

/**
 * An interface that can be used to force a find to stop
 */

public interface FindControl {
    public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.2/Java/atg/ui/common/model/FindControl.java#3 $$Change: 1174377 $";

    /**
     * Stop find 
     */

    public void stop();
}
