/*
 * Holds the UI state of a preview: the current PreviewState, an optional Uri and optional
 * pre-signed URL data. Each state change builds a new copy, and the loading flag and status
 * drawable are derived from state.
 */
package app.rental

import android.net.Uri
import app.res.DrawableIds

data class PreviewUiData(val state: PreviewState = PreviewState.NOT_INITIALISED,
                         val uri: Uri? = null,
                         private val preSignedUrlData: PreSignedUrlData? = null)
{
    val isLoading: Boolean
        get() = state == PreviewState.LOADING

    /**
     * Returns 0 for any state other than SUCCESS or FAILURE, meaning no drawable.
     */
    fun getStatusMessageRes(): Int {
        return when (state) {
            PreviewState.SUCCESS -> DrawableIds.attestation_upload_success
            PreviewState.FAILURE -> DrawableIds.attestation_upload_failed
            else -> 0
        }
    }
}
