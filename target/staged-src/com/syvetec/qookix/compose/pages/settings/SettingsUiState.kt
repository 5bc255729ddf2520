package com.syvetec.qookix.compose.pages.settings

/**
 * Immutable snapshot of the settings screen; update it with copy(), which returns a new instance,
 * so equals() comparisons detect the change. A constructor call that omits an argument gets the
 * default shown here. loading and error describe screen state rather than a setting.
 */
data class SettingsUiState(
    // 外观
    val theme: String = "system",
    val themeColor: String = "",
    val uiScale: Int = 100,
    val sidebarWidth: Int = 168,
    val previewRenderMode: String = "compose",
    val backgroundImage: String = "",
    val showHomeDownloads: Boolean = true,
    val showHomeRecent: Boolean = true,
    val showHomeStats: Boolean = true,
    val showNews: Boolean = true,

    // 窗口 & 启动
    val closeBehavior: String = "minimize",
    val keepOpen: Boolean = true,
    val autoLaunch: Boolean = false,
    val orientation: String = "system",
    val mirror: String = "official",

    // 下载
    val downloadThreads: Int = 8,
    val downloadChunkThreads: Int = 4,
    val autoUpdate: Boolean = true,
    val updateSource: String = "github",

    // Java 运行时
    val memoryMode: String = "auto",
    val maxMemoryMb: Int = 2048,
    val minMemoryMb: Int = 512,
    val jvmArgs: String = "",
    val gameArgs: String = "",
    val javaPath: String = "",

    // 存储
    val dataDir: String = "",
    val storageSummary: String = "",

    // 代理
    val proxyMode: String = "system",
    val proxyAddress: String = "",

    // 其他
    val curseforgeKey: String = "",
    // 翻译
    val translateProvider: String = "default",
    val autoTranslate: Boolean = false,
    val translateApiBase: String = "",
    val translateApiKey: String = "",
    val translateApiModel: String = "",

    // UI 状态
    val loading: Boolean = false,
    val error: String? = null,
)
