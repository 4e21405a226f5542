/*
 * Binds a login form layout to five view-model variables, keeping its inputs, title text, buttons
 * and backgrounds in step with the LiveData those models expose. Setters and LiveData callbacks
 * only mark bits in the shared dirtyFlags mask and request a rebind. executeBindings later
 * snapshots and clears that mask, reads only the LiveData whose bits or owning variable bits are
 * set, re-registers observers for them, and then pushes the computed values into the views. Every
 * mask tested in executeBindings includes bit 0x4000, which only invalidateAll sets, so a full
 * invalidation refreshes every view and also wires the click listeners and the text watcher.
 * Clicks reach onClick through ClickHandler instances, and text typed into passwordInput is
 * written back to the auth state's phone field.
 */
package app.ui.binding;

import androidx.annotation.Nullable;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.Converters;
import androidx.appcompat.content.res.AppCompatResources;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.Space;
import android.widget.TextView;

import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.android.material.button.MaterialButton;

import adapters.BindingAdapters;
import app.auth.CognitoTimerViewModel;
import app.auth.PhoneCountryViewModel;
import callback.ClickHandler;
import app.res.ColorRes;
import res.Drawables;
import res.RESourceIds2;
import res.ViewIds;
import via.driver.ui.fragment.auth.AuthViewModel;
import via.driver.ui.fragment.auth.PhoneLoginViewModel;
import via.driver.ui.fragment.auth.PinStateViewModel;

/**
 * Implements ClickHandler.Listener so this binding can be handed to each ClickHandler as the
 * target of its clicks; the ids 1 to 3 given to them are the sourceId values onClick dispatches
 * on.
 */
public class AuthFormBinding2 extends AuthFormBinding implements ClickHandler.Listener {
    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    /**
     * Maps view ids to slots 6 to 9 of the array that mapBindings fills; slots 0 to 5, also used
     * by the constructor, are not listed here.
     */
    private static final SparseIntArray VIEW_IDS;

    static {
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(ViewIds.form_container, 6);
        VIEW_IDS.put(ViewIds.form_separator, 7);
        VIEW_IDS.put(ViewIds.form_spacer, 8);
        VIEW_IDS.put(ViewIds.form_barrier, 9);
    }

    /**
     * Each listener carries its own source id: 1 for ClickHandlerOne, 2 for Two, 3 for Three. They
     * are attached to views only during a full rebind.
     */
    private final View.OnClickListener ClickHandlerOne;
    private final View.OnClickListener ClickHandlerTwo;
    private final View.OnClickListener ClickHandlerThree;
    /**
     * Attached to passwordInput as its change listener during a full rebind, so user edits flow
     * back into the view model as two-way binding.
     */
    private InverseBindingListener textWatcherCallback;
    /**
     * Bit 0x1 up to 0x100 stands for the LiveData registered under local field ids 0 to 8; 0x200
     * to 0x2000 stand for the five variables; 0x4000 marks a full invalidation. It is guarded by
     * this object's lock because setters and LiveData callbacks write it while executeBindings
     * reads it. The constructor's invalidateAll replaces the starting -1 with 0x4000.
     */
    private long dirtyFlags = -1L;

    public AuthFormBinding2(DataBindingComponent bindingComponent, View root) {
        // Ten slots are mapped, matching indexes 0 to 9 that the private constructor casts into
        // the view fields.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, INCLUDES, VIEW_IDS));
    }

    private AuthFormBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 9 passed here is the number of local field ids, 0 to 8, used with
        // updateLiveDataRegistration and onFieldChange.
        super(bindingComponent, root, 9,
                (MaterialButton) bindings[3], (TextView) bindings[4], (EditText) bindings[1], (Barrier) bindings[9],
                null, null, (MaterialButton) bindings[5], (View) bindings[7], (View) bindings[0],
                (ConstraintLayout) bindings[6], (EditText) bindings[2], (Space) bindings[8]);
        // Writes the edited text back into the view model's phone field
        this.textWatcherCallback = new InverseBindingListener() {
            @Override
            public void onChange() {
                String newValue = TextViewBindingAdapter.getTextString(AuthFormBinding2.this.passwordInput);
                // The text is forwarded to the phone field's r method only if both authState and
                // its phone field exist; otherwise the edit is dropped.
                PhoneLoginViewModel callbackGetAuthState = AuthFormBinding2.this.authState;
                if (callbackGetAuthState != null) {
                    MutableLiveData<String> callbackGetPhoneField = callbackGetAuthState.getPhoneField();
                    if (callbackGetPhoneField != null) {
                        callbackGetPhoneField.r(newValue);
                    }
                }
            }
        };
        // Clears the tags that were used to locate these views while mapping.
        this.submitButton.setTag(null);
        this.titleText.setTag(null);
        this.emailInput.setTag(null);
        this.actionButton.setTag(null);
        this.bottomDivider.setTag(null);
        this.passwordInput.setTag(null);
        // Tags the root with this binding so the binding can be retrieved from the view later.
        setRootTag(root);
        // listeners
        this.ClickHandlerOne = new ClickHandler(this, 1);
        this.ClickHandlerTwo = new ClickHandler(this, 2);
        this.ClickHandlerThree = new ClickHandler(this, 3);
        // Schedules the first full binding pass. The listeners above must already exist, since
        // that pass attaches them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwriting instead of or-ing is enough, because 0x4000 is part of every mask in
            // executeBindings, so the next pass recomputes everything.
            dirtyFlags = 0x4000L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit, including one from a setter whose pass has not run yet, means a pass is
            // still due.
            if (dirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeEmailValid((LiveData<Boolean>) variable, fieldId);
            case 1:
                return onChangeEmailText((MutableLiveData<String>) variable, fieldId);
            case 2:
                return onChangeTitleText((LiveData<String>) variable, fieldId);
            case 3:
                return onChangeEnabledFlag((LiveData<Boolean>) variable, fieldId);
            case 4:
                return onChangeLoadingFlag((LiveData<Boolean>) variable, fieldId);
            case 5:
                return onChangeVisibleFlag((LiveData<Boolean>) variable, fieldId);
            case 6:
                return onChangeProgressFlag((LiveData<Boolean>) variable, fieldId);
            case 7:
                return onChangeErrorText((LiveData<String>) variable, fieldId);
            case 8:
                return onChangeSubmitFlag((MutableLiveData<Boolean>) variable, fieldId);
            default:
                return false;
        }
    }

    /**
     * Each handler reacts only to fieldId 0, the whole-value change a LiveData reports, and
     * returns true so a rebind follows. Any other fieldId is ignored and returns false. Bit 0x1
     * belongs to id 0, the request-in-progress LiveData.
     */
    private boolean onChangeEmailValid(LiveData<Boolean> EmailValid, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x2 is tested by the phone-text mask 0x6002, so this handles the phone field LiveData
     * registered under id 1.
     */
    private boolean onChangeEmailText(MutableLiveData<String> EmailText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x4 reaches the country-code mask 0x5004 for the LiveData registered under id 2.
     */
    private boolean onChangeTitleText(LiveData<String> TitleText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x8 drives the title colour mask 0x4408 for id 3, the warning-colour LiveData.
     */
    private boolean onChangeEnabledFlag(LiveData<Boolean> EnabledFlag, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x10 belongs to id 4, the passwordRequired LiveData; see onFieldChange.
     */
    private boolean onChangeLoadingFlag(LiveData<Boolean> LoadingFlag, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x20 belongs to id 5, timer visibility, tested by mask 0x4420.
     */
    private boolean onChangeVisibleFlag(LiveData<Boolean> VisibleFlag, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x40 belongs to id 6, the loading state, which decides emailInput's tint through mask
     * 0x6040.
     */
    private boolean onChangeProgressFlag(LiveData<Boolean> ProgressFlag, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x80 belongs to id 7, the timer text, tested by mask 0x4480.
     */
    private boolean onChangeErrorText(LiveData<String> ErrorText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x100 belongs to id 8, canSubmit. It is also in 0x6101, so a change recomputes the
     * in-progress state before the submit button's enabled state.
     */
    private boolean onChangeSubmitFlag(MutableLiveData<Boolean> SubmitFlag, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setPinState(PinStateViewModel PinState) {
        this.pinState = PinState;
        synchronized (this) {
            dirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    public void setRegionState(CognitoTimerViewModel TimerState) {
        this.cognitoTimer = TimerState;
        synchronized (this) {
            dirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(28);
        super.requestRebind();
    }

    @Override
    public void setCountryState(PhoneCountryViewModel CountryState) {
        this.regionState = CountryState;
        synchronized (this) {
            dirtyFlags |= 0x1000L;
        }
        notifyPropertyChanged(35);
        super.requestRebind();
    }

    @Override
    public void setAuthFormState(AuthViewModel AuthFormState) {
        this.authFormState = AuthFormState;
        synchronized (this) {
            dirtyFlags |= 0x800L;
        }
        notifyPropertyChanged(197);
        super.requestRebind();
    }

    @Override
    public void setAuthState(PhoneLoginViewModel AuthState) {
        this.authState = AuthState;
        synchronized (this) {
            dirtyFlags |= 0x2000L;
        }
        notifyPropertyChanged(300);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Copying and clearing under the lock means bits set by callbacks while this pass runs
        // survive for the next pass instead of being wiped.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        // Locals fix the variables for the whole pass, even if a setter runs meanwhile.
        PinStateViewModel pinState = this.pinState;
        CognitoTimerViewModel timerState = this.cognitoTimer;
        AuthViewModel authFormState = this.authFormState;
        PhoneCountryViewModel regionState = this.regionState;
        PhoneLoginViewModel authState = this.authState;
        // 0x4210 combines the full-rebind bit 0x4000, pinState's bit 0x200 and its LiveData bit
        // 0x10.
        long passwordFlags = dirtyFlags & 0x4210L;
        boolean passwordRequired;
        Drawable passwordInputBackground;
        Drawable emailInputBackground;
        if (passwordFlags != 0L) {
            LiveData<Boolean> passwordRequiredLiveData;
            if (pinState != null) {
                passwordRequiredLiveData = pinState.getPasswordRequired();
            } else {
                passwordRequiredLiveData = null;
            }
            // Re-registering under id 4 moves the observer to whatever LiveData pinState now
            // returns, or drops it when that is null.
            updateLiveDataRegistration(4, passwordRequiredLiveData);
            // safeUnbox turns a null value or a missing LiveData into false, so without a pinState
            // both inputs get the default background.
            passwordRequired = ViewDataBinding.safeUnbox(
                    passwordRequiredLiveData != null ? passwordRequiredLiveData.getValue() : null);
            if (passwordFlags != 0L) {
                dirtyFlags |= passwordRequired ? 0x10100000L : 0x8080000L;
            }
            // Both inputs use the same choice: input_background_password when a password is
            // required, otherwise input_background_default.
            passwordInputBackground = AppCompatResources.getDrawable(this.passwordInput.getContext(),
                    passwordRequired ? Drawables.input_background_password : Drawables.input_background_default);
            emailInputBackground = AppCompatResources.getDrawable(this.emailInput.getContext(),
                    passwordRequired ? Drawables.input_background_password : Drawables.input_background_default);
        } else {
            passwordRequired = false;
            passwordInputBackground = null;
            emailInputBackground = null;
        }
        int timerTextColor;
        int timerVisibility;
        String timerText;
        // 0x44a8 is the union of the three timer masks below, so the timer model is consulted only
        // when one of them is dirty.
        if ((dirtyFlags & 0x44a8L) != 0L) {
            long warningFlags = dirtyFlags & 0x4408L;
            if (warningFlags != 0L) {
                LiveData<Boolean> warningColorLiveData;
                if (timerState != null) {
                    warningColorLiveData = timerState.getWarningColorLiveData();
                } else {
                    warningColorLiveData = null;
                }
                updateLiveDataRegistration(3, warningColorLiveData);
                boolean warning = ViewDataBinding.safeUnbox(
                        warningColorLiveData != null ? warningColorLiveData.getValue() : null);
                if (warningFlags != 0L) {
                    dirtyFlags |= warning ? 0x400000L : 0x200000L;
                }
                TextView colorView;
                int colorRes;
                // The colour is timer_warning when the warning LiveData is true and timer_normal
                // otherwise, resolved against titleText.
                if (warning) {
                    colorView = this.titleText;
                    colorRes = ColorRes.timer_warning;
                } else {
                    colorView = this.titleText;
                    colorRes = ColorRes.timer_normal;
                }
                timerTextColor = ViewDataBinding.getColorFromResource(colorView, colorRes);
            } else {
                timerTextColor = 0;
            }
            long visibleFlags = dirtyFlags & 0x4420L;
            if (visibleFlags != 0L) {
                LiveData<Boolean> timerVisibleLiveData;
                if (timerState != null) {
                    timerVisibleLiveData = timerState.getTimerVisibleLiveData();
                } else {
                    timerVisibleLiveData = null;
                }
                updateLiveDataRegistration(5, timerVisibleLiveData);
                boolean timerVisible = ViewDataBinding.safeUnbox(
                        timerVisibleLiveData != null ? timerVisibleLiveData.getValue() : null);
                if (visibleFlags != 0L) {
                    dirtyFlags |= timerVisible ? 0x10000L : 0x8000L;
                }
                // Visibility 8 is View.GONE and 0 is View.VISIBLE, so a null timer model or value
                // hides the title.
                if (!timerVisible) {
                    timerVisibility = 8;
                } else {
                    timerVisibility = 0;
                }
            } else {
                timerVisibility = 0;
            }
            if ((dirtyFlags & 0x4480L) != 0L) {
                LiveData<String> timerTextLiveData;
                if (timerState != null) {
                    timerTextLiveData = timerState.getTimerTextLiveData();
                } else {
                    timerTextLiveData = null;
                }
                updateLiveDataRegistration(7, timerTextLiveData);
                String timerValue = timerTextLiveData != null ? timerTextLiveData.getValue() : null;
                // The timer value is wrapped in the timer_text_format string resource before it is
                // shown in titleText.
                timerText = String.format(this.titleText.getResources().getString(RESourceIds2.timer_text_format), timerValue);
            } else {
                timerText = null;
            }
        } else {
            timerVisibility = 0;
            timerTextColor = 0;
            timerText = null;
        }
        long phoneLoginFlags = dirtyFlags & 0x4800L;
        int actionButtonVisibility;
        if (phoneLoginFlags != 0L) {
            boolean isPhoneLoginAllowed;
            // Without an auth form model, phone login counts as not allowed and the action button
            // is hidden.
            if (authFormState != null) {
                isPhoneLoginAllowed = authFormState.isPhoneLoginAllowed();
            } else {
                isPhoneLoginAllowed = false;
            }
            if (phoneLoginFlags != 0L) {
                dirtyFlags |= isPhoneLoginAllowed ? 0x40000L : 0x20000L;
            }
            if (!isPhoneLoginAllowed) {
                actionButtonVisibility = 8;
            } else {
                actionButtonVisibility = 0;
            }
        } else {
            actionButtonVisibility = 0;
        }
        String countryCode;
        // 0x5004 combines the full-rebind bit, the country model's 0x1000 and its LiveData's 0x4.
        // The resulting code, possibly null, is written into emailInput later.
        if ((dirtyFlags & 0x5004L) != 0L) {
            LiveData<String> countryCodeLiveData;
            if (regionState != null) {
                countryCodeLiveData = regionState.getCountryCode();
            } else {
                countryCodeLiveData = null;
            }
            updateLiveDataRegistration(2, countryCodeLiveData);
            if (countryCodeLiveData != null) {
                countryCode = countryCodeLiveData.getValue();
            } else {
                countryCode = null;
            }
        } else {
            countryCode = null;
        }
        boolean inputsEnabled;
        boolean notInProgress;
        int emailInputTint;
        String phoneText;
        // 0x6143 gathers every authState-derived bit: in-progress 0x1, phone 0x2, loading 0x40,
        // canSubmit 0x100, the auth model's 0x2000 and full rebind.
        if ((dirtyFlags & 0x6143L) != 0L) {
            long progressFlags = dirtyFlags & 0x6101L;
            if (progressFlags != 0L) {
                LiveData<Boolean> inProgressLiveData;
                if (authState != null) {
                    inProgressLiveData = authState.getRequestInProgress();
                } else {
                    inProgressLiveData = null;
                }
                updateLiveDataRegistration(0, inProgressLiveData);
                // notInProgress is true when the request-in-progress value is false or null.
                notInProgress = !ViewDataBinding.safeUnbox(
                        inProgressLiveData != null ? inProgressLiveData.getValue() : null);
                if (progressFlags != 0L) {
                    if (notInProgress) {
                        // Setting 0x4000000 lets the canSubmit block below run in this same pass.
                        // It is set only when no request is in progress.
                        dirtyFlags |= 0x4000000L;
                    } else {
                        dirtyFlags |= 0x2000000L;
                    }
                }
                // Inputs are enabled exactly when no request is in progress. A change carrying
                // only 0x100 skips this, since 0x6001 excludes that bit.
                if ((dirtyFlags & 0x6001L) != 0L) {
                    inputsEnabled = ViewDataBinding.safeUnbox(notInProgress);
                } else {
                    inputsEnabled = false;
                }
            } else {
                notInProgress = false;
                inputsEnabled = false;
            }
            if ((dirtyFlags & 0x6002L) != 0L) {
                LiveData<String> phoneField;
                if (authState != null) {
                    phoneField = authState.getPhoneField();
                } else {
                    phoneField = null;
                }
                updateLiveDataRegistration(1, phoneField);
                if (phoneField != null) {
                    phoneText = phoneField.getValue();
                } else {
                    phoneText = null;
                }
            } else {
                phoneText = null;
            }
            long tintFlags = dirtyFlags & 0x6040L;
            if (tintFlags != 0L) {
                LiveData<Boolean> loadingState;
                if (authState != null) {
                    loadingState = authState.getLoadingState();
                } else {
                    loadingState = null;
                }
                updateLiveDataRegistration(6, loadingState);
                // When loading is true, emailInput is tinted with input_tint_active; otherwise it
                // gets input_tint_default.
                boolean loading = ViewDataBinding.safeUnbox(loadingState != null ? loadingState.getValue() : null);
                if (tintFlags != 0L) {
                    dirtyFlags |= loading ? 0x1000000L : 0x800000L;
                }
                EditText tintView;
                int tintRes;
                if (loading) {
                    tintView = this.emailInput;
                    tintRes = ColorRes.input_tint_active;
                } else {
                    tintView = this.emailInput;
                    tintRes = ColorRes.input_tint_default;
                }
                emailInputTint = ViewDataBinding.getColorFromResource(tintView, tintRes);
            } else {
                emailInputTint = 0;
            }
        } else {
            emailInputTint = 0;
            inputsEnabled = false;
            phoneText = null;
            notInProgress = false;
        }
        // The submit flag is only read while no request is in progress
        boolean canSubmit;
        if ((dirtyFlags & 0x4000000L) != 0L) {
            LiveData<Boolean> canSubmitLiveData;
            if (authState != null) {
                canSubmitLiveData = authState.getCanSubmit();
            } else {
                canSubmitLiveData = null;
            }
            // When this block is skipped, whatever was registered under id 8 earlier stays
            // registered.
            updateLiveDataRegistration(8, canSubmitLiveData);
            canSubmit = ViewDataBinding.safeUnbox(canSubmitLiveData != null ? canSubmitLiveData.getValue() : null);
        } else {
            canSubmit = false;
        }
        long submitFlags = dirtyFlags & 0x6101L;
        // Enabled only when no request is in progress and canSubmit is true. Example: in progress
        // gives false whatever canSubmit says; idle with canSubmit true gives true; idle with a
        // null canSubmit gives false.
        boolean submitEnabled = submitFlags != 0L ? notInProgress ? canSubmit : false : false;
        if (submitFlags != 0L) {
            this.submitButton.setEnabled(submitEnabled);
        }
        // Only a full rebind carries 0x4000, so the listeners and the text watcher are attached
        // once per invalidateAll, not on every change.
        if ((dirtyFlags & 0x4000L) != 0L) {
            this.submitButton.setOnClickListener(this.ClickHandlerTwo);
            this.emailInput.setOnClickListener(this.ClickHandlerOne);
            this.actionButton.setOnClickListener(this.ClickHandlerThree);
            TextViewBindingAdapter.setTextWatcher(this.passwordInput, null, null, null, this.textWatcherCallback);
        }
        if ((dirtyFlags & 0x4480L) != 0L) {
            TextViewBindingAdapter.setText(this.titleText, timerText);
        }
        if ((dirtyFlags & 0x4408L) != 0L) {
            this.titleText.setTextColor(timerTextColor);
        }
        if ((dirtyFlags & 0x4420L) != 0L) {
            this.titleText.setVisibility(timerVisibility);
        }
        if ((dirtyFlags & 0x4210L) != 0L) {
            ViewBindingAdapter.setBackground(this.emailInput, emailInputBackground);
            // bottomDivider is cast to MotionLayout here, so the view in that slot must be one;
            // its motion state follows passwordRequired through BindingAdapters.setMotionState.
            BindingAdapters.setMotionState((MotionLayout) this.bottomDivider, passwordRequired);
            ViewBindingAdapter.setBackground(this.passwordInput, passwordInputBackground);
        }
        // setBackgroundTintList exists only from API 21, so older devices keep their default tint.
        if ((dirtyFlags & 0x6040L) != 0L && ViewDataBinding.getBuildSdkInt() >= 21) {
            this.emailInput.setBackgroundTintList(Converters.convertColorToColorStateList(emailInputTint));
        }
        if ((dirtyFlags & 0x6001L) != 0L) {
            // The same flag enables emailInput, actionButton and passwordInput together.
            this.emailInput.setEnabled(inputsEnabled);
            this.actionButton.setEnabled(inputsEnabled);
            this.passwordInput.setEnabled(inputsEnabled);
        }
        if ((dirtyFlags & 0x5004L) != 0L) {
            // emailInput shows the country code, while passwordInput below shows the phone field,
            // the same field the text watcher writes back to.
            TextViewBindingAdapter.setText(this.emailInput, countryCode);
        }
        if ((dirtyFlags & 0x4800L) != 0L) {
            this.actionButton.setVisibility(actionButtonVisibility);
        }
        if ((dirtyFlags & 0x6002L) != 0L) {
            TextViewBindingAdapter.setText(this.passwordInput, phoneText);
        }
    }

    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        switch (sourceId) {
            case 1: {
                PhoneLoginViewModel callbackGetAuthState = authState;
                if (callbackGetAuthState != null) {
                    callbackGetAuthState.confirmNavigation();
                }
                break;
            }
            case 2: {
                PhoneLoginViewModel callbackGetAuthState = authState;
                if (callbackGetAuthState != null) {
                    callbackGetAuthState.onSubmit();
                }
                break;
            }
            case 3: {
                PhoneLoginViewModel callbackGetAuthState = authState;
                if (callbackGetAuthState != null) {
                    callbackGetAuthState.onUsePasswordClicked();
                }
                break;
            }
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (11 == variableId) {
            setPinState((PinStateViewModel) variable);
        }
        else if (28 == variableId) {
            setRegionState((CognitoTimerViewModel) variable);
        }
        else if (35 == variableId) {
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
