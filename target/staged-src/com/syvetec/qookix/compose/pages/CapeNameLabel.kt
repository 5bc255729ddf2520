package com.syvetec.qookix.compose.pages

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal class CapeNameLabel(private val cape: CapeUi) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // A name that is empty or only whitespace falls back to the cape id.
        Text(text = if (cape.name.isBlank()) cape.id else cape.name)
    }
}
