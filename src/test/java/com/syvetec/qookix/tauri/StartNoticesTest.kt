/*
 * Robolectric tests of what the app shows by itself when it starts: the first-run setup, the
 * notice of a game that ended abnormally, the daily update check and the News list. Several tests
 * call startApp more than once, so each later start reads the files and launcher_prefs the earlier
 * run left behind. checkedToday stamps last_update_check_at so the update dialog does not cover
 * what a test checks.
 */
package com.syvetec.qookix.tauri

import android.content.Intent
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
import org.robolectric.Shadows.shadowOf

/** What the app brings up by itself at the start: first-run setup, the last launch failure, the update check; and News. */
@RunWith(RobolectricTestRunner::class)
class StartNoticesTest {
    private val app = RuntimeEnvironment.getApplication()
    private val prefs = app.getSharedPreferences("launcher_prefs", 0)
    private fun s(id: Int, vararg args: Any) = app.getString(id, *args)
    private fun HostDriver.shows(text: String) = texts().any { it == text }
    /**
     * commit writes the stamp at once, so it is in place before the next startApp reads it.
     */
    private fun checkedToday() = prefs.edit().putLong("last_update_check_at", System.currentTimeMillis()).commit()

    @Test
    fun firstRunInstallsTheMissingRecommendedPluginsThenCloses() {
        checkedToday()
        val host = startApp()
        assertTrue(host.shows("Java 21 运行时"))
        assertTrue(host.shows(s(R.string.first_run_done)))
        assertTrue(CoreFiles.readArray("plugins.json").toString().contains("jre-21"))
        // The setup closes by itself a moment after it finishes; these two seconds on the clock
        // let it do so.
        host.waitFor(2_000)
        assertFalse(host.shows(s(R.string.first_run_title)))
        // Nothing is missing any more, so the next start shows no setup.
        assertFalse(startApp().shows(s(R.string.first_run_title)))
    }

    @Test
    fun aGameEndingAbnormallyShowsAtTheNextStartAndCanCopyTheLogsOut() {
        checkedToday()
        seedInstance("i1", "生存世界")
        InstanceStore.put(InstanceStore.get("i1").put("jvm_args", "-Xmx2G Xss1M"))
        seedAccount("Steve")
        startApp().apply { waitFor(2_000) }.run {
            tap(s(R.string.btn_instance_launch))
            // The JVM refuses the argument without '-' and the game ends a moment after it started.
            waitFor(2_000)
            assertTrue(shows(s(R.string.btn_instance_launch)))
        }
        val host = startApp()
        // The notice comes from the second start, so the failure is kept across a restart of the
        // app.
        assertTrue(host.texts().toString(), host.shows(s(R.string.launch_failure_msg, "1.20.1", 1, 1)))
        host.tap(s(R.string.label_debug_details))
        // Tapping the debug details copies the launch log into external files' diagnostics folder,
        // and the text shown names that folder.
        val saved = File(app.getExternalFilesDir(null), "diagnostics/launch-i1.log")
        assertTrue(saved.readText().contains("找不到或无法加载主类 Xss1M"))
        assertTrue(host.texts().any { it.contains(saved.parent!!) })
        host.tap(s(R.string.common_action_ok))
        assertFalse(host.shows(s(R.string.launch_failure_title)))
        assertFalse(startApp().shows(s(R.string.launch_failure_title)))
    }

    @Test
    fun theUpdateCheckRunsAtMostOnceADay() {
        val host = startApp()
        // No stamp is set here, so the check runs on this start; 4.5 s on the clock lets it finish
        // and show its dialog.
        host.waitFor(4_500)
        assertTrue(host.shows(s(R.string.update_available, "0.2.2")))
        host.tap(s(R.string.ok))
        val checkedAt = prefs.getLong("last_update_check_at", 0)
        assertTrue(checkedAt > 0)
        startApp().apply { waitFor(4_500) }.let { assertFalse(it.shows(s(R.string.update_title))) }
        // A day later it checks again.
        prefs.edit().putLong("last_update_check_at", checkedAt - 24 * 3_600_000L - 1).commit()
        assertTrue(startApp().apply { waitFor(4_500) }.shows(s(R.string.update_title)))
    }

    @Test
    fun newsListsTheFeedNewestFirstAndOpensAnItem() {
        checkedToday()
        val host = startApp()
        host.waitFor(2_000)
        host.tap(s(R.string.home_news_show_all))
        val titles = listOf("快照 25w02a 已可试玩", "启动器 0.2 版本更新说明", "社区服务器活动周", "1.21.4 正式版发布", "模组推荐：性能优化合集")
        val shown = host.texts().filter { it in titles }
        // Comparing the whole filtered list checks both that every title shows and that they
        // appear newest first.
        assertEquals(titles, shown)
        host.tap("社区服务器活动周")
        // The item's link is started as a view intent, which the shadow records without opening
        // it.
        val opened = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("https://example.com/news/event-week", opened.data.toString())
    }
}
