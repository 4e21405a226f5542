/*
 * Keeps a sign-in form's views in step with three view models through a bit mask of dirty flags.
 * Setters, LiveData observers and invalidateAll each set bits in mDirtyFlags and request a rebind.
 * executeBindings then takes and clears the bits under the lock, reads only the values those bits
 * cover, and pushes them to the views. Two inverse listeners send typed text back into the email
 * and password LiveData, and three ClickHandler instances send clicks to onClick, which picks the
 * view-model action by handler id.
 */
package app.ui.binding;

import adapters.BindingAdapters;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.res.DimenIds;
import app.res.ResourceIds;
import app.res.ResourceIds2;

import callback.ClickHandler;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

import via.driver.ui.fragment.auth.BaseLoginViewModel;
import via.driver.ui.fragment.auth.EmailLoginViewModel;
import via.driver.ui.fragment.auth.ForgotPasswordViewModel;
import via.driver.ui.view.ViaTextInputLayout;

/**
 * Implements ClickHandler.Listener so that the three ClickHandler objects built in the constructor
 * can call back into onClick with their own ids.
 */
public class SignInFormBinding extends AuthFormBinding implements ClickHandler.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the bottomSpace id to slot 10 of the bindings array so mapBindings can find that view
     * by id; the other slots passed to the superclass constructor are filled from views without an
     * entry here.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(ResourceIds.bottomSpace, 10);
    }
    /**
     * Runs when the email field's text changes: it reads the current text and stores it in
     * loginListener's email LiveData. Nothing is written if loginListener or its email field is
     * null. The LiveData change then reaches onChangeEmailBit1, which marks bit 0x1 for the next
     * bind.
     */
    private InverseBindingListener mEmailTextWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of emailAddress.getValue()
            //         is emailAddress.setValue((java.lang.String) callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(emailInput);
            // localize variables for thread safety
            // loginListener
            EmailLoginViewModel loginListener = SignInFormBinding.this.loginListener;
            // loginListener.getEmailField()
            MutableLiveData<String> loginListenerEmailAddress = null;
            // loginListener != null
            boolean loginListenerJavaLangObjectNull = false;
            // loginListener.getEmailField() != null
            boolean loginListenerEmailAddressJavaLangObjectNull = false;



            loginListenerJavaLangObjectNull = (loginListener) != (null);
            if (loginListenerJavaLangObjectNull) {




                loginListenerEmailAddress = loginListener.getEmailField();

                loginListenerEmailAddressJavaLangObjectNull = (loginListenerEmailAddress) != (null);
                if (loginListenerEmailAddressJavaLangObjectNull) {




                    loginListenerEmailAddress.setValue(((java.lang.String) callbackArg_0));
                }
            }
        }
    };
    /**
     * Works like the email watcher for the password field: typed text goes into loginListener's
     * password LiveData, which marks bit 0x2 through onChangePasswordBit2, and a null view model
     * or field drops the text.
     */
    private InverseBindingListener mPasswordTextWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of password.getValue()
            //         is password.setValue((java.lang.String) callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(passwordInput);
            // localize variables for thread safety
            // loginListener
            EmailLoginViewModel loginListener = SignInFormBinding.this.loginListener;
            // loginListener.getPasswordField()
            MutableLiveData<String> loginListenerPassword = null;
            // loginListener != null
            boolean loginListenerJavaLangObjectNull = false;
            // loginListener.getPasswordField() != null
            boolean loginListenerPasswordJavaLangObjectNull = false;



            loginListenerJavaLangObjectNull = (loginListener) != (null);
            if (loginListenerJavaLangObjectNull) {




                loginListenerPassword = loginListener.getPasswordField();

                loginListenerPasswordJavaLangObjectNull = (loginListenerPassword) != (null);
                if (loginListenerPasswordJavaLangObjectNull) {




                    loginListenerPassword.setValue(((java.lang.String) callbackArg_0));
                }
            }
        }
    };
    // view listeners
    private final View.OnClickListener mCallbackPrimary;
    /**
     * The three click callbacks are built once in the constructor and attached to views only in a
     * pass where bit 0x100 is dirty.
     */
    private final View.OnClickListener mCallbackSecondary;
    private final View.OnClickListener mCallbackTertiary;
    /**
     * Bits 0x1, 0x2, 0x4, 0x8 and 0x10 mark a change in observer slots 0 to 4, 0x20, 0x40 and 0x80
     * mark a new view model from the three setters, and 0x100 asks for a full bind.
     */
    private long mDirtyFlags = -1L;

    public SignInFormBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills an array of 11 view slots from the root, using sViewsWithIds for slot
        // 10.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    private SignInFormBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 5 is the number of LiveData observer slots, 0 to 4, that onFieldChange and
        // updateLiveDataRegistration use; each cast takes a view from a fixed slot of the array,
        // and the three nulls fill views this layout does not give.
        super(bindingComponent, root, 5
                , (ViaTextInputLayout) bindings[3]
                , (ViaTextInputLayout) bindings[1]
                , (Space) bindings[10]
                , (MaterialButton) bindings[6]
                , (TextView) bindings[7]
                , (TextView) bindings[5]
                , null
                , (TextInputEditText) bindings[4]
                , null
                , (Group) bindings[9]
                , (TextView) bindings[8]
                , (MotionLayout) bindings[0]
                , (TextInputEditText) bindings[2]
                , null
        );
        // Clears the tags on the bound views once the views have been picked up, so the views keep
        // no tag of their own.
        this.emailLayout.setTag(null);
        this.passwordLayout.setTag(null);
        this.submitButton.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        this.emailInput.setTag(null);
        this.formGroup.setTag(null);
        this.footerText.setTag(null);
        this.rootMotionLayout.setTag(null);
        this.passwordInput.setTag(null);
        // Tags the root view with this binding so the binding can be looked up from the view
        // later.
        setRootTag(root);
        // listeners
        mCallbackPrimary = new ClickHandler(this, 1);
        mCallbackSecondary = new ClickHandler(this, 2);
        mCallbackTertiary = new ClickHandler(this, 3);
        // Marks a full bind so the first executeBindings pass sets every view and attaches the
        // listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only bit 0x100 is set, yet every mask tested in executeBindings includes 0x100, so a
            // single bit forces every block to run.
            mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit, whether from a setter, an observer or invalidateAll, counts as a
            // pending bind.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration: 0 is the email field, 1
        // the password field, 2 the loading state, 3 the password-required flag and 4 the
        // hide-password flag. Each slot marks its own bit (0x1 to 0x10). Unknown slots return
        // false.
        switch (localFieldId) {
            case 0:
                return onChangeEmailBit1((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1:
                return onChangePasswordBit2((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 2:
                return onChangeSubmitBit4((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 3:
                return onChangeLoadingBit8((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 4:
                return onChangeErrorBit16((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }

    private boolean onChangePasswordBit2(MutableLiveData<String> PasswordLiveData, int fieldId) {
        // A fieldId of 0 is a change to the whole value; any other fieldId marks nothing and
        // returns false. The same check is used in each of the five handlers.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeEmailBit1(MutableLiveData<String> EmailLiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeSubmitBit4(LiveData<Boolean> SubmitLiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeLoadingBit8(LiveData<Boolean> LoadingLiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeErrorBit16(MutableLiveData<Boolean> errorLiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLoginViewModel(@Nullable BaseLoginViewModel LoginViewModel) {
        // The base view model is stored in the registerListener field; its bit 0x40 brings in only
        // the password-required block and the motion state.
        this.registerListener = LoginViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    public void setRegisterViewModel(@Nullable ForgotPasswordViewModel RegisterViewModel) {
        // Stored in forgotPasswordViewModel; bit 0x20 controls the subtitle's visibility, and
        // onClick case 1 uses this field.
        this.forgotPasswordViewModel = RegisterViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(69);
        super.requestRebind();
    }

    @Override
    public void setResetViewModel(@Nullable EmailLoginViewModel ResetViewModel) {
        // Stored in loginListener; bit 0x80 is part of every mask from 0x180 to 0x197, so a new
        // model rereads the email, password, loading, signup-link and hide-password values.
        this.loginListener = ResetViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(300);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The bits are copied and cleared under the lock, so a change that arrives during this
            // pass sets fresh bits and asks for another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The three view models are copied into locals, so a setter called during the pass cannot
        // swap a model halfway through the reads.
        ForgotPasswordViewModel registerListener = this.forgotPasswordViewModel;
        BaseLoginViewModel loginViewModel = this.registerListener;
        EmailLoginViewModel loginListener = this.loginListener;
        boolean loginFormEnabled = false;
        int viewVISIBLEViewGONE = 0;
        androidx.lifecycle.LiveData<java.lang.Boolean> isPasswordRequired = null;
        boolean isPasswordRequiredValue = false;
        androidx.lifecycle.MutableLiveData<java.lang.String> emailAddressLiveData = null;
        java.lang.String emailAddress = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> passwordLiveData = null;
        java.lang.String password = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> loadingState = null;
        boolean loadingStateInverse = false;
        boolean inputsEnabled = false;
        boolean isCognito = false;
        boolean isCognitoForGroup = false;
        float onePasswordLoginActiveGettingEither = 0;
        int formGroupVisibility = 0;
        androidx.lifecycle.LiveData<java.lang.Boolean> hidePassword = null;
        boolean hidePasswordValue = false;
        boolean passwordTextLengthLong = false;
        boolean emailTextLengthLong = false;

        // Runs for a new forgotPasswordViewModel or a full bind. With a null model,
        // loginFormEnabled stays false and the subtitle is set to GONE.
        if ((dirtyFlags & 0x120L) != 0) {


            if (registerListener != null) {
                // read registerListener.isEmailLoginEnabled()
                loginFormEnabled = registerListener.isEmailLoginEnabled();
            }
            if ((dirtyFlags & 0x120L) != 0) {
                if (loginFormEnabled) {
                    // Bits from 0x200 up exist only in this local copy and record which branch was
                    // taken; of these bits, later code reads just 0x1000 and 0x4000.
                    dirtyFlags |= 0x40000L;
                } else {
                    dirtyFlags |= 0x20000L;
                }
            }


            // read loginFormEnabled ? View.VISIBLE : View.GONE
            viewVISIBLEViewGONE = ((loginFormEnabled) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Mask 0x148 means a new registerListener, a change in the password-required LiveData
        // (slot 3) or a full bind.
        if ((dirtyFlags & 0x148L) != 0) {


            if (loginViewModel != null) {
                // read loginViewModel.isPasswordRequired()
                isPasswordRequired = loginViewModel.getPasswordRequired();
            }
            // Moves observer slot 3 to the current LiveData, so changing view models moves the
            // observation with it; a null model passes null and its value unboxes to false.
            updateLiveDataRegistration(3, isPasswordRequired);
            // read safeUnbox(loginViewModel.isPasswordRequired().getValue())
            isPasswordRequiredValue = safeUnbox(isPasswordRequired != null ? isPasswordRequired.getValue() : null);
        }
        // 0x197 joins every loginListener-related bit, so the inner blocks are skipped unless one
        // of them is dirty.
        if ((dirtyFlags & 0x197L) != 0) {
            if ((dirtyFlags & 0x181L) != 0) {


                if (loginListener != null) {
                    // read loginListener.getEmailField()
                    emailAddressLiveData = loginListener.getEmailField();
                }
                // Keeps slot 0 watching the email LiveData of the current loginListener.
                updateLiveDataRegistration(0, emailAddressLiveData);


                if (emailAddressLiveData != null) {
                    // read loginListener.getEmailField().getValue()
                    emailAddress = emailAddressLiveData.getValue();
                }
            }
            if ((dirtyFlags & 0x182L) != 0) {


                if (loginListener != null) {
                    // read loginListener.getPasswordField()
                    passwordLiveData = loginListener.getPasswordField();
                }
                updateLiveDataRegistration(1, passwordLiveData);


                if (passwordLiveData != null) {
                    // read loginListener.getPasswordField().getValue()
                    password = passwordLiveData.getValue();
                }
            }
            if ((dirtyFlags & 0x187L) != 0) {


                if (loginListener != null) {
                    // read loginListener.getLoadingState()
                    loadingState = loginListener.getLoadingState();
                }
                // Slot 2 watches the loading state; safeUnbox turns a null value into false, so a
                // missing loading state counts as not loading.
                updateLiveDataRegistration(2, loadingState);


                // read !safeUnbox(loginListener.getLoadingState().getValue())
                loadingStateInverse = !safeUnbox(loadingState != null ? loadingState.getValue() : null);
                if ((dirtyFlags & 0x187L) != 0) {
                    // Bit 0x1000, set when not loading, later decides whether the password length
                    // is read at all.
                    if (loadingStateInverse) {
                        dirtyFlags |= 0x1000L;
                    } else {
                        dirtyFlags |= 0x800L;
                    }
                }
                // inputsEnabled is the inverse of loading: with loading true, the email and
                // password layouts and the subtitle are disabled.
                if ((dirtyFlags & 0x184L) != 0) {
                    inputsEnabled = safeUnbox(loadingStateInverse);
                }
            }
            if ((dirtyFlags & 0x180L) != 0) {


                // Both locals read hasSignupLink; with a null loginListener both stay false, which
                // gives the large margin and a hidden form group.
                if (loginListener != null) {
                    // read loginListener.hasSignupLink()
                    isCognito = loginListener.hasSignupLink();
                    isCognitoForGroup = loginListener.hasSignupLink();
                }
                if ((dirtyFlags & 0x180L) != 0) {
                    if (isCognito) {
                        dirtyFlags |= 0x10000L;
                    } else {
                        dirtyFlags |= 0x8000L;
                    }
                }
                if ((dirtyFlags & 0x180L) != 0) {
                    if (isCognitoForGroup) {
                        dirtyFlags |= 0x400L;
                    } else {
                        dirtyFlags |= 0x200L;
                    }
                }


                // The submit button's bottom margin comes from a resource dimension: paddingSmall
                // when hasSignupLink is true, paddingLarge otherwise.
                onePasswordLoginActiveGettingEither = ((isCognito) ? (submitButton.getResources().getDimension(DimenIds.paddingSmall)) : (submitButton.getResources().getDimension(DimenIds.paddingLarge)));
                formGroupVisibility = ((isCognitoForGroup) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if ((dirtyFlags & 0x190L) != 0) {


                if (loginListener != null) {
                    // read loginListener.getHidePassword()
                    hidePassword = loginListener.getHidePassword();
                }
                // Slot 4 tracks the hide-password LiveData; a null value unboxes to false.
                updateLiveDataRegistration(4, hidePassword);


                // read safeUnbox(loginListener.getHidePassword().getValue())
                hidePasswordValue = safeUnbox(hidePassword != null ? (java.lang.Boolean) hidePassword.getValue() : null);
            }
        }
        // Reached only when not loading, so the password is read only when the submit state can
        // depend on it.
        if ((dirtyFlags & 0x1000L) != 0) {

            if (loginListener != null) {
                // read loginListener.getPasswordField()
                passwordLiveData = loginListener.getPasswordField();
            }
            updateLiveDataRegistration(1, passwordLiveData);


            if (passwordLiveData != null) {
                // read loginListener.getPasswordField().getValue()
                password = passwordLiveData.getValue();
            }
            // For example, a null password counts as length 0, which gives false, and "abc" gives
            // true.
            passwordTextLengthLong = (password != null ? password.length() : 0) > 0;
        }

        if ((dirtyFlags & 0x187L) != 0) {


            // While loading, a password that is present still counts as empty, so submit stays
            // disabled.
            if (!loadingStateInverse) {
                passwordTextLengthLong = false;
            }
            if ((dirtyFlags & 0x187L) != 0) {
                if (passwordTextLengthLong) {
                    // Bit 0x4000, set when the password is non-empty, gates the email length check
                    // below.
                    dirtyFlags |= 0x4000L;
                } else {
                    dirtyFlags |= 0x2000L;
                }
            }
        } else {
            passwordTextLengthLong = false;
        }
        // The email is read again here because this path can run when the email block above did
        // not, for example when only the loading bit 0x4 is dirty.
        if ((dirtyFlags & 0x4000L) != 0) {

            if (loginListener != null) {
                // read loginListener.getEmailField()
                emailAddressLiveData = loginListener.getEmailField();
            }
            updateLiveDataRegistration(0, emailAddressLiveData);


            if (emailAddressLiveData != null) {
                // read loginListener.getEmailField().getValue()
                emailAddress = emailAddressLiveData.getValue();
            }
            emailTextLengthLong = (emailAddress != null ? emailAddress.length() : 0) > 0;
        }
        // submit is enabled only while not loading and with a non-empty password and email
        long submitFlags = dirtyFlags & 0x187L;
        if (submitFlags == 0 || !passwordTextLengthLong) {
            emailTextLengthLong = false;
        }
        // Only the loading bit, a new loginListener or a full bind changes the enabled state of
        // the inputs.
        if ((dirtyFlags & 0x184L) != 0) {
            this.emailLayout.setEnabled(inputsEnabled);
            this.passwordLayout.setEnabled(inputsEnabled);
            this.subtitleText.setEnabled(inputsEnabled);
        }
        if ((dirtyFlags & 0x180L) != 0) {
            // Applies the margin and group visibility worked out from hasSignupLink in the 0x180
            // block.
            BindingAdapters.setBottomMargin(this.submitButton, onePasswordLoginActiveGettingEither);
            this.formGroup.setVisibility(formGroupVisibility);
        }
        // submitFlags is zero when none of the email, password, loading or loginListener bits
        // changed, so the button keeps its last enabled state.
        if (submitFlags != 0) {
            this.submitButton.setEnabled(emailTextLengthLong);
        }
        // The click listeners, title text, labels and text watchers are set only on a full bind,
        // because they do not depend on any view model value.
        if ((dirtyFlags & 0x100L) != 0) {
            this.submitButton.setOnClickListener(mCallbackSecondary);
            TextView textView4 = this.titleText;
            // The title comes from a format resource filled with a single space character.
            TextViewBindingAdapter.setText(textView4, String.format(textView4.getResources().getString(ResourceIds2.titleFormat), ' '));
            this.subtitleText.setOnClickListener(mCallbackPrimary);
            View textView1 = this.subtitleText;
            BindingAdapters.setViewLabel(textView1, textView1.getResources().getString(ResourceIds2.buttonRoleDescription));
            BindingAdapters.setStrikeThrough(subtitleText, true);
            // Only the after-change slot is given, so mEmailTextWatcher runs after each edit and
            // sends the text to the view model.
            TextViewBindingAdapter.setTextWatcher(emailInput, null, null, null, mEmailTextWatcher);

            this.footerText.setOnClickListener(mCallbackTertiary);
            View textView0 = this.footerText;
            BindingAdapters.setViewLabel(textView0, textView0.getResources().getString(ResourceIds2.buttonRoleDescription));
            BindingAdapters.setStrikeThrough(footerText, true);
            TextViewBindingAdapter.setTextWatcher(passwordInput, null, null, null, mPasswordTextWatcher);
        }
        // The subtitle is shown only when the forgot-password model reports email login as
        // enabled.
        if ((dirtyFlags & 0x120L) != 0) {
            this.subtitleText.setVisibility(viewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x190L) != 0) {
            // A true hide-password value sets the password field to mask its text.
            TextViewBindingAdapter.setPassword(this.passwordInput, hidePasswordValue);
        }
        if ((dirtyFlags & 0x181L) != 0) {
            TextViewBindingAdapter.setText(this.emailInput, emailAddress);
        }
        if ((dirtyFlags & 0x148L) != 0) {
            // The motion layout is set from the password-required flag read in the 0x148 block.
            BindingAdapters.setMotionState(this.rootMotionLayout, isPasswordRequiredValue);
        }
        if ((dirtyFlags & 0x182L) != 0) {
            // Pushing the password back into the field lets a value set in the view model, not
            // only one typed, show in the view.
            TextViewBindingAdapter.setText(this.passwordInput, password);
        }
    }
    // callback impls
    @Override
    public final void onClick(int sourceId, View callbackArg_0) {

        // sourceId is the id given to each ClickHandler: 1 is the subtitle (triggerReset), 2
        // is submit (onLoginClicked) and 3 is the footer (openSignup). A null view model makes the
        // click do nothing.
        switch (sourceId) {
            // Subtitle clicks go to the forgot-password model, which is a different model from the
            // one used by submit and footer clicks.
            case 1: {
                // localize variables for thread safety
                // registerListener
                ForgotPasswordViewModel registerListener = this.forgotPasswordViewModel;
                // registerListener != null
                boolean registerListenerJavaLangObjectNull = false;



                registerListenerJavaLangObjectNull = (registerListener) != (null);
                if (registerListenerJavaLangObjectNull) {

                    registerListener.triggerReset();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // loginListener
                EmailLoginViewModel loginListener = this.loginListener;
                // loginListener != null
                boolean loginListenerJavaLangObjectNull = false;



                loginListenerJavaLangObjectNull = (loginListener) != (null);
                if (loginListenerJavaLangObjectNull) {

                    loginListener.onLoginClicked();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // loginListener
                EmailLoginViewModel loginListener = this.loginListener;
                // loginListener != null
                boolean loginListenerJavaLangObjectNull = false;



                loginListenerJavaLangObjectNull = (loginListener) != (null);
                if (loginListenerJavaLangObjectNull) {

                    loginListener.openSignup();
                }
                break;
            }
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // The ids checked here are the same ones each setter passes to notifyPropertyChanged. An
        // unknown id sets nothing and returns false, and a value of the wrong type fails at the
        // cast.
        if (6 == variableId) {
            setLoginViewModel((BaseLoginViewModel) variable);
        }
        else if (69 == variableId) {
            setRegisterViewModel((ForgotPasswordViewModel) variable);
        }
        else if (300 == variableId) {
            setResetViewModel((EmailLoginViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
