/*
 * Shows a back-camera preview in a dialog and binds the shared view model's ImageCapture to it.
 * setupViews checks the camera permission and either starts the camera at once or waits for
 * onRequestPermissionsResult. startCamera waits for the ProcessCameraProvider future on the main
 * thread, then rebinds the preview and capture use cases to this fragment's lifecycle. Any
 * sessionState event closes the dialog, and every dismiss cancels the capture. onStart resets the
 * capture state and locks a bottom sheet dialog fully expanded.
 */
package via.driver.v2.camera

import android.content.DialogInterface
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.camera.core.Preview
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.common.util.concurrent.ListenableFuture
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding.CameraBinding
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import timber.log.Timber
import app.util4.hasCameraPermission
import app.util4.requestCameraPermission

@AndroidEntryPoint
class CameraFragment : Hilt_CameraFragment<CameraBinding>(true, true, true) {

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> CameraBinding
        get() = CameraBinding::inflate
    /**
     * Scoped to the activity, so imageCapture and the capture state are shared with the activity
     * and outlive this fragment.
     */
    val viewModel: CameraViewModel by activityViewModels<CameraViewModel>()
    private lateinit var cameraExecutor: ExecutorService


    private fun observeCloseEvents() {
        // The event's payload is ignored; any emission dismisses. Tying it to the view lifecycle
        // stops delivery once the view is gone.
        viewModel.sessionState.observe(viewLifecycleOwner) { finish() }
    }

    private fun ensureCameraPermission() {
        // When the permission is missing, the camera is started later from
        // onRequestPermissionsResult if the user grants it.
        if (!hasCameraPermission(activity?.applicationContext)) {
            requestCameraPermission()
        } else {
            startCamera()
        }
    }

    private fun startCamera() {
        val cameraProviderFuture = ProcessCameraProvider.getInstance(requireContext())
        // The listener runs on the main executor because binding reads the view binding and the
        // fragment lifecycle.
        cameraProviderFuture.addListener({
            Companion.bindCameraUseCases(cameraProviderFuture, this@CameraFragment)
        }, ContextCompat.getMainExecutor(requireContext()))
    }

    private fun finish() {
        // Dismissing leads to onDismiss, which cancels any capture in progress.
        dismiss()
    }

    /**
     * Initializing view, observer and permissions
     */
    override fun setupViews(savedInstanceState: Bundle?) {
        // Even when permission is already granted, the bind runs later as a posted main-thread
        // task, so the assignments below happen before it.
        ensureCameraPermission()
        binding.apply {
            setViewModel(viewModel)
        }
        cameraExecutor = Executors.newSingleThreadExecutor()
       observeCloseEvents()
    }

    override fun onDestroy() {
        super.onDestroy()
        cameraExecutor.shutdown()
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Runs before super so the view model is updated before the dialog closes; cancelCapture
        // does nothing while the state is Idle.
        viewModel.cancelCapture()
        super.onDismiss(dialog)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            // request code of the camera permission request
            103 -> {
                // A cancelled request delivers an empty grantResults, which contains no denial, so
                // the camera is still started.
                if(grantResults.any{it == PackageManager.PERMISSION_DENIED }) {
                    viewModel.cancelCapture()
                    return
                }

                startCamera()
            }
        }
    }

    /***
     * Whenever the bottom sheet appears on the screen, this function ensures it's fully expanded,
     * leaving no gap between the screen's edge and the sheet.
     */
    override fun onStart() {
        // Set back to Ready before super each time the sheet starts, so a later dismiss can cancel
        // again.
        viewModel.resetState()
        super.onStart()
        val dialog = dialog
        if (dialog is BottomSheetDialog) {
            val bottomSheetBehavior = dialog.behavior
            bottomSheetBehavior?.apply {
                setState(BottomSheetBehavior.STATE_EXPANDED)
                // Disabling dragging and skipping the collapsed state stops the sheet from being
                // swiped down or left half open.
                setDraggable(false)
                setSkipCollapsed(true)
            }
        }
    }

    companion object {
        fun newInstance() =
            CameraFragment()

        private fun bindCameraUseCases(cameraProviderFuture: ListenableFuture<ProcessCameraProvider>, fragment: CameraFragment) {
            // get() does not block here because this only runs from the future's completion
            // listener.
            val cameraProvider = cameraProviderFuture.get()
            val preview = Preview.Builder().build().also {
                // The preview draws into the previewView of the fragment passed in, so its binding
                // must still exist.
                it.setSurfaceProvider(fragment.binding.previewView.surfaceProvider)
            }

            // A previous imageCapture's flashMode value is carried into the new builder. With no
            // previous instance, a default ImageCapture is built.
            fragment.viewModel.imageCapture?.flashMode?.let { flashMode ->
                fragment.viewModel.imageCapture = ImageCapture.Builder()
                    .setFlashMode(flashMode)
                    .build()
            } ?: run {
                fragment.viewModel.imageCapture = ImageCapture.Builder().build()
            }

            val cameraSelector = CameraSelector.DEFAULT_BACK_CAMERA

            try {
                // Clearing earlier bindings lets repeated startCamera calls, such as after a
                // permission grant, bind again without conflicting use cases.
                cameraProvider.unbindAll()

                // Bind use cases to camera
                cameraProvider.bindToLifecycle(
                    fragment,
                    cameraSelector,
                    preview,
                    fragment.viewModel.imageCapture
                )

            } catch (e: Exception) {
                // Failure is only logged; imageCapture stays assigned even though it was not
                // bound.
                Timber.e("Use case binding failed: $e")
            }
        }
    }
}
