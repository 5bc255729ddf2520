package com.syvetec.qookix.compose.pages

import android.content.Context
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.syvetec.qookix.R
import com.syvetec.qookix.compose.bridge.QookixApi
import com.syvetec.qookix.compose.bridge.optText
import org.json.JSONObject

/**
 * Holds the form state for one instance's Settings tab.
 */
class InstanceSettingsController(
    private val instanceId: String,
    private val api: QookixApi,
    private val context: Context,
) {
    /**
     * Replaced wholesale by a successful load, which also resets dirty to false; every edit goes
     * through applyPatch, which sets dirty to true.
     */
    var value by mutableStateOf(InstanceSettingsUiState())
        private set
    var saving by mutableStateOf(false)
        private set
    var hint by mutableStateOf<String?>(null)
    var error by mutableStateOf<String?>(null)

    /** True once the config has been fetched successfully. Saving is gated on this. */
    val canSave: Boolean get() = loadedOk
    /**
     * loaded and loadedOk are set only on a successful fetch, so after a failure the next
     * ensureLoaded call fetches again.
     */
    private var loaded = false
    private var loadedOk = false
    private var loading = false

    /**
     * Any edit clears both hint and error, so a stale saved or failed message does not outlive the
     * change.
     */
    fun applyPatch(patch: InstanceSettingsPatch) {
        value = when (patch) {
            is InstanceSettingsPatch.MemoryMode ->
                value.copy(memoryMode = patch.value, dirty = true)
            is InstanceSettingsPatch.MaxMemory ->
                value.copy(maxMemoryMb = patch.value, dirty = true)
            is InstanceSettingsPatch.JvmArgs ->
                value.copy(jvmArgs = patch.value, dirty = true)
            is InstanceSettingsPatch.GameArgs ->
                value.copy(gameArgs = patch.value, dirty = true)
            is InstanceSettingsPatch.Alias ->
                value.copy(alias = patch.value, dirty = true)
            is InstanceSettingsPatch.CheckFiles ->
                value.copy(checkFilesOnLaunch = patch.value, dirty = true)
            is InstanceSettingsPatch.Renderer ->
                value.copy(renderer = patch.value, dirty = true)
        }
        hint = null
        error = null
    }

    fun discard() {
        // Only the dirty flag is reset; the field values are kept.
        value = value.copy(dirty = false)
    }

    /** Fetch the persisted config if not loaded yet and no fetch is in flight. */
    fun ensureLoaded() {
        // Keeps a second fetch from starting while one is in flight; a retry during a fetch does
        // nothing beyond clearing the flags.
        if (loaded || loading) return
        loading = true
        api.getInstance(instanceId) { result ->
            loading = false
            // Missing or blank fields fall back: memory_mode to "global", max_memory_mb of zero or
            // less to 2048, renderer to "auto", check_files_on_launch to true.
            result.fold(
                onSuccess = { o ->
                    value = InstanceSettingsUiState(
                        memoryMode = o.optString("memory_mode").ifBlank { "global" },
                        maxMemoryMb = o.optInt("max_memory_mb").takeIf { it > 0 } ?: 2048,
                        jvmArgs = o.optText("jvm_args") ?: "",
                        gameArgs = o.optText("game_args") ?: "",
                        alias = o.optText("alias") ?: "",
                        checkFilesOnLaunch = o.optBoolean("check_files_on_launch", true),
                        renderer = o.optString("renderer").ifBlank { "auto" },
                    )
                    loaded = true
                    loadedOk = true
                    error = null
                },
                onFailure = { err -> error = context.getString(R.string.settings_load_failed, err.message ?: "") },
            )
        }
    }

    /** Clear the load flags and the error, then re-fetch. */
    fun retry() {
        loaded = false
        loadedOk = false
        error = null
        ensureLoaded()
    }

    fun save() {
        if (saving) return
        // Saving before a successful load would send defaults over the persisted config.
        if (!loadedOk) {
            error = context.getString(R.string.settings_not_loaded_error)
            return
        }
        saving = true
        error = null
        // The snapshot is compared with value by data-class equality when the response arrives, to
        // detect edits made during the request.
        val snapshot = value
        // Alias is trimmed only in the payload; the form keeps the text as typed.
        val payload = JSONObject()
            .put("id", instanceId)
            .put("memory_mode", snapshot.memoryMode)
            .put("max_memory_mb", snapshot.maxMemoryMb)
            .put("jvm_args", snapshot.jvmArgs)
            .put("game_args", snapshot.gameArgs)
            .put("alias", snapshot.alias.trim())
            .put("check_files_on_launch", snapshot.checkFilesOnLaunch)
            .put("renderer", snapshot.renderer)
        // On failure, saving is cleared and dirty is left as is, so the edits can be saved again.
        api.updateInstance(payload) { result ->
            saving = false
            result.fold(
                onSuccess = { _ ->
                    if (value == snapshot) {
                        // value unchanged — clear dirty.
                        value = value.copy(dirty = false)
                    } else {
                        // value was edited while save was in-flight — keep dirty so the
                        // newer unsaved edit is not silently discarded.
                        value = value.copy(dirty = true)
                    }
                    hint = context.getString(R.string.settings_saved)
                },
                onFailure = { err -> error = context.getString(R.string.settings_save_failed, err.message) },
            )
        }
    }
}
