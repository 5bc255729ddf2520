// Part of the native core's stand-in (see TauriBridge.kt): the skin library, PNG files under filesDir/skins, and the
// skin and cape each account wears (kept on the account in accounts.json, see AccountCommands.kt). The game's
// profile service is not rebuilt: a player's skin and capes come from stubs/data/players.json, and applying a skin
// or cape to a signed-in account records it on the account.
package com.syvetec.qookix.tauri

import android.util.Base64
import java.io.File
import org.json.JSONArray
import org.json.JSONObject

internal object SkinCommands : CommandArea {
    private const val PREFIX = "data:image/png;base64,"
    private val variants = setOf("classic", "slim")

    override fun register(commands: MutableMap<String, Handler>) {
        commands["list_skins"] = { listSkins() }
        commands["read_skin_data_url"] = { args -> PREFIX + Base64.encodeToString(skinFile(args).readBytes(), Base64.NO_WRAP) }
        commands["save_skin_from_data"] = { args ->
            JSONObject().put("filename", save(args.required("name").toString(), decode(args.required("data").toString())))
        }
        commands["delete_skin"] = { args -> skinFile(args).delete(); null }
        commands["get_offline_skin"] = { args ->
            AccountCommands.get(args.required("uuid").toString()).optJSONObject("skin") ?: JSONObject()
        }
        commands["apply_skin_offline"] = { args -> wear(AccountCommands.get(args.required("uuid").toString()), args); null }
        commands["apply_skin_to_account"] = { args -> wear(signedIn(args), args); null }
        commands["apply_cape_to_account"] = { args ->
            val account = signedIn(args)
            val capeId = args.opt("capeId")?.takeIf { it != JSONObject.NULL }?.toString()
            if (capeId != null && capes(account).none { it.getString("id") == capeId }) {
                throw CoreError("not_found", "cape not found: $capeId")
            }
            AccountCommands.put(account.put("cape", capeId ?: ""))
            null
        }
        commands["fetch_player_skin"] = { args ->
            val name = args.required("username").toString()
            val player = AccountCommands.player(name) ?: throw CoreError("not_found", "player not found: $name")
            JSONObject().put("data_url", player.optString("skin")).put("model", player.optString("model", "default"))
                .put("cape_data_url", capesOf(player).firstOrNull { it.optBoolean("active") }?.optString("dataUrl") ?: JSONObject.NULL)
        }
        commands["fetch_player_capes"] = { args -> JSONArray(capes(signedIn(args))) }
    }

    private fun dir(): File = File(CoreFiles.dir(), "skins")

    private fun listSkins(): JSONArray {
        val files = dir().listFiles { f -> f.isFile && f.name.endsWith(".png") }.orEmpty()
            .sortedWith(compareByDescending<File> { it.lastModified() }.thenBy { it.name })
        return JSONArray(files.map { f ->
            JSONObject().put("filename", f.name).put("name", f.nameWithoutExtension).put("size", f.length())
                .put("modified", f.lastModified() / 1000)
        })
    }

    /** The library file the payload's filename names; a name with a path in it names nothing. */
    private fun skinFile(args: JSONObject): File {
        val name = args.required("filename").toString()
        val file = File(dir(), name)
        if (name != file.name || !file.isFile) throw CoreError("not_found", "skin not found: $name")
        return file
    }

    /** The PNG bytes of a skin data URL; a skin is 64 wide and 64 (or, in the old layout, 32) high. */
    private fun decode(dataUrl: String): ByteArray {
        val bytes = try {
            Base64.decode(dataUrl.substringAfter(','), Base64.DEFAULT)
        } catch (e: IllegalArgumentException) {
            throw CoreError("parse", "skin data is not base64")
        }
        val png = bytes.size > 24 && bytes.copyOfRange(1, 4).decodeToString() == "PNG"
        val width = if (png) int(bytes, 16) else 0
        val height = if (png) int(bytes, 20) else 0
        if (width != 64 || (height != 64 && height != 32)) throw CoreError("parse", "not a skin PNG (64x64 or 64x32)")
        return bytes
    }

    private fun int(b: ByteArray, at: Int) = (0..3).fold(0) { v, i -> (v shl 8) or (b[at + i].toInt() and 0xff) }

    /** Saves the skin under the name (its extension and unsafe characters dropped), numbered when taken. */
    private fun save(name: String, bytes: ByteArray): String = synchronized(this) {
        val base = name.trim().removeSuffix(".png").replace(Regex("[^\\w\\-. ]"), "_").trim('.', ' ').ifBlank { "skin" }
        dir().mkdirs()
        var file = File(dir(), "$base.png")
        var n = 2
        while (file.exists()) file = File(dir(), "$base-${n++}.png")
        file.writeBytes(bytes)
        file.name
    }

    /** Records the payload's skin on the account: the library file with the same image, or a new one. */
    private fun wear(account: JSONObject, args: JSONObject) {
        val variant = args.required("variant").toString()
        if (variant !in variants) throw CoreError("unknown", "invalid args: unknown variant $variant")
        val bytes = decode(args.required("skinData").toString())
        val filename = dir().listFiles().orEmpty().firstOrNull { it.isFile && it.readBytes().contentEquals(bytes) }?.name
            ?: save(account.getString("username"), bytes)
        AccountCommands.put(account.put("skin", JSONObject().put("filename", filename).put("variant", variant)))
    }

    private fun signedIn(args: JSONObject): JSONObject {
        val account = AccountCommands.get(args.required("accountUuid").toString())
        if (account.optString("type") != "microsoft") throw CoreError("auth", "not a signed-in account")
        return account
    }

    private fun capesOf(player: JSONObject): List<JSONObject> =
        player.optJSONArray("capes")?.let { a -> (0 until a.length()).map { a.getJSONObject(it) } }.orEmpty()

    /** The account's capes; the one it chose is the active one (none once it chose none). */
    private fun capes(account: JSONObject): List<JSONObject> {
        val capes = AccountCommands.player(account.getString("username"))?.let { capesOf(it) }.orEmpty()
        if (!account.has("cape")) return capes
        return capes.map { JSONObject(it.toString()).put("active", it.getString("id") == account.getString("cape")) }
    }
}
