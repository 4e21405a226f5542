/*
 * Base for a progress-button prompt binding. It stores a view, a LinearProgressButton and a title
 * view, and leaves setViewModel to a subclass.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import via.driver.ui.view.LinearProgressButton;

import app.model.DetectPassedStopsViewModel;

public abstract class ProgressButtonBinding extends ViewDataBinding {

    // region Elements

    public final View root;

    public final LinearProgressButton progressButton;

    public final TextView titleView;

    // region ViewProperties

    protected DetectPassedStopsViewModel viewModel;

    // endregion

    // endregion

    // region LifeCycle

    protected ProgressButtonBinding(Object component, View root, int fieldId, View button, LinearProgressButton progress,
                                    TextView title) {
        super(component, root, fieldId);
        // The root field takes the button argument, not the root view passed to the base class.
        this.root = button;
        this.progressButton = progress;
        this.titleView = title;
    }

    // endregion

    // region Setters

    public abstract void setViewModel(DetectPassedStopsViewModel viewModel);

    // endregion

}
