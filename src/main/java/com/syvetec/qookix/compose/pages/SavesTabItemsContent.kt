/*
 * Renders one saves-tab list entry as a card for a world. The item at the given index is cast to
 * WorldUi. Its name and meta text head the card, followed by a button row for launching, backing
 * up and quick-restoring. Each backup name then gets its own row with restore and delete buttons.
 * Every action goes out through the constructor callbacks with the world name, plus the backup
 * name where one applies. The instance must be built with the same items list the lazy list
 * indexes, so that index stays in range.
 */
package com.syvetec.qookix.compose.pages

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.FilledTonalButton
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.syvetec.qookix.R
import com.syvetec.qookix.compose.theme.QkSpacing

/**
 * launchingWorld holds the name of the world being launched, or null. While it is non-null, the
 * launch button on every card built from this instance is disabled. onLaunchWorld being null hides
 * launch buttons entirely.
 */
class SavesTabItemsContent(
    private val items: List<Any?>,
    private val onLaunchWorld: ((String) -> Unit)?,
    private val launchingWorld: String?,
    private val onBackup: (String) -> Unit,
    private val onRestore: (String, String) -> Unit,
    private val onDeleteBackup: (String, String) -> Unit
) {
    /**
     * Called per visible index. An index outside items throws IndexOutOfBoundsException, and an
     * item that is not a WorldUi throws ClassCastException at the cast below.
     */
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        index: Int
    ) {
        val world = items[index] as WorldUi
        Card(
            modifier = Modifier.fillMaxWidth(),
            shape = MaterialTheme.shapes.medium,
            colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surfaceContainerLow)
        ) {
            Column(
                modifier = Modifier.padding(QkSpacing.md),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // weight(1f) gives the name all width left after meta takes its natural size,
                    // so a long name is cut to one ellipsized line while meta stays fully visible
                    // on the right.
                    Text(
                        text = world.name,
                        modifier = Modifier.weight(1f),
                        color = MaterialTheme.colorScheme.onSurface,
                        fontWeight = FontWeight.Bold,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = MaterialTheme.typography.titleSmall
                    )
                    Text(
                        text = world.meta,
                        color = MaterialTheme.colorScheme.outline,
                        style = MaterialTheme.typography.bodySmall
                    )
                }
                Spacer(modifier = Modifier.height(QkSpacing.sm))
                Row(
                    horizontalArrangement = Arrangement.spacedBy(QkSpacing.xs)
                ) {
                    // The onLaunchWorld null check lets Kotlin smart-cast it inside onClick. For
                    // example, with launchingWorld = "Alpha", every launch button is disabled and
                    // only Alpha's shows a spinner in place of the play icon.
                    if (onLaunchWorld != null)
                        FilledTonalButton(
                            onClick = {
                                onLaunchWorld.invoke(world.name)
                            },
                            enabled = launchingWorld == null
                        ) {
                            if (launchingWorld == world.name) {
                                CircularProgressIndicator(
                                    modifier = Modifier.size(16.dp),
                                    strokeWidth = 2.dp
                                )
                            } else {
                                Icon(
                                    imageVector = Icons.Filled.PlayArrow,
                                    contentDescription = null,
                                    modifier = Modifier.size(16.dp)
                                )
                            }
                            Spacer(modifier = Modifier.width(6.dp))
                            Text(text = stringResource(R.string.instance_detail_enter_world))
                        }
                    // Always shown, and passes only the world name, so the callback alone decides
                    // what the new backup is called.
                    FilledTonalButton(
                        onClick = {
                            onBackup.invoke(world.name)
                        }
                    ) {
                        Icon(
                            imageVector = Icons.Filled.Add,
                            contentDescription = stringResource(R.string.instance_detail_backup)
                        )
                    }
                    // first() throws NoSuchElementException on an empty list, so this isNotEmpty
                    // guard must wrap the quick-restore button. Which backup counts as first
                    // depends purely on the order of world.backups.
                    if (world.backups.isNotEmpty())
                        OutlinedButton(
                            onClick = {
                                // Restores the first backup in the list
                                onRestore.invoke(world.name, world.backups.first())
                            }
                        ) {
                            Icon(
                                imageVector = Icons.Filled.Refresh,
                                contentDescription = stringResource(R.string.instance_detail_restore_latest)
                            )
                        }
                }
                // The divider and the per-backup rows appear only when backups exist, so worlds
                // without backups end right after the button row.
                if (world.backups.isNotEmpty()) {
                    Spacer(modifier = Modifier.height(QkSpacing.xs))
                    HorizontalDivider(color = MaterialTheme.colorScheme.outlineVariant)
                    // One row per backup string in list order. Duplicate names give identical rows
                    // whose buttons send the same world and backup pair.
                    for (b in world.backups) {
                        // heightIn(min = 40.dp) keeps each row at least that tall even when its
                        // text is short.
                        Row(
                            modifier = Modifier.fillMaxWidth().heightIn(min = 40.dp),
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Text(
                                text = b,
                                modifier = Modifier.weight(1f),
                                color = MaterialTheme.colorScheme.onSurfaceVariant,
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 1,
                                style = MaterialTheme.typography.bodySmall
                            )
                            // Uses the same onRestore callback as the quick-restore button, but
                            // with this row's backup name.
                            IconButton(
                                onClick = {
                                    onRestore.invoke(world.name, b)
                                }
                            ) {
                                Icon(
                                    imageVector = Icons.Filled.Refresh,
                                    contentDescription = stringResource(R.string.instance_detail_restore)
                                )
                            }
                            // Passes the world name and this row's backup name, so the callback
                            // can find the backup to remove.
                            IconButton(
                                onClick = {
                                    onDeleteBackup.invoke(world.name, b)
                                }
                            ) {
                                Icon(
                                    imageVector = Icons.Filled.Delete,
                                    contentDescription = stringResource(R.string.instance_detail_delete)
                                )
                            }
                        }
                    }
                }
            }
        }
    }

}
