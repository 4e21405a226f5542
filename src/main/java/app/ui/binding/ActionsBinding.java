/*
 * Binds a two-button layout to a SpontaneousBreakViewModel kept in the inherited state field. The
 * constructor maps the views, creates one ClickHandler per button and calls invalidateAll, so the
 * first executeBindings pass attaches both listeners. After that, taps go through onClick to
 * onCloseTapped or onConfirmTapped on whatever state is current at tap time. Setting the state
 * only marks a dirty bit and requests a rebind, because no view content here is drawn from it.
 */
package app.ui.binding;

import androidx.annotation.Nullable;
import callback.ClickHandler;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.google.android.material.button.MaterialButton;

import app.model2.SpontaneousBreakViewModel;
import app.res.ResourceIds;

public class ActionsBinding extends DualButtonBinding implements ClickHandler.Listener {

    /**
     * Always null, because this layout passes no included sub-layouts to mapBindings.
     */
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts includes;

    /**
     * Puts the title and message views into array slots 3 and 4, found by id; the constructor
     * reads slots 0 to 2 for the root and the two buttons.
     */
    private static final SparseIntArray viewIdsMap;

    /**
     * Bit 1 marks a new state and bit 2 a full rebind. The field starts with every bit set,
     * invalidateAll in the constructor narrows it to 2, and zero means nothing is pending.
     */
    private long dirtyFlags = -1L;

    private final ConstraintLayout root;

    private final View.OnClickListener clickListener1;

    private final View.OnClickListener clickListener2;

    static {
        androidx.databinding.ViewDataBinding.IncludedLayouts includes2;
        includes2 = null;
        includes = includes2;
        viewIdsMap = new SparseIntArray();
        viewIdsMap.put(ResourceIds.actions_title, 3);
        viewIdsMap.put(ResourceIds.actions_message, 4);
    }

    public ActionsBinding(DataBindingComponent bindingComponent, View view) {
        // Five is the size of the mapped view array: the root, two buttons, the title and the
        // message.
        this(bindingComponent,
                view, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, view, 5, includes, viewIdsMap));
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags == 0L)
                return false;
        }
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces the flags rather than ORing them; bit 2 alone is enough because it is the
            // only bit executeBindings tests.
            dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int id,
                                    Object observable,
                                    int fieldId) {
        return false;
    }

    @Override
    public void setState(SpontaneousBreakViewModel retained) {
        // Sets only bit 1, so executeBindings leaves the listeners as they are; clicks still see
        // the new state because onClick reads the field on each tap.
        super.state = retained;
        synchronized (this) {
            dirtyFlags |= 1L;
        }
        // 300 is the same variable id that setVariable accepts.
        notifyPropertyChanged(300);
        super.requestRebind();
    }

    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        SpontaneousBreakViewModel retained2;
        // Source 2 comes from the primary button and source 1 from the secondary, as wired in
        // executeBindings; a null state turns either tap into a no-op.
        switch (sourceId) {
            case 2:
                retained2 = this.state;
                boolean resolved1 = false;
                if (retained2 != null) {
                    resolved1 = true;
                }
                if (resolved1) {
                    retained2.onCloseTapped();
                }
                break;
            case 1:
                retained2 = this.state;
                if (retained2 != null) {
                    retained2.onConfirmTapped();
                }
                break;
        }

    }

    @Override
    protected void executeBindings() {
        long flags = 0L;
        synchronized (this) {
            flags = this.dirtyFlags;
            // Reading and clearing happen under one lock, so a flag set after this point starts a
            // fresh pass and is not lost.
            this.dirtyFlags = 0L;
        }

        // Example: after invalidateAll, flags is 2 and 2 & 2 is nonzero, so both listeners are
        // set. After setState alone, flags is 1 and this block is skipped.
        if ((flags & 2) != 0) {
            this.primaryButton.setOnClickListener(this.clickListener2);
            this.secondaryButton.setOnClickListener(this.clickListener1);
        }
    }

    private ActionsBinding(DataBindingComponent bindingComponent, View view, Object[] objects) {
        // Slots 1 and 2 are cast to the buttons, and slots 4 and 3 (message and title in
        // viewIdsMap) to text views.
        super(bindingComponent, view, 0, (MaterialButton) objects[2], (MaterialButton) objects[1],
                (TextView) objects[4], (TextView) objects[3]);
        this.primaryButton.setTag(null);
        this.secondaryButton.setTag(null);
        this.root = (ConstraintLayout) objects[0];
        this.root.setTag(null);
        this.setRootTag(view);
        // The ids 1 and 2 come back as the sourceId values that onClick switches on.
        clickListener1 = new ClickHandler(this, 1);
        clickListener2 = new ClickHandler(this, 2);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Any other id returns false, telling the caller the variable does not belong to this
        // layout.
        if (300 == variableId) {
            setState((SpontaneousBreakViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
