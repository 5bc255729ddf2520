package com.syvetec.qookix.compose.pages

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.syvetec.qookix.R

/**
 * Icon then label in one Row: 18dp icon, 6dp gap, then the text.
 */
@Composable
internal fun RowScope.FrpRoomsFilledTonalButton1() {
    // Null contentDescription because the Text beside it names the action, so screen readers skip
    // the icon.
    Icon(
        imageVector = Icons.Default.Add,
        contentDescription = null,
        modifier = Modifier.size(18.dp)
    )
    Spacer(Modifier.width(6.dp))
    Text(
        text = stringResource(R.string.compose_rooms_btn_create_room)
    )
}
