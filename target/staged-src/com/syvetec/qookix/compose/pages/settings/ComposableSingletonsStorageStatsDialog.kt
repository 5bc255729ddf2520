package com.syvetec.qookix.compose.pages.settings

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.syvetec.qookix.R

internal object ComposableSingletonsStorageStatsDialog {

    val lambda1: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.dialog_confirm))
    }

    val lambda2: @Composable () -> Unit = {
        Text(stringResource(R.string.cache_clear_title))
    }
}
