package via.driver.network

import okhttp3.Interceptor
import okhttp3.Response
import via.driver.general.ViaDriverApp
import via.driver.model.error.RequestNotPermittedWhileOffline

/**
 * First interceptor of every client: a request is refused while the connectivity monitor
 * does not allow the network.
 */
class BaseInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        if (!ViaDriverApp.getConnectivityMonitor().isNetworkAllowed) {
            throw RequestNotPermittedWhileOffline()
        }
        return chain.proceed(chain.request())
    }
}
