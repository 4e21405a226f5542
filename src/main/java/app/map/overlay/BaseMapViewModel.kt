/*
 * Declares an empty abstract ViewModel base with no members of its own.
 */
package app.map.overlay

import androidx.lifecycle.ViewModel

abstract class BaseMapViewModel : ViewModel()
