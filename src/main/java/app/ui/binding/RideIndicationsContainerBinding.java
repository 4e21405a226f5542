/*
 * Binds a header row with a title, an icon and a nested view_ride_indications layout, driven by a
 * view model whose UI data lives in LiveData. setHeaderModel marks a dirty bit. executeBindings
 * then re-registers the LiveData, reads its current value and writes the title, icon and header
 * visibility, then flushes the nested binding in the same pass. The nested binding shares
 * invalidation, pending checks and lifecycle owner with this one.
 */
package app.ui.binding;

import androidx.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import adapters.BindingAdapters;
import app.dismissal.SubServiceNotificationUiData;
import app.dismissal.SubServiceViewModel;
import app.res.LayoutRes;

public class RideIndicationsContainerBinding extends HeaderBinding {

    /**
     * The include table is sized to the four mapped bindings. The static block records that root
     * index 0 contains view_ride_indications, mapped to bindings index 3 and inflated from
     * LayoutRes.view_ride_indications.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(4);

    private static final SparseIntArray sViewsWithIds;

    /**
     * Bits: 0x1 is the LiveData value, 0x2 the nested binding, 0x4 the header model and 0x8 a full
     * invalidate. 0x10 and 0x20 are set only on the local copy in executeBindings.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes.setIncludes(0, new String[]{"view_ride_indications"}, new int[]{3}, new int[]{LayoutRes.view_ride_indications});
        sViewsWithIds = null;
    }

    public RideIndicationsContainerBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private RideIndicationsContainerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observable local fields: the LiveData at 0 and the nested binding at 1. Bindings
        // index 0 is the header layout, 1 the icon, 2 the title and 3 the nested binding.
        super(bindingComponent, root, 2, (TextView) bindings[2], (ImageView) bindings[1], (ConstraintLayout) bindings[0], (RecyclerBaseBinding) bindings[3]);
        this.titleText.setTag(null);
        this.headerIcon.setTag(null);
        this.headerLayout.setTag(null);
        // Marks the nested binding as contained by this one, so its rebinds run within this
        // binding's pass.
        setContainedBinding(this.headerInclude);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        // Also reports pending work in the nested binding, so callers checking this binding see
        // the whole tree.
        return (this.headerInclude.hasPendingBindings()) ? true : false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 8L;
        }
        // Invalidating the nested binding as well means a full refresh rewrites both layouts.
        this.headerInclude.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onStateChanged((LiveData<SubServiceNotificationUiData>) object, fieldId);

            case 1:
                return onRideIndicationsChanged((RecyclerBaseBinding) object, fieldId);
        }
        return false;
    }

    private boolean onStateChanged(LiveData<SubServiceNotificationUiData> State, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x2 lies outside the 0xd mask, so a nested change marks this binding dirty but rewrites
     * none of its own views. The nested binding updates itself through executeBindingsOn.
     */
    private boolean onRideIndicationsChanged(RecyclerBaseBinding RideIndications, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // LiveData observation needs a lifecycle owner, so it is passed down to the nested binding
        // as well.
        this.headerInclude.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void setHeaderModel(SubServiceViewModel HeaderModel) {

        this.headerViewModel = HeaderModel;

        synchronized (this) {

            this.mDirtyFlags |= 0x4L;
        }

        notifyPropertyChanged(300);

        super.requestRebind();
    }


    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        SubServiceViewModel headerViewModel = this.headerViewModel;
        String title = null;
        int uiDataGetSpanCount = 0;
        String uiDataGetIconUrl;
        int layoutVisibility;


        // 0xd covers the LiveData value, the header model and a full invalidate.
        if ((dirtyFlags & 0xdL) != 0L) {

            LiveData<SubServiceNotificationUiData> uiData2;
            if (headerViewModel != null) {

                uiData2 = headerViewModel.getUiData();
            } else {

                uiData2 = null;
            }

            // Re-registered on every such pass, so the LiveData of a replaced view model is the
            // one observed at local field 0, feeding onStateChanged.
            updateLiveDataRegistration(0, uiData2);

            SubServiceNotificationUiData uiData;
            if (uiData2 != null) {

                uiData = uiData2.getValue();
            } else {

                uiData = null;
            }

            boolean uiDataIsVisible;
            // A null view model, LiveData or value leaves the title and icon URL null, the span
            // count 0 and the header hidden.
            if (uiData != null) {

                uiDataGetSpanCount = uiData.getSpanCount();
                uiDataIsVisible = uiData.isVisible();
                uiDataGetIconUrl = uiData.getIconUrl();
                title = uiData.getTitle();
            } else {

                title = null;
                uiDataGetIconUrl = null;
                uiDataGetSpanCount = 0;
                uiDataIsVisible = false;
            }


            if ((dirtyFlags & 0xdL) != 0) {

                if (uiDataIsVisible) {

                    dirtyFlags |= 0x20L;

                } else {

                    dirtyFlags |= 0x10L;
                }
            }

            // The header shows (0) only when the UI data says visible; otherwise it is GONE (8).
            layoutVisibility = uiDataIsVisible ? 0 : 8;

        } else {

            uiDataGetIconUrl = null;
            layoutVisibility = 0;
        }

        if ((dirtyFlags & 0xdL) != 0L) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, title);
            // The span count holds the placeholder drawable shown while the icon URL is missing.
            adapters.BindingAdapters2.setImageUrl(this.headerIcon, uiDataGetIconUrl, uiDataGetSpanCount);
            this.headerLayout.setVisibility(layoutVisibility);
        }

        // Runs last and on every pass, so pending nested changes are applied even when none of
        // this binding's own bits were set.
        ViewDataBinding.executeBindingsOn(this.headerInclude);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Any id other than 300 returns false.
        if (300 == variableId) {
            setHeaderModel((SubServiceViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
