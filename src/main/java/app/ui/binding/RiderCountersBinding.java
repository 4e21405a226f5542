/*
 * Binds a rider-count panel and its included header layout to a RiderCountViewModel. The
 * has-any-counts LiveData enables the action button, and the drawer-state LiveData supplies the
 * title and subtitle. Clicks on the icon and the action button go to onDismissed and onDoneTapped.
 * The header binding is kept in step: invalidation, lifecycle owner, pending-work checks and the
 * view model are passed down, and every executeBindings pass ends by running the header's
 * bindings.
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

import com.google.android.material.button.MaterialButton;

import via.driver.v2.vehicle.RiderCountViewModel;
import app.res.LayoutRes;
import app.res.ResourceIds;
import ridercount.CounterItem;
import callback.ClickHandler;

public class RiderCountersBinding extends RiderCountBinding4 implements ClickHandler.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @Nullable
    private final View.OnClickListener mCallback1;
    @Nullable
    private final View.OnClickListener mCallback2;
    /**
     * Bits: 0x1 is the header binding (local field 0), 0x2 has-any-counts, 0x4 drawer state, 0x8
     * the view model, 0x10 a full rebind.
     */
    private long mDirtyFlags;

    static {
        // The table has 8 slots. The root at index 0 includes layout_rider_counters, whose binding
        // goes into slot 5 and becomes headerBinding. Slots 6 and 7 take the label and divider,
        // which have IDs but no expressions.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(0, new String[]{"layout_rider_counters"}, new int[]{5}, new int[]{LayoutRes.layout_rider_counters});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ResourceIds.rider_count_label, 6);
        sViewsWithIds.put(ResourceIds.rider_count_divider, 7);
    }

    public RiderCountersBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private RiderCountersBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 is the number of local observable fields: the header at 0 and the two LiveData at 1
        // and 2.
        super(bindingComponent, root, 3
                , (View) bindings[7]
                , (ImageView) bindings[1]
                , (TextView) bindings[6]
                , (ConstraintLayout) bindings[0]
                , (MaterialButton) bindings[4]
                , (app.ui.binding.RiderCountBinding3) bindings[5]
                , (TextView) bindings[3]
                , (TextView) bindings[2]
        );
        this.mDirtyFlags = -1L;
        this.icon.setTag(null);
        this.container.setTag(null);
        this.actionButton.setTag(null);
        // headerBinding is marked as contained by this binding, so its rebind requests go through
        // this parent.
        setContainedBinding(this.headerBinding);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        setRootTag(root);
        // ClickHandler IDs: 2 is the action button and 1 the icon, matching the cases in onClick.
        this.mCallback1 = new ClickHandler(this, 2);
        this.mCallback2 = new ClickHandler(this, 1);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The header's pending work counts too; it is checked after leaving this object's lock.
        if (this.headerBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x10 alone marks a full rebind. The header is invalidated as well, so both refresh
            // in the same pass.
            mDirtyFlags = 0x10L;
        }
        this.headerBinding.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeIncludedLayout((app.ui.binding.RiderCountBinding3) object, fieldId);
            case 1:
                return onChangeCountLiveData((androidx.lifecycle.MediatorLiveData<Boolean>) object, fieldId);
            case 2:
                return onChangeItemLiveData((androidx.lifecycle.MediatorLiveData<CounterItem>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeIncludedLayout(app.ui.binding.RiderCountBinding3 IncludedLayout, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        // No mask in executeBindings includes 0x1. A header change therefore only makes this
        // binding report pending work, and the header's values are applied by executeBindingsOn at
        // the end of the pass.
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        return true;
    }

    private boolean onChangeCountLiveData(androidx.lifecycle.MediatorLiveData<Boolean> liveData, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        return true;
    }

    private boolean onChangeItemLiveData(androidx.lifecycle.MediatorLiveData<CounterItem> liveData, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        return true;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The header receives the same owner, so its LiveData observers follow the same lifecycle.
        this.headerBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void setViewModel(@Nullable RiderCountViewModel viewModel) {
        this.riderCountViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(300);
        super.requestRebind();
    }

    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        boolean riderCountViewModelJavaLangObjectNull = false;
        // The view model is read at click time, and a null view model makes either click do
        // nothing.
        RiderCountViewModel riderCountViewModel1 = riderCountViewModel;

        int riderCountViewModelCallSomethingHandlerid = sourceId; // get ID value
        switch (riderCountViewModelCallSomethingHandlerid) { // switch on ID value
            case 1: {
                riderCountViewModelJavaLangObjectNull = (riderCountViewModel1) != (null);
                if (riderCountViewModelJavaLangObjectNull) {
                    riderCountViewModel1.onDismissed();
                }
                break;
            }
            case 2: {
                riderCountViewModelJavaLangObjectNull = (riderCountViewModel1) != (null);
                if (riderCountViewModelJavaLangObjectNull) {
                    riderCountViewModel1.onDoneTapped();
                }
                break;
            }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // The flags are copied and zeroed under the lock, so changes during this pass set
            // fresh bits for another pass.
            mDirtyFlags = 0;
        }

        androidx.lifecycle.LiveData<CounterItem> drawerItemLiveData = null;

        RiderCountViewModel riderCountViewModel = this.riderCountViewModel;

        boolean countLiveDataGetValuePTruePFalse = false;

        boolean drawerStateJavaLangObjectNull = false;

        androidx.lifecycle.LiveData<Boolean> countLiveData = null;

        Boolean countLiveDataGetValueJavaLangObjectNull = null;

        CounterItem drawerItem = null;

        String drawerItemGetCountStringTitle = null;
        String drawerItemGetCountSubtitle = null;
        CounterItem drawerState = null;

        // 0x1e = 0x10 | 0x8 | 0x4 | 0x2. Example: if only the drawer state changes (0x4), the 0x1a
        // test fails and 0x1c passes, so only the title and subtitle are recomputed and rewritten.
        if ((dirtyFlags & 0x1eL) != 0) {
            if ((dirtyFlags & 0x1aL) != 0) {
                if (riderCountViewModel != null) {
                    countLiveData = riderCountViewModel.getHasAnyCounts();

                }
                this.updateLiveDataRegistration(1, countLiveData);

                if (countLiveData != null) {
                    countLiveDataGetValueJavaLangObjectNull = countLiveData.getValue();

                }

                // A null value or missing LiveData unboxes to false, which disables the action
                // button.
                countLiveDataGetValuePTruePFalse = androidx.databinding.ViewDataBinding.safeUnbox(countLiveDataGetValueJavaLangObjectNull);
            }
            if ((dirtyFlags & 0x1cL) != 0) {
                if (riderCountViewModel != null) {
                    drawerItemLiveData = riderCountViewModel.getDrawerState();

                }
                this.updateLiveDataRegistration(2, drawerItemLiveData);

                if (drawerItemLiveData != null) {
                    drawerState = drawerItemLiveData.getValue();

                    drawerStateJavaLangObjectNull = (drawerState) != (null);
                }
                // With no view model, no LiveData or a null value, the title and subtitle stay
                // null and are written to both text views as null.
                if (drawerStateJavaLangObjectNull) {

                    drawerItem = drawerState;

                    drawerItemGetCountStringTitle = drawerItem.getTitle();
                    drawerItemGetCountSubtitle = drawerItem.getDetails();
                }
            }
        }
        if ((dirtyFlags & 0x10L) != 0) {
            this.icon.setOnClickListener(mCallback2);
            this.actionButton.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            this.actionButton.setEnabled(countLiveDataGetValuePTruePFalse);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            TextViewBindingAdapter.setText(this.titleText, drawerItemGetCountStringTitle);
            TextViewBindingAdapter.setText(this.subtitleText, drawerItemGetCountSubtitle);
        }
        // 0x18 is a full rebind or a new view model; either way the header receives the same view
        // model.
        if ((dirtyFlags & 0x18L) != 0) {
            this.headerBinding.setViewModel(riderCountViewModel);
        }
        // This call runs on every pass, so the header's own pending changes are applied even when
        // none of this binding's bits were set.
        executeBindingsOn(this.headerBinding);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 300 is the only variable this layout accepts, the same ID setViewModel passes to
        // notifyPropertyChanged. Other IDs return false, and a value of the wrong type throws
        // ClassCastException.
        if (300 == variableId) {
            setViewModel((RiderCountViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
