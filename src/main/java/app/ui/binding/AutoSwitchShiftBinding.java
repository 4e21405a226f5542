/*
 * Declares the views of a shift-switch screen and the two view-model slots a concrete binding
 * fills. The screen has a left and a right panel, a progress bar, an icon and two text lines.
 * Subclasses supply the widgets through the constructor and must implement both setters. Nothing
 * here writes the protected planViewModel and switchShiftViewModel fields.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import via.driver.v2.plan.PlanViewModel;
import via.driver.v2.switchShift.AutoSwitchShiftViewModel;

public abstract class AutoSwitchShiftBinding extends ViewDataBinding
{
    public final ImageView iconView;
    public final ConstraintLayout leftPanel;
    public final ConstraintLayout rightPanel;
    public final ProgressBar progressBar;
    public final TextView titleView;
    public final TextView subtitleView;
    protected PlanViewModel planViewModel;
    protected AutoSwitchShiftViewModel switchShiftViewModel;
    
    protected AutoSwitchShiftBinding(final Object o, final View view, final int n, final ImageView iconView, final ConstraintLayout leftPanel, final ConstraintLayout rightPanel, final ProgressBar progressBar, final TextView titleView, final TextView subtitleView) {
        super(o, view, n);
        this.iconView = iconView;
        this.leftPanel = leftPanel;
        this.rightPanel = rightPanel;
        this.progressBar = progressBar;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
    }
    
    /**
     * Each subclass decides how a new model reaches the views.
     */
    public abstract void setSwitchShiftViewModel(final AutoSwitchShiftViewModel p0);
    
    public abstract void setPlanViewModel(final PlanViewModel p0);
}
