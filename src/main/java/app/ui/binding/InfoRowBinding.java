/*
 * Binds a layout with a LinearLayout root, an icon and two text views, and has no variables and no
 * observed fields. mapBindings fills a four-slot array: slot 0 is the root, and slots 1 to 3 are
 * found through the resource ids in sViewsWithIds before they go to the superclass. The only state
 * is mDirtyFlags, which invalidateAll sets and executeBindings clears without writing to any view.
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

import app.res.ResourceIds;

public class InfoRowBinding extends BaseIconTextBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private final LinearLayout root;
    /**
     * Starts at -1 so a pass is pending even before the constructor's invalidateAll, which
     * replaces it with 1, the only bit used afterwards.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ResourceIds.info_icon, 1);
        sViewsWithIds.put(ResourceIds.info_title, 2);
        sViewsWithIds.put(ResourceIds.info_subtitle, 3);
    }

    public InfoRowBinding(DataBindingComponent bindingComponent, View root) {

        this(
                bindingComponent,
                root,
                mapBindings(bindingComponent,
                        root,
                        4,
                        sIncludes,
                        sViewsWithIds
                )
        );
    }

    @Override
    public boolean hasPendingBindings() {

        synchronized (this) {

            if (mDirtyFlags == 0L)
                return false;
        }

        return true;
    }

    @Override
    public void invalidateAll() {

        synchronized (this) {
            mDirtyFlags = 1L;
        }

        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object observable, int fieldId) {
        // The constructor passes 0 local fields, so nothing is registered here and a change never
        // requests a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {

        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }

    private InfoRowBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {

        super(
                bindingComponent,
                root,
                0,
                (ImageView) bindings[1],
                (TextView) bindings[2],
                (TextView) bindings[3]
        );

        this.root = (LinearLayout) bindings[0];
        this.root.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = false;
        return variableSet;
    }
}
