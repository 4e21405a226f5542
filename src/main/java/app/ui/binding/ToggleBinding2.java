/*
 * Abstract binding for a layout with two Material buttons, an icon, a progress bar and two text
 * views. It holds five boolean variables that concrete subclasses set through the abstract
 * setters. Four extra public setters take values under other names and forward each one to one of
 * those setters, so callers using those names reach the same variables.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

public abstract class ToggleBinding2 extends ViewDataBinding {

    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final MaterialButton firstButton;
    @NonNull
    public final MaterialButton secondButton;
    @NonNull
    public final ConstraintLayout actionLayout;
    @NonNull
    public final ImageView iconView;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final TextView subtitleView;
    /**
     * State read by subclasses when binding; all five flags start false by Java default.
     */
    protected boolean firstEnabled;
    protected boolean secondEnabled;
    protected boolean selected;
    protected boolean firstVisible;
    protected boolean secondVisible;

    protected ToggleBinding2(Object bindingComponent, View root, int localFieldCount, ConstraintLayout rootLayout, MaterialButton firstButton, MaterialButton secondButton, ConstraintLayout actionLayout, ImageView iconView, ProgressBar progressBar, TextView titleView, TextView subtitleView) {
        super(bindingComponent, root, localFieldCount);
        this.rootLayout = rootLayout;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.actionLayout = actionLayout;
        this.iconView = iconView;
        this.progressBar = progressBar;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
    }

    public abstract void setSelected(boolean bool);

    public abstract void setFirstEnabled(boolean bool);

    public abstract void setFirstVisible(boolean bool);

    public abstract void setSecondEnabled(boolean bool);

    public abstract void setSecondVisible(boolean bool);

    // The driver map's binding sets this layout's variables under its own names; the variable ids it notifies
    // (menuVisible 103, lanesVisible 174, alertsVisible 178, onDuty 253, whose values it hands on here) are the
    // ones this layout's setters notify.
    public void setMenuVisible(boolean menuVisible) {
        // Feeds the first button's enabled flag.
        setFirstEnabled(menuVisible);
    }

    public void setOnDuty(boolean onDuty) {
        // Forwards to setFirstVisible, so the effect depends on the subclass implementation.
        setFirstVisible(onDuty);
    }

    public void setAlertsVisible(boolean alertsVisible) {
        // Forwards to setSecondVisible.
        setSecondVisible(alertsVisible);
    }

    public void setRecordingOn(boolean recordingOn) {
        // Forwards to setSelected, the only one of these four setters that touches the selected
        // flag.
        setSelected(recordingOn);
    }
}
