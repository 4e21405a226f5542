/*
 * Binds a scrolling permission-request screen: an image layout and three step cards are included
 * as child bindings, and one action button is wired to an ActionCallback handler. The static block
 * tells mapBindings where the includes sit and which plain views to collect. On a full
 * invalidation, executeBindings attaches the button listener and writes each card's title and body
 * strings from resources. Every executeBindings pass then lets each child binding apply its own
 * pending changes. Pending state, invalidation and the lifecycle owner are passed down to all four
 * children, so they update with the parent.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;

import actions.ActionCallback;
import callback.ClickHandler;
import app.res.LayoutRes;
import app.res.ResourceIds;
import app.res.StringRes;

public class PermissionRequestBinding extends ActionsFragmentBinding implements ClickHandler.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes =
            new androidx.databinding.ViewDataBinding.IncludedLayouts(9);
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        String[] includedLayouts = {"fragment_request_phone_permissio_image_layout", "permission_steps_item",
                "permission_steps_item", "permission_steps_item"};
        int[] includedIndexes = {3, 4, 5, 6};
        int[] includedLayoutIds = new int[4];
        includedLayoutIds[0] = LayoutRes.fragment_request_phone_permissio_image_layout;
        int stepLayout = LayoutRes.permission_steps_item;
        includedLayoutIds[1] = stepLayout;
        includedLayoutIds[2] = stepLayout;
        includedLayoutIds[3] = stepLayout;
        // Places the four includes inside the view at slot 1, filling slots 3 to 6 in the order of
        // the names and ids: slot 3 takes the image layout, and slots 4 to 6 reuse the step item
        // layout.
        sIncludes.setIncludes(1, includedLayouts, includedIndexes, includedLayoutIds);
        sViewsWithIds = new SparseIntArray();
        // Views found by resource id go to slots 7 and 8.
        sViewsWithIds.put(ResourceIds.permissionTitle, 7);
        sViewsWithIds.put(ResourceIds.permissionDescription, 8);
    }

    @NonNull
    private final ScrollView scrollView;
    @NonNull
    private final ConstraintLayout contentLayout;
    @NonNull
    private final PermissionImageBinding permissionImageLayout;
    @Nullable
    private final View.OnClickListener mCallback3;
    private long mDirtyFlags = -1;

    public PermissionRequestBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 9,
                sIncludes, sViewsWithIds
        ));
    }

    private PermissionRequestBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 is the count of local fields, the three step cards handled in onFieldChange; slot 2 is
        // the button, and slots 7 and 8 are the two TextViews.
        super(bindingComponent, root, 3,
                bindings[2] != null ? ((MaterialButton) bindings[2]) : null,
                bindings[4] != null ? ((TitleSubtitleBinding) bindings[4]) : null,
                bindings[5] != null ? ((TitleSubtitleBinding) bindings[5]) : null,
                bindings[8] != null ? ((TextView) bindings[8]) : null,
                bindings[6] != null ? ((TitleSubtitleBinding) bindings[6]) : null,
                bindings[7] != null ? ((TextView) bindings[7]) : null);
        actionButton.setTag(null);
        // Each child binding is registered as contained in this one, so its rebind requests pass
        // through this binding.
        setContainedBinding(firstCard);
        this.scrollView = (ScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.contentLayout = (ConstraintLayout) bindings[1];
        this.contentLayout.setTag(null);
        this.permissionImageLayout = (PermissionImageBinding) bindings[3];
        setContainedBinding(permissionImageLayout);
        setContainedBinding(secondCard);
        setContainedBinding(thirdCard);
        setRootTag(root);
        this.mCallback3 = new ClickHandler(this, 1);
        invalidateAll();
    }

    /**
     * Local field 0, the first card, sets 0x1. executeBindings tests only 0x10, so bits 0x1 to 0x4
     * serve to mark the binding pending and bring about a pass that runs the children's bindings.
     */
    private boolean onFirstStepChanged(TitleSubtitleBinding TitleSubtitleBinding, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }


    private boolean onSecondStepChanged(TitleSubtitleBinding TitleSubtitleBinding, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }


    private boolean onThirdStepChanged(TitleSubtitleBinding TitleSubtitleBinding, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (permissionImageLayout.hasPendingBindings()) {
            return true;
        }
        if (firstCard.hasPendingBindings()) {
            return true;
        }
        if (secondCard.hasPendingBindings()) {
            return true;
        }
        if (thirdCard.hasPendingBindings()) {
            return true;
        }
        return false;
    }


    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x10L;
        }
        permissionImageLayout.invalidateAll();
        firstCard.invalidateAll();
        secondCard.invalidateAll();
        thirdCard.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId,
                        @Nullable Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onFirstStepChanged((TitleSubtitleBinding) object, fieldId);
            case 1 :
                return onSecondStepChanged((TitleSubtitleBinding) object, fieldId);
            case 2 :
                return onThirdStepChanged((TitleSubtitleBinding) object, fieldId);
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        permissionImageLayout.setLifecycleOwner(lifecycleOwner);
        firstCard.setLifecycleOwner(lifecycleOwner);
        secondCard.setLifecycleOwner(lifecycleOwner);
        thirdCard.setLifecycleOwner(lifecycleOwner);
    }


    @Override
    public void setHandler(@Nullable ActionCallback Handler) {
        this.handler = Handler;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(300);
        super.requestRebind();
    }

    @Override
    public final void onClick(int sourceId, android.view.View callbackArg_0) {
        // handler.onActionClicked
        ActionCallback handler = this.handler;
        if (handler != null) {
            handler.onActionClicked();
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        // Only a full invalidation writes the listener and card strings; they come from fixed
        // resources and do not change between passes.
        if ((dirtyFlags & 0x10L) != 0) {
            this.actionButton.setOnClickListener(mCallback3);
            firstCard.setPrimaryText(getRoot().getResources().getString(StringRes.permissionStepOneTitle));
            firstCard.setSecondaryText(getRoot().getResources().getString(StringRes.permissionStepOneText));
            secondCard.setPrimaryText(getRoot().getResources().getString(StringRes.permissionStepTwoTitle));
            secondCard.setSecondaryText(getRoot().getResources().getString(StringRes.permissionStepTwoText));
            thirdCard.setPrimaryText(getRoot().getResources().getString(StringRes.permissionStepThreeTitle));
            thirdCard.setSecondaryText(getRoot().getResources().getString(StringRes.permissionStepThreeText));
        }
        // Runs after the card texts are set, so the children apply them within this same pass.
        androidx.databinding.ViewDataBinding.executeBindingsOn(permissionImageLayout);
        androidx.databinding.ViewDataBinding.executeBindingsOn(firstCard);
        androidx.databinding.ViewDataBinding.executeBindingsOn(secondCard);
        androidx.databinding.ViewDataBinding.executeBindingsOn(thirdCard);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (300 == variableId) {
            setHandler((ActionCallback) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
