/*
 * Binding for a fixed set of quick-action buttons: it locates four views by id plus the root and
 * passes them to the base class, but binds no variables. invalidateAll and executeBindings only
 * set and clear a single dirty bit, so a rebind never changes any view.
 */
package app.ui.binding;

import androidx.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.res.ResourceIds;

public class QuickActionsBinding extends ButtonBarBinding {

	private static final ViewDataBinding.IncludedLayouts sIncludedLayouts = null;

	private static final SparseIntArray sViewsWithIds = new SparseIntArray();

	static {
		// All four views are found by resource id, not by binding tag, at slots 1 to 4 of the
		// five-slot array; slot 0 is the root.
		sViewsWithIds.put(ResourceIds.help_btn, 1);
		sViewsWithIds.put(ResourceIds.refresh_button, 2);
		sViewsWithIds.put(ResourceIds.refresh_takePhoto, 3);
		sViewsWithIds.put(ResourceIds.my_location_btn, 4);
	}

	private long mDirtyFlags = -1;

	private final RelativeLayout mRootLayout;

	public QuickActionsBinding(DataBindingComponent bindingComponent, View view) {
		this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent,
				view,
				5,
				sIncludedLayouts,
				sViewsWithIds));
	}

	private QuickActionsBinding(DataBindingComponent bindingComponent,
	                            View view,
	                            Object[] bindings) {
		// The base class takes them in the order my_location_btn, help_btn, refresh_button,
		// refresh_takePhoto, which is not the slot order.
		super(bindingComponent,
				view,
				0,
				(ImageButton) bindings[4],
				(Button) bindings[1],
				(ImageView) bindings[2],
				(ImageView) bindings[3]);
		mRootLayout = (RelativeLayout) bindings[0];
		mRootLayout.setTag(null);
		setRootTag(view);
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
			mDirtyFlags = 1L;
		}
		requestRebind();
	}

	@Override
	protected boolean onFieldChange(int localFieldId,
	                                Object object,
	                                int fieldId) {
		return false;
	}

	@Override
	protected void executeBindings() {
		// The flag is cleared only so that hasPendingBindings reports false after a bind.
		synchronized (this) {
			mDirtyFlags = 0;
		}
	}

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // There are no variables, so every id is rejected with false.
        boolean variableSet = false;
        return variableSet;
    }
}
