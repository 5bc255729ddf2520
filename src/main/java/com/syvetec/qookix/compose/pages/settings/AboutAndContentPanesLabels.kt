/*
 * Holds stored composable label slots for the about and content panes. Each lambda reads its
 * string resource when it composes, so the text follows the current configuration.
 */
package com.syvetec.qookix.compose.pages.settings

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.syvetec.qookix.R

/**
 * Primary color and bodyMedium are set explicitly, which overrides whatever the enclosing slot
 * would supply.
 */
internal val aboutAndContentPanesLambda1: @Composable () -> Unit = {
    Text(
        text = stringResource(R.string.about_open),
        color = MaterialTheme.colorScheme.primary,
        style = MaterialTheme.typography.bodyMedium,
    )
}

internal val aboutAndContentPanesLambda2: @Composable () -> Unit = {
    Text(
        text = stringResource(R.string.about_view),
        color = MaterialTheme.colorScheme.primary,
        style = MaterialTheme.typography.bodyMedium,
    )
}

/**
 * The RowScope receiver fits Row-content slots such as a Material3 button's content. No color or
 * style is passed, so both come from that slot.
 */
internal val aboutAndContentPanesLambda3: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(R.string.content_services_manage),
    )
}
