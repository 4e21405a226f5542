/*
 * Holds the camera session state shared with the camera sheet: the ImageCapture use case, UI data
 * for the flash icon and the displayed photo, a capture status, and a one-shot close event.
 * takePhoto writes a JPEG into the app's external Pictures directory, and CaptureCallback then
 * shows its file URI in uiData. finishCapture turns a displayed URI into CameraSuccess and clears
 * the display. cancelCapture, prepareCapture, onCaptureStarted and resetState move captureState,
 * and Idle is the one state that cancelCapture leaves untouched. The flash toggles keep the icon
 * in uiData and the ImageCapture flash mode in step.
 */
package via.driver.v2.camera

import android.app.Application
import android.net.Uri
import android.os.Environment
import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import java.io.File
import javax.inject.Inject
import app.res.DrawableIds
import app.util4.VoidSingleLiveEvent
import via.driver.general.ViaAndroidViewModel

class CameraViewModel @Inject constructor(
    application: Application,
) : ViaAndroidViewModel(application) {

    /**
     * Replaced by the fragment on every bind; while it is null, takePhoto and toggleFlash do
     * nothing.
     */
    var imageCapture: ImageCapture? = null
    /**
     * The fragment dismisses the sheet on any emission.
     */
    val sessionState = VoidSingleLiveEvent()
    private val captureState = MutableLiveData<CaptureStatus>()
    /**
     * With null the file is "photo.jpg"; with "abc" it is "photo_abc.jpg".
     */
    private var photoNameSuffix: String? = null
    private val uiData = MutableLiveData<CameraUiData>()
    init {
        // Seeding a value means the uiData.value?.let helpers below always find data to copy.
        uiData.setValue(CameraUiData(DisplayState.Empty, FlashMode.OFF))
        captureState.setValue(CaptureStatus.Ready)
    }

    private fun createPhotoFile() =
        File(
            context.getExternalFilesDir(Environment.DIRECTORY_PICTURES),
            buildPhotoFileName()
        )

    private fun buildPhotoFileName(): String {
        return if (photoNameSuffix != null) "photo_${photoNameSuffix}.jpg" else "photo.jpg"
    }

    private fun clearCapturedUri() {
        // copy keeps the current flash mode and replaces only the display state.
        uiData.value?.let {
            uiData.setValue(
                it.copy(state = DisplayState.Empty)
            )
        }
    }

    private fun showCapturedUri(uri: Uri) {
        uiData.value?.let {
            uiData.setValue(
                it.copy(state = DisplayState.DisplayCapture(uri))
            )
        }
    }

    private fun turnFlashOff() {
        uiData.value?.let {
            uiData.setValue(it.copy(flashModeRes = FlashMode.OFF))
        }
        // The icon is updated even when imageCapture is null; the flash mode is set only on an
        // existing instance.
        imageCapture.apply {
            this?.setFlashMode(ImageCapture.FLASH_MODE_OFF)
        }
    }

    private fun turnFlashOn() {
        uiData.value?.let {
            uiData.setValue(it.copy(flashModeRes = FlashMode.ON))
        }
        imageCapture.apply {
            this?.setFlashMode(ImageCapture.FLASH_MODE_ON)
        }
    }

    fun getCaptureState(): LiveData<CaptureStatus> {
        return captureState
    }

    fun getUiData(): LiveData<CameraUiData> {
        return uiData
    }

    fun cancelCapture() {
        // Moving to Pending and emitting the close event lets the sheet close; after
        // prepareCapture has set Idle, a dismiss changes nothing.
        if (captureState.value != CaptureStatus.Idle) {
            captureState.setValue(CaptureStatus.Pending)
            sessionState.setNullValue()
            clearCapturedUri()
        }
    }

    fun prepareCapture() {
        captureState.setValue(CaptureStatus.Idle)
        // Clears any suffix, so the next photo is named "photo.jpg" unless a new suffix is set
        // first.
        setPhotoNameSuffix(null)
    }

    fun resetState() {
        captureState.setValue(CaptureStatus.Ready)
    }

    fun toggleFlash() {
       // Any mode other than ON or OFF, such as FLASH_MODE_AUTO, and a null imageCapture match
       // neither branch and leave the flash unchanged.
       when(imageCapture?.flashMode) {
           ImageCapture.FLASH_MODE_ON -> turnFlashOff()
           ImageCapture.FLASH_MODE_OFF -> turnFlashOn()
       }
    }

    fun onPhotoSaved(fromFile: Uri?) {
        // A null URI is ignored and the current display is kept.
        fromFile?.let { uri -> showCapturedUri(uri) }
    }

    fun onCaptureStarted() {
        captureState.setValue(CaptureStatus.Capturing)
        // Hides any earlier photo while the new capture runs.
        clearCapturedUri()
    }

    fun setPhotoNameSuffix(uriPostFix: String?) {
        photoNameSuffix = uriPostFix
    }

    fun finishCapture() {
       // The close event is queued first. Success is set only if a captured image is displayed, and
       // the image is cleared afterwards; the sheet closes (and cancels what is left) once the
       // success has reached its observers.
       sessionState.postNullValue()
       // uri is null in the Empty state, so nothing is displayed and no success is reported.
       getUiData().value?.uri?.let {
            captureState.setValue(CaptureStatus.CameraSuccess(it))
       }
        clearCapturedUri()
    }

    fun takePhoto() {
        // A local copy lets the null check hold even if the property is replaced during the call.
        val imageCapture = this.imageCapture ?: return
        val photoFile = createPhotoFile()

        val outputOptions = ImageCapture.OutputFileOptions.Builder(photoFile).build()

        imageCapture.takePicture(
            outputOptions,
            ContextCompat.getMainExecutor(context),
            CaptureCallback(photoFile, this)
        )
    }

    class CaptureCallback(private val file: File,
                          private val model:CameraViewModel,
    ) : ImageCapture.OnImageSavedCallback {

        override fun onImageSaved(output: ImageCapture.OutputFileResults) {
            // The URI comes from the file this callback was given, not from the output results.
            val savedUri = Uri.fromFile(file)
            model.onPhotoSaved(savedUri)
        }

        override fun onError(exc: ImageCaptureException) {
            // Only logged; neither captureState nor the displayed photo changes.
            timber.log.Timber.e("Photo capture failed: ${exc.message}")
        }
    }

    enum class FlashMode(
        val resId: Int,
    ) {
        ON(DrawableIds.ic_flash),
        OFF(DrawableIds.ic_flash_off)
    }

    data class CameraUiData(val state: DisplayState, val flashModeRes: FlashMode) {
        /**
         * Derived from state: null for Empty, otherwise the captured photo's URI.
         */
        val uri
            get() = when (state) {
                is DisplayState.Empty -> null
                is DisplayState.DisplayCapture -> state.uri
            }

        val isEmpty
            get() = state is DisplayState.Empty
    }

    sealed class DisplayState {
        object Empty : DisplayState()
        data class DisplayCapture(val uri: Uri) : DisplayState()
    }

    sealed class CaptureStatus {
        object Ready : CaptureStatus()
        object Pending : CaptureStatus()
        object Capturing : CaptureStatus()
        object Idle : CaptureStatus()
        data class CameraSuccess(val uri: Uri) : CaptureStatus()
    }
}
