/*
 * A CameraX analyzer that runs ML Kit barcode detection on camera frames and passes each decoded
 * value to the listener. Frames arriving before the configured delay has passed since the last
 * successful scan are closed and dropped. Other frames go to the scanner and are closed once its
 * task completes, whether it succeeded or failed. The timestamp starts at construction, so the
 * first scan also waits out the delay.
 */
package app.calratia

import com.google.mlkit.vision.barcode.BarcodeScanning
import com.google.mlkit.vision.common.InputImage
import android.annotation.SuppressLint
import java.util.concurrent.TimeUnit
import via.driver.general.ViaDriverApp
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy

class QrImageAnalyzer(qrScannerListener: (String) -> Unit) : ImageAnalysis.Analyzer {
    private val barcodeScanner = BarcodeScanning.getClient()

    private val onScanned: (code: String) -> Unit = qrScannerListener
    private var lastScanTimeMillis: Long = System.currentTimeMillis()
    /**
     * Configured in seconds; for example, 3 becomes 3000 ms.
     */
    private val scanDelayMillis = TimeUnit.SECONDS.toMillis(
        ViaDriverApp.getConfigStore()
            .getConfig().features.ride.performingTasks.calraTia.phoneScanningDelayInSeconds.toLong()
    )

    @SuppressLint("UnsafeExperimentalUsageError")
    override fun analyze(imageProxy: ImageProxy) {
        if (!isScanDelayElapsed()) {
            imageProxy.close()
            return
        }
        imageProxy.image?.let { image ->
            val inputImage = InputImage.fromMediaImage(
                image,
                imageProxy.imageInfo.rotationDegrees
            )
            // A barcode without a raw value is reported as an empty string. The timestamp updates
            // after any success, even with zero barcodes, so empty frames also restart the delay.
            val onSuccessListener: (List<com.google.mlkit.vision.barcode.common.Barcode>) -> Unit = { barcodes ->
                barcodes.forEach { barcode ->
                    onScanned(barcode.rawValue ?: "")
                }
                lastScanTimeMillis = System.currentTimeMillis()
            }

            barcodeScanner.process(inputImage)
                .addOnSuccessListener(onSuccessListener)
                .addOnFailureListener {
                    // ignore
                }
                .addOnCompleteListener { imageProxy.close() }
        }
    }

    private fun isScanDelayElapsed(): Boolean {
        // Strictly greater: with the last scan at 10000 and a delay of 3000, frames pass from
        // 13001 onwards.
        return (lastScanTimeMillis + scanDelayMillis) < System.currentTimeMillis()
    }
}
