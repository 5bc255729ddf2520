/*
 * Draws the filled Edit icon in a fixed 18 dp square, with R.string.tab_language_ok as its
 * accessibility description. No tint is passed, so the icon takes the surrounding
 * LocalContentColor.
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
import androidx.compose.material.icons.filled.Edit

internal object InstanceDetailPageLambda2 {
    @Composable
    operator fun invoke() {
        Icon(Icons.Filled.Edit, stringResource(R.string.tab_language_ok), Modifier.size(18.dp))
    }
}
