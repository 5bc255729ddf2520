/*
 * Checks the app shell at start: which navigation items it shows, which one is selected, where
 * back leads, and how stored theme and UI scale settings change the first frame. The bar list
 * pairs each item's label with the title its destination shows, resolved to strings once per test
 * instance. Helpers search the Compose semantics tree through HostDriver.nodes to find the
 * selected item and the width of the brand text, and render the scene to a bitmap to sample the
 * background colour. Settings are written to settings.json before startApp so that the app picks
 * them up at startup.
 */
package com.syvetec.qookix.compose

import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.graphics.toComposeImageBitmap
import androidx.compose.ui.graphics.toPixelMap
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.syvetec.qookix.R
import host.HostDriver
import host.startApp
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
class LauncherStartTest {
    private val app = RuntimeEnvironment.getApplication()
    private val bar = listOf(
        R.string.nav_home to R.string.shell_title_home,
        R.string.nav_instances to R.string.shell_title_instances,
        R.string.nav_browse to R.string.shell_title_browse,
        R.string.nav_multiplayer to R.string.shell_title_multiplayer,
        R.string.nav_account to R.string.shell_title_account,
    ).map { (label, title) -> app.getString(label) to app.getString(title) }

    @Test
    fun startsOnHomeWithTheFiveBarItems() {
        val host = startApp()
        assertTrue(host.texts().containsAll(bar.map { it.first }))
        assertEquals(app.getString(R.string.nav_home), host.selectedBarItem())
    }

    @Test
    fun eachBarItemShowsItsDestination() {
        val host = startApp()
        // Walking the items in reverse starts away from Home, so every tap moves the selection
        // instead of tapping the item that is already selected.
        for ((label, title) in bar.reversed()) {
            assertTrue(host.tap(label))
            assertEquals(label, host.selectedBarItem())
            assertTrue("$title in ${host.texts()}", title in host.texts())
        }
    }

    @Test
    @Config(qualifiers = "w800dp-h480dp")
    fun fromSixHundredDpWideTheBarIsARail() {
        // The w800dp-h480dp qualifier makes the window 800 dp wide, past the width at which the
        // bar turns into a rail.
        val host = startApp()
        // The collapsed rail shows icons only; their labels are content descriptions.
        assertFalse(host.texts().containsAll(bar.map { it.first }))
        assertTrue(host.tap(app.getString(R.string.nav_account)))
        assertTrue(app.getString(R.string.shell_title_account) in host.texts())
    }

    @Test
    fun backFromASecondaryDestinationReturnsToItsParent() {
        val host = startApp()
        val create = app.getString(R.string.shell_title_create_instance)
        val instances = app.getString(R.string.shell_title_instances)
        host.tap(instances)
        assertTrue(host.tap("+ 创建实例"))
        assertTrue(create in host.texts())
        // back() leaves the create screen for the Instances tab it was opened from, and that tab
        // stays the selected bar item.
        host.back()
        assertFalse(create in host.texts())
        assertEquals(instances, host.selectedBarItem())
        // The top bar's back arrow does the same.
        host.tap("+ 创建实例")
        assertTrue(host.tap(app.getString(R.string.shell_back)))
        assertFalse(create in host.texts())
        assertTrue("+ 创建实例" in host.texts())
    }

    @Test
    fun storedDarkThemeComesUpDark() {
        storeSettings("""{"theme":"dark"}""")
        // The 0.2 and 0.8 thresholds leave room for the exact palette while still telling a dark
        // background from a light one.
        assertTrue(backgroundLuminance(startApp()) < 0.2f)
    }

    @Test
    fun storedLightThemeComesUpLight() {
        storeSettings("""{"theme":"light"}""")
        assertTrue(backgroundLuminance(startApp()) > 0.8f)
    }

    @Test
    fun storedUiScaleIsClampedTo60Through150() {
        val normal = brandWidth(startApp())
        // 300 is above the allowed range, so the brand text should be 1.5 times its default-scale
        // width; the 0.03 tolerance absorbs text layout rounding.
        storeSettings("""{"ui_scale":300}""")
        assertEquals(1.5f, brandWidth(startApp()) / normal, 0.03f)
        // Here the value is stored as the string "20", so the app must accept a numeric string as
        // well, and clamp it up to 0.6.
        storeSettings("""{"ui_scale":"20"}""")
        assertEquals(0.6f, brandWidth(startApp()) / normal, 0.03f)
    }

    private fun storeSettings(json: String) = File(app.filesDir, "settings.json").writeText(json)

    // The bar is drawn after the page, whose own tabs may be selected too.
    private fun HostDriver.selectedItem(): SemanticsNode? =
        nodes().lastOrNull { it.config.getOrNull(SemanticsProperties.Selected) == true }

    // The label shown inside the selected bar item.
    private fun HostDriver.selectedBarItem(): String? {
        // Collects the node's own text first and then its children's, depth first, because the
        // label can sit in a child of the selected item; several texts are joined with commas.
        fun texts(n: SemanticsNode): List<String> =
            n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + n.children.flatMap { texts(it) }
        return selectedItem()?.let { texts(it).joinToString() }
    }

    // The top bar's brand text is drawn at every width, so its size follows the UI scale.
    private fun brandWidth(host: HostDriver): Float = host.nodes().first { node ->
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == "QookiX" }
    }.boundsInRoot.width

    // The middle of the content area shows the page's background.
    private fun backgroundLuminance(host: HostDriver): Float {
        // Samples the one pixel at the centre of the rendered scene; luminance runs from 0 for
        // black to 1 for white.
        val pixels = host.scene.render(0).toComposeImageBitmap().toPixelMap()
        return pixels[pixels.width / 2, pixels.height / 2].luminance()
    }
}
