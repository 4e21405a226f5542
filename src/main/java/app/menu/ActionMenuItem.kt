package app.menu

import androidx.databinding.Bindable

/**
 * Equality and hash come from MenuItem2, so only type is compared.
 */
class ActionMenuItem : MenuItem2() {

    @Bindable
    val title: String? = null

    @Bindable
    val subtitle: String? = null

    @Bindable
    val iconName: String? = null

    @Bindable
    val isVisible: Boolean = false
}
