/*
 * Renders the version picker for a new instance from a CreateUiState, showing one of three bodies:
 * a loading indicator, an empty-list message with a retry button, or a scrolling list of versions.
 * The list splits state.versions into release, snapshot and special groups, and shows each group
 * under a header with its count only when the group is non-empty. Tapping a row hands its
 * VersionUi to onVersionChange. The row whose id equals state.version is drawn as selected, and
 * the retry button calls onRetryVersions.
 */
package com.syvetec.qookix.compose.pages

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.syvetec.qookix.R
import com.syvetec.qookix.compose.theme.QkSpacing
import com.syvetec.qookix.compose.ui.QkListHeader
import com.syvetec.qookix.compose.ui.QkVersionRow
import com.syvetec.qookix.compose.ui.QkWavyLoading

@Composable
fun CreateInstancePageContent(
    state: CreateUiState,
    onVersionChange: (VersionUi) -> Unit,
    onRetryVersions: () -> Unit
) {
    Column {
        // The subtitle is null for an empty list, so no count appears while loading or after a
        // failed load.
        QkListHeader(
            title = stringResource(R.string.create_section_version),
            subtitle = if (state.versions.isNotEmpty()) stringResource(R.string.create_version_count, state.versions.size) else null
        )

        // Branches are tested in order, so loadingVersions wins even when a version list is
        // already present.
        when {
            // weight(1f) makes each body fill the Column height left below the header, which lets
            // the Box centre its content.
            state.loadingVersions -> Box(modifier = Modifier.weight(1f).fillMaxWidth(), contentAlignment = Alignment.Center) {
                QkWavyLoading(modifier = Modifier.padding(horizontal = QkSpacing.xl), message = stringResource(R.string.create_loading_versions))
            }
            state.versions.isEmpty() -> Box(modifier = Modifier.weight(1f).fillMaxWidth(), contentAlignment = Alignment.Center) {
                Column(horizontalAlignment = Alignment.CenterHorizontally, verticalArrangement = Arrangement.Top) {
                    Text(text = stringResource(R.string.create_no_versions), style = MaterialTheme.typography.bodyLarge, color = MaterialTheme.colorScheme.onSurface)
                    Spacer(Modifier.height(QkSpacing.xs))
                    // With no error message in state, the generic load-failed text is shown
                    // instead.
                    Text(text = state.error ?: stringResource(R.string.create_load_failed), style = MaterialTheme.typography.bodyMedium, color = MaterialTheme.colorScheme.error, modifier = Modifier.padding(horizontal = QkSpacing.xl))
                    Button(onClick = onRetryVersions, modifier = Modifier.padding(top = QkSpacing.md)) { Text(stringResource(R.string.create_load_failed)) }
                }
            }
            else -> {
                // Only an exact, case-sensitive type of "release" counts here, so a release whose
                // id contains "april" still stays in this group.
                val releaseVersions = state.versions.filter { it.type == "release" }
                // Non-release versions whose id marks an April Fools build
                val aprilVersions = state.versions.filter {
                    it.type != "release" && (it.id.contains("_or_", ignoreCase = true) || it.id.contains("april", ignoreCase = true))
                }
                // Every non-release version that is not special lands here, so the three groups
                // split the list with no overlap or loss; for example, type "snapshot" with id
                // "24w14april" goes to the special group instead.
                val snapshotVersions = state.versions.filter { it.type != "release" && !aprilVersions.contains(it) }
                // Groups appear in the order release, snapshot, special, and each keeps the order
                // it had in state.versions.
                LazyColumn(modifier = Modifier.weight(1f).fillMaxWidth()) {
                    if (releaseVersions.isNotEmpty()) {
                        // Headers use fixed keys while rows are keyed by id, so each id must be
                        // unique across the whole list.
                        item(key = "hdr_release") {
                            ReleaseHeader(stringResource(versionTypeLabelRes("release")), releaseVersions.size)
                        }
                        items(releaseVersions, key = { it.id }) { v ->
                            QkVersionRow(
                                versionId = v.id,
                                selected = v.id == state.version,
                                onClick = { onVersionChange(v) },
                                label = stringResource(versionTypeLabelRes(v.type))
                            )
                        }
                    }
                    if (snapshotVersions.isNotEmpty()) {
                        item(key = "hdr_snapshot") {
                            // This header always uses the snapshot label, although each row shows
                            // the label for its own type.
                            ReleaseHeader(stringResource(versionTypeLabelRes("snapshot")), snapshotVersions.size)
                        }
                        items(snapshotVersions, key = { it.id }) { v ->
                            QkVersionRow(
                                versionId = v.id,
                                selected = v.id == state.version,
                                onClick = { onVersionChange(v) },
                                label = stringResource(versionTypeLabelRes(v.type))
                            )
                        }
                    }
                    if (aprilVersions.isNotEmpty()) {
                        item(key = "hdr_april") {
                            // The special group uses its own heading string instead of a type
                            // label.
                            ReleaseHeader(stringResource(R.string.create_special_versions), aprilVersions.size)
                        }
                        items(aprilVersions, key = { it.id }) { v ->
                            QkVersionRow(
                                versionId = v.id,
                                selected = v.id == state.version,
                                onClick = { onVersionChange(v) },
                                label = stringResource(versionTypeLabelRes(v.type))
                            )
                        }
                    }
                }
            }
        }
    }
}

/** A version group's header: its label and how many versions it holds. */
@Composable
private fun ReleaseHeader(title: String, count: Int) = GroupTitle(title, count)
