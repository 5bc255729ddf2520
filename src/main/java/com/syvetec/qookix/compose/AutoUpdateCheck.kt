/*
 * Shows an update dialog after startup when the auto-check preference is on and at least a day has
 * passed since the last check. One effect waits four seconds, asks the bridge for an update,
 * records the check time and stores any non-blank version; that state shows the dialog, and every
 * dialog action clears it.
 */
@file:JvmName("AutoUpdateChecks")

package com.syvetec.qookix.compose

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.res.stringResource
import com.syvetec.qookix.R
import com.syvetec.qookix.compose.bridge.QookixApi
import com.syvetec.qookix.compose.bridge.RustBridge
import com.syvetec.qookix.compose.bridge.checkForUpdate
import kotlinx.coroutines.delay

private const val DAY_MS = 24L * 60 * 60 * 1000

/** 见 [ComposeMainActivity.autoCheckUpdatePref]：开关 + 24h 节流后才查更新并弹窗。 */
@Composable
internal fun AutoUpdateCheck(bridge: RustBridge, activity: ComposeMainActivity?) {
    var newVersion by remember { mutableStateOf<String?>(null) }
    // Keyed on Unit, so the check runs once while this composable stays in composition.
    LaunchedEffect(Unit) {
        val a = activity ?: return@LaunchedEffect
        if (!a.autoCheckUpdatePref()) return@LaunchedEffect
        // With a stamp 10 hours old, elapsed is 36,000,000 ms, under DAY_MS of 86,400,000, so no
        // check runs.
        val elapsed = System.currentTimeMillis() - a.lastUpdateCheckAt()
        // Only throttle forward; a future stamp (clock moved back) must not block checks.
        if (elapsed in 0..<DAY_MS) return@LaunchedEffect
        delay(4000)
        QookixApi(bridge).checkForUpdate { res ->
            a.markUpdateChecked()
            // A failed call still counts as a check, since the time is marked first.
            val obj = res.getOrNull() ?: return@checkForUpdate
            if (obj.optBoolean("available")) {
                obj.optString("version").takeIf { it.isNotBlank() }?.let { newVersion = it }
            }
        }
    }
    newVersion?.let { ver ->
        AlertDialog(
            onDismissRequest = { newVersion = null },
            title = { Text(stringResource(R.string.update_title)) },
            text = { Text(stringResource(R.string.update_available, ver)) },
            confirmButton = { Button(onClick = { newVersion = null }) { Text(stringResource(R.string.ok)) } },
            dismissButton = { Button(onClick = { newVersion = null }) { Text(stringResource(R.string.cancel)) } }
        )
    }
}
