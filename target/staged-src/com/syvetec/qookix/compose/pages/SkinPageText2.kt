package com.syvetec.qookix.compose.pages

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.syvetec.qookix.R

/**
 * This has no scope receiver, so color and style come from the caller's LocalContentColor and
 * LocalTextStyle.
 */
@Composable
fun SkinPageText2() {
    Text(stringResource(R.string.skin_manager_desc))
}
