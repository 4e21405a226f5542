package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.n_2;

/**
 * Two-text row whose root is shown only while selected. Nothing is observed, so only the three
 * setters mark it dirty.
 */
public class TextPairBinding extends TwoTextBinding2 {

    private static final n_2.i_2 sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    // bit 0: second, bit 1: selected, bit 2: first, bit 3: full rebind
    private long dirtyFlags = -1L;
    private final androidx.constraintlayout.widget.ConstraintLayout root;

    public TextPairBinding(androidx.databinding.e_2 root, View view) {
        this(
                root,
                view,
                n_2.G(root, view, 3, sIncludes, sViewsWithIds)
        );
    }

    private TextPairBinding(androidx.databinding.e_2 root, View view, Object[] bindings) {
        super(
                root,
                view,
                0,

                (android.widget.TextView) bindings[1]
                , (android.widget.TextView) bindings[2]
        );
        this.firstText.setTag(null);
        this.secondText.setTag(null);

        this.root = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.root.setTag(null);

        S(view);
        D();
    }

    @Override
    public void D() {
        synchronized (this) {
            // Every mask in p() includes 0x8, so this bit alone refreshes all views.
            dirtyFlags = 0x8L;
        }
        M();
    }

    @Override
    public boolean B() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean I(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setFirstText(java.lang.String First) {
        this.first = First;
        synchronized(this) {
            dirtyFlags |= 0x4L;
        }
        h(37);
        super.M();
    }

    @Override
    public void setSelected(java.lang.Boolean Selected) {
        this.selected = Selected;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        h(252);
        super.M();
    }

    @Override
    public void setSecondText(java.lang.String Second) {
        this.second = Second;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        h(289);
        super.M();
    }

    @Override
    protected void p() {
        long dirtyFlags = 0;
        // Copy and clear under the lock so setter calls made during this pass are kept for the
        // next one.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String Second = this.second;
        java.lang.Boolean Selected = this.selected;
        java.lang.String First = this.first;
        int RootVisibility = 0;
        // 0xa = selected (0x2) | full rebind (0x8).
        if ((dirtyFlags & 0xaL) != 0) {
            boolean SelectedGetValueBoolean = androidx.databinding.n_2.P(Selected);
            if((dirtyFlags & 0xaL) != 0) {
                if(SelectedGetValueBoolean) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }

            // When not selected, the root is GONE and takes no space.
            RootVisibility = SelectedGetValueBoolean ? View.VISIBLE : View.GONE;
        }
        // 0x9 = second text (0x1) | full rebind.
        if ((dirtyFlags & 0x9L) != 0) {
            this.firstText.setText(Second);
        }
        // 0xc = first text (0x4) | full rebind.
        if ((dirtyFlags & 0xcL) != 0) {
            F1.f_2.e(this.secondText, First);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            this.root.setVisibility(RootVisibility);
        }
    }
}
