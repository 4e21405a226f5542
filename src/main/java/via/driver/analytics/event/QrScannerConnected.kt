package via.driver.analytics.event

/**
 * A hardware QR scanner (a keyboard device) was connected.
 */
class QrScannerConnected : BaseAnalyticsEvent()
