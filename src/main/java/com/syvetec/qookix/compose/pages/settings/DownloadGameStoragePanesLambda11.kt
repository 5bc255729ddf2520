/*
 * Holds one unstyled select label whose RowScope receiver lets it fill a Row-content slot, such as
 * button content.
 */
package com.syvetec.qookix.compose.pages.settings

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.syvetec.qookix.R

internal val downloadGameStoragePanesLambda11: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(R.string.settings_game_select),
    )
}
