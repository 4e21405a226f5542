package app.ui.binding;

import androidx.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import callback.ClickHandler;
import app.res.ResourceIds;
import via.driver.v2.datatracking.DataTrackingViewModel;
import via.driver.v2.datatracking.PersonalizeDataTrackingFragment;

/**
 * Binds the personalize-data-tracking screen, where four click targets share one onClick keyed by
 * id. No fields are observed, so onFieldChange always returns false.
 */
public class PersonalizeDataTrackingBindingImpl extends PersonalizeDataTrackingBinding implements ClickHandler.Listener {

    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;
    private final ScrollView rootScrollView;
    private final View.OnClickListener primaryClickListener;
    private final View.OnClickListener tertiaryClickListener;
    private final View.OnClickListener fragmentClickListener;
    private final View.OnClickListener secondaryClickListener;

    static {
        INCLUDES = null;
        sViewsWithIds = new SparseIntArray();
        // Title and subtitle have ids but no binding expression, taking slots 5 and 6 of 7.
        sViewsWithIds.put(ResourceIds.personalize_data_tracking_title, 5);
        sViewsWithIds.put(ResourceIds.personalize_data_tracking_subtitle, 6);
    }

    public PersonalizeDataTrackingBindingImpl(DataBindingComponent bindingComponent, View rootView) {
        this(bindingComponent, rootView, ViewDataBinding.mapBindings(bindingComponent, rootView, 7, INCLUDES, sViewsWithIds));
    }

    private PersonalizeDataTrackingBindingImpl(DataBindingComponent bindingComponent, View rootView, Object[] objArr) {
        // Slot 4 is the cancel button, 2 confirm, 1 description and 3 learn more. Slot 0 is the
        // root scroll view.
        super(bindingComponent, rootView, 0,
                (MaterialButton) objArr[4], (MaterialButton) objArr[2], (TextView) objArr[1], (MaterialButton) objArr[3],
                (TextView) objArr[5], (TextView) objArr[6]);

        this.mDirtyFlags = -1;

        this.cancelButton.setTag(null);
        this.confirmButton.setTag(null);
        this.descriptionText.setTag(null);
        this.learnMoreButton.setTag(null);
        this.rootScrollView = (ScrollView) objArr[0];
        this.rootScrollView.setTag(null);
        setRootTag(rootView);
        // Id 4 is cancel, 2 confirm, 3 learn more and 1 the description text. The listener field
        // names do not follow this order.
        this.primaryClickListener = new ClickHandler(this, 4);
        this.secondaryClickListener = new ClickHandler(this, 2);
        this.tertiaryClickListener = new ClickHandler(this, 3);
        this.fragmentClickListener = new ClickHandler(this, 1);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 4 is the full refresh and the only bit executeBindings reads.
            this.mDirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int i, Object obj, int i2) {
        return false;
    }

    @Override
    public void setFragment(PersonalizeDataTrackingFragment personalizeDataTrackingFragment) {
        // Bits 1 and 2 are read by no bind block. Handlers read fragment and viewModel at click
        // time, so swapping either needs no listener rewiring.
        this.fragment = personalizeDataTrackingFragment;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(70);
        super.requestRebind();
    }

    @Override
    public void setViewModel(DataTrackingViewModel dataTrackingViewModel) {
        this.viewModel = dataTrackingViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        notifyPropertyChanged(300);
        super.requestRebind();
    }

    @Override
    public final void onClick(int i, View view) {
        // Id 1 goes to the fragment and ids 2 to 4 go to the view model. A null target drops the
        // click.
        if (i != 1) {
            if (i != 2) {
                if (i != 3) {
                    if (i == 4) {
                        DataTrackingViewModel dataTrackingViewModel = this.viewModel;
                        if (dataTrackingViewModel != null) {
                            dataTrackingViewModel.denyAll();
                        }
                    }
                } else {
                    DataTrackingViewModel dataTrackingViewModel = this.viewModel;
                    if (dataTrackingViewModel != null) {
                        dataTrackingViewModel.adjustSettings();
                    }
                }
            } else {
                DataTrackingViewModel dataTrackingViewModel = this.viewModel;
                if (dataTrackingViewModel != null) {
                    dataTrackingViewModel.approveAll();
                }
            }
        } else {
            PersonalizeDataTrackingFragment personalizeDataTrackingFragment = this.fragment;
            if (personalizeDataTrackingFragment != null) {
                personalizeDataTrackingFragment.showDataTrackingDialog();
            }
        }
    }

    @Override
    protected void executeBindings() {
        long j;
        synchronized (this) {
            j = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // Listeners are attached once per full refresh.
        if ((j & 4) != 0) {
            this.cancelButton.setOnClickListener(this.primaryClickListener);
            this.confirmButton.setOnClickListener(this.secondaryClickListener);
            this.learnMoreButton.setOnClickListener(this.tertiaryClickListener);
            this.descriptionText.setOnClickListener(this.fragmentClickListener);
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (70 == variableId) {
            setFragment((PersonalizeDataTrackingFragment) variable);
        }
        else if (300 == variableId) {
            setViewModel((DataTrackingViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
