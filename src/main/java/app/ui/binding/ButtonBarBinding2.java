/*
 * Holds the two buttons of the button-bar layout and a slot for a LaunchViewModel. The static
 * inflate methods build instances through the data-binding runtime, and setViewModel is left to a
 * concrete subclass, which is where mViewModel can be filled for getViewModel to return.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.core.LaunchViewModel;
import app.res.Layouts;

import com.google.android.material.button.MaterialButton;

public abstract class ButtonBarBinding2 extends ViewDataBinding {
    public final MaterialButton acceptButton;
    public final MaterialButton cancelButton;
    protected LaunchViewModel mViewModel;

    protected ButtonBarBinding2(Object _bindingComponent, View _root, int _localFieldCount,
                                MaterialButton acceptButton, MaterialButton cancelButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.acceptButton = acceptButton;
        this.cancelButton = cancelButton;
    }

    /**
     * Passes the app-wide default binding component, so callers need not supply one of their own.
     */
    public static ButtonBarBinding2 inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ButtonBarBinding2 inflate(LayoutInflater inflater, Object component) {
        // A null parent with attachToRoot false inflates the layout detached, so the caller must
        // add the root view to a hierarchy itself.
        return ViewDataBinding.inflateInternal(inflater, Layouts.buttonBar, null, false, component);
    }

    public abstract void setViewModel(LaunchViewModel viewModel);

    /**
     * Returns null until a subclass's setViewModel has stored a model.
     */
    public LaunchViewModel getViewModel() {
        return mViewModel;
    }
}
