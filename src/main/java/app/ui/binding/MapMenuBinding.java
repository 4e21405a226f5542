/*
 * Drives a map overlay whose views are superclass fields: closeButton, backButton, actionButton,
 * secondaryButton, titleText, contentLayout, rootLayout and the included contentBinding. Inputs
 * arrive two ways, through the setters (or setVariable by id) and through LiveData observed on the
 * view models; both paths only mark bits and request a rebind. executeBindings then snapshots and
 * clears the bits, derives each view value from the groups whose bits are set, writes only those
 * views, and finally runs the included binding. Clicks come back through four ClickHandler ids
 * into onClick.
 */
package app.ui.binding;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import adapters.BindingAdapters;
import app.navigation.ui.MapCameraViewModel;
import app.res.ColorRes;
import app.res.DrawableIds;
import app.res.IntegerRes;
import app.res.LayoutRes;
import app.res.ResourceIds;
import callback.ClickHandler;
import via.driver.menu.v3.MenuBaseViewModel;
import via.driver.menu.v3.MenuViewModelV2;
import via.driver.ui.viewmodel.SupportViewModel;
import via.driver.v2.analytics.events.RentalScreenAnalyticsName;
import via.driver.v2.menu.MapSupportViewModelV2;
import via.driver.v2.stops.StopsViewModel;
import via.driver.v2.stops.StudentsScanningViewModel;

/**
 * Binds the map menu layout. Each input has one bit in mDirtyFlags, and executeBindings updates
 * only the views whose mask shares a set bit. Bit 0x8000 means full invalidation, and every mask
 * includes it. The presenter is the map camera: the action button recentres on the driver and shows
 * while the user has panned the map, the secondary button shows the whole route and needs a route,
 * and both are disabled while the camera moves.
 */
public class MapMenuBinding extends StopsBinding implements ClickHandler.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The 10 slots hold the root at 0, the views at 1 to 6, the included
        // map_zoom_controls_layout binding at 7 and the two barriers at 8 and 9; the include sits
        // inside the root, index 0.
        sIncludes = new ViewDataBinding.IncludedLayouts(
            10);
        sIncludes.setIncludes(
            0
            , new String[] {"map_zoom_controls_layout"}
            , new int[] {7}
            , new int[] {LayoutRes.map_zoom_controls_layout});
        // mapBindings finds these two barriers by resource id rather than by binding tag and
        // stores them in slots 8 and 9 for the constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ResourceIds.first_barrier, 8);
        sViewsWithIds.put(ResourceIds.second_barrier, 9);
    }
    // views
    @NonNull
    private final ConstraintLayout rootLayout;
    // listeners
    @Nullable
    private final View.OnClickListener mCallbackFour;
    @Nullable
    private final View.OnClickListener mCallbackTwo;
    @Nullable
    private final View.OnClickListener mCallbackOne;
    @Nullable
    private final View.OnClickListener mCallbackThree;
    /**
     * Starts with every bit set; the constructor's invalidateAll then replaces it with the single
     * full-invalidation bit. Every read and write of this field happens under synchronized(this).
     */
    private long mDirtyFlags = -1L;

    public MapMenuBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree and returns the 10-slot array described by sIncludes
        // and sViewsWithIds, which the private constructor unpacks.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    @Override
    public boolean hasPendingBindings() {
        // Reports pending work when any bit of this binding is set or when the included binding
        // has its own; only the flag check holds the lock.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (contentBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        // Assigns rather than ORs, so any earlier partial bits collapse into the one
        // full-invalidation bit that every update mask tests.
        synchronized(this) {
                mDirtyFlags = 32768L;
        }
        contentBinding.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateLiveDataRegistration in executeBindings, with
        // slot 5 being the included binding; each case sets bit 1 << slot, for example slot 3, the
        // map expanded state, sets 0x8. Any other slot returns false and requests nothing.
        switch (localFieldId) {
            case 0 :
                return onChangeFlagOne((LiveData<Boolean>) object, fieldId);
            case 1 :
                return onChangeFlagTwo((LiveData<Boolean>) object, fieldId);
            case 2 :
                return onChangeFlagFour((LiveData<Boolean>) object, fieldId);
            case 3 :
                return onChangeFlagEight((LiveData<Boolean>) object, fieldId);
            case 4 :
                return onChangeFlagSixteen((LiveData<Boolean>) object, fieldId);
            case 5 :
                return onChangeZoomControls((ImageCardBinding) object, fieldId);
            case 6 :
                return onChangeFlagSixtyFour((LiveData<Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeFlagOne(LiveData<Boolean> FlagOne, int fieldId) {
        // Only a whole-value change, field id 0, marks the bit and returns true so a rebind is
        // scheduled; other property ids return false. The same rule holds for each handler below.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeFlagTwo(LiveData<Boolean> FlagTwo, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeFlagFour(LiveData<Boolean> FlagFour, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeFlagEight(LiveData<Boolean> FlagEight, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeFlagSixteen(LiveData<Boolean> FlagSixteen, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeZoomControls(ImageCardBinding ZoomControls, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeFlagSixtyFour(LiveData<Boolean> FlagSixtyFour, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // Forwarded so the included binding observes its own LiveData against the same lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        contentBinding.setLifecycleOwner(lifecycleOwner);
    }
    @Override
    public void setPresenter(@Nullable MapCameraViewModel Presenter) {
        // The variable setters share one pattern: store the field, set its dirty bit under the
        // lock, announce the change under the id that setVariable maps back to this setter, then
        // request a rebind. The presenter owns bit 0x800, which all presenter-based masks include.
        this.mPresenter = Presenter;
        synchronized(this) {
            mDirtyFlags |= 0x800L;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }
    @Override
    public void setStop(@Nullable StopsViewModel Stop) {
        this.mStop = Stop;
        synchronized(this) {
            mDirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(44);
        super.requestRebind();
    }
    @Override
    public void setLoading(boolean Loading) {
        this.mLoading = Loading;
        synchronized(this) {
            mDirtyFlags |= 0x2000L;
        }
        notifyPropertyChanged(146);
        super.requestRebind();
    }
    @Override
    public void setMenuViewModel(@Nullable MenuViewModelV2 MenuViewModel) {
        this.mMenuViewModel = MenuViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(201);
        super.requestRebind();
    }

    @Override
    public final void onClick(int i, @NonNull View view) {
        // i is the id each ClickHandler was built with: 1 on actionButton, 2 on secondaryButton, 3
        // on closeButton and 4 on backButton, as attached in executeBindings.
        switch(i) {
            case 1: {
                // localize variables for thread safety
                // presenter
                MapCameraViewModel presenter = mPresenter;
                // presenter != null
                boolean presenterJavaLangObjectNull = false;

                // A click that arrives while no presenter is set does nothing rather than failing.
                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {

                    presenter.followCurrentLocation();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // presenter
                MapCameraViewModel presenter = mPresenter;
                // presenter != null
                boolean presenterJavaLangObjectNull = false;

                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {

                    presenter.fitRouteBounds();
                }
                break;
            }
            // Reads mMenuViewModel instead of the presenter, so the menu toggles even when no
            // presenter is set.
            case 3: {
                // localize variables for thread safety
                // menuViewModel
                MenuBaseViewModel menuViewModel = mMenuViewModel;
                // menuViewModel != null
                boolean menuViewModelJavaLangObjectNull = false;

                menuViewModelJavaLangObjectNull = (menuViewModel) != (null);
                if (menuViewModelJavaLangObjectNull) {

                    menuViewModel.toggleMenu();
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                // mapViewModel
                SupportViewModel mapViewModel = mMapViewModel;
                // mapViewModel != null
                boolean mapViewModelJavaLangObjectNull = false;

                mapViewModelJavaLangObjectNull = (mapViewModel) != (null);
                if (mapViewModelJavaLangObjectNull) {

                    mapViewModel.onSupportClicked(RentalScreenAnalyticsName.MAP);
                }
                break;
            }
        }
    }
    @Override
    public void setSearchText(@Nullable String SearchText) {
        this.mSearchText = SearchText;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(274);
        super.requestRebind();
    }
    @Override
    public void setScanningViewModel(@Nullable StudentsScanningViewModel ScanningViewModel) {
        this.mScanningViewModel = ScanningViewModel;
    }
    @Override
    public void setMapViewModel(@Nullable MapSupportViewModelV2 MapViewModel) {
        this.mMapViewModel = MapViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(279);
        super.requestRebind();
    }
    @Override
    public void setEnabledState(boolean EnabledState) {
        this.mIsEnabled = EnabledState;
        synchronized(this) {
            mDirtyFlags |= 0x4000L;
        }
        notifyPropertyChanged(304);
        super.requestRebind();
    }

    @Override
    @SuppressWarnings("deprecation")
    protected void executeBindings() {
        long dirtyFlags;
        // Snapshot and clear under the lock, so a change arriving while views are being written
        // sets fresh bits and causes another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        // Each field is read once into a local so every step of this pass sees the same inputs
        // even if a setter runs meanwhile.
        MenuBaseViewModel menuViewModel = mMenuViewModel;
        String searchText = mSearchText;
        SupportViewModel mapViewModel = mMapViewModel;
        StopsViewModel stop = mStop;
        MapCameraViewModel presenter = mPresenter;
        boolean isLoading = mLoading;
        boolean isEnabled = mIsEnabled;

        // close button image follows the menu's update-required state
        long menuFlags = dirtyFlags & 0x8090L;
        Drawable closeButtonDrawable;
        // Mask 0x8090 is the menu view model bit, its update-required LiveData bit and the full
        // bit. Example: a true update-required value selects ic_menu_update_required; a null view
        // model or null value unboxes to false and selects ic_menu.
        if (menuFlags != 0L) {
            LiveData<Boolean> updateRequiredState;
            if (menuViewModel != null) {
                updateRequiredState = menuViewModel.getUpdateRequiredStateLiveData();
            } else {
                updateRequiredState = null;
            }
            // Moves the slot-4 observer to the current view model's LiveData and drops the old
            // one; passing null only removes it, so replacing the view model stops updates from
            // the previous one.
            updateLiveDataRegistration(4, updateRequiredState);
            boolean updateRequired = ViewDataBinding.safeUnbox(updateRequiredState != null ? updateRequiredState.getValue() : null);
            if (menuFlags != 0L) {
                dirtyFlags |= updateRequired ? 35184372088832L : 17592186044416L;
            }
            Context context;
            int drawableId;
            if (updateRequired) {
                context = closeButton.getContext();
                drawableId = DrawableIds.ic_menu_update_required;
            } else {
                context = closeButton.getContext();
                drawableId = DrawableIds.ic_menu;
            }
            closeButtonDrawable = AppCompatResources.getDrawable(context, drawableId);
        } else {
            closeButtonDrawable = null;
        }

        long searchFlags = dirtyFlags & 0x8100L;
        int hiddenVisibility = 8;
        int titleVisibility;
        if (searchFlags != 0L) {
            // isEmpty treats null and "" alike, so either hides titleText (8 is View.GONE) and any
            // non-empty text shows it (0 is View.VISIBLE).
            boolean empty = TextUtils.isEmpty(searchText);
            if (searchFlags != 0L) {
                dirtyFlags |= empty ? 2097152L : 1048576L;
            }
            if (empty) {
                titleVisibility = 8;
            } else {
                titleVisibility = 0;
            }
        } else {
            titleVisibility = 0;
        }

        // Mask 0x8201 covers the map view model, its support-available LiveData in slot 0 and the
        // full bit; backButton is gone unless that LiveData holds true, and a missing view model
        // counts as false.
        long supportFlags = dirtyFlags & 0x8201L;
        int backButtonVisibility;
        if (supportFlags != 0L) {
            LiveData<Boolean> supportVisibleState;
            if (mapViewModel != null) {
                supportVisibleState = mapViewModel.getSupportAvailable();
            } else {
                supportVisibleState = null;
            }
            updateLiveDataRegistration(0, supportVisibleState);
            boolean supportVisible = ViewDataBinding.safeUnbox(supportVisibleState != null ? supportVisibleState.getValue() : null);
            if (supportFlags != 0L) {
                dirtyFlags |= supportVisible ? 549755813888L : 274877906944L;
            }
            if (!supportVisible) {
                backButtonVisibility = 8;
            } else {
                backButtonVisibility = 0;
            }
        } else {
            backButtonVisibility = 0;
        }

        // Mask 0x8408 ties rootLayout to the stop's map-expanded LiveData in slot 3: false, a null
        // value or no stop hides the whole rootLayout, true shows it.
        long stopFlags = dirtyFlags & 0x8408L;
        int rootVisibility;
        if (stopFlags != 0L) {
            LiveData<Boolean> controlsVisibleState;
            if (stop != null) {
                controlsVisibleState = stop.getMapExpandedState();
            } else {
                controlsVisibleState = null;
            }
            updateLiveDataRegistration(3, controlsVisibleState);
            boolean controlsVisible = ViewDataBinding.safeUnbox(controlsVisibleState != null ? controlsVisibleState.getValue() : null);
            if (stopFlags != 0L) {
                dirtyFlags |= controlsVisible ? 2147483648L : 1073741824L;
            }
            if (!controlsVisible) {
                rootVisibility = 8;
            } else {
                rootVisibility = 0;
            }
        } else {
            rootVisibility = 0;
        }

        boolean secondaryShown;
        boolean actionShown;
        Boolean actionVisibleValue;
        int actionVisibility;
        int contentVisibility;
        LiveData<Boolean> actionVisibleState;
        boolean buttonsEnabled;
        // The labeled block lets the action branch leave with its computed values, while every
        // other path falls through to the shared values at the end of the block.
        presenterBindings: {
            // 0x8846 is the full bit, the presenter bit 0x800 and the three presenter LiveData
            // bits 0x2, 0x4 and 0x40; when none is set nothing presenter-based is recomputed.
            if ((dirtyFlags & 0x8846L) != 0L) {
                long secondaryFlags = dirtyFlags & 0x8842L;
                if (secondaryFlags != 0L) {
                    LiveData<Boolean> secondaryVisibleState;
                    if (presenter != null) {
                        secondaryVisibleState = presenter.getRouteOverviewVisible();
                    } else {
                        secondaryVisibleState = null;
                    }
                    // Slot 1 tracks route-overview visibility; a true value adds bit 0x80000,
                    // which makes the step after the loading block fetch the action state as well.
                    updateLiveDataRegistration(1, secondaryVisibleState);
                    secondaryShown = ViewDataBinding.safeUnbox(secondaryVisibleState != null ? secondaryVisibleState.getValue() : null);
                    if (secondaryFlags != 0L) {
                        if (secondaryShown) {
                            dirtyFlags |= 0x80000L;
                        } else {
                            dirtyFlags |= 0x40000L;
                        }
                    }
                } else {
                    secondaryShown = false;
                }
                if ((dirtyFlags & 0x8804L) != 0L) {
                    LiveData<Boolean> buttonsDisabledState;
                    if (presenter != null) {
                        buttonsDisabledState = presenter.getCameraBusy();
                    } else {
                        buttonsDisabledState = null;
                    }
                    updateLiveDataRegistration(2, buttonsDisabledState);
                    // The camera-busy value is inverted: busy true disables both buttons, while
                    // busy false, a null value or no presenter all give enabled true.
                    buttonsEnabled = ViewDataBinding.safeUnbox(!ViewDataBinding.safeUnbox(buttonsDisabledState != null ? buttonsDisabledState.getValue() : null));
                } else {
                    buttonsEnabled = false;
                }
                long actionFlags = dirtyFlags & 0x8840L;
                if (actionFlags != 0L) {
                    if (presenter != null) {
                        actionVisibleState = presenter.getUserInteracting();
                    } else {
                        actionVisibleState = null;
                    }
                    // Slot 6 observes userInteracting; true shows actionButton and hides
                    // contentLayout, false does the reverse, so once written exactly one of the
                    // two is visible.
                    updateLiveDataRegistration(6, actionVisibleState);
                    if (actionVisibleState != null) {
                        actionVisibleValue = actionVisibleState.getValue();
                    } else {
                        actionVisibleValue = null;
                    }
                    actionShown = ViewDataBinding.safeUnbox(actionVisibleValue);
                    if (actionFlags != 0L) {
                        if (actionShown) {
                            dirtyFlags |= 0x800020000L;
                        } else {
                            dirtyFlags |= 0x400010000L;
                        }
                    }
                    if (actionShown) {
                        actionVisibility = 0;
                    } else {
                        actionVisibility = 8;
                    }
                    contentVisibility = actionShown ? 8 : 0;
                    // Leaves the block with the action values intact; without this break they
                    // would be overwritten by the values below.
                    break presenterBindings;
                }
                actionVisibility = 0;
            } else {
                buttonsEnabled = false;
                actionVisibility = 0;
                secondaryShown = false;
            }
            // When userInteracting was not re-read, actionShown starts false and the 0x80000 step
            // below re-reads it if the route overview is visible; contentVisibility is written
            // only under mask 0x8840, which takes the branch above instead.
            contentVisibility = 0;
            actionVisibleValue = null;
            actionShown = false;
            actionVisibleState = null;
        }

        // 0xa000 is the loading bit plus the full bit; loading swaps both button backgrounds, both
        // text colours, the title background and the action icon to their loading resources.
        long loadingFlags = dirtyFlags & 0xa000L;
        int actionTextColor;
        float buttonAlpha;
        int secondaryTextColor;
        Drawable secondaryBackground;
        Drawable actionBackground;
        Drawable actionDrawable;
        Drawable titleBackground;
        if (loadingFlags != 0L) {
            if (loadingFlags != 0L) {
                dirtyFlags |= isLoading ? 11004419244032L : 5502209622016L;
            }
            actionBackground = AppCompatResources.getDrawable(actionButton.getContext(), isLoading ? DrawableIds.bg_button_loading : DrawableIds.bg_button);
            if (isLoading) {
                secondaryBackground = AppCompatResources.getDrawable(secondaryButton.getContext(), DrawableIds.bg_button_loading);
            } else {
                secondaryBackground = AppCompatResources.getDrawable(secondaryButton.getContext(), DrawableIds.bg_button);
            }
            if (isLoading) {
                secondaryTextColor = ViewDataBinding.getColorFromResource(secondaryButton, ColorRes.text_loading);
            } else {
                secondaryTextColor = ViewDataBinding.getColorFromResource(secondaryButton, ColorRes.text_default);
            }
            if (isLoading) {
                titleBackground = AppCompatResources.getDrawable(titleText.getContext(), DrawableIds.bg_title_loading);
            } else {
                titleBackground = AppCompatResources.getDrawable(titleText.getContext(), DrawableIds.bg_title);
            }
            if (isLoading) {
                actionDrawable = AppCompatResources.getDrawable(actionButton.getContext(), DrawableIds.ic_action_loading);
            } else {
                actionDrawable = AppCompatResources.getDrawable(actionButton.getContext(), DrawableIds.ic_action);
            }
            if (isLoading) {
                actionTextColor = ViewDataBinding.getColorFromResource(actionButton, ColorRes.text_loading);
            } else {
                actionTextColor = ViewDataBinding.getColorFromResource(actionButton, ColorRes.text_default);
            }
            // Example: isLoading true gives alpha 1.0 on both buttons, false gives 0.9.
            buttonAlpha = isLoading ? 1.0F : 0.9F;
        } else {
            // Reached only when 0xa000 is clear, and the views using these values are written
            // under that same mask.
            buttonAlpha = 0.0F;
            actionDrawable = null;
            actionBackground = null;
            secondaryBackground = null;
            titleBackground = null;
            actionTextColor = 0;
            secondaryTextColor = 0;
        }

        // the secondary button needs the action-visible state as well
        if ((dirtyFlags & 0x80000L) != 0L) {
            // Reached only when the route overview is visible; the action state must be current
            // because secondaryButton depends on both states.
            if (presenter != null) {
                actionVisibleState = presenter.getUserInteracting();
            }
            updateLiveDataRegistration(6, actionVisibleState);
            // With no LiveData the fallback actionVisibleValue is null here, which unboxes to
            // false.
            actionShown = ViewDataBinding.safeUnbox(actionVisibleState != null ? actionVisibleState.getValue() : actionVisibleValue);
            if ((dirtyFlags & 0x8840L) != 0L) {
                if (actionShown) {
                    dirtyFlags |= 0x800020000L;
                } else {
                    dirtyFlags |= 0x400010000L;
                }
            }
        }
        long secondaryVisibilityFlags = dirtyFlags & 0x8842L;
        int secondaryVisibility;
        if (secondaryVisibilityFlags != 0L) {
            // secondaryButton is visible only when route overview and userInteracting are both
            // true. Example: overview true with interacting false gives 8, gone; both true give 0,
            // visible.
            if (!secondaryShown) {
                actionShown = false;
            }
            if (secondaryVisibilityFlags != 0L) {
                dirtyFlags |= actionShown ? 137438953472L : 68719476736L;
            }
            secondaryVisibility = actionShown ? 0 : hiddenVisibility;
        } else {
            secondaryVisibility = 0;
        }

        // batch finished
        if ((dirtyFlags & 0x8090L) != 0L) {
            // Update phase: each view is written only under the mask its value was computed under,
            // so a value left at its default above never reaches a view.
            ImageViewBindingAdapter.setImageDrawable(this.closeButton, closeButtonDrawable);
        }
        // The four ClickHandlers are final and fixed at construction, so listeners are attached
        // only on full invalidation.
        if ((dirtyFlags & 0x8000L) != 0L) {
            this.closeButton.setOnClickListener(mCallbackThree);
            this.backButton.setOnClickListener(mCallbackFour);
            this.actionButton.setOnClickListener(mCallbackOne);
            this.secondaryButton.setOnClickListener(mCallbackTwo);
        }
        if ((dirtyFlags & 0x8201L) != 0L) {
            this.backButton.setVisibility(backButtonVisibility);
        }
        if ((dirtyFlags & 0xa000L) != 0L) {
            // View.setAlpha exists from API level 11, so older builds skip the fade.
            if (ViewDataBinding.getBuildSdkInt() >= 11) {
                this.actionButton.setAlpha(buttonAlpha);
                this.secondaryButton.setAlpha(buttonAlpha);
            }
            ViewBindingAdapter.setBackground(this.actionButton, actionBackground);
            TextViewBindingAdapter.setDrawableStart(this.actionButton, actionDrawable);
            this.actionButton.setTextColor(actionTextColor);
            // The included binding receives the loading flag as its showing-icons value; it takes
            // effect when executeBindingsOn runs at the end.
            contentBinding.setShowingIcons(isLoading);
            ViewBindingAdapter.setBackground(this.secondaryButton, secondaryBackground);
            this.secondaryButton.setTextColor(secondaryTextColor);
            ViewBindingAdapter.setBackground(this.titleText, titleBackground);
        }
        if ((dirtyFlags & 0x8804L) != 0L) {
            this.actionButton.setEnabled(buttonsEnabled);
            this.secondaryButton.setEnabled(buttonsEnabled);
        }
        if ((dirtyFlags & 0x8840L) != 0L) {
            this.actionButton.setVisibility(actionVisibility);
            this.contentLayout.setVisibility(contentVisibility);
        }
        // 0xc000 is the enabled-state bit plus the full bit; the value goes only to the included
        // binding.
        if ((0xc000L & dirtyFlags) != 0L) {
            contentBinding.setFlagValue(isEnabled);
        }
        if ((dirtyFlags & 0x8408L) != 0L) {
            this.rootLayout.setVisibility(rootVisibility);
        }
        if ((dirtyFlags & 0x8842L) != 0L) {
            this.secondaryButton.setVisibility(secondaryVisibility);
        }
        if ((dirtyFlags & 0x8100L) != 0L) {
            this.titleText.setVisibility(titleVisibility);
            TextView view = this.titleText;
            // The text length is capped by the title_text_limit integer resource through the
            // setEllipsizedText adapter.
            BindingAdapters.setEllipsizedText(view, searchText, view.getResources().getInteger(IntegerRes.title_text_limit));
        }
        // Runs the included binding's pending work after its inputs were set above, so it updates
        // in this same pass.
        ViewDataBinding.executeBindingsOn(contentBinding);
    }

    private MapMenuBinding(DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
        // localFieldCount 7 matches observable slots 0 to 6 used by onFieldChange; each cast takes
        // a view from the mapBindings array by slot.
        super(bindingComponent, root, 7, (ImageButton) bindings[4], (ImageButton) bindings[5], (Button) bindings[1], (ImageCardBinding) bindings[7], (ConstraintLayout) bindings[3], (Button) bindings[2], (Barrier) bindings[8], (TextView) bindings[6], (Barrier) bindings[9]);
        // Clears the tags mapBindings used to locate these views.
        this.closeButton.setTag(null);
        this.backButton.setTag(null);
        this.actionButton.setTag(null);
        // Registers the included binding as a contained child of this binding.
        setContainedBinding(this.contentBinding);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.contentLayout.setTag(null);
        this.secondaryButton.setTag(null);
        this.titleText.setTag(null);
        // Tags the root so this binding can later be found from the inflated view.
        setRootTag(root);
        // listeners
        mCallbackFour = new ClickHandler(this, 4);
        mCallbackTwo = new ClickHandler(this, 2);
        mCallbackOne = new ClickHandler(this, 1);
        mCallbackThree = new ClickHandler(this, 3);
        // Marks everything dirty and requests the first pass, which also attaches the click
        // listeners.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Ids match those each setter passes to notifyPropertyChanged; an unknown id returns false
        // so a caller can tell the variable does not belong to this layout.
        if (20 == variableId) {
            setPresenter((MapCameraViewModel) variable);
        }
        else if (44 == variableId) {
            setStop((StopsViewModel) variable);
        }
        else if (146 == variableId) {
            setLoading((boolean) variable);
        }
        else if (201 == variableId) {
            setMenuViewModel((MenuViewModelV2) variable);
        }
        else if (274 == variableId) {
            setSearchText((String) variable);
        }
        else if (279 == variableId) {
            setMapViewModel((MapSupportViewModelV2) variable);
        }
        else if (304 == variableId) {
            setEnabledState((boolean) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
