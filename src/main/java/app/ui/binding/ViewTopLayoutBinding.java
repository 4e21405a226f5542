package app.ui.binding;

import androidx.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import app.map.overlay.NextRideNotificationViewModel;
import app.model2.SpontaneousBreakViewModel;
import app.res.LayoutRes;
import via.driver.model.network.ConnectivityStatus;

/**
 * Forwards connectivity, mode and model values into four included layout bindings, then runs their
 * bindings in the same pass.
 */
public class ViewTopLayoutBinding extends app.ui.binding.NetworkStatusBinding {
	private static final ViewDataBinding.IncludedLayouts sIncludes;
	private static final SparseIntArray sViewsWithIds;
	private long mDirtyFlags = -1L;

	static {
		// The root is slot 0, and the four included layouts sit in slots 1 to 4 of the 5-slot
		// mapped array.
		ViewDataBinding.IncludedLayouts includedLayouts = new ViewDataBinding.IncludedLayouts(5);
		sIncludes = includedLayouts;
		includedLayouts.setIncludes(0, new String[]{"view_navigation_bar", "next_ride_headsup_notification_layout", "messages_bar", "web_offer_banner"}, new int[]{1, 2, 3, 4}, new int[]{LayoutRes.view_navigation_bar, LayoutRes.next_ride_headsup_notification_layout, LayoutRes.messages_bar, LayoutRes.web_offer_banner});
		sViewsWithIds = null;
	}

	public ViewTopLayoutBinding(DataBindingComponent bindingComponent, View view) {
		this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 5, sIncludes, sViewsWithIds));
	}

	/**
	 * Field id 0 means the whole include changed. The bit set here is in no update mask. Returning
	 * true only schedules a rebind, which re-runs every include's bindings at the end of
	 * executeBindings.
	 */
	private boolean onNextRideChanged(ConnectivityBannerBinding viewBinding, int fieldId) {
		if (fieldId == 0) {
			synchronized (this) {
				this.mDirtyFlags |= 2L;
			}
			return true;
		}
		return false;
	}

	private boolean onNavigationBarChanged(PlanDetailsBinding viewBinding, int fieldId) {
		if (fieldId == 0) {
			synchronized (this) {
				this.mDirtyFlags |= 1L;
			}
			return true;
		}
		return false;
	}

	private boolean onMessagesChanged(RecyclerListBinding2 viewBinding, int fieldId) {
		if (fieldId == 0) {
			synchronized (this) {
				this.mDirtyFlags |= 4L;
			}
			return true;
		}
		return false;
	}

	private boolean onWebOfferChanged(FrameBinding2 viewBinding, int fieldId) {
		if (fieldId == 0) {
			synchronized (this) {
				this.mDirtyFlags |= 8L;
			}
			return true;
		}
		return false;
	}

	@Override
	public boolean hasPendingBindings() {
		// Pending work counts if it is here or in any include.
		synchronized (this) {
			if (this.mDirtyFlags != 0) {
				return true;
			}
		}
		if (this.retryButton.hasPendingBindings()) {
			return true;
		}
		if (this.contentLayout.hasPendingBindings()) {
			return true;
		}
		if (this.bannerLayout.hasPendingBindings()) {
			return true;
		}
		if (this.footerLayout.hasPendingBindings()) {
			return true;
		}
		return false;
	}

	@Override
	public void invalidateAll() {
		synchronized (this) {
			// Bit 1024 is in every update mask below, so this forces every value to be pushed
			// again. The includes are also invalidated so they fully rebind.
			this.mDirtyFlags = 1024L;
		}
		this.retryButton.invalidateAll();
		this.contentLayout.invalidateAll();
		this.bannerLayout.invalidateAll();
		this.footerLayout.invalidateAll();
		requestRebind();
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		switch (localFieldId) {
			case 0: {
				return onNavigationBarChanged((PlanDetailsBinding)object, fieldId);
			}
			case 1: {
				return onNextRideChanged((ConnectivityBannerBinding)object, fieldId);
			}
			case 2: {
				return onMessagesChanged((RecyclerListBinding2)object, fieldId);
			}
			case 3: {
				return onWebOfferChanged((FrameBinding2)object, fieldId);
			}
		}
		return false;
	}

	@Override
	public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
		// Each include receives the same owner, so its lifecycle-aware bindings follow this one's
		// lifecycle.
		super.setLifecycleOwner(lifecycleOwner);
		this.retryButton.setLifecycleOwner(lifecycleOwner);
		this.contentLayout.setLifecycleOwner(lifecycleOwner);
		this.bannerLayout.setLifecycleOwner(lifecycleOwner);
		this.footerLayout.setLifecycleOwner(lifecycleOwner);
	}

	@Override
	public void setConnectivityStatus(ConnectivityStatus connectivityStatus) {
		this.connectivityStatus = connectivityStatus;
		synchronized (this) {
			this.mDirtyFlags |= 64;
		}
		notifyPropertyChanged(32);
		super.requestRebind();
	}

	@Override
	public void setConnected(boolean connected) {
		this.connected = connected;
		synchronized (this) {
			this.mDirtyFlags |= 32;
		}
		notifyPropertyChanged(141);
		super.requestRebind();
	}

	@Override
	public void setOnline(boolean online) {
		this.online = online;
		synchronized (this) {
			this.mDirtyFlags |= 512;
		}
		notifyPropertyChanged(142);
		super.requestRebind();
	}

	@Override
	public void setOfflineMode(boolean offlineMode) {
		this.offlineMode = offlineMode;
		synchronized (this) {
			this.mDirtyFlags |= 256;
		}
		notifyPropertyChanged(152);
		super.requestRebind();
	}

	@Override
	public void setModel(NextRideNotificationViewModel model) {
		this.model = model;
		synchronized (this) {
			this.mDirtyFlags |= 128;
		}
		notifyPropertyChanged(238);
		super.requestRebind();
	}

	@Override
	public void setDataModel(SpontaneousBreakViewModel dataModel) {
		this.dataModel = dataModel;
		synchronized (this) {
			this.mDirtyFlags |= 16;
		}
		notifyPropertyChanged(262);
		super.requestRebind();
	}

	@Override
	protected void executeBindings() {
		long dirtyFlags;
		SpontaneousBreakViewModel spontaneousBreakViewModel;
		boolean isConnected;
		ConnectivityStatus connectivityStatus;
		NextRideNotificationViewModel nextRideNotificationViewModel;
		boolean isOfflineMode;
		boolean isOnline;
		synchronized (this) {
			dirtyFlags = this.mDirtyFlags;
			this.mDirtyFlags = 0;
		}
		spontaneousBreakViewModel = this.dataModel;
		isConnected = this.connected;
		connectivityStatus = this.connectivityStatus;
		nextRideNotificationViewModel = this.model;
		isOfflineMode = this.offlineMode;
		isOnline = this.online;
		// 1568 is connected (32), online (512) and full invalidation (1024).
		long connectedDirty = 1568L & dirtyFlags;
		if (connectedDirty != 0) {
			if ((connectedDirty != 0)) {
				if (isConnected) {
					dirtyFlags |= 4096;
				} else {
					dirtyFlags |= 2048;
				}
			}
		}

		long offlineModeDirty = 1792L & dirtyFlags;
		if (offlineModeDirty != 0) {
			if (offlineModeDirty != 0) {
				if (isOfflineMode) {
					dirtyFlags |= 16384;
				} else {
					dirtyFlags |= 8192;
				}
			}
		}

		long showCoverDirty = 1568L & dirtyFlags;
		boolean collapsed = false;
		// showCover is connected && online. It is recomputed only when one of those bits or a full
		// invalidation is set.
		boolean showCover = showCoverDirty != 0 && isConnected ? isOnline : false;
		// 1792 is offline mode (256), online (512) and full invalidation (1024).
		long collapsedDirty = 1792L & dirtyFlags;
		if (collapsedDirty != 0) {
			// collapsed is offlineMode && online.
			collapsed = !isOfflineMode ? false : isOnline;
		}

		if ((1088L & dirtyFlags) != 0) {
			this.bannerLayout.setConnectivityStatus(connectivityStatus);
		}

		if (collapsedDirty != 0) {
			this.bannerLayout.setOffline(collapsed);
		}

		if ((1280L & dirtyFlags) != 0) {
			this.retryButton.setShowFooter(isOfflineMode);
		}

		if ((1040L & dirtyFlags) != 0) {
			this.retryButton.setPlaybackState(spontaneousBreakViewModel);
		}

		if (showCoverDirty != 0) {
			this.retryButton.setShowCover(showCover);
		}

		if ((dirtyFlags & 1152L) != 0) {
			this.contentLayout.setListModel(nextRideNotificationViewModel);
		}

		// The include bindings run after the new values are pushed into them, so they apply those
		// values in this same pass.
		ViewDataBinding.executeBindingsOn(this.retryButton);
		ViewDataBinding.executeBindingsOn(this.contentLayout);
		ViewDataBinding.executeBindingsOn(this.bannerLayout);
		ViewDataBinding.executeBindingsOn(this.footerLayout);
	}

	private ViewTopLayoutBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
		super(bindingComponent, view, 4, (ConnectivityBannerBinding) bindings[3], (PlanDetailsBinding) bindings[1], (RecyclerListBinding2) bindings[2], (MotionLayout) bindings[0], (FrameBinding2) bindings[4]);
		// Registers each include, so its changes reach onFieldChange and trigger a rebind of this
		// binding.
		setContainedBinding(this.bannerLayout);
		setContainedBinding(this.retryButton);
		setContainedBinding(this.contentLayout);
		this.motionLayout.setTag(null);
		setContainedBinding(this.footerLayout);
		setRootTag(view);
		invalidateAll();
	}

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (32 == variableId) {
            setConnectivityStatus((ConnectivityStatus) variable);
        }
        else if (141 == variableId) {
            setConnected((boolean) variable);
        }
        else if (142 == variableId) {
            setOnline((boolean) variable);
        }
        else if (152 == variableId) {
            setOfflineMode((boolean) variable);
        }
        else if (238 == variableId) {
            setModel((NextRideNotificationViewModel) variable);
        }
        else if (262 == variableId) {
            setDataModel((SpontaneousBreakViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
