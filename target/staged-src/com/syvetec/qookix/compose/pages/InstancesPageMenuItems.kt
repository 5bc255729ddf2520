package com.syvetec.qookix.compose.pages

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.res.stringResource
import com.syvetec.qookix.R

@Composable
internal fun instancesPageMenuItems(
    menuTarget: MutableState<InstanceUi?>,
    pinnedIds: Set<String>,
    target: InstanceUi,
    onTogglePin: (String) -> Unit,
    onOpen: (String) -> Unit,
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        TextButton(
            onClick = {
                menuTarget.value = null
                onTogglePin(target.id)
            },
        ) {
            // The label flips only if the caller passes the updated pinnedIds after a toggle.
            Text(
                text = if (
                    pinnedIds.contains(target.id)
                ) {
                    stringResource(R.string.main_unpin)
                } else {
                    stringResource(R.string.main_pin)
                },
            )
        }
        TextButton(
            onClick = {
                menuTarget.value = null
                onOpen(target.id)
            },
        ) {
            Text(stringResource(R.string.instances_edit))
        }
    }
}
