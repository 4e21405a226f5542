/*
 * Reuses Compose UI's own lifecycle-owner local, found by reflection through the lifecycle
 * library's class loader, unless its getter is marked deprecated. Any failure or failed cast falls
 * back to a static local that throws when read without a provided value.
 */
package app.lifecycle.compose

import androidx.compose.runtime.CompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.lifecycle.LifecycleOwner

internal val LifecycleOwnerLocal: CompositionLocal<LifecycleOwner> =
runCatching {
    val hostClassLoader = LifecycleOwner::class.java.classLoader!!
    val localGetter = hostClassLoader
            .loadClass("androidx.compose.ui.platform.AndroidCompositionLocals_androidKt")
            .getMethod("getLocalLifecycleOwner")
    val isDeprecated = localGetter.annotations.any { it is Deprecated }
        if (isDeprecated) null else localGetter.invoke(null) as? CompositionLocal<LifecycleOwner>
    }.getOrNull() ?: staticCompositionLocalOf { error("CompositionLocal LocalLifecycleOwner not present") }
