/*
 * Declares the view references for a location screen layout built on ViewDataBinding, together
 * with two bindable model fields. A concrete subclass resolves every view, passes them to the
 * protected constructor in parameter order and implements setPresenter. The fields mix text and
 * image views, two nested binding objects, a fragment container and ConstraintLayout helpers.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import app.core.LaunchViewModel;
import via.driver.v2.location.LocationViewModel;

public abstract class LocationScreenBinding extends ViewDataBinding {

    @NonNull
    public final ImageHolderBinding includedBinding;
    /**
     * The barriers, the Flow and the Guideline are ConstraintLayout helpers that only position
     * other views and hold no content of their own.
     */
    @NonNull
    public final Barrier barrierTop;
    @NonNull
    public final View divider;
    @NonNull
    public final Barrier barrierBottom;
    @NonNull
    public final Barrier barrierEnd;
    @NonNull
    public final Flow flowContainer;
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final ImageView iconImage;
    /**
     * A container that hosts fragments; this class places nothing in it.
     */
    @NonNull
    public final FragmentContainerView fragmentContainer;
    @NonNull
    public final LoadingBinding contentBinding;
    @NonNull
    public final View separatorTop;
    @NonNull
    public final View separatorBottom;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final TextView valueText;
    @NonNull
    public final TextView captionText;
    @NonNull
    public final TextView hintText;
    @NonNull
    public final Barrier barrierBottomEnd;
    @NonNull
    public final Guideline guideline;
    @Bindable
    protected LocationViewModel locationViewModel;
    @Bindable
    protected LaunchViewModel presenter;

    /**
     * _localFieldCount is forwarded to ViewDataBinding as the number of observable fields it
     * tracks. Several parameters share a type (four Barriers, five TextViews), so arguments
     * swapped in the call still compile and would bind the wrong views. Each argument is stored
     * unchanged.
     */
    protected LocationScreenBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageHolderBinding includedBinding, Barrier barrierTop, View divider, Barrier barrierBottom,
        Barrier barrierEnd, Flow flowContainer, ConstraintLayout rootLayout, ImageView iconImage,
        FragmentContainerView fragmentContainer, LoadingBinding contentBinding, View separatorTop,
        View separatorBottom, TextView titleText, TextView subtitleText, TextView valueText,
        TextView captionText, TextView hintText, Barrier barrierBottomEnd, Guideline guideline) {
        super(_bindingComponent, _root, _localFieldCount);
        this.includedBinding = includedBinding;
        this.barrierTop = barrierTop;
        this.divider = divider;
        this.barrierBottom = barrierBottom;
        this.barrierEnd = barrierEnd;
        this.flowContainer = flowContainer;
        this.rootLayout = rootLayout;
        this.iconImage = iconImage;
        this.fragmentContainer = fragmentContainer;
        this.contentBinding = contentBinding;
        this.separatorTop = separatorTop;
        this.separatorBottom = separatorBottom;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.valueText = valueText;
        this.captionText = captionText;
        this.hintText = hintText;
        this.barrierBottomEnd = barrierBottomEnd;
        this.guideline = guideline;
    }

    public abstract void setPresenter(@Nullable LaunchViewModel presenter);
}
