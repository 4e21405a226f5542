/*
 * Binds a single shift action button to a DayPlanShiftUiData, a selected flag and a
 * DayPlanCallbacks target. From them it derives the button's text, visibility, margins, colours,
 * icon and enabled state. Setters store a value, set a dirty bit and request a rebind.
 * executeBindings takes and clears the bits under the lock and refreshes only the groups of button
 * properties whose inputs changed. A click reads the current item and day plan and passes the
 * plan's shift state to the item's action callback, so changing the item needs no view update.
 */
package app.ui.binding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import adapters.BindingAdapters;
import adapters.BindingAdapters2;
import via.driver.R;
import callback.ClickHandler;
import app.dayplan2.DayPlanCallbacks;
import via.driver.v2.dayplan.DayPlanUiData;

import com.google.android.material.button.MaterialButton;

public class ShiftItemBinding extends DayPlanItemBinding22 implements ClickHandler.Listener {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    private final View.OnClickListener clickListener;

    public ShiftItemBinding(DataBindingComponent bindingComponent,
            View[] roots) {
        // Maps across an array of root views into a single slot, which the private constructor
        // casts to the MaterialButton.
        this(bindingComponent, roots, ViewDataBinding.mapBindings(bindingComponent, roots, 1, sIncludes, sViewsWithIds));
    }

    private ShiftItemBinding(DataBindingComponent bindingComponent,
            View[] root, Object[] bindings) {
        super(bindingComponent, root[0], 0
                , (MaterialButton) bindings[0]
        );
        this.button.setTag(null);
        setRootTag(root);
        // This is the only listener, so onClick does not need to look at its source id.
        this.clickListener = new ClickHandler(this, 1);
        invalidateAll();
    }

    /**
     * Bits: 0x1 item, 0x2 day plan, 0x4 selected, 0x8 full invalidation. The item bit appears in
     * no update mask, so setItem alone changes no view.
     */
    private long dirtyFlags = -1;
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigned rather than OR-ed. 0x8 matches both the 0xa and 0xe masks, so every button
            // property is refreshed.
            dirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setItem(@Nullable DayPlanCallbacks Item) {
        this.item = Item;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(194);
        super.requestRebind();
    }
    @Override
    public void setSelected(@Nullable Boolean Selected) {
        this.selected = Selected;
        synchronized(this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(259);
        super.requestRebind();
    }
    @Override
    public void setDayPlan(@Nullable DayPlanUiData.DayPlanShiftUiData DayPlan) {
        this.dayPlan = DayPlan;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(296);
        super.requestRebind();
    }

    /**
     * Reads the item and day plan at click time. If either is null the click does nothing;
     * otherwise the plan's on-shift state, shift id and rental data go to invokeActionButton.
     */
    @Override
    public final void onClick(int sourceId, View callbackArg) {
        DayPlanCallbacks item = this.item;
        DayPlanUiData.DayPlanShiftUiData dayPlan = this.dayPlan;
        if (item != null && dayPlan != null) {
            item.invokeActionButton(dayPlan.isOnShift(), dayPlan.getShiftId(), dayPlan.getRentalUiData());
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared atomically, so a setter racing with this pass sets bits
        // for the next pass.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        DayPlanUiData.DayPlanShiftUiData dayPlan = this.dayPlan;
        Boolean selected = this.selected;
        boolean defaultEnabled = false;
        boolean hasRentalPending;
        int buttonVisibility;
        boolean onShift;
        boolean enabled;
        boolean selectedValue;
        float bottomMargin;
        int buttonColor;
        int dayPlanBadgeRes;
        String dayPlanButtonText;
        int dayPlanBannerRes;
        // 0xe covers day plan, selected and full invalidation; 0xa covers day plan and full
        // invalidation only. A selected-only change therefore skips text, visibility, margins and
        // tint.
        if ((dirtyFlags & 0xeL) != 0) {
            if ((dirtyFlags & 0xaL) != 0) {
                boolean canStartShift;
                if (dayPlan != null) {
                    // With a null day plan every derived value falls back to false, null or 0,
                    // which hides the button and leaves the text null.
                    dayPlanBadgeRes = dayPlan.getEnableIgnition();
                    dayPlanButtonText = dayPlan.getButtonText();
                    canStartShift = dayPlan.isShiftButtonVisible();
                    hasRentalPending = dayPlan.isRentalPending();
                } else {
                    canStartShift = false;
                    hasRentalPending = false;
                    dayPlanButtonText = null;
                    dayPlanBadgeRes = 0;
                }
                // Bits from 0x10 upward record branch choices on the local copy only. Of these,
                // 0x800, 0x1000 and 0x8000 feed later computations, but none guards a view update.
                if (canStartShift) {
                    dirtyFlags |= 0x20L;
                } else {
                    dirtyFlags |= 0x10L;
                }
                if ((dirtyFlags & 0xaL) != 0) {
                    if (hasRentalPending) {
                        dirtyFlags |= 0x2000L;
                    } else {
                        dirtyFlags |= 0x1000L;
                    }
                }
                // Example: isShiftButtonVisible false gives GONE even when the plan is enabled.
                buttonVisibility = canStartShift ? View.VISIBLE : View.GONE;
            } else {
                buttonVisibility = 0;
                hasRentalPending = false;
                dayPlanButtonText = null;
                dayPlanBadgeRes = 0;
            }
            if (dayPlan != null) {
                dayPlanBannerRes = dayPlan.getBannerRes();
                onShift = dayPlan.isOnShift();
                enabled = dayPlan.getEnabled();
            } else {
                dayPlanBannerRes = 0;
                onShift = false;
                enabled = false;
            }
            if ((dirtyFlags & 0xaL) != 0) {
                if (onShift) {
                    dirtyFlags |= 0x80L;
                } else {
                    dirtyFlags |= 0x40L;
                }
            }
            if ((dirtyFlags & 0xeL) != 0) {
                if (onShift) {
                    dirtyFlags |= 0x200L;
                } else {
                    dirtyFlags |= 0x100L;
                }
            }
            if ((dirtyFlags & 0x1000L) != 0) {
                if (onShift) {
                    dirtyFlags |= 0x20000L;
                } else {
                    dirtyFlags |= 0x10000L;
                }
            }
            if ((dirtyFlags & 0xeL) != 0) {
                if (enabled) {
                    dirtyFlags |= 0x800L;
                } else {
                    dirtyFlags |= 0x400L;
                }
            }
            // A null selected unboxes to false.
            selectedValue = ViewDataBinding.safeUnbox(selected);
            // Computed only under 0xa. On a selected-only change it stays 0 but is not applied,
            // because the margin updates share the 0xa guard.
            bottomMargin = ((dirtyFlags & 0xaL) != 0)
                    ? button.getResources().getDimension(onShift ? R.dimen.shift_button_margin_on_shift : R.dimen.shift_button_margin)
                    : 0.0F;
            // Computed whenever 0xe is set, because setSelectionState runs on selected changes
            // too.
            buttonColor = onShift
                    ? ViewDataBinding.getColorFromResource(button, R.color.shift_button_on_shift)
                    : ViewDataBinding.getColorFromResource(button, R.color.shift_button);
        } else {
            selectedValue = false;
            buttonColor = 0;
            dayPlanBadgeRes = 0;
            buttonVisibility = 0;
            hasRentalPending = false;
            onShift = false;
            enabled = false;
            dayPlanBannerRes = 0;
            dayPlanButtonText = null;
            bottomMargin = 0.0F;
        }
        boolean enabledAndNotSelected;
        // 0x800 was set only when enabled is true, so this holds not-selected only for an enabled
        // plan.
        if ((dirtyFlags & 0x800L) != 0) {
            enabledAndNotSelected = !selectedValue;
        } else {
            enabledAndNotSelected = false;
        }
        // 0x1000 was set only under 0xa with no rental pending. Otherwise this is 0, and topMargin
        // then takes the pending-rental margin instead.
        float baseTopMargin = ((dirtyFlags & 0x1000L) != 0)
                ? button.getResources().getDimension(onShift ? R.dimen.shift_button_margin_on_shift : R.dimen.shift_button_top_margin)
                : 0.0F;
        int actionIconRes;
        if ((dirtyFlags & 0xeL) != 0) {
            // Example: enabled true with selected true gives false, and enabled false gives false
            // whatever selected is.
            if (!enabled) {
                enabledAndNotSelected = false;
            }
            if (enabledAndNotSelected) {
                dirtyFlags |= 0x8000L;
            } else {
                dirtyFlags |= 0x4000L;
            }
            // The icon depends on the same flag that enables the button, so a disabled button gets
            // the variant for false.
            actionIconRes = dayPlan != null ? dayPlan.getActionIconRes(enabledAndNotSelected) : 0;
        } else {
            enabledAndNotSelected = false;
            actionIconRes = 0;
        }
        // A pending rental overrides the base top margin with shift_button_margin. Otherwise the
        // on-shift or default top margin applies.
        float topMargin = ((dirtyFlags & 0xaL) != 0)
                ? (hasRentalPending ? button.getResources().getDimension(R.dimen.shift_button_margin) : baseTopMargin)
                : 0.0F;
        // 0x8000 was set only when enabledAndNotSelected is true, so an end-of-rental check only
        // matters for a button that could otherwise be enabled.
        boolean notEndingRental = ((dirtyFlags & 0x8000L) != 0)
                ? !(dayPlan != null ? dayPlan.getEndRentalInProgress() : false)
                : false;
        // The conditional binds after the &&. Example: enabled, not selected and no rental ending
        // gives true; any one of these failing gives false.
        boolean buttonEnabled = ((dirtyFlags & 0xeL) != 0) && enabledAndNotSelected ? notEndingRental : defaultEnabled;
        if ((dirtyFlags & 0xaL) != 0) {
            BindingAdapters.setTopMargin(button, topMargin);
            BindingAdapters.setBottomMargin(button, bottomMargin);
            TextViewBindingAdapter.setText(button, dayPlanButtonText);
            button.setVisibility(buttonVisibility);
            // The same value from getEnableIgnition drives both the icon tint and the text colour.
            BindingAdapters.setIconTintRes(button, dayPlanBadgeRes);
            BindingAdapters.setTextColorRes(button, dayPlanBadgeRes);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            button.setEnabled(buttonEnabled);
            BindingAdapters.setIconRes(button, actionIconRes);
            BindingAdapters2.setSelectionState(button, selectedValue, buttonColor, dayPlanBannerRes);
        }
        // The listener is attached only on a full invalidation, which the constructor triggers.
        if ((dirtyFlags & 0x8L) != 0) {
            button.setOnClickListener(clickListener);
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (194 == variableId) {
            setItem((DayPlanCallbacks) variable);
        }
        else if (259 == variableId) {
            setSelected((Boolean) variable);
        }
        else if (296 == variableId) {
            setDayPlan((DayPlanUiData.DayPlanShiftUiData) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
