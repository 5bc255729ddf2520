package com.syvetec.qookix.compose.pages

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.syvetec.qookix.R

/**
 * Its LazyItemScope receiver lets it serve as item content in a lazy list.
 */
internal object InstallPanelLambda1 {
    @Composable
    operator fun LazyItemScope.invoke() {
        InstallLoadingRow(text = stringResource(R.string.install_waiting))
    }
}
