/*
 * Works the instance detail's tabs by launching the whole app and navigating to one seeded
 * instance, then checks both the screen and the files the actions leave behind. open writes
 * instances.json with instance i1, creates its folder, starts the app and taps through the
 * instances list to the chosen tab. file seeds files inside that folder and is called before open
 * whenever the page has to list them. Two tests finish with direct TauriBridge calls whose replies
 * must report ok false and whose target files must stay unchanged.
 */
package com.syvetec.qookix.compose

import android.os.Environment
import com.syvetec.qookix.R
import com.syvetec.qookix.tauri.TauriBridge
import host.HostDriver
import host.startApp
import java.io.File
import java.util.zip.ZipEntry
import java.util.zip.ZipFile
import java.util.zip.ZipOutputStream
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The instance detail's Content, Saves, Keys, Logs and Crash tabs, worked through the app (jobs D3, D4, D5, D9, D10). */
@RunWith(RobolectricTestRunner::class)
class InstanceTabsTest {
    private val app = RuntimeEnvironment.getApplication()
    private fun s(id: Int, vararg args: Any) = app.getString(id, *args)
    private val dir get() = File(app.filesDir, "game/i1")

    /**
     * Writes text to a path relative to the instance folder, creating parent folders first, and
     * returns the file.
     */
    private fun file(rel: String, text: String) = File(dir, rel).apply { parentFile!!.mkdirs(); writeText(text) }

    /** Seeds one Fabric 1.20.1 instance, opens it from the Instances tab and goes to [tab]. */
    private fun open(tab: Int): HostDriver {
        val instance = JSONObject().put("id", "i1").put("name", "Test Pack").put("version_id", "1.20.1-fabric")
            .put("mc_version", "1.20.1").put("loader", "fabric").put("loader_version", "0.15.7")
        File(app.filesDir, "instances.json").writeText(JSONArray().put(instance).toString())
        dir.mkdirs()
        // startApp without a content block launches the app's own UI, so the instance is reached
        // by tapping the instances tab and then its name.
        return startApp().apply {
            assertTrue(tap(s(R.string.nav_instances)))
            assertTrue(tap("Test Pack"))
            assertTrue(tap(s(tab)))
        }
    }

    @Test
    fun aDisabledModShowsDisabledAndComesBackEnabled() {
        file("mods/zoom.jar", "zoom")
        val host = open(R.string.instance_tab_content)
        // Tapping the mod's name disables it by adding a .disabled suffix to the jar. A second tap
        // must rename it back and clear the disabled label.
        assertTrue(host.tap("zoom.jar"))
        assertTrue(File(dir, "mods/zoom.jar.disabled").isFile && !File(dir, "mods/zoom.jar").exists())
        assertTrue(s(R.string.qk_disabled) in host.texts())
        assertTrue(host.tap("zoom.jar"))
        assertTrue(File(dir, "mods/zoom.jar").isFile)
        assertFalse(s(R.string.qk_disabled) in host.texts())
    }

    @Test
    fun anIdentifiedModUpdatesToTheNewestVersionForItsGameVersion() {
        file("mods/fapi.jar", "fabric-api 0.86.1+1.20.1")
        val host = open(R.string.instance_tab_content)
        assertTrue(host.tap(s(R.string.instance_detail_identify)))
        // Identification must show the mod's display name and this file's version with its source.
        assertTrue(host.texts().containsAll(listOf("Fabric API", "0.86.1+1.20.1 · modrinth")))
        assertTrue(host.tap(s(R.string.instance_detail_check_updates)))
        assertTrue(s(R.string.updates_found, 1) in host.texts())
        assertTrue(host.tap(s(R.string.instance_detail_action_update)))
        // 0.100.1 is newer but made for 1.21, so 0.92.2 is the one that fits.
        assertEquals("fabric-api 0.92.2+1.20.1", File(dir, "mods/fabric-api-0.92.2+1.20.1.jar").readText())
        // The update writes a jar named after the mod and its new version and removes the old file
        // name.
        assertFalse(File(dir, "mods/fapi.jar").exists())
        assertTrue("0.92.2+1.20.1 · modrinth" in host.texts())
    }

    @Test
    fun aWorldBackedUpChangedAndRestoredIsAsItWas() {
        file("saves/World/level.dat", "v1")
        val host = open(R.string.instance_tab_saves)
        assertTrue(host.tap(s(R.string.instance_detail_backup)))
        // After the backup, level.dat is changed and a region file is added. Restoring must bring
        // back the old text and remove the region folder, so the world is replaced rather than
        // merged into.
        file("saves/World/level.dat", "v2")
        file("saves/World/region/r.0.0.mca", "new")
        assertTrue(host.tap(s(R.string.instance_detail_restore_latest)))
        assertTrue(host.tap(s(R.string.backup_restore_confirm)))
        assertEquals("v1", File(dir, "saves/World/level.dat").readText())
        assertFalse(File(dir, "saves/World/region").exists())
        assertTrue(host.texts().any { it.startsWith("World-") && it.endsWith(".zip") })
    }

    @Test
    fun aLayoutDuplicatedAndRenamedIsListedAndCanBeMadeCurrent() {
        val host = open(R.string.instance_tab_keys)
        // The layout actions are found by their hard-coded labels. Duplicating asks for a name for
        // the copy.
        assertTrue(host.tap("复制布局"))
        assertTrue(host.type(s(R.string.layout_new_name), "alpha"))
        assertTrue(host.tap(s(R.string.common_confirm)))
        // alpha sorts before default, so the first row's rename is alpha's.
        assertTrue(host.tap("重命名布局"))
        assertTrue(host.type(s(R.string.layout_rename_label), "touch"))
        assertTrue(host.tap(s(R.string.layout_rename_confirm)))
        assertTrue(host.texts().containsAll(listOf("default", "touch")) && "alpha" !in host.texts())
        // Tapping a layout's name makes it current in controls.json. The renamed layout's file
        // must be found under controlmap by its new name.
        assertTrue(host.tap("touch"))
        assertEquals("touch", JSONObject(File(app.filesDir, "controls.json").readText()).getString("current"))
        assertTrue(File(app.filesDir, "controlmap/touch.json").isFile)
    }

    @Test
    fun aFileThatIsNoLayoutIsNotImported() {
        val host = open(R.string.instance_tab_keys)
        // Valid JSON that is not a layout, so the import must fail and copy nothing into
        // controlmap.
        val picked = File(app.cacheDir, "notes.json").apply { writeText("{\"title\":\"not a layout\"}") }
        assertTrue(host.tap(s(R.string.instance_detail_import_layout)))
        assertTrue(host.pick(picked))
        assertTrue(host.texts().any { it.startsWith(s(R.string.app_import_layout_failed, "")) })
        assertFalse(File(app.filesDir, "controlmap/notes.json").exists())
    }

    @Test
    fun anExportedAndASavedLogHoldTheLogsText() {
        // Two newline-ended lines: the page's line count must read 2, and both exports must keep
        // the text exactly, trailing newline included.
        val log = "[12:00:01] [main/INFO]: Loading\n[12:00:02] [main/ERROR]: Boom\n"
        file("logs/latest.log", log)
        val host = open(R.string.instance_tab_logs)
        assertTrue(host.texts().containsAll(listOf("[12:00:02] [main/ERROR]: Boom", s(R.string.instance_detail_log_lines, 2))))
        assertTrue(host.tap(s(R.string.instance_detail_export_log)))
        // single requires exactly one export whose name starts with the instance id followed by
        // -logs-.
        val zip = File(app.filesDir, "exports").listFiles()!!.single { it.name.startsWith("i1-logs-") }
        assertTrue(s(R.string.export_done, zip.absolutePath) in host.texts())
        assertEquals(log, ZipFile(zip).use { z -> z.getInputStream(z.getEntry("latest.log")).reader().readText() })
        assertTrue(host.tap(s(R.string.instance_detail_save_log)))
        val saved = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "i1-latest.log")
        assertEquals(log, saved.readText())
    }

    @Test
    fun aCrashReportIsListedAndItsAnalysisNamesTheFailingLine() {
        // trimIndent strips the common leading spaces and leaves the stack-frame lines with their
        // tab. The report holds a top-level exception, a Caused by with two frames, and an
        // unrelated exception under Details.
        file("crash-reports/crash-2024-05-01_12.00.00-client.txt", """
            ---- Minecraft Crash Report ----
            Description: Ticking entity

            net.minecraft.ReportedException: Ticking entity
            	at net.minecraft.server.MinecraftServer.tick(MinecraftServer.java:912)
            Caused by: java.lang.NullPointerException: Cannot read field "level" because "entity" is null
            	at com.example.zoom.ZoomHandler.onTick(ZoomHandler.java:42)
            	at net.minecraft.world.entity.Entity.tick(Entity.java:400)

            -- Details --
            java.lang.IllegalStateException: unrelated
        """.trimIndent())
        val host = open(R.string.instance_tab_crash)
        assertTrue("crash-2024-05-01_12.00.00-client.txt" in host.texts())
        assertTrue(host.tap(s(R.string.instance_detail_analyze)))
        // Exactly one shown text mentions the handler class. It must carry the Caused by message
        // and end with that cause's first frame, leaving out the Details exception.
        val analysis = host.texts().single { it.contains("ZoomHandler") }
        assertTrue(analysis.contains("java.lang.NullPointerException: Cannot read field \"level\""))
        assertTrue(analysis.endsWith("at com.example.zoom.ZoomHandler.onTick(ZoomHandler.java:42)"))
        assertFalse(analysis.contains("unrelated"))
    }

    @Test
    fun aBackupWhoseEntryLeavesTheWorldRestoresNothing() {
        file("saves/World/level.dat", "v1")
        // Opened only to seed the instance and start the app. The backup zip is then written
        // straight into the folder that the restore command is asked to read by file name.
        open(R.string.instance_tab_saves)
        val backups = File(app.filesDir, "backups/i1/World").apply { mkdirs() }
        ZipOutputStream(File(backups, "World-evil.zip").outputStream()).use { z ->
            z.putNextEntry(ZipEntry("../../escaped.txt"))
            z.write("x".toByteArray())
            z.closeEntry()
        }
        val payload = JSONObject().put("instanceId", "i1").put("world", "World").put("filename", "World-evil.zip")
        assertFalse(JSONObject(TauriBridge.nativeInvoke("restore_world_backup", payload.toString())).getBoolean("ok"))
        assertEquals("v1", File(dir, "saves/World/level.dat").readText())
        // Nothing may appear at either place the climbing entry could resolve to.
        assertFalse(File(dir, "escaped.txt").exists() || File(dir, "saves/escaped.txt").exists())
    }

    @Test
    fun aContentFileNameThatLeavesItsFolderIsRefused() {
        file("options.txt", "fov:70")
        open(R.string.instance_tab_content)
        for (cmd in listOf("toggle_content_enabled", "uninstall_content")) {
            // The file name climbs out of the mod folder to options.txt at the instance root.
            val payload = JSONObject().put("instanceId", "i1").put("kind", "mod").put("filename", "../options.txt").put("enabled", false)
            assertFalse(cmd, JSONObject(TauriBridge.nativeInvoke(cmd, payload.toString())).getBoolean("ok"))
        }
        // Neither command may have renamed or deleted the file outside the content folder.
        assertEquals("fov:70", File(dir, "options.txt").readText())
    }
}
