package com.syvetec.qookix.compose.pages

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

class SortOptionLabel(
    private val option: BrowseRepo.SortOption,
) {
    @Composable
    fun Content() {
        // The string is resolved during composition, so it follows configuration changes such as
        // locale.
        Text(text = stringResource(option.labelRes))
    }
}
