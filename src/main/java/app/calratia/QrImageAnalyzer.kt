package app.calratia

import X6.d_2
import Z6.a_2
import android.annotation.SuppressLint
import java.util.concurrent.TimeUnit
import via.driver.general.ViaDriverApp
import x.M_2
import x.v0_2

class QrImageAnalyzer(qrScannerListener: (String) -> Unit) : M_2.a_2 {
    private val barcodeScanner = d_2.a()

    private val onScanned: (code: String) -> Unit = qrScannerListener
    /**
     * Starts at construction time, so the first frame is analyzed only after one full delay has
     * passed.
     */
    private var lastScanTimeMillis: Long = System.currentTimeMillis()
    private val scanDelayMillis = TimeUnit.SECONDS.toMillis(
        ViaDriverApp.getConfigStore()
            .getHomeFragmentConfiguration().features.ride.performingTasks.calraTia.phoneScanningDelayInSeconds
    )

    @SuppressLint("UnsafeExperimentalUsageError")
    override fun a(imageProxy: v0_2) {
        // Frames skipped here are closed at once; accepted frames are closed in the complete
        // listener after the scan.
        if (!isScanDelayElapsed()) {
            imageProxy.close()
            return
        }
        imageProxy.image?.let { image ->
            val inputImage = a_2.a(
                image,
                imageProxy.R0().c()
            )
            // The delay restarts only on success, even with no barcodes found; a failure leaves it
            // unchanged.
            val onSuccessListener: (List<X6.a_2>) -> Unit = { barcodes ->
                barcodes.forEach { barcode ->
                    onScanned(barcode.b() ?: "")
                }
                lastScanTimeMillis = System.currentTimeMillis()
            }

            barcodeScanner.n0(inputImage)
                .addOnSuccessListener(onSuccessListener)
                .addOnFailureListener {
                    // ignore
                }
                .addOnCompleteListener { imageProxy.close() }
        }
    }

    private fun isScanDelayElapsed(): Boolean {
        // Strictly greater. With a 2 s delay and the last scan at 10000 ms, frames are accepted
        // only after 12000 ms.
        return (lastScanTimeMillis + scanDelayMillis) < System.currentTimeMillis()
    }
}
