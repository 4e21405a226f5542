/*
 * Camera-based barcode login screen, driven by the view model through three observed streams: a
 * permission request code, a permission result and manual-entry events. A granted permission
 * starts ScanActivity for a result, and a refused one switches to manual entry. A successful scan
 * result then either submits the scanned barcode, switches to manual entry, or is treated as a
 * camera error that also switches to manual entry. Permission results are forwarded back to the
 * view model, which decides what to emit next.
 */
package via.driver.ui.fragment.auth;

import kotlin.jvm.functions.Function3;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.lifecycle.Observer;

import app.res.ResourceIds;

import app.ui.binding.AuthButtonsBinding;

import java.util.ArrayList;

import timber.log.Timber;

import via.driver.general.ViaDriverApp;
import via.driver.ui.activity.ScanActivity;

import app.common.AuthChallengeError;

public class BarcodeScanFragment extends BarcodeLoginFragment<AuthButtonsBinding> {

    public BarcodeScanFragment() {
    }

    private void openManualEntry() {
        sessionModel.goToEnterBarcodeManually();
    }

    private void submitScannedBarcode(String barCode) {
        viewModel.processBarcode(barCode, false);
    }

    private void onCameraError() {
        Timber.d("Camera error. Moving to manual driver ID screen");
        sessionModel.goToEnterBarcodeManually();
    }

    /**
     * Takes Void so it can serve as the manual-entry observer; onActivityResult calls it directly
     * with null.
     */
    private void onManualEntryRequested(Void aVoid) {
        openManualEntry();
    }

    private void requestCameraPermission(int code) {
        ArrayList<String> permissions = new ArrayList<>();

        // Only request code 102 maps to a permission, CAMERA; any other code leaves the list empty
        // and nothing is requested.
        if (code == 102) {
            permissions.add(Manifest.permission.CAMERA);
        }

        if (!permissions.isEmpty()) {
            requestPermissions(permissions.toArray(new String[permissions.size()]), code);
        }
    }

    private void launchScanner() {
        Intent intent = ScanActivity.createIntent(requireActivity(), viewModel.driverId);
        // Request code 53 must match the check in onActivityResult, or the scan result is dropped.
        startActivityForResult(intent, 53);
    }

    private void onCameraPermissionResult(boolean hasPermission) {
        if (hasPermission) {
            launchScanner();
        } else {
            Timber.d("No camera permission. Moving to manual driver ID screen");
            openManualEntry();
        }
    }

    @Override
    public Function3<LayoutInflater, ViewGroup, Boolean, AuthButtonsBinding> getBindingInflater() {
        return AuthButtonsBinding::inflateDefault;
    }

    @Override
    protected AuthScreen getCurrentNavigationState() {
        return AuthScreen.BARCODE_SCAN;
    }

    @Override
    protected Integer getPendingCityId() {
        return ResourceIds.barcode_scan_city_label;
    }

    @Override
    protected Integer getPendingUserId() {
        return ResourceIds.barcode_scan_user_label;
    }

    private Observer<Integer> permissionRequestObserver = this::requestCameraPermission;
    private Observer<Void> manualEntryObserver = this::onManualEntryRequested;
    private Observer<Boolean> cameraPermissionObserver = this::onCameraPermissionResult;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only an OK result for request 53 is handled; a cancelled scan leaves this screen as it
        // is.
        if (requestCode == 53 && resultCode == Activity.RESULT_OK) {
            // A scanned barcode wins over the manual-entry flag; an OK result with neither, or
            // with no intent at all, is treated as a camera error.
            if (data != null && data.getStringExtra("INTENT_BARCODE_SCANNED_KEY") != null) {
                submitScannedBarcode(data.getStringExtra("INTENT_BARCODE_SCANNED_KEY"));
            } else if (data != null && data.getBooleanExtra("INTENT_ENTER_MANUALLY_KEY", false)) {
                onManualEntryRequested(null);
            } else {
                onCameraError();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Observed with the fragment as owner, so these stay registered across view recreation
        // until the fragment is destroyed; viewModel must already be set once super.onCreate
        // returns.
        viewModel.getPermissionRequestCode().observe(this, permissionRequestObserver);
        viewModel.getCameraPermissionGranted().observe(this, cameraPermissionObserver);
        viewModel.getManualEntryEvents().observe(this, manualEntryObserver);
    }

    @Override
    @TargetApi(23)
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the request code and grant results are forwarded; the permission names are not.
        viewModel.onRequestPermissionsResult(requestCode, grantResults);
    }

    @Override
    protected void setupFragmentComponents() {
        getBinding().setAuthState(viewModel);
        getBinding().setBusy(ViaDriverApp.getConfigStore().getConfig().features.login.getBarcodeLogin().allowManualEntryOfUsername);
        getBinding().setLifecycleOwner(getViewLifecycleOwner());
    }

    @Override
    void handleChallenge(AuthChallengeError challenge) {
        sessionModel.onAuthChallenge(challenge);
    }

}
