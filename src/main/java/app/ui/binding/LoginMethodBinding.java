/*
 * Binds the login method screen: one button chooses password login and another chooses
 * passwordless login, and both are disabled while the reset model's loading LiveData holds true.
 * Clicks go through ClickHandler ids 2 and 1 to onClick, which passes the matching flow type to
 * the sign-in model. Dirty bits record which inputs changed. executeBindings snapshots and clears
 * them, then updates the enabled states and, on full invalidation, attaches the listeners.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import app.common.AuthChallenge;
import callback.ClickHandler;

public class LoginMethodBinding extends AuthFragmentBinding2 implements ClickHandler.Listener {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The divider and title have no binding expressions, so they are found by resource id and
        // placed at indexes 3 and 4 of the five-slot array.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(app.res.ResourceIds.login_method_divider, 3);
        sViewsWithIds.put(app.res.ResourceIds.login_method_title, 4);
    }
    @NonNull
    private final ConstraintLayout rootLayout;
    @NonNull
    private final android.view.View.OnClickListener passwordClickListener;
    @NonNull
    private final android.view.View.OnClickListener passwordlessClickListener;

    public LoginMethodBinding(
              @NonNull DataBindingComponent bindingComponent,
              @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private LoginMethodBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 is the count of observed fields: only the loading LiveData, in slot 0.
        super(bindingComponent, root, 1
            , null
            , (android.view.View) bindings[3]
            , (com.google.android.material.button.MaterialButton) bindings[2]
            , (com.google.android.material.button.MaterialButton) bindings[1]
            , (android.widget.TextView) bindings[4]
            );
        this.primaryButton.setTag(null);
        // The root layout is kept in this class rather than passed to the base constructor.
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.secondaryButton.setTag(null);
        setRootTag(root);
        // listeners
        this.passwordClickListener = new ClickHandler(this, 2);
        this.passwordlessClickListener = new ClickHandler(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 belongs to both masks in executeBindings, so a full pass refreshes the
                // enabled states and attaches the listeners.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            // Slot 0 is the loading LiveData registered in executeBindings; fieldId 0 reports a
            // value change and sets bit 0x1.
            case 0 :
                return onLoadingChanged((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onLoadingChanged(androidx.lifecycle.LiveData<java.lang.Boolean> LoadingState, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void setAccountModel(@Nullable app.auth.CognitoTimerViewModel accountModel) {
        // Only stores the model; nothing is marked dirty or rebound, and no binding reads it.
        this.accountModel = accountModel;
    }
    @Override
    public void setSignInModel(@Nullable via.driver.ui.fragment.auth.AuthViewModel signInModel) {
        this.signInModel = signInModel;
        synchronized(this) {
            // Bit 0x2 is in no mask of executeBindings, because the sign-in model matters only for
            // clicks, where onClick reads the field at click time.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(197);
        super.requestRebind();
    }
    @Override
    public void setResetModel(@Nullable via.driver.ui.fragment.auth.NullAuthViewModel resetModel) {
        this.resetModel = resetModel;
        synchronized(this) {
            // Bit 0x8 is in mask 0x19, so the new model's loading LiveData is registered and the
            // buttons' enabled state is recomputed.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(300);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshots and clears under the lock so that bits set during this pass survive for the
        // next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean androidxLifecycleLiveDataBooleanValueNot = false;
        via.driver.ui.fragment.auth.BaseAuthViewModel resetModel = this.resetModel;
        androidx.lifecycle.LiveData<java.lang.Boolean> loadingState = null;
        java.lang.Boolean androidxLifecycleLiveDataBooleanValue = null;
        boolean androidxLifecycleLiveDataBooleanValueSafeUnbox = false;

        if ((dirtyFlags & 0x19L) != 0) {



                if (resetModel != null) {
                    // read resetModel.loadingState
                    loadingState = resetModel.getLoadingState();
                }
                // Moves the observer onto the current model's LiveData, or removes it when the
                // model is null.
                updateLiveDataRegistration(0, loadingState);


                if (loadingState != null) {
                    // read resetModel.loadingState.getValue()
                    androidxLifecycleLiveDataBooleanValue = loadingState.getValue();
                }

                // read androidx.databinding.ViewDataBinding.safeUnbox(resetModel.loadingState.getValue())
                androidxLifecycleLiveDataBooleanValueSafeUnbox = androidx.databinding.ViewDataBinding.safeUnbox(androidxLifecycleLiveDataBooleanValue);
            // read !androidx.databinding.ViewDataBinding.safeUnbox(resetModel.loadingState.getValue())
            androidxLifecycleLiveDataBooleanValueNot = androidx.databinding.ViewDataBinding.safeUnbox(!androidxLifecycleLiveDataBooleanValueSafeUnbox);
        }
        // Example: loading true disables both buttons. False, null or no reset model leaves them
        // enabled, since safeUnbox maps null to false before the negation.
        if ((dirtyFlags & 0x19L) != 0) {

            this.primaryButton.setEnabled(androidxLifecycleLiveDataBooleanValueNot);
            this.secondaryButton.setEnabled(androidxLifecycleLiveDataBooleanValueNot);
        }
        if ((dirtyFlags & 0x10L) != 0) {

            // Listeners are set only on full invalidation; they stay attached between passes.
            this.primaryButton.setOnClickListener(passwordClickListener);
            this.secondaryButton.setOnClickListener(passwordlessClickListener);
        }
    }
    @Override
    public final void onClick(int sourceId, android.view.View callbackArg_0) {
        // localize variables for thread safety
        via.driver.ui.fragment.auth.AuthViewModel myModel = this.signInModel;
        AuthChallenge.AuthFlowType typePassword = AuthChallenge.AuthFlowType.PASSWORD;
        AuthChallenge.AuthFlowType typePasswordless = AuthChallenge.AuthFlowType.PASSWORDLESS;

        boolean callbackArg_0JavaLangObjectNull = false;



        // sourceId 2, the primary button, picks PASSWORD; 1, the secondary button, picks
        // PASSWORDLESS. With no sign-in model set, neither click does anything.
        switch(sourceId) {
            case 2: {
                callbackArg_0JavaLangObjectNull = (myModel) != (null);

                if (callbackArg_0JavaLangObjectNull) {


                    myModel.onLoginTypeChosen(typePassword);
                }
                break;
            }
            case 1: {
                callbackArg_0JavaLangObjectNull = (myModel) != (null);

                if (callbackArg_0JavaLangObjectNull) {


                    myModel.onLoginTypeChosen(typePasswordless);
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Id 197 reaches setSignInModel and 300 reaches setResetModel; any other id returns false.
        boolean variableSet = true;
        if (197 == variableId) {
            setSignInModel((via.driver.ui.fragment.auth.AuthViewModel) variable);
        }
        else if (300 == variableId) {
            setResetModel((via.driver.ui.fragment.auth.NullAuthViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
