/*
 * Binds a day-plan screen's action button and an included title layout to a DayPlanViewModel.
 * Setting the view model, or a change in either of its two observed LiveData values, sets a dirty
 * bit. executeBindings then re-reads the selected shift and the progress flag and updates the
 * button's text, visibility, enabled state, tints and loading icon. The included title binding
 * shares this binding's lifecycle owner, pending state and invalidation, and is executed at the
 * end of each pass. Bits: 1 is the shift LiveData, 2 the progress LiveData, 4 the view model, and
 * 8 a full refresh.
 */
package app.ui.binding;

import androidx.annotation.Nullable;
import androidx.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

import adapters.BindingAdapters;
import adapters.BindingAdapters2;
import callback.ClickHandler;
import app.dayplan2.DayPlanCallbacks;
import app.res.ColorRes;
import app.res.LayoutRes;
import app.res.ResourceIds;
import via.driver.v2.dayplan.DayPlanUiData;
import via.driver.v2.dayplan.DayPlanViewModel;

public class DayPlanFragmentBinding extends DayPlanListBinding implements ClickHandler.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slot 0, the root, contains one include. Its binding goes into array slot 2 and is
        // inflated from the title layout.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0, new String[]{"day_plan_upcoming_title_layout"}
                , new int[]{2}, new int[]{LayoutRes.day_plan_upcoming_title_layout});
        // The recycler view and its container have ids but no bound expressions; mapBindings puts
        // them in slots 3 and 4.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ResourceIds.upcomingItemsRecyclerView, 3);
        sViewsWithIds.put(ResourceIds.upcomingItemsContainer, 4);
    }

    private final ConstraintLayout rootLayout3;
    private final DayPlanToolbarBinding dayPlanTitleBinding;

    private long mDirtyFlags = -1;

    public DayPlanFragmentBinding(DataBindingComponent bindingComponent, View root) {
        // The five slots are: 0 root, 1 retry button, 2 included title binding, 3 recycler view, 4
        // container.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private DayPlanFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 2 reserves observer slots 0 and 1 for the two LiveData values
        // registered in executeBindings.
        super(bindingComponent, root, 2
                , (ConstraintLayout) bindings[4]
                , (RecyclerView) bindings[3]
                , (MaterialButton) bindings[1]
        );
        this.dayPlanTitleBinding = (DayPlanToolbarBinding) bindings[2];
        // Links the include to this binding as its parent binding.
        setContainedBinding(dayPlanTitleBinding);
        this.rootLayout3 = (ConstraintLayout) bindings[0];
        this.rootLayout3.setTag(null);
        this.retryButton.setTag(null);
        setRootTag(root);
        // listeners
        mCallback = new ClickHandler(this, 1);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included title also counts, so the answer covers both bindings.
        if (dayPlanTitleBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 8;
        }
        // The include is invalidated with this binding so a full refresh also repaints the title.
        dayPlanTitleBinding.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId matches the slot passed to updateLiveDataRegistration: 0 is the selected
        // shift and 1 the progress flag. Returning true asks for a rebind.
        switch (localFieldId) {
            case 0:
                return onModelChanged((LiveData<DayPlanUiData.DayPlanShiftUiData>) object, fieldId);
            case 1:
                return onEnabledChanged((LiveData<Boolean>) object, fieldId);
        }
        return false;
    }

    private boolean onModelChanged(LiveData<DayPlanUiData.DayPlanShiftUiData> model, int fieldId) {
        // Only fieldId 0 marks the bit; any other id returns false and schedules nothing.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    private boolean onEnabledChanged(LiveData<Boolean> enabled, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 2;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The include observes LiveData of its own, so it needs the same owner. Without one its
        // values would not update.
        this.dayPlanTitleBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void setViewModel(DayPlanViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 4;
        }
        // 300 is the id that setVariable routes to this setter.
        notifyPropertyChanged(300);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        DayPlanViewModel viewModel = this.mViewModel;

        // Mask 15 covers all four input bits, so any change re-reads both LiveData values and
        // re-registers their observers.
        long dirtyFlagsForViewModel = dirtyFlags & 15;
        boolean enabled;
        boolean isLoading;
        int dirtyFlagsVISIBLEGONE;
        int shiftIcon;
        int shiftButtonColor;
        int loadingColor;
        DayPlanUiData.DayPlanShiftUiData shift;
        String retryButtonButtonText;
        if (dirtyFlagsForViewModel != 0) {
            LiveData<DayPlanUiData.DayPlanShiftUiData> model;
            LiveData<Boolean> errorVisibility;
            if (viewModel != null) {
                // read viewModel.getSelectedShiftState()
                model = viewModel.getSelectedShiftState();
                // read viewModel.getProgressVisibleState()
                errorVisibility = viewModel.getProgressVisibleState();
            } else {
                errorVisibility = null;
                model = null;
            }
            // Registering null drops the previous observer, so replacing or clearing the view
            // model stops updates from the old LiveData.
            updateLiveDataRegistration(0, model);
            updateLiveDataRegistration(1, errorVisibility);

            if (model != null) {
                shift = model.getValue();
            } else {
                shift = null;
            }
            // A missing LiveData and a null value both become false through safeUnbox below.
            Boolean isLoadingIsLoading = errorVisibility != null ? errorVisibility.getValue() : null;
            boolean shiftOnShift;
            if (shift != null) {
                enabled = shift.getEnabled();
                shiftOnShift = shift.isOnShift();
                shiftIcon = shift.getBannerRes();
            } else {
                // With no shift the button counts as disabled and not on shift, and gets no banner
                // icon.
                enabled = false;
                shiftOnShift = false;
                shiftIcon = 0;
            }
            if (dirtyFlagsForViewModel != 0) {
                // Bit 128 records enabled and 64 disabled. Only 128 is tested when the final
                // enabled state is computed.
                if (enabled) {
                    dirtyFlags |= 128;
                } else {
                    dirtyFlags |= 64;
                }
            }
            if ((dirtyFlags & 15) != 0) {
                if (shiftOnShift) {
                    dirtyFlags |= 512;
                } else {
                    dirtyFlags |= 256;
                }
            }
            isLoading = safeUnbox(isLoadingIsLoading);
            // Resolved from retryButton's context on each pass: on_shift_color while on shift,
            // off_shift_color otherwise.
            loadingColor = getColorFromResource(this.retryButton,
                    shiftOnShift ? ColorRes.on_shift_color : ColorRes.off_shift_color);
            // 13 is 1|4|8. Text, visibility and tints depend only on the shift, so a change of the
            // progress flag alone (bit 2) leaves them untouched.
            long dirtyFlagsForShift = dirtyFlags & 13;
            if (dirtyFlagsForShift != 0) {
                if (shift != null) {
                    retryButtonButtonText = shift.getButtonText();
                    shiftButtonColor = shift.getEnableIgnition();
                } else {
                    retryButtonButtonText = null;
                    shiftButtonColor = 0;
                }
                boolean shiftNotNull = shift != null;
                if (dirtyFlagsForShift != 0) {
                    if (shiftNotNull) {
                        dirtyFlags |= 32;
                    } else {
                        dirtyFlags |= 16;
                    }
                }
                // The button is hidden, taking no space, while no shift is selected.
                dirtyFlagsVISIBLEGONE = shiftNotNull ? View.VISIBLE : View.GONE;
            } else {
                // These defaults never reach the views, because the text and tint block tests the
                // same mask 13.
                shiftButtonColor = 0;
                retryButtonButtonText = null;
                dirtyFlagsVISIBLEGONE = 0;
            }
        } else {
            isLoading = false;
            shiftIcon = 0;
            shiftButtonColor = 0;
            shift = null;
            loadingColor = 0;
            retryButtonButtonText = null;
            enabled = false;
            dirtyFlagsVISIBLEGONE = 0;
        }

        // the button is clickable only while the shift is enabled and nothing is loading
        boolean retryButtonEnabled;
        // For example: enabled true and loading false sets 128 and gives true; loading true gives
        // false; enabled false leaves 128 unset and gives false.
        if ((dirtyFlags & 128) != 0) {
            retryButtonEnabled = !isLoading;
        } else {
            retryButtonEnabled = false;
        }
        long dirtyFlagsForButton = dirtyFlags & 15;
        int shiftBackgroundTintColor;
        if (dirtyFlagsForButton != 0) {
            // A disabled shift overrides the loading state, whatever the earlier branch chose.
            if (!enabled) {
                retryButtonEnabled = false;
            }
            if (shift != null) {
                // The tint resource depends on the final enabled value, so it is looked up only
                // after that value is settled.
                shiftBackgroundTintColor = shift.getActionIconRes(retryButtonEnabled);
            } else {
                shiftBackgroundTintColor = 0;
            }
        } else {
            retryButtonEnabled = false;
            shiftBackgroundTintColor = 0;
        }

        // 12 is 4|8. The include receives the view model when a new one is set or on a full
        // refresh, not on LiveData changes it observes itself.
        if ((dirtyFlags & 12) != 0) {
            this.dayPlanTitleBinding.setViewModel(viewModel);
        }
        // One-time setup on a full refresh: the title is expanded and the click listener attached.
        if ((dirtyFlags & 8) != 0) {
            this.dayPlanTitleBinding.setExpanded(true);
            this.retryButton.setOnClickListener(mCallback);
        }
        if (dirtyFlagsForButton != 0) {
            this.retryButton.setEnabled(retryButtonEnabled);
            BindingAdapters.setBackgroundTintRes(this.retryButton, shiftBackgroundTintColor);
            // The loading display uses the on-shift or off-shift colour together with the banner
            // icon.
            BindingAdapters2.setButtonLoadingWithIcon(this.retryButton, isLoading, loadingColor, shiftIcon);
        }
        if ((dirtyFlags & 13) != 0) {
            TextViewBindingAdapter.setText(this.retryButton, retryButtonButtonText);
            this.retryButton.setVisibility(dirtyFlagsVISIBLEGONE);
            // The same resource from getEnableIgnition colours both the icon and the text.
            BindingAdapters.setIconTintRes(this.retryButton, shiftButtonColor);
            BindingAdapters.setTextColorRes(this.retryButton, shiftButtonColor);
        }
        // Runs the include's pending bindings in this same pass, after it has received the view
        // model above.
        ViewDataBinding.executeBindingsOn(this.dayPlanTitleBinding);
    }

    /**
     * Built in the constructor with this binding as listener and id 1, and attached to the retry
     * button on a full refresh.
     */
    private final View.OnClickListener mCallback;

    @Override
    public final void onClick(int onClickEvent, View clickHandler_view) {
        // Reads current values at click time rather than those last bound. A null view model,
        // callbacks, LiveData or shift drops the click.
        DayPlanViewModel viewModel = this.mViewModel;
        if (viewModel != null) {
            DayPlanCallbacks callbacks = viewModel.getDayPlanCallbacks();
            if (callbacks != null) {
                LiveData<DayPlanUiData.DayPlanShiftUiData> liveData = viewModel.getSelectedShiftState();
                if (liveData != null) {
                    DayPlanUiData.DayPlanShiftUiData shift = liveData.getValue();
                    if (shift != null) {
                        callbacks.invokeActionButton(shift.isOnShift(), shift.getShiftId(), shift.getRentalUiData());
                    }
                }
            }
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (300 == variableId) {
            setViewModel((DayPlanViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
