/*
 * Shows a message in an AlertDialog with one localized button. It holds no state, so the caller
 * hides it by no longer composing it.
 */
package com.syvetec.qookix.compose.pages.settings

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.syvetec.qookix.R

/**
 * 只读提示对话框，仅一个"确定"按钮；按钮、返回键与点外部都走 onDismiss。
 */
@Composable
fun InfoDialog(
    title: String,
    message: String,
    onDismiss: () -> Unit,
) {
    // No dismissButton is passed, so only the confirm button is laid out.
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(title) },
        text = { Text(message) },
        confirmButton = {
            TextButton(onClick = onDismiss) { Text(stringResource(R.string.common_confirm)) }
        },
    )
}
