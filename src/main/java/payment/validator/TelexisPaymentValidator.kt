/*
 * Runs Telexis payments by sending a payment request through TelexisService, then polling its
 * status once a second until a terminal status or an error arrives. Results are written to the
 * inherited mutableState. The polling flag, cleared by the status callbacks, ends the loop, and
 * statusJob keeps a second loop from starting while one is active. Because the loop is launched
 * inside withContext, listenForPaymentStatus suspends until polling stops or the job is canceled.
 */
package payment.validator

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.concurrent.TimeUnit
import timber.log.Timber
import via.driver.network.BaseError
import via.driver.network.ViaCallback
import via.driver.v2.network.telexis.PaymentRequestBody
import via.driver.v2.network.telexis.PaymentRequestResponse
import via.driver.v2.network.telexis.PaymentStatusRequestBody
import via.driver.v2.network.telexis.PaymentStatusResponse
import via.driver.v2.network.telexis.TelexisService
import via.driver.v2.network.telexis.TelexisStatus

class TelexisPaymentValidator(
    private val telexisService: TelexisService
) : PaymentValidator() {

    companion object {

        /**
         * One second, that is 1000 ms between status requests.
         */
        private val POLL_INTERVAL_MILLIS = TimeUnit.SECONDS.toMillis(1)
    }

    /**
     * Set true when a loop starts and false by any terminal status or error callback; the loop
     * checks it only between passes.
     */
    private var polling: Boolean = false
    private var statusJob: Job? = null

    override fun initialize() {
        // no initialization needed for Telexis
    }

    override suspend fun listenForPaymentStatus(uniqueId: String) = withContext(Dispatchers.IO) {

        Timber.d("listenForPaymentStatus, uniqueId = $uniqueId")
        // A new loop starts only when none exists or the previous one has finished or been
        // canceled; otherwise this call returns without polling.
        if (statusJob == null || statusJob?.isActive == false) {
            statusJob = launch {
                polling = true
                // Each pass sends one status request and waits a second, so a callback that clears
                // polling takes effect at the next check and one more request may already have
                // been sent.
                while (polling) {
                    checkForStatusUpdate(uniqueId)
                    delay(POLL_INTERVAL_MILLIS)
                }

                // cleanup
                cancel()
            }
        }
    }

    override suspend fun <T : PaymentData> requestPayment(taskPaymentData: T) {

        if (taskPaymentData is PaymentData.TelexisPaymentData) {

            taskPaymentData.also {
                Timber.d("Request Telexis payment $it")

                // Reset to Idle so the previous payment's state is not mistaken for this one's.
                mutableState.value = PaymentState.Idle
                val productCode = it.telexisProductCode
                // Without a product code no request is sent and the payment fails at once.
                if (productCode != null) {

                    val paymentRequestBody = PaymentRequestBody(
                        it.paymentId,
                        productCode,
                        it.totalAmount,
                        it.pickupAddress,
                        it.dropoffAddress
                    )

                    telexisService.paymentRequest(paymentRequestBody, object : ViaCallback<PaymentRequestResponse> {

                        override fun onSuccess(result: PaymentRequestResponse) {
                            // Initialized marks an accepted request; the outcome arrives through
                            // status polling.
                            mutableState.value = PaymentState.Initialized(paymentRequestBody.uniqueID)
                        }

                        override fun onError(error: BaseError?) {
                            mutableState.value = PaymentState.Failed(paymentRequestBody.uniqueID, error?.message)
                        }
                    })
                } else {
                    Timber.e("generatePaymentData failed, no product code")
                    mutableState.value = PaymentState.Failed(taskPaymentData.paymentId, "no product code")
                }
            }
        } else {
            mutableState.value = PaymentState.Failed(taskPaymentData.paymentId, "Wrong payment data type")
        }
    }

    /**
     * Canceling the job stops the loop at its next suspension point such as delay; clearing it
     * lets listenForPaymentStatus start a fresh loop.
     */
    override fun cancel() {
        statusJob?.cancel()
        statusJob = null
    }

    private fun checkForStatusUpdate(paymentRequestId: String?) {

        Timber.d("checkForStatusUpdate, paymentRequestId = $paymentRequestId")

        // A null id sends no request and leaves the state unchanged.
        if (paymentRequestId != null) {
            telexisService.getPaymentRequestStatus(PaymentStatusRequestBody(paymentRequestId), object : ViaCallback<PaymentStatusResponse> {

                override fun onSuccess(result: PaymentStatusResponse) {
                    // Statuses other than SUCCESS and FAILURE change nothing, so polling
                    // continues.
                    when (result.transactionStatus) {

                        TelexisStatus.SUCCESS.index -> {
                            polling = false
                            mutableState.value = PaymentState.Succeed(paymentRequestId)
                        }

                        TelexisStatus.FAILURE.index -> {
                            polling = false
                            mutableState.value = PaymentState.Failed(paymentRequestId, "Failed")
                        }
                    }
                }

                // Any request error stops polling and fails the payment, so a single error ends
                // the wait.
                override fun onError(error: BaseError?) {
                    polling = false
                    mutableState.value = PaymentState.Failed(paymentRequestId, error?.message)
                }
            })
        }
    }
}
