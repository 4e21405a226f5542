package app.ui.binding;

import androidx.annotation.Nullable;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import adapters.BindingAdapters;
import app.res.DrawableIds;
import app.res.LayoutRes;
import app.storage.CapacityTypeIconUiData;

/**
 * Binds a CapacityTypeIconUiData to the count text, text colour, icon and image, and to the divider
 * include's visibility and value.
 */
public class ItemHeaderBindingImpl extends ItemHeaderBinding {

    private static final ViewDataBinding.IncludedLayouts includes;
    private static final SparseIntArray viewIds;
    private final ConstraintLayout container;
    private long dirtyFlags;

    public ItemHeaderBindingImpl(DataBindingComponent component, View view) {
        // The 4 slots are container 0, icon 1, title 2 and the divider include 3. No view ids need
        // mapping.
        this(component, view, ViewDataBinding.mapBindings(component, view, 4, includes, viewIds));
    }

    private boolean onChangeDividerModel(IntegerBinding integerBinding, int i) {
        switch (i) {
            case 0:
                synchronized (this) {
                    this.dirtyFlags |= 1;
                }
                return true;

            default:
                return false;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        if (this.detailBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 4 lies in mask 6, so a full rebind reapplies every model-driven value.
            this.dirtyFlags = 4;
        }
        this.detailBinding.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int i, Object obj, int i2) {
        switch (i) {
            case 0:
                return onChangeDividerModel((IntegerBinding) obj, i2);
            default:
                return false;
        }
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.detailBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void setShiftUiModel(CapacityTypeIconUiData shiftUiModel) {
        this.shiftUiModel = shiftUiModel;
        synchronized (this) {
            // Bit 2 is the model bit, and mask 6 is 2|4.
            this.dirtyFlags |= 2;
        }
        notifyPropertyChanged(37);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long j;
        synchronized (this) {
            j = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        CapacityTypeIconUiData shiftUiModel = this.shiftUiModel;
        long modelFlags = j & 6;
        String countText = null;
        int textColorRes = 0;
        int placeholderRes;
        String imageUrl;
        int dividerVisibility;
        int countVisibility;
        Drawable icon;
        if (modelFlags != 0) {
            boolean hideDivider;
            int colorRes;
            boolean showCount;
            boolean hasImage;
            int count;
            if (shiftUiModel != null) {
                placeholderRes = shiftUiModel.getPlaceholderRes();
                imageUrl = shiftUiModel.getImageUrl();
                hideDivider = shiftUiModel.getHideDivider();
                colorRes = shiftUiModel.getColorRes();
                showCount = shiftUiModel.getShowCount();
                hasImage = shiftUiModel.getHasImage();
                count = shiftUiModel.getCount();
            } else {
                // With a null model there is no image, count 0 hidden, the divider shown, and
                // colour id 0.
                imageUrl = null;
                count = 0;
                placeholderRes = 0;
                hideDivider = false;
                colorRes = 0;
                showCount = false;
                hasImage = false;
            }
            if (modelFlags != 0) {
                if (hideDivider) {
                    // Bits 8 to 256 record branch outcomes and are not read again here.
                    j |= 256;
                } else {
                    j |= 128;
                }
            }
            if ((j & 6) != 0) {
                if (showCount) {
                    j |= 64;
                } else {
                    j |= 32;
                }
            }
            if ((j & 6) != 0) {
                if (hasImage) {
                    j |= 16;
                } else {
                    j |= 8;
                }
            }
            dividerVisibility = hideDivider ? 8 : 0;
            // countText is still set when hidden. A null model gives "0" with visibility 8 (GONE).
            countVisibility = showCount ? 0 : 8;
            // Without an image the default icon is shown
            icon = !hasImage ? androidx.appcompat.content.res.AppCompatResources.getDrawable(this.iconView.getContext(), DrawableIds.ride_indication_default_icon) : null;
            countText = String.valueOf(count);
            // The same colour resource id goes to the title and to the divider include's value.
            textColorRes = colorRes;
        } else {
            icon = null;
            imageUrl = null;
            countVisibility = 0;
            placeholderRes = 0;
            dividerVisibility = 0;
        }
        if ((j & 6) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, countText);
            BindingAdapters.setTextColorFromRes(this.titleView, textColorRes);
            this.titleView.setVisibility(countVisibility);
            // icon is null whenever hasImage is true. The URL load with placeholder is applied
            // after it.
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.iconView, icon);
            BindingAdapters.loadImageWithPlaceholder(this.iconView, imageUrl, placeholderRes);
            // Visibility goes on the include's root view and is 8 (GONE) when hideDivider is true.
            this.detailBinding.getRoot().setVisibility(dividerVisibility);
            this.detailBinding.setValue(textColorRes);
        }
        ViewDataBinding.executeBindingsOn(this.detailBinding);
    }

    static {
        includes = new ViewDataBinding.IncludedLayouts(4);
        includes.setIncludes(0, new String[]{"ride_indication_divider"}, new int[]{3}, new int[]{LayoutRes.ride_indication_divider});
        viewIds = null;
    }

    private ItemHeaderBindingImpl(DataBindingComponent component, View view, Object[] objArr) {
        super(component, view, 1, (TextView) objArr[2], (ImageView) objArr[1], (IntegerBinding) objArr[3]);
        // -1 marks every input dirty for the first pass.
        this.dirtyFlags = -1;
        this.titleView.setTag(null);
        this.iconView.setTag(null);
        this.container = (ConstraintLayout) objArr[0];
        this.container.setTag(null);
        setContainedBinding(this.detailBinding);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (37 == variableId) {
            setShiftUiModel((CapacityTypeIconUiData) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
