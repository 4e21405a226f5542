/*
 * Drives a stop-point row's views from stored boolean flags, an expansion state and a presenter,
 * using data binding's dirty-bit scheme. Each setter stores its value, sets its own bit in
 * mDirtyFlags under the object lock, notifies its property id and requests a rebind, and
 * setVariable routes generic ids to those same setters. executeBindings then takes and clears the
 * bits, derives visibilities, margins, colors, texts and a drawable only for inputs that changed,
 * and writes them to the views. Bit 0x800 means a full refresh and is part of every mask that
 * guards a view write, so invalidateAll, which the constructor calls, makes the first pass set
 * every view.
 */
package app.ui.binding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import adapters.BindingAdapters;
import app.res.ColorRes;
import app.res.DimenIds;
import app.res.DrawableIds;
import app.res.ResourceIds;
import app.res.ResourceIds2;
import callback.ClickHandler;
import velveren.StopPointPresenter;
import via.driver.model.route.StopPoint;

/**
 * Serves as the listener for the ClickHandler built in the constructor.
 */
public class StopPointExpandedBinding extends StopPointItemBinding implements ClickHandler.Listener {
	private static final ViewDataBinding.IncludedLayouts includes = null;
	/**
	 * Gives two views found by resource id the fixed slots 9 and 10 in the 11-entry array that
	 * mapBindings fills.
	 */
	private static final SparseIntArray sViewsWithIds;
	private final ConstraintLayout rootLayout;
	private final ProgressBar progressIndicator;
	private final View.OnClickListener clickListener;
	// Each bit marks a bound value that changed since the last executeBindings().
	private long mDirtyFlags = -1L;

	static {
		SparseIntArray sparseIntArray = new SparseIntArray();
		sViewsWithIds = sparseIntArray;
		sparseIntArray.put(ResourceIds.stop_point_button, 9);
		sparseIntArray.put(ResourceIds.stop_point_progress_indicator, 10);
	}

	public StopPointExpandedBinding(DataBindingComponent bindingComponent, View view) {
		// mapBindings collects the layout's views into an 11-slot array, which the private
		// constructor casts into typed fields.
		this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 11, includes, sViewsWithIds));
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized (this) {
			// Any set bit means some view may not yet reflect the stored values, and that includes
			// the initial all-ones value.
			return this.mDirtyFlags != 0;
		}
	}

	@Override
	public void invalidateAll() {
		synchronized (this) {
			// Assigns rather than ORs, because 0x800 alone appears in every view-writing mask and
			// so already forces a full pass.
			this.mDirtyFlags = 2048L;
		}
		requestRebind();
	}

	@Override
	protected boolean onFieldChange(int field, Object object, int fieldId) {
		// Always reports no change, since every bound value arrives through the setters instead.
		return false;
	}

	@Override
	public void setExpansionState(StopPoint.ExpansionState expansionState) {
		// The value is stored before the bit is set and the rebind requested, so the next
		// executeBindings reads the new state.
		this.expansionState = expansionState;
		synchronized(this) {
			this.mDirtyFlags |= 2L;
		}
		this.notifyPropertyChanged(60);
		super.requestRebind();
	}

	@Override
	public void setExpanded(boolean expanded) {
		this.expanded = expanded;
	}

	@Override
	public void setSelected(boolean selected) {
		// Bit 4 reaches only the action button's label.
		this.selected = selected;
		synchronized(this) {
			this.mDirtyFlags |= 4L;
		}
		this.notifyPropertyChanged(108);
		super.requestRebind();
	}

	@Override
	public void setBoarding(boolean boarding) {
		// Bit 128 feeds the status drawable and color, and feeds button and progress visibility
		// through the derived boardingActive and inProgress values.
		this.boarding = boarding;
		synchronized(this) {
			this.mDirtyFlags |= 128L;
		}
		this.notifyPropertyChanged(115);
		super.requestRebind();
	}

	@Override
	public final void onClick(int viewId, View v) {
		// Reading the presenter into a local means the null check and the call use the same
		// reference, and with no presenter the click does nothing.
		StopPointPresenter presenter = this.stopType;
		if (presenter != null)
			presenter.onLocationUpdate();
	}

	@Override
	public void setDropOff(boolean dropOff) {
		this.dropOff = dropOff;
		synchronized(this) {
			this.mDirtyFlags |= 16L;
		}
		this.notifyPropertyChanged(122);
		super.requestRebind();
	}

	@Override
	public void setPickup(boolean pickup) {
		this.pickup = pickup;
		synchronized(this) {
			this.mDirtyFlags |= 8L;
		}
		this.notifyPropertyChanged(159);
		super.requestRebind();
	}

	@Override
	public void setDisabled(boolean disabled) {
		// Disabled reaches the views only through boardingActive, where it hides the action button
		// and the progress indicator.
		this.disabled = disabled;
		synchronized(this) {
			this.mDirtyFlags |= 64L;
		}
		this.notifyPropertyChanged(170);
		super.requestRebind();
	}

	@Override
	public void setHighlighted(boolean highlighted) {
		// Bit 32 affects the margins, the title style and the status visibility, and together with
		// boarding it decides the in-progress status.
		this.highlighted = highlighted;
		synchronized(this) {
			this.mDirtyFlags |= 32L;
		}
		this.notifyPropertyChanged(175);
		super.requestRebind();
	}

	@Override
	public void setLate(boolean late) {
		this.late = late;
		synchronized(this) {
			this.mDirtyFlags |= 512L;
		}
		this.notifyPropertyChanged(179);
		super.requestRebind();
	}

	@Override
	public void setVisited(boolean visited) {
		this.visited = visited;
		synchronized(this) {
			this.mDirtyFlags |= 1L;
		}
		this.notifyPropertyChanged(256);
		super.requestRebind();
	}

	@Override
	public void setStopType(StopPointPresenter stopType) {
		// No view depends on stopType, because onClick reads it at click time.
		this.stopType = stopType;
		synchronized(this) {
			this.mDirtyFlags |= 1024L;
		}
		this.notifyPropertyChanged(269);
		super.requestRebind();
	}

	@Override
	protected void executeBindings() {
		long dirtyFlags;
		synchronized(this) {
			// Copying and clearing under the lock means a setter that runs during this pass sets a
			// fresh bit for the next pass instead of being lost.
			dirtyFlags = this.mDirtyFlags;
			this.mDirtyFlags = 0L;
		}
		// Fields are read once into locals, so every derived value in this pass comes from the
		// same snapshot.
		boolean visited = this.visited;
		StopPoint.ExpansionState expansionState = this.expansionState;
		boolean selected = this.selected;
		boolean pickup = this.pickup;
		boolean dropOff = this.dropOff;
		boolean highlighted = this.highlighted;
		boolean disabled = this.disabled;
		boolean boarding = this.boarding;
		boolean late = this.late;
		// Each mask pairs a field's own bit with 0x800. For example, 0x801 is non-zero when
		// visited changed or after invalidateAll.
		long visitedDirty = dirtyFlags & 0x801L;
		int visibilityGone = 8;
		int visitedVisibility;
		if (visitedDirty != 0L) {
			if (visitedDirty != 0L) {
				dirtyFlags |= visited ? 140737488355328L : 70368744177664L;
			}
			// visited true gives VISIBLE (0) for the container and false gives GONE (8).
			if (!visited) {
				visitedVisibility = 8;
			} else {
				visitedVisibility = 0;
			}
		} else {
			visitedVisibility = 0;
		}
		long stateDirty = dirtyFlags & 0x802L;
		int buttonShown = 1;
		int detailsVisibility;
		int maxLines;
		float bottomMargin;
		int notCollapsed;
		// Only COLLAPSED counts as collapsed, so any other state, including null, shows
		// detailText, allows two subtitle lines and uses the expanded bottom margin.
		if (stateDirty != 0L) {
			StopPoint.ExpansionState collapsedState = StopPoint.ExpansionState.COLLAPSED;
			int collapsed;
			if (expansionState == collapsedState) {
				collapsed = 1;
			} else {
				collapsed = 0;
			}
			if (expansionState != collapsedState) {
				notCollapsed = 1;
			} else {
				notCollapsed = 0;
			}
			if (stateDirty != 0L) {
				dirtyFlags |= collapsed != 0 ? 2251799813685248L : 1125899906842624L;
			}
			if ((dirtyFlags & 0x802L) != 0L) {
				if (notCollapsed != 0) {
					dirtyFlags |= 0x880000000L;
				} else {
					dirtyFlags |= 0x440000000L;
				}
			}
			detailsVisibility = collapsed != 0 ? 8 : 0;
			maxLines = notCollapsed != 0 ? 2 : 1;
			bottomMargin = subtitleText.getResources().getDimension(notCollapsed != 0
					? DimenIds.address_bottom_margin_expanded : DimenIds.address_bottom_margin_collapsed);
		} else {
			maxLines = 0;
			notCollapsed = 0;
			detailsVisibility = 0;
			bottomMargin = 0.0F;
		}
		long selectedDirty = dirtyFlags & 0x804L;
		Drawable statusDrawable = null;
		String text;
		if (selectedDirty != 0L) {
			if (selectedDirty != 0L) {
				dirtyFlags |= selected ? 137438953472L : 68719476736L;
			}
			// Selected picks continue_askoff and anything else picks continue_boarding.
			if (selected) {
				text = actionButton.getResources().getString(ResourceIds2.continue_askoff);
			} else {
				text = actionButton.getResources().getString(ResourceIds2.continue_boarding);
			}
		} else {
			text = null;
		}
		long pickupDirty = dirtyFlags & 0x808L;
		int textColor;
		boolean buttonEnabled;
		if (pickupDirty != 0L) {
			if (pickupDirty != 0L) {
				dirtyFlags |= pickup ? 524288L : 262144L;
			}
			// Pickup disables the button and colors it themed_blue_01, while no pickup leaves it
			// enabled in UBLinkActive.
			buttonEnabled = !pickup;
			textColor = ViewDataBinding.getColorFromResource(actionButton,
					pickup ? ColorRes.themed_blue_01 : ColorRes.UBLinkActive);
		} else {
			buttonEnabled = false;
			textColor = 0;
		}
		long dropOffDirty = dirtyFlags & 0x830L;
		if (dropOffDirty != 0L && dropOffDirty != 0L) {
			dirtyFlags |= dropOff ? 8589934592L : 4294967296L;
		}
		long highlightedDirty = dirtyFlags & 0x820L;
		float _marginEnd;
		float marginStart;
		// Highlighted switches the title start margin and the status end margin between two pairs
		// of dimensions, each in pixels from getDimension.
		if (highlightedDirty != 0L) {
			if (highlightedDirty != 0L) {
				if (highlighted) {
					dirtyFlags |= 0x20008000000L;
				} else {
					dirtyFlags |= 0x10004000000L;
				}
			}
			if ((dirtyFlags & 0x1000L) != 0L) {
				if (highlighted) {
					dirtyFlags |= 0x20000000L;
				} else {
					dirtyFlags |= 0x10000000L;
				}
			}
			marginStart = titleText.getResources().getDimension(highlighted
					? DimenIds.push_notification_content_margin : DimenIds.activity_horizontal_margin_15);
			_marginEnd = statusText.getResources().getDimension(highlighted
					? DimenIds.transportation_mode_margin_end : DimenIds.departure_delay_margin);
		} else {
			marginStart = 0.0F;
			_marginEnd = 0.0F;
		}
		// These derived bits record a branch already taken so later steps can test it: 0x8000
		// means boarding when status inputs changed, and 0x200000 means boarding when button or
		// progress inputs changed.
		if ((dirtyFlags & 0x8eaL) != 0L) {
			if ((dirtyFlags & 0x8a0L) != 0L) {
				dirtyFlags |= boarding ? 32768L : 16384L;
			}
			if ((dirtyFlags & 0x8caL) != 0L) {
				dirtyFlags |= boarding ? 2097152L : 1048576L;
			}
		}
		long lateDirty = dirtyFlags & 0xa00L;
		int lateVisibility;
		if (lateDirty != 0L) {
			if (lateDirty != 0L) {
				dirtyFlags |= late ? 33554432L : 16777216L;
			}
			if (!late) {
				lateVisibility = 8;
			} else {
				lateVisibility = 0;
			}
		} else {
			lateVisibility = 0;
		}
		boolean inProgress;
		// This resolves to inProgress being boarding and not highlighted, because 0x8000 exists
		// only when boarding and the branch below clears inProgress when boarding is false. For
		// example, boarding true with highlighted false gives the in-progress drawable and the
		// UBLinkActive status color.
		if ((dirtyFlags & 0x100008000L) != 0L) {
			if ((dirtyFlags & 0x820L) != 0L) {
				if (highlighted) {
					dirtyFlags |= 0x20008000000L;
				} else {
					dirtyFlags |= 0x10004000000L;
				}
			}
			if ((dirtyFlags & 0x1000L) != 0L) {
				if (highlighted) {
					dirtyFlags |= 0x20000000L;
				} else {
					dirtyFlags |= 0x10000000L;
				}
			}
			if ((dirtyFlags & 0x8000L) != 0L) {
				inProgress = !highlighted;
			} else {
				inProgress = false;
			}
		} else {
			inProgress = false;
		}
		// This resolves to boardingActive being boarding and not disabled, because 0x200000 is set
		// only when boarding and the block below resets it otherwise. For example, boarding true
		// with disabled true gives false.
		boolean boardingActive = (dirtyFlags & 0x200000L) != 0L ? !disabled : false;
		long boardingDirty = dirtyFlags & 0x8a0L;
		if (boardingDirty != 0L) {
			if (!boarding) {
				inProgress = false;
			}
			if (boardingDirty != 0L) {
				dirtyFlags |= inProgress ? 8796093030400L : 4398046515200L;
			}
			if (inProgress) {
				statusDrawable = AppCompatResources.getDrawable(statusText.getContext(), DrawableIds.stop_point_in_progress);
			}
		} else {
			inProgress = false;
		}
		if ((dirtyFlags & 0x8caL) != 0L) {
			if (!boarding) {
				boardingActive = false;
			}
			if ((dirtyFlags & 0x8c2L) != 0L) {
				dirtyFlags |= boardingActive ? 131072L : 65536L;
			}
			if ((dirtyFlags & 0x8c8L) != 0L) {
				dirtyFlags |= boardingActive ? 549755813888L : 274877906944L;
			}
		} else {
			boardingActive = false;
		}
		long statusVisibilityDirty = dirtyFlags & 0x830L;
		int statusVisibility;
		// The status shows when dropOff or highlighted is set, and otherwise becomes INVISIBLE
		// (4), which keeps its layout space where GONE would not.
		if (statusVisibilityDirty != 0L) {
			boolean statusShown;
			if (dropOff) {
				statusShown = true;
			} else {
				statusShown = highlighted;
			}
			if (statusVisibilityDirty != 0L) {
				dirtyFlags |= statusShown ? 8388608L : 4194304L;
			}
			if (!statusShown) {
				statusVisibility = 4;
			} else {
				statusVisibility = 0;
			}
		} else {
			statusVisibility = 0;
		}
		// buttonShown begins as notCollapsed, is recomputed when boardingActive, and is zeroed
		// below when not boardingActive. For example, boarding, not disabled and EXPANDED gives a
		// VISIBLE button, while COLLAPSED gives GONE.
		if ((dirtyFlags & 0x20000L) != 0L) {
			if (expansionState == StopPoint.ExpansionState.COLLAPSED) {
				buttonShown = 0;
			}
			if ((dirtyFlags & 0x802L) != 0L) {
				if (buttonShown != 0) {
					dirtyFlags |= 0x880000000L;
				} else {
					dirtyFlags |= 0x440000000L;
				}
			}
		} else {
			buttonShown = notCollapsed;
		}
		if ((dirtyFlags & 0x8000000000L) != 0L && (dirtyFlags & 0x808L) != 0L) {
			dirtyFlags |= pickup ? 524288L : 262144L;
		}
		int statusTextColor;
		if ((dirtyFlags & 0x1000L) != 0L) {
			if ((dirtyFlags & 0x820L) != 0L) {
				if (highlighted) {
					dirtyFlags |= 0x20008000000L;
				} else {
					dirtyFlags |= 0x10004000000L;
				}
			}
			if ((dirtyFlags & 0x1000L) != 0L) {
				if (highlighted) {
					dirtyFlags |= 0x20000000L;
				} else {
					dirtyFlags |= 0x10000000L;
				}
			}
			statusTextColor = ViewDataBinding.getColorFromResource(statusText,
					highlighted ? ColorRes.highlighted_text_color : ColorRes.default_text_color);
		} else {
			statusTextColor = 0;
		}
		// The in-progress case overrides the status text color with UBLinkActive.
		if ((dirtyFlags & 0x8a0L) != 0L) {
			if (inProgress) {
				statusTextColor = ViewDataBinding.getColorFromResource(statusText, ColorRes.UBLinkActive);
			}
		} else {
			statusTextColor = 0;
		}
		long buttonVisibilityDirty = dirtyFlags & 0x8c2L;
		int buttonVisibility;
		if (buttonVisibilityDirty != 0L) {
			if (!boardingActive) {
				buttonShown = 0;
			}
			if (buttonVisibilityDirty != 0L) {
				dirtyFlags |= buttonShown != 0 ? 562949953421312L : 281474976710656L;
			}
			if (buttonShown == 0) {
				buttonVisibility = 8;
			} else {
				buttonVisibility = 0;
			}
		} else {
			buttonVisibility = 0;
		}
		long progressDirty = dirtyFlags & 0x8c8L;
		int progressVisibility;
		// Only the local copy of pickup is cleared, so the field keeps its value. The indicator is
		// VISIBLE only for pickup with boardingActive: boarding, not disabled and pickup gives 0,
		// and turning on disabled gives GONE.
		if (progressDirty != 0L) {
			if (!boardingActive) {
				pickup = false;
			}
			if (progressDirty != 0L) {
				dirtyFlags |= pickup ? 35184372088832L : 17592186044416L;
			}
			progressVisibility = pickup ? 0 : visibilityGone;
		} else {
			progressVisibility = 0;
		}
		// Each write is gated by the same mask as its computed value, so untouched views keep
		// their state and locals left at 0, null or 0.0 on skipped branches are never applied.
		if ((dirtyFlags & 0x808L) != 0L) {
			actionButton.setEnabled(buttonEnabled);
			actionButton.setTextColor(textColor);
		}
		if ((dirtyFlags & 0x804L) != 0L) {
			androidx.databinding.adapters.TextViewBindingAdapter.setText(actionButton, text);
		}
		if ((dirtyFlags & 0x8c2L) != 0L) {
			actionButton.setVisibility(buttonVisibility);
		}
		// The click listener is attached only on a full refresh, which the constructor triggers
		// once.
		if ((dirtyFlags & 0x800L) != 0L) {
			actionButton.setOnClickListener(this.clickListener);
		}
		if ((dirtyFlags & 0x801L) != 0L) {
			container.setVisibility(visitedVisibility);
		}
		if ((dirtyFlags & 0xa00L) != 0L) {
			icon.setVisibility(lateVisibility);
		}
		if ((dirtyFlags & 0x8c8L) != 0L) {
			progressIndicator.setVisibility(progressVisibility);
		}
		if ((dirtyFlags & 0x802L) != 0L) {
			detailText.setVisibility(detailsVisibility);
			subtitleText.setMaxLines(maxLines);
			BindingAdapters.setBottomMargin(subtitleText, bottomMargin);
		}
		if ((dirtyFlags & 0x820L) != 0L) {
			BindingAdapters.setStartMargin(titleText, marginStart);
			// The title's text style follows the same highlighted flag as its margin.
			BindingAdapters.setTextAppearanceStyle(titleText, highlighted);
			BindingAdapters.setEndMargin(statusText, _marginEnd);
		}
		if ((dirtyFlags & 0x8a0L) != 0L) {
			TextViewBindingAdapter.setDrawableStart(statusText, statusDrawable);
			statusText.setTextColor(statusTextColor);
		}
		if ((dirtyFlags & 0x830L) != 0L) {
			statusText.setVisibility(statusVisibility);
		}
	}

	private StopPointExpandedBinding(DataBindingComponent bindingComponent, View view_1, Object[] objects) {
		// Slot indexes tie each typed view to the array from mapBindings.
		super(bindingComponent, view_1, 0, (MaterialButton)objects[7], (View)objects[10], (FrameLayout)objects[6],
				(ImageView)objects[1], (TextView)objects[9], (TextView)objects[5], (TextView)objects[3],
				(TextView)objects[2], (TextView)objects[4]);
		// Clearing the tags removes the markers mapBindings used to find each view, and setRootTag
		// then links this binding to its root view.
		actionButton.setTag(null);
		container.setTag(null);
		icon.setTag(null);
		ConstraintLayout constraintLayout = (ConstraintLayout)objects[0];
		this.rootLayout = constraintLayout;
		constraintLayout.setTag(null);
		ProgressBar progressBar = (ProgressBar)objects[8];
		this.progressIndicator = progressBar;
		progressBar.setTag(null);
		detailText.setTag(null);
		titleText.setTag(null);
		statusText.setTag(null);
		subtitleText.setTag(null);
		setRootTag(view_1);
		// The ClickHandler gets this binding as its listener and the id 1, and onClick ignores the
		// id and only forwards to stopType.
		this.clickListener = new ClickHandler(this, 1);
		// Schedules the first full pass so that every view reflects the initial field values.
		invalidateAll();
	}

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (60 == variableId) {
            setExpansionState((StopPoint.ExpansionState) variable);
        }
        else if (108 == variableId) {
            setSelected((boolean) variable);
        }
        else if (115 == variableId) {
            setBoarding((boolean) variable);
        }
        else if (122 == variableId) {
            setDropOff((boolean) variable);
        }
        else if (159 == variableId) {
            setPickup((boolean) variable);
        }
        else if (170 == variableId) {
            setDisabled((boolean) variable);
        }
        else if (175 == variableId) {
            setHighlighted((boolean) variable);
        }
        else if (179 == variableId) {
            setLate((boolean) variable);
        }
        else if (256 == variableId) {
            setVisited((boolean) variable);
        }
        else if (269 == variableId) {
            setStopType((StopPointPresenter) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
