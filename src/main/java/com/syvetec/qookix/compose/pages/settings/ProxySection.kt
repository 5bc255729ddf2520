/*
 * Renders the proxy settings group as a stateless composable: the current mode, address, busy
 * flags and messages all come from the caller, and every user action is reported back through a
 * callback rather than changing anything here. Mode chips select the proxy mode, a custom address
 * field appears only in custom mode, and a detect button appears only in system mode. The test row
 * starts a connection test, and the result and error texts below it show whatever outcome the
 * caller supplies.
 */
package com.syvetec.qookix.compose.pages.settings

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import com.syvetec.qookix.R
import com.syvetec.qookix.compose.theme.QkSpacing

/**
 * The detecting and testing flags drive both the button labels and their enabled state. The caller
 * must set and clear these flags around the work started by onDetect and onTest.
 */
@Composable
fun ProxySection(
    mode: String,
    address: String,
    detecting: Boolean,
    testing: Boolean,
    result: String?,
    error: String?,
    onModeChange: (String) -> Unit,
    onAddressChange: (String) -> Unit,
    onDetect: () -> Unit,
    onTest: () -> Unit
) {
    SettingsGroup(stringResource(R.string.settings_proxy_section)) {
        SettingsRow(
            title = stringResource(R.string.settings_proxy_mode),
            subtitle = ProxyMode.entries.firstOrNull { it.id == mode }?.let {
                // If mode matches no ProxyMode id, firstOrNull yields null, the let block is
                // skipped and the subtitle falls back to an empty string.
                stringResource(it.hintRes)
            } ?: "",
            subtitleMono = true,
            content = {
                FlowRow(
                    horizontalArrangement = Arrangement.spacedBy(QkSpacing.xs),
                    verticalArrangement = Arrangement.spacedBy(QkSpacing.xs)
                ) {
                    // Each ProxyMode entry gets one chip, selected when its id equals mode.
                    // Clicking only reports the id, so the highlight moves only after the caller
                    // passes the new mode back in.
                    ProxyMode.entries.forEach { option ->
                        FilterChip(
                            selected = mode == option.id,
                            onClick = { onModeChange(option.id) },
                            label = { Text(stringResource(option.labelRes)) }
                        )
                    }
                }
            }
        )
        // The address field exists only while mode is exactly "custom". Each edit goes straight to
        // onAddressChange, so the field shows the caller's address value rather than keeping its
        // own text.
        if (mode == "custom") {
            Column(modifier = Modifier.padding(horizontal = QkSpacing.md, vertical = 4.dp)) {
                OutlinedTextField(
                    value = address,
                    onValueChange = onAddressChange,
                    modifier = Modifier.fillMaxWidth(),
                    textStyle = MaterialTheme.typography.bodyMedium.copy(fontFamily = FontFamily.Monospace),
                    label = { Text(stringResource(R.string.settings_proxy_address)) },
                    placeholder = { Text(stringResource(R.string.settings_proxy_address_placeholder)) },
                    supportingText = { Text(stringResource(R.string.settings_proxy_address_hint)) },
                    singleLine = true
                )
            }
        }
        SettingsRow(
            title = stringResource(R.string.settings_proxy_test),
            subtitle = stringResource(R.string.settings_proxy_test_hint),
            content = {
                Row(horizontalArrangement = Arrangement.spacedBy(QkSpacing.xxs), verticalAlignment = Alignment.CenterVertically) {
                    if (mode == "system") {
                        // Detect is disabled while either detection or a test is running, so the
                        // two operations cannot be started together from this row.
                        TextButton(onClick = onDetect, enabled = !detecting && !testing) {
                            Text(if (detecting) stringResource(R.string.settings_proxy_detecting) else stringResource(R.string.settings_proxy_detect))
                        }
                    }
                    // Test also requires a non-blank address in custom mode. For example, an
                    // address of "  " makes isBlank true, so the button stays disabled.
                    TextButton(onClick = onTest, enabled = !testing && !detecting && !(mode == "custom" && address.isBlank())) {
                        Text(if (testing) stringResource(R.string.settings_proxy_testing) else stringResource(R.string.settings_proxy_test_action))
                    }
                }
            }
        )
        // The result and error are checked independently, so both lines appear together if the
        // caller passes both as non-null.
        if (result != null) {
            Text(result, modifier = Modifier.padding(horizontal = QkSpacing.md, vertical = 6.dp), color = MaterialTheme.colorScheme.primary, style = MaterialTheme.typography.bodySmall)
        }
        if (error != null) {
            Text(error, modifier = Modifier.padding(horizontal = QkSpacing.md, vertical = 6.dp), color = MaterialTheme.colorScheme.error, style = MaterialTheme.typography.bodySmall)
        }
    }
}
