package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

/**
 * Base binding for a toggle row with two buttons, an icon, a progress bar, a title and a subtitle.
 * The five flags are the layout variables, and subclasses bind them through the setters.
 */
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
     * All five flags are false until their setters are called.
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

    /**
     * Each abstract setter below belongs to the flag of the same name above.
     */
    public abstract void setSelected(boolean bool);

    public abstract void setFirstEnabled(boolean bool);

    public abstract void setFirstVisible(boolean bool);

    public abstract void setSecondEnabled(boolean bool);

    public abstract void setSecondVisible(boolean bool);

    // Variables of the driver map's form of this layout, which this version's layout doesn't bind: the value is kept.
    protected boolean menuVisible;
    protected boolean onDuty;
    protected boolean alertsVisible;
    protected boolean recordingOn;

    public void setMenuVisible(boolean menuVisible) {
        this.menuVisible = menuVisible;
    }

    public void setOnDuty(boolean onDuty) {
        this.onDuty = onDuty;
    }

    public void setAlertsVisible(boolean alertsVisible) {
        this.alertsVisible = alertsVisible;
    }

    public void setRecordingOn(boolean recordingOn) {
        this.recordingOn = recordingOn;
    }
}
