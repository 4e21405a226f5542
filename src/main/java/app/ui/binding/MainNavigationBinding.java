/*
 * Binds seven view models and three observed LiveData values into three nested child bindings
 * under a root constraint layout. Each setter or observed change ORs one bit into dirtyFlags and
 * requests a rebind. executeBindings then takes and clears the mask, re-reads only the sources
 * whose bits are set, and registers the LiveData it read so that later changes come back through
 * onFieldChange. It pushes derived values into bannerView and backButton, then runs the three
 * child bindings in the same pass.
 */
package app.ui.binding;

import androidx.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import app.dismissal.SubServiceViewModel;
import snapping.LocatorState;
import snapping.RerouteResult;
import app.model2.SpontaneousBreakViewModel;
import app.res.LayoutRes;
import via.driver.model.network.ConnectivityStatus;
import via.driver.network.ConnectivityBannerViewModel;
import via.driver.v2.navigation.ExternalNavigationViewModel;
import via.driver.v2.navigation.NavigationViewModel;
import via.driver.v2.snapper.SnapperViewModel;
import via.driver.v2.switchShift.AutoSwitchShiftViewModel;

public class MainNavigationBinding extends HomeScreenBinding {
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts includedLayouts;
    private static final SparseIntArray viewIdsToIndex;
    /**
     * Bit map: 0x1, 0x4 and 0x8 track the child bindings in slots 0, 2 and 3, and 0x2, 0x10 and
     * 0x20 track the reroute, locator and connectivity LiveData. 0x40 to 0x1000 belong to the
     * seven view model setters and 0x2000 to a full invalidation. 0x4000 and 0x8000 are set only
     * inside executeBindings, to record whether the reroute result was external.
     */
    private long dirtyFlags = -1L;

    public MainNavigationBinding(androidx.databinding.DataBindingComponent component, View view) {
        // Four views are mapped: index 0 is the root layout and indexes 1 to 3 are the included
        // layouts declared in the static block.
        this(component, view, androidx.databinding.ViewDataBinding.mapBindings(component, view, 4, includedLayouts, viewIdsToIndex));
    }

    /**
     * Each onXChanged helper handles one observable slot. Only a change reported as field id 0,
     * the whole object, marks the slot's bit and returns true; any other property id is ignored.
     */
    private boolean onConnectivityStatusChanged(LiveData<ConnectivityStatus> liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x20;
            }
            return true;
        }
        return false;
    }

    private boolean onNavigationBarChanged(NetworkStatusDetailBinding binding, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onMessagesBarChanged(RouteInfoBinding binding, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onSnapperEventChanged(LiveData<LocatorState> liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x10;
            }
            return true;
        }
        return false;
    }

    private boolean onSnapperStateChanged(LiveData<RerouteResult> liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onWebOfferBannerChanged(FrameBinding2 binding, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Checks this binding's own mask under the lock first, then asks each child, so a
            // change waiting only inside a child binding still counts as pending.
            if (dirtyFlags != 0L) {
                return true;
            }
        }
        if (bannerView.hasPendingBindings()) {
            return true;
        }
        if (backButton.hasPendingBindings()) {
            return true;
        }
        if (contentView.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces the mask with the full-invalidation bit, which every mask in
            // executeBindings contains, so the next pass re-reads every source. The children are
            // invalidated too, so they also rebind everything.
            dirtyFlags = 0x2000L;
        }
        bannerView.invalidateAll();
        backButton.invalidateAll();
        contentView.invalidateAll();
        requestRebind();
    }

    @Override
    @SuppressWarnings("unchecked")
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        boolean unboxed = false;
        // localFieldId is the slot used at registration. Slots 1, 4 and 5 match the
        // updateLiveDataRegistration calls in executeBindings, and slots 0, 2 and 3 are cast to
        // the three child binding types. An unknown slot returns false.
        switch (localFieldId) {
            case 0: {
                unboxed = onNavigationBarChanged((NetworkStatusDetailBinding) object, fieldId);
                break;
            }
            case 1: {
                unboxed = onSnapperStateChanged((LiveData<RerouteResult>) object, fieldId);
                break;
            }
            case 2: {
                unboxed = onWebOfferBannerChanged((FrameBinding2) object, fieldId);
                break;
            }
            case 3: {
                unboxed = onMessagesBarChanged((RouteInfoBinding) object, fieldId);
                break;
            }
            case 4: {
                unboxed = onSnapperEventChanged((LiveData<LocatorState>) object, fieldId);
                break;
            }
            case 5: {
                unboxed = onConnectivityStatusChanged((LiveData<ConnectivityStatus>) object, fieldId);
                break;
            }
        }
        return unboxed;
    }

    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Children get the same owner, so their own LiveData observers follow the same lifecycle
        // as this binding's.
        bannerView.setLifecycleOwner(lifecycleOwner);
        backButton.setLifecycleOwner(lifecycleOwner);
        contentView.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void setAutoSwitchShiftViewModel(AutoSwitchShiftViewModel autoSwitchShiftViewModel) {
        // Every setter follows the same order: store the field, OR its bit under the lock, notify
        // with the id that setVariable maps to this setter, then schedule a rebind. The view model
        // itself is not read until executeBindings runs.
        this.mAutoSwitchShiftViewModel = autoSwitchShiftViewModel;
        synchronized (this) {
            dirtyFlags |= 0x40;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    public void setConnectivityBannerViewModel(ConnectivityBannerViewModel connectivityBannerViewModel) {
        this.mConnectivityBannerViewModel = connectivityBannerViewModel;
        synchronized (this) {
            dirtyFlags |= 0x80;
        }
        notifyPropertyChanged(33);
        super.requestRebind();
    }

    @Override
    public void setExternalNavigationViewModel(ExternalNavigationViewModel externalNavigationViewModel) {
        this.mExternalNavigationViewModel = externalNavigationViewModel;
        synchronized (this) {
            dirtyFlags |= 0x100;
        }
        notifyPropertyChanged(61);
        super.requestRebind();
    }

    @Override
    public void setNavigationViewModel(NavigationViewModel navigationViewModel) {
        this.mNavigationViewModel = navigationViewModel;
        synchronized (this) {
            dirtyFlags |= 0x400;
        }
        notifyPropertyChanged(207);
        super.requestRebind();
    }

    @Override
    public void setSnapperViewModel(SnapperViewModel snapperViewModel) {
        this.mSnapperViewModel = snapperViewModel;
        synchronized (this) {
            dirtyFlags |= 0x800;
        }
        notifyPropertyChanged(261);
        super.requestRebind();
    }

    @Override
    public void setTrackingViewModel(SpontaneousBreakViewModel trackingViewModel) {
        this.mTrackingViewModel = trackingViewModel;
        synchronized (this) {
            dirtyFlags |= 0x200;
        }
        notifyPropertyChanged(262);
        super.requestRebind();
    }

    @Override
    public void setPickupViewModel(SubServiceViewModel pickupViewModel) {
        this.mPickupViewModel = pickupViewModel;
        synchronized (this) {
            dirtyFlags |= 0x1000;
        }
        notifyPropertyChanged(276);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        // The view model fields are copied to locals once, so the whole pass works from one set of
        // references even if a setter runs meanwhile.
        AutoSwitchShiftViewModel autoSwitchShiftViewModel = this.mAutoSwitchShiftViewModel;
        ConnectivityBannerViewModel connectivityBannerViewModel = this.mConnectivityBannerViewModel;
        ExternalNavigationViewModel externalNavigationViewModel = this.mExternalNavigationViewModel;
        SpontaneousBreakViewModel spontaneousBreakViewModel = this.mTrackingViewModel;
        NavigationViewModel navigationViewModel = this.mNavigationViewModel;
        SnapperViewModel snapperViewModel = this.mSnapperViewModel;
        SubServiceViewModel subServiceViewModel = this.mPickupViewModel;
        ConnectivityStatus connectivityStatusGetConnectivityStatusLiveDataF;
        // 0x20a0 covers a full rebind, a new banner view model (0x80) or a change in its
        // connectivity LiveData (0x20).
        if ((dirtyFlags & 0x20a0L) != 0L) {
            LiveData<ConnectivityStatus> connectivityStatusLiveData;
            if (connectivityBannerViewModel != null) {
                connectivityStatusLiveData = connectivityBannerViewModel.getConnectivityStatusLiveData();
            } else {
                connectivityStatusLiveData = null;
            }
            // Registering slot 5 ties observation to the LiveData of the current view model, so
            // its later values arrive through onConnectivityStatusChanged.
            updateLiveDataRegistration(5, connectivityStatusLiveData);
            if (connectivityStatusLiveData != null) {
                connectivityStatusGetConnectivityStatusLiveDataF = connectivityStatusLiveData.getValue();
            } else {
                connectivityStatusGetConnectivityStatusLiveDataF = null;
            }
        } else {
            connectivityStatusGetConnectivityStatusLiveDataF = null;
        }
        boolean offlineModeDefault = false;
        int retryCount;
        boolean isExternal;
        boolean isOnline;
        // 0x2c12 gathers everything that affects the reroute or locator values: a full rebind, the
        // snapper model (0x800), the navigation model (0x400), the locator LiveData (0x10) and the
        // reroute LiveData (0x2).
        if ((dirtyFlags & 0x2c12L) != 0L) {
            // The navigation model bit is in this mask although it does not change the reroute
            // data, because offlineMode needs isExternal recomputed whenever the navigation
            // setting may have changed.
            long rerouteFlags = dirtyFlags & 0x2c02L;
            if (rerouteFlags != 0L) {
                LiveData<RerouteResult> rerouteResultLiveData;
                if (snapperViewModel != null) {
                    rerouteResultLiveData = snapperViewModel.getRerouteResult();
                } else {
                    rerouteResultLiveData = null;
                }
                updateLiveDataRegistration(1, rerouteResultLiveData);
                RerouteResult rerouteResult;
                if (rerouteResultLiveData != null) {
                    rerouteResult = rerouteResultLiveData.getValue();
                } else {
                    rerouteResult = null;
                }
                // The retry count is kept only under 0x2802, so a change to the navigation model
                // alone (0x400) yields 0 here, and the later setRetryCount call is skipped under
                // the same mask.
                retryCount = (dirtyFlags & 0x2802L) != 0L && rerouteResult != null ? rerouteResult.getRetryCount() : 0;
                if (rerouteResult != null) {
                    isExternal = rerouteResult.isExternal();
                } else {
                    isExternal = false;
                }
                if (rerouteFlags != 0L) {
                    // The external choice is recorded as a derived bit in the local copy only:
                    // 0x8000 when external, 0x4000 otherwise. The field was already cleared, so
                    // these bits never outlive this pass.
                    if (isExternal) {
                        dirtyFlags |= 0x8000L;
                    } else {
                        dirtyFlags |= 0x4000L;
                    }
                }
            } else {
                isExternal = false;
                retryCount = 0;
            }
            // Locator state is read for a full rebind, a new snapper model or a locator change. A
            // missing model, LiveData or value leaves isOnline false.
            if ((dirtyFlags & 0x2810L) != 0L) {
                LiveData<LocatorState> locatorStateLiveData;
                if (snapperViewModel != null) {
                    locatorStateLiveData = snapperViewModel.getLocatorStateLiveData();
                } else {
                    locatorStateLiveData = null;
                }
                updateLiveDataRegistration(4, locatorStateLiveData);
                LocatorState locatorState;
                if (locatorStateLiveData != null) {
                    locatorState = locatorStateLiveData.getValue();
                } else {
                    locatorState = null;
                }
                if (locatorState != null) {
                    isOnline = locatorState.isOnline();
                } else {
                    isOnline = false;
                }
            } else {
                isOnline = false;
            }
        } else {
            isOnline = false;
            isExternal = false;
            retryCount = 0;
        }
        long pickupFlags = 0x3000L & dirtyFlags;
        // Example: the navigation model is set (0x400) and the reroute result is external, so
        // 0x8000 is set and isNavigationInstructionsEnabled is read. A null navigation model or a
        // result that is not external leaves this false.
        boolean isDriverNavigationEnabled = (dirtyFlags & 0x8000L) != 0L && navigationViewModel != null ? navigationViewModel.isNavigationInstructionsEnabled() : false;
        long offlineModeFlags = dirtyFlags & 0x2c02L;
        // The navigation setting only counts while the reroute result is external
        boolean offlineMode = offlineModeFlags != 0L && isExternal ? isDriverNavigationEnabled : offlineModeDefault;
        if ((dirtyFlags & 0x20a0L) != 0L) {
            this.backButton.setConnectivityStatus(connectivityStatusGetConnectivityStatusLiveDataF);
        }
        // offlineMode is pushed whenever the reroute inputs may have changed, so a result that
        // stops being external resets the back button to false.
        if (offlineModeFlags != 0L) {
            this.backButton.setOfflineMode(offlineMode);
        }
        // setIsExternal runs only under 0x2802, while isExternal is also recomputed for 0x400. A
        // change to the navigation model alone therefore updates offline mode but does not send
        // isExternal to bannerView again.
        if ((dirtyFlags & 0x2802L) != 0L) {
            this.backButton.setRetryCount(retryCount);
            this.bannerView.setIsExternal(isExternal);
        }
        if ((dirtyFlags & 0x2810L) != 0L) {
            this.backButton.setOnline(isOnline);
        }
        // Each view model goes to bannerView only when its own bit or the full-invalidation bit is
        // set, so unrelated changes do not set it again.
        if ((dirtyFlags & 0x2400L) != 0L) {
            this.bannerView.setNavigationViewModel(navigationViewModel);
        }
        if ((dirtyFlags & 0x2100L) != 0L) {
            this.bannerView.setExternalNavigationViewModel(externalNavigationViewModel);
        }
        if ((dirtyFlags & 0x2200L) != 0L) {
            this.bannerView.setStatusInfo(spontaneousBreakViewModel);
        }
        if ((dirtyFlags & 0x2040L) != 0L) {
            this.bannerView.setAutoSwitchShiftViewModel(autoSwitchShiftViewModel);
        }
        if (pickupFlags != 0L) {
            this.bannerView.setRouteInfoItem(subServiceViewModel);
        }
        // Running the children here applies the values just pushed within this same pass, instead
        // of waiting for each child to schedule its own.
        ViewDataBinding.executeBindingsOn(this.bannerView);
        ViewDataBinding.executeBindingsOn(this.backButton);
        ViewDataBinding.executeBindingsOn(this.contentView);
    }

    private MainNavigationBinding(androidx.databinding.DataBindingComponent component, View view, Object[] objectArray) {
        // The mapped array is reordered for the superclass: index 2 comes first, then 1, 0 and 3.
        // The 6 matches the six slots, 0 to 5, that onFieldChange handles.
        super(component, view, 6, (NetworkStatusDetailBinding) objectArray[2], (RouteInfoBinding) objectArray[1], (ConstraintLayout) objectArray[0], (FrameBinding2) objectArray[3]);
        // Marking each child as contained routes its rebind requests through this binding.
        setContainedBinding(this.backButton);
        setContainedBinding(this.bannerView);
        this.rootLayout.setTag(null);
        setContainedBinding(this.contentView);
        setRootTag(view);
        invalidateAll();
    }

    static {
        includedLayouts = new androidx.databinding.ViewDataBinding.IncludedLayouts(4);
        // All three includes sit inside view 0, the root, and take indexes 1 to 3 of the mapped
        // array.
        includedLayouts.setIncludes(0, new String[]{"view_navigation_bar_v2", "messages_bar_v2", "web_offer_banner"}, new int[]{1, 2, 3}, new int[]{LayoutRes.view_navigation_bar_v2, LayoutRes.messages_bar_v2, LayoutRes.web_offer_banner});
        // No views are looked up by id; every needed view comes from the root or the includes.
        viewIdsToIndex = null;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The ids accepted here are the same ones each setter passes to notifyPropertyChanged. Any
        // other id leaves the bindings untouched and returns false.
        boolean variableSet = true;
        if (7 == variableId) {
            setAutoSwitchShiftViewModel((AutoSwitchShiftViewModel) variable);
        }
        else if (33 == variableId) {
            setConnectivityBannerViewModel((ConnectivityBannerViewModel) variable);
        }
        else if (61 == variableId) {
            setExternalNavigationViewModel((ExternalNavigationViewModel) variable);
        }
        else if (207 == variableId) {
            setNavigationViewModel((NavigationViewModel) variable);
        }
        else if (261 == variableId) {
            setSnapperViewModel((SnapperViewModel) variable);
        }
        else if (262 == variableId) {
            setTrackingViewModel((SpontaneousBreakViewModel) variable);
        }
        else if (276 == variableId) {
            setPickupViewModel((SubServiceViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
