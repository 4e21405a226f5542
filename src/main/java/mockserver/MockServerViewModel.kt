package mockserver

import androidx.lifecycle.ViewModel

/**
 * Mock server state of the signed-in driver ("-1" before any driver info is saved).
 */
class MockServerViewModel(
    val driverId: String,
    val repository: MockServerRepository
) : ViewModel()
