/*
 * Draws the filled Gamepad icon in a fixed 20 dp square, with R.string.nabar_app_name as its
 * accessibility description. No tint is passed, so the icon uses the ambient content colour.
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
import androidx.compose.material.icons.filled.Gamepad

internal object InstanceDetailPageLambda20 {
    @Composable
    operator fun invoke() {
        Icon(Icons.Filled.Gamepad, stringResource(R.string.nabar_app_name), Modifier.size(20.dp))
    }
}
