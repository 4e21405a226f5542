/*
 * Watches authentication state and, whenever an emitted state reports logout, stops
 * DriverAppService through the model's application context; other states are ignored.
 */
package via.driver.v2.service

import android.content.Intent
import kotlinx.coroutines.flow.FlowCollector
import via.driver.ui.fragment.auth.AuthState

internal class AuthCollector(private val model: ServiceViewModel) : FlowCollector<AuthState> {
    override suspend fun emit(value: AuthState) {
        if (value.isLoggedOut) {
            val stopService = Intent(model.appContext, DriverAppService::class.java)
            model.appContext.stopService(stopService)
        }
    }
}
