/*
 * Draws the filled Help icon in an 18 dp square, with R.string.tab_settings_help as its
 * accessibility description. No tint is passed, so the icon takes the ambient content colour.
 */
package com.syvetec.qookix.compose.pages

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.syvetec.qookix.R
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Help

internal object InstanceDetailPageLambda3 {
    @Composable
    operator fun invoke() {
        Icon(Icons.Filled.Help, stringResource(R.string.tab_settings_help), Modifier.size(18.dp))
    }
}
