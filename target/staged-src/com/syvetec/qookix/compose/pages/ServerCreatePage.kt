package com.syvetec.qookix.compose.pages

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import com.syvetec.qookix.R
import com.syvetec.qookix.compose.bridge.QookixApi
import com.syvetec.qookix.compose.bridge.getVersionManifest
import com.syvetec.qookix.compose.bridge.listPaperVersions
import com.syvetec.qookix.compose.theme.QkSpacing
import com.syvetec.qookix.compose.ui.QkFieldLabel
import com.syvetec.qookix.compose.ui.QkGroupTitle
import com.syvetec.qookix.compose.ui.QkListHeader
import com.syvetec.qookix.compose.ui.QkVersionRow
import com.syvetec.qookix.compose.ui.scaledScreenWidthDp

/**
 * 创建服务器页：左侧为名称、核心与版本表单，右侧为可选版本列表。
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun ServerCreatePage(
    state: ServerCreateUiState,
    onNameChange: (String) -> Unit,
    onCoreChange: (String) -> Unit,
    onVersionChange: (String) -> Unit,
    onBack: () -> Unit,
    onCreate: () -> Unit,
) {
    val screenW = scaledScreenWidthDp().dp
    // 窄屏时表单占半屏宽度，否则固定宽度
    val slotW = if (screenW < 600.dp) screenW * 0.5f else 360.dp
    Row(
        modifier = Modifier.fillMaxSize(),
    ) {
        Column(
            modifier = Modifier
                .width(slotW)
                .verticalScroll(rememberScrollState())
                .padding(start = QkSpacing.lg, end = 12.dp, bottom = 20.dp),
            verticalArrangement = Arrangement.spacedBy(QkSpacing.md),
        ) {
            OutlinedTextField(
                value = state.name,
                onValueChange = onNameChange,
                modifier = Modifier.fillMaxWidth(),
                label = { Text(stringResource(R.string.server_name_label)) },
                keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
                singleLine = true,
                shape = MaterialTheme.shapes.small,
            )
            QkFieldLabel(stringResource(R.string.server_core_type))
            FlowRow(
                horizontalArrangement = Arrangement.spacedBy(QkSpacing.xs),
                verticalArrangement = Arrangement.spacedBy(QkSpacing.xs),
            ) {
                ServerCore.entries.forEach { core ->
                    val selected = state.core == core.id
                    FilterChip(
                        selected = selected,
                        onClick = { onCoreChange(core.id) },
                        label = { Text(stringResource(core.labelRes)) },
                    )
                }
            }
            // When state.core matches no ServerCore id, the hint falls back to the last entry,
            // while no chip above shows as selected.
            val activeCore = ServerCore.entries.find { it.id == state.core } ?: ServerCore.entries.last()
            Text(
                text = stringResource(activeCore.hintRes),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodySmall,
            )
            QkFieldLabel(stringResource(R.string.server_install_version_field))
            // While no version is chosen, the hint text takes its place in the outline colour.
            Text(
                text = state.version.ifBlank { stringResource(R.string.server_select_version_hint) },
                color = if (state.version.isBlank()) {
                    MaterialTheme.colorScheme.outline
                } else {
                    MaterialTheme.colorScheme.onSurface
                },
                style = MaterialTheme.typography.bodyLarge,
            )
            // The error card appears only while createError is non-null.
            state.createError?.let { err ->
                Card(
                    colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.errorContainer),
                ) {
                    Text(
                        err,
                        modifier = Modifier.padding(QkSpacing.sm),
                        color = MaterialTheme.colorScheme.onErrorContainer,
                        style = MaterialTheme.typography.bodySmall,
                    )
                }
            }
            FlowRow(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(QkSpacing.xs),
                verticalArrangement = Arrangement.spacedBy(QkSpacing.xs),
            ) {
                // Back is disabled during creation, so the page cannot be left mid-request from
                // here.
                OutlinedButton(
                    onClick = onBack,
                    enabled = !state.creating,
                ) {
                    Text(stringResource(R.string.server_add_back))
                }
                Button(
                    onClick = onCreate,
                    enabled = state.name.trim().isNotEmpty() && !state.version.isBlank() && !state.creating,
                ) {
                    // The spinner sits inside the button, which is disabled at the same time, so
                    // it only signals progress.
                    if (state.creating) {
                        CircularProgressIndicator(
                            modifier = Modifier.size(16.dp),
                            strokeWidth = 2.dp,
                        )
                        Spacer(Modifier.width(8.dp))
                    }
                    Text(stringResource(R.string.server_detail_start), maxLines = 1)
                }
            }
        }
        // weight(1f) gives the version list all the width left after the form slot.
        Surface(
            modifier = Modifier
                .weight(1f)
                .fillMaxHeight()
                .padding(end = QkSpacing.lg, bottom = 20.dp),
            shape = MaterialTheme.shapes.medium,
            color = MaterialTheme.colorScheme.surfaceContainerLow,
        ) {
            Column {
                QkListHeader(
                    stringResource(R.string.server_select_version),
                    state.versions.takeIf { it.isNotEmpty() }?.let { stringResource(R.string.server_version_count, it.size) },
                )
                // Branch order sets priority: a load in progress hides any earlier error, and an
                // error hides the empty-list message, so only one state shows at a time.
                when {
                    // weight(1f) lets each state fill the height below the header, keeping the
                    // spinner and messages centred in the panel.
                    state.loadingVersions -> Box(
                        modifier = Modifier.weight(1f).fillMaxWidth(),
                        contentAlignment = Alignment.Center,
                    ) {
                        CircularProgressIndicator(
                            modifier = Modifier.size(28.dp),
                            strokeWidth = 3.dp,
                        )
                    }
                    state.versionsError != null -> Box(
                        modifier = Modifier.weight(1f).fillMaxWidth().padding(QkSpacing.lg),
                        contentAlignment = Alignment.Center,
                    ) {
                        Text(
                            state.versionsError,
                            color = MaterialTheme.colorScheme.error,
                            style = MaterialTheme.typography.bodySmall,
                        )
                    }
                    state.versions.isEmpty() -> Box(
                        modifier = Modifier.weight(1f).fillMaxWidth(),
                        contentAlignment = Alignment.Center,
                    ) {
                        Text(
                            stringResource(R.string.server_version_empty),
                            color = MaterialTheme.colorScheme.outline,
                            style = MaterialTheme.typography.bodySmall,
                        )
                    }
                    else -> LazyColumn(
                        modifier = Modifier.weight(1f).fillMaxWidth(),
                    ) {
                        item(key = "hdr_release") {
                            QkGroupTitle(stringResource(R.string.server_group_release), state.versions.size)
                        }
                        // Each version string is its own item key, so the list must hold no
                        // duplicates: LazyColumn rejects repeated keys. No version may equal
                        // "hdr_release" either, since it shares the same key space.
                        items(state.versions, key = { it }) { v ->
                            val isSelected = state.version == v
                            // The Paper badge depends on the selected core, not on the version
                            // itself, so every row gets it or none does.
                            val badge = if (state.core == ServerCore.Paper.id) stringResource(R.string.server_version_paper) else null
                            QkVersionRow(v, isSelected, { onVersionChange(v) }, badge)
                        }
                    }
                }
            }
        }
    }
}

/**
 * The result is delivered through onDone rather than returned. Paper versions come from their own
 * listing. Every other core reads the version manifest and keeps only the release ids, in manifest
 * order.
 */
fun loadServerVersions(api: QookixApi, core: String, onDone: (Result<List<String>>) -> Unit) {
    if (core == ServerCore.Paper.id) {
        api.listPaperVersions(onDone)
    } else {
        // 从版本清单中挑出正式版的 id
        api.getVersionManifest { r ->
            onDone(
                r.mapCatching { root ->
                    val arr = root.optJSONArray("versions")
                    // A manifest without a "versions" array yields an empty list rather than a
                    // failure.
                    if (arr == null) {
                        emptyList()
                    } else {
                        (0 until arr.length()).mapNotNull { i ->
                            val item = arr.optJSONObject(i)
                            // Entries that are not objects, or whose type is not "release", are
                            // skipped.
                            if (item != null && item.optString("type") == "release") {
                                // Entries with a missing or blank id are dropped rather than
                                // listed as empty rows.
                                item.optString("id").takeIf { it.isNotBlank() }
                            } else {
                                null
                            }
                        }
                    }
                },
            )
        }
    }
}
