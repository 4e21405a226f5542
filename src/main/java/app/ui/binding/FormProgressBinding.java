/*
 * Concrete binding for a form layout with a title, an input field, a submit button, error text and
 * a loading panel with a progress bar. It has no bound variables and no observed fields. The
 * static id table tells mapBindings which array slot each view lands in, and the private
 * constructor hands those slots to the superclass. The dirty flag only records that a full
 * invalidate is pending, until executeBindings clears it.
 */
package app.ui.binding;

import androidx.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import via.driver.R;

public class FormProgressBinding extends LoginFormBinding7
{

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;
    private final LinearLayout mboundView0;

    static
    {
        sIncludes = null;
        // Slot 0 holds the root LinearLayout, so the ids use slots 1 through 8 and mapBindings is
        // asked for 9 slots. For example, R.id.submitButton lands in slot 5 and reaches the
        // superclass cast to Button.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.titleText, 1);
        sViewsWithIds.put(R.id.inputLayout, 2);
        sViewsWithIds.put(R.id.subtitleText, 3);
        sViewsWithIds.put(R.id.inputField, 4);
        sViewsWithIds.put(R.id.submitButton, 5);
        sViewsWithIds.put(R.id.errorText, 6);
        sViewsWithIds.put(R.id.loadingLayout, 7);
        sViewsWithIds.put(R.id.progressBar, 8);
    }

    public FormProgressBinding(DataBindingComponent bindingComponent, View root)
    {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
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
            this.mDirtyFlags = 1L;
        }
        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId)
    {
        return false;
    }

    @Override
    protected void executeBindings()
    {
        synchronized (this)
        {
            this.mDirtyFlags = 0L;
        }
    }

    private FormProgressBinding(DataBindingComponent bindingComponent, View view, Object[] bindings)
    {
        super(bindingComponent, view, 0, (TextView) bindings[6], (Button) bindings[5], (EditText) bindings[4], (LinearLayout) bindings[2], (LinearLayout) bindings[7], (ProgressBar) bindings[8], (TextView) bindings[3], (TextView) bindings[1]);
        // The field starts at -1 so every bit is set; invalidateAll then narrows it to 1 and
        // requests the first rebind.
        mDirtyFlags = -1L;
        mboundView0 = (LinearLayout) bindings[0];
        mboundView0.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variable id is accepted, so this returns false for every id.
        boolean variableSet = false;
        return variableSet;
    }
}
