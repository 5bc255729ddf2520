// Part of the native core's stand-in (see TauriBridge.kt): the game accounts, kept in filesDir/accounts.json, and
// the selected one (settings.json's selected_account). An offline account is made from its name; a signed-in one
// comes from the device-code sign-in, whose service is not rebuilt: login_ms_start gives a code, the first poll one
// interval later approves it with the profile stubs/data/players.json names (as a person who signed in at once
// would), and a poll after the code expired refuses it. The pending sign-in is kept in filesDir/login_ms.json.
package com.syvetec.qookix.tauri

import android.os.SystemClock
import java.util.UUID
import org.json.JSONArray
import org.json.JSONObject

internal object AccountCommands : CommandArea {
    private const val FILE = "accounts.json"
    private const val LOGIN_FILE = "login_ms.json"
    private const val SETTINGS = "settings.json"
    private const val SELECTED = "selected_account"
    private const val INTERVAL_S = 3
    private const val EXPIRES_S = 900

    override fun register(commands: MutableMap<String, Handler>) {
        commands["list_accounts"] = { JSONArray(all()) }
        commands["add_account"] = { args -> addOffline(args.required("username").toString()) }
        commands["remove_account"] = { args -> remove(args.required("uuid").toString()); null }
        commands["select_account"] = { args ->
            val uuid = args.required("uuid").toString()
            get(uuid)
            CoreFiles.updateObject(SETTINGS) { it.put(SELECTED, uuid) }
            null
        }
        commands["login_ms_start"] = { startLogin() }
        commands["login_ms_poll"] = { pollLogin() }
    }

    fun all(): List<JSONObject> = CoreFiles.readArray(FILE).let { a -> (0 until a.length()).map { a.getJSONObject(it) } }

    fun get(uuid: String): JSONObject =
        all().firstOrNull { it.optString("uuid") == uuid } ?: throw CoreError("not_found", "account not found: $uuid")

    /** Adds the account, or replaces the one with its uuid; the first account becomes the selected one. */
    fun put(account: JSONObject) = synchronized(this) {
        val uuid = account.getString("uuid")
        CoreFiles.write(FILE, JSONArray(all().filterNot { it.optString("uuid") == uuid } + account))
        CoreFiles.updateObject(SETTINGS) { if (it.optString(SELECTED).isBlank()) it.put(SELECTED, uuid) }
    }

    /** The player profiles of the data file (the profile service's stand-in). */
    fun players(): List<JSONObject> = data().getJSONArray("players").let { a -> (0 until a.length()).map { a.getJSONObject(it) } }

    private fun data() = JSONObject(CoreFiles.data("players.json"))

    fun player(name: String): JSONObject? = players().firstOrNull { it.getString("name").equals(name.trim(), true) }

    // An offline account's uuid is the game's own: a name-based UUID of "OfflinePlayer:<name>".
    private fun addOffline(username: String): JSONObject {
        val name = username.trim()
        // The same rule as the add dialog's: 3 to 16 characters once trimmed.
        if (name.length !in 3..16) throw CoreError("unknown", "invalid args: a player name is 3 to 16 characters")
        val uuid = UUID.nameUUIDFromBytes("OfflinePlayer:$name".toByteArray()).toString()
        val account = JSONObject().put("uuid", uuid).put("username", name).put("type", "offline").put("online", false)
        put(account)
        return account
    }

    private fun remove(uuid: String) = synchronized(this) {
        get(uuid)
        CoreFiles.write(FILE, JSONArray(all().filterNot { it.optString("uuid") == uuid }))
        CoreFiles.updateObject(SETTINGS) { if (it.optString(SELECTED) == uuid) it.remove(SELECTED) }
    }

    private fun startLogin(): JSONObject {
        val letters = "BCDFGHJKLMNPQRSTVWXZ"
        val code = (1..8).map { letters.random() }.joinToString("").chunked(4).joinToString("-")
        val now = SystemClock.uptimeMillis()
        CoreFiles.write(LOGIN_FILE, JSONObject().put("userCode", code).put("startedAt", now)
            .put("expiresAt", now + EXPIRES_S * 1000L))
        return JSONObject().put("userCode", code).put("verificationUri", "https://www.microsoft.com/link")
            .put("expiresIn", EXPIRES_S).put("interval", INTERVAL_S)
    }

    private fun pollLogin(): JSONObject {
        val flow = CoreFiles.readObject(LOGIN_FILE)
        if (!flow.has("userCode")) throw CoreError("auth", "no sign-in in progress")
        val now = SystemClock.uptimeMillis()
        if (now >= flow.getLong("expiresAt")) {
            CoreFiles.write(LOGIN_FILE, JSONObject())
            throw CoreError("auth", "the device code expired")
        }
        if (now < flow.getLong("startedAt") + INTERVAL_S * 1000L) {
            throw CoreError("auth", "authorization_pending", retryable = true)
        }
        val profileName = data().getString("signInProfile")
        val profile = player(profileName) ?: throw CoreError("not_found", "profile not found: $profileName")
        val account = JSONObject().put("uuid", profile.getString("uuid")).put("username", profile.getString("name"))
            .put("type", "microsoft").put("online", true)
        put(account)
        CoreFiles.write(LOGIN_FILE, JSONObject())
        return account
    }
}
