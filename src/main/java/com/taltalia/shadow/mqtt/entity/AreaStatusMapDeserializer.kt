/*
 * Builds a map of AreaStatus entries from a JSON object as a Gson deserializer. It keeps only keys
 * prefixed AreaStatus_a and deserializes each value through the context.
 */
package com.taltalia.shadow.mqtt.entity

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

class AreaStatusMapDeserializer : JsonDeserializer<Map<String, AreaStatus>> {
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): Map<String, AreaStatus> {
        // mutableMapOf keeps insertion order, so entries appear in the JSON object's order.
        val map = mutableMapOf<String, AreaStatus>()
        json.asJsonObject.entrySet().forEach {
            val key = it.key
            val value = it.value
            if (key.startsWith("AreaStatus_a")) {
                val areaStatus = context.deserialize<AreaStatus>(value, AreaStatus::class.java)
                map[key] = areaStatus
            }
        }
        return map
    }
}
