package app.ui.binding;

import androidx.annotation.Nullable;
import android.content.res.Resources;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.Barrier;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

import via.driver.ui.view.ViaTextInputLayout;
import via.driver.ui.fragment.auth.BaseLoginViewModel;
import via.driver.ui.fragment.auth.BarcodeLoginViewModel;

import app.auth.CognitoTimerViewModel;
import app.res.ColorRes;
import app.res.DimenIds;
import app.res.ResourceIds;
import app.res.ResourceIds2;
import adapters.BindingAdapters;
import callback.ClickHandler;

/**
 * Barcode login form. It binds a timer dialog model, a prompt model with a loading state, and an
 * auth model whose scan result is two-way bound to the password input.
 */
public class EnterBarcodeManuallyFormBinding extends LoginFormBinding2 implements ClickHandler.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 6 and 7 are found by id. Slots 0 to 5 are the other mapped views.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(ResourceIds.hintTextId, 6);
        sViewsWithIds.put(ResourceIds.barrierId, 7);
    }
    // writes text typed into the password input back to the scan result
    private InverseBindingListener textAttrChanged = new InverseBindingListener() {
            @Override
            public void onChange() {
                // Reads the current input text. Nothing is written when authViewModel or its scan
                // result LiveData is null.
                String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(EnterBarcodeManuallyFormBinding.this.passwordInput);

                // localize variables for thread safety
                BarcodeLoginViewModel authViewModel = EnterBarcodeManuallyFormBinding.this.authViewModel;
                boolean authViewModelJavaLangObjectNull = false;
                MutableLiveData<java.lang.String> authViewModelScanResult = null;

                authViewModelJavaLangObjectNull = (authViewModel) != (null);
                if (authViewModelJavaLangObjectNull) {
                    authViewModelScanResult = authViewModel.getScanResult();

                    if (authViewModelScanResult != null) {
                        authViewModelScanResult.setValue(callbackArg_0);
                    }
                }
            }
        };

    public EnterBarcodeManuallyFormBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private EnterBarcodeManuallyFormBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Six local field slots, one per observed LiveData. In executeBindings() they are: 0 login disabled, 1
        // warning color, 2 timer visible, 3 time text, 4 scan result, 5 loading.
        super(bindingComponent, root, 6
            , (TextInputEditText) bindings[2]
            , (ViaTextInputLayout) bindings[1]
            , (MotionLayout) bindings[0]
            , (Barrier) bindings[7]
            , (TextView) bindings[5]
            , (TextView) bindings[6]
            , (ImageView) bindings[3]
            , (MaterialButton) bindings[4]
            );
        this.passwordInput.setTag(null);
        this.emailLayout.setTag(null);
        this.motionLayout.setTag(null);
        this.errorText.setTag(null);
        this.iconView.setTag(null);
        this.submitButton.setTag(null);
        setRootTag(root);
        // There is only one clickable view, so onClick never checks source id 1.
        this.clickListener = new ClickHandler(this, 1);
        invalidateAll();
    }

    /**
     * Bits: 0x1 login disabled, 0x2 warning color, 0x4 timer visible, 0x8 time text, 0x10 scan
     * result, 0x20 loading, 0x40 dialogViewModel, 0x80 promptViewModel, 0x100 authViewModel, and
     * 0x200 set by invalidateAll(). Higher bits record boolean branches.
     */
    private long dirtyFlags = -1L;
    private final View.OnClickListener clickListener;

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Only 0x200 is set, yet every mask in executeBindings() includes it. So the pass after invalidateAll() computes
            // every output and attaches the listeners.
            dirtyFlags = 0x200L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        // These slot numbers must match the updateLiveDataRegistration indices in executeBindings(). Otherwise a
        // change sets the wrong dirty bit and the wrong views refresh.
        switch (localFieldId) {
            case 0 :
                return onChangeVisibleLiveData((LiveData<java.lang.Boolean>) variable, fieldId);
            case 1 :
                return onChangeEnabledLiveData((LiveData<java.lang.Boolean>) variable, fieldId);
            case 2 :
                return onChangeValidLiveData((LiveData<java.lang.Boolean>) variable, fieldId);
            case 3 :
                return onChangeErrorLiveData((LiveData<java.lang.String>) variable, fieldId);
            case 4 :
                return onChangeTextLiveData((MutableLiveData<java.lang.String>) variable, fieldId);
            case 5 :
                return onChangeLoadingLiveData((LiveData<java.lang.Boolean>) variable, fieldId);
        }
        return false;
    }
    /**
     * Each of these handlers marks its bit only for field id 0. Returning true asks for a rebind.
     */
    private boolean onChangeVisibleLiveData(LiveData<java.lang.Boolean> VisibleLiveData, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeEnabledLiveData(LiveData<java.lang.Boolean> EnabledLiveData, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        dirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeValidLiveData(LiveData<java.lang.Boolean> ValidLiveData, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        dirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeErrorLiveData(LiveData<java.lang.String> ErrorLiveData, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        dirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeTextLiveData(MutableLiveData<java.lang.String> TextLiveData, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        dirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeLoadingLiveData(LiveData<java.lang.Boolean> LoadingLiveData, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        dirtyFlags |= 0x20L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void setPromptViewModel(BaseLoginViewModel PromptViewModel) {
        this.promptViewModel = PromptViewModel;
        synchronized(this) {
            dirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    public void setDialogViewModel(CognitoTimerViewModel DialogViewModel) {
        this.dialogViewModel = DialogViewModel;
        synchronized(this) {
            dirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(28);
        super.requestRebind();
    }
    /**
     * Submits the current scan result value, which may be null. Nothing happens without
     * authViewModel or its scan result LiveData.
     */
    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        // localize variables for thread safety
        BarcodeLoginViewModel authViewModel = this.authViewModel;
        boolean authViewModelJavaLangObjectNull = false;
        LiveData<java.lang.String> authViewModelScanResult = null;
        java.lang.String authViewModelScanResultValue = null;

        authViewModelJavaLangObjectNull = (authViewModel) != (null);
        if (authViewModelJavaLangObjectNull) {
            authViewModelScanResult = authViewModel.getScanResult();

            if (authViewModelScanResult != null) {
                authViewModelScanResultValue = authViewModelScanResult.getValue();

                authViewModel.onBarcodeScanned(authViewModelScanResultValue);
            }
        }
    }

    @Override
    public void setAuthViewModel(BarcodeLoginViewModel AuthViewModel) {
        this.authViewModel = AuthViewModel;
        synchronized(this) {
            dirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(300);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // localize variables for thread safety
        CognitoTimerViewModel dialogViewModel = this.dialogViewModel;
        BaseLoginViewModel promptViewModel = this.promptViewModel;
        BarcodeLoginViewModel authViewModel = this.authViewModel;
        float bottomPadding = 0.0F;
        int timeTextColor;
        int timerVisibility;
        java.lang.String timeText;

        // 0x24e combines 0x40 for dialogViewModel, 0x200 for invalidateAll(), and the three timer LiveData
        // bits 0x2, 0x4 and 0x8.
        if ((dirtyFlags & 0x24eL) != 0L) {
            long warningColorDirtyFlags = dirtyFlags & 0x242L;
            if (warningColorDirtyFlags != 0L) {
                LiveData<java.lang.Boolean> dialogViewModelWarningColorLiveData;
                if (dialogViewModel != null) {
                    dialogViewModelWarningColorLiveData = dialogViewModel.getWarningColorLiveData();
                } else {
                    dialogViewModelWarningColorLiveData = null;
                }
                // Registering on every recompute moves the observer when dialogViewModel is
                // replaced, and drops it when dialogViewModel is null.
                updateLiveDataRegistration(1, dialogViewModelWarningColorLiveData);
                // A null LiveData and a null value both count as false, which selects the neutral
                // text color.
                boolean dialogViewModelWarningColorLiveDataValue = ViewDataBinding.safeUnbox(dialogViewModelWarningColorLiveData != null ? dialogViewModelWarningColorLiveData.getValue() : null);
                if (warningColorDirtyFlags != 0L) {
                    dirtyFlags |= dialogViewModelWarningColorLiveDataValue ? 0x2000L : 0x1000L;
                }
                timeTextColor = ViewDataBinding.getColorFromResource(this.errorText, dialogViewModelWarningColorLiveDataValue ? ColorRes.accentColor : ColorRes.neutralTextColor);
            } else {
                timeTextColor = 0;
            }
            long timerVisibleDirtyFlags = dirtyFlags & 0x244L;
            if (timerVisibleDirtyFlags != 0L) {
                LiveData<java.lang.Boolean> dialogViewModelTimerVisibleLiveData;
                if (dialogViewModel != null) {
                    dialogViewModelTimerVisibleLiveData = dialogViewModel.getTimerVisibleLiveData();
                } else {
                    dialogViewModelTimerVisibleLiveData = null;
                }
                updateLiveDataRegistration(2, dialogViewModelTimerVisibleLiveData);
                boolean visible2 = ViewDataBinding.safeUnbox(dialogViewModelTimerVisibleLiveData != null ? dialogViewModelTimerVisibleLiveData.getValue() : null);
                if (timerVisibleDirtyFlags != 0L) {
                    dirtyFlags |= visible2 ? 0x20800L : 0x10400L;
                }
                // The timer-visible value also picks one of two bottom padding dimensions for the
                // motion layout.
                timerVisibility = visible2 ? View.VISIBLE : View.GONE;
                Resources resources;
                int paddingResId;
                if (visible2) {
                    resources = this.motionLayout.getResources();
                    paddingResId = DimenIds.timerVisiblePadding;
                } else {
                    resources = this.motionLayout.getResources();
                    paddingResId = DimenIds.timerHiddenPadding;
                }
                bottomPadding = resources.getDimension(paddingResId);
            } else {
                timerVisibility = 0;
            }
            if ((dirtyFlags & 0x248L) != 0L) {
                LiveData<java.lang.String> dialogViewModelTimeTextLiveData;
                if (dialogViewModel != null) {
                    dialogViewModelTimeTextLiveData = dialogViewModel.getTimeTextLiveData();
                } else {
                    dialogViewModelTimeTextLiveData = null;
                }
                updateLiveDataRegistration(3, dialogViewModelTimeTextLiveData);
                java.lang.String timeTextValue = dialogViewModelTimeTextLiveData != null ? dialogViewModelTimeTextLiveData.getValue() : null;
                // The format string comes from the error text view's resources, and the LiveData
                // text fills it.
                timeText = java.lang.String.format(this.errorText.getResources().getString(ResourceIds2.timeTextFormat), timeTextValue);
            } else {
                timeText = null;
            }
        } else {
            // These defaults are never written. Each view update below checks the same mask that
            // guarded its value here.
            bottomPadding = 0.0F;
            timeText = null;
            timeTextColor = 0;
            timerVisibility = 0;
        }
        boolean loading;
        // 0x2a0 combines 0x20 for loading, 0x80 for promptViewModel and 0x200 for invalidateAll().
        if ((dirtyFlags & 0x2a0L) != 0L) {
            LiveData<java.lang.Boolean> promptViewModelLoadingLiveData;
            if (promptViewModel != null) {
                promptViewModelLoadingLiveData = promptViewModel.getLoading();
            } else {
                promptViewModelLoadingLiveData = null;
            }
            updateLiveDataRegistration(5, promptViewModelLoadingLiveData);
            // A missing prompt model, LiveData or value all mean not loading.
            loading = ViewDataBinding.safeUnbox(promptViewModelLoadingLiveData != null ? promptViewModelLoadingLiveData.getValue() : null);
        } else {
            loading = false;
        }
        // 0x311 combines 0x1 for login disabled, 0x10 for scan result, 0x100 for authViewModel and
        // 0x200 for invalidateAll().
        long loginStateDirtyFlags = dirtyFlags & 0x311L;
        boolean inputEnabled;
        java.lang.String cardHintImage;
        LiveData<java.lang.String> authViewModelScanResult;
        boolean loginEnabled;
        boolean authViewModelHasDriverId;
        java.lang.String authViewModelScanResultValue;
        if (loginStateDirtyFlags != 0L) {
            LiveData<java.lang.Boolean> authViewModelLoginDisabled;
            if (authViewModel != null) {
                authViewModelLoginDisabled = authViewModel.getLoadingState();
            } else {
                authViewModelLoginDisabled = null;
            }
            updateLiveDataRegistration(0, authViewModelLoginDisabled);
            // The LiveData holds a disabled flag, so the value is inverted. A null value counts as
            // not disabled, which means login is enabled.
            loginEnabled = !ViewDataBinding.safeUnbox(authViewModelLoginDisabled != null ? authViewModelLoginDisabled.getValue() : null);
            if (loginStateDirtyFlags != 0L) {
                if (loginEnabled) {
                    // 0x8000 tells the submit step below to read the scan result. 0x4000 leaves
                    // submit off.
                    dirtyFlags |= 0x8000L;
                } else {
                    dirtyFlags |= 0x4000L;
                }
            }
            // This is only recomputed for bits 0x301. Otherwise it stays false, and the input
            // layout is not touched because it updates under the same mask.
            inputEnabled = (dirtyFlags & 0x301L) != 0L ? ViewDataBinding.safeUnbox(Boolean.valueOf(loginEnabled)) : false;
            // hasDriverId and cardHintImage are plain reads, not observed. They refresh only when
            // authViewModel is replaced or invalidateAll() runs.
            if ((dirtyFlags & 0x300L) != 0L && authViewModel != null) {
                authViewModelHasDriverId = authViewModel.hasDriverId();
                cardHintImage = authViewModel.cardHintImage;
            } else {
                cardHintImage = null;
                authViewModelHasDriverId = false;
            }
            if ((dirtyFlags & 0x310L) != 0L) {
                if (authViewModel != null) {
                    authViewModelScanResult = authViewModel.getScanResult();
                } else {
                    authViewModelScanResult = null;
                }
                updateLiveDataRegistration(4, authViewModelScanResult);
                if (authViewModelScanResult != null) {
                    authViewModelScanResultValue = authViewModelScanResult.getValue();
                } else {
                    authViewModelScanResultValue = null;
                }
            } else {
                authViewModelScanResult = null;
                authViewModelScanResultValue = null;
            }
        } else {
            authViewModelHasDriverId = false;
            authViewModelScanResult = null;
            cardHintImage = null;
            inputEnabled = false;
            loginEnabled = false;
            authViewModelScanResultValue = null;
        }
        // the submit button needs login enabled and a non-empty scan result
        boolean submitEnabled;
        // The scan result is re-read here because the 0x310 branch may have skipped it. For
        // example, with dirty bits 0x1 and login now enabled, 0x310 & 0x1 is 0, yet submit still
        // needs the current text.
        if ((dirtyFlags & 0x8000L) != 0L) {
            if (authViewModel != null) {
                authViewModelScanResult = authViewModel.getScanResult();
            }
            updateLiveDataRegistration(4, authViewModelScanResult);
            if (authViewModelScanResult != null) {
                authViewModelScanResultValue = authViewModelScanResult.getValue();
            }
            // A null or empty scan result keeps submit disabled.
            submitEnabled = (authViewModelScanResultValue != null ? authViewModelScanResultValue.length() : 0) > 0;
        } else {
            submitEnabled = false;
        }
        long submitDirtyFlags = dirtyFlags & 0x311L;
        // Forces submit off unless this pass recomputed the login state and found it enabled. The
        // button is written only under the same 0x311 mask.
        if (submitDirtyFlags == 0L || !loginEnabled) {
            submitEnabled = false;
        }
        if ((dirtyFlags & 0x310L) != 0L) {
            // Puts the scan result into the input whenever the scan result or authViewModel
            // changes.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.passwordInput, authViewModelScanResultValue);
        }
        if ((dirtyFlags & 0x300L) != 0L) {
            BindingAdapters.setInputOptions(this.passwordInput, authViewModelHasDriverId, true);
            BindingAdapters.loadImage(this.iconView, cardHintImage);
        }
        if ((0x200L & dirtyFlags) != 0L) {
            // The text change listener and the click listener are attached only on the pass after
            // invalidateAll().
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.passwordInput, null, null, null, textAttrChanged);
            this.submitButton.setOnClickListener(clickListener);
        }
        if ((dirtyFlags & 0x301L) != 0L) {
            this.emailLayout.setEnabled(inputEnabled);
        }
        // Padding and error text visibility change together because both come from the
        // timer-visible value.
        if ((0x244L & dirtyFlags) != 0L) {
            BindingAdapters.setBottomPadding(this.motionLayout, bottomPadding);
            this.errorText.setVisibility(timerVisibility);
        }
        if ((0x2a0L & dirtyFlags) != 0L) {
            BindingAdapters.setMotionState(this.motionLayout, loading);
        }
        if ((0x248L & dirtyFlags) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.errorText, timeText);
        }
        if ((dirtyFlags & 0x242L) != 0L) {
            this.errorText.setTextColor(timeTextColor);
        }
        if (submitDirtyFlags != 0L) {
            this.submitButton.setEnabled(submitEnabled);
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (6 == variableId) {
            setPromptViewModel((BaseLoginViewModel) variable);
        }
        else if (28 == variableId) {
            setDialogViewModel((CognitoTimerViewModel) variable);
        }
        else if (300 == variableId) {
            setAuthViewModel((BarcodeLoginViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
