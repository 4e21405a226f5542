/*
 * Binds a payment-type row of a ride summary: a cost title, an icon loaded from a URL or a
 * resource, and an included divider layout. setItemModel sets bit 2 and invalidateAll sets bit 4,
 * and both trigger executeBindings to re-read the model. A change reported for observed field 0
 * sets bit 1. The included binding is a contained child, so pending checks, invalidation,
 * lifecycle owner and execution all pass down to it. The first item hides the divider, and the
 * title shows only when the model has a total price.
 */
package app.ui.binding;

import androidx.annotation.Nullable;
import androidx.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import adapters.BindingAdapters;
import app.storage.PaymentTypeIconUiData;
import app.res.LayoutRes;

public class RideIndicationBinding extends ListItemBinding {

    private static final ViewDataBinding.IncludedLayouts includes;
    private static final SparseIntArray viewsWithIds;

    static {
        includes = new ViewDataBinding.IncludedLayouts(4);
        // The divider layout is included into slot 3 and passed to the parent as its included
        // binding.
        includes.setIncludes(0, new String[]{"ride_indication_divider"}, new int[]{3}, new int[]{LayoutRes.ride_indication_divider});

        // No view is looked up by id. The icon and title sit in slots 1 and 2 through their
        // binding tags.
        viewsWithIds = null;
    }

    private final ConstraintLayout rootLayout;
    private long dirtyFlags = -1L;

    public RideIndicationBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, includes, viewsWithIds));
    }

    private RideIndicationBinding(DataBindingComponent bindingComponent, View root, Object[] objects) {
        // A local field count of 1 reserves field 0, which onFieldChange routes to
        // onDividerChange.
        super(bindingComponent, root, 1, (TextView) objects[2], (ImageView) objects[1], (IntegerBinding) objects[3]);
        this.titleView.setTag(null);
        this.iconView.setTag(null);
        this.rootLayout = (ConstraintLayout) objects[0];
        this.rootLayout.setTag(null);
        // Registers the divider as a child so that it is handled as part of this binding's tree.
        this.setContainedBinding(this.includedBinding);
        this.setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }

        if (this.includedBinding.hasPendingBindings()) {
            return true;
        }

        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This assigns rather than ORs. Bit 4 alone still passes the mask of 6 in
            // executeBindings, so all row views are rebound.
            this.dirtyFlags = 4L;
        }

        this.includedBinding.invalidateAll();
        this.requestRebind();

    }

    private boolean onDividerChange(IntegerBinding divider, int fieldId) {
        // Field id 0 marks the whole object changed by setting bit 1. Bit 1 is outside the mask of
        // 6, so it only leads to the child's execution at the end of executeBindings.
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1L;
            }
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.includedBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void setItemModel(PaymentTypeIconUiData itemModel) {
        this.mItemModel = itemModel;

        synchronized (this) {
            this.dirtyFlags |= 2L;
        }

        // Notifies listeners under variable id 37, the same id that setVariable accepts.
        notifyPropertyChanged(37);
        super.requestRebind();

    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0: {
                return this.onDividerChange((IntegerBinding) object, fieldId);
            }
            default: {
                return false;
            }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        PaymentTypeIconUiData itemModel = this.mItemModel;
        // Bits 2 and 4 cause the model to be read. With a null model, all values keep null, 0 or
        // false, which shows the divider and hides the title.
        long modelFlags = dirtyFlags & 6L;
        String text = null;
        int textColorRes = 0;
        String iconUrl = null;
        int iconRes = 0;
        int visibility = 0;
        int titleVisibility = 0;
        if (modelFlags != 0L) {
            boolean first = false;
            boolean titleVisible = false;
            if (itemModel != null) {
                iconRes = itemModel.getIconResource();
                iconUrl = itemModel.getIconUrl();
                first = itemModel.isFirst();
                textColorRes = itemModel.getTextColorRes();
                text = itemModel.getCostText();
                titleVisible = itemModel.hasTotalPrice();
            }

            if ((dirtyFlags & 6L) != 0L) {
                dirtyFlags |= first ? 64L : 32L;
            }

            if ((dirtyFlags & 6L) != 0L) {
                dirtyFlags |= titleVisible ? 16L : 8L;
            }

            // For example, first true gives the divider GONE (8), and a total price gives the
            // title VISIBLE (0).
            visibility = first ? 8 : 0;
            titleVisibility = titleVisible ? 0 : 8;
        }

        if ((dirtyFlags & 6L) != 0L) {
            TextViewBindingAdapter.setText(this.titleView, text);
            BindingAdapters.setTextColorFromRes(this.titleView, textColorRes);
            this.titleView.setVisibility(titleVisibility);
            // Both the URL and the resource id go to the adapter, which gets the resource as its
            // placeholder.
            BindingAdapters.loadImageWithPlaceholder(this.iconView, iconUrl, iconRes);
            this.includedBinding.getRoot().setVisibility(visibility);
            // The divider receives the same text colour resource as the title.
            this.includedBinding.setValue(textColorRes);
        }
        // Runs the divider's pending bindings in this pass, so it updates together with the row.
        ViewDataBinding.executeBindingsOn(this.includedBinding);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (37 == variableId) {
            setItemModel((PaymentTypeIconUiData) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
