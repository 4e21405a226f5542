/*
 * Concrete binding for the day-plan action row. Three setters store the callback, the shift model
 * and a Boolean flag, mark dirty bits and request a rebind. executeBindings later turns the model
 * and flag into label, visibility, enabled and loader states for the two buttons and the divider.
 * Clicks flow the other way: two ClickHandler listeners call onClick with a source id, which
 * forwards to the current DayPlanCallbacks with data read from the model. mDirtyFlags is shared
 * between the setters and executeBindings and is guarded by synchronizing on this binding.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import adapters.BindingAdapters2;
import callback.ClickHandler;
import app.dayplan2.DayPlanCallbacks;
import app.res.ColorRes;
import app.res.ResourceIds2;

/**
 * Binds the day-plan action row (divider, primaryButton, secondaryBarrier, secondaryButton) to
 * item, mEnabled and dayPlanModel. Dirty bits: 0x1 item, 0x2 dayPlanModel, 0x4 enabled, 0x8 full
 * rebind. Bits from 0x10 up record which branch each condition took.
 */
public class DayPlanActionsBinding2 extends DayPlanItemBinding20 implements ClickHandler.Listener {

    /**
     * Both null: the layout has no included layouts and no id-only views for mapBindings to
     * collect.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    @NonNull
    private final View.OnClickListener onClickListener;
    @NonNull
    private final View.OnClickListener onClickListener2;
    // dirtyFlags
    private long mDirtyFlags = -1;

    /**
     * mapBindings scans the root views for 4 bound views and returns them in an array that the
     * private constructor unpacks.
     */
    public DayPlanActionsBinding2(@NonNull DataBindingComponent bindingComponent, @NonNull View[] roots) {
        this(bindingComponent, roots, mapBindings(bindingComponent, roots, 4, sIncludes, sViewsWithIds));
    }

    private DayPlanActionsBinding2(androidx.databinding.DataBindingComponent bindingComponent, android.view.View[] root, Object[] bindings) {
        // The casts hand the four mapped views to the base constructor, with null for two further
        // base parameters and 0 local observable fields.
        super(bindingComponent, root[0], 0
                , null
                , (com.google.android.material.button.MaterialButton) bindings[2]
                , (androidx.constraintlayout.widget.Barrier) bindings[3]
                , (android.view.View) bindings[0]
                , (com.google.android.material.button.MaterialButton) bindings[1]
                , null
        );
        // Clears the tags mapBindings used to locate these views; setRootTag then tags the root
        // views with this binding.
        this.primaryButton.setTag(null);
        this.secondaryBarrier.setTag(null);
        this.divider.setTag(null);
        this.secondaryButton.setTag(null);
        setRootTag(root);
        // listeners
        onClickListener = new ClickHandler(this, 2);
        onClickListener2 = new ClickHandler(this, 1);
        // Starts with a full-rebind request so the first executeBindings applies listeners, text
        // colour and every derived state.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any pending bit counts, including 0x1, which triggers no view work in executeBindings.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets only 0x8, which every top-level group mask (0xa, 0xc, 0xe, 0x8) includes, so
            // each view is recomputed; this assignment replaces any pending bits rather than
            // adding to them.
            mDirtyFlags = 8L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered because the constructor passes a local field count
        // of 0, so every id returns false and nothing is invalidated this way.
        switch (localFieldId) {
            default:
                return false;
        }
    }

    @Override
    public void setItem(@Nullable DayPlanCallbacks Item) {
        // Bit 0x1 is in none of the masks executeBindings tests, so a new item changes no view; it
        // only matters when onClick reads this.item.
        this.item = Item;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(194);
        super.requestRebind();
    }

    @Override
    public void setEnabled(@Nullable java.lang.Boolean Enabled) {
        // Bit 0x4 falls in masks 0xe and 0xc, so it refreshes the secondary button's enabled state
        // and loader but not the primary button or the divider.
        this.mEnabled = Enabled;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(259);
        super.requestRebind();
    }

    @Override
    public void setDayPlanModel(@Nullable via.driver.v2.dayplan.DayPlanUiData.DayPlanShiftUiData DayPlanModel) {
        // Bit 0x2 falls in 0xa and 0xe, so it refreshes both buttons and the divider, but not the
        // secondary loader, which depends only on the enabled flag.
        this.dayPlanModel = DayPlanModel;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(296);
        super.requestRebind();
    }

    @Override
    public final void onClick(int sourceId, android.view.View callbackArg_0) {
        switch (sourceId) {
            case 1: {
                DayPlanCallbacks item = this.item;
                via.driver.v2.dayplan.DayPlanUiData.DayPlanShiftUiData dayPlanModel = this.dayPlanModel;

                if (item != null && dayPlanModel != null) {
                    item.invokeActionButton(dayPlanModel.getOnShift(),
                            dayPlanModel.getShiftId(),
                            dayPlanModel.getRentalUiData());
                }
                break;
            }
            case 2: {
                DayPlanCallbacks item = this.item;
                via.driver.v2.dayplan.DayPlanUiData.DayPlanShiftUiData dayPlanModel = this.dayPlanModel;

                if (item != null && dayPlanModel != null) {
                    item.invokeEndRental(dayPlanModel.getRentalUiData());
                }
                break;
            }
        }
    }

    @Override
    protected void executeBindings() {
        // Taking and clearing the bits under the setters' lock means a setter that runs during
        // this pass sets its bit again for the next pass.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        via.driver.v2.dayplan.DayPlanUiData.DayPlanShiftUiData dayPlanModel = this.dayPlanModel;
        java.lang.Boolean enabled = mEnabled;
        // dayPlanModel.isRentalActive() ? @string/quit_rental : @string/end_rental
        java.lang.String dayPlanModelRentalActiveQuitRentalEndRental = null;
        // dayPlanModel.isResumeAvailable() ? View.VISIBLE : View.GONE
        int dayPlanModelResumeAvailableViewVISIBLEViewGONE = 0;
        // dayPlanModel.getResumeShiftButtonVisible() ? View.VISIBLE : View.GONE
        int dayPlanModelResumeShiftButtonVisibleViewVISIBLEViewGONE = 0;
        // dayPlanModel.getEnabled()
        boolean dayPlanModelEnabled1 = false;
        // dayPlanModel.isRentalEndable() ? View.VISIBLE : View.GONE
        int dayPlanModelRentalEndableViewVISIBLEViewGONE = 0;
        // !dayPlanModel.getEndRentalInProgress()
        boolean dayPlanModelEndRentalInProgress1 = false;
        // dayPlanModel.getEndRentalInProgress()
        boolean dayPlanModelEndRentalInProgress = false;

        // Entered for model, flag or full-rebind changes; the inner 0xa block skips model reads
        // when only the flag changed, leaving those locals at their defaults.
        if ((dirtyFlags & 0xeL) != 0) {
            if ((dirtyFlags & 0xaL) != 0) {
                boolean dayPlanModelResumeShiftButtonVisible = false;
                boolean dayPlanModelRentalActive = false;
                boolean dayPlanModelResumeAvailable = false;
                boolean dayPlanModelRentalEndable = false;

                if (dayPlanModel != null) {
                    dayPlanModelResumeShiftButtonVisible = dayPlanModel.getResumeShiftButtonVisible();
                    dayPlanModelEndRentalInProgress = dayPlanModel.getEndRentalInProgress();
                    dayPlanModelRentalActive = dayPlanModel.isRentalActive();
                    dayPlanModelResumeAvailable = dayPlanModel.isResumeAvailable();
                    dayPlanModelRentalEndable = dayPlanModel.isRentalEndable();
                }
                // Each condition records which branch it took (0x400/0x800 resume-shift button,
                // 0x4000/0x8000 rental active, 0x10/0x20 resume available, 0x40/0x80 rental
                // endable); of these branch bits only 0x200 and 0x2000 are read later.
                if ((dirtyFlags & 0xaL) != 0) {
                    if (dayPlanModelResumeShiftButtonVisible) {
                        dirtyFlags |= 0x800L;
                    } else {
                        dirtyFlags |= 0x400L;
                    }
                }
                if ((dirtyFlags & 0xaL) != 0) {
                    if (dayPlanModelRentalActive) {
                        dirtyFlags |= 0x8000L;
                    } else {
                        dirtyFlags |= 0x4000L;
                    }
                }
                if ((dirtyFlags & 0xaL) != 0) {
                    if (dayPlanModelResumeAvailable) {
                        dirtyFlags |= 0x20L;
                    } else {
                        dirtyFlags |= 0x10L;
                    }
                }
                if ((dirtyFlags & 0xaL) != 0) {
                    if (dayPlanModelRentalEndable) {
                        dirtyFlags |= 0x80L;
                    } else {
                        dirtyFlags |= 0x40L;
                    }
                }

                dayPlanModelResumeShiftButtonVisibleViewVISIBLEViewGONE = ((dayPlanModelResumeShiftButtonVisible) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                dayPlanModelEndRentalInProgress1 = !dayPlanModelEndRentalInProgress;
                // Label comes from the primary button's own resources. With a null model every
                // flag is false, so the button reads end_rental, is GONE and stays enabled.
                dayPlanModelRentalActiveQuitRentalEndRental = primaryButton.getResources().getString((dayPlanModelRentalActive) ? (app.res.ResourceIds2.quit_rental) : (app.res.ResourceIds2.end_rental));
                dayPlanModelResumeAvailableViewVISIBLEViewGONE = ((dayPlanModelResumeAvailable) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                dayPlanModelRentalEndableViewVISIBLEViewGONE = ((dayPlanModelRentalEndable) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // read dayPlanModel.getEnabled()
            dayPlanModelEnabled1 = (dayPlanModel != null) ? dayPlanModel.getEnabled() : false;

            if ((dirtyFlags & 0xeL) != 0) {
                if (dayPlanModelEnabled1) {
                    dirtyFlags |= 0x200L;
                } else {
                    dirtyFlags |= 0x100L;
                }
            }
        }
        // safeUnbox(enabled)
        boolean enabledBoolean = ((dirtyFlags & 0xcL) != 0) ? androidx.databinding.ViewDataBinding.safeUnbox(enabled) : false;
        // !enabledBoolean
        boolean enabledBoolean1 = false;
        // The negated flag is needed only when the model is enabled; otherwise enabledBoolean1
        // stays false, matching the && below, which is false anyway.
        if ((dirtyFlags & 0x200L) != 0) {
            enabledBoolean = androidx.databinding.ViewDataBinding.safeUnbox(enabled);
            enabledBoolean1 = !enabledBoolean;
        }
        // dayPlanModel.getEnabled() && !enabledBoolean
        boolean dayPlanModelEnabled = false;
        if ((dirtyFlags & 0xeL) != 0) {
            dayPlanModelEnabled = dayPlanModelEnabled1 && enabledBoolean1;
            if ((dirtyFlags & 0xeL) != 0) {
                if (dayPlanModelEnabled) {
                    dirtyFlags |= 0x2000L;
                } else {
                    dirtyFlags |= 0x1000L;
                }
            }
        }
        // Re-reads the in-progress flag because a pass triggered only by bit 0x4 skipped the model
        // reads. Example: model enabled, flag null, end in progress gives dayPlanModelEnabled
        // true, this block runs, and the secondary button ends disabled.
        if ((dirtyFlags & 0x2000L) != 0) {
            if (dayPlanModel != null) {
                dayPlanModelEndRentalInProgress = dayPlanModel.getEndRentalInProgress();
            }
            dayPlanModelEndRentalInProgress1 = !dayPlanModelEndRentalInProgress;
        }
        // dayPlanModel.getEnabled() && !enabledBoolean && !dayPlanModel.getEndRentalInProgress()
        boolean dayPlanModelVisibleDayPlanModelEndRentalInProgressEnabledBoo = ((dirtyFlags & 0xeL) != 0 && dayPlanModelEnabled) ? dayPlanModelEndRentalInProgress1 : false;
        // The primary button is clickable unless a rental end is in progress, and then its loader
        // gets true. Its visibility follows isRentalEndable; the divider follows isResumeAvailable
        // and the secondary button follows getResumeShiftButtonVisible.
        if ((dirtyFlags & 0xaL) != 0) {
            this.primaryButton.setEnabled(dayPlanModelEndRentalInProgress1);
            TextViewBindingAdapter.setText(this.primaryButton, dayPlanModelRentalActiveQuitRentalEndRental);
            this.primaryButton.setVisibility(dayPlanModelRentalEndableViewVISIBLEViewGONE);
            com.google.android.material.button.MaterialButton primaryButton1 = this.primaryButton;
            adapters.BindingAdapters2.setButtonLoadingWithIcon(primaryButton1, dayPlanModelEndRentalInProgress, getColorFromResource(primaryButton1, app.res.ColorRes.primary_button_loader), 0);
            this.divider.setVisibility(dayPlanModelResumeAvailableViewVISIBLEViewGONE);
            this.secondaryButton.setVisibility(dayPlanModelResumeShiftButtonVisibleViewVISIBLEViewGONE);
        }
        // Listeners and the primary text colour depend on no variable, so they are applied only on
        // a full rebind.
        if ((dirtyFlags & 0x8L) != 0) {
            this.primaryButton.setOnClickListener(onClickListener);
            this.primaryButton.setTextColor(getColorFromResource(this.primaryButton, app.res.ColorRes.primary_button_text));
            this.secondaryButton.setOnClickListener(onClickListener2);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            this.secondaryButton.setEnabled(dayPlanModelVisibleDayPlanModelEndRentalInProgressEnabledBoo);
        }
        // The secondary button shows its loader while the flag is true; null unboxes to false and
        // hides it.
        if ((dirtyFlags & 0xcL) != 0) {
            com.google.android.material.button.MaterialButton secondaryButton1 = this.secondaryButton;
            adapters.BindingAdapters2.setButtonLoadingWithIcon(secondaryButton1, enabledBoolean, getColorFromResource(secondaryButton1, app.res.ColorRes.secondary_button_loader), 0);
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Ids match those the setters pass to notifyPropertyChanged; any other id returns false
        // and changes nothing.
        boolean variableSet = true;
        if (194 == variableId) {
            setItem((DayPlanCallbacks) variable);
        }
        else if (259 == variableId) {
            setEnabled((java.lang.Boolean) variable);
        }
        else if (296 == variableId) {
            setDayPlanModel((via.driver.v2.dayplan.DayPlanUiData.DayPlanShiftUiData) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
