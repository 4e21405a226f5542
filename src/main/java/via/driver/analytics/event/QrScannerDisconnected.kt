package via.driver.analytics.event

/**
 * The hardware QR scanner (a keyboard device) was disconnected.
 */
class QrScannerDisconnected : BaseAnalyticsEvent()
