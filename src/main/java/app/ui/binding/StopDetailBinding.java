/*
 * Binds a stop row layout to a StopActionHandler and a StopTask.VelveRen2 view model. Each setter
 * stores its variable, sets a bit in dirtyFlags and requests a rebind. executeBindings then takes
 * and clears those bits under synchronized(this), pushes texts, images, tints, visibilities, a
 * title margin and a background into the views, and finally binds the three included layouts.
 * Clicks on six views go through ClickHandler listeners into onClick, which forwards the current
 * view model to the matching handler method.
 */
package app.ui.binding;

import androidx.annotation.Nullable;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.appcompat.content.res.AppCompatResources;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import adapters.BindingAdapters;
import app.dismissal.StopActionHandler;
import app.res.DimenIds;
import app.res.DrawableIds;
import app.res.LayoutRes;
import app.res.ResourceIds;
import bindingadapter.DrawableBindingAdapter;
import callback.ClickHandler;
import via.driver.v2.stops.StopTask;

public class StopDetailBinding extends StopPointDetailsBinding4 implements ClickHandler.Listener {

    /**
     * Describes the include tags for mapBindings out of 22 slots: slot 5 holds one included layout
     * bound at slot 15, and slot 11 holds two included divider layouts at slots 16 and 17.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids that need a field but carry no binding expressions to slots 18 to 21 of the
     * same array.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(22);
        sIncludes.setIncludes(5, new String[] {"view_ride_indications_v2"}, new int[] {15}, new int[] {LayoutRes.view_ride_indications_v2});
        sIncludes.setIncludes(11, new String[] {"double_vertical_divider", "double_vertical_divider"}, new int[] {16, 17},
                new int[] {LayoutRes.double_vertical_divider, LayoutRes.double_vertical_divider});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ResourceIds.content_frame, 18);
        sViewsWithIds.put(ResourceIds.background_view, 19);
        sViewsWithIds.put(ResourceIds.overlay_view, 20);
        sViewsWithIds.put(ResourceIds.content_layout, 21);
    }
    // views
    private final ImageView stopIcon;
    /**
     * Slots 1 and 3 of the binding array, kept here rather than passed to the base constructor.
     */
    private final ImageView stopIconSecondary;
    // listeners
    private final View.OnClickListener onClickCallback1;
    /**
     * Each listener is built once in the constructor with a fixed source number that onClick
     * switches on, and it is attached only on a full refresh.
     */
    private final View.OnClickListener onClickCallback2;
    private final View.OnClickListener onClickCallback3;
    private final View.OnClickListener onClickCallback4;
    private final View.OnClickListener onClickCallback5;
    private final View.OnClickListener onClickCallback6;

    /**
     * Finds all 22 slots in the inflated tree in one pass, then hands the array to the private
     * constructor, which casts each slot to its view or included binding.
     */
    public StopDetailBinding(DataBindingComponent _bindingComponent, View _root_view) {
        this(_bindingComponent, _root_view, ViewDataBinding.mapBindings(_bindingComponent, _root_view, 22, sIncludes, sViewsWithIds));
    }
    private StopDetailBinding(DataBindingComponent _bindingComponent, View _root_view, Object[] _bindings) {
        // The 6 is the count of local observable fields, matching cases 0 to 5 of onFieldChange.
        super(_bindingComponent, _root_view, 6
            , (SingleViewBinding) _bindings[17]
            , (android.view.View) _bindings[19]
            , null
            , null
            , null
            , (SingleViewBinding) _bindings[16]
            , (android.widget.TextView) _bindings[7]
            , (android.widget.ImageView) _bindings[9]
            , null
            , (ImageView) _bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) _bindings[11]
            , (ImageView) _bindings[13]
            , null
            , (android.view.View) _bindings[14]
            , (ImageView) _bindings[12]
            , null
            , (android.widget.FrameLayout) _bindings[18]
            , (TextView) _bindings[2]
            , (UntouchableListBinding) _bindings[15]
            , (TextView) _bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) _bindings[21]
            , (androidx.constraintlayout.motion.widget.MotionLayout) _bindings[0]
            , (android.view.View) _bindings[20]
            , (TextView) _bindings[6]
            , (android.widget.FrameLayout) _bindings[5]
            , (android.widget.TextView) _bindings[10]
            );
        // Registers each included binding as a child of this one; all three are also bound at the
        // end of executeBindings.
        setContainedBinding(dividerEnd);
        this.stopIcon = (ImageView) _bindings[1];
        // Clearing the tag drops the marker mapBindings used to find this view.
        this.stopIcon.setTag(null);
        this.stopIconSecondary = (ImageView) _bindings[3];
        this.stopIconSecondary.setTag(null);
        setContainedBinding(dividerStart);
        this.labelTextView.setTag(null);
        this.actionButton.setTag(null);
        this.statusIcon.setTag(null);
        this.actionsLayout.setTag(null);
        this.secondaryActionButton.setTag(null);
        this.indicatorView.setTag(null);
        this.toggleButton.setTag(null);
        this.subtitleTextView.setTag(null);
        setContainedBinding(rideIndications);
        this.titleTextView.setTag(null);
        this.motionLayout.setTag(null);
        this.statusTextView.setTag(null);
        this.indicationsContainer.setTag(null);
        this.actionLabelTextView.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(_root_view);
        // listeners
        this.onClickCallback1 = new ClickHandler(this, 4);
        this.onClickCallback2 = new ClickHandler(this, 5);
        this.onClickCallback3 = new ClickHandler(this, 1);
        this.onClickCallback4 = new ClickHandler(this, 6);
        this.onClickCallback5 = new ClickHandler(this, 2);
        this.onClickCallback6 = new ClickHandler(this, 3);
        // Starts with a full refresh so that every view and all click listeners are set on the
        // first pass.
        invalidateAll();
    }

    /**
     * Reports pending work if this binding has any dirty bit or any of the three included bindings
     * still has its own; the lock covers only the read of dirtyFlags.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (rideIndications.hasPendingBindings()) {
            return true;
        }
        if (dividerStart.hasPendingBindings()) {
            return true;
        }
        if (dividerEnd.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * The bits are 0x1 to 0x20 for the local observable fields, 0x40 for the handler, 0x80 for the
     * view model and 0x100 for a full refresh. This method assigns 0x100 rather than ORing it, and
     * that single bit matches both the 0x180 view-model mask and the 0x100 listener mask in
     * executeBindings.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x100L;
        }
        // The included bindings keep their own dirty state, so they are invalidated separately.
        rideIndications.invalidateAll();
        dividerStart.invalidateAll();
        dividerEnd.invalidateAll();
        requestRebind();
    }

    /**
     * Receives the local field index of an observed object that changed. Index 0 sets bit 0x1,
     * rising to index 5 setting 0x20, but only when fieldId is 0. The boolean tells the base class
     * whether the change counts, and an unknown index returns false.
     */
    @Override
    protected boolean onFieldChange(
        int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        case 0 :
            return onChangeStopTitle((UntouchableListBinding) object, fieldId);
        case 1 :
            return onChangeStopInfo((app.ui.binding.StopItemBinding3) object, fieldId);
        case 2 :
            return onChangeStopStatus((SingleViewBinding) object, fieldId);
        case 3 :
            return onChangeStopRoute((app.ui.binding.DividerModel) object, fieldId);
        case 4 :
            return onChangeStopState((SingleViewBinding) object, fieldId);
        case 5 :
            return onChangeStopViewModel((StopButtonBinding) object, fieldId);
        }
        return false;
    }
    /**
     * The six onChange methods differ only in their bit; any other fieldId returns false and sets
     * nothing.
     */
    private boolean onChangeStopTitle(UntouchableListBinding StopTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeStopInfo(StopItemBinding3 StopInfo, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeStopStatus(SingleViewBinding StopStatus, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeStopRoute(DividerModel StopRoute, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeStopState(SingleViewBinding StopState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeStopViewModel(StopButtonBinding StopViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    /**
     * Passes the owner down so the three included bindings observe with the same lifecycle as this
     * one.
     */
    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        rideIndications.setLifecycleOwner(lifecycleOwner);
        dividerStart.setLifecycleOwner(lifecycleOwner);
        dividerEnd.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Bit 0x40 is in no mask that executeBindings checks, so a new handler rewrites no view; the
     * click callbacks read mItem when clicked instead. The 26 is the same id that setVariable
     * routes here.
     */
    @Override
    public void setItem(StopActionHandler Item) {
        this.mItem = Item;
        synchronized(this) {
            dirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }
    /**
     * Bit 0x80 falls inside the 0x180 mask, so a new view model re-reads every property and
     * rewrites all bound views on the next pass, while the listeners are left as they are.
     */
    @Override
    public void setStopPointViewModel(StopTask.VelveRen2 StopPointViewModel) {
        this.stopPointViewModel = StopPointViewModel;
        synchronized(this) {
            dirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(281);
        super.requestRebind();
    }

    // callback impls
    @Override
    public final void onClick(int sourceId , View callbackArg_0) {
        // A null handler makes the click do nothing, while a null view model is still passed on.
        // For example, a tap on the toggle arrives as source 4 and calls onToggleClick with the
        // current view model.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                StopActionHandler item = mItem;
                StopTask.VelveRen2 stopPointViewModel = this.stopPointViewModel;
                if ((item != null)) {
                    item.onRowClick(stopPointViewModel);
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                StopActionHandler item = mItem;
                StopTask.VelveRen2 stopPointViewModel = this.stopPointViewModel;
                if ((item != null)) {
                    item.onActionClick(stopPointViewModel);
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                StopActionHandler item = mItem;
                StopTask.VelveRen2 stopPointViewModel = this.stopPointViewModel;
                if ((item != null)) {
                    item.onLabelClick(stopPointViewModel);
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                StopActionHandler item = mItem;
                StopTask.VelveRen2 stopPointViewModel = this.stopPointViewModel;
                if ((item != null)) {
                    item.onToggleClick(stopPointViewModel);
                }
                break;
            }
            case 5: {
                // localize variables for thread safety
                StopActionHandler item = mItem;
                StopTask.VelveRen2 stopPointViewModel = this.stopPointViewModel;
                if ((item != null)) {
                    item.onSecondaryActionClick(stopPointViewModel);
                }
                break;
            }
            case 6: {
                // localize variables for thread safety
                StopActionHandler item = mItem;
                StopTask.VelveRen2 stopPointViewModel = this.stopPointViewModel;
                if ((item != null)) {
                    item.onIndicatorClick(stopPointViewModel);
                }
                break;
            }
        }
    }
    /**
     * Takes and clears the shared bits under the lock, so a setter call during this pass sets
     * fresh bits and schedules another pass instead of being lost. Every later check uses the
     * local copy.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // localize variables for thread safety
        StopTask.VelveRen2 stopPointViewModel = this.stopPointViewModel;
        // These defaults apply when the view model is null: every text null, every flag false and
        // every resource 0.
        String labelText = null;
        String titleText = null;
        String subtitleText = null;
        String iconUrl = null;
        boolean statusIconShown = false;
        boolean labelShown = false;
        int actionIconRes = 0;
        int statusTextRes = 0;
        boolean actionShown = false;
        int secondaryIconTint = 0;
        boolean statusShown = false;
        boolean indicationsShown = false;
        boolean secondaryActionShown = false;
        int secondaryIconRes = 0;
        int titleColorRes = 0;
        int backgroundRes = 0;
        boolean indicatorShown = false;
        boolean subtitleShown = false;
        boolean actionLabelShown = false;
        boolean toggleOn = false;
        boolean toggleShown = false;
        int iconPlaceholderRes = 0;
        int subtitleTint = 0;
        boolean secondaryIconShown = false;
        boolean actionEnabled = false;
        int statusIconVisibility = 0;
        int labelVisibility = 0;
        int actionVisibility = 0;
        int statusVisibility = 0;
        float titleMarginTop = 0f;
        int indicationsVisibility = 0;
        int secondaryActionVisibility = 0;
        int indicatorVisibility = 0;
        int subtitleVisibility = 0;
        int actionLabelVisibility = 0;
        Drawable toggleDrawable = null;
        int toggleVisibility = 0;
        int secondaryIconVisibility = 0;
        boolean dividerStartShown = false;
        int dividerEndVisibility = 0;
        int dividerStartVisibility = 0;

        // 0x180 is the view-model bit 0x80 plus the full-refresh bit 0x100, so a pass with neither
        // skips all view writes.
        if ((dirtyFlags & 0x180L) != 0) {
            if (stopPointViewModel != null) {
                statusIconShown = stopPointViewModel.isStatusIconVisible();
                labelShown = stopPointViewModel.isLabelVisible();
                labelText = stopPointViewModel.getLabel();
                actionIconRes = stopPointViewModel.getActionIconRes();
                statusTextRes = stopPointViewModel.getStatusTextRes();
                titleText = stopPointViewModel.getTitle();
                actionShown = stopPointViewModel.isActionVisible();
                secondaryIconTint = stopPointViewModel.getSecondaryIconTint();
                statusShown = stopPointViewModel.isStatusVisible();
                indicationsShown = stopPointViewModel.isIndicationsVisible();
                subtitleText = stopPointViewModel.getSubtitle();
                secondaryActionShown = stopPointViewModel.isSecondaryActionVisible();
                secondaryIconRes = stopPointViewModel.getSecondaryIconRes();
                titleColorRes = stopPointViewModel.getTitleColorRes();
                backgroundRes = stopPointViewModel.getBackgroundRes();
                indicatorShown = stopPointViewModel.isIndicatorVisible();
                subtitleShown = stopPointViewModel.isSubtitleVisible();
                iconUrl = stopPointViewModel.getIconUrl();
                actionLabelShown = stopPointViewModel.isActionLabelVisible();
                toggleOn = stopPointViewModel.isToggleOn();
                toggleShown = stopPointViewModel.isToggleVisible();
                iconPlaceholderRes = stopPointViewModel.getIconPlaceholderRes();
                subtitleTint = stopPointViewModel.getSubtitleTint();
                secondaryIconShown = stopPointViewModel.isSecondaryIconVisible();
                actionEnabled = stopPointViewModel.isActionEnabled();
            }
            // The bits ORed below record which branch each flag took. They live only in the local
            // copy and feed later mask checks in this method, such as 0x4000 set when the toggle
            // is shown.
            if ((dirtyFlags & 0x180L) != 0) {
                if (statusIconShown) {
                        dirtyFlags |= 0x10000000L;
                    }
                else {
                        dirtyFlags |= 0x8000000L;
                    }
            }
            if ((dirtyFlags & 0x180L) != 0) {
                if (labelShown) {
                        dirtyFlags |= 0x100000L;
                    }
                else {
                        dirtyFlags |= 0x80000L;
                    }
            }
            if ((dirtyFlags & 0x180L) != 0) {
                if (actionShown) {
                        dirtyFlags |= 0x400L;
                    }
                else {
                        dirtyFlags |= 0x200L;
                    }
            }
            if ((dirtyFlags & 0x180L) != 0) {
                if (statusShown) {
                        dirtyFlags |= 0x1000040000L;
                    }
                else {
                        dirtyFlags |= 0x800020000L;
                    }
            }
            if ((dirtyFlags & 0x180L) != 0) {
                if (indicationsShown) {
                        dirtyFlags |= 0x4000000000L;
                    }
                else {
                        dirtyFlags |= 0x2000000000L;
                    }
            }
            if ((dirtyFlags & 0x4000L) != 0) {
                if (secondaryActionShown) {
                        dirtyFlags |= 0x1000L;
                    }
                else {
                        dirtyFlags |= 0x800L;
                    }
            }
            if ((dirtyFlags & 0x180L) != 0) {
                if (secondaryActionShown) {
                        dirtyFlags |= 0x100100000000L;
                    }
                else {
                        dirtyFlags |= 0x80080000000L;
                    }
            }
            if ((dirtyFlags & 0x180L) != 0) {
                if (indicatorShown) {
                        dirtyFlags |= 0x10000L;
                    }
                else {
                        dirtyFlags |= 0x8000L;
                    }
            }
            if ((dirtyFlags & 0x180L) != 0) {
                if (subtitleShown) {
                        dirtyFlags |= 0x40000000L;
                    }
                else {
                        dirtyFlags |= 0x20000000L;
                    }
            }
            if ((dirtyFlags & 0x180L) != 0) {
                if (actionLabelShown) {
                        dirtyFlags |= 0x10000000000L;
                    }
                else {
                        dirtyFlags |= 0x8000000000L;
                    }
            }
            if ((dirtyFlags & 0x180L) != 0) {
                if (toggleOn) {
                        dirtyFlags |= 0x4000000L;
                    }
                else {
                        dirtyFlags |= 0x2000000L;
                    }
            }
            if ((dirtyFlags & 0x180L) != 0) {
                if (toggleShown) {
                        dirtyFlags |= 0x40000004000L;
                    }
                else {
                        dirtyFlags |= 0x20000002000L;
                    }
            }
            if ((dirtyFlags & 0x180L) != 0) {
                if (secondaryIconShown) {
                        dirtyFlags |= 0x400000L;
                    }
                else {
                        dirtyFlags |= 0x200000L;
                    }
            }
            // Most optional views collapse with GONE, but the action button uses INVISIBLE so it
            // keeps its space in the layout when hidden.
            statusIconVisibility = statusIconShown ? View.VISIBLE : View.GONE;
            labelVisibility = labelShown ? View.VISIBLE : View.GONE;
            actionVisibility = actionShown ? View.VISIBLE : View.INVISIBLE;
            statusVisibility = statusShown ? View.VISIBLE : View.GONE;
            // Example: a shown status picks title_margin_with_status and a hidden one picks
            // title_margin_without_status; getDimension returns the value in pixels as a float.
            titleMarginTop = titleTextView.getResources().getDimension(statusShown ? DimenIds.title_margin_with_status : DimenIds.title_margin_without_status);
            indicationsVisibility = indicationsShown ? View.VISIBLE : View.GONE;
            secondaryActionVisibility = secondaryActionShown ? View.VISIBLE : View.GONE;
            indicatorVisibility = indicatorShown ? View.VISIBLE : View.GONE;
            subtitleVisibility = subtitleShown ? View.VISIBLE : View.GONE;
            actionLabelVisibility = actionLabelShown ? View.VISIBLE : View.GONE;
            // toggleOn true loads ic_toggle_on and false loads ic_toggle_off, using the toggle
            // button's context.
            toggleDrawable = AppCompatResources.getDrawable(toggleButton.getContext(), toggleOn ? DrawableIds.ic_toggle_on : DrawableIds.ic_toggle_off);
            toggleVisibility = toggleShown ? View.VISIBLE : View.GONE;
            secondaryIconVisibility = secondaryIconShown ? View.VISIBLE : View.GONE;
        }
        // Entered when 0x100000000000 was set above, which happens when the secondary action is
        // shown; it re-reads the indicator flag and records its branch again.
        if ((dirtyFlags & 0x100000000800L) != 0) {
            if (stopPointViewModel != null) {
                indicatorShown = stopPointViewModel.isIndicatorVisible();
            }
            if ((dirtyFlags & 0x180L) != 0) {
                if (indicatorShown) {
                        dirtyFlags |= 0x10000L;
                    }
                else {
                        dirtyFlags |= 0x8000L;
                    }
            }
        }
        // the end divider needs both the secondary action and the indicator,
        // the start divider needs the toggle and at least one of them
        if ((dirtyFlags & 0x4000L) != 0) {
            // Reached only when the toggle is shown, since 0x4000 comes from the toggle branch
            // above; otherwise dividerStartShown stays false.
            dividerStartShown = secondaryActionShown ? true : indicatorShown;
        }
        if ((dirtyFlags & 0x180L) != 0) {
            // Example: a shown secondary action and a shown indicator give true and a VISIBLE end
            // divider; if either one is false, the divider is GONE.
            boolean dividerEndShown = secondaryActionShown ? indicatorShown : false;
            if ((dirtyFlags & 0x180L) != 0) {
                if (dividerEndShown) {
                        dirtyFlags |= 0x1000000L;
                    }
                else {
                        dirtyFlags |= 0x800000L;
                    }
            }
            dividerEndVisibility = dividerEndShown ? View.VISIBLE : View.GONE;
        }
        if ((dirtyFlags & 0x180L) != 0) {
            // Example: a shown toggle, a hidden secondary action and a shown indicator keep true
            // from above, so the start divider is VISIBLE; a hidden toggle forces GONE whatever
            // the other two are.
            dividerStartShown = toggleShown ? dividerStartShown : false;
            if ((dirtyFlags & 0x180L) != 0) {
                if (dividerStartShown) {
                        dirtyFlags |= 0x400000000L;
                    }
                else {
                        dirtyFlags |= 0x200000000L;
                    }
            }
            dividerStartVisibility = dividerStartShown ? View.VISIBLE : View.GONE;
        }
        // With a null view model these writes clear all texts, hide most optional views, leave the
        // action button INVISIBLE and disabled, and show the off toggle drawable.
        if ((dirtyFlags & 0x180L) != 0) {
            this.dividerEnd.getRoot().setVisibility(dividerEndVisibility);
            BindingAdapters.loadImageWithPlaceholder(this.stopIcon, iconUrl, iconPlaceholderRes);
            BindingAdapters.setTint(this.stopIconSecondary, secondaryIconTint);
            BindingAdapters.setImageResourceId(this.stopIconSecondary, secondaryIconRes);
            this.stopIconSecondary.setVisibility(secondaryIconVisibility);
            this.dividerStart.getRoot().setVisibility(dividerStartVisibility);
            TextViewBindingAdapter.setText(this.labelTextView, labelText);
            this.labelTextView.setVisibility(labelVisibility);
            this.actionButton.setEnabled(actionEnabled);
            BindingAdapters.setImageRes(this.actionButton, actionIconRes);
            this.actionButton.setVisibility(actionVisibility);
            this.statusIcon.setVisibility(statusIconVisibility);
            this.secondaryActionButton.setVisibility(secondaryActionVisibility);
            ((ImageView) this.indicatorView).setVisibility(indicatorVisibility);
            this.toggleButton.setVisibility(toggleVisibility);
            DrawableBindingAdapter.setDrawable(this.toggleButton, toggleDrawable);
            BindingAdapters.setTint(this.subtitleTextView, subtitleTint);
            TextViewBindingAdapter.setText(this.subtitleTextView, subtitleText);
            this.subtitleTextView.setVisibility(subtitleVisibility);
            this.rideIndications.getRoot().setVisibility(indicationsVisibility);
            BindingAdapters.setMarginTop(this.titleTextView, titleMarginTop);
            TextViewBindingAdapter.setText(this.titleTextView, titleText);
            BindingAdapters.setTextColorRes(this.titleTextView, titleColorRes);
            BindingAdapters.setBackgroundRes(this.motionLayout, backgroundRes);
            // A resource id of 0 clears the status text instead of calling getText, which throws
            // Resources.NotFoundException for id 0.
            this.statusTextView.setText(statusTextRes != 0 ? this.statusTextView.getResources().getText(statusTextRes) : null);
            this.statusTextView.setVisibility(statusVisibility);
            this.actionLabelTextView.setVisibility(actionLabelVisibility);
        }
        // Listeners are attached only on a full refresh, which the constructor triggers; they need
        // no resetting because each callback reads the current handler and view model when
        // clicked.
        if ((dirtyFlags & 0x100L) != 0) {
            this.actionButton.setOnClickListener(onClickCallback5);
            this.secondaryActionButton.setOnClickListener(onClickCallback2);
            ((ImageView) this.indicatorView).setOnClickListener(onClickCallback4);
            this.toggleButton.setOnClickListener(onClickCallback1);
            this.motionLayout.setOnClickListener(onClickCallback3);
            this.actionLabelTextView.setOnClickListener(onClickCallback6);
        }
        // The included bindings are bound after this binding's own views, on every pass.
        executeBindingsOn(rideIndications);
        executeBindingsOn(dividerStart);
        executeBindingsOn(dividerEnd);
    }
    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;

    /**
     * Routes id 26 to setItem and id 281 to setStopPointViewModel and returns false for any other
     * id so the caller knows it was not handled; an object of the wrong type throws
     * ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (26 == variableId) {
            setItem((StopActionHandler) variable);
        }
        else if (281 == variableId) {
            setStopPointViewModel((StopTask.VelveRen2) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
