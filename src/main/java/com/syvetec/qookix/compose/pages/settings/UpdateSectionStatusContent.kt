/*
 * Picks one status element for the app update section from AppUpdateUiState. The cases are tested
 * in order and the first match wins, so an active check or download always hides the availability
 * texts.
 */
package com.syvetec.qookix.compose.pages.settings

import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.syvetec.qookix.R

@Composable
private fun UpdateSectionStatus(state: AppUpdateUiState) {
    when {
        // A determinate ring needs a progress value of at least zero. A download reporting -1f
        // fails this test and falls through to the indeterminate spinner in the next case.
        state.downloading && state.progress >= 0f -> {
            CircularProgressIndicator(
                progress = remember<() -> Float>(state) { { state.progress } },
                modifier = Modifier.size(20.dp),
                strokeWidth = 2.dp
            )
        }

        state.checking || state.downloading -> {
            CircularProgressIndicator(
                modifier = Modifier.size(16.dp),
                strokeWidth = 2.dp
            )
        }

        // When an update is available and a downloaded path is set, the update is shown as ready;
        // with no path, the next case shows it as available.
        state.available && state.downloadedPath != null -> {
            Text(
                stringResource(R.string.app_update_ready),
                color = MaterialTheme.colorScheme.primary,
                style = MaterialTheme.typography.bodyMedium
            )
        }

        state.available -> {
            Text(
                stringResource(R.string.app_update_available_label),
                color = MaterialTheme.colorScheme.primary,
                style = MaterialTheme.typography.bodyMedium
            )
        }

        else -> {
            // This is reached when nothing is checking or downloading and no update is available.
            Text(
                stringResource(R.string.app_update_latest),
                color = MaterialTheme.colorScheme.primary,
                style = MaterialTheme.typography.bodyMedium
            )
        }
    }
}
