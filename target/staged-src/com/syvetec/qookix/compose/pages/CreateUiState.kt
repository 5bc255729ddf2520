package com.syvetec.qookix.compose.pages

/**
 * 创建流程的 UI 状态。
 *
 * @param name                  用户可编辑；空则创建时回落为版本号。
 * @param version               所选的版本 id。
 * @param loader                所选的 loader，默认 "vanilla"。
 * @param loaderVersion         loader 版本。
 * @param memoryMb              实例内存（MB）。
 * @param versions              可选的版本行。
 * @param loadingVersions       清单拉取进行中。
 * @param creating              创建进行中。
 * @param error                 展示给用户的失败原因。
 * @param estimatedDownloadMb   预估下载量（MB）；null 表示未知。
 */
data class CreateUiState(
    val name: String = "",
    val version: String = "",
    val loader: String = "vanilla",
    val loaderVersion: String = "",
    val memoryMb: Int = 2048,
    val versions: List<VersionUi> = emptyList(),
    val loadingVersions: Boolean = false,
    val creating: Boolean = false,
    val error: String? = null,
    val estimatedDownloadMb: Long? = null,
)
