/*
 * Builds a PolylineConfig from its defaults, so the provider comes from the feature flags.
 */
package app.polyline

class PolylineConfigFactory {
    fun createDefault(): PolylineConfig = PolylineConfig()
}
