/*
 * Runs a barcode scanner view, chooses which camera it uses and returns the scanned text to the
 * caller as an activity result. onStart detects the front and back camera ids, derives a preferred
 * camera from the barcode login config, loads the camera id from user settings and configures the
 * scanner. onResume then resumes scanning and logs an analytics event with the login uuid, and
 * onPause saves the camera choice and pauses. A scanned code or a manual-entry request finishes
 * with RESULT_OK and an extra, while a camera access failure just finishes.
 */
package via.driver.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import app.ui.binding.BarcodeScannerBinding;

import com.google.zxing.ResultPoint;
import com.google.zxing.integration.android.IntentIntegrator;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.camera.CameraSettings;

import app.common.AnalyticsTracker;
import app.common.StringHelper;

import java.util.List;

import app.res.LayoutRes;
import app.res.ResourceIds2;

import app.settings.UserSettings;

import timber.log.Timber;

import via.driver.general.ViaDriverApp;
import via.driver.network.response.config.features.BarcodeLogin;
import via.driver.ui.fragment.auth.FlowNavigator;

public class ScanActivity extends BaseAppActivity implements FlowNavigator, BarcodeCallback {

  private static final String INTENT_EXTRA_LOGIN_UUID = "EXTRA_LOGIN_UUID";

  private BarcodeScannerBinding binding;
  private String loginUuid;

  /**
   * All camera ids start at 1 and keep it when detectCameras finds no camera with the matching
   * lens facing, so front and back can end up equal.
   */
  private int frontCameraId = 1;
  private int backCameraId = 1;
  private int cameraId = 1;
  private int preferredCameraId = 1;

  private void startScanner() {
    IntentIntegrator integrator = new IntentIntegrator(this);
    // cameraId must already be set by initCamera; the integrator's scan intent carries it into
    // initializeFromIntent.
    integrator.setCameraId(cameraId);

    CameraSettings defaultSettings = this.binding.barcodeView.getBarcodeView().getCameraSettings();
    defaultSettings.setContinuousFocusEnabled(false);
    this.binding.barcodeView.getBarcodeView().setCameraSettings(defaultSettings);
    this.binding.barcodeView.initializeFromIntent(integrator.createScanIntent());
    this.binding.setBarcodeCallback(this);
    this.binding.setFragment(this);
  }

  private void initCamera() throws CameraAccessException {
    detectCameras();
    selectCamera();
  }

  public static Intent createIntent(Context context, String loginUuid) {
    Intent intent = new Intent(context, ScanActivity.class);
    intent.putExtra(INTENT_EXTRA_LOGIN_UUID, loginUuid);
    return intent;
  }

  private void closeScanner() {
    finish();
  }

  private void saveCameraPreference() {
    UserSettings userSettings = UserSettings.getInstance();

    // Reads the stored value with preferredCameraId as the argument and writes only when it
    // differs, so an unchanged choice causes no write.
    if (this.cameraId != userSettings.getBarcodeCameraType(this.preferredCameraId)) {
      userSettings.setBarcodeCameraType(this.cameraId);
    }
  }

  private void selectCamera() {
    // In case neither of the cameras is preferred set camera with back, otherwise take preferred camera id.
    choosePreferredCamera();

    // If no preference was saved set the camera as the preferred.
    cameraId = loadCameraId();
  }

  private void choosePreferredCamera() {
    final String cameraType =
        ViaDriverApp.getConfigStore().getConfig().features.login.getBarcodeLogin().cameraType;

    // A blank config value selects the back camera; otherwise the string is matched to a
    // CAMERA_TYPE constant and only FRONT picks the front camera.
    if (!StringHelper.isBlank(cameraType) && BarcodeLogin.CAMERA_TYPE.valueOf(cameraType)
        .equals(BarcodeLogin.CAMERA_TYPE.FRONT)) {
      preferredCameraId = frontCameraId;
    } else {
      preferredCameraId = backCameraId;
    }
  }

  private void resumeScanner() {
    Timber.d("Barcode scanner started");
    this.binding.barcodeView.resume();
  }

  private void pauseScanner() {
    Timber.d("Barcode scanner stopped");
    this.binding.barcodeView.pause();
  }

  private void detectCameras() throws CameraAccessException {
    CameraManager cameraManager = (CameraManager) getSystemService(Context.CAMERA_SERVICE);

    // Example: id "0" with a back lens and id "1" with a front lens give backCameraId 0 and
    // frontCameraId 1; a later camera with the same facing overwrites an earlier one.
    for (final String id : cameraManager.getCameraIdList()) {
      CameraCharacteristics characteristics = cameraManager.getCameraCharacteristics(id);

      if (characteristics.get(CameraCharacteristics.LENS_FACING)
          == CameraCharacteristics.LENS_FACING_FRONT) {
        frontCameraId = Integer.parseInt(id);
      } else if (characteristics.get(CameraCharacteristics.LENS_FACING)
          == CameraCharacteristics.LENS_FACING_BACK) {
        backCameraId = Integer.parseInt(id);
      }
    }
  }

  private int loadCameraId() {
    return UserSettings.getInstance().getBarcodeCameraType(preferredCameraId);
  }

  /*
   * ==================== OVERRIDE ====================
   * */

  @Override
  public void onSignInStarted() {
    finish();
  }

  @Override
  public void onSignInCompleted() {
    // Toggles between the two ids, for example from front 1 to back 0, then pauses, rebuilds and
    // resumes the scanner so the new id takes effect.
    cameraId = cameraId == frontCameraId ? backCameraId : frontCameraId;
    pauseScanner();
    startScanner();
    resumeScanner();
  }

  @Override
  public void onSignInCanceled() {
    Intent intent = new Intent();
    // This boolean extra marks a manual-entry result instead of a scanned code.
    intent.putExtra("INTENT_ENTER_MANUALLY_KEY", true);
    setResult(Activity.RESULT_OK, intent);

    finish();
  }

  @Override
  public void possibleResultPoints(List<ResultPoint> list) {
    // not used but required for implementation
  }

  @Override
  public void barcodeResult(BarcodeResult barcodeResult) {
    Intent intent = new Intent();
    intent.putExtra("INTENT_BARCODE_SCANNED_KEY", barcodeResult.getText());
    setResult(Activity.RESULT_OK, intent);

    finish();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    this.binding = DataBindingUtil.setContentView(this, LayoutRes.activity_scan);
    this.binding.barcodeView.setStatusText("");
    this.binding.barcodeView.getViewFinder().setVisibility(View.INVISIBLE);

    // Used only in the analytics event logged on each resume.
    loginUuid = getIntent().getStringExtra(INTENT_EXTRA_LOGIN_UUID);
  }

  @Override
  protected boolean shouldLockOrientation() {
    return false;
  }

  @Override
  public void onPause() {
    super.onPause();
    // Saved before pausing, so a camera switched through onSignInCompleted is stored.
    saveCameraPreference();
    pauseScanner();
  }

  @Override
  public void onResume() {
    super.onResume();
    resumeScanner();

    AnalyticsTracker.getInstance().logEventWithValue(ResourceIds2.barcode_scanner_opened, loginUuid);
  }

  @Override
  protected void onStart() {
    super.onStart();

    // Setup runs in onStart, before onResume resumes the view, so the scanner is configured first;
    // a CameraAccessException finishes the activity without setting a result.
    try {
      initCamera();
      startScanner();
    } catch (CameraAccessException e) {
      closeScanner();
    }
  }
}
