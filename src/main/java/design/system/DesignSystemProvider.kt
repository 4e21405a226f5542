package design.system

/**
 * Supplies the design-system theme that the app's composables use. ViaDriverApp installs one at
 * start-up; until then, and in a process that installs none, the default theme applies.
 */
class DesignSystemProvider {

    val theme: DesignSystemTheme = DesignSystemTheme()

    companion object {
        @Volatile
        private var installed: DesignSystemProvider? = null

        @JvmStatic
        fun install(provider: DesignSystemProvider) {
            installed = provider
        }
    }
}
