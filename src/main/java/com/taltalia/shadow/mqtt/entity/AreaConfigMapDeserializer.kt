/*
 * Builds a map of AreaConfig entries from a JSON object as a Gson deserializer. It keeps only
 * properties whose key starts with AreaConfig_a and hands each of their values to the context.
 */
package com.taltalia.shadow.mqtt.entity

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

class AreaConfigMapDeserializer : JsonDeserializer<Map<String, AreaConfig>> {
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): Map<String, AreaConfig> {
        val map = mutableMapOf<String, AreaConfig>()
        json.asJsonObject.entrySet().forEach {
            val key = it.key
            val value = it.value
            // The match is a case-sensitive prefix test: AreaConfig_a1 is kept, while
            // areaconfig_a1 or Area1Config is skipped.
            if (key.startsWith("AreaConfig_a")) {
                val areaConfig = context.deserialize<AreaConfig>(value, AreaConfig::class.java)
                map[key] = areaConfig
            }
        }
        return map
    }
}
