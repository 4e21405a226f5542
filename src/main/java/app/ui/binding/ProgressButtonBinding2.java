/*
 * Binds a title onto a progress button and routes clicks on two buttons to an ActionHandler item.
 * The setters mark bit 1 (item) or bit 2 (title) and request a rebind. invalidateAll sets bit 4,
 * which attaches the two click listeners and sets the title. Clicks come back through onClick with
 * the id given to each ClickHandler, and each id calls item.onTimeout with a different flag.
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

import adapters.BindingAdapters2;
import autoend.ActionHandler;
import callback.ClickHandler;
import app.res.ResourceIds;
import via.driver.ui.view.LinearProgressButton;

public class ProgressButtonBinding2 extends ActionButtonBinding2 implements ClickHandler.Listener {

	private static final ViewDataBinding.IncludedLayouts sIncludedLayouts = null;

	private static final SparseIntArray sViewsWithIds = new SparseIntArray();

	static {
		// These views are located by resource id instead of binding tag, in slots 3 to 5 of the
		// six-slot array.
		sViewsWithIds.put(ResourceIds.space, 3);
		sViewsWithIds.put(ResourceIds.emoji_view, 4);
		sViewsWithIds.put(ResourceIds.title_view, 5);
	}

	private long mDirtyFlags = -1;

	private final ConstraintLayout mRootLayout;
	private final android.view.View.OnClickListener mSecondaryClickListener;
	private final android.view.View.OnClickListener mPrimaryClickListener;

	public ProgressButtonBinding2(DataBindingComponent bindingComponent, View view) {
		this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent,
				view,
				6,
				sIncludedLayouts,
				sViewsWithIds));
	}

	private ProgressButtonBinding2(DataBindingComponent bindingComponent,
	                               View view,
	                               Object[] bindings) {
		// One base-class view slot receives null, so that field is null in this binding;
		// bindings[1] and bindings[2] are the two clickable buttons.
		super(bindingComponent,
				view,
				0,
				(Button) bindings[2],
				(LinearProgressButton) bindings[1],
				null,
				(ImageView) bindings[3],
				(TextView) bindings[5],
				(TextView) bindings[4]);

		// Only the tagged views have their tag cleared; the views found by id carry none.
		primaryButton.setTag(null);

		progressButton.setTag(null);

		mRootLayout = (ConstraintLayout) bindings[0];
		mRootLayout.setTag(null);

		setRootTag(view);
		// Id 1 ends up on progressButton and id 2 on primaryButton in executeBindings; onClick
		// switches on these same ids.
		mSecondaryClickListener = new ClickHandler(this, 1);
		mPrimaryClickListener = new ClickHandler(this, 2);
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
	public void setTitle(String title) {
		this.title = title;
		synchronized (this) {
			mDirtyFlags |= 2;
		}
		// 18 and 300 are the ids that setVariable maps back to these two setters.
		notifyPropertyChanged(18);
		super.requestRebind();
	}

	@Override
	public void setItem(ActionHandler item) {
		this.item = item;
		synchronized (this) {
			mDirtyFlags |= 1;
		}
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
		String title = this.title;

		// Listeners are attached only on a full rebind. Bit 1 is never tested, because onClick
		// reads item at click time.
		if ((dirtyFlags & 0x4L) != 0) {
			primaryButton.setOnClickListener(mPrimaryClickListener);
			progressButton.setOnClickListener(mSecondaryClickListener);
		}
		// 0x6 means title changed or a full rebind; the adapter receives the title even when it is
		// null.
		if ((dirtyFlags & 0x6L) != 0) {
			BindingAdapters2.setButtonText(progressButton, title);
		}
	}

	@Override
	public final void onClick(int value,
	                          View value2) {
		ActionHandler item;
		// Clicks with no item set are ignored.
		switch (value) {
			case 1:
				item = this.item;
				if (item != null) {
					// A tap on the counting button ends the shift at once, as its timeout would.
					item.onTimeout(true);
				}

				break;
			// Case 2 is last, so control leaves the switch without a break.
			case 2:
				item = this.item;
				if (item != null) {
					// The other button closes the sheet and keeps the shift.
					item.onTimeout(false);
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
