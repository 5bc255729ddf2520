package com.syvetec.qookix.compose.pages

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.syvetec.qookix.R

/**
 * The RowScope receiver means this label can only be placed inside a Row-scoped lambda, such as
 * button content.
 */
@Composable
fun RowScope.ServerDetailLabel4() {
    Text(stringResource(R.string.hardware_id_verify))
}
