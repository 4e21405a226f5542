/*
 * Binds three optional values onto a layout made of a guideline, a plain view and an icon. A start
 * offset moves the guideline, an enabled flag picks the icon's top margin, and a line count is
 * passed to the icon as an image resource id. Each setter stores its value, sets its own dirty bit
 * (0x1 line count, 0x2 start offset, 0x4 enabled) and requests a rebind, while 0x8 marks a full
 * invalidation. executeBindings takes the bits under the lock and calls only the adapters whose
 * inputs changed.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import adapters.BindingAdapters;
import adapters.BindingAdapters2;
import app.res.DimenIds;

public class GuidelinesBinding extends GuidelineBinding {

    public GuidelinesBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View[] roots) {
        // The layout has several root views, so mapBindings scans all of them for the three bound
        // views, and the first root becomes this binding's root.
        this(bindingComponent, roots, mapBindings(bindingComponent, roots, 3, sIncludes, sViewsWithIds));
    }

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    private long mDirtyFlags = 0xffffffffffffffffL;

    private GuidelinesBinding(DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
        super(bindingComponent, roots[0], 0
                , (View) bindings[1]
                , (Guideline) bindings[0]
                , (ImageView) bindings[2]

        );
        this.rootView.setTag(null);
        this.guideline.setTag(null);
        this.imageView.setTag(null);
        setRootTag(roots);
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
        synchronized (this) {
            // 0x8 is part of every mask below (0x9, 0xa, 0xc), so a full invalidation reapplies
            // all three adapters.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public void setStartOffset(@Nullable Integer startOffset) {
        this.mStartOffset = startOffset;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(72);
        super.requestRebind();
    }

    @Override
    public void setLineCount(@Nullable Integer lineCount) {
        this.mLineCount = lineCount;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(297);
        super.requestRebind();
    }

    @Override
    public void setEnabled(@Nullable Boolean enabled) {
        this.mEnabled = enabled;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(137);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Integer lineCount = mLineCount;
        Integer startOffset = mStartOffset;
        Boolean enabled = mEnabled;
        int startOffsetInt = 0;
        // safeUnbox turns null into 0, so on a full rebind an unset line count still reaches
        // setImageResourceId as 0.
        int lineCountInt = (dirtyFlags & 0x9L) != 0L ? safeUnbox(lineCount) : 0;
        if ((dirtyFlags & 0xaL) != 0L) {
            startOffsetInt = safeUnbox(startOffset);
        }
        long enabledFlags = dirtyFlags & 0xcL;
        float iconEnabledBooleanTrueElseFalseViewDimenTimelineGuideIconTopMarginTimelineGuideIconInvisibleTopMargin;
        if (enabledFlags != 0L) {
            // A null enabled unboxes to false, which selects the invisible margin; for example,
            // after invalidateAll with no setter called, the icon gets
            // timeline_guide_icon_invisible_top_margin.
            boolean enabledBooleanTrueElseFalse = safeUnbox(enabled);
            if (enabledFlags != 0L) {
                if (enabledBooleanTrueElseFalse) {
                    dirtyFlags |= 0x20L;
                }
                else {
                    dirtyFlags |= 0x10L;
                }
            }

            // getDimension returns the chosen dimension in pixels, so the margin passed on already
            // accounts for screen density.
            iconEnabledBooleanTrueElseFalseViewDimenTimelineGuideIconTopMarginTimelineGuideIconInvisibleTopMargin =
                    this.imageView.getResources().getDimension(enabledBooleanTrueElseFalse
                            ? DimenIds.timeline_guide_icon_top_margin
                            : DimenIds.timeline_guide_icon_invisible_top_margin);
        } else {
            iconEnabledBooleanTrueElseFalseViewDimenTimelineGuideIconTopMarginTimelineGuideIconInvisibleTopMargin = 0.0F;
        }

        if ((dirtyFlags & 0xaL) != 0L) {
            // Runs when the start offset changed or on a full rebind; a null offset sets the
            // guideline's begin to 0.
            BindingAdapters2.setGuidelineBegin(this.guideline, startOffsetInt);
        }
        if ((dirtyFlags & 0xcL) != 0L) {
            BindingAdapters.setTopMargin(this.imageView, iconEnabledBooleanTrueElseFalseViewDimenTimelineGuideIconTopMarginTimelineGuideIconInvisibleTopMargin);
        }
        if ((dirtyFlags & 0x9L) != 0L) {
            BindingAdapters.setImageResourceId(this.imageView, lineCountInt);
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Any other id leaves every value unchanged and returns false.
        if (72 == variableId) {
            setStartOffset((Integer) variable);
        }
        else if (297 == variableId) {
            setLineCount((Integer) variable);
        }
        else if (137 == variableId) {
            setEnabled((Boolean) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
