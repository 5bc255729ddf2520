@file:JvmName("ProfilePages")

package com.syvetec.qookix.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Add
import androidx.compose.material.icons.rounded.Check
import androidx.compose.material.icons.rounded.Download
import androidx.compose.material.icons.rounded.Newspaper
import androidx.compose.material.icons.rounded.Palette
import androidx.compose.material.icons.rounded.Settings
import androidx.compose.material.icons.rounded.SwapHoriz
import androidx.compose.material.icons.rounded.Sync
import androidx.compose.material.icons.rounded.Timer
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.FilledTonalButton
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.syvetec.qookix.R
import com.syvetec.qookix.compose.pages.AccountUi
import com.syvetec.qookix.compose.pages.MoreEntry
import com.syvetec.qookix.compose.pages.MoreEntryList
import com.syvetec.qookix.compose.pages.TaskCard
import com.syvetec.qookix.compose.pages.TaskUi
import com.syvetec.qookix.compose.shell.NavDestination
import com.syvetec.qookix.compose.theme.QkSpacing

/**
 * Each entry only forwards its destination to onNavigate; this list holds no navigation state.
 */
@Composable fun ProfileEntryList(onNavigate: (NavDestination) -> Unit, modifier: Modifier = Modifier) =
    MoreEntryList(
        entries = listOf(
            MoreEntry("downloads", R.string.compose_more_downloads, Icons.Rounded.Download) { onNavigate(NavDestination.Downloads) },
            MoreEntry("lan", R.string.compose_more_lan, Icons.Rounded.Sync) { onNavigate(NavDestination.LanSync) },
            MoreEntry("skins", R.string.compose_more_skins, Icons.Rounded.Palette) { onNavigate(NavDestination.Skins) },
            MoreEntry("playtime", R.string.compose_more_playtime, Icons.Rounded.Timer) { onNavigate(NavDestination.Playtime) },
            MoreEntry("news", R.string.settings_news, Icons.Rounded.Newspaper) { onNavigate(NavDestination.News) },
            MoreEntry("settings", R.string.compose_settings_title, Icons.Rounded.Settings) { onNavigate(NavDestination.Settings) },
        ),
        modifier = modifier,
    )

/**
 * With the defaults, the card only shows the account: selecting and adding do nothing.
 */
@Composable
fun ProfileIdentityCard(
    current: AccountUi?,
    accounts: List<AccountUi> = emptyList(),
    onSelectAccount: (String) -> Unit = {},
    onAddAccount: () -> Unit = {},
) {
    Surface(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = QkSpacing.lg, vertical = 10.dp),
        shape = MaterialTheme.shapes.medium,
        color = MaterialTheme.colorScheme.surfaceContainerLow,
    ) {
        Row(
            modifier = Modifier.padding(QkSpacing.md),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Box(
                modifier = Modifier
                    .size(56.dp)
                    .background(MaterialTheme.colorScheme.primaryContainer, CircleShape),
                contentAlignment = Alignment.Center,
            ) {
                Text(
                    current?.name?.take(1)?.uppercase() ?: "?",
                    color = MaterialTheme.colorScheme.onPrimaryContainer,
                    fontWeight = FontWeight.SemiBold,
                    style = MaterialTheme.typography.titleLarge,
                )
            }
            Spacer(Modifier.width(QkSpacing.md))
            // The weight takes all leftover width, which keeps the action button at the far end of
            // the row.
            Column(
                modifier = Modifier.weight(1f),
            ) {
                if (current != null) {
                    Text(current.name, fontWeight = FontWeight.SemiBold, style = MaterialTheme.typography.titleMedium)
                    Text(
                        if (current.online) stringResource(R.string.compose_profile_account_online)
                        else stringResource(R.string.compose_profile_account_offline),
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.bodySmall,
                    )
                } else {
                    Text(stringResource(R.string.compose_login), fontWeight = FontWeight.SemiBold, style = MaterialTheme.typography.titleMedium)
                    Text(
                        stringResource(R.string.compose_profile_login_hint),
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.bodySmall,
                    )
                }
            }
            // With no current account, accounts is ignored and only the add button is shown.
            if (current == null) {
                FilledTonalButton(onClick = onAddAccount) { Icon(Icons.Rounded.Add, contentDescription = null) }
            } else {
                // This state lives only in the signed-in branch, so the menu starts closed again
                // whenever the account goes null and comes back.
                var expanded by remember { mutableStateOf(false) }
                Box {
                    OutlinedButton(onClick = { expanded = true }) { Icon(Icons.Rounded.SwapHoriz, contentDescription = null) }
                    DropdownMenu(expanded = expanded, onDismissRequest = { expanded = false }) {
                        accounts.forEach {
                            DropdownMenuItem(
                                text = { Text(it.name) },
                                onClick = { onSelectAccount(it.uuid); expanded = false },
                                // Marks the account that is currently active
                                trailingIcon = {
                                    if (it.uuid == current.uuid) Icon(Icons.Rounded.Check, contentDescription = null, modifier = Modifier.size(18.dp), tint = MaterialTheme.colorScheme.primary)
                                },
                            )
                        }
                        // The add entry always follows the accounts, so even an empty accounts
                        // list gives a menu with one item.
                        DropdownMenuItem(
                            text = { Text(stringResource(R.string.compose_login)) },
                            onClick = { expanded = false; onAddAccount() },
                            leadingIcon = { Icon(Icons.Rounded.Add, contentDescription = null) },
                        )
                    }
                }
            }
        }
    }
}

@Composable
fun ProfileTasksSection(tasks: List<TaskUi>, onCancelTask: (String) -> Unit) {
    // An empty list emits nothing, not even the header, so the section takes no space.
    if (tasks.isEmpty()) return
    // The header and cards are emitted straight into the caller's layout, which decides how they
    // stack.
    Text(stringResource(R.string.compose_active_tasks), modifier = Modifier.padding(horizontal = QkSpacing.lg), fontWeight = FontWeight.SemiBold, style = MaterialTheme.typography.titleSmall)
    // Cancelling reports only the task's id; removing the card is up to whoever supplies tasks.
    tasks.forEach { task -> TaskCard(task = task, onCancel = { onCancelTask(task.id.toString()) }) }
}
