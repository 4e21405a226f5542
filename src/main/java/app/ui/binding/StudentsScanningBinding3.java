/*
 * Binds a students scanning layout to a StudentsScanningViewModel. The keyboard input type
 * LiveData sets the search input's input type. The status text LiveData fills that input, picks
 * its background and enables the secondary button when non-empty. Typing flows back through
 * mQueryCallback into the same status text, and the two buttons cancel manual entry or submit that
 * text as a manual id. mDirtyFlags, guarded by synchronized(this), uses 0x1 for input type, 0x2
 * for status text, 0x4 for a new view model and 0x8 for a full rebind.
 */
package app.ui.binding;

import androidx.annotation.Nullable;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.appcompat.content.res.AppCompatResources;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.LiveData;

import com.google.android.material.button.MaterialButton;

import adapters.BindingAdapters;
import callback.ClickHandler;
import app.res.DrawableIds;
import app.res.ResourceIds;
import via.driver.v2.stops.StudentsScanningViewModel;

public class StudentsScanningBinding3 extends StudentsScanningBinding implements ClickHandler.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // The status text view is found by id into slot 4 of the five slots mapBindings returns.
        StudentsScanningBinding3.sViewsWithIds.put(ResourceIds.scanningStatusText, 4);
    }

    private final ConstraintLayout rootLayout;

    private final View.OnClickListener mCallback1;

    private final View.OnClickListener mCallback2;
    private InverseBindingListener mQueryCallback;

    private long mDirtyFlags;

    public StudentsScanningBinding3(final DataBindingComponent bindingComponent, final View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, StudentsScanningBinding3.sIncludes, StudentsScanningBinding3.sViewsWithIds));
    }

    private StudentsScanningBinding3(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        // The 2 equals the number of LiveData field ids, 0 and 1, that onFieldChange() dispatches.
        super(bindingComponent, root, 2, (MaterialButton)bindings[3], (MaterialButton)bindings[2], (EditText)bindings[1], (TextView)bindings[4]);
        // two-way binding: pushes the typed text back into the view model
        this.mQueryCallback = new InverseBindingListener() {
            @Override
            public void onChange() {
                // The view model's status text becomes this value, which fires its observer and
                // schedules a rebind that writes the same text back into the input.
                final String searchInputTextString = TextViewBindingAdapter.getTextString(StudentsScanningBinding3.this.searchInput);
                final StudentsScanningViewModel studentsViewModel = StudentsScanningBinding3.this.mStudentsViewModel;
                if (studentsViewModel != null) {
                    final MutableLiveData<String> statusText = studentsViewModel.getStatusText();
                    if (statusText != null) {
                        // LiveData.setValue must run on the main thread, where text watcher
                        // callbacks arrive.
                        statusText.setValue(searchInputTextString);
                    }
                }
            }
        };
        // Every bit stays set until invalidateAll() below replaces them with the full-rebind bit alone.
        this.mDirtyFlags = -1L;
        this.primaryButton.setTag(null);
        this.secondaryButton.setTag(null);
        this.searchInput.setTag(null);
        this.rootLayout = (ConstraintLayout)bindings[0];
        this.rootLayout.setTag(null);
        this.setRootTag(root);
        // Id 2 is attached to primaryButton (cancel) and id 1 to secondaryButton (submit) in
        // executeBindings(); onClick() dispatches on these ids.
        this.mCallback1 = new ClickHandler(this, 2);
        this.mCallback2 = new ClickHandler(this, 1);
        this.invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // All bits are replaced with 0x8, the only one that attaches the click listeners and
            // the text watcher.
            this.mDirtyFlags = 8L;
        }
        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object variable, final int localFieldId2) {
        switch (localFieldId) {
            default: {
                return false;
            }
            case 1: {
                return this.onChangeViewModelQuery((MutableLiveData<String>)variable, localFieldId2);
            }
            case 0: {
                return this.onChangeViewModelCount((LiveData<Integer>)variable, localFieldId2);
            }
        }
    }

    /**
     * Reached for field id 0, registered on the keyboard input type LiveData; bit 0x1 reruns the
     * input-type write.
     */
    private boolean onChangeViewModelCount(final LiveData<Integer> liveData, final int n) {
        if (n != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 0x1L;
            return true;
        }
    }

    /**
     * Reached for field id 1, the status text; bit 0x2 rewrites the input text, background and
     * button state.
     */
    private boolean onChangeViewModelQuery(final MutableLiveData<String> liveData, final int n) {
        if (n != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 0x2L;
            return true;
        }
    }

    @Override
    public void setStudentsViewModel(final StudentsScanningViewModel studentsViewModel) {
        this.mStudentsViewModel = studentsViewModel;
        synchronized (this) {
            // Only the view-model bit is set here. executeBindings() then re-reads both LiveData fields and
            // moves the observers to the new view model's instances.
            this.mDirtyFlags |= 0x4L;
        }
        // Same id 300 that setVariable() routes to this setter.
        this.notifyPropertyChanged(300);
        super.requestRebind();
    }

    /**
     * Nothing happens without a view model. Id 1 submits the status text's current value, which
     * the text watcher keeps equal to the typed text and which may be null.
     */
    @Override
    public final void onClick(final int n, final View view) {
        switch (n) {
            case 2: {
                final StudentsScanningViewModel studentsViewModel = this.mStudentsViewModel;
                if (studentsViewModel != null) {
                    studentsViewModel.cancelManualEntry();
                    break;
                }
                break;
            }
            case 1: {
                final StudentsScanningViewModel studentsViewModel2 = this.mStudentsViewModel;
                if (studentsViewModel2 != null) {
                    final LiveData<String> statusText = studentsViewModel2.getStatusText();
                    if (statusText != null) {
                        studentsViewModel2.submitManualId(statusText.getValue());
                        break;
                    }
                    break;
                }
                break;
            }
        }
    }

    @Override
    protected void executeBindings() {
        long mDirtyFlags;
        synchronized (this) {
            mDirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        final StudentsScanningViewModel studentsViewModel = this.mStudentsViewModel;
        boolean queryEmpty = false;
        Integer inputType;
        String query;
        Drawable drawableFromResId;
        if ((mDirtyFlags & 0xFL) != 0x0L) {
            if ((mDirtyFlags & 0xDL) != 0x0L) {
                LiveData<Integer> keyboardInputType2;
                if (studentsViewModel != null) {
                    keyboardInputType2 = studentsViewModel.getKeyboardInputType();
                } else {
                    keyboardInputType2 = null;
                }
                this.updateLiveDataRegistration(0, keyboardInputType2);
                if (keyboardInputType2 != null) {
                    inputType = keyboardInputType2.getValue();
                } else {
                    inputType = null;
                }
            } else {
                inputType = null;
            }
            // 0xE groups the status text bit with the view-model and full-rebind bits, just as 0xD
            // does for the input type.
            final long queryDirty = mDirtyFlags & 0xEL;
            if (queryDirty != 0x0L) {
                LiveData<String> statusText;
                if (studentsViewModel != null) {
                    statusText = studentsViewModel.getStatusText();
                } else {
                    statusText = null;
                }
                this.updateLiveDataRegistration(1, statusText);
                if (statusText != null) {
                    query = statusText.getValue();
                } else {
                    query = null;
                }
                if (query != null) {
                    // A null text leaves queryEmpty false, so it counts as typed text. Example: ""
                    // gives the empty background and a disabled button, while "A1" gives the
                    // filled background and an enabled button.
                    queryEmpty = query.isEmpty();
                }
                if (queryDirty != 0x0L) {
                    mDirtyFlags |= queryEmpty ? 32L : 16L;
                }
                drawableFromResId = AppCompatResources.getDrawable(this.searchInput.getContext(), queryEmpty ? DrawableIds.inputBackgroundEmpty : DrawableIds.inputBackgroundFilled);
                // from here on the flag tells whether the submit button is enabled
                queryEmpty ^= true;
            } else {
                query = null;
                drawableFromResId = null;
            }
        } else {
            query = null;
            inputType = null;
            drawableFromResId = null;
        }
        if ((mDirtyFlags & 0x8L) != 0x0L) {
            // Listeners and the two-way text watcher are attached once per full rebind, not on
            // every data change.
            this.primaryButton.setOnClickListener(this.mCallback1);
            this.secondaryButton.setOnClickListener(this.mCallback2);
            TextViewBindingAdapter.setTextWatcher(this.searchInput, null, null, null, this.mQueryCallback);
        }
        if ((mDirtyFlags & 0xEL) != 0x0L) {
            this.secondaryButton.setEnabled(queryEmpty);
            ViewBindingAdapter.setBackground(this.searchInput, drawableFromResId);
            // TextViewBindingAdapter.setText skips the write when the content already matches, so
            // the round trip started by mQueryCallback stops here.
            TextViewBindingAdapter.setText(this.searchInput, query);
        }
        if ((mDirtyFlags & 0xDL) != 0x0L) {
            // inputType is null when there is no view model or no value yet, and is passed on as
            // is.
            BindingAdapters.setInputType(this.searchInput, inputType);
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Any other id returns false; a value that is not a StudentsScanningViewModel fails the
        // cast.
        if (300 == variableId) {
            setStudentsViewModel((StudentsScanningViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
