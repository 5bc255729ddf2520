package com.syvetec.qookix.compose.pages

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.syvetec.qookix.R

/**
 * Hosts and guests see different enter labels for the same primary action.
 */
private fun FrpRoomCardFilledButtonLabel(room: FrpRoomUi): @Composable RowScope.() -> Unit = {
    Text(
        text = if (room.isHost) {
            stringResource(R.string.frp_room_host_enter)
        } else {
            stringResource(R.string.frp_room_guest_enter)
        },
    )
}
