/*
 * Builds a map from one JSON object, keeping only entries whose keys match the
 * Area…ZoneList…Status pattern and decoding each value as an AreaZoneListStatus; all other keys
 * are dropped.
 */
package com.taltalia.shadow.mqtt.entity

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

class AreaZoneListStatusMapDeserializer :
    JsonDeserializer<Map<String, AreaZoneListStatus>> {
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): Map<String, AreaZoneListStatus> {
        val map = mutableMapOf<String, AreaZoneListStatus>()
        // Gson's asJsonObject throws IllegalStateException when the input is not a JSON object.
        val jsonObject = json.asJsonObject
        for ((key, value) in jsonObject.entrySet()) {
            // A key like AreaXZoneListStatus passes this check; an empty object yields an empty
            // map.
            if (key.startsWith("Area") && key.contains("ZoneList") && key.endsWith("Status")) {
                map[key] = context.deserialize(value, AreaZoneListStatus::class.java)
            }
        }
        return map
    }
}
