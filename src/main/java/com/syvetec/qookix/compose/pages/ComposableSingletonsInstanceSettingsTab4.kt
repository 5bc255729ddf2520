/*
 * Supplies a RowScope lambda that shows the common_retry string, so it can only be invoked where a
 * Row scope is supplied.
 */
package com.syvetec.qookix.compose.pages

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.syvetec.qookix.R

internal val ComposableSingletonsInstanceSettingsTab4: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(id = R.string.common_retry)
    )
}
