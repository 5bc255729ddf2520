package com.syvetec.qookix.compose.lansync

import kotlinx.coroutines.flow.MutableStateFlow

/** 局域网同步深链：待处理的连接参数；根界面见到非空值即切到局域网同步页，页面取走后清空。 */
object LanSyncDeepLink {
    val pending = MutableStateFlow<LanSyncParams?>(null)
}
