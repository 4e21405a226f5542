/*
 * Binds the error panel of the launch screen: an icon, a title, a message and two buttons, driven
 * by a launch view model and its city-configuration error LiveData. setModel sets bit 2, a change
 * in the observed LiveData sets bit 1, and invalidateAll sets bit 4. executeBindings re-registers
 * the LiveData observer, copies the error's title and message, and shows the secondary button only
 * when the error asks for settings. Clicks go through three ClickHandler instances that call
 * onClick with ids 1 to 3, and each branch reads the current model when the click happens.
 */
package app.ui.binding;

import androidx.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.LiveData;

import com.google.android.material.button.MaterialButton;

import callback.ClickHandler;
import app.cityconfig.CityConfigErrorDialogData;
import app.core.LaunchViewModel;

public class ListItemActionsBinding extends DayPlanActionsBinding implements ClickHandler.Listener {
    private static final ViewDataBinding.IncludedLayouts includes = null;

    private static final SparseIntArray viewsWithIds = null;
    private final View.OnClickListener secondClickListener;
    private final View.OnClickListener firstClickListener;
    private final View.OnClickListener thirdClickListener;
    private final ConstraintLayout rootLayout;
    /**
     * Bit 1 means the error LiveData value changed, bit 2 means the model was replaced, and bit 4
     * means a full rebind that also attaches the click listeners.
     */
    private long dirtyFlags = -1L;

    public ListItemActionsBinding(DataBindingComponent bindingComponent, View view) {
        // Maps six view slots with no includes and no id lookups. Every bound view carries a
        // binding tag.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 6, includes, viewsWithIds));
    }

    private ListItemActionsBinding(DataBindingComponent bindingComponent, View view, Object[] objects) {
        // A local field count of 1 reserves slot 0 for observing the model's error LiveData.
        super(bindingComponent, view, 1, (ImageView) objects[1], (MaterialButton) objects[4], (MaterialButton) objects[5], (TextView) objects[3], (TextView) objects[2]);
        this.icon.setTag(null);
        this.rootLayout = (ConstraintLayout) objects[0];
        this.rootLayout.setTag(null);
        this.primaryButton.setTag(null);
        this.secondaryButton.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        this.setRootTag(view);
        // Ids 2, 1 and 3 choose the retry, dismiss and settings branches of onClick. The primary
        // button, icon and secondary button are wired to them in executeBindings.
        this.firstClickListener = new ClickHandler(this, 2);
        this.secondClickListener = new ClickHandler(this, 1);
        this.thirdClickListener = new ClickHandler(this, 3);
        this.invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }

        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning bit 4 drops any earlier bits, but the mask of 7 in executeBindings still
            // re-reads the model and the LiveData.
            dirtyFlags = 4L;
        }

        this.requestRebind();
    }

    private boolean onItemChange(MutableLiveData<CityConfigErrorDialogData> item, int fieldId) {
        // Field id 0 is the whole LiveData value. Marking bit 1 is enough for executeBindings to
        // re-read the title, message and button visibility.
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1L;
            }
            return true;
        } else {
            return false;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0: {
                // Local field 0 is the only observed field, registered as the error LiveData in
                // executeBindings.
                return this.onItemChange((MutableLiveData) object, fieldId);
            }
            default: {
                return false;
            }
        }
    }

    @Override
    public void setModel(LaunchViewModel launchViewModel) {
        model = launchViewModel;
        synchronized (this) {
            dirtyFlags |= 2L;
        }

        // Notifies listeners under variable id 300, the same id that setVariable accepts.
        notifyPropertyChanged(300);
        super.requestRebind();
    }

    // The ids match the ClickHandler instances created in the constructor.
    @Override
    public final void onClick(int buttonId, View view) {

        switch (buttonId) {
            case 1: {
                LaunchViewModel mUiModel = this.model;
                if (mUiModel != null) {
                    // Icon click: with no model set, the click is ignored.
                    mUiModel.clearErrorEvent();
                }
                break;
            }

            case 2: {
                LaunchViewModel mUiModel = this.model;
                if (mUiModel != null) {
                    // Retry needs the current error's dialog type. If the model, the LiveData or
                    // its value is null, nothing happens.
                    LiveData errorData = mUiModel.getCityConfigError();
                    if (errorData != null) {
                        CityConfigErrorDialogData data = (CityConfigErrorDialogData) errorData.getValue();
                        if (data != null) {
                            mUiModel.retryCityError(data.getDialogType());
                        }
                    }
                }
                break;
            }

            case 3: {
                LaunchViewModel mUiModel = this.model;
                if (mUiModel != null) {
                    // Secondary button click, which is only visible when the error says settings
                    // can help.
                    mUiModel.openGlobalSettings();
                }
                break;
            }
        }

    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // The flags are copied and cleared under the lock, so changes made during the pass set
            // new bits for the next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        LaunchViewModel model = this.model;
        long modelFlags = dirtyFlags & 7L;
        String subtitle = null;
        String title = null;
        LiveData errorDialogData = null;
        int visibility = 0;

        if (modelFlags != 0L) {
            if (model != null) {
                errorDialogData = model.getCityConfigError();
            }

            // Registering under local field 0 moves the observer to the current model's LiveData,
            // or removes it when null. Each new error value then triggers onItemChange.
            this.updateLiveDataRegistration(0, errorDialogData);

            boolean showSettings = false;

            if (errorDialogData != null) {
                CityConfigErrorDialogData data = (CityConfigErrorDialogData) errorDialogData.getValue();
                if (data != null) {
                    // With no model or no error value, showSettings stays false and the title and
                    // message stay null, which clears both texts.
                    showSettings = data.getSettingsButtonVisible();

                    title = data.getTitle();
                    subtitle = data.getMessage();
                }
            }

            if ((dirtyFlags & 7L) != 0L) {
                dirtyFlags |= (showSettings) ? 16L : 8L;
            }

            // For example, showSettings true gives VISIBLE (0) and false gives GONE (8), which
            // applies only to the secondary button.
            visibility = (showSettings) ? 0 : 8;

        }

        if ((dirtyFlags & 4L) != 0L) {
            // The listeners are attached only on a full rebind, because they read the model at
            // click time and never need replacing.
            this.icon.setOnClickListener(this.secondClickListener);
            this.primaryButton.setOnClickListener(this.firstClickListener);
            this.secondaryButton.setOnClickListener(this.thirdClickListener);
        }

        if ((dirtyFlags & 7L) != 0L) {
            this.secondaryButton.setVisibility(visibility);
            this.titleText.setText(title);
            this.subtitleText.setText(subtitle);
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Any other id returns false and leaves the model untouched.
        if (300 == variableId) {
            setModel((LaunchViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
