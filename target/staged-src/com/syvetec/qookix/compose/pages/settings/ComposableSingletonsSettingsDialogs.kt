package com.syvetec.qookix.compose.pages.settings

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.syvetec.qookix.R

/**
 * Lambdas live in an object so one instance is shared across calls rather than rebuilt each
 * recomposition.
 */
internal object ComposableSingletonsSettingsDialogs {

    val lambda1: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.mmkv_clear_title))
    }

    val lambda2: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.dialog_confirm))
    }

    val lambda3: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.dialog_cancel))
    }
}
