/*
 * Binds a password login form to three view models: a UI-state model, a form model used only for
 * the link click, and an auth model that owns the text and password-visibility LiveData. Setters
 * and LiveData callbacks only set bits in dirtyFlags and request a rebind. executeBindings then
 * reads the bits, re-reads and re-registers only the LiveData those bits select, and pushes values
 * to the views. Edits in the password field flow back to the auth model through an inverse-binding
 * listener. Clicks arrive through two ClickHandler instances and are routed by id.
 */
package app.ui.binding;

import androidx.annotation.Nullable;
import androidx.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Space;
import android.widget.TextView;

import androidx.constraintlayout.motion.widget.MotionLayout;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

import adapters.BindingAdapters;
import adapters.BindingAdapters2;
import app.auth.CognitoTimerViewModel;
import callback.ClickHandler;
import app.res.ResourceIds;
import res.StringRes;
import via.driver.ui.fragment.auth.BaseLoginViewModel;
import via.driver.ui.fragment.auth.ForgotPasswordViewModel;
import via.driver.ui.fragment.auth.PasswordLoginViewModel;
import via.driver.ui.view.ViaTextInputLayout;

public class LoginFormBinding5 extends AuthFragmentBinding implements ClickHandler.Listener {
    
    /**
     * The layout has no included layouts, so mapBindings gets null here.
     */
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slot 5 is found by view id. Slots 0 to 4 are found by binding tags, which the
        // constructor clears after mapping.
        sViewsWithIds.put(ResourceIds.form_space, 5);
    }
    
    private final View.OnClickListener secondaryClickListener;
    private final View.OnClickListener primaryClickListener;
    /**
     * The listener is installed on the edit text only during a full rebind (bit 0x100). If there
     * is no auth model, or its text LiveData is null, the edit is silently dropped.
     */
    private androidx.databinding.InverseBindingListener inputCallback = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Pushes the edited text back into mAuthViewModel.getTextField()
            String fieldValue = TextViewBindingAdapter.getTextString(LoginFormBinding5.this.passwordEditText);
            PasswordLoginViewModel authViewModel = LoginFormBinding5.this.mAuthViewModel;
            if ((authViewModel) != (null)) {
                androidx.lifecycle.MutableLiveData<java.lang.String> textField = authViewModel.getTextField();
                if ((textField) != (null)) {
                    textField.setValue(((java.lang.String) (fieldValue)));
                }
            }
        }
    };
    
    /**
     * The value -1 means every bit is set until the constructor's invalidateAll replaces it with
     * 0x100.
     */
    private long dirtyFlags = -1L;
    
    public LoginFormBinding5(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // The 6 is the number of view slots. Constructing the binding through this path puts
        // bindings[0] to bindings[5] into the typed fields.
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 6, LoginFormBinding5.includes, LoginFormBinding5.sViewsWithIds));
    }
    
    private LoginFormBinding5(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 4 matches the four LiveData registrations, ids 0 to 3, made in
        // executeBindings.
        super(bindingComponent, root, 4, null, null, ((MotionLayout) (bindings[0])), ((TextView) (bindings[3])), ((MaterialButton) (bindings[4])), ((TextInputEditText) (bindings[2])), ((ViaTextInputLayout) (bindings[1])), ((Space) (bindings[5])));
        this.animationRoot.setTag(null);
        this.linkText.setTag(null);
        this.submitButton.setTag(null);
        this.passwordEditText.setTag(null);
        this.passwordInput.setTag(null);
        this.setRootTag(root);
        this.secondaryClickListener = new ClickHandler(this, 2);
        this.primaryClickListener = new ClickHandler(this, 1);
        // This schedules the first full pass, so listeners, labels and all values are applied
        // once.
        this.invalidateAll();
    }
    
    /**
     * Local field 3, the current-form-enabled LiveData, lands here and sets 0x8. Only fieldId 0
     * counts as a change; other ids return false and mark nothing.
     */
    private boolean onChangeLoadingFlag(androidx.lifecycle.LiveData<java.lang.Boolean> LiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    
    /**
     * Local field 1, the form-loading LiveData, lands here and sets 0x2, which reselects the
     * motion-state update.
     */
    private boolean onChangeErrorFlag(androidx.lifecycle.LiveData<java.lang.Boolean> LiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    
    /**
     * Local field 2, the password-visible LiveData, lands here and sets 0x4.
     */
    private boolean onChangeEnabledFlag(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ObservableField, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    
    /**
     * Local field 0, the text LiveData, lands here and sets 0x1, which re-reads the text and the
     * submit state.
     */
    private boolean onChangeTextField(androidx.lifecycle.MutableLiveData<java.lang.String> ObservableField, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit counts, including the full-rebind bit 0x100.
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    
    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 0x100L;
        }
        this.requestRebind();
    }
    
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local ids match the ids passed to updateLiveDataRegistration in executeBindings. An
        // unknown id returns false.
        switch (localFieldId) {
            case 0:
                return this.onChangeTextField(((androidx.lifecycle.MutableLiveData<java.lang.String>) (object)), fieldId);
            case 1:
                return this.onChangeErrorFlag((androidx.lifecycle.LiveData<java.lang.Boolean>)object, (int) fieldId);
            case 2:
                return this.onChangeEnabledFlag(((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) (object)), fieldId);
            case 3:
                return this.onChangeLoadingFlag((androidx.lifecycle.LiveData<java.lang.Boolean>)object, (int) fieldId);
        }
        return false;
    }
    
    @Override
    public void setUiState(BaseLoginViewModel uiState) {
        this.mAuthState = uiState;
        synchronized (this) {
            // Bit 0x20 reselects the loading and enabled reads, which both come from this model.
            // The id given to notifyPropertyChanged is the same one setVariable routes here.
            this.dirtyFlags |= 0x20L;
        }
        this.notifyPropertyChanged(6);
        super.requestRebind();
    }
    
    @Override
    public void setListener(CognitoTimerViewModel listener) {
        // No dirty bit is set and no rebind is requested, because executeBindings never reads
        // mDelegate.
        this.mDelegate = listener;
    }
    
    @Override
    public final void onClick(int sourceId, android.view.View callerView) {
        // The ids are the ones the constructor passes to the two ClickHandler instances: 1 for the
        // link text and 2 for the submit button. A missing model makes the click a no-op.
        switch (sourceId) {
            case 1:
                ForgotPasswordViewModel formState = this.mFormState;
                if ((formState) != (null)) {
                    formState.onLinkClick();
                }
                break;
            case 2:
                PasswordLoginViewModel authViewModel = this.mAuthViewModel;
                if ((authViewModel) != (null)) {
                    authViewModel.onSubmitClick();
                }
                break;
        }
    }
    
    @Override
    public void setFormViewModel(ForgotPasswordViewModel FormViewModel) {
        this.mFormState = FormViewModel;
        synchronized (this) {
            // mFormState is read only in onClick, at click time. For that reason no mask in
            // executeBindings contains 0x10, and setting it only makes hasPendingBindings true.
            this.dirtyFlags |= 0x10L;
        }
        this.notifyPropertyChanged(69);
        super.requestRebind();
    }
    
    @Override
    public void setAuthViewModel(PasswordLoginViewModel viewModel) {
        this.mAuthViewModel = viewModel;
        synchronized (this) {
            // Bit 0x80 appears in the text, password-visibility and submit masks, so replacing the
            // auth model refreshes all three.
            this.dirtyFlags |= 0x80L;
        }
        this.notifyPropertyChanged(300);
        super.requestRebind();
    }
    
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The bits are copied and cleared under the lock, so any change that arrives during this
        // pass marks a fresh round instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        androidx.lifecycle.LiveData<java.lang.Boolean> loadingLiveData = null;
        boolean formLoading = false;
        androidx.lifecycle.LiveData<java.lang.Boolean> fieldEnabledFlag = null;
        boolean fieldEnabled = false;
        boolean nullableLoading = false;
        androidx.lifecycle.LiveData<java.lang.Boolean> passwordVisibleFlag = null;
        boolean passwordVisible = false;
        androidx.lifecycle.MutableLiveData<java.lang.String> fieldValueFlag = null;
        java.lang.String fieldValue = null;
        boolean hasText = false;
        boolean submitEnabled = false;
        BaseLoginViewModel mAuthState = this.mAuthState;
        PasswordLoginViewModel mAuthViewModel = this.mAuthViewModel;
        
        // 0x1ab combines every bit that affects the state model's reads or the submit state.
        if (((dirtyFlags & 0x1abL) != 0L)) {
            if (((dirtyFlags & 0x122L) != 0L)) {
                if ((mAuthState) != null) {
                    // read mAuthState.getFormLoading()
                    loadingLiveData = mAuthState.getFormLoading();
                }
                // Registering null when there is no state model drops the observer on any previous
                // LiveData. Local id 1 later routes changes to onChangeErrorFlag.
                updateLiveDataRegistration(1, loadingLiveData);
        
                // safeUnbox turns a missing LiveData or a null value into false.
                formLoading = androidx.databinding.ViewDataBinding.safeUnbox(((loadingLiveData) != null) ? (loadingLiveData.getValue()) : null);
            }
        
            if (((dirtyFlags & 0x1a9L) != 0L)) {
                if ((mAuthState) != null) {
                    // read mAuthState.getIsCurrentFormEnabled()
                    fieldEnabledFlag = mAuthState.getIsCurrentFormEnabled();
                }
                updateLiveDataRegistration(3, fieldEnabledFlag);
        
                // The result is negated. A held value of false gives true, a held value of true
                // gives false, and a null LiveData or null value gives true.
                fieldEnabled = !(androidx.databinding.ViewDataBinding.safeUnbox(((fieldEnabledFlag) != null) ? (fieldEnabledFlag.getValue()) : null));
        
                // 0x400 marks that the text length has to be read for the submit button
                if (((dirtyFlags & 0x1a9L) != 0L)) {
                    if (fieldEnabled) {
                        dirtyFlags |= 0x400L;
                    } else {
                        dirtyFlags |= 0x200L;
                    }
                }
        
                if (((dirtyFlags & 0x128L) != 0L)) {
                    // Boxing and unboxing a primitive gives the same value, so the link and the
                    // password input are enabled exactly when fieldEnabled is true.
                    nullableLoading = androidx.databinding.ViewDataBinding.safeUnbox(fieldEnabled);
                }
            }
        }
        
        if (((dirtyFlags & 0x185L) != 0L)) {
            if (((dirtyFlags & 0x181L) != 0L)) {
                if ((mAuthViewModel) != null) {
                    // read mAuthViewModel.getTextField()
                    fieldValueFlag = mAuthViewModel.getTextField();
                }
                // Local id 0 routes changes to onChangeTextField.
                updateLiveDataRegistration(0, fieldValueFlag);
        
                fieldValue = ((fieldValueFlag) != null) ? (fieldValueFlag.getValue()) : null;
            }
        
            if (((dirtyFlags & 0x184L) != 0L)) {
                if ((mAuthViewModel) != null) {
                    // read mAuthViewModel.isPasswordVisible()
                    passwordVisibleFlag = mAuthViewModel.isPasswordVisible();
                }
                // Local id 2 routes changes to onChangeEnabledFlag.
                updateLiveDataRegistration(2, passwordVisibleFlag);
        
                passwordVisible = androidx.databinding.ViewDataBinding.safeUnbox(((passwordVisibleFlag) != null) ? (passwordVisibleFlag.getValue()) : null);
            }
        }
        
        // The text is fetched again here because the submit check can run when no bit in 0x181 is
        // set. For example, if only the enabled LiveData changed (0x8), fieldValue would still be
        // null at this point without this read.
        if (((dirtyFlags & 0x400L) != 0L)) {
            if ((mAuthViewModel) != null) {
                fieldValueFlag = mAuthViewModel.getTextField();
            }
            updateLiveDataRegistration(0, fieldValueFlag);
        
            if ((fieldValueFlag) != null) {
                fieldValue = fieldValueFlag.getValue();
            }
        
            // A null text and an empty text both give false.
            hasText = ((fieldValue != null) ? fieldValue.length() : 0) > 0;
        }
        
        // submitEnabled stays false unless fieldEnabled is true. For example, enabled value false
        // with text "abc" enables the button, while enabled value true disables it whatever the
        // text.
        if (((dirtyFlags & 0x1a9L) != 0L) && fieldEnabled) {
            submitEnabled = hasText;
        }
        
        if (((dirtyFlags & 0x122L) != 0L)) {
            BindingAdapters.setMotionState(this.animationRoot, formLoading);
        }
        
        if (((dirtyFlags & 0x128L) != 0L)) {
            this.linkText.setEnabled(nullableLoading);
            this.passwordInput.setEnabled(nullableLoading);
        }
        
        // These steps run only on a full rebind, which happens on the first pass and after any
        // later invalidateAll.
        if (((dirtyFlags & 0x100L) != 0L)) {
            this.linkText.setOnClickListener(this.primaryClickListener);
            View linkView = this.linkText;
            BindingAdapters.setViewLabel(linkView, linkView.getResources().getString(StringRes.link_label));
            BindingAdapters.setStrikeThrough(this.linkText, true);
            this.submitButton.setOnClickListener(this.secondaryClickListener);
            TextViewBindingAdapter.setTextWatcher(this.passwordEditText, null, null, null, this.inputCallback);
        }
        
        if (((dirtyFlags & 0x1a9L) != 0L)) {
            this.submitButton.setEnabled(submitEnabled);
        }
        
        if (((dirtyFlags & 0x184L) != 0L)) {
            BindingAdapters2.setPasswordVisible(this.passwordEditText, passwordVisible);
        }
        
        // The text is written only when the auth model or its text LiveData changed, so changes to
        // unrelated flags do not rewrite the field.
        if (((dirtyFlags & 0x181L) != 0L)) {
            TextViewBindingAdapter.setText(this.passwordEditText, fieldValue);
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only the three ids used by the setters' notifyPropertyChanged calls are accepted. Any
        // other id returns false without touching state.
        boolean variableSet = true;
        if (6 == variableId) {
            setUiState((BaseLoginViewModel) variable);
        }
        else if (69 == variableId) {
            setFormViewModel((ForgotPasswordViewModel) variable);
        }
        else if (300 == variableId) {
            setAuthViewModel((PasswordLoginViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
