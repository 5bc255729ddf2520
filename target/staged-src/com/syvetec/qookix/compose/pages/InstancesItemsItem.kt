package com.syvetec.qookix.compose.pages

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.syvetec.qookix.compose.ui.QkAppear

internal fun item(
    pendingIds: Set<String>,
    menuTarget: MutableState<InstanceUi?>,
    onOpen: (String) -> Unit,
    onLaunch: (String) -> Unit,
): @Composable LazyItemScope.(Int, InstanceUi) -> Unit {
    return { index, it ->
        QkAppear(index = index, key = "instances") {
            InstancesPageItemContent(
                it = it,
                menuTarget = menuTarget,
                onOpen = onOpen,
                onLaunch = onLaunch,
                isPending = { id -> id in pendingIds },
            )
        }
    }
}
