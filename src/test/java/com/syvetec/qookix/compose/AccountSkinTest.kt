/*
 * Drives the account and skin screens through the app host and checks the results in the files the
 * app writes: accounts.json for accounts and their skins, and settings.json for the selected
 * account. Some cases skip the screen and call the native bridge by command name with JSON
 * arguments, then read its JSON reply. Each helper rereads the files from disk, so an assertion
 * sees whatever the last action stored.
 */
package com.syvetec.qookix.compose

import android.app.Activity
import android.content.ClipboardManager
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.database.MatrixCursor
import android.net.Uri
import android.provider.OpenableColumns
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.syvetec.qookix.R
import com.syvetec.qookix.tauri.TauriBridge
import host.HostDriver
import host.startApp
import java.io.File
import java.util.Base64
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AccountSkinTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Resolves a string resource and formats it with args, so the test finds controls by the same
     * text the screen shows.
     */
    private fun s(id: Int, vararg args: Any) = app.getString(id, *args)
    /**
     * A missing file counts as no accounts and gives an empty array, not an error.
     */
    private fun accounts() = File(app.filesDir, "accounts.json").takeIf { it.isFile }?.readText()?.let { JSONArray(it) } ?: JSONArray()
    /**
     * Returns the first account whose username matches exactly, and throws NoSuchElementException
     * when none does.
     */
    private fun account(name: String) = (0 until accounts().length()).map { accounts().getJSONObject(it) }.first { it.getString("username") == name }
    /**
     * Holds the selected account's uuid, or an empty string when the file or the key is missing.
     */
    private fun selected() = File(app.filesDir, "settings.json").takeIf { it.isFile }?.let { JSONObject(it.readText()).optString("selected_account") } ?: ""

    /**
     * Adds an offline account the way a user would: open the dialog, type the name into the field
     * labelled with the player-name text, and confirm.
     */
    private fun HostDriver.addOffline(name: String) {
        tap(s(R.string.offline_account))
        type(s(R.string.player_name), name)
        tap(s(R.string.confirm))
    }

    // Taps the last node showing the text: a dialog's button rather than the page's one under it.
    private fun HostDriver.tapLast(text: String) {
        // A node matches on its text or its content description; the nearest node at or above it
        // that has a click action is then clicked, since that action may sit on an enclosing node.
        val node = nodes().last { n ->
            n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } ||
                n.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty().contains(text)
        }
        generateSequence(node) { it.parent }.first { it.config.getOrNull(SemanticsActions.OnClick) != null }
            .config[SemanticsActions.OnClick].action?.invoke()
        // Settling lets the click's effects reach the screen before the next step reads it.
        settle()
    }

    @Test
    fun offlineAccountsAreAddedSelectedAndSwitched() {
        val host = startApp()
        host.tap(s(R.string.nav_account))
        host.addOffline("Steve")
        assertTrue("Steve" in host.texts())
        // The first account added becomes the current one, and settings record it by uuid.
        assertEquals(account("Steve").getString("uuid"), selected())
        host.addOffline("Alex_2")
        // Adding a second account does not take over the selection.
        assertEquals(account("Steve").getString("uuid"), selected())
        // Tapping the name in the list is what switches the selection.
        host.tap("Alex_2")
        assertEquals(account("Alex_2").getString("uuid"), selected())
    }

    @Test
    fun aBlankOrShortNameIsRefused() {
        val host = startApp()
        host.tap(s(R.string.nav_account))
        host.tap(s(R.string.offline_account))
        // The name is two letters padded with spaces.
        host.type(s(R.string.player_name), "  ab ")
        val confirm = host.nodes().last { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == s(R.string.confirm) } }
        // The Disabled property may sit on an enclosing node rather than on the text, so the check
        // walks up the ancestors.
        assertTrue(generateSequence(confirm) { it.parent }.any { it.config.getOrNull(SemanticsProperties.Disabled) != null })
        // The bridge must refuse a blank name by itself as well, and nothing may be written.
        val reply = JSONObject(TauriBridge.nativeInvoke("add_account", """{"username":"  "}"""))
        assertFalse(reply.getBoolean("ok"))
        assertEquals(0, accounts().length())
    }

    @Test
    fun aDeviceCodeSignInAddsTheOnlineAccount() {
        val host = startApp()
        host.tap(s(R.string.nav_account))
        host.tap(s(R.string.microsoft_online))
        // The sign-in copies its code to the system clipboard; the test reads the code from there
        // and expects the screen to show it in the formatted message. This throws if nothing was
        // copied.
        val code = (app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!.getItemAt(0).text.toString()
        assertTrue(s(R.string.ms_login_code_format, code) in host.texts())
        // The sign-in also starts a view intent, which Robolectric records instead of opening.
        val opened = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        // After a 3.5 s wait, the online account must be listed and stored with online set to
        // true, and the pending message must be gone.
        host.waitFor(3_500)
        assertTrue("Alex_Online" in host.texts())
        assertTrue(account("Alex_Online").getBoolean("online"))
        assertFalse(s(R.string.ms_login_pending) in host.texts())
    }

    @Test
    fun aSignInPolledAfterTheCodeExpiredIsRefused() {
        // Starts a sign-in directly through the bridge, then advances the main looper's clock by
        // 901 seconds before polling.
        TauriBridge.nativeInvoke("login_ms_start", "{}")
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(901))
        // The late poll fails with code auth and adds no account.
        assertEquals("auth", JSONObject(TauriBridge.nativeInvoke("login_ms_poll", "{}")).getString("code"))
        assertEquals(0, accounts().length())
    }

    @Test
    fun removingTheSelectedAccountClearsTheSelection() {
        val host = startApp()
        host.tap(s(R.string.nav_account))
        host.addOffline("Steve")
        // The first tap asks to remove; the second presses the confirming button, which tapLast
        // finds as the later node with the same text.
        host.tap(s(R.string.remove))
        host.tapLast(s(R.string.remove))
        assertEquals(0, accounts().length())
        // Removing the only account, which is also the selected one, leaves no accounts and clears
        // the selection to an empty string.
        assertEquals("", selected())
        assertFalse("Steve" in host.texts())
    }

    @Test
    fun removingTheSelectedAccountLeavesAnotherOneCurrent() {
        val host = startApp()
        host.tap(s(R.string.nav_account))
        host.addOffline("Steve")
        host.addOffline("Alex_2")
        host.tap(s(R.string.remove))
        host.tapLast(s(R.string.remove))
        // The other account remains, and the screen does not fall back to the sign-in prompt.
        assertEquals("Alex_2", accounts().getJSONObject(0).getString("username"))
        assertFalse(s(R.string.compose_login) in host.texts())
    }

    @Test
    fun anImportedSkinIsListedAndAppliedToTheOfflineAccount() {
        val host = startApp()
        host.tap(s(R.string.nav_account))
        host.addOffline("Steve")
        host.tap(s(R.string.compose_more_skins))
        host.tap("Import")
        // pick must accept the PNG, after which the skin is listed as red, its file name without
        // the extension.
        assertTrue(host.pick(skinPng("red.png")))
        host.tap("red")
        host.tap("Apply")
        // The applied skin is saved on the account with its file name and the classic variant.
        val skin = account("Steve").getJSONObject("skin")
        assertEquals("red.png", skin.getString("filename"))
        assertEquals("classic", skin.getString("variant"))
    }

    @Test
    fun aSkinPickedFromADocumentsProviderIsNamedForItsFile() {
        // The provider reads the file from its companion object, so the file is set before the
        // provider is registered under the picked.documents authority.
        PickedDocument.file = skinPng("blue.png")
        Robolectric.setupContentProvider(PickedDocument::class.java, "picked.documents")
        lateinit var activity: ComposeMainActivity
        // The start callback hands over the activity, so the picker request can be caught.
        val host = startApp { activity = it }
        host.tap(s(R.string.nav_account))
        host.tap(s(R.string.compose_more_skins))
        host.tap("Import")
        // Import starts a picker for a result; Robolectric records the intent instead of showing a
        // picker.
        val picker = shadowOf(activity).nextStartedActivityForResult.intent
        // The URI holds only an opaque id, so the name must come from the provider's DISPLAY_NAME
        // column.
        val uri = Uri.parse("content://picked.documents/document/image%3A1000")
        // Registers the file's bytes as the content behind that URI in Robolectric's resolver.
        shadowOf(app.contentResolver).registerInputStream(uri, PickedDocument.file.inputStream())
        // Delivers the picked URI to that same request as a successful result.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, Intent().setData(uri))
        host.settle()
        // Passing the screen's texts as the message shows them if the check fails.
        assertTrue(host.texts().toString(), "blue" in host.texts())
    }

    /** A documents provider's answer for one picked file: an opaque id in its URI, the file's name in DISPLAY_NAME. */
    class PickedDocument : ContentProvider() {
        /**
         * This is shared by every provider instance Robolectric creates; a test must set it first,
         * or any query throws because the lateinit property is still uninitialized.
         */
        companion object { lateinit var file: File }
        override fun onCreate() = true
        /**
         * Ignores the uri, projection and selection, and always returns one row holding the file's
         * name.
         */
        override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, order: String?) =
            MatrixCursor(arrayOf(OpenableColumns.DISPLAY_NAME)).apply { addRow(arrayOf(file.name)) }
        override fun getType(uri: Uri) = "image/png"
        /**
         * Writes are not supported: insert returns null, and delete and update report 0 rows.
         */
        override fun insert(uri: Uri, values: ContentValues?) = null
        override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0
    }

    @Test
    fun anImportedFileThatIsNoSkinIsRefused() {
        // A data URL whose payload is not a usable skin is sent straight to the bridge.
        val reply = JSONObject(TauriBridge.nativeInvoke("save_skin_from_data",
            JSONObject().put("name", "x").put("data", "data:image/png;base64,AAAA").toString()))
        // The bridge refuses it with code parse, and the skin list stays empty.
        assertEquals("parse", reply.getString("code"))
        assertEquals("[]", TauriBridge.nativeInvoke("list_skins", "{}").let { JSONObject(it).getJSONArray("data").toString() })
    }

    @Test
    fun fetchingAnUnknownPlayersSkinShowsTheNotFoundMessage() {
        val host = startApp()
        host.tap(s(R.string.nav_account))
        host.tap(s(R.string.compose_more_skins))
        // The field is found by its literal label text, not by a resource.
        host.type("Player name", "Nobody_Here")
        host.tap(s(R.string.skin_fetch))
        // The failure reason is formatted into the resource's message.
        assertTrue(host.texts().toString(), s(R.string.skin_fetch_failed, "player not found: Nobody_Here") in host.texts())
    }

    /**
     * Writes the PNG under the cache directory with the given name, overwriting any earlier file,
     * and returns the file; that name is what the import screens show.
     */
    private fun skinPng(name: String): File {
        // A 64 x 64 RGBA PNG, all transparent: the smallest skin the core accepts.
        val data = "iVBORw0KGgoAAAANSUhEUgAAAEAAAABACAYAAACqaXHeAAAAJ0lEQVR42u3BAQ0AAADCoPdPbQ43oAAAAAAAAAAAAAAAAAAAAIB3A0BAAAGveg7oAAAAAElFTkSuQmCC"
        return File(app.cacheDir, name).apply { writeBytes(Base64.getDecoder().decode(data)) }
    }
}
