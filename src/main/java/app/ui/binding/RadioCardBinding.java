package app.ui.binding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.e_2;
import androidx.databinding.n_2;

import app.bindings.ButtonBindingAdapter;
import app.bindings.CompoundButtonAdapters;
import app.bindings.TextBindingAdapter;
import app.compat.DrawableLoader;
import app.res.DrawableIds;

public class RadioCardBinding extends OptionItemBinding2 {

    @Nullable
    private static final n_2.i_2 includes = null;
    @Nullable
    private static final SparseIntArray viewIdMap;

    static {
        viewIdMap = null;
    }

    private final CardView card;
    private final ConstraintLayout container;
    /**
     * 0x1 is the label, 0x2 selected, 0x4 checked, 0x8 the click listener, and 0x10 a full rebind
     * from D(). 0x20 and 0x40 exist only on p()'s local copy.
     */
    private long dirtyFlags;
    /**
     * Created lazily and reused, so the card and radio button keep receiving the same wrapper
     * object while only its delegate changes.
     */
    private ClickListenerWrapper listenerWrapper;


    public RadioCardBinding(e_2 bindingComponent, View root) {
        this(bindingComponent, root, n_2.G(bindingComponent, root, 4, includes, viewIdMap));
    }

    private RadioCardBinding(e_2 bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (RadioButton) bindings[2]
                , (TextView) bindings[3]
        );

        this.dirtyFlags = -1;
        this.card = (CardView) bindings[0];
        this.card.setTag(null);
        this.container = (ConstraintLayout) bindings[1];
        this.container.setTag(null);
        this.radioButton.setTag(null);
        this.titleView.setTag(null);
        S(root);
        D();
    }

    @Override
    public boolean B() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public void D() {
        synchronized (this) {
            this.dirtyFlags = 0x10L;
        }
        M();
    }

    @Override
    protected boolean I(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setChecked(@Nullable Boolean checked) {
        this.checkedFlag = checked;
        synchronized (this) {
            this.dirtyFlags |= 0x4L;
        }
        h(114);
        super.M();
    }

    @Override
    public void setSelected(@Nullable Boolean selected) {
        this.selectedFlag = selected;
        synchronized (this) {
            this.dirtyFlags |= 0x2L;
        }
        h(120);
        super.M();
    }

    @Override
    public void setClickListener(@Nullable View.OnClickListener clickListener) {
        this.clickListener = clickListener;
        synchronized (this) {
            this.dirtyFlags |= 0x8L;
        }
        h(216);
        super.M();
    }

    @Override
    public void setLabel(@Nullable String label) {
        this.label = label;
        synchronized (this) {
            this.dirtyFlags |= 0x1L;
        }
        h(234);
        super.M();
    }

    @Override
    protected void p() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String item2 = label;
        Boolean item = selectedFlag;
        Boolean item1 = checkedFlag;
        View.OnClickListener onClickListener = clickListener;
        boolean androidxDatabindingViewDataBindingSafeUnboxCheckedFlagJavaLangBooleanJavaLangBooleanJavaLangBoolean = false;
        Drawable drawable = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxSelectedFlagJavaLangBooleanJavaLangBooleanJavaLangBoolean = false;
        ClickListenerWrapper onClickListenerImpl = null;

        // 0x1a covers the listener, selected and the full rebind. The wrapper is computed here for
        // both the card (0x1a) and the radio button (0x18); since 0x18 is a subset of 0x1a, it is
        // always current when either is applied.
        if ((dirtyFlags & 0x1aL) != 0) {
            androidxDatabindingViewDataBindingSafeUnboxSelectedFlagJavaLangBooleanJavaLangBooleanJavaLangBoolean = androidx.databinding.n_2.P(item);

            // With no listener set, onClickListenerImpl stays null and the wrapper keeps whatever
            // delegate it last had; the views then receive null.
            if (onClickListener != null) {
                if ((listenerWrapper) == (null)) {
                    listenerWrapper = new ClickListenerWrapper();
                }
                onClickListenerImpl = listenerWrapper.setDelegate(onClickListener);
            }
        }
        // 0x14 covers checked or a full rebind. The background drawable and the radio's checked
        // state both come from the same unboxed value.
        if ((dirtyFlags & 0x14L) != 0) {
            androidxDatabindingViewDataBindingSafeUnboxCheckedFlagJavaLangBooleanJavaLangBooleanJavaLangBoolean = androidx.databinding.n_2.P(item1);
            if ((dirtyFlags & 0x14L) != 0) {
                if (androidxDatabindingViewDataBindingSafeUnboxCheckedFlagJavaLangBooleanJavaLangBooleanJavaLangBoolean) {
                    dirtyFlags |= 0x40L;
                } else {
                    dirtyFlags |= 0x20L;
                }
            }

            drawable = DrawableLoader.getDrawable(this.container.getContext(), androidxDatabindingViewDataBindingSafeUnboxCheckedFlagJavaLangBooleanJavaLangBooleanJavaLangBoolean ? DrawableIds.card_background_checked : DrawableIds.card_background_unchecked);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            ButtonBindingAdapter.setOnClick(this.card, onClickListenerImpl, androidxDatabindingViewDataBindingSafeUnboxSelectedFlagJavaLangBooleanJavaLangBooleanJavaLangBoolean);
        }
        if ((dirtyFlags & 0x14L) != 0) {
            ButtonBindingAdapter.setBackground(this.container, drawable);
            CompoundButtonAdapters.setChecked(this.radioButton, androidxDatabindingViewDataBindingSafeUnboxCheckedFlagJavaLangBooleanJavaLangBooleanJavaLangBoolean);
        }
        if ((dirtyFlags & 0x18L) != 0) {
            this.radioButton.setOnClickListener(onClickListenerImpl);
        }
        if ((dirtyFlags & 0x11L) != 0) {
            TextBindingAdapter.setText(this.titleView, item2);
        }
    }


    public static class ClickListenerWrapper implements View.OnClickListener {
        private View.OnClickListener delegate;

        public ClickListenerWrapper setDelegate(View.OnClickListener delegate) {
            this.delegate = delegate;
            // Returns null for a null delegate, so callers hand the view null rather than a
            // wrapper with nothing to call.
            return delegate == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            this.delegate.onClick(view);
        }
    }
}
