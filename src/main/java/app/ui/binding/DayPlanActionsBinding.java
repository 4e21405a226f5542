/*
 * Exposes an icon, two buttons and two text views inflated from the day_plan_actions layout, plus
 * a protected LaunchViewModel slot that a concrete subclass fills through the abstract setModel.
 * Callers get an instance through inflate, which routes through inflateWithComponent to
 * ViewDataBinding.inflateInternal with no parent view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.core.LaunchViewModel;
import app.res.LayoutRes;
import com.google.android.material.button.MaterialButton;

public abstract class DayPlanActionsBinding extends androidx.databinding.ViewDataBinding {
    public final ImageView icon;
    public final MaterialButton primaryButton;
    public final MaterialButton secondaryButton;
    public final TextView titleText;
    public final TextView subtitleText;
    protected LaunchViewModel model;

    protected DayPlanActionsBinding(Object component, View view, int localFieldCount, ImageView icon, MaterialButton primaryButton, MaterialButton secondaryButton, TextView titleText, TextView subtitleText) {
        super(component, view, localFieldCount);
        this.icon = icon;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    public static DayPlanActionsBinding inflate(LayoutInflater inflater) {
        return inflateWithComponent(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DayPlanActionsBinding inflateWithComponent(LayoutInflater inflater, Object component) {
        // With a null parent and attachToRoot false, no parent layout parameters are applied, and
        // the root stays detached until the caller adds it.
        return inflateInternal(inflater, LayoutRes.day_plan_actions, null, false, component);
    }

    /**
     * Abstract here; the concrete binding decides how a new model reaches the buttons and texts.
     */
    public abstract void setModel(LaunchViewModel model);
}
