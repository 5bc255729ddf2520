/*
 * Compose pieces for a dialog that installs a chosen version of a project. InstallDialog wraps an
 * AlertDialog whose body stacks the intro, targets, filters, version list and extras sections in
 * one scrolling column, with InstallButton as the confirm action. Every section reads the same
 * InstallUiState, and user choices go out through callbacks rather than changing local state. The
 * installing flag locks the dialog while an install runs: the confirm button is disabled and shows
 * a spinner, and both ways of closing are blocked. InstallLoadingRow, InstallSectionLabel and
 * VersionRowItem are small building blocks for the sections.
 */
package com.syvetec.qookix.compose.pages

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.syvetec.qookix.compose.theme.QkSpacing

@Composable
fun InstallButton(
    state: InstallUiState,
    onInstall: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Both conditions must hold, so the button stays disabled while an install is running even if
    // canInstall is true, which blocks a second tap from starting another install.
    val enabled = state.canInstall && !state.installing
    Button(
        onClick = onInstall,
        enabled = enabled,
        modifier = modifier
    ) {
        // While installing, a small spinner is placed before the label and the label switches to
        // the working string; otherwise only the install label is shown.
        if (state.installing) {
            CircularProgressIndicator(modifier = Modifier.size(14.dp), strokeWidth = 2.dp)
            Spacer(modifier = Modifier.width(6.dp))
        }
        androidx.compose.material3.Text(
            if (state.installing) {
                androidx.compose.ui.res.stringResource(com.syvetec.qookix.R.string.install_action_working)
            } else {
                androidx.compose.ui.res.stringResource(com.syvetec.qookix.R.string.install_action_install)
            }
        )
    }
}

/**
 * Renders entirely from state and passes each callback straight to the section that uses it.
 * onCreateTargetInstance may be null and is forwarded to InstallTargets unchanged.
 */
@Composable
fun InstallDialog(
    state: InstallUiState,
    onSelectVersion: (String) -> Unit,
    onSelectInstance: (String) -> Unit,
    onSelectServer: (String) -> Unit,
    onTypeFilterChange: (String) -> Unit,
    onGameFilterChange: (String) -> Unit,
    onOpenDependency: (DependencyUi) -> Unit,
    onTranslate: () -> Unit,
    onInstall: () -> Unit,
    onCreateTargetInstance: (() -> Unit)? = null,
    onDismiss: () -> Unit
) {
    // Dismissing from outside the dialog is ignored while an install is running.
    val onDismissRequest: () -> Unit = remember(onDismiss, state) {
        { if (!state.installing) onDismiss() }
    }
    // The remember is keyed on state, so a new guard lambda is built whenever state changes;
    // otherwise it would keep reading the installing flag from an older state. The close button
    // below is disabled under the same flag, so while installing neither an outside tap nor the
    // button can dismiss the dialog.
    AlertDialog(
        onDismissRequest = onDismissRequest,
        title = {
            Column {
                androidx.compose.material3.Text(
                    text = state.project.title,
                    fontWeight = FontWeight.SemiBold,
                    style = MaterialTheme.typography.titleMedium
                )
                // The author line is shown only when the author text is not blank, so an empty or
                // whitespace-only author leaves no empty row.
                if (state.project.author.isNotBlank()) {
                    androidx.compose.material3.Text(
                        text = state.project.author,
                        style = MaterialTheme.typography.bodySmall,
                        color = MaterialTheme.colorScheme.onSurfaceVariant
                    )
                }
            }
        },
        text = {
            Column(modifier = Modifier
                .fillMaxWidth()
                .heightIn(max = 520.dp)
                .verticalScroll(rememberScrollState())) {
                // The sections appear top to bottom in this order and scroll together. The column
                // is capped at 520dp in height, and verticalScroll lets any content beyond that
                // height scroll.
                InstallIntro(
                    state = state,
                    onTranslate = onTranslate
                )
                InstallTargets(
                    state = state,
                    onSelectInstance = onSelectInstance,
                    onSelectServer = onSelectServer,
                    onCreateTargetInstance = onCreateTargetInstance
                )
                InstallFilters(
                    state = state,
                    onTypeFilterChange = onTypeFilterChange,
                    onGameFilterChange = onGameFilterChange
                )
                InstallVersionList(state = state, onSelectVersion = onSelectVersion)
                InstallExtras(state = state, onOpenDependency = onOpenDependency)
            }
        },
        confirmButton = {
            InstallButton(state = state, onInstall = onInstall)
        },
        dismissButton = {
            TextButton(
                onClick = onDismiss,
                enabled = !state.installing
            ) {
                androidx.compose.material3.Text(androidx.compose.ui.res.stringResource(com.syvetec.qookix.R.string.action_close))
            }
        }
    )
}

/**
 * Uses the same 14dp spinner as the install button, with the text 8dp to its right and centred
 * vertically.
 */
@Composable
fun InstallLoadingRow(text: String) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        CircularProgressIndicator(modifier = Modifier.size(14.dp), strokeWidth = 2.dp)
        Spacer(modifier = Modifier.width(8.dp))
        androidx.compose.material3.Text(text, style = MaterialTheme.typography.bodySmall)
    }
}

/**
 * Emits two siblings, the label and an xs-sized spacer, so the spacer only sits below the label
 * when the caller places them in a vertical layout such as a Column.
 */
@Composable
fun InstallSectionLabel(text: String) {
    androidx.compose.material3.Text(
        text = text,
        color = MaterialTheme.colorScheme.primary,
        fontWeight = FontWeight.SemiBold,
        style = MaterialTheme.typography.labelMedium
    )
    Spacer(modifier = Modifier.height(QkSpacing.xs))
}

/**
 * The whole row is one clickable surface, and selected rows use the secondary container colour
 * instead of surfaceVariant.
 */
@Composable
fun VersionRowItem(
    v: ContentVersionUi,
    selected: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    val shape = MaterialTheme.shapes.small
    val containerColor = if (selected) MaterialTheme.colorScheme.secondaryContainer else MaterialTheme.colorScheme.surfaceVariant
    Surface(
        onClick = onClick,
        modifier = modifier.fillMaxWidth(),
        shape = shape,
        color = containerColor
    ) {
        Row(
            modifier = Modifier.padding(horizontal = QkSpacing.sm, vertical = 8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The weighted version number is measured after the unweighted type label and game
            // versions, so it takes whatever width is left and is cut off with an ellipsis when
            // that width is too small.
            androidx.compose.material3.Text(
                text = v.versionNumber,
                modifier = Modifier.weight(1f),
                fontWeight = FontWeight.Medium,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = MaterialTheme.typography.bodySmall.copy(fontFamily = FontFamily.Monospace)
            )
            androidx.compose.material3.Text(
                text = v.typeLabel,
                color = MaterialTheme.colorScheme.outline,
                style = MaterialTheme.typography.labelSmall
            )
            Spacer(modifier = Modifier.width(8.dp))
            androidx.compose.material3.Text(
                text = v.gameVersions,
                color = MaterialTheme.colorScheme.outline,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = MaterialTheme.typography.labelSmall
            )
        }
    }
}
