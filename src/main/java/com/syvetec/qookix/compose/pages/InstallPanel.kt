/*
 * Composables that render an install screen from an InstallUiState snapshot and hand every user
 * choice back through callback lambdas instead of changing state themselves. InstallPanel stacks
 * the intro, the target picker, the filters, up to 80 version rows and the dependency/error
 * section inside one LazyColumn, and InstallVersionList repeats the same version logic in a plain
 * Column. Plugin installs (isPlugin) skip the filters, versions and dependencies, and they pick
 * only servers. Picker options carry an "i:" or "s:" key prefix so that one field can route a
 * choice to either the instance or the server callback.
 */
package com.syvetec.qookix.compose.pages

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Button
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.syvetec.qookix.R
import com.syvetec.qookix.compose.theme.QkSpacing
import com.syvetec.qookix.compose.ui.QkSelectField
import com.syvetec.qookix.compose.ui.QkSelectOption

/** 安装面板主体：按 简介/目标/筛选/版本/依赖 分区，用 LazyColumn 承载。 */
@Composable
fun InstallPanel(
    state: InstallUiState,
    onSelectVersion: (id: String) -> Unit,
    onSelectInstance: (id: String) -> Unit,
    onSelectServer: (id: String) -> Unit,
    onTypeFilterChange: (key: String) -> Unit,
    onGameFilterChange: (key: String) -> Unit,
    onOpenDependency: (DependencyUi) -> Unit,
    onTranslate: () -> Unit,
    onCreateTargetInstance: (() -> Unit)? = null,
    modifier: Modifier = Modifier,
) {
    // Every item gets a fixed string key so Compose can keep per-item state across recompositions.
    // Version keys use their own "__v_" wrapper so they cannot collide with the section keys.
    LazyColumn(modifier = modifier) {
        item(key = "__intro__") {
            // The download count is hidden inside the panel by passing showDownloads = false.
            InstallIntro(state, onTranslate, showDownloads = false)
        }
        item(key = "__targets__") {
            InstallTargets(state, onSelectInstance, onSelectServer, onCreateTargetInstance)
        }
        item(key = "__filters__") {
            InstallFilters(state, onTypeFilterChange, onGameFilterChange)
        }
        // Plugin installs have no version list, so this whole block adds no items for them.
        if (!state.isPlugin) {
            // Loading is checked before emptiness, so any list already in state is hidden while a
            // reload runs.
            if (state.loadingVersions) {
                item(key = "__versions_loading__") {
                    InstallLoadingRow(stringResource(R.string.qk_install_loading_versions))
                }
            } else if (state.versions.isEmpty()) {
                item(key = "__versions_empty__") {
                    Text(
                        stringResource(R.string.qk_install_no_versions),
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.bodyMedium,
                        modifier = Modifier.fillMaxWidth(),
                    )
                }
            } else {
                // 只渲染前 80 项，按 id 稳定 key
                val shown = state.versions.take(80)
                // Keys come from version ids, so a row keeps its identity when the list is
                // reordered. For example, id "abc" becomes key "__v_abc__".
                items(shown.size, key = { "__v_${shown[it].id}__" }) { i ->
                    val v = shown[i]
                    // A row is drawn as selected when its id equals selectedVersion. Tapping it
                    // only reports the id upward.
                    val selected = state.selectedVersion == v.id
                    VersionRowItem(v, selected, onClick = { onSelectVersion(v.id) }, modifier = Modifier.padding(bottom = QkSpacing.xxs))
                }
            }
        }
        item(key = "__extras__") {
            InstallExtras(state, onOpenDependency)
        }
    }
}

/** 简介 + 下载量 + 译文。*/
@Composable
fun InstallIntro(state: InstallUiState, onTranslate: () -> Unit, showDownloads: Boolean = true) {
    val project = state.project
    Column(horizontalAlignment = Alignment.Start, verticalArrangement = Arrangement.Top) {
        // The count line needs both the flag and a positive number, so a project with 0 downloads
        // shows nothing here.
        if (showDownloads && project.downloads > 0L) {
            Text(
                text = stringResource(R.string.qk_install_downloads, fmtCount(project.downloads)),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodyMedium,
            )
        }
        when {
            state.descLoading -> Text(stringResource(R.string.qk_install_translating), style = MaterialTheme.typography.bodyMedium)
            !state.descZh.isNullOrBlank() -> {
                Text(state.descZh, style = MaterialTheme.typography.bodyMedium)
                Spacer(Modifier.height(QkSpacing.xxs))
                Text(project.description, color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodyMedium)
            }
            project.description.isNotBlank() ->
                Text(project.description, style = MaterialTheme.typography.bodyMedium)
        }
        // The translate button appears only when there is no translation yet, none is loading, and
        // there is original text to translate.
        if (state.descZh.isNullOrBlank() && !state.descLoading && project.description.isNotBlank()) {
            Button(onClick = onTranslate) { Text(stringResource(R.string.qk_install_translate_zh)) }
        }
        Spacer(Modifier.height(QkSpacing.sm))
    }
}

/** 目标实例/服务器选择（含无可用目标提示）。 */
@Composable
fun InstallTargets(
    state: InstallUiState,
    onSelectInstance: (String) -> Unit,
    onSelectServer: (String) -> Unit,
    onCreateTargetInstance: (() -> Unit)?,
) {
    Column(horizontalAlignment = Alignment.Start, verticalArrangement = Arrangement.Top) {
        // For "mod", any instance whose loader is not "vanilla" counts as a target. Other kinds
        // accept any instance.
        val hasTargetInstance = state.instances.any { state.kind != "mod" || it.loader != "vanilla" }
        // The warning appears only for non-plugin installs that have neither a usable instance nor
        // any server.
        if (!state.isPlugin && !hasTargetInstance && state.servers.isEmpty()) {
            Text(
                stringResource(R.string.qk_install_need_target),
                color = MaterialTheme.colorScheme.error,
                style = MaterialTheme.typography.bodyMedium,
            )
            // The create-instance button appears only when the caller supplies a callback, so
            // passing null leaves just the warning text.
            onCreateTargetInstance?.let {
                Spacer(Modifier.height(QkSpacing.xs))
                OutlinedButton(onClick = it) { Text(stringResource(R.string.qk_install_no_mod_loader_cta)) }
            }
            Spacer(Modifier.height(QkSpacing.sm))
        } else if (state.isPlugin) {
            // If selectedServerId matches no server, the label falls back to the first server's
            // name. With no servers at all it becomes an empty string.
            val selectedServer = state.servers.firstOrNull { it.id == state.selectedServerId }
            val serverLabel = selectedServer?.name ?: state.servers.firstOrNull()?.name.orEmpty()
            // With zero or one server there is nothing to choose, so plain text is shown. A blank
            // label, as with no servers, shows nothing.
            if (state.servers.size <= 1) {
                if (serverLabel.isNotBlank()) {
                    Text(
                        stringResource(R.string.qk_install_target_server, serverLabel),
                        style = MaterialTheme.typography.bodyMedium,
                    )
                }
            } else {
                // Keys are prefixed with "s:" to match the combined picker's format, and onSelect
                // strips the prefix before calling onSelectServer.
                val serverOpts = state.servers.map { QkSelectOption("s:${it.id}", it.name) }
                QkSelectField(
                    label = stringResource(R.string.qk_install_target),
                    value = serverLabel,
                    options = serverOpts,
                    onSelect = { onSelectServer(it.removePrefix("s:")) },
                )
            }
            Spacer(Modifier.height(QkSpacing.sm))
        } else {
            // 安装模组时，排除 vanilla 加载器的实例
            val isModKind = state.kind == "mod"
            // Instances come first, then servers, all in one option list keyed by an "i:" or "s:"
            // prefix plus the id.
            val instOpts: List<QkSelectOption> = buildList {
                state.instances.forEach {
                    // For the "mod" kind, vanilla instances are left out, the same rule used for
                    // hasTargetInstance above.
                    if (isModKind && it.loader == "vanilla") return@forEach
                    // The game version is appended in full-width parentheses unless the name
                    // already contains it. For example, "Pack" with "1.20.1" becomes
                    // "Pack（1.20.1）", while "Pack 1.20.1" stays as it is.
                    val label = if (it.mcVersion.isNotBlank() && !it.name.contains(it.mcVersion)) {
                        "${it.name}（${it.mcVersion}）"
                    } else {
                        it.name
                    }
                    add(QkSelectOption("i:${it.id}", label))
                }
                // Servers join the list only when serverTargets is set.
                if (state.serverTargets) {
                    state.servers.forEach { add(QkSelectOption("s:${it.id}", "${it.name}（服务器）")) }
                }
            }
            // A selected instance takes precedence over a selected server. If the chosen key is
            // not among the options (for example, a vanilla instance for a mod), the field shows
            // an empty value. On selection, the prefix decides which callback receives the bare
            // id.
            val selInst = state.selectedInstanceId?.let { "i:$it" } ?: state.selectedServerId?.let { "s:$it" }
            QkSelectField(
                label = stringResource(R.string.qk_install_target),
                value = instOpts.firstOrNull { it.key == selInst }?.label.orEmpty(),
                options = instOpts,
                onSelect = { v ->
                    if (v.startsWith("s:")) onSelectServer(v.removePrefix("s:")) else onSelectInstance(v.removePrefix("i:"))
                },
            )
            Spacer(Modifier.height(QkSpacing.sm))
            // 兼容性提示
            state.compatWarning?.let {
                // compatWarning is shown in the error colour whenever it is non-null, in this
                // non-plugin branch only.
                Text(it, color = MaterialTheme.colorScheme.error, style = MaterialTheme.typography.bodyMedium)
                Spacer(Modifier.height(QkSpacing.sm))
            }
        }
    }
}

/** 版本类型 / 游戏版本筛选器。*/
@Composable
fun InstallFilters(
    state: InstallUiState,
    onTypeFilterChange: (String) -> Unit,
    onGameFilterChange: (String) -> Unit,
) {
    Column(horizontalAlignment = Alignment.Start, verticalArrangement = Arrangement.Top) {
        if (!state.isPlugin) {
            // The fixed keys "all", "release", "beta" and "alpha" are what onTypeFilterChange
            // receives. Only the labels are localised.
            val typeOpts = listOf(
                QkSelectOption("all", stringResource(R.string.qk_all)),
                QkSelectOption("release", stringResource(R.string.qk_install_type_release)),
                QkSelectOption("beta", stringResource(R.string.qk_install_type_beta)),
                QkSelectOption("alpha", stringResource(R.string.qk_install_type_alpha)),
            )
            // The game-version field exists only when versions are known. "all" is placed first,
            // and each version string serves as both key and label.
            val gameOpts = if (state.gameVersions.isEmpty()) emptyList() else {
                val allLabel = stringResource(R.string.qk_all)
                listOf(QkSelectOption("all", allLabel)) + state.gameVersions.map { QkSelectOption(it, it) }
            }
            Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(QkSpacing.xs)) {
                // An unmatched typeFilter leaves this field blank, while the game field below
                // falls back to the "all" label. Both fields share the row width equally through
                // weight(1f).
                QkSelectField(
                    label = stringResource(R.string.qk_filter_version_type),
                    value = typeOpts.firstOrNull { it.key == state.typeFilter }?.label.orEmpty(),
                    options = typeOpts,
                    onSelect = onTypeFilterChange,
                    modifier = Modifier.weight(1f),
                )
                if (gameOpts.isNotEmpty()) {
                    QkSelectField(
                        label = stringResource(R.string.qk_install_game_version),
                        value = gameOpts.firstOrNull { it.key == state.gameFilter }?.label ?: stringResource(R.string.qk_all),
                        options = gameOpts,
                        onSelect = onGameFilterChange,
                        modifier = Modifier.weight(1f),
                    )
                }
            }
            Spacer(Modifier.height(QkSpacing.xs))
        }
    }
}

/** 版本列表（加载/空/列表前 80 项）。 */
@Composable
fun InstallVersionList(
    state: InstallUiState,
    onSelectVersion: (String) -> Unit,
) {
    // This mirrors InstallPanel's loading, empty and first-80 branches, but it composes every row
    // eagerly inside a Column instead of lazily.
    Column(horizontalAlignment = Alignment.Start, verticalArrangement = Arrangement.Top) {
        if (!state.isPlugin) {
            when {
                state.loadingVersions ->
                    InstallLoadingRow(stringResource(R.string.qk_install_loading_versions))
                state.versions.isEmpty() ->
                    Text(
                        stringResource(R.string.qk_install_no_versions),
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.bodyMedium,
                    )
                else -> state.versions.take(80).forEach { v ->
                    val selected = state.selectedVersion == v.id
                    VersionRowItem(v, selected, onClick = { onSelectVersion(v.id) }, modifier = Modifier.padding(bottom = QkSpacing.xxs))
                }
            }
        }
    }
}

/** 依赖区 + 错误提示。*/
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun InstallExtras(
    state: InstallUiState,
    onOpenDependency: (DependencyUi) -> Unit,
) {
    Column(horizontalAlignment = Alignment.Start, verticalArrangement = Arrangement.Top) {
        // The dependency chips appear only for non-plugin installs that have at least one
        // dependency.
        if (!state.isPlugin && state.deps.isNotEmpty()) {
            Spacer(Modifier.height(QkSpacing.sm))
            InstallSectionLabel(stringResource(R.string.qk_install_deps))
            FlowRow(horizontalArrangement = Arrangement.spacedBy(QkSpacing.xs)) {
                // Each chip is always unselected and acts as a button. A tap passes the whole
                // DependencyUi to onOpenDependency.
                state.deps.forEach { d ->
                    FilterChip(
                        selected = false,
                        onClick = { onOpenDependency(d) },
                        label = { Text("${d.typeLabel}: ${d.title}") },
                    )
                }
            }
        }
        // The error is shown for every install kind, including plugins, whenever it is non-null.
        if (state.error != null) {
            Spacer(Modifier.height(QkSpacing.sm))
            Text(
                state.error,
                color = MaterialTheme.colorScheme.error,
                style = MaterialTheme.typography.bodyMedium,
            )
        }
        // This trailing spacer is always added, so the section takes up space even when it has
        // nothing else to show.
        Spacer(Modifier.height(QkSpacing.sm))
    }
}
