/*
 * Abstract binding holding a MaterialButton and two TextViews of the layout that inflate loads,
 * together with a CognitoTimerViewModel stored as presenter, whose setter a concrete subclass
 * implements.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import app.auth.CognitoTimerViewModel;
import app.res.LayoutRes;

public abstract class ToggleButtonBinding extends ViewDataBinding {

    public final MaterialButton button;

    public final TextView titleText;

    public final TextView subtitleText;

    /**
     * Not assigned in this class and exposed through no getter.
     */
    protected CognitoTimerViewModel presenter;

    protected ToggleButtonBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                  MaterialButton button, TextView titleText, TextView subtitleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.button = button;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    public abstract void setPresenter(CognitoTimerViewModel presenter);

    /**
     * Uses the app-wide default DataBindingComponent.
     */
    public static ToggleButtonBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ToggleButtonBinding inflate(LayoutInflater inflater,
                                              Object component) {
        // Inflates with no parent and attachToRoot false, so the caller must place the returned
        // root view into a container itself.
        return inflateInternal(inflater, LayoutRes.toggle_button, null, false, component);
    }
}
