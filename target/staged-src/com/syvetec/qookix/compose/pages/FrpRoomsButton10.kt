package com.syvetec.qookix.compose.pages

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.syvetec.qookix.R

/**
 * Reads action_confirm rather than a compose_rooms_ key; edits affect all its users.
 */
@Composable
internal fun RowScope.FrpRoomsButton10() {
    Text(text = stringResource(R.string.action_confirm))
}
