/*
 * Holds the immutable state of one server's detail screen. It covers run and core-install status,
 * console logs and the pending command, server properties, room sharing, the installed plugins
 * with any pending deletion, and the memory settings. Changes are made by building new instances
 * with copy().
 */
package com.syvetec.qookix.compose.pages

/**
 * Every field has a default, so ServerDetailUiState() gives a blank state: an empty serverId, no
 * logs, the Console tab selected, and coreInstalled true while eulaAgreed is false.
 */
data class ServerDetailUiState(
    val serverId: String = "",
    val serverName: String = "",
    val running: Boolean = false,
    val coreInstalled: Boolean = true,
    val eulaAgreed: Boolean = false,
    val installingCore: Boolean = false,
    val stage: String = "",
    val exitNote: String? = null,
    val address: String = "",
    val suggestedMinMemoryMb: Int = 0,
    val suggestedMaxMemoryMb: Int = 0,
    val tab: ServerTab = ServerTab.Console,
    val logs: List<String> = emptyList(),
    val commandInput: String = "",
    val properties: List<PropertyUi> = emptyList(),
    val loading: Boolean = false,
    val message: String? = null,
    val port: Int = 25565,
    val shareOn: Boolean = false,
    val shareBusy: Boolean = false,
    val shareRoom: String = "",
    val shareStatus: String = "",
    val plugins: List<InstalledPlugin> = emptyList(),
    val pluginsLoading: Boolean = false,
    val deletingPlugin: String? = null,
    val pendingPluginDelete: InstalledPlugin? = null,
    val maxMemoryMb: Int = 1024,
    val minMemoryMb: Int = 512,
    val notice: String? = null,
)
