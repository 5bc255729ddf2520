/*
 * Drives the Multiplayer tab: creating and opening a local server, using its config, console and
 * files tabs, pinging an address directly, and hosting or joining a tunnel room. createAndOpen
 * fills the create page, waits for the name in the list, opens that server and returns the id of
 * the first entry in servers.json, which serverDir turns into the folder the tests inspect. The
 * console and start tests depend on the order of steps, installing the core and accepting the EULA
 * before starting, and on fixed waits for log lines to appear.
 */
package com.syvetec.qookix.compose

import com.syvetec.qookix.DataDirs
import com.syvetec.qookix.R
import host.HostDriver
import host.startApp
import java.io.File
import java.net.ServerSocket
import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class MultiplayerTest {
    private val app = RuntimeEnvironment.getApplication()
    private fun s(id: Int, vararg args: Any) = app.getString(id, *args)

    private fun HostDriver.openMultiplayer() = assertTrue(tap(s(R.string.nav_multiplayer)))

    /** Creates a Paper server through the create page and opens it from the list. */
    private fun HostDriver.createAndOpen(name: String): String {
        openMultiplayer()
        assertTrue(tap(s(R.string.mp_create_server)))
        assertTrue(type(s(R.string.server_name_label), name))
        assertTrue(tap("1.21.4"))
        assertTrue(tap(s(R.string.server_detail_start)))
        assertTrue("$name in ${texts()}", name in texts())
        assertTrue(tap(name))
        // A fresh test has just this one server, so index 0 is the server that was just created.
        return servers().getJSONObject(0).getString("id")
    }

    private fun servers() = JSONArray(File(app.filesDir, "servers.json").readText())
    private fun serverDir(id: String) = DataDirs.serverDir(app.filesDir, id)

    @Test
    fun createdServerShowsInTheListAndTheConfigTabWritesItsPropertiesFile() {
        val host = startApp()
        val id = host.createAndOpen("生存服")
        assertTrue(host.tap(s(R.string.server_tab_config)))
        assertTrue(host.tap("hard"))
        // Tapping the hard option is expected to rewrite server.properties right away, with a
        // difficulty=hard line and no separate save.
        assertTrue(File(serverDir(id), "server.properties").readLines().contains("difficulty=hard"))
        assertTrue("生存服" in host.texts())
    }

    @Test
    fun startedServerShowsItsLogAndAConsoleCommandsLine() {
        val host = startApp()
        host.createAndOpen("控制台服")
        // Installing the core and accepting the EULA in the settings tab both come before
        // starting; the EULA test below leaves out the EULA step and expects a failure.
        assertTrue(host.tap(s(R.string.server_detail_install_core)))
        assertTrue(host.tap(s(R.string.server_tab_settings)))
        assertTrue(host.tap(s(R.string.server_settings_eula_title)))
        assertTrue(host.tap(s(R.string.server_detail_start)))
        // Waits 2.1 s so the server's startup log can reach its Done line before the console is
        // read.
        host.waitFor(2_100)
        assertTrue(host.tap(s(R.string.server_tab_console)))
        assertTrue(host.texts().any { it.endsWith("Done! For help, type \"help\"") })
        assertTrue(host.type(s(R.string.server_detail_command_placeholder), "say 你好"))
        assertTrue(host.tap(s(R.string.server_detail_send_cd)))
        // A second 2.1 s wait lets the echo of the say command show up in the log.
        host.waitFor(2_100)
        assertTrue(host.texts().any { it.endsWith("[Server] 你好") })
    }

    @Test
    fun startingBeforeTheEulaIsAcceptedShowsWhy() {
        val host = startApp()
        host.createAndOpen("未同意")
        host.tap(s(R.string.server_detail_install_core))
        assertTrue(host.tap(s(R.string.server_detail_start)))
        // Formatting server_detail_start_failed with an empty argument gives the message's fixed
        // prefix, so startsWith matches whatever reason follows, and that reason must mention
        // EULA.
        assertTrue(host.texts().any { it.startsWith(s(R.string.server_detail_start_failed, "")) && "EULA" in it })
    }

    @Test
    fun deletingAStoppedServerRemovesItsFolder() {
        val host = startApp()
        val id = host.createAndOpen("要删除")
        assertTrue(serverDir(id).isDirectory)
        assertTrue(host.tap(s(R.string.server_tab_files)))
        assertTrue(host.tap(s(R.string.server_detail_delete_button)))
        assertTrue(s(R.string.qk_server_delete_confirm, "要删除") in host.texts())
        assertTrue(host.tap(s(R.string.qk_server_delete_action)))
        assertFalse(serverDir(id).exists())
        assertEquals(0, servers().length())
        assertTrue(s(R.string.qk_mp_empty) in host.texts())
    }

    @Test
    fun pingingAPortWithNothingBehindItShowsUnreachable() {
        // Port 0 lets the system choose a free port, and closing the socket at once leaves nothing
        // listening there, so the ping is expected to fail.
        val port = ServerSocket(0).use { it.localPort }
        val host = startApp()
        host.openMultiplayer()
        assertTrue(host.tap(s(R.string.mp_direct_connect)))
        assertTrue(host.type(s(R.string.mp_external_hint), "127.0.0.1:$port"))
        assertTrue(host.tap(s(R.string.mp_ping)))
        assertTrue(s(R.string.mp_ping_fail) in host.texts())
    }

    @Test
    fun hostingOnTheTunnelGivesACodeTheJoinFieldAccepts() {
        val host = startApp()
        host.openMultiplayer()
        assertTrue(host.tap(s(R.string.mp_tab_tunnel)))
        assertTrue(host.tap(s(R.string.mp_tunnel_start)))
        // The room message formatted with an empty argument yields its prefix; removing that
        // prefix from the shown line leaves the room code.
        val prefix = s(R.string.multiplayer_host_discovered_room, "")
        val code = host.texts().first { it.startsWith(prefix) }.removePrefix(prefix)
        assertTrue(code in host.texts())
        assertTrue(host.tap(s(R.string.common_confirm)))
        assertTrue(host.type(s(R.string.mp_join_tunnel_room_hint), code))
        assertTrue(host.tap(s(R.string.mp_join_tunnel_room)))
        // The success message is expected to carry the same code that the host showed.
        assertTrue(s(R.string.multiplayer_join_success, code) in host.texts())
    }

    @Test
    fun joiningWithACodeThatIsNoRoomSaysSo() {
        val host = startApp()
        host.openMultiplayer()
        host.tap(s(R.string.mp_tab_tunnel))
        // NOT-A-ROOM is expected to match no hosted room, so the join ends with a line starting
        // with the join_failed prefix.
        assertTrue(host.type(s(R.string.mp_join_tunnel_room_hint), "NOT-A-ROOM"))
        assertTrue(host.tap(s(R.string.mp_join_tunnel_room)))
        assertTrue(host.texts().any { it.startsWith(s(R.string.multiplayer_join_failed, "")) })
    }
}
