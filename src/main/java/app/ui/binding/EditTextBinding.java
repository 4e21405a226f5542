/*
 * Binds a single-input form. The input field's background switches between an empty and a filled
 * drawable as text changes, and a click on the submit button passes the typed text to the
 * LaunchViewModel's setPhoneNumber. mDirtyFlags holds the pending work: bit 1 marks a new view
 * model, bit 2 a text change reported by mTextWatcher, and bit 4 a full rebind. executeBindings
 * takes these bits and clears them. The constructor maps and untags the views, creates a
 * ClickHandler, and ends with invalidateAll so that the first pass installs the listeners.
 */
package app.ui.binding;

import androidx.annotation.Nullable;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.appcompat.content.res.AppCompatResources;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import app.core.LaunchViewModel;
import app.res.DrawableIds;
import app.res.ResourceIds;
import callback.ClickHandler;
import com.google.android.material.button.MaterialButton;

public class EditTextBinding extends InputBinding implements ClickHandler.Listener {
    
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    
    /**
     * Maps the title text id to slot 3 of the mapped view array, so mapBindings finds that view by
     * id rather than by tag.
     */
    private static final SparseIntArray sViewsWithIds;
    private final View.OnClickListener mClickListener;
    
    private final ConstraintLayout mRootLayout;
    // Marks the input text as changed so the background is rebound.
    private InverseBindingListener mTextWatcher = new InverseBindingListener(){
        
        @Override
        public void onChange() {
            synchronized (EditTextBinding.this) {
                EditTextBinding.this.mDirtyFlags |= 2L;
            }
            EditTextBinding.this.requestRebind();
        }
    };
    
    /**
     * Starts at -1, all bits set, until the constructor's invalidateAll narrows it to 4.
     */
    private long mDirtyFlags = -1L;
    
    public EditTextBinding(DataBindingComponent bindingComponent, View root) {
        // The 4-slot array holds the root layout at 0, the input at 1, the submit button at 2 and
        // the title text at 3.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    
    private EditTextBinding(DataBindingComponent bindingComponent, View root, Object[] arrobject) {
        super(bindingComponent, root, 0, (EditText)arrobject[1], (MaterialButton)arrobject[2], (TextView)arrobject[3]);
        // Clearing the tags removes the data-binding markers the layout placed on these views, now
        // that the views are mapped.
        this.inputField.setTag(null);
        this.mRootLayout = (ConstraintLayout)arrobject[0];
        this.mRootLayout.setTag(null);
        this.submitButton.setTag(null);
        this.setRootTag(root);
        // Id 1 is passed back as n to onClick, which ignores it because there is only one
        // listener.
        this.mClickListener = new ClickHandler(this, 1);
        this.invalidateAll();
    }
    
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ResourceIds.titleText, 3);
    }
    
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags == 0L) {
                return false;
            }
        }
        return true;
    }
    
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces all bits with 4, which installs the listeners and, through mask 0x6,
            // recomputes the background.
            this.mDirtyFlags = 4L;
        }
        this.requestRebind();
    }
    
    @Override
    protected boolean onFieldChange(int n, Object object, int n2) {
        // No observable fields are registered (local field count 0), so no change is ever tracked
        // here.
        return false;
    }
    
    @Override
    public void setViewModel(LaunchViewModel launchViewModel) {
        this.mViewModel = launchViewModel;
        synchronized (this) {
            // Bit 1 alone selects no work in executeBindings; the model is read only when the
            // button is clicked.
            this.mDirtyFlags |= 0x1L;
        }
        // 300 is the binding id of the viewModel variable, matched again in setVariable.
        this.notifyPropertyChanged(300);
        super.requestRebind();
    }
    
    @Override
    public final void onClick(int n, View view) {
        // Reads the current model at click time; if the model or the input is null, the click does
        // nothing.
        LaunchViewModel launchViewModel = this.mViewModel;
        if (launchViewModel != null) {
            EditText editText = this.inputField;
            if (editText != null) {
                editText.getText();
                if (this.inputField.getText() != null) {
                    this.inputField.getText().toString();
                    launchViewModel.setPhoneNumber(this.inputField.getText().toString());
                }
            }
        }
    }
    
    @Override
    protected void executeBindings() {
        long l2;
        // Copying and clearing the flags under the lock lets changes that arrive during this pass
        // set fresh bits for the next pass.
        synchronized (this) {
            l2 = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        Drawable drawable = null;
        // Mask 0x6 matches a text change (2) or a full rebind (4). For example, after typing into
        // an empty field the flags are 2, the text is non-empty, and the filled drawable is
        // applied.
        if ((l2 & 0x6L) != 0L) {
            boolean bl = TextUtils.isEmpty(this.inputField.getText());
            if ((l2 & 0x6L) != 0L) {
                l2 |= bl ? 16L : 8L;
            }
            drawable = bl ? AppCompatResources.getDrawable(this.inputField.getContext(), DrawableIds.input_background_empty) : AppCompatResources.getDrawable(this.inputField.getContext(), DrawableIds.input_background_filled);
        }
        if ((l2 & 0x6L) != 0L) {
            ViewBindingAdapter.setBackground(this.inputField, drawable);
        }
        if ((l2 & 0x4L) != 0L) {
            // Runs only under bit 4, so the listeners are attached on the first pass and after
            // invalidateAll, not on each text change.
            TextViewBindingAdapter.setTextWatcher(this.inputField, null, null, null, this.mTextWatcher);
            this.submitButton.setOnClickListener(this.mClickListener);
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (300 == variableId) {
            setViewModel((LaunchViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
