/*
 * Binds one stop's wait-or-break status row, driven by two variables: a BasicStopUiData stop and a
 * Boolean flag. The row is an icon, a label and the visibility of the root LinearLayout. Each
 * setter records its input as a bit in mDirtyFlags (1 stop, 2 flag, 4 full invalidate), notifies
 * its property id and requests a rebind. executeBindings takes and clears those bits under the
 * lock and then updates only the views whose inputs changed. setVariable routes ids 92 and 268 to
 * the same two setters.
 */
package app.ui.binding;

import androidx.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import adapters.BindingAdapters;
import via.driver.v2.stops.BasicStopUiData;
import via.driver.v2.stops.StopLabel;

public class StopStatusBinding extends StopItemBinding4
{
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;
    private final LinearLayout mboundView0;

    static
    {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public StopStatusBinding(DataBindingComponent bindingComponent, View root)
    {
        // With no id table, mapBindings finds the three views (root, icon and label) by their
        // binding tags, and the private constructor then clears those tags.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    @Override
    public boolean hasPendingBindings()
    {
        synchronized (this)
        {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll()
    {
        synchronized (this)
        {
            this.mDirtyFlags = 4L;
        }
        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId)
    {
        return false;
    }

    @Override
    public void setFlag(Boolean flag)
    {
        this.flag = flag;
        synchronized (this)
        {
            this.mDirtyFlags |= 2L;
        }
        this.notifyPropertyChanged(92);
        super.requestRebind();
    }

    @Override
    public void setStop(BasicStopUiData stop)
    {
        this.stop = stop;
        synchronized (this)
        {
            this.mDirtyFlags |= 1L;
        }
        this.notifyPropertyChanged(268);
        super.requestRebind();
    }

    @Override
    protected void executeBindings()
    {
        long dirtyFlags;
        synchronized (this)
        {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        BasicStopUiData stop = this.stop;
        Boolean flag = this.flag;
        // Mask 7 matches any input change or a full invalidate, which is when visibility must be
        // recomputed. Mask 5 limits the icon and label to stop changes or a full invalidate,
        // because flag does not affect them.
        long visibilityFlags = dirtyFlags & 7L;
        int visibility = View.VISIBLE;
        int labelRes;
        int iconRes;
        if (visibilityFlags != 0L)
        {
            if ((dirtyFlags & 5L) != 0L)
            {
                // The status row shows the wait or break label: its text and its icon.
                StopLabel.WaitOrBreakOnlyLabel appearance;
                // Any other label type, or no stop at all, yields resource id 0 for both the icon
                // and the text.
                if (stop != null && stop.getLabel() instanceof StopLabel.WaitOrBreakOnlyLabel)
                    appearance = (StopLabel.WaitOrBreakOnlyLabel) stop.getLabel();
                else
                    appearance = null;
                if (appearance != null)
                {
                    labelRes = appearance.getTextRes();
                    iconRes = appearance.getIconRes();
                }
                else
                {
                    iconRes = 0;
                    labelRes = 0;
                }
            }
            else
            {
                iconRes = 0;
                labelRes = 0;
            }
            // Without a stop the status row is hidden; with one it shows while the stop carries a
            // wait or break label and, unless flag is set, no timeliness notice. A null flag is
            // passed as false.
            boolean isVisible = stop != null ? stop.hasBreakStatus(ViewDataBinding.safeUnbox(flag)) : false;
            if (visibilityFlags != 0L)
                dirtyFlags |= isVisible ? 16L : 8L;
            if (!isVisible)
                visibility = View.GONE;
        }
        else
        {
            iconRes = 0;
            labelRes = 0;
        }
        // Example: after only setFlag, dirtyFlags is 2. Then 2 & 7 updates the visibility, but 2 &
        // 5 is 0, so the icon and label keep their previous values.
        if ((dirtyFlags & 7L) != 0L)
            mboundView0.setVisibility(visibility);
        if ((dirtyFlags & 5L) != 0L)
        {
            BindingAdapters.setImageResourceId(iconView, iconRes);
            BindingAdapters.setTextRes(labelView, labelRes);
        }
    }

    private StopStatusBinding(DataBindingComponent bindingComponent, View view, Object[] bindings)
    {
        super(bindingComponent, view, 0, (ImageView) bindings[1], (TextView) bindings[2]);
        mDirtyFlags = -1L;
        mboundView0 = (LinearLayout) bindings[0];
        mboundView0.setTag(null);
        iconView.setTag(null);
        labelView.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns false for any other id, telling the caller that the variable is not part of this
        // layout.
        boolean variableSet = true;
        if (92 == variableId) {
            setFlag((Boolean) variable);
        }
        else if (268 == variableId) {
            setStop((BasicStopUiData) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
