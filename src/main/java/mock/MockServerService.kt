package mock

import via.driver.network.BaseNetworkClient

/**
 * Client of the debug mock server at the URL NetworkManager passes in. It is the mock server
 * itself, so the mock base URL setting is not applied on top of it.
 */
class MockServerService(url: String) : BaseNetworkClient<MockServerApi>(url) {

    override fun shouldUseMockBaseUrl() = false
}
