package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.res.LayoutRes;
import via.driver.model.history.Ride;

/**
 * Abstract binding for one ride history row, which shows a single Ride set through the subclass's
 * setRide.
 */
public abstract class RideItemBinding extends ViewDataBinding {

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
     * localFieldCount sets the number of observed-field slots; the view references are fixed from
     * here on.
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
    }

    public abstract void setRide(Ride ride);

    /**
     * Inflates ride_history_item with the default component. Pass attachToRoot as false when a
     * list adapter adds the row to its parent itself.
     */
    public static RideItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static RideItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
        Object bindingComponent) {
        return ViewDataBinding.inflateInternal(inflater, LayoutRes.ride_history_item, root, attachToRoot, bindingComponent);
    }
}
