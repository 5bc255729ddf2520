/*
 * Holds a RowScope composable lambda showing the localized server_detail_cancel string, which
 * stringResource looks up each time the lambda composes.
 */
package com.syvetec.qookix.compose.pages

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.syvetec.qookix.R

internal object ComposableSingletonsServerDetailPageKt22 {
  internal val lambda22: @Composable (RowScope.() -> Unit) = {
         Text(text = stringResource(id = R.string.server_detail_cancel))
   }
}
