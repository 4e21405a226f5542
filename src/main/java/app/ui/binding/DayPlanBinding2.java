/*
 * Binds the day plan screen's views to four variables (a navigation model, a menu view model, a
 * support view model and a day plan view model) and to observed sources tracked under local field
 * ids 0 to 8. Every setter and every observed change ORs a bit into mDirtyFlags and requests a
 * rebind. executeBindings then takes and clears that mask under the object lock and updates only
 * the views whose masks intersect it. Full invalidation (bit 0x4000) also attaches the fixed click
 * and refresh listeners. Clicks and swipe refreshes come back through onClick and onRefresh, which
 * forward to whichever model is set at that moment.
 */
package app.ui.binding;

import androidx.annotation.Nullable;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.Barrier;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import adapters.BindingAdapters;
import adapters.BindingAdapters2;
import app.dayplan2.DayPlanCallbacks;
import app.dayplan2.DayPlanLoadingAnimationVisibilityData;
import app.dayplan2.DayPlanTitleUiData;
import app.res.DrawableIds;
import app.res.LayoutRes;
import app.res.ResourceIds;
import app.res.StringIds;
import callback.ClickHandler;
import callback.RefreshListenerImpl;
import navigation.NavModel;
import via.driver.menu.v3.MenuBaseViewModel;
import via.driver.ui.viewmodel.SupportViewModel;
import via.driver.v2.analytics.events.RentalScreenAnalyticsName;
import via.driver.v2.dayplan.DayPlanViewModel;

public class DayPlanBinding2 extends DayPlanBinding implements ClickHandler.Listener, RefreshListenerImpl.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Fifteen binding slots in all. The view at slot 0 includes the menu layout into slot 10,
        // and the view at slot 2 includes the title and loading layouts into slots 8 and 9.
        sIncludes = new ViewDataBinding.IncludedLayouts(15);
        sIncludes.setIncludes(0, new String[] {"menu_and_support_menu_layout"}, new int[] {10}, new int[] {LayoutRes.menu_and_support_menu_layout});
        sIncludes.setIncludes(2, new String[]{"v2_screens_title", "day_plan_loading_layout"},
            new int[]{8, 9},
            new int[]{LayoutRes.v2_screens_title, LayoutRes.day_plan_loading_layout});
        // These views are found by resource id rather than by binding tag, and are placed in slots
        // 11 to 14 of the bindings array.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ResourceIds.centreLineBackground, 11);
        sViewsWithIds.put(ResourceIds.main_boundary, 12);
        sViewsWithIds.put(ResourceIds.navigation_button, 13);
        sViewsWithIds.put(ResourceIds.top_boundary, 14);
    }
    /**
     * MotionLayout at slot 2, the parent of the included title and loading layouts; only its tag
     * is touched here.
     */
    private final MotionLayout mboundView0;
    /**
     * Included title binding from slot 8. During executeBindings it receives the header actions,
     * its visibility, the title text and the loading flag.
     */
    private final ToolbarBinding4 mIncludedTitle;
    /**
     * Cached long-tap adapter. It is created the first time it is needed and rebound to each new
     * NavModel instead of being reallocated.
     */
    private ListenerAction mCallbackAction;
    /**
     * Listener ids 2 and 3 route share-button and refresh-button clicks to onClick, and id 1
     * routes swipe refresh to onRefresh.
     */
    private final View.OnClickListener mOnClickListener2;
    private final View.OnClickListener mOnClickListener3;
    private final SwipeRefreshLayout.OnRefreshListener mOnRefreshListener;

    public DayPlanBinding2(DataBindingComponent bindingComponent, View root) {
        // Maps the inflated hierarchy into 15 slots using the include and id tables above, then
        // hands the array to the private constructor.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private DayPlanBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 9 is the number of local observable fields, matching ids 0 to 8 in onFieldChange.
        // Each cast places a slot into the superclass field of that type, and null is passed where
        // no slot is used.
        super(bindingComponent, root, 9
            , null
            , (ImageView) bindings[11]
            , null
            , (RecyclerView) bindings[7]
            , null
            , null
            , (DrawerLayout) bindings[0]
            , (ImageView) bindings[13]
            , (DayPlanLoadingLayoutBinding) bindings[9]
            , (ImageView) bindings[3]
            , (NavigationBinding2) bindings[10]
            , (ImageView) bindings[4]
            , (SwipeRefreshLayout) bindings[1]
            , (Barrier) bindings[14]
            , (TextView) bindings[6]
        , (Barrier) bindings[12], (TextView) bindings[5]
        );
        // Tags are needed only while mapBindings locates views, so they are cleared here. Each
        // include is registered as a contained binding of this one.
        this.recyclerView.setTag(null);
        this.drawerLayout.setTag(null);
        this.setContainedBinding(contentBinding);
        this.mboundView0 = (MotionLayout) bindings[2];
        this.mboundView0.setTag(null);
        this.mIncludedTitle = (ToolbarBinding4) bindings[8];
        this.setContainedBinding(mIncludedTitle);
        this.shareButton.setTag(null);
        this.setContainedBinding(bottomBar);
        this.refreshButton.setTag(null);
        this.swipeRefresh.setTag(null);
        this.subtitleView.setTag(null);
        this.endTextView.setTag(null);
        setRootTag(root);
        // The listeners are built once with fixed ids and reused. They are attached to views only
        // when executeBindings sees the full-invalidation bit.
        mOnClickListener2 = new ClickHandler(this, 2);
        mOnClickListener3 = new ClickHandler(this, 3);
        mOnRefreshListener = new RefreshListenerImpl(this, 1);
        // Sets the full-invalidation bit, so the first binding pass writes every view.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // Own dirty bits are read under the same lock that the setters and field handlers use; a
        // pending binding in any include also counts.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mIncludedTitle.hasPendingBindings()) {
            return true;
        }
        if (contentBinding.hasPendingBindings()) {
            return true;
        }
        if (bottomBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning instead of ORing is enough here, because every mask that gates a view
                // write in executeBindings contains 0x4000, so this bit alone forces every write.
                mDirtyFlags = 0x4000L;
        }
        // The includes are invalidated as well. Their bindings then run at the end of the single
        // pass scheduled by requestRebind.
        mIncludedTitle.invalidateAll();
        contentBinding.invalidateAll();
        bottomBar.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Ids follow the registrations made in executeBindings: 0 support available, 1 progress, 2
        // header, 5 action enabled, 6 on shift, 7 update required, 8 refreshing. Ids 3 and 4 are
        // the loading and bottom-bar includes. Unknown ids return false and request nothing.
        switch (localFieldId) {
            case 0 :
                return onChangeSupportAvailable((androidx.lifecycle.LiveData<Boolean>) object, fieldId);
            case 1 :
                return onChangeProgressState((androidx.lifecycle.LiveData<DayPlanLoadingAnimationVisibilityData>) object, fieldId);
            case 2 :
                return onChangeHeaderState((androidx.lifecycle.LiveData<DayPlanTitleUiData>) object, fieldId);
            case 3 :
                return onChangeLoadingLayout((DayPlanLoadingLayoutBinding) object, fieldId);
            case 4 :
                return onChangeBottomBar((NavigationBinding2) object, fieldId);
            case 5 :
                return onChangeActionEnabledState((androidx.lifecycle.LiveData<Boolean>) object, fieldId);
            case 6 :
                return onChangeOnShiftVisibleState((androidx.lifecycle.LiveData<Boolean>) object, fieldId);
            case 7 :
                return onChangeUpdateRequiredState((androidx.lifecycle.LiveData<Boolean>) object, fieldId);
            case 8 :
                return onChangeRefreshingState((androidx.lifecycle.LiveData<Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeSupportAvailable(androidx.lifecycle.LiveData<Boolean> SupportAvailable, int fieldId) {
        // Only fieldId 0 marks the binding dirty. Each handler below follows this pattern with its
        // own bit, from 0x1 here to 0x100 for refreshing. Returning true tells the base class that
        // a rebind is needed.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeProgressState(androidx.lifecycle.LiveData<DayPlanLoadingAnimationVisibilityData> ProgressState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeHeaderState(androidx.lifecycle.LiveData<DayPlanTitleUiData> HeaderState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLoadingLayout(DayPlanLoadingLayoutBinding LoadingLayout, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeBottomBar(NavigationBinding2 BottomBar, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeActionEnabledState(androidx.lifecycle.LiveData<Boolean> ActionEnabledState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeOnShiftVisibleState(androidx.lifecycle.LiveData<Boolean> OnShiftVisibleState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeUpdateRequiredState(androidx.lifecycle.LiveData<Boolean> UpdateRequiredState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeRefreshingState(androidx.lifecycle.LiveData<Boolean> RefreshingState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        // The owner is passed on to each include, so their LiveData observations follow the same
        // lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        this.mIncludedTitle.setLifecycleOwner(lifecycleOwner);
        this.contentBinding.setLifecycleOwner(lifecycleOwner);
        this.bottomBar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public final void onRefresh(int listenerBindingVariable) {
        // The model is read into a local once, so it cannot change between the null check and the
        // call. With no day plan model set, a swipe refresh does nothing here.
        DayPlanViewModel dayPlanViewModel = this.dayPlanViewModel;
        if (dayPlanViewModel != null) {
            dayPlanViewModel.refreshShiftsManually();
        }
    }

    @Override
    public void setNavModel(NavModel NavModel) {
        this.navModel = NavModel;
        // Bit 0x800 feeds only the long-tap mask 0x4800. Property id 51 is the same id that
        // setVariable accepts for this model.
        synchronized(this) {
            mDirtyFlags |= 0x800L;
        }
        notifyPropertyChanged(51);
        super.requestRebind();
    }

    @Override
    public void setMenuViewModel(MenuBaseViewModel MenuViewModel) {
        this.menuViewModel = MenuViewModel;
        synchronized(this) {
            // Bit 0x200 drives the share icon (mask 0x4280) and the bottom bar's menu model (mask
            // 0x4200).
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(201);
        super.requestRebind();
    }

    @Override
    public final void onClick(int listenerBindingVariable, View view) {
        // These ids match the ClickHandler instances built in the constructor: 2 is the share
        // button and 3 is the refresh button. A null model makes the click a no-op.
        switch(listenerBindingVariable) {
            case 2: {
                MenuBaseViewModel menuViewModel = this.menuViewModel;
                if (menuViewModel != null) {
                    menuViewModel.flushTracker();
                }
                break;
            }
            case 3: {
                SupportViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.setRentalScreen(RentalScreenAnalyticsName.DAY_PLAN);
                }
                break;
            }
        }
    }

    @Override
    public void setViewModel(SupportViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // Bit 0x1000 causes support availability to be re-read, and support availability
            // decides whether the refresh button is visible.
            mDirtyFlags |= 0x1000L;
        }
        notifyPropertyChanged(279);
        super.requestRebind();
    }

    @Override
    public void setDayPlanViewModel(DayPlanViewModel DayPlanViewModel) {
        this.dayPlanViewModel = DayPlanViewModel;
        synchronized(this) {
            // Bit 0x2000 appears in every 0x6xxx mask and in 0x7041. A new day plan model
            // therefore re-registers all of its LiveData, rebuilds the header actions and
            // recomputes refresh visibility.
            mDirtyFlags |= 0x2000L;
        }
        notifyPropertyChanged(300);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // The mask is copied and cleared under the lock. A change that arrives during this
            // pass sets fresh bits and requests another pass, so it is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each variable is read into a local once, so every branch below sees the same objects.
        MenuBaseViewModel menuViewModel = this.menuViewModel;
        NavModel NavModel = this.navModel;
        SupportViewModel viewModel = this.viewModel;
        DayPlanViewModel dayPlanViewModel = this.dayPlanViewModel;

        // 0x4280 combines full invalidation, a new menu model and an update-required change.
        // Example: only the update-required LiveData fires, so the mask is 0x80, this branch
        // passes, and only the share drawable is reloaded.
        long menuFlags = dirtyFlags & 0x4280L;
        Drawable shareDrawable;
        if (menuFlags != 0) {
            androidx.lifecycle.LiveData<Boolean> updateRequiredState;
            if (menuViewModel != null) {
                updateRequiredState = menuViewModel.getUpdateRequiredState();
            } else {
                updateRequiredState = null;
            }
            // Moves the observer on local field 7 to the current LiveData, or drops it when the
            // value is null. Later changes then arrive as onFieldChange(7).
            updateLiveDataRegistration(7, updateRequiredState);
            // safeUnbox turns a missing model, a missing LiveData or a null value into false,
            // which selects the inactive share icon.
            boolean updateRequired = ViewDataBinding.safeUnbox(updateRequiredState != null ? updateRequiredState.getValue() : null);
            if (menuFlags != 0) {
                dirtyFlags |= updateRequired ? 0x400000L : 0x200000L;
            }
            shareDrawable = androidx.appcompat.content.res.AppCompatResources.getDrawable(shareButton.getContext(), updateRequired ? DrawableIds.ic_share_active : DrawableIds.ic_share_inactive);
        } else {
            shareDrawable = null;
        }

        ListenerAction longTapAction;
        long longClickDurationMillis;
        // Long tap is wired only when a NavModel exists. Otherwise a duration of 0 and a null
        // action reach the adapter below.
        if ((dirtyFlags & 0x4800L) != 0 && NavModel != null) {
            longClickDurationMillis = NavModel.getLongClickDurationMillis();
            // The action object is reused; bind only swaps the model it points at.
            ListenerAction callbackAction = this.mCallbackAction;
            if (callbackAction == null) {
                callbackAction = new ListenerAction();
                this.mCallbackAction = callbackAction;
            }
            longTapAction = callbackAction.bind(NavModel);
        } else {
            longClickDurationMillis = 0;
            longTapAction = null;
        }

        // 0x7041 covers full invalidation, either view model changing, support availability and
        // on-shift changes. All of these feed refresh-button visibility.
        long supportFlags = dirtyFlags & 0x7041L;
        boolean supportAvailable;
        if (supportFlags != 0) {
            androidx.lifecycle.LiveData<Boolean> supportAvailableState;
            if (viewModel != null) {
                supportAvailableState = viewModel.getSupportAvailable();
            } else {
                supportAvailableState = null;
            }
            updateLiveDataRegistration(0, supportAvailableState);
            supportAvailable = ViewDataBinding.safeUnbox(supportAvailableState != null ? supportAvailableState.getValue() : null);
            if (supportFlags != 0) {
                if (supportAvailable) {
                    // Bit 0x40000 records that support is available. Only then is the on-shift
                    // state consulted for the refresh button further down.
                    dirtyFlags |= 0x40000L;
                } else {
                    dirtyFlags |= 0x20000L;
                }
            }
        } else {
            supportAvailable = false;
        }

        int recyclerVisibility;
        boolean refreshEnabled;
        boolean refreshing;
        int shareVisibility;
        DayPlanCallbacks actions;
        String driverNameTitle;
        String title;
        DayPlanLoadingAnimationVisibilityData progressState;
        androidx.lifecycle.LiveData<Boolean> onShiftVisibleState;
        int titleIcon;
        Boolean onShiftVisible;
        // 0x6166 groups every day plan source. Each sub-block narrows to its own bit plus 0x6000,
        // so one LiveData change re-reads only that source.
        if ((dirtyFlags & 0x6166L) != 0) {
            long progressFlags = dirtyFlags & 0x6002L;
            if (progressFlags != 0) {
                androidx.lifecycle.LiveData<DayPlanLoadingAnimationVisibilityData> progressStateData;
                if (dayPlanViewModel != null) {
                    progressStateData = dayPlanViewModel.getProgressState();
                } else {
                    progressStateData = null;
                }
                // Local field 1. Its value drives both the list visibility and contentBinding's
                // view model.
                updateLiveDataRegistration(1, progressStateData);
                if (progressStateData != null) {
                    progressState = progressStateData.getValue();
                } else {
                    progressState = null;
                }
                boolean loadingVisible;
                if (progressState != null) {
                    loadingVisible = progressState.isVisible();
                } else {
                    loadingVisible = false;
                }
                if (progressFlags != 0) {
                    dirtyFlags |= loadingVisible ? 0x100000L : 0x80000L;
                }
                // Example: a progress state whose isVisible is true gives GONE for the list. A
                // null state or a null LiveData gives VISIBLE.
                recyclerVisibility = loadingVisible ? View.GONE : View.VISIBLE;
            } else {
                recyclerVisibility = 0;
                progressState = null;
            }

            if ((dirtyFlags & 0x6004L) != 0) {
                androidx.lifecycle.LiveData<DayPlanTitleUiData> headerState;
                if (dayPlanViewModel != null) {
                    headerState = dayPlanViewModel.getHeaderState();
                } else {
                    headerState = null;
                }
                updateLiveDataRegistration(2, headerState);
                DayPlanTitleUiData titleUiData;
                if (headerState != null) {
                    titleUiData = headerState.getValue();
                } else {
                    titleUiData = null;
                }
                // A null header value clears both texts and passes icon 0 to setEndDrawable.
                if (titleUiData != null) {
                    driverNameTitle = titleUiData.getDriverNameTitle();
                    title = titleUiData.getTitle();
                    titleIcon = titleUiData.getTitleIcon();
                } else {
                    titleIcon = 0;
                    driverNameTitle = null;
                    title = null;
                }
            } else {
                titleIcon = 0;
                driverNameTitle = null;
                title = null;
            }

            if ((dirtyFlags & 0x6020L) != 0) {
                androidx.lifecycle.LiveData<Boolean> actionEnabledState;
                if (dayPlanViewModel != null) {
                    actionEnabledState = dayPlanViewModel.getActionEnabledState();
                } else {
                    actionEnabledState = null;
                }
                updateLiveDataRegistration(5, actionEnabledState);
                // A missing or null value disables swipe refresh.
                refreshEnabled = ViewDataBinding.safeUnbox(actionEnabledState != null ? actionEnabledState.getValue() : null);
            } else {
                refreshEnabled = false;
            }

            long onShiftFlags = dirtyFlags & 0x6040L;
            if (onShiftFlags != 0) {
                if (dayPlanViewModel != null) {
                    onShiftVisibleState = dayPlanViewModel.getOnShiftVisibleState();
                } else {
                    onShiftVisibleState = null;
                }
                updateLiveDataRegistration(6, onShiftVisibleState);
                if (onShiftVisibleState != null) {
                    onShiftVisible = onShiftVisibleState.getValue();
                } else {
                    onShiftVisible = null;
                }
                // A null on-shift value counts as off shift, so the share button stays VISIBLE.
                boolean onShift = ViewDataBinding.safeUnbox(onShiftVisible);
                if (onShiftFlags != 0) {
                    if (onShift) {
                        dirtyFlags |= 0x10000L;
                    } else {
                        dirtyFlags |= 0x8000L;
                    }
                }
                if (onShift) {
                    shareVisibility = View.GONE;
                } else {
                    shareVisibility = View.VISIBLE;
                }
            } else {
                onShiftVisibleState = null;
                onShiftVisible = null;
                shareVisibility = 0;
            }

            // Header actions are rebuilt only when the day plan model itself changes or everything
            // is invalidated; a LiveData change alone does not rebuild them.
            actions = (dirtyFlags & 0x6000L) != 0 && dayPlanViewModel != null ? dayPlanViewModel.createActions() : null;

            if ((dirtyFlags & 0x6100L) != 0) {
                androidx.lifecycle.LiveData<Boolean> refreshingState;
                if (dayPlanViewModel != null) {
                    refreshingState = dayPlanViewModel.getRefreshingState();
                } else {
                    refreshingState = null;
                }
                updateLiveDataRegistration(8, refreshingState);
                // A missing or null value passes false to setRefreshing.
                refreshing = ViewDataBinding.safeUnbox(refreshingState != null ? refreshingState.getValue() : null);
            } else {
                refreshing = false;
            }
        } else {
            shareVisibility = 0;
            refreshing = false;
            refreshEnabled = false;
            recyclerVisibility = 0;
            titleIcon = 0;
            progressState = null;
            actions = null;
            title = null;
            onShiftVisible = null;
            onShiftVisibleState = null;
            driverNameTitle = null;
        }

        boolean refreshButtonVisible;
        // On-shift state is re-read here because the earlier block may have been skipped. For
        // example, if only the support view model changed (bit 0x1000), onShiftVisibleState is
        // still null from the else branch.
        if ((dirtyFlags & 0x40000L) != 0) {
            if (dayPlanViewModel != null) {
                onShiftVisibleState = dayPlanViewModel.getOnShiftVisibleState();
            }
            updateLiveDataRegistration(6, onShiftVisibleState);
            if (onShiftVisibleState != null) {
                onShiftVisible = onShiftVisibleState.getValue();
            }
            boolean onShift = ViewDataBinding.safeUnbox(onShiftVisible);
            if ((dirtyFlags & 0x6040L) != 0) {
                if (onShift) {
                    dirtyFlags |= 0x10000L;
                } else {
                    dirtyFlags |= 0x8000L;
                }
            }
            // Example: an on-shift value of false gives true here, while true gives false.
            refreshButtonVisible = !onShift;
        } else {
            refreshButtonVisible = false;
        }

        // This uses the same mask as supportFlags, so supportAvailable has been freshly computed
        // whenever this branch runs.
        long refreshVisibilityFlags = dirtyFlags & 0x7041L;
        int refreshVisibility;
        if (refreshVisibilityFlags != 0) {
            // visible only while support is available and the driver is not on shift
            if (!supportAvailable) {
                refreshButtonVisible = false;
            }
            if (refreshVisibilityFlags != 0) {
                dirtyFlags |= refreshButtonVisible ? 0x1000000L : 0x800000L;
            }
            refreshVisibility = refreshButtonVisible ? View.VISIBLE : View.GONE;
        } else {
            refreshVisibility = 0;
        }

        // View writes follow, each gated by the mask of the values it uses. A value left at its
        // default by a skipped branch is never written.
        if ((dirtyFlags & 0x6002L) != 0) {
            this.recyclerView.setVisibility(recyclerVisibility);
            this.contentBinding.setViewModel(progressState);
        }
        if ((dirtyFlags & 0x6000L) != 0) {
            this.mIncludedTitle.setHeader(actions);
        }
        // Constant setup runs only on full invalidation: the loading flag, the title string and
        // the three listeners.
        if ((dirtyFlags & 0x4000L) != 0) {
            this.mIncludedTitle.setLoading(Boolean.TRUE);
            this.mIncludedTitle.setTitle(getRoot().getResources().getString(StringIds.day_plan_title_statement_shifts));
            this.shareButton.setOnClickListener(this.mOnClickListener2);
            this.refreshButton.setOnClickListener(this.mOnClickListener3);
            this.swipeRefresh.setOnRefreshListener(this.mOnRefreshListener);
        }
        if ((dirtyFlags & 0x6040L) != 0) {
            this.mIncludedTitle.setVisible(onShiftVisible);
            this.shareButton.setVisibility(shareVisibility);
        }
        if ((dirtyFlags & 0x4280L) != 0) {
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.shareButton, shareDrawable);
        }
        // The bottom bar follows only the menu view model bit 0x200; update-required changes do
        // not reach it.
        if ((dirtyFlags & 0x4200L) != 0) {
            this.bottomBar.setMenuModel(menuViewModel);
        }
        if ((dirtyFlags & 0x7041L) != 0) {
            this.refreshButton.setVisibility(refreshVisibility);
        }
        // When NavModel is missing, the null action and zero duration are passed to the adapter
        // unchanged.
        if ((dirtyFlags & 0x4800L) != 0) {
            BindingAdapters2.setLongTapListener(this.refreshButton, longTapAction, longClickDurationMillis);
        }
        if ((dirtyFlags & 0x6020L) != 0) {
            BindingAdapters.setRefreshEnabled(this.swipeRefresh, refreshEnabled);
        }
        if ((dirtyFlags & 0x6100L) != 0) {
            this.swipeRefresh.setRefreshing(refreshing);
        }
        if ((dirtyFlags & 0x6004L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleView, title);
            BindingAdapters.setEndDrawable(this.subtitleView, titleIcon);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.endTextView, driverNameTitle);
        }
        // Includes run last, after the values set on them above, so they update in the same pass.
        ViewDataBinding.executeBindingsOn(this.mIncludedTitle);
        ViewDataBinding.executeBindingsOn(this.contentBinding);
        ViewDataBinding.executeBindingsOn(this.bottomBar);
    }
    /**
     * Adapts NavModel.checkPermissions to a Kotlin Function0 for the long-tap adapter; invoke
     * returns null in place of Unit.
     */
    public static class ListenerAction implements kotlin.jvm.functions.Function0<kotlin.Unit> {
        private NavModel item;
        @Override
        public kotlin.Unit invoke() {
            this.item.checkPermissions();
            return null;
        }
        /**
         * Returns null for a null model, so no action is bound. Otherwise it returns this same
         * instance, now pointing at the new model.
         */
        public ListenerAction bind(NavModel item) {
            this.item = item;
            return item == null ? null : this;
        }
    }
    /**
     * Starts with all bits set; the constructor's invalidateAll replaces this with 0x4000.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (51 == variableId) {
            setNavModel((NavModel) variable);
        }
        else if (201 == variableId) {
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
