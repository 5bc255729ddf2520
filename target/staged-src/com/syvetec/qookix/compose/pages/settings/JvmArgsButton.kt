package com.syvetec.qookix.compose.pages.settings

import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource
import com.syvetec.qookix.R

/**
 * Opens the JVM arguments editor by setting the shared edit target. Clicking again while it is
 * open writes the same value.
 */
@Composable
private fun JvmArgsButton(editTarget: MutableState<EditTarget?>) {
    OutlinedButton(onClick = { editTarget.value = EditTarget.JvmArgs }) {
        Text(stringResource(R.string.panel_settings_edit))
    }
}
