/*
 * Holds the label, checked state and enabled flag of one check-box list entry as plain mutable
 * fields behind the CheckBoxListItem interface. Each shorter constructor passes on to the
 * three-argument one, defaulting to unchecked and enabled.
 */
package atg.ui.common;

public class GenericCheckBoxListItem implements CheckBoxListItem {
    public static String CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/common/GenericCheckBoxListItem.java#3 $$Change: 1174377 $";

    private String mLabel;
    private boolean mChecked;
    private boolean mEnabled;

    public GenericCheckBoxListItem(String pLabel) {
        this(pLabel, false, true);
    }

    public GenericCheckBoxListItem(String pLabel, boolean pState) {
        this(pLabel, pState, true);
    }

    public GenericCheckBoxListItem(String pLabel, boolean pChecked, boolean pEnabled) {
        mLabel = pLabel;
        mChecked = pChecked;
        mEnabled = pEnabled;
    }

    @Override
    public String getLabel() {
        return mLabel;
    }

    public void setLabel(String pLabel) {
        mLabel = pLabel;
    }

    @Override
    public boolean isChecked() {
        return mChecked;
    }

    public void setChecked(boolean pChecked) {
        mChecked = pChecked;
    }

    @Override
    public void toggleChecked() {
        // Flips the state in place without looking at mEnabled, so a disabled item is toggled too.
        mChecked = !mChecked;
    }

    @Override
    public boolean isEnabled() {
        return mEnabled;
    }

    public void setEnabled(boolean pEnabled) {
        mEnabled = pEnabled;
    }
}
