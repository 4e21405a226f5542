/*
 * Binds a location permission screen: a close button, a settings button, an instruction subtitle
 * and three included step layouts, driven by an AllowLocationViewModel given through
 * setRideControl(). Two ClickHandler listeners route taps to onClick(), where their ids pick the
 * view model call. Setters and child change callbacks OR bits into dirtyFlags under the lock.
 * executeBindings() takes and clears those bits, writes the fixed step texts and listeners on a
 * full invalidate, refreshes the subtitle and third step visibility for a view model change, then
 * flushes all three steps.
 */
package app.ui.binding;

import androidx.annotation.Nullable;
import androidx.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;

import app.res.LayoutRes;
import app.res.ResourceIds;
import app.res.ResourceIds2;
import callback.ClickHandler;
import location.AllowLocationViewModel;

public class PermissionStepsBinding extends RideControlBinding implements ClickHandler.Listener {

    /**
     * There are nine binding slots. The three steps are included at slots 4, 5 and 6 under the
     * root at slot 0, all from the same permission_steps_item layout. The image and title views
     * are found by id into slots 7 and 8.
     */
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts INCLUDED_LAYOUTS = new androidx.databinding.ViewDataBinding.IncludedLayouts(9);
    private static final SparseIntArray VIEWS_WITH_IDS;

    static {
        String[] includeLayoutNames = {"permission_steps_item", "permission_steps_item", "permission_steps_item"};
        int[] includeLayoutIds = {4, 5, 6};
        int[] includeLayoutVariables = new int[3];
        includeLayoutVariables[0] = LayoutRes.permission_steps_item;
        includeLayoutVariables[1] = LayoutRes.permission_steps_item;
        includeLayoutVariables[2] = LayoutRes.permission_steps_item;
        INCLUDED_LAYOUTS.setIncludes(0, includeLayoutNames, includeLayoutIds, includeLayoutVariables);
        VIEWS_WITH_IDS = new SparseIntArray();
        VIEWS_WITH_IDS.put(ResourceIds.permission_image, 7);
        VIEWS_WITH_IDS.put(ResourceIds.permission_title, 8);
    }

    /**
     * Slot 0 is not passed to the superclass, so the root layout is kept here and used only to
     * clear its tag.
     */
    private final ConstraintLayout rootLayout;
    /**
     * Both listeners are built once in the constructor and bound to the buttons on a full
     * invalidate.
     */
    private final View.OnClickListener settingsClickListener;
    private final View.OnClickListener closeClickListener;

    /**
     * Bit 0x2 marks a first step change. No mask in executeBindings() tests it, so it only makes hasPendingBindings() report
     * pending work.
     */
    private boolean onChangeFirstStep(TitleSubtitleBinding firstStep, int gen_newValue) {
        if (gen_newValue == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeSecondStep(TitleSubtitleBinding secondStep, int gen_newValue) {
        // The second step uses bit 0x1, which no mask in executeBindings() tests either; field ids
        // other than 0 return false.
        if (gen_newValue == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeThirdStep(TitleSubtitleBinding thirdStep, int gen_newValue) {
        // The third step uses bit 0x4, which is also outside the 0x18 and 0x10 masks.
        if (gen_newValue == 0) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
                return true;
            }
        }
        return false;
    }

    public PermissionStepsBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // mapBindings fills the nine-slot array, which the private constructor unpacks by index.
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 9, INCLUDED_LAYOUTS, VIEWS_WITH_IDS));
    }

    private PermissionStepsBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 3 matches the three included steps. Slots 1 to 3 are the
        // ImageButton, TextView and MaterialButton, slots 4 to 6 the step bindings, and slots 7
        // and 8 the views found by id; the remaining parameters get null.
        super(bindingComponent, root, 3
                , null
                , null
                , (MaterialButton) bindings[3]
                , (ImageButton) bindings[1]
                , (TitleSubtitleBinding) bindings[4]
                , null
                , null
                , (ImageView) bindings[7]
                , (TitleSubtitleBinding) bindings[5]
                , (TextView) bindings[2]
                , (TitleSubtitleBinding) bindings[6]
                , (TextView) bindings[8]
        );
        this.button.setTag(null);
        this.closeButton.setTag(null);
        // Each included step is linked to this binding as its container.
        setContainedBinding(this.firstStep);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setContainedBinding(this.secondStep);
        this.subtitleView.setTag(null);
        setContainedBinding(this.thirdStep);
        setRootTag(root);
        // Listener ids must match the onClick() cases: 2 goes to settings and 1 closes the screen.
        this.settingsClickListener = new ClickHandler(this, 2);
        this.closeClickListener = new ClickHandler(this, 1);
        // Queues the first full bind, replacing the -1 that dirtyFlags starts with by 0x10.
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot order differs from the step order: local field 0 is the second step, 1 the first
        // and 2 the third.
        switch (localFieldId) {
            case 0:
                return onChangeSecondStep((TitleSubtitleBinding) object, fieldId);
            case 1:
                return onChangeFirstStep((TitleSubtitleBinding) object, fieldId);
            case 2:
                return onChangeThirdStep((TitleSubtitleBinding) object, fieldId);
        }
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Each included step is asked in turn, so pending work in any of them makes this binding
        // report pending too.
        if (firstStep.hasPendingBindings()) {
            return true;
        }
        if (secondStep.hasPendingBindings()) {
            return true;
        }
        if (thirdStep.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigned, not OR-ed. Bit 0x10 alone meets every mask in executeBindings() (0x18 and 0x10), so
            // pending bits need not be kept.
            dirtyFlags = 0x10L;
        }
        // Invalidating the steps as well means their texts bind again when executeBindings()
        // flushes them.
        firstStep.invalidateAll();
        secondStep.invalidateAll();
        thirdStep.invalidateAll();
        requestRebind();
    }

    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycle_owner) {
        super.setLifecycleOwner(lifecycle_owner);
        // Each included step gets the same lifecycle owner as this binding.
        this.firstStep.setLifecycleOwner(lifecycle_owner);
        this.secondStep.setLifecycleOwner(lifecycle_owner);
        this.thirdStep.setLifecycleOwner(lifecycle_owner);
    }

    @Override
    public void setRideControl(AllowLocationViewModel viewModel) {
        // Bit 0x8 triggers the 0x18 blocks in executeBindings(), which read the instruction text and the Android
        // 12 flag again.
        this.rideControl = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x8L;
        }
        // 300 is the variable id that setVariable() routes to setRideControl().
        notifyPropertyChanged(300);
        super.requestRebind();
    }

    @Override
    public final void onClick(int _internalCallbackId, View _internalCallbackViewInstance) {
        // The view model is read at tap time, so the listeners never need rebinding after
        // setRideControl. With no view model a tap is ignored.
        switch (_internalCallbackId) {
            case 1: {

                AllowLocationViewModel viewModel = this.rideControl;


                if (viewModel != null) {
                    viewModel.closeScreen();
                }
                break;
            }
            case 2: {

                AllowLocationViewModel viewModel = this.rideControl;


                if (viewModel != null) {
                    viewModel.onGoToSettingsClicked();
                }
                break;
            }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copied and cleared under the lock, so bits set by a change during the pass stay for
            // the next one.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String viewModelInstructionText = null;
        boolean viewModelIsAndroid12OrAbove = false;
        int viewModelIsAndroid12OrAboveViewGONEViewVISIBLE = 0;
        AllowLocationViewModel viewModel = this.rideControl;
        // 0x18 is 0x8 | 0x10, so either a new view model or a full invalidate refreshes the
        // subtitle and the third step visibility.
        if ((dirtyFlags & 0x18L) != 0) {


            // With no view model, the flag stays false and the text stays null, so the subtitle
            // gets null text and the third step is hidden.
            if (viewModel != null) {
                // read viewModel.isAndroid12OrAbove
                viewModelIsAndroid12OrAbove = viewModel.getAndroid12OrAbove();
                // read viewModel.instructionText
                viewModelInstructionText = viewModel.getInstructionText();
            }
            if ((dirtyFlags & 0x18L) != 0) {
                if (viewModelIsAndroid12OrAbove) {
                    dirtyFlags |= 0x40L;
                } else {
                    dirtyFlags |= 0x20L;
                }
            }


            // read viewModel.isAndroid12OrAbove ? View.VISIBLE : View.GONE
            viewModelIsAndroid12OrAboveViewGONEViewVISIBLE = ((viewModelIsAndroid12OrAbove) ? (View.VISIBLE) : (View.GONE));
        }
        // Only invalidateAll() sets 0x10; the 0x8 from setRideControl misses this mask, so a new
        // view model leaves the step texts and listeners as they are.
        if ((dirtyFlags & 0x10L) != 0) {
            // static texts and listeners are only bound on a full rebind
            this.button.setOnClickListener(settingsClickListener);
            this.closeButton.setOnClickListener(closeClickListener);
            // Texts go into the steps before the flushes at the end, so they show in this same
            // pass.
            this.firstStep.setPrimaryText(getRoot().getResources().getString(ResourceIds2.permission_step_1_primary));
            this.firstStep.setSecondaryText(getRoot().getResources().getString(ResourceIds2.permission_step_1_secondary));
            this.secondStep.setPrimaryText(getRoot().getResources().getString(ResourceIds2.permission_step_2_primary));
            this.secondStep.setSecondaryText(getRoot().getResources().getString(ResourceIds2.permission_step_2_secondary));
            this.thirdStep.setPrimaryText(getRoot().getResources().getString(ResourceIds2.permission_step_3_primary));
            this.thirdStep.setSecondaryText(getRoot().getResources().getString(ResourceIds2.permission_step_3_secondary));
        }
        if ((dirtyFlags & 0x18L) != 0) {

            // The adapter puts the instruction text read above on the subtitle view.
            TextViewBindingAdapter.setText(this.subtitleView, viewModelInstructionText);
            // For example, a view model reporting Android 12 or above shows the third step
            // (VISIBLE); otherwise the step is GONE and takes no space.
            this.thirdStep.getRoot().setVisibility(viewModelIsAndroid12OrAboveViewGONEViewVISIBLE);
        }
        // Flushing the three steps last pushes the texts just set into their views in this pass.
        androidx.databinding.ViewDataBinding.executeBindingsOn(firstStep);
        androidx.databinding.ViewDataBinding.executeBindingsOn(secondStep);
        androidx.databinding.ViewDataBinding.executeBindingsOn(thirdStep);
    }

    // dirty flag
    private long dirtyFlags = -1;

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only id 300 is accepted; any other returns false without touching the binding.
        if (300 == variableId) {
            setRideControl((AllowLocationViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
