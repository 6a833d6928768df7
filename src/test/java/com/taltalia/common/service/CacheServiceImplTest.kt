/*
 * Checks that CacheServiceImpl returns an object by the key object2Json gave for it, as the same
 * instance and only once, and that a null key gives null.
 */
package com.taltalia.common.service

import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CacheServiceImplTest {

    @Test
    fun objectIsHandedOverOnceByItsKey() {
        val service = CacheServiceImpl()
        val device = Any()
        val key = service.object2Json(device)

        assertSame(device, service.parseObject<Any>(key, Any::class.java))
        // The first read used up the entry, so the same key now finds nothing.
        assertNull(service.parseObject<Any>(key, Any::class.java))
    }

    @Test
    fun aDestinationOpenedWithoutItsExtraGetsNoObject() {
        assertNull(CacheServiceImpl().parseObject<Any>(null, Any::class.java))
    }
}
