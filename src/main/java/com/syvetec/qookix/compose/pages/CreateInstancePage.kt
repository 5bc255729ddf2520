/*
 * Renders a screen for creating an instance, either from a chosen game version and loader or by
 * importing an existing folder, switched by two chips at the top. The caller holds all input: the
 * page reads CreateUiState plus separate import and loader-version parameters, and it reports each
 * edit through a callback. It keeps only scroll position and a dropdown's open flag itself. In
 * new-instance mode, a fixed-width left column holds the name, loader, loader version and memory
 * fields above the Create button, while the right pane lists fetched versions grouped by type.
 * Clicking a version feeds onVersionChange, so the left column then shows it, and import mode
 * replaces both panes with a folder button and a progress bar driven by importProgress and
 * importTotal.
 */
package com.syvetec.qookix.compose.pages

import androidx.compose.foundation.clickable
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
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Slider
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.syvetec.qookix.R
import com.syvetec.qookix.compose.theme.QkSpacing
import com.syvetec.qookix.compose.ui.QkFieldLabel
import com.syvetec.qookix.compose.ui.QkInlineError
import com.syvetec.qookix.compose.ui.scaledScreenWidthDp

/**
 * Every parameter after onCreate has a default, so callers that offer no import or loader versions
 * can leave them out. The Create button's enabled rule and the inline error below depend on
 * state.version, state.loader, state.loaderVersion and state.creating together.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun CreateInstancePage(
    state: CreateUiState,
    onNameChange: (String) -> Unit,
    onVersionChange: (String) -> Unit,
    onLoaderChange: (String) -> Unit,
    onMemoryChange: (Int) -> Unit,
    onBack: () -> Unit,
    onCreate: () -> Unit,
    onCancel: () -> Unit = {},
    onRetryVersions: () -> Unit = {},
    useCustomVersion: Boolean = false,
    onToggleCustomVersion: (Boolean) -> Unit = {},
    onImport: () -> Unit = {},
    importStatus: String = "",
    importProgress: Int = 0,
    importTotal: Int = 0,
    importCanceling: Boolean = false,
    loaderVersionOptions: List<String> = emptyList(),
    loaderVersionsLoading: Boolean = false,
    loaderVersionError: String? = null,
    onLoaderVersionChange: (String) -> Unit = {},
) {
    val spacing = QkSpacing

    Column(
        modifier = Modifier.fillMaxSize(),
    ) {
        // Both chips read the same useCustomVersion flag with opposite sense, so exactly one shows
        // as selected. Tapping either only reports the wanted mode, and the page switches only
        // after the caller passes the new flag back.
        Row(
            modifier = Modifier.padding(horizontal = spacing.lg, vertical = 4.dp),
            horizontalArrangement = Arrangement.spacedBy(spacing.xs),
        ) {
            FilterChip(
                selected = !useCustomVersion,
                onClick = { onToggleCustomVersion(false) },
                label = { Text(text = stringResource(R.string.create_mode_new)) },
            )
            FilterChip(
                selected = useCustomVersion,
                onClick = { onToggleCustomVersion(true) },
                label = { Text(text = stringResource(R.string.create_mode_import)) },
            )
        }

        // In import mode the whole area below the chips becomes one centered column, and none of
        // the new-instance fields or the version list are composed.
        if (useCustomVersion) {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(spacing.xl),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Text(
                    text = stringResource(R.string.create_import_title),
                    color = MaterialTheme.colorScheme.primary,
                    fontWeight = FontWeight.SemiBold,
                    style = MaterialTheme.typography.titleMedium,
                )
                Spacer(modifier = Modifier.height(spacing.xs))
                Text(
                    text = stringResource(R.string.create_import_description),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.bodyMedium,
                )
                Spacer(modifier = Modifier.height(spacing.lg))
                // importCanceling serves here as the in-progress flag. While it is true the button
                // is disabled and shows a small spinner with the in-progress label, and the
                // progress block below appears, so a second tap cannot start another import.
                Button(onClick = onImport, enabled = !importCanceling) {
                    if (importCanceling) {
                        CircularProgressIndicator(
                            modifier = Modifier.size(16.dp),
                            strokeWidth = 2.dp,
                        )
                        Spacer(modifier = Modifier.width(8.dp))
                    }
                    Text(
                        text = if (importCanceling) {
                            stringResource(R.string.create_importing)
                        } else {
                            stringResource(R.string.create_import_choose_folder)
                        },
                    )
                }
                if (importCanceling) {
                    Spacer(modifier = Modifier.height(spacing.lg))
                    val progressModifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = spacing.xxl)
                    // A determinate bar needs a known total, and with importTotal of 0 the ratio
                    // would divide by zero, so the else branch draws an indeterminate bar instead.
                    // For example, 3 of 12 items gives 3f / 12f = 0.25, a quarter-filled bar.
                    if (importTotal > 0) {
                        // The empty stop indicator and zero gap draw the determinate bar as one
                        // rounded track with no end dot.
                        LinearProgressIndicator(
                            progress = { importProgress.toFloat() / importTotal.toFloat() },
                            modifier = progressModifier,
                            strokeCap = StrokeCap.Round,
                            gapSize = 0.dp,
                            drawStopIndicator = {},
                        )
                    } else {
                        LinearProgressIndicator(
                            modifier = progressModifier,
                            strokeCap = StrokeCap.Round,
                            gapSize = 0.dp,
                        )
                    }
                    Spacer(modifier = Modifier.height(spacing.xs))
                    // The status line falls back to a fixed text when importStatus is blank. It
                    // appends the count in full-width parentheses only when a total is known, so 3
                    // of 12 reads as the status followed by （3/12）.
                    Text(
                        text = buildString {
                            append(importStatus.ifBlank { "正在导入…" })
                            if (importTotal > 0) {
                                append("（")
                                append(importProgress)
                                append("/")
                                append(importTotal)
                                append("）")
                            }
                        },
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        textAlign = TextAlign.Center,
                        style = MaterialTheme.typography.bodySmall,
                    )
                }
            }
        } else {
            // The left column's width depends on the scaled screen width: below 600dp it takes
            // half the width, otherwise a fixed 360dp. For example, a 400dp screen gives a 200dp
            // column, 599dp gives 299.5dp, and 600dp jumps to 360dp.
            val maxW = scaledScreenWidthDp().dp
            val desktopFieldMaxW = if (maxW < 600.dp) maxW * 0.5f else 360.dp

            // The form column takes its fixed width first, and the version pane gets the rest
            // through weight(1f).
            Row(modifier = Modifier.fillMaxSize()) {
                Column(
                    modifier = Modifier
                        .width(desktopFieldMaxW)
                        .fillMaxHeight(),
                ) {
                    // weight(1f) makes the field list fill the height left after the Create button
                    // and scroll within it, so the button stays pinned at the bottom however long
                    // the form grows.
                    Column(
                        modifier = Modifier
                            .weight(1f)
                            .verticalScroll(rememberScrollState())
                            .padding(start = spacing.lg, end = 12.dp),
                        verticalArrangement = Arrangement.spacedBy(spacing.md),
                    ) {
                        // The field shows state.name and passes each edit straight to
                        // onNameChange, so typed text appears only once the caller stores it.
                        OutlinedTextField(
                            value = state.name,
                            onValueChange = onNameChange,
                            modifier = Modifier.fillMaxWidth(),
                            label = { Text(text = stringResource(R.string.create_name_label)) },
                            placeholder = { Text(text = stringResource(R.string.create_name_placeholder)) },
                            singleLine = true,
                            shape = MaterialTheme.shapes.small,
                        )

                        QkFieldLabel(stringResource(R.string.custom_version))

                        // The chosen version is read-only here and can only be set by clicking an
                        // entry in the version list on the right; a blank value shows a dimmed
                        // placeholder instead.
                        Text(
                            text = state.version.ifBlank { stringResource(R.string.create_version_placeholder) },
                            color = if (state.version.isBlank()) {
                                MaterialTheme.colorScheme.onSurfaceVariant
                            } else {
                                MaterialTheme.colorScheme.onSurface
                            },
                            style = MaterialTheme.typography.bodyLarge,
                        )

                        // The download estimate appears only when the state carries a value; null
                        // hides the line rather than showing zero.
                        val estimatedSizeMb = state.estimatedDownloadMb
                        if (estimatedSizeMb != null) {
                            Text(
                                text = stringResource(R.string.create_estimated_download_size_mb, estimatedSizeMb),
                                color = MaterialTheme.colorScheme.onSurfaceVariant,
                                style = MaterialTheme.typography.bodySmall,
                            )
                        }

                        QkFieldLabel(stringResource(R.string.create_loader_title))
                        // FlowRow wraps the loader chips onto further lines when the narrow column
                        // cannot fit them in one row.
                        FlowRow(
                            horizontalArrangement = Arrangement.spacedBy(spacing.xs),
                            verticalArrangement = Arrangement.spacedBy(spacing.xs),
                        ) {
                            // There is one chip per Loader entry, in declaration order. A chip is
                            // selected when its id equals state.loader, and its label is the raw
                            // id rather than a string resource.
                            Loader.entries.forEach { loader ->
                                val selected = state.loader == loader.id
                                FilterChip(
                                    selected = selected,
                                    onClick = { onLoaderChange(loader.id) },
                                    label = { Text(loader.id) },
                                )
                            }
                        }

                        // The vanilla loader skips the loader version picker. Otherwise the three
                        // cases are tried in order: loading wins over any options already present,
                        // a non-empty list shows the dropdown, and anything else shows
                        // loaderVersionError or a generic failure text. That includes a finished
                        // load that returned no options.
                        if (state.loader != Loader.Vanilla.id) {
                            val labelText = stringResource(id = R.string.select_loader_version)
                            QkFieldLabel(labelText)
                            when {
                                loaderVersionsLoading -> {
                                    Text(
                                        text = stringResource(id = R.string.installing_progress),
                                        style = MaterialTheme.typography.bodySmall,
                                    )
                                }
                                loaderVersionOptions.isNotEmpty() -> {
                                    LoaderVersionSelect(
                                        options = loaderVersionOptions,
                                        selected = state.loaderVersion,
                                        onSelect = onLoaderVersionChange,
                                    )
                                }
                                else -> {
                                    Text(
                                        text = loaderVersionError ?: stringResource(id = R.string.install_failed),
                                        color = MaterialTheme.colorScheme.error,
                                        style = MaterialTheme.typography.bodySmall,
                                    )
                                }
                            }
                        }
                        QkFieldLabel(stringResource(R.string.create_memory_title))
                        // The slider snaps memory to fixed steps; MemorySlider below lists the
                        // values it can report.
                        MemorySlider(value = state.memoryMb, onValueChange = onMemoryChange)

                        // The inline error follows the loader part of canCreate below. It shows
                        // when a non-vanilla loader has no loader version picked, which is also
                        // when the Create button stays disabled for that reason.
                        val inlineError = when {
                            (state.loader == "vanilla") -> null
                            state.loaderVersion.isBlank() -> stringResource(id = R.string.prompt_select_loader_version)
                            else -> null
                        }
                        if (inlineError != null) {
                            Spacer(modifier = Modifier.height(spacing.xs))
                            QkInlineError(inlineError, Modifier)
                        }
                    }

                    // Create is enabled only when a version is picked, no creation is running, and
                    // either the loader is vanilla or a loader version is set. For example, a
                    // chosen version with a non-vanilla loader and a blank loaderVersion leaves
                    // the button disabled.
                    val canCreate = state.version.isNotBlank() &&
                        !state.creating &&
                        (state.loader == "vanilla" || state.loaderVersion.isNotBlank())
                    Button(
                        onClick = onCreate,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = spacing.lg, vertical = spacing.sm),
                        enabled = canCreate,
                    ) {
                        // During creation a spinner replaces the Add icon and the label changes.
                        // canCreate is already false, so the button is disabled and repeated taps
                        // do nothing.
                        if (state.creating) {
                            CircularProgressIndicator(
                                modifier = Modifier.size(16.dp),
                                strokeWidth = 2.dp,
                            )
                            Spacer(modifier = Modifier.width(8.dp))
                        } else {
                            Icon(
                                imageVector = Icons.Filled.Add,
                                contentDescription = null,
                                modifier = Modifier.height(18.dp),
                            )
                            Spacer(modifier = Modifier.width(6.dp))
                        }
                        Text(text = if (state.creating) stringResource(R.string.create_creating) else stringResource(R.string.create_create_button))
                    }
                }

                Surface(
                    modifier = Modifier
                        .weight(1f)
                        .fillMaxHeight()
                        .padding(end = spacing.lg, bottom = 20.dp),
                    shape = MaterialTheme.shapes.medium,
                    color = MaterialTheme.colorScheme.surfaceContainerLow,
                ) {
                    // groupBy keeps types in the order they first appear in state.versions. For
                    // example, types release, snapshot, release give a release group with two
                    // entries followed by a snapshot group with one.
                    val groups = state.versions.groupBy { it.type }
                    // While the list loads, or when it failed, the content shows the spinner or the
                    // error with its retry button.
                    if (state.loadingVersions || groups.isEmpty()) {
                        // The content composable gets a callback that reduces the picked item to
                        // its id, so a pick there goes through onVersionChange just like a click
                        // in the list below.
                        CreateInstancePageContent(state, { onVersionChange(it.id) }, onRetryVersions)
                    } else
                    LazyColumn(modifier = Modifier.fillMaxSize()) {
                        if (groups.isEmpty()) {
                            item {
                                TextButton(onClick = onCancel) {
                                    Text(text = stringResource(android.R.string.cancel))
                                }
                            }
                        }
                        // Each group adds one header item followed by one row per version id. The
                        // row whose id equals state.version is tinted with the primary color to
                        // mark the current pick.
                        groups.forEach { (type, versions) ->
                            item {
                                GroupTitle(stringResource(versionTypeLabelRes(type)), versions.size)
                            }
                            items(versions) { version ->
                                Text(
                                    text = version.id,
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .clickable { onVersionChange(version.id) }
                                        .padding(horizontal = spacing.sm, vertical = 6.dp),
                                    color = if (state.version == version.id) {
                                        MaterialTheme.colorScheme.primary
                                    } else {
                                        MaterialTheme.colorScheme.onSurface
                                    },
                                    style = MaterialTheme.typography.bodyMedium,
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}

@Composable
internal fun GroupTitle(title: String, count: Int) {
    // The title and count are formatted into one resource string, so the translation sets the
    // wording and the order of the two values.
    Text(
        text = stringResource(R.string.create_group_title, title, count),
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = QkSpacing.sm, vertical = 6.dp),
        color = MaterialTheme.colorScheme.onSurface,
        fontWeight = FontWeight.Medium,
        style = MaterialTheme.typography.labelLarge,
    )
}

/**
 * Any type other than the four listed maps to R.string.release.
 */
fun versionTypeLabelRes(type: String): Int =
    when (type) {
        "release" -> R.string.launcher_type_release
        "snapshot" -> R.string.version_category_snapshot
        "old_beta" -> R.string.launcher_type_old_beta
        "old_alpha" -> R.string.launcher_type_old_alpha
        else -> R.string.release
    }

/**
 * In the closed field this dropdown shows the current loader version or a dimmed placeholder, and
 * tapping the field opens the menu below.
 */
@Composable
private fun LoaderVersionSelect(
    options: List<String>,
    selected: String,
    onSelect: (String) -> Unit,
) {
    // The open flag is local state kept with remember, so it survives recomposition but is never
    // reported to the caller; only a picked value leaves through onSelect.
    var expandedLocal by remember { mutableStateOf(false) }

    Box {
        Surface(
            onClick = { expandedLocal = true },
            modifier = Modifier.fillMaxWidth(),
            shape = MaterialTheme.shapes.small,
            color = MaterialTheme.colorScheme.surfaceContainerHighest,
        ) {
            Row(
                modifier = Modifier.padding(horizontal = QkSpacing.sm, vertical = 10.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // weight(1f) with single-line ellipsis keeps a long version string from pushing
                // the arrow glyph off the field.
                Text(
                    text = selected.ifBlank { stringResource(R.string.create_select_loader_version_placeholder) },
                    modifier = Modifier.weight(1f),
                    color = if (selected.isBlank()) {
                        MaterialTheme.colorScheme.onSurfaceVariant
                    } else {
                        MaterialTheme.colorScheme.onSurface
                    },
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = MaterialTheme.typography.bodyMedium,
                )
                Text(
                    text = "▾",
                    style = MaterialTheme.typography.labelMedium,
                )
            }
        }

        // The menu height is capped at 320dp, so a longer list scrolls inside the menu. Dismissing
        // by tapping outside only closes it and leaves the selection unchanged.
        DropdownMenu(
            expanded = expandedLocal,
            onDismissRequest = { expandedLocal = false },
            modifier = Modifier.heightIn(max = 320.dp),
        ) {
            // Only the first 80 options are listed
            options.take(80).forEach { opt ->
                DropdownMenuItem(
                    text = { Text(opt) },
                    onClick = {
                        onSelect(opt)
                        expandedLocal = false
                    },
                )
            }
        }
    }
}

/**
 * The slider runs from 512 to 8192 MB. With 14 steps there are 16 stop positions and 15 equal gaps
 * of (8192 - 512) / 15 = 512 MB, so the reachable values are 512, 1024, 1536 and so on up to 8192.
 */
@Composable
private fun MemorySlider(
    value: Int,
    onValueChange: (Int) -> Unit,
) {
    Column {
        // The snapped float is truncated with toInt before it is reported. The thumb position
        // comes from the caller's value, so the slider moves only when the caller stores the new
        // number.
        Slider(
            value = value.toFloat(),
            onValueChange = { onValueChange(it.toInt()) },
            modifier = Modifier.fillMaxWidth(),
            valueRange = 512f..8192f,
            steps = 14,
        )
        // The label shows the value passed in, not the dragged thumb, so it changes only after the
        // caller updates memoryMb.
        Text(
            text = "$value MB",
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodyMedium,
        )
    }
}
