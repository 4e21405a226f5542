/*
 * Creates a MockServerViewModel for the given auth id, wrapping the network manager's mock server
 * in a new MockServerRepository each time create runs, whatever class is requested.
 */
package via.driver.v2.auth

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import mockserver.MockServerRepository
import mockserver.MockServerViewModel
import via.driver.general.ViaDriverApp

class AuthViewModelFactory(private val authId: String) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val authServer = ViaDriverApp.getNetworkManager().mockServer()
        val repository = MockServerRepository(authServer)
        @Suppress("UNCHECKED_CAST")
        return MockServerViewModel(authId, repository) as T
    }
}
