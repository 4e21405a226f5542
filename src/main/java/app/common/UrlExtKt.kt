package app.common

import android.webkit.URLUtil

/**
 * True for an http or https address.
 */
fun String.isValidWebUrl(): Boolean = URLUtil.isNetworkUrl(this)
