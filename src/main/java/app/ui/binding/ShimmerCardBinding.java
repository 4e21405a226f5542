/*
 * Shows or hides a shimmer placeholder based on a nullable Boolean variable, expanded. setExpanded
 * and invalidateAll set bits in dirtyFlags and request a rebind. executeBindings then takes the
 * bits and sets the root ShimmerFrameLayout to VISIBLE or GONE. There are no observed fields, so
 * nothing else triggers a rebind.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.facebook.shimmer.ShimmerFrameLayout;

import app.res.ResourceIds;

public class ShimmerCardBinding extends StopCardBinding {

    private final ShimmerFrameLayout shimmerView;

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @NonNull
    private static final SparseIntArray viewIdToIndex = new SparseIntArray();

    static {
        // Maps the card and six line views by id to indexes 1 to 7, while index 0 is the root
        // shimmer layout.
        viewIdToIndex.put(ResourceIds.shimmer_card, 1);
        viewIdToIndex.put(ResourceIds.shimmer_line_2, 2);
        viewIdToIndex.put(ResourceIds.shimmer_line_3, 3);
        viewIdToIndex.put(ResourceIds.shimmer_line_1, 4);
        viewIdToIndex.put(ResourceIds.shimmer_line_4, 5);
        viewIdToIndex.put(ResourceIds.shimmer_line_5, 6);
        viewIdToIndex.put(ResourceIds.shimmer_line_6, 7);
    }

    /**
     * Bit 0x1 marks a new expanded value and 0x2 a full refresh. The field is -1 until the
     * constructor's invalidateAll.
     */
    private long dirtyFlags = -1;

    @Override
    public void setExpanded(@Nullable Boolean expanded) {
        this.expanded = expanded;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        // 186 matches the variable id accepted by setVariable.
        notifyPropertyChanged(186);
        super.requestRebind();
    }

    public ShimmerCardBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, includes, viewIdToIndex));
    }

    private ShimmerCardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Declares zero local observable fields, which is why onFieldChange always returns false.
        super(bindingComponent, root, 0, (CardView) bindings[1], (View) bindings[4], (View) bindings[2], (View) bindings[3], (View) bindings[5], (View) bindings[6], (View) bindings[7]);
        this.shimmerView = (ShimmerFrameLayout) bindings[0];
        this.shimmerView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x2L;
        }
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = -1;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        Boolean expanded = this.expanded;
        int expandedViewVisibility = 0x0;

        // Either bit recomputes visibility. For example, expanded true gives VISIBLE, while false
        // or null unboxes to false and gives GONE.
        if ((dirtyFlags & ((long) 0x3)) != 0) {
            boolean firstStopSelected = ViewDataBinding.safeUnbox(expanded);

            if ((dirtyFlags & ((long) 0x3)) != 0) {
                if (firstStopSelected) {
                    dirtyFlags |= 0x8;
                } else {
                    dirtyFlags |= 0x4;
                }
            }

            expandedViewVisibility = firstStopSelected ? View.VISIBLE : View.GONE;
        }
        if ((dirtyFlags & ((long) 0x3)) != 0) {
            // Visibility is applied to the root shimmer view only, not to the card or line views
            // passed to the superclass.
            this.shimmerView.setVisibility(expandedViewVisibility);
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (186 == variableId) {
            setExpanded((Boolean) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
