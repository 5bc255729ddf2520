package com.syvetec.qookix.compose.pages

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.syvetec.qookix.R

/**
 * This has no scope receiver and inherits all styling, so it works in any layout scope.
 */
@Composable
fun SkinPageText4() {
    Text(stringResource(R.string.skin_editor_desc))
}
