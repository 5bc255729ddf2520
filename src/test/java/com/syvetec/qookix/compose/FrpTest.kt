/*
 * Drives the FRP pages of the Compose UI under Robolectric and checks sign-in, tunnel start and
 * stop, rooms, sign-out, the probe and device-code expiry. Tests seed state by writing files under
 * the app's files folder, or call bridge commands directly through call. For UI checks, open
 * mounts PageHost inside LauncherShell through FrpHost. The returned HostDriver taps, types and
 * holds on-screen texts, and assertions compare what is shown with the clipboard and stored files.
 * Tests that need an account call signIn before open.
 */
package com.syvetec.qookix.compose

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Looper
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import com.syvetec.qookix.R
import com.syvetec.qookix.compose.bridge.RustBridge
import com.syvetec.qookix.compose.shell.LauncherShell
import com.syvetec.qookix.compose.shell.NavDestination
import com.syvetec.qookix.compose.theme.QookiXTheme
import com.syvetec.qookix.tauri.TauriBridge
import host.HostDriver
import host.startApp
import java.io.File
import java.time.Duration
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FrpTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Formats a string resource with the given arguments, so assertions compare against the exact
     * text the UI renders.
     */
    private fun s(id: Int, vararg args: Any) = app.getString(id, *args)
    /**
     * A getter rather than a stored value, so each read fetches the clipboard service at that
     * moment and sees clips set by the UI or by the test.
     */
    private val clipboard get() = app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager

    @Test
    fun signingInShowsTheAccountAndItsTunnels() {
        val host = open(NavDestination.Frp)
        assertTrue(host.tap(s(R.string.login_in_browser)))
        // The login tap must put the device code on the clipboard, and the next assertion requires
        // the same code to be visible on screen.
        val code = clipboard.primaryClip!!.getItemAt(0).text.toString()
        assertTrue(code in host.texts())
        // After this wait the code must be gone and the account and its tunnels shown, so sign-in
        // has to finish within it.
        host.waitFor(5_000)
        val shown = host.texts()
        assertFalse(code in shown)
        assertTrue(shown.toString(), shown.containsAll(listOf("xiaoming_mc", "xiaoming@example.com", "128.50", "生存服", "网页地图")))
        assertTrue(s(R.string.frp_tunnels_summary_fmt, 3, 1, 1, 1) in shown)
    }

    @Test
    fun aStartedTunnelRunsWithItsLogUntilStopped() {
        signIn("xiaoming_mc")
        val host = open(NavDestination.Frp)
        assertTrue(host.tap("启动"))
        assertTrue("203.0.113.10:31245" in host.texts() && "停止" in host.texts())
        assertTrue(host.hold("203.0.113.10:31245"))
        assertEquals("203.0.113.10:31245", clipboard.primaryClip!!.getItemAt(0).text)
        host.tap("日志")
        assertTrue(host.texts().any { "start proxy success" in it })
        host.tap("关闭")
        assertTrue(host.tap("停止"))
        assertTrue("运行状态: 未运行" in host.texts() && "启动" in host.texts())
        // Stopping must leave the persisted running state as an empty JSON object; readText would
        // throw if the file had been deleted.
        assertEquals("{}", File(app.filesDir, "frp/running.json").readText())
    }

    @Test
    fun aTunnelThatExpiredSinceTheListLoadedShowsWhyItDidNotStart() {
        signIn("xiaoming_mc")
        val host = open(NavDestination.Frp)
        val panelFile = File(app.filesDir, "frp_panel/panel.json")
        val panel = JSONObject(panelFile.readText())
        // Marks the first user's first tunnel expired on disk after the page has already loaded
        // its list, so the expected failure must come from the status being read again at start
        // time.
        panel.getJSONArray("users").getJSONObject(0).getJSONArray("tunnels").getJSONObject(0).put("status", "expired")
        panelFile.writeText(panel.toString())
        assertTrue(host.tap("启动"))
        assertTrue(host.texts().toString(), s(R.string.error_frp_tunnel_start, "隧道「生存服」已过期，请先续期") in host.texts())
    }

    @Test
    fun aRoomWithAPasswordIsJoinedOnlyWithThatPassword() {
        signIn("xiaoming_mc")
        val owner = open(NavDestination.Frp)
        assertTrue(owner.tap(s(R.string.frp_rooms_open)))
        owner.tap(s(R.string.frp_create))
        owner.type(s(R.string.frp_create_name), "夜间挖矿")
        owner.type(s(R.string.frp_create_password), "8848")
        owner.tap("华南 · 广州")
        assertTrue(owner.tap(s(R.string.frp_create_room)))
        assertTrue(owner.texts().toString(), "夜间挖矿" in owner.texts())
        assertTrue(owner.tap(s(R.string.frp_manage_forward)))
        assertTrue(s(R.string.frp_room_hosting_at, "127.0.0.1:25565") in owner.texts())

        // Overwriting the account file switches the signed-in user, so the next page is opened as
        // someone other than the room's owner.
        signIn("kuaile_tu")
        val guest = open(NavDestination.FrpRooms)
        enterWithPassword(guest, "夜间挖矿", "1234")
        // Formatting with an empty argument yields the message's fixed part, used as a prefix;
        // this holds only while the placeholder ends the format string.
        assertTrue(guest.texts().any { it.startsWith(s(R.string.error_frp_room_join, "")) })
        // The password is put on the clipboard with surrounding spaces and then pasted, so the
        // join succeeds only if the pasted text is trimmed.
        clipboard.setPrimaryClip(ClipData.newPlainText("pw", " 8848 "))
        enterWithPassword(guest, "夜间挖矿", null)
        assertTrue("127.0.0.1:30043" in guest.texts())
        assertTrue(guest.tap(s(R.string.connect_guide_open_client)))
        assertEquals("127.0.0.1:30043", clipboard.primaryClip!!.getItemAt(0).text)
        assertTrue(guest.tap(s(R.string.frp_leave_forward)))
        assertFalse("127.0.0.1:30043" in guest.texts())
    }

    @Test
    fun signingOutClearsTheAccount() {
        signIn("xiaoming_mc")
        val host = open(NavDestination.Frp)
        assertTrue(host.tap("启动"))
        assertTrue(host.tap(s(R.string.logout)))
        assertTrue(s(R.string.login_in_browser) in host.texts())
        assertFalse("xiaoming_mc" in host.texts() || "生存服" in host.texts())
        // Checked through the bridge as well as the screen: after sign-out the status reports no
        // login, and the running list is empty even though a tunnel was started.
        assertFalse(JSONObject(call("frp_status")).getJSONObject("data").getBoolean("loggedIn"))
        assertEquals("[]", JSONObject(call("frp_running")).getJSONArray("data").toString())
    }

    @Test
    fun theProbeReportsAnUnreachablePanel() {
        val host = open(NavDestination.Frp)
        assertTrue(host.tap(s(R.string.frp_page_probe_action)))
        assertTrue(host.texts().toString(), host.texts().any { it.startsWith("自检失败") })
    }

    @Test
    fun aDeviceCodeIsRefusedOnceExpired() {
        val session = JSONObject(call("frp_login_start")).getJSONObject("data").getString("session")
        // Advances the main looper's clock by 301 seconds with no poll in between, which this test
        // treats as beyond the device code's lifetime.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(301))
        val reply = JSONObject(call("frp_login_poll", JSONObject().put("session", session))).getJSONObject("data")
        assertEquals("expired", reply.getString("status"))
        assertFalse(reply.getBoolean("loggedIn"))
        assertFalse(JSONObject(call("frp_status")).getJSONObject("data").getBoolean("loggedIn"))
    }

    private fun enterWithPassword(host: HostDriver, room: String, password: String?) {
        assertTrue(host.tap(s(R.string.frp_enter_forward)))
        if (password != null) host.type(s(R.string.frp_password_hint), password) else host.tap(s(R.string.frp_paste))
        assertTrue(host.tap(s(R.string.frp_enter_forward_confirm)))
        assertTrue(room in host.texts())
    }

    /**
     * Runs a bridge command synchronously with its payload serialised to JSON text and returns the
     * raw reply, which callers parse for its data field.
     */
    private fun call(cmd: String, payload: JSONObject = JSONObject()) = TauriBridge.nativeInvoke(cmd, payload.toString())

    /** The account the panel's sign-in would leave behind. */
    private fun signIn(name: String) {
        // writeText does not create parent folders, so the folder is made first.
        File(app.filesDir, "frp").mkdirs()
        File(app.filesDir, "frp/account.json").writeText(JSONObject().put("username", name).toString())
    }

    /** The app showing [start] the way PageHost hands it on, with navigation between the FRP pages. */
    private fun open(start: NavDestination): HostDriver = startApp { activity ->
        val bridge = RustBridge(activity)
        activity.setContent { FrpHost(bridge, activity, start) }
    }

    @Composable
    private fun FrpHost(bridge: RustBridge, activity: ComposeMainActivity, start: NavDestination) {
        var ready by remember { mutableStateOf(false) }
        var current by remember { mutableStateOf(start) }
        // LaunchedEffect keyed on Unit runs once while the host stays composed, so the bridge is
        // started a single time.
        LaunchedEffect(Unit) { bridge.start { ready = true } }
        QookiXTheme(darkTheme = false, themeColor = "", systemDynamic = true) {
            LauncherShell(current, { current = it }, {}) {
                PageHost(
                    current, bridge, ready, { current = it }, activity, { _, _, _, _ -> }, {}, "compose",
                    {}, {}, {}, null, {}, null, {}, null, {},
                )
            }
        }
    }
}
