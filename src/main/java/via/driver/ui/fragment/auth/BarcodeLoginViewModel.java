/*
 * Drives a login screen where the driver id comes from a scanned code or from manual entry. A
 * scanned or typed value is checked with isValidUsername and turned into a session key of the form
 * refCode::tenantId::code. It then goes to requestDrmId when a saved session exists, or to
 * loginWithPhoneNumber otherwise. canContinue is recomputed from the loading state, driverIdInput
 * and the last text given to onDriverIdChanged. Camera permission is asked for through a one-shot
 * request-code event, and the answer comes back as a second one-shot event.
 */
package via.driver.ui.fragment.auth;

import android.app.Application;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import app.common.AuthChallengeError.ChallengeName;
import app.common.StringHelper;
import app.res.ResourceIds2;
import app.storage.ImageUtils;
import app.util4.PermissionsKt;
import app.util4.SingleLiveEvent;
import app.util4.VoidSingleLiveEvent;

import timber.log.Timber;

import via.driver.analytics.event.BarcodeLoginEnterManuallyTapped;
import via.driver.analytics.event.BarcodeLoginIdScanned;
import via.driver.analytics.event.BarcodeLoginScanCodeTapped;
import via.driver.general.AppContext;
import via.driver.general.ViaDriverApp;
import via.driver.model.error.ErrorType;
import via.driver.network.CognitoNetworkCallState;
import via.driver.network.response.config.features.Login;
import via.driver.network.via.ViaError;

public class BarcodeLoginViewModel extends BaseAuthViewModel {

    public final String cardHintImage = ImageUtils.getCitySpecificUrl("enter_driver_id_card_hint.png");

    private final SingleLiveEvent<Integer> permissionRequestCode = new SingleLiveEvent<>();
    private final SingleLiveEvent<Boolean> cameraPermissionGranted = new SingleLiveEvent<>();
    private final MutableLiveData<String> scanResult = new MutableLiveData<>();
    private final MutableLiveData<String> driverIdInput = new MutableLiveData<>();
    private final VoidSingleLiveEvent manualEntryEvents = new VoidSingleLiveEvent();
    private final MediatorLiveData<Boolean> canContinue = new MediatorLiveData<>();
    private String userInput = "";
    private String barcodeSessionKey;
    private ChallengeName challengeName;

    /**
     * Loading starts false, and the saved email, when prefill applies, is placed in driverIdInput,
     * which canContinue reads once it is observed.
     */
    BarcodeLoginViewModel(Application application, AuthNetworkSource authNetworkSource, String driverId) {
        super(application, authNetworkSource, driverId);
        setLoadingState(false);
        canContinue.addSource(loadingState, this::onScanInProgressChanged);
        canContinue.addSource(driverIdInput, this::onInputChanged);
        loadSavedEmail();
    }

    @Override
    public String getPhoneNumber() {
        return barcodeSessionKey;
    }

    @Override
    protected void onDrmIdReceived(String drmId) {
        loginWithUsername(drmId);
    }

    @Override
    protected String getPassword() {
        return "PASSWORD_PLACEHOLDER";
    }

    public MutableLiveData<String> getScanResult() {
        return scanResult;
    }

    VoidSingleLiveEvent getManualEntryEvents() {
        return manualEntryEvents;
    }

    public String getScreenTitle() {
        return getString(ViaDriverApp.getConfigStore().getConfig().features.login.isEmailLogin() ? ResourceIds2.emailLoginTitle : ResourceIds2.idLoginTitle);
    }

    public LiveData<Boolean> getCanContinue() {
        return canContinue;
    }

    private void loadSavedEmail() {
        if (shouldPrefillEmail()) {
            driverIdInput.setValue(AppContext.getConfigAdapter().getSavedEmail());
        }
    }

    /**
     * With no saved session any input passes; with one, the text last passed to onDriverIdChanged
     * must be non-empty.
     */
    private boolean isInputValid() {
        return !hasSavedSession() ||
                (hasSavedSession() && userInput.length() > 0);
    }

    private boolean isLoading() {
        // A null loading value counts as not loading.
        return loadingState.getValue() != null && loadingState.getValue();
    }

    public boolean hasDriverId() {
        return driverIdInput.getValue() != null && !driverIdInput.getValue().isEmpty();
    }

    public SingleLiveEvent<Integer> getPermissionRequestCode() {
        return permissionRequestCode;
    }

    public SingleLiveEvent<Boolean> getCameraPermissionGranted() {
        return cameraPermissionGranted;
    }

    public MutableLiveData<String> getDriverIdInput() {
        return driverIdInput;
    }

    /**
     * Stores the current input as the last email only under the same conditions that prefill it.
     */
    void saveLastEmail() {
        if (shouldPrefillEmail()) {
            AppContext.getConfigAdapter().saveSavedEmail(driverIdInput.getValue());
        }
    }

    private void onScanInProgressChanged(Boolean isLoading) {
        updateContinueState();
    }

    private void onInputChanged(String input) {
        updateContinueState();
    }

    private void denyCameraPermission() {
        // postValue lets the permission result be set from any thread; observers receive it
        // asynchronously.
        cameraPermissionGranted.postValue(false);
    }

    private void grantCameraPermission() {
        cameraPermissionGranted.postValue(true);
    }

    private void requestCameraPermission(int requestCode) {
        permissionRequestCode.setValue(requestCode);
    }

    public void onBarcodeScanned(final String input) {
        // Blank input is rejected before loading is switched on, so there is no loading state to
        // undo.
        if (StringHelper.isBlankOrNull(input)) {
            Timber.e("input is empty, can't continue to barcode scan flow");
            return;
        }

        setLoadingState(true);
        // Processing happens only when handleOfflineState returns false, and the code is trimmed
        // first.
        if (!handleOfflineState()) {
            processBarcode(input.trim(), true);
        }
    }

    /**
     * processes a barcode string. Barcode can be scanned or manually entered
     *
     * @param barcode    the scanned or entered code
     * @param isManually reported as the manual-entry flag in the log and analytics event
     */
    void processBarcode(String barcode, boolean isManually) {
        // An empty code ends the attempt and switches loading back off.
        if (TextUtils.isEmpty(barcode)) {
            Timber.w("Empty barcode scanned");
            setLoadingState(false);
            return;
        }

        if (isValidUsername(barcode)) {
            scanResult.postValue(barcode);
            Timber.d("Barcode scanned: %s ; isManually: %s", barcode, isManually);
            logEvent(new BarcodeLoginIdScanned("QR", isManually, barcode, driverId));

            // Example: login ref code R1, tenant 7 and code 12345 give the key R1::7::12345, which
            // getPhoneNumber then returns.
            this.barcodeSessionKey = String.format("%s::%s::%s", AppContext.getConfigAdapter().getLoginRefCode(), ViaDriverApp.getConfigStore().getConfig().base.getTenantId(), barcode);
            // With a saved session, requestDrmId receives the raw code; otherwise
            // loginWithPhoneNumber is called after the key above has been set.
            if (hasSavedSession()) {
                requestDrmId(barcode);
            } else {
                loginWithPhoneNumber();
            }
        } else {
            // A code that fails isValidUsername is reported as an InvalidEmailAddress error
            // through callState.
            callState.setValue(new CognitoNetworkCallState(false, false, new ViaError(ErrorType.InvalidEmailAddress, null)));
        }
    }

    void setChallengeName(ChallengeName challengeName) {
        this.challengeName = challengeName;
    }

    public void onEnterManuallyTapped() {
        logEvent(new BarcodeLoginEnterManuallyTapped(driverId));
        // Fires a one-shot event with no payload for the manual entry flow.
        manualEntryEvents.setNullValue();
    }

    public void onDriverIdChanged(String input) {
        // Kept apart from driverIdInput: isInputValid reads this copy, while hasDriverId reads
        // driverIdInput.
        userInput = input;
        updateContinueState();
    }

    void onRequestPermissionsResult(int requestCode, int[] grantResults) {
        // 102 is the camera permission request code used by onScanCodeTapped
        if (requestCode == 102) {
            // Only the first result is read; an empty array, which Android delivers when the
            // request is interrupted, publishes nothing.
            if (grantResults.length > 0) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    grantCameraPermission();
                } else {
                    denyCameraPermission();
                }
            }
        }
    }

    public void onScanCodeTapped() {
        logEvent(new BarcodeLoginScanCodeTapped(driverId));

        // A permission that is already granted skips the request and is reported right away.
        if (PermissionsKt.hasCameraPermission(AppContext.getApp())) {
            grantCameraPermission();
        } else {
            requestCameraPermission(102);
        }
    }

    private boolean shouldPrefillEmail() {
        Login login = ViaDriverApp.getConfigStore().getConfig().features.login;
        // Prefill needs all three: a saved session, email-based login and the config flag for
        // saving the last used email.
        return hasSavedSession() && login.isEmailLogin() && login.getSaveLastUsedLoginEmail();
    }

    private void updateContinueState() {
        // Continue is enabled only when the input rule passes, an id is present and nothing is
        // loading; for example, typing while loading keeps it false.
        canContinue.setValue(isInputValid() && hasDriverId() && !isLoading());
    }
}
