package com.syvetec.qookix.compose.pages

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import com.syvetec.qookix.compose.ui.QkVersionRow

class ReleaseVersionItem(
    private val items: List<Any>,
    private val state: CreateUiState,
    private val onVersionChange: (String) -> Unit,
) {
    @Composable
    operator fun invoke(
        item: LazyItemScope,
        i: Int,
    ) {
        // Throws ClassCastException if the entry at i is not a VersionUi.
        val v = items[i] as VersionUi
        QkVersionRow(
            text = v.id,
            selected = v.id == state.version,
            tag = stringResource(versionTypeLabelRes(v.type)),
            onClick = remember(onVersionChange, v) {
                ReleaseVersionClick(onVersionChange, v)
            },
        )
    }
}
