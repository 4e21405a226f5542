/*
 * Drives payments through a validator device reached over HTTP. initialize stores a fixed config
 * and builds the service for the device's address. requestPayment then starts a payment, and
 * listenForPaymentStatus receives the outcome through an OkHttp callback. Every result is
 * published by writing a PaymentState to the inherited mutableState. Both payment calls do nothing
 * while masabiService is null, so initialize must run first; the pending status call is kept in
 * statusCall so cancel can abort it.
 */
package payment.validator

import json.GsonProvider
import app.settings.AppConfig
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import timber.log.Timber
import via.driver.general.AppContext
import via.driver.network.response.EmptyResponse
import via.driver.v2.network.masabi.MasabiApiCallback
import via.driver.v2.network.masabi.MasabiApiError
import via.driver.v2.network.masabi.MasabiConfigResponse
import via.driver.v2.network.masabi.MasabiConfigService
import via.driver.v2.network.masabi.MasabiPaymentResponse
import via.driver.v2.network.masabi.MasabiService

class MasabiPaymentValidator(
    private val configService: MasabiConfigService?
) : PaymentValidator() {

    /**
     * Set once by initialize; while it is null, getPrices returns null and no service can be
     * built.
     */
    private var configResponse: MasabiConfigResponse? = null
    /**
     * Rebuilt only when the base URL derived from the config changes, so repeated initialization
     * keeps the existing instance.
     */
    private var masabiService: MasabiService? = null
    /**
     * Held so cancel can abort the pending status request; cleared once a response has been
     * handled.
     */
    private var statusCall: Call? = null

    fun getPrices(): Map<String, Int>? = configResponse?.prices

    private fun buildBaseUrl(ip: String): String {
        return if (AppConfig.getInstance().isSimulationEnabled) {
            AppConfig.getInstance().overrideEndpoint!!
        } else {
            String.format("http://%s:8080/", ip)
        }
    }

    private fun initMasabiService() {
        // Without a config there is no device address, so no service is built.
        val config = configResponse ?: return
        val url = buildBaseUrl(config.deviceIp)
        // Only re-create if base URL changed
        if (masabiService?.getBaseUrl() == url) return
        Timber.d("Masabi :: initMasabiService :: url = $url")
        masabiService = MasabiService(url)
    }

    override fun initialize() {
        // Fixed fare prices and validator device address
        if (configResponse == null) {
            configResponse = MasabiConfigResponse(
                prices = mapOf(
                    "1" to 100,
                    "2" to 300
                ),

                deviceIp = "192.168.42.50"
            )
            // The config is persisted before the service is built from it.
            AppContext.getConfigAdapter().saveMasabiConfig(configResponse!!)
            initMasabiService()
        }
    }

    override suspend fun listenForPaymentStatus(paymentId: String) {
        // If initialize has not run, masabiService is null, no call is made and the state stays as
        // it was.
        statusCall = masabiService?.getPaymentRequestStatus(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                // A cancel() from this class ends here with the call marked canceled, which resets
                // the state to Idle instead of reporting a failure.
                val canceled = call.isCanceled()
                if (canceled) {
                    mutableState.value = PaymentState.Idle
                } else if (!canceled) {
                    mutableState.value = PaymentState.Failed(paymentId, "Server exception")
                }

                Timber.e("Masabi :: getPaymentRequestStatus failure : ${e.message}")
            }

            override fun onResponse(call: Call, response: Response) {
                try {
                    // Only the first UTF-8 line of the body is read and parsed as JSON; a null
                    // body, an exhausted stream or a missing line each end as Failed with "empty
                    // response body".
                    val body = response.body
                    if (body == null) {
                        mutableState.value = PaymentState.Failed(paymentId, "empty response body")
                    }
                    body?.source()?.use { bufferedSource ->
                        if (!bufferedSource.exhausted()) {
                            val successPaymentResp = bufferedSource.readUtf8Line()
                            if (successPaymentResp != null) {
                                Timber.d("Masabi :: getPaymentRequestStatus result : $successPaymentResp")
                                val masabiPaymentResponse = GsonProvider.getGson().fromJson(successPaymentResp, MasabiPaymentResponse::class.java)

                                val paymentResult = masabiPaymentResponse?.result
                                if (paymentResult != null) {
                                    // Only an outcome whose isPositive is true counts as success;
                                    // a missing or negative outcome fails with the scan's
                                    // explanation.
                                    if (paymentResult.scan.outcome?.isPositive == true) {
                                        mutableState.value = PaymentState.Succeed(paymentId)
                                    } else {
                                        mutableState.value = PaymentState.Failed(paymentId, paymentResult.scan.explanation)
                                    }
                                } else {
                                    // Without a result, the error message, possibly null, becomes
                                    // the failure reason.
                                    mutableState.value = PaymentState.Failed(paymentId, masabiPaymentResponse?.error?.message)
                                }
                            } else {
                                mutableState.value = PaymentState.Failed(paymentId, "empty response body")
                            }
                        } else {
                            mutableState.value = PaymentState.Failed(paymentId, "empty response body")
                        }
                    }
                } catch (e: Exception) {
                    // Any exception while reading or parsing, such as malformed JSON, ends as
                    // Failed with "Couldn't parse the body".
                    Timber.e("Masabi :: Error while streaming response: ${e.message}")
                    mutableState.value = PaymentState.Failed(paymentId, "Couldn't parse the body")
                } finally {
                    // Closing the response releases it on every path, and clearing statusCall
                    // makes a later cancel do nothing.
                    response.close()
                    statusCall = null
                }
            }
        })
    }

    override suspend fun <T : PaymentData> requestPayment(taskPaymentData: T) {
        if (taskPaymentData is PaymentData.FareBlockPaymentData) {
            taskPaymentData.also {
                Timber.d("Request Masabi payment $it")
                // Reset to Idle first so observers do not keep seeing the previous payment's state
                // while this request is pending.
                mutableState.value = PaymentState.Idle
                // Success only moves the state to Initialized; the payment's outcome is reported
                // separately by listenForPaymentStatus.
                masabiService?.startPayment(it.fareBlockIds, object : MasabiApiCallback<EmptyResponse> {
                    override fun onSuccess(response: EmptyResponse) {
                        mutableState.value = PaymentState.Initialized(it.paymentId)
                    }

                    override fun onFailure(exception: Throwable) {
                        mutableState.value = PaymentState.Failed(it.paymentId, exception.message)
                    }

                    override fun onApiError(error: MasabiApiError) {
                        mutableState.value = PaymentState.Failed(it.paymentId, error.message)
                    }
                })
            }
        } else {
            // Any other PaymentData subclass is rejected without a network call.
            mutableState.value = PaymentState.Failed(taskPaymentData.paymentId, "Wrong payment data type")
        }
    }

    override fun cancel() {
        statusCall?.cancel()
    }
}
