/*
 * Binds a layout with a single root view and no variables or observed data. The constructor maps
 * the view and clears its tag, executeBindings only clears the dirty flag, and setVariable rejects
 * every id.
 */
package app.ui.binding;

import androidx.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class SingleViewBinding2 extends ListItemBinding3 {

	private static final ViewDataBinding.IncludedLayouts sIncludes = null;

	private static final SparseIntArray sViewsWithIds = null;

	/**
	 * The root view, taken from slot 0 of the mapped array.
	 */
	private final View contentView;

	private long mDirtyFlags = -1L;

	public SingleViewBinding2(DataBindingComponent bindingComponent, View root) {
		this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
	}

	private SingleViewBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		// Zero observed LiveData slots, so onFieldChange never has a field to report.
		super(bindingComponent, root, 0);
		contentView = (View) bindings[0];
		contentView.setTag(null);
		setRootTag(root);
		invalidateAll();
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized (this) {
			if (mDirtyFlags != 0) {
				return true;
			}
		}
		return false;
	}

	@Override
	public void invalidateAll() {
		synchronized (this) {
			// Any non-zero value marks bindings pending; executeBindings clears it without
			// touching the view.
			mDirtyFlags = 1L;
		}
		requestRebind();
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		return false;
	}

	@Override
	protected void executeBindings() {
		synchronized (this) {
			mDirtyFlags = 0;
		}
	}

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Always false, since this binding accepts no variables.
        boolean variableSet = false;
        return variableSet;
    }
}
