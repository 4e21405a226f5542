/*
 * Abstract binding for a day-plan shift card. It exposes the layout's referenced views as public
 * final fields, including three bindings of included layouts, and holds three protected variables
 * whose setters a concrete subclass implements. The constructor only stores its arguments, and the
 * getters return whatever the variables hold.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.dayplan2.DayPlanCallbacks;
import app.res.LayoutRes;
import via.driver.v2.dayplan.DayPlanUiData;

public abstract class DayPlanItemBinding6 extends ViewDataBinding {

    /**
     * Group, Barrier and Guideline fields are ConstraintLayout helpers: a Group applies its
     * visibility to the views it references, while Barriers and Guidelines only position other
     * views and draw nothing.
     */
    public final Group headerGroup;

    public final Barrier topBarrier;

    public final View dividerView;

    public final Guideline startGuideline;

    public final View indicatorView;

    public final CardView cardView;

    public final Barrier bottomBarrier;

    public final Group detailsGroup;

    public final ImageView leadingIcon;

    public final TextView titleText;

    public final TextView subtitleText;

    public final TextView timeText;

    public final ImageView trailingIcon;

    public final TextView statusText;

    public final Barrier statusBarrier;

    public final View selectionView;

    /**
     * A binding of an included layout, not a view; reach its views through its own fields.
     */
    public final CarRentalOptionBinding carRentalOption;

    public final TextView durationText;

    /**
     * Also an included layout's binding, typed DayPlanItemBinding20.
     */
    public final DayPlanItemBinding20 footerLayout;

    public final View separatorView;

    public final Barrier contentBarrier;

    public final TextView addressText;

    /**
     * Also an included layout's binding, typed DayPlanItemBinding22.
     */
    public final DayPlanItemBinding22 statusLayout;

    public final TextView priceText;

    public final TextView distanceText;

    public final Barrier actionBarrier;

    public final Group actionGroup;

    public final ImageView chevronIcon;

    public final View overlayView;

    public final Guideline endGuideline;

    public final TextView noteText;

    public final TextView countText;

    public final TextView etaText;

    public final Barrier footerBarrier;

    public final Barrier lowerBarrier;

    /**
     * A nested RecyclerView inside the card; it needs its own adapter and layout manager to show
     * anything.
     */
    public final RecyclerView itemsList;

    public final View bottomDivider;

    public final ImageView badgeIcon;

    /**
     * Boxed Boolean, so it can be null as well as true or false. It starts null because nothing
     * here assigns it.
     */
    protected Boolean selectedFlag;

    protected DayPlanUiData.DayPlanShiftUiData dayPlanItem;

    protected DayPlanCallbacks actions;

    /**
     * Arguments are assigned by position. Many share a type (TextView, Barrier, View), so passing
     * two of them in the wrong order still compiles but wires the wrong view to a field.
     */
    protected DayPlanItemBinding6(Object _bindingComponent, View _root, int _localFieldCount,
                                  Group headerGroup, Barrier topBarrier, View dividerView,
                                  Guideline startGuideline, View indicatorView, CardView cardView,
                                  Barrier bottomBarrier, Group detailsGroup, ImageView leadingIcon,
                                  TextView titleText, TextView subtitleText, TextView timeText,
                                  ImageView trailingIcon, TextView statusText,
                                  Barrier statusBarrier, View selectionView,
                                  CarRentalOptionBinding carRentalOption, TextView durationText,
                                  DayPlanItemBinding20 footerLayout, View separatorView,
                                  Barrier contentBarrier, TextView addressText,
                                  DayPlanItemBinding22 statusLayout, TextView priceText,
                                  TextView distanceText, Barrier actionBarrier, Group actionGroup,
                                  ImageView chevronIcon, View overlayView, Guideline endGuideline,
                                  TextView noteText, TextView countText, TextView etaText,
                                  Barrier footerBarrier, Barrier lowerBarrier,
                                  RecyclerView itemsList, View bottomDivider, ImageView badgeIcon) {
        super(_bindingComponent, _root, _localFieldCount);
        this.headerGroup = headerGroup;
        this.topBarrier = topBarrier;
        this.dividerView = dividerView;
        this.startGuideline = startGuideline;
        this.indicatorView = indicatorView;
        this.cardView = cardView;
        this.bottomBarrier = bottomBarrier;
        this.detailsGroup = detailsGroup;
        this.leadingIcon = leadingIcon;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.timeText = timeText;
        this.trailingIcon = trailingIcon;
        this.statusText = statusText;
        this.statusBarrier = statusBarrier;
        this.selectionView = selectionView;
        this.carRentalOption = carRentalOption;
        this.durationText = durationText;
        this.footerLayout = footerLayout;
        this.separatorView = separatorView;
        this.contentBarrier = contentBarrier;
        this.addressText = addressText;
        this.statusLayout = statusLayout;
        this.priceText = priceText;
        this.distanceText = distanceText;
        this.actionBarrier = actionBarrier;
        this.actionGroup = actionGroup;
        this.chevronIcon = chevronIcon;
        this.overlayView = overlayView;
        this.endGuideline = endGuideline;
        this.noteText = noteText;
        this.countText = countText;
        this.etaText = etaText;
        this.footerBarrier = footerBarrier;
        this.lowerBarrier = lowerBarrier;
        this.itemsList = itemsList;
        this.bottomDivider = bottomDivider;
        this.badgeIcon = badgeIcon;
    }

    /**
     * All three setters are abstract; this class declares no body that stores the values.
     */
    public abstract void setSelectedFlag(Boolean selectedFlag);

    public abstract void setDayPlanItem(DayPlanUiData.DayPlanShiftUiData dayPlanItem);

    public abstract void setActions(DayPlanCallbacks actions);

    /**
     * Uses the app-wide default DataBindingComponent.
     */
    public static DayPlanItemBinding6 inflate(LayoutInflater inflater,
                                              ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DayPlanItemBinding6 inflate(LayoutInflater inflater,
                                              ViewGroup root, boolean attachToRoot, Object component) {
        // root and attachToRoot pass through with the shift-item layout. With attachToRoot false,
        // root only supplies layout parameters, as in a list item.
        return inflateInternal(inflater, LayoutRes.day_plan_shift_item, root, attachToRoot, component);
    }

    /**
     * The three getters return the protected fields directly, so each is null until something
     * assigns it.
     */
    public DayPlanCallbacks getActions() {
        return actions;
    }

    public DayPlanUiData.DayPlanShiftUiData getDayPlanItem() {
        return dayPlanItem;
    }

    public Boolean getSelectedFlag() {
        return selectedFlag;
    }
}
