package via.driver.v2.lanvalin

import org.json.JSONArray
import org.json.JSONObject

/**
 * Converts this [JSONObject] to a [Map], handling nested JSON objects which are converted into
 * nested maps of a generic type, and JSON arrays which are converted into lists.
 */
fun JSONObject.toMap(): Map<String, *> {
    // Arrays become lists by re-reading them as an object keyed "0", "1", and so on. Nested
    // objects and arrays recurse, and JSON null becomes Kotlin null.
    return keys().asSequence().associateWith { key ->
        when (val value = this[key]) {
            is JSONArray -> JSONObject((0 until value.length()).associate { it.toString() to value[it] })
                .toMap().values.toList()
            is JSONObject -> value.toMap()
            JSONObject.NULL -> null
            else -> value
        }
    }
}
