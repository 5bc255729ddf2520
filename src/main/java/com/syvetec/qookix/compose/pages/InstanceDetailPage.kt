/*
 * Lays out an instance's detail screen and its top-bar toolbar from values passed in.
 * InstanceDetailPage stacks an optional error line, the repair summary, a scrollable tab row and
 * the selected tab's content, which fades between tabs; it only reports tab changes and repair
 * through callbacks. InstanceDetailToolbar shows name and subtitle with icon, repair and launch
 * actions, each wired to a callback. Neither composable keeps state.
 */
package com.syvetec.qookix.compose.pages

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Build
import androidx.compose.material.icons.filled.Image
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.PrimaryScrollableTabRow
import androidx.compose.material3.Tab
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.syvetec.qookix.R
import com.syvetec.qookix.compose.motion.QookiX
import com.syvetec.qookix.compose.theme.QkSpacing

/** The detail route's own state: the header's name and subtitle, and a message to show once. */
data class InstanceDetailState(
    val name: String = "",
    val subtitle: String = "",
    val message: String? = null,
)

/**
 * The instance detail page: the file check's summary with its repair button (once the check has
 * answered), the seven tabs and the selected tab's content.
 */
@Composable
internal fun InstanceDetailPage(
    state: InstanceDetailUiState,
    onTabChange: (InstanceTab) -> Unit,
    report: FileReportUi?,
    repairing: Boolean,
    repairStage: String,
    repairFraction: Float,
    onRepair: (() -> Unit)?,
    tabContent: InstanceDetailTabContent,
) {
    /**
     * Error, summary and tab row take their natural height; only the content box below them grows.
     */
    Column(Modifier.fillMaxSize()) {
        // A load failure shows above everything else; the tabs stay usable.
        state.error?.let {
            Text(
                it,
                Modifier.padding(horizontal = QkSpacing.md, vertical = 6.dp),
                color = MaterialTheme.colorScheme.error,
                style = MaterialTheme.typography.bodySmall,
            )
        }
        // The summary shows only while the check reports something missing (or a repair runs).
        if (report?.missing?.isNotEmpty() == true || repairing) {
            // While repairing with no report yet, an empty FileReportUi is passed instead;
            // RepairSectionContent returns a composable, which the trailing parentheses call at
            // once.
            RepairSectionContent(repairing, repairStage, repairFraction, report ?: FileReportUi(), onRepair)()
        }
        // Tabs are drawn in InstanceTab.entries order, which is what makes the ordinal a valid
        // selected index.
        PrimaryScrollableTabRow(selectedTabIndex = state.tab.ordinal, edgePadding = QkSpacing.sm) {
            InstanceTab.entries.forEach { tab ->
                Tab(
                    selected = tab == state.tab,
                    onClick = { onTabChange(tab) },
                    text = { Text(stringResource(tab.labelRes)) },
                )
            }
        }
        // weight(1f) gives the content all the height left below the tab row.
        Box(Modifier.weight(1f).fillMaxWidth()) {
            // Old and new tabs fade at the same time: fade-in uses the 300 ms ease-out spec and
            // fade-out the 300 ms ease-in one. The content lambda receives the AnimatedContent
            // scope as its first argument.
            AnimatedContent(
                targetState = state.tab,
                transitionSpec = { fadeIn(QookiX.enterSpec()) togetherWith fadeOut(QookiX.exitSpec()) },
                label = "instanceTab",
            ) { tab -> tabContent(this, tab) }
        }
    }
}

/**
 * The detail page's toolbar in the top bar: name and subtitle (version, loader), then set the
 * icon, repair and launch. [enabled] gates the actions; [busy] shows progress on launch.
 */
@Composable
fun InstanceDetailToolbar(
    name: String,
    subtitle: String,
    enabled: Boolean,
    busy: Boolean,
    onLaunch: () -> Unit,
    onRepair: () -> Unit,
    onIcon: () -> Unit,
) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        // The text column takes the width the actions leave, so long names and subtitles end in an
        // ellipsis instead of pushing the buttons off.
        Column(Modifier.weight(1f)) {
            Text(
                name,
                fontWeight = FontWeight.SemiBold,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = MaterialTheme.typography.titleMedium,
            )
            // A blank subtitle drops the second line entirely.
            if (subtitle.isNotBlank()) Text(
                subtitle,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = MaterialTheme.typography.bodySmall,
            )
        }
        // The icon action is not gated by enabled, unlike repair and launch.
        IconButton(onClick = onIcon) {
            Icon(Icons.Filled.Image, stringResource(R.string.instance_detail_change_icon))
        }
        IconButton(onClick = onRepair, enabled = enabled) {
            Icon(Icons.Filled.Build, stringResource(R.string.repair_needed))
        }
        Button(onClick = onLaunch, enabled = enabled) {
            // busy only swaps the play icon for a 14 dp spinner; it does not disable the button,
            // which follows enabled alone.
            if (busy) {
                CircularProgressIndicator(Modifier.size(14.dp), strokeWidth = 2.dp)
            } else {
                Icon(Icons.Filled.PlayArrow, null, Modifier.size(18.dp))
            }
            Spacer(Modifier.width(4.dp))
            Text(stringResource(R.string.btn_instance_launch), maxLines = 1)
        }
        // Leaves a small gap after the launch button at the toolbar's end.
        Spacer(Modifier.width(QkSpacing.xs))
    }
}
