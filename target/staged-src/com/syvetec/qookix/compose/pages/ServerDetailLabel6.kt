package com.syvetec.qookix.compose.pages

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.syvetec.qookix.R

/**
 * Row-scoped label; the string is looked up on each composition, so it follows locale changes.
 */
@Composable
fun RowScope.ServerDetailLabel6() {
    Text(stringResource(R.string.theme_settings))
}
