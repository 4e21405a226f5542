package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;

import app.actions.ActionCallback;
import app.callback.ClickHandler;
import app.res.LayoutRes;
import app.res.ResourceIds;
import app.res.StringRes;

/**
 * Binds the permission request screen: an image and three step cards from included layouts, two
 * text views, and an action button that calls the handler. All content is set once per full rebind
 * (0x10).
 */
public class PermissionRequestBinding extends ActionsFragmentBinding implements ClickHandler.Listener {

    @Nullable
    private static final androidx.databinding.n_2.i_2 sIncludes =
            new androidx.databinding.n_2.i_2(9);
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Entries pair by position: layout i goes to binding index includedIndexes[i]. The image
        // goes to 3, and the three cards share one layout at 4, 5 and 6.
        String[] includedLayouts = {"fragment_request_phone_permissio_image_layout", "permission_steps_item",
                "permission_steps_item", "permission_steps_item"};
        int[] includedIndexes = {3, 4, 5, 6};
        int[] includedLayoutIds = new int[4];
        includedLayoutIds[0] = LayoutRes.fragment_request_phone_permissio_image_layout;
        int stepLayout = LayoutRes.permission_steps_item;
        includedLayoutIds[1] = stepLayout;
        includedLayoutIds[2] = stepLayout;
        includedLayoutIds[3] = stepLayout;
        sIncludes.a(1, includedLayouts, includedIndexes, includedLayoutIds);
        sViewsWithIds = new SparseIntArray();
        // The title and description take indexes 7 and 8. With the scroll view (0), content layout
        // (1) and button (2), every index from 0 to 8 is used.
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

    public PermissionRequestBinding(@NonNull androidx.databinding.e_2 bindingComponent, @NonNull View root) {
        this(bindingComponent, root, androidx.databinding.n_2.G(bindingComponent, root, 9,
                sIncludes, sViewsWithIds
        ));
    }

    private PermissionRequestBinding(androidx.databinding.e_2 bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 3,
                bindings[2] != null ? ((MaterialButton) bindings[2]) : null,
                bindings[4] != null ? ((PermissionStepBinding) bindings[4]) : null,
                bindings[5] != null ? ((PermissionStepBinding) bindings[5]) : null,
                bindings[8] != null ? ((TextView) bindings[8]) : null,
                bindings[6] != null ? ((PermissionStepBinding) bindings[6]) : null,
                bindings[7] != null ? ((TextView) bindings[7]) : null);
        actionButton.setTag(null);
        Q(firstCard);
        this.scrollView = (ScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.contentLayout = (ConstraintLayout) bindings[1];
        this.contentLayout.setTag(null);
        this.permissionImageLayout = (PermissionImageBinding) bindings[3];
        Q(permissionImageLayout);
        Q(secondCard);
        Q(thirdCard);
        S(root);
        this.mCallback3 = new ClickHandler(this, 1);
        D();
    }

    private boolean onFirstStepChanged(PermissionStepBinding PermissionStepBinding, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }


    private boolean onSecondStepChanged(PermissionStepBinding PermissionStepBinding, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }


    private boolean onThirdStepChanged(PermissionStepBinding PermissionStepBinding, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean B() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (permissionImageLayout.B()) {
            return true;
        }
        if (firstCard.B()) {
            return true;
        }
        if (secondCard.B()) {
            return true;
        }
        if (thirdCard.B()) {
            return true;
        }
        return false;
    }


    @Override
    public void D() {
        synchronized (this) {
            mDirtyFlags = 0x10L;
        }
        permissionImageLayout.D();
        firstCard.D();
        secondCard.D();
        thirdCard.D();
        M();
    }

    @Override
    protected boolean I(int localFieldId,
                        @Nullable Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onFirstStepChanged((PermissionStepBinding) object, fieldId);
            case 1 :
                return onSecondStepChanged((PermissionStepBinding) object, fieldId);
            case 2 :
                return onThirdStepChanged((PermissionStepBinding) object, fieldId);
        }
        return false;
    }

    @Override
    public void R(@Nullable androidx.lifecycle.r_2 lifecycleOwner) {
        super.R(lifecycleOwner);
        permissionImageLayout.R(lifecycleOwner);
        firstCard.R(lifecycleOwner);
        secondCard.R(lifecycleOwner);
        thirdCard.R(lifecycleOwner);
    }


    @Override
    public void setHandler(@Nullable ActionCallback Handler) {
        this.mHandler = Handler;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        h(300);
        super.M();
    }

    @Override
    public final void onCallbackClick(int sourceId, android.view.View callbackArg_0) {
        // handler.onActionClicked
        ActionCallback handler = mHandler;
        if (handler != null) {
            handler.onActionClicked();
        }
    }

    @Override
    protected void p() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        // The listener and the step strings depend on no watched data, so they are applied only on
        // a full rebind.
        if ((dirtyFlags & 0x10L) != 0) {
            this.actionButton.setOnClickListener(mCallback3);
            firstCard.setPrimaryText(z().getResources().getString(StringRes.permissionStepOneTitle));
            firstCard.setSecondaryText(z().getResources().getString(StringRes.permissionStepOneText));
            secondCard.setPrimaryText(z().getResources().getString(StringRes.permissionStepTwoTitle));
            secondCard.setSecondaryText(z().getResources().getString(StringRes.permissionStepTwoText));
            thirdCard.setPrimaryText(z().getResources().getString(StringRes.permissionStepThreeTitle));
            thirdCard.setSecondaryText(z().getResources().getString(StringRes.permissionStepThreeText));
        }
        // These run on every pass, whether or not 0x10 was set.
        androidx.databinding.n_2.r(permissionImageLayout);
        androidx.databinding.n_2.r(firstCard);
        androidx.databinding.n_2.r(secondCard);
        androidx.databinding.n_2.r(thirdCard);
    }
}
