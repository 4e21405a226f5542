/*
 * Holds the view handles and view-model slots for the authentication code form, and leaves the
 * binding logic to a subclass. A subclass constructor passes in the guideline, the single code
 * field, the container, the header and footer texts and six separate input fields, and these stay
 * final for the binding's life. The three view models sit in protected fields that only the
 * abstract setters fill. The static inflate methods build the layout through the data binding
 * framework and cast the result to this type.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.auth.CognitoTimerViewModel;
import app.res.LayoutRes;
import via.driver.ui.fragment.auth.BaseLoginViewModel;
import via.driver.ui.fragment.auth.MfaCodeViewModel;

public abstract class AuthFormBindingBase extends ViewDataBinding {

    public final Guideline guideline;
    public final EditText codeInput;
    public final LinearLayout inputContainer;
    public final TextView headerText;
    public final EditText input1;
    public final EditText input2;
    public final EditText input3;
    public final EditText input4;
    public final EditText input5;
    public final EditText input6;
    public final TextView footerText;
    protected BaseLoginViewModel mLoginViewModel;
    protected CognitoTimerViewModel mCognitoTimerViewModel;
    protected MfaCodeViewModel mMfaCodeViewModel;

    /**
     * localFieldsToInvalidate goes straight to ViewDataBinding and sets how many observable local
     * fields a subclass may track; this constructor only stores the views.
     */
    protected AuthFormBindingBase(Object bindingComponent, View root, int localFieldsToInvalidate,
        Guideline guideline, EditText codeInput, LinearLayout inputContainer, TextView headerText,
        EditText input1, EditText input2, EditText input3, EditText input4, EditText input5,
        EditText input6, TextView footerText) {
        super(bindingComponent, root, localFieldsToInvalidate);
        this.guideline = guideline;
        this.codeInput = codeInput;
        this.inputContainer = inputContainer;
        this.headerText = headerText;
        this.input1 = input1;
        this.input2 = input2;
        this.input3 = input3;
        this.input4 = input4;
        this.input5 = input5;
        this.input6 = input6;
        this.footerText = footerText;
    }
    public abstract void setLoginViewModel(BaseLoginViewModel LoginViewModel);
    public abstract void setCognitoTimerViewModel(CognitoTimerViewModel CognitoTimerViewModel);
    public abstract void setMfaCodeViewModel(MfaCodeViewModel MfaCodeViewModel);

    /**
     * Uses the default binding component, so this gives the same result as passing
     * DataBindingUtil.getDefaultComponent() to the overload below.
     */
    public static AuthFormBindingBase inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * inflateInternal inflates auth_code_form under root and attaches it only when attachToRoot is
     * true; the cast throws ClassCastException if the binding built for that layout is not an
     * AuthFormBindingBase.
     */
    @Deprecated
    public static AuthFormBindingBase inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        return (AuthFormBindingBase) ViewDataBinding.inflateInternal(inflater, LayoutRes.auth_code_form, root, attachToRoot, bindingComponent);
    }
}
