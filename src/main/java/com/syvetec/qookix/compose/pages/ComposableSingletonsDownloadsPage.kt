/*
 * Keeps the downloads page's composable lambdas as vals of one singleton object, so each use gets
 * the same instance rather than a new lambda per composition.
 */
package com.syvetec.qookix.compose.pages

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.syvetec.qookix.R
import com.syvetec.qookix.compose.theme.QkSpacing

internal object ComposableSingletonsDownloadsPage {
    val lambda1: @Composable () -> Unit = { downloadsFirstLabel() }
    val lambda2: @Composable () -> Unit = { downloadsSecondLabel() }
    /**
     * The RowScope receiver on this and lambda4 fits row-shaped slots such as Material 3 button
     * content.
     */
    val lambda3: @Composable RowScope.() -> Unit = { downloadsButtonContent() }
    val lambda4: @Composable RowScope.() -> Unit = { Text(stringResource(R.string.open)) }
    /**
     * The onErrorContainer text colour pairs with an errorContainer background.
     */
    val lambda5: @Composable () -> Unit = { Text(
        text = stringResource(R.string.downloads_page_import_hint),
        modifier = Modifier.padding(horizontal = QkSpacing.sm, vertical = 6.dp),
        color = MaterialTheme.colorScheme.onErrorContainer,
        style = MaterialTheme.typography.bodySmall
    ) }
}
