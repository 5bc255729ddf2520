package com.syvetec.qookix.compose.pages.settings

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

/**
 * Same shape as SettingsDialogsLambda1, but it reads a different string resource.
 */
internal val SettingsDialogsLambda2: @Composable
        RowScope.() -> Unit = {
    androidx.compose.material3.Text(text = stringResource(2131820997))
}
