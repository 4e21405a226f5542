/*
 * Wires an icon and a button to a ShiftViewModel: a tap on the icon calls
 * onPlateDialogDismissed(true), and a tap on the button calls onPlateDialogDismissed(false).
 * setViewModel stores the model and marks bit 1. invalidateAll sets bit 2, the only bit
 * executeBindings acts on, which attaches the two click listeners. A text view found by id goes to
 * the base class but is not bound.
 */
package app.ui.binding;

import androidx.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import callback.ClickHandler;
import app.res.ResourceIds;
import via.driver.v2.shift.ShiftViewModel;

public class ShiftActionsBinding extends ShiftBinding implements ClickHandler.Listener {

	private static final ViewDataBinding.IncludedLayouts sIncludedLayouts = null;

	private static final SparseIntArray sViewsWithIds = new SparseIntArray();

	static {
		// The text view is located by id at slot 3, so it has no binding tag and its tag is not
		// cleared below.
		sViewsWithIds.put(ResourceIds.text, 3);
	}

	private long mDirtyFlags = -1;

	private final ConstraintLayout mRootLayout;
	private final android.view.View.OnClickListener mPositiveClickListener;
	private final android.view.View.OnClickListener mNegativeClickListener;

	public ShiftActionsBinding(DataBindingComponent bindingComponent, View view) {
		this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent,
				view,
				4,
				sIncludedLayouts,
				sViewsWithIds));
	}

	private ShiftActionsBinding(DataBindingComponent bindingComponent,
	                            View view,
	                            Object[] bindings) {
		super(bindingComponent,
				view,
				0,
				(ImageView) bindings[1],
				(TextView) bindings[3],
				(MaterialButton) bindings[2]);

		icon.setTag(null);

		mRootLayout = (ConstraintLayout) bindings[0];
		mRootLayout.setTag(null);

		button.setTag(null);

		setRootTag(view);
		// onClick switches on ids 2 and 1; the icon gets the id-1 listener and the button gets the
		// id-2 listener when listeners are attached.
		mNegativeClickListener = new ClickHandler(this, 2);
		mPositiveClickListener = new ClickHandler(this, 1);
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
			mDirtyFlags = 2L;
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
	public void setViewModel(ShiftViewModel viewModel) {
		this.viewModel = viewModel;
		synchronized (this) {
			mDirtyFlags |= 1;
		}
		// 300 is the id that setVariable maps back to this setter.
		notifyPropertyChanged(300);
		super.requestRebind();
	}

	@Override
	protected void executeBindings() {
		long dirtyFlags = 0;
		synchronized (this) {
			dirtyFlags = mDirtyFlags;
			mDirtyFlags = 0;
		}
		// Listeners are attached only on a full rebind. A new view model needs no rebind, because
		// onClick reads viewModel at click time.
		if ((dirtyFlags & 2) != 0) {
			icon.setOnClickListener(mPositiveClickListener);
			button.setOnClickListener(mNegativeClickListener);
		}
	}

	@Override
	public final void onClick(int value,
	                          View value2) {
		ShiftViewModel viewModel;
		switch (value) {
			case 1:
				viewModel = this.viewModel;
				// A click before any view model is set, or after it is set to null, does nothing.
				if (viewModel != null) {
					viewModel.onPlateDialogDismissed(true);
				}

				break;
			case 2:
				viewModel = this.viewModel;
				if (viewModel != null) {
					viewModel.onPlateDialogDismissed(false);
				}

		}
	}

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Any other id returns false and leaves the view model unchanged; a value of the wrong
        // type throws ClassCastException at the cast.
        if (300 == variableId) {
            setViewModel((ShiftViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
