/*
 * Builds a map of AreaZoneListConfig entries from a JSON object as a Gson deserializer, keyed by
 * the original property names. The input must be a JSON object, or asJsonObject throws
 * IllegalStateException.
 */
package com.taltalia.shadow.mqtt.entity

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

class AreaZoneListConfigMapDeserializer : JsonDeserializer<Map<String, AreaZoneListConfig>> {
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): Map<String, AreaZoneListConfig> {
        val map = mutableMapOf<String, AreaZoneListConfig>()
        json.asJsonObject.entrySet().forEach {
            val key = it.key
            val value = it.value
            // 同AreaPGMListConfigMapDeserializer
            if (key.startsWith("Area") && key.contains("ZoneList") && key.endsWith("Config")) {
                val areaPGMListConfig =
                    context.deserialize<AreaZoneListConfig>(value, AreaZoneListConfig::class.java)
                map[key] = areaPGMListConfig
            }
        }
        return map
    }
}
