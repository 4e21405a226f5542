package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import app.res.ResourceIds;
import callback.ClickHandler;
import ridercount.CounterItem;
import via.driver.v2.vehicle.RiderCountViewModel;

/**
 * Binds a rider counter row. Bits: 0x1 drawer-state LiveData, 0x2 hasRiders, 0x4 view model, 0x8
 * full invalidation.
 */
public class TotalOnboardDrawerBinding extends RiderCountBinding implements ClickHandler.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The icon gets slot 3 so the constructor can cast it. Nothing is bound on it.
        sViewsWithIds.put(ResourceIds.rider_count_icon, 3);
    }
    // views
    @NonNull
    private final ConstraintLayout rootLayout;
    // listeners
    @Nullable
    private final View.OnClickListener mCallbackOne;
    /**
     * Starts with every bit set, so nothing counts as clean before the first executeBindings.
     */
    private long mDirtyFlags = -1L;

    public TotalOnboardDrawerBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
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
    public void invalidateAll() {
        synchronized(this) {
                // Only the full-invalidation bit is set. Every mask below (0xa, 0xd, 0x8) includes
                // it.
                mDirtyFlags = 8L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the drawer state registered in executeBindings.
                return onChangeCountFlag((androidx.lifecycle.MediatorLiveData<CounterItem>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeCountFlag(androidx.lifecycle.MediatorLiveData<CounterItem> CountFlag, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setSuccessFlag(@Nullable Boolean HasRiders) {
        this.successFlag = HasRiders;
        // Bit 0x2 drives only root visibility, through mask 0xa.
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(186);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable RiderCountViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(300);
        super.requestRebind();
    }

    @Override
    public final void onClick(int i, @NonNull View view) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;

        // viewModel
        RiderCountViewModel viewModel = this.viewModel;

        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {

            // viewModel.toggleDrawer()

            viewModel.toggleDrawer();
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        // field name: hasRiders
        Boolean hasRiders = this.successFlag;
        // field name: viewModel
        RiderCountViewModel viewModel = this.viewModel;

        // 0xa = full invalidation | hasRiders. A null hasRiders unboxes to false and hides the
        // whole row.
        long hasRidersFlags = dirtyFlags & 0xaL;
        int hiddenVisibility = 8;
        int titleVisibility = 0;
        int rootVisibility;
        if (hasRidersFlags != 0L) {
            boolean showRoot = ViewDataBinding.safeUnbox(hasRiders);
            if (hasRidersFlags != 0L) {
                dirtyFlags |= showRoot ? 128L : 64L;
            }
            if (!showRoot) {
                rootVisibility = 8;
            } else {
                rootVisibility = 0;
            }
        } else {
            rootVisibility = 0;
        }

        // 0xd = full invalidation | view model | drawer state. A null counter item leaves both
        // texts null and hides the count.
        long counterFlags = dirtyFlags & 0xdL;
        String countText = null;
        CounterItem counterItem = null;
        int countVisibility;
        boolean active;
        String title;
        if (counterFlags != 0L) {
            LiveData drawerState;
            if (viewModel != null) {
                drawerState = viewModel.getDrawerState();
            } else {
                drawerState = null;
            }
            updateLiveDataRegistration(0, drawerState);
            if (drawerState != null) {
                counterItem = (CounterItem) drawerState.getValue();
            } else {
                counterItem = null;
            }
            if (counterItem != null) {
                countText = counterItem.getDetails();
                active = counterItem.isExpanded();
                title = counterItem.getTitle();
            } else {
                active = false;
                title = null;
            }
            if (counterFlags != 0L) {
                // 544 = 0x200 | 0x20 and 272 = 0x100 | 0x10. Bit 0x200 is the one that allows
                // hasTitle to be read below.
                dirtyFlags |= active ? 544L : 272L;
            }
            countVisibility = active ? 0 : 8;
        } else {
            countVisibility = 0;
            active = false;
            countText = null;
            title = null;
        }

        // the title is read only while the counter is active
        boolean titleShown;
        if ((dirtyFlags & 0x200L) != 0L && counterItem != null) {
            titleShown = !counterItem.getTitle().isEmpty();
        } else {
            titleShown = false;
        }
        long titleFlags = dirtyFlags & 0xdL;
        if (titleFlags != 0L) {
            // The title shows only when the item is active and hasTitle is true. An inactive item
            // always hides it.
            if (!active) {
                titleShown = false;
            }
            if (titleFlags != 0L) {
                dirtyFlags |= titleShown ? 2048L : 1024L;
            }
            titleVisibility = titleShown ? 0 : hiddenVisibility;
        }

        // batch finished
        if ((0xaL & dirtyFlags) != 0L) {
            this.rootLayout.setVisibility(rootVisibility);
        }
        // The listener never changes, so it is attached only on full invalidation.
        if ((8L & dirtyFlags) != 0L) {
            this.rootLayout.setOnClickListener(mCallbackOne);
        }
        if ((dirtyFlags & 0xdL) != 0L) {
            TextViewBindingAdapter.setText(this.titleView, title);
            this.titleView.setVisibility(titleVisibility);
            TextViewBindingAdapter.setText(this.countView, countText);
            this.countView.setVisibility(countVisibility);
        }
    }

    private TotalOnboardDrawerBinding(DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
        // 1 is the single observable slot, the drawer state.
        super(bindingComponent, root, 1, (TextView) bindings[2], (ImageView) bindings[3], (TextView) bindings[1]);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleView.setTag(null);
        this.countView.setTag(null);
        setRootTag(root);
        // listeners
        mCallbackOne = new ClickHandler(this, 1);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (186 == variableId) {
            setSuccessFlag((Boolean) variable);
        }
        else if (300 == variableId) {
            setViewModel((RiderCountViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
