/*
 * Shows a route banner driven by a NavigationViewModel. The binding observes the LiveData returned
 * by getEmptyPlanState and, on each value, sets the subtitle text to the line name and shows or
 * hides both the subtitle and the whole root. Bit 2 marks a new view model, bit 1 a LiveData
 * change reported through onFieldChange, and bit 4 a full rebind; any of them leads to the same
 * complete refresh. Two further views, found by id, go to the base class but are never bound here.
 */
package app.ui.binding;

import androidx.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.airbnb.lottie.LottieAnimationView;

import app.navigation.ui.SendingLiveLocationUiData;
import app.res.ResourceIds;
import via.driver.v2.navigation.NavigationViewModel;

public class NavigationBannerBinding extends NavigationBinding {

	private static final ViewDataBinding.IncludedLayouts sIncludedLayouts = null;

	private static final SparseIntArray sViewsWithIds = new SparseIntArray();

	static {
		// These views are found by resource id rather than by binding tag, and they fill slots 2
		// and 3 of the four-slot array.
		sViewsWithIds.put(ResourceIds.blue_dot, 2);
		sViewsWithIds.put(ResourceIds.loading_dots, 3);
	}

	private long mDirtyFlags = -1;

	private final ConstraintLayout mRootLayout;

	public NavigationBannerBinding(DataBindingComponent bindingComponent, View view) {
		this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent,
				view,
				4,
				sIncludedLayouts,
				sViewsWithIds));
	}

	private NavigationBannerBinding(DataBindingComponent bindingComponent,
	                                View view,
	                                Object[] bindings) {
		// The 1 is the number of observed fields: the route LiveData, registered as local field 0.
		super(bindingComponent,
				view,
				1,
				(TextView) bindings[3],
				(LottieAnimationView) bindings[2],
				(TextView) bindings[1]);

		// Only the tagged views have their tag cleared; the two views found by id carry no binding
		// tag.
		subtitleView.setTag(null);

		mRootLayout = (ConstraintLayout) bindings[0];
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
			mDirtyFlags = 4L;
		}
		requestRebind();
	}

	@Override
	protected boolean onFieldChange(int localFieldId,
	                                Object object,
	                                int fieldId) {
		// Local field 0 is the only one registered, in executeBindings, so any other id is
		// ignored.
		if (localFieldId == 0) {
			return onRouteLiveDataChanged(
					(LiveData<SendingLiveLocationUiData>) object,
					fieldId);
		}
		return false;
	}

	@Override
	public void setViewModel(NavigationViewModel viewModel) {
		this.viewModel = viewModel;
		synchronized (this) {
			mDirtyFlags |= 2;
		}
		notifyPropertyChanged(207);
		super.requestRebind();
	}

	private boolean onRouteLiveDataChanged(LiveData<SendingLiveLocationUiData> LiveData,
	                                       int fieldId) {
		// fieldId 0 means the LiveData value itself changed; returning true after marking bit 1
		// lets the base class schedule a rebind.
		if (fieldId != 0) {
			return false;
		}
		synchronized (this) {
			mDirtyFlags |= 1;
		}
		return true;
	}

	@Override
	protected void executeBindings() {
		long dirtyFlags = 0;
		synchronized (this) {
			dirtyFlags = mDirtyFlags;
			mDirtyFlags = 0;
		}

		String uiRouteName = null;
		NavigationViewModel viewModel = this.viewModel;
		int rootVisibility = 0;
		boolean routeName = false;
		boolean routeNameShown = false;
		SendingLiveLocationUiData navigationUiData = null;
		LiveData<SendingLiveLocationUiData> routeLiveData = null;
		int routeNameTextViewVisibility = 0;

		if ((dirtyFlags & 7) != 0) {
			if (viewModel != null) {
				routeLiveData = viewModel.getEmptyPlanState();
			}
			// This runs even with null, so that a new or removed view model moves the observer;
			// LiveData is observed only once a lifecycle owner is set on the binding.
			updateLiveDataRegistration(0, routeLiveData);


			if (routeLiveData != null) {
				navigationUiData = routeLiveData.getValue();
			}


			// With no view model, no LiveData or no value yet, the name stays null and both flags
			// stay false, so the banner is hidden. Example: a value with isVisible true and
			// isLineNameVisible false shows the root but hides the subtitle, which still receives
			// the name.
			if (navigationUiData != null) {
				uiRouteName = navigationUiData.getLineName();
				routeName = navigationUiData.isVisible();
				routeNameShown = navigationUiData.isLineNameVisible();
			}

			if ((dirtyFlags & 7) != 0) {
				dirtyFlags |= routeName ? 16 : 8;
			}
			if ((dirtyFlags & 7) != 0) {
				dirtyFlags |= routeNameShown ? 64 : 32;
			}

			rootVisibility = routeName ? View.VISIBLE : View.GONE;
			routeNameTextViewVisibility = routeNameShown ? View.VISIBLE : View.GONE;
		}

		if ((7 & dirtyFlags) != 0) {
			subtitleView.setText(uiRouteName);

			subtitleView.setVisibility(routeNameTextViewVisibility);

			mRootLayout.setVisibility(rootVisibility);
		}

	}

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (207 == variableId) {
            setViewModel((NavigationViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
