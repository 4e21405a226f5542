/*
 * Binds count and title onto one TextView inside a FrameLayout root. count goes to a background
 * adapter, and title goes to an ellipsizing text adapter capped by an integer resource. The
 * setters mark bit 1 (count) or bit 2 (title) and request a rebind, while invalidateAll sets bit
 * 4. executeBindings runs each adapter only when its own bit or bit 4 is set.
 */
package app.ui.binding;

import androidx.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import adapters.BindingAdapters;
import app.res.LayoutIds;

public class CounterTextBinding extends TitleBinding {

	private static final ViewDataBinding.IncludedLayouts sIncludedLayouts = null;

	private static final SparseIntArray sViewsWithIds = null;

	private long mDirtyFlags = -1;

	private final FrameLayout mRootLayout;

	public CounterTextBinding(DataBindingComponent bindingComponent, View view) {
		this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent,
				view,
				2,
				sIncludedLayouts,
				sViewsWithIds));
	}

	private CounterTextBinding(DataBindingComponent bindingComponent,
	                           View view,
	                           Object[] bindings) {
		super(bindingComponent,
				view,
				0,
				(TextView) bindings[1]);
		// bindings[0] is the root and bindings[1] the title, in the order mapBindings found their
		// tags; with no id table, both must carry binding tags.
		mRootLayout = (FrameLayout) bindings[0];
		mRootLayout.setTag(null);
		titleView.setTag(null);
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
			mDirtyFlags = 4L;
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
	public void setCount(Integer count) {
		this.count = count;
		synchronized (this) {
			// The bit is set under the same lock that executeBindings holds while it swaps the
			// flags to 0, so an update made during a bind is not lost.
			mDirtyFlags |= 1;
		}
		notifyPropertyChanged(89);
		super.requestRebind();
	}

	@Override
	public void setTitle(String title) {
		this.title = title;
		synchronized (this) {
			mDirtyFlags |= 2;
		}
		notifyPropertyChanged(274);
		super.requestRebind();
	}

	@Override
	protected void executeBindings() {
		long dirtyFlags = 0;
		synchronized (this) {
			dirtyFlags = mDirtyFlags;
			mDirtyFlags = 0;
		}
		Integer count = this.count;
		String title = this.title;

		// 0x5 means count changed or a full rebind; the adapter receives the boxed Integer, so a
		// null count reaches it unchanged.
		if ((dirtyFlags & 0x5L) != 0) {
			BindingAdapters.setBackgroundRes(titleView, count);
		}
		if ((dirtyFlags & 0x6L) != 0) {
			// 0x6 means title changed or a full rebind; the maximum length is read from resources
			// again on each such bind.
			BindingAdapters.setEllipsizedText(titleView, title, titleView.getResources().getInteger(LayoutIds.max_title_length));
		}
	}

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (89 == variableId) {
            setCount((Integer) variable);
        }
        else if (274 == variableId) {
            setTitle((String) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
