/*
 * Binds a list screen's header to a SupportViewModel. A tap on the image triggers a refresh, and
 * the MotionLayout state and app bar elevation follow whether the list is at its top. The view
 * model's getAtTopPosition LiveData is registered as local field 0, so its changes come back
 * through onFieldChange and set bit 0x1; setViewModel sets 0x2 and invalidateAll sets 0x4.
 * executeBindings takes and clears the flags under the lock, re-reads the LiveData when any of the
 * three bits is set, and passes the negated value to both adapters.
 */
package app.ui.binding;

import androidx.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import adapters.BindingAdapters;
import adapters.BindingAdapters2;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import via.driver.R;

import com.google.android.material.appbar.AppBarLayout;

import callback.ClickHandler;
import via.driver.ui.viewmodel.SupportViewModel;

public class ListScreenBindingImpl extends ListScreenBinding implements ClickHandler.Listener {


    private final View.OnClickListener clickListener;

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Maps the collapsing and list ids to binding slots 4 and 5 so mapBindings can find those
        // views; slots 0 to 3 are the views whose tags the constructor clears.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.collapsing, 4);
        sViewsWithIds.put(R.id.list, 5);
    }

    private long dirtyFlags = -1L;

    public ListScreenBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 6 is the total number of binding slots, 0 through 5.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private ListScreenBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1,
                (ImageView) bindings[3],
                (CoordinatorLayout) bindings[0],
                (MotionLayout) bindings[2],
                (RecyclerView) bindings[5],
                (TextView) bindings[4],
                (AppBarLayout) bindings[1]);
        image.setTag(null);
        coordinator.setTag(null);
        motionLayout.setTag(null);
        appBar.setTag(null);
        setRootTag(root);
        // The handler is built with this listener and id 1; onClick ignores the id because there
        // is only one clickable view.
        clickListener = new ClickHandler(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 4 installs the listener, and because it lies inside the 0x7 mask, a full
            // invalidation also recomputes the motion state and elevation.
            dirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object targetId, int id) {
        switch (localFieldId) {
            case 0:
                return onChangeLoadingLiveData((LiveData<Boolean>) targetId, id);
        }
        return false;
    }

    private boolean onChangeLoadingLiveData(LiveData<Boolean> dataLoading, int id) {
        // Only id 0 marks the at-top value dirty; any other id is reported as no change.
        if (id == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setViewModel(SupportViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(300);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long field;
        boolean isScrolling = false;
        LiveData<Boolean> atTopPositionLiveDataField1;

        synchronized (this) {
            field = dirtyFlags;
            dirtyFlags = 0;
        }

        SupportViewModel viewModel = this.viewModel;
        // Example: if the view model's at-top value is true, isScrolling is false; if the view
        // model, its LiveData or its value is null, safeUnbox yields false and isScrolling becomes
        // true.
        if ((field & 0x7) != 0L) {
            atTopPositionLiveDataField1 = null;

            if (viewModel != null) {
                atTopPositionLiveDataField1 = viewModel.getAtTopPosition();
            }

            // Registering even a null LiveData replaces whatever was observed at index 0, so a new
            // view model stops the old one's updates from reaching this binding.
            updateLiveDataRegistration(0, atTopPositionLiveDataField1);

            isScrolling = ViewDataBinding.safeUnbox(!ViewDataBinding.safeUnbox(atTopPositionLiveDataField1 != null ? atTopPositionLiveDataField1.getValue() : null));
        }

        if ((field & 0x4L) != 0L) {
            image.setOnClickListener(clickListener);
        }
        // Both adapters get the same isScrolling value, so the motion state and the elevation
        // always change together.
        if ((field & 0x7L) != 0L) {
            BindingAdapters.setMotionState(motionLayout, isScrolling);
            BindingAdapters2.setAppBarElevation(appBar, isScrolling);
        }
    }

    @Override
    public final void onClick(int id, View view) {
        SupportViewModel vm = viewModel;
        // Taps before a view model is set are ignored.
        if (vm != null) {
            vm.triggerRefresh();
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (300 == variableId) {
            setViewModel((SupportViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
