/*
 * Exercises browsing, project detail, installing and page translation through the running app
 * host, and checks both what the screen shows and the files that installs write. Expected titles
 * come from the bundled catalog fixture, and titles() reads them off the screen in order, so list
 * checks follow the fixture's data. Installs are checked on disk under DataDirs.instanceDir, after
 * storeInstances has seeded instances.json and the instance folders.
 */
package com.syvetec.qookix.compose

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.syvetec.qookix.DataDirs
import com.syvetec.qookix.R
import com.syvetec.qookix.tauri.Commands
import host.HostDriver
import host.startApp
import java.io.File
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** Browse (B1), content detail (B3) and install (B4), worked through the screen; the catalog is stubs/data/catalog.json. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h2200dp-mdpi")
class BrowseTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Resolves a string resource, so taps match the screen's own text.
     */
    private fun s(id: Int) = app.getString(id)

    @Test
    fun queryWithTypeAndLoaderListsOnlyMatchingProjectsSortedAsAsked() {
        val host = browse()
        // In the filter sheet the test taps the resource-pack type, the mod type and the forge
        // loader, then closes the sheet.
        host.tap(s(R.string.browse_filter))
        host.tap(s(R.string.browse_type_resourcepack))
        host.tap(s(R.string.browse_type_mod))
        host.tap(s(R.string.pag_loader_forge))
        host.tap(s(R.string.browse_filter_done))
        // The query is typed into the search field and then submitted with enter.
        host.type(s(R.string.browse_search_placeholder), "the")
        host.enter("the")
        // Under the default sort, the six matching projects must appear in exactly this order.
        assertEquals(
            listOf("Pocket Backpacks", "Zoom Lens", "Ore Compass", "Smooth Boot", "Clear Skies", "Better Sleep"),
            host.titles(),
        )
        // Choosing newest first reorders the same six titles.
        host.tap(s(R.string.browse_sort))
        host.tap(s(R.string.pag_sort_newest))
        assertEquals(
            listOf("Zoom Lens", "Ore Compass", "Better Sleep", "Clear Skies", "Smooth Boot", "Pocket Backpacks"),
            host.titles(),
        )
    }

    @Test
    @Config(qualifiers = "w360dp-h2400dp-mdpi")
    fun loadMoreAppendsTheNextPageAndStopsAtTheEnd() {
        val host = browse()
        // Switches to the compact view before counting.
        host.tap(s(R.string.browse_toolbar_view_compact))
        // The whole first page fits on this tall screen, so its end is in reach and the next page comes at once.
        val titles = host.titles()
        // Taken together, 27 unique titles, the end-of-list marker and a fixture with exactly 27
        // mods show that every mod was loaded once and that loading then stopped.
        assertEquals(27, titles.size)
        assertEquals(titles.distinct(), titles)
        assertTrue(s(R.string.browse_load_end) in host.texts())
        assertTrue(catalog().count { it.getString("type") == "mod" } == 27)
    }

    @Test
    fun theDetailPageRendersTheMarkdownBody() {
        // The markdown renderer's classes are built for Java 21.
        val host = browse()
        // Opens the detail page by tapping the project's title.
        host.tap("Swift Lighting")
        val texts = host.texts()
        // Headings and list items must appear as plain rendered text, and no text may keep raw
        // markers such as a leading #, a leading list dash or double asterisks.
        assertTrue(texts.containsAll(listOf("Features", "Installation", "Works with fabric, quilt")))
        assertFalse(texts.any { it.startsWith("#") || it.startsWith("- ") || "**" in it })
    }

    @Test
    fun installingAModPutsItsFileAndItsRequiredDependencyIntoTheInstance() {
        // Seeds one fabric instance on the game version that the mod's files target.
        storeInstances(JSONObject().put("id", "fab").put("name", "Fab").put("mc_version", "1.20.4").put("loader", "fabric"))
        val host = browse()
        // Taps the first install button after the project's title, which is the one on that
        // project's card.
        host.tapLast(s(R.string.browse_install), after = "Swift Lighting")
        // The target picker lists the instance as its name followed by its version in full-width
        // parentheses.
        assertTrue("Fab（1.20.4）" in host.texts())
        host.tapLast(s(R.string.install_action_install))
        val mods = File(DataDirs.instanceDir(app.filesDir, "fab"), "mods").list().orEmpty().sorted()
        // Both the mod's file and its required dependency's file land in mods; sorting makes the
        // check independent of the order in which they were written.
        assertEquals(listOf("swift-lighting-2.0.2+1.20.4.jar", "thread-library-2.0.0+1.20.4.jar"), mods)
        // The instance's Content tab shows them as the projects they are.
        assertTrue(host.tap(s(R.string.nav_instances)) && host.tap("Fab") && host.tap(s(R.string.instance_tab_content)))
        // The Content tab must show the project's title and its version line.
        assertTrue(host.texts().toString(), host.texts().containsAll(listOf("Swift Lighting", "2.0.2 · modrinth")))
    }

    @Test
    fun aResourcePackGoesIntoAVanillaInstance() {
        // An instance with the vanilla loader must still be offered as a target for a resource
        // pack.
        storeInstances(JSONObject().put("id", "van").put("name", "Van").put("mc_version", "1.20.4").put("loader", "vanilla"))
        val host = browse()
        host.tap(s(R.string.browse_filter))
        host.tap(s(R.string.browse_type_resourcepack))
        host.tap(s(R.string.browse_filter_done))
        host.tapLast(s(R.string.browse_install), after = "Soft Pastel")
        // The message about a missing target must not appear.
        assertFalse(s(R.string.qk_install_need_target) in host.texts())
        assertTrue("Van（1.20.4）" in host.texts())
        host.tapLast(s(R.string.install_action_install))
        // The zip lands in resourcepacks; if the folder were missing, list() would return null and
        // the check would fail.
        assertEquals(listOf("soft-pastel-2.0.0+1.20.4.zip"), DataDirs.instanceDir(app.filesDir, "van").resolve("resourcepacks").list()?.toList())
    }

    @Test
    fun anInstanceWhoseLoaderDoesNotMatchGetsNoVersionToInstall() {
        // The instance runs forge on 1.20.1, and the screen must report that no version can be
        // installed.
        storeInstances(JSONObject().put("id", "frg").put("name", "Frg").put("mc_version", "1.20.1").put("loader", "forge"))
        val host = browse()
        host.tapLast(s(R.string.browse_install), after = "Swift Lighting")
        assertTrue(s(R.string.qk_install_no_versions) in host.texts())
        // Pressing install anyway must write nothing, so the mods folder is never created.
        host.tapLast(s(R.string.install_action_install))
        assertFalse(DataDirs.instanceDir(app.filesDir, "frg").resolve("mods").exists())
    }

    @Test
    fun aHangarPluginInstalledOnAHostedServerIsListedInItsPluginsTab() {
        // Creates and starts a hosted server on 1.20.4 through the multiplayer screens; each &&
        // stops at the first tap that fails.
        val host = startApp()
        assertTrue(host.tap(s(R.string.nav_multiplayer)) && host.tap(s(R.string.mp_create_server)))
        assertTrue(host.type(s(R.string.server_name_label), "插件服") && host.tap("1.20.4") && host.tap(s(R.string.server_detail_start)))
        host.tap(s(R.string.nav_browse))
        host.tap(s(R.string.browse_filter))
        host.tap(s(R.string.browse_type_plugin))
        host.tap(s(R.string.browse_filter_done))
        // Installs a plugin, and the target list must offer the server by its name.
        host.tapLast(s(R.string.browse_install), after = "Essentials Lite")
        assertTrue(host.texts().toString(), host.texts().any { "插件服" in it })
        host.tapLast(s(R.string.install_action_install))
        // The server's plugins tab must then list the installed jar by file name.
        assertTrue(host.tap(s(R.string.nav_multiplayer)) && host.tap("插件服") && host.tap(s(R.string.server_tab_plugins)))
        assertTrue(host.texts().toString(), "essentials-lite-2.0.0+1.20.4.jar" in host.texts())
    }

    @Test
    fun translatingThePageWithoutTheCustomProvidersKeySaysSoAndKeepsTheDescriptions() {
        // The settings pick the custom translation provider with a local base URL and no API key.
        File(app.filesDir, "settings.json").writeText("""{"translate_provider":"custom","translate_api_base":"http://127.0.0.1:9"}""")
        val host = browse()
        host.tap(s(R.string.browse_translate_page_desc))
        // The failure appears as a toast with the reason formatted into it.
        assertEquals(app.getString(R.string.translation_notice_failed, "translate API key is not set"), ShadowToast.getTextOfLatestToast())
        // The English description stays on the page.
        assertTrue("Rewrites the light engine to make chunk updates much faster." in host.texts())
        // The spinner is gone, so the button is back.
        assertTrue(host.tap(s(R.string.browse_translate_page_desc)))
    }

    @Test
    fun aTranslatedBodyTogglesWithTheOriginalAndItsReportIsRecorded() {
        val host = browse()
        host.tap("Swift Lighting")
        // Translating the body swaps the heading and list text to Chinese.
        host.tap(s(R.string.detail_body_translate))
        assertTrue(host.texts().toString(), host.texts().containsAll(listOf("特性", "适用于 fabric、quilt")))
        // The show-English action switches back and hides the translation.
        host.tap(s(R.string.detail_action_show_english))
        assertTrue("Features" in host.texts() && "特性" !in host.texts())
        // Reporting marks the translation as inaccurate on screen and writes an entry to
        // translation-reports.json.
        host.tap(s(R.string.detail_action_report_bad_translation))
        assertTrue(s(R.string.translation_reported_inaccurate) in host.texts())
        val report = JSONArray(File(app.filesDir, "translation-reports.json").readText()).getJSONObject(0)
        // The first report records kind quality, the project's slug, and issue type inaccurate.
        assertEquals(listOf("quality", "swift-lighting", "inaccurate"), listOf("kind", "slug", "issueType").map { report.getString(it) })
    }

    /**
     * Starts the app and opens the browse tab, where most tests here begin.
     */
    private fun browse(): HostDriver = startApp().also { it.tap(s(R.string.nav_browse)) }

    /**
     * Reads the projects array from the test-resource fixture; the !! throws if the file is not on
     * the classpath.
     */
    private fun catalog(): List<JSONObject> =
        JSONObject(javaClass.getResource("/data/catalog.json")!!.readText()).getJSONArray("projects")
            .let { a -> (0 until a.length()).map { a.getJSONObject(it) } }

    private fun HostDriver.titles(): List<String> {
        // Keeps only the screen texts that are catalog titles, in screen order and with duplicates
        // kept, so the load-more test can check that they are distinct.
        val all = catalog().map { it.getString("title") }.toSet()
        return texts().filter { it in all }
    }

    /** Taps the last node showing [text] (a dialog's button comes after the page's), or the first one after [after]. */
    private fun HostDriver.tapLast(text: String, after: String? = null) {
        val nodes = nodes()
        // This is the index of the first node whose text is exactly after. It is -1 when after is
        // null or not found, and then every match is eligible.
        val from = after?.let { a -> nodes.indexOfFirst { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == a } } } ?: -1
        val shows = nodes.withIndex().filter { (_, n) ->
            n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } ||
                n.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty().any { it == text }
        }
        // With the title at index 10 and install texts at 12 and 20, passing after picks 12 and
        // omitting it picks 20; if nothing matches, the call throws and names the text.
        val (_, node) = (if (after != null) shows.firstOrNull { it.index > from } else shows.lastOrNull()) ?: error("no $text")
        var n: androidx.compose.ui.semantics.SemanticsNode? = node
        // Climbs to the nearest ancestor that has a click action; n!! throws if there is none.
        while (n != null && n.config.getOrNull(SemanticsActions.OnClick) == null) n = n.parent
        n!!.config[SemanticsActions.OnClick].action?.invoke()
        // Settling lets the click's results reach the screen before the caller reads it.
        settle()
    }

    private fun storeInstances(vararg instances: JSONObject) {
        // Overwrites instances.json with exactly these instances.
        File(app.filesDir, "instances.json").writeText(JSONArray(instances.toList()).toString())
        // Also creates each instance's folder, so every stored instance exists on disk.
        instances.forEach { DataDirs.instanceDir(app.filesDir, it.getString("id")).mkdirs() }
    }
}
