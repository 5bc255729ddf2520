/*
 * Holds fixed composable lambdas for the content detail view, created once and reused. They cover
 * a primary-tinted icon, text labels run inside a RowScope, and a section title run as a lazy list
 * item.
 */
package com.syvetec.qookix.compose.pages

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.OpenInNew

// Composable lambdas used by the content detail view.
object `ComposableSingletons$ContentDetailViewKt` {
    /**
     * Uses the same string id as lambda_2, so the icon's description matches that label's text.
     */
    internal val lambda_1: @Composable () -> Unit = {
        Icon(Icons.Filled.OpenInNew, stringResource(2131820736), tint = MaterialTheme.colorScheme.primary)
    }

    /**
     * maxLines = 1 keeps the label to one line and clips longer text.
     */
    internal val lambda_2: @Composable RowScope.() -> Unit = {
        Text(stringResource(2131820736), maxLines = 1)
    }

    internal val lambda_3: @Composable RowScope.() -> Unit = {
        Text(stringResource(2131820715))
    }

    internal val lambda_4: @Composable RowScope.() -> Unit = {
        Text(stringResource(2131820716))
    }

    internal val lambda_5: @Composable LazyItemScope.() -> Unit = {
        SectionTitle(stringResource(2131820792))
    }

    internal val lambda_6: @Composable RowScope.() -> Unit = {
        Text(stringResource(2131820782))
    }
}
