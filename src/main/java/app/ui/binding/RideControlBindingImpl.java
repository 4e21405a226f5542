package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;

import com.google.android.material.button.MaterialButton;

import callback.ClickHandler;
import location.AllowLocationViewModel;
import res.LayoutIds;
import app.res.ResourceIds;
import app.res.ResourceIds2;

/**
 * Binds the permission steps screen: three included step rows, an instruction text, a close button
 * and a settings button. Only the parts whose dirty bits are set are rebound.
 */
public class RideControlBindingImpl extends RideControlBinding implements ClickHandler.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDE_STEPS;
    @Nullable
    private static final SparseIntArray ID_MAP;
    @NonNull
    private final ConstraintLayout rootLayout;
    @NonNull
    private final View.OnClickListener firstClickListener;
    @NonNull
    private final View.OnClickListener secondClickListener;
    /**
     * Bit 1, 2 and 4 are the first, second and third step rows, bit 8 the view model and bit 16 a
     * full rebind. It starts at -1 (all bits set) until the constructor's invalidateAll replaces
     * it.
     */
    private long dirtyFlags = -1;

    static {
        // 13 is the slot count for mapBindings. Every index cast in the private constructor (0 to
        // 12) must stay below it.
        INCLUDE_STEPS = new ViewDataBinding.IncludedLayouts(13);
        // The three step rows sit inside the root at slot 0 and land in slots 4, 5 and 6, all
        // inflated from the same item layout.
        INCLUDE_STEPS.setIncludes(0, new String[]{"permission_steps_item", "permission_steps_item", "permission_steps_item"}, new int[]{4, 5, 6}, new int[]{LayoutIds.permission_steps_item, LayoutIds.permission_steps_item, LayoutIds.permission_steps_item});
        ID_MAP = new SparseIntArray();
        ID_MAP.put(ResourceIds.image, 7);
        ID_MAP.put(ResourceIds.title, 8);
        ID_MAP.put(ResourceIds.barrier_top, 9);
        ID_MAP.put(ResourceIds.barrier_bottom, 10);
        ID_MAP.put(ResourceIds.guideline_end, 11);
        ID_MAP.put(ResourceIds.guideline_start, 12);
    }

    public RideControlBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns an array indexed by the slot numbers declared in INCLUDE_STEPS and
        // ID_MAP.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, INCLUDE_STEPS, ID_MAP));
    }

    private RideControlBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
        // Each cast must match the view type at that slot, or construction throws
        // ClassCastException. The 3 local fields are the ones onFieldChange handles as ids 0 to 2.
        super(bindingComponent, root, 3, (Barrier) bindings[10], (Barrier) bindings[9], (MaterialButton) bindings[3], (ImageButton) bindings[1], (TitleSubtitleBinding) bindings[4], (Guideline) bindings[11], (Guideline) bindings[12], (ImageView) bindings[7], (TitleSubtitleBinding) bindings[5], (TextView) bindings[2], (TitleSubtitleBinding) bindings[6], (TextView) bindings[8]);
        // Tags are reset to null once the views are mapped.
        this.button.setTag(null);
        this.closeButton.setTag(null);
        this.setContainedBinding(this.firstStep);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.setContainedBinding(this.secondStep);
        this.subtitleView.setTag(null);
        this.setContainedBinding(this.thirdStep);
        this.setRootTag(root);
        // Source id 2 routes to onGoToSettingsClicked and id 1 to closeScreen in handleClick, so
        // these ids and the switch cases must change together.
        this.firstClickListener = new ClickHandler(this, 2);
        this.secondClickListener = new ClickHandler(this, 1);
        this.invalidateAll();
    }

    /**
     * Only field id 0 marks the row dirty. Returning true tells the caller a rebind is needed; any
     * other id is ignored.
     */
    private boolean onChangeSecondStep(TwoTextBinding viewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 2;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeFirstStep(TwoTextBinding viewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeThirdStep(TwoTextBinding viewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 4;
            }
            return true;
        }
        return false;
    }

    /**
     * Also reports pending work while any included step row still has unexecuted bindings.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (this.firstStep.hasPendingBindings()) {
            return true;
        }
        if (this.secondStep.hasPendingBindings()) {
            return true;
        }
        if (this.thirdStep.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigned rather than OR'd. Bit 16 alone matches both the 0x10 and 0x18 masks, so the
            // next pass reapplies everything.
            dirtyFlags = 16;
        }
        this.firstStep.invalidateAll();
        this.secondStep.invalidateAll();
        this.thirdStep.invalidateAll();
        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field ids 0, 1 and 2 map to the first, second and third step rows. Unknown ids
        // report no change.
        switch (localFieldId) {
            case 0:
                return this.onChangeFirstStep((TwoTextBinding) object, fieldId);
            case 1:
                return this.onChangeSecondStep((TwoTextBinding) object, fieldId);
            case 2:
                return this.onChangeThirdStep((TwoTextBinding) object, fieldId);
            default:
                return false;
        }
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.firstStep.setLifecycleOwner(lifecycleOwner);
        this.secondStep.setLifecycleOwner(lifecycleOwner);
        this.thirdStep.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void setRideControl(@Nullable AllowLocationViewModel viewModel) {
        // Bit 8 reruns only the instruction text and the third step visibility, not the static
        // strings.
        this.rideControl = viewModel;
        synchronized (this) {
            dirtyFlags |= 8;
        }
        this.notifyPropertyChanged(300);
        super.requestRebind();
    }

    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        AllowLocationViewModel viewModel;
        switch (sourceId) {
            case 1:
                viewModel = this.rideControl;
                if (viewModel != null) {
                    viewModel.closeScreen();
                    return;
                }
                return;
            case 2:
                viewModel = this.rideControl;
                if (viewModel != null) {
                    viewModel.onGoToSettingsClicked();
                    return;
                }
                return;
            default:
                return;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        boolean isAndroid12OrAbove;
        String instructionText = null;
        int thirdStepVisibility = View.VISIBLE;
        // Snapshot and clear under the lock. A setter that runs during this pass sets bits for the
        // next pass instead of losing them.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        AllowLocationViewModel viewModel = this.rideControl;
        // This runs when the view model changed (8) or on a full rebind (16). With a null view
        // model the text is null and the third step is hidden.
        if ((dirtyFlags & 0x18L) != 0) {
            if (viewModel != null) {
                isAndroid12OrAbove = viewModel.getAndroid12OrAbove();
                instructionText = viewModel.getInstructionText();
            } else {
                instructionText = null;
                isAndroid12OrAbove = false;
            }
            if ((dirtyFlags & 0x18L) != 0) {
                if (isAndroid12OrAbove) {
                    dirtyFlags |= 0x40L;
                } else {
                    dirtyFlags |= 0x20L;
                }
            }
            // The third step row shows only when the view model reports Android 12 or above;
            // otherwise it is GONE.
            if (!isAndroid12OrAbove) {
                thirdStepVisibility = View.GONE;
            }
        }
        // Listeners and step strings are set only on a full rebind, because they do not depend on
        // the view model.
        if ((dirtyFlags & 0x10L) != 0) {
            this.button.setOnClickListener(this.firstClickListener);
            this.closeButton.setOnClickListener(this.secondClickListener);
            this.firstStep.setPrimaryText(this.getRoot().getResources().getString(ResourceIds2.permission_step_first_primary));
            this.firstStep.setSecondaryText(this.getRoot().getResources().getString(ResourceIds2.permission_step_first_secondary));
            this.secondStep.setPrimaryText(this.getRoot().getResources().getString(ResourceIds2.permission_step_second_primary));
            this.secondStep.setSecondaryText(this.getRoot().getResources().getString(ResourceIds2.permission_step_second_secondary));
            this.thirdStep.setPrimaryText(this.getRoot().getResources().getString(ResourceIds2.permission_step_third_primary));
            this.thirdStep.setSecondaryText(this.getRoot().getResources().getString(ResourceIds2.permission_step_third_secondary));
        }
        if ((dirtyFlags & 0x18L) != 0) {
            TextViewBindingAdapter.setText(this.subtitleView, instructionText);
            this.thirdStep.getRoot().setVisibility(thirdStepVisibility);
        }
        // Child rows run their own pending bindings in the same pass. A clean child does no work.
        ViewDataBinding.executeBindingsOn(this.firstStep);
        ViewDataBinding.executeBindingsOn(this.secondStep);
        ViewDataBinding.executeBindingsOn(this.thirdStep);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (300 == variableId) {
            setRideControl((AllowLocationViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
