package mockserver

import mock.MockServerService

/**
 * Access to the mock server for one screen; AuthViewModelFactory builds a new one per view model.
 */
class MockServerRepository(val service: MockServerService)
