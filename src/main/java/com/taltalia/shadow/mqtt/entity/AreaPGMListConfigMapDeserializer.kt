/*
 * Builds a map of AreaPGMListConfig entries from a JSON object as a Gson deserializer. Entries are
 * keyed by their original property names, and every property whose key fails the name test is
 * dropped.
 */
package com.taltalia.shadow.mqtt.entity

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

class AreaPGMListConfigMapDeserializer : JsonDeserializer<Map<String, AreaPGMListConfig>> {
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): Map<String, AreaPGMListConfig> {
        val map = mutableMapOf<String, AreaPGMListConfig>()
        json.asJsonObject.entrySet().forEach {
            val key = it.key
            val value = it.value
            // The three checks are independent and case-sensitive: Area1PGMList1Config passes,
            // while Area1PGMList1Status fails the suffix test and is dropped.
            if (key.startsWith("Area") && key.contains("PGMList") && key.endsWith("Config")) {
                val areaPGMListConfig =
                    context.deserialize<AreaPGMListConfig>(value, AreaPGMListConfig::class.java)
                map[key] = areaPGMListConfig
            }
        }
        return map
    }
}
