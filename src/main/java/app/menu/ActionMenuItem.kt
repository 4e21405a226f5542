package app.menu

import androidx.databinding.Bindable

/**
 * Equality and hash come from MenuItem, so only type is compared.
 */
class ActionMenuItem : MenuItem() {

    @Bindable
    val title: String? = null

    @Bindable
    val subtitle: String? = null

    @Bindable
    val iconName: String? = null

    @Bindable
    val isVisible: Boolean = false
}
