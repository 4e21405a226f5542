/*
 * Binds a scan result row to three variables: a ScanItemActions model, a SnackBarRowData scan
 * state and a title resource id. Only the scan state feeds the views, supplying the logo icon, the
 * title text and the visibility of the undo view. The model and title id are read when a click
 * arrives: the icon calls closeItem and the undo view calls undoItem, each with the values current
 * at tap time. Each setter sets one dirty bit and requests a rebind, and invalidateAll in the
 * constructor leads to both click listeners being attached.
 */
package app.ui.binding;

import androidx.annotation.Nullable;
import callback.ClickHandler;
import androidx.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import adapters.BindingAdapters;
import app.res.ResourceIds;
import app.calratia.ScanItemActions;
import via.driver.v2.calraTia.SnackBarRowData;

public class ScanResultBinding extends ScanQrBinding implements ClickHandler.Listener {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts includes;

    private static final SparseIntArray viewIdsMap;

    /**
     * Bit 1 is the title id, bit 2 the model, bit 4 the scan state and bit 8 a full rebind; mask
     * 12 selects a scan-state change or a full rebind.
     */
    private long dirtyFlags = -1L;

    private final ConstraintLayout root;

    private final View.OnClickListener clickListener1;

    private final View.OnClickListener clickListener2;

    static {
        androidx.databinding.ViewDataBinding.IncludedLayouts includes2;
        includes2 = null;
        includes = includes2;
        viewIdsMap = new SparseIntArray();
        // Only the divider is found by id, into slot 5; slots 0 to 4 are read by the constructor
        // casts.
        viewIdsMap.put(ResourceIds.scan_result_divider, 5);
    }

    public ScanResultBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent,
                view, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, view, 6, includes, viewIdsMap));
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags == 0L)
                return false;
        }
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 8 lies inside mask 12, so the first pass binds both the listeners and the scan-state
            // views.
            dirtyFlags = 8L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int id, Object observable, int fieldId) {
        return false;
    }


    @Override
    public void setModel(ScanItemActions retained) {
        super.model = retained;
        synchronized (this) {
            // Bit 2 is outside mask 12, so a new model changes no view; onClick uses it on the
            // next tap.
            dirtyFlags |= 2L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }

    @Override
    public void setScanState(SnackBarRowData retained) {
        super.scanState = retained;
        synchronized (this) {
            // Example: flags become 4, and 4 & 12 is nonzero, so the icon, text and undo
            // visibility refresh while the listeners stay as they were.
            dirtyFlags |= 4L;
        }
        notifyPropertyChanged(37);
        super.requestRebind();
    }

    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        // Unknown source ids fall to default and do nothing, and a null model makes either tap a
        // no-op; titleRes and scanState are passed on even when null.
        switch(sourceId) {
            default: {
                break;
            }
            case 2: {
                ScanItemActions model = this.model;
                Integer titleRes = this.titleRes;
                SnackBarRowData scanState = this.scanState;

                if(model != null) {
                    model.undoItem(titleRes, scanState);
                }

                break;
            }
            case 1: {
                ScanItemActions model = this.model;
                Integer titleRes = this.titleRes;
                if(model != null) {
                    model.closeItem(titleRes);
                }
                break;
            }

        }
    }

    @Override
    public void setTitleRes(Integer retained) {
        super.titleRes = retained;
        synchronized (this) {
            // Bit 1 lies outside both masks, so the title id is never drawn and is only handed to
            // the model on click.
            dirtyFlags |= 1L;
        }
        notifyPropertyChanged(231);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        String titleResobj = null;

        SnackBarRowData scanState = this.scanState;
        int iconRes = 0;
        int undoRedIs = 0;
        boolean visOb = false;

        // A null scanState leaves the icon at 0, the text null and the undo view hidden.
        if((dirtyFlags &12) != 0) {
            if(scanState != null) {
                iconRes = scanState.getIconRes();
                titleResobj = scanState.getMessage();
                visOb = scanState.isUndoVisible();
            }
            if((dirtyFlags & 12) != 0) {
                if(visOb) {
                    dirtyFlags |= 32;
                } else {
                    dirtyFlags |= 16;
                }
            }
            // 0 and 8 are View.VISIBLE and View.GONE.
            if(visOb) {
                undoRedIs = 0;
            } else {
                undoRedIs = 8;
            }
        }
        // The listeners are set only on a full rebind, because they never change.
        if((dirtyFlags & 8) != 0) {
            this.icon.setOnClickListener(this.clickListener1);
            this.subtitleView.setOnClickListener(this.clickListener2);
        }
        if((dirtyFlags & 12) != 0) {
            // With no scan state this passes 0, and what it then does with 0 is left to
            // BindingAdapters.setImageResourceAlt.
            BindingAdapters.setImageResourceAlt(this.logo, iconRes);
            TextViewBindingAdapter.setText(this.titleView, titleResobj);
            this.subtitleView.setVisibility(undoRedIs);
        }
    }

    private ScanResultBinding(DataBindingComponent bindingComponent, View view, Object[] objects) {
        // Per the inline notes, slot 1 is the logo and slot 2 the title; slot 5 is the divider
        // found by id.
        super(bindingComponent, view, 0, (ImageView) objects[3],
                (View) objects[5], (ImageView) objects[1],//logo
                (TextView) objects[2],//titleView
                (TextView) objects[4]);
        this.icon.setTag(null);
        this.logo.setTag(null);
        this.root = (ConstraintLayout) objects[0];
        this.root.setTag(null);
        this.titleView.setTag(null);
        this.subtitleView.setTag(null);
        setRootTag(view);
        // Id 1 goes to the icon and closes the item; id 2 goes to the subtitle and undoes it.
        clickListener1 = new ClickHandler(this, 1);
        clickListener2 = new ClickHandler(this, 2);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // The three ids match those the setters pass to notifyPropertyChanged; any other id
        // returns false.
        if (26 == variableId) {
            setModel((ScanItemActions) variable);
        }
        else if (37 == variableId) {
            setScanState((SnackBarRowData) variable);
        }
        else if (231 == variableId) {
            setTitleRes((Integer) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
