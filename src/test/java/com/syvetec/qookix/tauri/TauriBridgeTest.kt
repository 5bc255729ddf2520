package com.syvetec.qookix.tauri

import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The native core's stand-in answers in the core's envelope and keeps what it is told. */
@RunWith(RobolectricTestRunner::class)
class TauriBridgeTest {
    private fun call(cmd: String, payload: String) = JSONObject(TauriBridge.nativeInvoke(cmd, payload))

    @Test
    fun updateSettingsMergesThePatchIntoTheStoredSettings() {
        assertTrue(call("update_settings", """{"patch":{"theme":"dark"}}""").getBoolean("ok"))
        call("update_settings", """{"patch":{"uiScale":120}}""")
        val settings = call("get_settings", "{}").getJSONObject("data")
        assertEquals("dark", settings.getString("theme"))
        assertEquals(120, settings.getInt("uiScale"))
    }

    @Test
    fun pinsAreKept() {
        call("set_pins", """{"items":["a","b"]}""")
        assertEquals("""{"ok":true,"data":["a","b"]}""", TauriBridge.nativeInvoke("get_pins", "{}"))
    }

    @Test
    fun unknownCommandsAndMissingKeysAnswerTheErrorEnvelope() {
        val unknown = call("no_such_command", "{}")
        assertFalse(unknown.getBoolean("ok"))
        assertEquals("not_found", unknown.getString("code"))
        val missing = call("set_orientation", "{}")
        assertFalse(missing.getBoolean("ok"))
        assertTrue(missing.getString("error").contains("missing required key"))
    }
}
