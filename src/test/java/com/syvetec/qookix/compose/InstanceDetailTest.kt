/*
 * Exercises the instance detail page and its file manager under Robolectric against one seeded
 * instance, plus direct bridge calls that must refuse escaping paths or unknown values. seed
 * writes instances.json with instance i1 and creates its folder, and it runs before openDetail or
 * any bridge call. stored rereads that entry from disk, so assertions see what the app saved.
 * openDetail mounts PageHost for InstanceDetail inside LauncherShell through DetailHost, and
 * openFiles continues from there into the file manager. The editor's text is set through the
 * SetText action found by editor, and row menus are opened by menuOf; each is followed by a
 * settle.
 */
package com.syvetec.qookix.compose

import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import com.syvetec.qookix.R
import com.syvetec.qookix.compose.bridge.RustBridge
import com.syvetec.qookix.compose.shell.LauncherShell
import com.syvetec.qookix.compose.shell.NavDestination
import com.syvetec.qookix.compose.theme.QookiXTheme
import com.syvetec.qookix.tauri.TauriBridge
import host.HostDriver
import host.startApp
import java.io.File
import java.util.zip.ZipFile
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class InstanceDetailTest {
    private val app = RuntimeEnvironment.getApplication()
    private fun s(id: Int, vararg args: Any) = app.getString(id, *args)
    private val dir get() = File(app.filesDir, "game/i1")

    @Test
    fun maximumMemoryAndJvmArgumentsSurviveReopening() {
        seed()
        val host = openDetail()
        // The seeded loader, loader version and game version must appear as this exact header
        // text, with the loader name capitalised.
        assertTrue("Fabric 0.15.7 · 1.20.1" in host.texts())
        host.tap(s(R.string.instance_tab_settings))
        host.tap(s(R.string.memory_mode_custom))
        assertTrue(host.type(s(R.string.panel_settings_max_memory), "4096"))
        assertTrue(host.type(s(R.string.instance_settings_jvm_args), "-Xss4m"))
        assertTrue(host.tap(s(R.string.common_save)))
        assertTrue(s(R.string.settings_saved) in host.texts())

        // A second launch reads the settings back, so both values must have been persisted, not
        // only held in the first page's state.
        val again = openDetail()
        again.tap(s(R.string.instance_tab_settings))
        assertTrue(again.texts().containsAll(listOf("4096", "-Xss4m")))
        assertEquals("custom", stored().getString("memory_mode"))
    }

    @Test
    fun anImportedImageBecomesTheInstanceIcon() {
        seed()
        val png = File(app.cacheDir, "logo.png").apply { writeBytes(byteArrayOf(0x89.toByte(), 'P'.code.toByte(), 'N'.code.toByte(), 'G'.code.toByte(), 13, 10, 26, 10)) }
        val host = openDetail()
        assertTrue(host.tap(s(R.string.instance_detail_change_icon)))
        assertTrue(host.tap(s(R.string.instance_detail_icon_from_file)))
        assertTrue(host.pick(png))
        val icon = File(stored().getString("icon"))
        // The stored icon path must name a file under filesDir/icons with the picked file's bytes,
        // so the image is copied in rather than referenced where it was picked.
        assertTrue(icon.isFile && icon.path.startsWith(File(app.filesDir, "icons").path))
        assertTrue(icon.readBytes().contentEquals(png.readBytes()))
        assertTrue(s(R.string.instance_detail_icon_set) in host.texts())
    }

    @Test
    fun exportWritesAnArchiveHoldingTheChosenFolders() {
        seed()
        // One file in each of four folders, each holding its own relative path as text. The
        // expected entry list leaves out only screenshots.
        listOf("mods/a.jar", "saves/World/level.dat", "config/x.cfg", "screenshots/s.png").forEach {
            File(dir, it).apply { parentFile!!.mkdirs(); writeText(it) }
        }
        val host = openDetail()
        host.tap(s(R.string.instance_tab_settings))
        assertTrue(host.tap(s(R.string.instance_export_include_saves)))
        assertTrue(host.tap(s(R.string.instance_export_button)))
        // The archive name is expected to be the instance name with its space replaced by an
        // underscore, a dash, then the game version: Test Pack and 1.20.1 give
        // Test_Pack-1.20.1.mrpack.
        val pack = File(app.filesDir, "exports/Test_Pack-1.20.1.mrpack")
        assertTrue(s(R.string.instance_export_done, pack.absolutePath) in host.texts())
        val names = ZipFile(pack).use { z -> z.entries().toList().map { it.name } }
        assertTrue(names.containsAll(listOf("modrinth.index.json", "overrides/mods/a.jar", "overrides/saves/World/level.dat", "overrides/config/x.cfg")))
        assertFalse("overrides/screenshots/s.png" in names)
    }

    @Test
    fun theFileManagerMakesWritesRenamesAndDeletes() {
        seed()
        val host = openFiles()
        assertTrue(host.tap(s(R.string.fm_new_folder)))
        host.type(s(R.string.fm_name), "notes")
        host.tap(s(R.string.common_confirm))
        assertTrue(File(dir, "notes").isDirectory && "notes" in host.texts())

        host.tap(s(R.string.fm_new_file))
        host.type(s(R.string.fm_name), "a.txt")
        host.tap(s(R.string.common_confirm))
        assertTrue(host.tap("a.txt"))
        // The editor is driven through its SetText semantics action rather than by typing into a
        // labelled field. settle lets the change recompose before the save button is tapped.
        editor(host).config[SemanticsActions.SetText].action?.invoke(AnnotatedString("hello"))
        host.settle()
        assertTrue(host.tap(s(R.string.file_editor_save)))
        assertEquals("hello", File(dir, "a.txt").readText())
        host.back()

        menuOf(host, "a.txt")
        // This tap opens the rename dialog from the row's menu. The tap after typing hits the
        // dialog's confirm button, which carries the same label.
        host.tap(s(R.string.fm_rename))
        host.type(s(R.string.fm_name), "b.txt")
        host.tap(s(R.string.fm_rename))
        assertTrue("b.txt" in host.texts() && "a.txt" !in host.texts())
        menuOf(host, "notes")
        host.tap(s(R.string.fm_delete))
        host.tap(s(R.string.common_confirm))
        assertFalse("notes" in host.texts() || File(dir, "notes").exists())
    }

    @Test
    fun leavingTheEditorWithUnsavedTextAsksFirst() {
        seed()
        File(dir, "options.txt").writeText("fov:70")
        val host = openFiles()
        host.tap("options.txt")
        editor(host).config[SemanticsActions.SetText].action?.invoke(AnnotatedString("fov:90"))
        host.settle()
        // Going back with unsaved text must raise the unsaved-changes prompt. Choosing to leave
        // then returns to the list and keeps the file's old text.
        host.back()
        assertTrue(s(R.string.file_unsaved_title) in host.texts())
        host.tap(s(R.string.file_leave))
        assertTrue("options.txt" in host.texts())
        assertEquals("fov:70", File(dir, "options.txt").readText())
    }

    @Test
    fun aPathLeavingTheInstanceFolderIsRefused() {
        seed()
        File(app.filesDir, "game/secret.txt").writeText("x")
        // Each command gets a relative path climbing to a file one level above the instance
        // folder. That file exists, so a refusal cannot come from a missing target.
        for ((cmd, extra) in listOf(
            "read_instance_file" to JSONObject(),
            "write_instance_file" to JSONObject().put("content", "y"),
            "delete_instance_path" to JSONObject(),
        )) {
            // put returns the same JSONObject, so each command's extra is extended in place with
            // the instance id and path.
            val reply = JSONObject(TauriBridge.nativeInvoke(cmd, extra.put("instanceId", "i1").put("rel", "../secret.txt").toString()))
            assertFalse(cmd, reply.getBoolean("ok"))
        }
        val rename = JSONObject().put("instanceId", "i1").put("rel", "options.txt").put("newName", "../x")
        // The rename's source is created so that only the ../x target can make the call fail.
        File(dir, "options.txt").writeText("a")
        assertFalse(JSONObject(TauriBridge.nativeInvoke("rename_instance_path", rename.toString())).getBoolean("ok"))
        assertEquals("x", File(app.filesDir, "game/secret.txt").readText())
    }

    @Test
    fun theFileSummaryShowsOnlyWhileFilesAreMissing() {
        seed()
        // stored() returns the entry parsed from disk, so marking it installed and writing the
        // array back is how the test sets the flag.
        File(app.filesDir, "instances.json").writeText(JSONArray().put(stored().put("installed", true)).toString())
        File(dir, "libraries").mkdirs()
        // With only libraries present, the summary must read 1 of 3.
        assertTrue(s(R.string.instance_detail_files_incomplete, 1, 3) in openDetail().texts())
        File(dir, "assets/indexes").mkdirs()
        // This folder and the version JSON named after version_id complete the three paths the
        // test counts. Once all exist, the summary must not read 3 of 3.
        File(dir, "versions/1.20.1-fabric/1.20.1-fabric.json").apply { parentFile!!.mkdirs(); writeText("{}") }
        assertFalse(s(R.string.instance_detail_files_incomplete, 3, 3) in openDetail().texts())
    }

    @Test
    fun aRepairShowsItsStageAndPercentWhileItRuns() {
        seed()
        File(app.filesDir, "instances.json").writeText(JSONArray().put(stored().put("installed", true)).toString())
        val host = openDetail()
        assertTrue(host.tap(s(R.string.repair_needed)))
        // The three missing parts take about 4.5 s of the clock; the tap lets 3 s of it pass.
        val shown = host.texts().firstNotNullOfOrNull { Regex("(.+) (\\d+)%").matchEntire(it) }
        // The captured label must be a stage name rather than the generic repairing text, and the
        // percent must be under 100, so this checks that the repair is still in progress.
        assertTrue(host.texts().toString(), shown != null && shown.groupValues[1] != s(R.string.instance_detail_repairing) &&
            shown.groupValues[2].toInt() < 100)
        host.waitFor(3000)
        assertTrue(File(dir, "libraries").isDirectory)
        assertFalse(host.texts().any { it.endsWith("%") || it == s(R.string.instance_detail_files_incomplete, 3, 3) })
    }

    @Test
    fun anUnknownMemoryModeIsNotStored() {
        seed()
        val patch = JSONObject().put("id", "i1").put("memory_mode", "huge")
        // The patch is wrapped under a patch key. A rejected mode must leave the stored entry with
        // no memory_mode at all.
        val reply = JSONObject(TauriBridge.nativeInvoke("update_instance", JSONObject().put("patch", patch).toString()))
        assertFalse(reply.getBoolean("ok"))
        assertFalse(stored().has("memory_mode"))
    }

    private fun seed() {
        val instance = JSONObject().put("id", "i1").put("name", "Test Pack").put("version_id", "1.20.1-fabric")
            .put("mc_version", "1.20.1").put("loader", "fabric").put("loader_version", "0.15.7")
        File(app.filesDir, "instances.json").writeText(JSONArray().put(instance).toString())
        dir.mkdirs()
    }

    /**
     * Parses instances.json afresh on each call and returns its first entry, reflecting whatever
     * the app last wrote.
     */
    private fun stored(): JSONObject =
        JSONArray(File(app.filesDir, "instances.json").readText()).getJSONObject(0)

    // Shows InstanceDetail the way LauncherRoot hands it on: PageHost with the destination and the selected
    // instance id, inside the shell whose top bar takes the page's toolbar.
    private fun openDetail(): HostDriver = startApp { activity ->
        val bridge = RustBridge(activity)
        activity.setContent { DetailHost(bridge, activity) }
    }

    @Composable
    private fun DetailHost(bridge: RustBridge, activity: ComposeMainActivity) {
        var ready by remember { mutableStateOf(false) }
        // Holds the toolbar composable that the page hands up through PageHost's callback.
        // LauncherShell shows it as secondaryTabs.
        var toolbar by remember { mutableStateOf<(@Composable () -> Unit)?>(null) }
        LaunchedEffect(Unit) { bridge.start { ready = true } }
        QookiXTheme(darkTheme = false, themeColor = "", systemDynamic = true) {
            LauncherShell(NavDestination.InstanceDetail, {}, {}, secondaryTabs = toolbar) {
                PageHost(
                    NavDestination.InstanceDetail, bridge, ready, {}, activity, { _, _, _, _ -> }, {}, "compose",
                    {}, {}, { toolbar = it }, null, {}, "i1", {}, null, {},
                )
            }
        }
    }

    private fun openFiles(): HostDriver = openDetail().also {
        it.tap(s(R.string.instance_tab_files))
        it.tap(s(R.string.file_manager))
    }

    /**
     * Takes the first node with a SetText action, so it relies on the editor being the only
     * editable field on screen.
     */
    private fun editor(host: HostDriver): SemanticsNode =
        host.nodes().first { it.config.getOrNull(SemanticsActions.SetText) != null }

    // Opens the menu of the file list's row that shows [name]: the nearest "more" button around its text.
    private fun menuOf(host: HostDriver, name: String) {
        // Every descendant of n, each listed before its own children, with n itself excluded.
        fun below(n: SemanticsNode): List<SemanticsNode> = n.children.flatMap { listOf(it) + below(it) }
        fun isMore(n: SemanticsNode) =
            n.config.getOrNull(SemanticsProperties.ContentDescription)?.contains(s(R.string.fm_more)) == true
        val label = host.nodes().first { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == name } }
        // Climbs from the label through its ancestors, the label included, and stops at the first
        // whose subtree holds a more button, which is the nearest one. It throws if none is found.
        val more = generateSequence(label) { it.parent }.firstNotNullOf { a -> below(a).firstOrNull(::isMore) }
        // The more node need not be clickable itself, so the nearest clickable node from it upward
        // has its OnClick invoked.
        generateSequence(more) { it.parent }.first { it.config.getOrNull(SemanticsActions.OnClick) != null }
            .config[SemanticsActions.OnClick].action?.invoke()
        host.settle()
    }
}
