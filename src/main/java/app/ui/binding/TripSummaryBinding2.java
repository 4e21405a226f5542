/*
 * Binds a day plan card for a spontaneous shift. The shift data sets the action button's tint and
 * text colour and the card's top margin, and a tap on the button starts the spontaneous shift
 * through the day plan callbacks. setDayPlanItem sets dirty bit 0x1, setDayPlan sets 0x2 and
 * invalidateAll sets the full-rebind bit 0x4. The callbacks object feeds no view and is read only
 * in onClick, while the shift data is applied whenever 0x2 or 0x4 is set.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import adapters.BindingAdapters;
import callback.ClickHandler;
import app.dayplan2.DayPlanCallbacks;
import app.res.DimenIds;
import app.res.ResourceIds;
import via.driver.v2.dayplan.DayPlanUiData;

public class TripSummaryBinding2 extends DayPlanCardBinding implements ClickHandler.Listener{

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 2 to 5 are found by view id. Slot 0, the card root, and slot 1, the action button,
     * come from binding tags, which is why only those two have their tags cleared below.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(ResourceIds.summary_icon, 2);
        sViewsWithIds.put(ResourceIds.summary_title, 3);
        sViewsWithIds.put(ResourceIds.summary_subtitle, 4);
        sViewsWithIds.put(ResourceIds.summary_details, 5);
    }
    // listeners
    @Nullable
    private final View.OnClickListener onClickListener;

    public TripSummaryBinding2(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private TripSummaryBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Views reach the parent in its parameter order, not slot order; for example, the card
        // from slot 0 is the fourth argument.
        super(bindingComponent, root, 0
            , (MaterialButton) bindings[1]
            , (ImageView) bindings[2]
            , (TextView) bindings[3]
            , (CardView) bindings[0]
            , (TextView) bindings[4]
            , (TextView) bindings[5]
        );
        this.actionButton.setTag(null);
        this.card.setTag(null);
        setRootTag(root);
        // listeners
        this.onClickListener = new ClickHandler(this, 1);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setDayPlanItem(@Nullable DayPlanCallbacks dayPlanItem) {
        this.dayPlanItem = dayPlanItem;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(194);
        super.requestRebind();
    }
    @Override
    public void setDayPlan(@Nullable DayPlanUiData.DayPlanSpontaneousShiftUiData dayPlan) {
        this.dayPlan = dayPlan;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(296);
        super.requestRebind();
    }

    @Override
    public final void onClick(int id, View view) {
        // localize variables for thread safety
        DayPlanCallbacks dayPlanItem = this.dayPlanItem;
        // null checking dayPlanItem != null
        if (dayPlanItem != null) {
            // A tap while dayPlanItem is null does nothing. dayPlan is not consulted, so a tap
            // works even before any shift data has been set.
            dayPlanItem.invokeSpontaneousShift();
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are taken and cleared under the lock, so changes made during this pass are
            // kept for the next one.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        int dayPlanGetBackgroundTintRes = 0;
        int dayPlanGetTextColorRes = 0;
        float cardViewResourcesDimenR5SpBundle2ButtonIconPaddingDimenR2Dot4Sp = 0;
        boolean dayPlanICADS = false;
        // With a null dayPlan, both resource ids stay 0 and the flag stays false. The adapters
        // below then receive 0, and the margin takes the r2_4sp branch.
        DayPlanUiData.DayPlanSpontaneousShiftUiData dayPlan = this.dayPlan;

        // Mask 0x6 is a dayPlan change or a full rebind; a change to the callbacks alone skips
        // this block.
        if ((dirtyFlags & 0x6L) != 0) {


                if (dayPlan != null) {
                    // getTitleRes feeds the button tint and getSubtitleRes feeds its text colour;
                    // both are passed to BindingAdapters as resource ids.
                    dayPlanGetBackgroundTintRes = dayPlan.getTitleRes();
                    dayPlanGetTextColorRes = dayPlan.getSubtitleRes();
                    dayPlanICADS = dayPlan.getHasAnotherEligibleShift();
                }
            if((dirtyFlags & 0x6L) != 0) {
                if(dayPlanICADS) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


                // read dayPlanICADS ? @dimen/r5sp_bundle_2__button_icon_padding : @dimen/r2_4sp
                cardViewResourcesDimenR5SpBundle2ButtonIconPaddingDimenR2Dot4Sp = ((dayPlanICADS) ? (card.getResources().getDimension(DimenIds.r5sp_bundle_2__button_icon_padding)) : (card.getResources().getDimension(DimenIds.r2_4sp)));
        }
        // The listener never changes, so it is attached only on the full rebind that invalidateAll
        // requests.
        if ((dirtyFlags & 0x4L) != 0) {

            this.actionButton.setOnClickListener(onClickListener);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            BindingAdapters.setBackgroundTintRes(this.actionButton, dayPlanGetBackgroundTintRes);
            BindingAdapters.setTextColorRes(this.actionButton, dayPlanGetTextColorRes);
            // Example: getHasAnotherEligibleShift true sets the top margin to
            // r5sp_bundle_2__button_icon_padding, while false or a null dayPlan sets r2_4sp. Both
            // values are read in pixels from the card's resources.
            BindingAdapters.setTopMargin(this.card, cardViewResourcesDimenR5SpBundle2ButtonIconPaddingDimenR2Dot4Sp);
        }
    }
    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Ids 194 and 296 match the property ids notified by setDayPlanItem and setDayPlan. Other
        // ids return false, and a value of the wrong type throws ClassCastException.
        if (194 == variableId) {
            setDayPlanItem((DayPlanCallbacks) variable);
        }
        else if (296 == variableId) {
            setDayPlan((DayPlanUiData.DayPlanSpontaneousShiftUiData) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
