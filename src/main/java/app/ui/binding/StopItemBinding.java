/*
 * Binds an EditRideViewModel, held in the inherited viewState field, to a stop item made of a
 * rider name label, a title, a verification subtitle and an action button. setViewState sets dirty
 * bit 0x8, invalidateAll sets 0x10, and LiveData callbacks set 0x1, 0x2 or 0x4. executeBindings
 * then reads only the sources those bits call for, re-registers each LiveData and writes the
 * matching views. Click listeners are attached on a full invalidate and route through ClickHandler
 * ids 1 to 3 to view model actions.
 */
package app.ui.binding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import callback.ClickHandler;
import com.google.android.material.button.MaterialButton;
import app.dismissal.EditRideViewModel;
import app.dismissal.StopActionHandler;
import app.res.ResourceIds;
import via.driver.v2.stops.StopTask;
import via.driver.v2.stops.VelveRenActionData;

public class StopItemBinding extends ScreenContentBinding implements ClickHandler.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * There are no included layouts; slots 6 to 8 are found by resource id, and the root sits at
     * slot 0.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    // views
    @NonNull
    private final ConstraintLayout rootLayout;
    // listeners
    @NonNull
    private final View.OnClickListener mCallback3;
    @NonNull
    private final View.OnClickListener mCallback1;
    @NonNull
    private final View.OnClickListener mCallback2;
    /**
     * The value starts with every bit set, and the constructor's invalidateAll replaces it with
     * 0x10.
     */
    private long mDirtyFlags = -1L;
    // the stop listener and the stop state; no view of this layout binds them
    protected StopActionHandler stopListener;
    protected StopTask.VelveRen2 stopState;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ResourceIds.stop_header_text, 6);
        sViewsWithIds.put(ResourceIds.stop_tasks_list, 7);
        sViewsWithIds.put(ResourceIds.stop_content, 8);
    }

    public StopItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills nine slots: the root at 0 and the views at 1 to 8.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private StopItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There are three local field ids, one for each of the LiveData sources listed at
        // onFieldChange.
        super(bindingComponent, root, 3
            , (TextView) bindings[5]
            , (ConstraintLayout) bindings[8]
            , (View) bindings[2]
            , (TextView) bindings[3]
            , (RecyclerView) bindings[7]
            , (TextView) bindings[1]
            , (TextView) bindings[6]
            , (MaterialButton) bindings[4]
            );
        // Clearing the tags on the bound views drops the markers used while mapping, now that the
        // views are held in fields.
        this.title.setTag(null);
        this.divider.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.subtitle.setTag(null);
        this.labelA.setTag(null);
        this.actionButton.setTag(null);
        setRootTag(root);
        // listeners
        mCallback3 = new ClickHandler(this, 3);
        // The callback ids are 3 for the title, 1 for the divider and 2 for the action button, as
        // attached in executeBindings.
        mCallback1 = new ClickHandler(this, 1);
        mCallback2 = new ClickHandler(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // There is no included binding, so invalidating only needs this binding's flags.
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
    /**
     * Local id 0 is the LiveData from getHintText, 1 the one from getTaskActionData and 2 the one from
     * getVerificationMessage, as registered in executeBindings. They set bits 0x1, 0x2 and 0x4; 0x8
     * marks a new view model and 0x10 a full invalidate.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelRiderName((LiveData<String>) object, fieldId);
            case 1 :
                return onChangeViewModelStop((LiveData<VelveRenActionData>) object, fieldId);
            case 2 :
                return onChangeViewModelSubtitle((LiveData<String>) object, fieldId);
        }
        return false;
    }
    // field id 0 stands for a change of the whole value
    private boolean onChangeViewModelRiderName(LiveData<String> ViewModelRiderName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelStop(LiveData<VelveRenActionData> ViewModelStop, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSubtitle(LiveData<String> ViewModelSubtitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setViewState(@Nullable EditRideViewModel ViewModel) {
        // The value is stored in the inherited field, and bit 0x8 makes the scheduled rebind
        // re-read every view-model source and the payment check.
        this.viewState = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        // binding id of the view model variable
        notifyPropertyChanged(300);
        super.requestRebind();
    }

    /**
     * This is a plain setter that sets no dirty bit and requests no rebind.
     */
    public void setStopListener(StopActionHandler stopListener) {
        this.stopListener = stopListener;
    }

    public void setStopState(StopTask.VelveRen2 stopState) {
        this.stopState = stopState;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are taken and cleared under the lock, so changes that arrive during the
            // pass mark the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The field is read once, so the whole pass uses one view model even if setViewState runs
        // meanwhile.
        EditRideViewModel viewModel = viewState;
        int labelAVisibility = 0;
        String viewModelSubtitleGetValue = null;
        String viewModelPendingTaskDataGetValue = null;
        String viewModelStopGetValueRiderName = null;
        int titleVisibility = 0;
        boolean viewModelHasSelectedPaymentMethod = false;
        int subtitleVisibility = 0;

        // Bits 0x1f cover every input; with none set, the locals keep their defaults.
        if ((dirtyFlags & 0x1fL) != 0) {

            // hasSelectedPaymentMethod is a plain call, not LiveData, so the button's enabled
            // state is refreshed only by setViewState or invalidateAll.
            if ((dirtyFlags & 0x18L) != 0 && viewModel != null) {
                // read viewModel.hasSelectedPaymentMethod()
                viewModelHasSelectedPaymentMethod = viewModel.hasSelectedPaymentMethod();
            }

            // Bit 0x1 gates the LiveData registered as id 0, the one from getHintText. Its value
            // becomes the action button text, not the subtitle view's text.
            if ((dirtyFlags & 0x19L) != 0) {
                LiveData<String> viewModelSubtitle = null;
                if (viewModel != null) {
                    // read viewModel.hintText
                    viewModelSubtitle = viewModel.getHintText();
                }
                updateLiveDataRegistration(0, viewModelSubtitle);
                if (viewModelSubtitle != null) {
                    viewModelSubtitleGetValue = viewModelSubtitle.getValue();
                }
            }

            if ((dirtyFlags & 0x1aL) != 0) {
                LiveData<VelveRenActionData> viewModelStop = null;
                if (viewModel != null) {
                    // read viewModel.taskActionData
                    viewModelStop = viewModel.getTaskActionData();
                }
                // Registering id 1 makes later changes of this LiveData call
                // onChangeViewModelStop, and a null source drops the earlier observer.
                updateLiveDataRegistration(1, viewModelStop);
                VelveRenActionData viewModelStopGetValue = null;
                if (viewModelStop != null) {
                    viewModelStopGetValue = viewModelStop.getValue();
                }
                boolean hasRiderName = false;
                boolean titleVisible = false;
                // A missing action data value leaves the rider name null and hides both the label
                // and the title.
                if (viewModelStopGetValue != null) {
                    hasRiderName = viewModelStopGetValue.hasRiderName();
                    viewModelStopGetValueRiderName = viewModelStopGetValue.getRiderName();
                    titleVisible = viewModelStopGetValue.canChangeRiderPaymentMethod();
                }
                if (hasRiderName) {
                    dirtyFlags |= 0x100L;
                }
                else {
                    dirtyFlags |= 0x80L;
                }
                if (titleVisible) {
                    dirtyFlags |= 0x400L;
                }
                else {
                    dirtyFlags |= 0x200L;
                }
                labelAVisibility = hasRiderName ? View.VISIBLE : View.GONE;
                // For example, a present rider name with payment change allowed makes the label
                // and the title VISIBLE. Without a rider name the label is GONE, even though its
                // text is still set below.
                titleVisibility = titleVisible ? View.VISIBLE : View.GONE;
            }

            if ((dirtyFlags & 0x1cL) != 0) {
                LiveData<String> viewModelPendingTaskData = null;
                if (viewModel != null) {
                    // read viewModel.verificationMessage
                    viewModelPendingTaskData = viewModel.getVerificationMessage();
                }
                // This source is registered as id 2, and its changes set 0x4.
                updateLiveDataRegistration(2, viewModelPendingTaskData);
                if (viewModelPendingTaskData != null) {
                    viewModelPendingTaskDataGetValue = viewModelPendingTaskData.getValue();
                }
                boolean pendingTaskDataMissing = viewModelPendingTaskDataGetValue == null;
                if (pendingTaskDataMissing) {
                    dirtyFlags |= 0x40L;
                }
                else {
                    dirtyFlags |= 0x20L;
                }
                // Only null hides the subtitle; an empty string keeps it VISIBLE with no text.
                subtitleVisibility = pendingTaskDataMissing ? View.GONE : View.VISIBLE;
            }
        }

        // Listeners are attached only on a full invalidate, which the constructor triggers. They
        // read viewState at click time, so a new view model needs no reattachment. The divider
        // gets the dismiss callback, id 1.
        if ((dirtyFlags & 0x10L) != 0) {
            this.title.setOnClickListener(mCallback3);
            ((ImageView)(this.divider)).setOnClickListener(mCallback1);
            this.actionButton.setOnClickListener(mCallback2);
        }
        // Title visibility, the rider name and its label visibility share bits 0x1a, so they
        // update together when action data or the view model changes.
        if ((dirtyFlags & 0x1aL) != 0) {
            this.title.setVisibility(titleVisibility);
            TextViewBindingAdapter.setText(this.labelA, viewModelStopGetValueRiderName);
            this.labelA.setVisibility(labelAVisibility);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            this.subtitle.setVisibility(subtitleVisibility);
            TextViewBindingAdapter.setText(this.subtitle, viewModelPendingTaskDataGetValue);
        }
        if ((dirtyFlags & 0x18L) != 0) {
            // The button stays disabled when there is no view model.
            this.actionButton.setEnabled(viewModelHasSelectedPaymentMethod);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            // The action button text is null when there is no view model or no hint value.
            TextViewBindingAdapter.setText(this.actionButton, viewModelSubtitleGetValue);
        }
    }

    @Override
    public final void onClick(int sourceId , View callbackArg_0) {
        // Each case reads viewState once and does nothing when it is null: the title cancels the
        // ride, the divider requests dismissal, and the button confirms payment selection.
        switch(sourceId) {
            case 3: {
                // localize variables for thread safety
                EditRideViewModel viewModel = viewState;
                if (viewModel != null) {
                    viewModel.requestCancelRide();
                }
                break;
            }
            case 1: {
                EditRideViewModel viewModel = viewState;
                if (viewModel != null) {
                    viewModel.onDismissRequested();
                }
                break;
            }
            case 2: {
                EditRideViewModel viewModel = viewState;
                if (viewModel != null) {
                    viewModel.onConfirmPaymentSelection();
                }
                break;
            }
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only id 300 is handled, and any other id returns false.
        if (300 == variableId) {
            setViewState((EditRideViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
