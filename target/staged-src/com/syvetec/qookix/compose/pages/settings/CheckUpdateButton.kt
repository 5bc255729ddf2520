package com.syvetec.qookix.compose.pages.settings

import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import com.syvetec.qookix.R

/**
 * 手动检查更新 · 按钮
 */
@Composable
internal fun CheckUpdateButton(onCheckUpdate: (() -> Unit)?) {
    // A null callback disables the button, and the null-safe call makes the remembered lambda do
    // nothing in that case.
    val onClick: () -> Unit = remember(onCheckUpdate) { { onCheckUpdate?.invoke() } }
    Button(onClick = onClick, enabled = onCheckUpdate != null) {
        Text(stringResource(R.string.settings_check_update_button))
    }
}
