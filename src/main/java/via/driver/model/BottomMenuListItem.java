/*
 * Holds one bottom menu entry: its kind, label text, an int resource id and two display flags,
 * with value equality over all five fields.
 */
package via.driver.model;

import java.util.Objects;

/**
 * Description: Data class that holds the data of a bottom menu list item
 */
public class BottomMenuListItem {

    /**
     * Identifies which menu destination an entry stands for; equals compares it by reference.
     */
    public enum Type {
        DRD,
        DRR,
        ACTIVITIES,
        HISTORY,
        SUPPORT,
        CONTACT_US,
        SETTINGS,
        APP_INBOX,
        ACCOUNT,
        RIDE_PREFERENCES,
        QUICK_PAY
    }

    private Type type;

    private String label;
    private int resId;
    private boolean isBold;
    private boolean isNotAvailable;

    /**
     * Both flags start false; the four-argument constructor chains here and then sets only the
     * availability flag.
     */
    public BottomMenuListItem(Type type, String label, int resId) {
        this.type = type;
        this.label = label;
        this.resId = resId;
        isBold = false;
    }

    public BottomMenuListItem(Type type, String label, int resId, boolean isNotAvailable){
        this(type, label, resId);
        this.isNotAvailable = isNotAvailable;
    }

    public String getLabel() {
        return label;
    }

    public int getResId() {
        return resId;
    }

    public Type getType() {
        return type;
    }

    public boolean isBoldText() {
        return isBold;
    }

    public boolean isNotAvailable() {
        return isNotAvailable;
    }

    public void setIsBold(boolean isBold) {
        this.isBold = isBold;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setNotAvailable(boolean notAvailable) {
        isNotAvailable = notAvailable;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    public void setType(Type type) {
        this.type = type;
    }

    /**
     * Two items are equal only when type, label, resource id and both flags all match; label may
     * be null on either side.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        BottomMenuListItem that = (BottomMenuListItem) o;
        return resId == that.resId &&
                isBold == that.isBold &&
                isNotAvailable == that.isNotAvailable &&
                type == that.type &&
                Objects.equals(label, that.label);
    }

    /**
     * Leaves isBold out; equal items still hash alike because equals checks a superset of these
     * fields, and toggling bold does not change the hash. A null type or label contributes 0.
     */
    @Override
    public int hashCode() {
        int result = getType() != null ? getType().hashCode() : 0;
        result = 31 * result + (getLabel() != null ? getLabel().hashCode() : 0);
        result = 31 * result + getResId();
        result = 31 * result + (isNotAvailable() ? 1 : 0);
        return result;
    }
}
