/*
 * Draws the filled Dataset icon in an 18 dp square, described for accessibility by
 * R.string.atc_import_demo_data_button.
 */
package com.syvetec.qookix.compose.pages

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.syvetec.qookix.R
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Dataset

internal object InstanceDetailPageLambda26 {
    @Composable
    operator fun invoke() {
        Icon(
            Icons.Filled.Dataset,
            stringResource(R.string.atc_import_demo_data_button),
            Modifier.size(18.dp),
            MaterialTheme.colorScheme.onSurface
        )
    }
}
