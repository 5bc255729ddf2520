package com.syvetec.qookix.compose.pages

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.syvetec.qookix.R

/**
 * Button content only; the RowScope receiver blocks calls from other scopes.
 */
@Composable
internal fun RowScope.FrpPageButton7() {
    Text(
        text = stringResource(R.string.compose_page_btn_create_room)
    )
}
