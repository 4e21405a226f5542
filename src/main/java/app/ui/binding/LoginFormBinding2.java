/*
 * Abstract binding base for the manual barcode entry form. It holds eight view references and
 * three view-model variables, and leaves the three setters to a subclass. inflate takes the
 * default DataBindingComponent from DataBindingUtil and delegates to inflateWithObject, which
 * inflates through ViewDataBinding.inflateInternal. The returned object is the binding the
 * data-binding runtime creates for that layout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.Barrier;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.auth.CognitoTimerViewModel;
import app.res.LayoutRes;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

import via.driver.ui.fragment.auth.BarcodeLoginViewModel;
import via.driver.ui.fragment.auth.BaseLoginViewModel;
import via.driver.ui.view.ViaTextInputLayout;

public abstract class LoginFormBinding2 extends ViewDataBinding {

    // --- Variables ------------------------------------------------------------------------------------------------

    protected BarcodeLoginViewModel authViewModel;
    /**
     * Like the other two variables, this is protected for the subclass and stays null until its
     * setter runs.
     */
    protected BaseLoginViewModel promptViewModel;
    protected CognitoTimerViewModel dialogViewModel;

    // --- Views ----------------------------------------------------------------------------------------------------

    public final TextInputEditText passwordInput;
    public final ViaTextInputLayout emailLayout;
    public final MotionLayout motionLayout;
    public final Barrier barrier;
    public final TextView errorText;
    public final TextView hintText;
    public final ImageView iconView;
    public final MaterialButton submitButton;

    // --- Lifecycle ------------------------------------------------------------------------------------------------

    protected LoginFormBinding2(Object bindingComponent, View view, int localFieldCount, TextInputEditText input, ViaTextInputLayout layout, MotionLayout motionLayout, Barrier barrier,
                                TextView error, TextView hint, ImageView icon, MaterialButton button) {
        // localFieldCount tells the base class how many observable fields the subclass may
        // register.
        super(bindingComponent, view, localFieldCount);
        this.passwordInput = input;
        this.emailLayout = layout;
        this.motionLayout = motionLayout;
        this.barrier = barrier;
        this.errorText = error;
        this.hintText = hint;
        this.iconView = icon;
        this.submitButton = button;
    }

    // --- Inflation ------------------------------------------------------------------------------------------------

    public static LoginFormBinding2 inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Callers that have no custom binding component use this entry point instead of the
        // deprecated overload below.
        return inflateWithObject(layoutInflater, viewGroup, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LoginFormBinding2 inflateWithObject(LayoutInflater inflater, ViewGroup viewGroup, boolean attachToParent, Object obj) {
        // Always inflates LayoutRes.enter_barcode_manually_form. When attachToParent is false, the root is
        // returned without being added to viewGroup.
        return ViewDataBinding.inflateInternal(inflater, LayoutRes.enter_barcode_manually_form, viewGroup, attachToParent, obj);
    }

    // --- Abstract Methods --------------------------------------------------------------------------------------------------

    public abstract void setPromptViewModel(BaseLoginViewModel promptViewModel);

    public abstract void setDialogViewModel(CognitoTimerViewModel value);

    public abstract void setAuthViewModel(BarcodeLoginViewModel authViewModel);
}
