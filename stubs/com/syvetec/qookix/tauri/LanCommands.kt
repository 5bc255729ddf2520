// Part of the native core's stand-in (see TauriBridge.kt): LAN sync with a paired peer (lan_connect,
// lan_list_instances, lan_download_instance, lan_upload_instance). The peer is another device and is not rebuilt: it
// is a folder of its own, filesDir/lan_peer (peer.json: its address, port, pairing code, device name and version;
// instances.json and instances/<id>/: the instances it shares), seeded from stubs/data/lan_peer.json. Nothing goes
// over the network: an address that is not the peer's gets the unreachable error without being contacted. Transfers
// copy the instance's folder and report lan://progress the way the core does.
package com.syvetec.qookix.tauri

import java.io.File
import java.io.IOException
import org.json.JSONArray
import org.json.JSONObject

internal object LanCommands : CommandArea {
    private const val DIR = "lan_peer"
    private const val PEER = "$DIR/peer.json"
    private const val INSTANCES = "$DIR/instances.json"
    private const val SEED = "lan_peer.json"
    private const val EVENT = "lan://progress"

    override fun register(commands: MutableMap<String, Handler>) {
        commands["lan_connect"] = { args ->
            val peer = pair(args)
            JSONObject().put("device", peer.optString("device")).put("version", peer.optString("version"))
        }
        commands["lan_list_instances"] = { args ->
            pair(args)
            JSONArray(peerInstances().map { summary(it) })
        }
        commands["lan_download_instance"] = { args ->
            pair(args)
            download(args.required("instanceId").toString(), args.optString("instanceName"))
        }
        // The reply only tells of a failure; the upload section waits for the "done" event.
        commands["lan_upload_instance"] = { args ->
            pair(args)
            upload(args.required("instanceId").toString())
            null
        }
    }

    /** The peer's handshake: its address and port must be the ones asked for, then the pairing code must match. */
    private fun pair(args: JSONObject): JSONObject {
        val host = args.required("host").toString().trim()
        val port = args.optInt("port")
        val token = args.required("token").toString()
        val peer = peer()
        if (!host.equals(peer.optString("host"), ignoreCase = true) || port != peer.optInt("port")) {
            throw CoreError("network", "无法连接到 $host:$port：没有设备应答", retryable = true)
        }
        if (token != peer.optString("token")) throw CoreError("auth", "配对码不正确")
        return peer
    }

    private fun peer(): JSONObject = synchronized(this) {
        CoreFiles.readObject(PEER).takeIf { it.length() > 0 } ?: seed()
    }

    private fun seed(): JSONObject {
        val seed = JSONObject(CoreFiles.data(SEED))
        val records = JSONArray()
        val shared = seed.remove("instances") as? JSONArray ?: JSONArray()
        for (i in 0 until shared.length()) {
            val record = shared.getJSONObject(i)
            val files = record.remove("files") as? JSONObject ?: JSONObject()
            val dir = peerDir(record.getString("id")).apply { mkdirs() }
            files.keys().forEach { path -> File(dir, path).apply { parentFile?.mkdirs() }.writeText(files.getString(path)) }
            records.put(record)
        }
        CoreFiles.write(INSTANCES, records)
        CoreFiles.write(PEER, seed)
        return seed
    }

    private fun peerInstances(): List<JSONObject> =
        CoreFiles.readArray(INSTANCES).let { a -> (0 until a.length()).map { a.getJSONObject(it) } }

    private fun peerDir(id: String) = File(CoreFiles.dir(), "$DIR/instances/$id")

    private fun summary(record: JSONObject): JSONObject {
        val dir = peerDir(record.getString("id"))
        return JSONObject()
            .put("id", record.getString("id"))
            .put("name", record.optString("name"))
            .put("mc_version", record.optString("mc_version"))
            .put("loader", record.optString("loader"))
            .put("size_bytes", filesUnder(dir).sumOf { it.length() })
            .put("has_saves", File(dir, "saves").list().orEmpty().isNotEmpty())
            .put("has_mods", File(dir, "mods").list().orEmpty().isNotEmpty())
    }

    /** Copies the peer's instance into this device's instances as a new instance, named as asked. */
    private fun download(peerId: String, requestedName: String): JSONObject {
        val source = peerInstances().firstOrNull { it.optString("id") == peerId }
            ?: throw CoreError("not_found", "对方没有这个实例：$peerId")
        val name = requestedName.ifBlank { source.optString("name") }
        val id = freeId(peerId, InstanceStore.all().map { it.optString("id") })
        val target = InstanceStore.dir(id)
        try {
            copyTree(peerDir(peerId), target) { done, total, speed ->
                emit(JSONObject().put("phase", "download").put("instanceName", name)
                    .put("bytesDone", done).put("bytesTotal", total).put("speedBps", speed))
            }
        } catch (e: IOException) {
            target.deleteRecursively()
            emit(JSONObject().put("phase", "error").put("instanceName", name).put("message", "下载失败：${e.message}"))
            throw CoreError("io", "下载失败：${e.message}")
        }
        InstanceStore.put(JSONObject(source.toString()).put("id", id).put("name", name))
        emit(JSONObject().put("phase", "done").put("instanceName", name))
        InstanceStore.dirty("instances")
        return JSONObject().put("id", id).put("name", name)
    }

    /** Packs a local instance (counts its files), then copies it into the peer's shared instances. */
    private fun upload(localId: String) {
        val local = InstanceStore.get(localId)
        val source = InstanceStore.dir(localId)
        val files = filesUnder(source)
        files.indices.forEach { emit(JSONObject().put("direction", "upload").put("phase", "pack").put("files", it + 1)) }
        val id = freeId(localId, peerInstances().map { it.optString("id") })
        val target = peerDir(id)
        try {
            copyTree(source, target) { done, total, _ ->
                emit(JSONObject().put("direction", "upload").put("phase", "upload")
                    .put("bytesDone", done).put("bytesTotal", total))
            }
        } catch (e: IOException) {
            target.deleteRecursively()
            throw CoreError("io", "发送失败：${e.message}")
        }
        synchronized(this) { CoreFiles.write(INSTANCES, JSONArray(peerInstances() + JSONObject(local.toString()).put("id", id))) }
        emit(JSONObject().put("direction", "upload").put("phase", "done"))
    }

    /** [base] when no instance has it yet, else base-2, base-3 ... */
    private fun freeId(base: String, taken: List<String>): String =
        if (base !in taken) base else generateSequence(2) { it + 1 }.map { "$base-$it" }.first { it !in taken }

    private fun filesUnder(dir: File): List<File> =
        dir.walkTopDown().filter { it.isFile }.sortedBy { it.path }.toList()

    /** Copies every file under [from] into [to], reporting bytes so far, bytes in all and the rate (bytes/s). */
    private fun copyTree(from: File, to: File, onBytes: (Long, Long, Long) -> Unit) {
        val files = filesUnder(from)
        val total = files.sumOf { it.length() }
        val start = System.nanoTime()
        var done = 0L
        to.mkdirs()
        onBytes(0L, total, 0L)
        for (file in files) {
            val out = File(to, file.relativeTo(from).path).apply { parentFile?.mkdirs() }
            file.inputStream().use { input ->
                out.outputStream().use { output ->
                    val buffer = ByteArray(64 * 1024)
                    while (true) {
                        val n = input.read(buffer)
                        if (n < 0) break
                        output.write(buffer, 0, n)
                        done += n
                        val ms = (System.nanoTime() - start) / 1_000_000
                        onBytes(done, total, if (ms > 0) done * 1000 / ms else 0L)
                    }
                }
            }
        }
    }

    private fun emit(payload: JSONObject) = Commands.emit(EVENT, payload)
}
