/*
 * Binds five boolean flags to a row's button, icon, label, progress bar and two alternating
 * layouts. Each setter stores its value, sets one dirty bit, notifies a property id and requests a
 * rebind; executeBindings later reads and clears the bits and pushes the derived state into the
 * views. The bits are 1 for the field written by setExpanded, 2 by setSelected, 4 by setChecked, 8
 * by setEnabled, 0x10 by setVisible and 0x20 for invalidateAll. A view is updated only when a bit
 * it depends on is set. setVariable routes the same property ids to the setters.
 */
package app.ui.binding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.google.android.material.button.MaterialButton;

import res.ColorIds;
import app.res.DrawableIds;
import app.res.ResourceIds2;

public class ActionRowBinding extends ActionButtonBinding3 {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDE_NONE;
    @Nullable
    private static final SparseIntArray ID_MAP;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final RelativeLayout contentLayout;
    @NonNull
    private final ProgressBar progressBar;
    @NonNull
    private final RelativeLayout overlayLayout;
    /**
     * Pending-change bits shared under the instance lock by the setters, invalidateAll and
     * executeBindings; zero means there is nothing to rebind.
     */
    private long dirtyFlags = -1;

    static {
        INCLUDE_NONE = null;
        ID_MAP = null;
    }

    public ActionRowBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects the seven tagged views of the layout into an array by index; the
        // private constructor then casts each slot to its view type.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, INCLUDE_NONE, ID_MAP));
    }

    private ActionRowBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
        // Slots 2, 5 and 6 go to the superclass, which exposes them as button, icon and label; the
        // other slots stay private here.
        super(bindingComponent, root, 0, (MaterialButton) bindings[2], (ImageView) bindings[5], (TextView) bindings[6]);
        // Clearing each tag removes the binding marker that mapBindings used to find the view,
        // once the view has been stored.
        this.button.setTag(null);
        this.icon.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.contentLayout = (RelativeLayout) bindings[1];
        this.contentLayout.setTag(null);
        this.progressBar = (ProgressBar) bindings[3];
        this.progressBar.setTag(null);
        this.overlayLayout = (RelativeLayout) bindings[4];
        this.overlayLayout.setTag(null);
        this.label.setTag(null);
        this.setRootTag(root);
        // Sets bit 0x20, which falls inside every mask in executeBindings, so the first pass
        // applies every view.
        this.invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit, including the startup 0x20, means executeBindings still has work to do.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites rather than ORs, because 0x20 alone already selects every view update.
            dirtyFlags = 32;
        }
        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // None of the variables are observable objects, so there is never a field change to react
        // to.
        return false;
    }

    @Override
    public void setSelected(boolean checked) {
        // Stores into the checked field and marks bit 2, which feeds the content/overlay
        // visibility.
        this.checked = checked;
        synchronized (this) {
            dirtyFlags |= 2;
        }
        this.notifyPropertyChanged(96);
        super.requestRebind();
    }

    @Override
    public void setEnabled(boolean expanded) {
        // Writes the expanded field under bit 8, which drives the icon, the label color and the
        // label text.
        this.expanded = expanded;
        synchronized (this) {
            dirtyFlags |= 8;
        }
        this.notifyPropertyChanged(113);
        super.requestRebind();
    }

    @Override
    public void setChecked(boolean selected) {
        // Writes the selected field under bit 4; it only affects the icon and label color while
        // expanded is true.
        this.selected = selected;
        synchronized (this) {
            dirtyFlags |= 4;
        }
        this.notifyPropertyChanged(118);
        super.requestRebind();
    }

    @Override
    public void setExpanded(boolean enabled) {
        // Writes the enabled field under bit 1, which gates both button enablement and the
        // content/overlay choice.
        this.enabled = enabled;
        synchronized (this) {
            dirtyFlags |= 1;
        }
        this.notifyPropertyChanged(127);
        super.requestRebind();
    }

    @Override
    public void setVisible(boolean visible) {
        // Bit 0x10 drives the progress bar, the button text color and button enablement.
        this.visible = visible;
        synchronized (this) {
            dirtyFlags |= 0x10;
        }
        this.notifyPropertyChanged(128);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Snapshot and reset under the lock, so a setter running during the pass marks a fresh
        // rebind instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Fields are copied to locals; later steps overwrite selected and checked locally without
        // touching the stored values.
        boolean enabled = this.enabled;
        boolean checked = this.checked;
        boolean selected = this.selected;
        boolean expanded = this.expanded;
        boolean visible = this.visible;
        if ((dirtyFlags & 0X33L) != 0) {
            // The 0x200 bit set here when enabled is true is what later lets buttonEnabled be
            // computed from visible.
            if ((dirtyFlags & 0x31L) != 0) {
                if (enabled) {
                    dirtyFlags |= 0X200L;
                } else {
                    dirtyFlags |= 0X100L;
                }
            }
            if ((dirtyFlags & 0x23L) != 0) {
                dirtyFlags |= enabled ? 0X8000000L : 0X4000000L;
            }
        }
        String labelText;
        // Entered for bits 8, 4 or 0x20, meaning the expanded or selected values changed.
        if ((dirtyFlags & 0X2CL) != 0) {
            if ((dirtyFlags & 0x2CL) != 0) {
                // The 0x80 bit in the expanded branch is the one the selection-icon step checks,
                // so that icon is loaded only while expanded.
                if (expanded) {
                    dirtyFlags |= 0X2000080L;
                } else {
                    dirtyFlags |= 0X1000040L;
                }
            }
            if ((dirtyFlags & 0x28L) != 0) {
                dirtyFlags |= expanded ? 0X800L : 0X400L;
            }
            if ((dirtyFlags & 0x28L) != 0) {
                // The label text depends only on expanded, so it is resolved for bit 8 or 0x20 and
                // not for a change to selected alone.
                labelText = this.label.getResources().getString(expanded ? ResourceIds2.label_expanded : ResourceIds2.label_collapsed);
            } else {
                labelText = null;
            }
        } else {
            labelText = null;
        }
        int buttonTextColor;
        int progressVisibility;
        if ((dirtyFlags & 0X30L) != 0) {
            if ((dirtyFlags & 0x30L) != 0) {
                if (visible) {
                    dirtyFlags |= 0X88000L;
                } else {
                    dirtyFlags |= 0X44000L;
                }
            }
            // When visible is true the progress bar is shown and the active text color is chosen;
            // when false the bar is hidden with GONE.
            progressVisibility = visible ? View.VISIBLE : View.GONE;
            buttonTextColor = visible ? getColorFromResource(this.button, ColorIds.button_text_active) : getColorFromResource(this.button, ColorIds.button_text_inactive);
        } else {
            // These zeros are placeholders; the matching view writes below run only under the same
            // mask, so they are never applied.
            buttonTextColor = 0;
            progressVisibility = 0;
        }
        Drawable selectionIcon;
        if ((dirtyFlags & 0X2000080L) != 0) {
            if ((dirtyFlags & 0X80L) != 0) {
                dirtyFlags |= selected ? 0X800000L : 0X400000L;
            }
            if ((dirtyFlags & 0X80L) != 0) {
                // Chooses between the two selection drawables; with expanded false this stays null
                // and the collapsed drawable is used instead.
                selectionIcon = selected ? AppCompatResources.getDrawable(this.icon.getContext(), DrawableIds.icon_selected) : AppCompatResources.getDrawable(this.icon.getContext(), DrawableIds.icon_unselected);
            } else {
                selectionIcon = null;
            }
        } else {
            selectionIcon = null;
        }
        boolean buttonEnabled;
        // Reached only with 0x200, that is, when enabled was true; the button is enabled only
        // while the progress bar is hidden.
        if ((dirtyFlags & 0X200L) != 0) {
            if ((dirtyFlags & 0x30L) != 0) {
                if (visible) {
                    dirtyFlags |= 0X88000L;
                } else {
                    dirtyFlags |= 0X44000L;
                }
            }
            buttonEnabled = !visible;
        } else {
            buttonEnabled = false;
        }
        int labelColor;
        Drawable iconDrawable;
        if ((dirtyFlags & 0X2CL) != 0) {
            // Example: expanded false gives the collapsed drawable and forces selected off, so the
            // label takes label_default. Expanded true with selected true gives icon_selected and
            // label_selected.
            iconDrawable = !expanded ? AppCompatResources.getDrawable(this.icon.getContext(), DrawableIds.icon_collapsed) : selectionIcon;
            if (!expanded) {
                selected = false;
            }
            if ((dirtyFlags & 0X2CL) != 0) {
                dirtyFlags |= selected ? 0X20000000L : 0X10000000L;
            }
            labelColor = getColorFromResource(this.label, selected ? ColorIds.label_selected : ColorIds.label_default);
        } else {
            iconDrawable = null;
            labelColor = 0;
        }
        if ((dirtyFlags & 0X31L) != 0) {
            // The combined result is enabled && !visible: enabled true with visible false enables
            // the button, while visible true disables it.
            if (!enabled) {
                buttonEnabled = false;
            }
            if ((dirtyFlags & 0X31L) != 0) {
                dirtyFlags |= buttonEnabled ? 0X2000L : 0X1000L;
            }
        } else {
            // Reset when none of bits 1, 0x10 or 0x20 is set; the button is not touched in that
            // case.
            buttonEnabled = false;
        }
        int overlayVisibility;
        int contentVisibility;
        if ((dirtyFlags & 0X23L) != 0) {
            // checked only counts while enabled is true; otherwise the overlay is shown.
            if (!enabled) {
                checked = false;
            }
            if ((dirtyFlags & 0X23L) != 0) {
                dirtyFlags |= checked ? 0X220000L : 0X110000L;
            }
            // Exactly one of the two layouts is visible: checked and enabled show the content and
            // hide the overlay, and any other combination does the reverse.
            overlayVisibility = checked ? View.GONE : View.VISIBLE;
            contentVisibility = checked ? View.VISIBLE : View.GONE;
        } else {
            contentVisibility = 0;
            overlayVisibility = 0;
        }
        // View writes are grouped at the end, each guarded by the same mask that was used to
        // compute its value.
        if ((dirtyFlags & 0X31L) != 0) {
            this.button.setEnabled(buttonEnabled);
        }
        if ((dirtyFlags & 0X30L) != 0) {
            this.button.setTextColor(buttonTextColor);
            this.progressBar.setVisibility(progressVisibility);
        }
        if ((dirtyFlags & 0X2CL) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.icon, iconDrawable);
            this.label.setTextColor(labelColor);
        }
        if ((dirtyFlags & 0X23L) != 0) {
            this.contentLayout.setVisibility(contentVisibility);
            this.overlayLayout.setVisibility(overlayVisibility);
        }
        if ((dirtyFlags & 0X28L) != 0) {
            TextViewBindingAdapter.setText(this.label, labelText);
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Each id matches the one its setter notifies; the value is unboxed to boolean, so a null
        // or non-Boolean argument throws instead of returning false.
        if (96 == variableId) {
            setSelected((boolean) variable);
        }
        else if (113 == variableId) {
            setEnabled((boolean) variable);
        }
        else if (118 == variableId) {
            setChecked((boolean) variable);
        }
        else if (127 == variableId) {
            setExpanded((boolean) variable);
        }
        else if (128 == variableId) {
            setVisible((boolean) variable);
        }
        else {
            // Unknown ids return false, so the caller can tell that the variable does not belong
            // to this layout.
            variableSet = false;
        }
        return variableSet;
    }
}
