/*
 * Binds a shimmer loading placeholder for car rental details: the root ShimmerFrameLayout is
 * VISIBLE only while the view model's loading LiveData holds true, and GONE otherwise. Setting the
 * view model through setViewModel or setVariable marks a dirty bit and requests a rebind.
 * executeBindings then reads the LiveData and registers it as local field 0, so later value
 * changes come back through onFieldChange, before it sets the root visibility. The dirty bits are
 * shared state guarded by synchronizing on this instance.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.facebook.shimmer.ShimmerFrameLayout;

import app.res.ResourceIds;
import via.driver.v2.carrental.CarRentalViewModel;

public class CarRentalShimmerBinding extends CarRentalDetailsLayoutBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Maps each placeholder view id to its slot in the array that mapBindings fills; slot 0 is
        // left for the root, which is why 24 slots are requested.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ResourceIds.avatar_placeholder, 1);
        sViewsWithIds.put(ResourceIds.main_layout, 2);
        sViewsWithIds.put(ResourceIds.main_title_placeholder, 3);
        sViewsWithIds.put(ResourceIds.subtitle_placeholder, 4);
        sViewsWithIds.put(ResourceIds.header_subtitle_placeholder, 5);
        sViewsWithIds.put(ResourceIds.header_title_placeholder, 6);
        sViewsWithIds.put(ResourceIds.header_barrier, 7);
        sViewsWithIds.put(ResourceIds.header_line_placeholder, 8);
        sViewsWithIds.put(ResourceIds.info_title_placeholder, 9);
        sViewsWithIds.put(ResourceIds.info_subtitle_placeholder, 10);
        sViewsWithIds.put(ResourceIds.details_barrier, 11);
        sViewsWithIds.put(ResourceIds.status_placeholder, 12);
        sViewsWithIds.put(ResourceIds.divider_placeholder, 13);
        sViewsWithIds.put(ResourceIds.shimmer_card, 14);
        sViewsWithIds.put(ResourceIds.shimmer_card_content, 15);
        sViewsWithIds.put(ResourceIds.time_end_placeholder, 16);
        sViewsWithIds.put(ResourceIds.time_start_placeholder, 17);
        sViewsWithIds.put(ResourceIds.card_footer_placeholder, 18);
        sViewsWithIds.put(ResourceIds.first_line_placeholder, 19);
        sViewsWithIds.put(ResourceIds.first_line_end_placeholder, 20);
        sViewsWithIds.put(ResourceIds.badge_placeholder, 21);
        sViewsWithIds.put(ResourceIds.date_placeholder, 22);
        sViewsWithIds.put(ResourceIds.icon_placeholder, 23);
    }
    // views
    @NonNull
    private final ShimmerFrameLayout mboundView0;

    public CarRentalShimmerBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }
    private CarRentalShimmerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Hands the slots to the superclass in its parameter order, with null for the superclass
        // view parameters that get no slot here; local field count 1 reserves the single LiveData
        // observer.
        super(bindingComponent, root, 1
            , (View) bindings[1]
            , (View) bindings[21]
            , (CardView) bindings[14]
            , null
            , (ConstraintLayout) bindings[15]
            , null
            , (View) bindings[18]
            , null
            , (View) bindings[22]
            , (View) bindings[13]
            , null
            , (Barrier) bindings[11]
            , null
            , (View) bindings[19]
            , (View) bindings[20]
            , (Barrier) bindings[7]
            , (View) bindings[8]
            , (View) bindings[5]
            , (View) bindings[6]
            , (View) bindings[23]
            , (View) bindings[10]
            , (View) bindings[9]
            , (ConstraintLayout) bindings[2]
            , (View) bindings[3]
            , null
            , (View) bindings[12]
            , (View) bindings[4]
            , (View) bindings[16]
            , (View) bindings[17]
            );
        this.mboundView0 = (ShimmerFrameLayout) bindings[0];
        // Clears the root's layout tag, then sets the binding tag so the root maps back to this
        // binding; invalidateAll schedules the first pass.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 forces a full pass; bits 0x1 and 0x2 come from a loading value change
                // and a new view model, and executeBindings acts on any of the three through mask
                // 0x7.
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
    public void setViewModel(@Nullable CarRentalViewModel ViewModel) {
        // Notifies listeners of property id 300, the same id setVariable accepts.
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(300);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Only local field 0, the loading LiveData, is observed; any other id reports no
                // change.
                return onLoadingChanged((androidx.lifecycle.LiveData<Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onLoadingChanged(androidx.lifecycle.LiveData<Boolean> LiveDataBoolean, int fieldId) {
        // Returning true for fieldId 0 tells the base class that this change needs a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing under the lock keeps a flag that is set while bindings run for
            // the next pass instead of losing it.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.LiveData<Boolean> loading = null;
        boolean loadingValue = false;
        CarRentalViewModel viewModel = this.viewModel;
        int mboundView0AndroidViewVisibleViewGONE = 0;

        if ((dirtyFlags & 0x7L) != 0) {

                    // read viewModel.getShowLoadingUi()
                    loading = (viewModel != null) ? viewModel.getShowLoadingUi() : null;
                    // Registering again on each pass moves the observer to the current view
                    // model's LiveData, or drops it when loading is null.
                    updateLiveDataRegistration(0, loading);

                    // A null view model, null LiveData or null value all unbox to false, which
                    // hides the placeholder; for example a value of true yields View.VISIBLE.
                    loadingValue = ViewDataBinding.safeUnbox(((loading != null) ? loading.getValue() : null));
            if((dirtyFlags & 0x7L) != 0) {
                if(loadingValue) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
                }

                mboundView0AndroidViewVisibleViewGONE = ((loadingValue) ? (View.VISIBLE) : (View.GONE));
        }
        if ((dirtyFlags & 0x7L) != 0) {
            this.mboundView0.setVisibility(mboundView0AndroidViewVisibleViewGONE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Accepts only variable id 300, and the value must be a CarRentalViewModel or null or the
        // cast throws; any other id returns false and changes nothing.
        if (300 == variableId) {
            setViewModel((CarRentalViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
