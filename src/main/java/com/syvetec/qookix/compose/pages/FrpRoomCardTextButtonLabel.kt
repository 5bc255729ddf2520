package com.syvetec.qookix.compose.pages

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.syvetec.qookix.R

/**
 * Hosts see the delete label and guests the leave label. Both share one color from
 * colorScheme.error.
 */
private fun FrpRoomCardTextButtonLabel(room: FrpRoomUi): @Composable RowScope.() -> Unit = {
    Text(
        text = if (room.isHost) {
            stringResource(R.string.frp_room_host_delete)
        } else {
            stringResource(R.string.frp_room_guest_leave)
        },
        color = MaterialTheme.colorScheme.error,
    )
}
