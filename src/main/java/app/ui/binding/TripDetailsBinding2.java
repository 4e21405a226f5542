/*
 * Binds a trip details view model to a header, a search field, a count text, a grouped quantity
 * area and a list. The view model exposes four live data values. executeBindings() registers each
 * one in its own slot, reads its current value and sets views. When a live value later changes,
 * onFieldChange() sets that slot's dirty bit and a rebind follows. Bits 1, 2, 4 and 8 follow the
 * four live data, bit 16 a new view model, and bit 32, from invalidateAll(), refreshes everything
 * and attaches the back button listener.
 */
package app.ui.binding;

import androidx.annotation.Nullable;
import androidx.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import adapters.BindingAdapters2;
import callback.ClickHandler;
import app.res.ResourceIds;
import app.res.ResourceIds2;
import via.driver.v2.tripDetails.TripDetailsHint;
import via.driver.v2.tripDetails.TripDetailsViewModel;

public class TripDetailsBinding2 extends TripDetailsBinding implements ClickHandler.Listener {

    private static final ViewDataBinding.IncludedLayouts includedLayouts;

    private static final SparseIntArray viewIdMap;

    private final ConstraintLayout rootLayout;
    private final View.OnClickListener clickListener;
    private long dirtyFlags;

    static {
        includedLayouts = null;
        // Views located by id only, stored at slots 8 and 9 of the ten-slot bindings array.
        viewIdMap = new SparseIntArray();

        viewIdMap.put(ResourceIds.trip_details_divider, 8);
        viewIdMap.put(ResourceIds.trip_details_label, 9);
    }

    public TripDetailsBinding2(DataBindingComponent component, View root) {
        this(component, root, ViewDataBinding.mapBindings(component, root, 10, includedLayouts, viewIdMap));
    }

    private TripDetailsBinding2(DataBindingComponent component, View root, Object[] bindings) {
        // The 4 is the number of observable slots, filled by the four live data registered in
        // executeBindings().
        super(component, root, 4, (ImageView)bindings[2], (Group)bindings[7],
                (TextView)bindings[6], (TextView)bindings[9], (TextView)bindings[4],
                (View)bindings[8], (RecyclerView)bindings[5], (EditText)bindings[3], (TextView)bindings[1]);
        dirtyFlags = -1L;
        // Clears the binding tags now that the views have been found.
        backButton.setTag(null);
        rootLayout = (ConstraintLayout)bindings[0];
        rootLayout.setTag(null);
        group.setTag(null);
        titleText.setTag(null);
        countText.setTag(null);
        recyclerView.setTag(null);
        searchInput.setTag(null);
        emptyText.setTag(null);
        setRootTag(root);
        // The only ClickHandler, so onClick() does not look at its id.
        clickListener = new ClickHandler(this, 1);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit means executeBindings() still has views to update.
            if (dirtyFlags == 0)
                return false;
        }
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 32 is in 0x3f and in every sub-mask of executeBindings(), so all views refresh and the back
            // listener is set.
            dirtyFlags = 32;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object obj, int i1) {
        // Each slot is a live data from the view model, registered in executeBindings(). Ids above 3 return
        // false.
        switch (localFieldId) {
            case 0:
                return markVisibilityDirty((androidx.lifecycle.LiveData)obj, i1);
            case 1:
                return markRefreshingDirty((androidx.lifecycle.LiveData)obj, i1);
            case 2:
                return markTitleDirty((androidx.lifecycle.LiveData)obj, i1);
            case 3:
                return markStateDirty((androidx.lifecycle.LiveData)obj, i1);
        }
        return false;
    }

    private boolean markVisibilityDirty(androidx.lifecycle.LiveData<Boolean> obj, int i1) {
        // Live data reports a change with field id 0; any other id returns false and requests no
        // rebind. The three methods below follow the same rule.
        if (i1 == 0) {
            synchronized (this) {
                dirtyFlags |= 1;
                return true;
            }
        }
        return false;
    }

    private boolean markRefreshingDirty(androidx.lifecycle.LiveData<Boolean> obj, int i1) {
        if (i1 == 0) {
            synchronized (this) {
                dirtyFlags |= 2;
                return true;
            }
        }
        return false;
    }

    private boolean markTitleDirty(androidx.lifecycle.LiveData<String> obj, int i1) {
        if (i1 == 0) {
            synchronized (this) {
                dirtyFlags |= 4;
                return true;
            }
        }
        return false;
    }

    private boolean markStateDirty(androidx.lifecycle.LiveData<TripDetailsHint> obj, int i1) {
        if (i1 == 0) {
            synchronized (this) {
                dirtyFlags |= 8;
                return true;
            }
        }
        return false;
    }

    @Override
    public void setViewModel(TripDetailsViewModel value) {
        viewModel = value;
        synchronized (this) {
            // 16 is in every sub-mask of executeBindings(), so a new view model reads all four live data again.
            dirtyFlags |= 16;
        }
        notifyPropertyChanged(300);
        super.requestRebind();
    }

    @Override
    public final void onClick(int i, View view) {
        // A click with no view model set does nothing.
        TripDetailsViewModel inst = viewModel;
        if (inst != null) {
            inst.notifyNavigate();
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        TripDetailsViewModel inst = viewModel;
        String plate = null;
        int quantityVisibility = 0;
        int plateVisibility = 0;
        int countVisibility = 0;
        int titleRes = 0;
        int hintRes = 0;
        TripDetailsHint hint = null;

        // 0x3f covers all six bits. Each inner block recomputes a value only when its own bit, bit
        // 16 or bit 32 is set, which is also when the matching view is written below.
        if ((dirtyFlags & 0x3fL) != 0) {
            if ((dirtyFlags & 0x31L) != 0) {
                androidx.lifecycle.LiveData<Boolean> visible =
                        inst != null ? inst.getQuantityVisible() : null;
                // Registers this live data in slot 0, replacing any earlier one, so its later
                // changes reach markVisibilityDirty(); a null value drops the observation.
                updateLiveDataRegistration(0, visible);
                // safeUnbox turns a null live data or null value into false. Example: true gives
                // group VISIBLE (0) and recyclerView GONE (8); false gives the reverse.
                boolean isVisible = ViewDataBinding.safeUnbox(visible != null ? visible.getValue() : null);
                if ((dirtyFlags & 0x31L) != 0) {
                    dirtyFlags |= isVisible ? 2560L : 1280L;
                }
                quantityVisibility = isVisible ? 0 : 8;
                plateVisibility = isVisible ? 8 : 0;
            }

            if ((dirtyFlags & 0x32L) != 0) {
                androidx.lifecycle.LiveData<Boolean> enabled =
                        inst != null ? inst.getPlateSelectionEnabled() : null;
                updateLiveDataRegistration(1, enabled);
                boolean isEnabled = ViewDataBinding.safeUnbox(enabled != null ? enabled.getValue() : null);
                if ((dirtyFlags & 0x32L) != 0) {
                    dirtyFlags |= isEnabled ? 128L : 64L;
                }
                // Disabled or missing makes the count text GONE (8); enabled leaves it VISIBLE
                // (0).
                if (!isEnabled) {
                    countVisibility = 8;
                }
            }

            if ((dirtyFlags & 0x34L) != 0) {
                androidx.lifecycle.LiveData<String> status =
                        inst != null ? inst.getStatusText() : null;
                updateLiveDataRegistration(2, status);
                if (status != null) {
                    // This status text value is what countText shows, written in the block for
                    // mask 0x34.
                    plate = status.getValue();
                }
            }

            if ((dirtyFlags & 0x38L) != 0) {
                androidx.lifecycle.LiveData<TripDetailsHint> stateValue =
                        inst != null ? inst.getBottomSheetState() : null;
                updateLiveDataRegistration(3, stateValue);
                if (stateValue != null) {
                    hint = stateValue.getValue();
                }
                // A null hint leaves both resource ids at 0, which clears the search hint and the
                // empty text below.
                if (hint != null) {
                    titleRes = hint.getTitle();
                    hintRes = hint.getHint();
                }
            }
        }

        if ((dirtyFlags & 0x20L) != 0) {
            backButton.setOnClickListener(clickListener);
        }
        if ((dirtyFlags & 0x31L) != 0) {
            group.setVisibility(quantityVisibility);
            recyclerView.setVisibility(plateVisibility);
        }
        if ((dirtyFlags & 0x38L) != 0) {
            TextView view = titleText;
            // The title gets the format string, the title resource id and true; that same titleRes
            // also fills emptyText.
            BindingAdapters2.setFormattedText(view, view.getResources().getString(ResourceIds2.trip_details_title_format), titleRes, true);
            // A resource id of 0 means no hint, so the check avoids looking up id 0.
            searchInput.setHint(hintRes != 0 ? searchInput.getResources().getText(hintRes) : null);
            emptyText.setText(titleRes != 0 ? emptyText.getResources().getText(titleRes) : null);
        }
        if ((dirtyFlags & 0x34L) != 0) {
            TextViewBindingAdapter.setText(countText, plate);
        }
        if ((dirtyFlags & 0x32L) != 0) {
            countText.setVisibility(countVisibility);
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only id 300, the one setViewModel() notifies, is accepted; a value of another type
        // throws ClassCastException at the cast.
        boolean variableSet = true;
        if (300 == variableId) {
            setViewModel((TripDetailsViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
