package com.syvetec.qookix.compose

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.syvetec.qookix.R

private class PageHostRecNameText(private val recName: String) {
    @Composable
    fun RowScope.Content() {
        // recName is a format argument of the label resource, not shown on its own.
        Text(stringResource(R.string.screen_recording_label, recName))
    }
}
