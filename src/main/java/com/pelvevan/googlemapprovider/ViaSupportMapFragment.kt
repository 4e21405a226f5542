package com.pelvevan.googlemapprovider

import android.util.Log
import com.google.android.gms.maps.SupportMapFragment

/**
 * This class extends SupportMapFragment to log and swallow exceptions thrown by SupportMapFragment.onLowMemory
 */
class ViaSupportMapFragment : SupportMapFragment() {
    /**
     * Any Exception from the base implementation is logged by message only and not rethrown, so it
     * does not reach the caller.
     */
    override fun onLowMemory() {
        try {
            super.onLowMemory()
        } catch (e: Exception) {
            Log.e(TAG, "Exception occurred at SupportMapFragment.onLowMemory: ${e.message}")
        }
    }

    companion object {
        private const val TAG = "ViaSupportMapFragment"
    }
}
