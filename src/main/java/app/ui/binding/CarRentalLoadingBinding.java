/*
 * Toggles a loading skeleton over car rental details. While the view model's showLoadingUi
 * LiveData holds true, the shimmer layout is shown and the group is made invisible; otherwise the
 * shimmer is gone and the group is visible. A change of that LiveData, a new view model or
 * invalidateAll() sets one of three dirty bits. executeBindings() then re-reads the value and
 * writes both visibilities.
 */
package app.ui.binding;

import androidx.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;

import com.facebook.shimmer.ShimmerFrameLayout;

import via.driver.R;
import via.driver.v2.carrental.CarRentalViewModel;

public class CarRentalLoadingBinding extends CarRentalDetailsLayoutBinding {

    /**
     * No included layouts, so mapBindings fills only tagged and id-mapped views.
     */
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 2 to 24 are found by id; slot 0 is the root shimmer layout and slot 1 the group.
     */
    private static final SparseIntArray sViewsWithIds;
    private final Group loadingGroup;
    /**
     * Bit 0x1 is the LiveData, 0x2 the view model and 0x4 a full pass, read and written under
     * synchronized(this).
     */
    private long mDirtyFlags;
    private final ShimmerFrameLayout shimmerLayout;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.skeletonLayout, 2);
        sparseIntArray.put(R.id.skeletonHeader, 3);
        sparseIntArray.put(R.id.guideLeft, 4);
        sparseIntArray.put(R.id.placeView, 5);
        sparseIntArray.put(R.id.placeTitle, 6);
        sparseIntArray.put(R.id.placeDuration, 7);
        sparseIntArray.put(R.id.placeSecondDuration, 8);
        sparseIntArray.put(R.id.vanTitle, 9);
        sparseIntArray.put(R.id.vanPlate, 10);
        sparseIntArray.put(R.id.vanSubtitle, 11);
        sparseIntArray.put(R.id.dayPlanOptionsGroup, 12);
        sparseIntArray.put(R.id.plateGroup, 13);
        sparseIntArray.put(R.id.guideline4, 14);
        sparseIntArray.put(R.id.guideRight, 15);
        sparseIntArray.put(R.id.vLine2, 16);
        sparseIntArray.put(R.id.vLine1, 17);
        sparseIntArray.put(R.id.space5, 18);
        sparseIntArray.put(R.id.ivPrice, 19);
        sparseIntArray.put(R.id.ivPriceOverlay, 20);
        sparseIntArray.put(R.id.guideline5, 21);
        sparseIntArray.put(R.id.dayPlanBenefits, 22);
        sparseIntArray.put(R.id.guideline46, 23);
        sparseIntArray.put(R.id.guideline47, 24);
    }

    public CarRentalLoadingBinding(androidx.databinding.DataBindingComponent bindingComponent, View view) {
        // 25 slots cover indexes 0 to 24 used by the tables and the private constructor.
        this(bindingComponent, view, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, view, 25, sIncludes, sViewsWithIds));
    }

    // Pending while any dirty flag is set.
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    // Marks every binding dirty and schedules a rebind.
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 alone is enough because every test in executeBindings() uses mask 0x7.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    private boolean onChangeBooleanLiveData(androidx.lifecycle.LiveData<Boolean> liveData, int i) {
        // Only change id 0 marks bit 0x1; other ids report false.
        if (i == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    // Dispatches a change of an observed field to its handler by local field id.
    @Override
    protected boolean onFieldChange(int i, Object obj, int i2) {
        // Only one field is observed, registered under id 0 in executeBindings().
        switch (i) {
            case 0:
                return onChangeBooleanLiveData((androidx.lifecycle.LiveData<Boolean>) obj, i2);
        }
        return false;
    }

    @Override
    public void setViewModel(CarRentalViewModel carRentalViewModel) {
        this.viewModel = carRentalViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(300);
        super.requestRebind();
    }

    // Shows the shimmer and hides the group while loading, and the other way round otherwise.
    @Override
    protected void executeBindings() {
        int groupVisibility;
        int shimmerVisibility;
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        CarRentalViewModel carRentalViewModel = this.viewModel;
        long loadingFlags = dirtyFlags & 0x7;
        if (loadingFlags != 0) {
            // A null view model yields a null LiveData, which leaves the value null.
            androidx.lifecycle.LiveData<Boolean> loadingLiveData = carRentalViewModel != null ? carRentalViewModel.getShowLoadingUi() : null;
            updateLiveDataRegistration(0, loadingLiveData);
            Boolean loadingValue = loadingLiveData != null ? loadingLiveData.getValue() : null;
            // safeUnbox maps null to false, so a missing value shows the content and hides the
            // shimmer.
            boolean loading = ViewDataBinding.safeUnbox(loadingValue);
            if (loadingFlags != 0) {
                dirtyFlags |= loading ? 80L : 40L;
            }
            // 4 is View.INVISIBLE, which keeps the group's space while it is hidden. 8 is
            // View.GONE for the shimmer. Example: true gives shimmer 0 and group 4; false or null
            // gives shimmer 8 and group 0.
            if (loading) {
                groupVisibility = 4;
            } else {
                groupVisibility = 0;
            }
            if (loading) {
                shimmerVisibility = 0;
            } else {
                shimmerVisibility = 8;
            }
        } else {
            // These defaults are never written because the test below fails as well.
            groupVisibility = 0;
            shimmerVisibility = 0;
        }
        if ((dirtyFlags & 0x7) != 0) {
            this.shimmerLayout.setVisibility(shimmerVisibility);
            this.loadingGroup.setVisibility(groupVisibility);
        }
    }

    private CarRentalLoadingBinding(androidx.databinding.DataBindingComponent bindingComponent, View view, Object[] objArr) {
        // 1 is the single local field id. Null is passed for the slots this layout does not map.
        super(bindingComponent, view, 1, null, (View) objArr[21], null, (CardView) objArr[14], null, (ConstraintLayout) objArr[15], null, (View) objArr[18], (View) objArr[22], null, (View) objArr[13], (Barrier) objArr[11], (View) objArr[12], (View) objArr[19], (View) objArr[20], (Barrier) objArr[7], (View) objArr[8], (View) objArr[5], (View) objArr[6], (View) objArr[24], (View) objArr[10], (View) objArr[9], (ConstraintLayout) objArr[2], (View) objArr[3], (View) objArr[23], null, (View) objArr[4], (View) objArr[16], (View) objArr[17]);
        // invalidateAll() at the end overwrites this with 0x4.
        this.mDirtyFlags = -1L;
        ShimmerFrameLayout shimmerFrameLayout = (ShimmerFrameLayout) objArr[0];
        this.shimmerLayout = shimmerFrameLayout;
        shimmerFrameLayout.setTag(null);
        Group group = (Group) objArr[1];
        this.loadingGroup = group;
        group.setTag(null);
        // Ties this binding to the root view.
        setRootTag(view);
        // Must come last so the pass it schedules finds both views assigned.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only id 300 is handled, and its value is cast to CarRentalViewModel. Any other id sets
        // nothing and returns false.
        boolean variableSet = true;
        if (300 == variableId) {
            setViewModel((CarRentalViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
