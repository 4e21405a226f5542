/*
 * Drives four views from two variables: showingIcons picks the container background, divider
 * colour and both icon drawables, and flagValue shows or hides the container. Each setter stores
 * its value, sets its own dirty bit and requests a rebind; executeBindings copies and clears the
 * bits under the lock and updates only the views whose inputs are dirty. A full invalidation (0x4)
 * reruns every branch and alone sets the two content descriptions.
 */
package app.ui.binding;

import androidx.databinding.adapters.ViewBindingAdapter;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import adapters.BindingAdapters;
import app.res.ColorRes;
import app.res.DrawableIds;
import app.res.StringIds;

public class ToggleStatusBinding extends ImageCardBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // dirty flags: 0x1 showingIcons, 0x2 flagValue, 0x4 invalidate all
    private long mDirtyFlags = -1L;

    /**
     * mapBindings over the roots array fills four slots, one per bound view; no view is located by
     * id alone.
     */
    public ToggleStatusBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View[] roots) {
        this(bindingComponent, roots, mapBindings(bindingComponent, roots, 4, sIncludes, sViewsWithIds));
    }
    private ToggleStatusBinding(DataBindingComponent bindingComponent, View[] root, Object[] bindings) {
        super(bindingComponent, root[0], 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.view.View) bindings[2]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[3]
            );
        // Clears the tags the views carried for mapping; setRootTag on the array then links this
        // binding to each root.
        this.container.setTag(null);
        this.divider.setTag(null);
        this.leftIcon.setTag(null);
        this.rightIcon.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assignment, not OR: the initial -1 and any pending bits collapse to 0x4, which every
            // mask in executeBindings still matches.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public void setShowingIcons(boolean showingIcons) {
        // The value is kept in the base field enabled; 146 below is the same id setVariable
        // matches for this setter.
        this.enabled = showingIcons;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(146);
        super.requestRebind();
    }
    @Override
    public void setFlagValue(@Nullable Boolean flagValue) {
        // flagValue may be null; executeBindings unboxes null as false, which hides the container.
        // 304 is the id setVariable matches.
        this.flagValue = flagValue;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(304);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing under the lock means a setter running during this pass sets a
            // fresh bit and causes another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean showingIcons = this.enabled;
        java.lang.Boolean flagValue = this.flagValue;
        // 0x5 is showingIcons or a full invalidation. For example, after setFlagValue alone the
        // flags are 0x2, so this branch is skipped and only the visibility update runs.
        long showingIconsDirty = dirtyFlags & 0x5L;
        int containerVisibility = 0;
        int dividerColor;
        Drawable rightIconDrawable;
        Drawable leftIconDrawable;
        Drawable containerBackground;

        if (showingIconsDirty != 0) {
            if (showingIconsDirty != 0) {
                dirtyFlags |= showingIcons ? 5200L : 2600L;
            }
            // true picks colorEnabled, dial_arrow_right, tintGrey600AndIconTintRed500 and
            // circle_item_show; false picks the other of each pair.
            dividerColor = getColorFromResource(divider, showingIcons ? ColorRes.colorEnabled : ColorRes.colorDisabled);
            rightIconDrawable = androidx.appcompat.content.res.AppCompatResources.getDrawable(rightIcon.getContext(), showingIcons ? DrawableIds.dial_arrow_right : DrawableIds.dial_arrow_left);
            leftIconDrawable = androidx.appcompat.content.res.AppCompatResources.getDrawable(leftIcon.getContext(), showingIcons ? DrawableIds.tintGrey600AndIconTintRed500 : DrawableIds.tintGrey400);
            Context context;
            int backgroundId;
            if (showingIcons) {
                context = container.getContext();
                backgroundId = DrawableIds.circle_item_show;
            } else {
                context = container.getContext();
                backgroundId = DrawableIds.circle_item_hide;
            }
            containerBackground = androidx.appcompat.content.res.AppCompatResources.getDrawable(context, backgroundId);
        } else {
            rightIconDrawable = null;
            dividerColor = 0;
            containerBackground = null;
            leftIconDrawable = null;
        }
        // 0x6 is flagValue or a full invalidation; containerVisibility starts at 0, which is
        // View.VISIBLE, and becomes GONE only when the unboxed value is false.
        long flagValueDirty = dirtyFlags & 0x6L;
        if (flagValueDirty != 0) {
            boolean flagValueUnboxed = safeUnbox(flagValue);
            if (flagValueDirty != 0) {
                dirtyFlags |= flagValueUnboxed ? 256L : 128L;
            }
            if (!flagValueUnboxed) {
                containerVisibility = View.GONE;
            }
        }
        if ((dirtyFlags & 0x5L) != 0) {
            ViewBindingAdapter.setBackground(this.container, containerBackground);
            ViewBindingAdapter.setBackground(this.divider, androidx.databinding.adapters.Converters.convertColorToDrawable(dividerColor));
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.leftIcon, leftIconDrawable);
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.rightIcon, rightIconDrawable);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            this.container.setVisibility(containerVisibility);
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // Both icons get the same contentDescription string; it depends on no variable, so it
            // runs only on a full invalidation.
            BindingAdapters.setViewLabel(this.leftIcon, this.leftIcon.getResources().getString(StringIds.contentDescription));
            BindingAdapters.setViewLabel(this.rightIcon, this.rightIcon.getResources().getString(StringIds.contentDescription));
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Unknown ids return false so the caller can see the variable does not belong here; id 146
        // needs a non-null Boolean, since the cast unboxes it.
        boolean variableSet = true;
        if (146 == variableId) {
            setShowingIcons((boolean) variable);
        }
        else if (304 == variableId) {
            setFlagValue((Boolean) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
