/*
 * Draws the filled ContentCopy icon in an 18 dp square, with R.string.edit_search_cut as its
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
import androidx.compose.material.icons.filled.ContentCopy

internal object InstanceDetailPageLambda4 {
    @Composable
    operator fun invoke() {
        Icon(Icons.Filled.ContentCopy, stringResource(R.string.edit_search_cut), Modifier.size(18.dp))
    }
}
