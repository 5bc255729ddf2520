package com.syvetec.qookix.compose.pages.settings

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.syvetec.qookix.R

internal class MemoryLimitLabel(    private val info: MemoryInfoUi) {
    @Composable
    operator fun invoke(
        row: RowScope
    ) {
        // maxMb fills the string resource's placeholder; the resource sets the wording and unit.
        Text(stringResource(R.string.settings_memory_limit_label, info.maxMb))
    }
}
