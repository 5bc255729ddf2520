package com.syvetec.qookix.compose.pages

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.syvetec.qookix.R

/**
 * Row-scoped label with no styling of its own, so it takes color and text style from its
 * container.
 */
@Composable
fun RowScope.ServerDetailLabel5() {
    Text(stringResource(R.string.file_manager))
}
