/*
 * Loads a photo from a content URI and scales large images so the shorter side is 1920 px.
 * saveResizedPhotoToCache then stores the result as a JPEG file in the app cache.
 */
package app.rental

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri

import java.io.File
import java.util.UUID

import timber.log.Timber

import via.driver.general.AppContext

fun decodeResizedBitmap(photoUri: Uri): Bitmap {
    val imageInputStream = AppContext.getApp().contentResolver.openInputStream(photoUri)
    // The full-size bitmap is decoded first and is returned unchanged whenever no scaling happens.
    val bitmap = imageInputStream.use { BitmapFactory.decodeStream(it) }
    // If the URI has no path, this block yields null and the unscaled bitmap is returned below.
    val resizedBitmap = photoUri.path?.let { path ->
        val options = BitmapFactory.Options()
        // Reads only the dimensions from the URI, without allocating pixels.
        options.inJustDecodeBounds = true
        AppContext.getApp().contentResolver.openInputStream(photoUri).use { BitmapFactory.decodeStream(it, null, options) }
        val imageHeight = options.outHeight
        val imageWidth = options.outWidth
        var resizedBitmap: Bitmap? = null
        // Scaling happens only when both sides are at least 1920 px, so a 3000x1500 image is kept
        // as is.
        if (imageWidth >= 1920 &&
            imageHeight >= 1920
        ) {
            // Scale so that the shorter side becomes 1920 px, keeping the aspect ratio
            val dimensions = if (imageHeight > imageWidth) {
                // For example, 2560 wide by 3840 high becomes 1920x2880, and 3840x2560 becomes
                // 2880x1920.
                1920 to
                        (imageHeight * (1920.0f / imageWidth)).toInt()
            } else {
                (imageWidth * (1920.0f / imageHeight)).toInt() to
                        1920
            }
            resizedBitmap = Bitmap.createScaledBitmap(bitmap, dimensions.first, dimensions.second, true)
        }
        if (resizedBitmap == null) {
            Timber.d("Image has valid size (${imageWidth}x$imageHeight) and won't be resized")
            resizedBitmap = bitmap
        }
        resizedBitmap
    }

    // This is null only when the URI path was missing.
    if (resizedBitmap == null) {
        Timber.w("Couldn't get image dimensions, no resizing performed")
        return bitmap
    }

    return resizedBitmap
}

/**
 * Writes the scaled photo at JPEG quality 95 to a new cache file. The random UUID name means each
 * call creates a separate file, which this function does not remove.
 */
fun saveResizedPhotoToCache(photoUri: Uri): File {
    val resizedBitmap = decodeResizedBitmap(photoUri)
    val resizedFile = File(AppContext.getApp().cacheDir, "rental-${UUID.randomUUID()}.jpeg")
    val outputStream = resizedFile.outputStream()
    resizedBitmap.compress(Bitmap.CompressFormat.JPEG, 95, outputStream)
    outputStream.close()
    return resizedFile
}
