/*
 * Links a DownloadManager download id to the MIME type used to open it.
 */
package app.webview

data class AutoOpenFileData(val downloadId: Long, val mimeType: String?)
