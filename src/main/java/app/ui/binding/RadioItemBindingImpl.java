/*
 * Binds one selectable option row to an OptionModel and an OptionPresenter. The label's text,
 * color and bold style, the radio's checked state, the icon's visibility and the root's content
 * description all follow the option's label and selection. A tap on the row hands the option to
 * the presenter. setOption sets bit 0x1, setPresenter sets 0x2 and invalidateAll sets 0x4, and
 * executeBindings takes and clears them under the lock. Views update on 0x5, the listener is
 * installed only on 0x4, and onClick reads both fields at tap time, so a new presenter needs no
 * view update.
 */
package app.ui.binding;

import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.annotation.Nullable;
import androidx.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import adapters.BindingAdapters;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.res.ColorRes;
import options.OptionModel;
import options.OptionPresenter;

import com.google.android.material.radiobutton.MaterialRadioButton;

import callback.ClickHandler;

public class RadioItemBindingImpl extends OptionItemBinding implements ClickHandler.Listener {

    private static final ViewDataBinding.IncludedLayouts includeBindings = null;
    private static final SparseIntArray idViews = null;
    private final View.OnClickListener clickListener;

    /**
     * Starts at -1 so every bit counts as pending until the constructor's invalidateAll sets 0x4.
     */
    private long dirtyFlags = -1L;

    public RadioItemBindingImpl(DataBindingComponent component, View view) {
        // There are four slots: root layout 0, radio button 1, label 2, icon 3.
        this(component, view, ViewDataBinding.mapBindings(component, view, 4, includeBindings, idViews));
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x4;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int index) {
        // No observable fields are registered (local field count 0), so this always reports no
        // change.
        return false;
    }

    @Override
    public void setOption(OptionModel option) {
        this.option = option;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(189);
        super.requestRebind();
    }

    @Override
    public void setPresenter(OptionPresenter presenter) {
        this.presenter = presenter;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(194);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long field;
        boolean selection;
        int visibility = View.VISIBLE;
        int colorField;

        String labelTextField;

        synchronized (this) {
            field = dirtyFlags;
            dirtyFlags = 0x0L;
        }

        OptionModel option = this.option;
        // 0x5 is the option bit 0x1 plus the invalidateAll bit 0x4; a presenter change (0x2) alone
        // skips all view updates.
        long optionChanged = field & 0x5L;
        if (optionChanged != 0L) {
            // A null option is treated as unselected with no label.
            if (option != null) {
                selection = option.isSelected();
                labelTextField = option.getLabel();
            } else {
                labelTextField = null;
                selection = false;
            }

            if (optionChanged != 0L) {
                field |= selection ? 0x50L : 0x28L;
            }

            // Example: for a selected option the label is colored from ColorRes.optionSelected,
            // set bold, the radio is checked and the icon stays visible; for an unselected one the
            // color comes from optionDefault and the icon is GONE.
            colorField = getColorFromResource(label, selection ? ColorRes.optionSelected : ColorRes.optionDefault);

            if (!selection) {
                visibility = View.GONE;
            }
        } else {
            // These defaults are never applied, because the 0x5 block below is skipped whenever
            // this branch runs.
            colorField = 0;
            labelTextField = null;
            selection = false;
        }

        if ((field & 0x5L) != 0L) {
            icon.setVisibility(visibility);
            TextViewBindingAdapter.setText(label, labelTextField);
            label.setTextColor(colorField);
            BindingAdapters.setBoldStyle(label, selection);
            CompoundButtonBindingAdapter.setChecked(radioButton, selection);
            if (getBuildSdkInt() >= 4) {
                // The row's content description mirrors the label text, so accessibility services
                // announce the option label for the whole row.
                root.setContentDescription(labelTextField);
            }
        }

        if ((field & 0x4L) != 0L) {
            root.setOnClickListener(clickListener);
        }
    }

    private RadioItemBindingImpl(DataBindingComponent component, View view, Object[] objects) {
        super(component, view, 0,
                (ImageView) objects[3],
                (TextView) objects[2],
                (MaterialRadioButton) objects[1],
                (ConstraintLayout) objects[0]);
        icon.setTag(null);
        label.setTag(null);
        radioButton.setTag(null);
        root.setTag(null);
        setRootTag(view);
        clickListener = new ClickHandler(this, 1);
        invalidateAll();
    }

    @Override
    public final void onClick(int id, View view) {
        OptionModel model = option;
        OptionPresenter presenter = this.presenter;
        // Without a presenter the tap is ignored; with one, the option is passed on even if it is
        // null.
        if (presenter != null) {
            presenter.onOptionSelected(model);
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (189 == variableId) {
            setOption((OptionModel) variable);
        }
        else if (194 == variableId) {
            // Any id other than 189 or 194 reports false, meaning this layout has no such
            // variable.
            setPresenter((OptionPresenter) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
