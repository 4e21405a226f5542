/*
 * Declares the abstract binding for the button_pair layout: it holds references to two buttons, an
 * icon and two text views, plus a ShiftViewModel2 variable that a subclass stores through
 * setViewModel. The static inflate methods create the concrete binding that the data binding
 * framework picks for that layout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import app.res.LayoutRes;
import app.shift.ShiftViewModel2;

public abstract class ButtonPairBinding3 extends androidx.databinding.ViewDataBinding {

    public final MaterialButton firstButton;

    public final MaterialButton secondButton;

    public final ImageView icon;

    public final TextView title;

    public final TextView subtitle;

    @Nullable
    protected ShiftViewModel2 viewModel;

    public abstract void setViewModel(@Nullable ShiftViewModel2 viewModel);

    protected ButtonPairBinding3(Object bindingComponent, View view, int localFieldCount, MaterialButton firstButton, MaterialButton secondButton, ImageView icon, TextView title,
                                 TextView subtitle) {
        super(bindingComponent, view, localFieldCount);
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.icon = icon;
        this.title = title;
        this.subtitle = subtitle;
    }

    @NonNull
    public static ButtonPairBinding3 inflate(@NonNull LayoutInflater inflater) {
        // Uses the app-wide default binding component.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives the DataBindingComponent instance as type Object.
     */
    @NonNull
    @Deprecated
    public static ButtonPairBinding3 inflate(@NonNull LayoutInflater inflater, Object component) {
        // Inflates with no parent and without attaching, so the returned root has no parent layout
        // params until the caller adds it to a container.
        return ViewDataBinding.inflateInternal(inflater, LayoutRes.button_pair, null, false, component);
    }

}
