package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Binds a single title text inside a FrameLayout root. It has no child bindings and no observed
 * fields.
 */
public class SingleTextBinding4 extends HeaderTextBinding {

    private static final androidx.databinding.n_2.i_2 INCLUDED_LAYOUTS = null;
    private static final SparseIntArray VIEWS_WITH_IDS = null;

    private final FrameLayout rootLayout;

    public SingleTextBinding4(androidx.databinding.e_2 bindingComponent, View root) {
        // Size 2: index 0 is the root and index 1 is the title view.
        this(bindingComponent, root, androidx.databinding.n_2.G(bindingComponent, root, 2, INCLUDED_LAYOUTS, VIEWS_WITH_IDS));
    }

    private SingleTextBinding4(androidx.databinding.e_2 bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (TextView) bindings[1]
        );
        this.titleView.setTag(null);
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        S(root);
        D();
    }

    /**
     * There are no local fields, so this always reports no change.
     */
    @Override
    protected boolean I(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public boolean B() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void D() {
        synchronized (this) {
            // Full-rebind bit 0x2. Together with setText's 0x1 it forms the 0x3 mask in p().
            dirtyFlags = 0x2L;
        }
        M();
    }

    @Override
    public void setText(java.lang.String text) {
        this.text = text;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        h(85);
        super.M();
    }

    @Override
    protected void p() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String text = this.text;
        if ((dirtyFlags & 0x3L) != 0) {

            // A null text is passed on to the adapter as it is.
            app.commons.binding.TextBindingAdapter.setText(this.titleView, text);
        }
    }

    // dirty flag
    private long dirtyFlags = -1;
}
