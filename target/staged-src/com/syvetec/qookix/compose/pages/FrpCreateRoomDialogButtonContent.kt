package com.syvetec.qookix.compose.pages

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.syvetec.qookix.R

/**
 * The spinner and its 8dp gap appear only while creating. The label is always shown, so the button
 * keeps its caption during the request.
 */
internal fun FrpCreateRoomDialogButtonContent(creating: Boolean): @Composable RowScope.() -> Unit = {
    if (creating) {
        CircularProgressIndicator(
            modifier = Modifier.size(16.dp),
            strokeWidth = 2.dp,
        )
        Spacer(Modifier.width(8.dp))
    }
    Text(
        text = stringResource(R.string.frp_create_room),
    )
}
