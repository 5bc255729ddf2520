package com.syvetec.qookix.compose.pages.settings

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.syvetec.qookix.R

/**
 * Supplies RowScope content for a dialog's cancel button, showing the localised cancel string
 * through a fully qualified Text call.
 */
internal val SettingsDialogsLambda1: @Composable
        RowScope.() -> Unit = {
    androidx.compose.material3.Text(stringResource(R.string.dialog_cancel))
}
