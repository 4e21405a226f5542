/*
 * Binds a search panel built from several root views. It reads the active state, subtitle,
 * description and title from base fields, and it also watches the search field's own text. When
 * active, the items list shows and the content group hides, and the reverse holds when inactive.
 * Edits to the search text fire the inverse listener, which sets bit 0x20 and requests a rebind.
 * The trailing icon then switches between a search drawable for empty text and a clear drawable
 * that is clickable only while text exists. Click ids 1 and 2 reach onClick, which does nothing.
 */
package app.ui.binding;

import androidx.annotation.Nullable;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.appcompat.content.res.AppCompatResources;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import callback.ClickHandler;
import app.res.DrawableIds;

public class SearchInputBinding extends RideRequestBinding implements ClickHandler.Listener {
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    private static final SparseIntArray viewIdsMap;
    private final View.OnClickListener clickListener;
    private final View.OnClickListener clearListener;
    private InverseBindingListener textWatcher;
    // 0x20: search text changed, 0x40: initial bind
    private long dirtyFlags;
    
    public SearchInputBinding(final DataBindingComponent bindingComponent, final View[] array) {
        // The binding spans an array of root views. The first is passed as the base root, and
        // mapBindings fills 8 slots across all of them.
        this(bindingComponent, array, ViewDataBinding.mapBindings(bindingComponent, array, 8, SearchInputBinding.includedLayouts, SearchInputBinding.viewIdsMap));
    }
    
    private SearchInputBinding(final DataBindingComponent bindingComponent, final View[] array, final Object[] array2) {
        super(bindingComponent, array[0], 0, (ImageView)array2[0], (ImageView)array2[3], (TextView)array2[6], (ImageView)array2[5], (Group)array2[7], (RecyclerView)array2[4], (EditText)array2[2], (TextView)array2[1]);
        // Once the first pass attaches this watcher, each edit to searchInput calls onChange and
        // marks the text-dependent bit.
        this.textWatcher = new InverseBindingListener() {
            @Override
            public void onChange() {
                synchronized (SearchInputBinding.this) {
                    SearchInputBinding.this.dirtyFlags |= 0x20L;
                }
                SearchInputBinding.this.requestRebind();
            }
        };
        // All bits are set until invalidateAll, a few lines below, replaces them with the
        // initial-bind bit alone.
        this.dirtyFlags = -1L;
        super.closeIcon.setTag(null);
        super.infoIcon.setTag(null);
        super.label.setTag(null);
        super.arrowIcon.setTag(null);
        super.contentGroup.setTag(null);
        super.itemsList.setTag(null);
        super.searchInput.setTag(null);
        super.counterText.setTag(null);
        // Tags every root view so that each one maps back to this binding.
        this.setRootTag(array);
        this.clickListener = new ClickHandler(this, 1);
        this.clearListener = new ClickHandler(this, 2);
        this.invalidateAll();
    }
    
    @Override
    protected boolean onFieldChange(final int n, final Object o, final int n2) {
        return false;
    }
    
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags == 0L) {
                return false;
            }
        }
        return true;
    }
    
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x40 lies inside every tested mask (0x41, 0x60, 0x44, 0x48 and 0x50), so the
            // first pass sets all views and attaches the listeners.
            this.dirtyFlags = 64L;
        }
        this.requestRebind();
    }
    
    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        final Boolean isActive = super.mIsActive;
        final String subtitle = super.mSubtitle;
        final String labelText = super.mDescription;
        final String title = super.mTitle;
        // Bit 0x1 goes with the active state, and it or the initial bit recomputes both
        // visibilities.
        final long n = dirtyFlags & 0x41L;
        int groupVisibility;
        int listVisibility;
        if (n != 0L) {
            // safeUnbox treats a null active flag as false, so by default the content group shows
            // and the list hides.
            final boolean active = ViewDataBinding.safeUnbox(isActive);
            if (n != 0L) {
                dirtyFlags |= active ? 5120L : 2560L;
            }
            groupVisibility = 8;
            // For example, active=true gives the list 0 (visible) and the group 8 (gone), while
            // active=false gives the list 8 and the group 0.
            listVisibility = active ? 0 : 8;
            if (!active) {
                groupVisibility = 0;
            }
        }
        else {
            groupVisibility = 0;
            listVisibility = 0;
        }
        final long n2 = dirtyFlags & 0x60L;
        Drawable drawable;
        boolean clearable;
        if (n2 != 0L) {
            // The text is read from the view itself, so it reflects what the user typed rather
            // than a bound value.
            final Editable text = super.searchInput.getText();
            String s;
            if (text != null) {
                s = text.toString();
            }
            else {
                s = null;
            }
            boolean empty;
            if (s != null) {
                empty = s.isEmpty();
            }
            else {
                // A null string leaves empty false, which gives the clear drawable and a clickable
                // icon.
                empty = false;
            }
            if (n2 != 0L) {
                dirtyFlags |= empty ? 256L : 128L;
            }
            drawable = AppCompatResources.getDrawable(super.infoIcon.getContext(), empty ? DrawableIds.searchIcon : DrawableIds.clearIcon);
            clearable = !empty;
        }
        else {
            drawable = null;
            clearable = false;
        }
        // Each text has its own bit: 0x44 gates the hint from the subtitle, 0x48 the label from
        // the description, and 0x50 the counter text from the title.
        final long n3 = dirtyFlags & 0x44L;
        final long n4 = dirtyFlags & 0x48L;
        final long n5 = dirtyFlags & 0x50L;
        if ((dirtyFlags & 0x40L) != 0x0L) {
            super.closeIcon.setOnClickListener(this.clickListener);
            // The text watcher is installed once, and later passes rely on it to set 0x20.
            TextViewBindingAdapter.setTextWatcher(super.searchInput, null, null, null, this.textWatcher);
        }
        if ((dirtyFlags & 0x60L) != 0x0L) {
            ImageViewBindingAdapter.setImageDrawable(super.infoIcon, drawable);
            // This sets the clear listener and makes the icon clickable only while text exists.
            ViewBindingAdapter.setOnClick(super.infoIcon, this.clearListener, clearable);
        }
        if (n4 != 0L) {
            TextViewBindingAdapter.setText(super.label, labelText);
        }
        if ((dirtyFlags & 0x41L) != 0x0L) {
            super.contentGroup.setVisibility(groupVisibility);
            super.itemsList.setVisibility(listVisibility);
        }
        if (n3 != 0L) {
            // The subtitle becomes the input hint, not visible text.
            super.searchInput.setHint((CharSequence)subtitle);
        }
        if (n5 != 0L) {
            TextViewBindingAdapter.setText(super.counterText, title);
        }
    }
    
    /**
     * Both click ids land here and are ignored.
     */
    @Override
    public final void onClick(final int n, final View view) {
    }
    
    static {
        includedLayouts = null;
        viewIdsMap = null;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variable ids are accepted here.
        boolean variableSet = false;
        return variableSet;
    }
}
