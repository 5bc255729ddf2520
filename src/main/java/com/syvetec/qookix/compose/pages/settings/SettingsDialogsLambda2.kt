package com.syvetec.qookix.compose.pages.settings

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.syvetec.qookix.R

/**
 * Supplies RowScope content for a dialog's close button, showing the localised close string
 * through a fully qualified Text call.
 */
internal val SettingsDialogsLambda2: @Composable
        RowScope.() -> Unit = {
    androidx.compose.material3.Text(text = stringResource(R.string.dialog_close))
}
