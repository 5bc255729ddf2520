package com.syvetec.qookix.tauri

import org.json.JSONArray
import android.os.Looper
import com.syvetec.qookix.R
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

/** Home and what hangs off it: quick launch, the game session and playtime, tasks and the Downloads page. */
@RunWith(RobolectricTestRunner::class)
class HomeJobsTest {
    private val app = RuntimeEnvironment.getApplication()
    private fun s(id: Int, vararg args: Any) = app.getString(id, *args)

    /** Starts the app (the daily update check already done today) and lets the first-run setup finish and close. */
    private fun start(): HostDriver {
        app.getSharedPreferences("launcher_prefs", 0).edit().putLong("last_update_check_at", System.currentTimeMillis()).commit()
        return startApp().also { it.waitFor(2_000) }
    }

    private fun HostDriver.shows(text: String) = texts().any { it == text }

    @Test
    fun quickLaunchRepairsStartsTheGameAndKillingItAddsPlaytime() {
        seedInstance("i1", "生存世界", files = false)
        seedAccount("Steve")
        val host = start()
        assertTrue(host.tap(s(R.string.btn_instance_launch)))
        // The check found the version file missing, so it was put back (a download that takes time) before the launch.
        host.waitFor(2_000)
        assertTrue(File(InstanceStore.dir("i1"), "versions/1.20.1/1.20.1.json").isFile)
        assertTrue(host.shows(s(R.string.btn_instance_stop)))
        assertEquals("""{"ok":true,"data":true}""", TauriBridge.nativeInvoke("is_game_running", "{}"))
        assertTrue(File(app.filesDir, "logs/launch-i1.log").readText().contains("Steve"))

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5))
        assertTrue(host.tap(s(R.string.btn_instance_stop)))
        assertTrue(host.shows(s(R.string.btn_instance_launch)))
        assertTrue(host.texts().toString(), host.shows(s(R.string.home_playtime_minutes, 5)))
    }

    @Test
    fun quickLaunchWithoutAnAccountAsksToSignIn() {
        seedInstance("i1", "生存世界")
        val host = start()
        host.tap(s(R.string.btn_instance_launch))
        assertTrue(host.shows(s(R.string.launch_login_first)))
        assertFalse(File(app.filesDir, "logs/launch-i1.log").exists())
    }

    @Test
    fun anInstanceNotYetInstalledShowsItsLaunchMessage() {
        seedInstance("i1", "生存世界", installed = false, files = false)
        seedAccount("Steve")
        val host = start()
        host.tap(s(R.string.btn_instance_launch))
        assertTrue(host.texts().toString(), host.shows(s(R.string.launch_failed_fmt, s(R.string.qk_launch_hint_not_installed))))
        assertTrue(host.shows(s(R.string.btn_instance_launch)))
    }

    @Test
    fun cancellingARunningInstallEndsItAndRemovesItsTaskFromHome() {
        val host = start().create("生存世界")
        host.tap(s(R.string.nav_home))
        assertTrue(host.texts().toString(), host.texts().any { it.matches(installBytes) })
        assertTrue(host.tap(s(R.string.common_cancel)))
        // The install stops at its next step.
        host.waitFor(300)
        assertFalse(host.texts().any { it.matches(installBytes) })
        assertFalse(InstanceStore.all().single().getBoolean("installed"))
    }

    @Test
    fun anInstallShowsItsBytesSpeedAndTimeLeftInDownloadsThenFinishes() {
        val host = start().create("生存世界")
        host.tap(s(R.string.nav_account))
        host.tap(s(R.string.compose_more_downloads))
        repeat(3) {
            host.waitFor(250)
            // TasksRepo samples the speed on the wall clock: three samples must span more than 0.5 s of it.
            Thread.sleep(300)
        }
        assertTrue(host.texts().toString(), host.texts().any { it.matches(installBytes) })
        // Speed and time left are measured on the wall clock, so only their form is checked.
        assertTrue(host.texts().toString(), host.texts().any { it.matches(Regex("[0-9.]+ MB/s · 剩余 .+")) })
        host.waitFor(5_000)
        assertFalse(host.texts().any { it.matches(installBytes) })
        host.tap(s(R.string.download_tab_finished))
        assertTrue(host.shows("生存世界"))
        host.tap(s(R.string.download_clear_finished))
        assertFalse(host.shows("生存世界"))
        assertTrue(InstanceStore.all().single().getBoolean("installed"))
    }

    @Test
    fun playtimeShowsTheTotalAndEachInstance() {
        seedInstance("i1", "生存世界")
        seedInstance("i2", "空岛")
        val hour = 3_600_000L
        CoreFiles.write("playtime.json", JSONObject().put("sessions", org.json.JSONArray()
            .put(JSONObject().put("instanceId", "i1").put("start", 0L).put("end", 2 * hour))
            .put(JSONObject().put("instanceId", "i2").put("start", 3 * hour).put("end", 3 * hour + 30 * 60_000L))))
        val host = start()
        host.tap(s(R.string.nav_account))
        host.tap(s(R.string.compose_more_playtime))
        val texts = host.texts()
        assertTrue(texts.toString(), texts.contains(s(R.string.playtime_format_hours_minutes, 2, 30)))
        assertTrue(texts.contains("生存世界") && texts.contains("空岛"))
    }

    /** Creates an instance of the newest release (1.21.4, 608.8 MB to download) on the create page; it starts installing. */
    private fun HostDriver.create(name: String) = apply {
        tap(s(R.string.nav_instances))
        tap("+ 创建实例")
        type(s(R.string.create_name_label), name)
        tap(s(R.string.create_create_button))
        tap(s(R.string.common_confirm))
    }

    private val installBytes = Regex("[0-9.]+ MB / 608.8 MB")
}

/** Seeds an instance the way create_instance and install_game leave it; [files] lays out what the install writes. */
internal fun seedInstance(id: String, name: String, installed: Boolean = true, files: Boolean = true) {
    InstanceStore.put(JSONObject().put("id", id).put("name", name).put("version_id", "1.20.1").put("mc_version", "1.20.1")
        .put("loader", "vanilla").put("loader_version", "").put("installed", installed))
    if (files) {
        val dir = InstanceStore.dir(id)
        java.io.File(dir, "versions/1.20.1").mkdirs()
        java.io.File(dir, "versions/1.20.1/1.20.1.json").writeText("""{"id":"1.20.1"}""")
        java.io.File(dir, "libraries").mkdirs()
        java.io.File(dir, "assets/indexes").mkdirs()
    }
}

/** Seeds an offline account the way add_account would. */
internal fun seedAccount(name: String) =
    CoreFiles.write("accounts.json", JSONArray().put(JSONObject().put("uuid", "uuid-$name").put("username", name).put("type", "offline")))
