/*
 * Lets ARouter pass objects between routes without real JSON. object2Json puts the object in a
 * 32-entry in-memory LRU cache under a random UUID and returns that key. json2Object or
 * parseObject later hands the same object back once.
 */
package com.taltalia.common.service

import android.content.Context
import android.util.LruCache
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.facade.service.SerializationService
import java.lang.reflect.Type
import java.util.UUID

@Route(path = "/root/serialization")
class CacheServiceImpl: SerializationService {

    /**
     * Lazy mode get cache instance
     */
    private val cacheInstance: LruCache<String, Any> by lazy { createCacheInstance() }

    override fun init(context: Context?) {}

    override fun <T : Any?> json2Object(s: String?, c: Class<T>?): T? {
        return parseObject(s, c)
    }

    override fun object2Json(o: Any?): String {
        val uuid = UUID.randomUUID().toString()
        cacheInstance.put(uuid, o)
        return uuid
    }

    override fun <T : Any?> parseObject(s: String?, type: Type?): T? {
        if (s == null) return null
        val cache = cacheInstance[s]
        // Removing on read makes each key single-use, so parsing the same key again, or after
        // eviction, yields null.
        cacheInstance.remove(s)
        return if(cache == null) null else cache as T
    }

    /**
     * Holds at most 32 objects; beyond that the least recently used is evicted.
     */
    private fun createCacheInstance(): LruCache<String, Any> = LruCache(32)

}
