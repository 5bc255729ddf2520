// Stand-in for the camera QR scanner (a device with its camera preview and QR decoder, not rebuilt here): it would
// hand each decoded QR text to onScanned, which the page parses as a LAN sync link. This host has no camera, so it
// says so and never scans; the page's manual entry and the deep link still connect.
package com.syvetec.qookix.compose.lansync

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun LanSyncScanner(onScanned: (String) -> Unit) {
    Box(
        Modifier.fillMaxSize().background(MaterialTheme.colorScheme.surfaceVariant).padding(16.dp),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text = "此设备没有相机，无法扫码",
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodyMedium,
        )
    }
}
