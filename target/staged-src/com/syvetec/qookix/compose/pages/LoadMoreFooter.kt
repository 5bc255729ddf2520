package com.syvetec.qookix.compose.pages

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.syvetec.qookix.R
import com.syvetec.qookix.compose.theme.QkSpacing

class LoadMoreFooter  (
    private val loadingMore: Boolean,
    private val hasMore: Boolean
)
{
    @Composable
    fun Content(item: LazyGridItemScope) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 0.dp, vertical = QkSpacing.md),
            contentAlignment = Alignment.Center,
        ) {
            // The spinner takes precedence over the end text. When more remain and nothing is
            // loading, only the padded empty box is drawn.
            if (loadingMore) {
                CircularProgressIndicator(
                    modifier = Modifier.size(22.dp),
                    strokeWidth = 2.dp,
                )
            } else if (!hasMore) {
                // This text shows only once loading has finished and no more pages remain.
                Text(
                    text = stringResource(R.string.browse_load_end),
                    style = MaterialTheme.typography.bodyMedium,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                )
            }
        }
    }
}
