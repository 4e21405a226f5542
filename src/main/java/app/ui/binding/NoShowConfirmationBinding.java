package app.ui.binding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import app.res.ResourceIds;
import app.res.ResourceIds2;
import callback.ClickHandler;
import via.driver.v2.stops.DetailsStopPointViewModel;
import via.driver.v2.stops.StopTask;

/**
 * Binds a stop point's detail text and two click targets. Dirty bits: 0x1 is the handler, 0x2 is
 * the view model and 0x4 is the full initial bind.
 */
public class NoShowConfirmationBinding extends StopDetailsBinding implements ClickHandler.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slot 4 is found by this resource id rather than by a binding tag, so the constructor
        // does not clear a tag on it.
        sViewsWithIds.put(ResourceIds.stop_point_extra_text, 4);
    }

    // views
    @NonNull
    private final ConstraintLayout root;
    // listeners
    private final View.OnClickListener mCallback2;
    private final View.OnClickListener mCallback1;

    /**
     * All bits start set. The constructor's invalidateAll call narrows them to the initial-bind
     * bit before the first pass.
     */
    private long mDirtyFlags = -1L;

    public NoShowConfirmationBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: the root at 0 and the child views at 1 to 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, INCLUDES, sViewsWithIds));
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
        synchronized (this) {
            // Only the initial-bind bit is set. Every check in executeBindings includes it, so one
            // pass rebinds everything.
            mDirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setStopPointHandler(@Nullable StopTask.VelveRen2 stopPointHandler) {
        this.stopPointHandler = stopPointHandler;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(241);
        super.requestRebind();
    }

    @Override
    public void setViewModel(@Nullable DetailsStopPointViewModel viewModel) {
        this.stopPointViewModel = viewModel;
        synchronized (this) {
            // The view model is read only when a click arrives, so this bit alone changes no view.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(300);
        super.requestRebind();
    }

    @Override
    public final void onClick(int flag, View view) {
        switch (flag) {
            // Flag 1 comes from the action button listener. A null view model drops the click; a
            // null handler is passed on as it is.
            case 1: {
                // localize variables for thread safety
                // stopPointHandler
                StopTask.VelveRen2 stopPointHandler = this.stopPointHandler;
                // viewModel
                DetailsStopPointViewModel viewModel = this.stopPointViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.confirmNoShow(stopPointHandler);
                }
                break;
            }
            // Flag 2 comes from the name text listener, with the same null handling as flag 1.
            case 2: {
                // localize variables for thread safety
                // stopPointHandler
                StopTask.VelveRen2 stopPointHandler = this.stopPointHandler;
                // viewModel
                DetailsStopPointViewModel viewModel = this.stopPointViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.cancelNoShow(stopPointHandler);
                }
                break;
            }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Flags are taken and cleared under the lock, so a setter that runs during binding
            // marks its bit again for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // stopPointHandler
        StopTask.VelveRen2 stopPointHandler = this.stopPointHandler;
        // stopPointHandler.getTitle()
        String stopPointHandlerGetTitle = null;

        // Android string resolution
        String detailTextString = null;

        // 0x5 means the handler changed or this is the initial bind.
        if ((dirtyFlags & 0x5L) != 0) {
            if (stopPointHandler != null) {
                // read stopPointHandler.getTitle()
                stopPointHandlerGetTitle = stopPointHandler.getTitle();
            }
            // This runs even with no handler and passes a null title to the format string.
            detailTextString = detailText.getResources().getString(ResourceIds2.stop_point_detail_format, stopPointHandlerGetTitle);
        }

        if ((dirtyFlags & 0x4L) != 0) {
            // Listeners are attached only on the initial bind. They read the current fields at
            // click time, so later setter calls need no re-attach.
            this.actionButton.setOnClickListener(mCallback1);
            this.nameText.setOnClickListener(mCallback2);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            TextViewBindingAdapter.setText(this.detailText, detailTextString);
        }
    }

    private NoShowConfirmationBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (MaterialButton) bindings[2]
                , (TextView) bindings[3]
                , (TextView) bindings[4]
                , (TextView) bindings[1]
        );
        this.actionButton.setTag(null);
        this.root = (ConstraintLayout) bindings[0];
        this.root.setTag(null);
        this.nameText.setTag(null);
        this.detailText.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new ClickHandler(this, 2);
        mCallback1 = new ClickHandler(this, 1);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (241 == variableId) {
            setStopPointHandler((StopTask.VelveRen2) variable);
        }
        else if (300 == variableId) {
            setViewModel((DetailsStopPointViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
