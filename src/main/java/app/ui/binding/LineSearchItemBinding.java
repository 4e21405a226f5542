package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import via.driver.ui.fragment.auth.LineSelectionViewModel;

/**
 * Base of one line search result card: the line's colour icon, title and two text rows, and the
 * search item it shows. A subclass implements the setter.
 */
public abstract class LineSearchItemBinding extends ViewDataBinding {

    public final TextView titleText;
    public final ImageView lineColorIcon;
    public final TextView secondTextView;
    public final TextView firstTextView;
    public final ImageView secondTextIcon;

    @Nullable
    protected LineSelectionViewModel.SearchItem viewModel;

    protected LineSearchItemBinding(Object bindingComponent, View root, int localFieldCount, TextView titleText,
            ImageView lineColorIcon, TextView secondTextView, TextView firstTextView, ImageView secondTextIcon) {
        super(bindingComponent, root, localFieldCount);
        this.titleText = titleText;
        this.lineColorIcon = lineColorIcon;
        this.secondTextView = secondTextView;
        this.firstTextView = firstTextView;
        this.secondTextIcon = secondTextIcon;
    }

    public abstract void setViewModel(@Nullable LineSelectionViewModel.SearchItem viewModel);

    @Nullable
    public LineSelectionViewModel.SearchItem getViewModel() {
        return viewModel;
    }
}
