package com.syvetec.qookix.compose.pages

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.syvetec.qookix.R

/**
 * Filter reset label; the RowScope receiver confines it to button content.
 */
@Composable
internal fun RowScope.FrpRoomsTextButton11() {
    Text(
        text = stringResource(R.string.compose_rooms_filter_reset)
    )
}
