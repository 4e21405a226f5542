/*
 * Applies the pair's first value to the map as a JSON map style.
 */
package app.maps2

import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.MapStyleOptions
import map.render.SelectionHandler
import map.render.StringPair

class StyleManager(map: GoogleMap, callback: SelectionHandler.ValueCallback2<Unit>): SelectionHandler<GoogleMap, Unit>(map, callback) {

    override fun handle(styleOptions :StringPair) {
        // onValue fires only when a style is given and setMapStyle reports success. A null style
        // or a failed parse calls nothing.
        if (styleOptions.first?.let { style -> value.setMapStyle(MapStyleOptions(style)) } == true) {
            listener.onValue(null)
        }
    }
}
