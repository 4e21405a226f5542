/*
 * Base binding for the auto switch-shift layout. It keeps the animation view, container and two
 * text views handed in by a subclass constructor, and holds a view model slot that subclasses fill
 * through setViewModel.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;

import via.driver.v2.switchShift.AutoSwitchShiftViewModel;

public abstract class AutoSwitchShiftBaseBinding extends ViewDataBinding {

    public final LottieAnimationView animationView;
    public final ConstraintLayout container;
    public final TextView subtitleView;
    public final TextView titleView;
    protected AutoSwitchShiftViewModel viewModel;

    /**
     * The first TextView becomes titleView and the second subtitleView, so swapping them at a call
     * site swaps which view each field names.
     */
    protected AutoSwitchShiftBaseBinding(Object obj, View view, int i, LottieAnimationView lottieAnimationView, ConstraintLayout constraintLayout, TextView textView, TextView textView2) {
        super(obj, view, i);
        this.animationView = lottieAnimationView;
        this.container = constraintLayout;
        this.titleView = textView;
        this.subtitleView = textView2;
    }

    public abstract void setViewModel(AutoSwitchShiftViewModel autoSwitchShiftViewModel);
}
