/*
 * Checks singleClick on a plain view: two clicks performed back to back run the handler once,
 * because the second falls inside the blocking window.
 */
package com.taltalia.common.base

import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class CommonTest {

    @Test
    fun secondClickWithinTheWindowIsDropped() {
        val view = View(RuntimeEnvironment.getApplication())
        var clicks = 0
        view.singleClick { clicks++ }

        view.performClick()
        view.performClick()
        assertEquals(1, clicks)
    }
}
