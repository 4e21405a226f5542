package app.ui.binding;

import androidx.annotation.Nullable;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.Converters;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.google.android.material.appbar.MaterialToolbar;

import adapters.BindingAdapters;
import callback.ClickHandler;
import app.res.ResourceIds;
import via.driver.v2.dayplan.DayPlanItem;
import via.driver.v2.stops.UpcomingStopsViewModel;

/**
 * Binds the upcoming stops toolbar to UpcomingStopsViewModel: trip title, icon and names, toolbar
 * hiding, the back-button icon swap and click forwarding.
 */
public class UpcomingStopsDayPlanTitleBinding extends UpcomingStopsBinding implements ClickHandler.Listener {

    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    private static final SparseIntArray viewIdsToIndex;

    // Maps view ids to their index in the mapped bindings array
    static {
        includedLayouts = null;
        viewIdsToIndex = new SparseIntArray();
        viewIdsToIndex.put(ResourceIds.upcoming_stops_content, 8);
        viewIdsToIndex.put(ResourceIds.upcoming_stops_label, 9);
        viewIdsToIndex.put(ResourceIds.upcoming_stops_barrier, 10);
    }

    /**
     * Bit 1 is trip, 2 toolbar hidden, 4 show back button, 8 view model and 16 full rebind. The
     * masks combine these: 25 = 16|8|1, 26 = 16|8|2, 28 = 16|8|4, 24 = 16|8, 31 = all. Higher bits
     * only record branches.
     */
    private long mDirtyFlags = -1L;
    private final View.OnClickListener onClickListener1;
    private final View.OnClickListener onClickListener2;

    public UpcomingStopsDayPlanTitleBinding(DataBindingComponent component, View[] rootView) {
        // Eleven slots: 0 to 7 are tagged views and 8 to 10 come from the id map.
        this(component, rootView, ViewDataBinding.mapBindings(component, rootView, 11, includedLayouts, viewIdsToIndex));
    }

    private boolean onChangeModelLoading(LiveData<Boolean> liveData, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 4L;
        }
        return true;
    }

    private boolean onChangeModelTrip(LiveData<DayPlanItem.PlannedTripsUiData> liveData, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        return true;
    }

    private boolean onChangeModelActive(LiveData<Boolean> liveData, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 2L;
        }
        return true;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 16L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local ids match the registration slots in executeBindings: 0 trip, 1 toolbar hidden, 2
        // show back button.
        switch (localFieldId) {
            case 0:
                return onChangeModelTrip((LiveData<DayPlanItem.PlannedTripsUiData>) object, fieldId);
            case 1:
                return onChangeModelActive((LiveData<Boolean>) object, fieldId);
            case 2:
                return onChangeModelLoading((LiveData<Boolean>) object, fieldId);
        }
        return false;
    }

    @Override
    public void setViewModel(UpcomingStopsViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 8L;
        }
        notifyPropertyChanged(300);
        super.requestRebind();
    }

    @Override
    public final void onClick(int sourceId, View view) {
        // Source ids come from the ClickHandlers built in the constructor. A click is dropped
        // while no view model is set.
        switch (sourceId) {
            case 1:
                UpcomingStopsViewModel backViewModel = this.viewModel;
                if (backViewModel != null) {
                    backViewModel.collapseAll();
                }
                return;
            case 2:
                UpcomingStopsViewModel n1ViewModel = this.viewModel;
                if (n1ViewModel != null) {
                    n1ViewModel.refreshTrips();
                }
                return;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        UpcomingStopsViewModel viewModel = this.viewModel;
        DayPlanItem.PlannedTripsUiData trip = null;
        boolean modelLoading = false;
        // A default of 0 equals View.VISIBLE, but each value is written only under the same mask
        // that computed it.
        int toolbarVisibility = 0;
        int titleVisibility = 0;
        int iconBgColor = 0;
        int iconRes = 0;
        int iconTextColor = 0;
        String iconContentDescription = null;
        String iconText = null;
        String secondaryTextValue = null;
        boolean isLive = false;
        int liveIconVisibility = 0;
        int backStackVisibility = 0;
        int secondaryVisibility = 0;
        int iconVisibility = 0;
        if ((dirtyFlags & 31L) != 0L) {
            if ((dirtyFlags & 25L) != 0L) {
                LiveData<DayPlanItem.PlannedTripsUiData> modelTripLiveData = viewModel != null ? viewModel.getSelectedTripLive() : null;
                updateLiveDataRegistration(0, modelTripLiveData);
                trip = modelTripLiveData != null ? modelTripLiveData.getValue() : null;
                boolean line2Visible = false;
                boolean titleShown = false;
                // A null trip leaves null texts, colors and icon 0, and all three visibilities
                // GONE.
                if (trip != null) {
                    iconText = trip.getTripShortName();
                    secondaryTextValue = trip.getTripLongName();
                    line2Visible = trip.hasTripLongName();
                    iconBgColor = trip.getLineColor();
                    iconTextColor = trip.getLineTextColor();
                    iconRes = trip.getIconResId();
                    titleShown = trip.hasDisplayShortName();
                    isLive = trip.isTripActive();
                }
                if ((dirtyFlags & 25L) != 0L) {
                    dirtyFlags = line2Visible ? (dirtyFlags | 64L) : (dirtyFlags | 32L);
                }
                if ((dirtyFlags & 25L) != 0L) {
                    dirtyFlags = titleShown ? (dirtyFlags | 4096L) : (dirtyFlags | 2048L);
                }
                if ((dirtyFlags & 25L) != 0L) {
                    dirtyFlags = isLive ? (dirtyFlags | 256L) : (dirtyFlags | 128L);
                }
                secondaryVisibility = line2Visible ? View.VISIBLE : View.GONE;
                titleVisibility = titleShown ? View.VISIBLE : View.GONE;
                liveIconVisibility = isLive ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 26L) != 0L) {
                LiveData<Boolean> modelActiveLiveData = viewModel != null ? viewModel.getVisibilityLive() : null;
                updateLiveDataRegistration(1, modelActiveLiveData);
                modelLoading = ViewDataBinding.safeUnbox(modelActiveLiveData != null ? modelActiveLiveData.getValue() : null);
                if ((dirtyFlags & 26L) != 0L) {
                    dirtyFlags = modelLoading ? (dirtyFlags | 1024L) : (dirtyFlags | 512L);
                }
                // True hides the toolbar. False or null shows it.
                toolbarVisibility = modelLoading ? View.GONE : View.VISIBLE;
            }
            if ((dirtyFlags & 28L) != 0L) {
                LiveData<Boolean> modelLoadingLiveData = viewModel != null ? viewModel.getShowBackButtonLive() : null;
                updateLiveDataRegistration(2, modelLoadingLiveData);
                boolean modelActive = ViewDataBinding.safeUnbox(modelLoadingLiveData != null ? modelLoadingLiveData.getValue() : null);
                if ((dirtyFlags & 28L) != 0L) {
                    // 81920 is 65536|16384 and 40960 is 32768|8192. These are branch records only.
                    dirtyFlags = modelActive ? (dirtyFlags | 81920L) : (dirtyFlags | 40960L);
                }
                // The two icons swap. Example: true shows icon and hides rightIcon, while false or
                // null does the reverse.
                backStackVisibility = modelActive ? View.GONE : View.VISIBLE;
                iconVisibility = modelActive ? View.VISIBLE : View.GONE;
            }
            // This is a plain getter, not LiveData, so it refreshes only on setViewModel or a full
            // rebind.
            if ((dirtyFlags & 24L) != 0L && viewModel != null) {
                iconContentDescription = viewModel.getTitle();
            }
        }
        // Listeners never change, so they are attached only on a full rebind.
        if ((dirtyFlags & 16L) != 0L) {
            this.icon.setOnClickListener(onClickListener2);
            this.rightIcon.setOnClickListener(onClickListener1);
        }
        if ((dirtyFlags & 28L) != 0L) {
            this.icon.setVisibility(iconVisibility);
            this.rightIcon.setVisibility(backStackVisibility);
        }
        if ((dirtyFlags & 25L) != 0L) {
            // setBackgroundTintList exists only from API 21. Older builds keep the title untinted.
            if (ViewDataBinding.getBuildSdkInt() >= 21) {
                this.title.setBackgroundTintList(Converters.convertColorToColorStateList(iconBgColor));
            }
            this.title.setVisibility(titleVisibility);
            TextViewBindingAdapter.setText(this.title, iconText);
            this.title.setTextColor(iconTextColor);
            BindingAdapters.setImageResourceAlt(this.leftIcon, iconRes);
            this.group.setVisibility(secondaryVisibility);
            TextViewBindingAdapter.setText(this.primaryText, secondaryTextValue);
            this.secondaryText.setVisibility(liveIconVisibility);
        }
        if ((dirtyFlags & 24L) != 0L && ViewDataBinding.getBuildSdkInt() >= 4) {
            this.rightIcon.setContentDescription(iconContentDescription);
        }
        if ((dirtyFlags & 26L) != 0L) {
            this.toolbar.setVisibility(toolbarVisibility);
        }
    }

    private UpcomingStopsDayPlanTitleBinding(DataBindingComponent component, View[] rootView, Object[] elements) {
        super(component, rootView[0], 3,
                (ImageView) elements[1],
                (Barrier) elements[10],
                (TextView) elements[2],
                (ImageView) elements[4],
                (ImageView) elements[6],
                (Group) elements[7],
                (TextView) elements[5],
                (TextView) elements[3],
                (TextView) elements[9],
                (ConstraintLayout) elements[8],
                (MaterialToolbar) elements[0]);
        // Clears the binding tags used to find these views during mapping.
        this.icon.setTag(null);
        this.title.setTag(null);
        this.barrier.setTag(null);
        this.rightIcon.setTag(null);
        this.group.setTag(null);
        this.primaryText.setTag(null);
        this.secondaryText.setTag(null);
        this.toolbar.setTag(null);
        setRootTag(rootView);
        // Id 2 goes to rightIcon and calls refreshTrips. Id 1 goes to icon and calls
        // collapseAll.
        this.onClickListener1 = new ClickHandler(this, 2);
        this.onClickListener2 = new ClickHandler(this, 1);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (300 == variableId) {
            setViewModel((UpcomingStopsViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
