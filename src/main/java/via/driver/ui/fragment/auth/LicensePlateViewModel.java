/*
 * Keeps the state of a license plate entry screen: the typed plate, button enablement, visibility
 * flags, and a submit-in-progress flag that the screen watches. handleInitialPlate decides how the
 * screen starts by checking, in order, a deep link, a config constant, a stored locked plate, a
 * saved plate, autofill and the last used plate. The constant and locked cases submit at once. Go
 * taps, auto submits and list choices are reported to analytics with the screen source given at
 * construction.
 */
package via.driver.ui.fragment.auth;

import android.net.Uri;
import android.os.Bundle;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.res.ResourceIds2;

import app.cityconfig.FeatureFlags;

import app.common.AnalyticsTracker;
import app.common.EventParams;
import app.common.StringHelper;

import app.extensions.ViewModelEventKt;

import app.util4.VoidSingleLiveEvent;

import via.driver.analytics.event.AutoSubmitReason;
import via.driver.analytics.event.PasswordlessPlateAutoSubmit;
import via.driver.analytics.event.PasswordlessPlateChooseFromListTapped;
import via.driver.analytics.event.PasswordlessPlateGoButtonTapped;
import via.driver.general.AppContext;
import via.driver.general.ViaDriverApp;
import via.driver.model.auth.Plate;
import via.driver.network.response.config.features.DataTrackingConsentType;

public class LicensePlateViewModel extends ViewModel {
    private MutableLiveData<String> plateText;
    private MutableLiveData<Boolean> submitInProgress;
    private MutableLiveData<Boolean> plateSelectionNeeded;
    private MutableLiveData<Boolean> autoFillPending;
    private MutableLiveData<Boolean> chooseListVisible;
    /**
     * Tracks whether the text field is non-blank. It is exposed through getGoEnabledField and is
     * separate from goEnabled.
     */
    private final MutableLiveData<Boolean> plateEntered;
    private final MutableLiveData<Boolean> manualEntryVisible;
    private final MutableLiveData<Boolean> lockedHintVisible;
    private final MutableLiveData<Integer> titleResId;
    private final VoidSingleLiveEvent chooseFromListEvent;
    /**
     * Set when a plate is picked from a list; when present, onGoClicked reports it instead of the
     * typed text.
     */
    private Plate selectedPlate;
    private final MutableLiveData<Boolean> goEnabled;
    private final String screenSource;

    public LicensePlateViewModel(String source) {
        this.plateText = new MutableLiveData<>();
        this.submitInProgress = new MutableLiveData<>();
        this.plateSelectionNeeded = new MutableLiveData<>();
        // Starts as FALSE because handleInitialPlate unboxes this value, and a null here would
        // throw there.
        this.autoFillPending = new MutableLiveData<>(Boolean.FALSE);
        this.chooseListVisible = new MutableLiveData<>();
        this.plateEntered = new MutableLiveData<>();
        this.manualEntryVisible = new MutableLiveData<>();
        this.lockedHintVisible = new MutableLiveData<>();
        this.titleResId = new MutableLiveData<>();
        this.chooseFromListEvent = new VoidSingleLiveEvent();
        this.goEnabled = new MutableLiveData<>();
        this.screenSource = source;
        this.titleResId.setValue(Integer.valueOf(ResourceIds2.plateTitle));
        // Go starts disabled. Only enableGo turns it on, and nothing in this class turns it back
        // off.
        this.goEnabled.setValue(Boolean.FALSE);
    }

    private String getPlateTextValue() {
        return getPlateField().getValue();
    }

    private boolean canAutoLock() {
        // Needs both the locking feature flag and a locked plate in the config adapter.
        return FeatureFlags.isLicensePlateLockingFeatureEnabled() && AppContext.getConfigAdapter().isPlateLocked();
    }

    private void autoSubmit(String plate, AutoSubmitReason reason) {
        // The plate and reason are reported before the field is filled and submitInProgress is
        // raised for the screen.
        AnalyticsTracker.getInstance().dispatchEvent(new PasswordlessPlateAutoSubmit(plate, reason, this.screenSource));
        this.plateText.setValue(plate);
        this.submitInProgress.setValue(Boolean.TRUE);
    }

    // Takes the plate from the "plate" query parameter of a deep link, if one was passed.
    private boolean handleDeepLink(Bundle initialUrl) {
        String plate;
        // A missing bundle or a missing deep-link entry yields null.
        Uri uri = initialUrl == null ? null : (Uri) initialUrl.get("KEY_DEEP_LINK_URI");
        // For example, a link with plate=AB123 fills the field with AB123 and returns true. A
        // blank value returns false, so the other sources are tried.
        if (uri == null || StringHelper.isBlank(plate = uri.getQueryParameter("plate"))) {
            return false;
        }
        this.plateText.setValue(plate);
        return true;
    }

    public MutableLiveData<String> getPlateField() {
        return this.plateText;
    }

    public LiveData<Integer> getTitleResId() {
        return this.titleResId;
    }

    public LiveData<Boolean> getManualEntryVisible() {
        return this.manualEntryVisible;
    }

    public LiveData<Boolean> getLockedHintVisible() {
        return this.lockedHintVisible;
    }

    LiveData<Boolean> getSubmitInProgress() {
        return this.submitInProgress;
    }

    public boolean isAutofillAllowed() {
        return FeatureFlags.isLicensePlateAutofillEnabled();
    }

    public void onGoClicked() {
        // A selected plate takes precedence over typed text, and null text is reported as "".
        AnalyticsTracker.getInstance().dispatchEvent(this.selectedPlate != null ? new PasswordlessPlateGoButtonTapped(this.selectedPlate, this.screenSource) : new PasswordlessPlateGoButtonTapped(getPlateTextValue() != null ? getPlateTextValue() : "", this.screenSource));
        this.submitInProgress.setValue(Boolean.TRUE);
    }

    public LiveData<Boolean> getGoEnabled() {
        return this.goEnabled;
    }

    LiveData<Boolean> getAutoFillPending() {
        return this.autoFillPending;
    }

    public void setTitleResId(Integer id) {
        this.titleResId.setValue(id);
    }

    public void setManualEntryVisible(boolean isVisible) {
        this.manualEntryVisible.setValue(Boolean.valueOf(isVisible));
    }

    public void setLockedHintVisible(boolean isVisible) {
        this.lockedHintVisible.setValue(Boolean.valueOf(isVisible));
    }

    void setSelectedPlate(Plate plate) {
        this.selectedPlate = plate;
    }

    public void enableGo() {
        this.goEnabled.setValue(Boolean.TRUE);
    }

    public boolean isModeSwitchVisible() {
        return ViaDriverApp.getConfigStore().getConfig().features.licensePlateAutofill.modeSwitchButtonVisible;
    }

    public void onChooseFromListClicked() {
        ViewModelEventKt.logAnalyticsEvent(this, new PasswordlessPlateChooseFromListTapped(this.screenSource));
        this.chooseFromListEvent.postNullValue();
    }

    LiveData<Boolean> getChooseListVisible() {
        return this.chooseListVisible;
    }

    public VoidSingleLiveEvent getChooseFromListEvent() {
        return this.chooseFromListEvent;
    }

    public void showChooseFromList() {
        AnalyticsTracker.getInstance().sendEvent(ResourceIds2.eventChooseFromList, new EventParams.ParamsBuilder().putResource(ResourceIds2.paramCityId, ViaDriverApp.getConfigStore().getConfig().getCityId()).putResourceValue(ResourceIds2.paramAction, ResourceIds2.actionChooseFromList).putResource(ResourceIds2.paramCurrentCityId, AppContext.getConfigAdapter().getCurrentCityId()).putResource(ResourceIds2.paramConsentType, DataTrackingConsentType.ANALYTICS.toString()));
        this.chooseListVisible.setValue(Boolean.TRUE);
    }

    public void hideChooseFromList() {
        this.chooseListVisible.setValue(Boolean.FALSE);
    }

    LiveData<Boolean> getPlateSelectionNeeded() {
        return this.plateSelectionNeeded;
    }

    public void onPlateChanged(String text) {
        // For example, "  " gives false and "AB1" gives true.
        this.plateEntered.setValue(Boolean.valueOf(!StringHelper.isBlank(text)));
    }

    public LiveData<Boolean> getGoEnabledField() {
        return this.plateEntered;
    }

    public void handleInitialPlate(Bundle arguments) {
        // A deep-link plate wins over every other source and is not auto-submitted.
        if (handleDeepLink(arguments)) {
            return;
        }
        if (FeatureFlags.isLicensePlateLockingConstant()) {
            // Constant locking submits the plate from config with reason CONSTANT, ahead of any
            // stored locked plate.
            autoSubmit(ViaDriverApp.getConfigStore().getConfig().features.licensePlateLocking.constantPlateLocking, AutoSubmitReason.CONSTANT);
        } else if (canAutoLock()) {
            autoSubmit(AppContext.getConfigAdapter().getPlateNumberIfLocked(), AutoSubmitReason.LOCKED);
        } else if (AppContext.getConfigAdapter().getSavedPlateNumber() != null) {
            // With a saved plate, only plateSelectionNeeded is set to false; the field and Go are
            // left untouched.
            this.plateSelectionNeeded.setValue(Boolean.FALSE);
        } else if (FeatureFlags.isLicensePlateAutofillEnabled()) {
            // Repeated calls leave a pending autofill at TRUE without setting it again, so
            // observers are not notified twice.
            if (!this.autoFillPending.getValue().booleanValue()) {
                this.autoFillPending.setValue(Boolean.TRUE);
            }
        } else {
            // Fallback: prefill the last used plate and enable Go right away.
            this.plateText.setValue(AppContext.getConfigAdapter().getLastUsedPlate());
            enableGo();
        }
    }

    void resetSubmitState() {
        // postValue lets this run off the main thread; the FALSE reaches observers on a later
        // main-thread pass.
        this.submitInProgress.postValue(Boolean.FALSE);
    }
}
