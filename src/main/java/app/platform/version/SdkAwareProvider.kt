/*
 * Picks ThreadLocalRandomSource on SDK 34 and above, and the parent's default otherwise.
 */
package app.platform.version

import app.random.RandomPercent
import app.random.RandomSourceFactory
import app.random.ThreadLocalRandomSource

open class SdkAwareProvider : RandomSourceFactory() {

    private fun isSdkAtLeast(sdkInt: Int): Boolean {
        // An unknown SDK, as off Android, counts as new enough. SDK 33 gives false and falls back
        // to super.
        return SdkVersionHolder.sdkInt?.let { it >= sdkInt } ?: true
    }

    override fun defaultRandom(): RandomPercent {
        return if (isSdkAtLeast(34)) ThreadLocalRandomSource() else super.defaultRandom()
    }

    // Android SDK level read reflectively; null when unavailable or not positive.
    private object SdkVersionHolder {
        /**
         * Resolved once, when the holder is first used. A failed lookup or a non-positive value
         * becomes null.
         */
        @JvmField
        val sdkInt: Int? =
            runCatching {
                Class.forName("android.os.Build\$VERSION")
                    .getField("SDK_INT")
                    .get(null) as? Int
            }.getOrNull()?.takeIf { it > 0 }
    }

}
