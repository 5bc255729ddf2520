package com.syvetec.qookix.compose.pages

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.syvetec.qookix.R

/**
 * Row-scoped label; it can only be called inside a RowScope lambda and is styled by its container.
 */
@Composable
fun RowScope.ServerDetailLabel7() {
    Text(stringResource(R.string.texture_preview))
}
