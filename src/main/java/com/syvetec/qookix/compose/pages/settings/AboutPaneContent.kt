/*
 * Lays out the About tab by passing its inputs down to section composables, and it holds no state
 * of its own. The sections are emitted as siblings with no enclosing column, so they stack only
 * inside a vertical layout supplied by the caller. Update actions go straight to UpdateSection.
 * The nullable onOpenUrl is handed to each section that carries links, and the credits section
 * gets a wrapper that does nothing when it is null.
 */
package com.syvetec.qookix.compose.pages.settings

import com.syvetec.qookix.R
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.syvetec.qookix.compose.theme.QkSpacing

/**
 * "关于" tab content: showcase image, version, update controls, contributors,
 * official links, acknowledgements + licenses, and grouped dependency lists.
 */
@Composable
fun AboutPaneContent(
    appVersion: String,
    updateState: AppUpdateUiState,
    onCheckUpdate: () -> Unit,
    onDownloadUpdate: () -> Unit,
    onInstallUpdate: (String) -> Unit,
    onToggleAutoCheck: (Boolean) -> Unit,
    updateChannel: String,
    onPickChannel: (String) -> Unit,
    onOpenUrl: ((String) -> Unit)?,
    contributors: List<String>,
    onOpenLicenses: () -> Unit,
) {
    // Box and Column keep the showcase image and the version label together as one full-width
    // block.
    Box(modifier = Modifier.fillMaxWidth()) {
        Column {
            AboutShowcase(size = 160)
            Spacer(Modifier.height(QkSpacing.sm))
            FlowRow(
                horizontalArrangement = Arrangement.spacedBy(10.dp),
                verticalArrangement = Arrangement.spacedBy(2.dp),
            ) {
                Text(
                    text = appVersion,
                    style = MaterialTheme.typography.labelSmall,
                )
            }
        }
    }

    Spacer(Modifier.height(QkSpacing.lg))

    // appVersion doubles as currentVersion, so UpdateSection receives the same string shown under
    // the image; every update callback and the channel pass through unchanged.
    UpdateSection(
        currentVersion = appVersion,
        state = updateState,
        onCheck = onCheckUpdate,
        onDownload = onDownloadUpdate,
        onInstall = onInstallUpdate,
        onToggleAutoCheck = onToggleAutoCheck,
        updateChannel = updateChannel,
        onPickChannel = onPickChannel,
    )

    Spacer(Modifier.height(QkSpacing.sm))

    // Contributors, grouped in one card.
    SettingsGroup {
        ContributorSection(
            contributors = contributors,
        )
    }

    Spacer(Modifier.height(QkSpacing.sm))

    // Official links, at most two per row.
    FlowRow(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(QkSpacing.xs),
        verticalArrangement = Arrangement.spacedBy(QkSpacing.xs),
        maxItemsInEachRow = 2,
    ) {
        // The list is rebuilt on each recomposition; six links at two per row fill three rows.
        listOf(
            AboutLink(R.string.about_link_website, "https://www.launcher.example/"),
            AboutLink(R.string.about_link_repo, "https://github.com/example-org/example-launcher", kind = LinkKind.GitHub),
            AboutLink(R.string.about_link_issues, "https://github.com/example-org/example-launcher/issues", kind = LinkKind.GitHub),
            AboutLink(R.string.about_link_changelog, "https://github.com/example-org/example-launcher/blob/master/CHANGELOG.md", kind = LinkKind.GitHub),
            AboutLink(R.string.about_link_qq_group, "https://qm.qq.com/q/example"),
            AboutLink(R.string.about_link_afdian, "https://afdian.com/a/example-user"),
        ).forEach { link ->
            AboutLinkChip(link, onOpenUrl)
        }
    }

    Spacer(Modifier.height(QkSpacing.sm))

    // Special-thanks credits.
    AboutCreditsSection(onOpenUrl = { onOpenUrl?.invoke(it) })

    Spacer(Modifier.height(QkSpacing.sm))

    // Acknowledgements — license disclosure for the bundled libraries.
    SettingsGroup(title = stringResource(R.string.about_acknowledgements)) {
        // Tapping the row runs onOpenLicenses, while the possibly null onOpenUrl is passed as is,
        // unlike the wrapped lambda given to the credits section.
        AboutLicensesRow(onOpenUrl = onOpenUrl, onClick = onOpenLicenses)
    }

    // Another small spacer follows right after, so the dependency groups sit two small gaps below
    // the acknowledgements.
    Spacer(Modifier.height(QkSpacing.sm))

    // Dependencies grouped by family, in DepGroup declaration order; empty
    // groups are skipped.
    Spacer(Modifier.height(QkSpacing.sm))
    // Each pass filters the full ABOUT_DEPS list and keeps its order within the group. For
    // example, a group with three entries gets a title formatted from its label and the count 3,
    // while a group with none renders no card and no spacer.
    DepGroup.entries.forEach { group ->
        val deps = ABOUT_DEPS.filter { it.group == group }
        if (deps.isNotEmpty()) {
            SettingsGroup(
                title = stringResource(
                    R.string.about_dep_group_format,
                    stringResource(group.labelRes),
                    deps.size,
                ),
            ) {
                AboutDepsList(deps = deps, onOpenUrl = onOpenUrl)
            }
            Spacer(Modifier.height(QkSpacing.sm))
        }
    }

    val copyrightText = stringResource(R.string.about_copyright)
    Text(
        text = copyrightText,
        modifier = Modifier.padding(top = QkSpacing.xxs),
        color = MaterialTheme.colorScheme.onSurface,
        style = MaterialTheme.typography.bodySmall,
    )
}
