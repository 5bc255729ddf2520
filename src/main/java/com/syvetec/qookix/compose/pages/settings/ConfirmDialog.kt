/*
 * Wraps the Material 3 AlertDialog with caller-supplied title, body and confirm label, plus a
 * localized cancel label from resources. It keeps no state of its own.
 */
package com.syvetec.qookix.compose.pages.settings

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.syvetec.qookix.R

/**
 * 确认对话框。两个按钮都不自行关闭对话框，由调用方在 onConfirm / onDismiss 里停止显示；
 * 返回键与点外部也走 onDismiss。destructive 时确认按钮用错误色。
 */
@Composable
fun ConfirmDialog(
    title: String,
    text: String,
    confirmLabel: String,
    destructive: Boolean = false,
    onDismiss: () -> Unit,
    onConfirm: () -> Unit,
) {
    // Title and body are wrapped in Text with the dialog's default slot styles.
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(title) },
        text = { Text(text) },
        confirmButton = {
            TextButton(
                onClick = onConfirm,
                colors = if (destructive) {
                    // Only the content color changes. The other TextButton colors stay at their
                    // defaults.
                    ButtonDefaults.textButtonColors(contentColor = MaterialTheme.colorScheme.error)
                } else {
                    // The non-destructive confirm button uses the theme's standard text button
                    // colors.
                    ButtonDefaults.textButtonColors()
                },
            ) { Text(confirmLabel) }
        },
        dismissButton = {
            TextButton(onClick = onDismiss) { Text(stringResource(R.string.common_cancel)) }
        },
    )
}
