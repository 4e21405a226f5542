package via.driver.model.eventbasedwebviews

/**
 * Standard empty-page URL, usable to clear a web view's content.
 */
private const val ABOUT_BLANK: String = "about:blank"
private const val INTERFACE_NAME: String = "AndroidJsBridge"
