package com.syvetec.qookix.compose.pages.settings

import B4.n_2
import B4.u_2

/**
 * Each subclass carries the new value of one setting. Because toJson is a when expression over
 * this sealed class, adding a subclass without a matching branch there fails to compile.
 */
sealed class SettingsPatch {
    /**
     * String values are not checked against any set of allowed choices here; they are written as
     * given.
     */
    data class Theme(val value: String) : SettingsPatch()
    data class ThemeColor(val value: String) : SettingsPatch()
    /**
     * Int values are emitted unchanged, with no range check in this class.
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
     * Written under "maxMemoryMb", so the JSON key differs from the class name; renaming the class
     * leaves the written key unchanged.
     */
    data class MaxMemory(val value: Int) : SettingsPatch()
    /**
     * Nothing here compares this with MaxMemory; each patch holds a single field.
     */
    data class MinMemory(val value: Int) : SettingsPatch()
    data class JvmArgs(val value: String) : SettingsPatch()
    data class GameArgs(val value: String) : SettingsPatch()
    data class JavaPath(val value: String) : SettingsPatch()
    data class BackgroundImage(val value: String) : SettingsPatch()
    data class CurseforgeKey(val value: String) : SettingsPatch()
    data class TranslateProvider(val value: String) : SettingsPatch()
    /**
     * Written as "body_translate_auto", a key that does not follow this class name.
     */
    data class AutoTranslate(val value: Boolean) : SettingsPatch()
    data class ProxyMode(val value: String) : SettingsPatch()
    /**
     * Written under the plain key "proxy", separate from the "proxy_mode" key used by ProxyMode.
     */
    data class ProxyAddress(val value: String) : SettingsPatch()
    data class TranslateApiBase(val value: String) : SettingsPatch()
    data class TranslateApiKey(val value: String) : SettingsPatch()
    data class TranslateApiModel(val value: String) : SettingsPatch()

    /** Single-field JSON for this patch, keyed by its settings key. */
    fun toJson(): n_2 = when (this) {
        is Theme -> u_2.a("theme", value)
        is ThemeColor -> u_2.a("theme_color", value)
        is UiScale -> u_2.a("uiScale", value)
        is SidebarWidth -> u_2.a("sidebarWidth", value)
        is PreviewRenderMode -> u_2.a("previewRenderMode", value)
        is ShowHomeDownloads -> u_2.a("showHomeDownloads", value)
        is ShowHomeRecent -> u_2.a("showHomeRecent", value)
        is ShowHomeStats -> u_2.a("showHomeStats", value)
        is ShowNews -> u_2.a("showNews", value)
        is CloseBehavior -> u_2.a("closeBehavior", value)
        is KeepOpen -> u_2.a("keepOpen", value)
        is AutoLaunch -> u_2.a("autoLaunch", value)
        is Orientation -> u_2.a("orientation", value)
        is Mirror -> u_2.a("mirror", value)
        is DownloadThreads -> u_2.a("downloadThreads", value)
        is DownloadChunkThreads -> u_2.a("downloadChunkThreads", value)
        is AutoUpdate -> u_2.a("autoUpdate", value)
        is UpdateSource -> u_2.a("updateSource", value)
        is MemoryMode -> u_2.a("memoryMode", value)
        is MaxMemory -> u_2.a("maxMemoryMb", value)
        is MinMemory -> u_2.a("minMemoryMb", value)
        is JvmArgs -> u_2.a("jvm_args", value)
        is GameArgs -> u_2.a("game_args", value)
        is JavaPath -> u_2.a("java_path", value)
        is BackgroundImage -> u_2.a("background_image", value)
        is CurseforgeKey -> u_2.a("curseforge_api_key", value)
        is TranslateProvider -> u_2.a("translate_provider", value)
        is AutoTranslate -> u_2.a("body_translate_auto", value)
        is ProxyMode -> u_2.a("proxy_mode", value)
        is ProxyAddress -> u_2.a("proxy", value)
        is TranslateApiBase -> u_2.a("translate_api_base", value)
        is TranslateApiKey -> u_2.a("translate_api_key", value)
        is TranslateApiModel -> u_2.a("translate_api_model", value)
    }
}
