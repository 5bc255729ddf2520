package com.syvetec.qookix.compose.pages

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.syvetec.qookix.R

/**
 * Row-scoped label for the remove action; its color comes from the enclosing button or row.
 */
@Composable
fun RowScope.ServerDetailLabel8() {
    Text(stringResource(R.string.remove))
}
