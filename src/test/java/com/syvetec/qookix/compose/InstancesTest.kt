/*
 * Drives the app through the Instances tab and the create screen under Robolectric, then checks
 * both what the screen shows and what lands in the app's files directory. Each test starts the app
 * with startApp, and most go through create, which fills the create form, taps create and then
 * confirm, and returns the same driver for chaining. The instances helper reads instances.json
 * back as JSON objects, so assertions can check stored fields such as loader, installed and id,
 * and the instance folders that DataDirs derives from that id.
 */
package com.syvetec.qookix.compose

import com.syvetec.qookix.DataDirs
import com.syvetec.qookix.R
import host.HostDriver
import host.startApp
import java.io.File
import java.util.zip.ZipEntry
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

/** The Instances tab and the create screen, worked through the app (jobs I1-I5, C1, C2). */
@RunWith(RobolectricTestRunner::class)
class InstancesTest {
    private val app = RuntimeEnvironment.getApplication()
    private fun s(id: Int, vararg args: Any) = app.getString(id, *args)

    /**
     * Returns an empty list when instances.json is not a file yet, so a test that created nothing
     * can assert isEmpty instead of failing on a missing file; otherwise each element of the
     * top-level array becomes one JSONObject, in array order.
     */
    private fun instances(): List<JSONObject> =
        File(app.filesDir, "instances.json").takeIf { it.isFile }
            ?.let { f -> JSONArray(f.readText()).let { a -> (0 until a.length()).map { a.getJSONObject(it) } } }.orEmpty()

    /** Creates an instance through the create screen and comes back to the list. */
    private fun HostDriver.create(name: String, loader: String? = null): HostDriver {
        // Taps the tab first so the helper works from any destination, and asserts each later tap
        // so that a missing button fails here rather than at a later, less clear check.
        tap(s(R.string.nav_instances))
        assertTrue(tap("+ 创建实例"))
        type(s(R.string.create_name_label), name)
        // A null loader leaves the create screen's default choice alone; a name such as "fabric"
        // must be a tappable label or the assertion fails.
        loader?.let { assertTrue(tap(it)) }
        assertTrue(tap(s(R.string.create_create_button)))
        assertTrue(tap(s(R.string.common_confirm)))
        return this
    }

    @Test
    fun anInstanceWithALoaderIsListedAfterItsInstall() {
        val host = startApp().create("Modded", loader = "fabric")
        // The install downloads the game's 608.8 MB, which takes about 5 s.
        host.waitFor(6_000)
        assertTrue(host.texts().containsAll(listOf("Modded", "Fabric 0.16.10 1.21.4")))
        // single() fails on zero or on several stored records, so this also checks that one create
        // writes exactly one instance.
        val stored = instances().single()
        assertEquals("fabric", stored.getString("loader"))
        assertTrue(stored.getBoolean("installed"))
        // A loader instance is expected to get a mods folder inside the directory DataDirs builds
        // from the stored id.
        assertTrue(File(DataDirs.instanceDir(app.filesDir, stored.getString("id")), "mods").isDirectory)
    }

    @Test
    fun anEmptyNameTakesTheGameVersion() {
        startApp().create("")
        // With an empty name, the stored name is the game version the create screen picks by
        // default, here 1.21.4.
        assertEquals("1.21.4", instances().single().getString("name"))
    }

    @Test
    fun aLoaderWithNoVersionForTheGameCannotCreate() {
        val host = startApp()
        host.tap(s(R.string.nav_instances))
        host.tap("+ 创建实例")
        // Picking b1.7.3 and then forge gives a game and loader pair with no loader versions,
        // which the page reports through page_host_no_loader_versions.
        host.tap("b1.7.3")
        host.tap("forge")
        assertTrue(s(R.string.page_host_no_loader_versions, "forge") in host.texts())
        // tap returns false here, so the create button cannot be used; no confirm step appears and
        // nothing is written.
        assertFalse(host.tap(s(R.string.create_create_button)))
        assertFalse(s(R.string.common_confirm) in host.texts())
        assertTrue(instances().isEmpty())
    }

    @Test
    fun aGroupIsMadeRenamedAndDeleted() {
        val host = startApp().create("Alpha")
        assertTrue(host.tap(s(R.string.instances_group_new)))
        host.type(s(R.string.instances_group_name_hint), "生存")
        host.tap(s(R.string.common_confirm))
        assertTrue("生存" in host.texts())
        assertTrue(s(R.string.instances_section_ungrouped) in host.texts())
        // The group header is expected to expose rename and delete under these literal labels.
        assertTrue(host.tap("rename"))
        host.type(s(R.string.instances_group_name_hint), "创造")
        host.tap(s(R.string.common_confirm))
        assertTrue("创造" in host.texts() && "生存" !in host.texts())
        assertTrue(host.tap("delete"))
        host.tap(s(R.string.common_delete))
        assertFalse("创造" in host.texts())
        // Deleting the only group leaves instance_groups.json holding an empty JSON array, not a
        // missing file, so readText does not throw.
        assertEquals("[]", File(app.filesDir, "instance_groups.json").readText())
    }

    @Test
    fun deletingAfterConfirmingRemovesTheInstance() {
        val host = startApp().create("Doomed")
        // The directory is resolved before the delete, because the id can no longer be read from
        // instances.json afterwards.
        val dir = DataDirs.instanceDir(app.filesDir, instances().single().getString("id"))
        assertTrue(host.hold("Doomed"))
        // The first common_delete tap is the entry in the long-press menu; the second is the
        // button in the confirm dialog, whose title names the instance.
        host.tap(s(R.string.common_delete))
        assertTrue(s(R.string.instances_delete_confirm_title, "Doomed") in host.texts())
        host.tap(s(R.string.common_delete))
        assertFalse("Doomed" in host.texts())
        assertTrue(instances().isEmpty() && !dir.exists())
    }

    @Test
    fun aPinSurvivesARestart() {
        val host = startApp().create("Pinned")
        host.hold("Pinned")
        assertTrue(host.tap(s(R.string.main_pin)))
        // A second startApp reads stored state afresh, so finding main_unpin in the held menu
        // means the pin was saved, not just kept in memory.
        val again = startApp()
        again.tap(s(R.string.nav_instances))
        again.hold("Pinned")
        assertTrue(s(R.string.main_unpin) in again.texts())
    }

    @Test
    fun aPickedModpackBecomesAnInstanceNamedAfterThePack() {
        val pack = File(app.cacheDir, "sky.mrpack")
        // Builds a minimal modpack zip: a modrinth.index.json naming the pack, its minecraft and
        // fabric-loader dependencies and an empty files list, plus one overrides entry whose
        // content should be copied into the instance.
        ZipOutputStream(pack.outputStream()).use { zip ->
            zip.putNextEntry(ZipEntry("modrinth.index.json"))
            zip.write(JSONObject().put("formatVersion", 1).put("name", "Sky Pack")
                .put("dependencies", JSONObject().put("minecraft", "1.20.1").put("fabric-loader", "0.16.9"))
                .put("files", JSONArray()).toString().toByteArray())
            zip.putNextEntry(ZipEntry("overrides/config/sky.txt"))
            zip.write("sky".toByteArray())
        }
        val host = startApp()
        host.tap(s(R.string.nav_instances))
        host.tap("+ 创建实例")
        host.tap(s(R.string.create_mode_import))
        host.tap(s(R.string.create_import_choose_folder))
        assertTrue(host.pick(pack))
        assertTrue("Sky Pack" in host.texts())
        val stored = instances().single()
        assertEquals("0.16.9", stored.getString("loader_version"))
        // The overrides/ prefix is dropped, so overrides/config/sky.txt is expected as
        // config/sky.txt inside the instance directory.
        assertEquals("sky", File(DataDirs.instanceDir(app.filesDir, stored.getString("id")), "config/sky.txt").readText())
    }
}
