package com.syvetec.qookix.compose.pages

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.syvetec.qookix.R
import com.syvetec.qookix.compose.theme.QkSpacing

/**
 * Column-scoped body text. The onSurface color keeps contrast on surface-colored cards, and
 * QkSpacing.md pads all four sides.
 */
@Composable
fun ColumnScope.ServerDetailCardContent9() {
    Text(
        text = stringResource(R.string.web_management_desc),
        modifier = Modifier.padding(QkSpacing.md),
        color = MaterialTheme.colorScheme.onSurface,
        style = MaterialTheme.typography.bodyLarge
    )
}
