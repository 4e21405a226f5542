/*
 * Binds one shift entry of a day plan onto a card layout that contains three included child
 * layouts. Three setters store actions, a selection flag and the item; each sets its own bit in
 * mDirtyFlags and requests a rebind. executeBindings later takes and clears those bits under the
 * lock, then derives texts, visibilities, margins and resources from the item and its rental data.
 * It writes those to the views, pushes values into the child bindings, and finally runs the
 * children's own bindings in the same pass. Changes reported by the children arrive through
 * onFieldChange and mark further bits.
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
import adapters.ViewBindingAdapters;
import app.dayplan2.DayPlanCallbacks;
import app.res.DimenIds;
import app.res.LayoutRes;
import app.res.ResourceIds;
import via.driver.v2.carrental.RentalUiData;
import via.driver.v2.dayplan.DayPlanUiData;

/**
 * The view references and the actions, selectedFlag and dayPlanItem fields are inherited from
 * IncludedBindingState. This class fills those fields and keeps them current.
 */
public class DayPlanTripShiftBindingImpl extends IncludedBindingState {

    /**
     * Describes the three layouts included inside view slot 1. It holds their layout names, the
     * slots 19 to 21 where their bindings land in the bindings array, and their layout resources;
     * the three arrays match by position.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // 33 is the total number of slots, 0 to 32, that mapBindings fills for this layout.
        sIncludes = new ViewDataBinding.IncludedLayouts(33);
        sIncludes.setIncludes(1,
                new String[]{
                        "day_plan_rental_plate_number_layout",
                        "day_plan_trip_shift_item_shift_buttons_layout",
                        "day_plan_trip_shift_item_rental_buttons_layout"
                },
                new int[]{19, 20, 21},
                new int[]{
                        LayoutRes.dayPlanRentalPlateNumberLayout,
                        LayoutRes.dayPlanTripShiftItemShiftButtonsLayout,
                        LayoutRes.dayPlanTripShiftItemRentalButtonsLayout
                }
        );

        // Views found by resource id instead of by binding tag, each mapped to its slot in the
        // range 22 to 32.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ResourceIds.lowerBarrier, 22);
        sViewsWithIds.put(ResourceIds.footerBarrier, 23);
        sViewsWithIds.put(ResourceIds.actionBarrier, 24);
        sViewsWithIds.put(ResourceIds.overlayView, 25);
        sViewsWithIds.put(ResourceIds.chevronIcon, 26);
        sViewsWithIds.put(ResourceIds.subtitleText, 27);
        sViewsWithIds.put(ResourceIds.leadingIcon, 28);
        sViewsWithIds.put(ResourceIds.etaText, 29);
        sViewsWithIds.put(ResourceIds.dividerView, 30);
        sViewsWithIds.put(ResourceIds.topBarrier, 31);
        sViewsWithIds.put(ResourceIds.indicatorView, 32);
    }

    /**
     * The ConstraintLayout in slot 1, which holds the three included layouts. It is kept here
     * because the superclass constructor gets no parameter for it.
     */
    private final ConstraintLayout mRootLayout;

    /**
     * Bits 0x1, 0x2 and 0x4 mark changes reported by the children. 0x8 marks actions, 0x10
     * selectedFlag, 0x20 dayPlanItem and 0x40 a full invalidation.
     */
    private long mDirtyFlags = -1;

    /**
     * mapBindings walks root once and returns a 33-entry array, with views and included bindings
     * placed by tag or by id. The private constructor then hands those entries out.
     */
    public DayPlanTripShiftBindingImpl(
            DataBindingComponent bindingComponent, View root
    ) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(
                bindingComponent,
                root,
                33,
                sIncludes,
                sViewsWithIds
        ));
    }

    private DayPlanTripShiftBindingImpl(
            DataBindingComponent bindingComponent, View root, Object[] bindings
    ) {
        // 3 is the number of observed local fields: the child bindings that onFieldChange handles
        // as ids 0 to 2. Slot 0, the CardView, is the root. The null arguments leave those
        // superclass references empty.
        super(bindingComponent, root, 3,
                (Group) bindings[16],
                (Barrier) bindings[31],
                (View) bindings[30],
                (Guideline) bindings[12],
                (View) bindings[32],
                (CardView) bindings[0],
                null,
                (Group) bindings[18],
                (ImageView) bindings[28],
                (TextView) bindings[10],
                (TextView) bindings[27],
                (TextView) bindings[14],
                (ImageView) bindings[2],
                (TextView) bindings[4],
                null,
                null,
                (CarRentalOptionBinding) bindings[19],
                (TextView) bindings[15],
                (DayPlanTripShiftItemRentalButtonsLayoutBinding) bindings[21],
                null,
                null,
                (TextView) bindings[5],
                (DayPlanTripShiftItemShiftButtonsLayoutBinding) bindings[20],
                (TextView) bindings[6],
                (TextView) bindings[7],
                (Barrier) bindings[24],
                (Group) bindings[17],
                (ImageView) bindings[26],
                (View) bindings[25],
                null,
                (TextView) bindings[3],
                (TextView) bindings[11],
                (TextView) bindings[29],
                (Barrier) bindings[23],
                (Barrier) bindings[22],
                (RecyclerView) bindings[8],
                (View) bindings[9],
                (ImageView) bindings[13]);

        // Clears the tags that mapBindings used to locate each view, so those tags are free again.
        headerGroup.setTag(null);
        startGuideline.setTag(null);
        cardView.setTag(null);
        detailsGroup.setTag(null);
        titleText.setTag(null);
        timeText.setTag(null);
        trailingIcon.setTag(null);
        mRootLayout = (ConstraintLayout) bindings[1];
        mRootLayout.setTag(null);
        statusText.setTag(null);
        // Registers each included binding as a child of this one, so a rebind requested by the
        // child is routed through this binding.
        setContainedBinding(plateNumberLayout);
        durationText.setTag(null);
        setContainedBinding(footerLayout);
        addressText.setTag(null);
        setContainedBinding(statusLayout);
        priceText.setTag(null);
        distanceText.setTag(null);
        actionGroup.setTag(null);
        noteText.setTag(null);
        countText.setTag(null);
        itemsList.setTag(null);
        bottomDivider.setTag(null);
        badgeIcon.setTag(null);


        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        // Marks everything dirty, so the first executeBindings pass fills every view and child.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // Checks its own bits under the same lock the setters use, then asks each child in turn.
        // Pending work in any one of the three counts as pending here.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }

        if (plateNumberLayout.hasPendingBindings()) {
            return true;
        }

        if (statusLayout.hasPendingBindings()) {
            return true;
        }

        if (footerLayout.hasPendingBindings()) {
            return true;
        }

        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs. 0x40 alone falls inside the 0x60, 0x48 and 0x50 masks of
            // executeBindings, so one pass rewrites every item-derived view and forwards actions
            // and selectedFlag.
            mDirtyFlags = 0x40L;
        }

        // Invalidating the children makes their own executeBindings, which runs at the end of this
        // binding's pass, refresh all of their views too.
        plateNumberLayout.invalidateAll();
        statusLayout.invalidateAll();
        footerLayout.invalidateAll();

        requestRebind();
    }

    @Override
    protected boolean onFieldChange(
            int localFieldId, Object object, int fieldId
    ) {
        // localFieldId picks which child reported a change, one of ids 0 to 2. Any other id
        // returns false, so no rebind follows.
        switch (localFieldId) {
            case 0:
                return onChangeRentalButtons(
                        (DayPlanTripShiftItemRentalButtonsLayoutBinding) object,
                        fieldId
                );

            case 1:
                return onChangeRentalPlate(
                        (CarRentalOptionBinding) object,
                        fieldId
                );

            case 2:
                return onChangeShiftButtons(
                        (DayPlanTripShiftItemShiftButtonsLayoutBinding) object,
                        fieldId
                );
        }

        return false;
    }

    /**
     * Only field id 0 is acted on: it sets 0x1 and returns true, which tells ViewDataBinding to
     * request a rebind. Other field ids are ignored.
     */
    private boolean onChangeRentalButtons(
            DayPlanTripShiftItemRentalButtonsLayoutBinding binding,
            int fieldId
    ) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Same pattern as the rental buttons, but it sets bit 0x2 for the plate number child.
     */
    private boolean onChangeRentalPlate(
            CarRentalOptionBinding binding,
            int fieldId
    ) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Same pattern again, setting bit 0x4 for the shift buttons child.
     */
    private boolean onChangeShiftButtons(
            DayPlanTripShiftItemShiftButtonsLayoutBinding binding,
            int fieldId
    ) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner owner) {
        // The owner is also passed to all three children, so they run under the same lifecycle as
        // this binding.
        super.setLifecycleOwner(owner);

        plateNumberLayout.setLifecycleOwner(owner);
        statusLayout.setLifecycleOwner(owner);
        footerLayout.setLifecycleOwner(owner);
    }

    @Override
    public void setActions(DayPlanCallbacks actions) {
        // Stores the value, sets 0x8, notifies observers with property id 194, then schedules a
        // rebind. The value reaches the children only in executeBindings, through the 0x48 mask.
        this.actions = actions;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(194);
        super.requestRebind();
    }

    @Override
    public void setSelectedFlag(Boolean selectedFlag) {
        // Sets 0x10 and notifies id 259. The flag is forwarded to the two button layouts under the
        // 0x50 mask.
        this.selectedFlag = selectedFlag;
        synchronized (this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(259);
        super.requestRebind();
    }

    @Override
    public void setDayPlanItem(DayPlanUiData.DayPlanShiftUiData dayPlanItem) {
        // Sets 0x20 and notifies id 296. A new item triggers the full item-derived block under the
        // 0x60 mask.
        this.dayPlanItem = dayPlanItem;
        synchronized (this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(296);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Copies and clears mDirtyFlags inside the lock. A setter call that lands during this pass
        // then sets a bit for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reads each variable once, so the whole pass works from one consistent value even if a
        // setter runs meanwhile.
        DayPlanCallbacks actions = this.actions;
        Boolean selectedFlag = this.selectedFlag;
        DayPlanUiData.DayPlanShiftUiData dayPlanItem = this.dayPlanItem;

        // 0x60 covers a new dayPlanItem (0x20) and a full invalidation (0x40). Only then are the
        // item-derived values recomputed.
        long itemFlags = dirtyFlags & 0x60L;
        int distanceFlag = 0;
        boolean plateSelected;
        int badgeFallbackRes;
        boolean plateVisible;
        boolean plateAvailable;
        float priceMargin;
        int durationVisibility;
        float badgeMargin;
        int actionGroupVisibility;
        String licensePlate;
        int distanceVisibility;
        String distance;
        String vanVisualId;
        int statusVisibility;
        int timeVisibility;
        String runName;
        String title;
        RentalUiData rental;
        String count;
        int durationTextRes;
        int detailsVisibility;
        String note;
        int addressVisibility;
        int guidelineBegin;
        int headerVisibility;
        int badgeVisibility;
        int timeBackgroundRes;
        String badgeImageUrl;
        int timeTextColorRes;
        int trailingVisibility;
        int itemsVisibility;

        if (itemFlags != 0) {
            boolean headerShown;
            boolean hasRoute;
            boolean actionGroupShown;
            boolean itemsShown;
            int distanceShown;
            boolean statusShown;
            boolean timeShown;
            boolean noteShown;
            boolean detailsShown;
            boolean addressShown;
            // A null item is treated as empty: every flag false, every resource id 0 and every
            // string null. That hides every row governed by those flags.
            if (dayPlanItem != null) {
                headerShown = dayPlanItem.isHeaderVisible();
                hasRoute = dayPlanItem.hasRoute();
                licensePlate = dayPlanItem.getLicensePlate();
                actionGroupShown = dayPlanItem.isActionGroupVisible();
                itemsShown = dayPlanItem.isItemsListVisible();
                distanceShown = dayPlanItem.isDistanceVisible() ? 1 : 0;
                plateSelected = dayPlanItem.isPlateSelected();
                badgeFallbackRes = dayPlanItem.getBadgeFallbackRes();
                distance = dayPlanItem.getDistanceText();
                vanVisualId = dayPlanItem.getVanVisualId();
                statusShown = dayPlanItem.isStatusVisible();
                timeShown = dayPlanItem.isTimeVisible();
                runName = dayPlanItem.getRunName();
                noteShown = dayPlanItem.isNoteVisible();
                title = dayPlanItem.getTitle();
                plateVisible = dayPlanItem.isPlateVisible();
                rental = dayPlanItem.getRental();
                count = dayPlanItem.getCountText();
                durationTextRes = dayPlanItem.getDurationTextRes();
                plateAvailable = dayPlanItem.isPlateAvailable();
                detailsShown = dayPlanItem.isDetailsVisible();
                note = dayPlanItem.getNoteText();
                addressShown = dayPlanItem.isAddressVisible();
                guidelineBegin = dayPlanItem.getGuidelineBegin();
            } else {
                headerShown = false;
                hasRoute = false;
                actionGroupShown = false;
                itemsShown = false;
                distanceShown = 0;
                plateSelected = false;
                badgeFallbackRes = 0;
                statusShown = false;
                timeShown = false;
                noteShown = false;
                plateVisible = false;
                durationTextRes = 0;
                plateAvailable = false;
                detailsShown = false;
                addressShown = false;
                guidelineBegin = 0;
                licensePlate = null;
                distance = null;
                vanVisualId = null;
                runName = null;
                title = null;
                rental = null;
                count = null;
                note = null;
            }
            if (itemFlags != 0) {
                // Records the chosen header branch in dirtyFlags. Each guard below tests the same
                // 0x60 bits, which these ORs only add to, so every guard holds on this path.
                dirtyFlags |= headerShown ? 68157440L : 34078720L;
            }
            if ((dirtyFlags & 0x60L) != 0) {
                dirtyFlags |= hasRoute ? 16777216L : 8388608L;
            }
            if ((dirtyFlags & 0x60L) != 0) {
                dirtyFlags |= actionGroupShown ? 268435456L : 134217728L;
            }
            if ((dirtyFlags & 0x60L) != 0) {
                dirtyFlags |= itemsShown ? 4294967296L : 2147483648L;
            }
            if ((dirtyFlags & 0x60L) != 0) {
                // 69632 is 0x11000 and 34816 is 0x8800, so only a visible distance row sets
                // 0x1000. That bit later decides whether the price text is read at all.
                dirtyFlags |= distanceShown != 0 ? 69632L : 34816L;
            }
            if ((dirtyFlags & 0x60L) != 0) {
                dirtyFlags |= plateSelected ? 256L : 128L;
            }
            if ((dirtyFlags & 0x60L) != 0) {
                dirtyFlags |= statusShown ? 4194304L : 2097152L;
            }
            if ((dirtyFlags & 0x60L) != 0) {
                dirtyFlags |= timeShown ? 1024L : 512L;
            }
            if ((dirtyFlags & 0x60L) != 0) {
                dirtyFlags |= noteShown ? 1073741824L : 536870912L;
            }
            if ((dirtyFlags & 0x60L) != 0) {
                dirtyFlags |= detailsShown ? 262144L : 131072L;
            }
            if ((dirtyFlags & 0x60L) != 0) {
                dirtyFlags |= addressShown ? 16384L : 8192L;
            }

            // 0 and 8 are View.VISIBLE and View.GONE, so a hidden row also gives up its space in
            // the layout.
            headerVisibility = headerShown ? 0 : 8;
            // The header branch picks between two top-margin dimensions for the price.
            // getDimension returns the value in pixels.
            priceMargin = headerShown ? priceText.getResources().getDimension(DimenIds.priceTopMarginLive) : priceText.getResources().getDimension(DimenIds.priceTopMargin);
            // A route moves the badge to a different start margin.
            badgeMargin = badgeIcon.getResources().getDimension(hasRoute ? DimenIds.badgeStartMarginRoute : DimenIds.badgeStartMargin);
            actionGroupVisibility = actionGroupShown ? 0 : 8;
            itemsVisibility = itemsShown ? 0 : 8;
            distanceVisibility = distanceShown != 0 ? 0 : 8;
            badgeVisibility = plateSelected ? 0 : 8;
            statusVisibility = statusShown ? 0 : 8;
            timeVisibility = timeShown ? 0 : 8;
            // noteShown drives both the trailing icon and noteText below, so the two appear or
            // hide together.
            trailingVisibility = noteShown ? 0 : 8;
            detailsVisibility = detailsShown ? 0 : 8;
            addressVisibility = addressShown ? 0 : 8;

            boolean durationShown;
            // Without rental data the duration row is hidden and both time resource ids are 0.
            // loadImage then receives a null URL together with badgeFallbackRes.
            if (rental != null) {
                durationShown = rental.isDurationVisible();
                timeBackgroundRes = rental.getTimeBackgroundRes();
                badgeImageUrl = rental.getBadgeImageUrl();
                timeTextColorRes = rental.getTimeTextColorRes();
            } else {
                durationShown = false;
                timeBackgroundRes = 0;
                timeTextColorRes = 0;
                badgeImageUrl = null;
            }
            if ((dirtyFlags & 0x60L) != 0) {
                dirtyFlags |= durationShown ? 17179869184L : 8589934592L;
            }
            durationVisibility = durationShown ? 0 : 8;
            // Copied out of the block so the price choice below can see it. It stays 0 when the
            // item was not rebound.
            distanceFlag = distanceShown;
        } else {
            // Java needs every local assigned before use. On this path bindFlags is 0, so the view
            // block below is skipped and none of these defaults reach a view.
            priceMargin = 0.0F;
            badgeMargin = 0.0F;
            timeBackgroundRes = 0;
            badgeVisibility = 0;
            timeVisibility = 0;
            addressVisibility = 0;
            plateSelected = false;
            badgeFallbackRes = 0;
            plateVisible = false;
            plateAvailable = false;
            distanceVisibility = 0;
            detailsVisibility = 0;
            headerVisibility = 0;
            statusVisibility = 0;
            actionGroupVisibility = 0;
            trailingVisibility = 0;
            itemsVisibility = 0;
            durationTextRes = 0;
            durationVisibility = 0;
            guidelineBegin = 0;
            timeTextColorRes = 0;
            licensePlate = null;
            distance = null;
            vanVisualId = null;
            runName = null;
            title = null;
            rental = null;
            count = null;
            note = null;
            badgeImageUrl = null;
        }

        // Example: an item rebound with a visible distance row has 0x1000 set, so price comes from
        // getPriceText. With the row hidden, or with no item rebinding, price stays null and no
        // getter is called.
        String price = (dirtyFlags & 0x1000L) != 0 && dayPlanItem != null ? dayPlanItem.getPriceText() : null;
        long bindFlags = dirtyFlags & 0x60L;
        // Without a visible distance row the price slot shows the distance text instead.
        String priceValue = bindFlags != 0 ? distanceFlag == 0 ? distance : price : null;

        // Writes every item-derived value. It is skipped when only actions or selectedFlag
        // changed, which leaves the earlier view state in place.
        if (bindFlags != 0) {
            headerGroup.setVisibility(headerVisibility);
            ViewBindingAdapters.setGuideBegin(startGuideline, guidelineBegin);
            detailsGroup.setVisibility(detailsVisibility);
            TextViewBindingAdapter.setText(titleText, title);
            BindingAdapters.setTextColorRes(timeText, timeTextColorRes);
            timeText.setVisibility(timeVisibility);
            BindingAdapters.setBackgroundRes(timeText, timeBackgroundRes);
            trailingIcon.setVisibility(trailingVisibility);
            statusText.setVisibility(statusVisibility);
            // Plate values are pushed into the included plate layout. It applies them in its own
            // executeBindings at the end of this pass.
            plateNumberLayout.setCarRentalState(rental);
            plateNumberLayout.setAvailable(plateAvailable);
            plateNumberLayout.setVanVisualId(vanVisualId);
            plateNumberLayout.setVisible(plateVisible);
            plateNumberLayout.setLicensePlate(licensePlate);
            plateNumberLayout.setSelected(plateSelected);
            durationText.setVisibility(durationVisibility);
            durationText.setText(durationTextRes);
            // footerLayout and statusLayout each receive the whole item and derive their own views
            // from it.
            footerLayout.setDayPlanItem(dayPlanItem);
            TextViewBindingAdapter.setText(addressText, runName);
            addressText.setVisibility(addressVisibility);
            statusLayout.setDayPlanItem(dayPlanItem);
            BindingAdapters.setMarginTop(priceText, priceMargin);
            TextViewBindingAdapter.setText(priceText, priceValue);
            TextViewBindingAdapter.setText(distanceText, distance);
            distanceText.setVisibility(distanceVisibility);
            actionGroup.setVisibility(actionGroupVisibility);
            TextViewBindingAdapter.setText(noteText, note);
            noteText.setVisibility(trailingVisibility);
            TextViewBindingAdapter.setText(countText, count);
            itemsList.setVisibility(itemsVisibility);
            bottomDivider.setVisibility(itemsVisibility);
            BindingAdapters.setMarginStart(badgeIcon, badgeMargin);
            badgeIcon.setVisibility(badgeVisibility);
            ViewBindingAdapters.loadImage(badgeIcon, badgeImageUrl, badgeFallbackRes);
        }

        // 0x48 means actions (0x8) or a full invalidation (0x40). Actions go only to the two
        // button layouts.
        if ((dirtyFlags & 0x48L) != 0) {
            footerLayout.setActions(actions);
            statusLayout.setActions(actions);
        }

        // 0x50 means selectedFlag (0x10) or a full invalidation (0x40).
        if ((dirtyFlags & 0x50L) != 0) {
            footerLayout.setSelectedFlag(selectedFlag);
            statusLayout.setSelectedFlag(selectedFlag);
        }

        // Runs the children only after all their inputs are set, so they bind in this same pass
        // instead of waiting for a separate rebind.
        ViewDataBinding.executeBindingsOn(plateNumberLayout);
        ViewDataBinding.executeBindingsOn(statusLayout);
        ViewDataBinding.executeBindingsOn(footerLayout);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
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
