/*
 * Abstract base for a list-item binding with swipe actions. Its constructor stores 24 view
 * references, among them nested bindings (three SingleViewBindings, an ImageBinding, a
 * RideCardBinding, a RecyclerBaseBinding) and a SwipeRevealLayout. Ten boolean flags plus
 * rideClass, titleText, iconResId and onItemClick hold the state for 13 abstract setters, so each
 * subclass decides how a value reaches the views. The class has no inflate method, so instances
 * come only from a subclass constructor.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import via.driver.model.route.RideClass;
import via.driver.ui.view.SwipeRevealLayout;

public abstract class CarRentalItemBinding2 extends ViewDataBinding {

    public final View root;
    public final ImageView icon;
    public final TextView label;
    public final View divider;
    public final Button actionButton;
    public final View contentView;
    public final RelativeLayout swipeContainer;
    public final ImageView leftIcon;
    public final ImageView rightIcon;
    public final ImageView startIcon;
    public final ImageView endIcon;
    public final View separator;
    public final ImageView arrowIcon;
    public final SingleViewBinding primaryTextView;
    public final SingleViewBinding secondaryTextView;
    public final View spacer;
    public final ConstraintLayout itemLayout;
    public final ImageBinding statusView;
    public final SingleViewBinding badgeView;
    public final RideCardBinding swipeActions;
    public final SwipeRevealLayout swipeLayout;
    public final LinearLayout itemContainer;
    public final TextView priceText;
    public final RecyclerBaseBinding infoView;

    protected CarRentalItemBinding2(
            Object component,
            View view,
            int arrayField,
            View root,
            ImageView icon,
            TextView label,
            View divider,
            Button actionButton,
            View contentView,
            RelativeLayout swipeContainer,
            ImageView leftIcon,
            ImageView rightIcon,
            ImageView startIcon,
            ImageView endIcon,
            View separator,
            ImageView arrowIcon,
            SingleViewBinding primaryTextView,
            SingleViewBinding secondaryTextView,
            View spacer,
            ConstraintLayout itemLayout,
            ImageBinding statusView,
            SingleViewBinding badgeView,
            RideCardBinding swipeActions,
            SwipeRevealLayout swipeLayout,
            LinearLayout itemContainer,
            TextView priceText,
            RecyclerBaseBinding infoView) {
        // arrayField is passed on as the field count, the number of observable slots the subclass
        // may use.
        super(component, view, arrayField);
        // Every argument is stored as given, with no null checks, so a nested binding or view may
        // be null if a subclass passes null.
        this.root = root;
        this.icon = icon;
        this.label = label;
        this.divider = divider;
        this.actionButton = actionButton;
        this.contentView = contentView;
        this.swipeContainer = swipeContainer;
        this.leftIcon = leftIcon;
        this.rightIcon = rightIcon;
        this.startIcon = startIcon;
        this.endIcon = endIcon;
        this.separator = separator;
        this.arrowIcon = arrowIcon;
        this.primaryTextView = primaryTextView;
        this.secondaryTextView = secondaryTextView;
        this.spacer = spacer;
        this.itemLayout = itemLayout;
        this.statusView = statusView;
        this.badgeView = badgeView;
        this.swipeActions = swipeActions;
        this.swipeLayout = swipeLayout;
        this.itemContainer = itemContainer;
        this.priceText = priceText;
        this.infoView = infoView;
    }

    // boolean fields
    protected boolean isSelected;
    /**
     * All ten flags start false, the Java default, and only subclasses can change them.
     */
    protected boolean hasSwipeEnabled;
    protected boolean isExpanded;
    protected boolean isLoading;
    protected boolean isEditable;
    protected boolean isActionVisible;
    protected boolean isChecked;
    protected boolean isHighlighted;
    protected boolean isDivided;
    protected boolean isCompact;

    /**
     * Returns isSelected, which no setter in this class writes, so the value stays false unless a
     * subclass assigns it.
     */
    public boolean isSelectedValue() {
        return isSelected;
    }

    /**
     * rideClass, titleText and onItemClick start null and iconResId starts 0 until a subclass
     * stores a value.
     */
    protected RideClass rideClass;
    protected String titleText;
    protected int iconResId;
    protected View.OnClickListener onItemClick;

    /**
     * The setters are abstract, so storing the value and scheduling a rebind is left to each
     * subclass.
     */
    public abstract void setRideClass(RideClass value);
    public abstract void setIconResId(int value);
    public abstract void setEnabled(boolean value);
    public abstract void setChecked(boolean value);
    public abstract void setTitleText(String value);
    public abstract void setExpanded(boolean value);
    public abstract void setHighlighted(boolean value);
    public abstract void setOnItemClickListener(View.OnClickListener listener);
    public abstract void setLoading(boolean value);
    public abstract void setEditable(boolean value);
    public abstract void setActionVisible(boolean value);
    public abstract void setDivided(boolean value);
    public abstract void setCompact(boolean value);
}
