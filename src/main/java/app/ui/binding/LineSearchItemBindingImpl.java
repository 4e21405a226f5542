/*
 * Binds one line-search result card to a LineSelectionViewModel.SearchItem, copying its colour,
 * first and second texts, type title and selected state into two icons and three text views.
 * setViewModel registers the item as observable local field 0, so onFieldChange routes its
 * property changes to onChangeViewModel, which turns each known field id into a single dirty bit.
 * setViewModel itself sets bit 1 and invalidateAll sets bit 64. executeBindings clears the bits
 * and recomputes and writes only the values whose masks match, so one changed property touches
 * only its own views.
 */
package app.ui.binding;

import androidx.annotation.Nullable;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.Converters;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import adapters.BindingAdapters;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import app.res.DimenIds;
import via.driver.ui.fragment.auth.LineSelectionViewModel;

public class LineSearchItemBindingImpl extends LineSearchItemBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewIds = null;
    private final CardView cardView;
    /**
     * Starts at -1 so all bits are dirty until the constructor's invalidateAll replaces them with
     * 64.
     */
    private long dirtyFlags = -1L;

    public LineSearchItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, includes, viewIds));
    }

    /**
     * Field id 0 sets bit 1, which every mask in executeBindings contains, so a whole-object
     * change refreshes every view. Ids 29, 251, 243, 64 and 289 map to bits 2, 4, 8, 16 and 32,
     * and any other id returns false so no rebind is requested.
     */
    private boolean onChangeViewModel(LineSelectionViewModel.SearchItem searchItem, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1L;
            }
            return true;
        }
        if (fieldId == 29) {
            synchronized (this) {
                this.dirtyFlags |= 2L;
            }
            return true;
        }
        if (fieldId == 251) {
            synchronized (this) {
                this.dirtyFlags |= 4L;
            }
            return true;
        }
        if (fieldId == 243) {
            synchronized (this) {
                this.dirtyFlags |= 8L;
            }
            return true;
        }
        if (fieldId == 64) {
            synchronized (this) {
                this.dirtyFlags |= 16L;
            }
            return true;
        }
        if (fieldId == 289) {
            synchronized (this) {
                this.dirtyFlags |= 32L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 64L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the search item registered in setViewModel, is observed.
        if (localFieldId != 0) {
            return false;
        }
        return onChangeViewModel((LineSelectionViewModel.SearchItem) object, fieldId);
    }

    @Override
    public void setViewModel(LineSelectionViewModel.SearchItem searchItem) {
        // Re-registering slot 0 moves change observation from the previous item to the new one
        // before it is stored.
        updateRegistration(0, searchItem);
        this.viewModel = searchItem;
        synchronized (this) {
            this.dirtyFlags |= 1L;
        }
        // 189 is the same id setVariable routes to this setter.
        notifyPropertyChanged(189);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirty;
        synchronized (this) {
            dirty = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        LineSelectionViewModel.SearchItem searchItem = this.viewModel;
        String secondText;
        int colorInt = 0;
        String typeTitle = null;
        String firstText = null;
        int secondIconVisibility = 0;
        int colorIconVisibility = 0;
        boolean isBlankOrEmpty = false;
        float marginDimension = 0.0f;
        // 127 covers bits 1 through 64. Each mask below joins bit 1 (new item), bit 64
        // (invalidateAll) and one property bit, e.g. 67 = 64+2+1 for the colour and 97 = 64+32+1
        // for the first text.
        if ((dirty & 127) != 0) {
            if ((dirty & 67) != 0 && searchItem != null) {
                colorInt = searchItem.getColorInt();
            }
            if ((dirty & 97) != 0 && searchItem != null) {
                firstText = searchItem.getFirstText();
            }
            if ((dirty & 69) != 0) {
                boolean isSelectedLine = searchItem != null && searchItem.isSelectedLine();
                if ((dirty & 69) != 0) {
                    dirty |= isSelectedLine ? 1280L : 640L;
                }
                // A selected line shows the colour icon (0, VISIBLE) and resolves the selected
                // end-margin dimension. Any other case, including a null item, hides the icon (8,
                // GONE) and uses default_margin.
                if (isSelectedLine) {
                    colorIconVisibility = 0;
                } else {
                    colorIconVisibility = 8;
                }
                marginDimension = this.titleText.getResources().getDimension(isSelectedLine ? DimenIds.auth_search_started_selected_margin_end : DimenIds.default_margin);
            }
            if ((dirty & 73) != 0) {
                secondText = searchItem != null ? searchItem.getSecondText() : null;
                // Only null counts here, so an empty second text keeps the flag false and the icon
                // visible.
                isBlankOrEmpty = secondText == null;
                if ((dirty & 73) != 0) {
                    dirty |= isBlankOrEmpty ? 2048L : 4096L;
                }
                // secondIconVisibility keeps its default 0 (VISIBLE) when a second text exists.
                if (isBlankOrEmpty) {
                    secondIconVisibility = 8;
                }
            } else {
                secondText = null;
            }
            if ((dirty & 81) != 0 && searchItem != null) {
                typeTitle = searchItem.getTypeTitle();
            }
        } else {
            secondText = null;
        }
        // All values are computed before any view is written. When a mask misses, its view is not
        // touched and keeps whatever it showed before.
        if ((dirty & 69) != 0) {
            BindingAdapters.setStartMargin(this.titleText, marginDimension);
            this.lineColorIcon.setVisibility(colorIconVisibility);
        }
        if ((dirty & 81) != 0) {
            TextViewBindingAdapter.setText(this.titleText, typeTitle);
        }
        if ((dirty & 73) != 0) {
            TextView textView = this.titleText;
            // The title's maximum width is set from a dimension together with the null check on
            // the second text, so it follows whether that text is present.
            BindingAdapters.setMaxWidth(textView, textView.getResources().getDimension(DimenIds.auth_search_started_text_width), isBlankOrEmpty);
            TextViewBindingAdapter.setText(this.secondTextView, secondText);
            this.secondTextIcon.setVisibility(secondIconVisibility);
        }
        if ((dirty & 67) != 0) {
            // The colour int is wrapped in a ColorStateList because image tint takes a state list.
            this.lineColorIcon.setImageTintList(Converters.convertColorToColorStateList(colorInt));
        }
        if ((dirty & 97) != 0) {
            TextViewBindingAdapter.setText(this.firstTextView, firstText);
        }
    }

    private LineSearchItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 is the local field count for the observed search item; of the six mapped views, the
        // CardView at index 0 is held only by this class.
        super(bindingComponent, root, 1, (TextView) bindings[2], (ImageView) bindings[1], (TextView) bindings[5], (TextView) bindings[4], (ImageView) bindings[3]);
        this.titleText.setTag(null);
        this.lineColorIcon.setTag(null);
        CardView cardView = (CardView) bindings[0];
        this.cardView = cardView;
        cardView.setTag(null);
        this.secondTextView.setTag(null);
        this.firstTextView.setTag(null);
        this.secondTextIcon.setTag(null);
        setRootTag(root);
        // invalidateAll runs last, so the first binding pass can only start after every view field
        // is assigned.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Any id other than 189 returns false and stores nothing.
        if (189 == variableId) {
            setViewModel((LineSelectionViewModel.SearchItem) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
