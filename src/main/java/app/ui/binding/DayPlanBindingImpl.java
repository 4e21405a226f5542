package app.ui.binding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.appcompat.content.res.AppCompatResources;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import adapters.BindingAdapters;
import callback.ClickHandler;
import callback.RefreshListenerImpl;
import app.dayplan2.DayPlanLoadingAnimationVisibilityData;
import app.dayplan2.DayPlanTitleUiData;
import emergency.EmergencyButtonViewModel;
import ui.plateinput.CloseButtonHandler;
import app.res.DrawableIds;
import app.res.LayoutRes;
import app.res.ResourceIds;
import res.StringIds;
import via.driver.menu.v3.MenuBaseViewModel;
import via.driver.ui.viewmodel.SupportViewModel;
import via.driver.v2.analytics.events.RentalScreenAnalyticsName;
import via.driver.v2.dayplan.DayPlanViewModel;

/**
 * Binds the day plan screen to three view models: dayPlanViewModel, menuViewModel and supportViewModel. Clicks
 * and swipe-to-refresh come back through onClick and onRefresh, keyed by the source ids assigned
 * in the constructor.
 */
public class DayPlanBindingImpl extends DayPlanBinding implements ClickHandler.Listener, RefreshListenerImpl.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @Nullable
    private final View.OnClickListener mCallback8;
    @Nullable
    private final View.OnClickListener mCallback6;
    @Nullable
    private final View.OnClickListener mCallback7;
    @NonNull
    private final ToggleImageBinding mboundView01;
    @NonNull
    private final MotionLayout mboundView21;

    @Nullable
    private final SwipeRefreshLayout.OnRefreshListener mCallback9;

    /* flag mapping
        flag 0 (0x1L): supportViewModel.getSupportAvailable()
        flag 1 (0x2L): dayPlanViewModel.getProgressState()
        flag 2 (0x4L): dayPlanViewModel.getHeaderState()
        flag 3 (0x8L): contentBinding
        flag 4 (0x10L): bottomBar
        flag 5 (0x20L): dayPlanViewModel.getActionEnabledState()
        flag 6 (0x40L): dayPlanViewModel.getDayPlanVisibleLive()
        flag 7 (0x80L): menuViewModel.getMenuVisibility()
        flag 8 (0x100L): dayPlanViewModel.getRefreshingState()
        flag 9 (0x200L): menuViewModel
        flag 10 (0x400L): showSuccess
        flag 12 (0x1000L): supportViewModel
        flag 13 (0x2000L): dayPlanViewModel
        flag 14 (0x4000L): invalidate all
    flag mapping end*/
    private long mbindDirtyFlags = -1L;
    static {
        // 18 slots, which must match the count passed to mapBindings. Slot 0 holds success_view at
        // 11 and menu_and_support_menu_layout at 12. Slot 2 holds day_plan_loading_layout at 10.
        sIncludes = new ViewDataBinding.IncludedLayouts(18);
        sIncludes.setIncludes(0, new String[]{"success_view", "menu_and_support_menu_layout"}, new int[]{11, 12}, new int[]{LayoutRes.success_view, LayoutRes.menu_and_support_menu_layout});
        sIncludes.setIncludes(2, new String[]{"day_plan_loading_layout"}, new int[]{10}, new int[]{LayoutRes.day_plan_loading_layout});
        // Views that have an id but no bound values take slots 13 to 17. This lets mapBindings
        // hand them to the superclass.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ResourceIds.header_image, 13);
        sViewsWithIds.put(ResourceIds.app_bar, 14);
        sViewsWithIds.put(ResourceIds.header_title, 15);
        sViewsWithIds.put(ResourceIds.header_barrier, 16);
        sViewsWithIds.put(ResourceIds.status_image, 17);
    }

    public DayPlanBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 18 must cover the highest slot index used above, which is 17. A smaller count would
        // leave views unmapped.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private DayPlanBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 9 is the number of observable slots. It must cover the ids 0 to 8 that onFieldChange and
        // updateLiveDataRegistration use.
        super(bindingComponent, root, 9
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[13]
            , (com.google.android.material.appbar.AppBarLayout) bindings[14]
            , (androidx.recyclerview.widget.RecyclerView) bindings[9]
            , (android.widget.TextView) bindings[15]
            , (com.google.android.material.appbar.MaterialToolbar) bindings[3]
            , (androidx.drawerlayout.widget.DrawerLayout) bindings[0]
            , (android.widget.ImageView) bindings[17]
            , (DayPlanLoadingLayoutBinding) bindings[10]
            , (android.widget.ImageView) bindings[5]
            , (NavigationBinding2) bindings[12]
            , (android.widget.ImageView) bindings[6]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[1]
            , (androidx.constraintlayout.widget.Barrier) bindings[16]
            , (android.widget.TextView) bindings[8]
            , null
            , (android.widget.TextView) bindings[7]
            );
        // Clears the tag that was only needed to locate this view while the bindings array was
        // built.
        this.backButton.setTag(null);
        this.recyclerView.setTag(null);
        this.toolbar.setTag(null);
        this.drawerLayout.setTag(null);
        // Registering the included bindings ties them to this binding, so invalidateAll,
        // setLifecycleOwner and executeBindings below can forward to them.
        setContainedBinding(this.contentBinding);
        this.mboundView01 = (ToggleImageBinding) bindings[11];
        setContainedBinding(this.mboundView01);
        this.mboundView21 = (MotionLayout) bindings[2];
        this.mboundView21.setTag(null);
        this.shareButton.setTag(null);
        setContainedBinding(this.bottomBar);
        this.refreshButton.setTag(null);
        this.swipeRefresh.setTag(null);
        this.subtitleView.setTag(null);
        this.endText.setTag(null);
        setRootTag(root);
        // listeners
        mCallback8 = new ClickHandler(this, 4);
        mCallback6 = new ClickHandler(this, 2);
        mCallback9 = new RefreshListenerImpl(this, 1);
        mCallback7 = new ClickHandler(this, 3);
        // Runs last so the callbacks above already exist when the first pass attaches them under
        // the 0x4000 bit.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags rather than OR-ing them in. Every mask tested in
                // executeBindings contains 0x4000, so this one bit re-evaluates every view.
                mbindDirtyFlags = 0x4000L;
        }
        // The included bindings keep their own dirty flags, so they have to be invalidated
        // separately.
        this.contentBinding.invalidateAll();
        mboundView01.invalidateAll();
        bottomBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mbindDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in any included binding counts as pending here too.
        if (contentBinding.hasPendingBindings()) {
            return true;
        }
        if (mboundView01.hasPendingBindings()) {
            return true;
        }
        if (bottomBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setNavModel(@Nullable EmergencyButtonViewModel emergencyViewModel) {
        // Only stores the value. No dirty bit is set and no rebind is requested, because no view
        // in executeBindings reads it.
        this.navModel = emergencyViewModel;
    }

    @Override
    public void setMenuViewModel(@Nullable MenuBaseViewModel menuViewModel) {
        this.menuViewModel = menuViewModel;
        synchronized(this) {
            // 0x200 marks menuViewModel changed. 201 is the property id observers are notified with.
            // requestRebind schedules executeBindings.
            mbindDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(201);
        super.requestRebind();
    }

    @Override
    public void setViewModel(@Nullable SupportViewModel supportViewModel) {
        this.viewModel = supportViewModel;
        synchronized(this) {
            // 0x1000 marks supportViewModel changed. 279 is its property id.
            mbindDirtyFlags |= 0x1000L;
        }
        notifyPropertyChanged(279);
        super.requestRebind();
    }

    @Override
    public void setDayPlanViewModel(@Nullable DayPlanViewModel dayPlanViewModel) {
        this.dayPlanViewModel = dayPlanViewModel;
        synchronized(this) {
            // 0x2000 marks dayPlanViewModel changed. This bit re-reads every dayPlanViewModel LiveData, since
            // all their masks contain 0x2000. 300 is its property id.
            mbindDirtyFlags |= 0x2000L;
        }
        notifyPropertyChanged(300);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        contentBinding.setLifecycleOwner(lifecycleOwner);
        mboundView01.setLifecycleOwner(lifecycleOwner);
        bottomBar.setLifecycleOwner(lifecycleOwner);
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration. By the flag mapping: 0
        // supportAvailable, 1 loading animation, 2 title, 5 refreshEnabled, 6 showBackButton, 7
        // menuVisible, 8 refreshing. Handler names do not follow these sources.
        switch (localFieldId) {
        case 0 :
            return onChangeErrorState((LiveData<java.lang.Boolean>) variable, fieldId);
        case 1 :
            return onChangeDayPlanState((LiveData<DayPlanLoadingAnimationVisibilityData>) variable, fieldId);
        case 2 :
            return onChangeStopInfo((LiveData<DayPlanTitleUiData>) variable, fieldId);
        case 3 :
            return onChangeDayPlanLoadingState((DayPlanLoadingLayoutBinding) variable, fieldId);
        case 4 :
            return onChangeMenuState((NavigationBinding2) variable, fieldId);
        case 5 :
            return onChangeRefreshingState((LiveData<java.lang.Boolean>) variable, fieldId);
        case 6 :
            return onChangeEmptyState((LiveData<java.lang.Boolean>) variable, fieldId);
        case 7 :
            return onChangeLoadingFlag((LiveData<java.lang.Boolean>) variable, fieldId);
        case 8 :
            return onChangeVisibilityState((LiveData<java.lang.Boolean>) variable, fieldId);
        }
        // An unknown slot returns false, so no rebind is requested.
        return false;
    }
    // fieldId 0 means the whole observed object changed
    private boolean onChangeErrorState(LiveData<java.lang.Boolean> ErrorState, int fieldId) {
        // Only whole-object changes are handled. Any other fieldId returns false and leaves the
        // flags untouched.
        if (fieldId == 0) {
            synchronized(this) {
                    mbindDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDayPlanState(LiveData<DayPlanLoadingAnimationVisibilityData> DayPlanState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mbindDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeStopInfo(LiveData<DayPlanTitleUiData> StopInfo, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mbindDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDayPlanLoadingState(DayPlanLoadingLayoutBinding DayPlanLoadingState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mbindDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeMenuState(NavigationBinding2 MenuState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mbindDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeRefreshingState(LiveData<java.lang.Boolean> RefreshingState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mbindDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeEmptyState(LiveData<java.lang.Boolean> EmptyState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mbindDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLoadingFlag(LiveData<java.lang.Boolean> LoadingFlag, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mbindDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVisibilityState(LiveData<java.lang.Boolean> VisibilityState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mbindDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are taken and cleared under the lock. A change that arrives during this
            // pass sets fresh bits and causes another pass.
            dirtyFlags = mbindDirtyFlags;
            mbindDirtyFlags = 0;
        }
        // localize variables for thread safety
        MenuBaseViewModel menuViewModel = this.menuViewModel;
        boolean showSuccess = loading;
        SupportViewModel supportViewModel = viewModel;
        DayPlanViewModel dayPlanViewModel = this.dayPlanViewModel;

        // 0x4280 is invalidate-all, menuViewModel or menuVisible.
        long menuDirtyFlags = dirtyFlags & 0x4280L;
        Drawable shareButtonDrawable;
        if (menuDirtyFlags != 0) {
            // read menuViewModel.getMenuVisibility()
            LiveData<java.lang.Boolean> navModelMenuVisible = null;
            if (menuViewModel != null) {
                navModelMenuVisible = menuViewModel.getMenuVisibility();
            }
            // Re-registering on every pass moves the observer to whatever LiveData is current.
            // Passing null when menuViewModel is null drops the old observer.
            updateLiveDataRegistration(7, navModelMenuVisible);
            // A missing LiveData or a null value unboxes to false.
            boolean isMenuVisible = ViewDataBinding.safeUnbox(navModelMenuVisible != null ? navModelMenuVisible.getValue() : null);
            if (menuDirtyFlags != 0) {
                dirtyFlags |= isMenuVisible ? 0x40000L : 0x20000L;
            }
            // The share button shows a close icon while the menu is open and a share icon
            // otherwise.
            shareButtonDrawable = AppCompatResources.getDrawable(shareButton.getContext(), isMenuVisible ? DrawableIds.ic_close_24dp : DrawableIds.ic_share_24dp);
        } else {
            shareButtonDrawable = null;
        }

        // 0x7041 is invalidate-all, supportViewModel, dayPlanViewModel, showBackButton or
        // supportAvailable. The support button depends on both support and back-button state.
        long supportDirtyFlags = dirtyFlags & 0x7041L;
        boolean isSupportAvailable;
        if (supportDirtyFlags != 0) {
            // read supportViewModel.getSupportAvailable()
            LiveData<java.lang.Boolean> supportAvailable = null;
            if (supportViewModel != null) {
                supportAvailable = supportViewModel.getSupportAvailable();
            }
            updateLiveDataRegistration(0, supportAvailable);
            isSupportAvailable = ViewDataBinding.safeUnbox(supportAvailable != null ? supportAvailable.getValue() : null);
            if (supportDirtyFlags != 0) {
                if (isSupportAvailable) {
                        // 0x1000000 gates the back-button read further down. It is set only when
                        // support is available.
                        dirtyFlags |= 0x1000000L;
                }
                else {
                        dirtyFlags |= 0x800000L;
                }
            }
        } else {
            isSupportAvailable = false;
        }

        DayPlanLoadingAnimationVisibilityData dayPlanStateGetValue;
        java.lang.Boolean viewModelBackValue;
        LiveData<java.lang.Boolean> viewModelB;
        boolean refreshEnabled;
        int shareButtonVisibility;
        int dataIcon;
        int backButtonVisibility;
        boolean refreshing;
        java.lang.String navigationContentDescription;
        int dayPlanStateBooleanViewVISIBLEViewGONE;
        java.lang.String dataTitleText;
        java.lang.String dataSubtitle;
        // 0x6166 is the union of every dayPlanViewModel-derived bit, so one test skips all six reads when
        // none changed.
        if ((dirtyFlags & 0x6166L) != 0) {
            long dayPlanDirtyFlags = dirtyFlags & 0x6002L;
            if (dayPlanDirtyFlags != 0) {
                // read dayPlanViewModel.getProgressState()
                LiveData<DayPlanLoadingAnimationVisibilityData> dayPlanState = null;
                if (dayPlanViewModel != null) {
                    dayPlanState = dayPlanViewModel.getProgressState();
                }
                updateLiveDataRegistration(1, dayPlanState);
                dayPlanStateGetValue = null;
                if (dayPlanState != null) {
                    dayPlanStateGetValue = dayPlanState.getValue();
                }
                boolean dayPlanStateIsVisible = false;
                if (dayPlanStateGetValue != null) {
                    dayPlanStateIsVisible = dayPlanStateGetValue.isVisible();
                }
                if (dayPlanDirtyFlags != 0) {
                    dirtyFlags |= dayPlanStateIsVisible ? 0x4000000L : 0x2000000L;
                }
                // The list is the inverse of the loading animation. While the animation is visible
                // the RecyclerView is GONE.
                if (dayPlanStateIsVisible) {
                        dayPlanStateBooleanViewVISIBLEViewGONE = View.GONE;
                }
                else {
                        dayPlanStateBooleanViewVISIBLEViewGONE = View.VISIBLE;
                }
            } else {
                dayPlanStateGetValue = null;
                // 0 equals View.VISIBLE, but it is applied only under 0x6002, which is never set
                // on this path.
                dayPlanStateBooleanViewVISIBLEViewGONE = 0;
            }
            if ((dirtyFlags & 0x6004L) != 0) {
                // read dayPlanViewModel.getHeaderState()
                LiveData<DayPlanTitleUiData> viewModelJ = null;
                if (dayPlanViewModel != null) {
                    viewModelJ = dayPlanViewModel.getHeaderState();
                }
                updateLiveDataRegistration(2, viewModelJ);
                DayPlanTitleUiData dataTitle = null;
                if (viewModelJ != null) {
                    dataTitle = viewModelJ.getValue();
                }
                // Null title data clears both texts and passes icon 0.
                if (dataTitle != null) {
                    dataTitleText = dataTitle.getTitle();
                    dataSubtitle = dataTitle.getDriverNameTitle();
                    dataIcon = dataTitle.getTitleIcon();
                } else {
                    dataIcon = 0;
                    dataTitleText = null;
                    dataSubtitle = null;
                }
            } else {
                dataIcon = 0;
                dataTitleText = null;
                dataSubtitle = null;
            }
            if ((dirtyFlags & 0x6020L) != 0) {
                // read dayPlanViewModel.getActionEnabledState()
                LiveData<java.lang.Boolean> viewModelD0 = null;
                if (dayPlanViewModel != null) {
                    viewModelD0 = dayPlanViewModel.getActionEnabledState();
                }
                updateLiveDataRegistration(5, viewModelD0);
                refreshEnabled = ViewDataBinding.safeUnbox(viewModelD0 != null ? viewModelD0.getValue() : null);
            } else {
                refreshEnabled = false;
            }
            long backDirtyFlags = dirtyFlags & 0x6040L;
            if (backDirtyFlags != 0) {
                // read dayPlanViewModel.getDayPlanVisibleLive()
                if (dayPlanViewModel != null) {
                    viewModelB = dayPlanViewModel.getDayPlanVisibleLive();
                } else {
                    viewModelB = null;
                }
                updateLiveDataRegistration(6, viewModelB);
                if (viewModelB != null) {
                    viewModelBackValue = viewModelB.getValue();
                } else {
                    viewModelBackValue = null;
                }
                boolean showBackButton = ViewDataBinding.safeUnbox(viewModelBackValue);
                if (backDirtyFlags != 0) {
                    if (showBackButton) {
                            dirtyFlags |= 0x510000L;
                    }
                    else {
                            dirtyFlags |= 0x288000L;
                    }
                }
                // Sets the toolbar navigation description to match its role: back when the back
                // button shows, open-menu otherwise.
                if (showBackButton) {
                        navigationContentDescription = toolbar.getResources().getString(StringIds.back);
                }
                else {
                        navigationContentDescription = toolbar.getResources().getString(StringIds.open_menu);
                }
                // The back and share buttons are mutually exclusive. Exactly one is VISIBLE.
                backButtonVisibility = showBackButton ? View.VISIBLE : View.GONE;
                shareButtonVisibility = showBackButton ? View.GONE : View.VISIBLE;
            } else {
                navigationContentDescription = null;
                backButtonVisibility = 0;
                viewModelB = null;
                viewModelBackValue = null;
                shareButtonVisibility = 0;
            }
            if ((dirtyFlags & 0x6100L) != 0) {
                // read dayPlanViewModel.getRefreshingState()
                LiveData<java.lang.Boolean> viewModelE0 = null;
                if (dayPlanViewModel != null) {
                    viewModelE0 = dayPlanViewModel.getRefreshingState();
                }
                updateLiveDataRegistration(8, viewModelE0);
                refreshing = ViewDataBinding.safeUnbox(viewModelE0 != null ? viewModelE0.getValue() : null);
            } else {
                refreshing = false;
            }
        } else {
            dayPlanStateBooleanViewVISIBLEViewGONE = 0;
            refreshing = false;
            backButtonVisibility = 0;
            shareButtonVisibility = 0;
            refreshEnabled = false;
            dayPlanStateGetValue = null;
            navigationContentDescription = null;
            dataSubtitle = null;
            viewModelB = null;
            dataTitleText = null;
            viewModelBackValue = null;
            dataIcon = 0;
        }

        // the support button needs the back button state, also when only the support state changed
        boolean showSupportButton;
        // Runs only when support is available in this pass. It re-reads showBackButton even when
        // only the support state changed.
        if ((dirtyFlags & 0x1000000L) != 0) {
            LiveData<java.lang.Boolean> viewModelB1 = dayPlanViewModel != null ? dayPlanViewModel.getDayPlanVisibleLive() : viewModelB;
            updateLiveDataRegistration(6, viewModelB1);
            // With no LiveData it falls back to the value read above. A null there unboxes to
            // false.
            boolean showBackButton = ViewDataBinding.safeUnbox(viewModelB1 != null ? viewModelB1.getValue() : viewModelBackValue);
            if ((dirtyFlags & 0x6040L) != 0) {
                if (showBackButton) {
                        dirtyFlags |= 0x510000L;
                }
                else {
                        dirtyFlags |= 0x288000L;
                }
            }
            // The support button is shown only while the back button is hidden.
            showSupportButton = !showBackButton;
        } else {
            showSupportButton = false;
        }

        long supportButtonDirtyFlags = dirtyFlags & 0x7041L;
        int supportButtonVisibility;
        if (supportButtonDirtyFlags != 0) {
            // Unavailable support hides the button whatever the back-button state.
            if (!isSupportAvailable) {
                showSupportButton = false;
            }
            if (supportButtonDirtyFlags != 0) {
                dirtyFlags |= showSupportButton ? 0x10000000L : 0x8000000L;
            }
            supportButtonVisibility = showSupportButton ? View.VISIBLE : View.GONE;
        } else {
            supportButtonVisibility = 0;
        }

        // Listeners are attached only on a full invalidate, which means once after construction
        // and again on each invalidateAll.
        if ((dirtyFlags & 0x4000L) != 0) {
            this.backButton.setOnClickListener(mCallback6);
            this.shareButton.setOnClickListener(mCallback7);
            this.refreshButton.setOnClickListener(mCallback8);
            this.swipeRefresh.setOnRefreshListener(mCallback9);
        }
        if ((dirtyFlags & 0x6040L) != 0) {
            // When back is shown: backButton VISIBLE, shareButton GONE, description back. When it
            // is not, the reverse, with description open_menu.
            this.backButton.setVisibility(backButtonVisibility);
            this.toolbar.setNavigationContentDescription(navigationContentDescription);
            this.shareButton.setVisibility(shareButtonVisibility);
        }
        if ((dirtyFlags & 0x6002L) != 0) {
            this.recyclerView.setVisibility(dayPlanStateBooleanViewVISIBLEViewGONE);
            contentBinding.setViewModel(dayPlanStateGetValue);
        }
        if ((dirtyFlags & 0x4400L) != 0) {
            mboundView01.setVisible(showSuccess);
        }
        if ((dirtyFlags & 0x4280L) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.shareButton, shareButtonDrawable);
        }
        if ((dirtyFlags & 0x4200L) != 0) {
            bottomBar.setMenuModel(menuViewModel);
        }
        if ((dirtyFlags & 0x7041L) != 0) {
            // refreshButton carries the support action. Its listener id is 4, which opens support,
            // and its visibility is the support button's.
            this.refreshButton.setVisibility(supportButtonVisibility);
        }
        if ((dirtyFlags & 0x6100L) != 0) {
            this.swipeRefresh.setRefreshing(refreshing);
        }
        if ((dirtyFlags & 0x6020L) != 0) {
            BindingAdapters.setRefreshEnabled(this.swipeRefresh, refreshEnabled);
        }
        if ((dirtyFlags & 0x6004L) != 0) {
            TextViewBindingAdapter.setText(this.subtitleView, dataSubtitle);
            BindingAdapters.setEndDrawable(this.subtitleView, dataIcon);
            TextViewBindingAdapter.setText(this.endText, dataTitleText);
        }
        // Included bindings run after this pass has pushed new values into them, such as
        // setVisibilityData, so they show those values in the same frame.
        ViewDataBinding.executeBindingsOn(contentBinding);
        ViewDataBinding.executeBindingsOn(mboundView01);
        ViewDataBinding.executeBindingsOn(bottomBar);
    }
    // callback impls
    @Override
    public final void onRefresh(int sourceId) {
        // localize variables for thread safety
        DayPlanViewModel dayPlanViewModel = this.dayPlanViewModel;
        // With no view model, a pull to refresh does nothing.
        if (dayPlanViewModel != null) {
            dayPlanViewModel.refreshShiftsManually();
        }
    }
    @Override
    public final void onClick(int sourceId , android.view.View callbackArg_0) {
        // The sourceId values come from the ClickHandler ids in the constructor. The clicked view
        // is not used.
        switch(sourceId) {
            case 4: {
                SupportViewModel supportViewModel = viewModel;
                if (supportViewModel != null) {
                    supportViewModel.onSupportClicked(RentalScreenAnalyticsName.DAY_PLAN);
                }
                break;
            }
            case 2: {
                DayPlanViewModel dayPlanViewModel = this.dayPlanViewModel;
                if (dayPlanViewModel != null) {
                    CloseButtonHandler viewModelCreateActions = dayPlanViewModel.getDayPlanCallbacks();
                    // If createActions returns null, the click is dropped.
                    if (viewModelCreateActions != null) {
                        viewModelCreateActions.close();
                    }
                }
                break;
            }
            case 3: {
                MenuBaseViewModel menuViewModel = this.menuViewModel;
                if (menuViewModel != null) {
                    menuViewModel.toggleMenu();
                }
                break;
            }
            // Unknown ids are ignored.
            default: {
            }
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (201 == variableId) {
            setMenuViewModel((MenuBaseViewModel) variable);
        }
        else if (279 == variableId) {
            setViewModel((SupportViewModel) variable);
        }
        else if (300 == variableId) {
            setDayPlanViewModel((DayPlanViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
