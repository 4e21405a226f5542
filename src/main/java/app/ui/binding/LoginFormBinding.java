/*
 * Concrete data binding for a login form that pushes three view-model variables into its views and
 * keeps them current by observing five LiveData values. Setters and LiveData callbacks only OR
 * bits into dirtyFlags and request a rebind. executeBindings later snapshots and clears those bits
 * and refreshes only the views whose masks overlap them. Text typed into passwordInput flows back
 * into the auth state's phone field through textWatcher. Clicks on three views are routed through
 * ClickHandler objects to onClick, which calls into the same auth state.
 */
package app.ui.binding;

import androidx.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.LiveData;

import com.google.android.material.button.MaterialButton;

import app.auth.CognitoTimerViewModel;
import app.auth.PhoneCountryViewModel;
import callback.ClickHandler;
import app.res.ColorRes;
import app.res.ResourceIds;
import via.driver.ui.fragment.auth.AuthViewModel;
import via.driver.ui.fragment.auth.BaseLoginViewModel;
import via.driver.ui.fragment.auth.PhoneLoginViewModel;

public class LoginFormBinding extends AuthFormBinding implements ClickHandler.Listener {

    /**
     * No included layouts, so mapBindings fills the array only from binding tags and the id map
     * below.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps three untagged view resource ids to slots 6 to 8 of the nine-slot binding array; slots
     * 0 to 5, read by the private constructor, are found through the layout's binding tags.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(ResourceIds.loginFormView, 6);
        sViewsWithIds.put(ResourceIds.loginFormDivider, 7);
        sViewsWithIds.put(ResourceIds.loginFormLabel, 8);
    }

    /**
     * Slot 5 view whose visibility follows authFormState.isPhoneLoginAllowed().
     */
    private final Group group;
    private final View.OnClickListener onCancelClick;
    private final View.OnClickListener onHelpClick;
    private final View.OnClickListener onSubmitClick;
    /**
     * Inverse side of the two-way text binding: on each edit it copies passwordInput's current
     * text into authState's phone field, and does nothing when authState or the field is null.
     * Writing the field then fires slot 1, which marks 0x2 and rebinds passwordInput from the new
     * value.
     */
    private InverseBindingListener textWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            String phoneFieldValue = TextViewBindingAdapter.getTextString(LoginFormBinding.this.passwordInput);
            PhoneLoginViewModel localStateState = LoginFormBinding.this.authState;
            if (localStateState != null) {
                MutableLiveData<String> field = localStateState.getPhoneField();
                if (field != null) {
                    field.setValue(phoneFieldValue);
                }
            }
        }
    };

    /**
     * Starts with every bit set so the first pass refreshes everything. Bits 0x1 to 0x10 mark
     * changes in LiveData slots 0 to 4; 0x80, 0x100 and 0x200 mark the authFormState, countryState
     * and authState setters; 0x400 marks a full invalidation.
     */
    private long dirtyFlags = -1;

    public LoginFormBinding(DataBindingComponent bindingComponent, View root) {
        // Nine slots, matching the indices 0 to 8 the private constructor reads.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private LoginFormBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount 5 reserves the five observer slots used by updateLiveDataRegistration
        // and onFieldChange.
        super(bindingComponent, root, 5
                , (MaterialButton) bindings[3]
                , null
                , (EditText) bindings[1]
                , null
                , (View) bindings[7]
                , (TextView) bindings[8]
                , (MaterialButton) bindings[4]
                , (View) bindings[6]
                , (View) bindings[0]
                , null
                , (EditText) bindings[2]
                , null
        );

        // The binding tags were needed by mapBindings to locate these views, so they are cleared
        // once the references are held.
        submitButton.setTag(null);
        emailInput.setTag(null);

        group = (Group) bindings[5];
        group.setTag(null);

        actionButton.setTag(null);
        bottomDivider.setTag(null);
        passwordInput.setTag(null);

        setRootTag(root);

        // The ids 1, 2 and 3 passed here are the sourceId values onClick switches on.
        onCancelClick = new ClickHandler(this, 1);
        onSubmitClick = new ClickHandler(this, 2);
        onHelpClick = new ClickHandler(this, 3);

        // Forces a full first pass and schedules it, even though dirtyFlags already starts at -1.
        invalidateAll();
    }

    /**
     * Handler for slot 2, the selected country code LiveData: fieldId 0 marks 0x4; any other id is
     * ignored and returns false.
     */
    private boolean onChangeEmailText(LiveData<String> emailTextLiveData, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 3, the loading-state LiveData that drives emailInput's tint, marks 0x8.
     */
    private boolean onChangeEnabledFlag(LiveData<Boolean> enabledFlagLiveData, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 0, the loading flag, marks 0x1.
     */
    private boolean onChangeLoadingFlag(LiveData<Boolean> loadingFlagLiveData, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 1, authState's phone field, marks 0x2.
     */
    private boolean onChangeErrorText(MutableLiveData<String> validField, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 4, the phone-valid flag, marks 0x10.
     */
    private boolean onChangeBooleanState(MutableLiveData<Boolean> flowableStateLiveData, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        // True while any dirty bit, including the initial -1, is still waiting for
        // executeBindings.
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs: 0x400 alone triggers every block, because every mask
            // checked in executeBindings except 0x10000 includes it, and 0x10000 is derived during
            // the pass.
            dirtyFlags = 0x400L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Routes an observed LiveData change by its slot number; returning true tells
        // ViewDataBinding to schedule a rebind.
        switch (localFieldId) {
            case 0:
                return onChangeLoadingFlag((LiveData<Boolean>) object, fieldId);
            case 1:
                return onChangeErrorText((MutableLiveData<String>) object, fieldId);
            case 2:
                return onChangeEmailText((LiveData<String>) object, fieldId);
            case 3:
                return onChangeEnabledFlag((LiveData<Boolean>) object, fieldId);
            case 4:
                return onChangeBooleanState((MutableLiveData<Boolean>) object, fieldId);
        }
        return false;
    }

    @Override
    public void setPinState(BaseLoginViewModel pinState) {
        // Only stores the value: no dirty bit and no notification, and executeBindings does not
        // read pinState.
        this.pinState = pinState;
    }

    @Override
    public void setRegionState(CognitoTimerViewModel phoneErrorState) {
        // Likewise only stored, into cognitoTimer, with no rebind requested.
        this.cognitoTimer = phoneErrorState;
    }

    @Override
    public final void onClick(int sourceId, View callbackArg) {
        // Case 1 comes from emailInput, case 2 from submitButton and case 3 from actionButton, as
        // wired in executeBindings; each call is skipped while authState is null.
        switch (sourceId) {
            case 1: {
                PhoneLoginViewModel authStateModel = this.authState;
                if (authStateModel != null) {
                    authStateModel.confirmNavigation();
                }
                break;
            }
            case 2: {
                PhoneLoginViewModel authStateModel = this.authState;
                if (authStateModel != null) {
                    authStateModel.onSubmit();
                }
                break;
            }
            case 3: {
                PhoneLoginViewModel authStateModel = this.authState;
                if (authStateModel != null) {
                    authStateModel.onUsePasswordClicked();
                }
                break;
            }
        }
    }

    @Override
    public void setCountryState(PhoneCountryViewModel countryState) {
        // Stored in regionState. 0x100 reruns the country code block, and property id 35 matches
        // the setVariable branch.
        this.regionState = countryState;
        synchronized (this) {
            dirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(35);
        super.requestRebind();
    }

    @Override
    public void setAuthFormState(AuthViewModel authFormState) {
        // 0x80 reruns only the group visibility block.
        this.authFormState = authFormState;
        synchronized (this) {
            dirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(197);
        super.requestRebind();
    }

    @Override
    public void setAuthState(PhoneLoginViewModel authState) {
        // 0x200 is part of every authState-driven mask, so the loading, phone-field, tint and
        // submit bindings all recompute.
        this.authState = authState;
        synchronized (this) {
            dirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(300);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Copies and clears under the lock, so changes that arrive during this pass set fresh bits
        // for the next pass instead of being lost.
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        // authFormState
        AuthViewModel authFormState = this.authFormState;

        // countryState
        PhoneCountryViewModel regionState = this.regionState;

        // authState
        PhoneLoginViewModel authState = this.authState;

        int groupVisibility;
        // 0x480 means invalidation or a new authFormState; a null authFormState counts as not
        // allowed and hides the group.
        if ((dirtyFlags & 0x480L) != 0) {
            // observe authFormState.isPhoneLoginAllowed()
            boolean authFormStatePhoneLoginAllowed = (authFormState != null) ? authFormState.isPhoneLoginAllowed() : false;
            if ((dirtyFlags & 0x480L) != 0) {
                dirtyFlags |= authFormStatePhoneLoginAllowed ? 0x1000L : 0x800L;
            }
            // show group if authFormState.isPhoneLoginAllowed()
            groupVisibility = authFormStatePhoneLoginAllowed ? View.VISIBLE : View.GONE;
        } else {
            // Placeholder only; group.setVisibility below runs under the same mask that computes
            // the real value.
            groupVisibility = 0;
        }

        String countryStateSelectedCodeLiveDataValue;
        // 0x504 covers invalidation, a new countryState, or a change in the observed code LiveData
        // (bit 0x4).
        if ((dirtyFlags & 0x504L) != 0) {
            // read countryState.selectedCodeLiveData
            LiveData<String> selectedCodeLiveData = (regionState != null) ? regionState.getSelectedCodeLiveData() : null;
            // Moves observer slot 2 to the current LiveData, or drops it when that is null, so
            // later code changes arrive through onFieldChange.
            updateLiveDataRegistration(2, selectedCodeLiveData);
            // observe countryState.selectedCodeLiveData.getValue()
            countryStateSelectedCodeLiveDataValue = selectedCodeLiveData != null ? selectedCodeLiveData.getValue() : null;
        } else {
            countryStateSelectedCodeLiveDataValue = null;
        }

        boolean authStateLoadingFlagNotValue;
        boolean inputsEnabled;
        String passwordInputString;
        int emailInputTintColor;
        // 0x61b is the union of the authState masks below; when none of them overlap, every output
        // keeps its default and no view reads it.
        if ((dirtyFlags & 0x61bL) != 0) {
            if ((dirtyFlags & 0x611L) != 0) {
                // read authState.loadingFlag
                LiveData<Boolean> loadingFlag = (authState != null) ? authState.getLoading() : null;
                // Slot 0 now follows the current loading LiveData; safeUnbox turns a null value
                // into false, so an unset flag counts as not loading and leaves the inputs
                // enabled.
                updateLiveDataRegistration(0, loadingFlag);
                // observe !authState.loadingFlag.getValue()
                authStateLoadingFlagNotValue = !ViewDataBinding.safeUnbox(loadingFlag != null ? loadingFlag.getValue() : null);

                if ((dirtyFlags & 0x611L) != 0) {
                    // Records the outcome in the local copy: 0x10000 (not loading) is what lets
                    // the phone-valid flag be read further down.
                    dirtyFlags |= authStateLoadingFlagNotValue ? 0x10000L : 0x8000L;
                }
                if ((dirtyFlags & 0x601L) != 0) {
                    // Carries the same value as authStateLoadingFlagNotValue: the inputs are
                    // enabled exactly when not loading.
                    inputsEnabled = ViewDataBinding.safeUnbox(authStateLoadingFlagNotValue);
                } else {
                    inputsEnabled = false;
                }
            } else {
                authStateLoadingFlagNotValue = false;
                inputsEnabled = false;
            }
            if ((dirtyFlags & 0x602L) != 0) {
                // read authState.phoneField
                LiveData phoneField = (authState != null) ? authState.getPhoneField() : null;
                // Slot 1 watches the phone field, so changes from either side return through
                // onChangeErrorText and bit 0x2.
                updateLiveDataRegistration(1, phoneField);
                // observe authState.phoneField.getValue()
                passwordInputString = phoneField != null ? (String) phoneField.getValue() : null;
            } else {
                passwordInputString = null;
            }
            if ((dirtyFlags & 0x608L) != 0) {
                // read authState.loadingState2
                LiveData<Boolean> loadingState2 = (authState != null) ? authState.getLoadingState() : null;
                updateLiveDataRegistration(3, loadingState2);
                // observe authState.loadingState2.getValue()
                boolean loadingState2Value = ViewDataBinding.safeUnbox(loadingState2 != null ? loadingState2.getValue() : null);
                if ((dirtyFlags & 0x608L) != 0) {
                    dirtyFlags |= loadingState2Value ? 0x4000L : 0x2000L;
                }
                // Chooses activeTint when the slot 3 value is true and inactiveTint when it is
                // false or null, resolved through emailInput's resources.
                emailInputTintColor = ViewDataBinding.getColorFromResource(emailInput,
                        loadingState2Value ? ColorRes.activeTint : ColorRes.inactiveTint);
            } else {
                emailInputTintColor = 0;
            }
        } else {
            passwordInputString = null;
            authStateLoadingFlagNotValue = false;
            inputsEnabled = false;
            emailInputTintColor = 0;
        }

        boolean phoneValidFieldValue;
        // After the first pass, whose all-ones snapshot contains 0x10000, this block runs only
        // when the loading check above found authState not loading.
        if ((dirtyFlags & 0x10000L) != 0) {
            // read authState.phoneValidField
            LiveData phoneValidField = (authState != null) ? authState.getPhoneValidField() : null;
            updateLiveDataRegistration(4, phoneValidField);
            // observe authState.phoneValidField.getValue()
            phoneValidFieldValue = ViewDataBinding.safeUnbox(phoneValidField != null ? (Boolean) phoneValidField.getValue() : null);
        } else {
            phoneValidFieldValue = false;
        }
        // submit is enabled only while not loading and the phone field is valid
        if ((dirtyFlags & 0x611L) == 0 || !authStateLoadingFlagNotValue) {
            // Worked case: loading false and phone valid true give enabled true. With loading
            // true, 0x8000 is set instead of 0x10000, the valid flag is never read, and submit
            // ends up disabled.
            phoneValidFieldValue = false;
        }

        if ((dirtyFlags & 0x611L) != 0) {
            submitButton.setEnabled(phoneValidFieldValue);
        }
        // 0x400 comes only from invalidateAll and the initial -1, so the click listeners and the
        // text watcher are attached on full passes, not on every change.
        if ((dirtyFlags & 0x400L) != 0) {
            submitButton.setOnClickListener(onSubmitClick);
            emailInput.setOnClickListener(onCancelClick);
            actionButton.setOnClickListener(onHelpClick);
            // No before, on or after listeners are passed; textWatcher is the inverse listener
            // that receives text changes.
            TextViewBindingAdapter.setTextWatcher(passwordInput, null, null, null, textWatcher);
        }
        // setBackgroundTintList exists from API 21, so older devices keep the default tint.
        if ((dirtyFlags & 0x608L) != 0 && ViewDataBinding.getBuildSdkInt() >= 21) {
            emailInput.setBackgroundTintList(Converters.convertColorToColorStateList(emailInputTintColor));
        }
        // All three inputs follow the same not-loading value.
        if ((dirtyFlags & 0x601L) != 0) {
            // enabled <-- !authState.loadingFlag.getValue()
            emailInput.setEnabled(inputsEnabled);
            actionButton.setEnabled(inputsEnabled);
            passwordInput.setEnabled(inputsEnabled);
        }
        // A missing countryState or value sets null, which clears emailInput's text.
        if ((dirtyFlags & 0x504L) != 0) {
            // bind emailInput <-- countryState.selectedCodeLiveData.getValue()
            TextViewBindingAdapter.setText(emailInput, /* text: */ countryStateSelectedCodeLiveDataValue);
        }
        if ((dirtyFlags & 0x480L) != 0) {
            // bind group.visibility <-- show if authFormState.isPhoneLoginAllowed()
            group.setVisibility(/* visibility: */ groupVisibility);
        }
        // Together with textWatcher this forms the two-way binding on passwordInput.
        if ((dirtyFlags & 0x602L) != 0) {
            // bind passwordInput <-- authState.phoneField.getValue()
            TextViewBindingAdapter.setText(passwordInput, /* text: */ passwordInputString);
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Ids 35, 197 and 300 match the notifyPropertyChanged ids in the three setters; any other
        // id returns false to signal the variable is not bound here.
        if (35 == variableId) {
            setCountryState((PhoneCountryViewModel) variable);
        }
        else if (197 == variableId) {
            setAuthFormState((AuthViewModel) variable);
        }
        else if (300 == variableId) {
            setAuthState((PhoneLoginViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
