/*
 * Watches the external images MediaStore collection and publishes the first matching change URI
 * through a StateFlow. Later changes are ignored until reset clears the latch and the value.
 * Changes only arrive between register and unregister, and isRegistered tracks which state it is
 * in.
 */
package via.driver.v2.lanvalin

import android.content.Context
import android.database.ContentObserver
import android.net.Uri
import android.os.Handler
import android.provider.MediaStore
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

class MediaStoreObserver(private val context: Context, handler: Handler) :
    ContentObserver(handler) {
    private val uriFlow = MutableStateFlow<Uri?>(null)
    val uriObservable = uriFlow.asStateFlow()

    var isRegistered = false
        private set
    /**
     * This latch lets only one URI through per reset.
     */
    private var reported = false

    fun reset() {
        reported = false
        uriFlow.value = null
    }

    fun register() {
        context.contentResolver.registerContentObserver(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            true, this
        )
        isRegistered = true
    }

    fun unregister() {
        context.contentResolver.unregisterContentObserver(this)
        isRegistered = false
    }

    override fun onChange(selfChange: Boolean, uri: Uri?) {
        super.onChange(selfChange, uri)

        if (!reported && uri != null) {
            val uriStr = uri.toString()
            // Item URIs under the collection match, because descendants are also observed.
            if (uriStr.contains(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString())) {
                uriFlow.value = uri
                reported = true
            }
        }
    }
}
