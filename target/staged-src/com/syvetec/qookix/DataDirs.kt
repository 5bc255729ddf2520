package com.syvetec.qookix

import java.io.File

object DataDirs {

    const val GAME = "game"
    const val GAME_LEGACY = "instances"
    const val SERVER = "server"
    const val SERVER_LEGACY = "servers"

    /** 客户端实例目录；新目录不存在而旧目录存在时沿用旧目录 */
    fun instancesRoot(filesDir: File): File {
        val newDir = File(filesDir, GAME)
        val legacy = File(filesDir, GAME_LEGACY)
        // Legacy wins only when it exists and the new one doesn't; fresh installs get the new
        // directory.
        return if (newDir.exists() || !legacy.exists()) newDir else legacy
    }

    /**
     * The root is re-checked per call, so paths move once the new directory appears.
     */
    fun instanceDir(filesDir: File, instanceId: String): File =
        File(instancesRoot(filesDir), instanceId)

    /** 本地服务端目录；新目录不存在而旧目录存在时沿用旧目录 */
    fun serversRoot(filesDir: File): File {
        val newDir = File(filesDir, SERVER)
        val legacy = File(filesDir, SERVER_LEGACY)
        return if (newDir.exists() || !legacy.exists()) newDir else legacy
    }

    fun serverDir(filesDir: File, serverId: String): File =
        File(serversRoot(filesDir), serverId)
}
