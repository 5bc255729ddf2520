package com.syvetec.qookix.compose.pages

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.syvetec.qookix.R

/**
 * Join-room label that must be invoked inside a RowScope such as button content.
 */
@Composable
internal fun RowScope.FrpPageOutlinedButton8() {
    Text(
        text = stringResource(R.string.compose_page_btn_join_room)
    )
}
