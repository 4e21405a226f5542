/*
 * Binds a click listener and three strings to a button and two text views inside a constraint
 * layout, applying changes lazily through a dirty-bit mask. Each setter stores its value, sets one
 * bit under the object lock, notifies its property id and requests a rebind. executeBindings()
 * then takes and clears the mask in one locked step and pushes only the values whose bits are set.
 * Bit 1 tracks the listener, bits 2, 4 and 8 the three strings, and bit 16, set by
 * invalidateAll(), refreshes every view; the listener is wrapped in one reused
 * DelegatingClickListener.
 */
package app.ui.binding;

import androidx.annotation.Nullable;
import androidx.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;


public class ActionButtonBinding extends ButtonTextBinding {

    /**
     * Null because the layout has no included layouts; viewIdMap below is null too, as no view is
     * located by id alone.
     */
    private static final ViewDataBinding.IncludedLayouts includedLayouts;

    private static final SparseIntArray viewIdMap;

    private final ConstraintLayout rootLayout;
    /**
     * Created on the first bind with a non-null listener and kept afterwards; later binds only
     * swap its delegate.
     */
    private DelegatingClickListener delegatingListener;
    /**
     * Pending changes: 1 listener, 2 title field, 4 subtitle, 8 buttonText field, 16 everything.
     * Every read and write is done under synchronized(this).
     */
    private long dirtyFlags;

    static  {
        includedLayouts = null;
        viewIdMap = null;
    }

    public ActionButtonBinding(DataBindingComponent dataBindingComponent, View root) {
        // Four slots: index 0 is the root layout, and indexes 1 to 3 are passed to the superclass
        // as the two text views and the button.
        this(dataBindingComponent, root, ViewDataBinding.mapBindings(dataBindingComponent, root, 4, includedLayouts, viewIdMap));
    }

    private ActionButtonBinding(DataBindingComponent dataBindingComponent, View root, Object[] bindings) {
        super(dataBindingComponent, root, 0, (MaterialButton)bindings[3], (TextView)bindings[2], (TextView)bindings[1]);

        dirtyFlags = -1L;
        // Clears the tags the layout used for binding lookup, now that the views have been found.
        actionButton.setTag(null);
        rootLayout = (ConstraintLayout)bindings[0];
        rootLayout.setTag(null);
        titleView.setTag(null);
        subtitleView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any set bit, including the 16 left by invalidateAll(), means executeBindings() still has
        // work to do.
        synchronized (this) {
            if (dirtyFlags == 0L)
                return false;
        }
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 16 is in every mask of executeBindings(), so all texts and the listener are applied again.
            dirtyFlags = 16L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object obj, int i1) {
        // No observable fields are registered, so a field change never triggers a rebind.
        return false;
    }

    @Override
    public void setClickListener(View.OnClickListener value) {
        clickListener = value;
        synchronized (this) {
            dirtyFlags |= 1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public void setTitle(String value) {
        // Stored in buttonText, which executeBindings() writes to actionButton.
        buttonText = value;
        synchronized (this) {
            dirtyFlags |= 8L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }

    @Override
    public void setSubtitle(String value) {
        // executeBindings() writes this to titleView.
        subtitle = value;
        synchronized (this) {
            dirtyFlags |= 4L;
        }
        notifyPropertyChanged(41);
        super.requestRebind();
    }

    @Override
    public void setButtonText(String value) {
        // Stored in title, which executeBindings() writes to subtitleView.
        title = value;
        synchronized (this) {
            dirtyFlags |= 2L;
        }
        notifyPropertyChanged(289);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        String subtitle;
        View.OnClickListener listener;
        DelegatingClickListener delegateListener;
        String buttonText;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        String title;

        listener = clickListener;
        title = this.title;
        subtitle = this.subtitle;
        buttonText = this.buttonText;

        // 0x11 is bit 1 or the full-rebind bit 16. A null listener leaves listener null; because
        // it is applied whenever hasListener is set, that clears the button's click handler.
        long hasListener = dirtyFlags & 0x11L;
        if (hasListener != 0L && listener != null) {
            delegateListener = delegatingListener;
            if (delegateListener == null) {
                delegateListener = new DelegatingClickListener();
                delegatingListener = delegateListener;
            }
            listener = delegateListener.bind(listener);
        } else {
            listener = null;
        }

        // Example: setTitle("Go") leaves the mask at 8; 0x18 & 8 is 8, so the button text becomes
        // "Go", while 0x11, 0x12 and 0x14 give 0 and the listener and both text views stay as they
        // are.
        long hasButtonText = dirtyFlags & 0x18L;
        long hasTitle = dirtyFlags & 0x12L;
        long hasSubtitle = dirtyFlags & 0x14L;

        if (hasListener != 0L) {
            actionButton.setOnClickListener(listener);
        }
        if (hasButtonText != 0L) {
            TextViewBindingAdapter.setText(actionButton, buttonText);
        }
        if (hasSubtitle != 0L) {
            TextViewBindingAdapter.setText(titleView, subtitle);
        }
        if (hasTitle != 0L) {
            TextViewBindingAdapter.setText(subtitleView, title);
        }
    }

    public static class DelegatingClickListener implements View.OnClickListener {
        private View.OnClickListener delegate;

        /**
         * Returns null for a null listener so the button gets no handler; otherwise it returns
         * this same object, now forwarding to the new listener.
         */
        public DelegatingClickListener bind(View.OnClickListener listener) {
            this.delegate = listener;
            return listener == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            // When installed by executeBindings(), delegate is never null, because executeBindings() binds only a non-null
            // listener.
            delegate.onClick(view);
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Routes by the same ids the setters pass to notifyPropertyChanged(); an unknown id
        // returns false and changes nothing, and a value of the wrong type throws
        // ClassCastException at the cast.
        boolean variableSet = true;
        if (1 == variableId) {
            setClickListener((View.OnClickListener) variable);
        }
        else if (19 == variableId) {
            setTitle((String) variable);
        }
        else if (41 == variableId) {
            setSubtitle((String) variable);
        }
        else if (289 == variableId) {
            setButtonText((String) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
