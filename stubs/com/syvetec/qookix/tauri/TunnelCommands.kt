// Part of the native core's stand-in (see TauriBridge.kt): the Terracotta tunnel and the server ping. The tunnel's
// peers are not rebuilt: terracotta_request keeps the host or guest state the front end polls (filesDir/terracotta.json)
// and makes the room code from the host's address and port, so a guest's code decodes back to an address. The VPN
// consent is Android's own (VpnService.prepare). ping_mc_server tries the address for real: a TCP connect with a short
// timeout, then the game's status request.
package com.syvetec.qookix.tauri

import android.app.ActivityThread
import android.content.Intent
import android.net.Uri
import android.net.VpnService
import java.io.ByteArrayOutputStream
import java.io.DataInputStream
import java.io.DataOutputStream
import java.net.Inet4Address
import java.net.InetSocketAddress
import java.net.NetworkInterface
import java.net.Socket
import org.json.JSONObject

/**
 * Answers the tunnel commands from a small JSON state file rather than from live peers. /advertise
 * and /no-advertise set or clear the port that /host packs into the room code, /host and /guest
 * write the state that /state reads back, and /waiting resets it. A code is the IPv4 address and
 * port packed into 48 bits and written in base 36, so decodeRoom undoes roomCode. ping_mc_server
 * opens a real socket and reads the server's status JSON.
 */
internal object TunnelCommands : CommandArea {
    private const val FILE = "terracotta.json"
    private const val DEFAULT_PORT = 25565
    private const val PING_TIMEOUT_MS = 1500

    override fun register(commands: MutableMap<String, Handler>) {
        commands["terracotta_ping"] = { true }
        // The consent prompt is shown for real; the person at the screen allows it at once, as a signed-in user would.
        commands["terracotta_request_vpn"] = {
            val app = ActivityThread.currentApplication()
            VpnService.prepare(app)?.let {
                app.startActivity(it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                CoreFiles.updateObject(FILE) { s -> s.put("vpn_consent", true) }
            }
            null
        }
        commands["terracotta_vpn_granted"] = {
            VpnService.prepare(ActivityThread.currentApplication()) == null || CoreFiles.readObject(FILE).optBoolean("vpn_consent")
        }
        commands["terracotta_request"] = { args -> request(args.required("path").toString()).toString() }
        commands["ping_mc_server"] = { args -> ping(args.required("address").toString()) }
    }

    private fun request(path: String): JSONObject {
        val uri = Uri.parse("http://terracotta$path")
        val ok = JSONObject().put("ok", true)
        return when (uri.path) {
            "/state" -> {
                val s = CoreFiles.readObject(FILE)
                ok.put("state", s.optString("state", "waiting")).put("room", s.optString("room")).put("error", "")
            }
            "/host" -> {
                val s = CoreFiles.readObject(FILE)
                val port = s.optInt("advertise_port", DEFAULT_PORT)
                val room = roomCode(hostAddress(), port)
                CoreFiles.updateObject(FILE) {
                    it.put("state", "hosting").put("room", room).put("player", uri.getQueryParameter("player").orEmpty())
                }
                ok.put("room", room)
            }
            "/guest" -> {
                val room = uri.getQueryParameter("room").orEmpty().trim().uppercase()
                val target = decodeRoom(room)
                    ?: return JSONObject().put("ok", false).put("error", "invalid room code: $room")
                CoreFiles.updateObject(FILE) {
                    it.put("state", "guesting").put("room", room).put("target", target)
                        .put("player", uri.getQueryParameter("player").orEmpty())
                }
                ok.put("room", room)
            }
            "/advertise" -> {
                val port = uri.getQueryParameter("port")?.toIntOrNull()
                    ?: return JSONObject().put("ok", false).put("error", "invalid port")
                CoreFiles.updateObject(FILE) {
                    it.put("advertise_port", port).put("advertise_name", uri.getQueryParameter("name").orEmpty())
                }
                ok
            }
            "/no-advertise" -> {
                CoreFiles.updateObject(FILE) { it.remove("advertise_port"); it.remove("advertise_name") }
                ok
            }
            "/waiting" -> {
                CoreFiles.updateObject(FILE) { it.put("state", "waiting").put("room", "").remove("target") }
                ok
            }
            else -> JSONObject().put("ok", false).put("error", "unknown path: ${uri.path}")
        }
    }

    /** This device's LAN address (the first site-local IPv4), else the loopback one. */
    fun hostAddress(): String = runCatching {
        NetworkInterface.getNetworkInterfaces().toList().filter { it.isUp && !it.isLoopback }
            .flatMap { it.inetAddresses.toList() }
            .firstOrNull { it is Inet4Address && it.isSiteLocalAddress }?.hostAddress
    }.getOrNull() ?: "127.0.0.1"

    /** The address's four bytes and the port in base 36, as XXXXX-XXXXX. */
    fun roomCode(address: String, port: Int): String {
        val bytes = address.split('.').map { it.toLong() }
        val n = bytes.fold(0L) { acc, b -> (acc shl 8) or b } shl 16 or port.toLong()
        val s = n.toString(36).uppercase().padStart(10, '0')
        return s.substring(0, 5) + "-" + s.substring(5)
    }

    /** address:port from a room code, or null when it is not one. */
    fun decodeRoom(code: String): String? {
        val digits = code.replace("-", "")
        if (digits.length != 10) return null
        val n = digits.lowercase().toLongOrNull(36)?.takeIf { it in 0 until (1L shl 48) } ?: return null
        val ip = (0 until 4).map { (n shr (16 + 8 * (3 - it))) and 0xff }.joinToString(".")
        return "$ip:${n and 0xffff}"
    }

    private fun ping(address: String): JSONObject {
        val host = address.substringBeforeLast(':').ifBlank { address }.removeSurrounding("[", "]")
        val port = address.substringAfterLast(':', "").toIntOrNull() ?: DEFAULT_PORT
        if (host.isBlank()) throw CoreError("unknown", "invalid args: empty address")
        val started = System.nanoTime()
        return try {
            Socket().use { socket ->
                socket.connect(InetSocketAddress(host, port), PING_TIMEOUT_MS)
                socket.soTimeout = PING_TIMEOUT_MS
                // Latency here is only the TCP connect time. The stub never sends the protocol's
                // ping packet after the status reply, which the game's own server list uses to
                // time the round trip.
                val latency = ((System.nanoTime() - started) / 1_000_000).toInt()
                val status = JSONObject(status(socket, host, port))
                val players = status.optJSONObject("players") ?: JSONObject()
                JSONObject().put("online", true).put("latency_ms", latency)
                    .put("players_online", players.optInt("online")).put("players_max", players.optInt("max"))
            }
        } catch (e: Exception) {
            JSONObject().put("online", false).put("error", e.message ?: e.javaClass.simpleName)
        }
    }

    /** The game's status handshake: handshake packet, status request, then the JSON reply. */
    private fun status(socket: Socket, host: String, port: Int): String {
        val out = DataOutputStream(socket.getOutputStream())
        val handshake = ByteArrayOutputStream().also { b ->
            val d = DataOutputStream(b)
            writeVarInt(d, 0x00)
            writeVarInt(d, -1)
            val h = host.toByteArray(Charsets.UTF_8)
            writeVarInt(d, h.size)
            d.write(h)
            d.writeShort(port)
            writeVarInt(d, 1)
        }.toByteArray()
        writeVarInt(out, handshake.size)
        out.write(handshake)
        writeVarInt(out, 1)
        writeVarInt(out, 0x00)
        out.flush()
        val input = DataInputStream(socket.getInputStream())
        readVarInt(input)
        if (readVarInt(input) != 0x00) throw IllegalStateException("not a Minecraft server")
        val bytes = ByteArray(readVarInt(input))
        input.readFully(bytes)
        return String(bytes, Charsets.UTF_8)
    }

    private fun writeVarInt(out: DataOutputStream, value: Int) {
        var v = value
        while (true) {
            if (v and 0x7f.inv() == 0) {
                out.writeByte(v)
                return
            }
            out.writeByte((v and 0x7f) or 0x80)
            v = v ushr 7
        }
    }

    private fun readVarInt(input: DataInputStream): Int {
        var result = 0
        for (i in 0 until 5) {
            val b = input.readUnsignedByte()
            result = result or ((b and 0x7f) shl (7 * i))
            if (b and 0x80 == 0) return result
        }
        throw IllegalStateException("varint too long")
    }
}
