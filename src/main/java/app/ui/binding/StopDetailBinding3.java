/*
 * Binds the stop detail layout, holding its action button, divider, three text views and root
 * layout. Two view models are attached separately, a StopActionHandler and a BreakTask2, through
 * abstract setters that a subclass implements. The getters return the protected fields that
 * subclass keeps.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import via.driver.v2.stops.StopTask.BreakTask2;
import app.dismissal.StopActionHandler;

public abstract class StopDetailBinding3 extends ViewDataBinding {

    /**
     * Read back by getDetailViewModel; it stays null until the subclass's setter stores a value.
     */
    protected StopActionHandler detailViewModel;

    /**
     * Read back by getStopViewModel and set by its own setter, apart from detailViewModel.
     */
    protected BreakTask2 stopViewModel;

    public final MaterialButton actionButton;
    public final View divider;
    public final TextView footerView;
    public final ConstraintLayout rootLayout;
    public final TextView titleView;
    public final TextView subtitleView;

    protected StopDetailBinding3(Object component, View root, int localFieldCount, MaterialButton actionButton, TextView titleView, TextView subtitleView, View divider, TextView footerView, ConstraintLayout rootLayout) {
        super(component, root, localFieldCount);
        this.actionButton = actionButton;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.divider = divider;
        this.footerView = footerView;
        this.rootLayout = rootLayout;
    }

    public abstract void setDetailViewModel(StopActionHandler viewModel);

    public abstract void setStopViewModel(BreakTask2 viewModel);

    public StopActionHandler getDetailViewModel() {
        return detailViewModel;
    }

    public BreakTask2 getStopViewModel() {
        return stopViewModel;
    }
}
