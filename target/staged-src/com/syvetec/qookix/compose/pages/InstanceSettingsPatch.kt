package com.syvetec.qookix.compose.pages

/**
 * One edit to one settings field, applied through applyPatch.
 */
sealed class InstanceSettingsPatch {
    data class MemoryMode(val value: String) : InstanceSettingsPatch()
    data class MaxMemory(val value: Int) : InstanceSettingsPatch()
    data class JvmArgs(val value: String) : InstanceSettingsPatch()
    data class GameArgs(val value: String) : InstanceSettingsPatch()
    data class Alias(val value: String) : InstanceSettingsPatch()
    data class CheckFiles(val value: Boolean) : InstanceSettingsPatch()
    data class Renderer(val value: String) : InstanceSettingsPatch()

    /**
     * Keys match those save() writes. For example, MaxMemory(4096) gives "max_memory_mb" to 4096.
     */
    fun toJson(): Pair<String, Any> = when (this) {
        is MemoryMode -> "memory_mode" to value
        is MaxMemory -> "max_memory_mb" to value
        is JvmArgs -> "jvm_args" to value
        is GameArgs -> "game_args" to value
        is Alias -> "alias" to value
        is CheckFiles -> "check_files_on_launch" to value
        is Renderer -> "renderer" to value
    }
}
