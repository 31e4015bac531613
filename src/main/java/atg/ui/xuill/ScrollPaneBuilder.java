/*
 * Configures a JScrollPane built from a container element. configureContainer maps the optional
 * horizontal-policy and vertical-policy attributes to Swing scroll bar policies, and
 * addToContainer makes each child the viewport view.
 */
package atg.ui.xuill;

import atg.xcl.ContainerBuilder;
import atg.xcl.ContextBuilder;
import atg.xcl.XclException;

import javax.swing.JComponent;
import javax.swing.JScrollPane;

import org.w3c.dom.Element;

public class ScrollPaneBuilder implements ContainerBuilder {
  /**
   * Class version string
   */
  //-------------------------------------
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.2/Java/atg/ui/xuill/ScrollPaneBuilder.java#3 $$Change: 1174377 $";

    public void configureContainer(ContextBuilder pBuilder,
                                   Object pParent,
                                   Element pContainerElement)
        throws XclException
    {
        // getAttribute returns an empty string for an absent attribute, so the length test leaves
        // the pane's current policy untouched when none is given.
        String policyValue =
            pContainerElement.getAttribute("horizontal-policy");
        if (policyValue.length() > 0) {
            // Preset to as-needed so an unrecognised value such as "sometimes" falls back to
            // as-needed instead of failing. Matching is case-sensitive.
            int policy = JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED;
            if (policyValue.equals("as-needed")) {
                policy = JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED;
            } else if (policyValue.equals("never")) {
                policy = JScrollPane.HORIZONTAL_SCROLLBAR_NEVER;
            } else if (policyValue.equals("always")) {
                policy = JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS;
            }
            ((JScrollPane)pParent).setHorizontalScrollBarPolicy(policy);
        }

        policyValue = pContainerElement.getAttribute("vertical-policy");
        if (policyValue.length() > 0) {
            int policy = JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED;
            if (policyValue.equals("as-needed")) {
                policy = JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED;
            } else if (policyValue.equals("never")) {
                policy = JScrollPane.VERTICAL_SCROLLBAR_NEVER;
            } else if (policyValue.equals("always")) {
                policy = JScrollPane.VERTICAL_SCROLLBAR_ALWAYS;
            }
            ((JScrollPane)pParent).setVerticalScrollBarPolicy(policy);
        }
    }

    /**
     * setViewportView replaces any earlier view, so with several children only the last one shows.
     * The child must be a JComponent or the cast fails.
     */
    public void addToContainer(ContextBuilder pBuilder,
                               Object pParent,
                               Object pChild,
                               Element pComponentElement)
        throws XclException
    {
        ((JScrollPane)pParent).setViewportView((JComponent)pChild);
    }
}
