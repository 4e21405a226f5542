/*
 * Binding for the LayoutRes.buttons_bar layout that exposes two MaterialButtons and two TextViews
 * as final fields, plus one nullable DeleteAccountViewModel slot. inflate always creates the view
 * with no parent and unattached. The model is supplied through the abstract setViewModel and read
 * back through getViewModel.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.button.MaterialButton;

import account.DeleteAccountViewModel;
import app.res.LayoutRes;

public abstract class ButtonsBarBinding extends androidx.databinding.ViewDataBinding {

    public final MaterialButton positiveButton;

    public final MaterialButton negativeButton;

    public final TextView titleText;

    public final TextView messageText;

    @Nullable
    protected DeleteAccountViewModel mViewModel;

    protected ButtonsBarBinding(@Nullable Object bindingComponent, @NonNull View root, int localFieldCount
        , @NonNull MaterialButton positiveButton
        , @NonNull MaterialButton negativeButton
        , @NonNull TextView titleText
        , @NonNull TextView messageText
        ) {
        super(bindingComponent, root, localFieldCount);
        this.positiveButton = positiveButton;
        this.negativeButton = negativeButton;
        this.titleText = titleText;
        this.messageText = messageText;
    }

    @NonNull
    public static ButtonsBarBinding inflate(@NonNull LayoutInflater inflater) {
        // Because no parent is passed, the inflated root gets no layout parameters from a
        // container, so a caller that adds it to a ViewGroup has to supply them.
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ButtonsBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return androidx.databinding.ViewDataBinding.inflateInternal(inflater, LayoutRes.buttons_bar, null, false, component);
    }

    public abstract void setViewModel(@Nullable DeleteAccountViewModel ViewModel);

    /**
     * Returns the protected field as it stands, which is null until a setter implementation stores
     * a model.
     */
    public DeleteAccountViewModel getViewModel() {
        return mViewModel;
    }
}
