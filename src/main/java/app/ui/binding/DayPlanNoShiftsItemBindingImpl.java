/*
 * Binds one day-plan entry that is shown when no shifts are planned. It turns the item's flags
 * into the visibility and text of a group, a title, a subtitle and an action button, and forwards
 * button taps to the callbacks object. Each setter stores the item or the callbacks, marks a bit
 * in mDirtyFlags under the instance lock and requests a rebind. executeBindings later snapshots
 * and clears those bits and updates the views from the item alone. Binding never reads the
 * callbacks object; only onClick does, so a new callbacks object takes effect on the next tap.
 */
package app.ui.binding;

import androidx.annotation.Nullable;
import androidx.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import adapters.BindingAdapters;
import callback.ClickHandler;
import app.dayplan2.DayPlanCallbacks;
import app.res.ResourceIds;
import res.StringIds;
import via.driver.v2.dayplan.DayPlanUiData;

public class DayPlanNoShiftsItemBindingImpl extends DayPlanItemBinding10 implements ClickHandler.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private final ConstraintLayout rootLayout;
    /**
     * Created once in the constructor with this binding as the ClickHandler.Listener and source id
     * 1, and attached to the action button only when the full-rebind bit 0x4 is set.
     */
    private final View.OnClickListener clickListener;
    /**
     * Bit 0x1 marks a new callbacks object, 0x2 a new item and 0x4 a full rebind; every read and
     * write of this field happens under the instance lock.
     */
    private long mDirtyFlags;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only the image is located by id, at slot 5 of the six-entry bindings array; the other
        // views are found through their layout tags, which the constructor then clears.
        sViewsWithIds.put(ResourceIds.no_shifts_image, 5);
    }
    public DayPlanNoShiftsItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private DayPlanNoShiftsItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (MaterialButton) bindings[3]
            , (Group) bindings[4]
            , (ImageView) bindings[5]
            , (TextView) bindings[2]
            , (TextView) bindings[1]
            );
        // -1 marks every bit dirty until invalidateAll below narrows it to 0x4, so the first pass
        // updates every view and attaches the click listener.
        this.mDirtyFlags = -1L;
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.actionButton.setTag(null);
        this.group.setTag(null);
        this.title.setTag(null);
        this.subtitle.setTag(null);
        setRootTag(root);
        // listeners
        clickListener = new ClickHandler(this, 1);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including 0x1 from a callbacks change that
            // executeBindings takes no action on.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags instead of ORing them: 0x4 alone is enough, because every
                // update in executeBindings tests a mask that includes it.
                mDirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The constructor passes 0 local fields to the base, so no observable field can make this
        // binding dirty.
        return false;
    }

    @Override
    public void setViewModel(DayPlanCallbacks ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // The new callbacks object reaches no view during binding; onClick reads it the next
            // time the button is tapped.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(194);
        super.requestRebind();
    }
    @Override
    public void setDayPlanItem(DayPlanUiData.DayPlanNoShiftsUiData DayPlanItem) {
        this.dayPlanItem = DayPlanItem;
        synchronized(this) {
            // Bit 0x2 falls inside the 0x6 mask, so the next pass reads every flag of the item
            // again and reapplies all texts and visibilities.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(296);
        super.requestRebind();
    }

    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        // Both references are read at tap time, so a tap before both are set does nothing, and the
        // action gets the item's current isViaCalVisible() result.
        final DayPlanCallbacks viewModel = this.viewModel;
        final DayPlanUiData.DayPlanNoShiftsUiData dayPlanItem = this.dayPlanItem;
        // viewModel != null && dayPlanItem != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel != null
        viewModelJavaLangObjectNull = (viewModel) != (null);
        // dayPlanItem != null
        boolean dayPlanItemJavaLangObjectNull = false;
        dayPlanItemJavaLangObjectNull = (dayPlanItem) != (null);
        if ((viewModelJavaLangObjectNull) && (dayPlanItemJavaLangObjectNull)) {



            viewModel.invokeNoShiftsAction(dayPlanItem.isViaCalVisible());
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        int dayPlanItemTitleRes = 0;
        int dayPlanItemSubtitleRes = 0;
        boolean dayPlanItemNoShiftsIconVisible = false;
        String actionButtonText = null;
        String subtitleText = null;
        boolean dayPlanItemSpontaneousShiftVisible = false;
        String titleText = null;
        boolean dayPlanItemViaCalVisible = false;
        int groupVisibility = 0;
        boolean dayPlanItemViaCalVisible2 = false;
        int titleVisibility = 0;
        int actionButtonVisibility = 0;

        synchronized(this) {
            // Taking and clearing the bits in one locked step means a setter that runs during the
            // pass leaves its bit for the next pass instead of losing it.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // field refs
        DayPlanUiData.DayPlanNoShiftsUiData dayPlanItem = this.dayPlanItem;

        if ((dirtyFlags & 0x6) != 0) {



                // With a null item every flag stays false and both resource ids stay 0, so the
                // default strings are chosen and the group, title and action button all end up
                // GONE.
                if (dayPlanItem != null) {
                    // read dayPlanItem.TitleRes
                    dayPlanItemTitleRes = dayPlanItem.getTitleRes();
                    // read dayPlanItem.SubtitleRes
                    dayPlanItemSubtitleRes = dayPlanItem.getSubtitleRes();
                    // read dayPlanItem.NoShiftsIconVisible
                    dayPlanItemNoShiftsIconVisible = dayPlanItem.isNoShiftsIconVisible();
                    // read dayPlanItem.ViaCalVisible
                    dayPlanItemViaCalVisible = dayPlanItem.isViaCalVisible();
                    // read dayPlanItem.ViaCalVisible
                    dayPlanItemViaCalVisible2 = dayPlanItem.isViaCalVisible();
                    // read dayPlanItem.SpontaneousShiftVisible
                    dayPlanItemSpontaneousShiftVisible = dayPlanItem.isSpontaneousShiftVisible();
                }


                if ((dirtyFlags & 0x6) != 0) {
                    if (dayPlanItemNoShiftsIconVisible) {

                        dirtyFlags |= 0x10000L;
                    }
                    else {

                        dirtyFlags |= 0x8000L;
                    }
                }
                    if ((dirtyFlags & 0x6) != 0) {

                            if (dayPlanItemViaCalVisible) {

                                    dirtyFlags |= 0x40000L;
                            }
                            else {

                                    dirtyFlags |= 0x20000L;
                            }
                    }

                    if ((dirtyFlags & 0x6) != 0) {

                            if (dayPlanItemViaCalVisible2) {

                                    dirtyFlags |= 0x100L;
                            }
                            else {

                                    dirtyFlags |= 0x80L;
                            }
                    }
                    if ((dirtyFlags & 0x6) != 0) {

                            if (dayPlanItemSpontaneousShiftVisible) {
                                    dirtyFlags |= 0x1010L;
                            }
                            else {
                                    dirtyFlags |= 0x808L;
                            }
                    }
                // 0 and 8 are View.VISIBLE and View.GONE; the group follows the no-shifts icon
                // flag as read from the item, before later steps overwrite that local.
                groupVisibility = (dayPlanItemNoShiftsIconVisible) ? (0) : (8);



                    // The button text depends only on the second read of the flag that is passed
                    // to invokeNoShiftsAction: one string when it is true, the default string
                    // otherwise.
                    actionButtonText = ((dayPlanItemViaCalVisible2) ? (actionButton.getResources().getString(StringIds.action_button_via_cal)) : (actionButton.getResources().getString(StringIds.action_button_default)));



                    // Title and subtitle both come from the spontaneous-shift flag and must be
                    // resolved here, before the block below widens that local to cover the other
                    // flag too.
                    subtitleText = ((dayPlanItemSpontaneousShiftVisible) ? (subtitle.getResources().getString(StringIds.subtitle_spontaneous_shift)) : (subtitle.getResources().getString(StringIds.subtitle_no_shifts)));

                    titleText = ((dayPlanItemSpontaneousShiftVisible) ? (title.getResources().getString(StringIds.title_spontaneous_shift)) : (title.getResources().getString(StringIds.title_no_shifts)));



            }

            if ((dirtyFlags & 0x6) != 0) {
                // the action button is shown for a spontaneous shift or when ViaCal is visible
                if (dayPlanItemViaCalVisible) {
                    // Example: with spontaneous false and the other flag true, the button becomes
                    // VISIBLE while the title and subtitle above keep their no-shifts strings.
                    dayPlanItemSpontaneousShiftVisible = true;
                }
                if ((dirtyFlags & 0x6) != 0) {
                    if (dayPlanItemSpontaneousShiftVisible) {
                        dirtyFlags |= 0x4040L;
                    }
                    else {
                        dirtyFlags |= 0x2020L;
                    }
                }


                actionButtonVisibility = ((dayPlanItemSpontaneousShiftVisible) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if ((dirtyFlags & 0x6) != 0) {
                // the title needs both the no-shifts icon and a visible action button
                if (!dayPlanItemSpontaneousShiftVisible) {
                    // Worked case: icon true with both other flags false leaves the group VISIBLE
                    // but the title GONE; the same icon with the other flag true makes the title
                    // VISIBLE too.
                    dayPlanItemNoShiftsIconVisible = false;
                }
                if ((dirtyFlags & 0x6) != 0) {
                    if (dayPlanItemNoShiftsIconVisible) {
                        dirtyFlags |= 0x400L;
                    }
                    else {
                        dirtyFlags |= 0x200L;
                    }
                }


                titleVisibility = ((dayPlanItemNoShiftsIconVisible) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }

        if ((dirtyFlags & 0x4) != 0) {

            // Attached only on a full rebind, because the listener object never changes after
            // construction.
            this.actionButton.setOnClickListener(clickListener);
        }
        if ((dirtyFlags & 0x6) != 0) {

            TextViewBindingAdapter.setText(this.actionButton, actionButtonText);

            this.actionButton.setVisibility(actionButtonVisibility);
            BindingAdapters.setTextColorRes(this.actionButton, dayPlanItemSubtitleRes);
            BindingAdapters.setBackgroundTintRes(this.actionButton, dayPlanItemTitleRes);
            this.group.setVisibility(groupVisibility);
            TextViewBindingAdapter.setText(this.title, titleText);

            this.title.setVisibility(titleVisibility);
            TextViewBindingAdapter.setText(this.subtitle, subtitleText);
        }

    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // An unknown id returns false and changes nothing; a value of the wrong type throws
        // ClassCastException, while null is accepted and clears the field.
        if (194 == variableId) {
            setViewModel((DayPlanCallbacks) variable);
        }
        else if (296 == variableId) {
            setDayPlanItem((DayPlanUiData.DayPlanNoShiftsUiData) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
