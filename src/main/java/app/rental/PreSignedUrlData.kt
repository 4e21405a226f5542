/*
 * Pairs a URL with named OkHttp request bodies, keyed by string.
 */
package app.rental

import okhttp3.RequestBody

data class PreSignedUrlData (val url: String, val params: Map<String, RequestBody>)
