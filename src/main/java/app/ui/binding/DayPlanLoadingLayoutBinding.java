/*
 * Abstract binding base for a day-plan loading layout. It holds two included shimmer bindings and
 * a label view, all set once at construction.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.dayplan2.DayPlanLoadingAnimationVisibilityData;

public abstract class DayPlanLoadingLayoutBinding extends ViewDataBinding {

    public final ShimmerItemBinding primaryButton;
    public final ShimmerItemBinding iconView;
    public final TextView labelView;

    /**
     * Set through a subclass's setViewModel; this base class never reads it.
     */
    protected DayPlanLoadingAnimationVisibilityData viewModel;

    protected DayPlanLoadingLayoutBinding(Object component, View root, int index, ShimmerItemBinding primaryButton, ShimmerItemBinding iconView, TextView labelView) {
        super(component, root, index);
        this.primaryButton = primaryButton;
        this.iconView = iconView;
        this.labelView = labelView;
    }

    public abstract void setViewModel(DayPlanLoadingAnimationVisibilityData viewModel);
}
