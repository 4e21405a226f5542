/*
 * Binds the password screen: it shows, colours and fills the title text from three LiveData of the
 * account model, enables both buttons only while the reset model is not loading, and sends button
 * clicks to the sign-in model as a password or passwordless choice. Setters and LiveData callbacks
 * only set bits in dirtyFlags under the object's lock and request a rebind. executeBindings later
 * takes and clears those bits and updates only the views whose masks intersect them. The
 * constructor's invalidateAll makes the first pass bind everything, including the click listeners.
 */
package app.ui.binding;

import androidx.annotation.Nullable;
import androidx.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.google.android.material.button.MaterialButton;

import via.driver.R;
import app.auth.CognitoTimerViewModel;
import callback.ClickHandler;
import app.common.AuthChallenge;
import via.driver.ui.fragment.auth.AuthViewModel;
import via.driver.ui.fragment.auth.BaseAuthViewModel;
import via.driver.ui.fragment.auth.NullAuthViewModel;

/**
 * Implements ClickHandler.Listener so that the two ClickHandler instances built in the constructor
 * call back into onClick with their callback id.
 */
public class PasswordBinding extends AuthFragmentBinding2 implements ClickHandler.Listener {

    // Callback ids passed to the click handlers
    private static final int SIGN_IN_PASSWORDLESS = 1;
    /**
     * These ids are handed to ClickHandler and matched in onClick; they must stay distinct, or the
     * switch would send both buttons down its first matching case.
     */
    private static final int SIGN_IN_PASSWORD = 2;

    // Included layouts
    private static final ViewDataBinding.IncludedLayouts includes = null;

    /**
     * Maps view ids that have no binding expression to their slot in the array that mapBindings
     * fills: textPassword goes to slot 4 and signInDivider to slot 5, matching the casts in the
     * private constructor.
     */
    private static final SparseIntArray viewIdsToResources = new SparseIntArray();

    static {
        viewIdsToResources.put(R.id.textPassword, 4);
        viewIdsToResources.put(R.id.signInDivider, 5);
    }

    // views
    private final ConstraintLayout rootLayout;

    /**
     * Pending-change bits: 0x1, 0x2, 0x4 and 0x8 follow the LiveData registered at indices 0 to 3,
     * 0x10 the sign-in model, 0x20 the account model, 0x40 the reset model and 0x80 a full
     * invalidate. It starts at -1, with all bits set, until the constructor's invalidateAll
     * narrows it to 0x80.
     */
    private long dirtyFlags = -1L;

    // Listeners
    private final View.OnClickListener passwordClickListener;
    private final View.OnClickListener passwordlessClickListener;


    public PasswordBinding(DataBindingComponent bindingComponent, View rootView) {
        // mapBindings walks the inflated tree into a six-slot array; this layout includes no other
        // layouts, so includes is null.
        this(bindingComponent, rootView, ViewDataBinding.mapBindings(bindingComponent, rootView, 6, includes, viewIdsToResources));
    }

    private PasswordBinding(DataBindingComponent bindingComponent, View rootView, Object[] binds) {
        super(bindingComponent, rootView, 4,
                (TextView) binds[3], (View) binds[4], (MaterialButton) binds[2], (MaterialButton) binds[1], (TextView) binds[5]);
        this.titleText.setTag(null);
        this.rootLayout = (ConstraintLayout) binds[0];
        this.rootLayout.setTag(null);
        this.secondaryButton.setTag(null);
        this.primaryButton.setTag(null);
        setRootTag(rootView);
        // listeners
        passwordClickListener = new ClickHandler(this, SIGN_IN_PASSWORD);
        passwordlessClickListener = new ClickHandler(this, SIGN_IN_PASSWORDLESS);
        // Schedules the first full pass; the click listeners are attached only when bit 0x80 is
        // set, so without this call the buttons would have none.
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int index, Object obj, int fieldId) {
        // The index is the slot passed to updateLiveDataRegistration in executeBindings: 0 is the
        // timer-visible LiveData, 1 the time text, 2 the reset model's loading state and 3 the
        // warning-colour LiveData.
        switch (index) {
            case 0:
                return onChangeEnabledFlag((LiveData<Boolean>) obj, fieldId);

            case 1:
                return onChangeTextFlag((LiveData<String>) obj, fieldId);

            case 2:
                return onChangeButtonFlag((LiveData<Boolean>) obj, fieldId);

            case 3:
                return onChangeLoadingFlag((LiveData<Boolean>) obj, fieldId);

            default:
                return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs; 0x80 is in every mask executeBindings tests, so this single
            // bit rebinds all views and reattaches the listeners.
            dirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setAccountModel(CognitoTimerViewModel accountModel) {
        this.accountModel = accountModel;
        synchronized (this) {
            // Bit 0x20 is in the 0xa1, 0xa2 and 0xa8 masks, so a new account model re-reads all
            // three of its LiveData and moves the observers to them.
            dirtyFlags |= 0x20L;
        }
        // The id passed here is the same one setVariable routes to this setter.
        notifyPropertyChanged(28);
        super.requestRebind();
    }

    @Override
    public void setResetModel(NullAuthViewModel resestModel) {
        this.resetModel = resestModel;
        synchronized (this) {
            // Bit 0x40 appears only in mask 0xc4, so a new reset model refreshes just the loading
            // LiveData and the buttons' enabled state.
            dirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(300);
        super.requestRebind();
    }

    @Override
    public void setSignInModel(AuthViewModel signInModel) {
        this.signInModel = signInModel;
        synchronized (this) {
            // Bit 0x10 is in none of the masks tested in executeBindings; no view depends on this
            // model, because onClick reads the field at the moment of the click.
            dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(197);
        super.requestRebind();
    }

    @Override
    public final void onClick(int callbackId, View v) {
        // Each ClickHandler passes its own id, so the id identifies the button; with a null
        // sign-in model the click does nothing.
        switch (callbackId) {
            case SIGN_IN_PASSWORD:
                if (signInModel != null)
                    signInModel.onLoginTypeChosen(AuthChallenge.AuthFlowType.PASSWORD);
                break;

            case SIGN_IN_PASSWORDLESS:
                if (signInModel != null)
                    signInModel.onLoginTypeChosen(AuthChallenge.AuthFlowType.PASSWORDLESS);
                break;
        }
    }

    private boolean onChangeButtonFlag(LiveData<Boolean> inputTextEmpty, int fieldId) {
        // Only field id 0, meaning the observed value itself changed, marks a bit and returns true
        // so the base class schedules a rebind; other ids return false and change nothing. Here
        // bit 0x4 drives the buttons' enabled state.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeLoadingFlag(LiveData<Boolean> isLoading, int fieldId) {
        // Bit 0x8 drives the title text colour.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeEnabledFlag(LiveData<Boolean> isEnabled, int fieldId) {
        // Bit 0x1 drives the title text visibility.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeTextFlag(LiveData<String> text, int fieldId) {
        // Bit 0x2 drives the formatted title text.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0L;
        String subtitle = null;
        boolean isEnabled = false;
        int textColor = 0;
        int textVisibility = 0;
        synchronized (this) {
            // Takes and clears the pending bits under the lock, so changes arriving while views
            // are being updated set fresh bits for the next pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        CognitoTimerViewModel viewModel = accountModel;
        BaseAuthViewModel model = resetModel;

        LiveData<Boolean> loading = null;
        LiveData<Boolean> errorText = null;
        LiveData<Boolean> showInfo = null;
        LiveData<String> infoText = null;


        // 0xab is the union of the three account-model masks below, so a change that touches only
        // the loading state skips the account model entirely.
        if ((dirtyFlags & 0xabL) != 0) {


            if ((dirtyFlags & 0xa1L) != 0) {

                if (viewModel != null) {
                    // read model.showInfo
                    showInfo = viewModel.getTimerVisibleLiveData();
                }
                // Registering on every pass keeps the observer on the current LiveData; with a
                // null account model, null is registered and the earlier observer at index 0 is
                // dropped.
                updateLiveDataRegistration(0, showInfo);


                // safeUnbox turns a null Boolean into false, so with no model or no value yet the
                // title is GONE.
                boolean showInfoGet = ViewDataBinding.safeUnbox(showInfo != null ? showInfo.getValue() : null);
                if ((dirtyFlags & 0xa1L) != 0) {
                    if (showInfoGet) {
                        dirtyFlags |= 0x200L;
                    } else {
                        dirtyFlags |= 0x100L;
                    }
                }


                textVisibility = showInfoGet ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0xa2L) != 0) {

                if (viewModel != null) {
                    // read model.infoText
                    infoText = viewModel.getTimeTextLiveData();
                }
                // The time text's value is formatted into the auth_recent_info_subtitle string,
                // looked up through the title view's resources, and is applied at the 0xa2 check
                // further down.
                updateLiveDataRegistration(1, infoText);
                // read String.format(titleText.getResources().getString(R.string.auth_recent_info_subtitle), model.infoText)
                subtitle = String.format(titleText.getResources().getString(R.string.auth_recent_info_subtitle), infoText != null ? infoText.getValue() : null);
            }
            if ((dirtyFlags & 0xa8L) != 0) {

                if (viewModel != null) {
                    // read model.isError
                    errorText = viewModel.getWarningColorLiveData();
                }
                updateLiveDataRegistration(3, errorText);


                boolean errorTextGet = ViewDataBinding.safeUnbox(errorText != null ? errorText.getValue() : null);
                if ((dirtyFlags & 0xa8L) != 0) {
                    if (errorTextGet) {
                        dirtyFlags |= 0x800L;
                    } else {
                        dirtyFlags |= 0x400L;
                    }
                }


                // A true warning value picks darkOrange; false, null or no model picks
                // secondary_text, both resolved through the title view.
                textColor = ViewDataBinding.getColorFromResource(titleText, errorTextGet ? R.color.darkOrange
                        : R.color.secondary_text);
            }
        }
        // 0xc4 covers a full invalidate, a new reset model and a change to its loading LiveData at
        // index 2.
        if ((dirtyFlags & 0xc4L) != 0) {


            // read model.loading
            if (model != null) {
                loading = model.getLoadingState();
            }
            updateLiveDataRegistration(2, loading);


            // read !model.loading.getValue()
            boolean loadingGet = ViewDataBinding.safeUnbox(!ViewDataBinding.safeUnbox(loading != null ? loading.getValue() : null));


            // Buttons are enabled while not loading: loading true gives false, while loading
            // false, null or no reset model gives true, so the buttons start enabled.
            isEnabled = loadingGet;


        }
        if ((dirtyFlags & 0xa2L) != 0) {
            TextViewBindingAdapter.setText(this.titleText, subtitle);
        }
        if ((dirtyFlags & 0xa8L) != 0) {
            this.titleText.setTextColor(textColor);
        }
        if ((dirtyFlags & 0xa1L) != 0) {
            this.titleText.setVisibility(textVisibility);
        }
        if ((dirtyFlags & 0xc4L) != 0) {
            this.secondaryButton.setEnabled(isEnabled);
            this.primaryButton.setEnabled(isEnabled);
        }
        // The listeners never change, so they are attached only on a full invalidate; the
        // secondary button carries the password choice and the primary the passwordless one.
        if ((dirtyFlags & 0x80L) != 0) {
            this.secondaryButton.setOnClickListener(passwordClickListener);
            this.primaryButton.setOnClickListener(passwordlessClickListener);
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // The ids are the ones each setter passes to notifyPropertyChanged; any other id returns
        // false, telling the caller this binding has no such variable.
        if (28 == variableId) {
            setAccountModel((CognitoTimerViewModel) variable);
        }
        else if (300 == variableId) {
            setResetModel((NullAuthViewModel) variable);
        }
        else if (197 == variableId) {
            setSignInModel((AuthViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
