/*
 * Binds the upcoming-shift section of a day plan to a DayPlanViewModel. It observes the model's
 * next-shift and loading LiveData, and on each rebind it pushes text, visibility, margins, enabled
 * state, icon and loading look onto the dayPlanUpcomingLoader view. It also forwards the model to
 * an included toolbar binding. Setting the model, or a change in either LiveData, ORs a bit into
 * dirtyFlags and requests a rebind. executeBindings then takes and clears those bits under the
 * lock and touches only the views whose bits are set. A click reads the current next shift and
 * passes its active state, id and action type to the model's action callbacks.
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

import app.dayplan2.DayPlanCallbacks;
import adapters.BindingAdapters;
import adapters.BindingAdapters2;
import callback.ClickHandler;
import app.res.ColorRes;
import app.res.LayoutRes;
import app.res.ResourceIds;
import via.driver.v2.dayplan.DayPlanUiData;
import via.driver.v2.dayplan.DayPlanViewModel;

public class DayPlanUpcomingBinding extends DayPlanListBinding implements ClickHandler.Listener {
    /**
     * The layout has four slots and one included layout, and the static block places that include
     * at slot 2.
     */
    private static final ViewDataBinding.IncludedLayouts includedLayouts = new ViewDataBinding.IncludedLayouts(4);
    private static final SparseIntArray viewIdsMap;
    private final DayPlanToolbarBinding dayPlanUpcomingTitleLayout;
    private final ConstraintLayout dayPlanUpcomingRootLayout2;
    /**
     * ClickHandler routes taps to onClick with id 1.
     */
    private final View.OnClickListener clickListener;
    // 0x1: next shift, 0x2: loading state, 0x4: view model, 0x8: initial bind
    private long dirtyFlags = -1L;

    public DayPlanUpcomingBinding(final DataBindingComponent bindingComponent, final View view) {
        // Slot 0 is the root, slot 1 the button, slot 2 the included title binding and slot 3 the
        // list, which is found through viewIdsMap.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 4, DayPlanUpcomingBinding.includedLayouts, DayPlanUpcomingBinding.viewIdsMap));
    }

    private DayPlanUpcomingBinding(final DataBindingComponent bindingComponent, final View view, final Object[] array) {
        // The 2 is the count of observed fields, and it matches local ids 0 and 1 used by
        // updateLiveDataRegistration.
        super(bindingComponent, view, 2, null, (RecyclerView)array[3], (MaterialButton)array[1]);
        this.dayPlanUpcomingTitleLayout = (DayPlanToolbarBinding)array[2];
        // Makes the included toolbar binding a child of this one, so its bindings are driven from
        // here.
        this.setContainedBinding(this.dayPlanUpcomingTitleLayout);
        (this.dayPlanUpcomingRootLayout2 = (ConstraintLayout)array[0]).setTag((Object)null);
        super.dayPlanUpcomingLoader.setTag((Object)null);
        this.setRootTag(view);
        this.clickListener = new ClickHandler(this, 1);
        this.invalidateAll();
    }

    @Override
    protected boolean onFieldChange(final int n, final Object o, final int n2) {
        if (n == 0) {
            // Local id 0 is the next-shift LiveData and id 1 is the loading LiveData, as
            // registered in executeBindings. Any other id reports no change.
            return this.onChangeNextShift((LiveData<DayPlanUiData.DayPlanShiftUiData>)o, n2);
        }
        return n == 1 && this.onChangeIsLoading((LiveData<Boolean>)o, n2);
    }

    private boolean onChangeNextShift(final LiveData<DayPlanUiData.DayPlanShiftUiData> nextShift, final int n) {
        // Only change id 0 marks the binding dirty; any other id reports no change.
        if (n != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 0x1L;
            return true;
        }
    }

    private boolean onChangeIsLoading(final LiveData<Boolean> isLoading, final int n) {
        if (n != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 0x2L;
            return true;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }
        // The included toolbar can have work pending even when this binding is clean.
        if (this.dayPlanUpcomingTitleLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Resets the flags to the initial-bind bit alone. Because 0x8 falls inside every mask
            // that executeBindings tests (0xF, 0xD and 0xC), the next pass rebuilds all views and
            // attaches the click listener.
            this.dirtyFlags = 8L;
        }
        // Also invalidates the toolbar, so both redraw in the same pass.
        this.dayPlanUpcomingTitleLayout.invalidateAll();
        this.requestRebind();
    }

    @Override
    public void setLifecycleOwner(final LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the owner on, so the toolbar's LiveData observers follow the same lifecycle.
        this.dayPlanUpcomingTitleLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void setViewModel(final DayPlanViewModel viewModel) {
        // Stored before flagging, because executeBindings reads super.mViewModel. 300 is the
        // property id reported for viewModel.
        super.mViewModel = viewModel;
        synchronized (this) {
            this.dirtyFlags |= 0x4L;
        }
        this.notifyPropertyChanged(300);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // The flags are taken and cleared under the lock, so a change that arrives during the
            // pass sets fresh bits and causes another rebind instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        final DayPlanViewModel viewModel = super.mViewModel;
        // Mask 0xF covers all four source bits, and any one of them recomputes every value derived
        // from the model.
        final long n = dirtyFlags & 0xFL;
        boolean enabled;
        boolean isLoading;
        int visibility;
        int progressColor;
        int margin;
        int textColor;
        DayPlanUiData.DayPlanShiftUiData nextShift;
        String buttonText;
        if (n != 0L) {
            LiveData<DayPlanUiData.DayPlanShiftUiData> nextShiftData;
            LiveData<Boolean> loadingData;
            if (viewModel != null) {
                nextShiftData = viewModel.getNextShift();
                loadingData = viewModel.getIsLoading();
            }
            else {
                loadingData = null;
                nextShiftData = null;
            }
            // Both LiveData are re-registered on every pass. With a null model both registrations
            // are dropped, and a new model's LiveData replace the old ones.
            this.updateLiveDataRegistration(0, nextShiftData);
            this.updateLiveDataRegistration(1, loadingData);
            if (nextShiftData != null) {
                nextShift = nextShiftData.getValue();
            }
            else {
                nextShift = null;
            }
            final Boolean loading = loadingData != null ? loadingData.getValue() : null;
            boolean isActive;
            // With no next shift, the button is disabled and inactive and its progress colour is
            // 0.
            if (nextShift != null) {
                enabled = nextShift.getEnabled();
                isActive = nextShift.isActive();
                progressColor = nextShift.getProgressColor();
            }
            else {
                enabled = false;
                isActive = false;
                progressColor = 0;
            }
            if (n != 0L) {
                if (enabled) {
                    // Bit 0x80 records that the shift is enabled, and it is read below to decide
                    // whether loading can disable the button.
                    dirtyFlags |= 0x80L;
                }
                else {
                    dirtyFlags |= 0x40L;
                }
            }
            if ((dirtyFlags & 0xFL) != 0x0L) {
                dirtyFlags |= isActive ? 0x200L : 0x100L;
            }
            // safeUnbox turns a null loading value into false.
            isLoading = ViewDataBinding.safeUnbox(loading);
            // The text colour comes from the active or inactive colour resource. With no shift,
            // isActive is false, so the inactive colour is used.
            textColor = ViewDataBinding.getColorFromResource(super.dayPlanUpcomingLoader, isActive ? ColorRes.activeColor : ColorRes.inactiveColor);
            // Mask 0xD means the next shift, the model or the initial bind changed. A loading
            // change (0x2) on its own leaves text, visibility and margins alone.
            final long n2 = dirtyFlags & 0xDL;
            if (n2 != 0L) {
                if (nextShift != null) {
                    buttonText = nextShift.getButtonText();
                    margin = nextShift.getVerticalMargin();
                }
                else {
                    buttonText = null;
                    margin = 0;
                }
                final boolean hasNextShift = nextShift != null;
                if (n2 != 0L) {
                    dirtyFlags |= hasNextShift ? 0x20L : 0x10L;
                }
                // 0 is View.VISIBLE and 8 is View.GONE, so the view hides when there is no next
                // shift.
                visibility = hasNextShift ? 0 : 8;
            }
            else {
                margin = 0;
                buttonText = null;
                visibility = 0;
            }
        }
        else {
            isLoading = false;
            progressColor = 0;
            margin = 0;
            nextShift = null;
            textColor = 0;
            buttonText = null;
            enabled = false;
            visibility = 0;
        }
        boolean buttonEnabled;
        if ((0x80L & dirtyFlags) != 0L) {
            // The button is enabled only when the shift is enabled and nothing is loading. For
            // example, enabled=true with isLoading=true gives false.
            buttonEnabled = !isLoading;
        }
        else {
            buttonEnabled = false;
        }
        final long n3 = 0xFL & dirtyFlags;
        int buttonIcon;
        if (n3 != 0L) {
            if (!enabled) {
                buttonEnabled = false;
            }
            if (nextShift != null) {
                // The icon is asked for using the final enabled state, so it already reflects the
                // loading check.
                buttonIcon = nextShift.getButtonIcon(buttonEnabled);
            }
            else {
                buttonIcon = 0;
            }
        }
        else {
            buttonEnabled = false;
            buttonIcon = 0;
        }
        // Only the model bit or the initial-bind bit forwards the model to the toolbar; next-shift
        // and loading changes do not.
        if ((0xCL & dirtyFlags) != 0L) {
            this.dayPlanUpcomingTitleLayout.setViewModel(viewModel);
        }
        if ((dirtyFlags & 0x8L) != 0x0L) {
            this.dayPlanUpcomingTitleLayout.setIsUpcoming(Boolean.TRUE);
            // The listener is attached once, on the initial pass, and later passes leave it in
            // place.
            super.dayPlanUpcomingLoader.setOnClickListener(this.clickListener);
        }
        if (n3 != 0L) {
            super.dayPlanUpcomingLoader.setEnabled(buttonEnabled);
            BindingAdapters.setButtonIcon(super.dayPlanUpcomingLoader, buttonIcon);
            BindingAdapters2.setLoading(super.dayPlanUpcomingLoader, isLoading, textColor, progressColor);
        }
        if ((dirtyFlags & 0xDL) != 0L) {
            TextViewBindingAdapter.setText(super.dayPlanUpcomingLoader, buttonText);
            super.dayPlanUpcomingLoader.setVisibility(visibility);
            BindingAdapters.setMarginTop(super.dayPlanUpcomingLoader, margin);
            BindingAdapters.setMarginBottom(super.dayPlanUpcomingLoader, margin);
        }
        // Runs the toolbar's pending bindings in this same pass, so it stays in step with this
        // view.
        ViewDataBinding.executeBindingsOn(this.dayPlanUpcomingTitleLayout);
    }

    @Override
    public final void onClick(final int n, final View view) {
        // The model and the current LiveData value are read at click time, not taken from the last
        // bind. A null anywhere along the chain makes the click do nothing.
        final DayPlanViewModel viewModel = super.mViewModel;
        if (viewModel != null) {
            final DayPlanCallbacks actions = viewModel.createActions();
            if (actions != null) {
                final LiveData<DayPlanUiData.DayPlanShiftUiData> nextShiftData = viewModel.getNextShift();
                if (nextShiftData != null) {
                    final DayPlanUiData.DayPlanShiftUiData nextShift = nextShiftData.getValue();
                    if (nextShift != null) {
                        actions.invokeActionButton(nextShift.isActive(), nextShift.getShiftId(), nextShift.getActionType());
                    }
                }
            }
        }
    }

    static {
        // Places the included title layout at slot 2, under the root at index 0.
        includedLayouts.setIncludes(0, new String[] { "day_plan_upcoming_title_layout" }, new int[] { 2 }, new int[] { LayoutRes.upcomingTitleLayout });
        (viewIdsMap = new SparseIntArray()).put(ResourceIds.dayPlanList, 3);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only the viewModel id 300 is accepted, and every other id returns false.
        if (300 == variableId) {
            setViewModel((DayPlanViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
