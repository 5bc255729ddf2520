package com.syvetec.qookix.compose.pages

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Palette
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.syvetec.qookix.R

/**
 * Row-scoped button content laid out in order: an 18 dp icon, a 6 dp gap, then the label.
 */
@Composable
fun RowScope.SkinPageButton3() {
    // contentDescription is null because the Text below already names the action, so adding one
    // would make it read twice.
    Icon(Icons.Filled.Palette, contentDescription = null, modifier = Modifier.size(18.dp))
    Spacer(modifier = Modifier.width(6.dp))
    Text(stringResource(R.string.skin_open_editor))
}
