/*
 * Abstract data-binding base for a stop scanning layout with a primary and a secondary
 * MaterialButton inside a ConstraintLayout. It is bound to two view models, one for the current
 * stop and one for the students scanning state, which subclasses assign through the abstract
 * setters.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import via.driver.v2.stops.CurrentStopPointViewModel;
import via.driver.v2.stops.StudentsScanningViewModel;

public abstract class StopScanningBinding extends ViewDataBinding {
        public final MaterialButton primaryButton;
    public final ConstraintLayout rootLayout;
    public final MaterialButton secondaryButton;
    @Bindable
    protected CurrentStopPointViewModel currentStopViewModel;
    @Bindable
    protected StudentsScanningViewModel scanningViewModel;

    /**
     * The subclass locates the three views before this constructor runs, and the final fields keep
     * them from being swapped after construction.
     */
    protected StopScanningBinding(Object _bindingComponent, View _root, int _localFieldCount, MaterialButton primaryButton, ConstraintLayout rootLayout, MaterialButton secondaryButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.primaryButton = primaryButton;
        this.rootLayout = rootLayout;
        this.secondaryButton = secondaryButton;
    }
    public abstract void setScanningViewModel(@Nullable StudentsScanningViewModel scanningViewModel);
    public abstract void setCurrentStopViewModel(@Nullable CurrentStopPointViewModel currentStopViewModel);

}
