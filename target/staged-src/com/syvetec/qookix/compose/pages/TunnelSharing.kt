package com.syvetec.qookix.compose.pages

/**
 * 连接与分享隧道全局锁。
 * 同一时刻只允许一个服务端持有隧道;其他服务端在当前持有者释放前会被拒绝。
 */
object TunnelSharing {
    /** 隧道当前持有者的 serverId;null 表示空闲 */
    @Volatile
    var ownerServerId: String? = null

    /** 持有者的显示名 */
    @Volatile
    var ownerServerName: String = ""

    /** 以指定服务端声明占用隧道 */
    fun claim(serverId: String, name: String) {
        // Overwrites any current owner unconditionally; a blank name leaves the previous display
        // name in place.
        ownerServerId = serverId
        if (name.isNotBlank()) ownerServerName = name
    }

    /** 隧道已被其他服务端占用？ */
    fun ownedByOther(serverId: String): Boolean {
        // An idle tunnel counts as not owned by another.
        val owner = ownerServerId ?: return false
        return owner != serverId
    }

    /** 释放: 仅当前持有者释放时清空占用,防止误删别人的 */
    fun release(serverId: String) {
        if (ownerServerId == serverId) {
            ownerServerId = null
            ownerServerName = ""
        }
    }
}
