package com.syvetec.qookix.compose.pages

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

class SortOptionCheck(
    private val sort: String,
    private val option: BrowseRepo.SortOption,
) {
    @Composable
    fun Content() {
        // Only the option whose id matches sort gets the icon. Other options draw nothing and take
        // no space.
        if (sort == option.id) {
            // With no content description, accessibility services skip this icon.
            Icon(Icons.Default.Check, contentDescription = null, modifier = Modifier.size(18.dp))
        }
    }
}
