package app.ui.binding;

import androidx.annotation.Nullable;
import callback.ClickHandler;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.google.android.material.button.MaterialButton;

import app.res.ResourceIds;
import via.driver.ui.fragment.auth.BarcodeLoginViewModel;
import via.driver.ui.fragment.auth.BaseAuthViewModel;

/**
 * Binds the barcode login buttons. Their enabled state follows the loading LiveData, and the
 * group's visibility follows busy.
 */
public class AuthButtonsBindingImpl extends AuthButtonsBinding implements ClickHandler.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private final ConstraintLayout root;
    private final View.OnClickListener firstClickListener;
    private final View.OnClickListener secondClickListener;
    private final Group group;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // These views have no binding tags and are found by id as slots 4 and 5. The group is slot
        // 3.
        sViewsWithIds.put(ResourceIds.authButtonsView, 4);
        sViewsWithIds.put(ResourceIds.authButtonsText, 5);
    }
    /**
     * Bit 0x1 is the loading LiveData, 0x2 busy, 0x4 authState and 0x8 a full rebind.
     */
    private long dirtyFlags = -1;
    public AuthButtonsBindingImpl(DataBindingComponent bindings, View root) {
        this(bindings, root, ViewDataBinding.mapBindings(bindings, root, 6, sIncludes, sViewsWithIds));
    }
    private boolean onChangeLoadingLiveData(LiveData<Boolean> loadingLiveData, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this){
                    dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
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
            dirtyFlags = 8;
        }

        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0: {
                return onChangeLoadingLiveData((LiveData<Boolean>) object, fieldId);
            }
        }
        return false;
    }

    @Override
    public void setBusy(boolean busy){
        // Busy is held in the inherited field dirty and read back in executeBindings.
        this.dirty = busy;
        synchronized(this){
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    @Override
    public void setAuthState(BarcodeLoginViewModel authState){
        // executeBindings reads this as BaseAuthViewModel, so the loading state comes from that
        // type.
        this.authState = authState;
        synchronized(this){
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(300);
        super.requestRebind();
    }
    @Override
    public final void onClick(int ClickHandler_Index,View callbackArg_0){
        switch(ClickHandler_Index) {
            case 1: {
                // via.driver.ui.fragment.auth.BarcodeLoginViewModel.onScanCodeTapped
                final BarcodeLoginViewModel authState = this.authState;
                // authState != null
                if (authState == null) {
                    break;
                }
                authState.onScanCodeTapped();
                break;
            }
            case 2: {
                // via.driver.ui.fragment.auth.BarcodeLoginViewModel.onEnterManuallyTapped
                final BarcodeLoginViewModel authState = this.authState;
                // authState != null
                if (authState == null) {
                    break;
                }
                authState.onEnterManuallyTapped();
                break;
            }
        }
    }
    @Override
    protected void executeBindings(){
        int groupVisibility = View.VISIBLE;
        long dirtyFlags;
        synchronized(this){
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        final boolean isBusy = this.dirty;
        final BaseAuthViewModel authState = this.authState;
        final long lg = dirtyFlags;
        // 0xa covers busy and full rebind. The group is VISIBLE while busy and GONE otherwise.
        final long lg_1 = (lg & 0xaL);
        if(lg_1 != 0){
            if(lg_1 != 0){
                if(isBusy){
                    dirtyFlags |= 0x20L;
                } else {
                    dirtyFlags |= 0x10L;
                }
            }
            // !(isBusy)
            if(!isBusy){
                groupVisibility = View.GONE;
            }
            // isBusy
            else {
                groupVisibility = View.VISIBLE;
            }
        }
        boolean _elseBooleanFalse = false;
        // 0xd covers loading, authState and full rebind.
        final long lg_2 = (dirtyFlags & 0xdL);
        if(lg_2 != 0){
            // authState.getLoadingState()
            LiveData<Boolean> returnGetLoadingState = null;
            if((authState != null)){
                returnGetLoadingState = authState.getLoadingState();
            }
            // Re-registered on every pass so a new authState's LiveData replaces the old observer.
            this.updateLiveDataRegistration(0, returnGetLoadingState);
            Boolean loading = null;
            if((returnGetLoadingState != null)){
                // returnGetLoadingState.getValue()
                loading = returnGetLoadingState.getValue();
            }
            // the buttons are enabled while not loading
            _elseBooleanFalse = ViewDataBinding.safeUnbox(!ViewDataBinding.safeUnbox(loading));
        }
        // A null authState, LiveData or value unboxes to false, which means not loading, so the
        // buttons stay enabled.
        if ((dirtyFlags & 0xdL) != 0) {
            this.primaryButton.setEnabled(_elseBooleanFalse);
            this.secondaryButton.setEnabled(_elseBooleanFalse);
        }
        if ((dirtyFlags & 0x8L) != 0) {
            // primaryButton gets index 2, which is onEnterManuallyTapped. secondaryButton gets
            // index 1, which is onScanCodeTapped.
            this.primaryButton.setOnClickListener(this.secondClickListener);
            this.secondaryButton.setOnClickListener(this.firstClickListener);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            this.group.setVisibility(groupVisibility);
        }
    }

    private AuthButtonsBindingImpl(DataBindingComponent bindings, View rootView, Object[] objects) {
        // The 1 is the single observed LiveData. objects[0] is the root.
        super(bindings, rootView, 1
            , (MaterialButton) objects[2]
            , (View) objects[4]
            , (MaterialButton) objects[1]
            , (TextView) objects[5]
        );
        this.primaryButton.setTag(null);
        this.root = (ConstraintLayout) objects[0];
        this.root.setTag(null);
        this.group = (Group) objects[3];
        this.group.setTag(null);
        this.secondaryButton.setTag(null);
        setRootTag(rootView);
        this.firstClickListener = new ClickHandler(this, 1);
        this.secondClickListener = new ClickHandler(this, 2);
        invalidateAll();

    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (4 == variableId) {
            setBusy((boolean) variable);
        }
        else if (300 == variableId) {
            setAuthState((BarcodeLoginViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
