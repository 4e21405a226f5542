/*
 * Concrete binding for a card holding a radio button and a label, driven by four variables:
 * checked, selected, a click listener and a label. Each setter stores its value, sets its own
 * dirty bit, notifies the property id that setVariable also uses, and requests a rebind.
 * executeBindings takes a snapshot of the dirty bits and the values, then updates only the views
 * whose bits are set. The container background and the radio button follow the checked state. The
 * card and the radio button share one reused listener wrapper.
 */
package app.ui.binding;

import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.appcompat.content.res.AppCompatResources;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.res.DrawableIds;

public class RadioCardBinding extends OptionItemBinding2 {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewIdMap;

    static {
        // With no id map, mapBindings locates all four views (card, container, radio button,
        // title) without any id lookup.
        viewIdMap = null;
    }

    private final CardView card;
    private final ConstraintLayout container;
    /**
     * 0x1 is the label, 0x2 selected, 0x4 checked, 0x8 the click listener, and 0x10 a full rebind
     * from invalidateAll(). 0x20 and 0x40 exist only on executeBindings()'s local copy.
     */
    private long dirtyFlags;
    /**
     * Created lazily on the first non-null listener and reused afterwards.
     */
    private ClickListenerWrapper listenerWrapper;


    public RadioCardBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, includes, viewIdMap));
    }

    private RadioCardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (RadioButton) bindings[2]
                , (TextView) bindings[3]
        );

        // All bits stay pending until invalidateAll replaces them with the single full-rebind bit
        // 0x10.
        this.dirtyFlags = -1;
        this.card = (CardView) bindings[0];
        this.card.setTag(null);
        this.container = (ConstraintLayout) bindings[1];
        this.container.setTag(null);
        // radioButton and titleView are inherited fields that the superclass constructor has
        // already set.
        this.radioButton.setTag(null);
        this.titleView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setChecked(@Nullable Boolean checked) {
        // The value is written before the dirty bit is set, so the rebind reads the new value.
        this.checkedFlag = checked;
        synchronized (this) {
            this.dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(114);
        super.requestRebind();
    }

    @Override
    public void setSelected(@Nullable Boolean selected) {
        this.selectedFlag = selected;
        synchronized (this) {
            this.dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(120);
        super.requestRebind();
    }

    @Override
    public void setClickListener(@Nullable View.OnClickListener clickListener) {
        this.clickListener = clickListener;
        synchronized (this) {
            this.dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(216);
        super.requestRebind();
    }

    @Override
    public void setLabel(@Nullable String label) {
        this.label = label;
        synchronized (this) {
            this.dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(234);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            // The flags are cleared under the lock so that setters called during this pass mark a
            // fresh rebind.
            this.dirtyFlags = 0;
        }
        // The fields are copied to locals so that one pass uses a consistent set of values.
        String item2 = label;
        Boolean item = selectedFlag;
        Boolean item1 = checkedFlag;
        View.OnClickListener onClickListener = clickListener;
        boolean androidxDatabindingViewDataBindingSafeUnboxCheckedFlagJavaLangBooleanJavaLangBooleanJavaLangBoolean = false;
        Drawable drawable = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxSelectedFlagJavaLangBooleanJavaLangBooleanJavaLangBoolean = false;
        ClickListenerWrapper onClickListenerImpl = null;

        // 0x1a is selected (0x2), listener (0x8) or full rebind (0x10). For example, a lone
        // setSelected leaves 0x2, and 0x2 & 0x1a is nonzero, so both the clickable state and the
        // wrapper are recomputed.
        if ((dirtyFlags & 0x1aL) != 0) {
            // safeUnbox turns a null Boolean into false.
            androidxDatabindingViewDataBindingSafeUnboxSelectedFlagJavaLangBooleanJavaLangBooleanJavaLangBoolean = androidx.databinding.ViewDataBinding.safeUnbox(item);

            // With a null listener, onClickListenerImpl stays null, so the card and the radio
            // button have their listeners cleared.
            if (onClickListener != null) {
                if ((listenerWrapper) == (null)) {
                    listenerWrapper = new ClickListenerWrapper();
                }
                onClickListenerImpl = listenerWrapper.setDelegate(onClickListener);
            }
        }
        // 0x14 is checked (0x4) or a full rebind (0x10).
        if ((dirtyFlags & 0x14L) != 0) {
            androidxDatabindingViewDataBindingSafeUnboxCheckedFlagJavaLangBooleanJavaLangBooleanJavaLangBoolean = androidx.databinding.ViewDataBinding.safeUnbox(item1);
            if ((dirtyFlags & 0x14L) != 0) {
                if (androidxDatabindingViewDataBindingSafeUnboxCheckedFlagJavaLangBooleanJavaLangBooleanJavaLangBoolean) {
                    dirtyFlags |= 0x40L;
                } else {
                    dirtyFlags |= 0x20L;
                }
            }

            // Loads the checked or the unchecked card background using the container's context.
            drawable = AppCompatResources.getDrawable(this.container.getContext(), androidxDatabindingViewDataBindingSafeUnboxCheckedFlagJavaLangBooleanJavaLangBooleanJavaLangBoolean ? DrawableIds.card_background_checked : DrawableIds.card_background_unchecked);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            // Sets the card's listener and makes the card clickable only when the selected flag is
            // true.
            ViewBindingAdapter.setOnClick(this.card, onClickListenerImpl, androidxDatabindingViewDataBindingSafeUnboxSelectedFlagJavaLangBooleanJavaLangBooleanJavaLangBoolean);
        }
        if ((dirtyFlags & 0x14L) != 0) {
            ViewBindingAdapter.setBackground(this.container, drawable);
            CompoundButtonBindingAdapter.setChecked(this.radioButton, androidxDatabindingViewDataBindingSafeUnboxCheckedFlagJavaLangBooleanJavaLangBooleanJavaLangBoolean);
        }
        // The radio button's listener changes only when the listener or a full rebind is dirty,
        // because its mask 0x18 leaves out the selected bit.
        if ((dirtyFlags & 0x18L) != 0) {
            this.radioButton.setOnClickListener(onClickListenerImpl);
        }
        // 0x11 is label or full rebind; a null label is passed to setText as is.
        if ((dirtyFlags & 0x11L) != 0) {
            TextViewBindingAdapter.setText(this.titleView, item2);
        }
    }


    /**
     * Forwards clicks to a replaceable delegate, so the same wrapper object stays attached across
     * rebinds.
     */
    public static class ClickListenerWrapper implements View.OnClickListener {
        private View.OnClickListener delegate;

        public ClickListenerWrapper setDelegate(View.OnClickListener delegate) {
            this.delegate = delegate;
            // Returns null for a null delegate, so the caller clears the view's listener instead
            // of attaching an empty wrapper.
            return delegate == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            this.delegate.onClick(view);
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Ids 114, 120, 216 and 234 match the ids the setters notify. A value of the wrong type
        // fails with a ClassCastException at the cast.
        boolean variableSet = true;
        if (114 == variableId) {
            setChecked((Boolean) variable);
        }
        else if (120 == variableId) {
            setSelected((Boolean) variable);
        }
        else if (216 == variableId) {
            setClickListener((View.OnClickListener) variable);
        }
        else if (234 == variableId) {
            setLabel((String) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
