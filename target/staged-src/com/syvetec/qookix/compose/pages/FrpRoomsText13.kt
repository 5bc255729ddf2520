package com.syvetec.qookix.compose.pages

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.syvetec.qookix.R

/**
 * Filter title with no receiver, so callable outside a Row.
 */
@Composable
internal fun FrpRoomsText13() {
    Text(
        text = stringResource(R.string.compose_rooms_filter_title)
    )
}
