package com.syvetec.qookix.compose.pages

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight

import com.syvetec.qookix.R
import com.syvetec.qookix.compose.theme.QkSpacing

/**
 * 危险操作卡片。实例正在运行时删除按钮禁用。
 */
@Composable
fun DeleteServerCard(
    running: Boolean,
    onDelete: () -> Unit,
) {
    // The error container at 35% alpha softens the warning tint behind the card.
    Card(
        modifier =
            Modifier
                .fillMaxWidth()
                .padding(horizontal = QkSpacing.sm),
        shape = MaterialTheme.shapes.medium,
        colors =
            CardDefaults.cardColors(
                containerColor = MaterialTheme.colorScheme.errorContainer.copy(alpha = 0.35f),
            ),
    ) {
        Column(modifier = Modifier.padding(QkSpacing.md)) {
            // This title string is reused as the confirmation dialog's title.
            Text(
                stringResource(R.string.qk_server_delete_title),
                color = MaterialTheme.colorScheme.onErrorContainer,
                fontWeight = FontWeight.SemiBold,
                style = MaterialTheme.typography.titleSmall,
            )
            Spacer(Modifier.height(QkSpacing.xxs))
            Text(
                stringResource(R.string.qk_server_delete_desc),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodyMedium,
            )
            Spacer(Modifier.height(QkSpacing.sm))
            // Deletion is gated only here: while the instance is running the button is disabled,
            // so onDelete cannot fire.
            Button(
                onClick = onDelete,
                enabled = !running,
            ) {
                Text(stringResource(R.string.qk_server_delete_action))
            }
        }
    }
}

/**
 * 破坏性删除确认,文本中显示实例名。
 */
@Composable
fun DeleteServerConfirmDialog(
    serverName: String,
    onConfirm: () -> Unit,
    onDismiss: () -> Unit,
) {
    // Neither button hides the dialog itself; the caller must stop showing it after onConfirm or
    // onDismiss. Back press or an outside tap also calls onDismiss. serverName fills the
    // placeholder in the confirm string.
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(stringResource(R.string.qk_server_delete_title)) },
        text = { Text(stringResource(R.string.qk_server_delete_confirm, serverName)) },
        confirmButton = { Button(onClick = onConfirm) { Text(stringResource(R.string.qk_server_delete_action)) } },
        dismissButton = { Button(onClick = onDismiss) { Text(stringResource(R.string.qkconsole_common_cancel)) } },
    )
}
