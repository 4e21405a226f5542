/*
 * Binds one Boolean, expanded, to the text size of a label inside a card, choosing between two
 * dimension resources. The constructor maps three views and then calls invalidateAll to request a
 * full first pass. setExpanded, also reached through setVariable, stores the value, sets dirty bit
 * 0x1 and requests a rebind. executeBindings takes and clears the flags and applies the size when
 * 0x1 or the full-rebind bit 0x2 is set.
 */
package app.ui.binding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.res.DimenIds;
import app.res.ResourceIds;

public class CardSizeBinding extends CardSizeLayoutBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot 2 of the bindings array is found by view id; slots 0 and 1 are found through the
     * binding tags that mapBindings reads from the layout.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(ResourceIds.size_icon, 2);
    }

    public CardSizeBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private CardSizeBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[2]
            , (LinearLayout) bindings[0]
            , (TextView) bindings[1]
        );
        // Clears the tags that mapBindings used to locate these views, leaving the tag property
        // free for other uses.
        this.container.setTag(null);
        this.label.setTag(null);
        setRootTag(root);
        // Replaces the all-ones field initializer with the single full-rebind bit, so the first
        // pass applies the text size.
        invalidateAll();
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
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setExpanded(@Nullable Boolean expanded) {
        this.expanded = expanded;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        // 176 is the id that setVariable maps to setExpanded, so property observers hear about the
        // change under that id.
        notifyPropertyChanged(176);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared under the lock, so a setter called during this pass
        // sets bits for the next pass instead of losing them.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        float androidxDatabindingViewDataBindingSafeUnboxExpandedDimenCardSizeExpandedTextMarginDimenCardSizeTextMargin = 0;
        Boolean expanded = this.expanded;
        boolean expandedGetValue = false;

        if ((dirtyFlags & 0x3L) != 0) {


            // read safeUnbox(expanded)
            expandedGetValue = safeUnbox(expanded);
            if((dirtyFlags & 0x3L) != 0) {
                if(expandedGetValue) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }


                // read safeUnbox(expanded) ? @dimen/card_size_expanded_text_margin : @dimen/card_size_text_margin
            androidxDatabindingViewDataBindingSafeUnboxExpandedDimenCardSizeExpandedTextMarginDimenCardSizeTextMargin = ((expandedGetValue) ? (label.getResources().getDimension(DimenIds.card_size_expanded_text_margin)) : (label.getResources().getDimension(DimenIds.card_size_text_margin)));
        }
        // Mask 0x3 covers an expanded change or a full rebind. TextViewBindingAdapter.setTextSize
        // takes the value as pixels, which is what getDimension returns.
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setTextSize(this.label, androidxDatabindingViewDataBindingSafeUnboxExpandedDimenCardSizeExpandedTextMarginDimenCardSizeTextMargin);
        }
    }
    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only id 176 is accepted. Any other id returns false, so the caller can tell that the
        // variable is not part of this layout. A non-Boolean value for 176 throws
        // ClassCastException.
        if (176 == variableId) {
            setExpanded((Boolean) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
