package app.ui.binding;

import androidx.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.res.ResourceIds;

/**
 * Shows or hides two views together, driven by mShowing. Bit 0x1 marks a showing change and 0x2 a
 * full rebind.
 */
public class StopPointFooterBinding extends ToggleBinding {
    
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    
    private long mDirtyFlags = -1L;
    
    private final LinearLayout mRootLayout;
    
    private final RelativeLayout relativeLayout;
    
    private final TextView textView;
    
    public StopPointFooterBinding(DataBindingComponent bindingComponent, View root) {
        // Five views are mapped. The root is at 0 and the two toggled views, found by tag, are at
        // 1 and 2. The icon and message, found by id, are at 3 and 4.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    
    static {
        sViewsWithIds.put(ResourceIds.iconImage, 3);
        sViewsWithIds.put(ResourceIds.messageText, 4);
    }
    
    private StopPointFooterBinding(DataBindingComponent bindingComponent, View view, Object[] arrobject) {
        super(bindingComponent, view, 0, (ImageView)arrobject[3], (TextView)arrobject[4]);
        this.mRootLayout = (LinearLayout)arrobject[0];
        this.mRootLayout.setTag(null);
        this.relativeLayout = (RelativeLayout)arrobject[1];
        this.relativeLayout.setTag(null);
        this.textView = (TextView)arrobject[2];
        this.textView.setTag(null);
        this.setRootTag(view);
        this.invalidateAll();
    }
    
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags == 0L) {
                return false;
            }
        }
        return true;
    }
    
    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2L;
        }
        this.requestRebind();
    }
    
    @Override
    protected boolean onFieldChange(int n, Object object, int n2) {
        return false;
    }
    
    @Override
    public void setShowing(boolean bl) {
        this.mShowing = bl;
        synchronized (this) {
            this.mDirtyFlags |= 0x1L;
        }
        // Observers are notified under property id 124 before the rebind is scheduled.
        this.notifyPropertyChanged(124);
        super.requestRebind();
    }
    
    @Override
    protected void executeBindings() {
        long l2;
        synchronized (this) {
            l2 = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        // Example: setShowing(false) leaves l2 at 0x1, so both views get 8 (View.GONE). true gives
        // 0 (View.VISIBLE).
        boolean bl = this.mShowing;
        int n = 0;
        if ((l2 & 0x3L) != 0L) {
            long l3;
            if ((l3 = l2 & 0x3L) != 0L) {
                l2 |= bl ? 8L : 4L;
            }
            if (!bl) {
                n = 8;
            }
        }
        if ((l2 & 0x3L) != 0L) {
            this.relativeLayout.setVisibility(n);
            this.textView.setVisibility(n);
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (124 == variableId) {
            setShowing((boolean) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
