/*
 * Declares the views of a radio-option row binding (a title, a MaterialRadioButton and a subtitle)
 * and two model slots: an AvailablePaymentMethodUiData and an ItemClickListener. Concrete
 * subclasses supply the setters for the two models and perform the actual binding.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.dismissal.ItemClickListener;
import app.dismissal.AvailablePaymentMethodUiData;

import com.google.android.material.radiobutton.MaterialRadioButton;

public abstract class RadioOptionBinding3 extends ViewDataBinding {
    @NonNull
    public final TextView title;
    @NonNull
    public final MaterialRadioButton radioButton;
    @NonNull
    public final TextView subtitle;
    protected AvailablePaymentMethodUiData mFirstModel;
    protected ItemClickListener mSecondModel;

    /**
     * The views arrive already located by the subclass. The base class only stores them in its
     * public final fields.
     */
    protected RadioOptionBinding3(Object _bindingComponent, View _root, int _localFieldCount
            , TextView title
            , MaterialRadioButton radioButton
            , TextView subtitle
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.title = title;
        this.radioButton = radioButton;
        this.subtitle = subtitle;
    }

    public abstract void setSecondModel(@Nullable ItemClickListener secondModel);

    public abstract void setFirstModel(@Nullable AvailablePaymentMethodUiData firstModel);

}
