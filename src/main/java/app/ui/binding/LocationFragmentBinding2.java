/*
 * Binds the location screen's views to a LaunchViewModel presenter, a LocationViewModel and an
 * included loading layout. Setters and LiveData change callbacks only set bits in mDirtyFlags
 * under the instance lock and request a rebind. executeBindings later takes and clears those bits,
 * re-reads just the LiveData whose bits are set, re-registers each under its slot, and writes
 * visibilities, texts, elevations and listeners to the views. The slot passed to
 * updateLiveDataRegistration must match the onFieldChange case that casts it. A click on
 * separatorTop and a long click on subtitleText come back through onClick and onLongClick and are
 * forwarded to the presenter.
 */
package app.ui.binding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import android.content.res.Resources;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import adapters.BindingAdapters;
import app.core.LaunchViewModel;
import app.core.UiData;
import app.res.DimenIds;
import app.res.LayoutRes;
import app.res.ResourceIds;
import app.res.ResourceIds2;
import app.ui.decoration.DebouncedClickListener;
import callback.ClickHandler;
import callback.LongClickCallback;
import via.driver.v2.location.LocationViewModel;

/**
 * Binds the location screen to a presenter and a location view model. Dirty bits 0x1 to 0x80
 * follow observable slots 0 to 7 in onFieldChange order. 0x100 marks the presenter, 0x200 the
 * location view model and 0x400 the initial bind. Bits from 0x800 up only record which side of a
 * condition was taken within one pass.
 */
public class LocationFragmentBinding2 extends LocationScreenBinding implements LongClickCallback.Listener, ClickHandler.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // 18 is the size of the bindings array that mapBindings fills. The included loading layout
        // hangs off view 0 and lands at index 11, which the constructor casts to LoadingBinding.
        INCLUDES = new ViewDataBinding.IncludedLayouts(18);
        INCLUDES.setIncludes(0, new String[]{"loading_background_layout"}, new int[]{11}, new int[]{LayoutRes.loading_background_layout});
        // Views that have an id but no bound expression are mapped to fixed indexes here (10 and
        // 12 to 17) so the constructor can pick them out of the array.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ResourceIds.image_holder, 10);
        sViewsWithIds.put(ResourceIds.guideline, 12);
        sViewsWithIds.put(ResourceIds.header_view, 13);
        sViewsWithIds.put(ResourceIds.content_barrier, 14);
        sViewsWithIds.put(ResourceIds.header_barrier, 15);
        sViewsWithIds.put(ResourceIds.start_barrier, 16);
        sViewsWithIds.put(ResourceIds.end_barrier, 17);
    }

    // views
    @NonNull
    private final MotionLayout root;
    // listeners
    private final View.OnLongClickListener mCallback2;
    private final View.OnClickListener mCallback1;
    /**
     * Created lazily on the first pass that has a presenter click listener, then reused, so later
     * passes only swap its inner listener.
     */
    private DelegatingClickListener mViewModelListenerHolder;
    /**
     * Starts at -1 so every bit is set until the constructor's invalidateAll replaces it with
     * 0x400.
     */
    private long mDirtyFlags = -1L;

    public LocationFragmentBinding2(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, INCLUDES, sViewsWithIds));
    }

    /**
     * Slot 6, the city-name LiveData. fieldId 0 is the whole-value change a LiveData observer
     * reports; any other id is ignored and returns false.
     */
    private boolean onChangeTitle(androidx.lifecycle.MutableLiveData<String> cityNameLiveData, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x40L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 1, the presenter's divider-visible LiveData; its bit 0x2 falls in the divider,
     * elevation and content-loading masks.
     */
    private boolean onChangeIsVisible(LiveData<Boolean> dividerVisibleLiveData, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onChangeIsOpen(androidx.lifecycle.MutableLiveData<Boolean> bottomVisibleLiveData, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x80L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 4 is the presenter's loading LiveData; its bit 0x10 drives only the motion state.
     */
    private boolean onChangeIsExpanded(LiveData<Boolean> loadingLiveData, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onChangeIsEnabled(LiveData<Boolean> titleVisibleLiveData, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x20L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 2 is the UiData LiveData; its bit 0x4 refreshes only valueText and captionText.
     */
    private boolean onChangeStop(LiveData<UiData> uiDataLiveData, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Bit 0x8 is in none of executeBindings' masks. The included layout's own pending work runs
     * through executeBindingsOn at the end of each pass.
     */
    private boolean onChangeLoadingLayout(LoadingBinding loadingBinding, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 0 is the location view model's permission LiveData; its bit 0x1 feeds the divider and
     * elevation masks.
     */
    private boolean onChangeLoading(LiveData<Boolean> permissionLiveData, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The included loading layout counts too, so a rebind is reported as pending while only
        // its bindings are stale.
        if (contentBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs. Every presenter-driven mask in executeBindings includes
            // 0x400, so one pass recomputes everything. The included layout is invalidated as
            // well.
            mDirtyFlags = 0x400L;
        }
        contentBinding.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Casts by slot. Each case must stay paired with the updateLiveDataRegistration index used
        // for the same source in executeBindings, or a change would be cast to the wrong type.
        switch (localFieldId) {
            case 0: {
                return onChangeLoading((LiveData<Boolean>) object, fieldId);
            }
            case 1: {
                return onChangeIsVisible((LiveData<Boolean>) object, fieldId);
            }
            case 2: {
                return onChangeStop((LiveData<UiData>) object, fieldId);
            }
            case 3: {
                return onChangeLoadingLayout((LoadingBinding) object, fieldId);
            }
            case 4: {
                return onChangeIsExpanded((LiveData<Boolean>) object, fieldId);
            }
            case 5: {
                return onChangeIsEnabled((LiveData<Boolean>) object, fieldId);
            }
            case 6: {
                return onChangeTitle((androidx.lifecycle.MutableLiveData<String>) object, fieldId);
            }
            case 7: {
                return onChangeIsOpen((androidx.lifecycle.MutableLiveData<Boolean>) object, fieldId);
            }
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the owner on so the included layout's LiveData observers follow the same
        // lifecycle as this binding's.
        contentBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void setPresenter(@Nullable LaunchViewModel presenter) {
        this.presenter = presenter;
        synchronized (this) {
            // 0x100 is in every presenter-driven mask, so a new presenter refetches all its
            // LiveData and listeners on the next pass.
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(190);
        super.requestRebind();
    }

    public void setLocationViewModel(@Nullable LocationViewModel locationViewModel) {
        this.locationViewModel = locationViewModel;
        synchronized (this) {
            // 0x200 re-reads the permission LiveData and the divider and elevation values that
            // depend on it.
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(196);
        super.requestRebind();
    }

    @Override
    public final boolean onLongClick(int flag, View view) {
        // localize variables for thread safety
        LaunchViewModel presenter = this.presenter;
        // The callback id in flag is not used. With no presenter this returns false, which leaves
        // the long press unconsumed.
        return presenter != null ? presenter.onLongClick(view) : false;
    }

    @Override
    public final void onClick(int flag, View view) {
        // localize variables for thread safety
        LaunchViewModel presenter = this.presenter;
        if (presenter != null) {
            presenter.onClick();
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Takes and clears the bits under the lock that the setters and onChange handlers use, so
        // a change arriving mid-pass sets fresh bits for the next pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        // localize variables for thread safety
        LaunchViewModel presenter = this.presenter;
        LocationViewModel locationViewModel = this.locationViewModel;
        boolean dividerVisible;
        boolean dividerHidden;
        DelegatingClickListener versionClickListener;
        boolean notLoading;
        Boolean titleVisibleValue;
        int titleVisibility;
        int separatorBottomVisibility;
        int versionVisibility;
        Boolean bottomVisibleValue;
        View.OnLongClickListener longClickListener;
        String uiDataCaption;
        String uiDataValue;
        String cityName;
        int bottomVisibility;
        LiveData bottomVisibleLiveData;
        boolean bottomVisible;
        LiveData<Boolean> titleVisibleLiveData;
        boolean titleVisible;
        // 0x7f7 is every slot and variable bit except 0x8, so a pass triggered only by the loading
        // layout skips the presenter values and leaves them at their defaults.
        if ((dirtyFlags & 0x7f7L) != 0L) {
            // 0x7a3 is the set of inputs the divider depends on: initial, location model,
            // presenter, bottom (0x80), title (0x20), divider (0x2) and permission (0x1).
            if ((dirtyFlags & 0x7a3L) != 0L) {
                LiveData<Boolean> dividerVisibleLiveData;
                if (presenter != null) {
                    dividerVisibleLiveData = presenter.getDividerVisibleLiveData();
                } else {
                    dividerVisibleLiveData = null;
                }
                updateLiveDataRegistration(1, dividerVisibleLiveData);
                dividerVisible = safeUnbox(dividerVisibleLiveData != null ? dividerVisibleLiveData.getValue() : null);
                if ((dirtyFlags & 0x703L) != 0L) {
                    // Bits set here only record which side was taken. With the divider not
                    // visible, 0x8000000 makes the permission block below fetch the permission
                    // LiveData.
                    dirtyFlags |= dividerVisible ? 268435456L : 134217728L;
                }
                dividerHidden = !dividerVisible;
                if ((dirtyFlags & 0x7a3L) != 0L) {
                    if (dividerHidden) {
                        // 0x1000 records that the divider flag is off, which is the only case
                        // where the permission value can make the divider show.
                        dirtyFlags |= 0x1000L;
                    } else {
                        dirtyFlags |= 0x800L;
                    }
                }
            } else {
                dividerVisible = false;
                dividerHidden = false;
            }
            if ((dirtyFlags & 0x504L) != 0L) {
                LiveData<UiData> uiDataLiveData;
                if (presenter != null) {
                    uiDataLiveData = presenter.getUiData();
                } else {
                    uiDataLiveData = null;
                }
                updateLiveDataRegistration(2, uiDataLiveData);
                UiData uiData;
                if (uiDataLiveData != null) {
                    uiData = uiDataLiveData.getValue();
                } else {
                    uiData = null;
                }
                // A null LiveData or null value leaves both texts null, which clears valueText and
                // captionText.
                if (uiData != null) {
                    uiDataCaption = uiData.getTitle();
                    uiDataValue = uiData.getSubtitle();
                } else {
                    uiDataValue = null;
                    uiDataCaption = null;
                }
            } else {
                uiDataValue = null;
                uiDataCaption = null;
            }
            long versionDirty = dirtyFlags & 0x500L;
            if (versionDirty != 0L) {
                boolean versionShown;
                DebouncedClickListener clickListener;
                if (presenter != null) {
                    versionShown = presenter.isVersionVisible();
                    longClickListener = presenter.getLongClickListener();
                    clickListener = presenter.getClickListener();
                } else {
                    clickListener = null;
                    longClickListener = null;
                    versionShown = false;
                }
                if (versionDirty != 0L) {
                    dirtyFlags |= versionShown ? 1310720L : 655360L;
                }
                // The version row and the bottom separator are exclusive. Shown gives
                // separatorBottom GONE (8) and versionText VISIBLE (0); not shown is the reverse.
                if (versionShown) {
                    separatorBottomVisibility = 8;
                } else {
                    separatorBottomVisibility = 0;
                }
                if (versionShown) {
                    versionVisibility = 0;
                } else {
                    versionVisibility = 8;
                }
                if (clickListener != null) {
                    DelegatingClickListener holder = mViewModelListenerHolder;
                    if (holder == null) {
                        holder = new DelegatingClickListener();
                        mViewModelListenerHolder = holder;
                    }
                    // setListener returns the holder only for a non-null listener, so versionText
                    // gets either the holder or null.
                    versionClickListener = holder.setListener(clickListener);
                } else {
                    versionClickListener = null;
                }
            } else {
                versionClickListener = null;
                longClickListener = null;
                separatorBottomVisibility = 0;
                versionVisibility = 0;
            }
            if ((dirtyFlags & 0x510L) != 0L) {
                LiveData<Boolean> loadingLiveData;
                if (presenter != null) {
                    loadingLiveData = presenter.getLoadingLiveData();
                } else {
                    loadingLiveData = null;
                }
                updateLiveDataRegistration(4, loadingLiveData);
                // A null or false loading value gives notLoading true, and true gives false. The
                // inner safeUnbox only boxes and unboxes the already primitive result.
                notLoading = safeUnbox(!safeUnbox(loadingLiveData != null ? loadingLiveData.getValue() : null));
            } else {
                notLoading = false;
            }
            long titleDirty = dirtyFlags & 0x520L;
            if (titleDirty != 0L) {
                if (presenter != null) {
                    titleVisibleLiveData = presenter.getTitleVisibleLiveData();
                } else {
                    titleVisibleLiveData = null;
                }
                updateLiveDataRegistration(5, titleVisibleLiveData);
                if (titleVisibleLiveData != null) {
                    titleVisibleValue = titleVisibleLiveData.getValue();
                } else {
                    titleVisibleValue = null;
                }
                // safeUnbox maps a null value to false, so a missing title LiveData hides
                // separatorTop (8) and leaves titleVisible false for the divider check.
                titleVisible = safeUnbox(titleVisibleValue);
                if (titleDirty != 0L) {
                    if (titleVisible) {
                        dirtyFlags |= 0x40000000L;
                    } else {
                        dirtyFlags |= 0x20000000L;
                    }
                }
                titleVisibility = titleVisible ? 0 : 8;
            } else {
                titleVisibleLiveData = null;
                titleVisibleValue = null;
                titleVisibility = 0;
                titleVisible = false;
            }
            if ((dirtyFlags & 0x540L) != 0L) {
                LiveData cityNameLiveData;
                if (presenter != null) {
                    cityNameLiveData = presenter.getCityNameLiveData();
                } else {
                    cityNameLiveData = null;
                }
                updateLiveDataRegistration(6, cityNameLiveData);
                if (cityNameLiveData != null) {
                    cityName = (String) cityNameLiveData.getValue();
                } else {
                    cityName = null;
                }
            } else {
                cityName = null;
            }
            if ((dirtyFlags & 0x580L) != 0L) {
                if (presenter != null) {
                    bottomVisibleLiveData = presenter.getBottomVisibleLiveData();
                } else {
                    bottomVisibleLiveData = null;
                }
                updateLiveDataRegistration(7, bottomVisibleLiveData);
                if (bottomVisibleLiveData != null) {
                    bottomVisibleValue = (Boolean) bottomVisibleLiveData.getValue();
                } else {
                    bottomVisibleValue = null;
                }
                // A null bottom value counts as false, so subtitleText is GONE until the presenter
                // posts true.
                bottomVisible = safeUnbox(bottomVisibleValue);
                if ((dirtyFlags & 0x4000000L) != 0L) {
                    if (bottomVisible) {
                        dirtyFlags |= 0x4000L;
                    } else {
                        dirtyFlags |= 0x2000L;
                    }
                }
                if ((dirtyFlags & 0x580L) != 0L) {
                    if (bottomVisible) {
                        dirtyFlags |= 0x1000000L;
                    } else {
                        dirtyFlags |= 0x800000L;
                    }
                }
                bottomVisibility = bottomVisible ? 0 : 8;
            } else {
                bottomVisibility = 0;
                bottomVisible = false;
                bottomVisibleLiveData = null;
                bottomVisibleValue = null;
            }
        } else {
            versionClickListener = null;
            cityName = null;
            uiDataValue = null;
            uiDataCaption = null;
            longClickListener = null;
            bottomVisibleLiveData = null;
            titleVisibleLiveData = null;
            bottomVisibleValue = null;
            titleVisibleValue = null;
            dividerVisible = false;
            notLoading = false;
            titleVisibility = 0;
            separatorBottomVisibility = 0;
            versionVisibility = 0;
            bottomVisibility = 0;
            dividerHidden = false;
            titleVisible = false;
            bottomVisible = false;
        }
        long initialDirty = dirtyFlags & 0x400L;
        if (initialDirty != 0L && initialDirty != 0L) {
            dirtyFlags |= 0x200000L;
        }
        boolean permissionGranted;
        boolean dividerAllowed;
        // The permission LiveData is fetched and registered only when the divider flag is off.
        // 0x1000 comes from the divider branch and 0x8000000 from the elevation side.
        if ((dirtyFlags & 0x8001000L) != 0L) {
            LiveData<Boolean> permissionLiveData;
            if (locationViewModel != null) {
                permissionLiveData = locationViewModel.getPermissionGranted();
            } else {
                permissionLiveData = null;
            }
            updateLiveDataRegistration(0, permissionLiveData);
            permissionGranted = safeUnbox(permissionLiveData != null ? permissionLiveData.getValue() : null);
            if ((dirtyFlags & 0x1000L) != 0L) {
                // dividerAllowed starts as "divider flag off and permission not granted". Example:
                // divider false and permission false gives true; permission true gives false.
                dividerAllowed = !permissionGranted;
            } else {
                dividerAllowed = false;
            }
        } else {
            dividerAllowed = false;
            permissionGranted = false;
        }
        long dividerDirty = dirtyFlags & 0x7a3L;
        if (dividerDirty != 0L) {
            // Forces dividerAllowed false whenever the divider flag is on, so the divider view can
            // only appear while that flag is off.
            if (!dividerHidden) {
                dividerAllowed = false;
            }
            if (dividerDirty != 0L) {
                if (dividerAllowed) {
                    // 0x4000000 marks that the divider may show, which makes the blocks below
                    // fetch the bottom and title values it also depends on.
                    dirtyFlags |= 0x4000000L;
                } else {
                    dirtyFlags |= 0x2000000L;
                }
            }
        } else {
            dividerAllowed = false;
        }
        long elevationDirty = dirtyFlags & 0x703L;
        float subtitleElevation;
        float separatorTopElevation;
        if (elevationDirty != 0L) {
            // from here on: divider visible or location permission granted
            if (dividerVisible) {
                // Short-circuits the OR: when the divider flag is on, the permission value was
                // never fetched and is not needed.
                permissionGranted = true;
            }
            if (elevationDirty != 0L) {
                // These bits only record the branch taken. The value used below is
                // permissionGranted itself.
                dirtyFlags |= permissionGranted ? 17179934720L : 8589967360L;
            }
            Resources resources;
            int dimenId;
            if (permissionGranted) {
                resources = subtitleText.getResources();
                dimenId = DimenIds.elevation_raised;
            } else {
                resources = subtitleText.getResources();
                dimenId = DimenIds.elevation_default;
            }
            // Example: divider visible, or permission granted, gives elevation_raised to both
            // subtitleText and separatorTop; otherwise both get elevation_default.
            subtitleElevation = resources.getDimension(dimenId);
            separatorTopElevation = separatorTop.getResources().getDimension(permissionGranted ? DimenIds.elevation_raised : DimenIds.elevation_default);
        } else {
            subtitleElevation = 0.0F;
            permissionGranted = false;
            separatorTopElevation = 0.0F;
        }
        long bottomVisibleDirty = dirtyFlags & 0x4000000L;
        if (bottomVisibleDirty != 0L) {
            if (presenter != null) {
                bottomVisibleLiveData = presenter.getBottomVisibleLiveData();
            }
            updateLiveDataRegistration(7, bottomVisibleLiveData);
            // Refetches the bottom LiveData from the presenter. If it is null, it falls back to
            // the value read earlier in this pass, which is itself null when not read.
            bottomVisible = safeUnbox(bottomVisibleLiveData != null ? (Boolean) bottomVisibleLiveData.getValue() : bottomVisibleValue);
            if (bottomVisibleDirty != 0L) {
                if (bottomVisible) {
                    dirtyFlags |= 0x4000L;
                } else {
                    // 0x2000 means the bottom row is hidden, so the title value must be checked as
                    // the divider's other possible reason to show.
                    dirtyFlags |= 0x2000L;
                }
            }
            if ((dirtyFlags & 0x580L) != 0L) {
                dirtyFlags |= bottomVisible ? 16777216L : 8388608L;
            }
        }
        if ((dirtyFlags & 0x2000L) != 0L) {
            if (presenter != null) {
                titleVisibleLiveData = presenter.getTitleVisibleLiveData();
            }
            updateLiveDataRegistration(5, titleVisibleLiveData);
            // Without a LiveData this falls back to the title value read earlier, which is null,
            // and so false, when the title bit was not dirty.
            titleVisible = safeUnbox(titleVisibleLiveData != null ? titleVisibleLiveData.getValue() : titleVisibleValue);
            if ((dirtyFlags & 0x520L) != 0L) {
                if (titleVisible) {
                    dirtyFlags |= 0x40000000L;
                } else {
                    dirtyFlags |= 0x20000000L;
                }
            }
        }
        // bottom or title visible, evaluated only where the divider may show
        if ((dirtyFlags & 0x4000000L) != 0L) {
            if (bottomVisible) {
                titleVisible = true;
            }
        } else {
            titleVisible = false;
        }
        long dividerVisibilityDirty = dirtyFlags & 0x7a3L;
        int dividerVisibility;
        if (dividerVisibilityDirty != 0L) {
            if (!dividerAllowed) {
                // Final rule: the divider is VISIBLE only when dividerAllowed holds and the bottom
                // row or the title is visible. Example: divider flag off, permission false, bottom
                // false, title true gives 0; permission true gives 8.
                titleVisible = false;
            }
            if (dividerVisibilityDirty != 0L) {
                dirtyFlags |= titleVisible ? 4294967296L : 2147483648L;
            }
            dividerVisibility = titleVisible ? 0 : 8;
        } else {
            dividerVisibility = 0;
        }
        if ((dirtyFlags & 0x7a3L) != 0L) {
            this.divider.setVisibility(dividerVisibility);
        }
        if ((dirtyFlags & 0x500L) != 0L) {
            // All four depend only on the presenter, so they are rewritten only on the initial
            // pass or after setPresenter.
            BindingAdapters.setLongClick(this.iconImage, longClickListener);
            this.separatorBottom.setVisibility(separatorBottomVisibility);
            this.versionText.setOnClickListener(versionClickListener);
            this.versionText.setVisibility(versionVisibility);
        }
        // Runs on the initial pass only. It sets the fixed margin, label and version text, and
        // attaches mCallback1 and mCallback2, which route back to onClick and onLongClick.
        if ((0x400L & dirtyFlags) != 0L) {
            View fragmentView = this.fragmentContainer;
            BindingAdapters.setBottomMargin(fragmentView, fragmentView.getResources().getDimension(DimenIds.fragment_bottom_margin));
            this.separatorTop.setOnClickListener(mCallback1);
            View labelView = this.separatorTop;
            BindingAdapters.setViewLabel(labelView, labelView.getResources().getString(ResourceIds2.location_action_label));
            this.subtitleText.setOnLongClickListener(mCallback2);
            TextView versionView = this.versionText;
            // Formats app_version_format with the fixed name and code literals shown here.
            TextViewBindingAdapter.setText(versionView,
                    String.format(versionView.getResources().getString(ResourceIds2.app_version_format), "9.31.0", Integer.valueOf(931000005)));
        }
        if ((dirtyFlags & 0x703L) != 0L) {
            // Hands the same "divider visible or permission granted" value to the included loading
            // layout. It is applied by executeBindingsOn at the end of this pass.
            this.contentBinding.setLoading(permissionGranted);
            // setElevation needs API level 21, so on older builds only the loading flag is
            // applied.
            if (getBuildSdkInt() >= 21) {
                this.separatorTop.setElevation(separatorTopElevation);
                this.subtitleText.setElevation(subtitleElevation);
            }
        }
        if ((dirtyFlags & 0x510L) != 0L) {
            // Uses the notLoading value computed above, which is true when the loading LiveData is
            // null or false.
            BindingAdapters.setMotionState(this.root, notLoading);
        }
        if ((dirtyFlags & 0x520L) != 0L) {
            this.separatorTop.setVisibility(titleVisibility);
        }
        if ((dirtyFlags & 0x540L) != 0L) {
            TextViewBindingAdapter.setText(this.subtitleText, cityName);
        }
        if ((dirtyFlags & 0x580L) != 0L) {
            this.subtitleText.setVisibility(bottomVisibility);
        }
        if ((dirtyFlags & 0x504L) != 0L) {
            TextViewBindingAdapter.setText(this.valueText, uiDataValue);
            TextViewBindingAdapter.setText(this.captionText, uiDataCaption);
        }
        // Runs last so the included layout's bindings see the values set on it during this pass.
        executeBindingsOn(contentBinding);
    }

    private LocationFragmentBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 8 is the number of observable slots, matching onFieldChange's cases 0 to 7. The bindings
        // indexes follow the static id map and include table.
        super(bindingComponent, root, 8
                , bindings[10] != null ? ImageHolderBinding.bind((View) bindings[10]) : null
                , (Barrier) bindings[15]
                , (View) bindings[4]
                , (Barrier) bindings[17]
                , (Barrier) bindings[16]
                , null
                , null
                , (ImageView) bindings[1]
                , (FragmentContainerView) bindings[7]
                , (LoadingBinding) bindings[11]
                , (View) bindings[13]
                , (View) bindings[9]
                , (TextView) bindings[3]
                , (TextView) bindings[2]
                , (TextView) bindings[6]
                , (TextView) bindings[5]
                , (TextView) bindings[8]
                , (Barrier) bindings[14]
                , (Guideline) bindings[12]
        );
        this.divider.setTag(null);
        this.iconImage.setTag(null);
        this.fragmentContainer.setTag(null);
        // Registers the included loading binding as contained, so invalidateAll,
        // hasPendingBindings and executeBindingsOn can reach it.
        setContainedBinding(contentBinding);
        this.root = (MotionLayout) bindings[0];
        this.root.setTag(null);
        this.separatorBottom.setTag(null);
        this.separatorTop.setTag(null);
        this.subtitleText.setTag(null);
        this.valueText.setTag(null);
        this.captionText.setTag(null);
        this.versionText.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new LongClickCallback(this, 1);
        mCallback1 = new ClickHandler(this, 2);
        invalidateAll();
    }

    /**
     * Adapts the presenter's DebouncedClickListener to a View.OnClickListener. One instance is
     * kept in mViewModelListenerHolder and its target is replaced on each presenter pass.
     */
    public static class DelegatingClickListener implements android.view.View.OnClickListener {
        private DebouncedClickListener listener;

        @Override
        public void onClick(android.view.View arg0) {
            // Relies on a listener having been set; executeBindings hands this holder to a view
            // only after setListener with a non-null listener.
            this.listener.onClick(arg0);
        }

        public DelegatingClickListener setListener(DebouncedClickListener listener) {
            this.listener = listener;
            // Returns null for a null listener, so the caller can pass the result straight to
            // setOnClickListener.
            return (listener == null) ? null : this;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 190 and 196 are the ids that setPresenter and setLocationViewModel notify with. Any
        // other id returns false.
        if (190 == variableId) {
            setPresenter((LaunchViewModel) variable);
        }
        else if (196 == variableId) {
            setLocationViewModel((LocationViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
