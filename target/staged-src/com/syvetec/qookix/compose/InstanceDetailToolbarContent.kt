package com.syvetec.qookix.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.syvetec.qookix.compose.pages.InstanceDetailState
import com.syvetec.qookix.compose.pages.InstanceDetailToolbar

internal class InstanceDetailToolbarContent(
    private val launchAction: () -> Unit,
    private val repairAction: () -> Unit,
    private val showIconPicker: MutableState<Boolean>,
    private val state: MutableState<InstanceDetailState>,
    private val repairing: MutableState<Boolean>,
) {
    @Composable
    fun Content() {
        // The enabled and busy flags are always opposites, both read from repairing, so the
        // toolbar is never enabled while a repair is running.
        InstanceDetailToolbar(
            state.value.name,
            state.value.subtitle,
            !repairing.value,
            repairing.value,
            launchAction,
            repairAction,
            { showIconPicker.value = true },
        )
    }
}
