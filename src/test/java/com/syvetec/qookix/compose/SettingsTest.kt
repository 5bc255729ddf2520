/*
 * Drives the settings panes reached through Account and Settings, and checks that each change
 * shows in the UI, is written to settings.json or another file under filesDir, and survives a new
 * startApp. openSettings starts the app and opens one tab, while settings() re-reads settings.json
 * on every call, so each assertion sees the latest write. Several tests act on semantics nodes
 * directly, invoking SetProgress on sliders or OnClick on switches, and then call settle so the UI
 * catches up before it is read. brandWidth and backgroundLuminance measure the rendered shell to
 * check the UI scale and the theme.
 */
package com.syvetec.qookix.compose

import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.graphics.toComposeImageBitmap
import androidx.compose.ui.graphics.toPixelMap
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.state.ToggleableState
import com.syvetec.qookix.R
import com.syvetec.qookix.compose.pages.fmtBytes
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

@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    private val app = RuntimeEnvironment.getApplication()
    private fun s(id: Int, vararg args: Any) = app.getString(id, *args)

    @Test
    fun aChangedThemeAndAccentReachTheShellAtOnceAndSurviveARestart() {
        val host = openSettings(R.string.settings_tab_appearance)
        assertTrue(host.tap(s(R.string.settings_appearance_theme_dark)))
        // The dark background is read from rendered pixels right after the tap, with no restart,
        // which shows that the theme reaches the shell at once.
        assertTrue(backgroundLuminance(host) < 0.2f)
        // The preset is tapped by its hex label, which is also the value stored under theme_color.
        assertTrue(host.tap("#8b5cf6"))
        assertEquals("#8b5cf6", settings().getString("theme_color"))

        val again = openSettings(R.string.settings_tab_appearance)
        assertTrue(backgroundLuminance(again) < 0.2f)
        // A preset accent leaves the custom swatch unmarked.
        assertFalse(again.nodes().any { s(R.string.confirm) in it.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty() })
    }

    @Test
    fun uiScaleAndSidebarWidthAreStoredAndApplied() {
        val normal = brandWidth(startApp())
        val host = openSettings(R.string.settings_tab_appearance)
        // The appearance tab is expected to hold at least two sliders, UI scale first and sidebar
        // width second; destructuring takes the first two in tree order.
        val (scale, sidebar) = host.nodes().filter { it.config.getOrNull(SemanticsActions.SetProgress) != null }
        // The slider is driven with 120, the percent value that is later read back as uiScale.
        scale.config[SemanticsActions.SetProgress].action?.invoke(120f)
        host.settle()
        assertEquals(1.2f, brandWidth(host) / normal, 0.03f)
        // After settle the nodes are read again and the sidebar slider is found by its id, so the
        // action comes from the current tree.
        host.nodes().first { it.id == sidebar.id }.config[SemanticsActions.SetProgress].action?.invoke(200f)
        host.settle()
        assertEquals(120, settings().getInt("uiScale"))
        assertEquals(200, settings().getInt("sidebarWidth"))

        val again = openSettings(R.string.settings_tab_appearance)
        assertEquals(1.2f, brandWidth(again) / normal, 0.03f)
        // The sidebar description is formatted with 200, the width that was just stored.
        assertTrue(s(R.string.settings_appearance_sidebar_width_desc, 200) in again.texts())
    }

    @Test
    fun aProxyAddressInTheWrongFormIsRefusedAndAClosedPortIsUnreachable() {
        val host = openSettings(R.string.settings_tab_download)
        host.tap(s(R.string.settings_proxy_mode_custom))
        // An address with no port is refused: the needs_address message appears and nothing is
        // stored under proxy.
        assertTrue(host.type(s(R.string.settings_proxy_address), "127.0.0.1"))
        host.tap(s(R.string.settings_proxy_test_action))
        assertTrue(s(R.string.proxy_custom_needs_address) in host.texts())
        assertFalse(settings().has("proxy"))

        // Typing a full host:port stores it under proxy right away, before any test; port 1 on
        // localhost is expected to have nothing listening.
        host.type(s(R.string.settings_proxy_address), "127.0.0.1:1")
        assertEquals("127.0.0.1:1", settings().getString("proxy"))
        host.tap(s(R.string.settings_proxy_test_action))
        // The 500 ms wait gives the connection attempt time to fail before the page is read.
        host.waitFor(500)
        assertTrue(host.texts().toString(), s(R.string.proxy_unreachable) in host.texts())
    }

    @Test
    fun aDisabledPluginShowsDisabledAfterARefresh() {
        val host = openSettings(R.string.settings_tab_plugins)
        val switches = host.nodes().filter { it.config.getOrNull(SemanticsProperties.ToggleableState) == ToggleableState.On }
        // The preinstalled plugins, and those the first run installed.
        assertTrue(switches.size >= 2)
        // Turns off the first switch that was on, in tree order, which the end of the test expects
        // to be the first entry in plugins.json.
        switches.first().config[SemanticsActions.OnClick].action?.invoke()
        host.settle()
        assertTrue(host.tap("Refresh"))
        val states = host.nodes().mapNotNull { it.config.getOrNull(SemanticsProperties.ToggleableState) }
        // Reads every toggle in the tree after the refresh; with three switches, for example, the
        // expected list is [Off, On, On], so any extra toggle also fails the check.
        assertEquals(listOf(ToggleableState.Off) + List(switches.size - 1) { ToggleableState.On }, states)
        val stored = JSONArray(File(app.filesDir, "plugins.json").readText())
        assertFalse(stored.getJSONObject(0).getBoolean("enabled"))
    }

    @Test
    fun storageStatisticsCountAFilePutIntoTheGameFolder() {
        // Writes a 300,000-byte file under game/demo before the app starts, so the first
        // statistics pass already counts it.
        File(app.filesDir, "game/demo").apply { mkdirs() }.resolve("world.dat").writeBytes(ByteArray(300_000))
        val host = openSettings(R.string.settings_tab_storage)
        val texts = host.texts()
        // The size is taken as the text right after the storage_memory label and compared with
        // what fmtBytes gives for 300,000.
        assertEquals(texts.toString(), fmtBytes(300_000), texts[texts.indexOf(s(R.string.storage_memory)) + 1])
        assertTrue(host.tap(s(R.string.action_refresh)))
        assertTrue(host.texts().toString(), fmtBytes(300_000) in host.texts())
        assertTrue("demo" in host.texts())
    }

    @Test
    fun anInstanceMovedWithTheGameFolderStillHasItsFiles() {
        // Seeds an installed instance i1 whose version, library and asset index files sit under
        // game/i1 in filesDir.
        val instance = JSONObject().put("id", "i1").put("name", "生存").put("version_id", "1.21.4").put("installed", true)
        File(app.filesDir, "instances.json").writeText(JSONArray().put(instance).toString())
        listOf("versions/1.21.4/1.21.4.json", "libraries/a.jar", "assets/indexes/19.json")
            .forEach { File(app.filesDir, "game/i1/$it").apply { parentFile!!.mkdirs() }.writeText("{}") }
        val host = openSettings(R.string.settings_tab_storage)
        // action_set_dir moves the game folder, and the page asks for a restart, so the instance
        // is checked in a new startApp.
        assertTrue(host.tap(s(R.string.action_set_dir)))
        assertTrue(host.texts().toString(), s(R.string.game_dir_changed_restart) in host.texts())

        val again = startApp()
        again.tap(s(R.string.nav_instances))
        assertTrue(again.tap("生存"))
        assertTrue(again.texts().toString(), s(R.string.instance_tab_files) in again.texts())
        // The incomplete-files message formatted with 0 of 3 would mean that none of the three
        // seeded files was found at the new location.
        assertFalse(again.texts().toString(), s(R.string.instance_detail_files_incomplete, 0, 3) in again.texts())
    }

    @Test
    fun aFolderPickedWithChooseDirectoryIsTheCustomRootAndAnOption() {
        val folder = File(app.cacheDir, "games").apply { mkdirs() }
        val host = openSettings(R.string.settings_tab_storage)
        assertTrue(host.tap(s(R.string.action_choose_dir)))
        assertTrue(host.pick(folder))
        val texts = host.texts()
        // The picked path is expected as the text right after the custom game root label.
        assertEquals(texts.toString(), folder.path, texts[texts.indexOf(s(R.string.setting_custom_game_root)) + 1])
        assertTrue(host.tap(s(R.string.action_set_dir), after = "自定义目录"))
        val after = host.texts()
        // After the set, the same path is expected right after the current game root label.
        assertEquals(after.toString(), folder.path, after[after.indexOf(s(R.string.setting_current_game_root)) + 1])
    }

    @Test
    fun aSettingChangedInEachPaneIsKeptAcrossARestart() {
        val host = openSettings(R.string.settings_tab_general)
        assertTrue(host.tap(s(R.string.close_behavior_close)))
        host.tap(s(R.string.settings_tab_game))
        assertTrue(host.tap(s(R.string.action_edit)))
        // The JVM argument is typed in an edit dialog and saved before the test switches panes.
        assertTrue(host.type(s(R.string.suffix_jvmarg), "-Xss2m"))
        assertTrue(host.tap(s(R.string.common_save)))
        host.tap(s(R.string.settings_tab_content_services))
        assertTrue(host.tap(s(R.string.content_services_provider_custom)))

        val again = openSettings(R.string.settings_tab_game)
        assertTrue("-Xss2m" in again.texts())
        assertEquals("close", settings().getString("closeBehavior"))
        again.tap(s(R.string.settings_tab_content_services))
        // Choosing the custom provider is expected to show the translate API base field, so seeing
        // that field after a restart shows the choice was stored.
        assertTrue(s(R.string.settings_translate_api_base) in again.texts())
    }

    @Test
    fun theReleaseTheCheckOffersIsTheOneDownloaded() {
        val host = openSettings(R.string.settings_tab_about)
        assertTrue(host.tap(s(R.string.update_check_now)))
        // The first tap finds release 0.2.2; the second downloads it, and the page then offers to
        // install that same release.
        assertTrue(host.texts().toString(), s(R.string.update_new_version, "0.2.2") in host.texts())
        assertTrue(host.tap(s(R.string.update_check_now)))
        assertTrue(host.texts().toString(), s(R.string.update_ready_to_install, "0.2.2") in host.texts())
        // The downloaded package is expected at update/qookix-0.2.2.apk in the cache directory,
        // 65,536 bytes long.
        assertEquals(65536L, File(app.cacheDir, "update/qookix-0.2.2.apk").length())
    }

    /** Starts the app and goes Account › Settings › the tab. */
    private fun openSettings(tab: Int): HostDriver = startApp().apply {
        assertTrue(tap(s(R.string.nav_account)))
        assertTrue(tap(s(R.string.page_settings)))
        assertTrue(tap(s(tab)))
    }

    private fun settings() = JSONObject(File(app.filesDir, "settings.json").readText())

    private fun brandWidth(host: HostDriver): Float = host.nodes().first { node: SemanticsNode ->
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == "QookiX" }
    }.boundsInRoot.width

    private fun backgroundLuminance(host: HostDriver): Float {
        val pixels = host.scene.render(0).toComposeImageBitmap().toPixelMap()
        // Samples the horizontal middle 200 pixels above the bottom edge, a point expected to show
        // the page background while the settings page is open.
        return pixels[pixels.width / 2, pixels.height - 200].luminance()
    }
}
