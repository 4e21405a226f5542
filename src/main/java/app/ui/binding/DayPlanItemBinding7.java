/*
 * Binds one day-plan shift card. From a DayPlanShiftUiData item, a DayPlanCallbacks object and a
 * selected flag, it sets texts, visibilities, a top margin and an image on the card's views, and
 * passes values on to three included bindings. Each setter stores its value, ORs in a dirty bit
 * and requests a rebind. executeBindings takes and clears mDirtyFlags under the lock, recomputes
 * only the groups whose bits are set, and then runs the included bindings' pending work in the
 * same pass. Changes reported by the included bindings arrive through onFieldChange and only set
 * the low dirty bits 1, 2 and 4.
 */
package app.ui.binding;

import androidx.annotation.Nullable;
import androidx.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import adapters.BindingAdapters;
import adapters.BindingAdapters2;
import app.dayplan2.DayPlanCallbacks;
import app.res.DimenIds;
import app.res.LayoutRes;
import app.res.ResourceIds;
import via.driver.v2.carrental.RentalUiData;
import via.driver.v2.dayplan.DayPlanUiData;

public class DayPlanItemBinding7 extends DayPlanItemBinding6 {

    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;
    private final ConstraintLayout rootLayout;

    static {
        INCLUDES = new ViewDataBinding.IncludedLayouts(35);
        // The three layouts included inside the view at index 1 (rootLayout) go into slots 19, 20
        // and 21 of the mapped array, in the same order as the name and resource arrays.
        INCLUDES.setIncludes(1,
                new String[] { "day_plan_rental_plate_number_layout", "day_plan_trip_shift_item_shift_buttons_layout", "day_plan_trip_shift_item_rental_buttons_layout" },
                new int[] { 19, 20, 21 },
                new int[] { LayoutRes.day_plan_rental_plate_number_layout, LayoutRes.day_plan_trip_shift_item_shift_buttons_layout, LayoutRes.day_plan_trip_shift_item_rental_buttons_layout });

        sViewsWithIds = new SparseIntArray();

        // Slots 22 to 34 are views found by id only, and none of them receives a bound value in
        // executeBindings.
        sViewsWithIds.put(ResourceIds.day_plan_item_icon, 22);
        sViewsWithIds.put(ResourceIds.day_plan_item_bottom_barrier, 23);
        sViewsWithIds.put(ResourceIds.day_plan_item_top_barrier, 24);
        sViewsWithIds.put(ResourceIds.day_plan_item_end_barrier, 25);
        sViewsWithIds.put(ResourceIds.day_plan_item_guideline, 26);
        sViewsWithIds.put(ResourceIds.day_plan_item_start_barrier, 27);
        sViewsWithIds.put(ResourceIds.day_plan_item_divider_line, 28);
        sViewsWithIds.put(ResourceIds.day_plan_item_line_icon, 29);
        sViewsWithIds.put(ResourceIds.day_plan_item_caption, 30);
        sViewsWithIds.put(ResourceIds.day_plan_item_arrow, 31);
        sViewsWithIds.put(ResourceIds.day_plan_item_subtitle, 32);
        sViewsWithIds.put(ResourceIds.day_plan_item_details_barrier, 33);
        sViewsWithIds.put(ResourceIds.day_plan_item_header_barrier, 34);
    }

    public DayPlanItemBinding7(DataBindingComponent bindingComponent, View rootView) {
        this(bindingComponent, rootView, ViewDataBinding.mapBindings(bindingComponent, rootView, 35, INCLUDES, sViewsWithIds));
    }

    private DayPlanItemBinding7(DataBindingComponent bindingComponent, View rootView, Object[] objArr) {
        // The 3 is the number of observed fields, which matches onFieldChange cases 0 to 2. The
        // null arguments fill constructor slots for which this layout has no view.
        super(bindingComponent, rootView, 3,
                (Group) objArr[16], null, (View) objArr[9], null, null,
                (CardView) objArr[0], (Barrier) objArr[34], (Group) objArr[18], (ImageView) objArr[31], (TextView) objArr[7], (TextView) objArr[30],
                (TextView) objArr[14], (ImageView) objArr[22], (TextView) objArr[3], (Barrier) objArr[33], (View) objArr[11], (CarRentalOptionBinding) objArr[19], (TextView) objArr[15],
                (DayPlanItemBinding20) objArr[21], (View) objArr[12], (Barrier) objArr[25], (TextView) objArr[4], (DayPlanItemBinding22) objArr[20], (TextView) objArr[5], (TextView) objArr[6],
                (Barrier) objArr[27], (Group) objArr[17], (ImageView) objArr[29], (View) objArr[28], (Guideline) objArr[26], (TextView) objArr[2], (TextView) objArr[8], (TextView) objArr[32],
                (Barrier) objArr[24], (Barrier) objArr[23], (RecyclerView) objArr[13], null, (ImageView) objArr[10]);

        // Every bit is set here until invalidateAll below replaces the value with 64, the
        // full-rebind bit.
        this.mDirtyFlags = -1;

        this.headerGroup.setTag(null);
        this.dividerView.setTag(null);
        this.cardView.setTag(null);
        this.detailsGroup.setTag(null);
        this.titleText.setTag(null);
        this.timeText.setTag(null);
        this.rootLayout = (ConstraintLayout) objArr[1];
        this.rootLayout.setTag(null);
        this.statusText.setTag(null);
        this.selectionView.setTag(null);
        // Each included binding is registered as contained in this binding, rather than having a
        // tag cleared like the plain views.
        setContainedBinding(this.carRentalOption);
        this.durationText.setTag(null);
        setContainedBinding(this.statusLayout);
        this.separatorView.setTag(null);
        this.addressText.setTag(null);
        setContainedBinding(this.footerLayout);
        this.priceText.setTag(null);
        this.distanceText.setTag(null);
        this.actionGroup.setTag(null);
        this.noteText.setTag(null);
        this.countText.setTag(null);
        this.itemsList.setTag(null);
        this.badgeIcon.setTag(null);
        setRootTag(rootView);
        invalidateAll();
    }

    /**
     * Only property id 0, a whole-binding change, marks this binding dirty and returns true. Here
     * that sets bit 2. The rental and shift handlers work the same way with bits 1 and 4, and any
     * other id is ignored.
     */
    private boolean onPlateNumberChanged(CarRentalOptionBinding carRentalOptionBinding, int i) {
        if (i == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 2;
            }
            return true;
        }
        return false;
    }

    private boolean onRentalButtonsChanged(DayPlanItemBinding20 dayPlanItemBinding20, int i) {
        if (i == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    private boolean onShiftButtonsChanged(DayPlanItemBinding22 dayPlanItemBinding22, int i) {
        if (i == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 4;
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
        // Pending work in any included binding also counts, even with no own bits set, because
        // executeBindings always runs their bindings too.
        if (this.carRentalOption.hasPendingBindings()) {
            return true;
        } else if (this.footerLayout.hasPendingBindings()) {
            return true;
        } else if (this.statusLayout.hasPendingBindings()) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 64 is part of every mask that executeBindings tests (0x60, 0x48 and 0x50), so
            // one pass recomputes all groups. The included bindings keep their own flags, so they
            // are invalidated separately.
            this.mDirtyFlags = 64;
        }
        this.carRentalOption.invalidateAll();
        this.footerLayout.invalidateAll();
        this.statusLayout.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int i, Object obj, int i2) {
        // Field id 0 is DayPlanItemBinding20, 1 is CarRentalOptionBinding and 2 is
        // DayPlanItemBinding22. Any other id reports no change.
        switch (i) {
            case 0:
                return onRentalButtonsChanged((DayPlanItemBinding20) obj, i2);
            case 1:
                return onPlateNumberChanged((CarRentalOptionBinding) obj, i2);
            case 2:
                return onShiftButtonsChanged((DayPlanItemBinding22) obj, i2);
            default:
                return false;
        }
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.carRentalOption.setLifecycleOwner(lifecycleOwner);
        this.footerLayout.setLifecycleOwner(lifecycleOwner);
        this.statusLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void setActions(DayPlanCallbacks actions) {
        this.actions = actions;
        synchronized (this) {
            // Bit 8 is part of mask 0x48, which pushes the callbacks to statusLayout and
            // footerLayout.
            this.mDirtyFlags |= 8;
        }
        notifyPropertyChanged(194);
        super.requestRebind();
    }

    @Override
    public void setSelectedFlag(Boolean selectedFlag) {
        this.selectedFlag = selectedFlag;
        synchronized (this) {
            // Bit 16 is part of mask 0x50, which passes the flag, null included, to
            // statusLayout.setSelected and footerLayout.setEnabled.
            this.mDirtyFlags |= 16;
        }
        notifyPropertyChanged(259);
        super.requestRebind();
    }

    @Override
    public void setDayPlanItem(DayPlanUiData.DayPlanShiftUiData dayPlanItem) {
        this.dayPlanItem = dayPlanItem;
        synchronized (this) {
            // Bit 32 is part of mask 0x60, the largest group, which covers every text, visibility,
            // margin and image derived from the item.
            this.mDirtyFlags |= 32;
        }
        notifyPropertyChanged(296);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // The flags are taken and cleared under the lock, so a setter called during the rest of
        // this pass sets a new bit and requests another rebind.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // The three fields are read once into locals, so the rest of the pass works from these
        // values even if a setter runs meanwhile.
        DayPlanCallbacks dayPlanCallbacks = this.actions;
        Boolean selected = this.selectedFlag;
        DayPlanUiData.DayPlanShiftUiData item = this.dayPlanItem;
        // 0x60 means bit 32 (item) or bit 64 (all). When neither bit is set, the item block is
        // skipped and its outputs hold placeholders that are never applied, because the view
        // updates below test the same mask.
        long itemDirty = dirtyFlags & 0x60L;
        boolean actionGroupVisible;
        boolean distanceVisible;
        boolean badgeVisible;
        int badgePlaceholderRes;
        boolean plateNumberVisible;
        boolean rentalAvailable;
        boolean hasTime;
        int separatorVisibility;
        float priceTopMargin;
        int actionGroupVisibility;
        int headerGroupVisibility;
        int itemsListVisibility;
        String licensePlate;
        int distanceVisibility;
        int selectionVisibility;
        String distance;
        String vanVisualId;
        int statusVisibility;
        String runName;
        String title;
        RentalUiData rentalUiData;
        String countText;
        int durationTextRes;
        String note;
        int runNameVisibility;
        int badgeVisibility;
        int detailsGroupVisibility;
        int timeTextColorRes;
        String providerIconUrl;
        int timeTextRes;
        int timeVisibility;
        if (itemDirty != 0L) {
            boolean separatorVisible;
            boolean liveIconShown;
            boolean itemsListVisible;
            boolean selectionVisible;
            boolean statusVisible;
            boolean timeVisible;
            boolean runNameVisible;
            // A null item gives null texts, false flags and 0 resources, so every view whose
            // visibility follows a flag becomes GONE.
            if (item != null) {
                separatorVisible = item.hasTrips();
                liveIconShown = item.isLiveIconShown();
                licensePlate = item.getLicensePlate();
                actionGroupVisible = item.isShiftButtonVisible();
                itemsListVisible = item.isDetailsVisible();
                distanceVisible = item.isPrebookedWithStartDate();
                selectionVisible = item.isOnShift();
                // badgeVisible and timeVisible both come from hasRentalUiData, so badgeIcon,
                // timeText and durationText show and hide together. badgeVisible is also passed to
                // carRentalOption.setSelected and gates the divider.
                badgeVisible = item.hasRentalUiData();
                badgePlaceholderRes = item.getStatusTextRes();
                // distance holds getShiftTime(). It is shown in distanceText and also in priceText
                // whenever distanceVisible is false.
                distance = item.getShiftTime();
                vanVisualId = item.getVanVisualId();
                statusVisible = item.isLiveIconVisible();
                timeVisible = item.hasRentalUiData();
                runName = item.getRunName();
                title = item.getLineName();
                plateNumberVisible = item.getHasLicensePlate();
                rentalUiData = item.getRentalUiData();
                countText = item.getShiftStartsIn();
                durationTextRes = item.getRentalStatusRes();
                rentalAvailable = item.isRentalShift();
                hasTime = item.hasRoute();
                note = item.getStartPoint();
                runNameVisible = item.isFixedLineWithRun();
            } else {
                licensePlate = null;
                distance = null;
                vanVisualId = null;
                runName = null;
                title = null;
                rentalUiData = null;
                countText = null;
                note = null;
                separatorVisible = false;
                liveIconShown = false;
                actionGroupVisible = false;
                itemsListVisible = false;
                distanceVisible = false;
                selectionVisible = false;
                badgeVisible = false;
                badgePlaceholderRes = 0;
                statusVisible = false;
                timeVisible = false;
                plateNumberVisible = false;
                durationTextRes = 0;
                rentalAvailable = false;
                hasTime = false;
                runNameVisible = false;
            }
            if (itemDirty != 0L) {
                // Each of these ORs records in a high bit which side of a condition this pass
                // took, for later steps to test. For example, badgeVisible true sets 0x40000000
                // plus 0x100 and false sets 0x20000000 plus 0x80, while distanceVisible true sets
                // 0x400000 plus 0x40000. These bits live only in the local copy and are never
                // written back to mDirtyFlags.
                dirtyFlags |= separatorVisible ? 4096L : 2048L;
            }
            if ((dirtyFlags & 0x60L) != 0L) {
                dirtyFlags |= liveIconShown ? 4362076160L : 2181038080L;
            }
            if ((dirtyFlags & 0x40000000L) != 0L) {
                dirtyFlags |= actionGroupVisible ? 0x4000L : 0x2000L;
            }
            if ((dirtyFlags & 0x60L) != 0L) {
                dirtyFlags |= actionGroupVisible ? 17179869184L : 8589934592L;
            }
            if ((dirtyFlags & 0x60L) != 0L) {
                dirtyFlags |= itemsListVisible ? 68719476736L : 34359738368L;
            }
            if ((dirtyFlags & 0x60L) != 0L) {
                dirtyFlags |= distanceVisible ? 4456448L : 2228224L;
            }
            if ((dirtyFlags & 0x60L) != 0L) {
                dirtyFlags |= selectionVisible ? 65536L : 32768L;
            }
            if ((dirtyFlags & 0x60L) != 0L) {
                dirtyFlags |= badgeVisible ? 1073742080L : 536871040L;
            }
            if ((dirtyFlags & 0x60L) != 0L) {
                dirtyFlags |= statusVisible ? 268435456L : 134217728L;
            }
            if ((dirtyFlags & 0x60L) != 0L) {
                dirtyFlags |= timeVisible ? 1024L : 512L;
            }
            if ((dirtyFlags & 0x60L) != 0L) {
                dirtyFlags |= hasTime ? 0x1000000L : 0x800000L;
            }
            if ((dirtyFlags & 0x60L) != 0L) {
                dirtyFlags |= runNameVisible ? 1048576L : 524288L;
            }
            // 0 and 8 are View.VISIBLE and View.GONE, so a false flag removes the view from the
            // layout instead of leaving an empty space.
            separatorVisibility = separatorVisible ? 0 : 8;
            headerGroupVisibility = liveIconShown ? 0 : 8;
            // getDimension returns the size in pixels. liveIconShown, which also drives
            // headerGroup, picks which of the two dimensions is used.
            priceTopMargin = this.priceText.getResources().getDimension(liveIconShown ? DimenIds.day_plan_item_details_group_margin_with_badge : DimenIds.day_plan_item_details_group_margin);
            actionGroupVisibility = actionGroupVisible ? 0 : 8;
            itemsListVisibility = itemsListVisible ? 0 : 8;
            distanceVisibility = distanceVisible ? 0 : 8;
            selectionVisibility = selectionVisible ? 0 : 8;
            badgeVisibility = badgeVisible ? 0 : 8;
            statusVisibility = statusVisible ? 0 : 8;
            timeVisibility = timeVisible ? 0 : 8;
            // This value is taken from hasRoute before hasTime is reused for the divider below.
            // Moving this line past that point would make detailsGroup follow the divider instead.
            detailsGroupVisibility = hasTime ? 0 : 8;
            runNameVisibility = runNameVisible ? 0 : 8;
            // Without rental data, timeText gets text resource 0 and color resource 0, and
            // badgeIcon gets a null URL with badgePlaceholderRes.
            if (rentalUiData != null) {
                timeTextColorRes = rentalUiData.getTitleState().getRentalStatusTextColor();
                providerIconUrl = rentalUiData.getProviderVanIcon();
                timeTextRes = rentalUiData.getTitleState().getRentalStatusTextRes();
            } else {
                providerIconUrl = null;
                timeTextColorRes = 0;
                timeTextRes = 0;
            }
        } else {
            priceTopMargin = 0.0f;
            licensePlate = null;
            distance = null;
            vanVisualId = null;
            runName = null;
            title = null;
            rentalUiData = null;
            countText = null;
            note = null;
            providerIconUrl = null;
            separatorVisibility = 0;
            actionGroupVisibility = 0;
            actionGroupVisible = false;
            distanceVisible = false;
            badgeVisible = false;
            badgePlaceholderRes = 0;
            plateNumberVisible = false;
            rentalAvailable = false;
            hasTime = false;
            headerGroupVisibility = 0;
            itemsListVisibility = 0;
            distanceVisibility = 0;
            selectionVisibility = 0;
            statusVisibility = 0;
            timeVisibility = 0;
            durationTextRes = 0;
            runNameVisibility = 0;
            badgeVisibility = 0;
            detailsGroupVisibility = 0;
            timeTextColorRes = 0;
            timeTextRes = 0;
        }
        String shiftStartDateText;
        // 0x40000 is set only when distanceVisible was true, so the start-date text is read only
        // for items that display it. 0x2000 leads to hasRoute being read again into hasTime.
        if ((dirtyFlags & 0x42000L) != 0L) {
            if ((dirtyFlags & 0x2000L) != 0L) {
                if (item != null) {
                    hasTime = item.hasRoute();
                }
                if ((dirtyFlags & 0x60L) != 0L) {
                    dirtyFlags |= !hasTime ? 8388608L : 16777216L;
                }
            }
            if ((dirtyFlags & 0x40000L) != 0L && item != null) {
                shiftStartDateText = item.getShiftStartDateText();
            } else {
                shiftStartDateText = null;
            }
        } else {
            shiftStartDateText = null;
        }
        // From here on hasTime holds whether the divider is shown.
        if ((dirtyFlags & 0x40000000L) != 0L) {
            // With the badge visible, an action group forces the divider on. Without an action
            // group the divider follows item.hasRoute().
            if (actionGroupVisible) {
                hasTime = true;
            }
        } else {
            hasTime = false;
        }
        long itemDirtyAfter = dirtyFlags & 0x60L;
        // Example: for an item where isPrebookedWithStartDate is true, priceText shows
        // getShiftStartDateText(). Otherwise priceText repeats getShiftTime(), the same text as
        // distanceText.
        String priceTextValue = itemDirtyAfter != 0L ? (distanceVisible ? shiftStartDateText : distance) : null;
        int dividerVisibility;
        if (itemDirtyAfter != 0L) {
            if (!badgeVisible) {
                hasTime = false;
            }
            if (itemDirtyAfter != 0L) {
                dirtyFlags |= hasTime ? 274877906944L : 137438953472L;
            }
            // Example: hasRentalUiData true, isShiftButtonVisible false and hasRoute true give
            // hasTime true and dividerVisibility 0. With hasRentalUiData false the result is 8,
            // whatever the other two are.
            dividerVisibility = hasTime ? 0 : 8;
        } else {
            dividerVisibility = 0;
        }
        // Every view update derived from the item sits under this one mask, so a change to only
        // actions or selectedFlag leaves these views untouched.
        if ((dirtyFlags & 0x60L) != 0) {
            this.headerGroup.setVisibility(headerGroupVisibility);
            this.dividerView.setVisibility(dividerVisibility);
            this.detailsGroup.setVisibility(detailsGroupVisibility);
            TextViewBindingAdapter.setText(this.titleText, title);
            BindingAdapters.setTextRes(this.timeText, timeTextRes);
            this.timeText.setVisibility(timeVisibility);
            BindingAdapters.setTextColorFromRes(this.timeText, timeTextColorRes);
            this.statusText.setVisibility(statusVisibility);
            this.selectionView.setVisibility(selectionVisibility);
            // carRentalOption receives rentalUiData, isRentalShift, the van visual id,
            // hasLicensePlate, the license plate and hasRentalUiData through its setters. Its
            // pending bindings are executed at the end of this pass.
            this.carRentalOption.setCarRentalState(rentalUiData);
            this.carRentalOption.setAvailable(rentalAvailable);
            this.carRentalOption.setLabel(vanVisualId);
            this.carRentalOption.setVisible(plateNumberVisible);
            this.carRentalOption.setPrice(licensePlate);
            this.carRentalOption.setSelected(badgeVisible);
            this.durationText.setVisibility(timeVisibility);
            BindingAdapters.setTextRes(this.durationText, durationTextRes);
            // statusLayout and footerLayout both receive the item as is, which may be null.
            this.statusLayout.setDayPlan(item);
            this.separatorView.setVisibility(separatorVisibility);
            TextViewBindingAdapter.setText(this.addressText, runName);
            this.addressText.setVisibility(runNameVisibility);
            this.footerLayout.setDayPlanModel(item);
            BindingAdapters.setTopMargin(this.priceText, priceTopMargin);
            TextViewBindingAdapter.setText(this.priceText, priceTextValue);
            TextViewBindingAdapter.setText(this.distanceText, distance);
            this.distanceText.setVisibility(distanceVisibility);
            this.actionGroup.setVisibility(actionGroupVisibility);
            TextViewBindingAdapter.setText(this.noteText, note);
            TextViewBindingAdapter.setText(this.countText, countText);
            this.itemsList.setVisibility(itemsListVisibility);
            this.badgeIcon.setVisibility(badgeVisibility);
            // badgePlaceholderRes is the item's status text resource, passed as the placeholder
            // argument for the image.
            BindingAdapters2.setImageUrl(this.badgeIcon, providerIconUrl, badgePlaceholderRes);
        }
        if ((dirtyFlags & 0x48L) != 0) {
            // Callbacks and selection have their own masks, so they reach the included bindings
            // without the item block being recomputed.
            this.statusLayout.setItem(dayPlanCallbacks);
            this.footerLayout.setItem(dayPlanCallbacks);
        }
        if ((dirtyFlags & 0x50L) != 0) {
            this.statusLayout.setSelected(selected);
            this.footerLayout.setEnabled(selected);
        }
        // The included bindings' pending work runs here, after they received their new values
        // above, so the card and its included parts update in the same pass.
        ViewDataBinding.executeBindingsOn(this.carRentalOption);
        ViewDataBinding.executeBindingsOn(this.footerLayout);
        ViewDataBinding.executeBindingsOn(this.statusLayout);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // These ids match the ones the setters pass to notifyPropertyChanged. Any other id returns
        // false, telling the caller the variable is not part of this layout.
        if (194 == variableId) {
            setActions((DayPlanCallbacks) variable);
        }
        else if (259 == variableId) {
            setSelectedFlag((Boolean) variable);
        }
        else if (296 == variableId) {
            setDayPlanItem((DayPlanUiData.DayPlanShiftUiData) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
