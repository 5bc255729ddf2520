package com.syvetec.qookix.compose.pages

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.DeleteSweep
import com.syvetec.qookix.R

// Button content: icon, small gap, then the label.
internal val downloadsButtonContent: @Composable RowScope.() -> Unit = {
    Icon(Icons.Filled.DeleteSweep, null, Modifier.size(18.dp))
    Spacer(Modifier.width(6.dp))
    Text(stringResource(R.string.download_clear_finished))
}
