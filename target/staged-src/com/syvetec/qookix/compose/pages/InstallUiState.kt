package com.syvetec.qookix.compose.pages

/**
 * gameFilter starts as "all"; serverTargets is true for mods too, not just plugins.
 */
data class InstallUiState(
    val project: ProjectUi,
    val kind: String,
    val isPlugin: Boolean,
    val versions: List<ContentVersionUi>,
    val loadingVersions: Boolean,
    val selectedVersion: String?,
    val instances: List<InstallTargetUi>,
    val servers: List<ServerUi>,
    val selectedInstanceId: String?,
    val selectedServerId: String?,
    val typeFilter: String,
    val gameVersions: List<String> = emptyList(),
    val gameFilter: String = "all",
    val deps: List<DependencyUi> = emptyList(),
    val descZh: String? = null,
    val descLoading: Boolean = false,
    val installing: Boolean = false,
    val error: String? = null,
    val compatWarning: String? = null,
) {
    /**
     * Recomputed on each read. Plugins need only a blank-free server id; other content needs a
     * version, a target and no compatWarning.
     */
    val canInstall: Boolean
        get() = when {
            // For plugins, selectedVersion and compatWarning are not checked.
            isPlugin -> !selectedServerId.isNullOrBlank()
            // 其他内容需要版本、目标（实例或服务器），且没有兼容警告
            else -> !selectedVersion.isNullOrBlank() &&
                    (!selectedServerId.isNullOrBlank() ||
                            !selectedInstanceId.isNullOrBlank()) &&
                    compatWarning == null
        }

    /** 服务器侧内容（plugin + mod 都装到服务器） */
    val serverTargets: Boolean get() = isPlugin || kind == "mod"
}
