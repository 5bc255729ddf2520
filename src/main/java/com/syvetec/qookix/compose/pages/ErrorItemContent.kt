package com.syvetec.qookix.compose.pages

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** Row with the error text and, when a retry action is given, a retry button. */
internal object ErrorItemContent {
    @Composable
    operator fun invoke(error: String, onRetry: (() -> Unit)?) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // The text takes the row's free width and is padded by 12 and 8. The retry button
            // follows it in the same row.
            Text(
                error,
                Modifier.weight(1.0f).padding(12.dp, 8.dp),
                color = MaterialTheme.colorScheme.onErrorContainer,
                style = MaterialTheme.typography.bodyMedium,
            )
            // With a null onRetry nothing is emitted here.
            if (onRetry != null) {
                // onRetry is passed straight through as the click handler.
                TextButton(onClick = onRetry, content = ComposableSingletonsInstancesPageKt.lambda1)
            }
        }
    }
}
