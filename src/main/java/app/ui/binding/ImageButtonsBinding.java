/*
 * Binds a two-button layout, with an image and a text for each button, and declares no data
 * variables. The public constructor has mapBindings resolve views into a seven-slot array, where
 * slot 0 is the root and slots 1 to 6 are the ids in sViewsWithIds. The private constructor then
 * casts each slot to its view type. The dirty flag starts at -1 and invalidateAll sets it to 1, so
 * hasPendingBindings stays true until executeBindings clears it to 0, which is all a bind pass
 * does.
 */
package app.ui.binding;

import androidx.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.res.ResourceIds;

public class ImageButtonsBinding extends TwoButtonBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private final ConstraintLayout root;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Each number is the array slot mapBindings fills for that id, and the casts below must
        // read the same slots.
        sViewsWithIds.put(ResourceIds.twoButtonFirstImage, 1);
        sViewsWithIds.put(ResourceIds.twoButtonSecondImage, 2);
        sViewsWithIds.put(ResourceIds.twoButtonSecondText, 3);
        sViewsWithIds.put(ResourceIds.twoButtonFirstText, 4);
        sViewsWithIds.put(ResourceIds.twoButtonSecondButton, 5);
        sViewsWithIds.put(ResourceIds.twoButtonFirstButton, 6);
    }
    private long dirtyFlags = -1;
    public ImageButtonsBinding(DataBindingComponent bindings, View root) {
        this(bindings, root, ViewDataBinding.mapBindings(bindings, root, 7, sIncludes, sViewsWithIds));
    }
    @Override
    public boolean hasPendingBindings(){
        synchronized(this){
            {
                if (dirtyFlags == 0)
                    return false;
            }
        }
        return true;
    }

    @Override
    public void invalidateAll(){
        synchronized(this){
            dirtyFlags = 1;
        }

        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings(){
        synchronized(this){
            this.dirtyFlags = 0;
        }
    }

    private ImageButtonsBinding(DataBindingComponent bindings, View rootView, Object[] objects) {
        // Slot 6 (first button id) is passed before slot 5 (second button id), and slot 4 (first
        // text) before slot 3 (second text).
        super(bindings, rootView, 0
            , (ImageView) objects[1]
            , (ImageView) objects[2]
            , (Button) objects[6]
            , (Button) objects[5]
            , (TextView) objects[4]
            , (TextView) objects[3]
        );
        this.root = (ConstraintLayout) objects[0];
        this.root.setTag(null);
        // Stores this binding as the root view's tag so it can be looked up from that view later.
        setRootTag(rootView);
        invalidateAll();

    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // There are no variables, so every id is refused and false is returned.
        boolean variableSet = false;
        return variableSet;
    }
}
