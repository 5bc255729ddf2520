/*
 * Represents a single settings change as a value: each subclass of the sealed SettingsPatch wraps
 * exactly one typed field. toJson turns that field into one key/value pair under its stored
 * settings key, so only that one entry is serialized. Because the class is sealed, the when in
 * toJson must cover every subclass, and adding a subclass without a matching branch fails to
 * compile.
 */
package com.syvetec.qookix.compose.pages.settings

/**
 * Keys are not derived from subclass names, and their spellings mix camelCase and snake_case, so
 * each new subclass needs its key written out by hand in toJson.
 */
sealed class SettingsPatch {
    data class Theme(val value: String) : SettingsPatch()
    data class ThemeColor(val value: String) : SettingsPatch()
    /**
     * Int patches carry the number unchanged, and toJson applies no range check, so any bounds
     * must be enforced before the patch is built.
     */
    data class UiScale(val value: Int) : SettingsPatch()
    data class SidebarWidth(val value: Int) : SettingsPatch()
    data class PreviewRenderMode(val value: String) : SettingsPatch()
    data class ShowHomeDownloads(val value: Boolean) : SettingsPatch()
    data class ShowHomeRecent(val value: Boolean) : SettingsPatch()
    data class ShowHomeStats(val value: Boolean) : SettingsPatch()
    data class ShowNews(val value: Boolean) : SettingsPatch()
    data class CloseBehavior(val value: String) : SettingsPatch()
    data class KeepOpen(val value: Boolean) : SettingsPatch()
    data class AutoLaunch(val value: Boolean) : SettingsPatch()
    data class Orientation(val value: String) : SettingsPatch()
    data class Mirror(val value: String) : SettingsPatch()
    data class DownloadThreads(val value: Int) : SettingsPatch()
    data class DownloadChunkThreads(val value: Int) : SettingsPatch()
    data class AutoUpdate(val value: Boolean) : SettingsPatch()
    data class UpdateSource(val value: String) : SettingsPatch()
    data class MemoryMode(val value: String) : SettingsPatch()
    /**
     * Serialized under "maxMemoryMb", and MinMemory under "minMemoryMb"; nothing here checks that
     * the minimum stays at or below the maximum.
     */
    data class MaxMemory(val value: Int) : SettingsPatch()
    data class MinMemory(val value: Int) : SettingsPatch()
    data class JvmArgs(val value: String) : SettingsPatch()
    data class GameArgs(val value: String) : SettingsPatch()
    data class JavaPath(val value: String) : SettingsPatch()
    data class BackgroundImage(val value: String) : SettingsPatch()
    /**
     * Serialized as "curseforge_api_key", with the value placed into the pair as given and no
     * masking.
     */
    data class CurseforgeKey(val value: String) : SettingsPatch()
    data class TranslateProvider(val value: String) : SettingsPatch()
    /**
     * Its key is "body_translate_auto", which shares no wording with the class name.
     */
    data class AutoTranslate(val value: Boolean) : SettingsPatch()
    data class ProxyMode(val value: String) : SettingsPatch()
    /**
     * Serialized under the plain key "proxy", while ProxyMode uses "proxy_mode".
     */
    data class ProxyAddress(val value: String) : SettingsPatch()
    data class TranslateApiBase(val value: String) : SettingsPatch()
    data class TranslateApiKey(val value: String) : SettingsPatch()
    data class TranslateApiModel(val value: String) : SettingsPatch()

    /** Single-field JSON for this patch, keyed by its settings key. */
    fun toJson(): Pair<String, Any> = when (this) {
        is Theme -> "theme" to value
        is ThemeColor -> "theme_color" to value
        is UiScale -> "uiScale" to value
        is SidebarWidth -> "sidebarWidth" to value
        is PreviewRenderMode -> "previewRenderMode" to value
        is ShowHomeDownloads -> "showHomeDownloads" to value
        is ShowHomeRecent -> "showHomeRecent" to value
        is ShowHomeStats -> "showHomeStats" to value
        is ShowNews -> "showNews" to value
        is CloseBehavior -> "closeBehavior" to value
        is KeepOpen -> "keepOpen" to value
        is AutoLaunch -> "autoLaunch" to value
        is Orientation -> "orientation" to value
        is Mirror -> "mirror" to value
        is DownloadThreads -> "downloadThreads" to value
        is DownloadChunkThreads -> "downloadChunkThreads" to value
        is AutoUpdate -> "autoUpdate" to value
        is UpdateSource -> "updateSource" to value
        is MemoryMode -> "memoryMode" to value
        is MaxMemory -> "maxMemoryMb" to value
        is MinMemory -> "minMemoryMb" to value
        is JvmArgs -> "jvm_args" to value
        is GameArgs -> "game_args" to value
        is JavaPath -> "java_path" to value
        is BackgroundImage -> "background_image" to value
        is CurseforgeKey -> "curseforge_api_key" to value
        is TranslateProvider -> "translate_provider" to value
        is AutoTranslate -> "body_translate_auto" to value
        is ProxyMode -> "proxy_mode" to value
        is ProxyAddress -> "proxy" to value
        is TranslateApiBase -> "translate_api_base" to value
        is TranslateApiKey -> "translate_api_key" to value
        is TranslateApiModel -> "translate_api_model" to value
    }
}
