package com.syvetec.qookix.compose.pages

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

/**
 * Takes a RowScope receiver, so only row-scoped content slots accept it.
 */
internal val ComposableSingletonsInstanceSettingsTab4: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(id = 2131820782)
    )
}
