package app.ui.binding;

import androidx.annotation.Nullable;
import androidx.databinding.adapters.Converters;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;

import app.res.ColorRes;

/**
 * Binds a layout with several root views. Dirty bits are 1 count, 2 enabled, 4 selected and 8 full
 * rebind; each view's mask is its own bit plus 8.
 */
public class BottomBarStatusWithStartShiftButtonLayoutBinding extends GroupBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts includes;

    private static final SparseIntArray viewIdsMap;

    private long dirtyFlags = -1L;

    static {
        androidx.databinding.ViewDataBinding.IncludedLayouts includes2;
        includes2 = null;
        includes = includes2;
        // There are no id lookups; all three bound views are found by tag.
        viewIdsMap = null;
    }


    public BottomBarStatusWithStartShiftButtonLayoutBinding(DataBindingComponent bindingComponent, View[] views) {
        // Three slots: 0 divider, 1 label, 2 group. The first view in the array serves as the
        // root.
        this(bindingComponent, views,
                androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, views, 3, includes, viewIdsMap));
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
            dirtyFlags = 8L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int id, Object observable,
                                    int fieldId) {
        return false;
    }

    @Override
    public void setVisible(Boolean retained) {
        // The value is stored in enabledFlag, which selects the divider tint.
        enabledFlag = retained;
        synchronized (this) {
            dirtyFlags |= 2;
        }
        notifyPropertyChanged(155);
        super.requestRebind();

    }

    @Override
    public void setEnabled(Boolean retained) {
        // The value is stored in visibleFlag, which drives the group's visibility.
        this.visibleFlag = retained;
        synchronized (this) {
            dirtyFlags |= 4L;
        }
        notifyPropertyChanged(186);
        super.requestRebind();
    }

    @Override
    public void setTitleRes(Integer retained) {
        // The value is stored in titleRes, which becomes the label text.
        super.titleRes = retained;
        synchronized (this) {
            dirtyFlags |= 1L;
        }
        notifyPropertyChanged(265);
        super.requestRebind();
    }


    @Override
    protected void executeBindings() {
        long dirtyFlags;
        int countCALL = 0;
        int groupVis = 0;
        int tintcontestID = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        Integer countresID = this.titleRes;
        Boolean enabled = this.enabledFlag;
        Boolean selected = this.visibleFlag;
        // 9 is count (1) or full rebind (8). safeUnbox turns a null count into 0.
        if ((dirtyFlags & 9) != 0) {
            countCALL = androidx.databinding.ViewDataBinding.safeUnbox(countresID);
        }

        // 10 is enabled (2) or full rebind. A null enabled unboxes to false, so the divider gets
        // the inactive color.
        if ((dirtyFlags & 10) != 0) {
            boolean enob_m = androidx.databinding.ViewDataBinding.safeUnbox(enabled);
            if ((dirtyFlags & 10) != 0) {
                if (enob_m) {
                    dirtyFlags |= 32;
                } else {
                    dirtyFlags |= 16;
                }

            }
            if (enob_m) {
                tintcontestID = ColorRes.group_active;
            } else {
                tintcontestID = ColorRes.group_inactive;
            }
            // Turns the chosen color resource into a color int, using the divider's context.
            tintcontestID = androidx.databinding.ViewDataBinding.getColorFromResource(this.divider, tintcontestID);
        }
        // 12 is selected (4) or full rebind. A null selected gives 8, View.GONE, which hides the
        // group.
        if ((dirtyFlags & 12) != 0) {
            boolean visOb = androidx.databinding.ViewDataBinding.safeUnbox(selected);
            if ((dirtyFlags & 12) != 0) {
                if (visOb) {
                    dirtyFlags |= 128;
                } else {
                    dirtyFlags |= 64;
                }

            }
            if (visOb) {
                groupVis = 0;
            } else {
                groupVis = 8;
            }
        }
        if ((dirtyFlags & 9) != 0) {
            if (countCALL != 0) {
                this.label.setText(countCALL);
            } else {
                this.label.setText(null);
            }
        }
        if ((dirtyFlags & 10) != 0) {
            // setBackgroundTintList exists only from API 21. On older versions the tint is left
            // unchanged.
            if (androidx.databinding.ViewDataBinding.getBuildSdkInt() >= 21) {
                this.divider.setBackgroundTintList(Converters.convertColorToColorStateList(tintcontestID));
            }
        }
        if ((dirtyFlags & 12) != 0) {
            this.group.setVisibility(groupVis);
        }
    }

    private BottomBarStatusWithStartShiftButtonLayoutBinding(DataBindingComponent bindingComponent,
                          View[] views,
                          Object[] objects) {
        super(bindingComponent, views[0], 0, (TextView) objects[1],//label
                (View) objects[0],//divider
                (Group) objects[2] //group
        );

        this.label.setTag(null);
        this.divider.setTag(null);
        this.group.setTag(null);
        setRootTag(views);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (155 == variableId) {
            setVisible((Boolean) variable);
        }
        else if (186 == variableId) {
            setEnabled((Boolean) variable);
        }
        else if (265 == variableId) {
            setTitleRes((Integer) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
