/*
 * Loads install targets, versions and dependencies for one project and installs it onto an
 * instance or a hosted server. All shown data lives in one InstallUiState; each API callback
 * copies the current value, so each reply updates only its own fields. Choosing a target can
 * change the loader and game version, which reruns the version load, and the selected version in
 * turn reruns the dependency load. The same state and handlers feed either a dialog or an inline
 * panel.
 */
package com.syvetec.qookix.compose.pages

import android.content.Context
import android.widget.Toast
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import com.syvetec.qookix.R
import com.syvetec.qookix.compose.bridge.QookixApi
import com.syvetec.qookix.compose.bridge.friendlyError
import com.syvetec.qookix.compose.bridge.installContent
import com.syvetec.qookix.compose.bridge.installServerContent
import com.syvetec.qookix.compose.bridge.installServerPlugin
import com.syvetec.qookix.compose.bridge.optText
import com.syvetec.qookix.compose.bridge.projectDependencies
import com.syvetec.qookix.compose.bridge.projectVersions
import com.syvetec.qookix.compose.bridge.translateModDescriptions
import org.json.JSONArray
import org.json.JSONObject

/**
 * 安装宿主：为一个项目取目标（实例、服务器）、版本与依赖，按筛选给出 [InstallUiState]，执行安装。
 * 内容页里以 [InstallPanel] 嵌入（安装按钮在顶栏，经 [installHandle] 触发）；浏览页卡片上以 [InstallDialog] 弹出。
 * 模组的版本按所选目标的加载器取，加载器不符的目标因此没有可选版本。
 */
@Composable
internal fun ContentInstallHost(
    api: QookixApi,
    project: ProjectUi,
    kind: String,
    onRequestCreateInstance: (() -> Unit)? = null,
    hideInstallButton: Boolean = false,
    installHandle: ContentInstallHandle? = null,
    dialog: Boolean = false,
    modifier: Modifier = Modifier,
    onDismiss: () -> Unit,
) {
    val context = LocalContext.current
    val isPlugin = kind == BrowseType.Plugin.id
    // Keyed on project id and kind, so switching either starts fresh; plugins begin with
    // loadingVersions false because the version effect returns early for them.
    var state by remember(project.id, kind) {
        mutableStateOf(
            InstallUiState(
                project = project, kind = kind, isPlugin = isPlugin, versions = emptyList(),
                loadingVersions = !isPlugin, selectedVersion = null, instances = emptyList(), servers = emptyList(),
                selectedInstanceId = null, selectedServerId = null, typeFilter = "all",
            )
        )
    }
    // 取回的全部版本；类型与游戏版本筛选在此之上做。
    var allVersions by remember(project.id, kind) { mutableStateOf<List<ContentVersionUi>>(emptyList()) }

    // Filters the full list by release type and game version, then keeps the current selection if
    // still shown, else takes the first shown version, or null when nothing matches. Example: a
    // selected release under the beta filter is replaced by the first beta.
    fun applyFilters(s: InstallUiState, all: List<ContentVersionUi>): InstallUiState {
        val shown = all.filter { s.typeFilter == "all" || it.type == s.typeFilter }
            .filter { s.gameFilter == "all" || s.gameFilter in it.allGameVersions }
        val keep = s.selectedVersion?.takeIf { id -> shown.any { it.id == id } }
        return s.copy(versions = shown, selectedVersion = keep ?: shown.firstOrNull()?.id)
    }

    // 目标：实例与服务器。模组默认选第一个非原版实例，插件默认选第一台服务器。
    LaunchedEffect(project.id, kind) {
        // Default instance: none for plugins, the first non-vanilla instance for mods, the first
        // instance for other kinds; a selection already made is kept. A failed call gives an empty
        // list.
        api.listInstances { r ->
            val list = r.getOrNull()?.let { parseTargets(it) }.orEmpty()
            state = state.copy(
                instances = list,
                selectedInstanceId = state.selectedInstanceId
                    ?: list.firstOrNull { !isPlugin && (kind != "mod" || it.loader != "vanilla") }?.id,
            )
        }
        // Servers get a default selection only for plugins.
        api.listHostedServers { r ->
            val list = r.getOrNull()?.let { parseServers(it) }.orEmpty()
            state = state.copy(
                servers = list,
                selectedServerId = state.selectedServerId ?: list.firstOrNull()?.id.takeIf { isPlugin },
            )
        }
    }

    // 版本：随目标的加载器与游戏版本重取。
    val target = state.instances.firstOrNull { it.id == state.selectedInstanceId }
    val server = state.servers.firstOrNull { it.id == state.selectedServerId }
    // Only mods filter versions by loader: an instance gives its loader, a server its core,
    // anything else an empty string.
    val loader = when {
        kind != "mod" -> ""
        target != null -> target.loader
        server != null -> server.core
        else -> ""
    }
    val targetMc = target?.mcVersion ?: server?.mcVersion
    // Reruns whenever the chosen target changes the loader or game version, replacing the version
    // list and clearing the last error.
    LaunchedEffect(project.id, kind, loader, targetMc) {
        if (isPlugin) return@LaunchedEffect
        state = state.copy(loadingVersions = true, error = null)
        api.projectVersions(project.provider, project.id, "", loader) { r ->
            r.onSuccess { json ->
                val all = parseVersions(context, json)
                allVersions = all
                val games = all.flatMap { it.allGameVersions }.distinct()
                // The game filter starts at the target's game version when some version lists it,
                // else at all; a 1.20.1 instance preselects 1.20.1 only if that appears.
                val game = targetMc?.takeIf { it in games } ?: "all"
                state = applyFilters(state.copy(loadingVersions = false, gameVersions = games, gameFilter = game), all)
            }.onFailure {
                // On failure the list and selection are emptied, so no version from the previous
                // target stays selected.
                allVersions = emptyList()
                state = state.copy(loadingVersions = false, versions = emptyList(), selectedVersion = null,
                    error = friendlyError(context, it.message))
            }
        }
    }

    // 依赖：随所选版本重取。
    LaunchedEffect(state.selectedVersion) {
        val versionId = state.selectedVersion
        if (versionId == null) {
            state = state.copy(deps = emptyList())
            return@LaunchedEffect
        }
        // A reply is applied only if the same version is still selected, so a slow reply for an
        // earlier choice cannot overwrite newer dependencies; a failed call shows none.
        api.projectDependencies(project.provider, project.id, versionId) { r ->
            if (state.selectedVersion == versionId) state = state.copy(deps = r.getOrNull()?.let { parseDeps(context, it) }.orEmpty())
        }
    }

    val install: () -> Unit = install@{
        // The snapshot s fixes target and title for this run; the guard makes a second tap while
        // installing do nothing.
        val s = state
        if (!s.canInstall || s.installing) return@install
        state = s.copy(installing = true, error = null)
        // The callback reads the current state rather than s, so changes made during the install
        // are kept; success toasts and closes the dialog, failure stores the error.
        val done: (Result<Any?>) -> Unit = { r ->
            state = state.copy(installing = false)
            r.onSuccess {
                Toast.makeText(context, context.getString(R.string.qk_install_done, s.project.title), Toast.LENGTH_SHORT).show()
                if (dialog) onDismiss()
            }.onFailure { state = state.copy(error = friendlyError(context, it.message)) }
        }
        val version = s.selectedVersion.orEmpty()
        // Plugins go to the selected server; other content goes to the instance when one is
        // selected, else to the server, with an empty version when none is selected.
        when {
            s.isPlugin -> api.installServerPlugin(s.selectedServerId!!, project.id, project.title, done)
            s.selectedInstanceId != null ->
                api.installContent(s.selectedInstanceId, project.provider, project.id, version, kind, done)
            else -> api.installServerContent(s.selectedServerId!!, project.provider, project.id, version, kind, done)
        }
    }
    // 把可装/正在装与安装动作交给顶栏按钮。
    SideEffect {
        installHandle?.canInstall = state.canInstall
        installHandle?.installing = state.installing
        installHandle?.installAction = install
    }

    // Choosing an instance clears the server and vice versa, so at most one target is set; the
    // change can alter the loader and reload versions.
    val onSelectInstance: (String) -> Unit = { state = state.copy(selectedInstanceId = it, selectedServerId = null) }
    val onSelectServer: (String) -> Unit = { state = state.copy(selectedServerId = it, selectedInstanceId = null) }
    // Filters reapply to allVersions, the unfiltered list, so widening a filter brings hidden
    // versions back.
    val onTypeFilter: (String) -> Unit = { state = applyFilters(state.copy(typeFilter = it), allVersions) }
    val onGameFilter: (String) -> Unit = { state = applyFilters(state.copy(gameFilter = it), allVersions) }
    val onTranslate: () -> Unit = {
        state = state.copy(descLoading = true)
        api.translateModDescriptions(project.provider, listOf(project.id)) { r ->
            state = state.copy(descLoading = false, descZh = r.getOrNull()?.optText(project.id))
            // A failed translation clears descZh, since getOrNull gives null, and shows the reason
            // as the error.
            r.onFailure { state = state.copy(error = context.getString(R.string.translation_notice_failed, friendlyError(context, it.message))) }
        }
    }
    // Closes the dialog first when shown as one, then asks for a new instance.
    val onCreate = onRequestCreateInstance?.let { create -> { if (dialog) onDismiss(); create() } }

    if (dialog) {
        InstallDialog(
            state = state,
            onSelectVersion = { state = state.copy(selectedVersion = it) },
            onSelectInstance = onSelectInstance,
            onSelectServer = onSelectServer,
            onTypeFilterChange = onTypeFilter,
            onGameFilterChange = onGameFilter,
            onOpenDependency = {},
            onTranslate = onTranslate,
            onInstall = install,
            onCreateTargetInstance = onCreate,
            onDismiss = onDismiss,
        )
    } else {
        Column(modifier) {
            InstallPanel(
                state = state,
                onSelectVersion = { state = state.copy(selectedVersion = it) },
                onSelectInstance = onSelectInstance,
                onSelectServer = onSelectServer,
                onTypeFilterChange = onTypeFilter,
                onGameFilterChange = onGameFilter,
                onOpenDependency = {},
                onTranslate = onTranslate,
                onCreateTargetInstance = onCreate,
                modifier = Modifier.weight(1f).fillMaxWidth(),
            )
            if (!hideInstallButton) InstallButton(state, install, Modifier.fillMaxWidth())
        }
    }
}

/**
 * Entries that are not objects or lack an id are dropped; a missing loader counts as vanilla, so
 * such an instance is not the default pick for mods.
 */
private fun parseTargets(arr: JSONArray): List<InstallTargetUi> = (0 until arr.length()).mapNotNull { i ->
    val o = arr.optJSONObject(i) ?: return@mapNotNull null
    val id = o.optText("id") ?: return@mapNotNull null
    InstallTargetUi(id, o.optText("name") ?: id, o.optText("loader") ?: "vanilla", o.optText("mc_version") ?: "")
}

private fun parseServers(arr: JSONArray): List<ServerUi> = (0 until arr.length()).mapNotNull { i ->
    val o = arr.optJSONObject(i) ?: return@mapNotNull null
    val id = o.optText("id") ?: return@mapNotNull null
    // The game version is read from mc_version, falling back to mcVersion.
    ServerUi(id, o.optText("name") ?: id, o.optText("core") ?: "", o.optText("mc_version") ?: o.optText("mcVersion") ?: "",
        o.optBoolean("running"), o.optText("address") ?: "")
}

/**
 * A missing versions array gives an empty list; a missing type counts as release, and any type
 * other than beta or alpha is labelled release.
 */
private fun parseVersions(context: Context, json: JSONObject): List<ContentVersionUi> {
    val arr = json.optJSONArray("versions") ?: return emptyList()
    return (0 until arr.length()).mapNotNull { i ->
        val o = arr.optJSONObject(i) ?: return@mapNotNull null
        val id = o.optText("id") ?: return@mapNotNull null
        val games = o.optJSONArray("gameVersions").strings()
        val type = o.optText("type") ?: "release"
        ContentVersionUi(
            id = id,
            versionNumber = o.optText("versionNumber") ?: id,
            type = type,
            typeLabel = when (type) {
                "beta" -> context.getString(R.string.qk_install_type_beta)
                "alpha" -> context.getString(R.string.qk_install_type_alpha)
                else -> context.getString(R.string.qk_install_type_release)
            },
            gameVersions = games.joinToString(", "),
            datePublished = o.optText("datePublished") ?: "",
            allGameVersions = games,
            loaders = o.optJSONArray("loaders").strings(),
        )
    }
}

private fun parseDeps(context: Context, arr: JSONArray): List<DependencyUi> = (0 until arr.length()).mapNotNull { i ->
    val o = arr.optJSONObject(i) ?: return@mapNotNull null
    val projectId = o.optText("projectId") ?: return@mapNotNull null
    // A missing type counts as required; every other type is labelled optional.
    val type = o.optText("type") ?: "required"
    DependencyUi(
        projectId = projectId,
        title = o.optText("title") ?: projectId,
        type = type,
        typeLabel = context.getString(if (type == "required") R.string.qk_install_dep_required else R.string.qk_install_dep_optional),
        provider = o.optText("provider") ?: "",
    )
}

/**
 * A null array gives an empty list, and blank entries are dropped.
 */
private fun JSONArray?.strings(): List<String> =
    if (this == null) emptyList() else (0 until length()).mapNotNull { optString(it).takeIf { s -> s.isNotBlank() } }
