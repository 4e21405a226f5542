package mock

/**
 * Retrofit endpoints of the debug mock server. The app sends no call of its own to it yet; the
 * client is only built and cleared by NetworkManager.
 */
interface MockServerApi
