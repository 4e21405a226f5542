/*
 * Binds a two-button sheet row: a plain primary button and a LinearProgressButton, both routed
 * through ClickHandler to the ActionHandler item. The progress button's label comes from title.
 * Setters only record dirty bits; executeBindings attaches the listeners on a full rebind and
 * updates the label when the title bit or the full-rebind bit is set.
 */
package app.ui.binding;

import androidx.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import autoend.ActionHandler;
import adapters.BindingAdapters2;
import app.res.ResourceIds;
import callback.ClickHandler;
import via.driver.ui.view.LinearProgressButton;

/**
 * A tap on the counting progressButton ends the shift now (item.onTimeout(true)), as its running
 * out does, primaryButton closes the sheet and keeps the shift (item.onTimeout(false)), and the
 * progress button's text follows title. item is read at tap time.
 */
public class ConstraintButtonBinding extends ActionButtonBinding2 implements ClickHandler.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes;

    private static final SparseIntArray sViewsWithIds;

    /**
     * The layout's root view, object slot 0, found by its tag.
     */
    private final ConstraintLayout rootLayout;

    private final View.OnClickListener firstClickListener;

    private final View.OnClickListener secondClickListener;

    /**
     * Bit 1 is the item, bit 2 the title and bit 4 a full rebind; the field is always accessed
     * under synchronized(this).
     */
    private long dirtyFlags;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ResourceIds.action_icon, 3);
        sViewsWithIds.put(ResourceIds.action_title, 4);
        sViewsWithIds.put(ResourceIds.action_message, 5);
        sViewsWithIds.put(ResourceIds.action_divider, 6);
        sIncludes = null;
    }

    public ConstraintButtonBinding(DataBindingComponent component, View root) {
        this(component, root, ViewDataBinding.mapBindings(component, root, 7, sIncludes, sViewsWithIds));
    }

    @Override
    protected void executeBindings() {
        long bindingDirtyFlags;
        synchronized (this) {
            bindingDirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        String bindingTitle = this.title;
        // Mask 6 is title (2) or full rebind (4). Bit 1 alone changes no view, because item is
        // read only in onClick.
        long titleBit = bindingDirtyFlags & 6L;

        // Listeners are attached only when the full-rebind bit is set, which the constructor does
        // through invalidateAll.
        if ((bindingDirtyFlags & 4L) != 0L) {
            this.primaryButton.setOnClickListener(firstClickListener);
            this.progressButton.setOnClickListener(secondClickListener);
        }
        if (titleBit != 0L) {
            BindingAdapters2.setButtonText(this.progressButton, bindingTitle);
        }
    }


    private ConstraintButtonBinding(DataBindingComponent component, View root, Object[] objects) {
        // Slots 1 and 2 are tagged buttons, and slots 3 to 6 come from sViewsWithIds. The 0 passed
        // to super means no LiveData is observed, which is why onFieldChange always returns false.
        super(component, root, 0, (Button) objects[2], (LinearProgressButton) objects[1], (View) objects[6], (ImageView) objects[3], (TextView) objects[5], (TextView) objects[4]);
        this.dirtyFlags = -1L;
        this.primaryButton.setTag(null);
        this.progressButton.setTag(null);
        this.rootLayout = (ConstraintLayout) objects[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // The numbering is crossed: firstClickListener carries source 2 and is set on
        // primaryButton, while secondClickListener carries source 1 and is set on progressButton.
        // onClick's cases depend on these numbers.
        this.firstClickListener = new ClickHandler(this, 2);
        this.secondClickListener = new ClickHandler(this, 1);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Resets the flags to bit 4 alone, so the next pass re-attaches the listeners and
            // re-applies the title.
            dirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int i, Object obj, int i2) {
        return false;
    }

    @Override
    public void setTitle(String title) {
        this.title = title;
        synchronized (this) {
            dirtyFlags |= 2L;
        }
        // Property id 18 matches the id setVariable routes to setTitle.
        notifyPropertyChanged(18);
        super.requestRebind();
    }

    @Override
    public void setItem(ActionHandler actionHandler) {
        this.item = actionHandler;
        synchronized (this) {
            dirtyFlags |= 1L;
        }
        notifyPropertyChanged(300);
        super.requestRebind();
    }

    @Override
    public final void onClick(int sourceId, View view) {
        switch (sourceId) {
            case 1: {
                ActionHandler actionHandler = this.item;
                if (actionHandler != null) {
                    actionHandler.onTimeout(true);
                }
                break;
            }
            case 2: {
                ActionHandler actionHandler = this.item;
                if (actionHandler != null) {
                    actionHandler.onTimeout(false);
                }
                break;
            }
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (18 == variableId) {
            setTitle((String) variable);
        }
        else if (300 == variableId) {
            setItem((ActionHandler) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
