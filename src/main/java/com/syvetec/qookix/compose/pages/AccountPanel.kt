package com.syvetec.qookix.compose.pages

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Person
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.syvetec.qookix.R
import com.syvetec.qookix.compose.theme.QkSpacing
import com.syvetec.qookix.compose.ui.SkeletonList

/**
 * isLoading switches the whole panel between two layouts. When true, the panel only fills its
 * width, the header buttons wrap in a FlowRow, and cards go in a plain Column. When false, it
 * fills the available size and cards go in a LazyColumn.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun AccountPanel(
    accounts: List<AccountUi>,
    showInitial: Boolean,
    flow: MsLoginFlow?,
    msg: String?,
    currentUuid: String,
    onAddOffline: (String) -> Unit,
    onStartMsLogin: () -> Unit,
    onOpenVerification: (String) -> Unit,
    onSelect: (String) -> Unit,
    onRemove: (String) -> Unit,
    onDismissError: () -> Unit,
    isLoading: Boolean = false,
    addRequest: Int = 0,
) {
    var showAdd by remember { mutableStateOf(false) }
    var addMode by remember { mutableStateOf(AddMode.Offline) }
    // Keyed on addRequest, so the offline dialog opens once each time the caller passes a new
    // positive value. The default 0 never opens it, and passing the same value again does not
    // reopen it. A positive value on first composition opens the dialog immediately.
    LaunchedEffect(addRequest) {
        if (addRequest > 0) {
            addMode = AddMode.Offline
            showAdd = true
        }
    }
    var removeTarget by remember { mutableStateOf<AccountUi?>(null) }
    Column(
        if (isLoading) Modifier.fillMaxWidth() else Modifier.fillMaxSize(),
    ) {
        if (isLoading) {
            Column(
                Modifier.fillMaxWidth().padding(horizontal = 20.dp, vertical = 6.dp),
            ) {
                Text(
                    stringResource(R.string.account_list),
                    color = MaterialTheme.colorScheme.onBackground,
                    fontWeight = FontWeight.SemiBold,
                    style = MaterialTheme.typography.titleSmall,
                )
                Spacer(Modifier.height(QkSpacing.xs))
                FlowRow(horizontalArrangement = Arrangement.spacedBy(QkSpacing.xs)) {
                    OutlinedButton(onClick = { addMode = AddMode.Offline; showAdd = true }) { Text(stringResource(R.string.offline_account)) }
                    // The dialog is shown before onStartMsLogin is called. While flow is still
                    // null, MsHintDialog shows its "starting" spinner instead of an empty code.
                    Button(onClick = {
                        addMode = AddMode.Microsoft
                        showAdd = true
                        onStartMsLogin()
                    }) { Text(stringResource(R.string.microsoft_online)) }
                }
            }
        } else {
            Row(
                Modifier.fillMaxWidth().padding(horizontal = QkSpacing.lg, vertical = 10.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    stringResource(R.string.account_list),
                    modifier = Modifier.weight(1f),
                    color = MaterialTheme.colorScheme.onBackground,
                    fontWeight = FontWeight.SemiBold,
                    style = MaterialTheme.typography.titleMedium,
                )
                OutlinedButton(onClick = { addMode = AddMode.Offline; showAdd = true }) { Text(stringResource(R.string.offline_account)) }
                Spacer(Modifier.width(8.dp))
                // Same order as the compact header: show the dialog first, then start the login,
                // so the spinner covers the time before flow arrives.
                Button(onClick = {
                    addMode = AddMode.Microsoft
                    showAdd = true
                    onStartMsLogin()
                }) { Text(stringResource(R.string.microsoft_online)) }
            }
        }

        // This banner depends only on flow, not on showAdd. It stays visible after the hint dialog
        // is cancelled, for as long as the caller keeps flow non-null.
        flow?.let {
            Surface(
                modifier = Modifier.fillMaxWidth().padding(QkSpacing.lg, 4.dp),
                shape = MaterialTheme.shapes.medium,
                color = MaterialTheme.colorScheme.secondaryContainer,
            ) {
                Row(Modifier.padding(QkSpacing.md), verticalAlignment = Alignment.CenterVertically) {
                    CircularProgressIndicator(
                        Modifier.size(20.dp),
                        color = MaterialTheme.colorScheme.onSecondaryContainer,
                        strokeWidth = 2.dp,
                    )
                    Spacer(Modifier.width(14.dp))
                    Column(Modifier.weight(1f)) {
                        Text(
                            stringResource(R.string.ms_login_pending),
                            color = MaterialTheme.colorScheme.onSecondaryContainer,
                            fontWeight = FontWeight.SemiBold,
                            style = MaterialTheme.typography.bodyMedium,
                        )
                        Spacer(Modifier.height(QkSpacing.xxs))
                        Text(
                            stringResource(R.string.ms_login_code_format, it.userCode),
                            color = MaterialTheme.colorScheme.onSecondaryContainer,
                            style = MaterialTheme.typography.titleMedium.copy(
                                fontFamily = FontFamily.Monospace,
                                letterSpacing = 2.sp,
                            ),
                        )
                        if (it.verificationUri.isNotBlank()) {
                            Text(
                                it.verificationUri,
                                color = MaterialTheme.colorScheme.onSecondaryContainer,
                                style = MaterialTheme.typography.bodySmall,
                            )
                        }
                    }
                    if (it.verificationUri.isNotBlank()) {
                        TextButton(onClick = { onOpenVerification(it.verificationUri) }) {
                            Text(stringResource(R.string.open_browser))
                        }
                    }
                }
            }
        }

        // The skeleton replaces the list only while showInitial is set and no accounts exist yet.
        // Once any account arrives, the real cards are shown even if showInitial is still true.
        if (showInitial && accounts.isEmpty()) {
            Column(Modifier.padding(QkSpacing.lg)) {
                SkeletonList(
                    count = 2,
                    itemHeight = 72.dp,
                )
            }
        } else if (!isLoading || accounts.isNotEmpty()) {
            if (accounts.isEmpty()) {
                Box(
                    if (isLoading) Modifier.fillMaxWidth() else Modifier.fillMaxSize(),
                    contentAlignment = Alignment.Center,
                ) {
                    Column(
                        if (isLoading) Modifier.padding(QkSpacing.lg) else Modifier,
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        Text(
                            stringResource(R.string.account_empty_title),
                            color = MaterialTheme.colorScheme.onSurface,
                            style = MaterialTheme.typography.titleMedium,
                        )
                        Spacer(Modifier.height(QkSpacing.xs))
                        Text(
                            stringResource(R.string.account_empty_sub),
                            color = MaterialTheme.colorScheme.outline,
                            style = MaterialTheme.typography.bodyMedium,
                        )
                    }
                }
            } else if (isLoading) {
                Column(
                    Modifier.fillMaxWidth().padding(horizontal = 20.dp, vertical = QkSpacing.sm),
                    verticalArrangement = Arrangement.spacedBy(QkSpacing.sm),
                ) {
                    // The compact layout composes every card at once, with no lazy recycling.
                    for (ui in accounts) {
                        AccountCard(
                            ui,
                            isCurrent = ui.uuid == currentUuid,
                            onClick = { onSelect(ui.uuid) },
                            onRemove = { removeTarget = ui },
                        )
                    }
                }
            } else {
                LazyColumn(
                    Modifier.fillMaxSize(),
                    contentPadding = PaddingValues(20.dp),
                    verticalArrangement = Arrangement.spacedBy(QkSpacing.sm),
                ) {
                    // Items are keyed by uuid, so every AccountUi in the list must have a distinct
                    // uuid. LazyColumn throws when two items share a key.
                    items(accounts, key = { it.uuid }) { ui ->
                        AccountCard(
                            ui,
                            isCurrent = ui.uuid == currentUuid,
                            onClick = { onSelect(ui.uuid) },
                            onRemove = { removeTarget = ui },
                        )
                    }
                }
            }
        }
    }

    if (showAdd) {
        when (addMode) {
            AddMode.Offline -> OfflineAddDialog(
                onDismiss = { showAdd = false },
                onConfirm = { name ->
                    showAdd = false
                    onAddOffline(name)
                },
            )
            // Cancelling only hides the dialog and does not stop the login flow.
            // onOpenVerification is passed through so the dialog can open the same URI as the
            // banner.
            AddMode.Microsoft -> MsHintDialog(flow, { showAdd = false }, onOpenVerification)
        }
    }

    // The dialog uses the AccountUi captured when the card was tapped, so the title and hint
    // reflect that snapshot. The state is cleared before onRemove is called, so the dialog closes
    // even if onRemove changes the list.
    removeTarget?.let { target ->
        AlertDialog(
            onDismissRequest = { removeTarget = null },
            title = { Text(stringResource(R.string.remove_account_msg, target.name)) },
            text = { Text(stringResource(if (target.online) R.string.remove_hint_online else R.string.remove_hint_offline)) },
            confirmButton = {
                TextButton(onClick = { removeTarget = null; onRemove(target.uuid) }) {
                    Text(stringResource(R.string.remove))
                }
            },
            dismissButton = {
                TextButton(onClick = { removeTarget = null }) {
                    Text(stringResource(R.string.cancel))
                }
            },
        )
    }
    // Both OK and outside tap only call onDismissError. The dialog stays up until the caller sets
    // msg to null.
    msg?.let {
        AlertDialog(
            onDismissRequest = onDismissError,
            title = { Text(stringResource(R.string.error_title)) },
            text = { Text(it) },
            confirmButton = {
                TextButton(onClick = onDismissError) { Text(stringResource(R.string.ok)) }
            },
        )
    }
}

@Composable
private fun MsHintDialog(
    flow: MsLoginFlow?,
    onDismiss: () -> Unit,
    onOpen: (String) -> Unit,
) {
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(stringResource(R.string.ms_login_title)) },
        text = {
            Column {
                if (flow == null) {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        CircularProgressIndicator(Modifier.size(18.dp), strokeWidth = 2.dp)
                        Spacer(Modifier.width(12.dp))
                        Text(stringResource(R.string.ms_login_starting), style = MaterialTheme.typography.bodyMedium)
                    }
                } else {
                    Text(stringResource(R.string.ms_login_open_prefix), style = MaterialTheme.typography.bodyMedium)
                    Spacer(Modifier.height(QkSpacing.xs))
                    Text(
                        flow.verificationUri.ifBlank { "microsoft.com/link" },
                        color = MaterialTheme.colorScheme.primary,
                        style = MaterialTheme.typography.bodyMedium.copy(fontFamily = FontFamily.Monospace),
                    )
                    Spacer(Modifier.height(QkSpacing.sm))
                    Text(stringResource(R.string.ms_login_code_prefix), style = MaterialTheme.typography.bodyMedium)
                    Spacer(Modifier.height(QkSpacing.xs))
                    Text(
                        flow.userCode,
                        color = MaterialTheme.colorScheme.primary,
                        fontWeight = FontWeight.SemiBold,
                        style = MaterialTheme.typography.headlineSmall.copy(
                            fontFamily = FontFamily.Monospace,
                            letterSpacing = 3.sp,
                        ),
                    )
                    Spacer(Modifier.height(QkSpacing.sm))
                    Text(
                        stringResource(R.string.ms_login_keep_open),
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.bodySmall,
                    )
                }
            }
        },
        confirmButton = {
            if (flow != null && flow.verificationUri.isNotBlank()) {
                TextButton(onClick = { onOpen(flow.verificationUri) }) { Text(stringResource(R.string.open_browser)) }
            }
        },
        dismissButton = {
            TextButton(onClick = onDismiss) { Text(stringResource(R.string.cancel)) }
        },
    )
}

@Composable
private fun OfflineAddDialog(onDismiss: () -> Unit, onConfirm: (String) -> Unit) {
    // The name lives inside the dialog, which leaves composition when showAdd turns false. So each
    // opening starts with an empty field.
    var name by remember { mutableStateOf("") }
    AlertDialog(
        // Tapping outside only closes the dialog while nothing has been typed
        onDismissRequest = {
            if (name.isBlank()) {
                onDismiss()
            }
        },
        title = { Text(stringResource(R.string.add_offline_account)) },
        text = {
            Column {
                // The count ignores leading and trailing spaces: "  ab  " counts as 2 and is an
                // error, while " Steve " counts as 5. An untouched empty field also shows as an
                // error, since 0 is outside 3..16.
                val length = name.trim().length
                OutlinedTextField(
                    value = name,
                    onValueChange = { name = it },
                    modifier = Modifier.fillMaxWidth(),
                    label = { Text(stringResource(R.string.player_name)) },
                    supportingText = { Text("$length/16") },
                    isError = length !in 3..16,
                    singleLine = true,
                )
                Spacer(Modifier.height(QkSpacing.xs))
                Text(
                    stringResource(R.string.offline_account_hint),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodySmall,
                )
            }
        },
        confirmButton = {
            TextButton(
                onClick = { onConfirm(name.trim()) },
                enabled = name.trim().length in 3..16,
            ) { Text(stringResource(R.string.confirm)) }
        },
        dismissButton = {
            TextButton(onClick = onDismiss) { Text(stringResource(R.string.cancel)) }
        },
    )
}

@Composable
private fun AccountCard(
    account: AccountUi,
    isCurrent: Boolean,
    onClick: () -> Unit,
    onRemove: () -> Unit,
) {
    // Tapping the current account's card still calls onClick, so onSelect must handle reselecting
    // the active uuid.
    Card(
        onClick = onClick,
        modifier = Modifier.fillMaxWidth(),
        shape = MaterialTheme.shapes.medium,
        colors = CardDefaults.cardColors(
            containerColor = if (isCurrent) MaterialTheme.colorScheme.primaryContainer else MaterialTheme.colorScheme.surfaceContainerLow,
        ),
    ) {
        Row(Modifier.padding(QkSpacing.md), verticalAlignment = Alignment.CenterVertically) {
            Surface(
                Modifier.size(40.dp),
                shape = MaterialTheme.shapes.extraLarge,
                color = if (isCurrent) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.surfaceVariant,
            ) {
                Box(contentAlignment = Alignment.Center) {
                    // The avatar is decorative; the name text beside it identifies the account.
                    Icon(
                        Icons.Default.Person,
                        contentDescription = null,
                    )
                }
            }
            Spacer(Modifier.width(14.dp))
            Column(
                Modifier.weight(1f),
            ) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text(
                        account.name,
                        color = if (isCurrent) MaterialTheme.colorScheme.onPrimaryContainer else MaterialTheme.colorScheme.onSurface,
                        fontWeight = if (isCurrent) FontWeight.SemiBold else FontWeight.Medium,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                        style = MaterialTheme.typography.bodyLarge,
                    )
                    if (isCurrent) {
                        Spacer(Modifier.width(8.dp))
                        // This check mark carries the only spoken cue that the account is current,
                        // since the background color alone does not convey it.
                        Icon(
                            Icons.Default.Check,
                            contentDescription = stringResource(R.string.current_account),
                            modifier = Modifier.size(16.dp),
                            tint = MaterialTheme.colorScheme.primary,
                        )
                    }
                }
                Text(
                    if (account.online) stringResource(R.string.online_account) else stringResource(R.string.offline_label),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodySmall,
                )
            }
            // This icon opens the confirmation dialog through removeTarget; it never removes
            // anything directly.
            IconButton(onClick = onRemove) {
                Icon(Icons.Default.Delete, contentDescription = null)
            }
        }
    }
}
