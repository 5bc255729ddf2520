package com.syvetec.qookix.compose.pages

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

private fun FrpCreateRoomDialogLabel(ui: FrpNodeUi): @Composable () -> Unit = {
    Text(
        text = ui.label.takeIf {
            // Falls back to the numeric id when the label is blank.
            it.isNotBlank()
        } ?: ui.id.toString(),
    )
}
