package app.ui.binding;

import androidx.annotation.Nullable;
import callback.ClickHandler;
import android.view.View;

/**
 * Binds a DeleteAccountViewModel's state to a confirm dialog: title, message, positive button
 * text, and whether the negative button shows. The positive button calls onDeleteConfirmed and the
 * negative one calls onDeleteCancelled.
 */
public class ButtonsBarBindingImpl extends ButtonsBarBinding implements ClickHandler.Listener {

    @androidx.annotation.Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes =
            null;
    @androidx.annotation.Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;

    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mRoot;
    @androidx.annotation.Nullable
    private final android.view.View.OnClickListener mCallback1;
    @androidx.annotation.Nullable
    private final android.view.View.OnClickListener mCallback2;

    public ButtonsBarBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // 5 covers binding indexes 0 to 4: the root, two buttons and two text views.
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ButtonsBarBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 is the single observed field, the state LiveData at local field 0.
        super(bindingComponent, root, 1
            , (com.google.android.material.button.MaterialButton) bindings[3]
            , (com.google.android.material.button.MaterialButton) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.positiveButton.setTag(null);
        this.negativeButton.setTag(null);
        this.mRoot = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mRoot.setTag(null);
        this.titleText.setTag(null);
        this.messageText.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new ClickHandler(this, 1);
        mCallback2 = new ClickHandler(this, 2);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0b100 lies inside the 0b111 mask, so a full refresh redraws every view and
                // reattaches both listeners.
                mDirtyFlags = 0b100L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeStateLiveData((androidx.lifecycle.LiveData<account.ConfirmDialogData>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeStateLiveData(androidx.lifecycle.LiveData<account.ConfirmDialogData> StateLiveData, int fieldId) {
        // Only fieldId 0, a change of the whole value, marks the state dirty.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@androidx.annotation.Nullable account.DeleteAccountViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0b10 re-reads the state LiveData from the new model and moves the observation to it.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(300);
        super.requestRebind();
    }

    @Override
    public final void onClick(int sourceId, android.view.View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                account.DeleteAccountViewModel viewModel = mViewModel;
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                // A null view model drops the click.
                if (viewModelJavaLangObjectNull) {



                    viewModel.onDeleteConfirmed();
                }
                break;
            }
            case 2: {
                account.DeleteAccountViewModel viewModel = mViewModel;
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.onDeleteCancelled();
                }
                break;
            }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Flags are taken and cleared under the lock, so concurrent changes schedule another
            // pass.
            mDirtyFlags = 0;
        }
        androidx.lifecycle.LiveData<account.ConfirmDialogData> stateLiveData = null;
        account.ConfirmDialogData stateLiveDataGetValue = null;
        int stateLiveDataFGetNegativeButtonIsShown = 0;
        account.DeleteAccountViewModel viewModel = mViewModel;
        int stateLiveDataFGetTitleResId = 0;
        boolean stateLiveDataFGetNegativeButtonIsShown1 = false;
        int stateLiveDataFGetMessageResId = 0;
        int stateLiveDataFGetPositiveButtonTextRes = 0;

        if ((dirtyFlags & 0b111L) != 0) {

            if (viewModel != null) {
                // read viewModel.stateLiveData
                stateLiveData = viewModel.getDialogState();
            }
                // Registration is updated on every pass, so swapping view models stops observing
                // the old state; a null state LiveData leaves nothing observed.
                updateLiveDataRegistration(0, stateLiveData);


                if (stateLiveData != null) {
                    stateLiveDataGetValue = stateLiveData.getValue();
                }
                // With no state value, all resource ids stay 0 and the negative button is GONE.
                if (stateLiveDataGetValue != null) {
                    // read stateLiveData.getValue().negativeButtonIsShown
                    stateLiveDataFGetNegativeButtonIsShown1 = stateLiveDataGetValue.getHasNegativeButton();
                    // read stateLiveData.getValue().messageResId
                    stateLiveDataFGetMessageResId = stateLiveDataGetValue.getMessageResId();
                    // read stateLiveData.getValue().titleResId
                    stateLiveDataFGetTitleResId = stateLiveDataGetValue.getTitleResId();
                    // read stateLiveData.getValue().positiveButtonTextRes
                    stateLiveDataFGetPositiveButtonTextRes = stateLiveDataGetValue.getPositiveButtonTextRes();
                }

            if ((dirtyFlags & 0b111L) != 0) {
                if (stateLiveDataFGetNegativeButtonIsShown1) {
                        dirtyFlags |= 0b10000L;
                }
                else {
                        dirtyFlags |= 0b1000L;
                }
            }

                    // read stateLiveData.getValue().negativeButtonIsShown ? View.VISIBLE : View.GONE
                    stateLiveDataFGetNegativeButtonIsShown = ((stateLiveDataFGetNegativeButtonIsShown1) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0b100L) != 0) {

            this.positiveButton.setOnClickListener(mCallback1);
            this.negativeButton.setOnClickListener(mCallback2);
        }

        if ((dirtyFlags & 0b111L) != 0) {

            this.positiveButton.setText(stateLiveDataFGetPositiveButtonTextRes);
            // GONE rather than INVISIBLE, so a hidden negative button takes no room in the layout.
            this.negativeButton.setVisibility(stateLiveDataFGetNegativeButtonIsShown);
            adapters.BindingAdapters.setTextRes(this.titleText, stateLiveDataFGetTitleResId);
            adapters.BindingAdapters.setTextRes(this.messageText, stateLiveDataFGetMessageResId);
        }
    }
    // bit flags of bindings still to run; all set until the first bind
    private  long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = false;
        return variableSet;
    }
}
