package com.syvetec.qookix.compose.lansync

import android.content.Intent
import android.net.Uri
import com.syvetec.qookix.R
import com.syvetec.qookix.tauri.CoreFiles
import com.syvetec.qookix.tauri.InstanceStore
import com.syvetec.qookix.tauri.seedAccount
import host.HostDriver
import host.startApp
import java.io.File
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The peer is the stand-in's (stubs/data/lan_peer.json): 书房电脑 at 192.168.1.20:8765, pairing code 731904. */
@RunWith(RobolectricTestRunner::class)
class LanSyncTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * The link carries the peer's host, port and pairing code, the same address and code that
     * manual entry types in.
     */
    private val link = "qookix://lan-sync?host=192.168.1.20&port=8765&token=731904"

    private val disconnect = app.getString(R.string.lan_sync_disconnect)
    private val download = app.getString(R.string.lan_sync_download)
    private val manualEntry = app.getString(R.string.lan_sync_manual_input)
    private val hostField = app.getString(R.string.lan_sync_host)
    private val tokenField = app.getString(R.string.lan_sync_token)
    private val submit = app.getString(R.string.lan_sync_connect)
    private val retry = app.getString(R.string.common_retry)

    @After
    fun clearPendingLink() {
        LanSyncDeepLink.pending.value = null
    }

    @Test
    fun aDeepLinkWithThePeersAddressAndCodeOpensLanSyncConnected() {
        val host = startApp(linkIntent(link))
        val texts = host.texts()
        assertTrue(texts.toString(), app.getString(R.string.nav_lan_sync) in texts)
        assertTrue(app.getString(R.string.lan_sync_connected, "书房电脑") in texts)
        assertTrue("生存 1.20.1" in texts && "原版 1.21" in texts)
        // pending is back to null once the app has taken the link.
        assertNull(LanSyncDeepLink.pending.value)
    }

    @Test
    fun connectingWithAWrongCodeIsRefusedWithTheCodesMessage() {
        // 000000 is not the peer's code, so the refusal message should appear and the connected
        // line should not.
        val host = connectByTyping("000000")
        assertTrue(host.texts().toString(), "配对码不正确" in host.texts())
        assertFalse(app.getString(R.string.lan_sync_connected, "书房电脑") in host.texts())
    }

    @Test
    fun aDownloadedInstanceAppearsInTheInstancesList() {
        val host = startApp(linkIntent(link))
        assertTrue(host.tap("生存 1.20.1"))
        assertTrue(host.tap(download))
        val local = InstanceStore.all().single()
        assertEquals("生存 1.20.1", local.getString("name"))
        assertEquals("1.20.1", local.getString("mc_version"))
        // The downloaded instance is expected to bring its save folder, with level.dat, into the
        // directory InstanceStore gives for its new id.
        assertTrue(File(InstanceStore.dir(local.getString("id")), "saves/新的世界/level.dat").isFile)
        // The upload section lists this device's instances: the new one is there.
        assertTrue(host.texts().toString(), "生存 1.20.1" in uploadSection(host))
        // all_done is formatted with a count of 1 for the single downloaded instance.
        assertTrue(app.getString(R.string.lan_sync_all_done, 1) in host.texts())
        // It comes installed, as the peer had it, so it launches.
        seedAccount("Steve")
        assertTrue(host.tap(app.getString(R.string.nav_home)) && host.tap(app.getString(R.string.btn_instance_launch)))
        assertTrue(host.texts().toString(), app.getString(R.string.btn_instance_stop) in host.texts())
    }

    @Test
    fun anUploadedInstanceIsListedOnThePeer() {
        // The instance and a mods file are put into the store directly, before any connection is
        // made.
        InstanceStore.put(JSONObject().put("id", "my-pack").put("name", "我的整合包").put("mc_version", "1.20.4").put("loader", "forge"))
        File(InstanceStore.dir("my-pack"), "mods/jei.jar").apply { parentFile!!.mkdirs() }.writeText("jei")
        val host = connectByTyping("731904")
        assertTrue(host.texts().toString(), "我的整合包" in uploadSection(host))
        // Before the upload, the peer's part of the page does not list this instance.
        assertFalse("我的整合包" in peerList(host))
        assertTrue(host.tap(app.getString(R.string.sync_action_upload)))
        assertTrue(host.texts().toString(), app.getString(R.string.sync_toast_upload_done) in host.texts())
        // Connecting again lists the peer's instances anew.
        host.tap(disconnect)
        assertTrue(host.open(link))
        assertTrue(host.texts().toString(), "我的整合包" in peerList(host))
        // A line starting with "含模组" is also expected once the uploaded pack, which has a file
        // under mods, is listed.
        assertTrue(host.texts().any { it.startsWith("含模组") })
    }

    @Test
    fun aRetriedDownloadGoesOnFromTheInstanceThatFailed() {
        val host = startApp(linkIntent(link))
        host.tap("生存 1.20.1")
        // Both of the peer's instances are selected before the peer's list is cut.
        host.tap("原版 1.21")
        // The peer stops sharing the second instance after listing it.
        val shared = CoreFiles.readArray("lan_peer/instances.json")
        // Only the first instance stays shared, so the first download succeeds and the second one
        // fails.
        CoreFiles.write("lan_peer/instances.json", JSONArray().put(shared.getJSONObject(0)))
        host.tap(download)
        assertTrue(host.texts().toString(), host.texts().any { it.startsWith("对方没有这个实例") })
        assertEquals(listOf("生存 1.20.1"), InstanceStore.all().map { it.getString("name") })
        CoreFiles.write("lan_peer/instances.json", shared)
        assertTrue(host.tap(retry))
        // After the list is restored, retry downloads only the missing instance: each name appears
        // once, so the first is not fetched a second time.
        assertEquals(listOf("生存 1.20.1", "原版 1.21"), InstanceStore.all().map { it.getString("name") })
    }

    @Test
    fun aLinkIsTheLanSyncOneWithAHostAndACode() {
        fun parse(s: String) = LanSyncDeepLink.parse(Uri.parse(s))
        // The scheme matches regardless of case, a missing port defaults to 8765, and host, port
        // and token fill LanSyncParams.
        assertEquals(LanSyncParams("192.168.1.20", 8765, "731904"), parse("QOOKIX://lan-sync?host=192.168.1.20&token=731904"))
        assertEquals(9000, parse("qookix://lan-sync?host=h&port=9000&token=t")?.port)
        // A port outside 0 to 65535 or one that is not a number, a blank token, a host other than
        // lan-sync, another scheme and a string that is not a link all give null.
        assertNull(parse("qookix://lan-sync?host=h&port=70000&token=t"))
        assertNull(parse("qookix://lan-sync?host=h&port=80a&token=t"))
        assertNull(parse("qookix://lan-sync?host=h&token=%20"))
        assertNull(parse("qookix://other?host=h&token=t"))
        assertNull(parse("https://lan-sync?host=h&token=t"))
        assertNull(parse("not a link"))
    }

    private fun linkIntent(uri: String) = Intent(Intent.ACTION_VIEW, Uri.parse(uri))

    /** From a link's connection, disconnects and connects again by typing the peer's address and [code]. */
    private fun connectByTyping(code: String): HostDriver {
        val host = startApp(linkIntent(link))
        assertTrue(host.tap(disconnect))
        assertTrue(host.tap(manualEntry))
        assertTrue(host.type(hostField, "192.168.1.20"))
        assertTrue(host.type(tokenField, code))
        assertTrue(host.tap(submit))
        return host
    }

    // The peer's instances come before the upload section, which lists this device's.
    private fun peerList(host: HostDriver) = host.texts().let { it.subList(0, uploadStart(it)) }

    private fun uploadSection(host: HostDriver) = host.texts().let { it.subList(uploadStart(it), it.size) }

    /**
     * Fails with the whole text list when the upload title is missing, instead of passing -1 on to
     * subList.
     */
    private fun uploadStart(texts: List<String>) =
        texts.indexOf(app.getString(R.string.sync_section_upload_title)).also { assertTrue(texts.toString(), it >= 0) }
}
