/*
 * An exception whose message is always a fixed invalid-URL text.
 */
package app.webview

class InvalidUrlException : Exception() {
  override val message: String
    get() = "url is not valid"
}
