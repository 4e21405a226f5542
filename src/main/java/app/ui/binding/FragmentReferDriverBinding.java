package app.ui.binding;

import androidx.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.res.ResourceIds;
import via.driver.ui.view.SlidingConstraintLayout;

/**
 * Binds the sliding auth screen. One boolean, showingOverlay, sets the enabled state of the button
 * and the panel.
 */
public class FragmentReferDriverBinding extends AuthScreenBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Eleven views are found by id as slots 3 to 13. Slots 0 to 2 are found by binding tag,
        // which gives a count of 14.
        sViewsWithIds.put(ResourceIds.slidingSecondImage, 3);
        sViewsWithIds.put(ResourceIds.slidingFirstImage, 4);
        sViewsWithIds.put(ResourceIds.slidingThirdText, 5);
        sViewsWithIds.put(ResourceIds.slidingFourthText, 6);
        sViewsWithIds.put(ResourceIds.slidingSecondRelativeLayout, 7);
        sViewsWithIds.put(ResourceIds.slidingFirstText, 8);
        sViewsWithIds.put(ResourceIds.slidingSecondText, 9);
        sViewsWithIds.put(ResourceIds.slidingScrollView, 10);
        sViewsWithIds.put(ResourceIds.slidingSecondLinearLayout, 11);
        sViewsWithIds.put(ResourceIds.slidingFirstRelativeLayout, 12);
        sViewsWithIds.put(ResourceIds.slidingFirstLinearLayout, 13);
    }
    private long dirtyFlags = -1;
    public FragmentReferDriverBinding(DataBindingComponent bindings, View root) {
        this(bindings, root, ViewDataBinding.mapBindings(bindings, root, 14, sIncludes, sViewsWithIds));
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
            // Bit 0x2 is a full rebind and bit 0x1 is showingOverlay.
            dirtyFlags = 2;
        }

        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setShowingOverlay(boolean showingOverlay){
        // The value is stored in the inherited field dirty and read in executeBindings.
        this.dirty = showingOverlay;
        synchronized(this){
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(134);
        super.requestRebind();
    }
    @Override
    protected void executeBindings(){
        final long dirtyFlags;
        synchronized(this){
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        final boolean isShowingOverlay = this.dirty;
        // 0x3 covers the setter and a full rebind. Both views are enabled exactly while the
        // overlay is showing, and disabled otherwise.
        if ((dirtyFlags & 0x3L) != 0) {
            this.shareButton.setEnabled(isShowingOverlay);
            this.touchOverlay.setEnabled(isShowingOverlay);
        }
    }

    private FragmentReferDriverBinding(DataBindingComponent bindings, View rootView, Object[] objects) {
        // objects[0], the root SlidingConstraintLayout, is also handed to the superclass as a
        // view.
        super(bindings, rootView, 0
            , (Button) objects[2]
            , (HorizontalScrollView) objects[10]
            , (ImageView) objects[4]
            , (ImageView) objects[3]
            , (LinearLayout) objects[13]
            , (LinearLayout) objects[11]
            , (RelativeLayout) objects[12]
            , (RelativeLayout) objects[7]
            , (RelativeLayout) objects[1]
            , (SlidingConstraintLayout) objects[0]
            , (TextView) objects[8]
            , (TextView) objects[9]
            , (TextView) objects[5]
            , (TextView) objects[6]
        );
        // Only the three tag-found views have their tags cleared. The id-found views never had
        // one.
        this.shareButton.setTag(null);
        this.touchOverlay.setTag(null);
        this.slidingLayout.setTag(null);
        setRootTag(rootView);
        invalidateAll();

    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (134 == variableId) {
            setShowingOverlay((boolean) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
