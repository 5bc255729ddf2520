/*
 * Checks that string resources resolve under Robolectric, and that the pinned id in ResourceIds
 * equals the generated R id and resolves to the same text.
 */
package com.syvetec.qookix

import android.content.Context
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ResourcesTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    @Test
    fun stringsResolveByNameAndByPinnedNumber() {
        assertEquals("打开设置", context.getString(R.string.permission_open_settings))
        // If the two ids drifted apart, code that uses the pinned number would read a different
        // string.
        assertEquals(ResourceIds.string.app_name, R.string.app_name)
        assertEquals(context.getString(R.string.app_name), context.getString(ResourceIds.string.app_name))
    }
}
