package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import callback.ClickHandler;

/**
 * Binds the in-app update dialog. Title and body text and the visibility of the dismiss group come
 * from the current UpdateDialogState, and three buttons route to the view model.
 */
public class InAppUpdateLayoutBindingImpl extends InAppUpdateLayoutBinding implements ClickHandler.Listener {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Views without expressions occupy slots 7 to 9 of the 10-slot bindings array that
        // mapBindings fills.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(app.res.ResourceIds.update_background, 7);
        sViewsWithIds.put(app.res.ResourceIds.update_guideline, 8);
        sViewsWithIds.put(app.res.ResourceIds.update_image, 9);
    }
    @NonNull
    private final ConstraintLayout rootLayout;
    @NonNull
    private final androidx.constraintlayout.widget.Group statusGroup;
    @NonNull
    private final android.view.View.OnClickListener primaryClickListener;
    @NonNull
    private final android.view.View.OnClickListener secondaryClickListener;
    @NonNull
    private final android.view.View.OnClickListener tertiaryClickListener;

    public InAppUpdateLayoutBindingImpl(
              @NonNull DataBindingComponent bindingComponent,
              @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private InAppUpdateLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[7]
            , (com.google.android.material.button.MaterialButton) bindings[5]
            , (android.widget.ImageView) bindings[1]
            , (com.google.android.material.button.MaterialButton) bindings[4]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (androidx.constraintlayout.widget.Guideline) bindings[8]
            );
        this.updateButton.setTag(null);
        this.closeIcon.setTag(null);
        this.laterButton.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.statusGroup = (androidx.constraintlayout.widget.Group) bindings[6];
        this.statusGroup.setTag(null);
        this.titleText.setTag(null);
        this.messageText.setTag(null);
        setRootTag(root);
        // listeners
        this.primaryClickListener = new ClickHandler(this, 3);
        // Ids 3, 1 and 2 are the cases in onClick, so the numbers here and there must match.
        this.secondaryClickListener = new ClickHandler(this, 1);
        this.tertiaryClickListener = new ClickHandler(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the listener bit. The 0x7 mask also contains it, so a full invalidate
                // refreshes the texts and visibility too.
                mDirtyFlags = 0x4L;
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
            case 0 :
                return onUpdateStateChanged((androidx.lifecycle.LiveData<via.driver.v2.forceupdate.UpdateDialogState>) object, fieldId);
        }
        return false;
    }
    /**
     * Only field id 0 counts. Other ids return false and leave the flags untouched.
     */
    private boolean onUpdateStateChanged(androidx.lifecycle.LiveData<via.driver.v2.forceupdate.UpdateDialogState> UpdateState, int fieldId) {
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
    public void setViewModel(@Nullable via.driver.v2.forceupdate.InAppUpdateViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(300);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // The snapshot is taken and cleared under the lock, so updates that land mid-pass trigger
        // another pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        via.driver.v2.forceupdate.InAppUpdateViewModel viewModel = this.viewModel;
        int statusGroupVisibility = 0;
        int updateStateContentRes;
        int updateStateTitleRes;

        // 0x7 is update-state LiveData (0x1), view model (0x2) and full invalidate (0x4).
        if ((dirtyFlags & 0x7L) != 0) {
                via.driver.v2.forceupdate.UpdateDialogState updateStateValue = null;
                androidx.lifecycle.LiveData<via.driver.v2.forceupdate.UpdateDialogState> updateState;

                if (viewModel != null) {
                    // read viewModel.updateMode
                    updateState = viewModel.getUpdateMode();
                } else {
                    updateState = null;
                }
                // Slot 0 follows whichever LiveData the current view model returns. It is cleared
                // when there is none.
                updateLiveDataRegistration(0, updateState);


                if (updateState != null) {
                    // read viewModel.updateMode.getValue()
                    updateStateValue = updateState.getValue();
                }

                boolean updateStateCanUserDismiss;
                // With no state, both resource ids are 0 and dismissal is false. For example,
                // canUserDismiss true gives VISIBLE, while false or no state gives GONE.
                if (updateStateValue != null) {
                    updateStateContentRes = updateStateValue.getContentRes();
                    updateStateTitleRes = updateStateValue.getTitleRes();
                    updateStateCanUserDismiss = updateStateValue.getCanUserDismiss();
                } else {
                    updateStateContentRes = 0;
                    updateStateCanUserDismiss = false;
                    updateStateTitleRes = 0;
                }
                if ((dirtyFlags & 0x7L) != 0) {
                    dirtyFlags |= updateStateCanUserDismiss ? 0x10L : 0x8L;
                }


                // read viewModel.updateMode.getValue().getCanUserDismiss() ? View.VISIBLE : View.GONE
                statusGroupVisibility = updateStateCanUserDismiss ? android.view.View.VISIBLE : android.view.View.GONE;
        } else {
            // These defaults are never applied, because the same 0x7 mask gates the setters below.
            updateStateContentRes = 0;
            updateStateTitleRes = 0;
        }
        if ((dirtyFlags & 0x7L) != 0) {

            this.statusGroup.setVisibility(statusGroupVisibility);
            this.titleText.setText(updateStateTitleRes);
            this.messageText.setText(updateStateContentRes);
        }
        // Listeners are set only on a full invalidate.
        if ((dirtyFlags & 0x4L) != 0) {

            this.updateButton.setOnClickListener(primaryClickListener);
            this.closeIcon.setOnClickListener(secondaryClickListener);
            this.laterButton.setOnClickListener(tertiaryClickListener);
        }
    }
    /**
     * The view model is read once. A null model ignores every click.
     */
    @Override
    public final void onClick(int sourceId, android.view.View callbackArg_0) {
        // localize variables for thread safety
        via.driver.v2.forceupdate.InAppUpdateViewModel myViewModel = this.viewModel;





        switch(sourceId) {
            // Only id 3 calls onConfirmedInstall. Ids 1 and 2 decline.
            case 3: {
                if (myViewModel != null) {


                    myViewModel.onConfirmedInstall();
                }
                break;
            }
            case 1: {
                if (myViewModel != null) {


                    myViewModel.onDeclineTapped();
                }
                break;
            }
            case 2: {
                if (myViewModel != null) {


                    myViewModel.onDeclineTapped();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (300 == variableId) {
            setViewModel((via.driver.v2.forceupdate.InAppUpdateViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
