/*
 * Parses a JSON object into a String-to-String map, and returns an empty map when parsing throws
 * or gives null.
 */
package com.taltalia.publico.common

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

object JsonHelper {

    fun parseAsStringMap(jsonString: String): Map<String, String> {
        try {
            val type = object : TypeToken<Map<String, String>>() {}.type
            return Gson().fromJson(jsonString, type) ?: emptyMap()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return emptyMap()
    }
}
