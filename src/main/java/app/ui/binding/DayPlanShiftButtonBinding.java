/*
 * Binds one day-plan shift action button. Three setters store the selected flag, the shift UI data
 * and the callbacks object; each marks its own dirty bit and requests a rebind. executeBindings
 * snapshots and clears those bits under the lock, derives margins, text, visibility, tint, enabled
 * state and a loading look from the shift data, and writes only the groups whose inputs changed.
 * Clicks go through a ClickHandler into onClick, which reads the callbacks and shift data at click
 * time, so the callbacks object never needs a view update of its own.
 */
package app.ui.binding;

import adapters.BindingAdapters2;
import androidx.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import adapters.BindingAdapters;
import callback.ClickHandler;
import app.dayplan2.DayPlanCallbacks;
import app.res.ColorRes;
import app.res.DimenIds;
import via.driver.v2.dayplan.DayPlanUiData;

public class DayPlanShiftButtonBinding extends DayPlanItemBinding22 implements ClickHandler.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds = null;

    /**
     * Created once in the constructor and attached in executeBindings only when the
     * full-invalidate bit is set, so later partial rebinds keep the same listener.
     */
    private final View.OnClickListener mCallback105;

    /**
     * Bit 0x1 is item, 0x2 dayPlan, 0x4 selected and 0x8 a full invalidate. Higher bits are set
     * only on the local copy inside executeBindings, to record which branch each condition took.
     */
    private long mDirtyFlags = -1L;

    public DayPlanShiftButtonBinding(DataBindingComponent bindingComponent, View[] roots) {
        this(bindingComponent, roots, ViewDataBinding.mapBindings(bindingComponent, roots, 1, sIncludes, sViewsWithIds));
    }

    private DayPlanShiftButtonBinding(DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
        // Index 0 of the mapped bindings is the button, and its tag is cleared once mapping has
        // used it.
        super(bindingComponent, roots[0], 0, (MaterialButton) bindings[0]);
        this.button.setTag(null);
        setRootTag(roots);
        // The id 1 comes back as the method id to onClick, which ignores it because this binding
        // has a single click target.
        this.mCallback105 = new ClickHandler(this, 1);
        // Replaces the initial -1 flags with the full-invalidate bit, so the first pass writes
        // every attribute and attaches the click listener.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags == 0L) {
                return false;
            }
            return true;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwriting instead of OR-ing is enough because 0x8 falls inside both the 0xa and
            // 0xe masks, so every view group is rewritten.
            this.mDirtyFlags = 8L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, since the super call passes a local field count of
        // 0, so nothing here can mark the binding dirty.
        return false;
    }

    @Override
    public void setSelected(Boolean Selected) {

        this.selected = Selected;

        synchronized (this) {

            this.mDirtyFlags |= 0x4L;
        }

        // Reports the change under id 259, the same id that setVariable routes to this setter.
        notifyPropertyChanged(259);

        super.requestRebind();
    }

    @Override
    public void setDayPlan(DayPlanUiData.DayPlanShiftUiData DayPlan) {

        this.dayPlan = DayPlan;

        synchronized (this) {

            this.mDirtyFlags |= 0x2L;
        }

        notifyPropertyChanged(296);

        super.requestRebind();
    }

    @Override
    public void setItem(DayPlanCallbacks Item) {

        this.item = Item;

        synchronized (this) {

            // Bit 0x1 is tested by no mask in executeBindings, so a new callbacks object takes
            // effect only through onClick.
            this.mDirtyFlags |= 0x1L;
        }

        notifyPropertyChanged(194);

        super.requestRebind();
    }

    @Override
    public final void onClick(int __methodId, View view) {

        DayPlanCallbacks item = this.item;
        DayPlanUiData.DayPlanShiftUiData dayPlan = this.dayPlan;
        // If either the callbacks or the shift data is unset, the click does nothing. Otherwise
        // the on-shift flag, shift id and rental data are read at the moment of the click.
        if (item != null && dayPlan != null) {
            item.invokeActionButton(dayPlan.isOnShift(), dayPlan.getShiftId(), dayPlan.getRentalUiData());
        }

    }


    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Snapshot and clear under the lock, so a setter called during binding re-marks the
            // flags for the next pass instead of being lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        DayPlanUiData.DayPlanShiftUiData dayPlan2 = this.dayPlan;
        Boolean selected2 = this.selected;
        boolean buttonEnabledDefault = false;
        boolean hasRentalPending;
        int buttonVisibility;
        boolean isOnShift;
        boolean enabled;
        boolean isSelected;
        float bottomMargin;
        int loadingColor;
        int badge;
        String buttonText;
        int bannerRes;


        // 0xe covers dayPlan, selected and a full invalidate. A change to item alone skips every
        // computation and leaves defaults that are never written.
        if ((dirtyFlags & 0xeL) != 0L) {


            // Text, visibility, colour resources and margins depend only on the shift data, so
            // they are recomputed under 0xa and not when only selected changes.
            if ((dirtyFlags & 0xaL) != 0L) {

                boolean canStartShift;
                // A null shift data hides the button and sets the text to null and the colour
                // resource id to 0.
                if (dayPlan2 != null) {

                    badge = dayPlan2.getEnableIgnition();

                    buttonText = dayPlan2.getButtonText();

                    canStartShift = dayPlan2.isShiftButtonVisible();

                    hasRentalPending = dayPlan2.isRentalPending();
                } else {

                    canStartShift = false;
                    hasRentalPending = false;
                    buttonText = null;
                    badge = 0;
                }


                if ((dirtyFlags & 0xaL) != 0) {

                    if (canStartShift) {

                        dirtyFlags |= 0x20L;

                    } else {

                        dirtyFlags |= 0x10L;
                    }
                }

                if ((dirtyFlags & 0xaL) != 0) {

                    if (hasRentalPending) {

                        dirtyFlags |= 0x2000L;

                    } else {

                        dirtyFlags |= 0x1000L;
                    }
                }

                // 0 and 8 are View.VISIBLE and View.GONE, so the button shows only when the shift
                // data reports the shift button as visible.
                buttonVisibility = canStartShift ? 0 : 8;

            } else {

                buttonVisibility = 0;
                hasRentalPending = false;
                buttonText = null;
                badge = 0;
            }

            if (dayPlan2 != null) {

                bannerRes = dayPlan2.getBannerRes();
                isOnShift = dayPlan2.isOnShift();
                enabled = dayPlan2.getEnabled();
            } else {

                bannerRes = 0;
                isOnShift = false;
                enabled = false;
            }


            if ((dirtyFlags & 0xaL) != 0) {

                if (isOnShift) {

                    dirtyFlags |= 0x80L;

                } else {

                    dirtyFlags |= 0x40L;
                }
            }

            if ((dirtyFlags & 0xeL) != 0) {

                if (isOnShift) {

                    dirtyFlags |= 0x200L;

                } else {

                    dirtyFlags |= 0x100L;
                }
            }

            if ((dirtyFlags & 0x1000L) != 0) {

                if (isOnShift) {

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
            isSelected = ViewDataBinding.safeUnbox(selected2);

            // When on shift this picks shift_button_margin_on_shift, and otherwise
            // shift_button_margin. When only selected changed, the margin stays 0 but is not
            // written, because the margin writes are gated by 0xa.
            bottomMargin = (dirtyFlags & 0xaL) != 0L
                    ? this.button.getResources().getDimension(isOnShift ? DimenIds.shift_button_margin_on_shift : DimenIds.shift_button_margin)
                    : 0.0f;

            // The loading colour follows isOnShift. It is recomputed even when only selected
            // changed, because it feeds the 0xe write group.
            loadingColor = isOnShift
                    ? ViewDataBinding.getColorFromResource(this.button, ColorRes.shift_button_on_shift)
                    : ViewDataBinding.getColorFromResource(this.button, ColorRes.shift_button_off_shift);

        } else {

            isSelected = false;
            loadingColor = 0;
            badge = 0;
            buttonVisibility = 0;
            hasRentalPending = false;
            isOnShift = false;
            enabled = false;
            bannerRes = 0;
            buttonText = null;
            bottomMargin = 0.0f;
        }

        boolean isNotSelected;
        // Bit 0x800 is set only when enabled is true, so isNotSelected starts as !selected for an
        // enabled item and false otherwise.
        if ((dirtyFlags & 0x800L) != 0L) {

            isNotSelected = !isSelected;

        } else {

            isNotSelected = false;
        }

        // Computed only when no rental is pending (bit 0x1000): on shift it uses
        // shift_button_margin_on_shift, and off shift shift_button_margin_top. A pending rental
        // uses shift_button_margin below instead.
        float topMarginNoRental = (dirtyFlags & 0x1000L) != 0L
                ? this.button.getResources().getDimension(isOnShift ? DimenIds.shift_button_margin_on_shift : DimenIds.shift_button_margin_top)
                : 0.0f;

        int backgroundTint;
        if ((dirtyFlags & 0xeL) != 0L) {

            if (!enabled) {

                isNotSelected = false;
            }

            if ((dirtyFlags & 0xeL) != 0) {

                if (isNotSelected) {

                    dirtyFlags |= 0x8000L;

                } else {

                    dirtyFlags |= 0x4000L;
                }
            }

            // The tint resource comes from the shift data's action icon for the current
            // not-selected state, or 0 when no shift data is set.
            backgroundTint = dayPlan2 != null ? dayPlan2.getActionIconRes(isNotSelected) : 0;

        } else {

            isNotSelected = false;
            backgroundTint = 0;
        }

        float topMargin;
        if ((dirtyFlags & 0xaL) != 0L) {

            topMargin = hasRentalPending ? this.button.getResources().getDimension(DimenIds.shift_button_margin) : topMarginNoRental;

        } else {

            topMargin = 0.0f;
        }

        // Bit 0x8000 means enabled and not selected, and only then is the end-rental flag read; a
        // null shift data counts as not in progress.
        boolean notLoading = (dirtyFlags & 0x8000L) != 0L ? !(dayPlan2 != null ? dayPlan2.getEndRentalInProgress() : false) : false;

        // Example: enabled true, selected false and end rental not in progress give true. Selected
        // true, disabled, or a rental ending each give false.
        boolean buttonEnabled = (dirtyFlags & 0xeL) != 0L && isNotSelected ? notLoading : buttonEnabledDefault;

        // These writes depend only on shift data. The same badge value serves as both the icon
        // tint and the text colour resource.
        if ((dirtyFlags & 0xaL) != 0L) {

            BindingAdapters.setTopMargin(this.button, topMargin);
            BindingAdapters.setBottomMargin(this.button, bottomMargin);

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.button, buttonText);

            this.button.setVisibility(buttonVisibility);

            BindingAdapters.setIconTintRes(this.button, badge);


            BindingAdapters.setTextColorRes(this.button, badge);
        }

        // Runs when shift data or selected changed. Selected drives both the enabled state and the
        // loading look, which is passed with its colour and banner resource.
        if ((dirtyFlags & 0xeL) != 0L) {

            this.button.setEnabled(buttonEnabled);


            BindingAdapters.setBackgroundTintRes(this.button, backgroundTint);

            BindingAdapters2.setButtonLoadingWithIcon(this.button, isSelected, loadingColor, bannerRes);
        }

        // Runs only when the full-invalidate bit 0x8 is set, as on the constructor's first pass.
        if ((dirtyFlags & 0x8L) != 0L) {

            this.button.setOnClickListener(this.mCallback105);
        }

    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns false for any other id, so the caller knows this layout has no such variable.
        // Each matched id calls the setter that notifies with that same id.
        boolean variableSet = true;
        if (259 == variableId) {
            setSelected((Boolean) variable);
        }
        else if (296 == variableId) {
            setDayPlan((DayPlanUiData.DayPlanShiftUiData) variable);
        }
        else if (194 == variableId) {
            setItem((DayPlanCallbacks) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
