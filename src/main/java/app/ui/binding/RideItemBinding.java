/*
 * Abstract base for the two forms of the ride history item layout. Each form has its own
 * constructor, which sets that form's views and sets every view of the other form to null. Callers
 * must therefore check which set of fields is populated. Subclasses implement the state setters,
 * and this class stores the position, ride class, ride and a set of flags as protected fields. Two
 * static inflate methods create the binding for the ride_history_item layout through the default
 * or a given binding component.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import via.driver.model.route.RideClass;
import via.driver.ui.view.SwipeRevealLayout;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.databinding.DataBindingUtil;
import app.res.LayoutRes;
import via.driver.model.history.Ride;

public abstract class RideItemBinding extends ViewDataBinding {

    /**
     * Protected view state fields. In this class, only compact and expanded are read, by the two
     * getters. The others stay false unless a subclass assigns them.
     */
    protected boolean checked;
    protected boolean highlighted;
    protected boolean selectable;
    protected boolean compact;
    protected boolean expanded;
    protected boolean animated;
    protected boolean dimmed;
    protected boolean pinned;
    protected boolean enabled;
    protected boolean swipeOpen;
    /**
     * The first form's views run from here through extraView. They are null when the second
     * constructor was used.
     */
    public final ButtonPanelBinding actionsBinding;
    public final RelativeLayout contentLayout;
    public final ImageView primaryIcon;
    public final ImageView secondaryIcon;
    public final ImageView tertiaryIcon;
    public final ImageView quaternaryIcon;
    public final View divider;
    public final SingleViewBinding startButton;
    public final SingleViewBinding endButton;
    public final ProgressBar progressBar;
    public final RelativeLayout leftPanel;
    public final RelativeLayout rightPanel;
    public final LinearLayout iconRow;
    public final RelativeLayout footerLayout;
    public final SingleViewBinding footerButton;
    public final RideCardBinding statusView;
    public final SwipeRevealLayout swipeLayout;
    public final TextView titleText;
    public final TextView subtitleText;
    public final RecyclerBaseBinding detailsView;
    public final ImageBinding extraView;
    protected int position;
    protected RideClass rideClass;
    /**
     * The second form's views run from here through secondDivider. They are null when the first
     * constructor was used.
     */
    public final ImageView iconImage;
    public final ImageView statusImage;
    public final LinearLayout firstLayout;
    public final LinearLayout secondLayout;
    public final RelativeLayout firstContainer;
    public final RelativeLayout secondContainer;
    public final TextView firstText;
    public final TextView secondText;
    public final TextView thirdText;
    public final TextView fourthText;
    public final View firstDivider;
    public final View secondDivider;
    protected Ride ride;

    /**
     * First-form constructor. It stores the twenty-one first-form views and nulls all twelve
     * second-form views.
     */
    protected RideItemBinding(Object bindingComponent, View root, int localFieldCount, ButtonPanelBinding actionsBinding, RelativeLayout contentLayout, ImageView primaryIcon, ImageView secondaryIcon, ImageView tertiaryIcon, ImageView quaternaryIcon, View divider, SingleViewBinding startButton, SingleViewBinding endButton, ProgressBar progressBar, RelativeLayout leftPanel, RelativeLayout rightPanel, LinearLayout iconRow, RelativeLayout footerLayout, SingleViewBinding footerButton, RideCardBinding statusView, SwipeRevealLayout swipeLayout, TextView titleText, TextView subtitleText, RecyclerBaseBinding detailsView, ImageBinding extraView) {
        super(bindingComponent, root, localFieldCount);
        this.actionsBinding = actionsBinding;
        this.contentLayout = contentLayout;
        this.primaryIcon = primaryIcon;
        this.secondaryIcon = secondaryIcon;
        this.tertiaryIcon = tertiaryIcon;
        this.quaternaryIcon = quaternaryIcon;
        this.divider = divider;
        this.startButton = startButton;
        this.endButton = endButton;
        this.progressBar = progressBar;
        this.leftPanel = leftPanel;
        this.rightPanel = rightPanel;
        this.iconRow = iconRow;
        this.footerLayout = footerLayout;
        this.footerButton = footerButton;
        this.statusView = statusView;
        this.swipeLayout = swipeLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.detailsView = detailsView;
        this.extraView = extraView;
        this.iconImage = null;
        this.statusImage = null;
        this.firstLayout = null;
        this.secondLayout = null;
        this.firstContainer = null;
        this.secondContainer = null;
        this.firstText = null;
        this.secondText = null;
        this.thirdText = null;
        this.fourthText = null;
        this.firstDivider = null;
        this.secondDivider = null;
    }

    /**
     * Second-form constructor. It stores the twelve second-form views and nulls all twenty-one
     * first-form views.
     */
    protected RideItemBinding(Object bindingComponent, View root, int localFieldCount, ImageView iconImage, ImageView statusImage, LinearLayout firstLayout, LinearLayout secondLayout, RelativeLayout firstContainer, RelativeLayout secondContainer, TextView firstText, TextView secondText, TextView thirdText, TextView fourthText, View firstDivider, View secondDivider) {
        super(bindingComponent, root, localFieldCount);
        this.iconImage = iconImage;
        this.statusImage = statusImage;
        this.firstLayout = firstLayout;
        this.secondLayout = secondLayout;
        this.firstContainer = firstContainer;
        this.secondContainer = secondContainer;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
        this.fourthText = fourthText;
        this.firstDivider = firstDivider;
        this.secondDivider = secondDivider;
        this.actionsBinding = null;
        this.contentLayout = null;
        this.primaryIcon = null;
        this.secondaryIcon = null;
        this.tertiaryIcon = null;
        this.quaternaryIcon = null;
        this.divider = null;
        this.startButton = null;
        this.endButton = null;
        this.progressBar = null;
        this.leftPanel = null;
        this.rightPanel = null;
        this.iconRow = null;
        this.footerLayout = null;
        this.footerButton = null;
        this.statusView = null;
        this.swipeLayout = null;
        this.titleText = null;
        this.subtitleText = null;
        this.detailsView = null;
        this.extraView = null;
    }

    public abstract void setPosition(int position);

    public abstract void setEnabledState(boolean enabled);

    public boolean isCompact() {
        // Returns the stored flag, which is false until something assigns it.
        return compact;
    }

    public abstract void setSwipeOpen(boolean swipeOpen);

    public abstract void setSelectable(boolean selectable);

    public boolean isExpanded() {
        // Reads the field directly. It is not tied to setCollapsed or setExpandedState unless a
        // subclass makes it so.
        return expanded;
    }

    public abstract void setExpandedState(boolean expanded);

    public abstract void setDimmed(boolean dimmed);

    public abstract void setChecked(boolean checked);

    public abstract void setHighlighted(boolean highlighted);

    public abstract void setRideClass(RideClass rideClass);

    public abstract void setPinned(boolean pinned);

    public abstract void setCollapsed(boolean collapsed);

    public abstract void setAnimated(boolean isAnimated);

    /**
     * The ride of the layout's other form; a form without it keeps the value and binds nothing
     * from it.
     */
    public void setRide(Ride ride) {
        this.ride = ride;
    }

    public static RideItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses the application's default binding component and passes it to the deprecated
        // overload.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static RideItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
        Object bindingComponent) {
        // inflateInternal picks the concrete subclass bound to the ride history layout, attaching
        // to root only when attachToRoot is true.
        return ViewDataBinding.inflateInternal(inflater, LayoutRes.ride_history_item, root, attachToRoot, bindingComponent);
    }
}
