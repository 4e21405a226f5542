/*
 * Wraps a lambda as a ViewModelProvider.Factory that ignores the requested class and casts
 * whatever the lambda builds to it.
 */
@file:JvmName("ViewModelFactoryKt")

package app.common

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

fun viewModelFactory(
        f: () -> ViewModel
): ViewModelProvider.Factory =
        object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T = f() as T
        }
