package com.syvetec.qookix.compose.pages

import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

/**
 * Enabled only with a non-blank name, a node id above zero, a port that parses into 1..65535, and
 * no create running. Sends the trimmed name, and a blank password as null.
 */
private fun FrpCreateRoomDialogConfirmButton(
    onCreate: (name: String, tunnelId: Int, localPort: Int, password: String?) -> Unit,
    creating: Boolean,
    name: MutableState<String>,
    nodeId: MutableState<Int>,
    port: MutableState<String>,
    password: MutableState<String>,
): @Composable () -> Unit = {
    TextButton(
        onClick = {
            val trimmedName = name.value.trim()
            val tunnelId = nodeId.value
            val localPort = port.value.toIntOrNull() ?: 25565
            val passwordText = password.value
            onCreate(
                trimmedName,
                tunnelId,
                localPort,
                passwordText.takeUnless { trim ->
                    trim.isBlank()
                },
            )
        },
        enabled = (name.value.trim().length > 0
                    && nodeId.value > 0
                    && (port.value.toIntOrNull() ?: 0) in 1..65535
                && !creating),
        content = FrpCreateRoomDialogButtonContent(creating),
    )
}
