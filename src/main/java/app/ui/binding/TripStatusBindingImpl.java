/*
 * Binds a screen rooted in a MotionLayout to a LaunchViewModel presenter and a LocationViewModel.
 * The setters and onFieldChange only set bits in mDirtyFlags, which is guarded by the object's
 * monitor. Each LiveData read during a pass is registered into one of local slots 0 to 7, so its
 * later changes come back through onFieldChange as more bits. executeBindings takes and clears
 * those bits, recomputes only the values whose masks they hit and writes them into the views, then
 * runs the included loading binding. Click and long-click callbacks on the title and subtitle
 * route to the presenter.
 */
package app.ui.binding;

import androidx.annotation.Nullable;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.fragment.app.FragmentContainerView;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import adapters.BindingAdapters;
import callback.ClickHandler;
import callback.LongClickCallback;
import app.ui.decoration.DebouncedClickListener;
import via.driver.R;
import via.driver.v2.location.LocationViewModel;
import app.core.LaunchViewModel;
import app.core.UiData;

public class TripStatusBindingImpl extends LocationScreenBinding implements ClickHandler.Listener, LongClickCallback.Listener {

    /**
     * Describes the single included layout, loading_background_layout, placed in slot 9 under the
     * root in slot 0, so mapBindings returns its binding object in that slot rather than a plain
     * view.
     */
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots in the 17-entry array; the root and slots 1 to 7 are not listed here,
     * and the constructor clears the tags of those views after mapping.
     */
    private static final SparseIntArray sViewsWithIds;
    private final MotionLayout mboundView0;
    /**
     * Click and long-click callbacks built around this binding with source ids 2 and 1; they
     * report back through the onClick and onLongClick methods of the Listener interfaces this
     * class implements.
     */
    private final View.OnClickListener mCallback2;
    private final View.OnLongClickListener mCallback1;
    /**
     * Cached wrappers reused on every pass, so a new presenter handler only swaps the target
     * inside the same listener object.
     */
    private HeaderClickListener mPresenterHeaderClickListener;
    private ActionClickListener mPresenterActionClickListener;
    /**
     * Pending-work bits: 1 to 128 stand for local LiveData slots 0 to 7, 256 for the presenter,
     * 512 for the location view model and 1024 for a full rebind. executeBindings also sets higher
     * bits on its local copy to record which way a boolean went. Read and written only under
     * synchronized(this).
     */
    private long mDirtyFlags = -1L;

    static {
        // The 17 slots here must match the count passed to mapBindings below.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(17);
        sIncludes.setIncludes(0, new String[]{"loading_background_layout"}, new int[]{9}, new int[]{R.layout.loading_background_layout});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.image_holder, 8);
        sViewsWithIds.put(R.id.guideline, 10);
        sViewsWithIds.put(R.id.spacer_view, 11);
        sViewsWithIds.put(R.id.content_layout, 12);
        sViewsWithIds.put(R.id.content_flow, 13);
        sViewsWithIds.put(R.id.fragment_container, 14);
        sViewsWithIds.put(R.id.second_barrier, 15);
        sViewsWithIds.put(R.id.first_barrier, 16);
    }

    public TripStatusBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the root view once and fills the 17-slot array that the private
        // constructor casts into typed fields.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }

    private TripStatusBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 8 sets how many local field slots exist, matching cases 0 to 7 in onFieldChange; the
        // image holder slot is wrapped in its own binding only when that view is present.
        super(bindingComponent, root, 8
                , bindings[8] != null ? ImageHolderBinding.bind((View) bindings[8]) : null
                , (Barrier) bindings[16]
                , null
                , null
                , null
                , (Flow) bindings[13]
                , (ConstraintLayout) bindings[12]
                , (ImageView) bindings[1]
                , (FragmentContainerView) bindings[14]
                , (LoadingBinding) bindings[9]
                , (View) bindings[11]
                , (View) bindings[7]
                , (TextView) bindings[5]
                , (TextView) bindings[4]
                , (TextView) bindings[3]
                , (TextView) bindings[2]
                , (TextView) bindings[6]
                , (Barrier) bindings[15]
                , (Guideline) bindings[10]
        );
        // Clears the tags that were used to locate these views while mapping.
        this.iconImage.setTag(null);
        // Registers the included loading binding as a child of this one.
        setContainedBinding(this.contentBinding);
        this.mboundView0 = (MotionLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.separatorBottom.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        this.valueText.setTag(null);
        this.captionText.setTag(null);
        this.versionText.setTag(null);
        setRootTag(root);
        this.mCallback2 = new ClickHandler(this, 2);
        this.mCallback1 = new LongClickCallback(this, 1);
        // Marks everything dirty and schedules the first full pass.
        invalidateAll();
    }

    /**
     * Slot 6 holds the city name LiveData registered in executeBindings; a change sets bit 64,
     * which reruns the subtitle text block under mask 0x540. Only fieldId 0 is handled; any other
     * id returns false and schedules nothing.
     */
    private boolean onStopNameChanged(androidx.lifecycle.MutableLiveData<String> flag, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 64L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 1 holds the selected LiveData; bit 2 falls in mask 0x703, so the header listener, the
     * clickable state and the loading flag are recomputed.
     */
    private boolean onSelectedFlagChanged(LiveData<Boolean> flag, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 7 is registered in executeBindings with the presenter's enabled LiveData; bit 128 falls
     * in mask 0x580, which reruns only the subtitle visibility.
     */
    private boolean onLoadingChanged(androidx.lifecycle.MutableLiveData<Boolean> flag, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 128L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 4 is registered with the presenter's loading LiveData; bit 16 falls in mask 0x510,
     * which reruns the MotionLayout state.
     */
    private boolean onEnabledChanged(LiveData<Boolean> flag, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 16L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 5 holds the visible LiveData; bit 32 falls in mask 0x520 and reruns the title
     * visibility.
     */
    private boolean onVisibleChanged(LiveData<Boolean> flag, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 32L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 2 holds the UiData LiveData; bit 4 falls in mask 0x504 and resets the caption text from
     * its title and the value text from its subtitle.
     */
    private boolean onTripChanged(LiveData<UiData> flag, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 4L;
            }
            return true;
        }
        return false;
    }

    private boolean onHeaderChanged(LoadingBinding object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 0 holds the location view model's permission LiveData; bit 1 falls in mask 0x703, so a
     * permission change reruns the selected block and with it the clickable and loading decision.
     */
    private boolean onModelChanged(LiveData<Boolean> flag, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // An included layout with its own pending work also counts as pending for this binding.
        if (this.contentBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs. Bit 1024 is inside every mask executeBindings tests, so the
            // next pass recomputes all values and also writes the model-free texts and listeners.
            // The included binding is invalidated as well.
            this.mDirtyFlags = 1024;
        }
        this.contentBinding.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number passed to updateLiveDataRegistration; an unknown slot
        // returns false, meaning no rebind.
        switch (localFieldId) {
            case 0:
                return onModelChanged((LiveData<Boolean>) object, fieldId);
            case 1:
                return onSelectedFlagChanged((LiveData<Boolean>) object, fieldId);
            case 2:
                return onTripChanged((LiveData<UiData>) object, fieldId);
            case 3:
                return onHeaderChanged((LoadingBinding) object, fieldId);
            case 4:
                return onEnabledChanged((LiveData<Boolean>) object, fieldId);
            case 5:
                return onVisibleChanged((LiveData<Boolean>) object, fieldId);
            case 6:
                return onStopNameChanged((androidx.lifecycle.MutableLiveData<String>) object, fieldId);
            case 7:
                return onLoadingChanged((androidx.lifecycle.MutableLiveData<Boolean>) object, fieldId);
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so the included binding's LiveData observers use the same owner; LiveData
        // updates are observed only while an owner is set.
        this.contentBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void setPresenter(LaunchViewModel Presenter) {
        // Bit 256 is in every presenter mask, so a new presenter rebinds all presenter-derived
        // values. 190 is the same id setVariable checks, and requestRebind schedules
        // executeBindings.
        this.presenter = Presenter;
        synchronized (this) {
            this.mDirtyFlags |= 256;
        }
        notifyPropertyChanged(190);
        super.requestRebind();
    }

    public void setLocationViewModel(LocationViewModel LocationViewModel) {
        // Bit 512 falls in masks 0x7f7 and 0x703, so a new location view model reruns the selected
        // block, which decides whether its permission LiveData is read again.
        this.locationViewModel = LocationViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 512;
        }
        notifyPropertyChanged(196);
        super.requestRebind();
    }

    @Override
    public final boolean onLongClick(int sourceId, View callbackArg_0) {
        // Returns false when no presenter is set, so the long press is not reported as handled.
        LaunchViewModel presenter = this.presenter;
        if (presenter != null) {
            return presenter.onLongClick(callbackArg_0);
        }
        return false;
    }

    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        LaunchViewModel presenter = this.presenter;
        if (presenter != null) {
            presenter.onClick();
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Takes and clears the bits under the lock; a change that arrives during this pass
            // sets fresh bits and schedules another pass instead of being lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        LaunchViewModel presenter = this.presenter;
        LocationViewModel locationViewModel = this.locationViewModel;
        HeaderClickListener presenterHeaderClickListener;
        boolean presenterSelected;
        boolean presenterNotSelected;
        String presenterTitle;
        ActionClickListener presenterActionClickListener;
        boolean presenterNotLoading;
        int presenterVisibleInt;
        String presenterCityName;
        int presenterSeparatorVisibility;
        int presenterEnabledInt;
        int presenterVersionVisibility;
        View.OnLongClickListener presenterLongClickListener;
        String presenterSubtitle;
        // 0x7f7 is the union of the presenter masks tested below; if none is hit, the defaults in
        // the else branch are never written to a view.
        if ((dirtyFlags & 0x7f7L) != 0L) {
            // Mask 0x703 covers the full rebind, location model, presenter, selected and
            // permission bits, because the clickable and loading decision needs both the selected
            // and the permission values.
            long selectedDirtyFlags = dirtyFlags & 0x703L;
            if (selectedDirtyFlags != 0L) {
                LiveData<Boolean> presenterSelectedLiveData;
                DebouncedClickListener presenterHeaderClickHandler;
                if (presenter != null) {
                    presenterSelectedLiveData = presenter.getSelectedLiveData();
                    presenterHeaderClickHandler = presenter.getHeaderClickListener();
                } else {
                    presenterSelectedLiveData = null;
                    presenterHeaderClickHandler = null;
                }
                // Points slot 1 at the LiveData just fetched, so its changes come back as bit 2.
                updateLiveDataRegistration(1, presenterSelectedLiveData);
                // A null LiveData or a null value unboxes to false, so the header counts as not
                // selected.
                Boolean presenterSelectedValue = presenterSelectedLiveData != null ? presenterSelectedLiveData.getValue() : null;
                if (presenterHeaderClickHandler != null) {
                    HeaderClickListener headerClickListener = this.mPresenterHeaderClickListener;
                    if (headerClickListener == null) {
                        headerClickListener = new HeaderClickListener();
                        this.mPresenterHeaderClickListener = headerClickListener;
                    }
                    presenterHeaderClickListener = headerClickListener.setClickHandler(presenterHeaderClickHandler);
                } else {
                    presenterHeaderClickListener = null;
                }
                presenterSelected = androidx.databinding.ViewDataBinding.safeUnbox(presenterSelectedValue);
                if (selectedDirtyFlags != 0L) {
                    // Records the branch on the local copy: 0x100000 when selected, 0x80000 when
                    // not; 0x80000 is one of the bits that later lets the permission LiveData be
                    // read.
                    dirtyFlags |= presenterSelected ? 1048576L : 524288L;
                }
                presenterNotSelected = !presenterSelected;
                if ((dirtyFlags & 0x703L) != 0L) {
                    if (presenterNotSelected) {
                        // 0x1000 marks not selected and is the bit that lets clickable be computed
                        // from the permission value.
                        dirtyFlags |= 0x1000L;
                    } else {
                        dirtyFlags |= 0x800L;
                    }
                }
            } else {
                presenterHeaderClickListener = null;
                presenterSelected = false;
                presenterNotSelected = false;
            }
            if ((dirtyFlags & 0x504L) != 0L) {
                LiveData<UiData> presenterTitleLiveData;
                if (presenter != null) {
                    presenterTitleLiveData = presenter.getUiData();
                } else {
                    presenterTitleLiveData = null;
                }
                updateLiveDataRegistration(2, presenterTitleLiveData);
                UiData presenterTitleData;
                if (presenterTitleLiveData != null) {
                    presenterTitleData = presenterTitleLiveData.getValue();
                } else {
                    presenterTitleData = null;
                }
                // A null UiData clears both texts.
                if (presenterTitleData != null) {
                    presenterTitle = presenterTitleData.getTitle();
                    presenterSubtitle = presenterTitleData.getSubtitle();
                } else {
                    presenterSubtitle = null;
                    presenterTitle = null;
                }
            } else {
                presenterSubtitle = null;
                presenterTitle = null;
            }
            // 0x500 means only a presenter change or a full rebind. isBlocked and the listener
            // getters are plain calls, not LiveData, so a change in them shows only after
            // setPresenter or invalidateAll.
            long presenterDirtyFlags = dirtyFlags & 0x500L;
            if (presenterDirtyFlags != 0L) {
                boolean presenterIsBlocked;
                DebouncedClickListener presenterActionClickHandler;
                if (presenter != null) {
                    presenterIsBlocked = presenter.isBlocked();
                    presenterLongClickListener = presenter.getLongClickListener();
                    presenterActionClickHandler = presenter.getActionClickListener();
                } else {
                    presenterActionClickHandler = null;
                    presenterLongClickListener = null;
                    presenterIsBlocked = false;
                }
                if (presenterDirtyFlags != 0L) {
                    dirtyFlags |= presenterIsBlocked ? 81920L : 40960L;
                }
                // Example: blocked hides the bottom separator and shows the version text with its
                // click listener; not blocked does the reverse.
                if (presenterIsBlocked) {
                    presenterSeparatorVisibility = View.GONE;
                } else {
                    presenterSeparatorVisibility = View.VISIBLE;
                }
                if (presenterIsBlocked) {
                    presenterVersionVisibility = View.VISIBLE;
                } else {
                    presenterVersionVisibility = View.GONE;
                }
                if (presenterActionClickHandler != null) {
                    ActionClickListener actionClickListener = this.mPresenterActionClickListener;
                    if (actionClickListener == null) {
                        actionClickListener = new ActionClickListener();
                        this.mPresenterActionClickListener = actionClickListener;
                    }
                    presenterActionClickListener = actionClickListener.setClickHandler(presenterActionClickHandler);
                } else {
                    presenterActionClickListener = null;
                }
            } else {
                presenterActionClickListener = null;
                presenterLongClickListener = null;
                // These defaults never reach a view, because the matching writes below use the
                // same 0x500 test.
                presenterSeparatorVisibility = 0;
                presenterVersionVisibility = 0;
            }
            if ((dirtyFlags & 0x510L) != 0L) {
                LiveData<Boolean> presenterLoadingLiveData;
                if (presenter != null) {
                    presenterLoadingLiveData = presenter.getLoadingLiveData();
                } else {
                    presenterLoadingLiveData = null;
                }
                updateLiveDataRegistration(4, presenterLoadingLiveData);
                // A null LiveData or a null value unboxes to false, so notLoading becomes true; a
                // value of true gives false.
                presenterNotLoading = androidx.databinding.ViewDataBinding.safeUnbox(!androidx.databinding.ViewDataBinding.safeUnbox(presenterLoadingLiveData != null ? presenterLoadingLiveData.getValue() : null));
            } else {
                presenterNotLoading = false;
            }
            long visibleDirtyFlags = dirtyFlags & 0x520L;
            if (visibleDirtyFlags != 0L) {
                LiveData<Boolean> presenterVisibleLiveData;
                if (presenter != null) {
                    presenterVisibleLiveData = presenter.getVisibleLiveData();
                } else {
                    presenterVisibleLiveData = null;
                }
                updateLiveDataRegistration(5, presenterVisibleLiveData);
                // A null value counts as not visible, giving View.GONE for the title.
                boolean presenterVisible = androidx.databinding.ViewDataBinding.safeUnbox(presenterVisibleLiveData != null ? presenterVisibleLiveData.getValue() : null);
                if (visibleDirtyFlags != 0L) {
                    dirtyFlags |= presenterVisible ? 4194304L : 2097152L;
                }
                if (!presenterVisible) {
                    presenterVisibleInt = View.GONE;
                } else {
                    presenterVisibleInt = View.VISIBLE;
                }
            } else {
                presenterVisibleInt = 0;
            }
            if ((dirtyFlags & 0x540L) != 0L) {
                // Raw LiveData type: its value is cast to String, and a null LiveData or value
                // clears the subtitle text.
                LiveData presenterCityNameLiveData;
                if (presenter != null) {
                    presenterCityNameLiveData = presenter.getCityNameLiveData();
                } else {
                    presenterCityNameLiveData = null;
                }
                updateLiveDataRegistration(6, presenterCityNameLiveData);
                if (presenterCityNameLiveData != null) {
                    presenterCityName = (String) presenterCityNameLiveData.getValue();
                } else {
                    presenterCityName = null;
                }
            } else {
                presenterCityName = null;
            }
            long enabledDirtyFlags = dirtyFlags & 0x580L;
            if (enabledDirtyFlags != 0L) {
                LiveData presenterEnabledLiveData;
                if (presenter != null) {
                    presenterEnabledLiveData = presenter.getEnabledLiveData();
                } else {
                    presenterEnabledLiveData = null;
                }
                updateLiveDataRegistration(7, presenterEnabledLiveData);
                // Null counts as disabled, so the subtitle is hidden with View.GONE.
                boolean presenterEnabled = androidx.databinding.ViewDataBinding.safeUnbox(presenterEnabledLiveData != null ? (Boolean) presenterEnabledLiveData.getValue() : null);
                if (enabledDirtyFlags != 0L) {
                    dirtyFlags |= presenterEnabled ? 262144L : 131072L;
                }
                presenterEnabledInt = presenterEnabled ? View.VISIBLE : View.GONE;
            } else {
                presenterEnabledInt = 0;
            }
        } else {
            presenterActionClickListener = null;
            presenterLongClickListener = null;
            presenterHeaderClickListener = null;
            presenterSubtitle = null;
            presenterCityName = null;
            presenterTitle = null;
            presenterSelected = false;
            presenterVisibleInt = 0;
            presenterSeparatorVisibility = 0;
            presenterEnabledInt = 0;
            presenterNotSelected = false;
            presenterNotLoading = false;
            presenterVersionVisibility = 0;
        }
        boolean showLoading;
        boolean clickable;
        // 0x81000 is 0x80000 or 0x1000, both set only when the header is not selected, so the
        // permission LiveData is read and slot 0 re-registered only on such passes. Example: not
        // selected with permission true gives showLoading true and clickable false; with
        // permission false or null it gives showLoading false and clickable true.
        if ((dirtyFlags & 0x81000L) != 0L) {
            LiveData<Boolean> locationViewModelPermissionGranted;
            if (locationViewModel != null) {
                locationViewModelPermissionGranted = locationViewModel.getPermissionGranted();
            } else {
                locationViewModelPermissionGranted = null;
            }
            updateLiveDataRegistration(0, locationViewModelPermissionGranted);
            showLoading = androidx.databinding.ViewDataBinding.safeUnbox(locationViewModelPermissionGranted != null ? locationViewModelPermissionGranted.getValue() : null);
            if ((dirtyFlags & 0x1000L) != 0L) {
                clickable = !showLoading;
            } else {
                clickable = false;
            }
        } else {
            showLoading = false;
            clickable = false;
        }
        // loading shows when selected or permission granted; clicks only work when neither holds
        long selectedDirtyFlags = dirtyFlags & 0x703L;
        // When selected, the permission block above was skipped, so this step alone gives
        // clickable false and showLoading true.
        if (selectedDirtyFlags != 0L) {
            if (!presenterNotSelected) {
                clickable = false;
            }
            if (presenterSelected) {
                showLoading = true;
            }
        } else {
            showLoading = false;
            clickable = false;
        }
        if ((dirtyFlags & 0x500L) != 0L) {
            // Written only on a presenter change or a full rebind, matching the test under which
            // these values were computed.
            BindingAdapters.setLongClick(this.iconImage, presenterLongClickListener);
            this.separatorBottom.setVisibility(presenterSeparatorVisibility);
            this.versionText.setOnClickListener(presenterActionClickListener);
            this.versionText.setVisibility(presenterVersionVisibility);
        }
        if (selectedDirtyFlags != 0L) {
            // The icon and the title share one clickable flag, so both stop responding while
            // selected or while permission is granted.
            ViewBindingAdapter.setClickListener(this.iconImage, presenterHeaderClickListener, clickable);
            this.contentBinding.setLoading(showLoading);
            ViewBindingAdapter.setClickListener(this.titleText, this.mCallback2, clickable);
        }
        if ((dirtyFlags & 0x510L) != 0L) {
            // Passes notLoading, so a missing or false loading value drives the MotionLayout with
            // true.
            BindingAdapters.setMotionState(this.mboundView0, presenterNotLoading);
        }
        if ((dirtyFlags & 0x520L) != 0L) {
            this.titleText.setVisibility(presenterVisibleInt);
        }
        // Bit 1024 alone: these values depend on no variable, so they are written only on a full
        // rebind such as the first pass.
        if ((dirtyFlags & 0x400L) != 0L) {
            View titleView = this.titleText;
            BindingAdapters.setViewLabel(titleView, titleView.getResources().getString(R.string.tooltip_date_and_time_picker));
            this.subtitleText.setOnLongClickListener(this.mCallback1);
            TextView versionView = this.versionText;
            // String.format fills the app_version resource's placeholders with a fixed version
            // name string and an integer code.
            TextViewBindingAdapter.setText(versionView, String.format(versionView.getResources().getString(R.string.app_version), "9.31.0", Integer.valueOf(931000005)));
        }
        if ((dirtyFlags & 0x540L) != 0L) {
            TextViewBindingAdapter.setText(this.subtitleText, presenterCityName);
        }
        if ((dirtyFlags & 0x580L) != 0L) {
            this.subtitleText.setVisibility(presenterEnabledInt);
        }
        if ((dirtyFlags & 0x504L) != 0L) {
            TextViewBindingAdapter.setText(this.valueText, presenterSubtitle);
            TextViewBindingAdapter.setText(this.captionText, presenterTitle);
        }
        // Runs the included binding's pending work last, so the loading value set above is applied
        // in this same pass.
        executeBindingsOn(this.contentBinding);
    }

    /**
     * Wraps a DebouncedClickListener as a View.OnClickListener. setClickHandler returns null for a
     * null handler, so the view gets no listener. onClick calls the handler without a null check
     * and relies on that.
     */
    public static class HeaderClickListener implements android.view.View.OnClickListener {
        private DebouncedClickListener value;

        public HeaderClickListener setClickHandler(DebouncedClickListener value) {
            this.value = value;
            return (value == null) ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            this.value.onClick(arg0);
        }
    }

    /**
     * Same wrapper as HeaderClickListener, used for the version text's click listener.
     */
    public static class ActionClickListener implements android.view.View.OnClickListener {
        private DebouncedClickListener value;

        public ActionClickListener setClickHandler(DebouncedClickListener value) {
            this.value = value;
            return (value == null) ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            this.value.onClick(arg0);
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Ids 190 and 196 are the ones the setters pass to notifyPropertyChanged; any other id
        // returns false to tell the caller this binding has no such variable.
        boolean variableSet = true;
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
